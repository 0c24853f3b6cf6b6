/*
 * Models an AMQP method with class id 40 and method id 11 that has no arguments and no content. It
 * prints as empty parentheses and reads nothing from the stream.
 */
package unnamed;

/**
 * The "exchange.declare-ok" method; it carries no arguments.
 */
public final class ExchangeDeclareOk extends AmqpMethod {
    public ExchangeDeclareOk() {
        super();
    }

    @Override
    public final void appendArgs(StringBuilder sb) {
        sb.append("()");
    }

    @Override
    public final boolean hasContent() {
        return false;
    }

    @Override
    public final int getClassId() {
        return 40;
    }

    @Override
    public final int getMethodId() {
        return 11;
    }

    @Override
    public final String getProtocolName() {
        return "exchange.declare-ok";
    }

    /**
     * The body is empty because the method has no fields to read.
     */
    @Override
    public final void readFrom(DataWriter reader) {
    }
}
