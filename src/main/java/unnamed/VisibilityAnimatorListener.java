/*
 * Shows a view when its animation starts and applies the stored visibility when it ends, unless
 * the animation was cancelled.
 */
package unnamed;

public final class VisibilityAnimatorListener extends AnimatorAdapter {
    public final ViewHost view;
    public final byte visibilityWhenHidden;
    public boolean hiddenByRequest;

    public VisibilityAnimatorListener(ViewHost viewHost, int i) {
        this.view = viewHost;
        this.visibilityWhenHidden = (byte) i;
        this.hiddenByRequest = false;
    }

    @Override // unnamed.AnimatorAdapter
    public final void onAnimationCancel() {
        // The flag is never cleared in this class, so after one cancel every later end leaves
        // visibility unchanged.
        this.hiddenByRequest = true;
    }

    @Override // unnamed.AnimatorAdapter
    public final void onAnimationStart() {
        this.view.view.setVisibility(0);
    }

    @Override // unnamed.AnimatorAdapter
    public final void onAnimationEnd() {
        if (this.hiddenByRequest) {
            return;
        }
        this.view.view.setVisibility(this.visibilityWhenHidden);
    }
}
