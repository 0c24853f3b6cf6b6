package unnamed;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds stock-related payloads for the cloud endpoints. The saveX methods without direct posting
 * hand the payload to MirrorQueue. The combo and CPR variants here post synchronously and report
 * through postResult.
 */
public final class StockSyncHandler extends RequestHandler {

    /**
     * Source of the stock records sent in each payload.
     */
    public final StockDatabase stockDao;
    /**
     * Supplies the "STK" audit lines attached to the stock master.
     */
    public final HubDatabase auditDb;

    /**
     * Sends the stock master together with audits, prices, barcodes, alternate codes, alternate
     * suppliers, balances, kit sales, daily stats and kit masters for req.reference.
     */
    public final void syncStockMaster(SyncRequest req, StockMaster item) throws JSONException {
        // One Date feeds both the day and the period, so they always agree. Two separate clock
        // reads at 23:59:59.999 on the last day of a month could yield that day with the next
        // month's period.
        final Date now = new Date();
        final int dateCreated = ParseUtils.dateToInt(AppGlobals.dayFormat.format(now));
        final int period = ParseUtils.dateToInt(AppGlobals.yearMonthFormat.format(now));
        List<StockBalance> lstBalances = Collections.emptyList();

        // In mode "N" (any case), balances are never read. The list stays empty, so no
        // "stkbalances" entries are sent.
        if (!req.mode.equalsIgnoreCase("N")) {
            lstBalances = stockDao.getStockBalances(req.company, req.branch, req.reference);

            if (lstBalances.isEmpty()) {
                // This is a fresh ArrayList because the fallback below adds to it.
                lstBalances = new ArrayList<>();

                // The fallback adds one balance for the item's own location, and only when at
                // least one status code passes the family filter. Otherwise the list stays empty.
                if (Arrays.stream(StockDatabase.STKStatusCodes)
                        .anyMatch(new StockFamilyFilter(item, (byte) 1)))
                    lstBalances.add(stockDao.getStkBalance(item.stockCode, item.company, item.branch, item.location));
            }
        }

        // Kit sales and daily stats are limited to the current period and day computed above.
        final List<FeeLine> lstDailySales = stockDao.searchSTKKitSales(period, dateCreated,
                req.company, req.branch, req.reference);
        final List<SerializableRecord> lstHistory = stockDao.searchDailyStats(period, dateCreated,
                req.company, req.branch, req.reference);
        final List<StockKitMaster> lstKitMaster = stockDao.searchSTKKitMaster(req.company, req.branch, req.reference);
        // These four queries are also narrowed by req.extra. Balances and kit masters are not.
        final List<ReceiptData> lstPrices = stockDao.getStockPrices(req.company, req.branch, req.reference, req.extra);
        final List<SettingsSummary> lstBarcodes = stockDao.getBarcodes(req.company, req.branch, req.reference, req.extra);
        final List<AccountRecord> lstAltCodes = stockDao.getAltCodes(req.company, req.branch, req.reference, req.extra);
        final List<TicketDraft> lstSuppliers = stockDao.getAltSuppliers(req.company, req.branch, req.reference, req.extra);
        final List<AuditEntry> lstLogs = auditDb.getAuditLog(req.company, req.branch, "STK", "", "", req.reference, req.extra);

        final StringBuilder ignore = new StringBuilder();
        final String endpoint = StringUtils2.buildUrl(AppGlobals.settings.baseUrl,
                "V2/LOCAL-TERMINAL-PUT/SAVE_STKMASTER/", ignore);
        final RequestParams params = new RequestParams();
        params.put("co", req.company);
        params.put("branch", req.branch);
        CloudApi.addDefaultParams(params);
        final JSONObject data = CloudApi.buildDbPayload();
        data.put("master", JsonMapper.stockItemToJson(item));

        // Each getOrCreateArray call labels the array filled just before it ("audits" holds the
        // audit lines, "prices" the price lines, and so on) and returns the array the next loop
        // fills. Keys and loops are paired by position, so moving or dropping one call shifts
        // every later section under the wrong key. The last array, the kit masters, is put
        // directly.
        final JSONArray audits = new JSONArray();

        for (AuditEntry value : lstLogs)
            audits.put(JsonMapper.auditLogToJson(value));

        // the array returned here collects the next section
        final JSONArray prices = StringUtils2.getOrCreateArray(data, "audits", audits);

        for (ReceiptData value : lstPrices)
            prices.put(JsonMapper.priceListToJson(value));

        final JSONArray barcodes = StringUtils2.getOrCreateArray(data, "prices", prices);

        for (SettingsSummary value : lstBarcodes)
            barcodes.put(JsonMapper.barcodeToJson(value));

        final JSONArray altCodes = StringUtils2.getOrCreateArray(data, "barcodes", barcodes);

        for (AccountRecord value : lstAltCodes)
            altCodes.put(JsonMapper.altCodeToJson(value));

        final JSONArray suppliers = StringUtils2.getOrCreateArray(data, "altstockcodes", altCodes);

        for (TicketDraft value : lstSuppliers)
            suppliers.put(JsonMapper.supplierProductToJson(value));

        final JSONArray locations = StringUtils2.getOrCreateArray(data, "altsuppliers", suppliers);

        for (StockBalance value : lstBalances)
            locations.put(JsonMapper.stockLocationToJson(value));

        final JSONArray dailySales = StringUtils2.getOrCreateArray(data, "stkbalances", locations);

        for (FeeLine value : lstDailySales)
            dailySales.put(JsonMapper.stockDailySalesToJson(value));

        final JSONArray history = StringUtils2.getOrCreateArray(data, "stkkitsales", dailySales);

        for (SerializableRecord value : lstHistory)
            history.put(JsonMapper.stockPeriodToJson(value));

        final JSONArray kitmaster = StringUtils2.getOrCreateArray(data, "stkdailystats", history);

        for (StockKitMaster value : lstKitMaster)
            kitmaster.put(JsonMapper.kitComponentToJson(value));

        data.put("stkkitmasters", kitmaster);

        // The payload is queued rather than sent. This method reports no result of its own.
        MirrorQueue.enqueueMirror(req, endpoint, params, data.toString());
    }

