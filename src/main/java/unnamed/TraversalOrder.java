/*
 * Enum of two directions, TOP_DOWN and BOTTOM_UP, with no behaviour.
 */
package unnamed;

public enum TraversalOrder {
    TOP_DOWN,

    BOTTOM_UP,
    ;
    TraversalOrder() {
    }
}
