/*
 * Contract for platform ALPN support: check availability and socket support, set the offered
 * protocols, and read the selected protocol.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface PlatformAlpn {
   boolean isAvailable();

   void configureProtocols(SSLSocket socket, String hostname, List protocols, ByteString3 extra) throws NoSuchMethodException;

   String getSelectedProtocol(SSLSocket socket) throws NoSuchMethodException;

   boolean supportsSocket(SSLSocket socket);
}
