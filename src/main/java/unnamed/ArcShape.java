/*
 * Appends an elliptical arc, bounded by a fixed rectangle, to a path given in transformed
 * coordinates. The path is mapped back through the inverse of the supplied matrix, the arc is
 * added there, and the path is mapped forward again.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcShape extends PathCommand
{
    public static final RectF SCRATCH_BOUNDS;
    public final float bottom;
    public final float left;
    public final float right;
    public final float top;
    public float startAngle;
    public float sweepAngle;
    
    static {
        SCRATCH_BOUNDS = new RectF();
    }
    
    public ArcShape(final float left, final float top, final float right, final float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void applyToPath(final Matrix matrix, final Path path) {
        // The inherited matrix receives the inverse, so this command's own matrix is overwritten
        // on every call.
        final Matrix inverse = super.matrix;
        matrix.invert(inverse);
        path.transform(inverse);
        final float left = this.left;
        final float top = this.top;
        final float right = this.right;
        final float bottom = this.bottom;
        // One RectF is shared by every instance and reset on each call, so it holds only the most
        // recent call's bounds.
        final RectF scratchBounds = SCRATCH_BOUNDS;
        scratchBounds.set(left, top, right, bottom);
        // With forceMoveTo false, a line joins the path's current point to the arc's start.
        path.arcTo(scratchBounds, startAngle, sweepAngle, false);
        path.transform(matrix);
    }
}
