/*
 * Holds a DEFAULT_FLAGS constant of zero, assigned in the static initializer.
 */
package unnamed;

public abstract class DefaultValues {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        DefaultValues.class.getClassLoader();
    }
}
