/*
 * Gives SelectCRDContactActivity a pull-to-refresh that reloads its current page and a handler for
 * screens it opens that acts on the returned Status. A result counts only when it comes back
 * RESULT_OK with an intent; its Status then decides whether a message shows or the picker itself
 * closes.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import za.co.melsania.genesissystems.views.selects.SelectCRDContactActivity;

/**
 * Serves as both the pull-to-refresh listener and the result handler for a SelectCRDContactActivity.
 */
public final class SelectCrdContactCallback implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {
    public final SelectCRDContactActivity activity;

    public SelectCrdContactCallback(SelectCRDContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        SelectCRDContactActivity contactActivity = this.activity;

        // The spinner is cleared before the reload starts, so it never waits on loadRecords; the
        // current page reloads, not page 1.
        contactActivity.swipeRefresh.setRefreshing(false);
        contactActivity.loadRecords(contactActivity.currentPage, false);
    }

    @Override
    public void onActivityResult(Object objectResult) {
        ActivityResult result = (ActivityResult) objectResult;
        SelectCRDContactActivity contactActivity = this.activity;
        String status = "";
        String message = "";

        // A non-OK result, or one with no intent or extras, leaves status and message empty and
        // does nothing.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();

            if (data != null) {
                Bundle extras = data.getExtras();

                if (extras != null) {
                    if (extras.containsKey("Status") == true) {
                        status = extras.getString("Status");
                    }

                    if (extras.containsKey("Message") == true) {
                        message = extras.getString("Message");
                    }

                    // MSG is read after Message, so when both are present MSG wins: Message
                    // "saved" with MSG "done" shows "done".
                    if (extras.containsKey("MSG") == true) {
                        message = extras.getString("MSG");
                    }
                }

                // Status "0" shows the message as plain text and "1" shows it as an error. An
                // empty message shows nothing.
                switch (MiscUtils.trimNonNull(status)) {
                    case "0":
                        if (!message.isEmpty()) {
                            contactActivity.dialogs.showMessage(message);
                        }

                        break;
                    case "1":
                        if (!message.isEmpty()) {
                            contactActivity.dialogs.showError(message);
                        }

                        break;
                    // The opened screen's XX is passed up: this picker returns RESULT_OK with
                    // Status XX and an empty Message to its own caller and closes, so the chain of
                    // screens unwinds together.
                    case "XX":
                        Intent intent = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");

                        contactActivity.setResult(Activity.RESULT_OK, intent);
                        contactActivity.finish();

                        break;
                    default:
                    // Do nothing
                }
            }
        }
    }
}
