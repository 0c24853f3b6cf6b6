/*
 * Cleans up after one side of an item change animation run by ItemAnimator. Kind 0 ties the
 * listener to the old holder of a ChangeEntry and any other kind to the new holder. When the
 * animation ends, the view is reset and the owner is told that this holder is done.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ChangeAnimationListener extends AnimatorListenerAdapter {
    public final byte kind;
    public final ItemAnimator owner;
    public final ChangeEntry holder;
    public final ViewPropertyAnimator animator;
    public final View view;

    public ChangeAnimationListener(ItemAnimator adapter, ChangeEntry holder, ViewPropertyAnimator animator, View view, byte kind) {
        this.kind = kind;
        this.owner = adapter;
        this.holder = holder;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        byte kind = this.kind;
        ChangeEntry holder = this.holder;
        ItemAnimator adapter = this.owner;
        View view = this.view;
        ViewPropertyAnimator animator = this.animator;

        switch (kind) {
            case 0: {
                // Detaching the listener first keeps a later run of the same ViewPropertyAnimator
                // from calling this end handler again. The alpha and translation resets leave the
                // view in its resting state for reuse.
                animator.setListener(null);
                view.setAlpha(1.0F);
                view.setTranslationX(0.0F);
                view.setTranslationY(0.0F);

                adapter.dispatchFinished(holder.oldHolder);
                // The holder is removed before finishIfDone, so that check sees one fewer pending
                // change.
                adapter.pendingChanges.remove(holder.oldHolder);
                adapter.finishIfDone();
                break;
            }
            default: {
                animator.setListener(null);
                view.setAlpha(1.0F);
                view.setTranslationX(0.0F);
                view.setTranslationY(0.0F);

                adapter.dispatchFinished(holder.newHolder);
                adapter.pendingChanges.remove(holder.newHolder);
                adapter.finishIfDone();
                break;
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        byte kind = this.kind;
        ItemAnimator adapter = this.owner;

        switch (kind) {
            case 0: {
                // getClass here only forces a NullPointerException when the owner is null; the
                // start handler does nothing else for either kind.
                adapter.getClass();
                break;
            }
            default: {
                adapter.getClass();
                break;
            }
        }
    }
}
