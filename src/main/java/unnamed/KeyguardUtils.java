/*
 * Static helpers that look up the KeyguardManager system service from a Context and ask it whether
 * the device is secured.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;

public abstract class KeyguardUtils {

    public static KeyguardManager getKeyguardManager(Context context)
    {
        KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
        return keyguardManager;
    }

    public static boolean isDeviceSecure(KeyguardManager keyguardManager)
    {
        return keyguardManager.isDeviceSecure();
    }
}
