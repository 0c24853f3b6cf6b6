package unnamed;

/** The failure of a view binding whose layout lacks a view that it requires. */
public final class ViewBindingErrors {

    private ViewBindingErrors() {
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
