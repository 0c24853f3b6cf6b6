/*
 * An overlay graphic for one detected barcode. The constructor configures the two paints once, so
 * draw only reads them.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import za.co.melsania.genesissystems.widgets.mlkit.vision.GraphicOverlay;

/** Draws a found barcode on the overlay: a box where it lies and its value above the box. */
public final class GraphicItem extends GraphicOverlay.Graphic {
    public final DetectedItem barcode;
    private final Paint boxPaint = new Paint();
    private final Paint textPaint = new Paint();

    public GraphicItem(GraphicOverlay overlay, DetectedItem barcode) {
        super(overlay);
        this.barcode = barcode;
        boxPaint.setColor(Color.GREEN);
        boxPaint.setStyle(Paint.Style.STROKE);
        // A green 4-pixel outline with no fill leaves the barcode visible inside the box.
        boxPaint.setStrokeWidth(4f);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(42f);
    }

    @Override
    public void draw(Canvas canvas) {
        // A null barcode draws nothing rather than failing.
        if (barcode == null) {
            return;
        }
        RectF box = barcode.box;
        canvas.drawRect(box, boxPaint);
        // drawText's y is the text baseline, so box.top - 8 places the value just above the
        // outline, using the box coordinates unchanged.
        canvas.drawText(barcode.source.getRawValue(), box.left, box.top - 8f, textPaint);
    }
}
