/*
 * Feeds each frame of a float ValueAnimator into the host's view, either as opacity or as a
 * uniform scale, depending on the mode byte fixed at construction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte mode;
    public final AnimationHost target;

    public AlphaScaleListener(AnimationHost animationHost, byte mode) {
        this.mode = mode;
        this.target = animationHost;
    }

    // Mode 0 animates the view's alpha, any other mode its scale.
    @Override
    public final void onAnimationUpdate(ValueAnimator subject) {
        byte mode = this.mode;
        AnimationHostBase animationHost = this.target;
        switch (mode) {
            case 0:
                float floatValue = ((Float) subject.getAnimatedValue()).floatValue();
                animationHost.view.setAlpha(floatValue);
                return;
            default:
                // The animated value must be a Float, and the same value goes to both axes so the
                // view scales without distortion.
                float floatValue2 = ((Float) subject.getAnimatedValue()).floatValue();
                View view = animationHost.view;
                view.setScaleX(floatValue2);
                view.setScaleY(floatValue2);
                return;
        }
    }
}
