/*
 * Runs an action once, just before a view's next draw, and then unregisters itself. If the view
 * detaches first, it unregisters without running the action. It is installed through runOnPreDraw
 * as both a pre-draw listener and an attach-state listener, and the observer it holds is refreshed
 * on each attach.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OnPreDrawRunner
        implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    /**
     * The observer is refreshed on attach because a view's ViewTreeObserver can be replaced. A
     * dead observer cannot take removals, so the code then removes the listener from the view's
     * current observer.
     */
    public ViewTreeObserver observer;
    public final Runnable action;
    public final View view;

    public OnPreDrawRunner(View view, Runnable action) {
        this.view = view;
        this.observer = view.getViewTreeObserver();
        this.action = action;
    }

    public static void runOnPreDraw(View view, Runnable action) {
        if (view != null) {
            var onPreDrawRunner = new OnPreDrawRunner(view, action);
            var observer = view.getViewTreeObserver();
            observer.addOnPreDrawListener(onPreDrawRunner);
            view.addOnAttachStateChangeListener(onPreDrawRunner);
        } else {
            // For a null view the problem is reported through Preconditions5 and no listener is
            // registered.
            Preconditions5.reportNull("view == null");
        }
    }

    @Override
    public final boolean onPreDraw() {
        if (this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }

        // Both listeners are removed before the action runs, so the action runs only once even if
        // it causes another draw.
        view.removeOnAttachStateChangeListener(this);
        action.run();
        // Returning true lets the pending draw go ahead.
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        this.observer = view.getViewTreeObserver();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // Detaching cancels the action. The removal follows the same live-or-current observer rule
        // as onPreDraw.
        if (this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }

        this.view.removeOnAttachStateChangeListener(this);
    }
}
