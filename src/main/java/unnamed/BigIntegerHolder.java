/*
 * Wraps raw bytes and a base type through the superclass, but getValue returns the separate
 * BigInteger field, which stays null until a caller assigns it.
 */
package unnamed;

import java.math.BigInteger;

public final class BigIntegerHolder extends BinaryPayload
{

    // internal representation.
    public BigInteger value;

    @Override
    public final Object getValue()
    {
        return value;
    }

    public BigIntegerHolder(final BaseType baseType, final byte[] value) {
        super(baseType, value);
    }
}
