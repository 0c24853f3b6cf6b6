/*
 * Returns the value held by a lazy holder built around a ValueFactory; one shared instance is
 * created at class load.
 */
package unnamed;

public final class SharedSupplier implements ValueSupplier {
    public static final SharedSupplier INSTANCE;
    public final LazyHolder holder;

    public SharedSupplier() {
        ValueFactory initializer = new ValueFactory();
        this.holder = new LazyHolder(initializer);
    }

    @Override
    public final Object get() { return (ValueFactory) this.holder.value; }

    static { INSTANCE = new SharedSupplier(); }
}
