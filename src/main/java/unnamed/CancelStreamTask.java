/*
 * Cancels one stream of a connection. invoke skips byteCount bytes of the held buffer, sends a
 * reset with the CANCEL code for the stream id, then drops that id from the connection's pending
 * streams. An IOException stops the remaining steps, is ignored, and the result is still
 * Unit.INSTANCE.
 */
package unnamed;

import java.io.IOException;

public final class CancelStreamTask implements Action {
    public final Connection connection;
    public final int streamId;
    public final Buffer2 source;
    public final int byteCount;

    public CancelStreamTask(
            Connection http2Connection,
            int streamId,
            final Buffer2 source,
            int byteCount,
            boolean flag
    ) {
        this.connection = http2Connection;
        this.streamId = streamId;
        this.source = source;
        this.byteCount = byteCount;
    }

    @Override
    public final Object invoke() {
        Connection http2Connection = this.connection;

        int id = this.streamId;

        Buffer2 source = this.source;

        int byteCount = this.byteCount;

        try {
            // The calls below can throw IOException without declaring it.
            if (false) {
                throw new IOException();
            }

            http2Connection.pushObserver.getClass();
            source.skip(byteCount);

            http2Connection.writer.resetStream(id, ErrorCodeEnum.CANCEL);

            // Removal runs while holding the connection object's own monitor.
            synchronized(http2Connection) {
                http2Connection.pendingStreams.remove(id);
            }

        } catch (IOException unused) {
        }

        return Unit.INSTANCE;
    }
}
