/*
 * A concrete BaseComponent that adds no fields or methods of its own.
 */
package unnamed;

public final class EmptyComponent extends BaseComponent {
}
