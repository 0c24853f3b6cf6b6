/*
 * Serves an in-memory byte array as content. openStream wraps the current array in a
 * ByteInputStream built through a ByteInputStreamBuilder, and contentLength reports the array's
 * size. Both read the public data field, so it should be set before either is called.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class ByteArrayDataSource extends ContentSource {
    public byte[] data;

    public ByteArrayDataSource(SourceOwner owner, SourceSettings settings, SourceContext context, boolean z) {
        super(owner, settings, context, z);
    }

    @Override // unnamed.ContentSource
    public InputStream openStream() {
        // A null array is swapped for an empty one, so the stream is built over zero bytes and
        // requireNonNull below cannot fail.
        if (this.data == null) {
            this.data = new byte[0];
        }
        try {
            int i = ByteInputStream.MARKER;
            ByteInputStreamBuilder builder = new ByteInputStreamBuilder();
            byte[] bytes = this.data;
            Objects.requireNonNull(bytes, "origin");
            builder.length = bytes.length;
            builder.origin = new OriginRef(bytes);
            return new ByteInputStream(builder);
        } catch (IOException e) {
            // An IOException from building the stream goes to throwIllegalStateCause, and null is
            // what the caller gets if that call returns.
            MultiHandler.throwIllegalStateCause(e);
            return null;
        }
    }

    @Override // unnamed.ContentSource
    public long contentLength() {
        byte[] bArr = this.data;
        if (bArr == null) {
            // Without an array the length is zero, the same size as the empty stream openStream
            // would create.
            return 0L;
        }
        return bArr.length;
    }
}
