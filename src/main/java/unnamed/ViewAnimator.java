/*
 * Forwards animation settings to a view's ViewPropertyAnimator while holding the view only weakly.
 * Once the view has been collected, each call does nothing. Every call fetches the animator
 * afresh, so its settings apply to whatever animation the view is currently running.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewAnimator {
    public final WeakReference<View> viewRef;

    public ViewAnimator(View view) {
        // The weak reference keeps this helper from holding the view in memory on its own.
        this.viewRef = new WeakReference<>(view);
    }

    public final void setAlpha(float value) {
        View v = viewRef.get();
        if (v != null) {
            v.animate().alpha(value);
        }
    }

    public final void cancelAnimation() {
        View v = viewRef.get();
        if (v != null) {
            v.animate().cancel();
        }
    }

    public final void setDuration2(long duration) {
        View v = viewRef.get();
        if (v != null) {
            v.animate().setDuration(duration);
        }
    }

    public final void setListener2(AnimationCallback callback) {
        View v = viewRef.get();
        if (v != null) {
            if (callback != null) {
                // A null callback clears the listener; otherwise the callback is wrapped in a
                // ListenerAdapter bound to this view.
                ListenerAdapter listener = new ListenerAdapter(callback, v, (byte) 5);
                v.animate().setListener(listener);
            } else {
                v.animate().setListener(null);
            }
        }
    }

    public final void setTranslationY(float value) {
        View v = viewRef.get();
        if (v != null) {
            v.animate().translationY(value);
        }
    }

}
