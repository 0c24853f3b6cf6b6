/*
 * Declares a byte sink that is also a writable NIO channel, where each write returns the sink so
 * calls can be chained.
 */
package unnamed;

import java.nio.channels.WritableByteChannel;

public interface ByteSink extends BufferSink, WritableByteChannel {
    ByteSink write(byte[] bArr);

    ByteSink writeFrame(ByteString3 byteString);

    ByteSink writeString(String str);
}
