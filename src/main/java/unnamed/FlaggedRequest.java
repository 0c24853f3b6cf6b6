/*
 * Immutable holder that pairs a Request with a boolean enabled flag set at construction.
 */
package unnamed;

public final class FlaggedRequest {

    public final Request request;
    public final boolean enabled;

    public FlaggedRequest(Request request, boolean enabled) {
        this.request = request;
        this.enabled = enabled;
    }
}
