package unnamed;

/**
 * A {@link ByteSource} which reads from an in-memory byte buffer.
 */
public final class ByteArraySource extends ByteSource {
    public final byte[] buf;
    public int pos;
    public int remaining;

    /**
     * Creates a new instance of {@link ByteArraySource} which will read bytes from the given buffer.
     *
     * @param buf         the buffer to read the data in.
     * @param numReadable the number of readable bytes in the buffer.
     */
    public ByteArraySource(byte[] buf, int numReadable) {
        this.buf = buf;

        position = 0L;
        this.pos = 0;
        this.remaining = numReadable;
    }

    @Override
    public final int available() {
        return remaining;
    }

    @Override
    public final int read(byte[] buf) {
        int readCount = buf.length;
        // Copies at most the remaining bytes. Once the source is exhausted, or the given buffer is
        // empty, this returns 0, never -1.
        if (readCount > remaining) {
            readCount = remaining;
        }

        // The copy starts at pos. The constructor does not check numReadable against the buffer
        // length.
        System.arraycopy(this.buf, pos, buf, 0, readCount);

        pos += readCount;
        remaining -= readCount;

        return readCount;
    }
}
