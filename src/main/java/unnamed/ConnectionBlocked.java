/*
 * Holds a notice made of one short-string reason. The reason is read from a DataReader2 at
 * construction and written back with writeShortString, so a read followed by a write keeps the
 * same single field; it is class 10, method 60, with no content.
 */
package unnamed;

import java.io.IOException;

public final class ConnectionBlocked extends AmqpMethod {
    public final String reason;

    public ConnectionBlocked(final DataReader2 reader) throws IOException {
        super();

        reason = reader.readShortString();
    }

    @Override
    public void appendTo(final StringBuilder builder) {
        builder
                .append("(reason=")
                .append(reason)
                .append(")");
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public int classId() {
        return 10;
    }

    @Override
    public int methodId() {
        return 60;
    }

    @Override
    public String methodName() {
        return "connection.blocked";
    }

    @Override
    public boolean equals(final Object that) {
        if (this == that) {
            return true;
        }
        // Equality and the hash rest only on reason, so two instances with the same text are
        // interchangeable as map keys.
        return that != null && getClass() == that.getClass() && reason.equals(((ConnectionBlocked) that).reason);
    }

    @Override
    public void writeTo(final DataWriter writer) throws IOException {
        writer.writeShortString(reason);
    }

    @Override
    public int hashCode() {
        return reason.hashCode();
    }
}
