/*
 * The "channel.flow" protocol method (class id 20, method id 20), which carries one active flag
 * and has no content body. It is decoded from a DataReader2 and encoded back through DataWriter.
 */
package unnamed;

import java.io.IOException;

public final class ChannelFlowCommand extends AmqpMethod {
    public final boolean active;

    public ChannelFlowCommand(DataReader2 dataReader2) throws IOException {
        // Reads exactly one boolean, which is the whole argument list, so the reader advances past
        // this method's arguments only.
        this.active = dataReader2.readBoolean();
    }

    @Override
    public final void appendArgs(StringBuilder sb) {
        sb.append("(active=");
        sb.append(this.active);
        sb.append(")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ChannelFlowCommand.class != obj.getClass()) {
            return false;
        }
        return this.active == ((ChannelFlowCommand) obj).active;
    }

    @Override
    public final void writeArgs(DataWriter dataWriter) throws IOException {
        dataWriter.writeBoolean(this.active);
    }

    @Override
    public final boolean hasContent() {
        return false;
    }

    @Override
    public final int getProtocolClassId() {
        return 20;
    }

    @Override
    public final int getProtocolMethodId() {
        return 20;
    }

    @Override
    public final String getProtocolName() {
        return "channel.flow";
    }

    @Override
    public final int hashCode() {
        // Gives 1 for active and 0 otherwise, matching equals, which compares only this flag.
        return this.active ? 1 : 0;
    }
}
