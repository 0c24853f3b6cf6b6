/*
 * Records the resumed result, sets the sign bit of label and re-enters runSuspend with this
 * continuation.
 */
package unnamed;

public final class ContinuationImpl3 extends ContinuationBase {
   public Object result;
   public int label;

   public ContinuationImpl3(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting only the top bit keeps the lower bits of the label intact.
      this.label |= Integer.MIN_VALUE;
      return ContinuationIntrinsics.runSuspend(null, null, this);
   }
}
