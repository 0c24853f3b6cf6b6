/*
 * On every animation frame, invalidates the parent of the owner's animated view so the parent
 * redraws.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final View view;
    public final CallbackAdapter owner;

    public ViewAnimationListener(CallbackAdapter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    /**
     * Assumes `owner.target` is an AnimBinding whose view has a View parent.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ((View) ((AnimBinding) owner.target).animatedView.getParent()).invalidate();
    }
}
