/*
 * Corner radius given as a fraction of a rectangle's shorter side, with value equality on that
 * fraction.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class PercentRadius implements RadiusSpec {
    public final float ratio;

    @Override
    public final float resolve(RectF rectF) {
        // A 200 by 100 rect with ratio 0.25 gives 100 * 0.25 = 25.
        return Math.min(rectF.width(), rectF.height()) * this.ratio;
    }

    public PercentRadius(float ratio) {
        this.ratio = ratio;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PercentRadius)) {
            return false;
        }
        return this.ratio == ((PercentRadius) obj).ratio;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.ratio)});
    }

    @Override
    public final String toString() {
        // ratio * 100 is truncated toward zero and passed with "%" to HashUtils.appendValue, so
        // 0.125 becomes 12.
        return HashUtils.appendValue(new StringBuilder(), (int) (this.ratio * 100.0f), "%");
    }
}
