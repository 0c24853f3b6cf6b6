/*
 * Starts one queued batch of item animations on the animator, choosing what the list holds by the
 * type byte: 0 for moves, 1 for changes, and anything else for additions. Each entry gets a
 * ViewPropertyAnimator that uses the animator's duration for that kind of animation. Its holder is
 * recorded in the animator's matching running list, and a listener is attached for the end of the
 * animation. Once every entry is started, the batch is emptied and taken off the animator's
 * pending list of batches.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public final class AnimationRunnable implements Runnable {

	public final byte type;
	public final ItemAnimator animator;
	public final ArrayList items;

	public AnimationRunnable(ItemAnimator animator, ArrayList items, byte tag) {
		this.type = tag;
		this.animator = animator;
		this.items = items;
	}

	@Override
	public final void run() {
		int size = items.size();
		switch (type) {
			case 0:
				for (int i = 0; i < size; ++i) {
					MoveInfo moveInfo = (MoveInfo) items.get(i);
					BaseViewHolder holder = moveInfo.holder;
					View view = holder.itemView;
					// The deltas go to the listener. An axis with a zero delta gets no translation
					// call, so only axes that moved are animated back to 0.
					int deltaX = moveInfo.toX - moveInfo.fromX;
					int deltaY = moveInfo.toY - moveInfo.fromY;
					if (deltaX != 0) {
						view.animate().translationX(0.0F);
					}
					if (deltaY != 0) {
						view.animate().translationY(0.0F);
					}
					ViewPropertyAnimator viewAnimator = view.animate();
					animator.moveAnimations.add(holder);
					viewAnimator.setDuration(animator.moveDuration)
							.setListener(new MoveAnimationListener(animator, holder, deltaX, view, deltaY, viewAnimator)).start();
				}

				// Clearing first and then removing the list object means the pending list no
				// longer holds this batch.
				items.clear();
				animator.movesList.remove(items);

				break;
			case 1:
				for (int i = 0; i < size; ++i) {
					ChangeInfo changeInfo = (ChangeInfo) items.get(i);
					ArrayList changeAnimations = animator.changeAnimations;
					long duration = animator.changeDuration;
					BaseViewHolder oldHolder = changeInfo.oldHolder;
					View oldView = oldHolder == null ? null : oldHolder.itemView;
					BaseViewHolder newHolder = changeInfo.newHolder;
					View newView = newHolder == null ? null : newHolder.itemView;
					// Either holder may be null, and each view is animated only if present. The
					// old view slides by the move offset (fromX 10, toX 40 gives translationX 30)
					// while fading to 0.
					if (oldView != null) {
						ViewPropertyAnimator oldAnimator = oldView.animate().setDuration(duration);
						changeAnimations.add(changeInfo.oldHolder);
						oldAnimator.translationX(changeInfo.toX - changeInfo.fromX);
						oldAnimator.translationY(changeInfo.toY - changeInfo.fromY);
						oldAnimator.alpha(0.0F)
								.setListener(new ChangeAnimationListener(animator, changeInfo, oldAnimator, oldView, (byte) 0)).start();
					}
					// The new view slides from its current translation back to 0 and fades in to
					// full alpha, with the same duration as the old view.
					if (newView != null) {
						ViewPropertyAnimator newAnimator = newView.animate();
						changeAnimations.add(changeInfo.newHolder);
						newAnimator.translationX(0.0F).translationY(0.0F).setDuration(duration).alpha(1.0F)
								.setListener(new ChangeAnimationListener(animator, changeInfo, newAnimator, newView, (byte) 1)).start();
					}
				}

				items.clear();
				animator.changesList.remove(items);
				break;
			// In the additions case the items are the holders themselves, each faded in to alpha
			// 1.
			default:
				for (int i = 0; i < size; ++i) {
					BaseViewHolder holder = (BaseViewHolder) items.get(i);
					View view = holder.itemView;
					ViewPropertyAnimator viewAnimator = view.animate();
					animator.addAnimations.add(holder);
					viewAnimator.alpha(1.0F).setDuration(animator.addDuration)
							.setListener(new AddAnimationListener(animator, holder, view, viewAnimator)).start();
				}

				items.clear();
				animator.additionsList.remove(items);
				break;
		}

	}
}
