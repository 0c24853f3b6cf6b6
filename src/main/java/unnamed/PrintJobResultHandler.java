/*
 * Serves the print jobs screen as both its pull-to-refresh listener and the callback for a
 * launched activity's result. A refresh stops the spinner and reloads the activity's current page.
 * An OK result is read from its Status and Message or MSG extras. The normalized status picks one
 * of three outcomes: an info dialog, an error dialog, or closing the host with a Status of XX.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;

import java.util.Objects;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import za.co.melsania.genesissystems.views.PrintJobsActivity;

public final class PrintJobResultHandler implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {

    public final PrintJobsActivity activity;

    public PrintJobResultHandler(PrintJobsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {

        PrintJobsActivity act = activity;

        int flag = PrintJobsActivity.DEFAULT_FLAG;

        // The spinner is stopped before the reload, so it does not wait for loadPage to finish.
        act.swipeRefresh.setRefreshing(false);

        act.loadPage(act.currentPage);

    }

    @Override
    public final void onActivityResult(final Object result) {

        String statusx;
        String messagex;

        PrintJobsActivity act = activity;

        ActivityResult activityResult = (ActivityResult) result;

        int flag = PrintJobsActivity.DEFAULT_FLAG;

        // Any non-OK result, and an OK result without data, is ignored.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {

            Intent data = activityResult.getData();

            if (data == null)
                return;

            BaseBundle extras = data.getExtras();

            // Missing extras or missing keys leave both values as empty strings, which later makes
            // case 0 and case 1 show nothing.
            if (extras != null) {
                statusx = "";
                messagex = "";
                if (extras.containsKey("Status")) {
                    statusx = extras.getString("Status");
                }
                if (extras.containsKey("Message")) {
                    messagex = extras.getString("Message");
                }
                // When both keys are present, MSG wins because it is read after Message.
                if (extras.containsKey("MSG")) {
                    messagex = extras.getString("MSG");
                }
            } else {
                statusx = "";
                messagex = "";
            }

            int mode;

            // Maps status text to a mode: "0" to 0, "1" to 1, "XX" to 2, and anything else to -1,
            // which matches no case below and does nothing.
            switch (AppUtils.normalize(statusx)) {
                case "0":
                    mode = 0;
                    break;
                case "1":
                    mode = 1;
                    break;
                case "XX":
                    mode = 2;
                    break;
                default:
                    mode = -1;
                    break;
            }

            switch (mode) {
                case 0:
                    // getString yields null for a key present with a null or non-string value, and
                    // requireNonNull then throws instead of showing a dialog.
                    Objects.requireNonNull(messagex);
                    if (!messagex.isEmpty()) {
                        act.dialogs.showInfo(messagex);
                        return;
                    }
                    break;
                case 1:
                    Objects.requireNonNull(messagex);
                    if (!messagex.isEmpty()) {
                        act.dialogs.showError(messagex);

                    }
                    break;
                case 2:
                    // Passes a fresh result with Status XX and an empty Message back to whatever
                    // launched the host, then finishes the host.
                    Intent intent = MiscUtils.buildExtrasIntent(
                            "Status", "XX",
                            "Message", "");
                    act.host.setResult(Activity.RESULT_OK, intent);
                    act.host.finish();
                    break;
            }
        }
    }
}
