/*
 * Collects written bytes in a list of byte-array chunks, so growing never copies earlier data.
 * count is the total number of bytes written, and bufferStart is the stream offset of the current
 * chunk. count minus bufferStart is the next free slot in that chunk. The write methods call
 * allocateBuffer when a chunk fills, and toString joins the chunks into text.
 */
package unnamed;

import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

public final class ChunkedByteArrayStream extends OutputStream {
    public static final int START_INDEX;
    public int bufferStart;
    public final ArrayList buffers;
    public byte[] currentBuffer;
    public int currentIndex;
    public int count;
    static {
        START_INDEX = 0;
    }

    public ChunkedByteArrayStream(BufferConfig config) {
        this.buffers = new ArrayList<>();
        this.currentIndex = -1;
        this.allocateBuffer(8192);
    }

    @Override
    public final void close() {
    }

    /**
     * Steps to the next chunk, reusing a listed one if currentIndex is not the last, else
     * appending a new one. A first chunk gets n bytes, or 1024 if n is not positive, and each
     * later one at least doubles. Once 8192 bytes fill, allocateBuffer(8193) gives max(16384, 8193
     * - 0) = 16384 and sets bufferStart to 8192.
     */
    public final void allocateBuffer(final int n) {
        if (this.currentIndex < this.buffers.size() - 1) {
            this.bufferStart += this.currentBuffer.length;
            this.currentBuffer = (byte[]) this.buffers.get(++this.currentIndex);
        } else {
            int max;
            if (this.currentBuffer == null) {
                max = n;
                if (n <= 0) {
                    max = 1024;
                }
                this.bufferStart = 0;
            } else {
                max = Math.max(this.currentBuffer.length << 1, n - this.bufferStart);
                this.bufferStart += this.currentBuffer.length;
            }
            ++this.currentIndex;
            this.currentBuffer = new byte[max];
            this.buffers.add(this.currentBuffer);
        }
    }

    @Override
    public final String toString() {
        byte[] empty;
        if (this.count == 0) {
            empty = ByteArrays.EMPTY;
        } else {
            empty = new byte[this.count];
            int n = 0;
            final int count = this.count;
            final Iterator<Object> iterator = this.buffers.iterator();
            while (iterator.hasNext()) {
                final byte[] array2;
                final byte[] array = array2 = (byte[])iterator.next();
                // Only the first count bytes are joined, so each chunk gives at most the bytes
                // still missing and unused chunk tails are skipped.
                final int min = Math.min(array.length, count - n);
                System.arraycopy(array2, 0, empty, n, min);
                n += min;
                if (n == count) {
                    break;
                }
            }
        }
        return new String(empty, Charset.defaultCharset());
    }

    @Override
    public final void write(final int n) {
        int n2 = this.count - this.bufferStart;
        if (n2 == this.currentBuffer.length) {
            this.allocateBuffer(this.count + 1);
            n2 = 0;
        }
        this.currentBuffer[n2] = (byte)n;
        ++this.count;
    }

    @Override
    public final void write(final byte[] array) {
        this.write(array, 0, array.length);
    }

    @Override
    public final void write(final byte[] array, final int n, final int n2) {
        ByteArrays.checkBounds(n, array, n2);
        if (n2 == 0) {
            return;
        }
        final int n3 = this.count + n2;
        int n4 = this.count - this.bufferStart;
        int n5 = n2;
        while (n5 > 0) {
            final int min = Math.min(n5, this.currentBuffer.length - n4);
            // The source position advances by what has already been copied. Writing 500 bytes with
            // 192 free copies 192 first. allocateBuffer then gets the final total, and the other
            // 308 land at slot 0 of the new chunk.
            System.arraycopy(array, n + n2 - n5, this.currentBuffer, n4, min);
            n5 -= min;
            if (n5 > 0) {
                this.allocateBuffer(n3);
                n4 = 0;
            }
        }
        this.count = n3;
    }
}
