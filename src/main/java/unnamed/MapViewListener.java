package unnamed;

import android.util.Log;

import org.maplibre.android.maps.MapView;

import za.co.melsania.genesissystems.views.MapActivity;

/**
 * When MapActivity's map fails to load (no style or tiles could be had) the user is told; the
 * screen stays open.
 */
public final class MapViewListener implements MapView.OnDidFailLoadingMapListener {
    public final MapActivity activity;

    public MapViewListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDidFailLoadingMap(String errorMessage) {
        Log.e("MAP", "Map failed to load: " + errorMessage);
        this.activity.dialogs.showError("Couldn't load the map. Please try again.");
    }
}
