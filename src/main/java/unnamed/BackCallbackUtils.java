/*
 * Static helpers for UTF-8 URL encoding and decoding, and for registering back-gesture callbacks
 * on an OnBackInvokedDispatcher. Each register method makes the same dispatcher call at priority
 * 0. They differ only in the callback type they accept: some take any OnBackInvokedCallback,
 * others only a BackCallbackAdapter. The dispatcher classes come from android.window, which exists
 * from API level 33, so these calls need that level or later.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public abstract class BackCallbackUtils {
    /**
     * Uses HTML form encoding, so a space becomes '+' rather than "%20", and reserved characters
     * become UTF-8 percent escapes, for example "a b&c" gives "a+b%26c".
     */
    public static String urlEncode(String str) {
        return URLEncoder.encode(str, StandardCharsets.UTF_8);
    }

    /**
     * Reverses urlEncode: "+" turns back into a space and percent escapes are read as UTF-8 bytes.
     * A malformed escape such as a lone "%" throws IllegalArgumentException.
     */
    public static String urlDecode(String str) {
        return URLDecoder.decode(str, StandardCharsets.UTF_8);
    }

    public static void registerDialogBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, BackCallbackAdapter backCallbackAdapter) {
        // Priority 0 is the dispatcher's default priority. Among callbacks at the same priority,
        // the most recently registered one receives the back event.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, backCallbackAdapter);
    }

    public static void registerFormBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback backCallback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, backCallback);
    }

    public static void registerTaskBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback backCallback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, backCallback);
    }

    public static void registerSearchBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback backCallback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, backCallback);
    }

    public static void registerDrawerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, BackCallbackAdapter backCallbackAdapter) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, backCallbackAdapter);
    }

    public static void registerMenuBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, BackCallbackAdapter backCallbackAdapter) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, backCallbackAdapter);
    }

    public static void registerSheetBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, BackCallbackAdapter backCallbackAdapter) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, backCallbackAdapter);
    }

    public static void registerPopupBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, BackCallbackAdapter backCallbackAdapter) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, backCallbackAdapter);
    }

    public static void registerSessionBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, BackCallbackAdapter backCallbackAdapter) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, backCallbackAdapter);
    }

    public static void registerNavBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, BackCallbackAdapter backCallbackAdapter) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, backCallbackAdapter);
    }

    public static void registerPlayerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback backCallbackAdapter) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, backCallbackAdapter);
    }
}
