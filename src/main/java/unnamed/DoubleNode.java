/*
 * Wraps a double as a JSON numeric node that is written as a floating-point number and rendered as
 * text with Double.toString.
 */
package unnamed;

public final class DoubleNode extends NumericNode {
    public final double value;

    public DoubleNode(double d) {
        this.value = d;
    }

    @Override
    public final void serialize(JsonWriter writer, SerializerContext context) {
        writer.writeNumber(this.value);
    }

    @Override
    public final String asText() {
        return Double.toString(this.value);
    }

    @Override
    public final JsonToken2 getNumberType() {
        return JsonToken2.VALUE_NUMBER_FLOAT;
    }

    public final int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(this.value);
        // Folds the high and low 32 bits of the value's bit pattern together, the same result
        // Double.hashCode gives.
        return ((int) doubleToLongBits) ^ ((int) (doubleToLongBits >> 32));
    }

    public final boolean equals(final Object o) {
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which keeps
        // equality consistent with the bit-based hash.
        return o == this || (o != null && o instanceof DoubleNode && Double.compare(this.value, ((DoubleNode) o).value) == 0);
    }
}
