/*
 * Binds a boolean setting to a non-empty SharedPreferences key and keeps an in-memory copy.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PreferenceFlag {
   public final PreferenceHolder context;
   public final String key;
   public final boolean defaultValue;
   public boolean changed;
   public boolean enabled;

   public PreferenceFlag(PreferenceHolder context, String key, boolean defaultValue) {
      this.context = context;
      // An empty key is rejected when the object is built, not when it is first written.
      Preconditions2.checkNotEmpty(key);
      this.key = key;
      this.defaultValue = defaultValue;
   }

   public final void setEnabled(boolean enabled) {
      SharedPreferences.Editor editor = this.context.getPreferences().edit();
      editor.putBoolean(this.key, enabled);
      // apply() stores the value asynchronously, so the field can be updated before the value is
      // on disk.
      editor.apply();
      this.enabled = enabled;
   }
}
