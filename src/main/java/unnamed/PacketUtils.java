/*
 * Copies the raw bytes of one Smb2Message, from its header's start position to its end position,
 * out of the shared DataStream. The stream position is saved first and put back after a successful
 * read, so other readers of the same buffer keep their place.
 */
package unnamed;

public abstract class PacketUtils {

    public static byte[] readPacketBytes(Smb2Message packet) {
        DataStream buf = packet.header;
        int pos = buf.position;
        buf.position = packet.getHeader().startPosition();

        // Length is the end position minus the start position; for example, a start of 64 and an
        // end of 200 copy 136 bytes.
        int packetLength = packet.getHeader().endPosition() - packet.getHeader().startPosition();
        byte[] bytes = new byte[packetLength];
        try {
            buf.readBytes(bytes, packetLength);
        } catch (PacketReadException e) {
            // A failed read is rethrown as MalformedPacketException, with the original exception
            // kept as the cause.
            throw new MalformedPacketException("Cannot read packet bytes from buffer", e);
        }
        buf.position = pos;

        return bytes;
    }
}
