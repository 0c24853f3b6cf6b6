/*
 * Pulls business data from a remote service, and partly from direct SQL queries, page by page, and
 * writes it into local hub, stock and account stores. It collects HTML-formatted progress text in
 * one StringBuilder and error text in another. syncAll drives the run: it builds the JSON body
 * that most steps POST, calls every step in a fixed order, removes duplicates, stamps two system
 * parameters with the start time and finally clears the shared request fields. Paged steps ask for
 * 300 rows per page and follow the server's TOTAL_PAGES and PAGE replies, stopping early on a null
 * reply or a CODE other than "0". The sync methods cast the Object fields to HubDatabase,
 * StockDatabase, AccountDao, Context and String, which only the four-argument constructor stores.
 * The two-argument constructor fills the same fields with gesture detectors, and
 * dispatchTouchEvent feeds motion events to that list.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrinix.genservicedesk.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every field is typed Object and holds a different kind of value depending on which constructor
 * built the instance. Each method casts the fields to the type it expects, so the sync methods and
 * dispatchTouchEvent each rely on their own constructor's layout.
 */
public final class SyncManager {
    /**
     * Holds the AccountDao under the four-argument constructor, used by the debtor, creditor and
     * VIP steps. Holds the ScaleGesture under the gesture constructor.
     */
    public final Object accountsDatabase;
    /**
     * Holds the HubDatabase for company, user, parameter, till and diary tables. Under the gesture
     * constructor it holds the ArrayList of all seven detectors, which dispatchTouchEvent walks in
     * insertion order.
     */
    public final Object database;
    /**
     * Holds the Android Context that syncDiary passes to AppUtils.addCalendarEvent. The gesture
     * constructor puts an ArrayList here instead and hands its own Context parameter straight to
     * each detector.
     */
    public final Object context;
    /**
     * Holds the base address that every REST step combines with its endpoint through
     * AppUtils.buildUrl. The gesture constructor stores the RotateGesture here.
     */
    public final Object serverUrl;
    /**
     * Set to the RequestParams of each request just before it is sent, so it always reflects the
     * latest step. syncAll's finally block resets it to null. The gesture constructor stores the
     * ShoveGesture here.
     */
    public Object requestParams;
    /**
     * Holds the full URL of the request being sent. Steps assign it and then pass it to postJson,
     * so it changes on every page of every step. syncAll resets it to null, and the gesture
     * constructor stores the MultiTapGesture here.
     */
    public Object requestPath;
    /**
     * Holds the JSONObject that syncAll builds once with CloudApi.buildDbPayload; most steps send
     * it as the POST body. It must be set before those steps run, because they cast it and call
     * toString on it. The gesture constructor stores the MoveGesture here.
     */
    public Object sessionParams;
    /**
     * Holds the StockDatabase for stock, promotion and transaction tables, or the BasicGesture
     * under the gesture constructor.
     */
    public final Object stockDatabase;

    /**
     * Builds seven gesture detectors, each given the Context and a reference to this manager. It
     * keeps six in single fields and all seven, in a fixed order, in the list stored in database.
     * With setDefaults true it then loads thresholds from dimension resources and fixed numbers.
     * An instance built here serves touch dispatch; its fields do not hold the stores and URL that
     * the sync methods cast to.
     */
    public SyncManager(Context context, boolean setDefaults) {
        ArrayList tempHandlers = new ArrayList();
        // The context field is reused as a list here, so the Android Context reaches the detectors
        // only through the constructor argument.
        this.context = new ArrayList();
        database = new ArrayList();

        ((ArrayList) this.context).addAll(tempHandlers);

        // The detectors are created in this order and added to the list in the same order, which
        // is the order dispatchTouchEvent calls them.
        RotateGesture osmZoom = new RotateGesture(context, this);
        serverUrl = osmZoom;
        ScaleGesture gesturePinch = new ScaleGesture(context, this);
        accountsDatabase = gesturePinch;
        ShoveGesture shoveRotate = new ShoveGesture(context, this);
        requestParams = shoveRotate;
        // TwoFingerScrollHandler has no field of its own; it is reachable only through the
        // database list.
        TwoFingerScrollHandler tiltScroll = new TwoFingerScrollHandler(context, this);
        MultiTapGesture tapDoubleTap = new MultiTapGesture(context, this);
        requestPath = tapDoubleTap;
        MoveGesture singleTap = new MoveGesture(context, this);
        sessionParams = singleTap;
        BasicGesture gestureRotate = new BasicGesture(context, this);
        stockDatabase = gestureRotate;
        ((ArrayList) database).add(osmZoom);
        ((ArrayList) database).add(gesturePinch);
        ((ArrayList) database).add(shoveRotate);
        ((ArrayList) database).add(tiltScroll);
        ((ArrayList) database).add(tapDoubleTap);
        ((ArrayList) database).add(singleTap);
        ((ArrayList) database).add(gestureRotate);

        // Each check below is a separate if, not an else-if. A detector that is an instance of
        // several of these types receives every matching threshold; for example, a ScaleGesture
        // that is also a SpanGesture gets both spanThreshold and spanSinceStartThreshold.
        if (setDefaults) {
            //Setting default thresholds for gestures
            for (GestureBase gesture : (ArrayList<GestureBase>) database) {

                if (gesture instanceof SpanGesture) {
                    SpanGesture gestureDetectorOfDouble = (SpanGesture) gesture;
                    // Resources.getDimension returns the dimension converted to pixels for the
                    // current display, so this span threshold scales with screen density.
                    gestureDetectorOfDouble.spanThreshold = gestureDetectorOfDouble.context.getResources().getDimension(R.dimen.mapbox_internalMinSpan24);
                }

                if (gesture instanceof ScaleGesture) {
                    ScaleGesture gesturePinch1 = (ScaleGesture) gesture;
                    // The scale detector also gets a span-since-start threshold in pixels from its
                    // own resource.
                    gesturePinch1.spanSinceStartThreshold = gesturePinch1.context.getResources().getDimension(R.dimen.mapbox_defaultScaleSpanSinceStartThreshold);
                }

                if (gesture instanceof ShoveGesture) {
                    ShoveGesture gestureShove = (ShoveGesture) gesture;
                    gestureShove.pixelDeltaThreshold = gestureShove.context.getResources().getDimension(R.dimen.mapbox_defaultShovePixelThreshold);
                    // The pixel threshold comes from resources and scales with density, while
                    // maxShoveAngle is a fixed 20f that does not.
                    gestureShove.maxShoveAngle = 20f;
                }

                if (gesture instanceof TwoFingerScrollHandler) {
                    TwoFingerScrollHandler gestureScroll = (TwoFingerScrollHandler) gesture;
                    // The two-finger scroll handler reuses the shove pixel resource for its
                    // distance threshold and the same fixed 20f angle.
                    gestureScroll.distanceThreshold = gestureScroll.context.getResources().getDimension(R.dimen.mapbox_defaultShovePixelThreshold);
                    gestureScroll.angleThreshold = 20f;
                }

                if (gesture instanceof MultiTapGesture) {
                    MultiTapGesture mapTap = (MultiTapGesture) gesture;
                    // moveThreshold comes from resources in pixels, while timeThreshold is the
                    // fixed int 150.
                    mapTap.moveThreshold = mapTap.context.getResources().getDimension(R.dimen.mapbox_defaultMultiTapMovementThreshold);
                    mapTap.timeThreshold = 150;
                }

                // Only the rotate detector gets an angle threshold here, the fixed 15.3f.
                if (gesture instanceof RotateGesture) {
                    ((RotateGesture) gesture).angleThreshold = 15.3f;
                }

            }
        }
    }

    /**
     * Downloads user parameter rows for the given user codes page by page and saves each row with
     * a positive PARAMNO into the hub database. Each row is tagged with the given company and
     * branch and an empty user group. It builds its own POST body from CloudApi.buildDbPayload
     * with a usercodes array and never touches requestPath, requestParams or sessionParams. Any
     * exception on a page appends its message to sb2 and ends the loop, keeping the pages already
     * committed.
     */
    public void importUserParameters(String code, String branch, JSONArray iterator, StringBuilder sb, StringBuilder sb2) {
        HubDatabase sqliteMan = (HubDatabase) database;
        // sort is the page number sent. It is overwritten with the server's PAGE and then
        // incremented, so paging follows the server's numbering. Example: TOTAL_PAGES 3 and PAGE 1
        // give sort 2 and another pass; after PAGE 3, sort becomes 4 and the loop ends.
        int sort = 1;
        // Starts at 1 so the first request always runs; it is then replaced by the server's
        // TOTAL_PAGES. A reply of 0 pages ends the loop after that first request.
        int total_pages = 1;
        // Receives RESULT_TOTAL from each page, so the success line prints the value from the last
        // page handled.
        int i = 0;

        do {
            try {
                // The URL is rebuilt for every page, but unlike most steps it stays in a local
                // variable rather than requestPath.
                String url = AppUtils.buildUrl((String) serverUrl, "LOCAL-GET/USER-PARAMETERS");
                RequestParams params = new RequestParams();

                params.put("co_code", code);
                params.put("branch_code", branch);
                params.put("page", String.valueOf(sort));
                // The page size is fixed at 300 rows; the same value appears in every paged step
                // of this class.
                params.put("pagemax", String.valueOf(300));
                params.put("pagination", "Y");
                CloudApi.addDefaultParams(params);

                // A fresh payload is built for every page, and the user code array is added under
                // the usercodes key.
                JSONObject jsonObject = CloudApi.buildDbPayload();
                jsonObject.put("usercodes", iterator);

                // postJson may return null; a null reply leaves the loop without adding any error
                // text.
                JsonObject jSONObject = AppGlobals.settings.httpClient.postJson(url, params, jsonObject.toString());

                if (jSONObject != null) {
                    final String stringOrEmpty = JsonRecords.getStringOrEmpty(jSONObject, "CODE");
                    // CODE is compared with "0" ignoring case. Any other value counts as a server
                    // error: its MESSAGE goes to sb2 with a break tag, and paging stops.
                    if (stringOrEmpty.equalsIgnoreCase("0")) {

                        if (jSONObject.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                            total_pages = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                            i = JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                            sort = JsonRecords.getIntOrZero(jSONObject, "PAGE");

                            // All rows of one page are written inside one batch. endBatch in the
                            // finally closes it even when a save throws, and that exception then
                            // reaches the outer catch, which stops paging.
                            sqliteMan.beginBatch();
                            try {
                                for (int j = 0; j < jsonArray.size(); j++) {
                                    JsonObject asJsonObject = jsonArray.get(j).getAsJsonObject();
                                    if (asJsonObject != null) {
                                        AppParam userPar = new AppParam();
                                        userPar.co = code;
                                        userPar.branch = branch;
                                        userPar.modCode = JsonRecords.getStringOrEmpty(asJsonObject, "MODCODE");
                                        userPar.userCode = JsonRecords.getStringOrEmpty(asJsonObject, "USERCODE");
                                        userPar.userGroup = "";
                                        userPar.paramNo = JsonRecords.getIntOrZero(asJsonObject, "PARAMNO");
                                        userPar.paramValue = JsonRecords.getStringOrEmpty(asJsonObject, "PARAMVALUE");

                                        // Rows whose PARAMNO is not positive are not saved, but
                                        // their index still counts toward the 50-row yield.
                                        if (userPar.paramNo > 0) {
                                            sqliteMan.saveUserParam(userPar);
                                        }
                                    }
                                    // Calls yieldDatabase at row indexes 50, 100, 150 and so on
                                    // within the page. Index 0 never triggers it because of the j
                                    // > 0 check.
                                    if (j > 0 && (j % 50 == 0)) {
                                        sqliteMan.yieldDatabase();
                                    }
                                }
                                // Reached only when every row of the page was handled without an
                                // exception; endBatch then runs in either case.
                                sqliteMan.commitTransaction();
                            } finally {
                                sqliteMan.endBatch();
                            }
                            sort++;
                        }
                    } else {
                        sb2.append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE"));
                        sb2.append("<br/>");
                        break;
                    }

                } else break;

            } catch (Exception ex) {
                sb2.append(ex.getMessage()).append("<br/>");
                break;
            }

        } while (sort <= total_pages);

        // Uses the server's RESULT_TOTAL rather than a count of saved rows, so rows skipped for a
        // zero PARAMNO are included. Nothing is printed when the total is 0.
        if (i > 0) {
            sb.append("User Parameters <strong>").append(i).append("</strong> Imported!<br/>");
        }
    }

