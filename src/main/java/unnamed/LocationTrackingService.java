/*
 * Tracks the device position through Android's LocationManager and publishes usable fixes to
 * AppGlobals. The constructor chooses providers using the given activity's context: network first,
 * then GPS only if the network gave no last known location. Each chosen provider registers this
 * listener on the main looper. onLocationChanged then refreshes the volatile fields and the
 * globals on every new fix.
 */
package unnamed;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

public final class LocationTrackingService
extends Service
implements LocationListener {
    /**
     * Volatile so that writes made by the location callbacks are seen by any thread reading these
     * fields.
     */
    public volatile Location lastLocation;
    public volatile double latitude;
    public volatile double longitude;
    public LocationManager locationManager;
    public boolean gpsEnabled = false;
    /**
     * Set to true once either provider is enabled, even if no fix has been received yet.
     */
    public boolean hasProvider = false;

    public LocationTrackingService(Activity activity) {
        try {
            this.locationManager = (LocationManager)activity.getApplicationContext().getSystemService("location");
            this.gpsEnabled = this.locationManager.isProviderEnabled("gps");
            boolean networkEnabled = this.locationManager.isProviderEnabled("network");
            // With neither provider on, nothing is registered and hasProvider stays false.
            if (!(this.gpsEnabled || networkEnabled)) {
                Log.d((String)"GPS Location", (String)"no network provider is enabled");
                return;
            }
            this.hasProvider = true;
            if (networkEnabled) {
                // Requests updates at most every 300000 ms (five minutes) and only after at least
                // 50 metres of movement.
                this.locationManager.requestLocationUpdates("network", 300000L, 50.0f, (LocationListener)this, Looper.getMainLooper());
                Log.d((String)"Network Location", (String)"Network");
                Location location = this.locationManager.getLastKnownLocation("network");
                this.lastLocation = location;
                if (location != null) {
                    this.latitude = location.getLatitude();
                    this.longitude = this.lastLocation.getLongitude();
                } else {
                    Log.e((String)"GPS Location", (String)"Network Location Not Found");
                }
            }
            // GPS is registered only when the network branch found no last known location, so
            // gpsEnabled can be true while GPS is not being listened to.
            if (this.gpsEnabled && this.lastLocation == null) {
                this.locationManager.requestLocationUpdates("gps", 300000L, 50.0f, (LocationListener)this, Looper.getMainLooper());
                Log.d((String)"GPS Location", (String)"GPS Enabled");
                Location location = this.locationManager.getLastKnownLocation("gps");
                this.lastLocation = location;
                if (location != null) {
                    this.latitude = location.getLatitude();
                    this.longitude = this.lastLocation.getLongitude();
                } else {
                    Log.e((String)"GPS Location", (String)"GPS Location Not Found");
                }
            }
            return;
        }
        catch (Throwable throwable) {
            Log.e((String)"GPS Location", (String)throwable.getMessage());
            return;
        }
    }

    /**
     * Returns null, so the service cannot be bound.
     */
    public final IBinder onBind(Intent intent) {
        return null;
    }

    public final void onLocationChanged(Location location) {
        try {
            this.lastLocation = location;
            double d = location.getLatitude();
            this.latitude = d;
            d = this.longitude = location.getLongitude();
            // A fix of exactly 0.0, 0.0 is kept in the fields but not published: 0.0, 0.0 leaves
            // AppGlobals unchanged, while 0.0, 18.4 updates both globals.
            if (this.latitude != 0.0 || d != 0.0) {
                AppGlobals.longitude = this.longitude;
                AppGlobals.latitude = this.latitude;
            }
            Log.d((String)"GPS Location", (String)("Current location: " + this.latitude + ", " + this.longitude));
            return;
        }
        catch (Throwable throwable) {
            Log.e((String)"GPS Location", (String)"Error in onLocationChanged", (Throwable)throwable);
            return;
        }
    }

    public final void onProviderDisabled(String provider) {
        Log.d((String)"GPS Location", (String)("Disabled provider: " + provider));
    }

    public final void onProviderEnabled(String provider) {
        Log.d((String)"GPS Location", (String)("Enabled provider: " + provider));
    }

    public final void onStatusChanged(String provider, int status, Bundle bundle) {
        Log.d((String)"GPS Location", (String)("Status provider: " + provider + "||" + status));
    }
}
