/*
 * Holds clip state for a NavigationView. applyClip turns outline clipping on or off according to
 * clipDisabled, and updateClipPath rebuilds clipPath from shapeModel, scaled 1.0 within bounds.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

import com.google.android.material.navigation.NavigationView;

public abstract class OutlineClipper {
    public ShapeModel shapeModel;
    public boolean clipDisabled = false;
    public boolean needsUpdate = false;
    public RectF bounds = new RectF();
    public final Path clipPath = new Path();

    public void applyClip(NavigationView navigationView) {
        navigationView.setClipToOutline(!this.clipDisabled);
        if (!this.clipDisabled) {
            // With clipping on, the outline must be recomputed; with clipping off, a plain redraw
            // is enough.
            navigationView.invalidateOutline();
        } else {
            navigationView.invalidate();
        }
    }

    public boolean isClipDisabled() {
        return this.clipDisabled;
    }

    public final void updateClipPath() {
        RectF rectF = this.bounds;
        // Inverted bounds, such as left 10 with right 5, or a missing shape model leave clipPath
        // as it was.
        if (rectF.left > rectF.right || rectF.top > rectF.bottom || this.shapeModel == null) {
            return;
        }
        ShapePathProvider.instance.calculatePath(this.shapeModel, null, 1.0f, rectF, null, this.clipPath);
    }
}
