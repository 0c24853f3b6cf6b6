/*
 * Formats the inherited endpoint, which must be a HostPort, as TCP:host:port; for example, host h
 * with port 9100 gives TCP:h:9100.
 */
package unnamed;

public final class TcpEndpoint extends BaseAddress {
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TCP:");
        sb.append(((HostPort) endpoint).host);
        sb.append(":");
        sb.append(String.valueOf(((HostPort) endpoint).port));
        return sb.toString();
    }
}
