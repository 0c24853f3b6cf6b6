/*
 * Handles swipe-to-refresh and activity results for TillHistoryActivity. A refresh stops the
 * spinner and reloads the current page. An OK result is read for its Status and message extras,
 * and the status is mapped to an index. The index chooses between showing a message, showing an
 * error, or finishing the parent activity with an XX result.
 */
package unnamed;

import android.content.Intent;
import android.os.BaseBundle;

import java.util.Objects;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import za.co.melsania.genesissystems.views.TillHistoryActivity;
import android.app.Activity;

public final class TillHistoryResultHandler implements SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback {
    public final TillHistoryActivity activity;

    public TillHistoryResultHandler(TillHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        int defaultIndex = TillHistoryActivity.DEFAULT_INDEX;
        TillHistoryActivity activity = this.activity;
        // The spinner is hidden at once rather than after loadPage.
        activity.refreshLayout.setRefreshing(false);
        activity.loadPage(activity.currentPage);
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        int defaultIndex = TillHistoryActivity.DEFAULT_INDEX;
        // Cancelled results and results without data are ignored.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                BaseBundle extras = intent.getExtras();
                String status;
                String message;
                if (extras != null) {
                    status = extras.containsKey("Status") ? extras.getString("Status") : "";
                    if (extras.containsKey("Message")) {
                        message = extras.getString("Message");
                    } else {
                        message = "";
                    }
                    // MSG wins over Message when both exist: with Status 1, Message A and MSG B,
                    // the error shown is B. A missing bundle leaves both values empty.
                    if (extras.containsKey("MSG")) {
                        message = extras.getString("MSG");
                    }
                } else {
                    status = "";
                    message = "";
                }

                String trimmedStatus = MiscUtils.trimNonNull(status);
                int statusIndex;
                // Maps the trimmed status to 0, 1 or 2; anything else becomes -1, which does
                // nothing.
                switch (trimmedStatus) {
                    case "0":
                        statusIndex = 0;
                        break;
                    case "1":
                        statusIndex = 1;
                        break;
                    case "XX":
                        statusIndex = 2;
                        break;
                    default:
                        statusIndex = -1;
                        break;
                }

                TillHistoryActivity activity = this.activity;
                switch (statusIndex) {
                    case 0:
                        // A Message or MSG extra holding null fails here with NullPointerException
                        // rather than being skipped.
                        Objects.requireNonNull(message);
                        if (!message.isEmpty()) {
                            activity.dialogs.showMessage(message);
                        }
                        break;
                    case 1:
                        Objects.requireNonNull(message);
                        if (!message.isEmpty()) {
                            activity.dialogs.showError(message);
                            return;
                        }
                        break;
                    case 2:
                        // XX is passed back up: the parent receives RESULT_OK with Status XX and
                        // an empty Message, then finishes.
                        Intent reply = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                        activity.parentActivity.setResult(Activity.RESULT_OK, reply);
                        activity.parentActivity.finish();
                        return;
                    default:
                        break;
                }
            }
        }

    }
}
