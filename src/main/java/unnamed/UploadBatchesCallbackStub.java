/*
 * Binder stub that receives upload batches from a remote analytics service and hands them to a
 * waiting thread. onTransact accepts only transaction code 2: it unmarshals an ItemListParcel,
 * checks that no data is left over and calls onUploadBatches. That method logs the batch count,
 * stores the parcel in the shared AtomicReference and wakes any waiters.
 */
package unnamed;

import android.os.Parcel;

import java.util.concurrent.atomic.AtomicReference;

public final class UploadBatchesCallbackStub extends Binder2 implements AnalyticsIpcService {
    public final AtomicReference result;
    public final EventDispatcher3 service;

    public UploadBatchesCallbackStub(EventDispatcher3 eventDispatcher3, AtomicReference atomicReference) {
        super("com.google.android.gms.measurement.internal.IUploadBatchesCallback");
        this.result = atomicReference;
        this.service = eventDispatcher3;
    }

    @Override // unnamed.Binder2
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        if (i != 2) {
            // Returning false reports the transaction code as not handled.
            return false;
        }
        ItemListParcel itemListParcel = (ItemListParcel) ParcelUtil.readParcelable(parcel, ItemListParcel.CREATOR);
        ParcelUtil.enforceNoDataAvail(parcel);
        onUploadBatches(itemListParcel);
        return true;
    }

    @Override // unnamed.AnalyticsIpcService
    public final void onUploadBatches(ItemListParcel itemListParcel) {
        AtomicReference atomicReference = this.result;
        // The lock is the same reference the waiting side uses, and notifyAll is legal only while
        // holding this monitor.
        synchronized (atomicReference) {
            EventDispatcher3 eventDispatcher3 = this.service;
            AnalyticsCore analyticsCore = (AnalyticsCore) eventDispatcher3.host;
            AppLogger logger = analyticsCore.logger;
            // The logger must be initialized before the count is logged.
            AnalyticsCore.ensureInitialized(logger);
            logger.verbose.log("[sgtm] Got upload batches from service. count", itemListParcel.items.size());
            // Hand the result to the thread waiting on this reference
            atomicReference.set(itemListParcel);
            atomicReference.notifyAll();
        }
    }
}
