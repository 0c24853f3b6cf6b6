/*
 * Supplies one shared MeasurementFlags2. The static instance creates it once in its constructor
 * inside a LazyValue2, and get returns that holder's value cast back.
 */
package unnamed;

public final class DelegateProvider implements ValueSupplier {

    public static final DelegateProvider instance = new DelegateProvider();

    public final LazyValue2 holder;

    public DelegateProvider() {
        MeasurementFlags2 measurementFlags = new MeasurementFlags2();
        this.holder = new LazyValue2(measurementFlags);
    }

    @Override
    public final Object get() {
        return (MeasurementFlags2) this.holder.value;
    }
}
