/*
 * Exposes a single mutable static Context slot shared across the process.
 */
package unnamed;

import android.content.Context;

public abstract class AppContextHolder {
  public static Context appContext;
}
