/*
 * TypeNode with left, right and parent links and a count.
 */
package unnamed;

public final class BinaryNode extends TypeNode {
    public TypeNode left;
    public TypeNode parent;
    public TypeNode right;
    public int count;

    public BinaryNode(int i) {
        super(i);
    }
}
