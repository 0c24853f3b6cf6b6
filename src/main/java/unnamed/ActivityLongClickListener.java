package unnamed;

import android.view.View;

import com.solrinix.genservicedesk.view.JobLineImagesActivity;

/**
 * Long presses in JobLineImagesActivity's header: 0 (the logo) checks for an app update now, 1 (the
 * line under the title) loads the current page of files again from the server.
 */
public final class ActivityLongClickListener implements View.OnLongClickListener {
    public final JobLineImagesActivity activity;
    public final byte kind;

    public ActivityLongClickListener(JobLineImagesActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        if (kind == 0) {
            AppGlobals.checkForUpdate(true, activity, activity.db, AppGlobals.accountId);
        } else {
            activity.loadRecords(activity.currentPage, true);
        }
        return true;
    }
}
