package unnamed;

import android.view.View;

/**
 * A till row's buttons in ItemCardAdapter: kind 0 History opens the till's history, kinds 1 and 2
 * Print (with or without a cash-up) open the print dialog, kind 3 Stats opens the stats dialog.
 * The screen that fills the list hands the work on through the adapter's tag.
 */
public final class TillActionListener implements View.OnClickListener {
    public final ItemCardAdapter adapter;
    public final RecordEntry entry;
    public final byte kind;

    public TillActionListener(ItemCardAdapter adapter, RecordEntry entry, byte kind) {
        this.adapter = adapter;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        TillItemListener listener = (TillItemListener) adapter.tag;
        if (listener == null) {
            return;
        }
        switch (kind) {
            case 0:
                listener.openTillHistory(entry);
                return;
            case 3:
                listener.showTillDialog(entry);
                return;
            default:
                listener.showPrintDialog(entry);
        }
    }
}
