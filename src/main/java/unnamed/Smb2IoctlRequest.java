package unnamed;

import java.io.IOException;

/**
 * SMB2 IOCTL request packet.
 */
public final class Smb2IoctlRequest extends Smb2Packet {

    /**
     * Creates an IOCTL request for the given session, control code,
     * file id, input buffer and maximum output response size.
     */
    public Smb2IoctlRequest(Smb2Session session, long messageId, long treeId, long ctlCode, FileId fileId, InputStreamBase inputBuffer, int maxOutputResponse) {
        // The size passed up is the larger of the input length and maxOutputResponse; 100 input
        // bytes with 4096 allowed output gives 4096.
        super(57, session, Smb2Command.SMB2_IOCTL, messageId, treeId,
                Math.max(inputBuffer.available(), maxOutputResponse));

        this.ctlCode = ctlCode;
        this.fileId = fileId;
        this.inputBuffer = inputBuffer;
        this.maxOutputResponse = maxOutputResponse;
    }

    public final long ctlCode;
    public final FileId fileId;
    public final InputStreamBase inputBuffer;

    public final long maxOutputResponse;


    /**
     * Include the IOCTL Request PDU.
     *
     * @param dst The buffer into which the packet data should be serialized
     */
    @Override
    public final void writeTo(ZeroFilledBuffer dst) {
        dst.writeUInt16(structureSize);
        dst.writeTwoZeros();
        dst.writeUInt32(ctlCode);
        fileId.write(dst);
        // input
        int inputBuffLen = inputBuffer.available();
        // The offset 56 + 64 = 120 puts the input right after the 64-byte SMB2 header and the 56
        // fixed bytes written above. An empty input sends zero offset and length.
        if(inputBuffLen > 0) {
            //offset for the input buffer
            dst.writeUInt32(56 + 64);
            dst.writeUInt32(inputBuffLen);
        } else { //no input buffer
            dst.writeUInt32(0);
            dst.writeUInt32(0);
        }
        dst.writeUInt32(0);
        dst.writeUInt32(0);
        dst.writeUInt32(0);
        dst.writeUInt32(maxOutputResponse);

        dst.writeUInt32(1); // flags
        dst.writeFourZeros();
        //pass the buffer to the packet
        while(inputBuffer.available()>0) {
            // Input is copied in 64 KiB chunks, moving position by each read. The loop ends only
            // once available() reaches 0, and read errors become MalformedPacketException.
            byte[] buff = new byte[65536];
            try {
                int len = inputBuffer.read(buff);
                dst.writeBytes(buff, len);
                inputBuffer.position +=len;
            } catch (IOException e) {
                throw new MalformedPacketException(e);
            }
        }
    }
}
