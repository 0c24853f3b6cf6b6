/*
 * Serves an address-selection screen in two roles: a pull-to-refresh handler that reloads the
 * current page, and a handler for results from a launched activity. Results are acted on only for
 * RESULT_OK with data. The Status extra picks the response, and Message or MSG supplies the text.
 * Status 0 shows an info dialog, 1 shows an error dialog, and XX passes XX back to the caller and
 * finishes the screen.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.content.Intent;
import android.os.BaseBundle;

import java.util.Objects;

import za.co.melsania.genesissystems.views.selects.SelectDEBAddressActivity;
import android.app.Activity;

public final class SelectDebAddressCallback implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {
    public final SelectDEBAddressActivity activity;

    @Override
    public void onRefresh() {
        SelectDEBAddressActivity activity = this.activity;
        // Clears the refresh spinner before reloading the current page, passing true as the second
        // argument.
        activity.refreshLayout.setRefreshing(false);
        activity.loadPage(activity.page, true);
    }

    @Override
    public void onActivityResult(Object object) {
        ActivityResult result = (ActivityResult) object;
        // Cancelled results and results without data are ignored.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                BaseBundle extras = data.getExtras();
                String status;
                String message;
                // Missing extras or keys become empty strings. A key present with a null value
                // leaves null, which requireNonNull below rejects with a NullPointerException.
                if (extras != null) {
                    if (extras.containsKey("Status")) {
                        status = extras.getString("Status");
                    } else {
                        status = "";
                    }

                    if (extras.containsKey("Message")) {
                        message = extras.getString("Message");
                    } else {
                        message = "";
                    }

                    // MSG overrides Message when both are present.
                    if (extras.containsKey("MSG")) {
                        message = extras.getString("MSG");
                    }
                } else {
                    status = "";
                    message = "";
                }

                // Status is trimmed before matching, so " 1 " selects the error branch; any status
                // that matches no case does nothing.
                String trimmedStatus = MiscUtils.trimNonNull(status);
                byte action;
                switch (trimmedStatus) {
                    case "0":
                        action = 0;
                        break;
                    case "1":
                        action = 1;
                        break;
                    case "XX":
                        action = 2;
                        break;
                    default:
                        action = -1;
                        break;
                }

                SelectDEBAddressActivity activity = this.activity;
                switch (action) {
                    case 0:
                        // An empty message shows no dialog.
                        if (!Objects.requireNonNull(message).isEmpty()) {
                            activity.dialogs.showInfo(message);
                        }
                        break;
                    case 1:
                        if (!Objects.requireNonNull(message).isEmpty()) {
                            activity.dialogs.showError(message);
                            return;
                        }
                        break;
                    case 2:
                        // Status XX is passed unchanged to this screen's own caller with an empty
                        // message, and then the screen finishes.
                        Intent resultIntent = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                        activity.setResult(Activity.RESULT_OK, resultIntent);
                        activity.finish();
                        return;
                    default:
                        break;
                }

            }
        }
    }

    public SelectDebAddressCallback(SelectDEBAddressActivity activity) {
        this.activity = activity;
    }
}
