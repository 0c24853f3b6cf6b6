/*
 * Declares a single method that returns a ResultOutput to its caller.
 */
package unnamed;

public interface ResultSupplier {
    ResultOutput getOutput();
}
