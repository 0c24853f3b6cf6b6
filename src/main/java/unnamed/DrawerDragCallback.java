/*
 * Drag callback for one edge of a DrawerLayout. It decides which children may be captured and
 * clamps their horizontal position between fully hidden and fully shown. It turns the position
 * into a shown fraction passed to the layout, and on release picks the open or closed position
 * from velocity and that fraction. Gravity 3 and 5 are the android.view.Gravity LEFT and RIGHT
 * values. The dragHelper field is not set here and must be assigned before any callback that uses
 * it runs.
 */
package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerDragCallback extends ApkInstallHelper {
    public final byte gravity;
    public final DrawerLayout drawerLayout;
    public ScrollHelper dragHelper;
    public final DispatchRunnable2 closeRunnable;

    public DrawerDragCallback(DrawerLayout drawerLayout, int gravity) {
        this.drawerLayout = drawerLayout;
        this.closeRunnable = new DispatchRunnable2(this, (byte) 13);
        this.gravity = (byte)gravity;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // All three must hold: k(child) is true, b(child, gravity) is true, and g(child) returns
        // 0.
        return DrawerLayout.k(child) && drawerLayout.b(child, gravity) && drawerLayout.g(child) == 0;
    }

    @Override
    public void onViewDragStateChanged(int state) {
        drawerLayout.r(dragHelper.capturedView, state);
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top) {
        int childWidth = changedView.getWidth();
        float offset;
        // In the b(..., 3) case, left runs from -width to 0, so width 300 and left -150 give 0.5.
        // Otherwise left runs from parent width minus width to parent width, so parent 1080, width
        // 300 and left 930 also give 0.5.
        if (drawerLayout.b(changedView, 3)) {
            offset = (float) (childWidth + left) / (float) childWidth;
        } else {
            offset = (float) (drawerLayout.getWidth() - left) / (float) childWidth;
        }

        drawerLayout.o(changedView, offset);
        // Only a fraction of exactly 0 hides the view.
        changedView.setVisibility(offset == 0.0F ? View.INVISIBLE : View.VISIBLE);
        drawerLayout.invalidate();
    }

    @Override
    public void onViewCaptured(View capturedChild, int activePointerId) {
        WeightedLayoutParams lp = (WeightedLayoutParams) capturedChild.getLayoutParams();
        lp.expanded = false;
        byte otherGravity;
        // A capture on one side looks up the view for the opposite gravity and, if one exists,
        // passes it to c with true.
        if (gravity == 3) {
            otherGravity = 5;
        } else {
            otherGravity = 3;
        }

        View toClose = this.drawerLayout.e(otherGravity);
        if (toClose != null) {
            this.drawerLayout.c(toClose, true);
        }
    }

    @Override
    public void onDragEnd() {
        DispatchRunnable2 r = closeRunnable;
        // Posts closeRunnable on the layout to run after 160 ms rather than running it now.
        drawerLayout.postDelayed(r, 160L);
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        int[] ctv = DrawerLayout.O0;
        float offset = ((WeightedLayoutParams) releasedChild.getLayoutParams()).onScreen;
        int childWidth = releasedChild.getWidth();
        int left;
        if (drawerLayout.b(releasedChild, 3)) {
            // Settles at left 0 when flung rightward, or when there is no velocity and more than
            // half is shown; otherwise it settles at -width.
            left = !(xvel > 0.0F) && (xvel != 0.0F || !(offset > 0.5F)) ? -childWidth : 0;
        } else {
            left = drawerLayout.getWidth();
            // Mirrored rule: a leftward fling, or no velocity with more than half shown, settles
            // at parent width minus width; otherwise at parent width.
            if (xvel < 0.0F || xvel == 0.0F && offset > 0.5F) {
                left -= childWidth;
            }
        }

        dragHelper.settleCapturedViewAt(left, releasedChild.getTop());
        drawerLayout.invalidate();
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        // Views for which k is false get a drag range of 0.
        return DrawerLayout.k(child) ? child.getWidth() : 0;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int dx) {
        if (drawerLayout.b(child, 3)) {
            return Math.max(-child.getWidth(), Math.min(dx, 0));
        } else {
            int width = drawerLayout.getWidth();
            return Math.max(width - child.getWidth(), Math.min(dx, width));
        }
    }

    @Override
    public void onEdgeDragStarted(int edgeFlags, int pointerId) {
        View toCapture;
        // Edge flag bit 1 selects the gravity 3 view, and any other flags select gravity 5. The
        // view is captured only if it exists and g returns 0 for it.
        if ((edgeFlags & 1) == 1) {
            toCapture = drawerLayout.e(3);
        } else {
            toCapture = drawerLayout.e(5);
        }

        if (toCapture != null && drawerLayout.g(toCapture) == 0) {
            dragHelper.captureChildView(toCapture, pointerId);
        }
    }
}
