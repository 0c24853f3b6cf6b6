/*
 * Wraps an SslSocketAdapter factory so that protocol configuration and lookup reach a PlatformAlpn
 * built from the first SSLSocket the factory matches. configureProtocols and getSelectedProtocol
 * both go through getDelegate; until a delegate exists, the first does nothing and the second
 * returns null.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

public final class DelegatingSocketAdapter implements PlatformAlpn {
    public PlatformAlpn delegate;
    public final SslSocketAdapter socketAdapterFactory;

    public DelegatingSocketAdapter(SslSocketAdapter sslSocketAdapter) {
        this.socketAdapterFactory = sslSocketAdapter;
    }

    @Override // unnamed.PlatformAlpn
    public final void configureProtocols(SSLSocket sSLSocket, String str, List list, ByteString3 byteString3) throws NoSuchMethodException {
        PlatformAlpn delegate = getDelegate(sSLSocket);
        if (delegate != null) {
            delegate.configureProtocols(sSLSocket, str, list, byteString3);
        }
    }

    @Override // unnamed.PlatformAlpn
    public final String getSelectedProtocol(SSLSocket sSLSocket) throws NoSuchMethodException {
        PlatformAlpn delegate = getDelegate(sSLSocket);
        if (delegate != null) {
            return delegate.getSelectedProtocol(sSLSocket);
        }
        return null;
    }

    // Creates the delegate lazily once a socket the factory supports is seen.
    public final synchronized PlatformAlpn getDelegate(SSLSocket sSLSocket) throws NoSuchMethodException {
        // Once a delegate exists it is returned for every later socket without checking
        // matchesSocket again; synchronized stops two concurrent first calls from each creating
        // one.
        if (this.delegate == null && this.socketAdapterFactory.matchesSocket(sSLSocket)) {
            this.delegate = this.socketAdapterFactory.create(sSLSocket);
        }
        return this.delegate;
    }

    @Override // unnamed.PlatformAlpn
    public final boolean isAvailable() {
        // Reports available whether or not a delegate has been made yet.
        return true;
    }

    @Override // unnamed.PlatformAlpn
    public final boolean supportsSocket(SSLSocket sSLSocket) {
        return this.socketAdapterFactory.matchesSocket(sSLSocket);
    }
}
