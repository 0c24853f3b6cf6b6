/*
 * Adds to CodeSource a getCode method that returns an int code.
 */
package unnamed;

public interface CodeCarrier extends CodeSource {
    int getCode();
}
