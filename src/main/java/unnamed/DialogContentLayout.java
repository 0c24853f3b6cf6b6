/*
 * Content frame for a dialog window. It gives key events to its owner first and closes the owner's
 * panel 0 when a touch begins outside its bounds.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class DialogContentLayout extends ContentFrameLayout {
    public final ContextHolder owner;
    
    public DialogContentLayout(final ContextHolder contextHolder, final ThemeContext context) {
        super(context);
        this.owner = contextHolder;
    }
    
    @Override
    public final boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        final ContextHolder owner = this.owner;
        // The superclass sees the key only when the owner's handler returns false.
        return owner.handleKeyEvent(keyEvent) || super.dispatchKeyEvent(keyEvent);
    }
    
    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, so only the start of a gesture is tested.
        if (motionEvent.getAction() == 0) {
            final int n = (int)motionEvent.getX();
            final int n2 = (int)motionEvent.getY();
            // a touch that starts outside the layout closes the panel
            if (n < -5 || n2 < -5 || n > this.getWidth() + 5 || n2 > this.getHeight() + 5) {
                final ContextHolder owner = this.owner;
                owner.closePanel(owner.findPanel(0), true);
                // Returning true intercepts the gesture, so child views never receive it.
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
    
    @Override
    public final void setBackgroundResource(final int n) {
        // Resources are resolved through DrawableLoader with this view's context.
        this.setBackgroundDrawable(DrawableLoader.load(this.getContext(), n));
    }
}
