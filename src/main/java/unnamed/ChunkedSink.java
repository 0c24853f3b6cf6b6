/*
 * Writes a body in HTTP/1.1 chunked transfer encoding onto the exchange's buffered sink. Each
 * writeChunk call emits one chunk framed by its hex length and CRLFs. close writes the zero-length
 * terminating chunk, flushes, detaches the timeout and sets the exchange's d field to 3. Writes
 * after close, or onto a closed underlying sink, go to failIllegalState.
 */
package unnamed;

public final class ChunkedSink implements BufferSink {
    public boolean closed;
    public final ForwardingTimeout timeoutHolder;
    public final Exchange owner;

    public ChunkedSink(Exchange exchange) {
        this.owner = exchange;
        this.timeoutHolder = new ForwardingTimeout(((RealBufferedSink) exchange.c.sink).sink.timeout());
    }

    @Override
    public final void writeChunk(long byteCount, Buffer2 source) {
        if (this.closed) {
            CommandDispatcher2.failIllegalState("closed");
        } else if (byteCount == 0) {
        } else {
            final RealBufferedSink sink = (RealBufferedSink) this.owner.c.sink;

            if (!sink.closed) {
                // Chunk header: size in hex, then the data, each followed by CRLF
                sink.buffer.writeHexadecimalUnsignedLong(byteCount);
                sink.emitCompleteSegments();
                sink.writeUtf8("\r\n");
                sink.writeChunk(byteCount, source);
                sink.writeUtf8("\r\n");
            } else {
                CommandDispatcher2.failIllegalState("closed");
            }
        }
    }

    @Override
    public final Timeout timeout() {
        return this.timeoutHolder;
    }

    @Override
    public final synchronized void close() {
        // A second close is a no-op, so the terminator is written only once.
        if (this.closed) {
            return;
        }
        this.closed = true;
        ((RealBufferedSink) this.owner.c.sink).writeUtf8("0\r\n\r\n");
        ((RealBufferedSink) this.owner.c.sink).flush();
        ForwardingTimeout forwardingTimeout = this.timeoutHolder;
        Timeout delegate = forwardingTimeout.delegate;
        // The delegate is swapped for NONE before its deadline and timeout are cleared, so this
        // sink no longer applies the old limits.
        forwardingTimeout.delegate = Timeout.NONE;
        delegate.clearDeadline();
        delegate.clearTimeout();
        this.owner.d = 3;
    }

    @Override
    public final synchronized void flush() {
        if (this.closed) {
        } else {
            ((RealBufferedSink) this.owner.c.sink).flush();
        }
    }
}
