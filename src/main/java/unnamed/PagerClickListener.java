package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import za.co.melsania.genesissystems.views.PrintJobsActivity;

/**
 * Clicks on PrintJobsActivity, by kind: 0-3 load the page held in the button's tag, 4 (power)
 * closes the screen, 5 opens the search box's input dialog, 6 deletes every print job, 7 queues
 * the print worker for the waiting jobs, 8 puts every job back to waiting (status "0"). The
 * list reloads from page 1 after 6, 7 and 8.
 */
public final class PagerClickListener implements View.OnClickListener, ResultListener4 {
    public final PrintJobsActivity activity;
    public final byte kind;

    public PagerClickListener(PrintJobsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4:
                AppUtils.closeScreen(activity);
                return;
            case 5:
                try {
                    AppUtils.showInputDialog(activity, activity.wordsInput, true, this);
                } catch (Exception e) {
                    activity.dialogs.showError(e.getMessage());
                }
                return;
            case 6:
                activity.actionMenu.close(true);
                runOnJobs("DELETE FROM PrintJobs");
                activity.loadPage(1);
                return;
            case 7:
                activity.actionMenu.close(true);
                PrintJobs.enqueuePrint(activity.getApplicationContext(), null);
                activity.loadPage(1);
                return;
            case 8:
                activity.actionMenu.close(true);
                runOnJobs("UPDATE PrintJobs SET JOB_STATUS='0', JOB_STATUS_MESSAGE=''");
                activity.loadPage(1);
                return;
            default:
                activity.loadPage((Integer) view.getTag());
        }
    }

    private void runOnJobs(String sql) {
        SQLiteDatabase db = activity.displayPolicy.database;
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            Log.e("SQLDB", String.valueOf(e.getMessage()));
        }
    }

    /** The search box's answer {0: "0", 1: message, 2: text}: searches for the text from page 1. */
    @Override
    public final void onResult(SparseArray result) {
        if (AppUtils.getString(result, 0).equals("0")) {
            activity.searchWords = AppUtils.getString(result, 2);
            activity.loadPage(1);
        } else {
            activity.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        activity.dialogs.showError(error.getMessage());
    }
}
