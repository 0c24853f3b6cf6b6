package unnamed;

import android.content.Intent;
import android.util.SparseArray;

import com.solrinix.genservicedesk.SplashActivity;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.views.AuthActivity;

/**
 * The answer of an AuthActivity job (AuthCallable); kind 1, the device unlink: on success the app
 * starts again at the splash screen (which, with no profile left, opens the setup), otherwise the
 * message is shown.
 */
public final class AuthResultObserver implements SingleObserver<Object> {
    public final AuthActivity activity;
    public final byte kind;

    public AuthResultObserver(AuthActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.subscriptions.add(d);
    }

    @Override
    public void onSuccess(Object value) {
        SparseArray result = (SparseArray) value;
        activity.dialogs.showProgress("", false);
        if (AppUtils.getString(result, 0).equals("0")) {
            Intent intent = new Intent(activity, SplashActivity.class);
            intent.putExtra("MODULE", AppGlobals.storeId);
            intent.putExtra("APPID", AppGlobals.accountId);
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.dialogs.showProgress("", false);
        activity.dialogs.showError(e.getMessage());
    }
}
