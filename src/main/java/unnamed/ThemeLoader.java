package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.concurrent.Callable;

/**
 * Draws the preview of a print template (CardAdapter type 24, kind 0) off the main thread: a white
 * label of the template's size (cmx by cmy centimetres, 40 pixels a centimetre) with the template's
 * body lines in black. The bitmap goes to the row's ThemeViewHolder (MultiCallbackHandler 18).
 */
public final class ThemeLoader implements Callable<Object> {
    public final Object source;
    public final byte kind;

    public ThemeLoader(Object source, byte kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object call() {
        FormItem item = (FormItem) this.source;
        // A template without a size is drawn as a 5 x 3 cm label.
        int width = (int) Math.round((item.cmx > 0 ? item.cmx : 5.0) * 40);
        int height = (int) Math.round((item.cmy > 0 ? item.cmy : 3.0) * 40);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(12);
        float y = 14;
        for (String line : item.body.split("\n")) {
            if (y > height) {
                break;
            }
            canvas.drawText(line, 4, y, paint);
            y += 14;
        }
        return bitmap;
    }
}
