/*
 * Creates a stats listener for each request. When a next handler exists, it first asks that
 * handler for a listener and wraps it with this factory; otherwise it returns a
 * StatsCounterListener built on this factory alone.
 */
package unnamed;

public final class ChainedFactory extends RequestHandler2 {
    public final StatsHolder policy;
    public final RequestHandler2 next;


    public ChainedFactory(StatsHolder policy, RequestHandler2 next) {
        this.policy = policy;
        this.next = next;
    }

    @Override
    public StatsListener createResponse(ApiClient2 executor, HttpHeaders request) {
        if (next != null) {
            StatsListener listener = next.createResponse(executor, request);
             
            return new WrappedHandler(this, listener);
        } else {
            
            return new StatsCounterListener(this);
        }
    }
}
