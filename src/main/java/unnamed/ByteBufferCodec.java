/*
 * Decodes binary JSON values into ByteBuffers, either by wrapping a new array or by writing into a
 * buffer that the caller supplies.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteBufferCodec extends Codec {

    @Override
    public final int logicalType() {
        return 11;
    }

    public ByteBufferCodec(Class<?> javaClass) {
        super(javaClass);
    }

    @Override
    public final Object deserialize(JsonReader2 reader, DecodingContext context) {
        // Uses the fixed default encoding, not the context's; ByteBuffer.wrap shares the array and
        // starts at position zero.
        byte[] bytes = reader.getBinaryValue(Constants3.DEFAULT_ENCODING);
        return ByteBuffer.wrap(bytes);
    }

    @Override
    public final Object deserializeInto(JsonReader2 reader, DecodingContext context, Object value) {
        try {
            ByteBuffer buffer = (ByteBuffer) value;
            // Returns the same buffer instance that was passed in, after its bytes have been
            // written through this stream.
            SwitchingOutputStream bufferOutputStream = new SwitchingOutputStream(buffer, (byte) 0);
            reader.readBinaryValue(context.getBinaryEncoding(), bufferOutputStream);
            bufferOutputStream.close();
            return buffer;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Passes a checked exception on without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
