/*
 * Builds an SMB2 SET_INFO request with structure size 33. writeBody serializes the fixed fields,
 * then the file id, then the raw info buffer.
 */
package unnamed;

public final class SetInfoRequest extends Smb2Message {
    public final byte[] data;
    public final int infoClass;
    public final FileId info;

    public SetInfoRequest(Smb2Session session, long sessionId, long treeId, FileId info, int infoClass, byte[] data) {
        super(33, session, Smb2Command.SMB2_SET_INFO, sessionId, treeId);
        this.info = info;
        this.infoClass = infoClass;
        this.data = data;
    }

    @Override
    public final void writeBody(ZeroFilledBuffer buffer) {
        buffer.writeUInt16(structureSize);
        // InfoType 1 selects file information in SMB2 SET_INFO.
        buffer.writeByte((byte) 1);
        int infoClass = this.infoClass;
        // Class 0 is written as zero; any other class goes through HashUtils.encode first.
        buffer.writeByte((byte) (infoClass == 0 ? 0L : HashUtils.encode(infoClass)));
        buffer.writeUInt32(this.data.length);
        // The buffer offset is 96: a 64-byte SMB2 header plus 32 bytes of fixed fields
        // (2+1+1+4+2+2+4+16), so the data starts right after the file id.
        buffer.writeUInt16(96);
        buffer.writeTwoZeros();
        buffer.writeUInt32(0L);
        this.info.write(buffer);
        buffer.writeBytes(this.data, this.data.length);
    }
}
