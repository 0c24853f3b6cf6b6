/*
 * Abstract base requiring subclasses to build a StatsListener from an ApiClient2 and HttpHeaders.
 */
package unnamed;

public abstract class RequestHandler2 {
    public abstract StatsListener createResponse(ApiClient2 apiClient2, HttpHeaders httpHeaders);
}
