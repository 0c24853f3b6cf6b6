/*
 * Represents an unbind method (class 50, method 50) with a ticket, queue, exchange, routing key
 * and argument table. The reading constructor and writeTo handle these in the same order: one
 * short, three short strings, then a table. A decoded instance therefore re-encodes in sequence,
 * and equals and hashCode compare all five fields.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class QueueUnbind extends AmqpMethod {
    public final int ticket;
    public final String queue;
    public final String exchange;

    public final String routingKey;
    public final Map arguments;

    public QueueUnbind(final DataReader2 reader) throws IOException {
        super();

        // Fields are read strictly in wire order; reordering these calls would shift every later
        // field.
        int rawTicket = reader.readShort();
        String queue = reader.readShortString();

        final String exchange = reader.readShortString();
        // The fourth field read is stored as routingKey below.
        String altExchange = reader.readShortString();

        Map arguments = reader.readTable();

        this.ticket = rawTicket;
        this.queue = queue;

        this.exchange = exchange;
        this.routingKey = altExchange;

        // The table is copied into a new HashMap and wrapped read-only, so later changes to the
        // reader's map do not reach this instance; a null table stays null.
        this.arguments = arguments == null ? null : Collections.unmodifiableMap(new HashMap(arguments));
    }

    @Override
    public void appendTo(final StringBuilder builder) {
        builder
                .append("(ticket=")
                .append(ticket)
                .append(", queue=")
                .append(queue)
                .append(", exchange=")
                .append(exchange)
                .append(", routing-key=")
                .append(routingKey)
                .append(", arguments=")
                .append(arguments)
                .append(")");
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public int classId() {
        return 50;
    }

    @Override
    public int methodId() {
        return 50;
    }

    @Override
    public String methodName() {
        return "queue.unbind";
    }

    @Override
    public boolean equals(final Object that) {
        if (this == that) {
            return true;
        }
        if (that == null || getClass() != that.getClass()) {
            return false;
        }
        final QueueUnbind other = (QueueUnbind) that;
        return ticket == other.ticket
                && queue.equals(other.queue)
                && exchange.equals(other.exchange)
                && routingKey.equals(other.routingKey)
                && (arguments != null ? arguments.equals(other.arguments) : other.arguments == null);
    }

    @Override
    public void writeTo(final DataWriter writer) throws IOException {
        writer.writeShort(ticket);
        writer.writeShortString(queue);
        writer.writeShortString(exchange);
        writer.writeShortString(routingKey);
        writer.writeTable(arguments);
    }

    @Override
    public int hashCode() {
        // Combines ticket, queue, exchange and routing key through HashCodes.combine with
        // multiplier 31. It then adds the table hash, or 0 when there is no table, covering the
        // same fields equals compares.
        int result = HashCodes.combine(
                HashCodes.combine(
                        HashCodes.combine(ticket * 31, 31, queue),
                        31,
                        exchange),
                31,
                routingKey);

        return result + (arguments != null ? arguments.hashCode() : 0);
    }
}
