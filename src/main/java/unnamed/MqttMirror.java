/*
 * Mirrors PUT requests over MQTT. enqueueMirror filters by URL and service state, then hands the
 * work to a single background thread. buildPayload assembles the JSON message from the request id,
 * URL, parameters, body, device id and site fields. isMqttServiceAvailable is the shared check
 * that the helper exists, is enabled and has a connected service.
 */
package unnamed;

import com.google.gson.JsonParser;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import za.co.melsania.genesissystems.services.MqttForegroundService;
import za.co.melsania.genesissystems.services.MqttServiceHelper;

public abstract class MqttMirror {
    /**
     * With one thread, queued mirrors run one at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static boolean isMqttServiceAvailable() {
        MqttServiceHelper mqttServiceHelper = AppGlobals.mqttClient;
        if (mqttServiceHelper != null && mqttServiceHelper.enabled) {
            MqttForegroundService service = mqttServiceHelper.myService;
            return service != null && service.isClientConnected();
        }
        return false;
    }

    public static void enqueueMirror(SyncRequest syncRequest, String method, RequestParams params, String logMsg) {
        // Only URLs containing "-PUT/" are mirrored; others return after a debug log.
        if (!method.contains("-PUT/")) {
            Log.d("GENESIS-SYSTEMS", "MirrorPush skipped: URL is not a PUT endpoint: " + method);
            return;
        }
        if (!isMqttServiceAvailable()) {
            Log.w("GENESIS-SYSTEMS", "MirrorPush skipped: MQTT service is unavailable for " + method);
            return;
        }
        Log.d("GENESIS-SYSTEMS", "Queueing MQTT trigger mirror ID=" + (syncRequest != null ? Long.valueOf(syncRequest.id) : "") + " for " + method);
        // The task is queued, so the caller never waits on the mirror.
        executor.execute(new ServiceTask(syncRequest, method, params, logMsg, (byte) 4));
    }

    public static JsonObject buildPayload(SyncRequest syncRequest, String url, RequestParams params, String body) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ID", syncRequest != null ? String.valueOf(syncRequest.id) : "");
        jsonObject.addProperty("URL", url);
        JsonObject paramsJson = new JsonObject();
        // For a key with several values, each non-null value replaces the previous one, so only
        // the last non-null value is sent.
        for (String key : (Set<String>) params.keySet()) {
            Iterator<?> it = ((Iterable<?>) params.getValues(key)).iterator();
            while (it.hasNext()) {
                String value = (String) it.next();
                if (value != null) {
                    paramsJson.addProperty(key, value);
                }
            }
        }
        jsonObject.add("PARAMS", paramsJson);
        try {
            // If parsing throws, the body is sent as a plain string, and a null body becomes "".
            jsonObject.add("BODY", com.google.gson.JsonParser.parseString(body));
        } catch (Exception e) {
            // Not valid JSON: send the body as a plain string
            jsonObject.add("BODY", new JsonPrimitive((String) (body == null ? "" : body)));
        }
        jsonObject.addProperty("DEVICE_ID", AppGlobals.deviceId);
        SiteInfo siteInfo = AppGlobals.client;
        // The site fields are added only when the client is set.
        if (siteInfo != null) {
            jsonObject.addProperty("SERVER_CODE", siteInfo.countryCode);
            jsonObject.addProperty("SHOPCODE", AppGlobals.client.region);
        }
        return jsonObject;
    }
}
