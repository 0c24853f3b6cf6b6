/*
 * Stateless xu3 with one shared instance whose a method never completes normally.
 */
package unnamed;

public final class PairVisitor implements xu3 {
    public static final PairVisitor instance = new PairVisitor();

    static {
        wa7.l(wa7.h(dq7.class, wa7.k(wa7.h(dq7.class, wa7.k(wa7.h(dq7.class, wa7.k(wa7.h(dq7.class, wa7.k(wa7.h(dq7.class, new lp7(1)), 2)), 3)), 4)), 5)));
    }

    public PairVisitor() {

    }

    @Override
    public final void a(Object value, Object context) {
        if(value==null) {
            // The cast runs first, so a non-null context that is not a yu3 throws
            // ClassCastException instead.
            yu3 encoderContext = (yu3) context;
            // a null value fails with a NullPointerException
            throw null;
        }
        throw new ClassCastException();
    }
}
