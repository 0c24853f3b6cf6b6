/*
 * Runs a block whose handle is obtained once, in the constructor, from the given block with this
 * object passed as both arguments. run hands that handle to f71.a; on failure, the cause inside a
 * WrappedException is unwrapped, passed to e wrapped in an ev4, and then rethrown unchecked.
 */
package unnamed;

public final class GuardedTask extends ThrowableCallback {
    public final mo0 subscription;

    public GuardedTask(Transformer action, BinaryFunction block) {
        super(action, false);
        subscription = ((du) block).l(this, this);
    }

    @Override
    public final void run() {
        Throwable th = null;
        try {
            try {
                f71.a(pj8.a(subscription), oc6.a);
            } catch (Throwable th2) {
                if (th2 instanceof WrappedException) {
                    th2 = ((WrappedException) th2).c;
                }
                th = th2;
                e(new ev4(th));
                throw th;
            }
        } catch (Throwable th3) {
            throw rethrow(th3);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
