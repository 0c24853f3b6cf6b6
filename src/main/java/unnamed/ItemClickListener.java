package unnamed;

import android.view.View;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;

/**
 * Click listener of a list row (or one of its buttons), made by the adapter for one position:
 * SelectItemAdapter's stock rows (kind 0 the row, 1 its Info button) hand the position to the pick
 * listener the screen set as the adapter's tag; ItemCardAdapter's cards (kind 20) to its
 * selection listener (selectedItem), as RowClickListener's type 20 does; CardAdapter's tender type
 * cards (type 27, whose tag is the page load's TypedDelegate 18): kind 0 (Edit) opens the tender
 * types page's edit dialog on the row's tender, kind 1 (Delete) removes the tender (ActionTask 24)
 * and the page reloads (ActionDispatcher 9).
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
            CardAdapter cards = (CardAdapter) adapter;
            TypedDelegate rows = (TypedDelegate) cards.tag;
            TenderTypesFragment fragment = (TenderTypesFragment) ((ResultHandler2) rows.secondary).target;
            TenderRecord tender = (TenderRecord) cards.items.get(position);
            if (kind == 0) {
                fragment.showEditDialog(tender);
                return;
            }
            fragment.activity.dialogs.showStatus("Please wait...", true);
            Single.fromCallable(new ActionTask(rows, tender, (byte) 24))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ActionDispatcher(rows, (byte) 9));
        }
    }
}
