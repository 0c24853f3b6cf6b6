/*
 * Reads bytes into a Buffer2 in one of two modes chosen by the constructor. Mode 1 checks its
 * Timeout, then pulls from an InputStream into the buffer's writable segment. Mode 0 wraps another
 * OkioSource and brackets each read and close with enter and exit on a SocketTimeout, so an
 * expired deadline surfaces as a timeout exception. timeout and toString report whichever object
 * the mode holds.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class OkioSource implements Source4 {
    /**
     * 0 for the SocketTimeout wrapper and 1 for the InputStream reader; it decides how upstream
     * and wrapped are cast.
     */
    public final byte mode;
    public final Object upstream;
    public final Object wrapped;

    public OkioSource(InputStream inputStream, Timeout timeout) {
        this.mode = 1;
        // getClass forces a NullPointerException on a null stream before it is stored.
        inputStream.getClass();
        this.upstream = inputStream;
        this.wrapped = timeout;
    }

    @Override
    public final long read3(long j, Buffer2 buffer2) {
        try {
            switch (this.mode) {
                case 0:
                    SocketTimeout socketTimeout = (SocketTimeout) this.upstream;
                    OkioSource source = (OkioSource) this.wrapped;
                    buffer2.getClass();
                    socketTimeout.enter();
                    long result;
                    try {
                        result = source.read3(j, buffer2);
                    } catch (Throwable th) {
                        Throwable thrown = th;
                        // An I/O failure after the deadline passed is reported as a timeout
                        if (th instanceof IOException && socketTimeout.exit()) {
                            thrown = socketTimeout.timeoutException((IOException) th);
                        }
                        socketTimeout.exit();
                        throw thrown;
                    }
                    // Even a read that completed is reported as a timeout when exit says the
                    // deadline passed.
                    if (socketTimeout.exit()) {
                        throw socketTimeout.timeoutException(null);
                    }
                    return result;
                default:
                    buffer2.getClass();
                    // A zero count returns 0 without touching the stream or the timeout.
                    if (j == 0) {
                        return 0;
                    }
                    if (j >= 0) {
                        try {
                            ((Timeout) this.wrapped).throwIfReached();
                            Segment writableSegment = buffer2.writableSegment(1);
                            // At most the space left in the 8192-byte segment is requested; for
                            // example, j=10000 with limit 100 asks for 8092 bytes.
                            int min = (int) Math.min(j, (long) (8192 - writableSegment.limit));
                            int read = ((InputStream) this.upstream).read(writableSegment.data, writableSegment.limit, min);
                            if (read == -1) {
                                // At end of stream, a segment that already holds unread bytes is
                                // kept. An empty one is popped, its successor becomes the head,
                                // and it is recycled.
                                if (writableSegment.pos != writableSegment.limit) {
                                    return -1;
                                }
                                buffer2.head = writableSegment.pop();
                                SegmentPool.recycle(writableSegment);
                                return -1;
                            }
                            // limit and size grow by the same count, so the segment and the buffer
                            // total stay in step.
                            writableSegment.limit += read;
                            buffer2.size += (long) read;
                            return (long) read;
                        } catch (AssertionError e2) {
                            // An AssertionError that ErrorUtils judges I/O-related is rethrown as
                            // IOException; any other is rethrown unchanged.
                            if (ErrorUtils.isIoRelated(e2)) {
                                throw new IOException((Throwable) e2);
                            }
                            throw e2;
                        }
                    } else {
                        throw new IllegalArgumentException(MessageBuilder2.concatLong(j, "byteCount < 0: "));
                    }
            }
        } catch (Throwable t) {
            // sneakyThrow rethrows the very same Throwable, letting checked exceptions leave a
            // method that declares none.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final Timeout timeout() {
        switch (this.mode) {
            case 0:
                return (SocketTimeout) this.upstream;
            default:
                return (Timeout) this.wrapped;
        }
    }

    @Override
    public final void close() {
        try {
            switch (this.mode) {
                case 0:
                    SocketTimeout socketTimeout = (SocketTimeout) this.upstream;
                    OkioSource source = (OkioSource) this.wrapped;
                    socketTimeout.enter();
                    try {
                        source.close();
                    } catch (Throwable th) {
                        Throwable thrown = th;
                        // An I/O failure after the deadline passed is reported as a timeout
                        if (th instanceof IOException && socketTimeout.exit()) {
                            thrown = socketTimeout.timeoutException((IOException) th);
                        }
                        socketTimeout.exit();
                        throw thrown;
                    }
                    // As in read3, a close that finishes after the deadline still raises a timeout
                    // exception.
                    if (socketTimeout.exit()) {
                        throw socketTimeout.timeoutException(null);
                    }
                    return;
                default:
                    ((InputStream) this.upstream).close();
                    return;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 0:
                return "AsyncTimeout.source(" + ((OkioSource) this.wrapped) + ")";
            default:
                return "source(" + ((InputStream) this.upstream) + ")";
        }
    }

    /**
     * Builds the mode 0 wrapper, where the inner source does the actual I/O.
     */
    public OkioSource(SocketTimeout socketTimeout, OkioSource source) {
        this.mode = 0;
        this.upstream = socketTimeout;
        this.wrapped = source;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
