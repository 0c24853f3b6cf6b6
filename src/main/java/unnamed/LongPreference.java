/*
 * Caches a long stored in SharedPreferences under one key. The first getValue loads the value,
 * falling back to the long default, and later calls return the cache. setValue writes through the
 * editor's apply and updates the cache at once.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Objects;

public final class LongPreference {

  public final int defaultValue;
  private final long fullDefaultValue;
  public final String key;
  public final PreferenceHolder preferences;
  public long cachedValue;
  /**
   * This flag is set on the first getValue, so only that call reads preferences.
   */
  public boolean loaded;

  public LongPreference(PreferenceHolder preferences, String key, long defaultValue) {
    Objects.requireNonNull(preferences);
    this.preferences = preferences;
    Preconditions2.checkNotEmpty(key);
    this.key = key;
    // The int field holds the default narrowed to int; reads use the full long default.
    this.defaultValue = (int) defaultValue;
    this.fullDefaultValue = defaultValue;
  }

  public final long getValue() {
    if (!loaded) {
      loaded = true;
      cachedValue = preferences.getPrefs().getLong(key, fullDefaultValue);
    }
    return cachedValue;
  }

  /**
   * setValue leaves loaded unchanged, so a getValue made after it as the first read still reads
   * the value from preferences.
   */
  public final void setValue(long newValue) {
    SharedPreferences.Editor prefsEdit = preferences.getPrefs().edit();
    prefsEdit.putLong(key, newValue);
    prefsEdit.apply();
    cachedValue = newValue;
  }
}
