/*
 * ObjectEncoder singleton whose accept always throws: a NullPointerException for a null value and
 * a ClassCastException otherwise. A static block builds a ClassRegistry2 entry for Annotated2 from
 * nested tags 1 to 4.
 */
package unnamed;

public final class NullCheckingHandler implements ObjectEncoder {
	public static final NullCheckingHandler INSTANCE = new NullCheckingHandler();

	@Override
	public final void accept(Object value, Object context) {
		if (value == null) {
			Input input = (Input)context;
			throw null;
		} else {
			throw new ClassCastException();
		}
	}

	static {
		Class<Annotated2> type = Annotated2.class;
		ClassRegistry2.build(ClassRegistry2.annotate(type, ClassRegistry2.withTag(ClassRegistry2.annotate(type, ClassRegistry2.withTag(ClassRegistry2.annotate(type, ClassRegistry2.withTag(ClassRegistry2.annotate(type, new Arg(1)), 2)), 3)), 4)));
	}
}
