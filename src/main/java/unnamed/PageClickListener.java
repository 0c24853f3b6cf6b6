package unnamed;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;

import com.solrinix.genservicedesk.view.SelectProjectActivity;

import za.co.melsania.genesissystems.views.ui.ParametersFragment;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import android.app.Activity;

/**
 * Clicks on a paged list screen, by screen and kind. SelectProjectActivity: 0 closes with Status
 * "0", 3 clears the search and reloads page 1, 4 opens the search box's input dialog (its answer
 * comes back to onResult), 1/2/5/6 load the page held in the button's tag. ParametersFragment and
 * TillMastersFragment: every kind loads the page in the tag.
 */
public final class PageClickListener implements View.OnClickListener, ResultListener4 {
    public final Object target;
    public final byte kind;

    public PageClickListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (target instanceof ParametersFragment) {
            ((ParametersFragment) target).loadPage((Integer) view.getTag());
            return;
        }
        if (target instanceof TillMastersFragment) {
            ((TillMastersFragment) target).loadPage((Integer) view.getTag());
            return;
        }
        SelectProjectActivity activity = (SelectProjectActivity) target;
        switch (kind) {
            case 0: {
                Intent intent = new Intent();
                intent.putExtra("Status", "0");
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }
            case 3:
                try {
                    activity.searchText = "";
                    activity.wordsField.setText("");
                    activity.loadPage(1);
                } catch (Exception e) {
                    ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
                }
                return;
            case 4:
                try {
                    AppUtils.showInputDialog(activity, activity.wordsField, true, this);
                } catch (Exception e) {
                    activity.dialogs.showError(e.getMessage());
                }
                return;
            default:
                activity.loadPage((Integer) view.getTag());
        }
    }

    /** The search box's answer {0: "0", 1: message, 2: text}: searches for the text from page 1. */
    @Override
    public final void onResult(SparseArray result) {
        SelectProjectActivity activity = (SelectProjectActivity) target;
        if (AppUtils.getString(result, 0).equals("0")) {
            activity.searchText = AppUtils.getString(result, 2);
            activity.loadPage(1);
        } else {
            activity.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        ((SelectProjectActivity) target).dialogs.showError(error.getMessage());
    }
}
