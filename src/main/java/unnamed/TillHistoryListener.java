package unnamed;

import za.co.melsania.genesissystems.views.TillHistoryActivity;

public final class TillHistoryListener implements ErrorListener {
    public final byte kind;

    @Override
    public final void onComplete() {
        switch (kind) {
            case 0:
                break;
        }
    }

    private final void clearState() {
    }

    @Override
    public final void onSubscribe(Releasable2 result) {
        switch (kind) {
            case 0:
                break;
        }
    }

    private final void closeSession() {
    }

    public final RecordEntry session;

    public final TillHistoryActivity activity;

    private final void onFilter(Releasable2 result) {
    }


    private final void onPrint(Releasable2 result) {
    }

    public TillHistoryListener(TillHistoryActivity activity, RecordEntry session, byte kind) {
        this.kind = kind;
        this.session = session;
        this.activity = activity;
    }

    @Override
    public final void onNext(Object
                                ticket) {
        switch (kind) {
            case 0:
                StringBuilder receiptChunks = (StringBuilder) ticket;
                activity.hostActivity.statusDialog.update("", false);
                try {
                    if (receiptChunks != null && !receiptChunks.toString().isEmpty()) {
                        activity.connection.send(
                                activity.hostActivity,
                                session.label,
                                receiptChunks,
                                new ActionDispatcher2(this, (byte) 17)
                        );
                    }
                } catch (Exception e) {
                    activity.hostActivity.statusDialog.showError(e.getMessage());
                }
                break;
            default:
                StringBuilder task = (StringBuilder) ticket;
                activity.hostActivity.statusDialog.update("", false);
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
                    activity.hostActivity.statusDialog.showError(e.getMessage());
                }
                break;
        }
    }

    @Override
    public final void onError(Throwable error) {
        switch (kind) {
            case 0:
                activity.hostActivity.statusDialog.showError(error.getMessage());
                break;
            default:
                activity.hostActivity.statusDialog.showError(error.getMessage());
                break;
        }
    }

}
