/*
 * Holds a single fused item and tracks its state in the inherited integer: 8 after fusion is
 * requested, 16 while ready, 32 once drained or cleared, and 4 when disposed. poll returns the
 * item only in state 16, then nulls it and moves to 32. requestFusion always answers mode 2.
 */
package unnamed;

// Single-slot queue; state 16 means an item is ready to be polled.
public final class FusedSlotQueue extends AbstractStateQueue {

    public final ErrorListener owner;

    public FusedSlotQueue(ErrorListener s) {
        this.owner = s;
    }

    public Object item;

    @Override
    public void dispose() {
        set(4);
        item = null;
    }

    @Override
    public void clear() {
        lazySet(32);
        item = null;
    }

    @Override
    public boolean isDisposed() {
        return get() == 4;
    }

    @Override
    public int requestFusion() {
        lazySet(8);
        return 2;
    }

    @Override
    public boolean isEmpty() {
        return get() != 16;
    }

    @Override
    public Object poll() {
        if (get() == 16) {
            Object v = item;
            item = null;
            lazySet(32);
            return v;
        }
        return null;
    }
}
