/*
 * A ByteArrayOutputStream that decodes its bytes with the charset of its CharsetHolder when turned
 * into a String.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public final class CharsetByteStream extends ByteArrayOutputStream {
    public final CharsetHolder charsetHolder;

    public CharsetByteStream(CharsetHolder charsetHolder, int size) {
        super(size);
        this.charsetHolder = charsetHolder;
    }

    @Override
    public final String toString() {
        int i = this.count;
        // Only one trailing byte 13 (carriage return) is left out, and only by shortening the
        // decoded length; buf and count stay unchanged.
        if (i > 0 && this.buf[this.count - 1] == 13) {
            i--;
        }
        try {
            return new String(this.buf, 0, i, this.charsetHolder.charset.name());
        } catch (UnsupportedEncodingException e) {
            // A charset name the platform rejects is logged and turned into a null result, not an
            // exception.
            LogWarnings.warn(e);
            return null;
        }
    }
}
