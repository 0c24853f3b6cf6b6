/*
 * Pairs a one-byte tag with a set of shared constant instances, and holds static helpers that
 * exchange stock data with a cloud HTTP service. Two paged lookups return lists of StockMaster
 * rows and report their outcome only by appending HTML to AppGlobals.settings.htmlLog. Three save
 * or remove calls report through a SparseArray that holds a code under key 0, a message under key
 * 1 and an empty string under key 2. Every network helper first requires non-empty
 * AppGlobals.accountId and AppGlobals.storeId. Each one takes its base URL, HTTP client and buffer
 * from the shared AppGlobals.settings. On a server CODE of "0", each of the three writes posts a
 * server trigger.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance carries one immutable byte tag. The class does not override equals, so two
 * instances built with the same byte are still unequal; only the shared constants below compare
 * equal to themselves.
 */
public class TaggedValueHandler {
    /**
     * The tag values are not contiguous: 1, 2, 4 and 5, then 24 through 29. No constant uses 3 or
     * any value from 6 to 23.
     */
    public static final TaggedValueHandler TYPE_ONE = new TaggedValueHandler((byte) 1);
    public static final TaggedValueHandler TYPE_TWO = new TaggedValueHandler((byte) 2);
    public static final TaggedValueHandler TYPE_FOUR = new TaggedValueHandler((byte) 4);
    public static final TaggedValueHandler TYPE_FIVE = new TaggedValueHandler((byte) 5);
    public static final TaggedValueHandler BOOLEAN_FLAG = new TaggedValueHandler((byte) 24);
    public static final TaggedValueHandler UPLOAD_DELAY_FLAG = new TaggedValueHandler((byte) 25);
    public static final TaggedValueHandler CAMPAIGN_FLAG = new TaggedValueHandler((byte) 26);
    public static final TaggedValueHandler RETRY_WAIT_FLAG = new TaggedValueHandler((byte) 27);
    public static final TaggedValueHandler BOOLEAN_EXPERIMENT_FLAG = new TaggedValueHandler((byte) 28);
    public static final TaggedValueHandler INITIAL_UPLOAD_DELAY_FLAG = new TaggedValueHandler((byte) 29);

    /**
     * Public and final, so callers read the tag directly and it cannot change after construction.
     */
    public final byte type;

    /**
     * The constructor is public and does no range check, so any byte, negative ones included,
     * becomes a valid tag.
     */
    public TaggedValueHandler(byte type) {
        this.type = type;
    }


