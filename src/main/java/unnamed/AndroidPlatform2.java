/*
 * Supplies Android-specific TLS and leak-tracking behaviour to the Platform base class. The
 * constructor builds an ordered list of socket adapters for the running API level and keeps only
 * those whose isAvailable reports true. configureTls and selectProtocol both hand the socket to
 * the first adapter in that list that supports it. Trust roots come from
 * X509TrustManagerExtensions when the trust manager can be wrapped, and otherwise from a copy of
 * its accepted issuers. On API 37 and up a rejected ECH handshake can become an EchRetryConfig,
 * and on API 30 and up leak tracking uses android.util.CloseGuard.
 */
package unnamed;

import android.content.Context;
import android.net.http.X509TrustManagerExtensions;
import android.net.ssl.EchConfigList;
import android.os.Build;
import android.os.StrictMode;
import android.util.CloseGuard;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

public final class AndroidPlatform2 extends Platform implements ContextAware {
    /**
     * True from API 29, the same threshold the constructor uses to add the byte 0 adapter.
     */
    public static final boolean isSupported = Build.VERSION.SDK_INT >= 29;
    /**
     * Set through setContext; within this class only getContext reads it.
     */
    public Context context;
    /**
     * Adapters in priority order, filtered by availability at construction and not changed
     * afterwards.
     */
    public final ArrayList socketAdapters;

    public AndroidPlatform2() {
        int sdkInt = Build.VERSION.SDK_INT;
        // The byte 1 variant exists only on API 37 and up and is placed first, so it wins over any
        // other adapter that also supports a socket.
        PlatformSocketAdapter newerAdapter = sdkInt >= 37 ? new PlatformSocketAdapter((byte) 1) : null;

        // listOfNotNull drops the adapters skipped for this API level. On API 29 to 36 the list
        // therefore starts with the byte 0 variant, followed by the three delegating adapters in
        // this order.
        ArrayList adapters = CollectionUtils.listOfNotNull(new PlatformAlpn[]{newerAdapter,
                sdkInt >= 29 ? new PlatformSocketAdapter((byte) 0) : null,
                new DelegatingSocketAdapter(PlatformProviderFactory.INSTANCE),
                new DelegatingSocketAdapter(SecondaryProviderFactory.INSTANCE),
                new DelegatingSocketAdapter(FallbackProviderFactory.INSTANCE)});
        ArrayList arrayList = new ArrayList();

        int size = adapters.size();
        for (int i = 0; i < size; i++) {
            Object adapter = adapters.get(i);
            // Availability is checked only once here, so an adapter that is unavailable now is
            // never consulted later.
            if (((PlatformAlpn) adapter).isAvailable()) {
                arrayList.add(adapter);
            }
        }

        this.socketAdapters = arrayList;
    }

