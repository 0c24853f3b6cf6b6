/*
 * Groups static helpers that build an exception message by appending values to a prefix and then
 * throw. The same class serves several callback roles, its behaviour picked by the kind byte given
 * at construction. onEvent checks small integer codes against fixed patterns, accept logs a
 * Throwable under a kind-chosen message, test negates a Boolean, and get probes whether a hardware
 * bitmap copy fails on one Android release. kind is final, so each instance keeps one role.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.NoSuchElementException;

import za.co.melsania.genesissystems.services.MqttForegroundService;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class MultiRoleHandler implements io.reactivex.rxjava3.functions.Consumer, ValueConsumer, EventListener2 {
    public final byte kind;

    public MultiRoleHandler(byte k) {
        this.kind = k;
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwIllegalArgument(String message, Object value) {
        // StringBuilder.append turns null into the text null; ("bad id: ", 7) gives the message
        // "bad id: 7".
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }

    public static void throwIllegalArgumentPair(String message, Object first, Object second) {
        String text = new StringBuilder(message).append(first).append(second).toString();
        throw new IllegalArgumentException(text);
    }

    public static void throwIllegalArgumentOfFive(String message, Object first, Object second, Object third, Object fourth, Object fifth) {
        String text = new StringBuilder(message).append(first).append(second).append(third).append(fourth).append(fifth).toString();
        throw new IllegalArgumentException(text);
    }


    public static void throwFormattedIllegalArgument(String format, Object[] args) {
        // A format/args mismatch makes String.format throw an IllegalFormatException, itself an
        // IllegalArgumentException, before the message is built.
        String text = String.format(format, args);
        throw new IllegalArgumentException(text);
    }

    public static void throwRuntime(Throwable e) {
        throw new RuntimeException(e);
    }

    // The names callers use for the same helpers: wrapAndThrow/handleError rethrow wrapped,
    // failFormatted throws the formatted IllegalArgumentException, report only prints the trace.
    public static void wrapAndThrow(Throwable e) { throwRuntime(e); }

    public static void handleError(Throwable e) { throwRuntime(e); }

    public static void failFormatted(String format, Object... args) { throwFormattedIllegalArgument(format, args); }

    public static void report(Throwable e) { e.printStackTrace(); }

    public static void throwIOException(String message, Object value) {
        // The IOException is caught by its own try and rethrown through sneakyThrow, so callers
        // get a checked IOException although the method declares none.
        try {
            String text = new StringBuilder(message).append(value).toString();
            throw new IOException(text);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void throwIllegalState(String message, Object value) {
        throw new IllegalStateException(new StringBuilder(message).append(value).toString());
    }

    public static void throwRuntimeMessage(String message, Object value) {
        throw new RuntimeException(new StringBuilder(message).append(value).toString());
    }

    @Override
    public final boolean onEvent(int type, int message, int unused, int length, int payloadLength) {
        switch (kind) {
            // With type 2, returns false only when message, unused and length equal one fixed
            // triple; with any other type, false only when all four values equal a fixed
            // quadruple.
            case 8 -> {
                return type == 2 ?
                        message != 80 || unused != 73 || length != 67 :
                        message != 65 || unused != 80 || length != 73 || payloadLength != 67;
            }
            // Returns true when the first three values match one of two triples and payloadLength
            // matches that triple's fourth value, or type is 2, which skips the fourth check.
            default -> {
                return message == 67 && unused == 79 && length == 77 && (payloadLength == 77 || type == 2)
                        || message == 77 && unused == 76 && length == 76 && (payloadLength == 84 || type == 2);
            }
        }
    }

    @Override
    public final void accept(Object value) {
        // Kinds 17 and 18 log the throwable's message as warnings, and every other kind logs a
        // database initialisation error.
        switch (kind) {
            // A value that is not a Throwable throws ClassCastException here.
            default -> {
                Throwable e = (Throwable) value;
                MqttForegroundService service = MqttForegroundService.instance;
                Log.e("ORBIT-APP", "DB init error", e);
            }
            case 17 -> {
                // getMessage may be null, which concatenation prints as null.
                HeadlessLog.warn("Cache read error: " + ((Throwable) value).getMessage());
            }
            case 18 -> {
                HeadlessLog.warn("Impressions store read fail: " + ((Throwable) value).getMessage());
            }
        }
    }

    public void run() {
        HeadlessLog.debug("Wrote to cache");
    }

    /**
     * Both branches unbox value as Boolean, so a non-Boolean throws ClassCastException and null
     * throws NullPointerException; the result is the negation.
     */
    public boolean test(Object value) {
        boolean flag;

        switch (kind) {
            case 12 -> {
                flag = (Boolean) value;
            }
            default -> {
                flag = (Boolean) value;
            }
        }

        return !flag;
    }

    public Object get(){
        // On any release other than UPSIDE_DOWN_CAKE, answers false without creating bitmaps.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return false;
        }
        // Copies a 1x1 ALPHA_8 bitmap to HARDWARE config; a null copy is reported as needing the
        // workaround.
        Bitmap originalBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        Bitmap hardwareBitmap = originalBitmap.copy(Bitmap.Config.HARDWARE, false);
        // The source is recycled right after copying; the copy is recycled only if it exists,
        // after its nullness has been recorded.
        originalBitmap.recycle();
        boolean needsWorkaround = hardwareBitmap == null;
        if (Log.isLoggable("GainmapWorkaroundCalc", Log.VERBOSE)) {
            Log.v("GainmapWorkaroundCalc", "calculateNeedsGainmapDecodeWorkaround=" + needsWorkaround);
        }
        if (hardwareBitmap != null) {
            hardwareBitmap.recycle();
        }
        return needsWorkaround;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original exception is thrown unchanged and the
        // declared RuntimeException return is never produced.
        throw (T) thrown;
    }
}
