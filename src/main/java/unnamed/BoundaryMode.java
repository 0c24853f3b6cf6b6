/*
 * Four constants, NONE, START, END and BOTH, with no fields or methods.
 */
package unnamed;

public enum BoundaryMode {
    NONE, START, END, BOTH
}
