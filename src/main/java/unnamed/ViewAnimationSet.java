/*
 * Groups ViewAnimator objects in listeners and starts or cancels them together; the started flag
 * makes each call act only once until the other one runs. start3 pushes the shared settings into
 * each animator: startDelay to setDuration2 when it is not negative, the interpolator onto the
 * view's animator, and updateProxy as listener when updateListener is set. It then starts each
 * view's animation.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public final class ViewAnimationSet {
    public final UpdateProxy updateProxy = new UpdateProxy(this);
    public final ArrayList listeners;
    public long startDelay;
    public Interpolator interpolator;
    public AnimatorListener updateListener;
    public boolean started;

    public ViewAnimationSet() {
        // -1 means no shared value, since start3 only passes a startDelay of zero or more to
        // setDuration2.
        this.startDelay = -1L;
        this.listeners = new ArrayList<>();
    }

    public final void cancel() {
        if (this.started) {
            ArrayList animators = this.listeners;
            int index = 0;

            for(int count = animators.size(); index < count; ++index) {
                Object item = animators.get(index);
                ViewAnimator animator = (ViewAnimator) item;
                animator.cancelAnimation();
            }

            // Resetting started lets a later start3 run again.
            this.started = false;
        }
    }

    public final void start3() {
        if (!this.started) {
            ArrayList animators = this.listeners;
            int index = 0;
            int count = animators.size();

            while(true) {
                View animatedView;
                if (index >= count) {
                    this.started = true;
                    break;
                }

                Object item = animators.get(index);
                ViewAnimator animator = (ViewAnimator) item;
                if (this.startDelay >= 0L) {
                    animator.setDuration2(this.startDelay);
                }

                // viewRef can come back empty; such animators get no interpolator and no start
                // call.
                if (this.interpolator != null && (animatedView = (View) animator.viewRef.get()) != null) {
                    animatedView.animate().setInterpolator(this.interpolator);
                }

                if (this.updateListener != null) {
                    animator.setListener2(this.updateProxy);
                }

                View startView = (View) animator.viewRef.get();
                if (startView != null) {
                    startView.animate().start();
                }
                ++index;
            }
        }

    }
}
