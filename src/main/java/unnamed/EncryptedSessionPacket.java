package unnamed;

/**
 * A packet built by BaseConnection from a pipe and raw bytes; toString requires its handle to be
 * an Smb2PacketHeader and shows that header's messageId.
 */
public final class EncryptedSessionPacket extends BaseConnection {

    public EncryptedSessionPacket(Pipe sessionPipe, byte[] packetBytes) throws PacketReadException {
        super(sessionPipe, packetBytes);
    }

    @Override
    public final String toString() {
        return ErrorLogger.concat(new StringBuilder("Encrypted for session id << "), ((Smb2PacketHeader) (Pipe) this.handle).messageId, " >>");
    }
}
