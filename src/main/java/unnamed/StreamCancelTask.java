/*
 * Queued action that resets one stream on a connection. Modes 0 and 1 send RST_STREAM with CANCEL
 * and then, under the connection lock, remove the stream from the connection's stream map; a write
 * failure is ignored. Other modes send the error code given as payload and close the whole
 * connection with PROTOCOL_ERROR if the write fails. Every mode returns the unit value.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class StreamCancelTask implements Action {

    public final byte mode;
    public final Connection connection;
    public final int streamId;
    public final Object payload;


    /**
     * Always selects mode 1 and keeps the list as payload.
     */
    public StreamCancelTask(final Connection connection, final int n, final List list, final boolean b) {

        super();

        mode = (byte) 1;

        this.connection = connection;
        streamId = n;
        payload = list;
    }

    public StreamCancelTask(Connection connection, int streamId, Object payload, byte mode) {

        super();

        this.mode = mode;

        this.connection = connection;
        this.streamId = streamId;
        this.payload = payload;
    }

    @Override public final Object call() {

        byte mode = this.mode;

        int streamId = this.streamId;
        Object payload = this.payload;

        Connection connection = this.connection;


        switch (mode) {
            case 0:
            case 1:
                connection.taskRunner.getClass();

                try {
                    connection.writer.writeRstStream(streamId, ErrorCodeEnum.CANCEL);

                    synchronized (connection) {

                        // The stream is removed only after a successful write; an IOException
                        // skips the removal.
                        connection.streams.remove(streamId);
                    }
                    break;

                } catch (final IOException unused) {
                    break;
                }

            default:
                // payload must be an ErrorCodeEnum in this mode.
                ErrorCodeEnum enum2 = (ErrorCodeEnum) payload;

                try {
                    connection.writer.writeRstStream(streamId, enum2);
                    break;

                } catch (final IOException p) {
                    ErrorCodeEnum type = ErrorCodeEnum.PROTOCOL_ERROR;

                    connection.close(type, type, p);
                    break;
                }
        }

        return UnitValue.INSTANCE;
    }
}
