package unnamed;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.solrinix.genservicedesk.R;

import org.maplibre.android.maps.Style;
import org.maplibre.android.plugins.annotation.SymbolManager;

import za.co.melsania.genesissystems.views.MapActivity;

/**
 * Once MapActivity's map style has loaded: the marker icons are added to the style, the marker
 * layer is made (markers may overlap, a tap on one opens its details) and the markers are drawn.
 */
public final class MapStyleLoadedCallback implements Style.OnStyleLoaded {
    public final MapActivity activity;

    public MapStyleLoadedCallback(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStyleLoaded(Style style) {
        MapActivity act = this.activity;
        try {
            style.addImage("me-marker", BitmapFactory.decodeResource(act.getResources(), R.drawable.marker_me));
            style.addImage("target-marker", BitmapFactory.decodeResource(act.getResources(), R.drawable.marker_target));
            style.addImage("store-marker", BitmapFactory.decodeResource(act.getResources(), R.drawable.marker_store));
            style.addImage("region-marker", BitmapFactory.decodeResource(act.getResources(), R.drawable.marker_region));
            act.markerManager = new SymbolManager(act.mapView, act.map, style);
            act.markerManager.setIconAllowOverlap(true);
            act.markerManager.setTextAllowOverlap(true);
            act.markerManager.addClickListener(new MarkerClickListener(act));
            act.refreshMap();
        } catch (Throwable th) {
            Log.e("MAP", String.valueOf(th.getMessage()));
        }
    }
}
