/*
 * Builds one of three objects on each get, chosen by kind, with first and second cast to types
 * that depend on that kind. Kind 0 has the descriptor's factory provide from a ServiceHolder. Kind
 * 1 creates a SharedStore for a context and a name. Any other kind builds a DataCollectionState
 * whose enabled flag comes from stored preferences, then from manifest metadata, then defaults to
 * true. Callers must pair kind with matching argument types, or the casts throw
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

public final class ComponentProvider implements Provider2 {
    public final Object first;
    public final Object second;
    /**
     * The selector for get: 0 and 1 have their own branches, and every other value takes the
     * data-collection branch.
     */
    public final byte kind;

    public ComponentProvider(final Object first, final Object second, final byte kind) {
        super();
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object get() {

        final byte kind = this.kind;
        final Object second = this.second;
        final Object first = this.first;
        switch (kind) {
            case 0:
                final ComponentDescriptor componentDescriptor = (ComponentDescriptor) second;
                return componentDescriptor.factory.provide(new ServiceHolder(componentDescriptor, (OptionCallback) first));
            case 1:
                final Context context = (Context) first;
                final String s = (String) second;
                return new SharedStore(context, s);
            default:
                final FirebaseApp firebaseApp = (FirebaseApp) first;
                final Context context2 = (Context) second;
                final String persistenceKey = firebaseApp.getPersistenceKey();
                final Interop deferred = (Interop) firebaseApp.container.get(Interop.class);
                final DataCollectionState dataCollectionState = new DataCollectionState();
                // The preferences file lives in device-protected storage and is named per app
                // through its persistence key.
                final Context deviceProtectedStorageContext = context2.createDeviceProtectedStorageContext();
                final SharedPreferences sharedPreferences = deviceProtectedStorageContext.getSharedPreferences("com.google.firebase.common.prefs:".concat(persistenceKey), 0);
                boolean enabled = true;
                // A stored preference takes precedence over the manifest. For example, a stored
                // false gives false even when the manifest metadata says true.
                if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
                    enabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
                } else {
                    try {
                        final PackageManager packageManager = deviceProtectedStorageContext.getPackageManager();
                        if (packageManager != null) {
                            // The flag value 128 is PackageManager.GET_META_DATA, which is needed
                            // for applicationInfo.metaData to be filled in.
                            final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(deviceProtectedStorageContext.getPackageName(), 128);
                            if (applicationInfo != null) {
                                final BaseBundle metaData = applicationInfo.metaData;
                                if (metaData != null && metaData.containsKey("firebase_data_collection_default_enabled")) {
                                    enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                                }
                            }
                        }
                    } catch (final PackageManager.NameNotFoundException ex) {
                        // keep the default
                    }
                }
                dataCollectionState.enabled = enabled;
                return dataCollectionState;
        }
    }
}
