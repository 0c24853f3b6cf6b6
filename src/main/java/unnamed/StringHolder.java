/*
 * Mutable holder for one String, read and set through value.
 */
package unnamed;

public final class StringHolder {
    public String value;
}
