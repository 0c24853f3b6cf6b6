/*
 * Runs one job picked by taskType against payload and returns its result. Kind 0 downloads an
 * image into a Drawable. Kind 1 unsubscribes an MQTT topic. Kind 2 checks a decrypted NFC card
 * payload against the account. Kind 3 posts an app version to a cloud endpoint. The SparseArray
 * results use slot 0 for a status code string, slot 1 for a message and higher slots for extra
 * data. Account, client and settings values are read from AppGlobals at call time.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.SSLException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import za.co.melsania.genesissystems.services.MqttForegroundService;
import za.co.melsania.genesissystems.services.MqttServiceHelper;
import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.views.SetupActivity;

/**
 * Runs one background job chosen by taskType. Each case returns its own result type: a Drawable, a
 * SparseArray; any other kind throws.
 */
public final class AppTask implements Callable {
    public final byte taskType;
    /**
     * Its meaning depends on the kind: an image URL for 0, a topic name for 1, an encrypted card
     * string for 2 and a version string for 3.
     */
    public final String payload;

    /**
     * The string comes first and the kind byte second, the reverse of the field order.
     */
    public AppTask(String str, byte b) {
        this.taskType = b;
        this.payload = str;
    }

    @Override
    public final Object call() throws java.io.IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        byte b = this.taskType;
        String str = this.payload;
        switch (b) {
            case 0: {
                int i = LiveChatActivity.MODE_NONE;
                // A new client is built on each call, using the timeout held in
                // AppGlobals.timeoutSeconds.
                OkHttpClient httpClient = AppUtils.createClient(AppGlobals.timeoutSeconds);
                HttpUrl.Builder builder = HttpUrl.parse(str).newBuilder();
                Request.Builder componentCache = new Request.Builder();
                componentCache.url(builder.build());
                // The value joins accountId and appVersion with a slash; for example "abc" and
                // "1.2" give "abc/1.2".
                componentCache.addHeader("User-Agent", AppGlobals.accountId + "/" + AppGlobals.appVersion);
                Request serviceHolder = componentCache.build();
                // This blocks the calling thread; an IOException here leaves before the try, when
                // there is no response yet to close.
                Response response = httpClient.newCall(serviceHolder).execute();
                Drawable drawable;
                try {
                    ResponseBody body = response.body();
                    // A non-2xx status and a missing body are both reported as the same
                    // IllegalStateException.
                    if (!response.isSuccessful() || body == null) {
                        throw new IllegalStateException("No background");
                    }
                    // The second argument is only the source name given to the Drawable; the image
                    // bytes come from the body stream.
                    drawable = Drawable.createFromStream(body.byteStream(), AppGlobals.settings.lastMessage + "_BACKGROUND");
                    if (drawable == null) {
                        throw new IllegalStateException("No background");
                    }
                } catch (Throwable th) {
                    try {
                        response.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                // The success path closes the response only after the stream has been fully
                // decoded into the Drawable.
                response.close();
                return drawable;
            }
            case 1: {
                // On success slot 0 is "0" and slot 1 is "Done"; "1" means the service was
                // unavailable.
                SparseArray sparseArray = new SparseArray();
                try {
                    MqttServiceHelper mqttServiceHelper = AppGlobals.mqttClient;
                    if (mqttServiceHelper != null) {
                        MqttForegroundService service = mqttServiceHelper.myService;
                        if (service != null) {
                            // Uses the payload as the topic name to drop from the running
                            // foreground service.
                            service.unsubscribeTopic(str);
                            sparseArray.put(0, "0");
                            sparseArray.put(1, "Done");
                            return sparseArray;
                        }
                    }
                    // Reached when either the helper or its service is null.
                    sparseArray.put(0, "1");
                    sparseArray.put(1, "Service Not Running");
                } catch (Exception e3) {
                    // Exceptions such as one from unsubscribeTopic are handed to
                    // ErrorLogger.putError with code X-NULL for slots 0 and 1.
                    ErrorLogger.putError(sparseArray, 0, "X-NULL", e3, 1);
                }
                return sparseArray;
            }
            case 2: {
                int i2 = SetupActivity.DEFAULT_INDEX;
                SparseArray sparseArray2 = new SparseArray();
                String str2 = "";
                // Payloads of 20 characters or fewer are refused without any decryption; for
                // example, a 15-character string yields "Not Valid NFC Card To Enroll".
                if (str.length() > 20) {
                    // Decryption failures and JSONException from the parse below are not caught
                    // here; they propagate out of call.
                    String decryptPayload = NfcUtils.decryptPayload(str);
                    // Only the length of the decrypted text is logged, never its content.
                    Log.d("VALID_PAYLOAD", "length=" + decryptPayload.length());
                    JSONObject jSONObject = new JSONObject(decryptPayload);
                    JsonRecords.optStringIgnoreCase(jSONObject, "USERCODE");
                    String optStringIgnoreCase = JsonRecords.optStringIgnoreCase(jSONObject, "CO");
                    String optStringIgnoreCase2 = JsonRecords.optStringIgnoreCase(jSONObject, "BRANCH");
                    JsonRecords.optStringIgnoreCase(jSONObject, "TYPE");
                    JsonRecords.optIntIgnoreCase(jSONObject, "ID");
                    String optStringIgnoreCase3 = JsonRecords.optStringIgnoreCase(jSONObject, "CUSTOMER_NO");
                    String appId = JsonRecords.optStringIgnoreCase(jSONObject, "APPID");
                    JsonRecords.optStringIgnoreCase(jSONObject, "ACCOUNT");
                    JsonRecords.optStringIgnoreCase(jSONObject, "JOINDATE");
                    JsonRecords.optStringIgnoreCase(jSONObject, "JOINTIME");
                    // One fixed app ID is swapped for the current account ID, so a card carrying
                    // it always passes the check below.
                    String upperCase = appId.toUpperCase();
                    if (upperCase.equalsIgnoreCase("GENESIS")) {
                        upperCase = AppGlobals.accountId.toUpperCase();
                    }
                    // The comparison ignores case, so appId "abc" matches accountId "ABC".
                    if (upperCase.equalsIgnoreCase(AppGlobals.accountId)) {
                        sparseArray2.put(0, "0");
                        sparseArray2.put(1, "Valid");
                        // Slot 2 holds the branch only when the app ID is one of
                        // PDA_PRINTER_CODES, and is empty otherwise; slot 5 holds the branch in
                        // both cases.
                        if (Arrays.stream(AppGlobals.PDA_PRINTER_CODES).anyMatch(upperCase::equalsIgnoreCase)) {
                            str2 = optStringIgnoreCase2;
                        }
                        sparseArray2.put(2, str2);
                        sparseArray2.put(3, optStringIgnoreCase3);
                        sparseArray2.put(4, optStringIgnoreCase);
                        sparseArray2.put(5, optStringIgnoreCase2);
                    } else {
                        sparseArray2.put(0, "X-NULL");
                        sparseArray2.put(1, "NFC Card Not Linked To Application");
                    }
                } else {
                    sparseArray2.put(0, "X-NULL");
                    sparseArray2.put(1, "Not Valid NFC Card To Enroll");
                }
                return sparseArray2;
            }
            case 3: {
                CloudApi cloudApi = AppGlobals.settings;
                // The getClass call fails fast with a NullPointerException if settings is null,
                // before any result is built.
                cloudApi.getClass();
                SparseArray sparseArray3 = new SparseArray();
                // These failure defaults are returned unchanged unless a branch below overwrites
                // them.
                sparseArray3.put(0, "X-000");
                sparseArray3.put(1, "Failed To Connect");
                sparseArray3.put(2, "");
                try {
                    // Both the account ID and the store ID must be non-empty, or the result
                    // becomes X-APP.
                    if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                        RequestParams requestParams = new RequestParams();
                        requestParams.put("code", AppGlobals.accountId);
                        requestParams.put("n_version", str);
                        // Default parameters are added after the code and n_version entries.
                        CloudApi.addDefaultParams(requestParams);
                        String jSONObject2 = CloudApi.buildDbPayload().toString();
                        // The request carries the parameters plus the JSON from buildDbPayload as
                        // its body; a null result is handled in the X-NULL branch.
                        JSONObject jSONObject3 = cloudApi.httpClient.postJson("https://api.vendor.example/V2/PUT-APPSTORE/SAVE_APP_VERSION", requestParams, jSONObject2);
                        if (jSONObject3 != null) {
                            if (jSONObject3.has("CODE")) {
                                // Code "0" counts as success. Missing MESSAGE, STATUS or COMMENT
                                // makes getString throw JSONException, which the Throwable handler
                                // turns into X-0013.
                                if (jSONObject3.getString("CODE").equalsIgnoreCase("0")) {
                                    String string = jSONObject3.getString("CODE");
                                    String string2 = jSONObject3.getString("MESSAGE");
                                    String string3 = jSONObject3.getString("STATUS");
                                    String string4 = jSONObject3.getString("COMMENT");
                                    sparseArray3.put(0, string);
                                    sparseArray3.put(1, string2);
                                    sparseArray3.put(2, string3);
                                    sparseArray3.put(3, string4);
                                } else if (!jSONObject3.getString("MESSAGE").isEmpty()) {
                                    sparseArray3.put(0, JsonRecords.optStringIgnoreCase(jSONObject3, "CODE"));
                                    sparseArray3.put(1, JsonRecords.optStringIgnoreCase(jSONObject3, "MESSAGE"));
                                    sparseArray3.put(2, "");
                                } else {
                                    sparseArray3.put(0, JsonRecords.optStringIgnoreCase(jSONObject3, "CODE"));
                                    sparseArray3.put(1, "[CLOUD] No error description was received from the server.");
                                    sparseArray3.put(2, "");
                                }
                            } else {
                                // The whole array is replaced, so none of the preset slots,
                                // including slot 2, carry over.
                                sparseArray3 = CloudApi.parseErrorResponse(jSONObject3);
                            }
                        } else {
                            sparseArray3.put(0, "X-NULL");
                            // The contents of cloudApi.buffer are appended to the message.
                            sparseArray3.put(1, "No response was received from the server(api.vendor.example)!!" + cloudApi.buffer);
                            sparseArray3.put(2, "");
                        }
                    } else {
                        sparseArray3.put(0, "X-APP");
                        sparseArray3.put(1, "The app ID is missing.");
                        sparseArray3.put(2, "");
                    }
                    return sparseArray3;
                } catch (SSLException e5) {
                    // TLS failures get code X-SSL plus a hint suggesting the protocol be switched;
                    // slot 2 is then cleared.
                    ErrorLogger.putMessage(e5, ErrorLogger.putCode(sparseArray3, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", sparseArray3, 1);
                    sparseArray3.put(2, "");
                    return sparseArray3;
                } catch (Throwable th2) {
                    // Every other failure, JSONException from the getString calls included, is
                    // reported as X-0013.
                    ErrorLogger.putError(sparseArray3, 0, "X-0013", th2, 1);
                    sparseArray3.put(2, "");
                    return sparseArray3;
                }
            }
            default:
                // Only kinds 0 to 3 are written (LiveChatActivity builds kind 0).
                throw new IllegalArgumentException("AppTask kind " + b);
        }
    }
}
