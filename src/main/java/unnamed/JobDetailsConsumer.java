package unnamed;

import android.util.SparseArray;

import com.solrinix.genservicedesk.MainActivity;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Takes the answer of saving a changed job header (MainActivity.loadJobDetails): on success the
 * caller's message is shown and the job's card is refreshed in place; otherwise the error is shown.
 */
public final class JobDetailsConsumer implements SingleObserver<Object> {
    public final MainActivity activity;
    public final Job job;
    public final String message;

    public JobDetailsConsumer(MainActivity activity, Job job, String message) {
        this.activity = activity;
        this.job = job;
        this.message = message;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.cleanupHelper.add(d);
    }

    @Override
    public void onSuccess(Object result) {
        SparseArray response = (SparseArray) result;
        activity.dialogs.showStatus("", false);
        if (AppUtils.getString(response, 0).equalsIgnoreCase("0")) {
            activity.cacheJobSummary(job);
            if (activity.jobAdapter != null) {
                activity.jobAdapter.addOrUpdateJob(job);
            }
            activity.dialogs.showSuccess(message);
        } else {
            activity.dialogs.showError(AppUtils.getString(response, 1));
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.dialogs.showStatus("", false);
        activity.dialogs.showError(e.getMessage());
    }
}
