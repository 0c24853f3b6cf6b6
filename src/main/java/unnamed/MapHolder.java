/*
 * Provides one shared MapHolder through INSTANCE.
 */
package unnamed;

import java.util.HashMap;

public final class MapHolder extends AbstractHolder implements HolderContract {
   public static final MapHolder INSTANCE = new MapHolder();

   static {
      new HashMap();
   }
}
