/*
 * Paints one bitmap as an overlay layer, stretched to fill the whole canvas.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import za.co.melsania.genesissystems.widgets.mlkit.vision.GraphicOverlay;

/** Draws the frame's picture over the whole overlay. */
public final class BitmapGraphic extends GraphicOverlay.Graphic {
    public final Bitmap bitmap;

    public BitmapGraphic(GraphicOverlay overlay, Bitmap bitmap) {
        super(overlay);
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        // A null source rectangle takes the whole bitmap and the destination spans the canvas, so
        // the aspect ratio is not kept; a null paint draws with defaults.
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
    }
}
