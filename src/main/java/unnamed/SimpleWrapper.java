/*
 * Concrete proxy that hands its wrapped source to the base constructor and adds nothing else.
 */
package unnamed;

public final class SimpleWrapper extends ProxyBase {
    public SimpleWrapper(WrappedSource source) {
        super(source);
    }
}
