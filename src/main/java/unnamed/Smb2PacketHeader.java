/*
 * Reads and writes a fixed-layout packet header through a ZeroFilledBuffer. The layout is a 4-byte
 * marker, a 16-byte session key, a 16-byte signature and a command int, followed by two padding
 * bytes, a flags field and a message id. Both directions store the buffer offset at entry in
 * sequenceNumber. The getters return that offset and treeId.
 */
package unnamed;

import java.util.Arrays;

public final class Smb2PacketHeader implements PacketHeader {
    public static final byte[] EMPTY_BYTES = {};
    public int sequenceNumber;
    public byte[] sessionKey;
    public byte[] signature;
    public int command;
    public int flags;
    public long messageId;
    public int treeId;

    @Override
    public void read(ZeroFilledBuffer r) throws PacketReadException {
        // Records the buffer offset at entry, which getSequenceNumber later returns.
        this.sequenceNumber = r.offset;
        byte[] someBytes = new byte[4];
        r.readBytes(someBytes, 4);
        // Only a matching marker leads to the field reads; a mismatch is reported through
        // ThrowHelper2 and leaves the fields unchanged.
        if (Arrays.equals(someBytes, Smb2PacketHeader.EMPTY_BYTES)) {
            byte[] key = new byte[16];
            r.readBytes(key, 16);
            this.sessionKey = key;
            byte[] sig = new byte[16];
            r.readBytes(sig, 16);
            this.signature = sig;

            this.command = r.readInt();
            r.skip(2);

            // The flags and message id are decoded with the buffer's own endianness rather than
            // the reader's default int read.
            Endianness endianness = r.endianness;
            this.flags = endianness.readInt(r);

            this.messageId = endianness.readLong(r);
            // treeId is set to the reader position reached after the header fields, not to a value
            // read from the stream.
            this.treeId = r.position;

        } else {
            ThrowHelper2.throwIllegalArgument("Could not find SMB2 Packet header");
        }

    }

    @Override
    public int getSequenceNumber() {
        return this.sequenceNumber;
    }

    @Override
    public int getTreeId() {
        return this.treeId;
    }

    public void write(final ZeroFilledBuffer w) {
        this.sequenceNumber = w.offset;
        w.writeBytes(Smb2PacketHeader.EMPTY_BYTES, 4);
        // sessionKey and signature must be non-null, because their lengths are read directly.
        w.writeBytes(this.sessionKey, this.sessionKey.length);
        w.writeBytes(this.signature, this.signature.length);
        // Pads the signature out to 16 bytes so the command lands at a fixed offset; for example,
        // an 8-byte signature gets 8 zero bytes after it.
        int remaining = 16 - this.signature.length;
        w.writeZeros(remaining);
        w.writeInt(this.command);
        w.writeTwoZeros();
        w.writeShort(1);
        w.writeLong(this.messageId);
    }

}
