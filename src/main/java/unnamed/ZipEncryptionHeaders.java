/*
 * Contract for zip encryption data: three header values, a password verifier, a salt, and
 * decryption of a byte range that may throw ZipException.
 */
package unnamed;

import java.util.zip.ZipException;

public interface ZipEncryptionHeaders {
    ZipShort getEncryptionHeader();

    ZipShort getDecryptionHeader();

    ZipShort getRandomHeader();

    void decryptBytes(int offset, byte[] data, int length) throws ZipException;

    byte[] getPasswordVerifier();

    byte[] getSalt();
}
