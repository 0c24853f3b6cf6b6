package unnamed;

import android.view.View;

/**
 * A till row of ItemCardAdapter's till masters list (mode 1), by position: the row (kind 0) and
 * its Edit button (kind 1) go to the tag's onItemConfirm (the edit dialog of a closed till), the
 * Close button (kind 2) to its onTillItemClick (the till report of an open till). The adapter's
 * tag is the screen's TillItemListener; on SelectTillActivity's list (ResultHandler2 kind 9) it is
 * the picker's ItemSelectListener, and a tap hands the till back to the caller.
 */
public final class TillPositionListener implements View.OnClickListener {
    public final ItemCardAdapter adapter;
    public final int position;
    public final byte kind;

    public TillPositionListener(ItemCardAdapter adapter, int position, byte kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (adapter.tag instanceof ItemSelectListener) {
            ((ItemSelectListener) adapter.tag).onItemClick(position);
            return;
        }
        TillItemListener listener = (TillItemListener) adapter.tag;
        switch (kind) {
            case 2:
                listener.onTillItemClick(position);
                break;
            default:
                listener.onItemConfirm(position);
                break;
        }
    }
}
