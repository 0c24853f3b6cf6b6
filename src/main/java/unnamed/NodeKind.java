/*
 * Two constants, LINK (0) and ROOT (1), supplied as longs through LongValueSupplier. Only the low
 * bit of the constructor value is kept, so getValue returns 0 or 1.
 */
package unnamed;

public enum NodeKind implements LongValueSupplier {
    LINK(0),
    ROOT(1);

    public final boolean flag;

    private NodeKind(long value) {
        this.flag = ((int) value & 1) != 0;
    }

    @Override // unnamed.LongValueSupplier
    public final long getValue() {
        return this.flag ? 1 : 0;
    }
}
