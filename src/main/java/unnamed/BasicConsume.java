/*
 * Immutable AMQP basic.consume method (class 60, method 20) that carries no content body. The
 * constructor checks and stores the fields. appendTo renders them for display, and
 * writeArgumentsTo serialises them in protocol order through a DataWriter. equals and hashCode
 * compare every field, so two commands with the same arguments are interchangeable as keys.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class BasicConsume extends AmqpMethod {
    public final int ticket;
    public final String queue;
    public final String consumerTag;
    public final boolean noLocal;
    public final boolean noAck;
    public final boolean exclusive;
    public final boolean noWait;
    public final Map arguments;

    /**
     * Both queue and consumerTag are required. consumerTag is checked first, so when both are null
     * the reported error names consumerTag.
     */
    public BasicConsume(int ticket, String queue, String consumerTag, boolean noLocal, boolean noAck, boolean exclusive, boolean noWait, Map arguments) {
        if (consumerTag != null) {
            if (queue != null) {
                this.ticket = ticket;
                this.queue = queue;
                this.consumerTag = consumerTag;
                this.noLocal = noLocal;
                this.noAck = noAck;
                this.exclusive = exclusive;
                this.noWait = noWait;
                // The arguments map is copied into a new HashMap and wrapped read-only. Later
                // changes to the caller's map do not reach this command, and callers cannot change
                // it through the field. A null map stays null.
                this.arguments = arguments != null ? Collections.unmodifiableMap(new HashMap(arguments)) : null;
                return;
            }
            CommandDispatcher2.failIllegalState("Invalid configuration: 'queue' must be non-null.");
            // If failIllegalState ever returns, throw null raises a NullPointerException, so
            // construction still never completes without a queue.
            throw null;
        }
        CommandDispatcher2.failIllegalState("Invalid configuration: 'consumerTag' must be non-null.");
        throw null;
    }

    @Override
    public void appendTo(StringBuilder sb) {
        sb.append("(ticket=");
        sb.append(this.ticket);
        sb.append(", queue=");
        sb.append(this.queue);
        sb.append(", consumer-tag=");
        sb.append(this.consumerTag);
        sb.append(", no-local=");
        sb.append(this.noLocal);
        sb.append("");
        sb.append(this.noAck);
        sb.append(", exclusive=");
        sb.append(this.exclusive);
        sb.append(", nowait=");
        sb.append(this.noWait);
        sb.append(", arguments=");
        sb.append(this.arguments);
        sb.append(")");
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public int getClassId() {
        return 60;
    }

    @Override
    public int getMethodId() {
        return 20;
    }

    @Override
    public String getMethodName() {
        return "basic.consume";
    }

    /**
     * Only another BasicConsume of exactly this class can be equal. Comparison stops at the first
     * differing field, in declaration order.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && BasicConsume.class == obj.getClass()) {
            BasicConsume basicConsume = (BasicConsume) obj;
            if (this.ticket != basicConsume.ticket) {
                return false;
            }
            String str3 = this.queue;
            // The null branches keep equals safe for null fields, although the constructor rejects
            // null queue and consumerTag.
            if (str3 != null) {
                if (!str3.equals(basicConsume.queue)) {
                    return false;
                }
            } else {
                if (basicConsume.queue != null) {
                    return false;
                }
            }
            String str4 = this.consumerTag;
            if (str4 != null) {
                if (!str4.equals(basicConsume.consumerTag)) {
                    return false;
                }
            } else {
                if (basicConsume.consumerTag != null) {
                    return false;
                }
            }
            if (this.noLocal != basicConsume.noLocal) {
                return false;
            }
            if (this.noAck != basicConsume.noAck) {
                return false;
            }
            if (this.exclusive != basicConsume.exclusive) {
                return false;
            }
            if (this.noWait != basicConsume.noWait) {
                return false;
            }
            // The arguments maps are compared by map equality, so entry order does not matter.
            // null equals only null.
            if (this.arguments != null) {
                return this.arguments.equals(basicConsume.arguments);
            }
            return basicConsume.arguments == null;
        }
        return false;
    }

    @Override
    public void writeArgumentsTo(DataWriter writer) throws IOException {
        writer.writeShort(this.ticket);
        writer.writeShortString(this.queue);
        writer.writeShortString(this.consumerTag);
        writer.writeBit(this.noLocal);
        writer.writeBit(this.noAck);
        writer.writeBit(this.exclusive);
        writer.writeBit(this.noWait);
        writer.writeTable(this.arguments);
    }

    @Override
    public int hashCode() {
        // Folds the fields in equals order with multiplier 31, using 0 for null strings or map and
        // 1 or 0 for booleans. For example, ticket 1 with every other field zero or false gives
        // 1·31⁷, that is 27512614111 truncated to int.
        String str = this.queue;
        int hashCode = str != null ? str.hashCode() : 0;
        String str2 = this.consumerTag;
        return (((((((((((((this.ticket * 31) + hashCode) * 31) + (str2 != null ? str2.hashCode() : 0)) * 31) + (this.noLocal ? 1 : 0)) * 31) + (this.noAck ? 1 : 0)) * 31) + (this.exclusive ? 1 : 0)) * 31) + (this.noWait ? 1 : 0)) * 31) + (this.arguments != null ? this.arguments.hashCode() : 0);
    }
}
