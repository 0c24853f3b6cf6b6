/*
 * Allows seeking on a byte stream by marking its start with an unlimited read limit. A backward
 * seek resets to that mark, and a forward seek skips ahead. A stream without mark support is
 * rejected with an IllegalArgument failure.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SeekableByteInputStream extends OrderedByteInputStream {
    public SeekableByteInputStream(final InputStream stream) {
        super(stream);
        if (!stream.markSupported()) {
            ThrowHelper2.throwIllegalArgument("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
            throw null;
        }
        this.input.mark(Integer.MAX_VALUE);
    }

    public SeekableByteInputStream(final byte[] data) {
        super(data);
        this.input.mark(Integer.MAX_VALUE);
    }

    public void seek(final long n) throws IOException {
        long n2 = n;
        // A backward target rewinds to the start and skips the whole distance, while a forward
        // target skips only the difference. For example, at position 10, seek(4) resets and skips
        // 4, and seek(15) skips 5.
        if (this.position > n) {
            this.position = 0;
            this.input.reset();
        }
        else {
            n2 = n - this.position;
        }
        this.skipBytes((int)n2);
    }
}
