/*
 * SingleObserver for TillMastersFragment whose mode picks one of two handlers for a server reply
 * held in a SparseArray, where entry 0 is a status code and entry 1 a message. Both handlers
 * update the progress dialog first. They then show the message as a success when the status is
 * "0", or as an error when the status is empty or anything else. Mode 0 also clears a stored
 * mail-server entry for the current account, while other modes show a success dialog that carries
 * a callback. Subscription and completion do nothing.
 */
package unnamed;

import android.util.SparseArray;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.views.ui.TillMastersFragment;

public final class TillMastersCallback2 implements SingleObserver {
    public final TillMastersFragment fragment;
    /**
     * 0 selects the first handler, and every other value takes the default branches.
     */
    public final byte mode;

    public TillMastersCallback2(TillMastersFragment fragment, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    private void onAttach() {
    }

    private void onDetach() {
    }

    private void handleProgress(Releasable2 task) {
    }

    private void handleResult(Releasable2 task) {
    }

    public final void onComplete() {
        // Both branches return, so completion has no effect in either mode.
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        byte mode = this.mode;
        TillMastersFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                SparseArray response = (SparseArray) result;
                // This call sits before the try block, so an exception here goes back to the
                // Single rather than to the error dialog below.
                fragment.hostActivity.dialogs.showProgress("", false);
                try {
                    // Clears the entry keyed by the fixed prefix plus AppGlobals.accountId, so
                    // account 42 gives MAIL_SERVER_GENESIS-SYSTEMS-42. This happens before the
                    // status is checked, so the entry is cleared whatever the reply says.
                    AppUtils.clearKey(fragment.hostActivity, "MAIL_SERVER_GENESIS-SYSTEMS-" + AppGlobals.accountId);
                    String statusCode = AppUtils.getString(response, 0);
                    String responseMessage = AppUtils.getString(response, 1);
                    // An empty status is treated as a failure, and its message is shown as an
                    // error.
                    if (statusCode.isEmpty()) {
                        DialogHost alertDialogBuilder = fragment.hostActivity.dialogs;
                        alertDialogBuilder.showError(responseMessage);
                        return;
                    }
                    // Only "0", compared case-insensitively, counts as success; any other code
                    // shows the message as an error.
                    if (statusCode.equalsIgnoreCase("0")) {
                        DialogHost successDialog = fragment.hostActivity.dialogs;
                        successDialog.showSuccess(responseMessage);
                        return;
                    } else {
                        DialogHost failureDialog = fragment.hostActivity.dialogs;
                        failureDialog.showError(responseMessage);
                        return;
                    }
                } catch (Exception e) {
                    DialogHost errorDialog = fragment.hostActivity.dialogs;
                    errorDialog.showError(e.getMessage());
                    return;
                }
            default:
                SparseArray otherResponse = (SparseArray) result;
                try {
                    // Here the progress update sits inside the try, so a failure in it is caught
                    // and shown as an error dialog.
                    fragment.hostActivity.dialogs.showProgress("", false);
                    String otherStatusCode = AppUtils.getString(otherResponse, 0);
                    String otherMessage = AppUtils.getString(otherResponse, 1);
                    if (otherStatusCode.isEmpty()) {
                        DialogHost emptyStatusDialog = fragment.hostActivity.dialogs;
                        emptyStatusDialog.showError(otherMessage);
                        return;
                    }
                    if (otherStatusCode.equalsIgnoreCase("0")) {
                        DialogHost confirmDialog = fragment.hostActivity.dialogs;
                        // The CallbackAdapter carries this observer into the success dialog, and
                        // that adapter decides what runs when the dialog is confirmed.
                        CallbackAdapter callback = new CallbackAdapter(this, (byte) 9);
                        confirmDialog.showSuccessDialog(otherMessage, callback);
                        return;
                    } else {
                        DialogHost otherFailureDialog = fragment.hostActivity.dialogs;
                        otherFailureDialog.showError(otherMessage);
                        return;
                    }
                } catch (Exception otherError) {
                    DialogHost otherErrorDialog = fragment.hostActivity.dialogs;
                    otherErrorDialog.showError(otherError.getMessage());
                    return;
                }
        }
    }

    @Override
    public final void onSubscribe(Disposable task) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onError(Throwable error) {
        byte mode = this.mode;
        TillMastersFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                DialogHost alertDialogBuilder = fragment.hostActivity.dialogs;
                // Mode 0 shows a fixed message about file creation and ignores the error. Other
                // modes show the error's own message, which can be null.
                alertDialogBuilder.showError("Couldn't create the file. Please try again.");
                return;
            default:
                DialogHost errorDialog = fragment.hostActivity.dialogs;
                errorDialog.showError(error.getMessage());
                return;
        }
    }
}
