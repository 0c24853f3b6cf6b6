/*
 * Reads an animator's total duration and seeks an animator to a play time; seeking casts to
 * AnimatorSet, so it needs one.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;

public abstract class AnimatorUtils {

  public static long getDuration(Animator animator) {
    return animator.getTotalDuration();
  }

  public static void setPlayTime(Animator animator, long playTime) {
    ((AnimatorSet) animator).setCurrentPlayTime(playTime);
  }
}
