package unnamed;

import android.media.Image;
import android.media.ImageReader;

import java.nio.ByteBuffer;

import za.co.melsania.genesissystems.widgets.camera.Camera2Activity;

/**
 * Camera2Activity's still capture: takes the JPEG the reader holds and saves it through the
 * screen, which hands the file back to its caller.
 */
public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {

    public final Camera2Activity activity;

    public ImageAvailableListener(final Camera2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageAvailable(final ImageReader reader) {
        try (Image image = reader.acquireLatestImage()) {
            if (image == null) {
                return;
            }
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            activity.saveImage(bytes);
        }
    }
}
