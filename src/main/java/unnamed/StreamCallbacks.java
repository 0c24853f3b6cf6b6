/*
 * Stream listener with optional event, completion and cancel hooks; creating streams is required.
 */
package unnamed;

public interface StreamCallbacks {
    default void onEvent(ByteStringUtil byteString) {
    }

    default void onComplete() {
    }

    default void onCancel() {
    }

    MediaStream createStream(MediaItemRequest itemRequest);
}
