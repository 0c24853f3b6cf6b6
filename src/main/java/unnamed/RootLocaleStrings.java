/*
 * Null-safe lowercasing with Locale.ROOT, so results never depend on the default locale.
 */
package unnamed;

import java.util.Locale;

public abstract class RootLocaleStrings {
   public static final Object marker = new Object();

   public static String toLowerRoot(String str) {
      return str == null ? null : str.toLowerCase(Locale.ROOT);
   }
}
