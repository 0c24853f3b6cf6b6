/*
 * A read-side contract that joins Source4 with NIO's ReadableByteChannel and adds search, string,
 * line, byte-array, selection and stream reads. copyTo and readUtf8LineStrict may throw
 * EOFException.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferSource extends Source4, ReadableByteChannel {
    long indexOf(ByteString3 byteString3);

    String readString(Charset charset);

    String readUtf8LineStrict() throws EOFException;

    byte[] readByteArray();

    int select(CompositeList compositeList);

    InputStream inputStream();

    void copyTo(long j, Buffer2 dest) throws EOFException;

    void skip(long j);
}
