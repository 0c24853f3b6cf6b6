/*
 * Holds fields for a resumable call on owner: invokeSuspend stores the result it is resumed with,
 * sets the top bit of flags and calls owner.invoke again, passing this object as the last
 * argument.
 */
package unnamed;

public final class ContinuationState3 extends ContinuationBase {
    public final AudioRouteHolder owner;
    public Object result;
    public String[] keys;
    public int flags;
    public int limit;
    public int position;
    public AudioRouteHolder dataSource;
    public String key;
    public RequestState requestState;
    public int mark;

    public ContinuationState3(AudioRouteHolder owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return owner.invoke(null, 0, this);
    }
}
