package unnamed;

import android.content.SharedPreferences;

import java.util.Objects;

public final class LongPreference {

  public final int defaultValue;
  public final String key;
  public final PreferenceHolder preferences;
  public long cachedValue;
  public boolean loaded;

  public LongPreference(PreferenceHolder preferences, String key, long defaultValue) {
    Objects.requireNonNull(preferences);
    this.preferences = preferences;
    Preconditions2.checkNotEmpty(key);
    this.key = key;
    // The default is narrowed to int and widened back on read, so only defaults within int range
    // come back unchanged.
    this.defaultValue = (int) defaultValue;
  }

  public final long getValue() {
    // Preferences are read only once; later calls return the cached value.
    if (!loaded) {
      loaded = true;
      cachedValue = preferences.getPrefs().getLong(key, defaultValue );
    }
    return cachedValue;
  }

  public final void setValue(long newValue) {
    SharedPreferences.Editor prefsEdit = preferences.getPrefs().edit();
    prefsEdit.putLong(key, newValue);
    // apply() updates the in-memory preferences at once and writes to disk in the background.
    prefsEdit.apply();
    // loaded is not set here, so a first getValue() still reads preferences, which already hold
    // this value.
    cachedValue = newValue;
  }
}