    /**
     * Queues the cage master and its cage stock lines. There is no delete path here, so nothing
     * happens when needsUpload is false.
     */
    public final void saveCageMaster(SyncRequest req) throws JSONException {
        if (!needsUpload(req))
            return;

        final Cage entry = stockDao.getCageMaster(req.company, req.branch, req.recordNo);

        // A missing record sets errorCode "2" on req and queues nothing.
        if (entry == null) {
            req.errorMessage = "That record could not be found.";
            req.errorCode = "2";
            return;
        }

        final List<TextRecord3> lstItems = stockDao.browseCageItems(req.company, req.branch,
                entry.cageCode, new HashMap<>());
        final StringBuilder ignore = new StringBuilder();
        final String endpoint = StringUtils2.buildUrl(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_STKCAGEMST/", ignore);
        final RequestParams params = new RequestParams();
        // The record is read with req's company and branch, but the posted co and branch come from
        // AppGlobals.client.
        params.put("co", AppGlobals.client.street);
        params.put("branch", AppGlobals.client.suburb);
        params.put("cagecode", entry.cageCode);
        CloudApi.addDefaultParams(params);
        final JSONObject data = CloudApi.buildDbPayload();
        data.put("master", JsonMapper.cageToJson(entry));

        {
            JSONArray items = new JSONArray();

            for (TextRecord3 item : lstItems)
                items.put(JsonMapper.cageStockToJson(item));

            data.put("lines", items);
        }

        MirrorQueue.enqueueMirror(req, endpoint, params, data.toString());
    }

    /**
     * Posts a combo promotion save, or a delete, directly and waits for the reply. The outcome is
     * written to a three-slot result (0 code, 1 message, 2 extra) and handed to postResult.
     */
    public final void saveOrRemoveCombo(SyncRequest scheme) {
        SparseArray<String> sparseArray;

        if (needsUpload(scheme)) {
            final ComboHeader combo = stockDao.getComboHeader(AppGlobals.client.street, AppGlobals.client.suburb, scheme.recordNo);

            // Returns before postResult. The caller sees only errorCode "2" and the message on
            // scheme.
            if (combo == null) {
                scheme.errorMessage = "That record could not be found.";
                scheme.errorCode = "2";
                return;
            }

            final List<ServiceDetails> lstCombos = stockDao.getPromoComboPrices(AppGlobals.client.street,
                    AppGlobals.client.suburb, scheme.recordNo);
            final String co = scheme.company;
            final String branch = scheme.branch;

            // The result is pre-filled with X-000 / "Failed To Connect", so it always holds a code
            // and a message. The catch blocks rely on this, because they read slot 0 as a
            // fallback. Every path also clears slot 2.
            sparseArray = ErrorLogger.createResult("X-000", 0, 1, "Failed To Connect");
            sparseArray.put(2, "");

            try {
                // Without both an account id and a store id, no request is made and the result is
                // X-APP.
                if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                    final String URL_ROOT = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_STKCOMBOHDR/";
                    RequestParams parameters = new RequestParams();
                    parameters.put("co", co);
                    parameters.put("branch", branch);
                    // "N" when there are no lines, "Y" otherwise. With 0 lines "N" is sent; with 3
                    // lines "Y" is sent.
                    parameters.put("clear_lines", lstCombos.isEmpty() ? "N" : "Y");
                    CloudApi.addDefaultParams(parameters);
                    JSONObject comboJSON = CloudApi.buildDbPayload();
                    comboJSON.put("master", JsonMapper.comboToJson(combo));

                    {
                        JSONArray lines = new JSONArray();

                        for (ServiceDetails item : lstCombos)
                            lines.put(JsonMapper.comboLineToJson(item));

                        comboJSON.put("lines", lines);
                    }

                    JSONObject data = AppGlobals.settings.httpClient.post(URL_ROOT, parameters, comboJSON.toString());

                    if (data != null) {
                        // getString("MESSAGE") throws a JSONException when MESSAGE is absent. That
                        // exception lands in the Throwable catch and reports X-0013. A response
                        // with no CODE at all has its whole result array replaced by
                        // parseErrorResponse.
                        if (data.has("CODE")) {
                            // The server trigger is posted only when CODE is "0". A non-zero CODE
                            // keeps the server's message, or a fixed text when that message is
                            // empty.
                            if (data.getString("CODE").equalsIgnoreCase("0")) {
                                sparseArray.put(0, JsonMapper.optStringIgnoreCase(data, "CODE"));
                                sparseArray.put(1, JsonMapper.optStringIgnoreCase(data, "MESSAGE"));
                                AppGlobals.settings.postServerTrigger(co, branch, "COMBOHDR", "UPDATE",
                                        "Update Combo Promotion", "", combo.code, "", "", "", "");
                            } else if (!data.getString("MESSAGE").isEmpty()) {
                                sparseArray.put(0, JsonMapper.optStringIgnoreCase(data, "CODE"));
                                sparseArray.put(1, JsonMapper.optStringIgnoreCase(data, "MESSAGE"));
                                sparseArray.put(2, "");
                            } else {
                                sparseArray.put(0, JsonMapper.optStringIgnoreCase(data, "CODE"));
                                sparseArray.put(1, "[CLOUD] No message was received from the server.");
                                sparseArray.put(2, "");
                            }
                        } else
                            sparseArray = CloudApi.parseErrorResponse(data);
                    } else {
                        sparseArray.put(0, "X-NULL");
                        // The message carries the base URL and settings.buffer for diagnosis.
                        sparseArray.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        sparseArray.put(2, "");
                    }
                } else {
                    sparseArray.put(0, "X-APP");
                    sparseArray.put(1, "The app ID is missing.");
                    sparseArray.put(2, "");
                }
            } catch (SSLException e) {
                // The SSL handler receives the current slot-0 code, falling back to X-SSL, and
                // writes its text into slot 1.
                StringUtils2.handleSslError(e, StringUtils2.errorCodeFor(sparseArray, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", sparseArray, 1);
                sparseArray.put(2, "");
            } catch (Throwable e) {
                // Any other failure, including JSON errors from the reply, is reported as X-0013.
                StringUtils2.setThrowableError(sparseArray, 0, "X-0013", e, 1);
                sparseArray.put(2, "");
            }
        } else {
            // Only "REMOVE" (exact case) or "DELETE" (any case) reaches the delete call. Any other
            // action, including "remove", returns without posting a result.
            if (!scheme.action.equals("REMOVE") && !scheme.action.equalsIgnoreCase("DELETE"))
                return;

            final String co = scheme.company;
            final String branch = scheme.branch;
            final String comboHeaderNo = scheme.recordNo;

            sparseArray = ErrorLogger.createResult("X-000", 0, 1, "Failed To Connect");
            sparseArray.put(2, "");

            try {
                if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                    final String URL_ROOT = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKCOMBOHDR";
                    final RequestParams parameters = new RequestParams();
                    parameters.put("co", co);
                    parameters.put("branch", branch);
                    parameters.put("combono", comboHeaderNo);
                    CloudApi.addDefaultParams(parameters);
                    final JSONObject comboJSON = CloudApi.buildDbPayload();
                    // A delete sends only the default payload. The record is identified by the
                    // combono parameter alone.
                    final JSONObject data = AppGlobals.settings.httpClient.post(URL_ROOT, parameters, comboJSON.toString());

                    if (data != null) {
                        if (data.has("CODE")) {
                            if (data.getString("CODE").equalsIgnoreCase("0")) {
                                sparseArray.put(0, JsonMapper.optStringIgnoreCase(data, "CODE"));
                                sparseArray.put(1, JsonMapper.optStringIgnoreCase(data, "MESSAGE"));
                                // A delete trigger is keyed by the record number. A save trigger
                                // is keyed by combo.code.
                                AppGlobals.settings.postServerTrigger(co, branch, "COMBOHDR", "DELETE",
                                        "Delete Record", "", comboHeaderNo, "", "", "", "");
                            } else if (!data.getString("MESSAGE").isEmpty()) {
                                sparseArray.put(0, JsonMapper.optStringIgnoreCase(data, "CODE"));
                                sparseArray.put(1, JsonMapper.optStringIgnoreCase(data, "MESSAGE"));
                                sparseArray.put(2, "");
                            } else {
                                sparseArray.put(0, JsonMapper.optStringIgnoreCase(data, "CODE"));
                                sparseArray.put(1, "[CLOUD] No message was received from the server.");
                                sparseArray.put(2, "");
                            }
                        } else
                            sparseArray = CloudApi.parseErrorResponse(data);
                    } else {
                        sparseArray.put(0, "X-NULL");
                        sparseArray.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        sparseArray.put(2, "");
                    }
                } else {
                    sparseArray.put(0, "X-APP");
                    sparseArray.put(1, "The app ID is missing.");
                    sparseArray.put(2, "");
                }
            } catch (SSLException e) {
                StringUtils2.handleSslError(e, StringUtils2.errorCodeFor(sparseArray, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", sparseArray, 1);
                sparseArray.put(2, "");
            } catch (Throwable e) {
                StringUtils2.setThrowableError(sparseArray, 0, "X-0013", e, 1);
                sparseArray.put(2, "");
            }
        }

        // Reached by every path except a missing record and an action that is neither save nor
        // delete.
        StringUtils2.postResult(scheme, sparseArray);
    }

    /**
     * Queued counterpart of saveOrRemoveCombo. It builds the same save or delete request but
     * leaves sending to MirrorQueue and posts no trigger or result itself.
     */
    public final void saveComboMaster(SyncRequest req) throws JSONException {
        if (needsUpload(req)) {
            final ComboHeader entry = stockDao.getComboHeader(AppGlobals.client.street, AppGlobals.client.suburb, req.recordNo);

            if (entry == null) {
                req.errorMessage = "That record could not be found.";
                req.errorCode = "2";
                return;
            }

            final List<ServiceDetails> lstCombos = stockDao.getPromoComboPrices(AppGlobals.client.street, AppGlobals.client.suburb, req.recordNo);
            final StringBuilder ignore = new StringBuilder();
            final String endpoint = StringUtils2.buildUrl(AppGlobals.settings.baseUrl, "V2/LOCAL-TERMINAL-PUT/SAVE_STKCOMBOHDR/", ignore);
            final RequestParams params = new RequestParams();
            params.put("co", req.company);
            params.put("branch", req.branch);
            // Same rule as the direct post: "N" for no lines, "Y" otherwise.
            params.put("clear_lines", lstCombos.isEmpty() ? "N" : "Y");
            CloudApi.addDefaultParams(params);
            final JSONObject data = CloudApi.buildDbPayload();
            data.put("master", JsonMapper.comboToJson(entry));

            {
                JSONArray lines = new JSONArray();

                for (ServiceDetails item : lstCombos)
                    lines.put(JsonMapper.comboLineToJson(item));

                data.put("lines", lines);
            }

            MirrorQueue.enqueueMirror(req, endpoint, params, data.toString());
            // This return keeps a queued save from also queuing a delete.
            return;
        } else if (!req.action.equals("REMOVE") && !req.action.equalsIgnoreCase("DELETE"))
            return;

        // For a delete, the URL builder starts from a buffer already holding the base URL.
        final StringBuilder ignore = new StringBuilder().append(AppGlobals.settings.baseUrl);
        final String endpoint = StringUtils2.buildUrlFrom(AppGlobals.settings, ignore, "V2/LOCAL-TERMINAL-PUT/REMOVE_STKCOMBOHDR");
        final RequestParams params = new RequestParams();
        params.put("co", req.company);
        params.put("branch", req.branch);
        params.put("combono", req.recordNo);
        CloudApi.addDefaultParams(params);
        final JSONObject data = CloudApi.buildDbPayload();

        MirrorQueue.enqueueMirror(req, endpoint, params, data.toString());
    }

    /**
     * Same flow as saveOrRemoveCombo, applied to the CPR header and its contract price lines.
     */
    public final void saveCprMaster(SyncRequest scheme) {
        SparseArray<String> sparseArray;

        if (needsUpload(scheme)) {
            final SettingsRecord2 cpr = stockDao.getCprHeader(AppGlobals.client.street, AppGlobals.client.suburb, scheme.recordNo);

            if (cpr == null) {
                scheme.errorMessage = "That record could not be found.";
                scheme.errorCode = "2";
                return;
            }

            final List<ContractPrice> lstInvoices = stockDao.getPromoContracts(AppGlobals.client.street, AppGlobals.client.suburb, scheme.recordNo);
            final String co = scheme.company;
            final String branch = scheme.branch;

            sparseArray = ErrorLogger.createResult("X-000", 0, 1, "Failed To Connect");
            sparseArray.put(2, "");

            try {
                if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                    final String URL_ROOT = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/SAVE_STKCPRHDR/";
                    RequestParams parameters = new RequestParams();
                    parameters.put("co", co);
                    parameters.put("branch", branch);
                    // "N" when there are no contract lines, "Y" otherwise.
                    parameters.put("clear_lines", lstInvoices.isEmpty() ? "N" : "Y");
                    CloudApi.addDefaultParams(parameters);
                    JSONObject comboJSON = CloudApi.buildDbPayload();
                    comboJSON.put("master", JsonMapper.priceProfileToJson(cpr));

                    {
                        JSONArray lines = new JSONArray();

                        for (ContractPrice item : lstInvoices)
                            lines.put(JsonMapper.priceRuleToJson(item));

                        comboJSON.put("lines", lines);
                    }

                    JSONObject data = AppGlobals.settings.httpClient.post(URL_ROOT, parameters, comboJSON.toString());

                    if (data != null) {
                        if (data.has("CODE")) {
                            if (data.getString("CODE").equalsIgnoreCase("0")) {
                                sparseArray.put(0, JsonMapper.optStringIgnoreCase(data, "CODE"));
                                sparseArray.put(1, JsonMapper.optStringIgnoreCase(data, "MESSAGE"));
                                // A save trigger is keyed by cpr.type. A delete trigger is keyed
                                // by the record number.
                                AppGlobals.settings.postServerTrigger(co, branch, "CPRHDR", "UPDATE",
                                        "Update CPR Promotion", "", cpr.type, "", "", "", "");
                            } else if (!data.getString("MESSAGE").isEmpty()) {
                                sparseArray.put(0, JsonMapper.optStringIgnoreCase(data, "CODE"));
                                sparseArray.put(1, JsonMapper.optStringIgnoreCase(data, "MESSAGE"));
                                sparseArray.put(2, "");
                            } else {
                                sparseArray.put(0, JsonMapper.optStringIgnoreCase(data, "CODE"));
                                sparseArray.put(1, "[CLOUD] No message was received from the server.");
                                sparseArray.put(2, "");
                            }
                        } else
                            sparseArray = CloudApi.parseErrorResponse(data);
                    } else {
                        sparseArray.put(0, "X-NULL");
                        sparseArray.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        sparseArray.put(2, "");
                    }
                } else {
                    sparseArray.put(0, "X-APP");
                    sparseArray.put(1, "The app ID is missing.");
                    sparseArray.put(2, "");
                }
            } catch (SSLException e) {
                StringUtils2.handleSslError(e, StringUtils2.errorCodeFor(sparseArray, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", sparseArray, 1);
                sparseArray.put(2, "");
            } catch (Throwable e) {
                StringUtils2.setThrowableError(sparseArray, 0, "X-0013", e, 1);
                sparseArray.put(2, "");
            }
        } else {
            if (!scheme.action.equals("REMOVE") && !scheme.action.equalsIgnoreCase("DELETE"))
                return;

            final String co = scheme.company;
            final String branch = scheme.branch;
            final String cprNo = scheme.recordNo;

            sparseArray = ErrorLogger.createResult("X-000", 0, 1, "Failed To Connect");
            sparseArray.put(2, "");

            try {
                if (!AppGlobals.accountId.isEmpty() && !AppGlobals.storeId.isEmpty()) {
                    final String URL_ROOT = AppGlobals.settings.baseUrl + "V2/LOCAL-TERMINAL-PUT/REMOVE_STKCPRHDR";
                    final RequestParams parameters = new RequestParams();
                    parameters.put("co", co);
                    parameters.put("branch", branch);
                    // A delete identifies the record only through cprno. The payload carries just
                    // the defaults.
                    parameters.put("cprno", cprNo);
                    CloudApi.addDefaultParams(parameters);
                    final JSONObject comboJSON = CloudApi.buildDbPayload();
                    final JSONObject data = AppGlobals.settings.httpClient.post(URL_ROOT, parameters, comboJSON.toString());

                    if (data != null) {
                        if (data.has("CODE")) {
                            if (data.getString("CODE").equalsIgnoreCase("0")) {
                                sparseArray.put(0, JsonMapper.optStringIgnoreCase(data, "CODE"));
                                sparseArray.put(1, JsonMapper.optStringIgnoreCase(data, "MESSAGE"));
                                AppGlobals.settings.postServerTrigger(co, branch, "CPRHDR", "DELETE",
                                        "Delete Record", "", cprNo, "", "", "", "");
                            } else if (!data.getString("MESSAGE").isEmpty()) {
                                sparseArray.put(0, JsonMapper.optStringIgnoreCase(data, "CODE"));
                                sparseArray.put(1, JsonMapper.optStringIgnoreCase(data, "MESSAGE"));
                                sparseArray.put(2, "");
                            } else {
                                sparseArray.put(0, JsonMapper.optStringIgnoreCase(data, "CODE"));
                                sparseArray.put(1, "[CLOUD] No message was received from the server.");
                                sparseArray.put(2, "");
                            }
                        } else
                            sparseArray = CloudApi.parseErrorResponse(data);
                    } else {
                        sparseArray.put(0, "X-NULL");
                        sparseArray.put(1, "No response was received from the server(" + AppGlobals.settings.baseUrl + "V2/)!!" + AppGlobals.settings.buffer);
                        sparseArray.put(2, "");
                    }
                } else {
                    sparseArray.put(0, "X-APP");
                    sparseArray.put(1, "The app ID is missing.");
                    sparseArray.put(2, "");
                }
            } catch (SSLException e) {
                StringUtils2.handleSslError(e, StringUtils2.errorCodeFor(sparseArray, 0, "X-SSL"), "<br/><br/>Please Change Network Protocol(<b>http</b>/<b>https</b>).", sparseArray, 1);
                sparseArray.put(2, "");
            } catch (Throwable e) {
                StringUtils2.setThrowableError(sparseArray, 0, "X-0013", e, 1);
                sparseArray.put(2, "");
            }
        }

        // Reached by every path except a missing record and an action that is neither save nor
        // delete.
        StringUtils2.postResult(scheme, sparseArray);
    }

}
