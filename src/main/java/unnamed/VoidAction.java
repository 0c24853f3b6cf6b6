/*
 * Single-method callback that takes no input and returns nothing.
 */
package unnamed;

public interface VoidAction {
    void execute();
}
