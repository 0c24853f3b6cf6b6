/*
 * Static helpers that each build and throw one exception type, plus a consumer that logs the
 * message of a Throwable it receives under the APK_UPDATE tag.
 */
package unnamed;

import android.util.Log;

import java.util.Objects;

public final class ApkUpdateErrorConsumer
implements ValueConsumer {

    public static void throwAssertionError() {
        throw new AssertionError();
    }

    /**
     * Does nothing but delegate, so any call ends in an AssertionError.
     */
    public static void preventInstantiation() { throwAssertionError(); }

    public static void throwIllegalArgument(final int value, final String prefix) {
        // The message is the prefix followed by the decimal value, so prefix "size: " with 7 gives
        // "size: 7".
        final String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwNumberFormat(final String input) {
        // The input is wrapped in double quotes, so abc gives For input string: "abc".
        throw new NumberFormatException("For input string: \"" + input.toString() + "\"");
    }

    public static void throwIllegalState(final String prefix, final Object first, final Object second, final Object third, final Object fourth) {
        // The four objects are appended with no separators.
        final String message = new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString();
        throw new IllegalStateException(message);
    }

    public static void appendAndThrowIllegalArgument(final StringBuilder builder, final Object value) {
        // The value stays appended to the caller's builder after the throw.
        builder.append(value);
        final String message = builder.toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwPlain() throws kotlin.KotlinNullPointerException {
        throw new kotlin.KotlinNullPointerException();
    }

    public static void throwDetailed(final String message) throws kotlin.UninitializedPropertyAccessException {
        throw new kotlin.UninitializedPropertyAccessException(message);
    }
    
    @Override
    public void accept(final Object o) {
        // A non-Throwable throws ClassCastException, and a null message is
        // logged as "null".
        final Throwable t = (Throwable)o;
        final String message = String.valueOf(t.getMessage());
        Objects.requireNonNull(message);
        Log.e("APK_UPDATE", message);
    }
}
