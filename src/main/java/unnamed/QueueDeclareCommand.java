/*
 * Immutable "queue.declare" protocol method (class id 50, method id 10) holding a queue name, a
 * ticket, five flags and an optional argument map. It has no content body. writeArgs encodes the
 * fields, appendArgs renders them as text, and equals and hashCode cover every field.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class QueueDeclareCommand extends AmqpMethod {
    public final Map arguments;
    public final boolean autoDelete;
    public final boolean durable;
    public final boolean exclusive;
    public final boolean noWait;
    public final boolean passive;
    public final String queue;
    public final int ticket;

    /**
     * Requires a non-null queue. A null queue goes to CommandDispatcher2.failIllegalState with the
     * message shown, and no field is set.
     */
    public QueueDeclareCommand(int ticket, String queue, boolean passive, boolean durable, boolean exclusive, boolean autoDelete, boolean noWait, Map arguments) {
        if (queue != null) {
            this.ticket = ticket;
            this.queue = queue;
            this.passive = passive;
            this.durable = durable;
            this.exclusive = exclusive;
            this.autoDelete = autoDelete;
            this.noWait = noWait;
            Map noArguments = null;
            // Copies the caller's map into a new HashMap wrapped as unmodifiable, so later changes
            // to the caller's map are not seen. A null map stays null.
            this.arguments = arguments != null ? Collections.unmodifiableMap(new HashMap(arguments)) : noArguments;
            return;
        }
        CommandDispatcher2.failIllegalState("Invalid configuration: 'queue' must be non-null.");
        throw null;
    }

    @Override
    public final void appendArgs(StringBuilder sb) {
        // Labels use the protocol spellings "auto-delete" and "nowait", and a null map prints as
        // "null".
        sb.append("(ticket=");
        sb.append(this.ticket);
        sb.append(", queue=");
        sb.append(this.queue);
        sb.append(", passive=");
        sb.append(this.passive);
        sb.append(", durable=");
        sb.append(this.durable);
        sb.append(", exclusive=");
        sb.append(this.exclusive);
        sb.append(", auto-delete=");
        sb.append(this.autoDelete);
        sb.append(", nowait=");
        sb.append(this.noWait);
        sb.append(", arguments=");
        sb.append(this.arguments);
        sb.append(")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || QueueDeclareCommand.class != obj.getClass()) {
            return false;
        }
        QueueDeclareCommand queueDeclareCommand = (QueueDeclareCommand) obj;
        if (this.ticket != queueDeclareCommand.ticket) {
            return false;
        }
        String otherQueue = queueDeclareCommand.queue;
        String ownQueue = this.queue;
        // Fields are checked in declaration order. A null queue on both sides counts as equal, and
        // the argument maps compare by Map.equals, so key order does not matter.
        if (ownQueue != null ? ownQueue.equals(otherQueue) : otherQueue == null) {
            if (this.passive == queueDeclareCommand.passive && this.durable == queueDeclareCommand.durable && this.exclusive == queueDeclareCommand.exclusive && this.autoDelete == queueDeclareCommand.autoDelete && this.noWait == queueDeclareCommand.noWait) {
                Map otherArguments = queueDeclareCommand.arguments;
                Map ownArguments = this.arguments;
                if (ownArguments != null ? ownArguments.equals(otherArguments) : otherArguments == null) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public final void writeArgs(DataWriter dataWriter) throws IOException {
        // The write order is the wire layout: ticket as a short, then queue, the five flags in
        // this order, then the map. Reordering these calls changes the encoded frame.
        dataWriter.writeShort(this.ticket);
        dataWriter.writeString(this.queue);
        dataWriter.writeBoolean(this.passive);
        dataWriter.writeBoolean(this.durable);
        dataWriter.writeBoolean(this.exclusive);
        dataWriter.writeBoolean(this.autoDelete);
        dataWriter.writeBoolean(this.noWait);
        dataWriter.writeMap(this.arguments);
    }

    @Override
    public final boolean hasContent() {
        return false;
    }

    @Override
    public final int getProtocolClassId() {
        return 50;
    }

    @Override
    public final int getProtocolMethodId() {
        return 10;
    }

    @Override
    public final String getProtocolName() {
        return "queue.declare";
    }

    @Override
    public final int hashCode() {
        // Uses the 31-multiplier scheme over the same fields as equals, so equal commands hash
        // equal. A null queue or map adds 0; with ticket 0, null queue and map and all flags
        // false, the result is 0.
        int i = this.ticket * 31;
        String str = this.queue;
        int hashCode = (((((((((((i + (str != null ? str.hashCode() : 0)) * 31) + (this.passive ? 1 : 0)) * 31) + (this.durable ? 1 : 0)) * 31) + (this.exclusive ? 1 : 0)) * 31) + (this.autoDelete ? 1 : 0)) * 31) + (this.noWait ? 1 : 0)) * 31;
        Map map = this.arguments;
        return hashCode + (map != null ? map.hashCode() : 0);
    }
}
