/*
 * Maps start, end, size, padding and offset queries onto one axis, so layout code can work without
 * branching on direction. Each method switches on orientation and reads the matching
 * layout-manager value, padding getter or view margin. Methods that need decorated edges use the
 * tmpRect from the superclass.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * {@link AbstractOrientationHelper} for a layout manager: orientation 0 is horizontal, any other value vertical.
 */
public final class RecyclerOrientationHelper extends AbstractOrientationHelper {

    public final byte orientation;

    public RecyclerOrientationHelper(androidx.recyclerview.widget.a layoutManager, byte orientation) {
        super(layoutManager);
        this.orientation = orientation;
    }

    @Override
    public final int getEndAfterPadding() {
        // The end boundary minus the trailing padding: horizontally, w0 of 1080 with right padding
        // 16 gives 1064.
        switch (orientation) {
            case 0:
                return ((androidx.recyclerview.widget.a) layoutManager).w0 - ((androidx.recyclerview.widget.a) layoutManager).getPaddingRight();
            default:
                return ((androidx.recyclerview.widget.a) layoutManager).x0 - ((androidx.recyclerview.widget.a) layoutManager).getPaddingBottom();
        }
    }

    @Override
    public final int getEndPadding() {
        // Only the trailing padding on the axis, matching the amount subtracted in
        // getEndAfterPadding.
        switch (orientation) {
            case 0:
                return ((androidx.recyclerview.widget.a) layoutManager).getPaddingRight();
            default:
                return ((androidx.recyclerview.widget.a) layoutManager).getPaddingBottom();
        }
    }

    @Override
    public final int getEndValue() {
        // Horizontal reads u0 and vertical reads v0, the reverse of the choice in getStartValue.
        switch (orientation) {
            case 0:
                return ((androidx.recyclerview.widget.a) layoutManager).u0;
            default:
                return ((androidx.recyclerview.widget.a) layoutManager).v0;
        }
    }

    @Override
    public final int getTotalSpace() {
        // The raw w0 or x0, before any padding is removed; getContentSpace subtracts both paddings
        // from it.
        switch (orientation) {
            case 0:
                return ((androidx.recyclerview.widget.a) layoutManager).w0;
            default:
                return ((androidx.recyclerview.widget.a) layoutManager).x0;
        }
    }

    @Override
    public final int getDecoratedEnd(final View view) {
        // U fills the shared tmpRect for the view, and only the right or bottom edge is read. The
        // value is taken at once because the next call that uses tmpRect overwrites it.
        switch (orientation) {
            case 0:
                ((androidx.recyclerview.widget.a) layoutManager).U((Rect) tmpRect, view);
                return ((Rect) tmpRect).right;
            default:
                ((androidx.recyclerview.widget.a) layoutManager).U((Rect) tmpRect, view);
                return ((Rect) tmpRect).bottom;
        }
    }

    @Override
    public final int getDecoratedEndWithMargin(final View view) {
        switch (orientation) {
            case 0:
                // Adds the trailing margin to the edge from O or J; getDecoratedStartWithMargin
                // subtracts the leading margin in the same way.
                return androidx.recyclerview.widget.a.O(view) + ((LayoutParams) view.getLayoutParams()).rightMargin;
            default:
                return androidx.recyclerview.widget.a.J(view) + ((LayoutParams) view.getLayoutParams()).bottomMargin;
        }
    }

    @Override
    public final int getDecoratedStart(final View view) {
        // Uses the same tmpRect pass as getDecoratedEnd but reads the left or top edge.
        switch (orientation) {
            case 0:
                ((androidx.recyclerview.widget.a) layoutManager).U((Rect) tmpRect, view);
                return ((Rect) tmpRect).left;
            default:
                ((androidx.recyclerview.widget.a) layoutManager).U((Rect) tmpRect, view);
                return ((Rect) tmpRect).top;
        }
    }

    @Override
    public final int getDecoratedStartWithMargin(final View view) {
        switch (orientation) {
            case 0:
                return androidx.recyclerview.widget.a.L(view) - ((LayoutParams) view.getLayoutParams()).leftMargin;
            default:
                return androidx.recyclerview.widget.a.P(view) - ((LayoutParams) view.getLayoutParams()).topMargin;
        }
    }

    @Override
    public final int getDecoratedMeasurement(final View view) {
        switch (orientation) {
            case 0: {
                final LayoutParams params = (LayoutParams) view.getLayoutParams();
                // Size on the axis plus both margins on that axis: N of 100 with left margin 8 and
                // right margin 12 gives 120.
                return androidx.recyclerview.widget.a.N(view) + params.leftMargin + params.rightMargin;
            }
            default: {
                final LayoutParams params = (LayoutParams) view.getLayoutParams();
                return androidx.recyclerview.widget.a.M(view) + params.topMargin + params.bottomMargin;
            }
        }
    }

    @Override
    public final int getDecoratedMeasurementInOther(final View view) {
        // Mirrors getDecoratedMeasurement on the cross axis, so horizontal mode adds M to the top
        // and bottom margins.
        switch (orientation) {
            case 0: {
                final LayoutParams params = (LayoutParams) view.getLayoutParams();
                return androidx.recyclerview.widget.a.M(view) + params.topMargin + params.bottomMargin;
            }
            default: {
                final LayoutParams params = (LayoutParams) view.getLayoutParams();
                return androidx.recyclerview.widget.a.N(view) + params.leftMargin + params.rightMargin;
            }
        }
    }

    @Override
    public final int getStartAfterPadding() {
        switch (orientation) {
            case 0:
                return ((androidx.recyclerview.widget.a) layoutManager).getPaddingLeft();
            default:
                return ((androidx.recyclerview.widget.a) layoutManager).getPaddingTop();
        }
    }

    @Override
    public final int getStartValue() {
        // Horizontal reads v0 and vertical reads u0.
        switch (orientation) {
            case 0:
                return ((androidx.recyclerview.widget.a) layoutManager).v0;
            default:
                return ((androidx.recyclerview.widget.a) layoutManager).u0;
        }
    }

    @Override
    public final int getContentSpace() {
        switch (orientation) {
            case 0:
                // Total minus both paddings: w0 of 1080 with left padding 16 and right padding 24
                // gives 1040.
                return ((androidx.recyclerview.widget.a) layoutManager).w0 -
                        ((androidx.recyclerview.widget.a) layoutManager).getPaddingLeft() -
                        ((androidx.recyclerview.widget.a) layoutManager).getPaddingRight();
            default:
                return ((androidx.recyclerview.widget.a) layoutManager).x0 -
                        ((androidx.recyclerview.widget.a) layoutManager).getPaddingTop() -
                        ((androidx.recyclerview.widget.a) layoutManager).getPaddingBottom();
        }
    }

    @Override
    public final void offsetChildren(final int amount) {
        // Horizontal shifts go to Z and vertical shifts to a0, and the amount is passed through
        // unchanged.
        switch (orientation) {
            case 0:
                ((androidx.recyclerview.widget.a) layoutManager).Z(amount);
                return;
            default:
                ((androidx.recyclerview.widget.a) layoutManager).a0(amount);
                return;
        }
    }
}
