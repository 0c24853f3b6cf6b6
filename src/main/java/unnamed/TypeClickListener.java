package unnamed;

import android.util.SparseArray;
import android.view.View;

import za.co.melsania.genesissystems.views.selects.SelectBlueTransTypeActivity;

/**
 * Clicks of SelectBlueTransTypeActivity: 0-3 load the page in the button's tag, 4 (menu) clears the search and
 * reloads page 1, 5 (search box) opens the search input (this listener takes its answer),
 * 6 (power) closes the screen.
 */
public final class TypeClickListener implements View.OnClickListener, ResultListener4 {
    public final SelectBlueTransTypeActivity activity;
    public final byte kind;

    public TypeClickListener(SelectBlueTransTypeActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SelectBlueTransTypeActivity activity = this.activity;
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
                activity.loadRecords((Integer) view.getTag());
                return;
            case 4:
                activity.searchWord = "";
                activity.searchBox.setText("");
                activity.loadRecords(1);
                return;
            case 5:
                try {
                    AppUtils.showInputDialog(activity, activity.searchBox, true, this);
                } catch (Exception e) {
                    activity.dialogs.showError(e.getMessage());
                }
                return;
            default:
                activity.returnResult();
        }
    }

    /** The search input's answer: {0: "0" when confirmed, 1: message, 2: the text}. */
    @Override
    public void onResult(SparseArray result) {
        SelectBlueTransTypeActivity activity = this.activity;
        if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
            activity.searchWord = AppUtils.getString(result, 2);
            activity.loadRecords(1);
        } else {
            activity.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public void onFailure(Throwable error) {
        this.activity.dialogs.showError(error.getMessage());
    }
}
