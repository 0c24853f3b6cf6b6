/*
 * Handles pull-to-refresh and the result of a launched activity for the till pick-ups screen, and
 * both paths end by reloading the records. A RESULT_OK result with Status and Message extras is
 * shown as an info or error dialog. For status XX, an XX result is passed up to the host's caller
 * and the host activity finishes.
 */
package unnamed;

import android.content.Intent;
import android.os.BaseBundle;

import za.co.melsania.genesissystems.views.TillPickUpsActivity;
import android.app.Activity;

public final class TillPickUpsCallback implements androidx.activity.result.ActivityResultCallback, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    public final TillPickUpsActivity activity;

    public TillPickUpsCallback(TillPickUpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The refresh spinner is stopped at once instead of after loading ends.
        this.activity.refreshLayout.setRefreshing(false);
        this.activity.loadRecords();
    }

    @Override
    public void onActivityResult(Object raw) {
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) raw;
        switch (result.getResultCode()) {
            case Activity.RESULT_OK: {
                TillPickUpsActivity self = this.activity;
                Intent data = result.getData();
                if (data == null) {
                    break;
                }
                BaseBundle extras = data.getExtras();
                String status = "";
                String message = "";
                if (extras != null) {
                    if (extras.containsKey("Status")) {
                        status = extras.getString("Status");
                    }
                    if (extras.containsKey("Message")) {
                        message = extras.getString("Message");
                    }
                    // MSG is read after Message, so when both are present MSG wins.
                    if (extras.containsKey("MSG")) {
                        message = extras.getString("MSG");
                    }
                }
                // Status goes through trimNonNull before matching, and with an empty message
                // statuses 0 and 1 show no dialog.
                switch (MiscUtils.trimNonNull(status)) {
                    case "0": {
                        String alertText = message;
                        if (message.isEmpty()) {
                            break;
                        }
                        self.dialogs.showInfo(alertText);
                        break;
                    }
                    case "1": {
                        String errorText = message;
                        if (message.isEmpty()) {
                            break;
                        }
                        self.dialogs.showError(errorText);
                        break;
                    }
                    case "XX":
                        // Status XX is passed to the host's own caller with an empty message
                        // before the host finishes.
                        Intent fallback = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                        self.hostActivity.setResult(Activity.RESULT_OK, fallback);
                        self.hostActivity.finish();
                        break;
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
        // Records are reloaded for every result code, including cancelled results, results without
        // data, and after the XX branch has finished the host.
        this.activity.loadRecords();
    }
}
