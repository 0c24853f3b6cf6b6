/*
 * When resumed, this continuation stores the outcome in value rather than result, sets the sign
 * bit of bits, and re-enters owner.run with null and itself.
 */
package unnamed;

public final class AsyncContinuationB extends ContinuationBase {
    public int bits;
    public Object result;
    public Object value;
    public SuspendFunction2 parser;
    public final SuspendTask owner;

    public AsyncContinuationB(SuspendTask u, Continuation c) {
        super(c);
        this.owner = u;
    }

    @Override
    public final Object resumeWith(Object outcome) {
        this.value = outcome;
        this.bits |= -2147483648;
        return this.owner.run(null, this);
    }
}
