/*
 * Represents an acknowledgement method with a delivery tag and a multiple flag, identified as
 * class 60, method 80, with no content body. writeTo serialises both fields, appendTo renders them
 * for display, and equals and hashCode compare exactly these two values.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

public final class BasicAck extends AmqpMethod {
    public final long deliveryTag;
    public final boolean multiple;

    public BasicAck(final long deliveryTag, final boolean multiple) {
        super();

        this.deliveryTag = deliveryTag;
        this.multiple = multiple;
    }

    @Override
    public void appendTo(final StringBuilder builder) {
        builder
                .append("(delivery-tag=")
                .append(deliveryTag)
                .append(", multiple=")
                .append(multiple)
                .append(")");
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public int classId() {
        return 60;
    }

    @Override
    public int methodId() {
        return 80;
    }

    @Override
    public String methodName() {
        return "basic.ack";
    }

    @Override
    public boolean equals(final Object that) {
        if (this == that) {
            return true;
        }
        if (that == null || getClass() != that.getClass()) {
            return false;
        }
        final BasicAck other = (BasicAck) that;
        return deliveryTag == other.deliveryTag && multiple == other.multiple;
    }

    @Override
    public void writeTo(final DataWriter writer) throws IOException {
        // Pending bits are flushed first so the 64-bit tag is written whole after any earlier
        // packed flags; the multiple flag then goes to the writer's bit packing.
        writer.flushBits();
        ((DataOutputStream) writer.out.stream).writeLong(deliveryTag);
        writer.writeBit(multiple);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit tag into an int by XORing its high and low halves, the same way
        // Long.hashCode does, then mixes in the flag with multiplier 31.
        int result = (int) (deliveryTag ^ (deliveryTag >>> 32));
        result = result * 31 + (multiple ? 1 : 0);
        return result;
    }
}
