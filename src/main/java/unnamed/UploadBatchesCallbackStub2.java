/*
 * Receives binder transactions for the named measurement upload-batches callback interface.
 * Transaction code 2 runs the stored task through onUploadComplete, and any other code returns
 * false. Neither parcel is read or written.
 */
package unnamed;

import android.os.Parcel;

public final class UploadBatchesCallbackStub2 extends Binder2 implements UploadBatchesCallback {
   public final RunnableTask callback;

   public UploadBatchesCallbackStub2(CallbackHost host, RunnableTask callback) {
      super("com.google.android.gms.measurement.api.internal.IDynamiteUploadBatchesCallback");
      this.callback = callback;
   }

   @Override
   public final void onUploadComplete() {
      this.callback.run();
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
      if (code != 2) {
         return false;
      } else {
         this.onUploadComplete();
         return true;
      }
   }
}
