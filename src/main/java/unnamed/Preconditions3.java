/*
 * Static guard methods that throw as soon as a condition fails and otherwise return nothing or the
 * checked value, so they can be used inline. check and checkArgument behave the same.
 */
package unnamed;

/**
 * Argument and state checks. The message, when given, comes first; a failed check throws
 * IllegalArgumentException (check, checkArgument), IllegalStateException (checkState),
 * IndexOutOfBoundsException (index checks) or NullPointerException (null checks).
 */
public final class Preconditions3 {

    /**
     * The constructor is private so the class is never instantiated.
     */
    private Preconditions3() {
    }

    public static void check(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void check(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /** The message may hold one %s, replaced by arg. */
    public static void checkArgument(String template, Object arg, boolean expression) {
        if (!expression) {
            // Every %s is replaced, not only the first. For example, "bad %s" with 7 gives "bad
            // 7", and a null arg gives "bad null".
            throw new IllegalArgumentException(template.replace("%s", String.valueOf(arg)));
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    public static int checkElementIndex(int index, int size) {
        // Valid indices run from 0 to size - 1: index 3 with size 3 throws "index (3) must be in
        // [0, 3)", and a size of 0 rejects every index.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in [0, " + size + ")");
        }
        return index;
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        // An empty range (start equal to end) and an end equal to size are allowed: 2, 2, 4
        // passes, while 2, 5, 4 throws.
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("start (" + start + "), end (" + end + "), size (" + size + ")");
        }
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(String name, T reference) {
        if (reference == null) {
            throw new NullPointerException(name);
        }
        return reference;
    }

    public static <T> T requireNonNull(String name, T reference) {
        // Both aliases delegate to checkNotNull, so the exception message is the name.
        return checkNotNull(name, reference);
    }

    public static <T> T requireNotNull(String name, T reference) {
        return checkNotNull(name, reference);
    }
}
