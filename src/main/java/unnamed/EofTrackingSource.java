/*
 * A response body source that remembers reaching the end of the stream. The first -1 from the base
 * read sets eofReached and closes the exchange with NO_ERROR, and every later read returns -1
 * without touching the base. Closing before that point closes the exchange with CANCEL instead.
 */
package unnamed;

public final class EofTrackingSource extends BaseResponseSource {
    public boolean eofReached;

    public EofTrackingSource(StreamExchange stream, SourceOptions outputStream) {
        super(stream, outputStream);
    }

    @Override // unnamed.BaseResponseSource
    public final long readChunk(long j, Buffer2 buffer) {
        // The checks run in order: a negative byteCount, then a closed source, then end of stream.
        // A read of -1 bytes on a closed source reports the byte count rather than the closed
        // state.
        if (j < 0) {
            Preconditions5.check(MessageBuilder2.buildMessage(j, "byteCount < 0: "));
            return 0L;
        }
        if (this.closed) {
            CommandDispatcher2.failIllegalState("closed");
            return 0L;
        }
        if (this.eofReached) {
            return -1L;
        }
        long j2 = super.readChunk(j, buffer);
        if (j2 != -1) {
            return j2;
        }
        this.eofReached = true;
        closeExchange(ErrorCode2.NO_ERROR);
        return -1L;
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        // After a normal end of stream the exchange is already closed, so only an early close
        // cancels it.
        if (!this.eofReached) {
            closeExchange(StreamExchange.CANCEL);
        }
        this.closed = true;
    }
}
