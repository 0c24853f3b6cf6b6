package unnamed;

import java.io.IOException;

/**
 * AMQP method for the 'access.request-ok' command.
 */
public final class AccessRequestOk extends AmqpMethod {
    /* protocol assigned ticket number */
    public final int ticket;

    /**
     * Reads one short; writeTo writes that same short, so a decoded method re-encodes identically.
     */
    public AccessRequestOk(DataReader2 in) throws IOException {
        ticket = in.readShort();
    }

    /**
     * Returns the AMQP command id for this object: <code>30</code>.
     */
    @Override
    public final int getCode() {
        return 30;
    }

    /**
     * Returns the AMQP class id for this object: <code>11</code>.
     */
    @Override
    public final int getGroup() {
        return 11;
    }

    /**
     * Returns the AMQP command name for the object.
     *
     * @return the command name
     */
    @Override
    public final String getName() {
        return "access.request-ok";
    }

    @Override
    public final boolean isRetransmittable() {
        // Reports false for every instance.
        return false;
    }

    @Override
    public final void appendFields(StringBuilder sb) {
        sb.append("(ticket=").append(ticket).append(")");
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares the exact class, so only another AccessRequestOk with the same ticket is equal.
        if ((o == null) || (o.getClass() != AccessRequestOk.class)) {
            return false;
        }
        AccessRequestOk other = (AccessRequestOk) o;
        return (ticket == other.ticket);
    }

    @Override
    public final int hashCode() {
        // Uses ticket directly, matching equals, which compares only ticket.
        return ticket;
    }

    @Override
    public final void writeTo(DataWriter out) throws IOException {
        out.writeShort(ticket);
    }
}
