/*
 * Compression kinds with numeric codes 0 to 3, stored as bytes and widened to long by getValue.
 */
package unnamed;

public enum CompressionType implements LongValueSupplier {
    NONE(0),
    LZNT1(1),
    LZ77(2),
    LZ77_HUFFMAN(3);

    public final byte code;

    CompressionType(long value) {
        this.code = (byte) value;
    }

    @Override
    public final long getValue() {
        return this.code;
    }
}
