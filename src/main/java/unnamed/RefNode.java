/*
 * Doubly linked node. It holds its value strongly when kind is 0, otherwise through a
 * WeakReference that getValue unwraps, which can yield null once the referent is collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class RefNode {
    public Object value;
    public final byte kind;
    public RefNode previous;
    public RefNode next;

    public RefNode(byte value) {
        this.kind = value;
    }

    public RefNode(RefNode previous, byte value) {
        this.kind = value;
        this.previous = previous;
        // previous must be non-null, and its old next link is overwritten.
        previous.next = this;
    }

    public final Object getValue() {
        switch (this.kind) {
            case 0:
                return this.value;
            default:
                return ((WeakReference) this.value).get();
        }
    }
}
