package unnamed;

import android.util.SparseArray;

import za.co.melsania.genesissystems.views.PostPickupActivity;

/**
 * The till pick-up screen's result callback. Kind 0: the print options of a posted pick-up
 * (showPrintOptions; MultiCallbackHandler2 kind 10 hands it the slip's print result). Kind 1: the
 * cards count entered in the number dialog.
 */
public final class Host implements ResultListener4 {
    public final PostPickupActivity screen;
    public final byte kind;

    public Host(PostPickupActivity screen, byte kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onResult(SparseArray result) {
        if (kind == 1) {
            String status = AppUtils.getString(result, 0);
            if (status.equalsIgnoreCase("0")) {
                screen.cardsCountInput.setText(AppUtils.getString(result, 2));
                screen.proceed();
            } else {
                screen.dialogs.showError(AppUtils.getString(result, 1));
            }
            return;
        }
        handleResponse(result);
    }

    /**
     * The print options are done: "0" closes the screen with its status, anything else shows the
     * message and leaves the options to be chosen again.
     */
    public void handleResponse(SparseArray result) {
        String status = AppUtils.getString(result, 0);
        screen.dialogs.showStatus("", false);
        if (status.equalsIgnoreCase("0")) {
            screen.finishWithStatus();
        } else {
            screen.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    public void handleFailure(Throwable error) {
        reportError(error);
    }

    public void reportError(Throwable error) {
        screen.dialogs.showStatus("", false);
        screen.dialogs.showError(error.getMessage());
    }

    @Override
    public void onFailure(Throwable error) {
        reportError(error);
    }
}
