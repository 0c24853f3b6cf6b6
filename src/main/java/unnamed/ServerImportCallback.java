/*
 * Drives the server import screen as an RxJava Observer. The subscription is stored on the
 * activity, each emitted SparseArray result is shown in a dialog, and errors reset the status
 * display. A result carries a status code at key 0, a message at key 1 and the time taken at key
 * 2. The type byte affects only error handling, and onClose shuts the activity's progress dialog.
 */
package unnamed;

import android.text.Html;
import android.util.Log;
import android.util.SparseArray;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.views.ServerImportActivity;

public final class ServerImportCallback implements DialogCallback, Observer {
    @Override
    public void onSubscribe(Disposable value) {
        // Adding the Disposable to importTask keeps the running import reachable from the
        // activity.
        activity.importTask.add(value);
    }

    @Override
    public final void onError(Throwable throwable) {
        // Type 0 ignores errors entirely. Any other type clears importBusy, logs the message and
        // resets the status display.
        switch (type) {
            case (byte) 0:
                break;
            default:
                {
                    ServerImportActivity serverImportActivity = activity;
                    serverImportActivity.importBusy = false;
                    Log.e("IMPORT", "{SERVER_IMPORT}" + throwable.getMessage());
                    serverImportActivity.hostActivity.dialogs.showStatusFull("", false);
                    break;
                }
        }
    }

    public final byte type;
    public final ServerImportActivity activity;

    private final void handleError(Throwable throwable) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(Object sparseArray) {
        SparseArray what = (SparseArray) sparseArray;
        ServerImportActivity serverImportActivity = activity;
        serverImportActivity.hostActivity.dialogs.showStatusFull("", false);
        String readValue2 = AppUtils.getString(what, 0);
        String readValue3 = AppUtils.getString(what, 1);
        String readValue4 = AppUtils.getString(what, 2);
        // An empty status and any status other than "0" both show the message as an error with the
        // time taken appended. For example, message "Bad host" and time "2s" give an error reading
        // Bad host, then Time taken 2s.
        if (readValue2.isEmpty()) {
            serverImportActivity.dialogs.showError(new StringBuilder(readValue3).append("<br/><br/><small>Time taken <b>")
                    .append(readValue4).append("</b></small>").toString());
        } else if (readValue2.equalsIgnoreCase("0")) {
            // Status "0" means success. hasErrors chooses a warning dialog with the error tone
            // instead of the plain success dialog.
            boolean hadIssues = serverImportActivity.hasErrors;
            DialogHost dialogHost = serverImportActivity.dialogs;
            if (hadIssues) {
                String concat3 = ErrorLogger.concat(new StringBuilder("Import completed, but some records had issues.<br/><br/><small>Time taken <b>"), readValue4, "</b></small>");
                ActionDispatcher dispatcher = new ActionDispatcher((byte) 19);
                dialogHost.showDialogInternal(
                        dialogHost.activity.getString(R.string.app_name),
                        concat3,
                        concat3,
                        R.drawable.warning,
                        dialogHost.getRawResourceId(977, R.raw.error_tone, "error_tone"),
                        true,
                        true,
                        dispatcher);
            } else {
                dialogHost.showSuccessDialog(
                        ErrorLogger.concat(
                                new StringBuilder("Import complete.<br/><br/><small>Time taken <b>"),
                                readValue4,
                                "</b></small>"),
                        new CallbackAction(this, (byte) 4));
            }
        } else {
            serverImportActivity.dialogs.showError(new StringBuilder(readValue3).append("<br/><br/><small>Time taken <b>")
                    .append(readValue4).append("</b></small>").toString());
        }
        // Every result, whatever its status, updates the last-time label and clears importBusy.
        serverImportActivity.titleView2.setText(
                Html.fromHtml(
                        "<small>Last time taken <b>" + readValue4 + "</b></small>",
                        Html.FROM_HTML_MODE_LEGACY));
        serverImportActivity.importBusy = false;
    }

    /**
     * type selects how onError behaves; activity owns the dialogs, labels and flags that this
     * callback updates.
     */
    public ServerImportCallback(ServerImportActivity serverImportActivity, byte b) {
        type = b;
        activity = serverImportActivity;
    }

    @Override
    public void onClose() {
        ServerImportActivity serverImportActivity = activity;
        serverImportActivity.dialogs.closeDialog(serverImportActivity.dialogs.progressDialog);
    }
}
