/*
 * Callback interface in which every method has an empty default and onError returns this, so an
 * implementation may override any subset of events.
 */
package unnamed;

public interface EventListener {
    EmptyCredentialsProvider DEFAULT = new EmptyCredentialsProvider();

    default EventListener onError(Throwable error) {
        return this;
    }

    default void onFrame(Frame frame) {
    }

    default void onProperty(String key, String value) {
    }

    default void onAttribute(String key, Object value) {
    }

    default void onMessage(String message) {
    }
}
