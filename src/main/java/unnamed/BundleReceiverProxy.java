/*
 * Client-side binder proxy: sendBundle writes the bundle into a request parcel and sends it as
 * one-way transaction code 1, so nothing is read back from the remote side.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class BundleReceiverProxy extends RemoteProxy implements BundleReceiver {
    public BundleReceiverProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IBundleReceiver", (byte) 3);
    }

    @Override // unnamed.BundleReceiver
    public final void sendBundle(Bundle bundle) {
        Parcel obtainRequest = obtainRequest();
        ParcelUtil.writeBundle(obtainRequest, bundle);
        transactOneway(obtainRequest, 1);
    }
}
