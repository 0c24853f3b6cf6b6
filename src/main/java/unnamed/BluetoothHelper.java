/*
 * Turns on the device Bluetooth adapter and asks for the permissions that listing paired printers
 * needs. enableAdapter does the work and reports whether the adapter ends up on. ensureEnabled
 * calls it and posts a DispatchRunnable2 to the main thread only when that call fails. From API 31
 * (S) on, both methods check BLUETOOTH_CONNECT themselves, so callers may pass a context that has
 * not yet been granted it.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.PermissionChecker;

import java.util.UUID;

public abstract class BluetoothHelper {
    public static final int FLAG_NONE = 0;

    /** The serial-port (SPP) service UUID of Bluetooth printers. */
    public static final UUID DEFAULT_UUID;

    static {
        // Only a malformed string here would make class initialization fail.
        DEFAULT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    }

    /**
     * Any exception thrown while posting is swallowed, and a null context only skips the post.
     */
    public static void ensureEnabled(Context context) {
        if (!enableAdapter(context)) {
            try {
                if (context != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (PermissionChecker.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") != PermissionChecker.PERMISSION_GRANTED) {
                            // permission missing, nothing is posted
                        } else {
                            // Posting to the main looper runs the runnable on the UI thread even
                            // when ensureEnabled is called from a background thread.
                            new Handler(Looper.getMainLooper()).post(new DispatchRunnable2(context, (byte) 5));
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).post(new DispatchRunnable2(context, (byte) 5));
                    }
                }
            } catch (Exception e) {
            }

            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                adapter.isEnabled();
            }
        }
    }

    /**
     * Returns true at once when the adapter is already on. Returns false when the device has no
     * adapter, when BLUETOOTH_CONNECT is missing on API 31+, or on any exception. Otherwise it
     * calls enable() and reports the state after waiting.
     */
    public static boolean enableAdapter(Context context) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                return false;
            }

            if (adapter.isEnabled()) {
                return true;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && PermissionChecker.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") != PermissionChecker.PERMISSION_GRANTED) {
                return false;
            }

            boolean enableResult = adapter.enable();

            if (enableResult) {
                // The state is polled up to 20 times with 150 ms sleeps between checks, so the
                // wait is at most about 3 s. An adapter that comes on after 400 ms is seen at the
                // fourth check, after 450 ms of sleep.
                int checks = 20;
                for (int i = 0; i < checks; i++) {
                    if (adapter.isEnabled()) {
                        break;
                    }

                    try {
                        Thread.sleep(150L);
                    } catch (InterruptedException interruptedException) {
                        // Sets the interrupt flag again, since the sleep cleared it, so the caller
                        // can still see the interruption; polling then stops.
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }

            boolean enabled = adapter.isEnabled();
            return enabled;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Asks for the Bluetooth permissions that listing paired printers needs: BLUETOOTH and
     * BLUETOOTH_ADMIN below API 31, BLUETOOTH_CONNECT and BLUETOOTH_SCAN from 31 on. The answer
     * comes to the screen's onRequestPermissionsResult (request code 1: reload the printers).
     */
    public static void requestPermissions(android.app.Activity activity) {
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"}
                : new String[]{"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN"};
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, 1);
    }
}
