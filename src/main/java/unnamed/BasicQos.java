/*
 * Models the AMQP basic.qos method (class 60, method 10), which carries a prefetch size, a
 * prefetch count and a global flag and has no content body. The three values are fixed at
 * construction. writeTo encodes them in a fixed order, and equals and hashCode both use all three
 * fields.
 */
package unnamed;

import java.io.IOException;

public final class BasicQos extends AmqpMethod {

    public final int prefetchSize;

    public final int prefetchCount;

    public final boolean global;

    public BasicQos(int prefetchSize, int prefetchCount, boolean global) {
        this.prefetchSize = prefetchSize;
        this.prefetchCount = prefetchCount;
        this.global = global;
    }

    @Override
    public final void appendTo(StringBuilder stringbuilder) {
        stringbuilder.append("(prefetch-size=");
        stringbuilder.append(prefetchSize);
        stringbuilder.append(", prefetch-count=");
        stringbuilder.append(prefetchCount);
        stringbuilder.append(", global=");
        stringbuilder.append(global);
        stringbuilder.append(")");
    }

    @Override
    public final boolean hasContent() {
        return false;
    }

    @Override
    public final int getClassId() {
        return 60;
    }

    @Override
    public final int getMethodId() {
        return 10;
    }

    @Override
    public final String getMethodName() {
        return "basic.qos";
    }

    public final boolean equals(Object obj) {
        return this == obj
            || obj != null
                && BasicQos.class == obj.getClass()
                && prefetchSize == ((BasicQos) obj).prefetchSize
                && prefetchCount == ((BasicQos) obj).prefetchCount
                && global == ((BasicQos) obj).global;
    }

    @Override
    public final void writeTo(DataWriter writer) throws IOException {
        // Keep the order and widths as long, short, bit; a decoder reads the arguments back in
        // exactly this sequence.
        writer.writeLong(prefetchSize);
        writer.writeShort(prefetchCount);
        writer.writeBit(global);
    }

    public final int hashCode() {
        // Uses the usual 31-multiplier hash; for size 0, count 10 and global true it gives
        // (0*31+10)*31+1 = 311.
        int i = prefetchSize;
        i = 31 * i + prefetchCount;
        i = 31 * i + (global ? 1 : 0);
        return i;
    }
}
