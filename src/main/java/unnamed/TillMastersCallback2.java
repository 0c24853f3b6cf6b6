package unnamed;

import android.util.SparseArray;

import za.co.melsania.genesissystems.views.ui.TillMastersFragment;

public final class TillMastersCallback2 implements ErrorListener {
    public final TillMastersFragment fragment;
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

    @Override
    public final void onComplete() {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onNext(Object result) {
        byte mode = this.mode;
        TillMastersFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                SparseArray response = (SparseArray) result;
                fragment.appActivity.dialogs.showProgress("", false);
                try {
                    AppUtils.clearKey(fragment.appActivity, "MAIL_SERVER_GENESIS-SYSTEMS-" + AppGlobals.accountId);
                    String statusCode = AppUtils.getString(response, 0);
                    String responseMessage = AppUtils.getString(response, 1);
                    if (statusCode.isEmpty()) {
                        AlertDialogBuilder alertDialogBuilder = fragment.appActivity.dialogs;
                        alertDialogBuilder.showError(responseMessage);
                        return;
                    }
                    if (statusCode.equalsIgnoreCase("0")) {
                        AlertDialogBuilder successDialog = fragment.appActivity.dialogs;
                        successDialog.showSuccess(responseMessage);
                        return;
                    } else {
                        AlertDialogBuilder failureDialog = fragment.appActivity.dialogs;
                        failureDialog.showError(responseMessage);
                        return;
                    }
                } catch (Exception e) {
                    AlertDialogBuilder errorDialog = fragment.appActivity.dialogs;
                    errorDialog.showError(e.getMessage());
                    return;
                }
            default:
                SparseArray otherResponse = (SparseArray) result;
                try {
                    fragment.appActivity.dialogs.showProgress("", false);
                    String otherStatusCode = AppUtils.getString(otherResponse, 0);
                    String otherMessage = AppUtils.getString(otherResponse, 1);
                    if (otherStatusCode.isEmpty()) {
                        AlertDialogBuilder emptyStatusDialog = fragment.appActivity.dialogs;
                        emptyStatusDialog.showError(otherMessage);
                        return;
                    }
                    if (otherStatusCode.equalsIgnoreCase("0")) {
                        AlertDialogBuilder confirmDialog = fragment.appActivity.dialogs;
                        CallbackAdapter callback = new CallbackAdapter(this, (byte) 9);
                        confirmDialog.showConfirmation(otherMessage, callback);
                        return;
                    } else {
                        AlertDialogBuilder otherFailureDialog = fragment.appActivity.dialogs;
                        otherFailureDialog.showError(otherMessage);
                        return;
                    }
                } catch (Exception otherError) {
                    AlertDialogBuilder otherErrorDialog = fragment.appActivity.dialogs;
                    otherErrorDialog.showError(otherError.getMessage());
                    return;
                }
        }
    }

    @Override
    public final void onSubscribe(Releasable2 task) {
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
                AlertDialogBuilder alertDialogBuilder = fragment.appActivity.dialogs;
                alertDialogBuilder.showError("Couldn't create the file. Please try again.");
                return;
            default:
                AlertDialogBuilder errorDialog = fragment.appActivity.dialogs;
                errorDialog.showError(error.getMessage());
                return;
        }
    }
}
