/*
 * Passes the initial value straight to IntHolder and adds no members of its own.
 */
package unnamed;

public final class PositiveIntHolder extends IntHolder {
    public PositiveIntHolder(int initialValue) {
        super(initialValue);
    }
}
