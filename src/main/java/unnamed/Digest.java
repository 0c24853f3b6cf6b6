/*
 * Hashing contract: bytes are fed in, then a result is produced.
 */
package unnamed;

public interface Digest {
    void putByte(byte b);

    void putBytes(int pos, byte[] b, int length);

    void doFinal(byte[] out) throws DigestException;

    byte[] digest();

    void update(byte[] input);
}
