/*
 * Session flag bits 1, 2 and 4, each stored narrowed to a byte; getValue widens the stored byte
 * back to long.
 */
package unnamed;

public enum SessionFlag implements LongValueSupplier {
    SMB2_SESSION_FLAG_IS_GUEST(1L),
    SMB2_SESSION_FLAG_IS_NULL(2L),
    SMB2_SESSION_FLAG_ENCRYPT_DATA(4L);

    public final byte value;

    private SessionFlag(final long value) {
        this.value = (byte) ((int) value);
    }

    @Override
    public final long getValue() {
        return (long) this.value;
    }
}
