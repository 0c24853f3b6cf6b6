/*
 * Turns image bytes from a decoder input buffer into a bitmap on a BitmapOutputBuffer, copying the
 * input timestamp. decode derives a size bound from the screen size and the format's scale
 * factors, then hands the bytes and bound to BitmapFactoryWrapper. It returns null on success, or
 * a DecodeError wrapping the failure.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class BitmapDecoder extends SimpleDecoder {
    public final Context context;
    /**
     * The constructor sets -1, which makes decode compute the bound for each input.
     */
    public final int sampleSize;

    @Override
    public final DecoderOutputBuffer newOutputBuffer() {
        // Each output buffer is created with a reference back to this decoder.
        return new BitmapOutputBuffer(this);
    }

    @Override
    public final DecodeResult decode(DecoderInputBuffer decoderInputBuffer, DecoderOutputBuffer decoderOutputBuffer, boolean z) {
        DecodeError decodeError;
        BitmapOutputBuffer bitmapOutputBuffer = (BitmapOutputBuffer) decoderOutputBuffer;
        ByteBuffer byteBuffer = decoderInputBuffer.data;
        // Fails fast with a NullPointerException when the input buffer holds no data.
        byteBuffer.getClass();
        Preconditions3.checkState(byteBuffer.hasArray());
        // Index 0 of the backing array must be the first data byte, because the array is passed
        // directly together with remaining() as the length.
        Preconditions3.checkArgument(byteBuffer.arrayOffset() == 0);
        try {
            int i = this.sampleSize;
            if (i == -1) {
                // Example: on a 1080×1920 screen with no scale factors, the bound is max(1080,
                // 1920)·2 − 1 = 3839. With widthScale 2 the width becomes 2160, and the bound is
                // still 3839.
                if (this.context != null) {
                    Point screenSize = AudioUtils.getScreenSize(this.context);
                    int i2 = screenSize.x;
                    int i3 = screenSize.y;
                    Format format = decoderInputBuffer.format;
                    if (format != null) {
                        int i4 = format.widthScale;
                        if (i4 != -1) {
                            i2 *= i4;
                        }
                        int i5 = format.heightScale;
                        if (i5 != -1) {
                            i3 *= i5;
                        }
                    }
                    i = Math.max(i2, i3) * 2;
                    i--;
                } else {
                    // Without a context the screen size is unknown, so the fixed bound 4096 is
                    // used.
                    i = 4096;
                }
            }
            bitmapOutputBuffer.bitmap = BitmapFactoryWrapper.decode(byteBuffer.remaining(), byteBuffer.array(), i);
            bitmapOutputBuffer.timeUs = decoderInputBuffer.timeUs;
            return null;
        } catch (BaseException e) {
            decodeError = new DecodeError("Could not decode image data with BitmapFactory.", e);
            return decodeError;
        } catch (IOException e) {
            decodeError = new DecodeError(e);
            return decodeError;
        }
    }

    public BitmapDecoder(Context context) {
        // One input buffer and one output buffer, so only one image is in flight at a time.
        super(new DecoderInputBuffer[1], new BitmapOutputBuffer[1]);
        this.context = context;
        this.sampleSize = -1;
    }
}
