/*
 * Configures a RequestContext for one bound service. It supplies the start action, the interface
 * descriptor, the binder wrapper, the required features and fixed version and telemetry settings.
 * The constructor passes every argument to the superclass unchanged.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class ClientNotificationTelemetryClient extends RequestContext {
    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.notification.service.START";
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientNotificationTelemetryService";
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A missing binder yields no interface.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientNotificationTelemetryService");
        // An object already implemented in this process is reused. Otherwise the remote binder is
        // wrapped in a new BinderClient proxy using the same descriptor.
        if (queryLocalInterface instanceof BinderClient) {
            return (BinderClient) queryLocalInterface;
        }
        return new BinderClient(iBinder, "com.google.android.gms.common.internal.service.IClientNotificationTelemetryService",
                (byte) 0);
    }

    @Override
    public final FeatureVersion[] getRequiredFeatures() {
        // Returns the shared ALL_CHANNELS array itself, not a copy.
        return TelemetryChannels.ALL_CHANNELS;
    }

    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 253600000;
    }

    public ClientNotificationTelemetryClient(Context context, Looper looper, int i, OptionCallback clientSettings, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener failedListener) {
        super(context, looper, i, clientSettings, connectionCallbacks, failedListener);
    }
}
