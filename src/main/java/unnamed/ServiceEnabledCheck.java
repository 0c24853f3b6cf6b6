/*
 * Answers whether an Android service component is enabled. An explicit enabled setting gives true,
 * the default setting falls back to the manifest's enabled flag, and every other setting gives
 * false. Manifest answers are cached in the shared PackageManagerHelper.registry map, guarded by
 * synchronizing on that map.
 */
package unnamed;

import android.content.ComponentName;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;

public final class ServiceEnabledCheck extends FunctionReferenceBase implements BinaryFunction {
    public static final ServiceEnabledCheck INSTANCE = new ServiceEnabledCheck(2, PackageManagerHelper.class, "isServiceEnabled", "isServiceEnabled(Landroid/content/pm/PackageManager;Landroid/content/ComponentName;)Z", 1);

    @Override
    public final Object isEnabled(Object obj, Object obj2) {
        boolean isServiceEnabled;
        PackageManager packageManager = (PackageManager) obj;
        ComponentName componentName = (ComponentName) obj2;
        // Both arguments are dereferenced so a null fails fast with NullPointerException.
        packageManager.getClass();
        componentName.getClass();
        int state = packageManager.getComponentEnabledSetting(componentName);
        // 0 and 1 are PackageManager's default and enabled states; the disabled states reach the
        // final return false.
        switch (state) {
            case 0:
                // default state: use the cached manifest value, else read it from the manifest
                synchronized (PackageManagerHelper.registry) {
                    Boolean contains = (Boolean) PackageManagerHelper.registry.get(componentName);
                    if (contains != null) {
                        return contains.booleanValue();
                    }
                }
                isServiceEnabled = false;
                try {
                    // Flag 512 is MATCH_DISABLED_COMPONENTS, so a service disabled in the manifest
                    // is still found and its enabled field read; a missing service is logged and
                    // counts as disabled.
                    ComponentInfo info = packageManager.getServiceInfo(componentName, 512);
                    if (info != null) {
                        isServiceEnabled = info.enabled;
                    }
                }
                catch (PackageManager.NameNotFoundException e) {
                    Log2.getInstance().error(PackageManagerHelper.TAG, componentName.getClassName() + " could not be found in manifest", (Throwable)e);
                }
                // The lock is released during the lookup, so concurrent callers may each query and
                // store a result.
                synchronized (PackageManagerHelper.registry) {
                    PackageManagerHelper.registry.put(componentName, isServiceEnabled);
                }
                return isServiceEnabled;
            case 1:
                return true;
        }
        return false;

    }

    public ServiceEnabledCheck(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