    /**
     * Returns an empty list on every failure path, and the reason is left only in htmlLog, so
     * callers must read the log to tell "no matches" from an error. The log is reset at the start,
     * so entries appended here follow that reset. Each call asks for one page of at most 10 rows.
     */
    public static ArrayList browseStockMasters(String co, String branch,
                                               String pricecode, String main_wh, String wh,
                                               HashMap<String, String> extras,
                                               String key, int page)
    {
        // The list is raw, so nothing in the type system stops non-StockMaster items later,
        // although this method adds only parsed StockMaster rows.
        ArrayList items = new ArrayList<StockMaster>();
        AppGlobals.settings.clearLog();
        try {
            // Both ids must be non-empty or the X-APP entry is logged. A null id makes isEmpty
            // throw, and that lands in the catch below as X-0013.
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                String url = AppGlobals.settings.baseUrl + "V2/LOCAL-STOCK/BROWSER-STKMASTERS/";
                RequestParams params = new RequestParams();
                // The stkbranch parameter comes from the client's suburb, not from the branch
                // argument, which is sent separately.
                params.put("stkbranch", AppGlobals.client.suburb);
                params.put("pricecode", pricecode);
                params.put("co", co);
                params.put("branch", branch);
                params.put("main_wh", main_wh);
                params.put("wh", wh);
                params.put("keyword", key);
                // Page is sent as a decimal string, for example 3 becomes "3", with a fixed page
                // size of 10 and pagination switched on.
                params.put("page", String.valueOf(page));
                params.put("pagemax", String.valueOf(10));
                params.put("pagination", "Y");
                CloudApi.addDefaultParams(params);

                JSONObject jo = CloudApi.buildDbPayload();
                // Each map entry becomes its own single-property object, so {a=1, b=2} is sent as
                // [{"a":"1"},{"b":"2"}]. HashMap order is unspecified, so the array order is not
                // fixed, and a null map throws into the catch.
                JsonArray Extras = new JsonArray();
                for (Map.Entry<String, String> extra : extras.entrySet()) {
                    JsonObject Extra = new JsonObject();
                    Extra.addProperty(extra.getKey(), extra.getValue());
                    Extras.add(Extra);
                }

                // The array is built with Gson but the payload is an org.json object, so it
                // crosses over by serializing to text and reparsing.
                jo.put("EXTRAS", new JSONArray(Extras.toString()));
                // A null result means no response was obtained and is handled in the last else
                // branch.
                JsonObject result = AppGlobals.settings.httpClient.postGson(url, params, jo.toString());
                if (result != null) {
                    // Success needs CODE to equal "0" ignoring case. A missing CODE reads as empty
                    // and takes the failure branch.
                    if (JsonRecords.getStringOrEmpty(result, "CODE").equalsIgnoreCase("0")) {
                        // If RESULT is absent or not an array, the method returns an empty list
                        // without logging anything, because instanceof is false for null and for
                        // objects.
                        if (result.get("RESULT") instanceof JsonArray) {
                            JsonArray searchResults = result.getAsJsonArray("RESULT");
                            for (int i = 0; i < searchResults.size(); i++) {
                                // getAsJsonObject throws for a non-object element. The catch then
                                // logs X-0013, and the list still holds the rows parsed before
                                // that element.
                                JsonObject stockItemJsonObject = searchResults.get(i).getAsJsonObject();
                                if (stockItemJsonObject != null) {
                                    StockMaster s = RecordParsers.parseStockItem(stockItemJsonObject);
                                    // Rows whose stock code is empty are dropped silently.
                                    if (!s.stockCode.isEmpty()) {
                                        // When street is empty, both street and suburb are
                                        // replaced from the client record, so a row's own suburb
                                        // is overwritten in that case.
                                        if (s.street.isEmpty()) {
                                            s.street = AppGlobals.client.street;
                                            s.suburb = AppGlobals.client.suburb;
                                        }
                                        items.add(s);
                                    }
                                }
                            }
                        }
                    } else {
                        // Failure responses log the server code together with either its message
                        // or a fixed placeholder when the message is empty.
                        if (!JsonRecords.getStringOrEmpty(result, "MESSAGE").isEmpty()) {
                            AppGlobals.settings.htmlLog.append("CODE: <b>").append(JsonRecords.getStringOrEmpty(result, "CODE")).append("</b><br>");
                            AppGlobals.settings.htmlLog.append("MESSAGE: <b>").append(JsonRecords.getStringOrEmpty(result, "MESSAGE")).append("</b>");
                        } else {
                            AppGlobals.settings.htmlLog.append("CODE: <b>").append(JsonRecords.getStringOrEmpty(result, "CODE")).append("</b><br>");
                            AppGlobals.settings.htmlLog.append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>");
                        }
                    }
                } else {
                    // The log names the base URL and then appends the settings buffer as it
                    // stands.
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>");
                    AppGlobals.settings.htmlLog.append(AppGlobals.settings.buffer);
                }
            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            // Any exception, including a JSON or parsing error, is reduced to code X-0013 plus the
            // exception text, and the partial list is still returned.
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            MiscUtils.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", e, "</b>");
        }
        return items;
    }

