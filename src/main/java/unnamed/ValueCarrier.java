/*
 * Resumes a suspended owner.execute call: invokeSuspend stores the result in value, sets the top
 * bit of flags, and calls execute again passing itself.
 */
package unnamed;

public final class ValueCarrier extends ContinuationBase {
  public final ServiceHolder owner;
  public int flags;

  @Override
  public final Object invokeSuspend(Object $result) {
    value = $result;
    flags |= Integer.MIN_VALUE;
    return owner.execute(0, null, this);
  }

  public ValueCarrier(ServiceHolder owner, ContinuationBase continuation) {
    super(continuation);
    this.owner = owner;
  }

  public Object value;
}
