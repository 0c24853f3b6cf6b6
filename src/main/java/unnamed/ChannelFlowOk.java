/*
 * Models a channel.flow-ok reply that carries one active flag and no content body. It writes that
 * flag as its only argument, and equality, hash code and the debug text depend on the flag alone.
 */
package unnamed;

import java.io.IOException;

/**
 * AMQP channel.flow-ok method (class id 20, method id 21).
 */
public final class ChannelFlowOk extends AmqpMethod {
    public final boolean active;

    public ChannelFlowOk(final boolean active) {
        this.active = active;
    }

    @Override
    public final void appendDetails(final StringBuilder layer) {
        layer.append("(active=");
        layer.append(active);
        layer.append(")");
    }

    @Override
    public final int getClassId() {
        return 20;
    }

    @Override
    public final boolean hasContent() {
        return false;
    }

    @Override
    public final int getMethodId() {
        return 21;
    }

    @Override
    public final String getMethodName() {
        return "channel.flow-ok";
    }

    @Override
    public final boolean equals(final Object that) {
        if (this == that) {
            return true;
        }
        if (that == null || getClass() != that.getClass()) {
            return false;
        }
        return active == ((ChannelFlowOk) that).active;
    }

    @Override
    public final void writeArguments(final DataWriter t) throws IOException {
        // The flag is the only argument, so the matching read takes exactly one bit.
        t.writeBit(active);
    }

    @Override
    public final int hashCode() {
        // True maps to 1 and false to 0, so instances that are equal also share a hash code.
        return active ? 1 : 0;
    }
}