    /**
     * Sends autoid as menucode and loc as linkcode, plus the audit entries, to the quick-scan
     * removal endpoint. The returned array starts from the X-000 "Failed To Connect" default, so
     * that default survives only if no branch below overwrites it.
     */
    public static SparseArray removeQuickScan(String co, String branch, String autoid, String stockcode, String loc, ArrayList logs) {
        SparseArray flexCode = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        // Key 2 is set to empty here and again on each failure path, so callers can always read it
        // as a string.
        flexCode.put(2, "");
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKQUICKSCAN/";
                RequestParams params = new RequestParams();
                params.put("menucode", autoid);
                params.put("stockcode", stockcode);
                params.put("linkcode", loc);
                params.put("co", co);
                params.put("branch", branch);
                CloudApi.addDefaultParams(params);
                JSONObject jo = CloudApi.buildDbPayload();
                JSONArray audit = new JSONArray();
                // Each element is cast to AuditEntry. Any other type throws ClassCastException,
                // which is caught as X-0013 before the request is sent. An empty list sends an
                // empty audits array.
                for (Object obj : logs) {
                    AuditEntry log = (AuditEntry) obj;
                    audit.put(JsonRecords.auditLogToJson(log));
                }
                jo.put("audits", audit);
                JSONObject result = AppGlobals.settings.httpClient.postJson(url, params, jo.toString());
                if (result != null) {
                    // A response without CODE is handed whole to parseErrorResponse, and its array
                    // is returned in place of flexCode.
                    if (result.has("CODE")) {
                        if (result.getString("CODE").equalsIgnoreCase("0")) {
                            // On success, code and message are copied from the response before the
                            // trigger is posted. If posting the trigger throws, the catch
                            // overwrites them with X-0013 even though the server already accepted
                            // the removal.
                            flexCode.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                            flexCode.put(1, JsonRecords.optStringIgnoreCase(result, "MESSAGE"));
                            AppGlobals.settings.postServerTrigger(co, branch, "STKQCK", "REMOVE", "Update Quick Scan", "", stockcode, loc, autoid, "", "");
                        } else {
                            // getString throws if MESSAGE is missing, so a failure response
                            // without MESSAGE ends as X-0013 rather than reaching the placeholder
                            // branch.
                            if (!result.getString("MESSAGE").isEmpty()) {
                                flexCode.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                                flexCode.put(1, JsonRecords.optStringIgnoreCase(result, "MESSAGE"));
                                flexCode.put(2, "");
                            } else {
                                flexCode.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                                flexCode.put(1, "[CLOUD] No message was received from the server.");
                                flexCode.put(2, "");
                            }
                        }
                    } else {
                        return CloudApi.parseErrorResponse(result);
                    }
                } else {
                    flexCode.put(0, "X-NULL");
                    // The message names the base URL with "V2/" appended and then the current
                    // settings buffer.
                    flexCode.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                    flexCode.put(2, "");
                }
            } else {
                flexCode.put(0, "X-APP");
                flexCode.put(1, "The app ID is missing.");
                flexCode.put(2, "");
            }
        } catch (SSLException ex) {
            ErrorLogger.putMessage(ex, ErrorLogger.putCode(flexCode, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", flexCode, 1);
            flexCode.put(2, "");
        } catch (Throwable e) {
            // Everything else, Errors included, is reported as X-0013 with the throwable's details
            // at key 1.
            ErrorLogger.putError(flexCode, 0, "X-0013", e, 1);
            flexCode.put(2, "");
        }
        return flexCode;
    }

    /**
     * Follows the same steps and failure logging as browseStockMasters, differing only in the
     * SEARCH-STKMASTERS endpoint, so changes to one usually need mirroring in the other.
     */
    public static ArrayList searchStockMasters(String co, String branch,
                                               String pricecode, String main_wh, String wh,
                                               HashMap<String, String> extras,
                                               String key, int page)
    {
        // Raw list, as in browseStockMasters.
        ArrayList items = new ArrayList<StockMaster>();
        AppGlobals.settings.clearLog();
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                // Only this path differs from browseStockMasters.
                String url = AppGlobals.settings.baseUrl + "V2/LOCAL-STOCK/SEARCH-STKMASTERS/";
                RequestParams params = new RequestParams();
                params.put("stkbranch", AppGlobals.client.suburb);
                params.put("pricecode", pricecode);
                params.put("co", co);
                params.put("branch", branch);
                params.put("main_wh", main_wh);
                params.put("wh", wh);
                params.put("keyword", key);
                params.put("page", String.valueOf(page));
                params.put("pagemax", String.valueOf(10));
                params.put("pagination", "Y");
                CloudApi.addDefaultParams(params);

                JSONObject jo = CloudApi.buildDbPayload();
                JsonArray Extras = new JsonArray();
                for (Map.Entry<String, String> extra : extras.entrySet()) {
                    JsonObject Extra = new JsonObject();
                    Extra.addProperty(extra.getKey(), extra.getValue());
                    Extras.add(Extra);
                }

                // Same Gson-to-org.json crossover as in browseStockMasters.
                jo.put("EXTRAS", new JSONArray(Extras.toString()));
                JsonObject result = AppGlobals.settings.httpClient.postGson(url, params, jo.toString());
                if (result != null) {
                    if (JsonRecords.getStringOrEmpty(result, "CODE").equalsIgnoreCase("0")) {
                        // A non-array RESULT gives an empty list with no log entry.
                        if (result.get("RESULT") instanceof JsonArray) {
                            JsonArray searchResults = result.getAsJsonArray("RESULT");
                            for (int i = 0; i < searchResults.size(); i++) {
                                JsonObject stockItemJsonObject = searchResults.get(i).getAsJsonObject();
                                if (stockItemJsonObject != null) {
                                    StockMaster s = RecordParsers.parseStockItem(stockItemJsonObject);
                                    if (!s.stockCode.isEmpty()) {
                                        // Street and suburb are both filled from the client only
                                        // when street is empty.
                                        if (s.street.isEmpty()) {
                                            s.street = AppGlobals.client.street;
                                            s.suburb = AppGlobals.client.suburb;
                                        }
                                        items.add(s);
                                    }
                                }
                            }
                        }
                    } else {
                        if (!JsonRecords.getStringOrEmpty(result, "MESSAGE").isEmpty()) {
                            AppGlobals.settings.htmlLog.append("CODE: <b>").append(JsonRecords.getStringOrEmpty(result, "CODE")).append("</b><br>");
                            AppGlobals.settings.htmlLog.append("MESSAGE: <b>").append(JsonRecords.getStringOrEmpty(result, "MESSAGE")).append("</b>");
                        } else {
                            AppGlobals.settings.htmlLog.append("CODE: <b>").append(JsonRecords.getStringOrEmpty(result, "CODE")).append("</b><br>");
                            AppGlobals.settings.htmlLog.append("MESSAGE: <b>[CLOUD] No message was received from the server.</b>");
                        }
                    }
                } else {
                    // The null-response entry names the base URL and then appends the buffer.
                    AppGlobals.settings.htmlLog.append("CODE: <b>X-NULL</b><br>");
                    AppGlobals.settings.htmlLog.append("MESSAGE: <b>No response was received from the server(").append(AppGlobals.settings.baseUrl).append(")!!</b>");
                    AppGlobals.settings.htmlLog.append(AppGlobals.settings.buffer);
                }
            } else {
                AppGlobals.settings.htmlLog.append("CODE: <b>X-APP</b><br>");
                AppGlobals.settings.htmlLog.append("MESSAGE: <b>The app ID is missing.</b>");
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            AppGlobals.settings.htmlLog.append("CODE: <b>X-0013</b><br>");
            MiscUtils.appendExceptionMessage(AppGlobals.settings.htmlLog, "MESSAGE: <b>", e, "</b>");
        }
        return items;
    }

    /**
     * Sends one price record under the "master" key with its audit entries. On success it posts a
     * trigger keyed by the record's stock code, link code and price code.
     */
    public static SparseArray saveStockPrice(String co, String branch, StockPrice subStkMaster, ArrayList logs) {
        SparseArray flexCode = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        flexCode.put(2, "");
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_STKPRICE/";
                RequestParams params = new RequestParams();
                params.put("co", co);
                params.put("branch", branch);
                CloudApi.addDefaultParams(params);
                JSONObject jo = CloudApi.buildDbPayload();
                // The price record is serialized before any network work, so a serialization
                // failure is reported as X-0013 and nothing is sent.
                JSONObject master = JsonRecords.priceListToJson(subStkMaster);
                jo.put("master", master);
                JSONArray audit = new JSONArray();
                // Non-AuditEntry elements abort the call with X-0013 before the POST.
                for (Object obj : logs) {
                    AuditEntry log = (AuditEntry) obj;
                    audit.put(JsonRecords.auditLogToJson(log));
                }
                jo.put("audits", audit);
                JSONObject result = AppGlobals.settings.httpClient.postJson(url, params, jo.toString());
                if (result != null) {
                    // A response without CODE is returned as parsed by parseErrorResponse.
                    if (result.has("CODE")) {
                        if (result.getString("CODE").equalsIgnoreCase("0")) {
                            flexCode.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                            flexCode.put(1, JsonRecords.optStringIgnoreCase(result, "MESSAGE"));
                            // The trigger follows the success fields, so an exception while
                            // posting it replaces them with X-0013.
                            AppGlobals.settings.postServerTrigger(co, branch, "STKPRICE", "UPDATE", "Update Price", "", subStkMaster.stockCode, subStkMaster.linkCode, subStkMaster.priceCode, "", "");
                        } else {
                            // A missing MESSAGE throws and is reported as X-0013.
                            if (!result.getString("MESSAGE").isEmpty()) {
                                flexCode.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                                flexCode.put(1, JsonRecords.optStringIgnoreCase(result, "MESSAGE"));
                                flexCode.put(2, "");
                            } else {
                                flexCode.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                                flexCode.put(1, "[CLOUD] No message was received from the server.");
                                flexCode.put(2, "");
                            }
                        }
                    } else {
                        return CloudApi.parseErrorResponse(result);
                    }
                } else {
                    flexCode.put(0, "X-NULL");
                    flexCode.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                    flexCode.put(2, "");
                }
            } else {
                flexCode.put(0, "X-APP");
                flexCode.put(1, "The app ID is missing.");
                flexCode.put(2, "");
            }
        } catch (SSLException ex) {
            // SSL failures are reported as X-SSL with the protocol advice, and the empty key 2 is
            // restored afterwards.
            ErrorLogger.putMessage(ex, ErrorLogger.putCode(flexCode, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", flexCode, 1);
            flexCode.put(2, "");
        } catch (Throwable e) {
            ErrorLogger.putError(flexCode, 0, "X-0013", e, 1);
            flexCode.put(2, "");
        }
        return flexCode;
    }

    /**
     * Serializes the stock master and every related list into one payload and makes a single POST.
     * All lists are built before the request, so a null list or an element of the wrong type
     * throws, and the call returns X-0013 without contacting the server.
     */
    public static SparseArray saveStockMaster(String co, String branch, StockMaster subStkMaster,
                                              List SubStkUoms, List SubStkAltSuppliers, List SubStkBarcodes, List SubStkAltStockCodes,
                                              List SubStkBalances, List SubStkKitSales, List SubStkDailyStats, List SubStkKitMasters,
                                              ArrayList logs)
    {
        SparseArray flexCode = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
        flexCode.put(2, "");
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                String url = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_STKMASTER/";
                RequestParams params = new RequestParams();
                params.put("co", co);
                params.put("branch", branch);
                CloudApi.addDefaultParams(params);
                JSONObject jo = CloudApi.buildDbPayload();
                // The master record goes under "master", alongside one array per list argument
                // below.
                JSONObject master = JsonRecords.stockItemToJson(subStkMaster);
                jo.put("master", master);
                JSONArray audit = new JSONArray();
                for (Object obj : logs) {
                    AuditEntry log = (AuditEntry) obj;
                    audit.put(JsonRecords.auditLogToJson(log));
                }
                jo.put("audits", audit);
                JSONArray price = new JSONArray();
                // Elements of SubStkUoms are read as StockPrice and sent in the "prices" array.
                for (Iterator<StockPrice> receiptData = SubStkUoms.iterator(); receiptData.hasNext(); ) {
                    StockPrice log = receiptData.next();
                    price.put(JsonRecords.priceListToJson(log));
                }
                jo.put("prices", price);
                JSONArray barcodes = new JSONArray();
                // SubStkBarcodes elements are read as SettingsSummary. Raw lists defer the type
                // check to this cast, so a mismatch surfaces only here.
                for (Iterator<SettingsSummary> barcodeSettingsSummary = SubStkBarcodes.iterator(); barcodeSettingsSummary.hasNext(); ) {
                    SettingsSummary log = barcodeSettingsSummary.next();
                    barcodes.put(JsonRecords.barcodeToJson(log));
                }
                jo.put("barcodes", barcodes);
                JSONArray altstockcodes = new JSONArray();
                // SubStkAltStockCodes elements are read as AccountRecord and sent as
                // "altstockcodes".
                for (Iterator<AccountRecord> AccountRecord = SubStkAltStockCodes.iterator(); AccountRecord.hasNext(); ) {
                    AccountRecord log = AccountRecord.next();
                    altstockcodes.put(JsonRecords.altCodeToJson(log));
                }
                jo.put("altstockcodes", altstockcodes);
                JSONArray altsuppliers = new JSONArray();
                // SubStkAltSuppliers elements are read as TicketDraft and sent as "altsuppliers".
                for (Iterator<TicketDraft> altsuppliersTicketDraft = SubStkAltSuppliers.iterator(); altsuppliersTicketDraft.hasNext(); ) {
                    TicketDraft log = altsuppliersTicketDraft.next();
                    altsuppliers.put(JsonRecords.supplierProductToJson(log));
                }
                jo.put("altsuppliers", altsuppliers);
                JSONArray stkbalances = new JSONArray();
                // SubStkBalances elements are read as StockBalance and sent as "stkbalances".
                for (Iterator<StockBalance> stkbalancesStockBalance = SubStkBalances.iterator(); stkbalancesStockBalance.hasNext(); ) {
                    StockBalance log = stkbalancesStockBalance.next();
                    stkbalances.put(JsonRecords.stockLocationToJson(log));
                }
                jo.put("stkbalances", stkbalances);
                JSONArray stkkitsales = new JSONArray();
                // SubStkKitSales elements are read as FeeLine and sent as "stkkitsales".
                for (Iterator<FeeLine> stkKitSales = SubStkKitSales.iterator(); stkKitSales.hasNext(); ) {
                    FeeLine log = stkKitSales.next();
                    stkkitsales.put(JsonRecords.stockDailySalesToJson(log));
                }
                jo.put("stkkitsales", stkkitsales);
                JSONArray stkdailystats = new JSONArray();
                // SubStkDailyStats elements are read as SerializableRecord and sent as
                // "stkdailystats".
                for (Iterator<SerializableRecord> stkDailyStats = SubStkDailyStats.iterator(); stkDailyStats.hasNext(); ) {
                    SerializableRecord log = stkDailyStats.next();
                    stkdailystats.put(JsonRecords.stockPeriodToJson(log));
                }
                jo.put("stkdailystats", stkdailystats);
                JSONArray stkkitmasters = new JSONArray();
                // SubStkKitMasters elements are read as StockKitMaster and sent as
                // "stkkitmasters". An empty list still sends an empty array under its key.
                for (Iterator<StockKitMaster> stkKitMasters = SubStkKitMasters.iterator(); stkKitMasters.hasNext(); ) {
                    StockKitMaster log = stkKitMasters.next();
                    stkkitmasters.put(JsonRecords.kitComponentToJson(log));
                }
                jo.put("stkkitmasters", stkkitmasters);
                // The one request for the whole save. A null result is reported as X-NULL below.
                JSONObject result = AppGlobals.settings.httpClient.postJson(url, params, jo.toString());
                if (result != null) {
                    if (result.has("CODE")) {
                        if (result.getString("CODE").equalsIgnoreCase("0")) {
                            flexCode.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                            flexCode.put(1, JsonRecords.optStringIgnoreCase(result, "MESSAGE"));
                            // The trigger carries the stock code and description. An exception
                            // here turns an accepted save into an X-0013 result.
                            AppGlobals.settings.postServerTrigger(co, branch, "STKMST", "UPDATE", "Update Stock Master", "", subStkMaster.stockCode, subStkMaster.description, "", "", "");
                        } else {
                            // A missing MESSAGE throws and is reported as X-0013.
                            if (!result.getString("MESSAGE").isEmpty()) {
                                flexCode.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                                flexCode.put(1, JsonRecords.optStringIgnoreCase(result, "MESSAGE"));
                                flexCode.put(2, "");
                            } else {
                                flexCode.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                                flexCode.put(1, "[CLOUD] No message was received from the server.");
                                flexCode.put(2, "");
                            }
                        }
                    } else {
                        return CloudApi.parseErrorResponse(result);
                    }
                } else {
                    // The message shows the base URL plus "V2/" and then the buffer contents.
                    flexCode.put(0, "X-NULL");
                    flexCode.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                    flexCode.put(2, "");
                }
            } else {
                flexCode.put(0, "X-APP");
                flexCode.put(1, "The app ID is missing.");
                flexCode.put(2, "");
            }
        } catch (SSLException ex) {
            // SSL failures get the X-SSL code and protocol advice, and other throwables get
            // X-0013.
            ErrorLogger.putMessage(ex, ErrorLogger.putCode(flexCode, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", flexCode, 1);
            flexCode.put(2, "");
        } catch (Throwable e) {
            ErrorLogger.putError(flexCode, 0, "X-0013", e, 1);
            flexCode.put(2, "");
        }
        return flexCode;
    }

    /**
     * Passing null does nothing. An IOException from close is discarded, but unchecked exceptions
     * from close still propagate to the caller.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }


    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is erased, so no check happens at run time and checked
        // exceptions leave without being declared. The RuntimeException return type lets a caller
        // write "throw sneakyThrow(e)" so the compiler treats the statement as ending the path.
        throw (T) thrown;
    }
}
