/*
 * Declares a final SavedState subtype that adds no fields or behaviour.
 */
package unnamed;

public final class DefaultBase extends SavedState {
}
