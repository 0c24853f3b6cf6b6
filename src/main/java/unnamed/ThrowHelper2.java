/*
 * Static helpers that always throw IllegalArgumentException, with a caller's message or a UTF-8
 * length overflow report.
 */
package unnamed;

public final class ThrowHelper2 {
    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwLengthOverflow(long length) {
        String message = "UTF-8 length does not fit in int: " + length;
        throw new IllegalArgumentException(message);
    }
}
