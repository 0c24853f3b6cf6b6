/*
 * Declares an abstract Channel subtype that adds no members of its own.
 */
package unnamed;

public abstract class AbstractChannel extends Channel {}
