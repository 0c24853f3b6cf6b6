package unnamed;

import android.util.Log;

/**
 * Refuses a USB-serial driver that the prober found (ActionHandler.listDriverDevices): a driver's
 * device is not taken as a USB printer entry; the refusal is logged and the caller lists no
 * driver devices.
 */
public final class DriverGuard {

    private DriverGuard() {
    }

    public static void rejectDriver() {
        Log.w("USB", "USB-serial driver device refused: not a USB printer");
    }
}
