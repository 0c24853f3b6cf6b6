/*
 * Stores FixedLong values in a ByteBuffer2 as two unsigned 32-bit words and reads them back in the
 * same order.
 */
package unnamed;

public abstract class LongCodec {

    // Written as two 32-bit halves, low half first.
    public static void writeFixedLong(FixedLong value, ByteBuffer2 dest) {
        long long_ = value.bits;
        dest.writeUnsignedInt(long_ & 4294967295L);
        dest.writeUnsignedInt((long_ >> 32) & 4294967295L);
    }

    public static FixedLong readFixedLong(ByteBuffer2 src) throws BufferException {
        // Java evaluates the left operand first, so the first word read becomes the low half.
        long bits = src.reader.readUnsignedInt(src) | (src.reader.readUnsignedInt(src) << 32);
        return new FixedLong(bits);
    }
}
