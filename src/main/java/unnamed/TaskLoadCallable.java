package unnamed;

import android.util.Log;

import com.solrinix.genservicedesk.view.TaskSheetActivity;

import java.util.concurrent.Callable;

/**
 * Loads one page of timesheet tasks for TaskSheetActivity.loadTaskList on a background thread;
 * ResultHandler2 kind 14 shows the list. showMy limits the list to the signed-in technician, and
 * the job, search words, sales order and date narrow it.
 */
public final class TaskLoadCallable implements Callable {
    public final TaskSheetActivity activity;
    public final boolean showMy;
    public final String filterLabel;
    public final String salesOrder;
    public final String filterDate;
    public final int page;

    public TaskLoadCallable(TaskSheetActivity activity, boolean showMy, String filterLabel, String salesOrder, String filterDate, int page) {
        this.activity = activity;
        this.showMy = showMy;
        this.filterLabel = filterLabel;
        this.salesOrder = salesOrder;
        this.filterDate = filterDate;
        this.page = page;
    }

    @Override
    public Object call() {
        String techCode = showMy && activity.technician != null ? activity.technician.textL : "";
        long jobNo = activity.job != null ? AppUtils.parseLong(String.valueOf(activity.job.jobNo)) : 0L;
        Log.d("DESK", "Loading task(s)" + filterLabel + " page " + page);
        return activity.hubDatabase.searchTimeSheets(activity.prefs.upperBlank, activity.prefs.branch, techCode, jobNo,
                activity.searchText, salesOrder, filterDate, "", page, 20);
    }
}
