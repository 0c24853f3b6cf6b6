/*
 * Declares one operation, count, that reports a size as an int.
 */
package unnamed;

public interface Countable2 {
    int count();
}
