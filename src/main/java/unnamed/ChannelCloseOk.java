/*
 * Describes the AMQP channel.close-ok method: fixed class and method identifiers, its protocol
 * name, no content body and no arguments, so writing emits nothing and the printed argument list
 * is just "()".
 */
package unnamed;

/**
 * Confirms a channel.close command.
 */
public final class ChannelCloseOk extends AmqpMethod {
    @Override
    public final int getClassId() {
        return 20;
    }

    @Override
    public final int getMethodId() {
        return 41;
    }

    @Override
    public final String getProtocolName() {
        return "channel.close-ok";
    }

    @Override
    public final boolean hasContent() {
        return false;
    }

    @Override
    public final void writeArguments(DataWriter writer) {

    }

    @Override
    public final void appendArguments(StringBuilder builder) {
        builder.append("()");
    }
}
