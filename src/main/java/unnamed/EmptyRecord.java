/*
 * A final LockingStateAccessor subtype that adds no members of its own.
 */
package unnamed;

public final class EmptyRecord extends LockingStateAccessor {
}
