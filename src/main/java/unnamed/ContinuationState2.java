/*
 * When resumed, this continuation stores the outcome in result, sets the sign bit of bits, and
 * re-enters owner.handle with null and itself; parser, handler and value are not touched here.
 */
package unnamed;

public final class ContinuationState2 extends ContinuationBase {
    public int bits;
    public Object result;
    public ParseState parser;
    public StateHandler handler;
    public Object value;
    public final StateHandler owner;

    public ContinuationState2(StateHandler f, ContinuationBase c) {
        super(c);
        this.owner = f;
    }

    @Override
    public final Object resumeWith(Object outcome) {
        this.result = outcome;
        this.bits |= -2147483648;
        return this.owner.handle(null, this);
    }
}
