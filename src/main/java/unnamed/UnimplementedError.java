/*
 * Error thrown for unimplemented operations; the int constructor ignores its argument and uses a
 * fixed message.
 */
package unnamed;

public final class UnimplementedError extends Error {
    public UnimplementedError(String message) {
        super(message);
    }

    public UnimplementedError(int unused) {
        super("An operation is not implemented.");
    }
}
