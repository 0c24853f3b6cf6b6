/*
 * Callback interface that receives begin, end, open, close, prefix, suffix, item and last events
 * on an ObjectReader node, with two of them also carrying an index. SPACE gives implementations a
 * shared single-space SerializedString.
 */
package unnamed;

public interface NodeVisitor {
	public static final SerializedString SPACE = new SerializedString(" ");

	public void visitBegin(ObjectReader node);

	public void visitEnd(ObjectReader node);

	public void visitOpen(ObjectReader node);

	public void visitIndexed(ObjectReader node, int index);

	public void visitClose(ObjectReader node);

	public void visitPrefix(ObjectReader node);

	public void visitSuffix(ObjectReader node);

	public void visitItem(ObjectReader node);

	public void visitRange(ObjectReader node, int index);

	public void visitLast(ObjectReader node);
}
