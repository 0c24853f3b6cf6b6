/*
 * Declares one callback that maps a position, buffer and offset to bytes.
 */
package unnamed;

public interface ByteProcessor {

	byte[] process(int pos, byte[] buffer, int offset);

}
