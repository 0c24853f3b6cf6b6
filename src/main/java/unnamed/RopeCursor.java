/*
 * A cursor over a rope whose internal nodes are RopeNode and whose leaves are char[] or String.
 * seekTo caches the current leaf and its range [chunkStart, chunkEnd]. When the target falls
 * outside that range, it descends from root, choosing left or right by each node's split and
 * tracking the leaf length. It then recomputes the range and keeps exactly one of chars or text
 * non-null.
 */
package unnamed;

public final class RopeCursor {
    public int position;
    public Object root;
    public int rootStart;
    public int rootEnd;
    public int leafOffset;
    public int chunkStart;
    public int chunkEnd;
    public char[] chars;
    public String text;

    public final void seekTo(int i) {
        // A target inside the cached range only updates position, so nearby seeks avoid walking
        // the tree.
        if (i < this.chunkStart || i > this.chunkEnd) {
            Object obj = this.root;
            int i2 = this.rootStart + i;
            int i3 = this.rootEnd;
            this.leafOffset = this.rootStart;
            while (obj instanceof RopeNode) {
                RopeNode ropeNode = (RopeNode) obj;
                int i4 = ropeNode.split;
                if (i2 < i4) {
                    obj = ropeNode.left;
                    this.leafOffset = ropeNode.leftOffset;
                    i2 += this.leafOffset;
                    i3 = i4;
                } else {
                    obj = ropeNode.right;
                    this.leafOffset = ropeNode.rightOffset;
                    i2 -= i4 - this.leafOffset;
                    i3 -= i4;
                }
            }
            // i6 is the target's offset inside the found leaf, so chunkStart is the cursor
            // position where that leaf begins.
            int i6 = i2 - this.leafOffset;
            this.chunkStart = i - i6;
            this.chunkEnd = i3 + this.chunkStart;
            if (i < this.rootEnd) {
                this.chunkEnd--;
            }
            this.chars = null;
            this.text = null;
            if (obj instanceof char[]) {
                this.chars = (char[]) obj;
            } else {
                this.text = (String) obj;
            }
        }
        this.position = i;
    }
}
