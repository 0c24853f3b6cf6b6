/*
 * Forwards each gesture callback to the gate's delegate only when the gate enables that callback's
 * code, so callbacks can be switched off one by one. When disabled, boolean callbacks return false
 * and && keeps the delegate from being called at all; void callbacks simply skip the call.
 */
package unnamed;

import android.view.MotionEvent;

public final class GestureDelegate implements GestureListener {

    /**
     * Declared as GestureCallbackGate but used through CallbackGate. Its delegate must implement
     * GestureListener, or every forwarding cast throws.
     */
    public final GestureCallbackGate gate;

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        CallbackGate callbacks = this.gate;
        // Codes used here: scroll 0, single tap up 5, long press 6, fling 7, show press 8, down 9,
        // double tap 10, double tap event 11, single tap confirmed 12.
        return callbacks.isEnabled(10) && ((GestureListener) callbacks.delegate).onDoubleTap(e);
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        CallbackGate callbacks = this.gate;
        return callbacks.isEnabled(11) && ((GestureListener) callbacks.delegate).onDoubleTapEvent(e);
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        CallbackGate callbacks = this.gate;
        return callbacks.isEnabled(9) && ((GestureListener) callbacks.delegate).onDown(e);
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        CallbackGate callbacks = this.gate;
        // Both events and both velocities pass through unchanged.
        return callbacks.isEnabled(7) && ((GestureListener) callbacks.delegate).onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        CallbackGate callbacks = this.gate;
        if (callbacks.isEnabled(6)) {
            ((GestureListener) callbacks.delegate).onLongPress(e);
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        CallbackGate callbacks = this.gate;
        return callbacks.isEnabled(0) && ((GestureListener) callbacks.delegate).onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public final void onShowPress(MotionEvent e) {
        CallbackGate callbacks = this.gate;
        if (callbacks.isEnabled(8)) {
            ((GestureListener) callbacks.delegate).onShowPress(e);
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        CallbackGate callbacks = this.gate;
        return callbacks.isEnabled(12) && ((GestureListener) callbacks.delegate).onSingleTapConfirmed(e);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        CallbackGate callbacks = this.gate;
        return callbacks.isEnabled(5) && ((GestureListener) callbacks.delegate).onSingleTapUp(e);
    }

    public GestureDelegate(GestureCallbackGate gate) {
        this.gate = gate;
    }
}
