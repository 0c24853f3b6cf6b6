/*
 * Singleton supplier that returns the value held by a LazyValue2 built around a new ConfigHolder.
 */
package unnamed;

public final class SharedProviderHolder implements ValueSupplier {
    public static final SharedProviderHolder INSTANCE;
    public final LazyValue2 lazyValue;

    static {
        INSTANCE = new SharedProviderHolder();
    }

    public SharedProviderHolder(){
        ConfigHolder config = new ConfigHolder();
        this.lazyValue = new LazyValue2(config);
    }

    @Override public final Object get() {
        // Reads the value field directly and casts it to ConfigHolder.
        return (ConfigHolder) this.lazyValue.value;
    }
}
