/*
 * Declares an abstract subtype of AbstractState that adds no members of its own.
 */
package unnamed;

public abstract class AbstractHandle
    extends AbstractState {
}
