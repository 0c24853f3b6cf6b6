/*
 * Per-type operations on message objects: creating, parsing from a byte range of an array,
 * merging, serializing, sizing, freezing, comparing and hashing them.
 */
package unnamed;

public interface MessageSchema {
    Object newInstance();

    boolean isInitialized(Object message);

    void makeImmutable(Object message);

    int getSerializedSize(ProtoBase message);

    void mergeFromBytes(Object message, byte[] array, int start, int end, ParseContext context) throws InvalidProtoException;

    void mergeFrom(Object message, Object other);

    void writeTo(Object message, ActionDispatcher action);

    boolean equalsMessages(ProtoBase message, ProtoBase other);

    int hashMessage(ProtoMessage message);
}
