/*
 * Callback bound to MainActivity that plays two roles. As an Rx SingleObserver, it reloads the
 * current page of jobs on success and hands its subscription to the activity's cleanup helper. As
 * a ResultListener4, it restarts at SplashActivity on either a result or a failure, passing along
 * the current store and account ids.
 */
package unnamed;

import android.content.Intent;
import android.util.SparseArray;

import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.SplashActivity;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

public final class MainActivityCallback2 implements SingleObserver<Object>, ResultListener4 {
    public final MainActivity activity;

    public MainActivityCallback2(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onComplete() {
    }

    @Override
    public final void onSuccess(Object item) {
        Boolean value = (Boolean) item;
        MainActivity mainActivity = this.activity;
        mainActivity.loadJobs(mainActivity.currentPage, false);
    }

    @Override
    public void onSubscribe(Disposable task) {
        this.activity.cleanupHelper.add(task);
    }

    @Override
    public final void onResult(SparseArray result) {
        MainActivity mainActivity = this.activity;
        // Starts SplashActivity from the currently active activity and then finishes that
        // activity, so the user lands back on the splash screen. The extras carry the store and
        // account ids from AppGlobals.
        Intent intent = new Intent(mainActivity.activeActivity, SplashActivity.class);
        intent.putExtra("MODULE", AppGlobals.storeId);
        intent.putExtra("APPID", AppGlobals.accountId);
        mainActivity.startActivity(intent);
        mainActivity.activeActivity.finish();
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onFailure(Throwable error) {
        // Performs the same restart as onResult, so a failure also sends the user back through
        // SplashActivity.
        MainActivity mainActivity = this.activity;
        Intent intent = new Intent(mainActivity.activeActivity, SplashActivity.class);
        intent.putExtra("MODULE", AppGlobals.storeId);
        intent.putExtra("APPID", AppGlobals.accountId);
        mainActivity.startActivity(intent);
        mainActivity.activeActivity.finish();
    }
}
