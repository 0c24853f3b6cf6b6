/*
 * Byte string backed by one whole array, which the constructor keeps by reference: it indexes,
 * hashes, slices, copies and writes that array directly, and compares itself with other byte
 * strings by content.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class ArrayByteString extends ByteString2 {
    public final byte[] bytes;

    public ArrayByteString(byte[] bArr) {
        // Calling getClass rejects a null array at construction with a NullPointerException.
        bArr.getClass();
        this.bytes = bArr;
    }

    @Override
    public final byte byteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public final void copyTo(byte[] bArr, int i) {
        // Copies the first i bytes to the start of bArr; an i larger than either array throws
        // IndexOutOfBoundsException.
        System.arraycopy(this.bytes, 0, bArr, 0, i);
    }

    @Override
    public final boolean equalsByteString(ByteString2 byteString2) {
        if (byteString2 instanceof ArrayByteString) {
            return Arrays.equals(this.bytes, ((ArrayByteString) byteString2).bytes);
        }

        // Against a slice, this array's bytes are matched with the slice's bytes starting at the
        // slice's offset, and an array longer than the slice throws IllegalArgumentException; any
        // other kind of byte string is asked to compare itself with this one.
        if (byteString2 instanceof ByteStringSlice) {
            int i = this.bytes.length;
            int i2 = ((ByteStringSlice) byteString2).length;
            if (i > i2) {
                StringBuilder sb = new StringBuilder();
                sb.append("Length too large: ");
                sb.append(i);
                sb.append(this.bytes.length);
                throw new IllegalArgumentException(sb.toString());
            } else if (i > i2) {
                Checks.fail(CommonUtils.joinMessage("Ran off end of other: 0, ", i, i2, ", "));
                return false;
            } else if (byteString2 instanceof ArrayByteString) {
                return ByteString2.rangeEquals(0, 0, i, this.bytes, ((ArrayByteString) byteString2).bytes);
            } else {
                return ByteString2.rangeEquals(0, ((ByteStringSlice) byteString2).offset, i, this.bytes, ((ByteStringSlice) byteString2).bytes);
            }
        } else {
            return byteString2.equalsByteString(this);
        }
    }

    @Override
    public final int partialHash(int i, int i2) {
        return EmptyBytes2.hashBytes(this.bytes, i, 0, i2);
    }

    @Override
    public final ByteString2 substring(int i, int i2) {
        // checkRange yields the slice length; an empty range returns the shared EMPTY instance
        // instead of a new slice over the same array.
        int a = ByteString2.checkRange(i, i2, this.bytes.length);
        return a == 0 ? ByteString2.EMPTY : new ByteStringSlice(i, this.bytes, a);
    }

    @Override
    public final int size() {
        return this.bytes.length;
    }

    @Override
    public final void writeTo(AbstractLogger abstractLogger) throws IOException {
        byte[] bArr = this.bytes;
        // Writes the entire array unframed, from offset 0.
        abstractLogger.writeRaw(0, bArr, bArr.length);
    }
}
