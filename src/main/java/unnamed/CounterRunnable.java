/*
 * Runnable that completes a LayoutState with a payload once the state's count reaches zero. Type 0
 * only checks the count; any other type decrements it first.
 */
package unnamed;

public final class CounterRunnable implements Runnable {
    public final LayoutState target;
    public final Object payload;
    public final byte type;

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                if (this.target.count == 0) {
                    this.target.complete(this.payload);
                    return;
                }
                return;
            default:
                // Count 2 and two runs of a nonzero type: the first run leaves 1, and the second
                // reaches 0 and completes.
                if (--this.target.count == 0) {
                    this.target.complete(this.payload);
                    return;
                }
                return;
        }
    }

    public CounterRunnable(LayoutState layoutState, Object obj, byte b) {
        this.type = b;
        this.target = layoutState;
        this.payload = obj;
    }
}
