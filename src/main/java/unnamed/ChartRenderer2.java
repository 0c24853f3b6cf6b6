/*
 * Holds the shared paints for a chart renderer and the chart it draws for, and leaves the
 * background, grid, highlighted series and labels to subclasses.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public abstract class ChartRenderer2 extends AbstractSink {
    public final Paint fillPaint;
    public final Paint textPaint;
    public final Paint strokePaint;
    public final ChartContext owner;

    public ChartRenderer2(ChartContext view, ZoomState controller) {
        super(controller);
        owner = view;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so the fill, text and stroke paints all draw
        // anti-aliased.
        fillPaint = new Paint(1);
        fillPaint.setStyle(Paint.Style.FILL);
        new Paint(4);
        // Text is dark grey and centred on the x coordinate it is drawn at.
        textPaint = new Paint(1);
        textPaint.setColor(Color.rgb(63, 63, 63));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ChartUtils.dp(9.0f));
        strokePaint = new Paint(1);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2.0f);
        strokePaint.setColor(Color.rgb(255, 187, 115));
    }

    public abstract void drawBackground(Canvas canvas);

    public abstract void drawGridLines(Canvas canvas);

    public abstract void drawSeries(Canvas canvas, ChartHighlight[] chartHighlights);

    public abstract void drawLabels(Canvas canvas);
}
