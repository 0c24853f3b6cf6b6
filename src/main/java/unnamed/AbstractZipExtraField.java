/*
 * Holds a fixed header ID plus one raw byte array that decryptBytes sets, and answers each
 * ZipEncryptionHeaders getter from those two. getSalt and getPasswordVerifier both return
 * ZipByteUtils.copyOf of the same array, and getDecryptionHeader and getRandomHeader both parse it
 * with ZipShort.fromBytes, so data must be set before any of them is called.
 */
package unnamed;

import java.util.Arrays;
import java.util.zip.ZipException;

public abstract class AbstractZipExtraField implements ZipEncryptionHeaders {
    public final ZipShort header;
    public byte[] data;

    public AbstractZipExtraField(ZipShort headerType) {
        this.header = headerType;
    }

    @Override
    public final ZipShort getEncryptionHeader() {
        return this.header;
    }

    @Override
    public final ZipShort getDecryptionHeader() {
        return ZipShort.fromBytes(this.data);
    }

    @Override
    public final byte[] getSalt() {
        return ZipByteUtils.copyOf(this.data);
    }

    @Override
    public final byte[] getPasswordVerifier() {
        return ZipByteUtils.copyOf(this.data);
    }

    @Override
    public final ZipShort getRandomHeader() {
        return ZipShort.fromBytes(this.data);
    }

    @Override
    public void decryptBytes(int offset, byte[] buffer, int length) throws ZipException {
        // Arrays.copyOfRange takes the bytes from offset up to offset+length-1, e.g. offset 2 and
        // length 4 on a 10-byte buffer gives buffer[2..5]; a range running past the buffer end is
        // padded with zeros.
        this.data = ZipByteUtils.copyOf(Arrays.copyOfRange(buffer, offset, offset + length));
    }

    public final void checkLength(int expected, int actual) throws ZipException {
        // Equal lengths pass; expected 4 with actual 3 throws a ZipException ending in "is too
        // short, only 3 bytes, expected at least 4".
        if (actual < expected) {
            String className = getClass().getName();
            String message = new StringBuilder(className)
                    .append(" is too short, only ")
                    .append(actual)
                    .append(" bytes, expected at least ")
                    .append(expected)
                    .toString();
            throw new ZipException(message);
        }
    }
}
