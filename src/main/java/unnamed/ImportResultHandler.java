package unnamed;

import android.util.Log;

import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Kind 0: the answer of MainActivity.importJob (TRUE when the job came from the server), after
 * which the list is reloaded. Kind 1: the start-up connection test (PageLoadTask 2: 2 server
 * reachable, 1 network only, 0 no network, -1 failed), shown by the cloud icon in the header.
 */
public final class ImportResultHandler implements SingleObserver<Object> {
    public final MainActivity activity;
    public final byte kind;

    public ImportResultHandler(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.cleanupHelper.add(d);
    }

    @Override
    public void onSuccess(Object result) {
        if (kind == 0) {
            activity.dialogs.showStatus("", false);
            if ((Boolean) result) {
                activity.refreshFilterAndJobs();
            } else {
                activity.dialogs.showError("Job Not Found!");
            }
            return;
        }
        int status = (Integer) result;
        if (activity.logoImage == null) {
            return;
        }
        int icon = status == 2 ? R.drawable.cloud_ok_32 : status == 1 ? R.drawable.cloud_32 : R.drawable.cloud_error_32;
        activity.logoImage.setImageDrawable(AppUtils.loadDrawable(activity.activeActivity, icon));
    }

    @Override
    public void onError(Throwable e) {
        if (kind == 0) {
            activity.dialogs.showStatus("", false);
            activity.dialogs.showError(e.getMessage());
            return;
        }
        Log.e("SERVICE-DESK", "Connection test", e);
    }
}
