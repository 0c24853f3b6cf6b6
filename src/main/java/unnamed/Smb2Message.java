/*
 * Base class for SMB2 messages. encode calls writeHeader, which writes the fixed 64-byte header
 * from the SmbPacketState held in state, then passes the same buffer to writeBody, which each
 * concrete message must override. The header start and message end positions are stored back into
 * the state.
 */
package unnamed;

public abstract class Smb2Message implements Encodable {

    public Pipe state;
    public ZeroFilledBuffer header;
    public byte dialect;

    public BoundsBuilder sessionKey;

    public Smb2Message() {
        this(new SmbPacketState());
    }

    public Smb2Message(final Pipe state) {
        this.state = state;
    }

    public Smb2Message(final int dialect, final Smb2Session negotiated, final Smb2Command command, final long sessionId, final long treeId) {
        this(new SmbPacketState());
        SmbPacketState s = (SmbPacketState) state;
        // The byte dialect stays on this object; writeHeader branches on the negotiated value
        // stored in the state.
        this.dialect = (byte)dialect;
        s.dialect = negotiated;
        s.command = command;
        s.sessionId = sessionId;
        s.treeId = treeId;
    }

    public int getMaxPayloadSize() {
        return 0x10000;
    }

    @Override
    public void encode(final ZeroFilledBuffer out) {
        writeHeader(out);
    }

    public Pipe getHeader() {
        return state;
    }

    public Smb2Message getMessage() {
        return this;
    }

    public void encodeBody(ZeroFilledBuffer writer) throws PacketReadException {
        throw new UnsupportedOperationException("Should be implemented by specific message type");
    }

    public void writeHeader(final ZeroFilledBuffer out) {
        this.header = out;
        SmbPacketState s = (SmbPacketState) state;
        s.headerStart = out.position;
        out.putRawBytes(SmbPacketState.PROTOCOL_ID, 4);
        out.putUInt16(64);
        // Ordinals 0 and 1 write 2 reserved bytes here; any later ordinal writes creditCharge.
        switch(s.dialect.ordinal()) {
            case 0:
            case 1: out.putReserved(2); break;
            default: out.putUInt16(s.creditCharge);
        }
        // Both branches write 4 bytes, so every later field stays at its fixed offset.
        if (s.dialect.hasChannelSequence()) {
            out.putRawBytes(new byte[]{0, 0}, 2);
            out.putReserved(2);
        } else {
            out.putReserved4();
        }
        out.putUInt16(s.command.value);
        // Writes request plus charge: a request of 7 with a charge of 1 writes 8.
        out.putUInt16(s.creditRequest + s.creditCharge);
        out.putUInt32(s.flags);
        out.putUInt32(s.nextCommandOffset);
        out.putUInt64(s.messageId);
        // An async message puts its 8-byte id where a sync message puts 4 reserved bytes and the
        // 4-byte tree id. The fields add up to 4+2+2+4+2+2+4+4+8+8+8+16 = 64.
        if (EnumUtil.isSet(s.flags, Smb2Flags.SMB2_FLAGS_ASYNC_COMMAND)) {
            out.putUInt64(s.asyncId);
        } else {
            out.putReserved4();
            out.putUInt32(s.treeId);
        }
        out.putUInt64(s.sessionId);
        out.putRawBytes(SmbPacketState.SIGNATURE, 16);
        writeBody(out);
        ((SmbPacketState) state).messageEnd = out.position;
    }

    public void writeBody(final ZeroFilledBuffer out) {
        throw new UnsupportedOperationException("Should be implemented by specific message type");
    }

    @Override
    public String toString() {
        return StringUtil.appendAndBuild(new StringBuilder().append(((SmbPacketState) state).command).append(" with message id << "), ((SmbPacketState) state).messageId, " >>");
    }
}
