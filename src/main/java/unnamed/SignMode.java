/*
 * Three constants with no fields or methods of their own.
 */
package unnamed;

public enum SignMode {
    DEFAULT,
    SIGNED,
    FIXED;

    private SignMode() {
    }
}
