package unnamed;

import com.solrinix.genservicedesk.view.TimeTerminalActivity;

import java.util.concurrent.Callable;

/**
 * Loads one page of the signed-in technician's timesheet tasks for TimeTerminalActivity.loadTasks
 * (kind 2) on a background thread, narrowed by the terminal's date and search words;
 * ResultHandler2 kind 20 shows the list.
 */
public final class TaskListSource implements Callable {
    public final TimeTerminalActivity activity;
    public final String date;
    public final int page;
    public final byte kind;

    public TaskListSource(TimeTerminalActivity activity, String date, int page, byte kind) {
        this.activity = activity;
        this.date = date;
        this.page = page;
        this.kind = kind;
    }

    @Override
    public Object call() {
        String techCode = activity.selectionHelper != null ? activity.selectionHelper.textL : activity.sessionInfo.userCode;
        return activity.dbHelper.searchTimeSheets(activity.sessionInfo.upperBlank, activity.sessionInfo.branch, techCode, 0L,
                activity.searchWords, "", date, "", page, 20);
    }
}
