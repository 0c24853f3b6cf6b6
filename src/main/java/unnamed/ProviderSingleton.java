/*
 * Shares one LazyValue2 built around a new CacheHolder. get returns that provider's value field
 * cast to CacheHolder.
 */
package unnamed;

public final class ProviderSingleton implements ValueSupplier {
   public static final ProviderSingleton INSTANCE = new ProviderSingleton();
   public final LazyValue2 provider;

   public ProviderSingleton() {
      CacheHolder holder = new CacheHolder();
      this.provider = new LazyValue2(holder);
   }

   @Override
   public final Object get() {
      return (CacheHolder)this.provider.value;
   }
}
