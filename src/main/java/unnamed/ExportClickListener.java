/*
 * Handles a click by showing a progress dialog and building a file from `data` with a ReportTask,
 * off the UI thread. The `type` byte fixed at construction picks the variant. Type 0 runs
 * ReportTask with mode 4 and passes the result to AuthFileCallback. Any other type runs mode 0 and
 * passes the result to ExportErrorHandler with mode 1.
 */
package unnamed;

import android.view.View;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.views.AuthActivity;

public final class ExportClickListener implements View.OnClickListener {

    public final RecordEntry data;
    public final AuthActivity activity;
    /**
     * Only 0 is tested; every other value takes the default branch.
     */
    public final byte type;

    public ExportClickListener(AuthActivity activity, RecordEntry data, byte type) {
        this.type = type;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        AuthActivity activity = this.activity;
        RecordEntry data = this.data;
        switch (type) {
            case 0: {
                int status = AuthActivity.STATUS_OK;
                activity.hostActivity.dialogs.showProgress("Generating file...", true);
                // fromCallable runs the task only on subscription. subscribeOn keeps that work on
                // an IO thread so the click returns at once, and observeOn brings the result back
                // to the main thread so the callback can touch views.
                Single.fromCallable(new ReportTask(activity, data, (byte) 4))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AuthFileCallback(activity));
                break;
            }
            default: {
                int status = AuthActivity.STATUS_OK;
                activity.hostActivity.dialogs.showProgress("Generating file...", true);
                Single.fromCallable(new ReportTask(activity, data, (byte) 0))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ExportErrorHandler(activity, (byte) 1));
                break;
            }
        }
    }
}
