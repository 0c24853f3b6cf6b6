/*
 * Serves a NewsRoomActivity as both its pull-to-refresh listener and the callback for a launched
 * activity's result. A refresh hides the indicator and reloads the current page. A RESULT_OK
 * result with data is read for a status and message, which becomes a success dialog, an error
 * dialog, or the host activity finishing with a fixed result.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.content.Intent;
import android.os.BaseBundle;

import za.co.melsania.genesissystems.views.NewsRoomActivity;
import android.app.Activity;

public final class NewsRoomCallback implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {
    public final NewsRoomActivity activity;

    public NewsRoomCallback(final NewsRoomActivity newsRoomActivity) {
        this.activity = newsRoomActivity;
    }

    /**
     * The refresh indicator is switched off before the reload starts rather than when loadPage
     * finishes.
     */
    @Override
    public void onRefresh() {
        this.activity.refreshLayout.setRefreshing(false);
        this.activity.loadPage(this.activity.currentPage);
    }


    @Override
    public void onActivityResult(Object activityResult) {
        ActivityResult result = (ActivityResult) activityResult;

        String status = "";
        String message = "";

        // Results that are not RESULT_OK, and OK results with no data, are dropped without any
        // dialog.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();

            if (data != null) {
                BaseBundle parts = data.getExtras();
                if (parts != null) {
                    if (parts.containsKey("Status"))
                        status = parts.getString("Status");

                    if (parts.containsKey("Message"))
                        message = parts.getString("Message");

                    // This is checked after "Message", so when both keys are present the "MSG"
                    // text wins.
                    if (parts.containsKey("MSG"))
                        message = parts.getString("MSG");
                }

                // "0" shows a message, "1" an error, "XX" closes the activity with a result
                switch (MiscUtils.trimNonNull(status)) {
                    case "0":
                        if (!message.isEmpty())
                            this.activity.dialogs.showSuccess(message);
                        break;
                    case "1":
                        if (!message.isEmpty())
                            this.activity.dialogs.showError(message);
                        break;
                    case "XX":
                        // The incoming data is replaced, so the host's caller receives only Status
                        // "XX" and an empty Message.
                        data = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                        this.activity.hostActivity.setResult(Activity.RESULT_OK, data);
                        this.activity.hostActivity.finish();
                        break;
                }
            }
        }
    }
}
