/*
 * Answers ZipEncryptionHeaders queries from three mutable fields. segment is returned as the
 * encryption header, and data supplies the decryption header and the salt. When backup is set, it
 * takes precedence over data for the password verifier and the random header.
 */
package unnamed;

import java.util.Arrays;

public final class MessageChunk implements ZipEncryptionHeaders {

    public ZipShort segment;
    public byte[] data;
    public byte[] backup;

    @Override
    public final ZipShort getEncryptionHeader() {
        return segment;
    }

    @Override
    public final ZipShort getDecryptionHeader() {
        return ZipShort.fromBytes(data);
    }

    @Override
    public final byte[] getSalt() {
        return ZipBytes.copy(data);
    }

    @Override
    public final byte[] getPasswordVerifier() {
        return backup != null ? ZipBytes.copy(backup) : ZipBytes.copy(data);
    }

    @Override
    public final ZipShort getRandomHeader() {
        if (backup != null) {
            // With backup set, the random header is its length, not a value parsed from its bytes.
            return new ZipShort(backup.length);
        }
        return ZipShort.fromBytes(data);
    }

    @Override
    public final void decryptBytes(int codecStartIndex, byte[] bool, int opcodeLength) {

        // Takes opcodeLength bytes of bool from codecStartIndex onward. A start beyond the array
        // makes copyOfRange throw, while a range that runs past the end is padded with zero bytes.
        data = ZipBytes.copy(Arrays.copyOfRange(bool, codecStartIndex, codecStartIndex + opcodeLength));
    }
}
