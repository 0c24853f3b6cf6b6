/*
 * Shared function that ignores its value and continuation and always returns Unit.INSTANCE.
 */
package unnamed;

public final class NullResultFunction implements SuspendFunction2 {
    public static final NullResultFunction INSTANCE = new NullResultFunction();

    @Override
    public final Object transform(Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
