/*
 * Per-frame animation listener. It computes a value with AnimationMath.lerp from the animated
 * fraction, targetWidth and 0, then passes it with the margin layout params through the behavior's
 * c field. It then requests layout of contentView so the change takes effect.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior behavior;
    public final ViewGroup.MarginLayoutParams params;
    public final int targetWidth;
    public final View contentView;

    public SideSheetAnimationUpdater(SideSheetBehavior behavior, ViewGroup.MarginLayoutParams params, int targetWidth, View contentView) {
        this.behavior = behavior;
        this.params = params;
        this.targetWidth = targetWidth;
        this.contentView = contentView;
    }

    @Override  // android.animation.ValueAnimator$AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        behavior.c.updateLayoutParams(this.params, AnimationMath.lerp(animation.getAnimatedFraction(), this.targetWidth, 0));
        this.contentView.requestLayout();
    }
}
