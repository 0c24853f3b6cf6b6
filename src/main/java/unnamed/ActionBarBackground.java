/*
 * A Drawable that paints nothing itself and draws drawables held by an ActionBarContainer instead.
 * It picks them by the container's s0 flag. draw and getOutline make the same choice, so the
 * outline matches what is painted.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public final class ActionBarBackground extends Drawable {

    public final ActionBarContainer container;

    public ActionBarBackground(ActionBarContainer container) {
        this.container = container;
    }

    /**
     * With s0 unset, M is drawn first and Q is drawn over it only when t0 is also set. With s0
     * set, only r0 is drawn. A null drawable is skipped.
     */
    @Override
    public final void draw(Canvas canvas) {
        ActionBarContainer actionBarContainer = this.container;
        if (!actionBarContainer.s0) {
            Drawable drawable = actionBarContainer.M;
            if (drawable != null) {
                drawable.draw(canvas);
            }
            Drawable drawable2 = actionBarContainer.Q;
            if (drawable2 != null && actionBarContainer.t0) {
                drawable2.draw(canvas);
                return;
            }
            return;
        }
        Drawable drawable3 = actionBarContainer.r0;
        if (drawable3 != null) {
            drawable3.draw(canvas);
        }
    }

    /**
     * Returns 0, which is PixelFormat.UNKNOWN, whatever the drawn drawables contain.
     */
    @Override
    public final int getOpacity() {
        return 0;
    }

    @Override
    public final void getOutline(Outline outline) {
        ActionBarContainer actionBarContainer = this.container;
        if (actionBarContainer.s0) {
            if (actionBarContainer.r0 != null) {
                actionBarContainer.r0.getOutline(outline);
                return;
            }
            return;
        }
        Drawable drawable = actionBarContainer.M;
        if (drawable != null) {
            drawable.getOutline(outline);
        }
    }

    /**
     * Alpha and color filter are not applied, and draw passes neither on.
     */
    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
