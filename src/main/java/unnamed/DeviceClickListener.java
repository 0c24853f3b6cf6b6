package unnamed;

import android.view.View;

import java.util.Objects;

import za.co.melsania.genesissystems.views.ui.DisplaysFragment;

/**
 * Click listener of a CardAdapter row button: display devices (type 25, DisplaysFragment, whose
 * display list (TypedDispatcher 20) sets the tag); kinds 0 edit, 1 delete. Edit opens the page's
 * edit dialog on the row's display. The app has no display removal, so delete, as the adapter's row
 * listener ClickHandler4 does, only checks that the screen set the adapter's tag (a null tag throws).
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
        if (this.kind == 0) {
            DisplaysFragment fragment = (DisplaysFragment) ((TypedDispatcher) tracker.handler).target;
            fragment.showEditDialog((DisplayRecord) this.adapter.items.get(this.position));
        }
    }
}
