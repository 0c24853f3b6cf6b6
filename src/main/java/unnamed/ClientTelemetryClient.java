/*
 * Configures a bound-service client for the IClientTelemetryService interface on top of
 * RequestContext. The constructor hands the superclass the fixed value 270 and the callbacks. The
 * overrides supply the descriptor, start action, feature list, minimum version, offline support
 * and an extra bundle built from the stored ClientSettings.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class ClientTelemetryClient extends RequestContext {
    /**
     * Read on every getExtraBundle call; only its apiName is used here.
     */
    public final ClientSettings clientSettings;

    public ClientTelemetryClient(Context context, Looper looper, OptionCallback optionCallback, ClientSettings clientSettings, ClientCallbacks callbacks, ClientCallbacks onConnectionFailedListener) {
        super(context, looper, 270, optionCallback, callbacks, onConnectionFailedListener);
        this.clientSettings = clientSettings;
    }

    /**
     * Creates the service interface implementation to access the connected service.
     *
     * @return Creates the service interface implementation.
     */
    @Override
    public final IInterface createServiceInterface(IBinder binder) {
        // With no binder there is nothing to wrap, so null is returned.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // queryLocalInterface yields an object only when the service lives in this process. That
        // object is reused if it is already a BinderSession; otherwise the binder is wrapped in a
        // new BinderSession for this descriptor.
        if (localInterface instanceof BinderSession) {
            return (BinderSession) localInterface;
        }
        return new BinderSession(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService", (byte) 0);
    }

    @Override
    public final FeatureVersion[] getAvailableFeatures() {
        return TelemetryChannels.ALL_CHANNELS;
    }

    @Override
    public final Bundle getExtraBundle() {
        ClientSettings clientSettings = this.clientSettings;
        Bundle bundle = new Bundle();
        String apiName = clientSettings.apiName;
        // The api key is added only when apiName is set; otherwise an empty bundle is returned.
        if (apiName != null) {
            bundle.putString("api", apiName);
        }
        return bundle;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean supportsOfflineUse() {
        return true;
    }
}
