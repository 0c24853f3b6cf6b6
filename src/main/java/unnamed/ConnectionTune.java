/*
 * Models the connection.tune protocol method carrying channelMax, frameMax and heartbeat. The
 * constructor decodes them from a DataReader2 as short, int, short, and writeArgumentsTo encodes
 * them in the same order and widths. equals and hashCode use the same three fields, and hasContent
 * reports no content body.
 */
package unnamed;

import java.io.IOException;

public final class ConnectionTune extends AmqpMethod {
    public final int channelMax;
    public final int frameMax;
    public final int heartbeat;

    public ConnectionTune(DataReader2 reader) throws IOException {
        super();
        // This read order must mirror writeArgumentsTo; changing one without the other breaks
        // decoding.
        this.channelMax = reader.readShort();
        this.frameMax = reader.readInt();
        this.heartbeat = reader.readShort();
    }

    @Override
    public final void appendArgs(StringBuilder builder) {
        // Produces text such as "(channel-max=2047, frame-max=131072, heartbeat=60)".
        builder.append("(channel-max=");
        builder.append(this.channelMax);
        builder.append(", frame-max=");
        builder.append(this.frameMax);
        builder.append(", heartbeat=");
        builder.append(this.heartbeat);
        builder.append(")");
    }

    @Override
    public final boolean hasContent() {
        return false;
    }

    @Override
    public final int classId() {
        return 10;
    }

    @Override
    public final int methodId() {
        return 30;
    }

    @Override
    public final String protocolName() {
        return "connection.tune";
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && ConnectionTune.class == o.getClass()) {
            ConnectionTune that = (ConnectionTune)o;
            if (this.channelMax != that.channelMax) {
                return false;
            } else if (this.frameMax != that.frameMax) {
                return false;
            } else {
                return this.heartbeat == that.heartbeat;
            }
        } else {
            return false;
        }
    }

    @Override
    public final void writeArgumentsTo(DataWriter writer) throws IOException {
        writer.writeShort(this.channelMax);
        writer.writeInt(this.frameMax);
        writer.writeShort(this.heartbeat);
    }

    @Override
    public final int hashCode() {
        // Combines the fields with multiplier 31 in int arithmetic that wraps on overflow; for
        // 2047, 131072 and 60 it gives (2047*31+131072)*31+60 = 6030459.
        return (this.channelMax * 31 + this.frameMax) * 31 + this.heartbeat;
    }
}
