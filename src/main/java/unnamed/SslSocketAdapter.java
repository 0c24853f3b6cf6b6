package unnamed;

import javax.net.ssl.SSLSocket;

public interface SslSocketAdapter {
    /**
     * Does this adapter support the given socket?
     *
     */
    boolean matchesSocket(SSLSocket sslSocket);

    PlatformAlpn getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException;
}
