package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Turns the picture bytes a print job keeps (BackgroundJob kind 18) back into a Bitmap. */
public final class ImageCodec {
    private ImageCodec() {
    }

    /** null when the bytes are no picture BitmapFactory can read. */
    public static Bitmap decode(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
