/*
 * Opens an external map view for one map symbol. On click it builds a map query URI from the
 * stored coordinates and the symbol's text field, wraps it in an ACTION_VIEW intent and hands that
 * to the activity's mapPresenter to launch.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.maplibre.android.plugins.annotation.Symbol;

import za.co.melsania.genesissystems.views.MapActivity;

public final class MapDirectionsListener implements View.OnClickListener {
    public final MapActivity activity;
    public final double latitude;
    public final double longitude;
    public final Symbol feature;

    public MapDirectionsListener(MapActivity activity, double latitude, double longitude, Symbol feature) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
        this.feature = feature;
    }

    @Override
    public final void onClick(View v) {
        Float[] offset = MapActivity.infoWindowOffset;
        // The two doubles are joined by a comma, and the symbol's text is appended in parentheses
        // after a space.
        String location = "http://maps.google.com/maps?q=loc:" + latitude + ',' + longitude + " (" + feature.getTextField() + ')';
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(location));
        activity.mapPresenter.launch(intent);
    }
}
