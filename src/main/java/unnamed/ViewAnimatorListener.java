/*
 * Listener for one item's translate animation inside ItemAnimator. On cancel it puts the view back
 * at zero translation on the axes that were offset. On end it detaches itself, reports the holder
 * finished to the owner, drops the holder from animatingHolders and asks the owner to check
 * whether all animations are done.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final int fromX;
    public final int fromY;
    public final View view;
    public final ItemAnimator owner;
    public final ViewPropertyAnimator animator;
    public final ViewHolderBase holder;

    public ViewAnimatorListener(ItemAnimator owner, ViewHolderBase holder, int i, View view, int i2, ViewPropertyAnimator viewPropertyAnimator) {
        this.owner = owner;
        this.holder = holder;
        this.fromX = i;
        this.view = view;
        this.fromY = i2;
        this.animator = viewPropertyAnimator;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Only axes with a nonzero start offset are reset; a zero offset leaves that axis
        // untouched.
        if (this.fromX != 0) {
            this.view.setTranslationX(0.0F);
        }
        if (this.fromY != 0) {
            this.view.setTranslationY(0.0F);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Detaching first stops this listener from firing for later animations run through the
        // same ViewPropertyAnimator.
        this.animator.setListener(null);
        ItemAnimator owner = this.owner;
        ViewHolderBase holder = this.holder;
        owner.dispatchFinished(holder);
        owner.animatingHolders.remove(holder);
        // Runs after the removal, so the check sees the holder gone.
        owner.checkAllFinished();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
