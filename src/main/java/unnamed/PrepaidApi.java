package unnamed;

import android.util.SparseArray;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.ByteString;

/**
 * HTTP helpers for prepaid accounts (account details + sending a PDF chat).
 */
public abstract class PrepaidApi {

    /**
     * Sends the prepaid PDF with phone, title and message as the chat request's multipart form, and
     * answers the service's CODE and MESSAGE. If the chat interface is inactive or an error occurs,
     * the result holds EX and a message.
     *
     * @param from    Sender name appended to the bottom of the message.
     * @param number  Recipient number passed as the phone parameter.
     * @param subject Chat message subject.
     * @param message Chat message body text.
     * @param pdf     The PDF the caller has just written, sent as the form's file part.
     * @return SparseArray with the result code at 0 and the message at 1.
     */
    public static SparseArray sendPrepaidPdfChat(String from, String number, String subject, String message, File pdf) {

        // Declare variables
        SparseArray code = new SparseArray();

        // Exceptions raised in this block are stored in the result as EX with a message rather
        // than thrown to the caller.
        try {
            // Check if chat interface active
            if (AppUtils.getString(AppGlobals.generalSettings, 197).equalsIgnoreCase("Y")) {

                // Prepare components
                String chatUrl = AppUtils.getString(AppGlobals.generalSettings, 186);
                // Settings slots 186 to 190 supply the URL, company, user, bearer token and
                // module. Slot 197 must be "Y" for any request to be built.
                String chatCompany = AppUtils.getString(AppGlobals.generalSettings, 187);
                String chatUser = AppUtils.getString(AppGlobals.generalSettings, 188);
                String chatToken = AppUtils.getString(AppGlobals.generalSettings, 189);
                String chatModule = AppUtils.getString(AppGlobals.generalSettings, 190);
                // The account sent is always the current client's, not a parameter.
                String prepaidAccount = AppGlobals.client.siteName;

                // Append from message
                String messageOut = message;
                // A null or empty sender adds nothing. Otherwise a blank line and the name in
                // asterisks follow, e.g. sender "Depot" turns "Hi" into "Hi\n\nFrom *Depot*".
                if (from != null && !from.isEmpty()) {
                    messageOut = messageOut + "\n\nFrom *" + from + "*";
                }

                // Build chat url
                String chat = chatUrl + "/API/" + chatModule + "/Chat_PUT/?action=SEND_PREPAID_PDF&co=" + AppUtils.urlEncode(chatCompany) + "&usercode=" + AppUtils.urlEncode(chatUser) + "&account=" + AppUtils.urlEncode(prepaidAccount) + "&phone=" + AppUtils.urlEncode(number) + "&title=" + AppUtils.urlEncode(subject) + "&message=" + AppUtils.urlEncode(messageOut) + "&messenger=" + "&deviceid=" + AppGlobals.deviceId + "&version=" + AppGlobals.appVersion;

                // Build connection
                final OkHttpClient http = AppUtils.createClient(0);

                // Prepare request
                Request.Builder builder = new Request.Builder();
                builder.url(chat);
                // The token from settings is sent as a bearer credential, and the account id is
                // sent as the User-Agent.
                builder.addHeader("Authorization", "Bearer ".concat(chatToken));
                builder.addHeader("User-Agent", AppGlobals.accountId);

                // Build multipart body with a random boundary
                String boundary = UUID.randomUUID().toString();
                ByteString byteStrings = ByteString.EMPTY;
                ByteString.encodeUtf8(boundary);
                MediaType mixedType = MultipartBody.MIXED;
                new ArrayList<>();
                MediaType formType = MultipartBody.FORM;
                // Only a multipart form type is accepted. Anything else throws
                // IllegalArgumentException, which the outer catch records as EX.
                if (!formType.type().equals("multipart")) {
                    throw new IllegalArgumentException("multipart != " + formType);
                }
                MediaType.Companion mediaTypes = MediaType.Companion;
                MediaType fileType = null;
                try {
                    fileType = MediaType.get("application/octet-stream");
                }
                catch (IllegalArgumentException parseE) {
                }
                builder.method("POST", new MultipartBody.Builder(boundary).setType(formType)
                        .addFormDataPart("file", pdf.getName(), RequestBody.create(pdf, fileType)).build());

                // Send request; the answer's CODE and MESSAGE are the result
                try (Response response = http.newCall(builder.build()).execute()) {
                    ResponseBody body = response.body();
                    Objects.requireNonNull(body);
                    JSONObject responseJSON = new JSONObject(body.string());
                    code.put(0, JsonRecords.optStringIgnoreCase(responseJSON, "CODE"));
                    code.put(1, JsonRecords.optStringIgnoreCase(responseJSON, "MESSAGE"));
                }

            }
            else {
                // An inactive interface yields EX with a fixed message, with no request made.
                code.put(0, "EX");
                code.put(1, "genCHAT Interface Not Active");
            }
        }

        // Catch
        catch (Exception runE) {
            // Store error
            ErrorLogger.putError(code, 0, "EX", runE, 1);
        }

        // Return
        return code;

    }

