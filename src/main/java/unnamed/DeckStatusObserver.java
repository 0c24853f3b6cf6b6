package unnamed;

import android.util.Log;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Observer of a display deck's status refresh (UserSaveTask 2, DisplayUtils.startDisplayDeck,
 * kind 27): once the deck's media list is stored, the presentation plays it (ConnectivityRunnable
 * 17 on the presentation's executor, which reads the stored items). Key 0's "X" (setting 228 not
 * "Y") does not stop it: the refresh still stores the items, and the deck runs only while 228 is empty.
 */
public final class DeckStatusObserver implements SingleObserver<Object> {
    public final MoviePresentation presentation;
    public final DisplayRecord display;
    public final byte kind;

    public DeckStatusObserver(MoviePresentation presentation, DisplayRecord display, byte kind) {
        this.presentation = presentation;
        this.display = display;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object value) {
        MoviePresentation.EXECUTOR.execute(new ConnectivityRunnable(presentation, display, (byte) 17));
    }

    @Override
    public void onError(Throwable e) {
        Log.e("DISPLAY-UTILS", "DISPLAY DECK:" + e.getMessage(), e);
    }
}
