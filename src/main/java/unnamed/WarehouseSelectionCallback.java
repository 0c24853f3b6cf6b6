package unnamed;

import android.util.SparseArray;

import za.co.melsania.genesissystems.views.ui.WarehouseFragment;

/**
 * The search words typed into WarehouseFragment's search dialog (kind 17; AppUtils.showInputDialog
 * hands {0 status, 1 message, 2 text}): on "0" they become the filter and the list reloads from
 * page 1, else the message is shown.
 */
public final class WarehouseSelectionCallback implements ResultListener4 {
    public final WarehouseFragment fragment;
    public final byte kind;

    public WarehouseSelectionCallback(WarehouseFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onResult(SparseArray result) {
        if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
            fragment.filterText = AppUtils.getString(result, 2);
            fragment.loadPage(1);
        } else {
            fragment.activity.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public void onFailure(Throwable error) {
        fragment.activity.dialogs.showError(error.getMessage());
    }
}
