package unnamed;

import android.util.Log;

import com.solrinix.genservicedesk.MainActivity;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Takes the answer of a TriggerFetchTask started from a tapped notification: when the job came
 * from the server, the current page is shown again with it.
 */
public final class TriggerResultConsumer implements SingleObserver<Object> {
    public final MainActivity activity;
    public final byte kind;

    public TriggerResultConsumer(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.cleanupHelper.add(d);
    }

    @Override
    public void onSuccess(Object result) {
        if ((Boolean) result) {
            activity.loadJobsPage(activity.currentPage);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("TRIGGER_RECEIVER", "Fetch failed", e);
    }
}
