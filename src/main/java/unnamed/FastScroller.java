/*
 * Draws a fading vertical and horizontal scrollbar over a RecyclerView as an item decoration and
 * converts thumb drags into scroll amounts. The constructor sizes the drawables and builds a
 * 0-to-1 show/hide animator with its listeners and a delayed hide runnable. It then registers
 * itself as decoration, touch listener and scroll listener. setState drives visibility: non-zero
 * states fade the bars in through show() and schedule the hide runnable, while state 2 holds the
 * thumb pressed. The draw method paints nothing while animationState is 0 and drops back to state
 * 0 whenever the view size changes.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class FastScroller extends ItemDecoration {
	public final int verticalThumbWidth;
	public final int verticalTrackWidth;
	public final int horizontalThumbHeight;
	public final int horizontalTrackHeight;
	public final StateListDrawable verticalThumbDrawable;
	public final Drawable verticalTrackDrawable;
	public final StateListDrawable horizontalThumbDrawable;
	public final Drawable horizontalTrackDrawable;
	public int recyclerViewWidth;
	public int recyclerViewHeight;
	public final ValueAnimator showHideAnimator;
	/**
	 * Show/hide animation phase; show() starts a fade-in only from 0 or 3, and drawing is skipped
	 * at 0.
	 */
	public byte animationState;
	public final DispatchRunnable2 hideRunnable;
	
	public static final int[] STATE_PRESSED;
	
	public static final int[] EMPTY_STATE_SET;
	
	public final int scrollbarMinimumRange;
	
	public final int scrollbarMargin;
	
	public boolean verticalVisible;
	public boolean horizontalVisible;
	
	public int verticalThumbCenterY;
	public int verticalThumbHeight;
	public int horizontalThumbCenterX;
	public int horizontalThumbWidth;
	public float verticalDragY;
	public float horizontalDragX;
	
	/**
	 * Current touch state; setState compares the new value with this one before storing it, so
	 * moves into and out of 2 are detected.
	 */
	public byte state;
	public byte pendingState;
	
	public RecyclerView recyclerView;
	public final int[] verticalRange;
	public final int[] horizontalRange;
	
	/**
	 * Tests whether a touch lies on the vertical thumb. y must fall within half the thumb height
	 * of its center, and x within one thumb width of the right edge, or of the left edge in
	 * right-to-left layouts. Example: width 1080 and thumb width 24 accept x >= 1056
	 * left-to-right.
	 */
	public final boolean isPointOnVerticalThumb(float x, float y) {
		int inVerticalRange = y >= ((float)(this.verticalThumbCenterY - this.verticalThumbHeight / 2)) && y <= ((float)(this.verticalThumbCenterY + this.verticalThumbHeight / 2)) ? 1 : 0;
		int layoutDirection = this.recyclerView.getLayoutDirection();
		int thumbWidth = this.verticalThumbWidth;
		boolean inHorizontalRange;
		// Layout direction 1 is right-to-left, where the bar sits at the left edge.
		if (layoutDirection == 1) {
			inHorizontalRange = x <= (float)thumbWidth;
		} else {
			inHorizontalRange = x >= (float)(this.recyclerViewWidth - thumbWidth);
		}
		
		return inVerticalRange != 0 && inHorizontalRange;
	}
	
	/**
	 * True when y is in the bottom strip one thumb height tall and x lies within half the thumb
	 * width of its center; for example center 300 and width 100 accept x from 250 to 350.
	 */
	public final boolean isPointOnHorizontalThumb(float x, float y) {
		return y >= (float)(this.recyclerViewHeight - this.horizontalThumbHeight) && x >= (float)(this.horizontalThumbCenterX - this.horizontalThumbWidth / 2) && x <= (float)(this.horizontalThumbCenterX + this.horizontalThumbWidth / 2);
	}
	
	/**
	 * Fades the bars in over 500 ms, from whatever value the animator currently holds up to 1.
	 * Phase 0 starts fresh and phase 3 cancels the running animation first; in any other phase the
	 * call does nothing.
	 */
	public final void show() {
		byte animationState = this.animationState;
		ValueAnimator animator;
		if (animationState == 0) {
			animator = this.showHideAnimator;
			animationState = 1;
		} else {
			if (animationState == 3) {
				animator = this.showHideAnimator;
				animator.cancel();
				animationState = 1;
			} else {
				return;
			}
			
			animator = this.showHideAnimator;
		}
		
		this.animationState = animationState;
		Object value = animator.getAnimatedValue();
		// Starting from the current animated value avoids a jump when a partly finished fade
		// reverses.
		animator.setFloatValues((float[]) new float[]{((Float)value).floatValue(), 1.0F});
		animator.setDuration(500L);
		animator.setStartDelay(0L);
		animator.start();
	}
	
	/**
	 * Applies a new touch state. Entering 2 shows the pressed thumb and cancels any pending hide.
	 * Leaving 2 restores the normal thumb and hides after 1200 ms, and entering 1 restarts a 1500
	 * ms hide timer. State 0 only invalidates; any other state fades the bars in.
	 */
	public final void setState(int state) {
		View view = (View)this.recyclerView;
		DispatchRunnable2 runnable = this.hideRunnable;
		StateListDrawable thumb = this.verticalThumbDrawable;
		if (state == 2 && this.state != 2) {
			thumb.setState(STATE_PRESSED);
			view.removeCallbacks((Runnable)runnable);
		}
		
		if (state == 0) {
			view.invalidate();
		} else {
			this.show();
		}
		
		if (this.state == 2 && state != 2) {
			thumb.setState(EMPTY_STATE_SET);
			// Removing before posting keeps at most one hide runnable queued.
			view.removeCallbacks((Runnable)runnable);
			view.postDelayed((Runnable)runnable, 1200L);
		} else if (state == 1) {
			view.removeCallbacks((Runnable)runnable);
			view.postDelayed((Runnable)runnable, 1500L);
		}
		
		// Stored last because both transition checks above need the previous state.
		this.state = (byte)state;
	}
	
	@Override
	public final void c(Canvas canvas, RecyclerView parent) {
		View view = (View)this.recyclerView;
		int currentWidth = this.recyclerViewWidth;
		int width = view.getWidth();
		if (currentWidth != width || this.recyclerViewHeight != view.getHeight()) {
			this.recyclerViewWidth = view.getWidth();
			this.recyclerViewHeight = view.getHeight();
			this.setState(0);
			return;
		}
		
		if (this.animationState != 0) {
			if (this.verticalVisible) {
				int left = this.recyclerViewWidth - this.verticalThumbWidth;
				int top = this.verticalThumbCenterY - this.verticalThumbHeight / 2;
				int thumbWidth = this.verticalThumbWidth;
				int thumbHeight = this.verticalThumbHeight;
				// Drawables keep bounds at the origin; the canvas is translated to place them and
				// translated back afterward, so later drawing is unaffected.
				this.verticalThumbDrawable.setBounds(0, 0, thumbWidth, thumbHeight);
				Drawable verticalThumbDrawable = this.verticalThumbDrawable;
				Drawable verticalTrackDrawable = this.verticalTrackDrawable;
				int trackWidth = this.verticalTrackWidth;
				int trackHeight = this.recyclerViewHeight;
				verticalTrackDrawable.setBounds(0, 0, trackWidth, trackHeight);
				// Right-to-left layouts keep the track at the left edge and mirror the thumb
				if (view.getLayoutDirection() == 1) {
					Drawable track = verticalTrackDrawable;
					track.draw(canvas);
					canvas.translate((float)thumbWidth, (float)top);
					canvas.scale(-1.0f, 1.0f);
					Drawable thumb = verticalThumbDrawable;
					thumb.draw(canvas);
					canvas.scale(-1.0f, 1.0f);
					canvas.translate((float)(-thumbWidth), (float)(-top));
				} else {
					Drawable track = verticalTrackDrawable;
					Drawable thumb = verticalThumbDrawable;
					// The track runs the full height at the right edge and the thumb is drawn top
					// pixels further down. For example, width 1080, thumb width 24, center 500 and
					// height 100 place the thumb at (1056, 450).
					canvas.translate((float)left, 0.0f);
					track.draw(canvas);
					canvas.translate(0.0f, (float)top);
					thumb.draw(canvas);
					canvas.translate((float)(-left), (float)(-top));
				}
			}
			if (this.horizontalVisible) {
				int top = this.recyclerViewHeight - this.horizontalThumbHeight;
				int left = this.horizontalThumbCenterX - this.horizontalThumbWidth / 2;
				int boundsWidth = this.horizontalThumbWidth;
				int boundsHeight = this.horizontalThumbHeight;
				StateListDrawable thumb = this.horizontalThumbDrawable;
				thumb.setBounds(0, 0, boundsWidth, boundsHeight);
				Drawable horizontalTrackDrawable = this.horizontalTrackDrawable;
				boundsWidth = this.recyclerViewWidth;
				boundsHeight = this.horizontalTrackHeight;
				horizontalTrackDrawable.setBounds(0, 0, boundsWidth, boundsHeight);
				// The track spans the full width along the bottom; the thumb is then shifted right
				// by its left edge, which is its center minus half its width.
				canvas.translate(0.0f, (float)top);
				horizontalTrackDrawable.draw(canvas);
				canvas.translate((float)left, 0.0f);
				thumb.draw(canvas);
				canvas.translate((float)(-left), (float)(-top));
			}
		}
	}
	
	static {
		// Pressed state for the thumb drawable; the empty set restores its default look.
		STATE_PRESSED = new int[]{android.R.attr.state_pressed};
		EMPTY_STATE_SET = new int[0];
	}
	
	/**
	 * The thumb width and bar heights are at least defaultWidth, growing to the drawables'
	 * intrinsic widths when those are larger.
	 */
	public FastScroller(RecyclerView recyclerView, StateListDrawable verticalThumbDrawable, Drawable verticalTrackDrawable, StateListDrawable horizontalThumbDrawable, Drawable horizontalTrackDrawable, int defaultWidth, int scrollbarMinimumRange, int margin) {
		super();
		this.verticalRange = new int[2];
		this.horizontalRange = new int[2];
		this.verticalThumbDrawable = verticalThumbDrawable;
		this.verticalTrackDrawable = verticalTrackDrawable;
		this.horizontalThumbDrawable = horizontalThumbDrawable;
		this.horizontalTrackDrawable = horizontalTrackDrawable;
		this.verticalThumbWidth = Math.max(defaultWidth, verticalThumbDrawable.getIntrinsicWidth());
		this.verticalTrackWidth = Math.max(defaultWidth, verticalTrackDrawable.getIntrinsicWidth());
		this.horizontalThumbHeight = Math.max(defaultWidth, horizontalThumbDrawable.getIntrinsicWidth());
		this.horizontalTrackHeight = Math.max(defaultWidth, horizontalTrackDrawable.getIntrinsicWidth());
		this.scrollbarMinimumRange = scrollbarMinimumRange;
		this.scrollbarMargin = margin;
		verticalThumbDrawable.setAlpha(255);
		verticalTrackDrawable.setAlpha(255);
		ValueAnimator animator = ValueAnimator.ofFloat((float[])(new float[]{0.0F, 1.0F}));
		this.showHideAnimator = animator;
		this.animationState = 0;
		// Posted by setState to hide the bars after a delay.
		DispatchRunnable2 hideRunnable = new DispatchRunnable2(this, (byte) 15);
		this.hideRunnable = hideRunnable;
		ScrollCallback scrollCallback = new ScrollCallback(this, (byte) 0);
		animator.addListener(new FastScrollAnimatorListener(this));
		animator.addUpdateListener(new AnimationUpdateListener(this, (byte) 1));
		RecyclerView previous = this.recyclerView;
		// The field is still unset here, so a null view ends construction before any listener is
		// registered.
		if (previous == recyclerView) {
			return;
		} else {
			// Detach from the previously attached RecyclerView before attaching to the new one
			if (previous != null) {
				ArrayList decorations = previous.mItemDecorations;
				RecyclerView.LayoutManager layout = previous.mLayout;
				if (layout != null) {
					layout.assertNotInLayoutOrScroll("Cannot remove item decoration during a scroll  or layout");
				}

				decorations.remove(this);
				if (decorations.isEmpty()) {
					boolean willNotDraw = false;
					if (previous.getOverScrollMode() == 2) {
						willNotDraw = true;
					}

					previous.setWillNotDraw(willNotDraw);
				}

				previous.markItemDecorInsetsDirty();
				previous.requestLayout();
				RecyclerView attached = this.recyclerView;
				attached.mOnItemTouchListeners.remove(this);
				if (attached.mInterceptingOnItemTouchListener == this) {
					attached.mInterceptingOnItemTouchListener = null;
				}

				ArrayList scrollListeners = this.recyclerView.mScrollListeners;
				if (scrollListeners != null) {
					scrollListeners.remove(scrollCallback);
				}

				previous.removeCallbacks((Runnable)hideRunnable);
			}

			// Registers as item decoration, touch listener and scroll listener; the scroll
			// listener list is created on first use.
			this.recyclerView = recyclerView;
			recyclerView.addItemDecoration(this);
			this.recyclerView.mOnItemTouchListeners.add(this);
			RecyclerView current = this.recyclerView;
			ArrayList listeners = current.mScrollListeners;
			if (listeners == null) {
				listeners = new ArrayList();
				current.mScrollListeners = listeners;
			}

			listeners.add(scrollCallback);
		}
	}
	
	/**
	 * Converts a thumb drag into a content scroll delta by scaling the drag distance from the
	 * scrollbar track range to the scrollable extent, scrollRange minus viewLength. Returns 0 when
	 * the track range is empty, which avoids dividing by zero, or when the new offset would leave
	 * [0, extent). Example: track [10, 510], drag 100 to 150, scrollRange 5000, viewLength 1000
	 * gives 50/500*4000 = 400, and offset 1000 becomes 1400, so 400 is returned. From offset 3800
	 * it would reach 4200, so 0 is returned.
	 */
	public static int computeScrollPosition(float previousDrag, float currentDrag, int[] scrollbarRange, int scrollRange, int scrollOffset, int viewLength) {
		int rangeSize = scrollbarRange[1] - scrollbarRange[0];
		int result;
		if (rangeSize == 0) {
			result = 0;
		} else {
			result = scrollRange - viewLength;
			previousDrag = currentDrag - previousDrag;
			previousDrag = previousDrag / (float)rangeSize * (float)result;
			int delta = (int)previousDrag;
			rangeSize = scrollOffset + delta;
			if (rangeSize < result && rangeSize >= 0) {
				result = delta;
			} else {
				result = 0;
			}
		}

		return result;
	}
}
