package unnamed;

import android.view.View;

/**
 * Long press on an ItemCardAdapter card, by position: a template/profile card (kind 6) goes to the
 * adapter's selection listener as its click does; a till row (kind 9) to the screen's till
 * listener in the adapter's tag, as the row's click (TillPositionListener 0) does.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final ItemCardAdapter adapter;
    public final int position;
    public final byte kind;

    public ItemLongClickListener(ItemCardAdapter adapter, int position, byte kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        if (kind == 9) {
            ((TillItemListener) adapter.tag).onItemConfirm(position);
        } else {
            ((ItemSelectionListener) adapter.selectedItem).onItemSelected(position);
        }
        return true;
    }
}
