/*
 * Serves bytes from a ByteBuffer through an internal ByteQueue: read and available go through an
 * InputAdapter over that queue, and the queue is filled only by skip. skip first compacts the
 * queue so its unread bytes start at index 0, then copies bytes from the buffer into it until n
 * bytes are queued or the buffer runs out. The queue is shared by both paths, so bytes that skip
 * queues are what later reads return.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class BufferedByteSource extends ByteSource
{
    public final ByteBuffer buffer;
    public final ByteQueue source;
    public final InputAdapter reader;
    
    public BufferedByteSource(final ByteBuffer buffer, final long n) {
        this.source = new ByteQueue(Int64Writer.DEFAULT);
        this.reader = new InputAdapter(this.source);
        this.buffer = buffer;
        // n goes into the inherited position field; nothing in this class changes it afterwards.
        this.position = n;
    }
    
    @Override
    public final int available() {
        return this.reader.stream.available();
    }
    
    @Override
    public final void close() {
    }
    
    @Override
    public final int read(final byte[] array) throws IOException {
        return this.reader.read(array);
    }
    
    @Override
    public final void skip(final int n) {
        final byte[] array = new byte[1024];
        DataStream.log.debug("Compacting...");
        final DataStream stream = this.source;
        // move the unread bytes to the start of the buffer
        if (stream.available() > 0) {
            final byte[] data = stream.buffer;
            final int readPosition = stream.readPosition;
            System.arraycopy(data, readPosition, data, 0, stream.writePosition - readPosition);
        }
        // This runs even when the queue is empty, so both indices always end at 0 before any
        // refill.
        stream.writePosition -= stream.readPosition;
        stream.readPosition = 0;
        try {
            if (false) {
                throw (IOException)null;
            }
            // Only the shortfall is fetched: for n = 3000 with 200 bytes already queued, 2800 are
            // needed, copied as chunks of 1024, 1024 and 752.
            int remaining = n - stream.available();
            while (remaining > 0) {
                int count = Math.min(1024, Math.min(remaining, this.buffer.remaining()));
                // A count of zero means the buffer has no bytes left, so the loop stops with fewer
                // than n bytes queued and no error is raised.
                if (count == 0) {
                    count = -1;
                }
                else {
                    this.buffer.get(array, 0, count);
                }
                if (count == -1) {
                    break;
                }
                stream.write(array, count);
                remaining -= count;
            }
        }
        catch (IOException ex) {
            // An IOException from the queue write is rethrown as MalformedPacketException, which
            // is the only failure skip reports.
            throw new MalformedPacketException(ex);
        }
    }
}
