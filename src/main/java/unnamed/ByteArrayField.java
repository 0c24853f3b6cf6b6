/*
 * Decodes one field: skips 2 bytes, gets a size from the buffer's layout, then reads a byte count.
 * Only when that size is positive does it set the buffer size and read the count of bytes into
 * data. Otherwise data keeps its previous value.
 */
package unnamed;

public final class ByteArrayField extends Smb2Message {
    public byte[] data;

    @Override
    public final void encodeBody(ZeroFilledBuffer buffer) throws PacketReadException {
        buffer.skipBytes(2);
        int length = buffer.layout.getSize(buffer);
        int i = buffer.readInt();
        if (length > 0) {
            buffer.size = length;
            byte[] bArr = new byte[i];
            buffer.readFully(bArr, i);
            this.data = bArr;
        }
    }
}
