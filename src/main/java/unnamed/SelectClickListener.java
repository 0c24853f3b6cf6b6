package unnamed;

import android.util.SparseArray;
import android.view.View;

import za.co.melsania.genesissystems.views.selects.SelectBlueLabelManuActivity;

/**
 * Clicks of SelectBlueLabelManuActivity: 0-3 load the page in the button's tag, 5 (menu) clears the search and
 * reloads page 1, 6 (search box) opens the search input (this listener takes its answer),
 * 4 (power) closes the screen.
 */
public final class SelectClickListener implements View.OnClickListener, ResultListener4 {
    public final SelectBlueLabelManuActivity activity;
    public final byte kind;

    public SelectClickListener(SelectBlueLabelManuActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SelectBlueLabelManuActivity activity = this.activity;
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
                activity.loadPage((Integer) view.getTag());
                return;
            case 5:
                activity.searchWords = "";
                activity.searchField.setText("");
                activity.loadPage(1);
                return;
            case 6:
                try {
                    AppUtils.showInputDialog(activity, activity.searchField, true, this);
                } catch (Exception e) {
                    activity.dialogs.showError(e.getMessage());
                }
                return;
            default:
                activity.finishWithResult();
        }
    }

    /** The search input's answer: {0: "0" when confirmed, 1: message, 2: the text}. */
    @Override
    public void onResult(SparseArray result) {
        SelectBlueLabelManuActivity activity = this.activity;
        if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
            activity.searchWords = AppUtils.getString(result, 2);
            activity.loadPage(1);
        } else {
            activity.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public void onFailure(Throwable error) {
        this.activity.dialogs.showError(error.getMessage());
    }
}
