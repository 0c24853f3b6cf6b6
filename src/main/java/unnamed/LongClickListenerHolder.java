/*
 * Long-click handler for the task sheet screen. Kind 0 shows an importing progress message and
 * reloads the current page of tasks, and any other kind starts an update check for the current
 * account. Both return true, consuming the long click.
 */
package unnamed;

import android.view.View;

import com.solrinix.genservicedesk.view.TaskSheetActivity;

public final class LongClickListenerHolder implements View.OnLongClickListener {
    public final byte kind;
    public final TaskSheetActivity activity;

    public LongClickListenerHolder(TaskSheetActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                int code = TaskSheetActivity.NO_RESULT_CODE;
                this.activity.dialogs.show("Importing...", true);
                this.activity.loadTaskList(this.activity.currentPage, true);
                return true;
        }

        int code = TaskSheetActivity.NO_RESULT_CODE;
        AppGlobals.checkForUpdate(true, this.activity.activity, this.activity.hubDatabase, AppGlobals.accountId);
        return true;
    }
}
