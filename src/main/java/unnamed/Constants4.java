/*
 * Holds NONE, a constant set to zero in the static initializer.
 */
package unnamed;

public abstract class Constants4 {
    public static final int NONE;

    static {
        NONE = 0;
        Constants4.class.getClassLoader();
    }
}
