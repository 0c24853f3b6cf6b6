/*
 * Animation interpolator that eases out on the quintic curve (t-1)^5+1 for any easing value.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuintOutInterpolator implements Interpolator {
    public final byte easing;

    public QuintOutInterpolator(byte easing) {
        this.easing = easing;
    }

    @Override
    public final float getInterpolation(float t) {
        switch (easing) {
            default:
                // Example: t=0.5 gives t2=-0.5 and a result of 0.96875.
                float t2 = t - 1.0F;
                return t2 * t2 * t2 * t2 * t2 + 1.0F;
        }
    }
}
