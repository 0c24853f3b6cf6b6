/*
 * Adds no state or behavior beyond passing the wrapped value to BaseWrapper.
 */
package unnamed;

public final class CancelableSubscriber extends BaseWrapper implements WrapperContract {
    public CancelableSubscriber(WrappedValue wrappedValue) {
        super(wrappedValue);
    }
}
