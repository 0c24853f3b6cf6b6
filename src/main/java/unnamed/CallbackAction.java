package unnamed;

import za.co.melsania.genesissystems.views.ServerImportActivity;

/**
 * Closes the "Import complete" dialog of the server import (ServerImportCallback, kind 4): a
 * screen opened with CLOSE_AFTER_IMPORT then returns its status to the caller.
 */
public final class CallbackAction implements DialogCallback {
    public final Object target;
    public final byte kind;

    public CallbackAction(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClose() {
        ServerImportActivity activity = ((ServerImportCallback) target).activity;
        if (activity.closeAfterImport) {
            activity.finishWithStatus();
        }
    }
}
