package unnamed;

import android.view.View;

import java.util.Objects;

/**
 * Click listener of a list row (or one of its buttons), made by the adapter for one position:
 * SelectItemAdapter's stock rows (kind 0 the row, 1 its Info button) hand the position to the pick
 * listener the screen set as the adapter's tag; ItemCardAdapter's cards (kind 20) to its
 * selection listener (selectedItem), as RowClickListener's type 20 does; CardAdapter's card
 * buttons (kinds 0 and 1) to the card listener in its tag, like the adapter's other row listeners.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int position;
    public final byte kind;

    public ItemClickListener(Object adapter, int position, byte kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (adapter instanceof SelectItemAdapter) {
            ((ItemSelectListener) ((SelectItemAdapter) adapter).tag).onItemClick(position);
        } else if (adapter instanceof ItemCardAdapter) {
            ((ItemSelectionListener) ((ItemCardAdapter) adapter).selectedItem).onItemSelected(position);
        } else {
            Objects.requireNonNull(((CardAdapter) adapter).tag);
        }
    }
}
