package unnamed;

import android.view.View;

import java.util.Objects;

import za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment;

/**
 * Click listener of a CardAdapter row button: devices (printers, scales, pole displays; type 17,
 * PrinterListFragment, whose page load, ActivityHolder 22, sets the tag); kinds 0 primary (Edit),
 * 1 secondary (Delete), 2 tertiary (Test). Edit opens the page's device dialog on the row's device.
 * The app has no device removal or row test, so those, as the adapter's row listener ClickHandler4
 * does, only check that the screen set the adapter's tag (a null tag throws).
 */
public final class DeviceCardClickListener implements View.OnClickListener {
    public final byte kind;
    public final CardAdapter adapter;
    public final int position;

    public DeviceCardClickListener(CardAdapter adapter, int position, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ReceiptTextBuilder tracker = (ReceiptTextBuilder) Objects.requireNonNull(this.adapter.tag);
        if (this.kind == 0) {
            PrinterListFragment fragment = (PrinterListFragment) ((ActivityHolder) tracker.elements).activity;
            fragment.showEditDialog((PrinterConfig) this.adapter.items.get(this.position), null);
        }
    }
}
