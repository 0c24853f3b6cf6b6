package unnamed;

import java.io.IOException;

/**
 * A method object named "channel.open" that carries one payload string, writes it with
 * DataWriter.writeString and shows it in appendDetails. Equality and hashing depend only on that
 * payload.
 */
public final class OutOfBandOpen extends AmqpMethod {
    public final String payload;

    public OutOfBandOpen(String payload) {
        this.payload = payload;
    }

    @Override
    public final void appendDetails(StringBuilder out) {
        // For payload "abc" the appended text is "(out-of-band=abc)".
        out.append("(out-of-band=");
        out.append(this.payload);
        out.append(")");
    }

    @Override
    public final boolean isRetryable() {
        return false;
    }

    @Override
    public final int getPriority() {
        return 20;
    }

    @Override
    public final int getLevel() {
        return 10;
    }

    @Override
    public final String getName() {
        return "channel.open";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || OutOfBandOpen.class != obj.getClass()) {
            return false;
        }
        // A null payload makes both equals and hashCode throw NullPointerException.
        return this.payload.equals(((OutOfBandOpen) obj).payload);
    }

    @Override
    public final void writeTo(DataWriter out) throws IOException {
        out.writeString(this.payload);
    }

    @Override
    public final int hashCode() {
        return this.payload.hashCode();
    }
}
