/*
 * Immutable AMQP connection.open method (class 10, method 40) that carries no content body. The
 * constructor requires a virtual host. appendTo renders the three fields, and writeArgumentsTo
 * serialises them in protocol order. equals and hashCode use the same three fields.
 */
package unnamed;

import java.io.IOException;

public final class ConnectionOpen extends AmqpMethod {
    public final String virtualHost;
    public final String capabilities;
    public final boolean insist;

    public ConnectionOpen(String virtualHost, String capabilities, boolean insist) {
        // A null virtualHost is rejected. capabilities and insist are stored as given.
        if (virtualHost != null) {
            this.virtualHost = virtualHost;
            this.capabilities = capabilities;
            this.insist = insist;
            return;
        }
        CommandDispatcher2.failIllegalState("Invalid configuration: 'virtualHost' must be non-null.");
        // If failIllegalState returns, throw null raises a NullPointerException, so no instance is
        // ever built without a virtual host.
        throw null;
    }

    @Override
    public void appendTo(StringBuilder sb) {
        sb.append("(virtual-host=");
        sb.append(this.virtualHost);
        sb.append(", capabilities=");
        sb.append(this.capabilities);
        sb.append(", insist=");
        sb.append(this.insist);
        sb.append(")");
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public int getClassId() {
        return 10;
    }

    @Override
    public int getMethodId() {
        return 40;
    }

    @Override
    public String getMethodName() {
        return "connection.open";
    }

    /**
     * Only an object of exactly this class can be equal. The virtual host is compared null-safely,
     * then capabilities, then the insist flag.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && ConnectionOpen.class == obj.getClass()) {
            ConnectionOpen connectionOpen = (ConnectionOpen) obj;
            String str3 = this.virtualHost;
            if (str3 != null) {
                if (!str3.equals(connectionOpen.virtualHost)) {
                    return false;
                }
            } else {
                if (connectionOpen.virtualHost != null) {
                    return false;
                }
            }
            if (!this.capabilities.equals(connectionOpen.capabilities)) {
                return false;
            }
            return this.insist == connectionOpen.insist;
        }
        return false;
    }

    @Override
    public void writeArgumentsTo(DataWriter writer) throws IOException {
        writer.writeShortString(this.virtualHost);
        writer.writeShortString(this.capabilities);
        writer.writeBit(this.insist);
    }

    @Override
    public int hashCode() {
        // The virtual host hash (0 when null) times 31 is combined with capabilities by
        // MessageBuilder2.combineHash, then 1 is added when insist is true.
        String str = this.virtualHost;
        return MessageBuilder2.combineHash((str != null ? str.hashCode() : 0) * 31, 31, this.capabilities) + (this.insist ? 1 : 0);
    }
}
