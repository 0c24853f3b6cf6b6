/*
 * Exposes one long value through a single getValue method.
 */
package unnamed;

public interface LongValueSupplier {
	long getValue();
}
