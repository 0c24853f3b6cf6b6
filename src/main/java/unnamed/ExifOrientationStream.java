/*
 * Presents an image stream with extra bytes spliced in after its first two: positions 2 to 30 come
 * from EXIF_HEADER and position 31 is the orientation byte, after which reads pass through to the
 * wrapped stream again. The position field counts bytes handed to the caller or skipped, and both
 * read methods pick their source from it; the inserted bytes consume no input.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Add EXIF orientation support when reading a stream of bytes.
 */
public final class ExifOrientationStream extends FilterInputStream {
    public static final int  EXIF_HEADER_LENGTH = 31;
    public static final byte[] EXIF_HEADER = {};

    public final byte orientation;
    public int position;

    /**
     * @param in A {@link InputStream} to read image data from.
     * @param orientation The orientation value returned at the end of the header, from -1 to 8.
     */
    public ExifOrientationStream(InputStream in, int orientation) {
        super(in);
        // The accepted range is -1 to 8, so the cast to byte below loses nothing.
        if (orientation < -1 || orientation > 8) {
            throw new IllegalArgumentException("Cannot add invalid orientation: " + orientation);
        }
        this.orientation = (byte) orientation;
    }

    @Override
    public void mark(int readlimit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read(byte[] buffer, int offset, int byteCount)
            throws IOException {
        int result;
        if (position <= EXIF_HEADER_LENGTH) {
            // Before the splice, reads only up to position 2 from the wrapped stream, ignoring a
            // larger byteCount, so the splice starts exactly there.
            if (position < 2) {
                result = super.read(buffer, offset, 2 - position);
            } else if (position >= EXIF_HEADER_LENGTH) {
                result = 1;
                buffer[offset] = orientation;
            } else {
                // For example, at position 2 with byteCount 100 this takes min(29, 100) = 29 bytes
                // starting at header index 0.
                result = Math.min(EXIF_HEADER_LENGTH - position, byteCount);
                System.arraycopy(EXIF_HEADER, position - 2, buffer, offset, result);
            }
        } else {
            result = super.read(buffer, offset, byteCount);
        }
        // End of stream (-1) or a zero-length read leaves position unchanged.
        if (result > 0) {
            position += result;
        }
        return result;
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long skipped = super.skip(byteCount);
        if (skipped > 0) {
            position += (int) skipped;
        }
        return skipped;
    }

    @Override
    public int read() throws IOException {
        int result;
        if (position < 2) {
            result = super.read();
        } else if (position > EXIF_HEADER_LENGTH) {
            result = super.read();
        } else if (position == EXIF_HEADER_LENGTH) {
            result = orientation;
        } else {
            result = EXIF_HEADER[position - 2] & 0xff;
        }
        if (result != -1) {
            position++;
        }
        return result;
    }
}
