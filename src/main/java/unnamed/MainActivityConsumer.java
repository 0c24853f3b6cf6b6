package unnamed;

import android.content.Intent;
import android.util.SparseArray;

import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.SplashActivity;

import java.util.List;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Two jobs of MainActivity: the local page of jobs loaded by ListLoader (9), shown in the job list
 * like any other page, and the answer of a web sign-out, after which the app starts again at the
 * splash screen with the current store and account.
 */
public final class MainActivityConsumer implements SingleObserver<Object>, ResultListener4 {
    public final MainActivity activity;

    public MainActivityConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.cleanupHelper.add(d);
    }

    @Override
    public void onSuccess(Object result) {
        new MainActivityHolder(activity, activity.currentPage, (byte) 1).showJobs((List<Job>) result);
    }

    @Override
    public void onError(Throwable e) {
        activity.dialogs.showStatus("", false);
        activity.dialogs.showError(e.getMessage());
    }

    @Override
    public void onResult(SparseArray result) {
        restart();
    }

    @Override
    public void onFailure(Throwable error) {
        restart();
    }

    private void restart() {
        Intent intent = new Intent(activity.activeActivity, SplashActivity.class);
        intent.putExtra("MODULE", AppGlobals.storeId);
        intent.putExtra("APPID", AppGlobals.accountId);
        activity.startActivity(intent);
        activity.activeActivity.finish();
    }
}
