/*
 * Mutable holder for an object array, an int length and a DelegatingLogger.
 */
package unnamed;

public final class ValueBox {
    public Object[] values;
    public int length;
    public DelegatingLogger kind;
}
