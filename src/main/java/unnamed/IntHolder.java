/*
 * An immutable holder of one int given at construction.
 */
package unnamed;

public final class IntHolder {
    public final int value;

    public IntHolder(int value, int extra) {
        this.value = value;
    }
}
