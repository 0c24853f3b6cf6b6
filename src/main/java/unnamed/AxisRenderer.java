/*
 * Draws a vertical value axis on a Canvas: tick labels, the axis line and horizontal grid lines,
 * all placed within the content rectangle of the ZoomState held in the inherited state field.
 * getPositions turns config.values into screen points, and drawLabels and drawGridLines each call
 * it for their own y coordinates. An alignment of 1 puts labels and the axis line at the left edge
 * of the content rectangle; any other value puts them at the right edge. Each draw method does
 * nothing when config.enabled is false.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.text.DecimalFormat;

public final class AxisRenderer extends ChartRenderer{

    /**
     * Supplies every setting the draw methods read: enabled, entryCount, values, alignment,
     * padding, offset, textSize, decimals and the cached formatter.
     */
    public final AxisConfig config;
    public final Path gridPath = new Path();
    public final RectF clipRect = new RectF();
    /**
     * Reused by getPositions across calls and replaced only when its length no longer equals
     * entryCount * 2.
     */
    public float[] valuesBuffer = new float[2];
    public final Path tickPath = new Path();
    public final float[] pointBuffer = new float[2];

    public AxisRenderer(ZoomState zoomSource, AxisConfig axisConfig, BufferRecycler requestSender) {

        super(zoomSource, requestSender,axisConfig);

        config = axisConfig;

        if (zoomSource != null) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(ChartUtils.dpToPx(10f));

            Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setColor(Color.GRAY);
            linePaint.setStrokeWidth(1.0f);
            linePaint.setStyle(Paint.Style.STROKE);
        }
    }
    /**
     * Fills the odd slots with config.values and leaves the even slots as they were, then passes
     * the buffer to transformer.mapPoints. For example, entryCount 3 gives a length of 6, with
     * values[0..2] in slots 1, 3 and 5. The same array is returned on every call, so a caller must
     * read it before the next call overwrites it.
     */
    public final float [] getPositions(){
        float [] mtarget = valuesBuffer;

        if(mtarget.length != config.entryCount * 2){
            mtarget = new float[config.entryCount * 2];
            valuesBuffer = mtarget;
        }

        for (int i=0;i<mtarget.length;i+=2){
            mtarget[i + 1] = config.values[i / 2];
        }

        transformer.mapPoints(mtarget);
        return mtarget;
    }

    public final void drawLabels(Canvas canvas) {
        ZoomState zoomSource=(ZoomState)state;

        if(!config.enabled)
            return;

        float[] positions = getPositions();

        Paint paint = this.textPaint;

        paint.setTypeface(null);

        paint.setTextSize(config.textSize);
        paint.setColor(Color.BLACK);

        float space = config.padding;
        float textHeight = ChartUtils.measureTextHeight(paint, "A");
        // Moves each baseline below its tick so the text sits around the line. For example,
        // config.offset 2 and a text height of 10 give 2 + 10 / 2.5 = 6.
        float offset = config.offset + (textHeight / 2.5f);

        float left;
        // Right-aligned text ends padding pixels left of the content area; left-aligned text
        // starts padding pixels right of it.
        if (config.alignment == 1 ) {
            paint.setTextAlign(Paint.Align.RIGHT);
            left = zoomSource.contentRect.left - space;
        } else {
            paint.setTextAlign(Paint.Align.LEFT);
            left = zoomSource.contentRect.right + space;
        }

        int count = config.entryCount;

        for (int i = 0; i < count; i++) {

            String format;

            if(i < 0 || i >= config.values.length){
                format = "";
            }else{

                IValueFormatter formatter = config.formatter;

                // Builds a new DecimalValueFormatter when none is set, or when the cached one was
                // made for a different decimals value. It is stored back in config.formatter so
                // later labels reuse it. Formatters of any other type are used as they are.
                if(formatter == null || formatter instanceof DecimalValueFormatter && ((DecimalValueFormatter) formatter).decimals != config.decimals) {

                    int decimals = config.decimals;
                    formatter = new DecimalValueFormatter();
                    ((DecimalValueFormatter) formatter).decimals = decimals;

                    // Adds a point followed by one zero per decimal. For example, decimals 2 gives
                    // "###,###,###,##0.00", and decimals 0 leaves the pattern with no point.
                    StringBuffer buf = new StringBuffer();
                    for (int i2 = 0; i2 < decimals; i2++) {
                        if (i2 == 0) {
                            buf.append(".");
                        }
                        buf.append("0");
                    }
                    String key2 = "###,###,###,##0" + buf.toString();

                    DecimalFormat decimalFormat = new DecimalFormat(key2);
                    ((DecimalValueFormatter) formatter).format = decimalFormat;
                    config.formatter = formatter;
                }

                format = formatter.format(config.values[i]);
            }
            canvas.drawText(format, left, positions[i*2+1] + offset, paint);
        }
    }

    public final void drawAxisLine(Canvas canvas) {

        if(!config.enabled)
            return;

        Paint paint = this.axisPaint;

        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(1.0f);

        ZoomState builder=(ZoomState)state;

        // Follows the same alignment rule as the labels, so the line sits on the edge next to
        // them.
        if(config.alignment == 1){
            canvas.drawLine(builder.contentRect.left, builder.contentRect.top, builder.contentRect.left, builder.contentRect.bottom, paint);
        } else{
            canvas.drawLine(builder.contentRect.right, builder.contentRect.top, builder.contentRect.right, builder.contentRect.bottom, paint);
        }
    }

    public final void drawGridLines(Canvas canvas) {

        ZoomState zoomSource=(ZoomState)state;

        if(!config.enabled)
            return;

        // The clip set below applies only inside this method, because the canvas is restored to
        // this save count at the end.
        int clipRestoreCount = canvas.save();

        RectF contentRect = zoomSource.contentRect;
        RectF contentRect2 = zoomSource.contentRect;
        RectF mGridClippingRect = clipRect;
        mGridClippingRect.set(contentRect);

        // A negative inset grows the clip by one pixel above and below, so grid lines that fall
        // exactly on the top or bottom edge are not cut off.
        mGridClippingRect.inset(0.0f, -1.0f);
        canvas.clipRect(mGridClippingRect);

        float [] position=getPositions();

        Paint paint = gridPaint;

        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(1.0f);
        paint.setPathEffect(null);

        Path gridLinePath = gridPath;

        gridLinePath.reset();

        // Each grid line spans the full width at one mapped y. Its path is drawn and then reset,
        // so every line is drawn on its own.
        for (int i = 0;i<position.length;i+=2){

            gridLinePath.moveTo(contentRect2.left,position[i + 1]);
            gridLinePath.lineTo(contentRect2.right, position[i + 1]);

            canvas.drawPath(gridLinePath, paint);
            gridLinePath.reset();

        }

        canvas.restoreToCount(clipRestoreCount);
    }

    public final void checkEntries() {

        if(config.entries.size() <= 0){
            return;
        }

        float [] points = pointBuffer;
        points[0] = 0f;
        points[1] = 0f;


        Path path = tickPath;
        path.reset();

        int count = config.entries.size();

        if(count > 0) {
            throw MiscUtils.newCastException(0, config.entries);
        }
    }

}
