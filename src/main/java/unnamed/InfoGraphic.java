/*
 * Draws a fixed white, black-shadowed hint near the bottom-left of the barcode scanner's overlay
 * each time the overlay redraws.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import za.co.melsania.genesissystems.widgets.mlkit.vision.GraphicOverlay;

/** Draws the scanner's hint at the bottom of the overlay. */
public final class InfoGraphic extends GraphicOverlay.Graphic {
    private final Paint textPaint = new Paint();

    public InfoGraphic(GraphicOverlay overlay) {
        super(overlay);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(36f);
        textPaint.setShadowLayer(4f, 0f, 0f, Color.BLACK);
    }

    @Override
    public void draw(Canvas canvas) {
        // The baseline sits 48 px above the canvas bottom and 24 px from the left edge.
        canvas.drawText("Point the camera at a barcode", 24f, canvas.getHeight() - 48f, textPaint);
    }
}
