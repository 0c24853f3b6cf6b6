/*
 * Single-method test of whether a given Controller node matches, usable as a lambda target.
 */
package unnamed;

public interface NodeFilter {

	boolean matches(Controller node);
}
