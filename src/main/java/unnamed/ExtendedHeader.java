/*
 * Reads and writes a four-byte body for Smb2Message: a 16-bit value followed by two padding bytes.
 * encodeBody reads and drops the 16-bit value, while writeBody writes structureSize in its place
 * and then two zero bytes.
 */
package unnamed;

public final class ExtendedHeader extends Smb2Message {
    public ExtendedHeader(int extensionType, Smb2Session session, Smb2Command command, long messageId, long asyncId) {
        super(extensionType, session, command, messageId, asyncId);
    }

    public ExtendedHeader() {}

    @Override
    public final void encodeBody(ZeroFilledBuffer buffer) throws Smb2DecodeException {
        buffer.readUInt16();
        buffer.skip(2);
    }

    @Override
    public final void writeBody(ZeroFilledBuffer buffer) {
        buffer.writeUInt16(this.structureSize);
        buffer.writeZeros(2);
    }
}
