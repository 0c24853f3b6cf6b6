/*
 * Adapts a socket's input stream into a Source4 that fills the tail segment of a Buffer2 sink on
 * each read. A SocketTimeout is entered and exited around each blocking call, so a timeout shows
 * up as the exception. The owning ServiceHub supplies the socket in head and a shared
 * AtomicInteger state in left. close sets bit 2 of that state and closes the whole socket only
 * when bit value 1 is already set. Otherwise close only shuts down input. Checked exceptions are
 * rethrown unchecked through sneakyThrow.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

public final class SocketSource
        implements Source4 {
    public final ServiceHub owner;

    public final InputStream inputStream;
    public final SocketTimeout timeout;

    public SocketSource(ServiceHub socket) throws IOException {
        owner = socket;
        final Socket clientSocket = (Socket) this.owner.head;
        inputStream = clientSocket.getInputStream();
        timeout = new SocketTimeout(clientSocket);
    }

    @Override
    public long read(final long byteCount, final Buffer2 sink) {
        try {
            // A zero request returns at once, without checking the timeout or touching the sink.
            if (byteCount == 0) {
                return 0;
            }
            // Negative counts are reported through ArgumentErrors.fail; the return after it runs
            // only if fail itself returns.
            if (byteCount < 0) {
                ArgumentErrors.fail(Texts.prefixed(byteCount, "byteCount < 0: "));
                return 0;
            }

            // Fails before blocking if the deadline has already passed.
            timeout.throwIfReached();
            Segment tail = sink.writableSegment(1);
            // Caps the read at the free space left in a segment of 8192 bytes. For example, with
            // limit 8000 and byteCount 1000, at most 192 bytes are read.
            long maxToCopy = Math.min(byteCount, 8192 - tail.limit);
            int bytesRead;
            try {
                int toRead = (int) maxToCopy;

                // The read is bracketed by enter and exit. exit returns true when the timeout
                // fired, and that turns an IOException, or even a normal return, into a timeout
                // exception.
                timeout.enter();
                try {
                    try {
                        bytesRead = this.inputStream.read(tail.data, tail.limit, toRead);
                    } catch (IOException e) {
                        throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                    }
                } catch (Throwable e) {
                    timeout.exit();
                    throw e;
                }
                if (timeout.exit()) {
                    throw timeout.newTimeoutException(null);
                }

            } catch (AssertionError e) {
                if (SocketErrors.isSocketError(e)) throw new IOException(e);
                throw e;
            }

            // At end of stream, a tail segment that holds no unread bytes is unlinked from the
            // sink and returned to the pool, so the buffer keeps no empty segment.
            if (bytesRead == -1) {
                if (tail.pos == tail.limit) {
                    sink.head = tail.pop();
                    SegmentPool.recycle(tail);
                }
                return -1;
            }

            // Commits the bytes by advancing the segment limit and the sink's total size together,
            // so the two stay consistent.
            tail.limit += bytesRead;
            sink.size += bytesRead;
            return bytesRead;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Timeout getTimeout() {
        return timeout;
    }


    @Override
    public void close() {
        try {
            // The whole close runs between enter and exit. The labeled blocks send the
            // already-closed, input-already-shut and normal outcomes to separate exit calls.
            timeout.enter();
            alreadyClosed: {
                inputAlreadyShut: {
                    try {
                        try {
                            AtomicInteger state = (AtomicInteger) this.owner.left;
                            Socket clientSocket = (Socket) this.owner.head;
                            // bit 2 marks this source side as closed
                            while (true) {
                                int previous = state.get();
                                int next;
                                // If bit 2 is already set, this is a repeated close: next becomes
                                // 0 and the method only exits the timeout.
                                if ((previous & 2) != 0) {
                                    next = 0;
                                } else {
                                    next = previous | 2;
                                    // A failed compare-and-set means another thread changed the
                                    // state, so the loop reloads and retries.
                                    if (!state.compareAndSet(previous, next)) {
                                        continue;
                                    }
                                }
                                if (next == 0) {
                                    break alreadyClosed;
                                }
                                // A next value of 3 means bit value 1 was already set as well, so
                                // the whole socket is closed; for example, a previous value of 1
                                // gives 1 | 2 = 3.
                                if (next == 3) {
                                    clientSocket.close();
                                    break;
                                }
                                // Skips shutdownInput when the socket or its input is already
                                // closed, since the call would throw in that state.
                                if (clientSocket.isClosed() || clientSocket.isInputShutdown()) {
                                    break inputAlreadyShut;
                                }
                                try {
                                    clientSocket.shutdownInput();
                                } catch (UnsupportedOperationException ignored) {
                                    this.inputStream.close();
                                }
                                break;
                            }
                        } catch (IOException e) {
                            throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable e) {
                        timeout.exit();
                        throw e;
                    }
                    if (timeout.exit()) {
                        throw timeout.newTimeoutException(null);
                    }
                    return;
                }
                timeout.exit();
                return;
            }
            timeout.exit();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String toString() {
        return "source(" + this.owner.head + ")";
    }

    /**
     * Works through erasure: the cast to T is unchecked, so any throwable, checked or not, is
     * thrown unchanged. The RuntimeException return type only lets callers write throw
     * sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
