/*
 * Switches an app component on or off through PackageManager and logs the outcome. The call is
 * skipped when a supplied getter reports the component is already in the wanted state.
 */
package unnamed;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import java.util.HashMap;

public abstract class PackageManagerHelper {
    public static final String TAG = Log2.tag("PackageManagerHelper");
    public static final HashMap registry = new HashMap<>();

    public static final void setComponentState(
            final PackageManager packageManager,
            final ComponentName componentName,
            final boolean desiredState,
            final BinaryFunction getter
    ) {
        try {
            Boolean currentState = (Boolean) getter.apply(packageManager, componentName);
            // Unboxing currentState makes a null from the getter throw here, and the catch logs
            // that as a failure.
            if (desiredState == currentState) {
                return;
            }
            // 1 and 2 are COMPONENT_ENABLED_STATE_ENABLED and COMPONENT_ENABLED_STATE_DISABLED.
            packageManager.setComponentEnabledSetting(
                    componentName,
                    desiredState ? 1 : 2,
                    1
            ); // DONT_KILL_APP
            Log2.get().debug(TAG, componentName.getClassName() + " " + (desiredState ? "enabled" : "disabled"));
        } catch (Exception e) {
            // Failures are logged and swallowed, so callers get no signal.
            Log2.get().error(TAG, componentName.getClassName() + " could not be " + (desiredState ? "enabled" : "disabled"), e);
        }
    }
}
