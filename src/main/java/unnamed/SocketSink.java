/*
 * Drains a buffer's segments into a socket's output stream. Each blocking call is bracketed by
 * enter and exit on a SocketTimeout, so a call that outlasts the deadline surfaces as the
 * timeout's exception. The ServiceHub carries the Socket in head and an AtomicInteger close state
 * in tail. Checked exceptions leave through sneakyThrow, since these overrides declare none.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

public final class SocketSink implements BufferSink {
    public final ServiceHub handle;
    public final OutputStream outputStream;
    public final SocketTimeout timeout;

    public SocketSink(ServiceHub serviceHub) throws IOException {
        handle = serviceHub;
        Socket socket = (Socket) serviceHub.head;
        outputStream = socket.getOutputStream();
        timeout = new SocketTimeout(socket);
    }

    @Override public void write(long byteCount, Buffer2 source) {
        try {
            UrlUtil.checkBounds(source.size, 0L, byteCount);
            while (byteCount > 0L) {
                // Checked once per segment, so a deadline that passes between socket writes stops
                // the loop before the next chunk.
                timeout.checkDeadline();
                BufferSegment s = source.head;
                // Writes at most the bytes left in the head segment. For example, byteCount 10000
                // with a head segment of 8192 bytes takes two passes: 8192, then 1808 from the
                // next segment.
                int toWrite = (int) Math.min(byteCount, s.limit - s.pos);

                // Send the bytes to the underlying socket.
                timeout.enter();
                try {
                    try {
                        outputStream.write(s.data, s.pos, toWrite);
                    } catch (IOException e) {
                        // When exit reports that the timeout fired, the IOException is wrapped by
                        // timeoutException instead of being thrown as is.
                        throw timeout.exit() ? timeout.timeoutException(e) : e;
                    }
                } catch (Throwable e) {
                    timeout.exit();
                    throw e;
                }
                // A write that completed but outlasted the deadline is still reported as a
                // timeout.
                if (timeout.exit()) {
                    throw timeout.timeoutException(null);
                }

                // Advance our buffer by the amount written.
                int pos = s.pos += toWrite;
                byteCount -= toWrite;
                source.size -= toWrite;
                // A fully written segment is removed from the head of source and handed to
                // SegmentRecycler. A partly written one stays as the head with pos advanced.
                if (pos == s.limit) {
                    source.head = s.pop();
                    SegmentRecycler.recycle(s);
                }
            }
        } catch (Throwable t) {
            // Rethrows unchecked, letting an IOException pass through a method with no throws
            // clause.
            throw sneakyThrow(t);
        }
    }

    @Override public void flush() {
        try {
            timeout.enter();
            try {
                try {
                    outputStream.flush();
                } catch (IOException e) {
                    throw timeout.exit() ? timeout.timeoutException(e) : e;
                }
            } catch (Throwable e) {
                timeout.exit();
                throw e;
            }
            if (timeout.exit()) {
                throw timeout.timeoutException(null);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override public void close() {
        try {
            timeout.enter();
            // When the output side is marked closed for the first time, shut down the output
            // stream so the peer knows no more data is coming; once both sides are closed,
            // the socket itself is closed.
            boolean checkTimeout;
            try {
                try {
                    AtomicInteger state = (AtomicInteger) handle.tail;
                    Socket socket = (Socket) handle.head;
                    int updated;
                    // CAS loop on the close state. From 0 it becomes 1, and the output is shut
                    // down if the socket is still open. From 2 it becomes 3, and the socket is
                    // closed. If bit 1 is already set, the 0 sentinel is produced and close does
                    // nothing more.
                    while (true) {
                        int current = state.get();
                        if ((current & 1) != 0) {
                            updated = 0;
                            break;
                        }
                        updated = current | 1;
                        if (state.compareAndSet(current, updated)) {
                            break;
                        }
                    }
                    if (updated == 0) {
                        checkTimeout = false;
                    } else if (updated == 3) {
                        socket.close();
                        checkTimeout = true;
                    } else if (!socket.isClosed() && !socket.isOutputShutdown()) {
                        outputStream.flush();
                        try {
                            socket.shutdownOutput();
                        } catch (UnsupportedOperationException e) {
                            // Close the stream (rather than the socket) as a fallback.
                            outputStream.close();
                        }
                        checkTimeout = true;
                    } else {
                        checkTimeout = false;
                    }
                } catch (IOException e) {
                    throw timeout.exit() ? timeout.timeoutException(e) : e;
                }
            } catch (Throwable e) {
                timeout.exit();
                throw e;
            }
            // When nothing blocking ran, exit only leaves the timeout, and its result is ignored.
            if (!checkTimeout) {
                timeout.exit();
                return;
            }
            if (timeout.exit()) {
                throw timeout.timeoutException(null);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override public IoTimeout timeout() {
        return timeout;
    }

    @Override public String toString() {
        return "sink(" + (Socket) handle.head + ")";
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast never fails at run time. The RuntimeException return type only
        // lets callers write throw sneakyThrow(t); the method never returns.
        throw (T) thrown;
    }
}
