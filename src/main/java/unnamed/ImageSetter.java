package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts a decoded picture on its view; posted to the UI thread by the worker that decoded it
 * (TaskRunnable2 kinds 9 and 10: JobLineImagesActivity's stored and in-memory pictures).
 */
public final class ImageSetter implements Runnable {
    public final Bitmap bitmap;
    public final ImageView view;
    public final byte kind;

    public ImageSetter(Bitmap bitmap, ImageView view, byte kind) {
        this.bitmap = bitmap;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.setImageBitmap(bitmap);
    }
}
