/*
 * Buffered byte sink over a BufferSink. Every write appends to a local Buffer2 and then calls
 * emitCompleteSegments, which passes only whole segments downstream and keeps the partial tail
 * until flush or close. Once closed is set, every write, flush and emit goes to
 * failIllegalState("closed") instead of touching the buffer.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class RealBufferedSink implements ByteSink {
    public boolean closed;
    public final BufferSink sink;
    public final Buffer2 buffer;

    public RealBufferedSink(BufferSink bufferSink) {
        // getClass() is used as a null check, so a null sink throws NullPointerException here.
        bufferSink.getClass();
        this.sink = bufferSink;
        this.buffer = new Buffer2();
    }

    @Override
    public final ByteSink writeFrame(ByteString3 byteString) {
        byteString.getClass();
        if (!this.closed) {
            this.buffer.writeFrame(byteString);
            emitCompleteSegments();
            return this;
        }
        CommandDispatcher2.failIllegalState("closed");
        return null;
    }

    @Override
    public final Timeout timeout() {
        return this.sink.timeout();
    }

    @Override
    public final void close() {
        // Holds the first failure, so a write error is not hidden by a later close error.
        Throwable th = null;
        if (this.closed) {
            return;
        }
        try {
            Buffer2 buffer2 = this.buffer;
            long j = buffer2.size;
            if (j > 0) {
                // Buffered bytes are written before the sink is closed. The sink is still closed
                // if this write fails.
                this.sink.write(j, buffer2);
            }
        } catch (Throwable th2) {
            th = th2;
        }
        try {
            this.sink.close();
        } catch (Throwable th3) {
            if (th == null) {
                th = th3;
            }
        }
        // closed is set before any rethrow, so a second close call returns at once and does not
        // retry.
        this.closed = true;
        if (th != null) {
            throw sneakyThrow(th);
        }
    }

    public final ByteSink emitCompleteSegments() {
        if (!this.closed) {
            Buffer2 buffer2 = this.buffer;
            // Only the bytes in completely filled segments are counted, so small writes stay
            // buffered instead of reaching the sink one by one.
            long a = buffer2.completeSegmentByteCount();
            if (a > 0) {
                this.sink.write(a, buffer2);
            }
            return this;
        }
        CommandDispatcher2.failIllegalState("closed");
        return null;
    }

    @Override
    public final void flush() {
        // Unlike emitCompleteSegments, flush sends every buffered byte, including a partial
        // segment, and then flushes the sink.
        if (!this.closed) {
            Buffer2 buffer2 = this.buffer;
            long j = buffer2.size;
            if (j > 0) {
                this.sink.write(j, buffer2);
            }
            this.sink.flush();
            return;
        }
        CommandDispatcher2.failIllegalState("closed");
    }

    @Override
    public final void write(long j, Buffer2 buffer2) {
        buffer2.getClass();
        if (!this.closed) {
            this.buffer.write(j, buffer2);
            emitCompleteSegments();
            return;
        }
        CommandDispatcher2.failIllegalState("closed");
    }

    @Override
    public final boolean isOpen() {
        return !this.closed;
    }

    @Override
    public final ByteSink write(byte[] bArr) {
        bArr.getClass();
        if (!this.closed) {
            this.buffer.write(bArr, 0, bArr.length);
            emitCompleteSegments();
            return this;
        }
        CommandDispatcher2.failIllegalState("closed");
        return null;
    }

    public final ByteSink writeDecimalInt(int i) {
        if (!this.closed) {
            this.buffer.writeDecimalInt(i);
            emitCompleteSegments();
            return this;
        }
        CommandDispatcher2.failIllegalState("closed");
        return null;
    }

    public final ByteSink writeInt(int i) {
        if (!this.closed) {
            this.buffer.writeInt(i);
            emitCompleteSegments();
            return this;
        }
        CommandDispatcher2.failIllegalState("closed");
        return null;
    }

    public final ByteSink writeShort(int i) {
        if (!this.closed) {
            Buffer2 buffer2 = this.buffer;
            // Reserves a segment with at least 2 free bytes. The value is stored big-endian and
            // its upper 16 bits are dropped, so 0x1234 becomes 0x12, 0x34.
            Segment segment = buffer2.writableSegment(2);
            byte[] bArr = segment.data;
            int limit = segment.limit;
            bArr[limit] = (byte) ((i >>> 8) & 255);
            bArr[limit + 1] = (byte) (i & 255);
            segment.limit = limit + 2;
            // The size is updated by hand because the bytes were placed straight into the segment
            // array.
            buffer2.size += 2;
            emitCompleteSegments();
            return this;
        }
        CommandDispatcher2.failIllegalState("closed");
        return null;
    }

    @Override
    public final String toString() {
        return "buffer(" + this.sink + ")";
    }

    @Override
    public final int write(ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        if (!this.closed) {
            // Returns the byte count reported by the buffer, not by the downstream sink.
            int written = this.buffer.write(byteBuffer);
            emitCompleteSegments();
            return written;
        }
        CommandDispatcher2.failIllegalState("closed");
        return 0;
    }

    @Override
    public final ByteSink writeString(String str) {
        str.getClass();
        if (!this.closed) {
            this.buffer.writeString(str);
            emitCompleteSegments();
            return this;
        }
        CommandDispatcher2.failIllegalState("closed");
        return null;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write "throw sneakyThrow(th)" so the
        // compiler sees the method end.
        throw (T) thrown;
    }
}
