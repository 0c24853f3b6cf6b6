/*
 * Declares a single-method contract that returns a Logger3 for a given category string.
 */
package unnamed;

public interface LookupProvider {
	Logger3 lookup(String category);
}
