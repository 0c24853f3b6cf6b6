package unnamed;

import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Result of a screen that MapActivity opens (kind 25: the map opened to pick a customer's
 * location, or directions): the screen keeps its own state, so the answer is only logged.
 */
public final class Logger2 implements ActivityResultCallback<ActivityResult> {
    public final byte kind;

    public Logger2(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Log.i("MAP", "Result " + result.getResultCode() + " (kind " + this.kind + ")");
    }

    /** Logs a device or reader failure that the caller then reports by throwing. */
    public static void log(String message) {
        Log.w("APP-LOG", message);
    }
}
