package unnamed;

import android.util.Log;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Observer of a background write whose result the screen does not show. Kind 10: the advert
 * display's play log (MoviePresentation, PlayLogAction): a failed or refused write is logged.
 */
public final class LambdaCallback implements SingleObserver<Object> {
    public final byte kind;

    public LambdaCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The write is short; nothing keeps a handle on it.
    }

    @Override
    public void onSuccess(Object value) {
        if (Boolean.FALSE.equals(value)) {
            Log.w("MOVIE-ACTIVITY", "The play log entry was not stored.");
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("MOVIE-ACTIVITY", "PLAY LOG:" + e.getMessage(), e);
    }
}
