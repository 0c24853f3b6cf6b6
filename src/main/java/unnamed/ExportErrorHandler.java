package unnamed;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.views.AuthActivity;

/**
 * The end of ExportClickListener's other export (ReportTask kind 0, the daily Z report, which the
 * report generator writes and opens itself): the progress closes, and a failure is shown.
 */
public final class ExportErrorHandler implements SingleObserver<Object> {
    public final AuthActivity activity;
    public final byte kind;

    public ExportErrorHandler(AuthActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.subscriptions.add(d);
    }

    @Override
    public void onSuccess(Object value) {
        activity.hostActivity.dialogs.showProgress("", false);
    }

    @Override
    public void onError(Throwable e) {
        activity.hostActivity.dialogs.showProgress("", false);
        activity.dialogs.showError(e.getMessage());
    }
}
