/*
 * Immutable two-byte integer held as an int, converted to and from byte arrays through ByteUtils
 * with length 2, and compared and hashed by that int.
 */
package unnamed;

import java.io.Serializable;

public final class ZipShort implements Cloneable, Serializable {

    public final int value;

    public ZipShort(final int value) {
        super();
        this.value = value;
    }

    public ZipShort(final byte[] buffer, final int offset) {
        super();
        // Reads two bytes starting at offset, in whatever byte order ByteUtils.getValue uses;
        // toBytes and putShort write with the matching putValue.
        value = (int) ByteUtils.getValue(offset, buffer, 2);
    }

    public static byte[] getBytes(final int value) {
        final byte[] result = new byte[2];

        putShort(value, result, 0);
        return result;
    }

    public static ZipShort fromBytes(final byte[] bytes) {
        // Unlike the array constructor, this takes no offset and converts the whole array with
        // ByteArrays.toInt.
        return new ZipShort(ByteArrays.toInt(bytes));
    }

    public static void putShort(final int v, final byte[] buf, final int offset) {
        ByteUtils.putValue(v, buf, offset, 2);
    }

    public byte[] toBytes() {
        final byte[] result = new byte[2];
        ByteUtils.putValue(value, result, 0, 2);
        return result;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (final CloneNotSupportedException cnfe) {
            throw new UnsupportedOperationException(cnfe);
        }
    }

    @Override
    public boolean equals(final Object object) {
        // instanceof also rejects null, and equal values give equal hashes because hashCode
        // returns the value itself.
        return object instanceof ZipShort
                && value == ((ZipShort) object).value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return "ZipShort value: " + value;
    }
}
