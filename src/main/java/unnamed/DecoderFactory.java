/*
 * Contract for building a decoder from a ratio, a format spec and an int array.
 */
package unnamed;

public interface DecoderFactory {
   EmptyListConstant  createDecoder(int xyRatio, FormatSpec decoderSpec,  int[] readerArray);
}
