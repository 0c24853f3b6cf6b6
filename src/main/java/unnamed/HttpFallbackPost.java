/*
 * Posts a JSON body to a path through the CloudApi's HTTP client when run, then logs the reply's
 * MESSAGE value tagged with the id and tag. Errors from the post or from reading the reply are
 * caught and logged, so they do not escape run.
 */
package unnamed;

import android.util.Log;

// Sends the request over HTTP and logs the MESSAGE field of the reply.
public final class HttpFallbackPost implements Runnable {
    public final CloudApi cloudApi;
    public final String fullpath;
    public final RequestParams params;
    public final String body;
    public final String TAG;
    public final String strId;

    public HttpFallbackPost(CloudApi cloudApi, String fullpath, RequestParams params, String body,
                            String strId, String TAG) {
        this.cloudApi = cloudApi;
        this.fullpath = fullpath;
        this.params   = params;
        this.body     = body;
        this.strId    = strId;
        this.TAG      = TAG;
    }

    @Override
    public final void run() {
        String fullpath = this.fullpath;
        RequestParams params = this.params;
        String body = this.body;
        String strId = this.strId;
        String TAG = this.TAG;
        CloudApi cloudApi = this.cloudApi;
        // getClass() only forces a NullPointerException when cloudApi is null, and it sits before
        // the try, so that one failure is not caught.
        cloudApi.getClass();
        try {
            // MESSAGE is looked up without regard to case.
            Object raw = JsonRecords.optStringIgnoreCase(cloudApi.httpClient.postJson(fullpath, params, body), "MESSAGE");
            Log.d("POST_SERVER_TRIGGER", "HTTP fallback [" + strId + "-" + TAG + "]" + raw);
        } catch (Throwable e) {
            Log.e("POST_SERVER_TRIGGER", "HTTP fallback failed", e);
        }
    }
}
