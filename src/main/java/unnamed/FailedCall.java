/*
 * A dx4 call that has already failed with a given throwable. It wraps itself and the throwable in
 * a cx4 returned by both request getters, reports that it cannot be retried, and throws
 * IllegalStateException on retry, cancel or execute.
 */
package unnamed;

public final class FailedCall implements dx4 {
   public final cx4 request;

   public FailedCall(Throwable e) {
      this.request = new cx4(this, e, 2);
   }

   @Override
   public final boolean canRetry() {
      return false;
   }

   @Override
   public final dx4 retry() {
      throw new IllegalStateException("unexpected retry");
   }

   @Override
   public final void cancel() {
      throw new IllegalStateException("unexpected cancel");
   }

   @Override
   public final TunnelConnection execute() {
      throw new IllegalStateException("unexpected call");
   }

   @Override
   public final cx4 getRequest() {
      return this.request;
   }

   @Override
   public final cx4 getOriginalRequest() {
      return this.request;
   }
}
