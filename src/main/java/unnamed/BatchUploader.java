/*
 * Checks device connectivity and hands measurement batches to the host's executor queue for
 * upload. The host is cast to AnalyticsCore for its context, executor queue and logger, and both
 * public methods call checkInitialized first, so they need an initialized component. uploadBatch
 * turns the request's URL text into a URL, serializes the payload and enqueues a PacketReader
 * carrying the app id, URL, body, headers and callback; a URL that fails to parse is logged
 * instead.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public final class BatchUploader extends ServiceComponent {
    public final byte variant;

    public BatchUploader(MeasurementService measurementService, byte b) {
        super(measurementService);
        this.variant = b;
    }

    private final void noOp() {
    }

    private final void noOpAlternate() {
    }

    @Override // unnamed.ServiceComponent
    public final void onInitialize() {
        byte b = this.variant;
    }

    public final boolean isNetworkConnected() {
        NetworkInfo networkInfo = null;
        checkInitialized();
        ConnectivityManager connectivityManager = (ConnectivityManager) ((AnalyticsCore) this.host).context.getSystemService("connectivity");
        if (connectivityManager != null) {
            // Reading the active network can throw SecurityException when the app lacks
            // network-state permission; it is swallowed, leaving networkInfo null so the method
            // reports no connection.
            try {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException e) {
            }
        }
        return networkInfo != null && networkInfo.isConnected();
    }

    public final void uploadBatch(String str, UploadRequest uploadRequest, BatchPayload payload, UploadCallback callback) {
        String str2 = uploadRequest.url;
        AnalyticsCore analyticsCore = (AnalyticsCore) this.host;
        verifyAccess();
        checkInitialized();
        try {
            // URI parsing throws URISyntaxException on malformed text, and toURL throws
            // IllegalArgumentException for a relative URI or MalformedURLException for an unknown
            // scheme; all three reach the catch below, so nothing is enqueued.
            URL url = new URI(str2).toURL();
            UploadGuard.verify();
            byte[] body = payload.toBytes();
            ExecutorQueue executorQueue = analyticsCore.executorQueue;
            AnalyticsCore.ensureReady(executorQueue);
            Map headers = uploadRequest.headers;
            // A null header map is replaced by an empty map, so the reader never receives null
            // headers.
            executorQueue.enqueue(new PacketReader(this, str, url, body, headers == null ? Collections.EMPTY_MAP : headers, callback));
        } catch (IllegalArgumentException | MalformedURLException | URISyntaxException e) {
            AppLogger appLogger = analyticsCore.logger;
            AnalyticsCore.ensureReady(appLogger);
            appLogger.warnings.log("Failed to parse URL. Not uploading MeasurementBatch. appId", AppLogger.formatId(str), str2);
        }
    }
}
