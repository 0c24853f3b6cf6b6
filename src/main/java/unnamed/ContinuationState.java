/*
 * Continuation frame that records the value it is resumed with, sets the sign bit of state while
 * keeping its lower bits, and then hands itself to its owner's onResume.
 */
package unnamed;

public final class ContinuationState extends ContinuationBase
{
    public final ContinuationOwner owner;
    public ContinuationOwner next;
    public Object value;
    public int state;
    
    public ContinuationState(final ContinuationOwner owner, final ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = owner;
    }
    
    @Override
    public final Object resume(final Object value) {
        this.value = value;
        this.state |= Integer.MIN_VALUE;
        return this.owner.onResume(this);
    }
}
