/*
 * Map tap callback for a MarkerLayer. It projects the tapped LatLng to a screen point and looks it
 * up among the layer's markers, and whenever it returns, the value is false, so the tap is not
 * consumed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.maplibre.android.geometry.LatLng;

public final class MapClickHandler implements MapClickListener {
    public final MarkerLayer manager;

    public MapClickHandler(MarkerLayer manager) {
        this.manager = manager;
    }

    @Override
    public final boolean onMapClick(final LatLng latLng) {
        MarkerLayer layer = manager;
        ArrayList markers = layer.clickListeners;

        // The screen lookup runs only when the layer has entries in clickListeners, so an empty
        // list goes straight to returning false.
        if (!markers.isEmpty() && layer.findAt(layer.map.changeRegion.toScreenLocation(latLng)) != null) {
            Iterator iterator = markers.iterator();
            if (iterator.hasNext()) {
                throw HashUtils.unexpectedElement(iterator);
            }
        }

        return false;
    }
}
