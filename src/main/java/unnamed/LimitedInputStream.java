/*
 * Input stream wrapper that allows at most 1,048,577 bytes in total to be read or skipped. After
 * that, reads return -1. Marking saves the remaining budget, and reset restores it along with the
 * underlying stream's position.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream
{

    public long markPosition = -1;
    /**
     * 1024*1024+1 is one byte more than 1 MiB.
     */
    public long remaining = 1024*1024+1;

    public LimitedInputStream(final InputStream is) {
        super(is);
    }

    @Override
    public final int available() throws IOException {
        // The result is never more than the bytes still allowed, even if the wrapped stream
        // reports more.
        return (int) Math.min(in.available(), remaining);
    }

    @Override
    public final synchronized void mark(final int readlimit) {
        in.mark(readlimit);
        markPosition = remaining;
    }

    @Override
    public final int read(final byte[] b, final int off, final int len) throws IOException {

        if (remaining == 0) {
            return -1;
        }

        // The request is trimmed to the budget. For example, len 8192 with 100 remaining asks the
        // wrapped stream for only 100 bytes.
        final int allowed = (int) Math.min(len, remaining);
        final int result = in.read(b, off, allowed);
        if (result != -1) {
            remaining -= result;
        }
        return result;

    }

    @Override
    public final synchronized void reset() throws IOException {
        if (!in.markSupported()) {
            throw new IOException("Mark not supported");
        }
        if (markPosition == -1) {
            throw new IOException("Mark not set");
        }

        in.reset();
        // This restores the budget to what it was when mark was called, so bytes read again after
        // reset are counted only once.
        remaining = markPosition;
    }

    @Override
    public final long skip(final long n) throws IOException {

        // Skips are trimmed to the budget and counted against it, like reads.
        final long allowed = Math.min(n, remaining);
        final long skipped = in.skip(allowed);
        remaining -= skipped;
        return skipped;

    }

    @Override
    public final int read() throws IOException {

        if (remaining == 0) {
            return -1;
        }

        final int result = in.read();
        if (result != -1) {
            --remaining;
        }
        return result;

    }
}
