/*
 * Declares a single-method transform from one string to another.
 */
package unnamed;

public interface StringMapper {
    String map(String input);
}
