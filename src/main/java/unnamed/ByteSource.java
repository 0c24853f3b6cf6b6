/*
 * A base byte source in which every operation does nothing: read and available report 0, and skip
 * and close are empty. The position field is never updated here.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public abstract class ByteSource implements Closeable {
    public long position;

    @Override
    public void close() {
    }

    public int read(byte[] buf) throws IOException {
        return 0;
    }

    public int available() {
        return 0;
    }

    public void skip(int len) {
    }
}
