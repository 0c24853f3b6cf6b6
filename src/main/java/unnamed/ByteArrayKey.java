/*
 * Makes a byte array usable as a hash key: equality and hash follow its contents, and toString
 * decodes it as UTF-8.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * A wrapper around a byte array that implements proper equals() and hashCode().
 */
public final class ByteArrayKey {
    public final byte[] bytes;

    public ByteArrayKey(byte[] b) {
        // Keeps the caller's array, so changing it later changes the key's hash.
        this.bytes = b;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ByteArrayKey)) return false;
        return Arrays.equals(bytes, ((ByteArrayKey) o).bytes);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public final String toString() {
        return new String(bytes, Charset.forName("utf-8"));
    }
}
