/*
 * The constructor does all the set-up and returns early, leaving canGetLocation false, when there
 * is no location service or neither provider is enabled. The network provider is tried first. This
 * object is then registered as the listener, so every update delivered on the main looper
 * overwrites location, latitude and longitude for the caller to read from the fields.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

/**
 * Reads the device position from the GPS or network provider: it asks the enabled provider for
 * updates and takes its last known location at once. The caller removes the updates
 * (locationManager.removeUpdates(tracker)) once it has read the position.
 */
public final class LocationTracker implements LocationListener {
    /**
     * An update is delivered at most once a minute, or after the device has moved 10 metres.
     */
    private static final long MIN_TIME_MS = 60000;
    private static final float MIN_DISTANCE_M = 10;

    public LocationManager locationManager;
    public boolean canGetLocation;
    public Location location;
    public double latitude;
    public double longitude;

    @SuppressLint("MissingPermission")
    public LocationTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gps && !network) {
            return;
        }
        // This is set before any fix is known. With no last known location, latitude and longitude
        // stay 0.0 until the first update arrives.
        canGetLocation = true;
        try {
            if (network) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // GPS is registered only when the network provider is off or had no cached fix, so a
            // network fix means only network updates follow.
            if (gps && location == null) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        } catch (SecurityException e) {
            Log.e("LOCATION", "No location permission", e);
        }
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        location = newLocation;
        latitude = newLocation.getLatitude();
        longitude = newLocation.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
