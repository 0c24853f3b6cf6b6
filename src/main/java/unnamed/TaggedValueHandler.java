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

public class TaggedValueHandler implements PreloadErrorListener, SizeEstimator, LocationCall, DataConverter,
        ListFactory, ByteConverter, ItemMatcher, DefaultsProvider,
        FieldEncoder, SignatureChecker, StateRestorer, StreamListener,
        DataReader, FlagValueSupplier, MessageConsumer {
    /**
     * The type byte picks which branch matches, score, toString and getFlagValue take. The two
     * OperationState constants belong to a different class.
     */
    public static final TaggedValueHandler TYPE_ONE = new TaggedValueHandler((byte) 1);
    public static final TaggedValueHandler TYPE_TWO = new TaggedValueHandler((byte) 2);
    public static final OperationState LEGACY_TYPE_ONE = new OperationState((byte) 1);
    public static final OperationState LEGACY_TYPE_ZERO = new OperationState((byte) 0);
    public static final TaggedValueHandler TYPE_FOUR = new TaggedValueHandler((byte) 4);
    public static final TaggedValueHandler TYPE_FIVE = new TaggedValueHandler((byte) 5);
    public static final TaggedValueHandler BOOLEAN_FLAG = new TaggedValueHandler((byte) 24);
    public static final TaggedValueHandler UPLOAD_DELAY_FLAG = new TaggedValueHandler((byte) 25);
    public static final TaggedValueHandler CAMPAIGN_FLAG = new TaggedValueHandler((byte) 26);
    public static final TaggedValueHandler RETRY_WAIT_FLAG = new TaggedValueHandler((byte) 27);
    public static final TaggedValueHandler BOOLEAN_EXPERIMENT_FLAG = new TaggedValueHandler((byte) 28);
    public static final TaggedValueHandler INITIAL_UPLOAD_DELAY_FLAG = new TaggedValueHandler((byte) 29);

    public final byte type;

    public TaggedValueHandler(byte type) {
        this.type = type;
    }

    @Override
    public Event3 createDefaultOptions() {
        // The value passed equals Long.MIN_VALUE + 1.
        return new TimeoutOptions(-9223372036854775807L);
    }

    @Override
    public byte[] toBytes(Object value) {
        // Returns the same array without copying. A non-byte[] argument throws ClassCastException.
        return (byte[]) value;
    }

    public boolean rejectsText(CharSequence q) {
        return false;
    }

    @Override
    public Object decode(byte[] m) {
        return m;
    }

    /**
     * Returns a list that is empty on any failure. Errors are not returned but written to htmlLog,
     * which is cleared first, so the log reflects only this call. The page size is fixed at 10.
     */
    public static ArrayList browseStockMasters(String co, String branch,
                                               String pricecode, String main_wh, String wh,
                                               HashMap<String, String> extras,
                                               String key, int page)
    {
        ArrayList items = new ArrayList<StockMaster>();
        AppGlobals.settings.clearLog();
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                String url = AppGlobals.settings.baseUrl + "V2/LOCAL-STOCK/BROWSER-STKMASTERS/";
                RequestParams params = new RequestParams();
                params.put("stkbranch", AppGlobals.store.branchCode);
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
                // Each extras entry becomes its own one-key object, in HashMap iteration order. A
                // null map throws, is caught, and is logged as X-0013.
                JsonArray Extras = new JsonArray();
                for (Map.Entry<String, String> extra : extras.entrySet()) {
                    JsonObject Extra = new JsonObject();
                    Extra.addProperty(extra.getKey(), extra.getValue());
                    Extras.add(Extra);
                }

                jo.put("EXTRAS", Extras);
                JsonObject result = AppGlobals.settings.httpClient.sendJson(url, params, jo.toString());
                if (result != null) {
                    // Only code "0", compared ignoring case, counts as success. Any other code,
                    // including a missing one, takes the logging branch.
                    if (JsonRecords.getStringOrEmpty(result, "CODE").equalsIgnoreCase("0")) {
                        // A successful response whose RESULT is not an array yields an empty list
                        // and writes nothing to the log.
                        if (result.get("RESULT") instanceof JsonArray) {
                            JsonArray searchResults = result.getAsJsonArray("RESULT");
                            for (int i = 0; i < searchResults.size(); i++) {
                                // A non-object element throws here. The catch then logs X-0013,
                                // and the items parsed so far are still returned.
                                JsonObject stockItemJsonObject = searchResults.get(i).getAsJsonObject();
                                if (stockItemJsonObject != null) {
                                    StockMaster s = RecordParsers.parseStockItem(stockItemJsonObject);
                                    // Items without a stock code are dropped.
                                    if (!s.stockCode.isEmpty()) {
                                        // Street and suburb are both replaced from the client, and
                                        // only when the item's street is empty, even if its suburb
                                        // was already set.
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
     * Returns a SparseArray with index 0 as the code, 1 as the message and 2 as an extra string.
     * It starts as X-000 with "Failed To Connect", which is what the caller sees if nothing later
     * overwrites it. autoid is sent as "menucode" and loc as "linkcode".
     */
    public static SparseArray removeQuickScan(String co, String branch, String autoid, String stockcode, String loc, ArrayList logs) {
        SparseArray flexCode = ResultFactory.create("X-000", 0, 1, "Failed To Connect");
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
                for (Object obj : logs) {
                    AuditEntry log = (AuditEntry) obj;
                    audit.put(JsonRecords.auditLogToJson(log));
                }
                jo.put("audits", audit);
                JSONObject result = AppGlobals.settings.httpClient.sendJsonObject(url, params, jo.toString());
                if (result != null) {
                    // When the response lacks CODE, the array built by parseErrorResponse is
                    // returned instead of flexCode.
                    if (result.has("CODE")) {
                        if (result.getString("CODE").equalsIgnoreCase("0")) {
                            flexCode.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                            flexCode.put(1, JsonRecords.optStringIgnoreCase(result, "MESSAGE"));
                            // The server trigger fires only on code 0, after the code and message
                            // are stored.
                            AppGlobals.settings.postServerTrigger(co, branch, "STKQCK", "REMOVE", "Update Quick Scan", "", stockcode, loc, autoid, "", "");
                        } else {
                            // On a non-zero code, getString throws if MESSAGE is absent. That
                            // exception lands in the Throwable catch and is reported as X-0013.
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
                    // The message names only the base URL plus "V2/" rather than the full
                    // endpoint, and then appends the buffer contents.
                    flexCode.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                    flexCode.put(2, "");
                }
            } else {
                flexCode.put(0, "X-APP");
                flexCode.put(1, "The app ID is missing.");
                flexCode.put(2, "");
            }
        } catch (SSLException ex) {
            ResultArrays.putExceptionMessage(ex, ResultArrays.putCode(flexCode, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", flexCode, 1);
            flexCode.put(2, "");
        } catch (Throwable e) {
            ResultArrays.putErrorMessage(flexCode, 0, "X-0013", e, 1);
            flexCode.put(2, "");
        }
        return flexCode;
    }

    /**
     * Same flow as browseStockMasters but against the search endpoint. The same empty-list and
     * logging rules apply.
     */
    public static ArrayList searchStockMasters(String co, String branch,
                                               String pricecode, String main_wh, String wh,
                                               HashMap<String, String> extras,
                                               String key, int page)
    {
        ArrayList items = new ArrayList<StockMaster>();
        AppGlobals.settings.clearLog();
        try {
            if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                String url = AppGlobals.settings.baseUrl + "V2/LOCAL-STOCK/SEARCH-STKMASTERS/";
                RequestParams params = new RequestParams();
                params.put("stkbranch", AppGlobals.store.branchCode);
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

                jo.put("EXTRAS", Extras);
                JsonObject result = AppGlobals.settings.httpClient.sendJson(url, params, jo.toString());
                if (result != null) {
                    if (JsonRecords.getStringOrEmpty(result, "CODE").equalsIgnoreCase("0")) {
                        if (result.get("RESULT") instanceof JsonArray) {
                            JsonArray searchResults = result.getAsJsonArray("RESULT");
                            for (int i = 0; i < searchResults.size(); i++) {
                                JsonObject stockItemJsonObject = searchResults.get(i).getAsJsonObject();
                                if (stockItemJsonObject != null) {
                                    StockMaster s = RecordParsers.parseStockItem(stockItemJsonObject);
                                    if (!s.stockCode.isEmpty()) {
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
     * Uses the same result layout and error codes as removeQuickScan. On success the trigger is
     * passed the item's email, city and phone fields.
     */
    public static SparseArray saveStockPrice(String co, String branch, ReceiptData subStkMaster, ArrayList logs) {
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
                JSONObject master = JsonRecords.priceListToJson(subStkMaster);
                jo.put("master", master);
                JSONArray audit = new JSONArray();
                for (Object obj : logs) {
                    AuditEntry log = (AuditEntry) obj;
                    audit.put(JsonRecords.auditLogToJson(log));
                }
                jo.put("audits", audit);
                JSONObject result = AppGlobals.settings.httpClient.sendJsonObject(url, params, jo.toString());
                if (result != null) {
                    if (result.has("CODE")) {
                        if (result.getString("CODE").equalsIgnoreCase("0")) {
                            flexCode.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                            flexCode.put(1, JsonRecords.optStringIgnoreCase(result, "MESSAGE"));
                            AppGlobals.settings.postServerTrigger(co, branch, "STKPRICE", "UPDATE", "Update Price", "", subStkMaster.email, subStkMaster.city, subStkMaster.phone, "", "");
                        } else {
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
            ResultArrays.putExceptionMessage(ex, ResultArrays.putCode(flexCode, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", flexCode, 1);
            flexCode.put(2, "");
        } catch (Throwable e) {
            ResultArrays.putErrorMessage(flexCode, 0, "X-0013", e, 1);
            flexCode.put(2, "");
        }
        return flexCode;
    }

    /**
     * Sends the stock item together with all of its child lists in one request, and nothing is
     * sent until every array is built. Each list is cast element by element to its expected class.
     * A wrong element type or a null list throws, is caught, and is reported as X-0013 with no
     * request made.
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
                JSONObject master = JsonRecords.stockItemToJson(subStkMaster);
                jo.put("master", master);
                JSONArray audit = new JSONArray();
                for (Object obj : logs) {
                    AuditEntry log = (AuditEntry) obj;
                    audit.put(JsonRecords.auditLogToJson(log));
                }
                jo.put("audits", audit);
                JSONArray price = new JSONArray();
                // SubStkUoms is serialized as "prices", one price-list object per element.
                for (Iterator<ReceiptData> receiptData = SubStkUoms.iterator(); receiptData.hasNext(); ) {
                    ReceiptData log = receiptData.next();
                    price.put(JsonRecords.priceListToJson(log));
                }
                jo.put("prices", price);
                JSONArray barcodes = new JSONArray();
                for (Iterator<SettingsSummary> barcodeSettingsSummary = SubStkBarcodes.iterator(); barcodeSettingsSummary.hasNext(); ) {
                    SettingsSummary log = barcodeSettingsSummary.next();
                    barcodes.put(JsonRecords.barcodeToJson(log));
                }
                jo.put("barcodes", barcodes);
                JSONArray altstockcodes = new JSONArray();
                for (Iterator<AccountRecord> AccountRecord = SubStkAltStockCodes.iterator(); AccountRecord.hasNext(); ) {
                    AccountRecord log = AccountRecord.next();
                    altstockcodes.put(JsonRecords.altCodeToJson(log));
                }
                jo.put("altstockcodes", altstockcodes);
                JSONArray altsuppliers = new JSONArray();
                for (Iterator<TicketDraft> altsuppliersTicketDraft = SubStkAltSuppliers.iterator(); altsuppliersTicketDraft.hasNext(); ) {
                    TicketDraft log = altsuppliersTicketDraft.next();
                    altsuppliers.put(JsonRecords.supplierProductToJson(log));
                }
                jo.put("altsuppliers", altsuppliers);
                JSONArray stkbalances = new JSONArray();
                for (Iterator<StockBalance> stkbalancesStockBalance = SubStkBalances.iterator(); stkbalancesStockBalance.hasNext(); ) {
                    StockBalance log = stkbalancesStockBalance.next();
                    stkbalances.put(JsonRecords.stockLocationToJson(log));
                }
                jo.put("stkbalances", stkbalances);
                JSONArray stkkitsales = new JSONArray();
                // SubStkKitSales is serialized with the daily-sales converter under "stkkitsales".
                for (Iterator<FeeLine> stkKitSales = SubStkKitSales.iterator(); stkKitSales.hasNext(); ) {
                    FeeLine log = stkKitSales.next();
                    stkkitsales.put(JsonRecords.stockDailySalesToJson(log));
                }
                jo.put("stkkitsales", stkkitsales);
                JSONArray stkdailystats = new JSONArray();
                for (Iterator<SerializableRecord> stkDailyStats = SubStkDailyStats.iterator(); stkDailyStats.hasNext(); ) {
                    SerializableRecord log = stkDailyStats.next();
                    stkdailystats.put(JsonRecords.stockPeriodToJson(log));
                }
                jo.put("stkdailystats", stkdailystats);
                JSONArray stkkitmasters = new JSONArray();
                for (Iterator<StockKitMaster> stkKitMasters = SubStkKitMasters.iterator(); stkKitMasters.hasNext(); ) {
                    StockKitMaster log = stkKitMasters.next();
                    stkkitmasters.put(JsonRecords.kitComponentToJson(log));
                }
                jo.put("stkkitmasters", stkkitmasters);
                JSONObject result = AppGlobals.settings.httpClient.sendJsonObject(url, params, jo.toString());
                if (result != null) {
                    if (result.has("CODE")) {
                        if (result.getString("CODE").equalsIgnoreCase("0")) {
                            flexCode.put(0, JsonRecords.optStringIgnoreCase(result, "CODE"));
                            flexCode.put(1, JsonRecords.optStringIgnoreCase(result, "MESSAGE"));
                            // The follow-up trigger runs only after the server returns code 0,
                            // keyed by stock code and description.
                            AppGlobals.settings.postServerTrigger(co, branch, "STKMST", "UPDATE", "Update Stock Master", "", subStkMaster.stockCode, subStkMaster.description, "", "", "");
                        } else {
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
            ResultArrays.putExceptionMessage(ex, ResultArrays.putCode(flexCode, 0, "X-SSL"),
                    "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", flexCode, 1);
            flexCode.put(2, "");
        } catch (Throwable e) {
            ResultArrays.putErrorMessage(flexCode, 0, "X-0013", e, 1);
            flexCode.put(2, "");
        }
        return flexCode;
    }

    /**
     * Null is ignored and IOException is swallowed. Runtime exceptions from close still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Searches the base APK and then each split, in that order. Within each APK the ABIs are tried
     * in the order given, so the first APK holding any match wins. The returned handler keeps the
     * ZipFile open, and its holder is responsible for closing it. Returns null when no APK
     * contains the library.
     */
    public static TaskHandler findNativeLibrary(Context context, String[] supportedABIs, String fileName) {
        String[] apks = getApkPaths(context);
        int length = apks.length;

        for (int i = 0; i < length; ++i) {
            String apkPath = apks[i];
            int numAttempts = 0;

            // Up to five attempts to open the APK.
            ZipFile zipfile;
            // An APK that still fails to open after five attempts is skipped rather than aborting
            // the search.
            while (true) {
                ++numAttempts;
                if (numAttempts > 5) {
                    zipfile = null;
                    break;
                }

                try {
                    zipfile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
                    break;
                } catch (IOException ignored) {
                }
            }

            if (zipfile != null) {
                numAttempts = 0;

                while (true) {
                    ++numAttempts;
                    if (numAttempts > 5) {
                        break;
                    }

                    String[] abis = supportedABIs;
                    int abiCount = supportedABIs.length;

                    for (int abiIndex = 0; abiIndex < abiCount; ++abiIndex) {
                        String abi = abis[abiIndex];
                        // On Android File.separatorChar is '/', which is also the separator used
                        // in zip entry names, e.g. "lib/arm64-v8a/libfoo.so".
                        String entryName = "lib" + File.separatorChar + abi + File.separatorChar + fileName;
                        GifLibraryLoader.logFormat("Looking for %s in APK %s...", new Object[]{entryName, apkPath});
                        ZipEntry zipEntry = zipfile.getEntry(entryName);
                        if (zipEntry != null) {
                            TaskHandler handler = new TaskHandler((byte) 10, false);
                            // Ownership of the open ZipFile passes to the handler here. It is
                            // closed below only when nothing matched.
                            handler.primary = zipfile;
                            handler.secondary = zipEntry;
                            return handler;
                        }
                    }
                }

                try {
                    zipfile.close();
                } catch (IOException ignored) {
                }
            }
        }

        return null;
    }

    /**
     * Collects every ABI directory name under lib/ that contains fileName, across the base APK and
     * all splits. APKs that cannot be opened are skipped. Duplicates across APKs collapse into one
     * entry, and the result order is not defined because a HashSet is used.
     */
    public static String[] listNativeLibraryAbis(Context context, String fileName) {
        // fileName is inserted into the pattern as written, so any regex metacharacters in it act
        // as regex syntax. The group excludes the separator, so only entries exactly one level
        // below lib/ match. "lib/x86/libfoo.so" yields "x86", while "lib/a/b/libfoo.so" does not
        // match.
        Pattern pat = Pattern.compile("lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + fileName);
        Set abis = new HashSet();
        String[] apks = getApkPaths(context);
        int apkCount = apks.length;

        for (int apkIndex = 0; apkIndex < apkCount; ++apkIndex) {
            String apk = apks[apkIndex];

            ZipFile zipfile;
            try {
                zipfile = new ZipFile(new File(apk), ZipFile.OPEN_READ);
            } catch (IOException ignored) {
                continue;
            }

            Enumeration entries = zipfile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                Matcher matcher = pat.matcher(entry.getName());
                if (matcher.matches()) {
                    abis.add(matcher.group(1));
                }
            }
        }

        return (String[]) abis.toArray(new String[abis.size()]);
    }

    /**
     * Always throws and never returns normally.
     */
    public static void throwFormatted(String messagePattern, Object[] argArray) {
        throw new FormatException2(messagePattern, argArray);
    }

    @Override
    public void onError(Throwable t) {
    }

    /**
     * The base APK always comes first, followed by the splits in the order reported. With two
     * splits the array has 3 entries, and with none it has exactly 1.
     */
    public static String[] getApkPaths(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String[] splitSourceDirs = appInfo.splitSourceDirs;
        if (splitSourceDirs != null && splitSourceDirs.length != 0) {
            String[] apks = new String[splitSourceDirs.length + 1];
            apks[0] = appInfo.sourceDir;
            System.arraycopy(splitSourceDirs, 0, apks, 1, splitSourceDirs.length);
            return apks;
        } else {
            return new String[]{appInfo.sourceDir};
        }
    }

    /**
     * Logs only when the tag is loggable at level 6, which is Log.ERROR.
     */
    @Override
    public void onPreloadError(Exception paramException) {
        RfcommSocketConnector logger = MobileVisionDetector.LOG_TAG;
        if (Log.isLoggable(logger.address, 6))
            Log.e("MobileVisionBase", logger.prefixMessage("Error preloading model resource"), paramException);
    }

    @Override
    public long getSizeHint(PeekableInput inputStream) {
        return -1;
    }

    /**
     * Picks one of three service calls from the feature versions the client advertised. It tries
     * "location_updates_with_callback" at version 1 or higher first, then
     * "get_last_location_with_request", and otherwise falls back to a plain call. In the first two
     * paths the result reaches the completion wrapper through the callback stub, so nothing here
     * sets it. Any throwable, checked or not, leaves through sneakyThrow.
     */
    @Override
    public void accept(Object clientObject, Object completionObject) {
        try {
            TaskCompletionSourceWrapper localTaskCompletionSourceWrapper = (TaskCompletionSourceWrapper) completionObject;
            LocationClient LocationRequester = (LocationClient) clientObject;
            LocationRequestData locationRequest = new LocationRequestData(Long.MAX_VALUE, 0, false, null);
            ParcelableResponse featureCollection;
            FeatureVersion[] availableFeatures;
            // A null response leaves both feature lists null, so both lookups miss and the
            // fallback call is taken.
            if (LocationRequester.response == null) {
                featureCollection = null;
                availableFeatures = null;
            } else {
                featureCollection = LocationRequester.response;
                availableFeatures = featureCollection.items;
            }
            FeatureVersion feature = null;

            if (availableFeatures != null) {
                for (FeatureVersion feature1 : availableFeatures) {
                    if ("location_updates_with_callback".equals(feature1.name)) {
                        feature = feature1;
                        break;
                    }
                }
            }
            if (feature != null && feature.getVersion() >= 1) {
                LocationService iGoogleLocationManagerService = (LocationService) LocationRequester.getService();
                LocationCallbackStub callback = new LocationCallbackStub(localTaskCompletionSourceWrapper);
                Parcel localParcel = Parcel.obtain();
                localParcel.writeInterfaceToken("com.google.android.gms.location.internal.IGoogleLocationManagerService");
                int version = ApiVersions.VERSION;
                // The int 1 tells the reader that a non-null parcelable follows. Dropping it would
                // shift every later field.
                localParcel.writeInt(1);
                locationRequest.writeToParcel(localParcel, 0);
                localParcel.writeInt(1);
                // The returned position must be passed to finishHeader once the fields are
                // written, so the header can be closed around them.
                int i = ParcelWriter.beginHeader(localParcel, 20293);
                ParcelWriter.writeHeader(localParcel, 1, 4);
                localParcel.writeInt(4);
                ParcelWriter.writeBinder(localParcel, 3, callback);
                ParcelWriter.finishHeader(localParcel, i);
                iGoogleLocationManagerService.invoke(localParcel, 90);
                return;
            }
            FeatureVersion[] availableFeatures2;
            if (LocationRequester.response == null) {
                availableFeatures2 = null;
            } else {
                availableFeatures2 = LocationRequester.response.items;
            }
            FeatureVersion feature2 = null;

            if (availableFeatures2 != null) {
                for (FeatureVersion feature3 : availableFeatures2) {
                    if ("get_last_location_with_request".equals(feature3.name)) {
                        feature2 = feature3;
                        break;
                    }
                }
            }
            if (feature2 != null && feature2.getVersion() >= 1L) {
                LocationService iGoogleLocationManagerService = (LocationService) LocationRequester.getService();
                LocationCallbackStub callback = new LocationCallbackStub(localTaskCompletionSourceWrapper);
                Parcel localParcel = Parcel.obtain();
                localParcel.writeInterfaceToken("com.google.android.gms.location.internal.IGoogleLocationManagerService");
                int version = ApiVersions.VERSION;
                localParcel.writeInt(1);
                locationRequest.writeToParcel(localParcel, 0);
                localParcel.writeStrongBinder(callback);
                iGoogleLocationManagerService.invoke(localParcel, 82);
                return;
            }
            // Neither feature is available: fall back to the plain last-location call.
            LocationService iGoogleLocationManagerService = (LocationService) LocationRequester.getService();
            Parcel localParcel = Parcel.obtain();
            localParcel.writeInterfaceToken("com.google.android.gms.location.internal.IGoogleLocationManagerService");
            // The reply parcel is kept open on success because the Location is read from it after
            // the call. It is recycled early only when the call throws.
            Parcel localParcel2 = Parcel.obtain();
            try {
                iGoogleLocationManagerService.binder.transact(7, localParcel, localParcel2, 0);
                // Rethrows an exception that the remote side wrote into the reply before any
                // result is read.
                localParcel2.readException();
            } catch (RuntimeException e) {
                localParcel2.recycle();
                throw e;
            } finally {
                localParcel.recycle();
            }
            Parcelable.Creator<Location> localCreator = Location.CREATOR;
            int i = ApiVersions.VERSION;
            // A leading 0 means no Location was returned, and the completion is then given null.
            // Any other value means a Location parcel follows.
            Location localObject = (0 != localParcel2.readInt()) ? localCreator.createFromParcel(localParcel2) : null;
            localParcel2.recycle();
            localTaskCompletionSourceWrapper.setResult(localObject);
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Its RuntimeException return type only lets this line be
            // written as a throw.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void accept(Object message) {
    }

    @Override
    public Object newList() {
        return new ArrayList();
    }

    @Override
    public Class getType() {
        return InputStream.class;
    }

    @Override
    public Object convert(byte[] bytes) {
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public void onException(Throwable e) {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void setLimit(long paramLong) {
    }

    @Override
    public void onRestore(SparseArray container) {
    }

    @Override
    public boolean matches(Object paramT) {
        // Calling getClass here only forces the cast and a null check. A null argument throws
        // NullPointerException and a wrong type throws ClassCastException. Otherwise the result is
        // always true.
        switch (this.type) {
            case 14:
                ((TypedListA) paramT).getClass();
                break;
            default:
                ((TypedListB) paramT).getClass();
        }
        return true;
    }

    @Override
    public int score(Object paramT) {
        // Same type check as matches. Any argument that passes it scores 5.
        switch (this.type) {
            case 14:
                ((TypedListA) paramT).getClass();
                break;
            default:
                ((TypedListB) paramT).getClass();
        }
        return 5;
    }

    @Override
    public int encode(ValueWriter writer, int fieldNumber, Object value, int flags) {
        // Void cannot be instantiated, so only null passes this cast. Any other value throws
        // ClassCastException before anything is written.
        Void unused = (Void) value;
        writer.writeEmpty(fieldNumber);
        return 0;
    }

    // Checks for the 0xFC 'S' 'M' 'B' header.
    @Override
    public boolean matchesSignature(byte[] bytes) {
        // The length check keeps arrays shorter than 4 from throwing. As a signed Java byte, -4 is
        // 0xFC.
        return bytes.length >= 4 && bytes[0] == -4 && bytes[1] == 83 && bytes[2] == 77 && bytes[3] == 66;
    }

    @Override
    public DecodedData read(byte[] bytes) throws DecodeException {
        return new ByteArrayData(bytes);
    }

    @Override
    public String toString() {
        // Only type 12 has its own name. Every other type uses Object's default toString.
        switch (this.type) {
            case 12:
                return "EmptyConsumer";
            default:
                return super.toString();
        }
    }

    // Reads the measurement flag selected by the type.
    @Override
    public Object getFlagValue() {
        // Only types 24, 26, 27 and 28 have their own flag. Every other type falls to the default,
        // so UPLOAD_DELAY_FLAG (25) and INITIAL_UPLOAD_DELAY_FLAG (29) both read the initial
        // upload delay. The result type depends on the type: Boolean for 24 and 28, String for 26,
        // Long otherwise, so callers must cast to match.
        switch (this.type)
        {
            case 24: {
                FlagProvider flagProvider = (FlagProvider) FlagHolder.INSTANCE.config.value;
                boolean enabled = (Boolean) FlagProvider.values.get();
                return new Boolean(enabled);
            }
            case 26: {
                List keys = FlagKeys.keys;
                FlagSource.INSTANCE.get();
                String flagName = "measurement.gbraid_campaign.campaign_params_triggering_info_update";
                String defaultValue = "gclid,gbraid,gad_campaignid";
                // The default is a comma-separated list of three parameter names, returned as a
                // single string.
                return (String) FlagFactory.flags.getString(4, flagName, defaultValue).get();
            }
            case 27: {
                List keys2 = FlagKeys.keys;
                FlagSource.INSTANCE.get();
                String flagName2 = "measurement.sgtm.batch.retry_max_wait";
                return (Long) FlagFactory.flags.getLong(42, 7200000L, flagName2).get();
            }
            case 28: {
                List keys3 = FlagKeys.keys;
                BooleanFlagFactory flagFactory = (BooleanFlagFactory) BooleanFlagHolder.INSTANCE.config.value;
                return (Boolean) BooleanFlagFactory.flags.getBoolean("45847121", 1, false).get();
            }
            default: {
                List keys4 = FlagKeys.keys;
                FlagSource.INSTANCE.get();
                String flagName4 = "measurement.upload.initial_upload_delay_time";
                return (Long) FlagFactory.flags.getLong(69, 15000L, flagName4).get();
            }
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and the original throwable
        // propagates unwrapped.
        throw (T) thrown;
    }
}
