/*
 * Keeps a host name and port in the superclass plus an already resolved address; a(port) pairs
 * that address with the given port without any name lookup.
 */
package unnamed;

import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class InetPeer extends c9 {
    public final InetAddress address;

    public InetPeer(String host, InetAddress inetAddress, int port) {
        super(host, port);
        this.address = inetAddress;
    }

    @Override
    public final InetSocketAddress a(int port) {
        return new InetSocketAddress(this.address, port);
    }
}
