package unnamed;

import android.util.Log;

/**
 * Light-weight logging helper that wraps Android's {@link Log} methods.
 * Every tag is prefixed with "TRuntime." and a message is only written
 * when that tag is loggable at the requested level.
 */
public abstract class RuntimeLog {
  private static final String TAG = "TRuntime";

  public static void logError(String tag, String message, Exception exception) {
    // A tag "Net" becomes "TRuntime.Net".
    String fullTag = (TAG + ".").concat(tag);
    if (Log.isLoggable(fullTag, Log.ERROR)) {
      Log.e(fullTag,  message, exception);
    }
  }
  
  public static void logDebug(String tag, String format, Object primitive) {
    String fullTag = (TAG + ".").concat(tag);
    if (Log.isLoggable(fullTag, Log.DEBUG)) {
      // Formatting runs only when the tag is loggable, so a bad format string throws only then.
      Log.d(fullTag, String.format(format, primitive));
    }
  }
}
