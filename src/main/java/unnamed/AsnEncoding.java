/*
 * Identifier tag flag: constructed sets bit 0x20, primitive sets none.
 */
package unnamed;

public enum AsnEncoding {
    PRIMITIVE(0),
    CONSTRUCTED(32);

    public final byte bits;

    AsnEncoding(int bits) {
        this.bits = (byte) bits;
    }
}
