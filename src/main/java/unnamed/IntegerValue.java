/*
 * Wraps a BigInteger as an INTEGER-typed payload, optionally with raw bytes passed to the
 * superclass; getValue returns the BigInteger itself.
 */
package unnamed;

import java.math.BigInteger;

/**
 * Type for Integer values.
 */
public final class IntegerValue extends BinaryPayload {

    /**
     * Value inside this type.
     */
    public final BigInteger value;

    public IntegerValue(BigInteger value) {
        super(BaseType.INTEGER);
        this.value = value;
    }

    public IntegerValue(BigInteger value, byte[] payload) {
        super(BaseType.INTEGER, payload);
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return value;
    }
}
