/*
 * Runnable that flushes its target SessionWrapper when run; every type value, 0 or any other,
 * leads to the same flush call.
 */
package unnamed;

public final class FlushRunnable implements Runnable {
    public final byte type;
    public final SessionWrapper target;

    public FlushRunnable(SessionWrapper target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        byte b = this.type;
        SessionWrapper sessionWrapper = this.target;
        switch (b) {
            case 0:
                sessionWrapper.flush();
                break;
            default:
                sessionWrapper.flush();
                break;
        }
    }
}
