/*
 * Base for reactive sources: subclasses implement subscribeActual, and buffer and subscribeOn wrap
 * this source in new ones. subscribe builds a callback from the two handlers, passes it through
 * safeSubscribe and returns it as a Releasable2.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Callable;

public abstract class Observable2 {
   public static  Observable3 fromCallable( Callable callable) {
      return new Observable3(callable);
   }

   public  BufferedObservable buffer( LoggerHolder2 scheduler) {
      int bufferSize = BufferSettings.bufferSize;
      // The size comes from a shared static setting. Zero or a negative size fails with a message
      // that includes the value.
      if(bufferSize > 0) {
         return new BufferedObservable(this, scheduler, bufferSize);
      } else {
         ThrowHelper2.throwIllegalArgument(MiscUtils.concatInt(bufferSize, "bufferSize > 0 required but it was "));
         return null;
      }
   }

   public abstract void subscribeActual(ErrorListener observer);

   public Releasable2 subscribe( ValueHandler onNext,  ValueHandler onError) {
      ResultCallback3 callback = new ResultCallback3(onNext, onError, (byte) 0);
      this.safeSubscribe(callback);
      return callback;
   }

   public void safeSubscribe( ErrorListener observer) {
      try {
         this.subscribeActual(observer);
      } catch (NullPointerException e) {
         throw e;
      } catch (Throwable e) {
         FatalErrors.throwIfFatal(e);
         DeepEqualsBase.reportError(e);
         NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
         wrapped.initCause(e);
         throw wrapped;
      }
   }

   public  SubscribeOnObservable subscribeOn( LoggerHolder2 scheduler) {
      // A null scheduler fails here, before the wrapper is built.
      Objects.requireNonNull(scheduler, "scheduler is null");
      return new SubscribeOnObservable(this, scheduler);
   }
}
