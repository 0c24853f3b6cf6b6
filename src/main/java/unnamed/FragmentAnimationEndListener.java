/*
 * Animator listener that finishes a fragment operation's view transition when its animation ends.
 * It first releases the view from the container's pending transition. It then applies the
 * operation's final visibility state when popping or when that state is 3. Next it completes the
 * operation held in the transition info's effect info. Last, it logs at verbose level if that is
 * enabled.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class FragmentAnimationEndListener extends AnimatorListenerAdapter {


    public final TransitionInfo transitionInfo;
    public final TransitionOperation operation;
    public final boolean isPop;
    public final View view;
    public final ViewGroup container;

    public FragmentAnimationEndListener(
            ViewGroup container,
            View view,
            boolean isPop,
            TransitionOperation operation,
            TransitionInfo transitionInfo) {
        this.container = container;
        this.view = view;
        this.isPop = isPop;
        this.operation = operation;
        this.transitionInfo = transitionInfo;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Calling getClass on animator throws a NullPointerException straight away if it is null.
        animator.getClass();
        Object current = this.container;
        View animatedView = this.view;
        ((ViewGroup) current).endViewTransition(animatedView);
        // Without a pop, only final state 3 is applied; with a pop, any final state is applied.
        if ((this.isPop) || (this.operation.finalState == 3)) {
            int i = this.operation.finalState;
            animatedView.getClass();
            MiscUtils.applyVisibilityState(i, animatedView, (ViewGroup) current);
        }
        // Completion goes through the operation stored in the transition info's effect info, not
        // this.operation, and that operation receives the same transition info.
        current = this.transitionInfo;
        TransitionOperation op = (TransitionOperation) ((TransitionInfo) current).effectInfo.operation;
        op.complete((TransitionInfo) current);
        if (FragmentLog.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Animator from operation " + this.operation + " has ended.");
        }
    }
}
