package unnamed;

import android.graphics.drawable.Drawable;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.views.SettingsActivity;

/**
 * Receives the connection state that DeskCallable works out for the settings screen and shows it
 * on the logo: 1 the plain cloud icon, 2 the OK icon, any other value the error icon.
 */
public final class ScalarKind implements Observer<Object> {
    public final SettingsActivity activity;

    public ScalarKind(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Object result) {
        Drawable drawable = activity.getDrawable(R.drawable.cloud_error_32);
        switch ((Integer) result) {
            case 1:
                drawable = activity.getDrawable(R.drawable.cloud_32);
                break;
            case 2:
                drawable = activity.getDrawable(R.drawable.cloud_ok_32);
                break;
        }
        activity.logoImage.setImageDrawable(drawable);
    }

    @Override
    public void onError(Throwable throwable) {
        activity.logoImage.setImageDrawable(activity.getDrawable(R.drawable.cloud_error_32));
    }

    @Override
    public void onComplete() {
    }
}
