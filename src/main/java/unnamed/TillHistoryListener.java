/*
 * Observes a single result for the till history screen and sends it through the activity's
 * connection. On success the value is treated as a StringBuilder: the status dialog is reset and,
 * when the text is non-empty, it is sent under the session's label with an ActionDispatcher2
 * tagged 17 for kind 0 or 18 for any other kind. Errors, whether from the source or from send, are
 * shown in the host activity's error dialog.
 */
package unnamed;

import za.co.melsania.genesissystems.views.TillHistoryActivity;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

public final class TillHistoryListener implements SingleObserver {
    public final byte kind;

    /**
     * onComplete and onSubscribe take no action for any kind, and the subscription is not kept.
     */
    public final void onComplete() {
        switch (kind) {
            case 0:
                break;
        }
    }

    private final void clearState() {
    }

    @Override
    public final void onSubscribe(Disposable result) {
        switch (kind) {
            case 0:
                break;
        }
    }

    private final void closeSession() {
    }

    public final RecordEntry session;

    public final TillHistoryActivity activity;

    private final void onFilter(Disposable result) {
    }


    private final void onPrint(Disposable result) {
    }

    public TillHistoryListener(TillHistoryActivity activity, RecordEntry session, byte kind) {
        this.kind = kind;
        this.session = session;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object
                                ticket) {
        switch (kind) {
            case 0:
                StringBuilder receiptChunks = (StringBuilder) ticket;
                // The status dialog is reset with false before the text is checked, so this
                // happens even when nothing is sent.
                activity.hostActivity.dialogs.showStatus("", false);
                try {
                    // A null or empty builder sends nothing and shows no message.
                    if (receiptChunks != null && !receiptChunks.toString().isEmpty()) {
                        activity.connection.send(
                                activity.hostActivity,
                                session.label,
                                receiptChunks,
                                new ActionDispatcher2(this, (byte) 17)
                        );
                    }
                } catch (Exception e) {
                    // A failing send shows its exception message instead of propagating out of
                    // onSuccess.
                    activity.hostActivity.dialogs.showError(e.getMessage());
                }
                break;
            default:
                StringBuilder task = (StringBuilder) ticket;
                activity.hostActivity.dialogs.showStatus("", false);
                try {
                    if (task != null && !task.toString().isEmpty()) {
                        activity.connection.send(
                                activity.hostActivity,
                                session.label,
                                task,
                                new ActionDispatcher2(this, (byte) 18)
                        );
                    }
                } catch (Exception e) {
                    activity.hostActivity.dialogs.showError(e.getMessage());
                }
                break;
        }
    }

    @Override
    public final void onError(Throwable error) {
        switch (kind) {
            case 0:
                activity.hostActivity.dialogs.showError(error.getMessage());
                break;
            default:
                activity.hostActivity.dialogs.showError(error.getMessage());
                break;
        }
    }

}
