/*
 * ArrayBuffer subclass that only forwards its constructor, plus a helper that reads four bytes as
 * a big-endian int.
 */
package unnamed;

public final class HashBlock extends ArrayBuffer {
  /**
   * Masking with 255 stops sign extension: bytes 01 02 03 FF give 0x010203FF; off + 3 must lie
   * inside the array.
   */
  public static int readIntBE(byte[] b, int off) {
    return (b[off] & 255) << 24 | (b[off + 1] & 255) << 16 | (b[off + 2] & 255) << 8 | (b[off + 3] & 255);
  }

  public HashBlock(DelayCalculator calculator, DigestParams params, long first, long second, long third,
      long fourth, long fifth, int mode) {
    super(calculator, params, first, second, third, fourth, fifth, mode);
  }

}
