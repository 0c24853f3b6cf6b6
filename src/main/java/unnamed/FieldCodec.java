/*
 * Contract for a helper that handles one message type in generic code. It covers the whole
 * lifecycle, from creating an instance through clearing, copying, equality, hashing and sizing, to
 * parsing from bytes or a reader and writing out.
 */
package unnamed;

import java.io.IOException;

public interface FieldCodec
{
    void clearField(final Object message);
    
    void copyField(final Object target, final Object source);
    
    boolean equalsFor(final GeneratedMessage3 first, final GeneratedMessage3 second);
    
    int hashOf(final GeneratedMessage3 message);
    
    boolean isInitialized(final Object message);
    
    void mergeFrom(final Object message, final byte[] data, final int offset, final int limit, final MergeOptions options) throws DecodeException;
    
    GeneratedMessage3 newInstance();
    
    void readFrom(final Object message, final ParseOptions input, final ReadOptions options) throws IOException;
    
    int sizeOf(final GeneratedMessage3 message);
    
    void writeTo(final Object message, final MultiCallbackAdapter output) throws IOException;
}
