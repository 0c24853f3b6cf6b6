/*
 * Holds one Boolean set at construction. The value may be null.
 */
package unnamed;

public final class BooleanHolder {

    public final Boolean value;

    public BooleanHolder(Boolean bool) {
        this.value = bool;
    }
}
