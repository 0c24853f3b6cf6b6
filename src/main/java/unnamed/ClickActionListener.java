package unnamed;

import android.util.SparseArray;
import android.view.View;

import za.co.melsania.genesissystems.views.LogFileActivity;

/**
 * Clicks of LogFileActivity: 0-3 load the page in the button's tag, 4 (power) closes the screen,
 * 5 (search box) opens the search input, 6 clears the log, 7 drops the entries older than the
 * archive days (setting 250; 5 or fewer means 14, as the end-of-day clean-up counts them).
 */
public final class ClickActionListener implements View.OnClickListener, ResultListener4 {
    public final LogFileActivity activity;
    public final byte kind;

    public ClickActionListener(LogFileActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        LogFileActivity activity = this.activity;
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
                activity.loadPage((Integer) view.getTag());
                return;
            case 4:
                activity.finishWithStatus();
                return;
            case 5:
                try {
                    AppUtils.showInputDialog(activity, activity.searchEdit, true, this);
                } catch (Exception e) {
                    activity.dialogs.showError(e.getMessage());
                }
                return;
            default:
                try {
                    activity.actionMenu.close(true);
                    if (this.kind == 6) {
                        activity.displayPolicy.deleteAppLogsInDays(0);
                    } else {
                        int days = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 250));
                        activity.displayPolicy.deleteAppLogsInDays(days <= 5 ? 14 : days);
                    }
                    activity.loadPage(1);
                } catch (Exception e) {
                    activity.dialogs.showError(e.getMessage());
                }
        }
    }

    /** The search input's answer: {0: "0" when confirmed, 1: message, 2: the text}. */
    @Override
    public void onResult(SparseArray result) {
        if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
            this.activity.filterText = AppUtils.getString(result, 2);
            this.activity.loadPage(1);
        } else {
            this.activity.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public void onFailure(Throwable error) {
        this.activity.dialogs.showError(error.getMessage());
    }
}
