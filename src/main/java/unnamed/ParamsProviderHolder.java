/*
 * Shared supplier whose get returns the ParamsStore created once when INSTANCE is built and held
 * in a LazyValue2.
 */
package unnamed;

public final class ParamsProviderHolder implements ValueSupplier {
   public static final ParamsProviderHolder INSTANCE = new ParamsProviderHolder();
   public final LazyValue2 provider;

   public ParamsProviderHolder() {
      ParamsStore store = new ParamsStore();
      provider = new LazyValue2(store);
   }

   @Override
   public final Object get() {
      return (ParamsStore) provider.value;
   }
}
