/*
 * Serves NotificationListActivity both as swipe-to-refresh listener and as result callback for a
 * screen it launches. A refresh stops the spinner and reloads the current page. A RESULT_OK result
 * with data reads Status and a message from its extras. Depending on the status, it then shows the
 * message, shows an alert, or closes the host activity.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.content.Intent;
import android.os.BaseBundle;

import java.util.Objects;

import za.co.melsania.genesissystems.views.NotificationListActivity;
import android.app.Activity;

public final class NotificationResultCallback implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {
    public final NotificationListActivity activity;

    public NotificationResultCallback(NotificationListActivity notificationListActivity) {
        this.activity = notificationListActivity;
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped first, then the same page is loaded again.
        this.activity.refreshLayout.setRefreshing(false);
        NotificationListActivity notificationListActivity = this.activity;
        notificationListActivity.loadNotifications(notificationListActivity.currentPage);
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                BaseBundle extras = data.getExtras();
                String status;
                String message;
                // Missing extras or missing keys give empty strings, and a MSG entry overrides
                // Message when both are present.
                if (extras != null) {
                    status = extras.containsKey("Status") ? extras.getString("Status") : "";
                    message = extras.containsKey("Message") ? extras.getString("Message") : "";
                    if (extras.containsKey("MSG")) {
                        message = extras.getString("MSG");
                    }
                } else {
                    status = "";
                    message = "";
                }
                String trimmedStatus = MiscUtils.trimNonNull(status);
                // c stays 65535 for any status other than the three below. The cases match the
                // hash codes of "0" (48), "1" (49) and "XX" (88 * 31 + 88 = 2816), and equals
                // guards against other strings with the same hash.
                char c = 65535;
                switch (trimmedStatus.hashCode()) {
                    case 48:
                        if (trimmedStatus.equals("0")) {
                            c = 0;
                            break;
                        }
                        break;
                    case 49:
                        if (trimmedStatus.equals("1")) {
                            c = 1;
                            break;
                        }
                        break;
                    case 2816:
                        if (trimmedStatus.equals("XX")) {
                            c = 2;
                            break;
                        }
                        break;
                }
                if (c == 0) {
                    // A key present with a null value leaves message null, and requireNonNull then
                    // throws NullPointerException instead of skipping.
                    Objects.requireNonNull(message);
                    if (!message.isEmpty()) {
                        this.activity.dialogs.showMessage(message);
                    }
                } else if (c == 1) {
                    Objects.requireNonNull(message);
                    if (!message.isEmpty()) {
                        this.activity.dialogs.showAlert(message);
                    }
                } else if (c == 2) {
                    // Status XX is passed on: the host returns RESULT_OK with Status XX and an
                    // empty Message, then finishes.
                    this.activity.hostActivity.setResult(Activity.RESULT_OK, MiscUtils.buildExtrasIntent("Status", "XX", "Message", ""));
                    this.activity.hostActivity.finish();
                }
            }
        }
    }
}
