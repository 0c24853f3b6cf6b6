/*
 * Saves one bitmap into a cache directory as a suspendable block. invoke goes through create,
 * which makes a new instance that carries the completion and stores the scope, and then runs
 * invokeSuspend with a unit value. invokeSuspend creates the directory and writes the bitmap to
 * "<pageIndex>.jpg" with Bitmap.compress. It turns either the compress result or any caught
 * throwable into an outcome, logs failures under the "CacheManager" tag, and returns the outcome
 * wrapped.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public final class BitmapCacheWriter extends SuspendBlock implements TwoArgFunction {
   
   public Object scope;

   public final ResponseSlot cacheDir;
   public final int pageIndex;
   public final Bitmap bitmap;

   public BitmapCacheWriter(ResponseSlot cache, int index, Bitmap bitmap, ResumeHandle completion) {
      super(2, completion);
      this.cacheDir = cache;
      this.pageIndex = index;
      this.bitmap = bitmap;
   }
   
   @Override
   public final Object invoke(Object scopeArg, Object completion) {
      // Each call runs on a fresh copy, so the scope and completion of one run never leak into
      // another.
      return ((BitmapCacheWriter)this.create((ResumeHandle)completion, (CoroutineScopeOwner)scopeArg)).invokeSuspend(UnitValue.INSTANCE);
   }
   
   @Override
   public final ResumeHandle create(ResumeHandle completion, Object obj) {

      BitmapCacheWriter c =  new BitmapCacheWriter(this.cacheDir, this.pageIndex, this.bitmap, completion);
      c.scope = obj;
      return c;
   }
   
   @Override
   public final Object invokeSuspend(Object result) {
      // A failed resumed value is rethrown here, so no file is written after an earlier failure.
      Results.throwIfFailure(result);
      CoroutineScopeOwner scope = (CoroutineScopeOwner)this.scope;

      Object outcome;
      try {
            ((File) cacheDir.dir).mkdirs();
            File file = new File((File) cacheDir.dir, pageIndex + ".jpg");
            File parentDir = file.getParentFile();
            if (parentDir != null) {
                parentDir.mkdirs();
            }

            FileOutputStream out = new FileOutputStream(file);
            boolean compressed;
            try {
                // compress reports an unsuccessful write by returning false, and that false
                // becomes a normal outcome, so it is never logged.
                compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Throwable e) {
                // The stream is closed with the original throwable attached, and the rethrow
                // reaches the outer catch, which wraps it as an OutcomeFailure.
                CloseHelper.closeFinally(out, e);
                throw e;
            }
            out.close();

            outcome = compressed;
      } catch (Throwable e) {
            outcome = new OutcomeFailure(e);
      }

      // Only throwables from mkdirs, opening, compressing or closing reach the log. The page index
      // in the message tells which file failed.
      Throwable exception = Outcome.failureOf(outcome);
      if (exception != null) {
         Log.e("CacheManager", "Error writing bitmap to cache (Page " + pageIndex + ")", exception);
      }
      
      return new Outcome(outcome);
   }
}
