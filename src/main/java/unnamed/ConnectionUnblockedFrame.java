/*
 * Describes the AMQP connection.unblocked method (class 10, method 61), which has no arguments and
 * no content, so it prints as "()".
 */
package unnamed;

/**
 * Unblock the connection.
 */
public final class ConnectionUnblockedFrame extends AmqpMethod {
    public ConnectionUnblockedFrame() {
    }

    @Override
    public final void appendTo(StringBuilder stringbuilder) {
        stringbuilder.append("()");
    }

    @Override
    public final boolean hasContent() {
        return false;
    }

    @Override
    public final int getClassId() {
        return 10;
    }

    @Override
    public final int getMethodId() {
        return 61;
    }

    @Override
    public final String getMethodName() {
        return "connection.unblocked";
    }

    /**
     * Writes nothing because the method carries no arguments.
     */
    @Override
    public final void writeTo(DataWriter writer) {
    }
}
