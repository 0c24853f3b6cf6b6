package unnamed;

import android.util.Log;

/**
 * The app's error log: readers that give up on bad input log the cause here, and the event bus's
 * error handler writes through {@link #logger}.
 */
public final class AppLog {
    private static final String TAG = "AppLog";

    public static final AppLog logger = new AppLog();

    private AppLog() {
    }

    public static void error(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }

    public void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public void info(String message) {
        Log.i(TAG, message);
    }
}
