/*
 * Shared singleton that reports an AnimatorSet's total duration in milliseconds, start delays
 * included, through getTotalDuration.
 */
package unnamed;

import android.animation.AnimatorSet;

public final class AnimatorDurations {
    public static final AnimatorDurations instance = new AnimatorDurations();

    public final long totalDuration(AnimatorSet set) {
        long duration = set.getTotalDuration();
        return duration;
    }
}
