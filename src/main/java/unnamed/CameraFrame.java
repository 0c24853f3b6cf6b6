package unnamed;

import android.graphics.Rect;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ResultPoint;

/**
 * Stores the details of a single camera frame.
 */
public final class CameraFrame {
    public Rect cropRect;
    public boolean mirrored;
    public final ByteAccumulator frame;
    public final int rotation;
    public final int scale;

    /**
     * @param width    Width of the image.
     * @param height   Height of the image.
     * @param scale    Scale value stored with the frame.
     * @param data     Array containing the luminance encoding.
     * @param rotation Rotation of the image in degrees; 90, 180 and 270 are applied.
     */
    public CameraFrame(int width, int height, int scale, byte[] data, int rotation) {
        // The accumulator's size field holds the width, and both toLuminanceSource and mapPoint
        // read it as the row length.
        this.frame = new ByteAccumulator(width, data, height);
        this.rotation = rotation;
        this.scale = scale;

        // check data size
        if (width * height > data.length) {
            throw new IllegalArgumentException("Image data does not match the resolution. "
                    + width + "x" + height + " > " + data.length);
        }
    }

    /**
     * Rotates the frame, crops it to {@link #cropRect} and converts it to a luminance source.
     *
     * @return {@link PlanarYUVLuminanceSource} of the cropped, rotated image.
     */
    public final PlanarYUVLuminanceSource toLuminanceSource() {
        ByteAccumulator luminance = frame;
        byte[] source = luminance.data;
        int height = luminance.height;
        int width = luminance.size;

        // For 90, each output row is an input column read bottom to top, so width and height swap.
        // A 2x3 input gives a 3x2 result whose first row is column 0, read from the last row up.
        // Other rotation values leave the frame as it is.
        if (rotation == 90) {
            byte[] rotated = new byte[width * height];
            int index = 0;
            for (int x = 0; x < width; x++) {
                for (int y = height - 1; y >= 0; y--) {
                    rotated[index] = source[y * width + x];
                    index++;
                }
            }
            luminance = new ByteAccumulator(height, rotated, width);
        } else if (rotation == 180) {
            int total = width * height;
            byte[] rotated = new byte[total];
            int index = total - 1;
            for (int i = 0; i < total; i++) {
                rotated[index] = source[i];
                index--;
            }
            luminance = new ByteAccumulator(width, rotated, height);
        } else if (rotation == 270) {
            int total = width * height;
            byte[] rotated = new byte[total];
            int index = total - 1;
            for (int x = 0; x < width; x++) {
                for (int y = height - 1; y >= 0; y--) {
                    rotated[index] = source[y * width + x];
                    index--;
                }
            }
            luminance = new ByteAccumulator(height, rotated, width);
        }

        // cropRect must be set before this call. It is in rotated coordinates and must lie inside
        // the rotated image.
        Rect crop = cropRect;
        byte[] data = luminance.data;

        int outputWidth = crop.width();
        int outputHeight = crop.height();
        int yTopY = crop.top;

        byte[] croppedData = new byte[outputWidth * outputHeight];

        int rowStride = luminance.size;
        // With rowStride 640 and a crop at left 10, top 20, copying starts at 20*640+10 = 12810.
        int inputOffset = yTopY * rowStride + crop.left;

        // copy each row of the crop rectangle
        for (int y = 0; y < outputHeight; y++) {
            System.arraycopy(data, inputOffset, croppedData, y * outputWidth, outputWidth);
            inputOffset += rowStride;
        }

        // The cropped copy is tightly packed, so the source uses its own size and a zero offset.
        return new PlanarYUVLuminanceSource(croppedData,
                outputWidth,
                outputHeight,
                0, 0,
                outputWidth,
                outputHeight,
                false);
    }

    /**
     * Maps a {@link ResultPoint} in the luminance source returned by {@link #toLuminanceSource()}
     * to a point in the frame, offset by the crop rectangle and flipped when mirrored.
     *
     * @param point position in the cropped image.
     * @return Position in the frame.
     */
    public final ResultPoint mapPoint(ResultPoint point) {
        // Adds back the crop offset. Mirroring flips x against frame.size, the width of the
        // unrotated frame.
        float x = point.getX() * 1.0F + cropRect.left;
        float y = point.getY() * 1.0F + cropRect.top;
        if (mirrored) {
            x = frame.size - x;
        }
        return new ResultPoint(x, y);
    }
}
