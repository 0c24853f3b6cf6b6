/*
 * Enum of two attribute types whose long codes, 2 and 4, are stored as bytes and returned widened.
 */
package unnamed;

public enum StunAttributeType implements LongValueSupplier {
    NameListReferral(2),
    TargetSetBoundary(4);

    public final byte byteValue;

    StunAttributeType(long byteValue) {
        this.byteValue = (byte) byteValue;
    }

    @Override
    public final long getValue() {
        return this.byteValue;
    }
}
