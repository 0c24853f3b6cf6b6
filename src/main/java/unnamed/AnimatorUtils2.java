/*
 * Two static helpers: one stretches an AnimatorSet to the end of its latest-ending member with a
 * zero-change spacer, the other throws DomFault with a formatted message when a condition is
 * false.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public abstract class AnimatorUtils2 {
    public static void playTogetherWithDelay(AnimatorSet animatorSet, ArrayList animators) {
        int i;
        int size = animators.size();
        long start = 0L;
        // For example, delay 100 + duration 300 and delay 0 + duration 250 give 400; an empty list
        // gives 0.
        for(i = 0; i < size; ++i) {
            Animator current = (Animator)animators.get(i);
            start = Math.max(start, current.getStartDelay() + current.getDuration());
        }

        // Spacer animator that keeps the set running until the longest animator ends
        Animator placeholderAnimator = ValueAnimator.ofInt(new int[]{0, 0});
        placeholderAnimator.setDuration(start);
        // The spacer goes into the caller's own list, which grows by one on each call.
        animators.add(0, placeholderAnimator);
        animatorSet.playTogether(animators);
    }

    public static void checkArgument(Object arg, String errorMessageTemplate, boolean condition) {
        if(!condition) {
            throw new DomFault(MessageFormatter.format(errorMessageTemplate, arg), (byte) 24);
        }
    }
}
