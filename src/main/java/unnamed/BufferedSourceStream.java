/*
 * Exposes a message's serialized bytes as an InputStream and serializes lazily. source holds the
 * message until the first read. After that, the bytes are either copied straight into the caller's
 * array or served from a ByteArrayInputStream kept in buffer.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a {@link BaseMessage} in an InputStream
 *
 */
public final class BufferedSourceStream extends InputStream implements SizeAware {
    public BaseMessage source;
    public ByteArrayInputStream buffer;
    public final MessageParser2 listener;

    public BufferedSourceStream(final BaseMessage source, final MessageParser2 listener) {
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final int available() {
        // Before any read, the size comes from the message itself, without serializing it.
        if (this.source != null) {
            return this.source.getSerializedSize(null);
        } else if (this.buffer != null) {
            return this.buffer.available();
        }
        return 0;
    }

    @Override
    public final int read() {
        if (this.source != null) {
            this.buffer = new ByteArrayInputStream(this.source.toByteArray());
            this.source = null;
        }
        if (this.buffer != null) {
            return this.buffer.read();
        }
        return -1;
    }

    @Override
    public final int read(final byte[] b, final int start, final int length) throws IOException {
        if (this.source != null) {
            final int available = this.source.getSerializedSize(null);
            if (available == 0) {
                this.source = null;
                this.buffer = null;
                return -1;
            }
            // Take a 10-byte message. With length 16, it is written directly at offset start, 10
            // is returned and later reads give -1. With length 4, it is copied to buffer instead:
            // this call returns 4 bytes and later calls return the other 6.
            if (length >= available) {
                final ArrayOutputSink sink = new ArrayOutputSink(start, b, available);
                this.source.writeTo(sink);
                sink.flush();
                this.source = null;
                this.buffer = null;
                return available;
            }
            this.buffer = new ByteArrayInputStream(this.source.toByteArray());
            this.source = null;
        }
        if (this.buffer != null) {
            return this.buffer.read(b, start, length);
        }
        return -1;
    }
}
