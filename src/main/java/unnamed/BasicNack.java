/*
 * Models the basic.nack protocol method with three arguments, decoded from a DataReader2, encoded
 * to a DataWriter in the same order, and rendered as text for logs. It carries no content body,
 * and equals and hashCode compare exactly the three argument fields.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

public final class BasicNack extends AmqpMethod {
    public final long deliveryTag;
    public final boolean multiple;
    public final boolean requeue;

    /**
     * Reads deliveryTag, multiple and requeue in that order; writeArgumentsTo uses the same order,
     * so the two must change together.
     */
    public BasicNack(DataReader2 reader) throws IOException {
        super();
        this.deliveryTag = reader.readLong();
        this.multiple = reader.readBoolean();
        this.requeue = reader.readBoolean();
    }

    @Override
    public final void appendArgs(StringBuilder builder) {
        // Output looks like "(delivery-tag=5, multiple=false, requeue=true)".
        builder.append("(delivery-tag=");
        builder.append(this.deliveryTag);
        builder.append(", multiple=");
        builder.append(this.multiple);
        builder.append(", requeue=");
        builder.append(this.requeue);
        builder.append(")");
    }

    @Override
    public final boolean hasContent() {
        return false;
    }

    @Override
    public final int classId() {
        return 60;
    }

    @Override
    public final int methodId() {
        return 120;
    }

    @Override
    public final String protocolName() {
        return "basic.nack";
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && BasicNack.class == o.getClass()) {
            BasicNack basicNack = (BasicNack)o;
            if (this.deliveryTag != basicNack.deliveryTag) {
                return false;
            } else if (this.multiple != basicNack.multiple) {
                return false;
            } else {
                return this.requeue == basicNack.requeue;
            }
        } else {
            return false;
        }
    }

    @Override
    public final void writeArgumentsTo(DataWriter writer) throws IOException {
        // beginArguments runs before any field is written; the tag then goes straight to the
        // DataOutputStream as 8 big-endian bytes, while both flags go through writer.writeBoolean.
        writer.beginArguments();
        ((DataOutputStream) writer.valueWriter.out).writeLong(this.deliveryTag);
        writer.writeBoolean(this.multiple);
        writer.writeBoolean(this.requeue);
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit tag into an int the same way Long.hashCode does, then combines with 31;
        // for tag 1, multiple true and requeue false this gives (1*31+1)*31+0 = 992.
        return (((int)(this.deliveryTag ^ this.deliveryTag >>> 32) * 31
                + (this.multiple ? 1 : 0)) * 31
                + (this.requeue ? 1 : 0));
    }
}
