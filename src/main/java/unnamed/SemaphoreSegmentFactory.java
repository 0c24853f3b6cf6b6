/*
 * Singleton function reference of arity 2 that points at SemaphoreFunctions.createSegment.
 * createSegment2 turns the first argument into a long id and returns a new SemaphoreSegment linked
 * to the given segment, passing 0 as its third argument.
 */
package unnamed;

public final class SemaphoreSegmentFactory extends FunctionReferenceBase implements BinaryFunction {
    public static final SemaphoreSegmentFactory INSTANCE;

    static {
        INSTANCE = new SemaphoreSegmentFactory(2, SemaphoreFunctions.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);
    }

    public SemaphoreSegmentFactory(final int arity, final Class owner, final String name, final String signature, final int n) {
        super(arity, owner, name, signature, n);
    }
    @Override public final Object createSegment2(final Object p0, final Object p1) {
        // p0 may be any Number; longValue converts it.
        final long n = ((Number)p0).longValue();
        final SemaphoreSegment segment = (SemaphoreSegment)p1;
        return new SemaphoreSegment(n, segment, 0);
    }
}
