/*
 * Draws a rounded rectangle with a drop shadow configured from a ShadowView's fields. It then
 * paints the same shape again with a paint using the view's CLEAR_XFERMODE.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class ShadowDrawable extends Drawable {
    public final ShadowView view;
    public final Paint fillPaint;
    public final Paint clearPaint;

    public ShadowDrawable(ShadowView view) {
        this.fillPaint = new Paint(1);
        this.clearPaint = new Paint(1);
        this.view = view;
        // Value 1 is LAYER_TYPE_SOFTWARE; the Paint(1) calls above pass ANTI_ALIAS_FLAG.
        view.setLayerType(1, (Paint) null);
        Paint paint = this.fillPaint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(view.fillColor);
        this.clearPaint.setXfermode(ShadowView.CLEAR_XFERMODE);
        // No shadow layer is set while the view is shown in an editor preview.
        if (!view.isInEditMode()) {
            paint.setShadowLayer(view.shadowRadius, view.shadowDx, view.shadowDy, view.shadowColor);
        }
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final void draw(Canvas canvas) {
        ShadowView shadowView = this.view;
        // Left and top are inset by the shadow radius plus the offset's magnitude, so radius 8 and
        // dx -3 put the left edge at 11; right and bottom come from the content edges.
        RectF rectF = new RectF(shadowView.shadowRadius + Math.abs(shadowView.shadowDx), shadowView.shadowRadius + Math.abs(shadowView.shadowDy), shadowView.contentRight, shadowView.contentBottom);
        float f = shadowView.cornerRadius;
        canvas.drawRoundRect(rectF, f, f, this.fillPaint);
        float f2 = shadowView.cornerRadius;
        // Runs after the fill, so it composites over the shape just drawn.
        canvas.drawRoundRect(rectF, f2, f2, this.clearPaint);
    }
}
