/*
 * Pairs a ServiceProvider with an initially empty, untyped HashMap cache.
 */
package unnamed;

import java.util.HashMap;

public final class ProviderRegistry {
   public final HashMap cache = new HashMap();
   public final ServiceProvider provider;

   public ProviderRegistry(ServiceProvider provider) {
      this.provider = provider;
   }
}
