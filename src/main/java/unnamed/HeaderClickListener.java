package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.MapActivity;

/**
 * MapActivity's header: 0 the power button closes the screen, 1 the logo shows the customer
 * display again.
 */
public final class HeaderClickListener implements View.OnClickListener {
    public final MapActivity activity;
    public final byte kind;

    public HeaderClickListener(MapActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            this.activity.finishWithStatus();
        } else {
            this.activity.updateDisplays();
        }
    }
}
