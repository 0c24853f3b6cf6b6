/*
 * Immutable value object for one AMQP exchange declaration. The constructor rejects a null
 * exchange or type and snapshots the arguments map. write emits the fields in a fixed order
 * through a DataWriter, and appendArguments renders them as text. equals and hashCode compare
 * every field, so two declarations with the same settings are interchangeable as map keys.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "exchange.declare" method (class 40, method 10), without content.
 */
public final class ExchangeDeclare extends AmqpMethod {
    public final int ticket;
    public final String exchange;
    public final String type;
    public final boolean passive;
    public final boolean durable;
    public final boolean autoDelete;
    public final boolean internal;
    public final boolean noWait;
    /**
     * Either null or an unmodifiable copy made in the constructor, so later changes to the
     * caller's map never show up here or in write.
     */
    public final Map arguments;

    @Override
    public int classId() {
        return 40;
    }

    @Override
    public int methodId() {
        return 10;
    }

    @Override
    public String methodName() {
        return "exchange.declare";
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public void appendArguments(StringBuilder strbuf) {
        // Produces text such as (ticket=0, exchange=logs, type=fanout, passive=false, ...), using
        // the hyphenated names auto-delete and nowait; a null arguments map prints as null.
        strbuf.append("(ticket=");
        strbuf.append(ticket);
        strbuf.append(", exchange=");
        strbuf.append(exchange);
        strbuf.append(", type=");
        strbuf.append(type);
        strbuf.append(", passive=");
        strbuf.append(passive);
        strbuf.append(", durable=");
        strbuf.append(durable);
        strbuf.append(", auto-delete=");
        strbuf.append(autoDelete);
        strbuf.append(", internal=");
        strbuf.append(internal);
        strbuf.append(", nowait=");
        strbuf.append(noWait);
        strbuf.append(", arguments=");
        strbuf.append(arguments);
        strbuf.append(")");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so only another ExchangeDeclare can be equal.
        if (o == null || getClass() != o.getClass()) return false;

        ExchangeDeclare that = (ExchangeDeclare) o;

        if (ticket != that.ticket) return false;
        if (exchange != null ? !exchange.equals(that.exchange) : that.exchange != null) return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (passive != that.passive) return false;
        if (durable != that.durable) return false;
        if (autoDelete != that.autoDelete) return false;
        if (internal != that.internal) return false;
        if (noWait != that.noWait) return false;
        if (arguments != null ? !arguments.equals(that.arguments) : that.arguments != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Starts from ticket and folds in each field with the multiplier 31, counting true as 1,
        // false as 0 and a null reference as 0. It covers the same fields that equals checks, so
        // equal objects hash alike.
        int result = ticket;
        result = 31 * result + (exchange != null ? exchange.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (passive ? 1 : 0);
        result = 31 * result + (durable ? 1 : 0);
        result = 31 * result + (autoDelete ? 1 : 0);
        result = 31 * result + (internal ? 1 : 0);
        result = 31 * result + (noWait ? 1 : 0);
        result = 31 * result + (arguments != null ? arguments.hashCode() : 0);
        return result;
    }

    public ExchangeDeclare(int ticket, String exchange, String type, boolean passive, boolean durable, boolean autoDelete, boolean internal, boolean noWait, Map arguments) {
        if (exchange == null) {
            CommandDispatcher2.raise("Invalid configuration: 'exchange' must be non-null.");
            // If raise returns instead of throwing, throw null still aborts construction with a
            // NullPointerException, so no instance ever holds a null exchange or type.
            throw null;
        }
        if (type == null) {
            CommandDispatcher2.raise("Invalid configuration: 'type' must be non-null.");
            throw null;
        }


        this.ticket = ticket;
        this.exchange = exchange;
        this.type = type;
        this.passive = passive;
        this.durable = durable;
        this.autoDelete = autoDelete;
        this.internal = internal;
        this.noWait = noWait;
        // A null arguments map stays null, and write passes it straight to writeMap.
        this.arguments = arguments != null ? Collections.unmodifiableMap(new HashMap(arguments)) : null;
    }

    @Override
    public void write(DataWriter writer) throws IOException {
        // The call order here defines the encoded layout: ticket, exchange, type, the five flags
        // in declaration order, then the arguments map.
        writer.writeInt(ticket);
        writer.writeString(exchange);
        writer.writeString(type);
        writer.writeBoolean(passive);
        writer.writeBoolean(durable);
        writer.writeBoolean(autoDelete);
        writer.writeBoolean(internal);
        writer.writeBoolean(noWait);
        writer.writeMap(arguments);
    }
}
