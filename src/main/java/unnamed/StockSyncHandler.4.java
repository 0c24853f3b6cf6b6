package unnamed;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Date;
import org.json.JSONObject;

/**
 * Pulls one stock master from the cloud and rewrites the local copy plus seven dependent tables
 * for each returned record. Every outcome is written back onto the request as date, time, user
 * "SYS", message and code: "9" on success, "5" otherwise.
 */
public final class StockSyncHandler extends RequestHandler {

    public final StockDatabase stockDao;

    /**
     * Status "9" depends only on the master fetch: CODE "0" gives "Saved" even if every dependent
     * fetch fails or nothing is written. Exceptions never leave this method.
     */
    public final void syncStockRecord(final SyncRequest request) {
        final StockDatabase dao = stockDao;

        // One timestamp is taken before any network work. Every status stamp uses this start time,
        // not the finish time.
        Date now = new Date();
        String datStr = AppGlobals.dateFormat.format(now);
        String timStr = AppGlobals.timeFormat.format(now);

        try {
            String baseUrl = AppGlobals.settings.baseUrl + "V2";
            // Built once and sent as the body of every post in this call.
            JSONObject cloudData = CloudApi.buildDbPayload();

            String co = request.company;
            String br = request.branch;

            // The comparison is case-sensitive: only "UPDATE" and "INSERT" are accepted. A null
            // action throws and ends in the catch with code "5".
            if (!request.action.equals("UPDATE") && !request.action.equals("INSERT")) {
                request.statusDate = datStr;
                request.statusTime = timStr;
                request.statusUser = "SYS";
                request.statusMessage = "That action is not available.";
                request.statusCode = "5";
                return;
            }

            // Rejects an empty stock code before any network call. A null one throws into the
            // catch.
            if (request.stockCode.isEmpty()) {
                request.statusDate = datStr;
                request.statusTime = timStr;
                request.statusUser = "SYS";
                request.statusMessage = "Missing Stock Code";
                request.statusCode = "5";
                return;
            }

            // Start date of the transaction history to fetch
            String salHistStr = AppUtils.getSettingValue(AppGlobals.settingsMap, 250);
            // The configured day count is negated before subtractDays, so a setting of 30 passes
            // -30. Keep this sign in step with subtractDays if either changes.
            int salHistoryDays = AppUtils.parseDays(salHistStr);
            salHistoryDays *= -1;
            // Takes a fresh Date rather than now, so the start date can differ slightly from the
            // status timestamp.
            Date subDate = AppUtils.subtractDays(new Date(), salHistoryDays);

            String urlDataStr = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/FULL-STKMASTERS");

            Log.d("STKFAM", urlDataStr);

            // The same paging triple of page 1, pagemax 1000 and pagination "N" is sent on every
            // request here.
            RequestParams reqParams = new HashRequestParams();
            reqParams.put("stkco", request.company);
            reqParams.put("stkbranch", request.branch);
            reqParams.put("stockcode", request.stockCode);
            reqParams.put("page", String.valueOf(1));
            reqParams.put("pagemax", String.valueOf(1000));
            reqParams.put("pagination", "N");
            // Default parameters are added after the specific ones on every request.
            CloudApi.addDefaultParams(reqParams);

            HttpClient client = AppGlobals.settings.httpClient;

            JsonObject responseObj = client.postFormForJsonObject(urlDataStr, reqParams, cloudData.toString());
            if (responseObj != null) {
                Log.d("STKFAM", "RESULT: " + responseObj);

                String cd = JsonRecords.getStringOrEmpty(responseObj, "CODE");
                // A missing CODE reads as an empty string and falls through to the failure path
                // with code "5".
                if (cd.equalsIgnoreCase("0")) {

                    // If RESULT is missing or not an array, nothing is written, yet the status
                    // still becomes "Saved".
                    if (responseObj.get("RESULT") instanceof JsonArray) {
                        JsonArray resultArray = responseObj.getAsJsonArray("RESULT");
                        // Each master record triggers seven more posts, one after another. For
                        // example, 3 records means 1 + 21 = 22 requests before the status is set.
                        for (int i = 0; i < resultArray.size(); i++) {
                            // A non-object element makes Gson's getAsJsonObject throw, which jumps
                            // to the catch. Rows written for earlier elements stay in the database
                            // and the status becomes "5".
                            JsonObject obj = resultArray.get(i).getAsJsonObject();
                            if (obj != null) {

                                StockMaster r = RecordParsers.parseStockItem(obj);

                                // Records with an empty stock code are skipped without affecting
                                // the status.
                                if (!r.stockCode.isEmpty()) {
                                    // An empty company replaces both company and branch from the
                                    // request, even if the record carried its own branch.
                                    if (r.company.isEmpty()) {
                                        r.company = request.company;
                                        r.branch = request.branch;
                                    }

                                    // The master row is written before its dependents, and the
                                    // quick menu entry is refreshed from the same record.
                                    dao.updateStockMaster(r);

                                    dao.updateQuickMenuStocks(r);

                                    //stkprice
                                    {
                                        String stkpriceUrlDataStr = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKPRICE");
                                        RequestParams stkpriceReqParams = new HashRequestParams();
                                        // Dependent fetches use the company and branch from the
                                        // request, not from the returned record. So a record whose
                                        // company came back non-empty and different is still
                                        // fetched under the request's company.
                                        stkpriceReqParams.put("stkco", co);
                                        stkpriceReqParams.put("stkbranch", br);
                                        // Keyed by the returned record's stockCode and linkCode,
                                        // not by request.stockCode, so each returned master gets
                                        // its own dependent rows.
                                        stkpriceReqParams.put("stockcode", r.stockCode);
                                        stkpriceReqParams.put("linkcode", r.linkCode);
                                        stkpriceReqParams.put("page", String.valueOf(1));
                                        stkpriceReqParams.put("pagemax", String.valueOf(1000));
                                        stkpriceReqParams.put("pagination", "N");
                                        CloudApi.addDefaultParams(stkpriceReqParams);

                                        JsonObject spriceResponseObj = AppGlobals.settings.httpClient.postFormForJsonObject(stkpriceUrlDataStr, stkpriceReqParams, cloudData.toString());
                                        // A null response, a non-"0" CODE or a non-array RESULT
                                        // skips this table quietly and does not affect the overall
                                        // status. The same holds for every dependent block below.
                                        if (spriceResponseObj != null) {
                                            String spricecd = JsonRecords.getStringOrEmpty(spriceResponseObj, "CODE");
                                            if (spricecd.equalsIgnoreCase("0")) {
                                                if (spriceResponseObj.get("RESULT") instanceof JsonArray) {
                                                    JsonArray spriceResultArray = spriceResponseObj.getAsJsonArray("RESULT");
                                                    for (int j = 0; j < spriceResultArray.size(); j++) {
                                                        JsonObject sObj = spriceResultArray.get(j).getAsJsonObject();
                                                        if (sObj != null) {
                                                            StockPrice al = RecordParsers.parsePriceRecord(sObj);
                                                            // Price rows are kept only when phone is non-empty.
                                                            // An empty label fills both label and address from
                                                            // the request's company and branch.
                                                            if (!al.phone.isEmpty()) {
                                                                if (al.label.isEmpty()) {
                                                                    al.label = co;
                                                                    al.address = br;
                                                                }
                                                                dao.updatePrice(al);
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                JsonRecords.getStringOrEmpty(spriceResponseObj, "MESSAGE");
                                            }
                                        }
                                    }

                                    //STKMSTSIZES
                                    {
                                        String stkmstsizesUrlDataStr = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKMSTSIZES");
                                        RequestParams stkmstsizesReqParams = new HashRequestParams();
                                        stkmstsizesReqParams.put("stkco", co);
                                        stkmstsizesReqParams.put("stkbranch", br);
                                        stkmstsizesReqParams.put("stockcode", r.stockCode);
                                        stkmstsizesReqParams.put("linkcode", r.linkCode);
                                        stkmstsizesReqParams.put("page", String.valueOf(1));
                                        stkmstsizesReqParams.put("pagemax", String.valueOf(1000));
                                        stkmstsizesReqParams.put("pagination", "N");
                                        CloudApi.addDefaultParams(stkmstsizesReqParams);

                                        JsonObject stkmstsizesResponseObj = AppGlobals.settings.httpClient.postFormForJsonObject(stkmstsizesUrlDataStr, stkmstsizesReqParams, cloudData.toString());
                                        if (stkmstsizesResponseObj != null) {
                                            String stkmstsizescd = JsonRecords.getStringOrEmpty(stkmstsizesResponseObj, "CODE");
                                            if (stkmstsizescd.equalsIgnoreCase("0")) {
                                                if (stkmstsizesResponseObj.get("RESULT") instanceof JsonArray) {
                                                    JsonArray stkmstsizesResultArray = stkmstsizesResponseObj.getAsJsonArray("RESULT");
                                                    for (int j = 0; j < stkmstsizesResultArray.size(); j++) {
                                                        JsonObject sObj = stkmstsizesResultArray.get(j).getAsJsonObject();
                                                        if (sObj != null) {
                                                            StockSize al = RecordParsers.parseStockSize(sObj);
                                                            // Size rows follow the same rule: a non-empty phone
                                                            // is required, and an empty title fills title and
                                                            // name.
                                                            if (!al.phone.isEmpty()) {
                                                                if (al.title.isEmpty()) {
                                                                    al.title = co;
                                                                    al.name = br;
                                                                }
                                                                dao.updateStockSizes(al);
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                JsonRecords.getStringOrEmpty(stkmstsizesResponseObj, "MESSAGE");
                                            }
                                        }
                                    }

                                    //STKKITMASTER
                                    {
                                        String stkkitUrlDataStr = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKKITMASTER");
                                        RequestParams stkkitReqParams = new HashRequestParams();
                                        stkkitReqParams.put("stkco", co);
                                        stkkitReqParams.put("stkbranch", br);
                                        stkkitReqParams.put("stockcode", r.stockCode);
                                        stkkitReqParams.put("linkcode", r.linkCode);
                                        stkkitReqParams.put("page", String.valueOf(1));
                                        stkkitReqParams.put("pagemax", String.valueOf(1000));
                                        stkkitReqParams.put("pagination", "N");
                                        CloudApi.addDefaultParams(stkkitReqParams);

                                        JsonObject kitResponseObj = AppGlobals.settings.httpClient.postFormForJsonObject(stkkitUrlDataStr, stkkitReqParams, cloudData.toString());
                                        if (kitResponseObj != null) {
                                            String kitcd = JsonRecords.getStringOrEmpty(kitResponseObj, "CODE");
                                            if (kitcd.equalsIgnoreCase("0")) {
                                                if (kitResponseObj.get("RESULT") instanceof JsonArray) {
                                                    JsonArray kitRsultArray = kitResponseObj.getAsJsonArray("RESULT");
                                                    for (int j = 0; j < kitRsultArray.size(); j++) {
                                                        JsonObject kObj = kitRsultArray.get(j).getAsJsonObject();
                                                        if (kObj != null) {
                                                            StockKit al = RecordParsers.parseStockKit(kObj);
                                                            // Kit rows need a stock code. An empty company fills
                                                            // company and branch.
                                                            if (!al.stockCode.isEmpty()) {
                                                                if (al.company.isEmpty()) {
                                                                    al.company = co;
                                                                    al.branch = br;
                                                                }
                                                                dao.updateKitMaster(al);
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                JsonRecords.getStringOrEmpty(kitResponseObj, "MESSAGE");
                                            }
                                        }
                                    }

                                    //STKALTBARCODES
                                    {
                                        String stkbcUrlDataStr = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKALTBARCODES");
                                        RequestParams stkbcReqParams = new HashRequestParams();
                                        stkbcReqParams.put("stkco", co);
                                        stkbcReqParams.put("stkbranch", br);
                                        stkbcReqParams.put("stockcode", r.stockCode);
                                        stkbcReqParams.put("linkcode", r.linkCode);
                                        stkbcReqParams.put("page", String.valueOf(1));
                                        stkbcReqParams.put("pagemax", String.valueOf(1000));
                                        stkbcReqParams.put("pagination", "N");
                                        CloudApi.addDefaultParams(stkbcReqParams);

                                        JsonObject bcResponseObj = AppGlobals.settings.httpClient.postFormForJsonObject(stkbcUrlDataStr, stkbcReqParams, cloudData.toString());
                                        if (bcResponseObj != null) {
                                            String bccd = JsonRecords.getStringOrEmpty(bcResponseObj, "CODE");
                                            if (bccd.equalsIgnoreCase("0")) {
                                                if (bcResponseObj.get("RESULT") instanceof JsonArray) {
                                                    JsonArray bcResultArray = bcResponseObj.getAsJsonArray("RESULT");
                                                    for (int j = 0; j < bcResultArray.size(); j++) {
                                                        JsonObject bObj = bcResultArray.get(j).getAsJsonObject();
                                                        if (bObj != null) {
                                                            StockAltBarcode al = RecordParsers.parseStockBarcode(bObj);
                                                            // Alternate barcode rows need a label. An empty name
                                                            // fills name and value.
                                                            if (!al.label.isEmpty()) {
                                                                if (al.name.isEmpty()) {
                                                                    al.name = co;
                                                                    al.value = br;
                                                                }
                                                                dao.updateAltBarcode(al);
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                JsonRecords.getStringOrEmpty(bcResponseObj, "MESSAGE");
                                            }
                                        }
                                    }

                                    //STKALTSTOCKCODES
                                    {
                                        String stkaltUrlDataStr = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKALTSTOCKCODES");
                                        RequestParams stkaltReqParams = new HashRequestParams();
                                        stkaltReqParams.put("stkco", co);
                                        stkaltReqParams.put("stkbranch", br);
                                        stkaltReqParams.put("stockcode", r.stockCode);
                                        stkaltReqParams.put("linkcode", r.linkCode);
                                        stkaltReqParams.put("page", String.valueOf(1));
                                        stkaltReqParams.put("pagemax", String.valueOf(1000));
                                        stkaltReqParams.put("pagination", "N");
                                        CloudApi.addDefaultParams(stkaltReqParams);

                                        JsonObject altResponseObj = AppGlobals.settings.httpClient.postFormForJsonObject(stkaltUrlDataStr, stkaltReqParams, cloudData.toString());
                                        if (altResponseObj != null) {
                                            String altcd = JsonRecords.getStringOrEmpty(altResponseObj, "CODE");
                                            if (altcd.equalsIgnoreCase("0")) {
                                                if (altResponseObj.get("RESULT") instanceof JsonArray) {
                                                    JsonArray altRsultArray = altResponseObj.getAsJsonArray("RESULT");
                                                    for (int j = 0; j < altRsultArray.size(); j++) {
                                                        JsonObject aObj = altRsultArray.get(j).getAsJsonObject();
                                                        if (aObj != null) {
                                                            StockAltCode al = RecordParsers.parseStockAltLink(aObj);
                                                            // Alternate code rows need a type. An empty name
                                                            // fills name and code.
                                                            if (!al.type.isEmpty()) {
                                                                if (al.name.isEmpty()) {
                                                                    al.name = co;
                                                                    al.code = br;
                                                                }
                                                                dao.updateAltStockCode(al);
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                JsonRecords.getStringOrEmpty(altResponseObj, "MESSAGE");
                                            }
                                        }
                                    }

                                    //STKTXAN-SUMMARY
                                    {
                                        String stktxanUrlDataStr = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKTXAN-SUMMARY");
                                        RequestParams stktxanReqParams = new HashRequestParams();
                                        stktxanReqParams.put("stkco", co);
                                        stktxanReqParams.put("stkbranch", br);
                                        // Only the transaction summary sends a start date. It uses
                                        // subDate in the same dateFormat as the status date.
                                        stktxanReqParams.put("fromdate", AppGlobals.dateFormat.format(subDate));
                                        stktxanReqParams.put("stockcode", r.stockCode);
                                        stktxanReqParams.put("linkcode", r.linkCode);
                                        stktxanReqParams.put("page", String.valueOf(1));
                                        stktxanReqParams.put("pagemax", String.valueOf(1000));
                                        stktxanReqParams.put("pagination", "N");
                                        CloudApi.addDefaultParams(stktxanReqParams);

                                        JsonObject txanResponseObj = AppGlobals.settings.httpClient.postFormForJsonObject(stktxanUrlDataStr, stktxanReqParams, cloudData.toString());
                                        if (txanResponseObj != null) {
                                            String txancd = JsonRecords.getStringOrEmpty(txanResponseObj, "CODE");
                                            if (txancd.equalsIgnoreCase("0")) {
                                                if (txanResponseObj.get("RESULT") instanceof JsonArray) {
                                                    JsonArray txantRsultArray = txanResponseObj.getAsJsonArray("RESULT");
                                                    for (int j = 0; j < txantRsultArray.size(); j++) {
                                                        JsonObject tObj = txantRsultArray.get(j).getAsJsonObject();
                                                        if (tObj != null) {
                                                            // LINE is read from the raw object before parsing.
                                                            // Any non-empty LINE sets note to "Y", and a missing
                                                            // or empty one sets "N".
                                                            String line = JsonRecords.getStringOrEmpty(tObj, "LINE");
                                                            StockTransaction al = RecordParsers.parseStockLine(tObj);
                                                            // Summary rows need both label and reference,
                                                            // otherwise they are dropped.
                                                            if (!al.label.isEmpty() && !al.reference.isEmpty()) {
                                                                if (al.code.isEmpty()) {
                                                                    al.code = co;
                                                                    al.description = br;
                                                                }

                                                                al.note = line.isEmpty() ? "N" : "Y";

                                                                // Derive the direction from the transaction type when missing
                                                                if (al.unit.isEmpty()) {
                                                                    if (al.extraSix.equalsIgnoreCase("POSCSH")
                                                                            || al.extraSix.equalsIgnoreCase("POSASL")
                                                                            || al.extraSix.equalsIgnoreCase("STKRTD")) {
                                                                        al.unit = "C";
                                                                    }
                                                                    else if (al.extraSix.equalsIgnoreCase("STKGRV")
                                                                            || al.extraSix.equalsIgnoreCase("POSCSR")
                                                                            || al.extraSix.equalsIgnoreCase("POSART")) {
                                                                        al.unit = "D";
                                                                    }
                                                                }

                                                                dao.updateStockTxan(al);
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                JsonRecords.getStringOrEmpty(txanResponseObj, "MESSAGE");
                                            }
                                        }
                                    }

                                    //STKDAILYSTATS
                                    {
                                        String stkdailyUrlDataStr = AppUtils.buildUrl(baseUrl, "LOCAL-STOCK/STKDAILYSTATS");
                                        RequestParams stkdailyReqParams = new HashRequestParams();
                                        stkdailyReqParams.put("stkco", co);
                                        stkdailyReqParams.put("stkbranch", br);
                                        stkdailyReqParams.put("stockcode", r.stockCode);
                                        stkdailyReqParams.put("linkcode", r.linkCode);
                                        stkdailyReqParams.put("page", String.valueOf(1));
                                        stkdailyReqParams.put("pagemax", String.valueOf(1000));
                                        stkdailyReqParams.put("pagination", "N");
                                        CloudApi.addDefaultParams(stkdailyReqParams);

                                        JsonObject dailyResponseObj = AppGlobals.settings.httpClient.postFormForJsonObject(stkdailyUrlDataStr, stkdailyReqParams, cloudData.toString());
                                        if (dailyResponseObj != null) {
                                            String dailycd = JsonRecords.getStringOrEmpty(dailyResponseObj, "CODE");
                                            if (dailycd.equalsIgnoreCase("0")) {
                                                if (dailyResponseObj.get("RESULT") instanceof JsonArray) {
                                                    JsonArray dailyRsultArray = dailyResponseObj.getAsJsonArray("RESULT");
                                                    for (int j = 0; j < dailyRsultArray.size(); j++) {
                                                        JsonObject dObj = dailyRsultArray.get(j).getAsJsonObject();
                                                        if (dObj != null) {
                                                            StockDailyStat al = RecordParsers.parseStockSales(dObj);
                                                            // Daily stat rows need a note. An empty label fills
                                                            // label and code.
                                                            if (!al.note.isEmpty()) {
                                                                if (al.label.isEmpty()) {
                                                                    al.label = co;
                                                                    al.code = br;
                                                                }
                                                                dao.updateStockSales(al);
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                JsonRecords.getStringOrEmpty(dailyResponseObj, "MESSAGE");
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }

                    // Reached even when RESULT was empty or every record was skipped.
                    request.statusDate = datStr;
                    request.statusTime = timStr;
                    request.statusUser = "SYS";
                    request.statusMessage = "Saved";
                    request.statusCode = "9";
                    return;
                }

                // Hands back the server's MESSAGE, which is an empty string when absent.
                String msg = JsonRecords.getStringOrEmpty(responseObj, "MESSAGE");
                request.statusDate = datStr;
                request.statusTime = timStr;
                request.statusUser = "SYS";
                request.statusMessage = msg;
                request.statusCode = "5";
                return;
            }

            // Reached only when the master post returned null.
            request.statusDate = datStr;
            request.statusTime = timStr;
            request.statusUser = "SYS";
            request.statusMessage = "Failed";
            request.statusCode = "5";
        } catch (Exception e) {
            request.statusDate = datStr;
            request.statusTime = timStr;
            request.statusUser = "SYS";
            request.statusMessage = e.getMessage();
            request.statusCode = "5";
        }
    }

}
