/*
 * Receives built HTML content from an RxJava stream or single on behalf of a TillMastersFragment,
 * updates its status display and hands non-empty content to the fragment's lazyView together with
 * the request's label. The mode byte only changes the action code passed to ActionDispatcher2.
 * Errors from the source, or from sending, are shown as long toasts on the host activity.
 */
package unnamed;

import android.widget.Toast;

import za.co.melsania.genesissystems.views.ui.TillMastersFragment;

/**
 * Observer that hands built content from a {@link TillMastersFragment} on to its
 * generator and shows errors as toasts.
 */
public final class TillMastersObserver implements io.reactivex.rxjava3.core.Observer, io.reactivex.rxjava3.core.SingleObserver {
    /**
     * 0 picks action code 19; any other value picks 20. Error handling is the same for every mode.
     */
    public final byte mode;
    public final RecordEntry request;
    public final TillMastersFragment view;

    public TillMastersObserver(TillMastersFragment activityInstance, RecordEntry itemRecord,byte mode) {
        this.mode=mode;
        request = itemRecord;
        view = activityInstance;
    }

    @Override
    public final void onNext(Object bits) {
        switch (mode) {

            case 0:
            {
                StringBuilder html = (StringBuilder) bits;

                // The status call runs before the content check, so it happens even when nothing
                // is sent.
                view.hostActivity.dialogs.showStatus("", false);

                // Null and empty builders are dropped silently; only non-empty text reaches send.
                if (html != null) {
                    try {
                        if (!html.toString().isEmpty()) {
                            // Hand content over to the generator
                            view.lazyView.send(view.hostActivity, request.label, html, new ActionDispatcher2(this, (byte) 19));
                        }
                    } catch (Exception e) {
                        // A failure inside send is shown to the user rather than passed to
                        // onError.
                        Toast.makeText(view.hostActivity, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
            break;
            default:
            {
                StringBuilder html = (StringBuilder) bits;

                view.hostActivity.dialogs.showStatus("", false);

                if (html != null) {
                    try {
                        if (!html.toString().isEmpty()) {
                            // Hand content over to the generator
                            view.lazyView.send(view.hostActivity, request.label, html, new ActionDispatcher2(this, (byte) 20));
                        }
                    } catch (Exception e) {
                        Toast.makeText(view.hostActivity, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
            break;
        }
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable error) {

        switch (mode) {
            case 0:
            {
                Toast.makeText(view.hostActivity, error.getMessage(), Toast.LENGTH_LONG).show();
            }
            break;
            default:
            {
                Toast.makeText(view.hostActivity, error.getMessage(), Toast.LENGTH_LONG).show();
            }
            break;
        }
    }

    @Override
    public final void onSubscribe(io.reactivex.rxjava3.disposables.Disposable dialogInterface) {
    }

    @Override
    public final void onSuccess(Object bits) {
        // Single results follow the same path as stream items.
        onNext(bits);
    }

}
