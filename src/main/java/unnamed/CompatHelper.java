/*
 * Static helpers that call newer Android and Java APIs behind plain static methods. Most of the
 * methods register a back callback with an OnBackInvokedDispatcher, one uses overlay priority and
 * the rest use the default priority. The others cast an object to OnBackInvokedCallback, decode a
 * byte stream as UTF-8, and read a typed LatLng from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.maplibre.android.geometry.LatLng;

public abstract class CompatHelper
{
    /** OnBackInvokedDispatcher.PRIORITY_DEFAULT (0) */
    private static final int PRIORITY_DEFAULT = 0;

    /** OnBackInvokedDispatcher.PRIORITY_OVERLAY (1_000_000) */
    private static final int PRIORITY_OVERLAY = 1_000_000;

    // ── Registration ─────────────────────────────────────────────────────────

    public static void registerSimpleBackCallback(OnBackInvokedDispatcher dispatcher, BackCallbackAdapter wrapper) {
        // This and the six other register methods below, other than the overlay one, behave
        // identically, registering at priority 0.
        dispatcher.registerOnBackInvokedCallback(PRIORITY_DEFAULT, wrapper);
    }

    public static void registerPlainBackCallback(OnBackInvokedDispatcher dispatcher, BackCallbackAdapter wrapper) {
        dispatcher.registerOnBackInvokedCallback(PRIORITY_DEFAULT, wrapper);
    }
    public static void registerStandardBackCallback(OnBackInvokedDispatcher dispatcher, BackCallbackAdapter wrapper) {
        dispatcher.registerOnBackInvokedCallback(PRIORITY_DEFAULT, wrapper);
    }
    public static void registerCoreBackCallback(OnBackInvokedDispatcher dispatcher, BackCallbackAdapter callback) {
        dispatcher.registerOnBackInvokedCallback(PRIORITY_DEFAULT, callback);
    }
    public static void registerBaseBackCallback(OnBackInvokedDispatcher dispatcher, BackCallbackAdapter callback) {
        dispatcher.registerOnBackInvokedCallback(PRIORITY_DEFAULT, callback);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, BackCallbackAdapter callback) {
        dispatcher.registerOnBackInvokedCallback(PRIORITY_DEFAULT, callback);
    }

    public static void registerMainBackCallback(OnBackInvokedDispatcher dispatcher, BackCallbackAdapter callback) {
        dispatcher.registerOnBackInvokedCallback(PRIORITY_DEFAULT, callback);
    }

    public static void registerOverlayBackCallback(OnBackInvokedDispatcher dispatcher, BackCallbackAdapter callback) {
        // Overlay priority is higher than the default, so the dispatcher calls this callback
        // before any registered at priority 0.
        dispatcher.registerOnBackInvokedCallback(PRIORITY_OVERLAY, callback);
    }
    /**
     * Casts the given object to an OnBackInvokedCallback.
     */
    public static OnBackInvokedCallback asBackCallback(Object callback) {
        // Throws ClassCastException when the object does not implement OnBackInvokedCallback.
        return (OnBackInvokedCallback)callback;
    }

    public static String toUtf8String(ByteArrayOutputStream output) {
        // The charset overload decodes the collected bytes as UTF-8 and replaces malformed
        // sequences instead of throwing.
        return output.toString(StandardCharsets.UTF_8);
    }
    public static Object readLatLng(Parcel p, ClassLoader loader) {
        // The typed overload restricts the read to LatLng, with the loader used to resolve the
        // stored class.
        return p.readParcelable(loader, LatLng.class);
    }
}
