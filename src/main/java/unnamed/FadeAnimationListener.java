/*
 * Animator listener for a CaptionController transition. At start it makes expandedView visible but
 * fully transparent; at end it hides collapsedView and restores expandedView's offset and opacity.
 * It also records the target state and drops the owner's animator reference. Either view may be
 * null, and each step checks before touching it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class FadeAnimationListener extends AnimatorListenerAdapter {
    public final CaptionController owner;
    /**
     * Copied into owner.displayedState when the animation ends; narrowed from int to byte in the
     * constructor.
     */
    public final byte targetVisibility;
    public final TextView collapsedView;
    /**
     * When 1, the owner's captionView text is cleared at the end, but only if collapsedView is
     * non-null.
     */
    public final byte clearText;
    public final TextView expandedView;

    public FadeAnimationListener(CaptionController owner, int targetVisibility, TextView collapsedView, int clearText, TextView expandedView) {
        this.owner = owner;
        this.targetVisibility = (byte)targetVisibility;
        this.collapsedView = collapsedView;
        this.clearText = (byte)clearText;
        this.expandedView = expandedView;
    }

    @Override  // android.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animator) {
        this.owner.displayedState = this.targetVisibility;
        this.owner.animator = null;
        View collapsed = this.collapsedView;
        if(collapsed != null) {
            // 4 is View.INVISIBLE, so the hidden view keeps its layout space.
            collapsed.setVisibility(4);
            if(this.clearText == 1) {
                TextView captionView = this.owner.captionView;
                if(captionView != null) {
                    captionView.setText(null);
                }
            }
        }

        View expanded = this.expandedView;
        if(expanded != null) {
            // Resets translation and alpha so the shown view ends at rest and fully opaque,
            // whatever the animation left.
            expanded.setTranslationY(0.0f);
            expanded.setAlpha(1.0f);
        }
    }

    @Override  // android.animation.AnimatorListenerAdapter
    public final void onAnimationStart(Animator animator) {
        View expanded = this.expandedView;
        if(expanded != null) {
            // 0 is View.VISIBLE; alpha 0 makes the view start transparent.
            expanded.setVisibility(0);
            expanded.setAlpha(0.0f);
        }
    }
}