    @Override
    public void setContext(Context applicationContext) {
        this.context = applicationContext;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public ChainCleaner buildTrustRootIndex(X509TrustManager trustManager) {
        ExtensionsChainCleaner templateRootIndex = null;
        X509TrustManagerExtensions extensions = null;

        // The X509TrustManagerExtensions constructor throws IllegalArgumentException for a trust
        // manager it cannot wrap; that case is swallowed and handled by the fallback below.
        try {
            extensions = new X509TrustManagerExtensions(trustManager);
        } catch (IllegalArgumentException ignored) {
        }

        if (extensions != null) {
            templateRootIndex = new ExtensionsChainCleaner(trustManager, extensions);
        }

        if (templateRootIndex != null) {
            return templateRootIndex;
        } else {
            // Reports the fallback to StrictMode as a slow call before the accepted issuers are
            // read.
            StrictMode.noteSlowCall("buildTrustRootIndex");
            X509Certificate[] acceptedIssuers = trustManager.getAcceptedIssuers();
            // The index is built from a copy, so later changes to the array that
            // getAcceptedIssuers returned do not reach it.
            X509Certificate[] certificates = Arrays.copyOf(acceptedIssuers, acceptedIssuers.length);
            BasicTrustRootIndex rootIndex = new BasicTrustRootIndex(certificates);
            return new BasicChainCleaner(rootIndex);
        }
    }

    @Override
    public void configureTls(SSLSocket sslSocket, String hostname, List protocols, ByteString3 bytestring) throws NoSuchMethodException {
        Object matchingAdapter = null;
        ArrayList sa = this.socketAdapters;
        int size = sa.size();

        // The first match wins, so the adapter order set in the constructor decides which adapter
        // configures the socket.
        for (int i = 0; i < size; ++i) {
            Object socketAdapter = sa.get(i);
            if (((PlatformAlpn) socketAdapter).supportsSocket(sslSocket)) {
                matchingAdapter = socketAdapter;
                break;
            }
        }

        PlatformAlpn adapter = (PlatformAlpn) matchingAdapter;
        // When no adapter supports the socket, it is left unconfigured and no error is raised.
        if (adapter != null) {
            adapter.configureProtocols(sslSocket, hostname, protocols, bytestring);
        }
    }

    @Override
    public EchRetryConfig parseRetryConfig(SSLException exception) {
        // Only on API 37 and up, and only for an exception that EchCompat recognises as an ECH
        // rejection; every other exception gives null.
        if (Build.VERSION.SDK_INT >= 37 && EchCompat.isEchRejected(exception)) {
            String publicHostname = EchCompat.asEchRejected(exception).getPublicHostname();
            // A null public hostname ends in null.
            if (publicHostname != null) {
                HostFilter hostFilter = EchRetryConfig.HOSTS;
                EchConfigList retryConfigList = EchCompat.asEchRejected(exception).getRetryConfigList();
                ByteString3 retryConfig;
                // The retry config is null when the list or its bytes are missing; the
                // EchRetryConfig is still built with that null config.
                if (retryConfigList != null) {
                    byte[] configBytes = retryConfigList.toBytes();
                    if (configBytes != null) {
                        ByteString3 empty = ByteString3.EMPTY;
                        retryConfig = ByteStringUtil.toByteString(configBytes);
                    } else {
                        retryConfig = null;
                    }
                } else {
                    retryConfig = null;
                }

                // The hostname must canonicalize to a non-null value and be excluded by neither
                // HostNames nor EchRetryConfig.HOSTS, otherwise the result is null. The returned
                // config keeps the original, uncanonicalized hostname.
                String canonicalHost = HostNames.canonicalize(publicHostname);
                if (canonicalHost != null) {
                    HostNames hostNames = HostNames.INSTANCE;
                    if (!hostNames.isExcluded(canonicalHost) && !EchRetryConfig.HOSTS.isExcluded(canonicalHost)) {
                        return new EchRetryConfig(retryConfig, publicHostname);
                    }
                }
            }
        }

        return null;
    }

    @Override
    public String selectProtocol(SSLSocket sslSocket) throws NoSuchMethodException {
        Object matchingAdapter = null;
        ArrayList sa = this.socketAdapters;
        int size = sa.size();

        for (int i = 0; i < size; ++i) {
            Object socketAdapter = sa.get(i);
            if (((PlatformAlpn) socketAdapter).supportsSocket(sslSocket)) {
                matchingAdapter = socketAdapter;
                break;
            }
        }

        PlatformAlpn adapter = (PlatformAlpn) matchingAdapter;
        if (adapter != null) {
            // Returns whatever the first supporting adapter reports, or null when no adapter
            // supports the socket.
            return adapter.getSelectedProtocol(sslSocket);
        }
        return null;
    }

    @Override
    public Object createCloseGuard() {
        // android.util.CloseGuard is public API only from API 30; older levels fall back to the
        // base implementation.
        if (Build.VERSION.SDK_INT >= 30) {
            CloseGuard closeGuard = new CloseGuard();
            // The guard is opened at once, with this text as the label in its leak report.
            closeGuard.open("response.body().close()");
            return closeGuard;
        } else {
            return super.createCloseGuard();
        }
    }

    @Override
    public void logCloseableLeak(String message, Object closer) {
        // The closer must be the CloseGuard that createCloseGuard made on this API level, or the
        // cast fails.
        if (Build.VERSION.SDK_INT >= 30) {
            ((CloseGuard) closer).warnIfOpen();
        } else {
            super.logCloseableLeak(message, closer);
        }

    }
}
