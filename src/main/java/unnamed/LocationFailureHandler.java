/*
 * Writes the exception's message under the LOCATION tag and nothing else. The kind is kept, and no
 * stored position is touched.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Logs a failed last-location request (kind 4: AppGlobals.updateLocation's fall-back).
 */
public final class LocationFailureHandler implements OnFailureListener {
    public final byte kind;

    public LocationFailureHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("LOCATION", "Last location failed: " + e.getMessage());
    }
}
