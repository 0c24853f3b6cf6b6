/*
 * Shows and hides the control overlay inside a ControlsHostView. The constructor looks up the
 * child views and builds 250 ms animator sets that slide the progress bar and bottom bar along Y,
 * with fades driven by update and end listeners keyed by byte codes. visibilityState holds the
 * current mode. requestShowControls picks a show animation from that state, then scheduleHide
 * posts one of the ControlsTask runnables on the host after the host's show timeout.
 * setVisibilityState records state changes, toggles the host view's own visibility around state 2,
 * and notifies the host's visibility listeners.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ControlsVisibilityAnimator {
    /**
     * When set, views listed by isAlwaysVisibleView that are marked visible get INVISIBLE, so they
     * keep their layout space, instead of VISIBLE.
     */
    public boolean forceHidden;
    /**
     * Set by requestShowControls when a show is requested while visibilityState is 3.
     */
    public boolean pendingHide;
    public final ControlsHostView host;
    /**
     * The runnables differ only in their byte code. cancelHideCallbacks removes the last four but
     * leaves this one queued.
     */
    public final ControlsTask updateRunnable;
    public final ControlsTask hideRunnable;
    public final ControlsTask timeoutRunnable;
    public final ControlsTask showRunnable;
    public final ControlsTask hideTimeoutRunnable;
    public final ControlsListener controlsListener;
    /**
     * When false, requestShowControls skips every animation and scheduleHide posts
     * hideTimeoutRunnable instead of the state-dependent tasks.
     */
    public boolean autoHideEnabled;
    /**
     * Values 0 to 4 are tested in this class. Entering 2 makes the host GONE.
     */
    public byte visibilityState;
    /**
     * Views currently marked visible by setViewVisibleState. Adding does not check for duplicates,
     * so marking a view visible twice lists it twice, and one hide removes only one copy.
     */
    public final ArrayList visibleViews;
    public final ViewGroup topControls;
    public final View controlsBackground;
    public final ViewGroup centerControls;
    public final ViewGroup minimalControls;
    public final ViewGroup bottomBar;
    public final ViewGroup timeView;
    public final View progressView;
    public final ViewGroup basicControls;
    public final ViewGroup extraControls;
    public final ViewGroup extraControlsScrollView;
    public final View overflowShowButton;
    public final AnimatorSet hideSet;
    public final AnimatorSet minimalSet;
    public final AnimatorSet hideFullSet;
    public final AnimatorSet showSet;
    public final AnimatorSet showFullSet;
    public final ValueAnimator fadeInAnimator;
    public final ValueAnimator fadeOutAnimator;

    public ControlsVisibilityAnimator(ControlsHostView host) {
        this.host = host;
        this.updateRunnable = new ControlsTask(this, (byte) 0);
        this.hideRunnable = new ControlsTask(this, (byte) 3);
        this.timeoutRunnable = new ControlsTask(this, (byte) 4);
        this.showRunnable = new ControlsTask(this, (byte) 5);
        this.hideTimeoutRunnable = new ControlsTask(this, (byte) 6);
        this.controlsListener = new ControlsListener(this, (byte) 4);
        this.autoHideEnabled = true;
        this.visibilityState = 0;
        this.visibleViews = new ArrayList();
        // findViewById returns null when the layout lacks an id, so several of these fields can be
        // null. The methods below null-check the ones they touch.
        this.topControls = (ViewGroup) host.findViewById(R.id.exo_top_controls);
        this.controlsBackground = host.findViewById(R.id.exo_controls_background);
        this.centerControls = (ViewGroup) host.findViewById(R.id.exo_center_controls);
        this.minimalControls = (ViewGroup) host.findViewById(R.id.exo_minimal_controls);
        this.bottomBar = (ViewGroup) host.findViewById(R.id.exo_bottom_bar);
        this.timeView = (ViewGroup) host.findViewById(R.id.exo_time);
        this.progressView = host.findViewById(R.id.exo_progress);
        this.basicControls = (ViewGroup) host.findViewById(R.id.exo_basic_controls);
        this.extraControls = (ViewGroup) host.findViewById(R.id.exo_extra_controls);
        this.extraControlsScrollView = (ViewGroup) host.findViewById(R.id.exo_extra_controls_scroll_view);
        this.overflowShowButton = host.findViewById(R.id.exo_overflow_show);
        View overflowHideButton = host.findViewById(R.id.exo_overflow_hide);
        // Listeners are attached only when both overflow buttons exist. Each button gets its own
        // ClickHandler2 with the same code 18.
        if (this.overflowShowButton != null && overflowHideButton != null) {
            this.overflowShowButton.setOnClickListener(new ClickHandler2(this, (byte) 18));
            overflowHideButton.setOnClickListener(new ClickHandler2(this, (byte) 18));
        }
        // This 1→0 animator is shared by hideSet and hideFullSet, and ofFloat2 (0→1) is shared by
        // showSet and showFullSet.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat.setInterpolator(new LinearInterpolator());
        ofFloat.addUpdateListener(new AnimationUpdateListener2(this, (byte) 3));
        ofFloat.addListener(new AnimationEndListener(this, (byte) 0));
        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat2.setInterpolator(new LinearInterpolator());
        ofFloat2.addUpdateListener(new AnimationUpdateListener2(this, (byte) 0));
        ofFloat2.addListener(new AnimationEndListener(this, (byte) 1));
        Resources resources = host.getResources();
        // Sliding down by bottom-bar height minus progress-bar height leaves a strip the height of
        // the progress bar on screen. For example, 60 px minus 12 px gives 48 px, leaving 12 px
        // visible. dimension2 slides the full bar height, hiding it entirely.
        float dimension = resources.getDimension(R.dimen.exo_styled_bottom_bar_height) - resources.getDimension(R.dimen.exo_styled_progress_bar_height);
        float dimension2 = resources.getDimension(R.dimen.exo_styled_bottom_bar_height);
        this.hideSet = new AnimatorSet();
        this.hideSet.setDuration(250L);
        this.hideSet.addListener(new AnimationStartListener(this, host, (byte) 0));
        // Partial hide: fade out while sliding both bars from 0 to the partial offset.
        this.hideSet.play(ofFloat).with(createTranslationAnimator(this.progressView, 0.0f, dimension)).with(createTranslationAnimator(this.bottomBar, 0.0f, dimension));
        this.minimalSet = new AnimatorSet();
        this.minimalSet.setDuration(250L);
        this.minimalSet.addListener(new AnimationStartListener(this, host, (byte) 1));
        // From partially hidden to fully hidden, with only a slide and no fade.
        this.minimalSet.play(createTranslationAnimator(this.progressView, dimension, dimension2)).with(createTranslationAnimator(this.bottomBar, dimension, dimension2));
        this.hideFullSet = new AnimatorSet();
        this.hideFullSet.setDuration(250L);
        this.hideFullSet.addListener(new AnimationStartListener(this, host, (byte) 2));
        // Full hide in one step: fade out while sliding from 0 to the full bar height.
        this.hideFullSet.play(ofFloat).with(createTranslationAnimator(this.progressView, 0.0f, dimension2)).with(createTranslationAnimator(this.bottomBar, 0.0f, dimension2));
        this.showSet = new AnimatorSet();
        this.showSet.setDuration(250L);
        this.showSet.addListener(new AnimationEndListener(this, (byte) 2));
        // Show from the partially hidden position. showFullSet below starts from the fully hidden
        // one.
        this.showSet.play(ofFloat2).with(createTranslationAnimator(this.progressView, dimension, 0.0f)).with(createTranslationAnimator(this.bottomBar, dimension, 0.0f));
        this.showFullSet = new AnimatorSet();
        this.showFullSet.setDuration(250L);
        this.showFullSet.addListener(new AnimationEndListener(this, (byte) 3));
        this.showFullSet.play(ofFloat2).with(createTranslationAnimator(this.progressView, dimension2, 0.0f)).with(createTranslationAnimator(this.bottomBar, dimension2, 0.0f));
        this.fadeInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.fadeInAnimator.setDuration(250L);
        this.fadeInAnimator.addUpdateListener(new AnimationUpdateListener2(this, (byte) 1));
        this.fadeInAnimator.addListener(new AnimationEndListener(this, (byte) 4));
        this.fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        this.fadeOutAnimator.setDuration(250L);
        this.fadeOutAnimator.addUpdateListener(new AnimationUpdateListener2(this, (byte) 2));
        this.fadeOutAnimator.addListener(new AnimationEndListener(this, (byte) 5));
    }

    // Width of the view including its horizontal margins; 0 for a missing view.
    public static int getWidthWithMargins(View view) {
        if (view == null) {
            return 0;
        }
        int width = view.getWidth();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            return marginLayoutParams.leftMargin + marginLayoutParams.rightMargin + width;
        }
        return width;
    }

    public static ObjectAnimator createTranslationAnimator(View view, float f, float f2) {
        return ObjectAnimator.ofFloat(view, "translationY", f, f2);
    }

    /**
     * Matches the bottom bar, the media-route placeholder and the previous, next, rewind and
     * fast-forward buttons. It is consulted only by setViewVisibleState while forceHidden is set.
     */
    public static boolean isAlwaysVisibleView(View view) {
        int id = view.getId();
        return id == R.id.exo_bottom_bar || id == R.id.exo_media_route_button_placeholder || id == R.id.exo_prev || id == R.id.exo_next || id == R.id.exo_rew || id == R.id.exo_rew_with_amount || id == R.id.exo_ffwd || id == R.id.exo_ffwd_with_amount;
    }

    /**
     * f runs the extra controls and the basic controls in opposite directions. The scroll view is
     * pushed right by (1−f) of its width, truncated to an int. The time view and basic controls
     * take alpha 1−f. For example, f = 0.25 with a 400 px wide scroll view gives translationX 300
     * and alpha 0.75.
     */
    public final void updateTimelineProgress(float f) {
        View scrollView = this.extraControlsScrollView;
        if (scrollView != null) {
            scrollView.setTranslationX((int) ((1.0f - f) * scrollView.getWidth()));
        }
        View view = this.timeView;
        if (view != null) {
            view.setAlpha(1.0f - f);
        }
        View view2 = this.basicControls;
        if (view2 != null) {
            view2.setAlpha(1.0f - f);
        }
    }

    public final boolean isViewVisible(View view) {
        return view != null && this.visibleViews.contains(view);
    }

    // Negative delays are ignored.
    public final void postDelayedCallback(Runnable runnable, long delayMs) {
        if (delayMs >= 0L) {
            this.host.postDelayed(runnable, delayMs);
        }
    }

    /**
     * Clears every pending hide or show task so a new schedule never runs alongside an older one.
     */
    public final void cancelHideCallbacks() {
        ControlsHostView hostView = this.host;
        hostView.removeCallbacks(this.hideTimeoutRunnable);
        hostView.removeCallbacks(this.hideRunnable);
        hostView.removeCallbacks(this.showRunnable);
        hostView.removeCallbacks(this.timeoutRunnable);
    }

    /**
     * While visibilityState is 3, the call returns at once and pending tasks stay as they are. A
     * show timeout of 0 or less cancels the tasks and posts nothing. Otherwise exactly one task is
     * posted: hideTimeoutRunnable after the timeout when auto-hide is off, timeoutRunnable after a
     * fixed 2000 ms in state 1, or else showRunnable after the timeout (for example 5000 ms in
     * state 0).
     */
    public final void scheduleHide() {
        if (this.visibilityState == 3) {
            return;
        }
        cancelHideCallbacks();
        int showTimeoutMs = this.host.getShowTimeoutMs();
        if (showTimeoutMs > 0) {
            if (!this.autoHideEnabled) {
                postDelayedCallback(this.hideTimeoutRunnable, showTimeoutMs);
                return;
            }
            if (this.visibilityState == 1) {
                postDelayedCallback(this.timeoutRunnable, 2000L);
                return;
            }
            postDelayedCallback(this.showRunnable, showTimeoutMs);
        }
    }

    /**
     * Hiding sets GONE and drops the view from visibleViews. Showing sets VISIBLE, or INVISIBLE
     * for an always-visible view while forceHidden is on, and records the view in either case.
     */
    public final void setViewVisibleState(View view, boolean z) {
        if (view == null) {
            return;
        }
        if (!z) {
            view.setVisibility(8);
            this.visibleViews.remove(view);
            return;
        }
        if (this.forceHidden && isAlwaysVisibleView(view)) {
            view.setVisibility(4);
        } else {
            view.setVisibility(0);
        }
        this.visibleViews.add(view);
    }

    /**
     * The host's own visibility changes only when entering state 2 (GONE) or leaving it (VISIBLE).
     * Listeners are notified only when the stored value actually changes. Each listener must be a
     * ControllerComponentListener, or the cast throws ClassCastException. Iterating the
     * CopyOnWriteArrayList walks a snapshot, so listeners may add or remove themselves during
     * notification.
     */
    public final void setVisibilityState(int i) {
        byte b = this.visibilityState;
        this.visibilityState = (byte) i;
        ControlsHostView hostView = this.host;
        if (i == 2) {
            hostView.setVisibility(8);
        } else if (b == 2) {
            hostView.setVisibility(0);
        }
        if (b != i) {
            for (VisibilityListener listener : (CopyOnWriteArrayList<VisibilityListener>) hostView.visibilityListeners) {
                hostView.getVisibility();
                ((ControllerComponentListener) listener).owner.onVisibilityChanged();
            }
        }
    }

    /**
     * With auto-hide off, the call jumps straight to state 0 without animating. Otherwise state 1
     * plays showSet, state 2 plays showFullSet, and state 3 only sets pendingHide. State 4 returns
     * without rescheduling. Every other path, including state 0, ends in scheduleHide.
     */
    public final void requestShowControls() {
        if (!this.autoHideEnabled) {
            setVisibilityState(0);
            scheduleHide();
            return;
        }
        byte b = this.visibilityState;
        if (b == 1) {
            this.showSet.start();
        } else if (b == 2) {
            this.showFullSet.start();
        } else if (b == 3) {
            this.pendingHide = true;
        } else if (b == 4) {
            return;
        }
        scheduleHide();
    }
}
