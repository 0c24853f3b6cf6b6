package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.concurrent.Callable;

/**
 * Kind 1 (ClickHandler5 kind 4, TemplatesFragment's Preview): draws a label template on a white
 * label of its size (cmx by cmy centimetres at its density in dots per mm, 8 when unreadable),
 * one template body line under the other, for TypedDelegate kind 15 to show.
 */
public final class SaveTask implements Callable<Object> {
    public final FormItem item;
    public final byte kind;

    public SaveTask(FormItem item, byte kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public Object call() {
        int dotsPerMm = (int) AppUtils.parseAmount(item.density.toUpperCase().replace("DPMM", ""));
        if (dotsPerMm <= 0) {
            dotsPerMm = 8;
        }
        int width = (int) Math.round(item.cmx * 10 * dotsPerMm);
        int height = (int) Math.round(item.cmy * 10 * dotsPerMm);
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(3 * dotsPerMm);
        float y = paint.getTextSize();
        for (String line : item.body.split("\n")) {
            canvas.drawText(line, dotsPerMm, y, paint);
            y += paint.getTextSize() * 1.2f;
        }
        return bitmap;
    }
}
