package unnamed;

import android.view.View;

import java.util.Objects;

import za.co.melsania.genesissystems.views.ui.DisplaysFragment;

/**
 * Click listener of a CardAdapter row button: display devices (type 25, DisplaysFragment, whose
 * display list (TypedDispatcher 20) sets the tag); kinds 0 edit, 1 delete. Edit opens the page's
 * edit dialog on the row's display; Delete removes the display (by its hardware id) from the stored
 * displays and the list reloads.
 */
public final class DeviceClickListener implements View.OnClickListener {
    public final byte kind;
    public final CardAdapter adapter;
    public final int position;

    public DeviceClickListener(CardAdapter adapter, int position, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        DefaultTracker tracker = (DefaultTracker) Objects.requireNonNull(this.adapter.tag);
        DisplaysFragment fragment = (DisplaysFragment) ((TypedDispatcher) tracker.handler).target;
        DisplayRecord display = (DisplayRecord) this.adapter.items.get(this.position);
        if (this.kind == 0) {
            fragment.showEditDialog(display);
            return;
        }
        if (!fragment.database.deleteDisplay(display.hardwareId)) {
            fragment.hostActivity.dialogs.showError("Couldn't delete the display. Please try again.");
        }
        fragment.loadDisplaysByType();
    }
}
