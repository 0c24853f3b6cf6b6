/*
 * Sets up a MapActivity's map once it is ready. It stores the map, chooses the position to center
 * on and the marker to show, loads a style chosen from the activity's mapStyle string, and adds a
 * listener for load failures. All results are written into the activity's fields.
 */
package unnamed;

import android.util.Log;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.OnMapReadyCallback;
import org.maplibre.android.maps.Style;

import za.co.melsania.genesissystems.views.MapActivity;

/**
 * Configures the map of a MapActivity once it is ready: start position, style and listeners.
 */
public final class MapStyleInitializer implements OnMapReadyCallback {

    public final MapActivity activity;

    public MapStyleInitializer(MapActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the map is ready. Picks the start position and marker, loads the
     * selected style and registers the map view listener.
     */
    @Override
    public final void onMapReady(MapLibreMap map) {
        final MapActivity mapActivity = this.activity;
        Float[] offsets = MapActivity.infoWindowOffset;
        try {
            // Title and snippet default to the user's own marker. They are replaced below only
            // when a valid target is set.
            mapActivity.map = map;
            mapActivity.targetTitle = "";
            mapActivity.targetSnippet = "me-marker";
            double latitude;
            double longitude;
            latitude = AppGlobals.latitude;
            longitude = AppGlobals.longitude;
            // Global coordinates of exactly 0,0 count as unknown. In that case the store's parsed
            // coordinates are used, if a store is set.
            if (latitude == 0.0 && longitude == 0.0) {
                Branch store = mapActivity.store;
                if (store != null) {
                    latitude = AppUtils.parseAmount(store.latitude);
                    longitude = AppUtils.parseAmount(mapActivity.store.longitude);
                }
            }
            // A latitude of 0 means no target was given
            if (mapActivity.targetLat > -90.0 && mapActivity.targetLat < 90.0 && mapActivity.targetLat != 0.0) {
                latitude = mapActivity.targetLat;
                longitude = mapActivity.targetLng;
                mapActivity.targetTitle = mapActivity.targetName;
                if (mapActivity.targetTitle.isEmpty()) {
                    mapActivity.targetTitle = "Target";
                }
                mapActivity.targetSnippet = "target-marker";
            }
            // Coordinates beyond ±90 latitude or ±180 longitude give a 0,0 position. The log line
            // below still shows the rejected values.
            if (Math.abs(latitude) <= 90.0 && Math.abs(longitude) <= 180.0) {
                mapActivity.currentLatLng = new LatLng(latitude, longitude);
            } else {
                mapActivity.currentLatLng = new LatLng(0.0, 0.0);
            }
            Log.d("LOCATION", latitude + "," + longitude);
            String styleUrl = "https://api.maptiler.com/maps/basic/style.json?key=YOUR_MAPTILER_API_KEY";
            String mapStyle = mapActivity.mapStyle;
            int hashCode;
            hashCode = mapStyle.hashCode();
            // Only HYBRID, SATELLITE and STREETS select another style. Any other value, including
            // a different letter case, keeps the basic style.
            if (hashCode != -1163903824) {
                if (hashCode != 1207490843) {
                    if (hashCode == 2145539580 && mapStyle.equals("HYBRID")) {
                        styleUrl = "https://api.maptiler.com/maps/hybrid/style.json?key=YOUR_MAPTILER_API_KEY";
                    }
                } else if (mapStyle.equals("SATELLITE")) {
                    styleUrl = "https://api.maptiler.com/maps/satellite/style.json?key=YOUR_MAPTILER_API_KEY";
                }
            } else if (mapStyle.equals("STREETS")) {
                styleUrl = "https://api.maptiler.com/maps/streets/style.json?key=YOUR_MAPTILER_API_KEY";
            }
            Style.Builder styleSpec = new Style.Builder();
            styleSpec.fromUri(styleUrl);
            // The style loads asynchronously, and MapStyleLoadedCallback runs once it is ready.
            mapActivity.map.setStyle(styleSpec, new MapStyleLoadedCallback(mapActivity));
            MapViewListener listener = new MapViewListener(mapActivity);
            mapActivity.mapView.addOnDidFailLoadingMapListener(listener);
        } catch (Throwable th) {
            Log.e("MAP", String.valueOf(th.getMessage()));
        }
    }
}
