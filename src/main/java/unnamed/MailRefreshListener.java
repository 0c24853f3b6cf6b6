/*
 * A single object is both MailJobsActivity's pull-to-refresh listener and the result callback of
 * the screens it opens. Neither path keeps state of its own; both act on the activity's fields and
 * dialogs.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import za.co.melsania.genesissystems.views.MailJobsActivity;

/**
 * Pull-to-refresh listener and result handler of MailJobsActivity: a refresh reloads the current
 * page; a screen opened from here that answers with a message shows it.
 */
public final class MailRefreshListener implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {
    public final MailJobsActivity activity;

    public MailRefreshListener(MailJobsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The pull indicator is stopped immediately rather than when the reload finishes.
        activity.swipeRefresh.setRefreshing(false);
        activity.loadPage(activity.currentPage);
    }

    @Override
    public void onActivityResult(Object value) {
        ActivityResult result = (ActivityResult) value;
        // Cancelled results, or results without an intent, are ignored.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        Bundle extras = result.getData().getExtras();
        if (extras == null) {
            return;
        }
        String status = extras.getString("Status", "");
        String message = extras.getString("Message", "");
        // Status "0" shows a plain message and "1" an error; for example, Status "1" with Message
        // "Send failed" opens an error dialog. Any other status, or an empty message, shows
        // nothing.
        if ("0".equals(status) && !message.isEmpty()) {
            activity.dialogs.showMessage(message);
        } else if ("1".equals(status) && !message.isEmpty()) {
            activity.dialogs.showError(message);
        }
    }
}