    /**
     * Retrieves the prepaid account details using the PREPAID_ACCOUNT endpoint configured in general
     * settings. On success it returns an AccountBalance containing the account, chat rate and balance
     * from the response. If the interface is inactive, the response is empty or unsuccessful, parsing
     * fails, or an error occurs, it returns null.
     *
     * @return An AccountBalance model with account details, or null if the request failed or was not
     * applicable.
     */
    public static AccountBalance fetchPrepaidAccount() {

        // Declare variables
        AccountBalance model = new AccountBalance();

        // Set temporary number
        model.account = "";

        // Try
        try {
            // Check if chat interface active
            if (AppUtils.getString(AppGlobals.generalSettings, 197).equalsIgnoreCase("Y")) {

                // Prepare components
                String chatUrl = AppUtils.getString(AppGlobals.generalSettings, 186);
                // These are the same settings slots as the PDF chat request, so both calls target
                // one configured endpoint.
                String chatCompany = AppUtils.getString(AppGlobals.generalSettings, 187);
                String chatUser = AppUtils.getString(AppGlobals.generalSettings, 188);
                String chatToken = AppUtils.getString(AppGlobals.generalSettings, 189);
                String chatModule = AppUtils.getString(AppGlobals.generalSettings, 190);

                // Build chat url
                String chat = chatUrl + "/API/" + chatModule + "/GET_CMS/?action=PREPAID_ACCOUNT&co=" + AppUtils.urlEncode(chatCompany) + "&usercode=" + AppUtils.urlEncode(chatUser) + "&account=" + AppUtils.urlEncode(AppGlobals.client.siteName) + "&messenger=" + "&deviceid=" + AppGlobals.deviceId + "&version=" + AppGlobals.appVersion;

                // Build connection
                final OkHttpClient http = AppUtils.createClient(0);

                // Build body
                MediaType.Companion mediaTypes = MediaType.Companion;
                // If "application/json" fails to parse, contentType stays null and the body is
                // built without a type.
                MediaType contentType = null;
                try {
                    contentType = MediaType.get("application/json");
                }
                catch (IllegalArgumentException parseE) {
                }
                // The body is empty because every parameter travels in the query string.
                RequestBody requestBody = RequestBody.create("", contentType);

                // Prepare request
                Request.Builder builder = new Request.Builder();
                builder.url(chat);
                builder.addHeader("Authorization", "Bearer ".concat(chatToken));
                builder.addHeader("User-Agent", AppGlobals.accountId);
                builder.method("POST", requestBody);
                final Request request = builder.build();

                // Send request
                try (Response response = http.newCall(request).execute()) {

                    // Return response
                    ResponseBody body = response.body();
                    // A response with no body throws here, and the outer catch turns that into a
                    // null return. The response is closed by try-with-resources either way.
                    Objects.requireNonNull(body);
                    String responseText = body.string();

                    // Read data
                    if (!responseText.isEmpty()) {

                        // Empty response text skips parsing and ends in null. Non-JSON text or any
                        // other parse failure also returns null, never a partly filled model.
                        try {
                            // Parse response
                            JSONObject responseJSON = new JSONObject(responseText);
                            String responseCode = JsonRecords.optStringIgnoreCase(responseJSON, "CODE");
                            // Only CODE "0" counts as success.
                            if (!responseCode.equalsIgnoreCase("0")) {
                                return null;
                            }

                            // Fill model
                            model.account = JsonRecords.optStringIgnoreCase(responseJSON, "ACCOUNT");
                            JsonRecords.optStringIgnoreCase(responseJSON, "NAME");
                            JsonRecords.optStringIgnoreCase(responseJSON, "STATUS");
                            JsonRecords.optStringIgnoreCase(responseJSON, "JOIN_DTO");
                            // Only ACCOUNT, CHAT_RATE and BALANCE are stored in the returned
                            // model.
                            model.chatRate = JsonRecords.optDoubleIgnoreCase(responseJSON, "CHAT_RATE");
                            model.balance = JsonRecords.optDoubleIgnoreCase(responseJSON, "BALANCE");
                            JsonRecords.optStringIgnoreCase(responseJSON, "RATE_CURRENCY");
                        }
                        catch (Throwable parseE) {
                            return null;
                        }

                        // Return
                        return model;
                    }

                }

            }
        }

        // Catch
        catch (Exception runE) {
        }

        // Return
        return null;

    }

}
