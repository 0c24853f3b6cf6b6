/*
 * Adapts a Disposable-based source to a downstream subscriber: onProgress accepts the upstream
 * handle and then hands this object to the downstream as its subscription, errors and completion
 * pass straight through, and cancel tears the upstream down.
 */
package unnamed;

public final class ResultSubscriber extends ValueSubscription implements ResultListener3 {
   public Disposable upstream;

   @Override
   public final void onStart() {
      this.downstream.onComplete();
   }

   @Override
   public final void cancel() {
      // Moves the inherited state to 4 and drops any held value before disposing the upstream.
      this.set(4);
      this.value = null;
      this.upstream.dispose();
   }

   @Override
   public final void onProgress(Disposable disposable) {
      // The handle is stored and the downstream told of its subscription only when
      // EventBus.validate accepts it.
      if (EventBus.validate(this.upstream, disposable)) {
         this.upstream = disposable;
         this.downstream.onSubscribe(this);
      }

   }

   @Override
   public final void onError(Throwable error) {
      this.downstream.onError(error);
   }

   public ResultSubscriber(DownstreamSubscriber downstream) {
      super(downstream);
   }
}
