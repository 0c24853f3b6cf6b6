/*
 * Immutable holder pairing a DefaultCallback handler with its CallbackPayload, exposed only as
 * Callback and Object.
 */
package unnamed;

public final class CallbackPair {
    public final Callback handler;
    public final Object payload;

    public CallbackPair(DefaultCallback handler, CallbackPayload payload) {
        this.handler = handler;
        this.payload = payload;
    }
}
