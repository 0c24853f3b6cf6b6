/*
 * Copies each new animator duration scale into the AnimationSettings held in the owner's secondary
 * field, which must hold that type.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {
    public final TaskHandler owner;

    @Override
    public final void onChanged(float scale) {
        ((AnimationSettings) owner.secondary).durationScale = scale;
    }

    public DurationScaleListener(TaskHandler owner) {
        this.owner = owner;
    }
}
