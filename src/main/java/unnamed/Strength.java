/*
 * Two-valued enum, Strong and Weak, with no fields or behaviour.
 */
package unnamed;

public enum Strength {
    Strong,
    Weak,
    ;
    Strength() {
    }
}
