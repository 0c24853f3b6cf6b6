/*
 * An immutable JSON integer node holding a long, which it writes as a number and renders as text.
 * asText reuses cached strings for small values, and equality and hashing depend only on the
 * stored value.
 */
package unnamed;

public final class LongNode extends BaseNode {
    public final long value;

    @Override
    public final void serialize(Generator generator, SerializeContext context) {
        generator.writeNumber(value);
    }

    @Override
    public final String asText() {
        long _v = value;

        String[] arr;
        // Values outside int range skip the cache and go straight to Long.toString.
        if (_v <= 2147483647L && _v >= -2147483648L) {
            int i = (int) _v;
            // small values come from cached string tables
            arr = NumberStrings.POSITIVE;

            // Any negative i also passes this test, so negatives are tried against the NEGATIVE
            // table below.
            if (i < arr.length) {
                if (i >= 0) {
                    return arr[i];
                }

                // Maps -1 to slot 0 and -3 to slot 2, so NEGATIVE[k] holds the text for -(k+1).
                int negativeIndex = -i - 1;
                arr = NumberStrings.NEGATIVE;
                if (negativeIndex < arr.length) {
                    return arr[negativeIndex];
                }
            }

            // Reached when the value is beyond either table's length, formatting it directly.
            return Integer.toString(i);
        } else {
            return Long.toString(_v);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other == null) {
            return false;
        } else {
            // Only another LongNode with the same value matches; other numeric node types never
            // compare equal.
            return other instanceof LongNode && ((LongNode) other).value == value;
        }
    }

    @Override
    public final JsonToken2 getNodeType() {
        return JsonToken2.VALUE_NUMBER_INT;
    }

    @Override
    public final int hashCode() {
        long source = value;
        // XORs the low and high 32 bits, which gives the same result as Long.hashCode; for -1 both
        // halves are -1, so the hash is 0.
        return (int) source ^ (int) (source >> 32);
    }

    public LongNode(long value) {
        this.value = value;
    }
}
