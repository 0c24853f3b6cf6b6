/*
 * Runs the start and end callbacks of a view animation, and kind decides both what is done and
 * what type target must be: 0 a PanelHolder whose holder is used, 1 a ContextHolder, 2 a
 * TaskHandler whose secondary is a ContextHolder, and any other value a TransitionView. If target
 * does not match kind, the cast in the callback throws a ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class AnimatorTask extends AnimatorAdapter {

    public final Object target;
    // selects which kind of object the target is and how it is updated
    public final byte kind;

    public AnimatorTask(final Object target, final byte b0) {
        this.kind = b0;
        this.target = target;
    }

    @Override
    public void onStart() {
        // Only kinds 0 and 1 act at start, and both show modeView before it fades. Kind 1 also
        // asks the parent, when it is a View, to apply window insets again.
        switch (this.kind) {
            case 0: {
                ((PanelHolder) target).holder.modeView.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                final ContextHolder instance = (ContextHolder) target;
                instance.modeView.setVisibility(View.VISIBLE);
                if (instance.modeView.getParent() instanceof View) {
                    final View view = (View) instance.modeView.getParent();
                    final WeakHashMap a = ViewSupport.views;
                    view.requestApplyInsets();
                }
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public void onEnd() {
        switch (this.kind) {
            case 0: {
                final ContextHolder g0 = ((PanelHolder) target).holder;
                g0.modeView.setAlpha(1.0f);
                // fadeAnimation must still be set at this point. Removing its listener and nulling
                // the field leaves no finished animation attached to the holder.
                g0.fadeAnimation.setListener(null);
                g0.fadeAnimation = null;
                return;
            }
            case 1: {
                final ContextHolder g2 = (ContextHolder) target;
                g2.modeView.setAlpha(1.0f);
                g2.fadeAnimation.setListener(null);
                g2.fadeAnimation = null;
                return;
            }
            case 2: {
                // Hides modeView. It then dismisses the popup if there is one, or else refreshes
                // the parent's insets. After that it resets the view, clears the animation and
                // refreshes contentRoot's insets last.
                final ContextHolder g3 = (ContextHolder) ((TaskHandler) target).secondary;
                g3.modeView.setVisibility(View.GONE);
                final PopupWindow e0 = g3.modePopup;
                if (e0 != null) {
                    e0.dismiss();
                } else if (g3.modeView.getParent() instanceof View) {
                    final View view = (View) g3.modeView.getParent();
                    final WeakHashMap a = ViewSupport.views;
                    view.requestApplyInsets();
                }
                g3.modeView.reset();
                g3.fadeAnimation.setListener(null);
                g3.fadeAnimation = null;
                final View i0 = g3.contentRoot;
                final WeakHashMap a2 = ViewSupport.views;
                i0.requestApplyInsets();
                return;
            }
            default: {
                final TransitionView transitionView = (TransitionView) target;
                // Layer type 0 is View.LAYER_TYPE_NONE, and the view is hidden before onHidden
                // runs.
                transitionView.setLayerType(0, null);
                transitionView.setVisibility(View.INVISIBLE);
                transitionView.onHidden();
                return;
            }
        }
    }
}
