/*
 * Message supplier that produces its text by running a callable.
 */
package unnamed;

public final class SafeStringSupplier extends DebugLogger {
    public final ThrowingCallable callable;

    public SafeStringSupplier(ThrowingCallable callable) {
        super(false, null, null);
        this.callable = callable;
    }

    /**
     * The callable's result is cast to String. Any exception goes to wrapAndThrow, and null is
     * returned only if that call returns.
     */
    @Override
    public final String getMessage() {
        try {
            return (String) this.callable.call();
        } catch (Exception e) {
            MultiRoleHandler.wrapAndThrow(e);
            return null;
        }
    }
}
