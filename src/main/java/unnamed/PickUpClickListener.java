/*
 * Handles the two header buttons of the pick-ups screen, with one listener instance per button.
 * Kind 1 closes the screen at once, and every other kind builds and shows the menu dialog. The
 * menu's two entries get their own listeners, which also receive the dialog. Any exception while
 * building the menu is reported through the screen's error dialog instead of propagating.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.TillPickUpsActivity;

/**
 * TillPickUpsActivity's header buttons. Kind 1: the power button closes the screen. Kind 0: the
 * menu, offering a new pick-up and an import of the pick-ups (PickupClickListener 0 and 1).
 */
public final class PickUpClickListener implements View.OnClickListener {
    public final TillPickUpsActivity activity;
    public final byte kind;

    public PickUpClickListener(TillPickUpsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Only kind 1 closes the screen; any other kind, not just 0, falls through to the menu.
        if (kind == 1) {
            activity.finishWithStatus();
            return;
        }
        try {
            AppDialog menu = new AppDialog(activity, 17);
            menu.setContentView(R.layout.dlg_profile_tasks);
            Button newPickup = (Button) menu.findViewById(R.id.btn1);
            Button importPickups = (Button) menu.findViewById(R.id.btn2);
            // The layout holds five buttons, and the three this menu does not use are set to GONE
            // so they take no space.
            menu.findViewById(R.id.btn3).setVisibility(View.GONE);
            menu.findViewById(R.id.btn4).setVisibility(View.GONE);
            menu.findViewById(R.id.btn5).setVisibility(View.GONE);
            newPickup.setVisibility(View.VISIBLE);
            importPickups.setVisibility(View.VISIBLE);
            newPickup.setText(Html.fromHtml("New Pick-Up", Html.FROM_HTML_MODE_LEGACY));
            importPickups.setText(Html.fromHtml("Import Pick-Ups", Html.FROM_HTML_MODE_LEGACY));
            newPickup.setOnClickListener(new PickupClickListener(activity, menu, (byte) 0));
            importPickups.setOnClickListener(new PickupClickListener(activity, menu, (byte) 1));
            ((ImageButton) menu.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(menu, (byte) 19));
            ((TextView) menu.findViewById(R.id.title)).setText(Html.fromHtml("<b>Menu</b>", Html.FROM_HTML_MODE_LEGACY));
            menu.show();
        } catch (Exception e) {
            activity.dialogs.showError(e.getMessage());
        }
    }
}
