/*
 * Plain mutable holder for a route, a lock object, a frame handler and keys; every field starts
 * null.
 */
package unnamed;

public final class RequestState {
    public RouteInfo route;

    public LockObject header;
    public FrameHandler session;
    public TaggedSingleton keys;
}
