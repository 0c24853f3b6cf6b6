/*
 * Holds one shared text constant, built once by Log2.makeTag.
 */
package unnamed;

public abstract class Constants {
    public static final String DEFAULT_TEXT = Log2.makeTag("");
}
