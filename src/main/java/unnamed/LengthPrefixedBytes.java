/*
 * Decodes a message whose fixed header carries a byte and an int length, then reads exactly that
 * many payload bytes into data.
 */
package unnamed;

public final class LengthPrefixedBytes extends Smb2Message {
    public byte[] data;
    public int length;

    @Override
    public final void read(ByteReader reader) throws BufferException {
        // Header as consumed here: 2 bytes skipped, 1 header byte, 1 skipped, 4-byte length,
        // 4-byte int discarded, 4 skipped, for 16 bytes before the payload.
        reader.skip(2);
        byte headerByte = reader.readByte();
        reader.skip(1);
        length = reader.readInt();
        reader.readInt();
        reader.skip(4);
        reader.headerByte = headerByte;
        int size = length;
        byte[] bytes = new byte[size];
        reader.readFully(bytes, size);
        data = bytes;
    }
}
