/*
 * Holds a Provider2 and an initially empty map; the Context argument is not kept.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class SettingsCache {

    public final HashMap entries = new HashMap();
    public final Provider2 settings;

    public SettingsCache(Context context, Provider2 settings) {
        this.settings = settings;
    }

}