    /**
     * Makes two unpaged requests with the shared session body: system users for the company and
     * branch, then user groups for the company. Users with a USERCODE are saved and listed in sb,
     * and groups with a code are saved the same way. Any exception is only logged, and one thrown
     * while handling users skips the group request. syncParametersAndAccess later reads these
     * users and groups back from the hub database.
     */
    public void syncUsers(String companyCode, String branchCode, StringBuilder sb, StringBuilder sb2) {
        String accessTokenUrl = (String) serverUrl;
        HubDatabase sqliteDatabase = (HubDatabase) database;

        try {
            // requestPath and requestParams are shared fields, so each request overwrites whatever
            // the previous step left there.
            requestPath = AppUtils.buildUrl(accessTokenUrl, "LOCAL-AUTH/SYSUSERS");
            RequestParams params = new RequestParams();
            requestParams = params;
            CloudApi.addDefaultParams(params);

            params.put("co", companyCode);
            params.put("branch", branchCode);
            params.put("keyword", "");
            // sessionParams must already hold syncAll's payload, because the cast and toString
            // need a JSONObject.
            JsonObject jSONObject2 = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

            if (jSONObject2 != null) {
                final String stringOrEmpty = JsonRecords.getStringOrEmpty(jSONObject2, "CODE");
                if (stringOrEmpty.equalsIgnoreCase("0")) {

                    if (jSONObject2.get("RESULT") instanceof JsonArray) {
                        JsonArray jsonArray = jSONObject2.getAsJsonArray("RESULT");

                        // Only the user writes are batched; the group writes further down run one
                        // at a time without a batch.
                        sqliteDatabase.beginBatch();

                        try {
                            // Rows that are null or lack a user code are skipped, but the yield
                            // still counts them by index.
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject asJsonObject = jsonArray.get(i).getAsJsonObject();
                                if (asJsonObject != null) {
                                    User user = RecordParsers.toUser(asJsonObject);
                                    // A user without a company takes both the given company and
                                    // branch. A user that has a company keeps its own branch.
                                    if (!user.userCode.isEmpty()) {
                                        if (user.co.isEmpty()) {
                                            user.co = companyCode;
                                            user.branch = branchCode;
                                        }
                                        // The success line is written before saveSysUser runs, and
                                        // the save's result is not checked, so every row with a
                                        // code is listed.
                                        sb.append("User <strong>").append(user.userName).append("(").append(user.userCode).append(")").append("</strong> Imported!<br/>");
                                        sqliteDatabase.saveSysUser(user);
                                    }
                                }
                                // Yields after row indexes 50, 100, 150 and so on of the user
                                // list.
                                if (i > 0 && (i % 50 == 0)) {
                                    sqliteDatabase.yieldDatabase();
                                }
                            }
                            sqliteDatabase.commitTransaction();
                        } finally {
                            sqliteDatabase.endBatch();
                        }
                    }

                } else {
                    sb2.append(JsonRecords.getStringOrEmpty(jSONObject2, "MESSAGE"));
                }

            }

            // The group request sends the company and an empty keyword but no branch parameter.
            requestPath = AppUtils.buildUrl(accessTokenUrl, "LOCAL-AUTH/SYSUSERGROUP");
            RequestParams params2 = new RequestParams();
            requestParams = params2;
            CloudApi.addDefaultParams(params2);

            params2.put("co", companyCode);
            params2.put("keyword", "");
            JsonObject jSONObject4 = AppGlobals.settings.httpClient.postJson((String) requestPath, params2, ((JSONObject) sessionParams).toString());

            if (jSONObject4 != null) {
                final String stringOrEmpty = JsonRecords.getStringOrEmpty(jSONObject4, "CODE");
                if (stringOrEmpty.equalsIgnoreCase("0")) {

                    if (jSONObject4.get("RESULT") instanceof JsonArray) {
                        JsonArray jsonArray2 = jSONObject4.getAsJsonArray("RESULT");
                        for (int i2 = 0; i2 < jsonArray2.size(); i2++) {
                            JsonObject asJsonObject2 = jsonArray2.get(i2).getAsJsonObject();
                            if (asJsonObject2 != null) {
                                UserGroup userGroup = RecordParsers.toUserGroup(asJsonObject2);
                                if (!userGroup.groupCode.isEmpty()) {
                                    // co is always overwritten with companyCode, even when the
                                    // server supplied one.
                                    userGroup.co = companyCode;
                                    sb.append("Usergroup <strong>").append(userGroup.groupName).append("(").append(userGroup.groupCode).append(")").append("</strong> Imported!<br/>");
                                    sqliteDatabase.updateUserGroup(userGroup);
                                }
                            }
                        }
                    }

                } else {
                    sb2.append(JsonRecords.getStringOrEmpty(jSONObject4, "MESSAGE"));
                    sb2.append("<br/>");
                }

            }
        } catch (Exception e2) {
            Log.e("SyncManager", "Error in syncUsers", e2);
        }

    }

    /**
     * Imports active variant promotion headers, then their details, from two paged endpoints into
     * the stock database, with one batch per page. Rows need a positive promoNo, and an empty
     * company is filled with stkco and stkbranch. Each phase reports the server's RESULT_TOTAL
     * when it is positive and stops on a null reply or a non-zero CODE, prefixing the error with
     * the endpoint name. Exceptions are only logged, so a failure in the header phase skips the
     * detail phase.
     */
    public void syncVariantPromotions(String stkco, String stkbranch, StringBuilder sb, StringBuilder sb2) {

        String accessTokenUrl = (String) serverUrl;
        StockDatabase stockDatabase = (StockDatabase) this.stockDatabase;

        try {

            int page = 1;
            int pageMax = 1;
            // queryIterator is only the row index within a page, shared by both loops.
            int queryIterator;
            int resultsTotal1 = 0;

            do {

                // The URL and parameters are rebuilt on every pass; only the page value changes
                // between requests.
                requestPath = AppUtils.buildUrl(accessTokenUrl, "LOCAL-STOCK/STKVARPROMHDR");
                RequestParams params = new RequestParams();
                requestParams = params;

                params.put("stkco", stkco);
                params.put("stkbranch", stkbranch);
                params.put("only_active", "Y");
                params.put("page", String.valueOf(page));
                params.put("pagemax", String.valueOf(300));
                params.put("pagination", "Y");
                CloudApi.addDefaultParams(params);

                JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

                if (jSONObject != null) {
                    final String stringOrEmpty = JsonRecords.getStringOrEmpty(jSONObject, "CODE");
                    if (stringOrEmpty.equalsIgnoreCase("0")) {

                        if (jSONObject.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                            pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                            resultsTotal1 = JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                            // The next page comes from the server's PAGE plus one, not from the
                            // local counter. Example: PAGE 2 of TOTAL_PAGES 2 sets page to 3 and
                            // ends the loop.
                            page = JsonRecords.getIntOrZero(jSONObject, "PAGE");

                            stockDatabase.beginBatch();
                            try {
                                for (queryIterator = 0; queryIterator < jsonArray.size(); queryIterator++) {
                                    JsonObject asJsonObject = jsonArray.get(queryIterator).getAsJsonObject();
                                    if (asJsonObject != null) {
                                        RecordKey record = RecordParsers.toVariantHeader(asJsonObject);
                                        // Headers without a positive promoNo are dropped. co and
                                        // branch are filled together, and only when co is empty.
                                        if (record.promoNo > 0) {
                                            if (record.co.isEmpty()) {
                                                record.co = stkco;
                                                record.branch = stkbranch;
                                            }
                                            stockDatabase.updateVariantHeader(record);
                                        }
                                    }
                                }
                                // commitBatch is reached only if no row threw; endBatch runs in
                                // every case.
                                stockDatabase.commitBatch();
                            } finally {
                                stockDatabase.endBatch();
                            }
                            page++;
                        }

                    } else {
                        // The bracketed endpoint name tells apart the header and detail errors in
                        // sb2.
                        sb2.append("[STKVARPROMHDR]").append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                        break;
                    }

                } else break;

            } while (page <= pageMax);

            // Reported once after the loop, using the RESULT_TOTAL of the last page handled.
            if (resultsTotal1 > 0) {
                sb.append("Variant Promotion Headers <strong>").append(resultsTotal1).append("</strong> Imported!<br/>");
            }

            // The counters are reset so the detail phase starts from page 1 and reports only its
            // own total.
            page = 1;
            pageMax = 1;
            resultsTotal1 = 0;

            do {

                requestPath = AppUtils.buildUrl(accessTokenUrl, "LOCAL-STOCK/STKVARPROMDET");
                RequestParams params = new RequestParams();
                requestParams = params;

                params.put("stkco", stkco);
                params.put("stkbranch", stkbranch);
                params.put("only_active", "Y");
                params.put("page", String.valueOf(page));
                params.put("pagemax", String.valueOf(300));
                params.put("pagination", "Y");
                CloudApi.addDefaultParams(params);

                JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

                if (jSONObject != null) {
                    final String stringOrEmpty = JsonRecords.getStringOrEmpty(jSONObject, "CODE");
                    if (stringOrEmpty.equalsIgnoreCase("0")) {

                        if (jSONObject.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                            pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                            resultsTotal1 = JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                            page = JsonRecords.getIntOrZero(jSONObject, "PAGE");

                            stockDatabase.beginBatch();

                            try {

                                for (queryIterator = 0; queryIterator < jsonArray.size(); queryIterator++) {

                                    JsonObject asJsonObject = jsonArray.get(queryIterator).getAsJsonObject();
                                    if (asJsonObject != null) {
                                        // Detail rows go through updateVariantPrice and use the
                                        // same promoNo and company rules as the headers.
                                        PromotionVariant record = RecordParsers.toVariantDetail(asJsonObject);
                                        if (record.promoNo > 0) {
                                            if (record.co.isEmpty()) {
                                                record.co = stkco;
                                                record.branch = stkbranch;
                                            }
                                            stockDatabase.updateVariantPrice(record);
                                        }
                                    }

                                }
                                stockDatabase.commitBatch();
                            } finally {
                                stockDatabase.endBatch();
                            }

                            page++;
                        }

                    } else {
                        sb2.append("[STKVARPROMDET]").append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                        break;
                    }

                } else break;

            } while (page <= pageMax);

            if (resultsTotal1 > 0) {
                sb.append("Variant Promotion Details <strong>").append(resultsTotal1).append("</strong> Imported!<br/>");
            }

        } catch (Exception P) {
            Log.e("SyncManager", "Error in syncVariantPromotions", P);
        }

    }

    /**
     * Reads VIP members straight from the server database with SQL through
     * AppGlobals.settings.runQuery, rather than through a REST endpoint, and does not use
     * sessionParams. It first counts the rows, then fetches pages of 300 ordered by RecID. Members
     * with a positive recId are written through the account store's updateVIPMember, and an empty
     * company is replaced by code. There is no try/catch, so an exception reaches the caller.
     */
    public void syncVipMembers(String code, StringBuilder sb, StringBuilder sb2) {

        String temp;
        // An empty code means no WHERE clause, so members of every company are counted and
        // fetched.
        if (!code.isEmpty()) {
            // The tail built here begins with " WHERE [CO]=" and is appended to both the count
            // query and every page query, so both see the same filter.
            temp = StringUtils2.buildSqlTailWithValue(code, " ", new StringBuilder(" WHERE [CO]="));
        } else {
            temp = "";
        }

        // The count decides how many pages are fetched; rows added after it are not fetched in
        // this run.
        JsonObject json = AppGlobals.settings.runQuery("SELECT COUNT([RecID]) AS 'TOT'  FROM [POSVIPMembers] WITH(NOLOCK)".concat(temp), "SYS", "");
        int total = 0;
        // A null or failed count reply leaves total at 0, so no pages are fetched and nothing is
        // reported.
        if (json != null && JsonRecords.getStringOrEmpty(json, "CODE").equalsIgnoreCase("0")) {
            JsonArray jsonArray = json.getAsJsonArray("RESULT");
            if (jsonArray.size() > 0) {
                total = JsonRecords.getIntOrZero(jsonArray.get(0).getAsJsonObject(), "TOT");
            }
        }
        // Example: 601 rows give ceil(2.0033) = 3 pages, 300 rows give exactly 1, and 0 rows give
        // 0.
        int pages = (int) Math.ceil(total / 300.0);

        for (int queryIterator = 1; queryIterator <= pages; queryIterator++) {

            // The SQL server computes the offset: for page 3 the query reads (3-1)*300, so 600
            // rows are skipped. ORDER BY [RECID] gives OFFSET a fixed row order.
            String query = "SELECT *  FROM [POSVIPMembers] WITH(NOLOCK)" + temp +
                    " ORDER BY [RECID]  OFFSET (" + queryIterator + "-1)*300 ROWS FETCH NEXT 300 ROWS ONLY;";

            JsonObject jsonObj = AppGlobals.settings.runQuery(query, "SYS", "");

            if (jsonObj != null && JsonRecords.getStringOrEmpty(jsonObj, "CODE").equalsIgnoreCase("0")) {

                JsonArray jsonArray = jsonObj.getAsJsonArray("RESULT");
                for (int j = 0; j < jsonArray.size(); j++) {
                    JsonObject jSONObject = jsonArray.get(j).getAsJsonObject();
                    if (jSONObject != null) {
                        VipMember vipMem = RecordParsers.toVipMember(jSONObject);
                        // Rows with a recId of 0 or less are skipped, yet the per-page report
                        // below still counts them.
                        if (vipMem.recId > 0) {
                            if (vipMem.co.isEmpty()) {
                                vipMem.co = code;
                            }
                            ((AccountDao) accountsDatabase).updateVIPMember(vipMem);
                        }
                    }
                }
                // Reports once per page using that page's array, so a three-page run adds three
                // lines to sb.
                StringUtils2.appendLengthOfList(sb, "VIP Members <strong>", jsonArray, "</strong> Imported!<br/>");

            } else if (jsonObj != null) {
                sb2.append(JsonRecords.getStringOrEmpty(jsonObj, "MESSAGE"));
            }

        }

    }

    /**
     * Follows the same two-phase paging as syncVariantPromotions, for VIP reward headers then
     * details. There is no key check: every non-null row is saved after an empty company is filled
     * with stkco and stkbranch. Exceptions are logged and skip what is left.
     */
    public void syncVipRewards(String stkco, String stkbranch, StringBuilder sb, StringBuilder sb2) {

        String accessToken = (String) serverUrl;
        StockDatabase stockDatabase = (StockDatabase) this.stockDatabase;

        try {

            int pageMax = 1;
            int page = 1;
            int resultTotal = 0;
            // Despite its name, pageMin is only the row index inside a page.
            int pageMin;

            do {

                requestPath = AppUtils.buildUrl(accessToken, "LOCAL-STOCK/POSVIPREWARDHDR");
                RequestParams params = new RequestParams();
                requestParams = params;

                params.put("stkco", stkco);
                params.put("stkbranch", stkbranch);
                params.put("only_active", "Y");
                params.put("page", String.valueOf(page));
                params.put("pagemax", String.valueOf(300));
                params.put("pagination", "Y");
                CloudApi.addDefaultParams(params);

                JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

                if (jSONObject != null) {
                    final String stringOrEmpty = JsonRecords.getStringOrEmpty(jSONObject, "CODE");
                    if (stringOrEmpty.equalsIgnoreCase("0")) {

                        if (jSONObject.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                            pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                            resultTotal = JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                            // The page number follows the server's PAGE and is incremented after
                            // the batch.
                            page = JsonRecords.getIntOrZero(jSONObject, "PAGE");

                            stockDatabase.beginBatch();
                            try {
                                for (pageMin = 0; pageMin < jsonArray.size(); pageMin++) {
                                    JsonObject jSONObject2 = jsonArray.get(pageMin).getAsJsonObject();
                                    if (jSONObject2 != null) {
                                        // Every parsed header is saved, whatever its key fields
                                        // hold; only the company fallback is applied.
                                        AccountKey saleRewardHdr = RecordParsers.toRewardHeader(jSONObject2);
                                        if (saleRewardHdr.co.isEmpty()) {
                                            saleRewardHdr.co = stkco;
                                            saleRewardHdr.branch = stkbranch;
                                        }
                                        stockDatabase.updatePosVipRewardHdr(saleRewardHdr);
                                    }
                                }
                                stockDatabase.commitBatch();
                            } finally {
                                stockDatabase.endBatch();
                            }
                            page++;
                        }

                    } else {
                        // The error is prefixed with the header endpoint name, and paging stops.
                        sb2.append("[POSVIPREWARDHDR]").append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                        break;
                    }

                } else break;

            } while (page <= pageMax);

            if (resultTotal > 0) {
                sb.append("VIP Rewards Headers <strong>").append(resultTotal).append("</strong> Imported!<br/>");
            }

            // Clearing the total keeps the detail report from showing the header count when the
            // detail phase fetches nothing.
            resultTotal = 0;
            // The chained assignment resets both page and pageMax to 1 for the detail phase.
            page = pageMax = 1;

            do {

                requestPath = AppUtils.buildUrl(accessToken, "LOCAL-STOCK/POSVIPREWARDDET");
                RequestParams params = new RequestParams();
                requestParams = params;

                params.put("stkco", stkco);
                params.put("stkbranch", stkbranch);
                params.put("only_active", "Y");
                params.put("page", String.valueOf(page));
                params.put("pagemax", String.valueOf(300));
                params.put("pagination", "Y");
                CloudApi.addDefaultParams(params);

                JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

                if (jSONObject != null) {
                    final String stringOrEmpty = JsonRecords.getStringOrEmpty(jSONObject, "CODE");
                    if (stringOrEmpty.equalsIgnoreCase("0")) {

                        if (jSONObject.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                            pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                            resultTotal = JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                            page = JsonRecords.getIntOrZero(jSONObject, "PAGE");

                            stockDatabase.beginBatch();
                            try {
                                for (pageMin = 0; pageMin < jsonArray.size(); pageMin++) {
                                    JsonObject jSONObject3 = jsonArray.get(pageMin).getAsJsonObject();
                                    if (jSONObject3 != null) {
                                        // Detail rows get the same company fallback and are
                                        // written with updatePosVipRewardDet.
                                        SettingsRecord saleRewardDet = RecordParsers.toRewardDetail(jSONObject3);
                                        if (saleRewardDet.co.isEmpty()) {
                                            saleRewardDet.co = stkco;
                                            saleRewardDet.branch = stkbranch;
                                        }
                                        stockDatabase.updatePosVipRewardDet(saleRewardDet);
                                    }
                                }
                                stockDatabase.commitBatch();
                            } finally {
                                stockDatabase.endBatch();
                            }

                            page++;
                        }

                    } else {
                        sb2.append("[POSVIPREWARDDET]").append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                        break;
                    }

                } else break;

            } while (page <= pageMax);

            if (resultTotal > 0) {
                sb.append("VIP Rewards Details <strong>").append(resultTotal).append("</strong> Imported!<br/>");
            }

        } catch (Exception P) {
            Log.e("SyncManager", "Error in syncVipRewards", P);
        }

    }

    /**
     * Passes one motion event to every gesture detector in list order and returns true if any
     * detector's analyzeEvent returned true. Every detector sees the event even after an earlier
     * one returns true. It relies on the gesture constructor, where database holds the detector
     * list.
     */
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        ArrayList gestures = (ArrayList) database;
        int size = gestures.size();
        boolean bDispatch = false;
        for (int i = 0; i < size; i++) {
            GestureBase gesture = (GestureBase) gestures.get(i);
            boolean b;
            // A null event reaches no detector and counts as not handled, so for a null event the
            // method returns false.
            if (motionEvent == null) {
                b = false;
            } else {
                // The older saved event is recycled first, so its pooled MotionEvent is released
                // before the slot is refilled.
                if (gesture.previousEvent != null) {
                    gesture.previousEvent.recycle();
                    gesture.previousEvent = null;
                }
                if (gesture.currentEvent != null) {
                    // previousEvent becomes a copy of the last current event, and that current
                    // event is then recycled. Each detector therefore keeps at most two copies.
                    gesture.previousEvent = MotionEvent.obtain(gesture.currentEvent);
                    gesture.currentEvent.recycle();
                    gesture.currentEvent = null;
                }
                // The incoming event is copied with obtain, because the Android framework may
                // recycle the original once dispatch returns.
                gesture.currentEvent = MotionEvent.obtain(motionEvent);
                // Milliseconds since the gesture's first down. Example: an event time of 1250 with
                // a down time of 1000 gives 250.
                gesture.gestureDuration = gesture.currentEvent.getEventTime() - gesture.currentEvent.getDownTime();
                // analyzeEvent receives the caller's event, not the stored copy.
                b = gesture.analyzeEvent(motionEvent);
            }

            // There is no early return, so later detectors still run after one reports true.
            if (b) bDispatch = true;
        }
        return bDispatch;
    }

    /**
     * Refreshes three transaction sets against a history cut-off date. Debtor transactions come
     * from the DEBTXAN_SUMMARY endpoint, VIP point transactions from a direct SQL query, and
     * creditor transactions from CRDTXAN_SUMMARY. Each set first clears its older local rows for
     * the company and branch. Rows whose LINE value is non-empty are flagged as summary lines. The
     * method has no try/catch, so an exception in any part skips the rest and reaches the caller.
     */
    public void syncDebtorTransactions(String code, String branch, Date date, StringBuilder sb, StringBuilder sb2) {

        String accessTokenUrl = (String) serverUrl;
        AccountDao accountDao = (AccountDao) this.accountsDatabase;

        // Runs before any request, so the local delete happens even if the download that follows
        // fails.
        accountDao.deleteOldDebTxan(code, branch, date);

        {
            //Get list of DEBTXAN for summary
            int pageMax = 1, resultsTotal = 0, queryIterator = 1;
            do {
                requestPath = AppUtils.buildUrl(accessTokenUrl, "LOCAL-ACCOUNTS/DEBTXAN_SUMMARY");
                RequestParams params = new RequestParams();
                requestParams = params;

                params.put("co", code);
                params.put("branch", branch);
                // valid_history sends the cut-off date formatted with the thread's time format.
                params.put("valid_history", AppGlobals.getThreadTimeFormat().format(date));
                params.put("page", String.valueOf(queryIterator));
                params.put("pagemax", String.valueOf(300));
                params.put("pagination", "Y");
                CloudApi.addDefaultParams(params);

                JsonObject jsonObj = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

                if (jsonObj != null) {
                    final String stringOrEmpty = JsonRecords.getStringOrEmpty(jsonObj, "CODE");
                    if (stringOrEmpty.equalsIgnoreCase("0")) {

                        if (jsonObj.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = jsonObj.getAsJsonArray("RESULT");

                            pageMax = JsonRecords.getIntOrZero(jsonObj, "TOTAL_PAGES");
                            resultsTotal = JsonRecords.getIntOrZero(jsonObj, "RESULT_TOTAL");
                            queryIterator = JsonRecords.getIntOrZero(jsonObj, "PAGE");
                            for (int j = 0; j < jsonArray.size(); j++) {
                                JsonObject jSONObject = jsonArray.get(j).getAsJsonObject();
                                if (jSONObject != null) {
                                    // LINE is read from the raw row before parsing. An empty value
                                    // marks a normal transaction (summaryLine N), and any other
                                    // value marks a summary line (Y).
                                    String temp = JsonRecords.getStringOrEmpty(jSONObject, "LINE");
                                    DebtorTransaction debTxan = RecordParsers.toDebtorTxan(jSONObject);
                                    // Rows need a masterCode. An empty company takes both the
                                    // given code and branch.
                                    if (!debTxan.masterCode.isEmpty()) {
                                        if (debTxan.co.isEmpty()) {
                                            debTxan.co = code;
                                            debTxan.branch = branch;
                                        }
                                        debTxan.summaryLine = temp.isEmpty() ? "N" : "Y";
                                        // A failed local save is reported with its document number
                                        // and account but does not stop the import.
                                        if (!accountDao.updateDEBTxan(debTxan)) {
                                            sb2.append("Failed Local Save <strong>").append(debTxan.docNo).append("(").append(debTxan.masterCode).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            queryIterator++;
                        }

                    } else {
                        sb2.append("[DEBTXAN_SUMMARY]").append(JsonRecords.getStringOrEmpty(jsonObj, "MESSAGE")).append("<br/>");
                        break;
                    }

                } else break;

            } while (queryIterator <= pageMax);

            if (resultsTotal > 0) {
                sb.append("Debtor's Transactions <strong>").append(resultsTotal).append("</strong> Imported!<br/>");
            }
        }

        {
            // VIP transactions are cleared with the same cut-off before the SQL text is built.
            accountDao.deleteOldVipTxans(code, branch, date);

            // Current transactions plus one 'OLD CREDIT' and one 'OLD DEBIT' total per member before the cut-off date
            String query = " WITH ACC_TXAN AS ( ( SELECT '' AS [LINE],T0.[CO], T0.[VIPNO], T0.[TRANDATE], T0.[TXTP], T0.[DETAILS], T0.[DOCNO], T0.[REFERENCE], T0.[DRCR], T0.[POINTS], T0.[DTODATE], T0.[DTOTIME], T0.[DTOUSER], T0.[DTOMACID], T0.[SOURCEBRANCH] FROM [POSVIPTxan] T0 WITH(NOLOCK)  WHERE EXISTS (SELECT 1 FROM [POSVIPMembers] S0 WITH (NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[VIPNO]=T0.[VIPNO] AND ISNULL(S0.[STATUS],'')<> 'X')  AND T0.[TranDate]>="
                    + AppUtils.quote(AppGlobals.getThreadTimeFormat().format(date)) + " ";

            // The company and source-branch filter is added only when both codes are non-empty.
            // With either one empty, transactions of every company and branch are read. The same
            // rule repeats for each of the three SELECTs.
            if (!code.isEmpty() && !branch.isEmpty()) {
                query = StringUtils2.buildSqlTailWithTwoValues(code, " AND T0.[SourceBranch]=", branch, " ", new StringBuilder(query).append(" AND T0.[CO]="));
            }
            // Closes the first SELECT and joins it with UNION ALL to a second SELECT. That SELECT
            // collapses all credit rows before the cut-off into one row per company, source branch
            // and member, with LINE 'CREDIT', DOCNO 'OLD', TRANDATE set to the cut-off and POINTS
            // summed. Example: credits of 40 and 10 before the cut-off become one row of 50
            // points.
            query = new StringBuilder(query.concat(") ").concat("UNION ALL"))
                    .append("(SELECT 'CREDIT' AS [LINE],T0.[CO], T0.[VIPNO], ")
                    .append(AppUtils.quote(AppGlobals.getThreadTimeFormat().format(date)))
                    .append(" AS [TRANDATE], '' AS [TXTP], 'OLD CREDIT' AS [DETAILS], 'OLD' AS [DOCNO], '' AS [REFERENCE], 'C' AS [DRCR], SUM(T0.[POINTS]) AS [POINTS], MAX(T0.[DTODATE]) AS [DTODATE], MAX(T0.[DTOTIME]) AS [DTOTIME] , '' AS [DTOUSER], '' AS [DTOMACID], T0.[SOURCEBRANCH] ")
                    .toString().concat(" FROM [POSVIPTxan] T0 WITH(NOLOCK) ")
                    .concat(" WHERE EXISTS (SELECT 1 FROM [POSVIPMembers] S0 WITH (NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[VIPNO]=T0.[VIPNO] AND ISNULL(S0.[STATUS],'')<> 'X') ");
            // Only rows with DRCR 'C' dated strictly before the cut-off feed the credit total.
            // Rows on or after it are already in the first SELECT, so no row is counted twice.
            query = new StringBuilder(query).append(" AND T0.[DRCR]='C' AND  T0.[TranDate]<")
                    .append(AppUtils.quote(AppGlobals.getThreadTimeFormat().format(date))).append(" ").toString();

            if (!code.isEmpty() && !branch.isEmpty()) {
                query = StringUtils2.buildSqlTailWithTwoValues(code, " AND T0.[SourceBranch]=", branch, " ", new StringBuilder(query).append(" AND T0.[CO]="));
            }
            // The debit SELECT mirrors the credit one, using DRCR 'D' and LINE 'DEBIT' and
            // grouping by the same three columns.
            query = new StringBuilder(query.concat(" GROUP BY T0.[CO], T0.[SOURCEBRANCH], T0.[VIPNO] ").concat(") ").concat("UNION ALL"))
                    .append("(SELECT 'DEBIT' AS [LINE],T0.[CO], T0.[VIPNO], ")
                    .append(AppUtils.quote(AppGlobals.getThreadTimeFormat().format(date)))
                    .append(" AS [TRANDATE], '' AS [TXTP], 'OLD DEBIT' AS [DETAILS], 'OLD' AS [DOCNO], '' AS [REFERENCE], 'D' AS [DRCR], SUM(T0.[POINTS]) AS [POINTS], MAX(T0.[DTODATE]) AS [DTODATE], MAX(T0.[DTOTIME]) AS [DTOTIME] , '' AS [DTOUSER], '' AS [DTOMACID], T0.[SOURCEBRANCH]  ")
                    .toString().concat(" FROM [POSVIPTxan] T0 WITH(NOLOCK) ")
                    .concat(" WHERE EXISTS (SELECT 1 FROM [POSVIPMembers] S0 WITH (NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[VIPNO]=T0.[VIPNO] AND ISNULL(S0.[STATUS],'')<> 'X') ");
            query = new StringBuilder(query).append(" AND T0.[DRCR]='D' AND  T0.[TranDate]<")
                    .append(AppUtils.quote(AppGlobals.getThreadTimeFormat().format(date))).append(" ").toString();

            if (!code.isEmpty() && !branch.isEmpty()) {
                query = StringUtils2.buildSqlTailWithTwoValues(code, " AND T0.[SourceBranch]=", branch, " ", new StringBuilder(query).append(" AND T0.[CO]="));
            }
            // The last ")" closes the common table expression; the count query and each page query
            // append their own statement after it.
            query = query.concat(" GROUP BY T0.[CO], T0.[SOURCEBRANCH], T0.[VIPNO] ").concat(") ").concat(")");

            // The count runs the whole CTE with COUNT(1) appended, through getQueryResult with
            // "SYS", and does not use sessionParams.
            JsonObject jSONObject = AppGlobals.settings.getQueryResult(query.concat(" SELECT COUNT(1) AS 'TOT' FROM [ACC_TXAN] Z0 WITH(NOLOCK)"), "SYS");
            int i = 0;
            if (jSONObject != null && JsonRecords.getStringOrEmpty(jSONObject, "CODE").equalsIgnoreCase("0")) {
                JsonArray asJsonArray = jSONObject.getAsJsonArray("RESULT");
                if (asJsonArray.size() > 0) {
                    i = JsonRecords.getIntOrZero(asJsonArray.get(0).getAsJsonObject(), "TOT");
                }
            }

            // Example: 301 combined rows give 2 pages, and 0 rows give 0 pages.
            int pageMax = (int) Math.ceil(i / 300.0);
            // Existing local VIP transactions for the company and branch are deleted only when the
            // server reported at least one row, so an empty or failed count leaves them in place.
            if (pageMax > 0) {
                accountDao.deleteVipTxan(code, branch);
            }

            for (int k = 1; k <= pageMax; k++) {

                // Each page re-sends the full CTE with a paged SELECT. The newest dates come
                // first, and summary rows carry the cut-off date as their TRANDATE.
                String pageQuery = new StringBuilder(query)
                        .append(" SELECT * FROM [ACC_TXAN] Z0 WITH(NOLOCK)  ORDER BY Z0.[TRANDATE] DESC,Z0.[DTODATE] DESC, Z0.[DTOTIME] DESC  OFFSET (")
                        .append(k).append("-1)*300 ROWS FETCH NEXT 300 ROWS ONLY;").toString();

                JsonObject jsonObj = AppGlobals.settings.getQueryResult(pageQuery, "SYS");

                if (jsonObj != null && JsonRecords.getStringOrEmpty(jsonObj, "CODE").equalsIgnoreCase("0")) {

                    JsonArray asJsonArray2 = jsonObj.getAsJsonArray("RESULT");
                    for (int i2 = 0; i2 < asJsonArray2.size(); i2++) {
                        JsonObject asJsonObject3 = asJsonArray2.get(i2).getAsJsonObject();
                        if (asJsonObject3 != null) {
                            String temp = JsonRecords.getStringOrEmpty(asJsonObject3, "LINE");
                            VipTransaction vipTxan = RecordParsers.toVipTxan(asJsonObject3);
                            // Rows need a positive number. The company fallback fills sourceBranch
                            // here, not a branch field.
                            if (vipTxan.number > 0) {
                                if (vipTxan.co.isEmpty()) {
                                    vipTxan.co = code;
                                    vipTxan.sourceBranch = branch;
                                }
                                // LINE is '' for current rows and 'CREDIT' or 'DEBIT' for the
                                // summaries, so only the summaries get Y.
                                vipTxan.summaryLine = temp.isEmpty() ? "N" : "Y";
                                accountDao.updateVIPTxan(vipTxan);
                            }
                        }

                    }
                    // One report line per page, counting every row in that page's array.
                    StringUtils2.appendLengthOfList(sb, "VIP Transactions <strong>", asJsonArray2, "</strong> Imported!<br/>");

                } else if (jsonObj != null) {
                    sb2.append(JsonRecords.getStringOrEmpty(jsonObj, "MESSAGE"));
                }
            }
        }

        {
            //Get list of CRDTXAN for summary
            int pageMax = 1, resultsTotal = 0, queryIterator = 1;

            // Creditor transactions are cleared with the cut-off before their own download.
            accountDao.deleteOldCRDTxan(code, branch, date);

            do {

                requestPath = AppUtils.buildUrl(accessTokenUrl, "LOCAL-ACCOUNTS/CRDTXAN_SUMMARY");
                RequestParams params = new RequestParams();
                requestParams = params;

                params.put("co", code);
                params.put("branch", branch);
                params.put("valid_history", AppGlobals.getThreadTimeFormat().format(date));
                params.put("page", String.valueOf(queryIterator));
                params.put("pagemax", String.valueOf(300));
                params.put("pagination", "Y");
                CloudApi.addDefaultParams(params);

                JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

                if (jSONObject != null) {
                    final String stringOrEmpty = JsonRecords.getStringOrEmpty(jSONObject, "CODE");
                    if (stringOrEmpty.equalsIgnoreCase("0")) {

                        if (jSONObject.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");

                            pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                            resultsTotal = JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                            queryIterator = JsonRecords.getIntOrZero(jSONObject, "PAGE");

                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jSONObject2 = jsonArray.get(i).getAsJsonObject();
                                if (jSONObject2 != null) {
                                    String temp = JsonRecords.getStringOrEmpty(jSONObject2, "LINE");
                                    CreditorTransaction crdTxan = RecordParsers.toCreditorTxan(jSONObject2);
                                    // Creditor rows need an account code; an empty company takes
                                    // both code and branch.
                                    if (!crdTxan.account.isEmpty()) {
                                        if (crdTxan.co.isEmpty()) {
                                            crdTxan.co = code;
                                            crdTxan.branch = branch;
                                        }
                                        // Same LINE rule as for debtors, stored in lineFlag.
                                        crdTxan.lineFlag = temp.isEmpty() ? "N" : "Y";
                                        if (!accountDao.updateCrdTxan(crdTxan)) {
                                            sb2.append("Failed Local Save <strong>").append(crdTxan.docNo).append("(").append(crdTxan.account).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                            }
                            queryIterator++;
                        }

                    } else {
                        sb2.append("[CRDTXAN_SUMMARY]").append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                        break;
                    }

                } else break;

            } while (queryIterator <= pageMax);

            if (resultsTotal > 0) {
                sb.append("Creditor's Transactions <strong>").append(resultsTotal).append("</strong> Imported!<br/>");
            }

        }

    }

    /**
     * Runs a full import for the current client in a fixed order and records the start time in
     * system parameters 9 and 210. Company and branch come first, then users. Users must come
     * before syncParametersAndAccess, because that step reads the saved users and groups back from
     * the hub database. An exception escaping any step is logged and ends the run before the
     * duplicate removal and the timestamp update. The finally block clears the shared request
     * fields on every exit.
     */
    public void syncAll() {
        try {
            Date date;
            try {
                // Captured before any step runs, so parameters 9 and 210 record when the sync
                // started, not when it ended.
                date = new Date();
                StringBuilder syncErrors = new StringBuilder();
                StringBuilder syncReport = new StringBuilder();

                AppGlobals.getThreadTimeFormat().format(date);
                ClientInfo client = AppGlobals.client;
                String companyCode, branchCode;
                if (client != null) {
                    // The company and branch codes are read from the client's street and suburb
                    // fields.
                    companyCode = client.street;
                    branchCode = client.suburb;
                } else {
                    companyCode = "";
                    branchCode = "";
                }

                try {
                    // Built once and reused as the POST body by every step that reads
                    // sessionParams. If building it throws, the failure is logged and the field
                    // keeps its value, which is null after any earlier run's finally; those steps
                    // then throw a NullPointerException on toString.
                    sessionParams = CloudApi.buildDbPayload();
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("SyncManager", "syncAll failed", e);
                }

                // Setting 250 is the history window in days. Example: 30 puts the cut-off 30 days
                // back, and any value of 5 or less becomes 14, while 6 is kept as 6.
                int cutoffSetting = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 250));
                if (cutoffSetting <= 5) cutoffSetting = 14; //minimum of 2 weeks

                // The day count is negated so the cut-off lies in the past; it is passed to the
                // debtor and stock transaction steps.
                Date historyCutoffDate = AppUtils.addDays(new Date(), cutoffSetting * -1);

                // Setting 902 equal to Y, ignoring case, turns on show_parent_items for the stock
                // master request.
                final boolean listMatchingItems = AppUtils.getString(AppGlobals.settingsMap, 902).equalsIgnoreCase("Y");

                //Sync only if Company & Branch loaded
                if (AppGlobals.client == null) {
                    // Returning here still runs the outer finally, so the payload built above is
                    // cleared.
                    return;
                }

                syncCompanyAndBranch(companyCode, branchCode, syncReport, syncErrors);

                // Users and groups are saved here and then read back locally by
                // syncParametersAndAccess, so these two calls must keep this order.
                syncUsers(companyCode, branchCode, syncReport, syncErrors);
                syncParametersAndAccess(companyCode, branchCode, syncReport, syncErrors);
                syncSystemNumbers(companyCode, branchCode, syncReport, syncErrors);

                // syncDebtors, syncCreditors, syncStockCategories, syncStockMaster and
                // syncStockPrice receive only the error buffer and add nothing to the report.
                syncDebtors(companyCode, branchCode, syncErrors);
                syncVipMembers(companyCode, syncReport, syncErrors);
                syncCreditors(companyCode, branchCode, syncErrors);
                syncDebtorAreas(companyCode, branchCode, syncReport, syncErrors);
                // The cut-off limits how much debtor, VIP point and creditor history is kept.
                syncDebtorTransactions(companyCode, branchCode, historyCutoffDate, syncReport, syncErrors);
                syncStockCategories(companyCode, branchCode, syncErrors);
                // The flag read from setting 902 is passed on here.
                syncStockMaster(companyCode, branchCode, syncErrors, listMatchingItems);
                syncStockSizes(companyCode, branchCode, syncReport, syncErrors);
                syncStockKits(companyCode, branchCode, syncReport, syncErrors);
                syncAlternativeStockData(companyCode, branchCode, syncReport, syncErrors);
                syncStockPrice(companyCode, branchCode, syncErrors);
                syncStockTransactions(companyCode, branchCode, historyCutoffDate, syncReport, syncErrors);
                syncStockDailyStats(companyCode, branchCode, syncReport, syncErrors);

                syncStockPromotions(companyCode, branchCode, syncReport, syncErrors);
                syncVariantPromotions(companyCode, branchCode, syncReport, syncErrors);
                syncComboPromotions(companyCode, branchCode, syncReport, syncErrors);
                syncVipRewards(companyCode, branchCode, syncReport, syncErrors);
                // The store id is compared ignoring case; any other id skips the cashier and till
                // imports.
                if (AppGlobals.storeId.equalsIgnoreCase("POS") || AppGlobals.storeId.equalsIgnoreCase("TIL")) {
                    syncCashiers(companyCode, branchCode, syncReport, syncErrors);
                    syncTills(companyCode, branchCode, syncReport, syncErrors);
                }
                syncDiary(companyCode, branchCode, syncReport, syncErrors);

                //Clean Sqlite data
                ((StockDatabase) stockDatabase).deleteDuplicateVariants(companyCode);
                ((StockDatabase) stockDatabase).removeDuplicates(companyCode, branchCode);
                ((StockDatabase) stockDatabase).removeDuplicateKitLinks(companyCode, branchCode);
                ((HubDatabase) database).deleteDuplicateSysParams(companyCode);
                ((HubDatabase) database).deletePosTillMasterDuplicates();
                ((HubDatabase) database).deleteDuplicateTillHistory();
            } catch (Exception neH) {
                // Any exception escaping a step lands here, so the duplicate removal and both
                // timestamps are skipped for that run.
                Log.e("SyncManager", "Error in syncAll", neH);
                return;
            }

            // Both parameters get the same start time, formatted with the thread-local
            // threadFormatA; loadSysParams is then called with the hub database.
            try {
                ((HubDatabase) this.database).updateSysParamValue(9, ((SimpleDateFormat) AppGlobals.threadFormatA.get()).format(date));
                ((HubDatabase) this.database).updateSysParamValue(210, ((SimpleDateFormat) AppGlobals.threadFormatA.get()).format(date));
                AppGlobals.settings.loadSysParams((HubDatabase) this.database);
            } catch (Exception neH) {
                Log.e("SyncManager", "Error in syncAll", neH);
            }
        } finally {
            // Cleared on every exit path, including the early return for a missing client and a
            // logged failure.
            requestParams = null;
            requestPath = null;
            sessionParams = null;
        }

    }

    /**
     * Imports alternative barcodes, alternative stock codes and alternative suppliers from three
     * paged endpoints. Rows that have a code are saved, with an empty company filled with stkco
     * and stkbranch. These writes run without a batch. Each phase reports its RESULT_TOTAL and
     * ends on a null reply or a non-zero CODE; the barcode phase's error text carries no endpoint
     * prefix. Any exception is logged and skips the remaining phases.
     */
    public void syncAlternativeStockData(String stkco, String stkbranch, StringBuilder sb, StringBuilder sb2) {

        StockDatabase stockDatabase = (StockDatabase) this.stockDatabase;
        String accessTokenUrl = (String) serverUrl;

        try {

            int page = 1;
            int pageMax = 1;
            int queryIterator, resultsTotal = 0;

            //////////////////////////////////////////////////////////////////
            // ALTERNATIVE BARCODES
            /////////////////////////////////////////////////////////////////
            do {
                requestPath = AppUtils.buildUrl(accessTokenUrl, "LOCAL-STOCK/STKALTBARCODES");
                RequestParams params = new RequestParams();
                requestParams = params;

                params.put("stkco", stkco);
                params.put("stkbranch", stkbranch);

                params.put("page", String.valueOf(page));
                params.put("pagemax", String.valueOf(300));
                params.put("pagination", "Y");
                CloudApi.addDefaultParams(params);

                JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

                if (jSONObject != null) {
                    final String stringOrEmpty = JsonRecords.getStringOrEmpty(jSONObject, "CODE");
                    if (stringOrEmpty.equalsIgnoreCase("0")) {
                        if (jSONObject.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");

                            pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                            resultsTotal = JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                            // queryIterator holds the page the server says it returned.
                            queryIterator = JsonRecords.getIntOrZero(jSONObject, "PAGE");

                            for (int k = 0; k < jsonArray.size(); k++) {
                                JsonObject jSONObject2 = jsonArray.get(k).getAsJsonObject();
                                if (jSONObject2 != null) {
                                    SettingsSummary altBarcodes = RecordParsers.toAltBarcode(jSONObject2);
                                    if (!altBarcodes.code.isEmpty()) {
                                        // co and branch are filled together only when the row has
                                        // no company.
                                        if (altBarcodes.co.isEmpty()) { altBarcodes.co = stkco; altBarcodes.branch = stkbranch; }
                                        stockDatabase.updateAltBarcode(altBarcodes);
                                    }
                                }
                            }

                            // The next page is one past the server's PAGE. Example: PAGE 2 with
                            // TOTAL_PAGES 2 gives 3 and ends the loop.
                            page = queryIterator + 1;
                        }

                    } else {
                        // The error is appended without an endpoint prefix, and the barcode phase
                        // stops.
                        sb2.append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                        break;
                    }

                } else break;

            } while (page <= pageMax);

            if (resultsTotal > 0) {
                sb.append("Stock Alt. Barcode <strong>").append(resultsTotal).append("</strong> Imported!<br/>");
            }

            //////////////////////////////////////////////////////////////////
            // ALTERNATIVE STOCK CODE
            /////////////////////////////////////////////////////////////////
            page = 1; pageMax = 1;
            // The total is reset so the stock code report shows only its own count.
            resultsTotal = 0;
            do {
                requestPath = AppUtils.buildUrl(accessTokenUrl, "LOCAL-STOCK/STKALTSTOCKCODES");
                RequestParams params = new RequestParams();
                requestParams = params;

                params.put("stkco", stkco);
                params.put("stkbranch", stkbranch);

                params.put("page", String.valueOf(page));
                params.put("pagemax", String.valueOf(300));
                params.put("pagination", "Y");
                CloudApi.addDefaultParams(params);

                JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

                if (jSONObject != null) {
                    final String stringOrEmpty = JsonRecords.getStringOrEmpty(jSONObject, "CODE");
                    if (stringOrEmpty.equalsIgnoreCase("0")) {

                        if (jSONObject.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");

                            pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                            resultsTotal = JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                            queryIterator = JsonRecords.getIntOrZero(jSONObject, "PAGE");

                            for (int k = 0; k < jsonArray.size(); k++) {
                                JsonObject jSONObject2 = jsonArray.get(k).getAsJsonObject();
                                if (jSONObject2 != null) {
                                    // Alternative stock codes use the same code check and company
                                    // fallback as the barcodes.
                                    AccountRecord altCodes = RecordParsers.toAltStockCode(jSONObject2);
                                    if (!altCodes.code.isEmpty()) {
                                        if (altCodes.co.isEmpty()) { altCodes.co = stkco; altCodes.branch = stkbranch; }
                                        stockDatabase.updateAltStockCode(altCodes);
                                    }
                                }
                            }
                            // Same page rule as the barcode phase: one past the server's PAGE.
                            page = queryIterator + 1;
                        }

                    } else {
                        sb2.append("[STKALTSTOCKCODES]").append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                        break;
                    }

                } else break;

            } while (page <= pageMax);

            if (resultsTotal > 0) {
                sb.append("Stock Alt. Stock code <strong>").append(resultsTotal).append("</strong> Imported!<br/>");
            }

            //////////////////////////////////////////////////////////////////
            // ALTERNATIVE SUPPLIERS
            /////////////////////////////////////////////////////////////////
            page = 1; pageMax = 1;
            // The total is reset again before the supplier phase.
            resultsTotal = 0;
            do {

                requestPath = AppUtils.buildUrl(accessTokenUrl, "LOCAL-STOCK/STKALTSUPPLIERS");
                RequestParams params = new RequestParams();
                requestParams = params;

                params.put("stkco", stkco);
                params.put("stkbranch", stkbranch);

                params.put("page", String.valueOf(page));
                params.put("pagemax", String.valueOf(300));
                params.put("pagination", "Y");
                CloudApi.addDefaultParams(params);

                JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

                if (jSONObject != null) {
                    final String stringOrEmpty = JsonRecords.getStringOrEmpty(jSONObject, "CODE");
                    if (stringOrEmpty.equalsIgnoreCase("0")) {

                        if (jSONObject.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                            pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                            resultsTotal = JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                            queryIterator = JsonRecords.getIntOrZero(jSONObject, "PAGE");

                            for (int k = 0; k < jsonArray.size(); k++) {
                                JsonObject jSONObject2 = jsonArray.get(k).getAsJsonObject();
                                if (jSONObject2 != null) {
                                    // Supplier rows need a code as well; they are written with
                                    // updateAltSupplier.
                                    TicketDraft altSuppliers = RecordParsers.toAltSupplier(jSONObject2);
                                    if (!altSuppliers.code.isEmpty()) {
                                        if (altSuppliers.co.isEmpty()) { altSuppliers.co = stkco; altSuppliers.branch = stkbranch; }
                                        stockDatabase.updateAltSupplier(altSuppliers);
                                    }
                                }
                            }
                            page = queryIterator + 1;
                        }

                    } else {
                        sb2.append("[STKALTSUPPLIERS]").append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                        break;
                    }

                } else break;

            } while (page <= pageMax);

            if (resultsTotal > 0) {
                sb.append("Stock Alt. Suppliers <strong>").append(resultsTotal).append("</strong> Imported!<br/>");
            }

        } catch (Exception Q) {
            Log.e("SyncManager", "Error in syncAlternativeStockData", Q);
        }

    }

    /**
     * Fetches cashiers for the company, branch and AppGlobals.deviceId in one unpaged request and
     * saves each one that has a cashier code. The company and branch are always overwritten with
     * the given values. Failed saves are listed in sb2, and the reply's row count goes to sb.
     * There is no try/catch, so an exception reaches syncAll and ends its run.
     */
    public void syncCashiers(String code, String branch, StringBuilder sb, StringBuilder sb2) {

        String accessTokenUrl = (String) serverUrl;

        requestPath = AppUtils.buildUrl(accessTokenUrl, "LOCAL-GET/POSCASHIERS");
        RequestParams params = new RequestParams();
        requestParams = params;
        CloudApi.addDefaultParams(params);

        params.put("co", code);
        params.put("branch", branch);
        params.put("macid", AppGlobals.deviceId);

        JsonObject jSONObject2 = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

        if (jSONObject2 != null) {
            final String stringOrEmpty = JsonRecords.getStringOrEmpty(jSONObject2, "CODE");
            if (stringOrEmpty.equalsIgnoreCase("0")) {

                if (jSONObject2.get("RESULT") instanceof JsonArray) {
                    JsonArray jsonArray = jSONObject2.getAsJsonArray("RESULT");
                    for (int i = 0; i < jsonArray.size(); i++) {

                        JsonObject asJsonObject = jsonArray.get(i).getAsJsonObject();
                        if (asJsonObject != null) {
                            UserProfile userProfile = RecordParsers.toCashier(asJsonObject);

                            if (!userProfile.cashierCode.isEmpty()) {
                                // co and branch are set unconditionally, unlike steps that fill
                                // them only when empty.
                                userProfile.co = code;
                                userProfile.branch = branch;
                                // A false result from saveCashier is reported with the cashier's
                                // name and code; the loop continues.
                                if (!((HubDatabase) this.database).saveCashier(userProfile)) {
                                    sb2.append("Failed Local Save <strong>").append(userProfile.cashierName).append("(").append(userProfile.cashierCode).append(")").append("</strong>!<br/>");
                                }
                            }
                        }
                    }
                    // Counts every row in the reply, including skipped and failed ones.
                    StringUtils2.appendLengthOfList(sb, "Cashiers <strong>", jsonArray, "</strong> Imported!<br/>");
                }

            } else {
                sb2.append(JsonRecords.getStringOrEmpty(jSONObject2, "MESSAGE"));
            }

        }

    }

    /**
     * Follows the same two-phase layout as syncVariantPromotions for combo promotion headers and
     * details, with one batch per page. Rows need a non-empty comboCode instead of a positive
     * promoNo. Exceptions are logged and skip the remaining phase.
     */
    public void syncComboPromotions(String stkco, String stkbranch, StringBuilder sb, StringBuilder sb2) {
        String accessTokenUrl = (String) serverUrl;
        StockDatabase stockDatabase = (StockDatabase) this.stockDatabase;

        try {

            int page = 1; int pageMax = 1; int resultTotal = 0;
            // pageMin is the row index inside a page, reused by both phases.
            int pageMin;

            do {

                requestPath = AppUtils.buildUrl(accessTokenUrl, "LOCAL-STOCK/STKCOMBOHDR");
                RequestParams params = new RequestParams();
                requestParams = params;

                params.put("stkco", stkco);
                params.put("stkbranch", stkbranch);
                params.put("only_active", "Y");

                params.put("page", String.valueOf(page));
                params.put("pagemax", String.valueOf(300));
                params.put("pagination", "Y");
                CloudApi.addDefaultParams(params);

                JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

                if (jSONObject != null) {
                    final String stringOrEmpty = JsonRecords.getStringOrEmpty(jSONObject, "CODE");
                    if (stringOrEmpty.equalsIgnoreCase("0")) {

                        if (jSONObject.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                            pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                            resultTotal = JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                            page = JsonRecords.getIntOrZero(jSONObject, "PAGE");

                            stockDatabase.beginBatch();
                            try {
                                for (pageMin = 0; pageMin < jsonArray.size(); pageMin++) {
                                    JsonObject jSONObject2 = jsonArray.get(pageMin).getAsJsonObject();
                                    if (jSONObject2 != null) {
                                        ComboHeader promoComboHdr = RecordParsers.toComboHeader(jSONObject2);
                                        // Headers without a combo code are dropped; an empty
                                        // company takes both stkco and stkbranch.
                                        if (!promoComboHdr.comboCode.isEmpty()) {
                                            if (promoComboHdr.co.isEmpty()) {
                                                promoComboHdr.co = stkco;
                                                promoComboHdr.branch = stkbranch;
                                            }
                                            stockDatabase.updatePromoComboHdr(promoComboHdr);
                                        }
                                    }
                                }
                                stockDatabase.commitBatch();
                            } finally {
                                stockDatabase.endBatch();
                            }
                            page++;
                        }

                    } else {
                        sb2.append("[STKCOMBOHDR]").append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                        break;
                    }

                } else break;

            } while (page <= pageMax);

            if (resultTotal > 0) {
                sb.append("Combo Promotion Headers <strong>").append(resultTotal).append("</strong> Imported!<br/>");
            }

            // The page, page count and total are reset so the detail phase stands alone.
            page = 1;
            pageMax = 1;
            resultTotal = 0;

            do {

                requestPath = AppUtils.buildUrl(accessTokenUrl, "LOCAL-STOCK/STKCOMBODET");
                RequestParams params = new RequestParams();
                requestParams = params;

                params.put("stkco", stkco);
                params.put("stkbranch", stkbranch);
                params.put("only_active", "Y");

                params.put("page", String.valueOf(page));
                params.put("pagemax", String.valueOf(300));
                params.put("pagination", "Y");
                CloudApi.addDefaultParams(params);

                JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

                if (jSONObject != null) {
                    final String stringOrEmpty = JsonRecords.getStringOrEmpty(jSONObject, "CODE");
                    if (stringOrEmpty.equalsIgnoreCase("0")) {

                        if (jSONObject.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                            pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                            resultTotal = JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                            page = JsonRecords.getIntOrZero(jSONObject, "PAGE");

                            stockDatabase.beginBatch();

                            try {

                                for (pageMin = 0; pageMin < jsonArray.size(); pageMin++) {

                                    JsonObject jSONObject2 = jsonArray.get(pageMin).getAsJsonObject();
                                    if (jSONObject2 != null) {
                                        ServiceDetails promoComboDet = RecordParsers.toComboDetail(jSONObject2);

                                        if (!promoComboDet.comboCode.isEmpty()) {
                                            if (promoComboDet.co.isEmpty()) {
                                                promoComboDet.co = stkco;
                                                promoComboDet.branch = stkbranch;
                                            }
                                            // Details are written through updateComboPrice after
                                            // the same code check and company fallback.
                                            stockDatabase.updateComboPrice(promoComboDet);
                                        }
                                    }

                                }
                                stockDatabase.commitBatch();
                            } finally {
                                stockDatabase.endBatch();
                            }

                            page++;
                        }

                    } else {
                        sb2.append("[STKCOMBODET]").append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                        break;
                    }

                } else break;

            } while (page <= pageMax);

            if (resultTotal > 0) {
                sb.append("Combo Promotion Details <strong>").append(resultTotal).append("</strong> Imported!<br/>");
            }

        } catch (Exception P) {
            Log.e("SyncManager", "Error in syncComboPromotions", P);
        }

    }

    /**
     * Imports the company record, its branches and its shared-branch links through three unpaged
     * requests using the shared session body, and lists each saved item in infoLogBuffer. The
     * company request has no error branch, so a non-zero CODE or a non-array RESULT just skips it.
     * Branches and shares are saved only when they carry a company code. Any exception is logged
     * and skips the requests after it.
     */
    public void syncCompanyAndBranch(String companyCode, String branchCode, StringBuilder infoLogBuffer, StringBuilder errorLogBuffer) {

        HubDatabase sqliteDatabase = (HubDatabase) this.database;
        String accessTokenUrl = (String) this.serverUrl;

        try {

            requestPath = AppUtils.buildUrl(accessTokenUrl, "LOCAL-GET/COMPANY");
            RequestParams params = new RequestParams();
            requestParams = params;
            CloudApi.addDefaultParams(params);

            // The company request sends only co_code; the branch request below sends both codes.
            params.put("co_code", companyCode);

            JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

            if (jSONObject != null && JsonRecords.getStringOrEmpty(jSONObject, "CODE").equalsIgnoreCase("0")
                    && jSONObject.get("RESULT") instanceof JsonArray) {
                JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject jsonObj = jsonArray.get(i).getAsJsonObject();
                    if (jsonObj != null) {
                        CompanyRecord company = RecordParsers.toCompany(jsonObj);
                        // The line is written before saveCompany runs, so the text does not show
                        // whether the save worked.
                        if (!company.code.isEmpty()) {
                            infoLogBuffer.append("Company <strong>").append(company.name).append("(").append(company.code).append(")").append("</strong> Imported!<br/>");
                            sqliteDatabase.saveCompany(company);
                        }
                    }
                }
            }

            requestPath = AppUtils.buildUrl(accessTokenUrl, "LOCAL-GET/BRANCHES");
            RequestParams params2 = new RequestParams();
            requestParams = params2;
            CloudApi.addDefaultParams(params2);

            params2.put("co_code", companyCode);
            params2.put("branch_code", branchCode);

            JsonObject jSONObject3 = AppGlobals.settings.httpClient.postJson((String) requestPath, params2, ((JSONObject) sessionParams).toString());

            if (jSONObject3 != null) {
                final String stringOrEmpty = JsonRecords.getStringOrEmpty(jSONObject3, "CODE");
                if (stringOrEmpty.equalsIgnoreCase("0")) {

                    if (jSONObject3.get("RESULT") instanceof JsonArray) {
                        JsonArray jsonArray = jSONObject3.getAsJsonArray("RESULT");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObj = jsonArray.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                Branch branch = RecordParsers.toBranch(jsonObj);
                                // Branches are filtered on their company code, not their branch
                                // code.
                                if (!branch.co.isEmpty()) {
                                    infoLogBuffer.append("Branch <strong>").append(branch.name).append("(").append(branch.co).append("/").append(branch.code).append(")").append("</strong> Imported!<br/>");
                                    sqliteDatabase.saveBranch(branch);
                                }
                            }
                        }
                    }

                } else {
                    // Branch errors go to errorLogBuffer with a break tag, and the shared-branch
                    // request still runs.
                    errorLogBuffer.append(JsonRecords.getStringOrEmpty(jSONObject3, "MESSAGE")).append("<br/>");
                }

            }

            requestPath = AppUtils.buildUrl(accessTokenUrl, "LOCAL-GET/SHAREDBRANCH");
            RequestParams params3 = new RequestParams();
            requestParams = params3;

            params3.put("co", companyCode);
            params3.put("branch", branchCode);
            CloudApi.addDefaultParams(params3);

            JsonObject jSONObject4 = AppGlobals.settings.httpClient.postJson((String) requestPath, params3, ((JSONObject) sessionParams).toString());

            if (jSONObject4 != null) {
                final String stringOrEmpty = JsonRecords.getStringOrEmpty(jSONObject4, "CODE");
                if (stringOrEmpty.equalsIgnoreCase("0")) {

                    if (jSONObject4.get("RESULT") instanceof JsonArray) {
                        JsonArray jsonArray = jSONObject4.getAsJsonArray("RESULT");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObj = jsonArray.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                BranchShare bshare = RecordParsers.toBranchShare(jsonObj);
                                if (!bshare.co.isEmpty()) {
                                    // The shared branch code is printed both as the name and after
                                    // the slash.
                                    infoLogBuffer.append("Branch <strong>").append(bshare.sharedBranch).append("(").append(bshare.co).append("/").append(bshare.sharedBranch).append(")").append("</strong> Imported!<br/>");
                                    sqliteDatabase.updateBranchShare(bshare);
                                }
                            }
                        }
                    }

                } else {
                    errorLogBuffer.append(JsonRecords.getStringOrEmpty(jSONObject4, "MESSAGE")).append("<br/>");
                }

            }

        } catch (Exception h) { Log.e("SyncManager", "Error in syncCompanyAndBranch", h); }

    }

    /**
     * Pages through creditor masters and saves those with a masterCode into the account store,
     * filling an empty company with stkco and stkbranch. Its single StringBuilder receives both
     * failed saves and server errors; nothing is reported on success. There is no try/catch, so
     * exceptions reach the caller.
     */
    public void syncCreditors(String stkco, String stkbranch, StringBuilder sb) {
        int page = 1, pageMax = 1;

        do {
            requestPath = AppUtils.buildUrl((String) this.serverUrl, "LOCAL-ACCOUNTS/CREDITORS");
            RequestParams params = new RequestParams();
            requestParams = params;

            params.put("stkco", stkco);
            params.put("stkbranch", stkbranch);
            params.put("page", String.valueOf(page));
            params.put("pagemax", String.valueOf(300));
            params.put("pagination", "Y");
            CloudApi.addDefaultParams(params);

            JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

            if (jSONObject != null) {
                final String stringOrEmpty = JsonRecords.getStringOrEmpty(jSONObject, "CODE");
                if (stringOrEmpty.equalsIgnoreCase("0")) {

                    if (jSONObject.get("RESULT") instanceof JsonArray) {
                        JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                        pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                        // Only TOTAL_PAGES and PAGE are read; the result total is not used here.
                        page = JsonRecords.getIntOrZero(jSONObject, "PAGE");

                        for (int j = 0; j < jsonArray.size(); j++) {
                            JsonObject jSONObject2 = jsonArray.get(j).getAsJsonObject();
                            if (jSONObject2 != null) {
                                CrdMaster crdmaster = RecordParsers.toCreditor(jSONObject2);
                                if (!crdmaster.masterCode.isEmpty()) {
                                    if (crdmaster.co.isEmpty()) {
                                        crdmaster.co = stkco;
                                        crdmaster.branch = stkbranch;
                                    }
                                    // A false return from saveCreditor is listed with the
                                    // creditor's name and code, and the import continues.
                                    if (!((AccountDao) accountsDatabase).saveCreditor(crdmaster)) {
                                        sb.append("Failed Local Save <strong>").append(crdmaster.name).append("(").append(crdmaster.masterCode).append(")").append("</strong>!<br/>");
                                    }
                                }
                            }
                        }
                        page++;
                    }

                } else {
                    sb.append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                    break;
                }

            } else break;

        } while (page <= pageMax);

    }

    /**
     * Fetches all debtor areas for the company and branch in one unpaged request. Areas with a
     * code are saved to the hub database, an empty company becomes code (branch is not set), and
     * the reply's row count is reported. There is no try/catch.
     */
    public void syncDebtorAreas(String code, String branch, StringBuilder sb, StringBuilder sb2) {
        requestPath = AppUtils.buildUrl((String) serverUrl, "LOCAL-ACCOUNTS/DEBAREA");
        RequestParams params = new RequestParams();
        requestParams = params;
        params.put("co", code);
        params.put("branch", branch);
        CloudApi.addDefaultParams(params);

        JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

        if (jSONObject != null) {
            if (JsonRecords.getStringOrEmpty(jSONObject, "CODE").equalsIgnoreCase("0")) {
                if (jSONObject.get("RESULT") instanceof JsonArray) {
                    JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject asJsonObject = jsonArray.get(i).getAsJsonObject();
                        if (asJsonObject != null) {
                            DebtorArea area = RecordParsers.toDebtorArea(asJsonObject);
                            if (!area.areaCode.isEmpty()) {
                                if (area.co.isEmpty()) {
                                    area.co = code;
                                }
                                ((HubDatabase) this.database).saveDebtorArea(area);
                            }
                        }
                    }
                    StringUtils2.appendLengthOfList(sb, "Debtor Areas <strong>", jsonArray, "</strong> Imported!<br/>");
                }
            } else {
                sb2.append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
            }
        }
    }

    /**
     * Pages through debtor masters like syncCreditors. An empty company is filled from
     * AppGlobals.currentBranch's home company and home branch rather than from the arguments.
     */
    public void syncDebtors(String stkco, String stkbranch, StringBuilder sb) {
        int page = 1, pageMax = 1;

        do {
            requestPath = AppUtils.buildUrl((String) serverUrl, "LOCAL-ACCOUNTS/DEBMASTER");
            RequestParams params = new RequestParams();
            requestParams = params;

            params.put("stkco", stkco);
            params.put("stkbranch", stkbranch);
            params.put("page", String.valueOf(page));
            params.put("pagemax", String.valueOf(300));
            params.put("pagination", "Y");
            CloudApi.addDefaultParams(params);

            JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

            if (jSONObject != null) {
                if (JsonRecords.getStringOrEmpty(jSONObject, "CODE").equalsIgnoreCase("0")) {
                    if (jSONObject.get("RESULT") instanceof JsonArray) {
                        JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                        pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                        page = JsonRecords.getIntOrZero(jSONObject, "PAGE");

                        for (int j = 0; j < jsonArray.size(); j++) {
                            JsonObject jSONObject2 = jsonArray.get(j).getAsJsonObject();
                            if (jSONObject2 != null) {
                                Debtor debtor = RecordParsers.toDebtor(jSONObject2);
                                if (!debtor.masterCode.isEmpty()) {
                                    if (debtor.co.isEmpty()) {
                                        // AppGlobals.currentBranch must be set whenever a row
                                        // arrives without a company; otherwise reading homeCo
                                        // throws a NullPointerException, which leaves this method.
                                        BranchShare currentBranch = AppGlobals.currentBranch;
                                        debtor.co = currentBranch.homeCo;
                                        debtor.branch = currentBranch.homeBranch;
                                    }
                                    // A false return from saveDebtor is listed in sb with the
                                    // debtor's name and code.
                                    if (!((AccountDao) accountsDatabase).saveDebtor(debtor)) {
                                        sb.append("Failed Local Save <strong>").append(debtor.name).append("(").append(debtor.masterCode).append(")").append("</strong>!<br/>");
                                    }
                                }
                            }
                        }
                        page++;
                    }
                } else {
                    sb.append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                    break;
                }
            } else break;

        } while (page <= pageMax);
    }

    /**
     * Imports diary entries in one unpaged request. It saves each entry and then adds a calendar
     * event built from the entry's dates, subject, notes and number. Writes run in one batch with
     * a yield every 50 rows. The report counts every row in the reply, and an exception is logged.
     */
    public void syncDiary(String code, String branch, StringBuilder sb, StringBuilder sb2) {
        HubDatabase sqliteDatabase = (HubDatabase) this.database;
        try {
            requestPath = AppUtils.buildUrl((String) this.serverUrl, "LOCAL-GET/SYSDIARY");
            RequestParams params = new RequestParams();
            requestParams = params;
            CloudApi.addDefaultParams(params);
            params.put("co", code);
            params.put("branch", branch);

            JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

            if (jSONObject != null) {
                if (JsonRecords.getStringOrEmpty(jSONObject, "CODE").equalsIgnoreCase("0")) {
                    if (jSONObject.get("RESULT") instanceof JsonArray) {
                        JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                        sqliteDatabase.beginBatch();
                        try {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject asJsonObject = jsonArray.get(i).getAsJsonObject();
                                if (asJsonObject != null) {
                                    DiaryEntry diary = RecordParsers.toDiary(asJsonObject);
                                    // Company and branch are filled together when the company is
                                    // empty.
                                    if (diary.co.isEmpty()) {
                                        diary.co = code;
                                        diary.branch = branch;
                                    }
                                    sqliteDatabase.saveDiary(diary);
                                    try {
                                        // Dates must be in yyyy/MM/dd form. A parse or calendar
                                        // failure is logged under IMPORT and skips only that
                                        // entry's event, since the diary row is already saved.
                                        Date startDate = AppUtils.parseDate("yyyy/MM/dd", diary.startDate);
                                        Date endDate = AppUtils.parseDate("yyyy/MM/dd", diary.endDate);
                                        // context must be an Android Context, which only the
                                        // four-argument constructor stores.
                                        AppUtils.addCalendarEvent((Context) context, sqliteDatabase, startDate, endDate, diary.subject, diary.notes, diary.entryNo);
                                    } catch (Exception e) {
                                        Log.e("IMPORT", "{EVENTS}" + e.getMessage());
                                    }
                                }
                                if (i > 0 && (i % 50 == 0)) {
                                    sqliteDatabase.yieldDatabase();
                                }
                            }
                            sqliteDatabase.commitTransaction();
                        } finally {
                            sqliteDatabase.endBatch();
                        }
                        // Counts every row in the reply, including null ones.
                        sb.append("Diaries <strong>").append(jsonArray.size()).append("</strong> Imported!<br/>");
                    }
                } else {
                    sb2.append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE"));
                }
            }
        } catch (Exception e) {
            Log.e("SyncManager", "Error in syncDiary", e);
        }
    }

    /**
     * Imports system parameters, then access rights and parameters for users and user groups that
     * already exist in the hub database, and finally applies default access to each group. Because
     * the user and group lists come from the local database, syncUsers must run first for new
     * users and groups to be included. Any exception is logged and stops the parts after it.
     */
    public void syncParametersAndAccess(String code, String branch, StringBuilder sb, StringBuilder sb2) {
        HubDatabase sqliteDatabase = (HubDatabase) this.database;
        try {
            importSystemParameters(code, branch, sb, sb2);

            // Collects every local user code into a JSON array; an empty list skips both user
            // requests.
            ArrayList users = sqliteDatabase.getUsers();
            JSONArray userCodes = new JSONArray();
            for (int i = 0; i < users.size(); i++) {
                userCodes.put(((User) users.get(i)).userCode);
            }
            if (userCodes.length() > 0) {
                importUserAccess(code, branch, userCodes, sb, sb2);
                importUserParameters(code, branch, userCodes, sb, sb2);
            }

            // Groups are read for the company only, and the same list feeds the default-access
            // loop below.
            ArrayList groups = sqliteDatabase.getUserGroups(code);
            JSONArray groupCodes = new JSONArray();
            for (int i = 0; i < groups.size(); i++) {
                groupCodes.put(((UserGroup) groups.get(i)).groupCode);
            }
            if (groupCodes.length() > 0) {
                importUsergroupAccess(code, branch, groupCodes, sb, sb2);
                importUsergroupParameters(code, branch, groupCodes, sb, sb2);
            }

            // getDefaultAccess is called with SYS for all three arguments, and the result is
            // applied to each group through AppUtils.applyGroupAccess. With no groups, nothing is
            // applied.
            ArrayList defaultAccess = sqliteDatabase.getDefaultAccess("SYS", "SYS", "SYS");
            for (int i = 0; i < groups.size(); i++) {
                AppUtils.applyGroupAccess(sqliteDatabase, code, branch, ((UserGroup) groups.get(i)).groupCode, defaultAccess);
            }
        } catch (Exception e) {
            Log.e("SyncManager", "Error in syncParametersAndAccess", e);
        }
    }

    /**
     * Fetches tills for the company and branch in one unpaged request. Tills with a code are
     * saved, and an empty company takes both code and branch. Failed saves go to sb2 and the
     * reply's row count to sb. There is no try/catch.
     */
    public void syncTills(String code, String branch, StringBuilder sb, StringBuilder sb2) {
        requestPath = AppUtils.buildUrl((String) this.serverUrl, "LOCAL-GET/POSTILLMASTER");
        RequestParams params = new RequestParams();
        requestParams = params;
        CloudApi.addDefaultParams(params);
        params.put("co", code);
        params.put("branch", branch);

        JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

        if (jSONObject != null) {
            if (JsonRecords.getStringOrEmpty(jSONObject, "CODE").equalsIgnoreCase("0")) {
                if (jSONObject.get("RESULT") instanceof JsonArray) {
                    JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject asJsonObject = jsonArray.get(i).getAsJsonObject();
                        if (asJsonObject != null) {
                            Till till = RecordParsers.toTill(asJsonObject);
                            if (!till.tillCode.isEmpty()) {
                                if (till.co.isEmpty()) {
                                    till.co = code;
                                    till.branch = branch;
                                }
                                if (!((HubDatabase) this.database).saveTill(till)) {
                                    sb2.append("Failed Local Save <strong>").append(till.tillName).append("(").append(till.tillCode).append(")").append("</strong>!<br/>");
                                }
                            }
                        }
                    }
                    StringUtils2.appendLengthOfList(sb, "Tills <strong>", jsonArray, "</strong> Imported!<br/>");
                }
            } else {
                sb2.append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE"));
            }
        }
    }

    /**
     * Runs five paged imports into the stock database: STKCATEGORY with no set to 0, 1 and 2,
     * feeding FirstCategory, SecondCategory and ThirdCategory records, then departments and
     * sub-departments. Rows need a code, and only the company is filled when empty, never the
     * branch. sb receives only server errors. A null reply or an error ends just that phase, and
     * the next phase still starts at page 1. There is no try/catch, so an exception skips the
     * later phases.
     */
    public void syncStockCategories(String stkco, String stkbranch, StringBuilder sb) {
        StockDatabase stockDatabase = (StockDatabase) this.stockDatabase;
        String accessTokenUrl = (String) serverUrl;

        int page = 1, pageMax = 1;
        do {
            requestPath = AppUtils.buildUrl(accessTokenUrl, "LOCAL-STOCK/STKCATEGORY");
            RequestParams params = new RequestParams();
            requestParams = params;
            params.put("stkco", stkco);
            params.put("stkbranch", stkbranch);
            // The no parameter selects which category set this phase asks for.
            params.put("no", "0");
            params.put("page", String.valueOf(page));
            params.put("pagemax", String.valueOf(300));
            params.put("pagination", "Y");
            CloudApi.addDefaultParams(params);

            JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

            if (jSONObject != null) {
                if (JsonRecords.getStringOrEmpty(jSONObject, "CODE").equalsIgnoreCase("0")) {
                    if (jSONObject.get("RESULT") instanceof JsonArray) {
                        JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                        pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                        // RESULT_TOTAL is read and discarded; this method reports no totals.
                        JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                        page = JsonRecords.getIntOrZero(jSONObject, "PAGE");
                        for (int j = 0; j < jsonArray.size(); j++) {
                            JsonObject asJsonObject = jsonArray.get(j).getAsJsonObject();
                            if (asJsonObject != null) {
                                FirstCategory category = RecordParsers.toFirstCategory(asJsonObject);
                                if (!category.code.isEmpty()) {
                                    if (category.co.isEmpty()) {
                                        category.co = stkco;
                                    }
                                    stockDatabase.saveFirstCategory(category);
                                }
                            }
                        }
                        page++;
                    }
                } else {
                    sb.append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                    break;
                }
            } else break;
        } while (page <= pageMax);

        // Reset before each phase so every phase starts at page 1 with one assumed page.
        page = 1; pageMax = 1;
        do {
            requestPath = AppUtils.buildUrl(accessTokenUrl, "LOCAL-STOCK/STKCATEGORY");
            RequestParams params = new RequestParams();
            requestParams = params;
            params.put("stkco", stkco);
            params.put("stkbranch", stkbranch);
            // no is 1 for the second category set.
            params.put("no", "1");
            params.put("page", String.valueOf(page));
            params.put("pagemax", String.valueOf(300));
            params.put("pagination", "Y");
            CloudApi.addDefaultParams(params);

            JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

            if (jSONObject != null) {
                if (JsonRecords.getStringOrEmpty(jSONObject, "CODE").equalsIgnoreCase("0")) {
                    if (jSONObject.get("RESULT") instanceof JsonArray) {
                        JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                        pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                        JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                        page = JsonRecords.getIntOrZero(jSONObject, "PAGE");
                        for (int j = 0; j < jsonArray.size(); j++) {
                            JsonObject asJsonObject = jsonArray.get(j).getAsJsonObject();
                            if (asJsonObject != null) {
                                SecondCategory category = RecordParsers.toSecondCategory(asJsonObject);
                                if (!category.code.isEmpty()) {
                                    if (category.co.isEmpty()) {
                                        category.co = stkco;
                                    }
                                    stockDatabase.saveSecondCategory(category);
                                }
                            }
                        }
                        page++;
                    }
                } else {
                    sb.append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                    break;
                }
            } else break;
        } while (page <= pageMax);

        page = 1; pageMax = 1;
        do {
            requestPath = AppUtils.buildUrl(accessTokenUrl, "LOCAL-STOCK/STKCATEGORY");
            RequestParams params = new RequestParams();
            requestParams = params;
            params.put("stkco", stkco);
            params.put("stkbranch", stkbranch);
            // no is 2 for the third category set.
            params.put("no", "2");
            params.put("page", String.valueOf(page));
            params.put("pagemax", String.valueOf(300));
            params.put("pagination", "Y");
            CloudApi.addDefaultParams(params);

            JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

            if (jSONObject != null) {
                if (JsonRecords.getStringOrEmpty(jSONObject, "CODE").equalsIgnoreCase("0")) {
                    if (jSONObject.get("RESULT") instanceof JsonArray) {
                        JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                        pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                        JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                        page = JsonRecords.getIntOrZero(jSONObject, "PAGE");
                        for (int j = 0; j < jsonArray.size(); j++) {
                            JsonObject asJsonObject = jsonArray.get(j).getAsJsonObject();
                            if (asJsonObject != null) {
                                ThirdCategory category = RecordParsers.toThirdCategory(asJsonObject);
                                if (!category.code.isEmpty()) {
                                    if (category.co.isEmpty()) {
                                        category.co = stkco;
                                    }
                                    stockDatabase.saveThirdCategory(category);
                                }
                            }
                        }
                        page++;
                    }
                } else {
                    sb.append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                    break;
                }
            } else break;
        } while (page <= pageMax);

        page = 1; pageMax = 1;
        do {
            // Departments come from their own endpoint and need no category selector.
            requestPath = AppUtils.buildUrl(accessTokenUrl, "LOCAL-STOCK/STKDEPT");
            RequestParams params = new RequestParams();
            requestParams = params;
            params.put("stkco", stkco);
            params.put("stkbranch", stkbranch);
            params.put("page", String.valueOf(page));
            params.put("pagemax", String.valueOf(300));
            params.put("pagination", "Y");
            CloudApi.addDefaultParams(params);

            JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

            if (jSONObject != null) {
                if (JsonRecords.getStringOrEmpty(jSONObject, "CODE").equalsIgnoreCase("0")) {
                    if (jSONObject.get("RESULT") instanceof JsonArray) {
                        JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                        pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                        JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                        page = JsonRecords.getIntOrZero(jSONObject, "PAGE");
                        for (int j = 0; j < jsonArray.size(); j++) {
                            JsonObject asJsonObject = jsonArray.get(j).getAsJsonObject();
                            if (asJsonObject != null) {
                                Department department = RecordParsers.toDepartment(asJsonObject);
                                if (!department.code.isEmpty()) {
                                    if (department.co.isEmpty()) {
                                        department.co = stkco;
                                    }
                                    stockDatabase.saveDepartment(department);
                                }
                            }
                        }
                        page++;
                    }
                } else {
                    sb.append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                    break;
                }
            } else break;
        } while (page <= pageMax);

        page = 1; pageMax = 1;
        do {
            // Sub-departments use the same paging and company rule as departments.
            requestPath = AppUtils.buildUrl(accessTokenUrl, "LOCAL-STOCK/STKSUBDEPT");
            RequestParams params = new RequestParams();
            requestParams = params;
            params.put("stkco", stkco);
            params.put("stkbranch", stkbranch);
            params.put("page", String.valueOf(page));
            params.put("pagemax", String.valueOf(300));
            params.put("pagination", "Y");
            CloudApi.addDefaultParams(params);

            JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

            if (jSONObject != null) {
                if (JsonRecords.getStringOrEmpty(jSONObject, "CODE").equalsIgnoreCase("0")) {
                    if (jSONObject.get("RESULT") instanceof JsonArray) {
                        JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                        pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                        JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                        page = JsonRecords.getIntOrZero(jSONObject, "PAGE");
                        for (int j = 0; j < jsonArray.size(); j++) {
                            JsonObject asJsonObject = jsonArray.get(j).getAsJsonObject();
                            if (asJsonObject != null) {
                                SubDepartment subDepartment = RecordParsers.toSubDepartment(asJsonObject);
                                if (!subDepartment.code.isEmpty()) {
                                    if (subDepartment.co.isEmpty()) {
                                        subDepartment.co = stkco;
                                    }
                                    stockDatabase.saveSubDepartment(subDepartment);
                                }
                            }
                        }
                        page++;
                    }
                } else {
                    sb.append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                    break;
                }
            } else break;
        } while (page <= pageMax);
    }

    /**
     * Pages through daily stock statistics and saves rows with a stock code, filling an empty
     * company and branch. It reports RESULT_TOTAL when positive and prefixes errors with
     * STKDAILYSTATS. Exceptions are logged.
     */
    public void syncStockDailyStats(String stkco, String stkbranch, StringBuilder sb, StringBuilder sb2) {
        int page = 1, pageMax = 1, resultsTotal = 0;
        try {
            do {
                requestPath = AppUtils.buildUrl((String) this.serverUrl, "LOCAL-STOCK/STKDAILYSTATS");
                RequestParams params = new RequestParams();
                requestParams = params;
                params.put("stkco", stkco);
                params.put("stkbranch", stkbranch);
                params.put("page", String.valueOf(page));
                params.put("pagemax", String.valueOf(300));
                params.put("pagination", "Y");
                CloudApi.addDefaultParams(params);

                JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

                if (jSONObject != null) {
                    if (JsonRecords.getStringOrEmpty(jSONObject, "CODE").equalsIgnoreCase("0")) {
                        if (jSONObject.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                            pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                            resultsTotal = JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                            page = JsonRecords.getIntOrZero(jSONObject, "PAGE");
                            for (int j = 0; j < jsonArray.size(); j++) {
                                JsonObject asJsonObject = jsonArray.get(j).getAsJsonObject();
                                if (asJsonObject != null) {
                                    DailyStat stat = RecordParsers.toDailyStats(asJsonObject);
                                    if (!stat.stockCode.isEmpty()) {
                                        if (stat.co.isEmpty()) {
                                            stat.co = stkco;
                                            stat.branch = stkbranch;
                                        }
                                        ((StockDatabase) this.stockDatabase).saveDailyStats(stat);
                                    }
                                }
                            }
                            page++;
                        }
                    } else {
                        sb2.append("[STKDAILYSTATS]").append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                        break;
                    }
                } else break;
            } while (page <= pageMax);

            if (resultsTotal > 0) {
                sb.append("Stock STKDAILYSTATS <strong>").append(resultsTotal).append("</strong> Imported!<br/>");
            }
        } catch (Exception e) {
            Log.e("SyncManager", "Error in syncStockDailyStats", e);
        }
    }

    /**
     * Pages through kit masters and saves those with a kit code. After each page it calls
     * removeDuplicateKitLinks for the company and branch, and syncAll calls it once more at the
     * end of the run.
     */
    public void syncStockKits(String stkco, String stkbranch, StringBuilder sb, StringBuilder sb2) {
        StockDatabase stockDatabase = (StockDatabase) this.stockDatabase;
        int resultsTotal = 0;
        int page = 1, pageMax = 1;
        try {
            do {
                requestPath = AppUtils.buildUrl((String) this.serverUrl, "LOCAL-STOCK/STKKITMASTER");
                RequestParams params = new RequestParams();
                requestParams = params;
                params.put("stkco", stkco);
                params.put("stkbranch", stkbranch);
                params.put("page", String.valueOf(page));
                params.put("pagemax", String.valueOf(300));
                params.put("pagination", "Y");
                CloudApi.addDefaultParams(params);

                JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

                if (jSONObject != null) {
                    if (JsonRecords.getStringOrEmpty(jSONObject, "CODE").equalsIgnoreCase("0")) {
                        if (jSONObject.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                            pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                            resultsTotal = JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                            page = JsonRecords.getIntOrZero(jSONObject, "PAGE");
                            for (int j = 0; j < jsonArray.size(); j++) {
                                JsonObject asJsonObject = jsonArray.get(j).getAsJsonObject();
                                if (asJsonObject != null) {
                                    StockKit kit = RecordParsers.toKit(asJsonObject);
                                    if (!kit.kitCode.isEmpty()) {
                                        if (kit.co.isEmpty()) {
                                            kit.co = stkco;
                                            kit.branch = stkbranch;
                                        }
                                        stockDatabase.saveKit(kit);
                                    }
                                }
                            }
                            // Runs after every page with a RESULT array, even one with no rows.
                            stockDatabase.removeDuplicateKitLinks(stkco, stkbranch);
                            page++;
                        }
                    } else {
                        sb2.append("[STKKITMASTER]").append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                        break;
                    }
                } else break;
            } while (page <= pageMax);

            if (resultsTotal > 0) {
                sb.append("Stock Kit Master <strong>").append(resultsTotal).append("</strong> Imported!<br/>");
            }
        } catch (Exception e) {
            Log.e("SyncManager", "Error in syncStockKits", e);
        }
    }

    /**
     * Pages through full stock master records as user SYS and saves those with a stock code.
     * show_parent_items follows setting 902 as read by syncAll. sb receives only server errors,
     * and exceptions are logged.
     */
    public void syncStockMaster(String stkco, String stkbranch, StringBuilder sb, boolean listMatchingItems) {
        try {
            int page = 1, pageMax = 1;
            do {
                requestPath = AppUtils.buildUrl((String) this.serverUrl, "LOCAL-STOCK/FULL-STKMASTERS");
                RequestParams params = new RequestParams();
                requestParams = params;
                params.put("stkco", stkco);
                params.put("stkbranch", stkbranch);
                // Y when listMatchingItems is true, N otherwise.
                params.put("show_parent_items", listMatchingItems ? "Y" : "N");
                params.put("page", String.valueOf(page));
                params.put("pagemax", String.valueOf(300));
                params.put("pagination", "Y");
                params.put("usercode", "SYS");
                CloudApi.addDefaultParams(params);

                JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

                if (jSONObject != null) {
                    if (JsonRecords.getStringOrEmpty(jSONObject, "CODE").equalsIgnoreCase("0")) {
                        if (jSONObject.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                            pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                            page = JsonRecords.getIntOrZero(jSONObject, "PAGE");
                            for (int j = 0; j < jsonArray.size(); j++) {
                                JsonObject asJsonObject = jsonArray.get(j).getAsJsonObject();
                                if (asJsonObject != null) {
                                    StockMaster stock = RecordParsers.toStockMaster(asJsonObject);
                                    if (!stock.stockCode.isEmpty()) {
                                        if (stock.co.isEmpty()) {
                                            stock.co = stkco;
                                            stock.branch = stkbranch;
                                        }
                                        ((StockDatabase) this.stockDatabase).saveStockMaster(stock);
                                    }
                                }
                            }
                            page++;
                        }
                    } else {
                        sb.append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                        break;
                    }
                } else break;
            } while (page <= pageMax);
        } catch (Exception e) {
            Log.e("SyncManager", "Error in syncStockMaster", e);
        }
    }

    /**
     * Uses the same paging and SYS user code as syncStockMaster for stock prices, without the
     * show_parent_items flag. Writes are not batched.
     */
    public void syncStockPrice(String stkco, String stkbranch, StringBuilder sb) {
        int page = 1, pageMax = 1;
        try {
            do {
                requestPath = AppUtils.buildUrl((String) this.serverUrl, "LOCAL-STOCK/STKPRICE");
                RequestParams params = new RequestParams();
                requestParams = params;
                params.put("stkco", stkco);
                params.put("stkbranch", stkbranch);
                params.put("page", String.valueOf(page));
                params.put("pagemax", String.valueOf(300));
                params.put("pagination", "Y");
                params.put("usercode", "SYS");
                CloudApi.addDefaultParams(params);

                JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

                if (jSONObject != null) {
                    if (JsonRecords.getStringOrEmpty(jSONObject, "CODE").equalsIgnoreCase("0")) {
                        if (jSONObject.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                            pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                            page = JsonRecords.getIntOrZero(jSONObject, "PAGE");
                            for (int j = 0; j < jsonArray.size(); j++) {
                                JsonObject asJsonObject = jsonArray.get(j).getAsJsonObject();
                                if (asJsonObject != null) {
                                    StockPrice price = RecordParsers.toStockPrice(asJsonObject);
                                    if (!price.stockCode.isEmpty()) {
                                        if (price.co.isEmpty()) {
                                            price.co = stkco;
                                            price.branch = stkbranch;
                                        }
                                        ((StockDatabase) this.stockDatabase).saveStockPrice(price);
                                    }
                                }
                            }
                            page++;
                        }
                    } else {
                        sb.append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                        break;
                    }
                } else break;
            } while (page <= pageMax);
        } catch (Exception e) {
            Log.e("SyncManager", "Error in syncStockPrice", e);
        }
    }

    /**
     * Imports active contract promotion headers, then details, from STKCPRHDR and STKCPRDET, with
     * one batch per page, saving rows that have a contract number. The detail phase keeps its own
     * counters, so the header variables are left as they were. Exceptions are logged and skip what
     * remains.
     */
    public void syncStockPromotions(String stkco, String stkbranch, StringBuilder sb, StringBuilder sb2) {
        String accessTokenUrl = (String) serverUrl;
        StockDatabase stockDatabase = (StockDatabase) this.stockDatabase;
        try {
            int page = 1, pageMax = 1, resultsTotal = 0;
            do {
                requestPath = AppUtils.buildUrl(accessTokenUrl, "LOCAL-STOCK/STKCPRHDR");
                RequestParams params = new RequestParams();
                requestParams = params;
                params.put("stkco", stkco);
                params.put("stkbranch", stkbranch);
                params.put("only_active", "Y");
                params.put("page", String.valueOf(page));
                params.put("pagemax", String.valueOf(300));
                params.put("pagination", "Y");
                CloudApi.addDefaultParams(params);

                JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

                if (jSONObject != null) {
                    if (JsonRecords.getStringOrEmpty(jSONObject, "CODE").equalsIgnoreCase("0")) {
                        if (jSONObject.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                            pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                            resultsTotal = JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                            page = JsonRecords.getIntOrZero(jSONObject, "PAGE");
                            stockDatabase.beginBatch();
                            try {
                                for (int j = 0; j < jsonArray.size(); j++) {
                                    JsonObject asJsonObject = jsonArray.get(j).getAsJsonObject();
                                    if (asJsonObject != null) {
                                        ContractHeader header = RecordParsers.toContractHeader(asJsonObject);
                                        // Headers without a contract number are dropped; an empty
                                        // company takes both stkco and stkbranch.
                                        if (!header.contractNo.isEmpty()) {
                                            if (header.co.isEmpty()) {
                                                header.co = stkco;
                                                header.branch = stkbranch;
                                            }
                                            stockDatabase.saveContractHeader(header);
                                        }
                                    }
                                }
                                stockDatabase.commitBatch();
                            } finally {
                                stockDatabase.endBatch();
                            }
                            page++;
                        }
                    } else {
                        sb2.append("[STKCPRHDR]").append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                        break;
                    }
                } else break;
            } while (page <= pageMax);

            if (resultsTotal > 0) {
                sb.append("Contract Promotion Headers <strong>").append(resultsTotal).append("</strong> Imported!<br/>");
            }

            int detailPage = 1;
            int detailPageMax = 1;
            int detailTotal = 0;
            do {
                requestPath = AppUtils.buildUrl(accessTokenUrl, "LOCAL-STOCK/STKCPRDET");
                RequestParams params = new RequestParams();
                requestParams = params;
                params.put("stkco", stkco);
                params.put("stkbranch", stkbranch);
                params.put("only_active", "Y");
                params.put("page", String.valueOf(detailPage));
                params.put("pagemax", String.valueOf(300));
                params.put("pagination", "Y");
                CloudApi.addDefaultParams(params);

                JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

                if (jSONObject != null) {
                    if (JsonRecords.getStringOrEmpty(jSONObject, "CODE").equalsIgnoreCase("0")) {
                        if (jSONObject.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                            detailPageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                            detailTotal = JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                            // The server's PAGE is held in its own variable, and the next page is
                            // computed from it once the batch is closed.
                            int currentPage = JsonRecords.getIntOrZero(jSONObject, "PAGE");
                            stockDatabase.beginBatch();
                            try {
                                for (int j = 0; j < jsonArray.size(); j++) {
                                    JsonObject asJsonObject = jsonArray.get(j).getAsJsonObject();
                                    if (asJsonObject != null) {
                                        ContractDetail detail = RecordParsers.toContractDetail(asJsonObject);
                                        if (!detail.contractNo.isEmpty()) {
                                            if (detail.co.isEmpty()) {
                                                detail.co = stkco;
                                                detail.branch = stkbranch;
                                            }
                                            stockDatabase.saveContractDetail(detail);
                                        }
                                    }
                                }
                                stockDatabase.commitBatch();
                            } finally {
                                stockDatabase.endBatch();
                            }
                            // Example: PAGE 1 of 2 gives detailPage 2, and PAGE 2 gives 3, which
                            // ends the loop.
                            detailPage = currentPage + 1;
                        }
                    } else {
                        sb2.append("[STKCPRDET]").append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                        break;
                    }
                } else break;
            } while (detailPage <= detailPageMax);

            if (detailTotal > 0) {
                sb.append("Contract Promotion Details <strong>").append(detailTotal).append("</strong> Imported!<br/>");
            }
        } catch (Exception e1) {
            Log.e("SyncManager", "Error in syncStockPromotions", e1);
        }
    }

    /**
     * Pages through stock sizes and saves those with a stock code, filling an empty company and
     * branch. Errors are prefixed with STKMSTSIZES, and RESULT_TOTAL is reported when positive.
     */
    public void syncStockSizes(String stkco, String stkbranch, StringBuilder sb, StringBuilder sb2) {
        int page = 1, pageMax = 1, resultsTotal = 0;
        try {
            do {
                requestPath = AppUtils.buildUrl((String) this.serverUrl, "LOCAL-STOCK/STKMSTSIZES");
                RequestParams params = new RequestParams();
                requestParams = params;
                params.put("stkco", stkco);
                params.put("stkbranch", stkbranch);
                params.put("page", String.valueOf(page));
                params.put("pagemax", String.valueOf(300));
                params.put("pagination", "Y");
                CloudApi.addDefaultParams(params);

                JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

                if (jSONObject != null) {
                    if (JsonRecords.getStringOrEmpty(jSONObject, "CODE").equalsIgnoreCase("0")) {
                        if (jSONObject.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                            pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                            resultsTotal = JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                            page = JsonRecords.getIntOrZero(jSONObject, "PAGE");
                            for (int j = 0; j < jsonArray.size(); j++) {
                                JsonObject asJsonObject = jsonArray.get(j).getAsJsonObject();
                                if (asJsonObject != null) {
                                    StockSize size = RecordParsers.toStockSize(asJsonObject);
                                    if (!size.stockCode.isEmpty()) {
                                        if (size.co.isEmpty()) {
                                            size.co = stkco;
                                            size.branch = stkbranch;
                                        }
                                        ((StockDatabase) this.stockDatabase).saveStockSize(size);
                                    }
                                }
                            }
                            page++;
                        }
                    } else {
                        sb2.append("[STKMSTSIZES]").append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                        break;
                    }
                } else break;
            } while (page <= pageMax);

            if (resultsTotal > 0) {
                sb.append("Stock Sizes <strong>").append(resultsTotal).append("</strong> Imported!<br/>");
            }
        } catch (Exception e) {
            Log.e("SyncManager", "Error in syncStockSizes", e);
        }
    }

    /**
     * Pages through stock transaction summaries from the cut-off date onward, saving each row that
     * has both a stock code and a store code, with one batch per page. Missing debit or credit
     * flags are derived from the transaction type. When setting 948 is Y, the stock balance of
     * each saved row's company, branch, stock and store is updated after the save.
     */
    public void syncStockTransactions(String stkco, String stkbranch, Date date, StringBuilder sb, StringBuilder sb2) {
        StockDatabase stockDatabase = (StockDatabase) this.stockDatabase;
        int page = 1, pageMax = 1, resultsTotal = 0;
        try {
            do {
                requestPath = AppUtils.buildUrl((String) this.serverUrl, "LOCAL-STOCK/STKTXAN-SUMMARY");
                RequestParams params = new RequestParams();
                requestParams = params;
                params.put("stkco", stkco);
                params.put("stkbranch", stkbranch);
                // fromdate is syncAll's cut-off, formatted with the thread's time format.
                params.put("fromdate", AppGlobals.getThreadTimeFormat().format(date));
                params.put("page", String.valueOf(page));
                params.put("pagemax", String.valueOf(300));
                params.put("pagination", "Y");
                CloudApi.addDefaultParams(params);

                JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

                if (jSONObject != null) {
                    if (JsonRecords.getStringOrEmpty(jSONObject, "CODE").equalsIgnoreCase("0")) {
                        if (jSONObject.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                            pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                            resultsTotal = JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                            page = JsonRecords.getIntOrZero(jSONObject, "PAGE");
                            // Read once per page, before its batch starts.
                            boolean updateBalances = AppUtils.getString(AppGlobals.settingsMap, 948).equalsIgnoreCase("Y");
                            stockDatabase.beginBatch();
                            try {
                                for (int j = 0; j < jsonArray.size(); j++) {
                                    JsonObject asJsonObject = jsonArray.get(j).getAsJsonObject();
                                    if (asJsonObject != null) {
                                        String line = JsonRecords.getStringOrEmpty(asJsonObject, "LINE");
                                        StockTxan txan = RecordParsers.toStockTxan(asJsonObject);
                                        // Rows lacking either the stock code or the store code are
                                        // skipped.
                                        if (!txan.stockCode.isEmpty() && !txan.storeCode.isEmpty()) {
                                            if (txan.co.isEmpty()) {
                                                txan.co = stkco;
                                                txan.branch = stkbranch;
                                            }
                                            // Same LINE rule as the account transactions: empty
                                            // means N, anything else Y.
                                            txan.summaryLine = line.isEmpty() ? "N" : "Y";
                                            // Derive debit/credit from the transaction type when missing
                                            if (txan.drCr.isEmpty()) {
                                                // Example, ignoring case: POSASL with no DRCR
                                                // becomes C, and STKGRV becomes D. A type in neither
                                                // list keeps an empty DRCR.
                                                if (!txan.txType.equalsIgnoreCase("POSCSH") && !txan.txType.equalsIgnoreCase("POSASL")
                                                        && !txan.txType.equalsIgnoreCase("STKRTD")) {
                                                    if (txan.txType.equalsIgnoreCase("STKGRV")
                                                            || txan.txType.equalsIgnoreCase("POSCSR")
                                                            || txan.txType.equalsIgnoreCase("POSART")) {
                                                        txan.drCr = "D";
                                                    }
                                                } else {
                                                    txan.drCr = "C";
                                                }
                                            }
                                            stockDatabase.saveStockTxan(txan);
                                            if (updateBalances) {
                                                try {
                                                    // A balance failure is logged under IMPORT, and the
                                                    // import continues with the next row inside the same
                                                    // batch.
                                                    stockDatabase.updateStockBalance(txan.co, txan.branch, txan.stockCode, txan.storeCode);
                                                } catch (Exception e) {
                                                    Log.e("IMPORT", "{STKBALANCE}" + e.getMessage());
                                                }
                                            }
                                        }
                                    }
                                }
                                stockDatabase.commitBatch();
                            } finally {
                                stockDatabase.endBatch();
                            }
                            page++;
                        }
                    } else {
                        sb2.append("[STKTXAN-SUMMARY]").append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                        break;
                    }
                } else break;
            } while (page <= pageMax);

            if (resultsTotal > 0) {
                sb.append("Stock Transactions <strong>").append(resultsTotal).append("</strong> Imported!<br/>");
            }
        } catch (Exception e) {
            Log.e("SyncManager", "Error in syncStockTransactions", e);
        }
    }

    /**
     * Downloads system parameters for the company and branch in one request with a fresh payload,
     * not sessionParams. Rows of module APP update only existing SYS/SYS parameters that are not
     * locked and not listed in AppGlobals.localOnlyParams. Rows of any other module are saved as
     * parameter records carrying the server's company and branch. The report counts every row in
     * the reply, and failures append their message to sb2 rather than the log.
     */
    public void importSystemParameters(String code, String branch, StringBuilder sb, StringBuilder sb2) {
        HubDatabase sqliteDatabase = (HubDatabase) this.database;
        try {
            String url = AppUtils.buildUrl((String) this.serverUrl, "LOCAL-GET/SYS-PARAMETERS");
            RequestParams params = new RequestParams();
            CloudApi.addDefaultParams(params);
            // Unlike the other parameter requests, this one also sends endpoint-mem-reset set to
            // Y.
            params.put("endpoint-mem-reset", "Y");
            params.put("co_code", code);
            params.put("branch_code", branch);
            JSONObject payload = CloudApi.buildDbPayload();
            JsonObject jSONObject = AppGlobals.settings.httpClient.postJson(url, params, payload.toString());
            if (jSONObject != null && JsonRecords.getStringOrEmpty(jSONObject, "CODE").equalsIgnoreCase("0")) {
                if (jSONObject.get("RESULT") instanceof JsonArray) {
                    JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject asJsonObject = jsonArray.get(i).getAsJsonObject();
                        if (asJsonObject != null) {
                            String modCode = JsonRecords.getStringOrEmpty(asJsonObject, "MODCODE");
                            int paramNo = JsonRecords.getIntOrZero(asJsonObject, "PARAMNO");
                            String paramValue = JsonRecords.getStringOrEmpty(asJsonObject, "PARAMVALUE");
                            String paramName = JsonRecords.getStringOrEmpty(asJsonObject, "PARAMNAME");
                            // The module code is compared with APP ignoring case.
                            if (modCode.equalsIgnoreCase("APP")) {
                                // Keeps the row only when no element of localOnlyParams matches
                                // the ParamNoMatcher built from paramNo.
                                if (Arrays.stream(AppGlobals.localOnlyParams).noneMatch(new ParamNoMatcher(paramNo, (byte) 5))) {
                                    AppParam sysParam = sqliteDatabase.getSysParam(paramNo, "SYS", "SYS");
                                    // A missing local parameter, or one whose locked flag is Y,
                                    // keeps its local value.
                                    if (sysParam != null && !sysParam.locked.equalsIgnoreCase("Y")) {
                                        sqliteDatabase.updateSysParamValue(paramNo, paramValue);
                                    }
                                }
                            } else {
                                AppParam param = new AppParam();
                                param.co = JsonRecords.getStringOrEmpty(asJsonObject, "CO");
                                param.branch = JsonRecords.getStringOrEmpty(asJsonObject, "BRANCH");
                                param.modCode = modCode;
                                param.paramNo = paramNo;
                                param.paramValue = paramValue;
                                param.paramName = paramName;
                                // Non-APP rows are saved only with a positive paramNo.
                                if (paramNo > 0) {
                                    sqliteDatabase.saveSysParam(param);
                                }
                            }
                        }
                    }
                    sb.append("System Parameters <strong>").append(jsonArray.size()).append("</strong> Imported!<br/>");
                }
            } else if (jSONObject != null) {
                sb2.append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
            }
        } catch (Exception e) {
            sb2.append(e.getMessage()).append("<br/>");
        }
    }

    /**
     * Fetches system numbers for the company and branch in one unpaged request and saves each one
     * with a number code inside a single batch, yielding every 50 rows. Failed saves are listed in
     * sb2, and exceptions are logged.
     */
    public void syncSystemNumbers(String code, String branch, StringBuilder sb, StringBuilder sb2) {
        HubDatabase sqliteDatabase = (HubDatabase) this.database;
        try {
            requestPath = AppUtils.buildUrl((String) this.serverUrl, "LOCAL-GET/SYSTEM_NUMBERS");
            RequestParams params = new RequestParams();
            requestParams = params;
            params.put("stkco", code);
            params.put("stkbranch", branch);
            CloudApi.addDefaultParams(params);

            JsonObject jSONObject = AppGlobals.settings.httpClient.postJson((String) requestPath, params, ((JSONObject) sessionParams).toString());

            if (jSONObject != null) {
                if (JsonRecords.getStringOrEmpty(jSONObject, "CODE").equalsIgnoreCase("0")) {
                    if (jSONObject.get("RESULT") instanceof JsonArray) {
                        JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                        sqliteDatabase.beginBatch();
                        try {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject asJsonObject = jsonArray.get(i).getAsJsonObject();
                                if (asJsonObject != null) {
                                    SystemNumber number = RecordParsers.toSystemNumber(asJsonObject);
                                    // The && keeps saveSystemNumber from running for rows with an
                                    // empty code.
                                    if (!number.numberCode.isEmpty() && !sqliteDatabase.saveSystemNumber(number)) {
                                        sb2.append("Failed Local Save <strong>").append(number.description).append("(").append(number.numberCode).append(")").append("</strong>!<br/>");
                                    }
                                }
                                if (i > 0 && (i % 50 == 0)) {
                                    sqliteDatabase.yieldDatabase();
                                }
                            }
                            sqliteDatabase.commitTransaction();
                        } finally {
                            sqliteDatabase.endBatch();
                        }
                        // Counts every row in the reply, whether saved or not.
                        sb.append("System Numbers<strong>").append(jsonArray.size()).append("</strong> Imported!<br/>");
                    }
                } else {
                    sb2.append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE"));
                }
            }
        } catch (Exception e) {
            Log.e("SyncManager", "Error in syncSystemNumbers", e);
        }
    }

    /**
     * Uses the same page loop and fresh payload as importUserParameters, sending usercodes and
     * saving each access right with a positive ACCESSNO for its user, with an empty user group. An
     * exception on a page is written to sb2 and ends paging.
     */
    public void importUserAccess(String code, String branch, JSONArray userCodes, StringBuilder sb, StringBuilder sb2) {
        HubDatabase sqliteDatabase = (HubDatabase) this.database;
        int page = 1, pageMax = 1, resultsTotal = 0;
        do {
            try {
                String url = AppUtils.buildUrl((String) this.serverUrl, "LOCAL-GET/USER-ACCESS");
                RequestParams params = new RequestParams();
                params.put("co_code", code);
                params.put("branch_code", branch);
                params.put("page", String.valueOf(page));
                params.put("pagemax", String.valueOf(300));
                params.put("pagination", "Y");
                CloudApi.addDefaultParams(params);
                JSONObject payload = CloudApi.buildDbPayload();
                payload.put("usercodes", userCodes);
                JsonObject jSONObject = AppGlobals.settings.httpClient.postJson(url, params, payload.toString());
                if (jSONObject != null) {
                    if (JsonRecords.getStringOrEmpty(jSONObject, "CODE").equalsIgnoreCase("0")) {
                        if (jSONObject.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                            pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                            resultsTotal = JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                            page = JsonRecords.getIntOrZero(jSONObject, "PAGE");
                            sqliteDatabase.beginBatch();
                            try {
                                for (int j = 0; j < jsonArray.size(); j++) {
                                    JsonObject asJsonObject = jsonArray.get(j).getAsJsonObject();
                                    if (asJsonObject != null) {
                                        AccessRight access = new AccessRight();
                                        access.co = code;
                                        access.branch = branch;
                                        access.modCode = JsonRecords.getStringOrEmpty(asJsonObject, "MODCODE");
                                        access.userCode = JsonRecords.getStringOrEmpty(asJsonObject, "USERCODE");
                                        access.userGroup = "";
                                        access.accessNo = JsonRecords.getIntOrZero(asJsonObject, "ACCESSNO");
                                        // The assignment and the empty test share one line: an
                                        // empty OPTIONS value is stored as N.
                                        if ((access.options = JsonRecords.getStringOrEmpty(asJsonObject, "OPTIONS")).isEmpty()) {
                                            access.options = "N";
                                        }
                                        if (access.accessNo > 0) {
                                            sqliteDatabase.saveUserAccess(access);
                                        }
                                    }
                                    if (j > 0 && (j % 50 == 0)) {
                                        sqliteDatabase.yieldDatabase();
                                    }
                                }
                                sqliteDatabase.commitTransaction();
                            } finally {
                                sqliteDatabase.endBatch();
                            }
                            page++;
                        }
                    } else {
                        sb2.append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                        break;
                    }
                } else break;
            } catch (Exception e) {
                sb2.append(e.getMessage()).append("<br/>");
                break;
            }
        } while (page <= pageMax);
        if (resultsTotal > 0) {
            sb.append("User Access <strong>").append(resultsTotal).append("</strong> Imported!<br/>");
        }
    }

    /**
     * Mirrors importUserAccess for user groups. It sends usergroups, stores the group code and
     * access name with an empty user code, and saves through saveGroupAccess with true as its
     * second argument.
     */
    public void importUsergroupAccess(String code, String branch, JSONArray groupCodes, StringBuilder sb, StringBuilder sb2) {
        HubDatabase sqliteDatabase = (HubDatabase) this.database;
        int page = 1, pageMax = 1, resultsTotal = 0;
        do {
            try {
                String url = AppUtils.buildUrl((String) this.serverUrl, "LOCAL-GET/USERGROUP-ACCESS");
                RequestParams params = new RequestParams();
                params.put("co_code", code);
                params.put("branch_code", branch);
                params.put("page", String.valueOf(page));
                params.put("pagemax", String.valueOf(300));
                params.put("pagination", "Y");
                CloudApi.addDefaultParams(params);
                JSONObject payload = CloudApi.buildDbPayload();
                payload.put("usergroups", groupCodes);
                JsonObject jSONObject = AppGlobals.settings.httpClient.postJson(url, params, payload.toString());
                if (jSONObject != null) {
                    if (JsonRecords.getStringOrEmpty(jSONObject, "CODE").equalsIgnoreCase("0")) {
                        if (jSONObject.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                            pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                            resultsTotal = JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                            page = JsonRecords.getIntOrZero(jSONObject, "PAGE");
                            sqliteDatabase.beginBatch();
                            try {
                                for (int j = 0; j < jsonArray.size(); j++) {
                                    JsonObject asJsonObject = jsonArray.get(j).getAsJsonObject();
                                    if (asJsonObject != null) {
                                        AccessRight access = new AccessRight();
                                        access.co = code;
                                        access.branch = branch;
                                        access.modCode = JsonRecords.getStringOrEmpty(asJsonObject, "MODCODE");
                                        access.userCode = "";
                                        access.userGroup = JsonRecords.getStringOrEmpty(asJsonObject, "USERGROUP");
                                        access.accessName = JsonRecords.getStringOrEmpty(asJsonObject, "ACCESSNAME");
                                        access.accessNo = JsonRecords.getIntOrZero(asJsonObject, "ACCESSNO");
                                        if ((access.options = JsonRecords.getStringOrEmpty(asJsonObject, "OPTIONS")).isEmpty()) {
                                            access.options = "N";
                                        }
                                        if (access.accessNo > 0) {
                                            sqliteDatabase.saveGroupAccess(access, true);
                                        }
                                    }
                                    if (j > 0 && (j % 50 == 0)) {
                                        sqliteDatabase.yieldDatabase();
                                    }
                                }
                                sqliteDatabase.commitTransaction();
                            } finally {
                                sqliteDatabase.endBatch();
                            }
                            page++;
                        }
                    } else {
                        sb2.append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                        break;
                    }
                } else break;
            } catch (Exception e) {
                sb2.append(e.getMessage()).append("<br/>");
                break;
            }
        } while (page <= pageMax);
        if (resultsTotal > 0) {
            sb.append("Usergroup Access <strong>").append(resultsTotal).append("</strong> Imported!<br/>");
        }
    }

    /**
     * Imports parameters for the given groups with the same paging and fresh payload. Each row
     * with a positive PARAMNO takes its name from the local common parameter of type U for its
     * module, when one exists, and is saved with an empty user code.
     */
    public void importUsergroupParameters(String code, String branch, JSONArray groupCodes, StringBuilder sb, StringBuilder sb2) {
        HubDatabase sqliteDatabase = (HubDatabase) this.database;
        int page = 1, pageMax = 1, resultsTotal = 0;
        do {
            try {
                String url = AppUtils.buildUrl((String) this.serverUrl, "LOCAL-GET/USERGROUP-PARAMETERS");
                RequestParams params = new RequestParams();
                params.put("co_code", code);
                params.put("branch_code", branch);
                params.put("page", String.valueOf(page));
                params.put("pagemax", String.valueOf(300));
                params.put("pagination", "Y");
                CloudApi.addDefaultParams(params);
                JSONObject payload = CloudApi.buildDbPayload();
                payload.put("usergroups", groupCodes);
                JsonObject jSONObject = AppGlobals.settings.httpClient.postJson(url, params, payload.toString());
                if (jSONObject != null) {
                    if (JsonRecords.getStringOrEmpty(jSONObject, "CODE").equalsIgnoreCase("0")) {
                        if (jSONObject.get("RESULT") instanceof JsonArray) {
                            JsonArray jsonArray = jSONObject.getAsJsonArray("RESULT");
                            pageMax = JsonRecords.getIntOrZero(jSONObject, "TOTAL_PAGES");
                            resultsTotal = JsonRecords.getIntOrZero(jSONObject, "RESULT_TOTAL");
                            page = JsonRecords.getIntOrZero(jSONObject, "PAGE");
                            sqliteDatabase.beginBatch();
                            try {
                                for (int j = 0; j < jsonArray.size(); j++) {
                                    JsonObject asJsonObject = jsonArray.get(j).getAsJsonObject();
                                    if (asJsonObject != null) {
                                        AppParam param = new AppParam();
                                        param.co = code;
                                        param.branch = branch;
                                        param.modCode = JsonRecords.getStringOrEmpty(asJsonObject, "MODCODE");
                                        param.userCode = "";
                                        param.paramName = "";
                                        param.userGroup = JsonRecords.getStringOrEmpty(asJsonObject, "USERGROUP");
                                        param.paramNo = JsonRecords.getIntOrZero(asJsonObject, "PARAMNO");
                                        param.paramValue = JsonRecords.getStringOrEmpty(asJsonObject, "PARAMVALUE");
                                        int paramNo = param.paramNo;
                                        if (paramNo > 0) {
                                            // A lookup failure is logged under IMPORT, and the
                                            // parameter is still saved with an empty name.
                                            try {
                                                CommonParam common = sqliteDatabase.getCommonParam(paramNo, "U", param.modCode);
                                                if (common != null) {
                                                    param.paramName = common.paramName;
                                                }
                                            } catch (Exception e) {
                                                Log.e("IMPORT", "{COMMON-PARAMETERS}" + e.getMessage());
                                            }
                                            sqliteDatabase.saveGroupParam(param);
                                        }
                                    }
                                    if (j > 0 && (j % 50 == 0)) {
                                        sqliteDatabase.yieldDatabase();
                                    }
                                }
                                sqliteDatabase.commitTransaction();
                            } finally {
                                sqliteDatabase.endBatch();
                            }
                            page++;
                        }
                    } else {
                        sb2.append(JsonRecords.getStringOrEmpty(jSONObject, "MESSAGE")).append("<br/>");
                        break;
                    }
                } else break;
            } catch (Exception e) {
                sb2.append(e.getMessage()).append("<br/>");
                break;
            }
        } while (page <= pageMax);
        if (resultsTotal > 0) {
            sb.append("Usergroup Parameters <strong>").append(resultsTotal).append("</strong> Imported!<br/>");
        }
    }

    /**
     * Sets up an instance for syncing. The four stores and the Context are kept as given, and the
     * server URL is made from the settings' baseUrl and V2 through TextJoin.concat. requestParams,
     * requestPath and sessionParams start null; syncAll sets sessionParams before the steps that
     * need it.
     */
    public SyncManager(Context context, HubDatabase database, StockDatabase stockDatabase, AccountDao accountsDatabase) {
        StringBuilder builder = new StringBuilder();
        serverUrl = TextJoin.concat(AppGlobals.settings.baseUrl, "V2", builder);
        this.context = context;
        this.database = database;
        this.stockDatabase = stockDatabase;
        this.accountsDatabase = accountsDatabase;
    }

}
