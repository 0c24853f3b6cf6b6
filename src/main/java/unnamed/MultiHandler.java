/*
 * Groups small callbacks with static helpers that throw. Each helper builds its message by
 * appending its arguments to a prefix with StringBuilder and then throws, so none returns
 * normally. As a Consumer it logs a received Throwable at error level with its message and stack
 * trace, and onFailure hands an exception to ErrorLogger under the "GUPDATE" tag.
 */
package unnamed;

import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import io.reactivex.rxjava3.functions.Consumer;

import com.google.firebase.datatransport.TransportRegistrar;

import java.io.FileNotFoundException;

import za.co.melsania.genesissystems.views.ReportsActivity;

/** Shared callback whose behaviour is selected by {@code kind}; also holds static throw helpers. */
public final class MultiHandler implements ActivityResultCallback, Consumer {

    public final byte kind;

    public MultiHandler(byte kind) {
        this.kind = kind;
    }

    public MultiHandler(Object source, byte kind) {
        this.kind = kind;
    }

    /**
     * The int follows the prefix directly: prefix "size: " with 4 gives "size: 4".
     */
    public static void throwStateWithNumber(int number, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(number).toString());
    }

    public static void throwStateWithCause(Object first, Object second, Object third, Throwable cause) {
        // The leading "" makes + join the three values as strings, so three nulls give
        // "nullnullnull".
        throw new IllegalStateException("" + first + second + third, cause);
    }

    public static void throwState(String prefix, Object value) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwStateOfTwo(String prefix, Object first, Object second) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    /**
     * Arguments are appended with no separators: prefix "a" with 1, 2, 3, 4 gives "a1234".
     */
    public static void throwArgumentOfFour(String prefix, Object first, Object second, Object third, Object fourth) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString());
    }

    public static void throwArgumentOfFive(String prefix, Object first, Object second, Object third, Object fourth, Object fifth) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).append(fifth).toString());
    }

    public static void throwRuntimeWithCause(String prefix, Object value, Throwable cause) {
        throw new RuntimeException(new StringBuilder(prefix).append(value).toString(), cause);
    }

    /**
     * The cause is wrapped unchanged, so the new exception's message is the cause's toString.
     */
    public static void throwStateFrom(Throwable cause) {
        throw new IllegalStateException(cause);
    }

    public static void throwArgument(String prefix, Object value) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
    }

    public static void raiseStateOfTwo(String prefix, Object first, Object second) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void raiseArgument(String prefix, Object value) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
    }

    /**
     * Unlike the other helpers this throws a checked exception, so callers must declare or catch
     * FileNotFoundException.
     */
    public static void throwFileNotFound(String prefix, Object value) throws FileNotFoundException {
        throw new FileNotFoundException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult outcome = (ActivityResult) result;
        String[] reportTitles = ReportsActivity.EMPTY_STRINGS;
    }

    @Override
    public void accept(Object value) {
        // A value that is not a Throwable fails this cast with ClassCastException before anything
        // is logged.
        Throwable th = (Throwable) value;
        Log.e("ACME-APPS", "Trigger: " + th.getMessage(), th);
    }

    public void onFailure(Exception e) {
        ErrorLogger.logError(e, new StringBuilder("onFailure: onResume"), "GUPDATE");
    }

}
