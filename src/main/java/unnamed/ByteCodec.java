/*
 * Abstract contract for encoding strings into byte ranges and decoding them back.
 */
package unnamed;

public abstract class ByteCodec {
    public abstract int encode(String input, byte[] output, int offset, int length);

    public abstract String decode(int offset, byte[] input, int length) throws InvalidEncodingException;
}
