/*
 * InputStream-style reader over a ByteBuffer2 that reports and consumes the buffer's remaining
 * bytes.
 */
package unnamed;

import java.io.IOException;

public final class InputAdapter extends InputStreamBase {
    public final ByteBuffer2 buffer;

    public InputAdapter(ByteBuffer2 source) {
        super();
        buffer = source;
    }

    @Override
    public final int available() {
        return buffer.remaining();
    }

    /**
     * Copies at most the bytes still in the buffer; with nothing left it reads nothing and returns
     * -1.
     */
    @Override
    public final int read(byte[] bytes) throws IOException {
        int length = bytes.length;

        ByteBuffer2 source = buffer;
        // Example: with 3 bytes left and an 8-byte array, length becomes 3 and 3 is returned.
        if(source.remaining()<bytes.length) {
            length = source.remaining();
        }
        // A zero-length array skips this check, asks readBytes for zero bytes and returns 0.
        if(length==0 && bytes.length>0) {
            return -1;
        }

        try {
            buffer.readBytes(bytes, length);
            return length;
        } catch(BufferException ex) {
            throw new IOException(ex);
        }
    }

    @Override
    public final void mark(int limit) {}
}
