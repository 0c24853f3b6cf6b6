package unnamed;

import android.app.Activity;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Takes the last known location from the location service (kind 2: AppGlobals.updateLocation's
 * fall-back) into AppGlobals.latitude and longitude. A null location leaves them as they are.
 */
public final class LocationSuccessListener implements OnSuccessListener<Location> {
    public final Activity activity;
    public final byte kind;

    public LocationSuccessListener(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Location location) {
        if (location != null) {
            AppGlobals.latitude = location.getLatitude();
            AppGlobals.longitude = location.getLongitude();
        } else {
            Log.d("LOCATION", "No last known location");
        }
    }
}
