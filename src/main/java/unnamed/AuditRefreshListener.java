/*
 * Serves AuditActivity both as the swipe listener and as the callback of the screens it launches,
 * so one instance must be registered for both; a refresh reloads the page held in pageNumber, and
 * a returned result is read only from its "Status" and "Message" extras.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import za.co.melsania.genesissystems.views.AuditActivity;

/**
 * Pull-to-refresh listener and result handler of AuditActivity: a refresh reloads the current
 * page; a screen opened from here that answers with a message shows it.
 */
public final class AuditRefreshListener implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {
    public final AuditActivity activity;

    public AuditRefreshListener(AuditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped before loading, so it is not left running while loadPage works.
        activity.refreshLayout.setRefreshing(false);
        activity.loadPage(activity.pageNumber);
    }

    @Override
    public void onActivityResult(Object value) {
        ActivityResult result = (ActivityResult) value;
        // A cancelled screen, or one that returns no intent, shows nothing.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        Bundle extras = result.getData().getExtras();
        if (extras == null) {
            return;
        }
        String status = extras.getString("Status", "");
        String message = extras.getString("Message", "");
        // Only "0" and "1" with a non-empty message show anything; for example Status "2", or "1"
        // with an empty message, is ignored.
        if ("0".equals(status) && !message.isEmpty()) {
            activity.dialogs.showMessage(message);
        } else if ("1".equals(status) && !message.isEmpty()) {
            activity.dialogs.showError(message);
        }
    }
}
