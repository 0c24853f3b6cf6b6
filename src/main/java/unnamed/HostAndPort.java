/*
 * An immutable host and port pair with value equality. The static block only fetches a logger for
 * the class.
 */
package unnamed;

import java.net.InetSocketAddress;

public class HostAndPort {
    static {
        LoggerFactory.getLogger(HostAndPort.class);
    }

    public final String host;
    public final int port;

    public HostAndPort(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Uses the port argument, not the stored field. Built from a host name, InetSocketAddress
     * tries to resolve it and rejects ports outside 0 to 65535.
     */
    public InetSocketAddress toSocketAddress(int port) {
        return new InetSocketAddress(host, port);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && getClass() == other.getClass()) {
            HostAndPort that = (HostAndPort) other;
            return host.equals(that.host) && port == that.port;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Like equals, this dereferences host, so host must not be null.
        return host.hashCode() * 31 + port;
    }

    @Override
    public final String toString() {
        int port = this.port;
        String host = this.host;

        // A port of -1 prints the bare host; otherwise host "db" with port 5432 prints db:5432.
        return port == -1 ? host : host + ":" + port;
    }
}
