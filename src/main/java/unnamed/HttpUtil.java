/*
 * Performs a blocking GET using the client from AppUtils.createClient at the app-wide timeout and
 * returns the whole body as bytes. A non-success status or a missing body throws an IOException
 * that names the code and the URL. The response is closed either way.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain GET of a server resource as bytes (JsonMapper.toStockImage's image download).
 */
public final class HttpUtil {
    private HttpUtil() {
    }

    public static byte[] fetchBytes(String url) throws IOException {
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = AppUtils.createClient(AppGlobals.timeoutSeconds).newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return body.bytes();
        }
    }
}
