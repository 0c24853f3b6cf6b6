/*
 * Wraps a byte array as a serializable value of kind 2. writeTo streams the whole array into the
 * context's output sink, describe renders it through the shared encoder, and equals compares
 * contents.
 */
package unnamed;

import java.util.Arrays;

public final class BytesValue extends EmbeddedObjectSerializer {
    /**
     * Shared instance that holds a zero-length array.
     */
    public static final BytesValue EMPTY = new BytesValue(new byte[0]);
    public final byte[] bytes;

    public BytesValue(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public final int getKind() {
        return 2;
    }

    @Override
    public final void writeTo(ByteWriter byteWriter, SerializationContext serializationContext) {
        OutputSink outputSink = serializationContext.owner.settings.sink;
        byte[] bArr = this.bytes;
        byteWriter.writeBytes(outputSink, bArr, 0, bArr.length);
    }

    @Override
    public final String describe() {
        return Encoders.encoder.encode(this.bytes);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z2 = true;
        if (obj != this) {
            if (obj == null) {
                z2 = false;
            } else if (obj instanceof BytesValue) {
                byte[] bArr2 = ((BytesValue) obj).bytes;
                // The same array reference is already equal, so the element-wise comparison runs
                // only for distinct arrays.
                if (this.bytes != bArr2) {
                    z2 = Arrays.equals(this.bytes, bArr2);
                }
            } else {
                z2 = false;
            }
        }
        return z2;
    }

    @Override
    public final int hashCode() {
        // Using only the length stays consistent with equals, because arrays equal by content have
        // equal lengths. The cost is that all arrays of one length share a bucket.
        return this.bytes.length;
    }
}
