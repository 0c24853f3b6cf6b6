/*
 * Wraps a GeneratedMessage3 by handing it to the ProxyBase constructor, adding no behavior.
 */
package unnamed;

public final class WrappedRequest extends ProxyBase {
    public WrappedRequest(GeneratedMessage3 delegate) {
        super(delegate);
    }
}
