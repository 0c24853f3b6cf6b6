/*
 * Mutable holder for a kind byte plus int and long values.
 */
package unnamed;

public final class TypedValueHolder {
    public byte typedValueByteKind;
    public int typedValueI;
    public long typedValueL;
}
