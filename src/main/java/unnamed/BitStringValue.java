/*
 * Unpacks a byte array into one boolean per bit, most significant bit first, dropping the trailing
 * unused bits, and exposes them as a copied array or its text form.
 */
package unnamed;

import java.util.Arrays;

public final class BitStringValue extends ConstructedBytesIterable {
    public final boolean[] bits;
    public final int bitLength;

    public BitStringValue(BaseType version, byte[] value, int unusedBits) {
        super(version, value);
        // This field holds the unused-bit count that was passed in, not the number of decoded
        // bits.
        this.bitLength = unusedBits;
        // For example, 2 bytes with 3 unused bits give 16 - 3 = 13 entries.
        int bitsSize = (value.length * 8) - unusedBits;
        this.bits = new boolean[bitsSize];
        // Unpack each byte most significant bit first
        for (int i3 = 0; i3 < bitsSize; i3++) {
            this.bits[i3] = (value[i3 / 8] & (1 << (7 - (i3 % 8)))) != 0;
        }
    }

    @Override
    public Object getValue() {
        return Arrays.copyOf(this.bits, this.bits.length);
    }

    @Override
    public String getValueString() {
        return Arrays.toString(this.bits);
    }
}
