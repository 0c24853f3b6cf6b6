package unnamed;

/**
 * A {@link ClassCastException} with a detail message.
 */
public final class TypeMismatchException extends ClassCastException {
    /**
     * @param s the detail message
     */
    public TypeMismatchException(String s) {
        super(s);
    }
}
