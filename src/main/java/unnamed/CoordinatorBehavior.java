/*
 * Base class for a view behavior in a CoordinatorLayout that supplies do-nothing defaults for
 * subclasses to override. Every boolean hook returns false, most void hooks have empty bodies,
 * onSaveInstanceState returns View.BaseSavedState.EMPTY_STATE, and onNestedScroll is the only hook
 * that changes its arguments. The class is abstract but declares no abstract methods.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorBehavior {
    public boolean dependsOn(View view, View view2) {
        return false;
    }

    public boolean isScrollingEnabled(View view) {
        return false;
    }

    public boolean onDependentViewChanged(CoordinatorLayout coordinatorLayout, View view, View view2) {
        return false;
    }

    public boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        return false;
    }

    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
        return false;
    }

    public boolean onMeasureChild(CoordinatorLayout coordinatorLayout, View view, int widthSpec, int widthUsed, int heightSpec) {
        return false;
    }

    public void onNestedPreScroll(View child, View target, int delta, int[] consumed, int type) {
    }

    public boolean onRequestChildRectangleOnScreen(CoordinatorLayout coordinatorLayout, View view, Rect rect) {
        return false;
    }

    public void onRestoreInstanceState(View view, Parcelable parcelable) {
    }

    public boolean onStartNestedScroll(View view, int axes, int type) {
        return false;
    }

    public boolean onTouchEvent(View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * Pairs with the empty onRestoreInstanceState: nothing is stored, so there is nothing to read
     * back.
     */
    public Parcelable onSaveInstanceState(View view) {
        return View.BaseSavedState.EMPTY_STATE;
    }

    // Reports the unconsumed distances as consumed.
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View view, int type, int dxUnconsumed, int dyUnconsumed, int[] consumed) {
        // consumed needs at least two slots, or this throws ArrayIndexOutOfBoundsException. The
        // values are added, not assigned: starting from {0, 0} with dx 3 and dy -5 it ends as {3,
        // -5}.
        consumed[0] += dxUnconsumed;
        consumed[1] += dyUnconsumed;
    }

    public void onAttachedToLayoutParams(ChildLayoutParams params) {
    }

    public void onDetachedFromLayoutParams() {
    }

    public void onStopNestedScroll(View view, View target, int type) {
    }

    public boolean onRectangleOnScreenRequested(Rect rect, View view) {
        return false;
    }
}
