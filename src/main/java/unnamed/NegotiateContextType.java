/*
 * SMB2 negotiate context type codes. Each code is stored as a byte and widened back to long by
 * getValue.
 */
package unnamed;

public enum NegotiateContextType implements LongValueSupplier {
    SMB2_PREAUTH_INTEGRITY_CAPABILITIES(1L),
    SMB2_ENCRYPTION_CAPABILITIES(2L),
    SMB2_COMPRESSION_CAPABILITIES(4L),
    SMB2_NETNAME_NEGOTIATE_CONTEXT_ID(5L);

    public final byte encodedValue;

    NegotiateContextType(long value) {
        // All listed codes fit in a byte, so getValue returns them unchanged.
        this.encodedValue = (byte)((int)value);
    }

    @Override
    public final long getValue() {
        return (long)this.encodedValue;
    }
}
