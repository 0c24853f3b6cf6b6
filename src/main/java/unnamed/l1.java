/*
 * Represents the AMQP queue.delete method (class 50, method 40) with its ticket, queue name and
 * if-unused, if-empty and no-wait flags. The constructor reads these from a tn0 in that order, and
 * g writes them to a jg3 in the same order, so the two sequences must stay aligned. a renders the
 * arguments as text, and equals and hashCode compare all five fields.
 */
package unnamed;

import java.io.IOException;

public final class l1 extends go8 {
    public final boolean ifEmpty;
    public final String queue;
    public final boolean noWait;
    public final boolean ifUnused;
    public final int ticket;

    /**
     * Reordering any of the three b() reads would silently swap flag values, since all three share
     * one type.
     */
    public l1(tn0 reader) throws IOException {
        super();
        int ticket = reader.g();
        String queue = reader.h();
        boolean ifUnused = reader.b();
        boolean ifEmpty = reader.b();
        boolean noWait = reader.b();
        this.ticket = ticket;
        this.queue = queue;
        this.ifUnused = ifUnused;
        this.ifEmpty = ifEmpty;
        this.noWait = noWait;
    }

    // appends the arguments in readable form
    @Override
    public final void a(StringBuilder builder) {
        // Example: ticket 0, queue q and only if-empty set give (ticket=0, queue=q,
        // if-unused=false, if-empty=true, nowait=false).
        builder.append("(ticket=").append(this.ticket);
        builder.append(", queue=").append(this.queue);
        builder.append(", if-unused=").append(this.ifUnused);
        builder.append(", if-empty=").append(this.ifEmpty);
        builder.append(", nowait=").append(this.noWait);
        builder.append(")");
    }

    // carries no body
    @Override
    public final boolean b() {
        return false;
    }

    // class id
    @Override
    public final int c() {
        return 50;
    }

    // method id
    @Override
    public final int d() {
        return 40;
    }

    // method name
    @Override
    public final String e() {
        return "queue.delete";
    }

    @Override
    public final boolean equals(Object other) {
        if(this!=other) {
            boolean hasOther = other!=null;
            if(hasOther) {
                Class otherClass = other.getClass();
                // Fields are compared in read order, and the && chain stops at the first mismatch.
                if(l1.class==otherClass) {
                    l1 method = (l1)other;
                    boolean sameTicket = this.ticket==method.ticket;
                    boolean sameQueue = sameTicket && (this.queue.equals(method.queue));
                    boolean sameIfUnused = sameQueue && (this.ifUnused==method.ifUnused);
                    boolean sameIfEmpty = sameIfUnused && (this.ifEmpty==method.ifEmpty);
                    boolean sameNoWait = sameIfEmpty && (this.noWait==method.noWait);
                    return sameNoWait;
                }
            }
            return false;
        }
        return true;
    }

    // writes the arguments
    @Override
    public final void g(jg3 writer) throws IOException {
        writer.e(this.ticket);
        writer.f(this.queue);
        writer.b(this.ifUnused);
        writer.b(this.ifEmpty);
        writer.b(this.noWait);
    }

    @Override
    public final int hashCode() {
        // Each flag is folded in as h*31 + (flag ? 1 : 0), over the same fields equals compares,
        // so equal instances hash alike.
        return ((HashMixer.addString(this.ticket * 31, 31, this.queue) + (this.ifUnused ? 1 : 0)) * 31 + (this.ifEmpty ? 1 : 0)) * 31 + (this.noWait ? 1 : 0);
    }
}
