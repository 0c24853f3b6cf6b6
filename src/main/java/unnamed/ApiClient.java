/*
 * Sends HTTP POST requests through OkHttp and turns each answer into an org.json JSONObject or a
 * Gson JsonObject; it also makes one OAuth2 client-credentials token request. Each post method
 * appends its params as query parameters and adds identity headers taken from AppGlobals or from a
 * passed SiteInfo. It then hands the request to execute, which runs it on the shared eight-thread
 * executor and blocks until the response arrives. Empty bodies, unparseable answers and transport
 * failures become small objects with CODE and MESSAGE members rather than exceptions, except where
 * a method declares IOException or rethrows SSLException. Six of the post methods share a
 * 10-second response cache keyed by the full URL plus the body. All post methods reset requestLog
 * and clear their inFlight key, which is instance state shared by concurrent callers.
 */
package unnamed;

import javax.net.ssl.SSLException;

import android.util.Log;
import android.util.SparseArray;
import android.webkit.MimeTypeMap;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class ApiClient {

    /**
     * Every request from every ApiClient instance runs on this one static pool of eight threads.
     * execute submits to it and blocks the caller until the worker returns, so at most eight calls
     * are on the wire at once and later ones wait in the pool's queue.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(8, new BackgroundThreadFactory((byte) 1));

    /**
     * Parsed once when the class loads. If MediaType.get rejects the text, the field stays null,
     * and RequestBody.create(json, null) then builds a body that declares no content type of its
     * own.
     */
    public static final MediaType jsonMediaType;

    static {
        MediaType mediaType = null;
        try {
            mediaType = MediaType.get("application/json");
        } catch (IllegalArgumentException e) {
        }
        jsonMediaType = mediaType;
    }

    /**
     * Built by AppUtils.createClient(0). postMultipart, postGson and uploadFile run on it, so
     * those calls get none of the 20-second whole-call limit set on timeoutClient.
     */
    public final OkHttpClient plainClient;
    /**
     * Uses the per-request timeout from AppGlobals.timeoutSeconds plus a 20-second cap on the
     * whole call. The cap covers connecting, writing, reading and redirects together. The
     * remaining JSON posts and the token request run on this client.
     */
    public final OkHttpClient timeoutClient;

    // Cleared at the start of every request
    public final StringBuilder requestLog  = new StringBuilder();
    /**
     * Holds the tip markup built in the constructor. The network-error branches of several methods
     * paste it unescaped into a JSON string literal. That parses only because the markup contains
     * no quote, backslash or control character, so any text appended to it must keep that true.
     */
    public final StringBuilder htmlBuffer  = new StringBuilder();
    /**
     * Same tips as htmlBuffer, JSON-escaped once by the constructor. It is embedded only in the
     * objects built for an empty response body.
     */
    public String tipHtml = "";

    /**
     * Raw map whose values clearInFlight casts to Call. Each request method removes the key it was
     * given: the plain url argument, or the chat URL without its query. The full URL with query
     * parameters is not used as the key.
     */
    public final ConcurrentHashMap inFlight = new ConcurrentHashMap<>();

    /**
     * Drops the in-flight entries matched by the filter. Failures are ignored.
     */
    public final void clearInFlight() {
        try {
            // Removes the entries whose Call has already been executed. A value of any other type
            // makes the cast throw inside removeIf, which ends the sweep at that entry; entries
            // already removed stay removed and the exception is swallowed below.
            inFlight.entrySet().removeIf(e -> ((Call) ((Map.Entry) e).getValue()).isExecuted());
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    // ── Response cache (10 s TTL) ─────────────────────────────────────────────

    private static final long CACHE_TTL_MS   = 10_000L;
    /**
     * storeCache keeps both maps at or below this many entries by evicting the oldest entry before
     * each insert when the limit is reached.
     */
    private static final int  CACHE_MAX_SIZE = 100;

    /**
     * Write time per cache key, where a key is the full URL, a newline, then the JSON body. The
     * two maps are updated one after the other, not atomically, so a reader can briefly find a
     * time with no body; that is why every caller checks the fetched body for null.
     */
    public final ConcurrentHashMap<String, Long>
            cacheTimes = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, String>
            cacheBodies = new ConcurrentHashMap<>();

    /**
     * An entry is fresh while it is under 10 000 ms old. An expired entry is removed from both
     * maps here, so a stale lookup also frees memory. Example: stored at t=1 000 and checked at
     * t=11 000 gives 10 000, which is not below the TTL, so the entry is dropped and false is
     * returned.
     */
    public final boolean isCacheFresh(String url) {
        Long t = cacheTimes.get(url);
        if (t == null) return false;
        if (System.currentTimeMillis() - t >= CACHE_TTL_MS) {
            cacheTimes.remove(url);
            cacheBodies.remove(url);
            return false;
        }
        return true;
    }

    /**
     * Gives whole seconds since storage, truncated, so 9.9 s reads 9s ago. Callers ask only after
     * isCacheFresh returned true, so in practice the value is 0 to 9 and the minutes branch is not
     * reached from this class. At 125 s it would pass 2 and "m ago" to ErrorLogger.concat.
     */
    public final String cacheAge(String url) {
        Long t = cacheTimes.get(url);
        if (t == null) return "?";
        long sec = (System.currentTimeMillis() - t) / 1000L;
        if (sec < 60L) return sec + "s ago";
        return ErrorLogger.concat(new StringBuilder(), sec / 60L, "m ago");
    }

    /**
     * Order matters: expired entries are pruned first, so eviction runs only when live entries
     * fill the map. Example: with 100 live entries, the one with the smallest time is removed,
     * leaving 99, and the put brings the count back to 100. If url is already present at capacity,
     * another entry is still evicted and the put overwrites, leaving 99.
     */
    public final void storeCache(String url, String body) {
        long now = System.currentTimeMillis();
        // Prune entries through the expiry predicate
        cacheTimes.entrySet().removeIf(e -> {
            // An entry exactly 10 000 ms old counts as expired, matching the boundary in
            // isCacheFresh. The body is removed from the second map inside the predicate, so both
            // maps lose the key together.
            if (now - e.getValue() < CACHE_TTL_MS) return false;
            cacheBodies.remove(e.getKey());
            return true;
        });
        // Evict the single oldest entry if still at capacity
        if (cacheTimes.size() >= CACHE_MAX_SIZE) {
            // Linear scan over every live entry. When two entries share the smallest time, the
            // first one met in the map's iteration order is evicted.
            String oldest = null;
            long   oldestT = Long.MAX_VALUE;
            for (Map.Entry<String, Long> e : cacheTimes.entrySet()) {
                if (e.getValue() < oldestT) { oldestT = e.getValue(); oldest = e.getKey(); }
            }
            if (oldest != null) { cacheTimes.remove(oldest); cacheBodies.remove(oldest); }
        }
        cacheTimes.put(url, now);
        cacheBodies.put(url, body);
    }

    public ApiClient() {
        MediaType markdownType = null;
        try {
            markdownType = MediaType.get("text/x-markdown; charset=utf-8");
        } catch (IllegalArgumentException e) {
        }
        // textMediaType is final but declared further down the class. It is assigned here, before
        // any method can read it, and it stays null if the markdown type fails to parse.
        textMediaType = markdownType;
        StringHelpers.concat(htmlBuffer.append("<h3>***Tip***</h3>"),
                "#1 Check Network Connection On <b>The Device</b> And On <b>The Server</b>.<br/>",
                "#2 Check Internet Speed On <b>The Device</b> And On <b>The Server</b>.<br/>",
                "#3 Check If The Server Is <b>Connected Acme</b>.<br/>");
        StringBuilder buffer = htmlBuffer.append("#4 Check If The Server Has <b>Valid Acme Database</b>.<br/>")
                .append("#5 Check Your <b>Network</b> Speed.<br/>");
        // Escaped so the tips can be embedded in a JSON string value
        tipHtml = buffer.toString().replace("\\", "\\\\").replace("\t", "\\t").replace("\b", "\\b").replace("\n", "\\n")
                .replace("\r", "\\r").replace("\f", "\\f").replace("'", "\\'").replace("\"", "\\\"");
        // Writes the shared AppGlobals value, not a field of this instance. Any value outside 1 to
        // 120 seconds becomes 15: for example 0 or 300 become 15, while 90 stays 90. Every later
        // reader of AppGlobals.timeoutSeconds sees the corrected value.
        int safeTimeout = AppGlobals.timeoutSeconds;
        if (safeTimeout <= 0 || safeTimeout > 120) AppGlobals.timeoutSeconds = 15;
        plainClient   = AppUtils.createClient(0);
        // Must run after the clamp above, because the timeout client is built from the clamped
        // global. The 20-second call timeout is then layered on top of whatever that factory
        // configures.
        OkHttpClient.Builder clientBuilder = AppUtils.createClient(AppGlobals.timeoutSeconds).newBuilder();
        clientBuilder.callTimeout(20L, TimeUnit.SECONDS);
        timeoutClient = clientBuilder.build();
    }

    /**
     * Posts every stream of {@code files} as a {@code data_arr[]} part, plus the
     * text {@code fields}, as multipart form data.
     */
    public final JSONObject postMultipart(String url,
                                    RequestParams files,
                                    RequestParams fields) throws IOException {
        // Neither building nor sending the request is guarded here, so IOException from execute
        // and runtime exceptions from the builders reach the caller. Only parsing the answer and
        // the in-flight cleanup are wrapped in catches.
        requestLog.setLength(0);
        final MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);

        // The keys of files are the streams themselves. Each non-null file name stored under a
        // stream yields its own data_arr[] part, and each such part wraps that same stream object.
        for (InputStream stream : (Set<InputStream>) files.keySet()) {
            for (String fileName : (Iterable<String>) files.getValues(stream)) {
                if (fileName == null) continue;

                MultipartBody.Part part = MultipartBody.Part.createFormData(
                        "data_arr[]", fileName, new StreamRequestBody(textMediaType, stream));
                multipartBuilder.addPart(part);
                multipartBuilder.build();
            }
        }

        for (String key : (Set<String>) fields.keySet()) {
            for (String netInfo : (Iterable<String>) fields.getValues(key)) {
                if (netInfo == null) continue;
                // Text fields become form parts with no file name and no content type. Each
                // non-null value gets its own part, so a key holding two values appears twice in
                // the body.
                RequestBody b = RequestBody.create(netInfo, null);
                MultipartBody.Part part =
                        MultipartBody.Part.createFormData(key, null, b);
                multipartBuilder.addPart(part);
            }
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // The account id is sent both as the User-Agent and as the app-id header.
        requestBuilder.addHeader("User-Agent", AppGlobals.accountId);
        requestBuilder.addHeader("app-id", AppGlobals.accountId);

        // OkHttp rejects a null header value by throwing. A null field on the global SiteInfo
        // therefore stops this block partway, and the catch keeps the headers already added; for
        // example shopcode may be present while client-group and client are missing.
        try {
            if (AppGlobals.client != null) {
                if (!AppGlobals.client.region.isEmpty())
                    requestBuilder.addHeader("shopcode", AppGlobals.client.region);
                requestBuilder.addHeader("client-group", AppGlobals.client.postalCode);
                requestBuilder.addHeader("client",       AppGlobals.client.countryCode);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        // build throws IllegalStateException when neither files nor fields produced a part. That
        // exception reaches the caller, because this line sits outside any catch.
        requestBuilder.method("POST", multipartBuilder.build());

        JSONObject returnJSONObject = null;
        Request request = requestBuilder.build();

        // The response is closed when this block ends. There is no 504 check here, so a gateway
        // timeout that carries a body is parsed like any other answer.
        try (Response response = execute(plainClient, request, url)) {
            String answer = response.body().string();
            // An empty body becomes an object with CODE 13.4 whose message is the status line
            // followed by the escaped tips, for example HTTP STATUS CODE: 500, a break, then the
            // tip list.
            if (answer.isEmpty()) {
                String status = "HTTP STATUS CODE: " + response.code();
                try {
                    returnJSONObject = new JSONObject("{\"CODE\": \"13.4\",\"MESSAGE\": \"" +
                            status + "<br>" + tipHtml + "\"}");
                } catch (Throwable t) {
                    // result stays null
                }
            } else {
                try {
                    returnJSONObject = new JSONObject(answer);
                } catch (Throwable t) {
                    // For an answer that does not parse, the message carries the parser's escaped
                    // error text rather than the answer itself, unlike the JSON post methods. If
                    // even that object cannot be built, null is returned.
                    try {
                        String body = AppUtils.escapeHtml(
                                t.getMessage() != null ? t.getMessage() : "");
                        String errorHTML = "{\"CODE\": \"13.3\",\"MESSAGE\": \"" +
                                "JSON ERROR: <br>" + body + "\"" + "}";
                        returnJSONObject = new JSONObject(errorHTML);
                    } catch (Throwable t2) {
                        // result stays null
                    }
                }
            }
        }

        // ConcurrentHashMap rejects a null key with NullPointerException. When that happens the
        // catch falls back to sweeping out executed calls.
        try {
            inFlight.remove(url);
        } catch (Exception e) {
            e.fillInStackTrace();
            clearInFlight();
        }

        return returnJSONObject;
    }

    /**
     * Posts json with the given params as query parameters and the headers of client. The stored
     * answer for the same URL and body is served for up to 10 s. Failures while building or
     * sending become a CODE/MESSAGE object, or null when that object itself cannot be built.
     */
    public final JSONObject postJsonCached(SiteInfo client, String url, RequestParams params, String json) {
        JSONObject returnJSONObject = null;
        try {
            requestLog.setLength(0);
            HttpUrl parsedUrl = HttpUrl.parse(url);
            // HttpUrl.parse returns null for a malformed or non-http(s) URL. requireNonNull turns
            // that into an exception, which the generic catch below reports as a 13.3 NET ERROR.
            Objects.requireNonNull(parsedUrl);
            HttpUrl.Builder urlBuilder = parsedUrl.newBuilder();
            for (String key : (Set<String>) params.keySet()) {
                for (String value : (Iterable<String>) params.getValues(key)) {
                    // Null values are skipped. Values are percent-encoded and appended after any
                    // query already in url; for example a url ending in /items with a=1 and b set
                    // to "x y" gives /items?a=1&b=x%20y.
                    if (value != null) urlBuilder.addQueryParameter(key, value);
                }
            }
            String fullUrl = urlBuilder.build().toString();
            // The newline separates the URL from the body in the key. The same URL with two
            // different bodies therefore gets two separate cache entries.
            String cacheKey = fullUrl + "\n" + json;

            // Fast path: return cached body if still fresh (10 s TTL)
            if (isCacheFresh(cacheKey)) {
                String cached = cacheBodies.get(cacheKey);
                // Guards the moment when the time is stored but the body is not yet present, or
                // has just been removed by another thread's prune.
                if (cached != null) {
                    try {
                        Log.d("CACHE", fullUrl + " [" + cacheAge(cacheKey) + "]");
                        // Returning here skips the in-flight removal at the end of the method. A
                        // stored body that no longer parses falls through to a fresh network call.
                        return new JSONObject(cached);
                    } catch (Throwable ignored) {
                        // fall back to the network
                    }
                }
            }

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(fullUrl);
            requestBuilder.addHeader("User-Agent", AppGlobals.accountId);
            // If client is null, the first access throws, so no identity headers are sent and the
            // catch adds the account id as app-id. An empty client code also falls back to the
            // account id.
            try {
                if (!client.region.isEmpty())
                    requestBuilder.addHeader("shopcode", client.region);
                requestBuilder.addHeader("client-group", client.postalCode);
                requestBuilder.addHeader("client",       client.countryCode);
                requestBuilder.addHeader("app-id",       client.code.isEmpty() ? AppGlobals.accountId : client.code);
            } catch (Exception e) {
                e.fillInStackTrace();
                requestBuilder.addHeader("app-id", AppGlobals.accountId);
            }
            // jsonMediaType has no charset parameter, so OkHttp encodes the JSON string as UTF-8.
            requestBuilder.method("POST", RequestBody.create(json, jsonMediaType));

            Request request = requestBuilder.build();
            final String logUrl = url;

            // Only a SocketTimeoutException coming out of execute reaches the TIME branch below.
            // Every other failure, an interrupted wait included, takes the generic 13.3 branch.
            try (Response response = execute(timeoutClient, request, logUrl)) {
                // A 504 returns the shared gateway-timeout object from JsonRecords without reading
                // the body. It also skips caching and the in-flight removal.
                if (response.code() == 504) return JsonRecords.gatewayTimeoutJson();
                String answer = response.body().string();
                if (answer.isEmpty()) {
                    String status = "HTTP STATUS CODE: " + response.code();
                    try {
                        returnJSONObject = new JSONObject("{\"CODE\": \"13.4\",\"MESSAGE\": \"" +
                                status + "<br>" + tipHtml + "\"}");
                    } catch (Throwable t) {
                        // result stays null
                    }
                } else {
                    try {
                        returnJSONObject = new JSONObject(answer);
                        // Only bodies that parse as a JSON object are stored, so the error objects
                        // built in this method are never served from the cache.
                        storeCache(cacheKey, answer);   // store only real API responses
                    } catch (Throwable t) {
                        try {
                            // Here the escaped answer itself becomes the message. If the escaped
                            // text still breaks the JSON string, this second parse fails too and
                            // the result stays null.
                            returnJSONObject = new JSONObject("{\"CODE\": \"13.3\",\"MESSAGE\": \"API ERROR: <br>" +
                                    AppUtils.escapeHtml(answer) + "\"}");
                        } catch (Throwable t2) {
                            t2.fillInStackTrace();
                        }
                    }
                }
            }

        } catch (SocketTimeoutException t) {
            // The exception message and htmlBuffer are inserted unescaped. A message containing a
            // double quote makes the JSON invalid; the catch swallows that, and null is returned.
            try {
                t.fillInStackTrace();
                String msg = t.getMessage() != null ? t.getMessage() : "";
                String errorHTML = "{\"CODE\": \"TIME\",\"MESSAGE\": \"NET ERROR: <br>" +
                        msg + "<br>" + htmlBuffer + "\"" + "}";
                returnJSONObject = new JSONObject(errorHTML);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        } catch (Throwable t) {
            try {
                // Logs the request URL and the failure message, then builds a 13.3 object the same
                // way the timeout branch builds its TIME object.
                Log.e("HTTP_ERROR", "URL: " + url);
                Log.e("ACME-CORP", String.valueOf(t.getMessage()));
                String msg = t.getMessage() != null ? t.getMessage() : "";
                String errorHTML = "{\"CODE\": \"13.3\",\"MESSAGE\": \"NET ERROR: <br>" +
                        msg + "<br>" + htmlBuffer + "\"" + "}";
                returnJSONObject = new JSONObject(errorHTML);
            } catch (JSONException e) {
                e.fillInStackTrace();
            }
        }

        try {
            inFlight.remove(url);
        } catch (Exception e) {
            e.fillInStackTrace();
            clearInFlight();
        }

        return returnJSONObject;
    }

    /**
     * Same caching behaviour as {@link #postJsonCached} but targets the
     * chat-put endpoint with a Bearer auth token.
     * The endpoint URL is hardcoded; only {@code params} and {@code json}
     * come from callers.
     */
    public final JSONObject putChat(RequestParams params, String json) {
        // Rebuilt on every call from AppGlobals.chatUrl, so a change to that global takes effect
        // on the next call. The path is appended directly, so chatUrl must end in a slash for the
        // two to join into one path.
        final String CHAT_URL = AppGlobals.chatUrl + "API/V3/CHAT_PUT/";
        JSONObject returnJSONObject = null;
        try {
            requestLog.setLength(0);
            HttpUrl parsedUrl = HttpUrl.parse(CHAT_URL);
            Objects.requireNonNull(parsedUrl);
            HttpUrl.Builder urlBuilder = parsedUrl.newBuilder();
            for (String key : (Set<String>) params.keySet()) {
                for (String value : (Iterable<String>) params.getValues(key)) {
                    if (value != null) urlBuilder.addQueryParameter(key, value);
                }
            }
            String fullUrl = urlBuilder.build().toString();
            // Shares the cache maps with the other cached methods under the full URL plus body,
            // while inFlight is keyed by CHAT_URL without the query.
            String cacheKey = fullUrl + "\n" + json;

            // Fast path: return cached body if still fresh (10 s TTL)
            if (isCacheFresh(cacheKey)) {
                String cached = cacheBodies.get(cacheKey);
                if (cached != null) {
                    try {
                        Log.d("CACHE", fullUrl + " [" + cacheAge(cacheKey) + "]");
                        return new JSONObject(cached);
                    } catch (Throwable ignored) {
                        // fall back to the network
                    }
                }
            }

            RequestBody body = RequestBody.create(json, jsonMediaType);

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(fullUrl);
            // Auth token hardcoded for the chat-put endpoint
            requestBuilder.addHeader("Authorization", "Bearer " + "YOUR_API_TOKEN");
            requestBuilder.addHeader("User-Agent", AppGlobals.accountId);
            requestBuilder.addHeader("app-id",     AppGlobals.accountId);
            // Identity headers come from the global SiteInfo, and unlike postJsonCached, app-id
            // here is the account id in every case.
            try {
                if (AppGlobals.client != null) {
                    if (!AppGlobals.client.region.isEmpty())
                        requestBuilder.addHeader("shopcode", AppGlobals.client.region);
                    requestBuilder.addHeader("client-group", AppGlobals.client.postalCode);
                    requestBuilder.addHeader("client",       AppGlobals.client.countryCode);
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            requestBuilder.method("POST", body);

            Request request = requestBuilder.build();
            final String logUrl = CHAT_URL;

            try (Response response = execute(timeoutClient, request, logUrl)) {
                // A 504 returns the shared gateway-timeout object. Like a cache hit, this early
                // return leaves the in-flight entry in place.
                if (response.code() == 504) return JsonRecords.gatewayTimeoutJson();
                String answer = response.body().string();
                if (answer.isEmpty()) {
                    String status = "HTTP STATUS CODE: " + response.code();
                    try {
                        returnJSONObject = new JSONObject("{\"CODE\": \"13.4\",\"MESSAGE\": \"" +
                                status + "<br>" + tipHtml + "\"}");
                    } catch (Throwable t) {
                        // result stays null
                    }
                } else {
                    try {
                        returnJSONObject = new JSONObject(answer);
                        storeCache(cacheKey, answer);   // store only real API responses
                    } catch (Throwable t) {
                        try {
                            returnJSONObject = new JSONObject("{\"CODE\": \"13.3\",\"MESSAGE\": \"API ERROR: <br>" +
                                    AppUtils.escapeHtml(answer) + "\"}");
                        } catch (Throwable t2) {
                            // keep the previous result
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Every failure, timeouts included, shares this one branch. The whole message, tips
            // included, goes through AppUtils.escapeHtml before it is embedded. Only if that JSON
            // still fails to parse is the error logged, and null is then returned without
            // in-flight cleanup.
            try {
                t.fillInStackTrace();
                String msg = "NET ERROR: <br>";
                msg += t.getMessage() != null ? t.getMessage() : "";
                msg += "<br>" + htmlBuffer;
                String errorHTML = "{\"CODE\": \"13.3\",\"MESSAGE\": \"" +
                        AppUtils.escapeHtml(msg) + "\"" + "}";
                returnJSONObject = new JSONObject(errorHTML);
            } catch (JSONException e) {
                ErrorLogger.logError(e, "API");
                return null;
            }
        }

        try {
            inFlight.remove(CHAT_URL);
        } catch (Exception e) {
            e.fillInStackTrace();
            clearInFlight();
        }

        return returnJSONObject;
    }

    /**
     * Works like postJsonCached but takes its headers, including co and branch, from the global
     * SiteInfo. An SSLException from the transport is rethrown to the caller instead of becoming
     * an error object.
     */
    public final JSONObject postJson(String url, RequestParams params, String json) throws SSLException {
        JSONObject returnJSONObject = null;
        try {
            requestLog.setLength(0);
            HttpUrl parsedUrl = HttpUrl.parse(url);
            Objects.requireNonNull(parsedUrl);
            HttpUrl.Builder urlBuilder = parsedUrl.newBuilder();
            for (String key : (Set<String>) params.keySet()) {
                for (String value : (Iterable<String>) params.getValues(key)) {
                    if (value != null) urlBuilder.addQueryParameter(key, value);
                }
            }
            String fullUrl = urlBuilder.build().toString();
            String cacheKey = fullUrl + "\n" + json;

            // Fast path: return cached body if still fresh (10 s TTL)
            if (isCacheFresh(cacheKey)) {
                String cached = cacheBodies.get(cacheKey);
                if (cached != null) {
                    try {
                        Log.d("CACHE", fullUrl + " [" + cacheAge(cacheKey) + "]");
                        return new JSONObject(cached);
                    } catch (Throwable ignored) {
                        // fall back to the network
                    }
                }
            }

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(fullUrl);
            MediaType utf8JsonType = null;
            try {
                // Parsed on every call, so this body declares an explicit UTF-8 charset, unlike
                // bodies built with jsonMediaType. If parsing failed, the body would carry no
                // media type.
                utf8JsonType = MediaType.get("application/json; charset=utf-8");
            } catch (IllegalArgumentException e) {
            }
            RequestBody body = RequestBody.create(json, utf8JsonType);
            requestBuilder.method("POST", body);
            requestBuilder.addHeader("Content-Type", "application/json");

            // With no global client, only app-id is sent. A null field throws at whichever header
            // comes first, and the catch then adds the account id, so app-id is added on each path
            // through this block.
            try {
                if (AppGlobals.client != null) {
                    requestBuilder.addHeader("co",        AppGlobals.client.street);
                    requestBuilder.addHeader("branch",    AppGlobals.client.suburb);
                    if (!AppGlobals.client.region.isEmpty())
                        requestBuilder.addHeader("shopcode", AppGlobals.client.region);
                    requestBuilder.addHeader("client-group", AppGlobals.client.postalCode);
                    requestBuilder.addHeader("client",       AppGlobals.client.countryCode);
                    requestBuilder.addHeader("app-id",       AppGlobals.client.code.isEmpty() ? AppGlobals.accountId : AppGlobals.client.code);
                } else {
                    requestBuilder.addHeader("app-id", AppGlobals.accountId);
                }
            } catch (Exception e) {
                e.fillInStackTrace();
                requestBuilder.addHeader("app-id", AppGlobals.accountId);
            }
            requestBuilder.method("POST", body);

            Request request = requestBuilder.build();
            final String logUrl = url;

            try (Response response = execute(timeoutClient, request, logUrl)) {
                // A 504 returns the shared gateway-timeout object without reading the body,
                // caching it or removing the in-flight entry.
                if (response.code() == 504) return JsonRecords.gatewayTimeoutJson();
                String answer = response.body().string();
                if (answer.isEmpty()) {
                    String status = "HTTP STATUS CODE: " + response.code();
                    try {
                        returnJSONObject = new JSONObject("{\"CODE\": \"13.4\",\"MESSAGE\": \"" +
                                status + "<br>" + tipHtml + "\"}");
                    } catch (Throwable t) {
                        // result stays null
                    }
                } else {
                    try {
                        returnJSONObject = new JSONObject(answer);
                        storeCache(cacheKey, answer);   // store only real API responses
                    } catch (Throwable t) {
                        try {
                            returnJSONObject = new JSONObject("{\"CODE\": \"13.3\",\"MESSAGE\": \"API ERROR: <br>" +
                                    AppUtils.escapeHtml(answer) + "\"}");
                        } catch (Throwable t2) {
                            t2.fillInStackTrace();
                        }
                    }
                }
            }

        } catch (SSLException t) {
            throw t;
        } catch (SocketTimeoutException t) {
            try {
                t.fillInStackTrace();
                String msg = t.getMessage() != null ? t.getMessage() : "";
                String errorHTML = "{\"CODE\": \"TIME\",\"MESSAGE\": \"NET ERROR: <br>" +
                        msg + "<br>" + htmlBuffer + "\"" + "}";
                returnJSONObject = new JSONObject(errorHTML);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        } catch (Throwable t) {
            try {
                Log.e("HTTP_ERROR", "URL: " + url);
                Log.e("ACME-CORP", String.valueOf(t.getMessage()));
                String msg = t.getMessage() != null ? t.getMessage() : "";
                String errorHTML = "{\"CODE\": \"13.3\",\"MESSAGE\": \"NET ERROR: <br>" +
                        msg + "<br>" + htmlBuffer + "\"" + "}";
                returnJSONObject = new JSONObject(errorHTML);
            } catch (JSONException e) {
                e.fillInStackTrace();
            }
        }

        try {
            inFlight.remove(url);
        } catch (Exception e) {
            e.fillInStackTrace();
            clearInFlight();
        }

        return returnJSONObject;
    }

    /**
     * Posts json with query params and a bearer token, with no response cache, so every call
     * reaches the network. Identity headers come from the global SiteInfo, and app-id is always
     * the account id.
     */
    public final JSONObject postAuthorized(String url, RequestParams params, String json) {
        JSONObject returnJSONObject = null;
        try {
            requestLog.setLength(0);
            HttpUrl parsedUrl = HttpUrl.parse(url);
            Objects.requireNonNull(parsedUrl);
            HttpUrl.Builder urlBuilder = parsedUrl.newBuilder();
            for (String key : (Set<String>) params.keySet()) {
                for (String value : (Iterable<String>) params.getValues(key)) {
                    if (value != null) urlBuilder.addQueryParameter(key, value);
                }
            }
            String fullUrl = urlBuilder.build().toString();
            RequestBody body = RequestBody.create(json, jsonMediaType);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(fullUrl);
            requestBuilder.addHeader("Authorization", "Bearer " + "YOUR_API_TOKEN");
            requestBuilder.addHeader("User-Agent", AppGlobals.accountId);
            requestBuilder.addHeader("app-id", AppGlobals.accountId);
            try {
                SiteInfo client = AppGlobals.client;
                if (client != null) {
                    if (!client.region.isEmpty())
                        requestBuilder.addHeader("shopcode", AppGlobals.client.region);
                    requestBuilder.addHeader("client-group", AppGlobals.client.postalCode);
                    requestBuilder.addHeader("client",       AppGlobals.client.countryCode);
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            requestBuilder.method("POST", body);

            Request request = requestBuilder.build();
            final String logUrl = url;

            try (Response response = execute(timeoutClient, request, logUrl)) {
                // A 504 returns the shared gateway-timeout object early, leaving the in-flight
                // entry in place.
                if (response.code() == 504) return JsonRecords.gatewayTimeoutJson();
                String answer = response.body().string();
                if (answer.isEmpty()) {
                    String status = "HTTP STATUS CODE: " + response.code();
                    try {
                        returnJSONObject = new JSONObject("{\"CODE\": \"13.4\",\"MESSAGE\": \"" +
                                status + "<br>" + tipHtml + "\"}");
                    } catch (Throwable t) {
                        // Sets the result to null explicitly, although it is already null at this
                        // point; either way, an error object that cannot be built yields null.
                        returnJSONObject = null;
                    }
                } else {
                    try {
                        returnJSONObject = new JSONObject(answer);
                    } catch (Throwable t) {
                        try {
                            returnJSONObject = new JSONObject("{\"CODE\": \"13.3\",\"MESSAGE\": \"API ERROR: <br>" +
                                    AppUtils.escapeHtml(answer) + "\"}");
                        } catch (Throwable t2) {
                            returnJSONObject = null;
                        }
                    }
                }
            }

        } catch (Throwable t) {
            // Every failure becomes an escaped 13.3 NET ERROR object, with no separate TIME
            // branch. If even that fails, the error is logged and null is returned before the
            // in-flight removal.
            try {
                t.fillInStackTrace();
                String msg = "NET ERROR: <br>";
                msg += t.getMessage() != null ? t.getMessage() : "";
                msg += "<br>" + htmlBuffer;
                String errorHTML = "{\"CODE\": \"13.3\",\"MESSAGE\": \"" +
                        AppUtils.escapeHtml(msg) + "\"" + "}";
                returnJSONObject = new JSONObject(errorHTML);
            } catch (JSONException e) {
                ErrorLogger.logError(e, "API");
                return null;
            }
        }

        try {
            inFlight.remove(url);
        } catch (Exception e) {
            e.fillInStackTrace();
            clearInFlight();
        }

        return returnJSONObject;
    }

    /**
     * POST with a JSON body and query params, sending the headers of the given
     * {@code client}; returns a Gson {@link JsonObject}. Responses are cached for 10 s.
     */
    public final JsonObject postForJsonObject(SiteInfo client, String url, RequestParams params, String json) {
        JsonObject returnJSONObject = null;
        try {
            requestLog.setLength(0);
            HttpUrl parsedUrl = HttpUrl.parse(url);
            Objects.requireNonNull(parsedUrl);
            HttpUrl.Builder urlBuilder = parsedUrl.newBuilder();
            for (String key : (Set<String>) params.keySet()) {
                for (String value : (Iterable<String>) params.getValues(key)) {
                    if (value != null) urlBuilder.addQueryParameter(key, value);
                }
            }
            String fullUrl = urlBuilder.build().toString();
            String cacheKey = fullUrl + "\n" + json;

            if (isCacheFresh(cacheKey)) {
                String cached = cacheBodies.get(cacheKey);
                if (cached != null) {
                    try {
                        Log.d("CACHE", fullUrl + " [" + cacheAge(cacheKey) + "]");
                        // Parses the stored body with Gson. If that body is not a JSON object,
                        // getAsJsonObject throws and the network path runs instead.
                        return JsonParser.parseString(cached).getAsJsonObject();
                    } catch (Throwable ignored) {
                        // fall back to the network
                    }
                }
            }

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(fullUrl);
            requestBuilder.addHeader("User-Agent", AppGlobals.accountId);
            requestBuilder.addHeader("app-id", AppGlobals.accountId);
            // A null client throws on the first access, so only User-Agent and app-id, both set to
            // the account id, are sent.
            try {
                if (!client.region.isEmpty())
                    requestBuilder.addHeader("shopcode", client.region);
                requestBuilder.addHeader("client-group", client.postalCode);
                requestBuilder.addHeader("client", client.countryCode);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            requestBuilder.method("POST", RequestBody.create(json, jsonMediaType));

            Request request = requestBuilder.build();
            final String logUrl = url;

            try (Response response = execute(timeoutClient, request, logUrl)) {
                // The Gson form of the gateway-timeout object, returned before the body is read
                // and before the in-flight entry is removed.
                if (response.code() == 504) return JsonRecords.gatewayTimeoutGson();
                String answer = response.body().string();
                if (answer.isEmpty()) {
                    String status = "HTTP STATUS CODE: " + response.code();
                    try {
                        returnJSONObject = JsonParser.parseString("{\"CODE\": \"13.4\",\"MESSAGE\": \"" +
                                status + "<br>" + tipHtml + "\"}").getAsJsonObject();
                    } catch (Throwable t) {
                        t.fillInStackTrace();
                    }
                } else {
                    try {
                        // JsonParser reads leniently, so some text that org.json would reject
                        // still parses here. getAsJsonObject throws for a top-level array or
                        // primitive, which sends such answers to the API ERROR branch uncached.
                        returnJSONObject = JsonParser.parseString(answer).getAsJsonObject();
                        storeCache(cacheKey, answer);
                    } catch (Throwable t) {
                        try {
                            returnJSONObject = JsonParser.parseString("{\"CODE\": \"13.3\",\"MESSAGE\": \"API ERROR: <br>" +
                                    AppUtils.escapeHtml(answer) + "\"}").getAsJsonObject();
                        } catch (Throwable t2) {
                            t2.fillInStackTrace();
                        }
                    }
                }
            }

        } catch (SocketTimeoutException t) {
            // Builds the same TIME and 13.3 message shapes as postJsonCached, as Gson objects. A
            // message that breaks the JSON leaves the result null.
            try {
                t.fillInStackTrace();
                String msg = t.getMessage() != null ? t.getMessage() : "";
                returnJSONObject = JsonParser.parseString("{\"CODE\": \"TIME\",\"MESSAGE\": \"NET ERROR: <br>" +
                        msg + "<br>" + htmlBuffer + "\"" + "}").getAsJsonObject();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        } catch (Throwable t) {
            try {
                t.fillInStackTrace();
                String msg = t.getMessage() != null ? t.getMessage() : "";
                returnJSONObject = JsonParser.parseString("{\"CODE\": \"13.3\",\"MESSAGE\": \"NET ERROR: <br>" +
                        msg + "<br>" + htmlBuffer + "\"" + "}").getAsJsonObject();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }

        try {
            inFlight.remove(url);
        } catch (Exception e) {
            e.fillInStackTrace();
            clearInFlight();
        }

        return returnJSONObject;
    }

    /**
     * Same JSON transport and 10-second response cache as {@link #postForJsonObject},
     * taking the query params from a {@link GroupingMultimap}, using the global
     * client headers and logging failures.
     */
    public final JsonObject postFormForJsonObject(String url, GroupingMultimap params, String json) {
        JsonObject returnJSONObject = null;
        try {
            requestLog.setLength(0);
            HttpUrl parsedUrl = HttpUrl.parse(url);
            Objects.requireNonNull(parsedUrl);
            HttpUrl.Builder urlBuilder = parsedUrl.newBuilder();
            for (String key : (Set<String>) params.keySet()) {
                // GroupingMultimap returns a List for each key. Values are added in list order,
                // and null values are skipped.
                for (String value : (List<String>) params.getValues(key)) {
                    if (value != null) urlBuilder.addQueryParameter(key, value);
                }
            }
            String fullUrl = urlBuilder.build().toString();
            String cacheKey = fullUrl + "\n" + json;

            if (isCacheFresh(cacheKey)) {
                String cached = cacheBodies.get(cacheKey);
                if (cached != null) {
                    try {
                        Log.d("CACHE", fullUrl + " [" + cacheAge(cacheKey) + "]");
                        return JsonParser.parseString(cached).getAsJsonObject();
                    } catch (Throwable ignored) {
                        // fall back to the network
                    }
                }
            }

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(fullUrl);
            requestBuilder.addHeader("User-Agent", AppGlobals.accountId);
            requestBuilder.addHeader("app-id", AppGlobals.accountId);
            try {
                if (AppGlobals.client != null) {
                    if (!AppGlobals.client.region.isEmpty())
                        requestBuilder.addHeader("shopcode", AppGlobals.client.region);
                    requestBuilder.addHeader("client-group", AppGlobals.client.postalCode);
                    requestBuilder.addHeader("client",       AppGlobals.client.countryCode);
                }
            } catch (Exception e) {
                Log.e("HTTP", e.getMessage());
                e.fillInStackTrace();
            }

            RequestBody body = RequestBody.create(json, jsonMediaType);
            requestBuilder.method("POST", body);

            Request request = requestBuilder.build();
            final String logUrl = url;

            try (Response response = execute(timeoutClient, request, logUrl)) {
                if (response.code() == 504) return JsonRecords.gatewayTimeoutGson();
                String answer = response.body().string();
                if (answer.isEmpty()) {
                    String status = "HTTP STATUS CODE: " + response.code();
                    try {
                        returnJSONObject = JsonParser.parseString("{\"CODE\": \"13.4\",\"MESSAGE\": \"" +
                                status + "<br>" + tipHtml + "\"}").getAsJsonObject();
                    } catch (Throwable t) {
                        Log.e("HTTP", t.getMessage());
                        t.fillInStackTrace();
                    }
                } else {
                    try {
                        returnJSONObject = JsonParser.parseString(answer).getAsJsonObject();
                        storeCache(cacheKey, answer);
                    } catch (Throwable t) {
                        Log.e("HTTP", t.getMessage());
                        try {
                            returnJSONObject = JsonParser.parseString("{\"CODE\": \"13.3\",\"MESSAGE\": \"API ERROR: <br>" +
                                    AppUtils.escapeHtml(answer) + "\"}").getAsJsonObject();
                        } catch (Throwable t2) {
                            Log.e("HTTP", t2.getMessage());
                            t2.fillInStackTrace();
                        }
                    }
                }
            }

        } catch (SocketTimeoutException t) {
            try
            {
                // Both failure branches log under the HTTP tag before building the TIME or 13.3
                // object. The message is inserted unescaped, as in postForJsonObject.
                Log.e("HTTP", String.valueOf(t.getMessage()));
                t.fillInStackTrace();
                String msg = t.getMessage() != null ? t.getMessage() : "";
                returnJSONObject = JsonParser.parseString("{\"CODE\": \"TIME\",\"MESSAGE\": \"NET ERROR: <br>" +
                        msg + "<br>" + htmlBuffer + "\"" + "}").getAsJsonObject();
            }catch (Exception l)
            {
                l.fillInStackTrace();
            }

        } catch (Throwable t) {
            try {
                Log.e("HTTP", String.valueOf(t.getMessage()));
                t.fillInStackTrace();
                String msg = t.getMessage() != null ? t.getMessage() : "";
                returnJSONObject = JsonParser.parseString("{\"CODE\": \"13.3\",\"MESSAGE\": \"NET ERROR: <br>" +
                        msg + "<br>" + htmlBuffer + "\"" + "}").getAsJsonObject();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }

        try {
            inFlight.remove(url);
        } catch (Exception e) {
            Log.e("NET", e.getMessage());
            e.fillInStackTrace();
            clearInFlight();
        }

        return returnJSONObject;
    }

    /**
     * Same URL/query/JSON transport as {@link #postForJsonObject}, using the global
     * client headers and the client without a call timeout.
     */
    public final JsonObject postGson(String url, RequestParams params, String json) throws SSLException {
        JsonObject returnJSONObject = null;
        try {
            requestLog.setLength(0);
            HttpUrl parsedUrl = HttpUrl.parse(url);
            Objects.requireNonNull(parsedUrl);
            HttpUrl.Builder urlBuilder = parsedUrl.newBuilder();
            for (String key : (Set<String>) params.keySet()) {
                for (String value : (Iterable<String>) params.getValues(key)) {
                    if (value != null) urlBuilder.addQueryParameter(key, value);
                }
            }
            String fullUrl = urlBuilder.build().toString();
            String cacheKey = fullUrl + "\n" + json;

            if (isCacheFresh(cacheKey)) {
                String cached = cacheBodies.get(cacheKey);
                if (cached != null) {
                    try {
                        Log.d("CACHE", fullUrl + " [" + cacheAge(cacheKey) + "]");
                        return JsonParser.parseString(cached).getAsJsonObject();
                    } catch (Throwable ignored) {
                        // fall back to the network
                    }
                }
            }

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(fullUrl);
            requestBuilder.addHeader("User-Agent", AppGlobals.accountId);
            requestBuilder.addHeader("app-id", AppGlobals.accountId);
            try {
                if (AppGlobals.client != null) {
                    if (!AppGlobals.client.region.isEmpty())
                        requestBuilder.addHeader("shopcode", AppGlobals.client.region);
                    requestBuilder.addHeader("client-group", AppGlobals.client.postalCode);
                    requestBuilder.addHeader("client", AppGlobals.client.countryCode);
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            requestBuilder.method("POST", RequestBody.create(json, jsonMediaType));

            Request request = requestBuilder.build();
            final String logUrl = url;

            // Runs on plainClient, so unlike postForJsonObject this call has no 20-second cap on
            // the whole call.
            try (Response response = execute(plainClient, request, logUrl)) {
                if (response.code() == 504) return JsonRecords.gatewayTimeoutGson();
                String answer = response.body().string();
                if (answer.isEmpty()) {
                    String status = "HTTP STATUS CODE: " + response.code();
                    try {
                        returnJSONObject = JsonParser.parseString("{\"CODE\": \"13.4\",\"MESSAGE\": \"" +
                                status + "<br>" + tipHtml + "\"}").getAsJsonObject();
                    } catch (Throwable t) {
                        t.fillInStackTrace();
                    }
                } else {
                    try {
                        returnJSONObject = JsonParser.parseString(answer).getAsJsonObject();
                        storeCache(cacheKey, answer);
                    } catch (Throwable t) {
                        try {
                            returnJSONObject = JsonParser.parseString("{\"CODE\": \"13.3\",\"MESSAGE\": \"API ERROR: <br>" +
                                    AppUtils.escapeHtml(answer) + "\"}").getAsJsonObject();
                        } catch (Throwable t2) {
                            t2.fillInStackTrace();
                        }
                    }
                }
            }

        } catch (SSLException t) {
            // SSLException is rethrown to the caller as in postJson, skipping the in-flight
            // removal. A timeout still becomes a TIME object.
            throw t;
        } catch (SocketTimeoutException t) {
            try {
                t.fillInStackTrace();
                String msg = t.getMessage() != null ? t.getMessage() : "";
                returnJSONObject = JsonParser.parseString("{\"CODE\": \"TIME\",\"MESSAGE\": \"NET ERROR: <br>" +
                        msg + "<br>" + htmlBuffer + "\"" + "}").getAsJsonObject();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        } catch (Throwable t) {
            try {
                t.fillInStackTrace();
                String msg = t.getMessage() != null ? t.getMessage() : "";
                returnJSONObject = JsonParser.parseString("{\"CODE\": \"13.3\",\"MESSAGE\": \"NET ERROR: <br>" +
                        msg + "<br>" + htmlBuffer + "\"" + "}").getAsJsonObject();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }

        try {
            inFlight.remove(url);
        } catch (Exception e) {
            e.fillInStackTrace();
            clearInFlight();
        }

        return returnJSONObject;
    }

    /**
     * Uploads a single file stream to the CHAT_PUT endpoint as multipart/form-data.
     *
     * <p>Field name is hardcoded to {@code "file"}. The mime type is used to
     * derive a filename and the media type of the file part.
     *
     * @param stream File stream to upload.
     * @param mime   MIME type of the file (e.g. {@code "image/jpeg"}).
     * @param values Additional text fields sent alongside the file part.
     * @return Parsed {@link JSONObject} response, an error JSON object, or null.
     */
    public final JSONObject uploadFile(InputStream stream, String mime, RequestParams values) throws IOException {
        // Posts to the same endpoint as putChat and uses the same in-flight key, but the answer is
        // never cached.
        final String CHAT_URL = AppGlobals.chatUrl + "API/V3/CHAT_PUT/";
        requestLog.setLength(0);

        // ── Build multipart body ──────────────────────────────────────────────
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);

        // MimeTypeMap returns null for a type it does not know, and that null is passed to
        // StringHelpers.concat as the extension.
        String ext         = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        String fileName    = StringHelpers.concat("gen_file.", ext, new StringBuilder());

        // MediaType.parse returns null for text that is not a valid media type; the file part then
        // declares no content type.
        MediaType mediaType = MediaType.parse(mime);
        StreamRequestBody fileBody = new StreamRequestBody(mediaType, stream);

        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", fileName, fileBody);
        multipartBuilder.addPart(filePart);
        multipartBuilder.build();

        // Add any additional text fields directly to the multipart
        for (String key : (Set<String>) values.keySet()) {
            for (String netInfo : (Iterable<String>) values.getValues(key)) {
                if (netInfo == null) continue;
                // Extra fields become text parts with no file name and no content type, one part
                // per non-null value.
                RequestBody b = RequestBody.create(netInfo, null);
                MultipartBody.Part part = MultipartBody.Part.createFormData(key, null, b);
                multipartBuilder.addPart(part);
            }
        }

        // ── Build request ─────────────────────────────────────────────────────
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(CHAT_URL);
        requestBuilder.addHeader("Authorization", "Bearer YOUR_API_TOKEN");
        requestBuilder.addHeader("User-Agent", AppGlobals.accountId);
        requestBuilder.addHeader("app-id",     AppGlobals.accountId);
        try {
            if (AppGlobals.client != null) {
                if (!AppGlobals.client.region.isEmpty())
                    requestBuilder.addHeader("shopcode", AppGlobals.client.region);
                requestBuilder.addHeader("client-group", AppGlobals.client.postalCode);
                requestBuilder.addHeader("client",       AppGlobals.client.countryCode);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        // The body always contains the file part, so build cannot fail for lack of parts here.
        requestBuilder.method("POST", multipartBuilder.build());

        // ── Execute ───────────────────────────────────────────────────────────
        JSONObject returnJSONObject = null;
        Request request = requestBuilder.build();
        final String logUrl = CHAT_URL;

        // An IOException from execute propagates to the caller. The response is closed when the
        // block ends, and there is no 504 check.
        try (Response response = execute(plainClient, request, logUrl)) {
            String answer = response.body().string();
            if (answer.isEmpty()) {
                String status = "HTTP STATUS CODE: " + response.code();
                try {
                    returnJSONObject = new JSONObject("{\"CODE\": \"13.4\",\"MESSAGE\": \"" +
                            status + "<br>" + tipHtml + "\"}");
                } catch (Throwable t) {
                    // result stays null
                }
            } else {
                try {
                    returnJSONObject = new JSONObject(answer);
                } catch (Throwable t) {
                    try {
                        // As in postMultipart, the message is the escaped parser error, not the
                        // answer text.
                        String body = AppUtils.escapeHtml(
                                t.getMessage() != null ? t.getMessage() : "");
                        String errorHTML = "{\"CODE\": \"13.3\",\"MESSAGE\": \"" +
                                "JSON ERROR: <br>" + body + "\"" + "}";
                        returnJSONObject = new JSONObject(errorHTML);
                    } catch (Throwable t2) {
                        // result stays null
                    }
                }
            }
        }

        // ── In-flight cleanup ─────────────────────────────────────────────────
        try {
            inFlight.remove(CHAT_URL);
        } catch (Exception e) {
            e.fillInStackTrace();
            clearInFlight();
        }

        return returnJSONObject;
    }

    // ── Media type constants ──────────────────────────────────────────────────

    /** Media type of the stream parts sent by {@link #postMultipart}. */
    public final MediaType textMediaType;

    // ── Internal helpers ──────────────────────────────────────────────────────

    /**
     * Requests an OAuth2 access token with the {@code client_credentials} grant,
     * posting a form-encoded body to {@code url}.
     *
     * @return {@link SparseArray} with the status code at index 0, the status
     *         message at index 1 and the {@code access_token} (or an empty
     *         string) at index 2.
     */
    public final SparseArray fetchAccessToken(
            String url, String clientId, String clientSecret) {

        // Starts from the failure defaults given to ResultFactory, with index 2 set to an empty
        // token. Each path below overwrites some of these slots.
        SparseArray result =
                ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        result.put(2, "");

        try {
            FormBody.Builder formBuilder = new FormBody.Builder();
            // grant_type is added as already encoded. client_id and client_secret go through add,
            // which form-encodes them, so reserved characters in them are escaped.
            formBuilder.addEncoded("grant_type",    "client_credentials");
            formBuilder.add("client_id",     clientId);
            formBuilder.add("client_secret", clientSecret);

            FormBody body = formBuilder.build();

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.method("POST", body);
            requestBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded");

            Request request = requestBuilder.build();

            // Uses timeoutClient, so the token request is capped at 20 s overall.
            try (Response response = execute(timeoutClient, request, url)) {
                // Any 2xx status counts as success. The body must be a JSON object with an
                // access_token member; otherwise a JSONException is thrown and the catch below
                // handles it.
                if (response.isSuccessful()) {
                    String responseText   = response.body().string();
                    JSONObject json       = new JSONObject(responseText);
                    String accessToken    = json.getString("access_token");

                    // The status 0 and the word Success are stored as strings, in the same form as
                    // the error codes.
                    result.put(0, "0");
                    result.put(1, "Success");
                    result.put(2, accessToken);
                } else {
                    // For a non-2xx answer, the HTTP status goes into the message, for example
                    // Error: 401, and the token slot is emptied.
                    result.put(0, "X-00X");
                    result.put(1, "Error: " + response.code());
                    result.put(2, "");
                }
            }
            return result;

        } catch (Exception e) {
            // Any exception, including an IOException from execute or a missing access_token, is
            // passed to ErrorLogger.putError with result, indexes 0 and 1 and the code X-00X.
            // Index 2 is then cleared so no partial token is returned.
            ErrorLogger.putError(e, result, 0, "X-00X", 1);
            result.put(2, "");
            return result;
        }
    }

    /**
     * Runs the request on the shared executor and waits for its response.
     */
    public final Response execute(OkHttpClient client, Request request, String logUrl)
            throws IOException {

        // PrinterTask receives this ApiClient, the OkHttp client, the request and logUrl. Its
        // result, cast to Response, is what callers read and then close.
        PrinterTask task = new PrinterTask(
                this, client, request, logUrl, (byte) 2);

        // Future.get has no timeout, so the caller waits for as long as the task runs. Only the
        // OkHttp client's own timeouts bound that wait.
        Future future = executor.submit(task);
        try {
            return (Response) future.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching cleared, and cancels the task with
            // interruption. The interrupt is then reported as an IOException, which callers treat
            // like any network failure.
            Thread.currentThread().interrupt();
            future.cancel(true);
            throw new IOException("Interrupted waiting for HTTP response", e);
        } catch (ExecutionException e) {
            // Unwraps the worker's failure so callers see the original exception type. Keeping
            // IOException unchanged is what lets the SocketTimeoutException and SSLException
            // clauses in the post methods match.
            Throwable cause = e.getCause();
            if (cause instanceof IOException)  throw (IOException) cause;
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            // Errors and checked exceptions that are not IOException are wrapped in a new
            // IOException carrying the cause's message. A missing cause gives the fixed text
            // instead.
            throw new IOException(cause != null ? cause.getMessage() : "HTTP request failed", cause);
        }
    }
}
