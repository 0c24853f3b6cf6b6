/*
 * Keeps one shared SQLite connection, handed out by getInstance, and maps the core tables to
 * record classes. Each table has a static reader that copies the cursor's current row into a
 * record, and usually a ContentValues builder for writes; tables listed as column/field string
 * pairs go through readMapped and mappedValues by reflection instead. Writes mostly go through
 * upsert, which updates by the row's key and inserts when nothing matched. Reads go through first
 * (the newest RECID), list and page. Many failures are logged and returned as false, null, 0 or an
 * empty list rather than thrown.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * The app's core database (core.db, built from assets/db/coredb.xml): app profiles, parameters,
 * print jobs and the other tables the screens page through. Screens also query {@link #database}
 * directly and page with pageNumber, pageCount and totalRows.
 */
public final class HubDatabase {
    /**
     * Log tag for every error logged here; the many methods that catch their own failures log them
     * under it.
     */
    private static final String TAG = "SQLDB";
    /**
     * Static and public, so every getInstance caller shares one connection and other code may read
     * the field directly.
     */
    public static HubDatabase instance;

    /**
     * Null when the constructor could not open core.db. Being final, a failed instance never
     * recovers; only a new instance (see close) can try the file again.
     */
    public final SQLiteDatabase database;
    /**
     * Kept for getJobImages, which opens the job-image store through it; getInstance always passes
     * the application context.
     */
    private final Context context;
    /**
     * The page actually read by the last paged query, never below 1: a request for page 0 reads
     * page 1.
     */
    public int pageNumber = 0;
    /**
     * ceil(totalRows / page size): 25 rows at 10 a page give 3, and 0 rows give 0.
     */
    public int pageCount = 0;
    /**
     * Rows matching the last paged query's filter, counted before the page itself is read; reset
     * to 0 first, so it stays 0 when the count fails.
     */
    public int totalRows = 0;
    public String lastMessage = "";
    public String errorMessage = "";

    /**
     * Opens core.db through AccountsDbHelper, with version 3 and the asset path, then copies any
     * missing app parameters; a failure in either step is logged rather than thrown.
     */
    public HubDatabase(Context context) {
        SQLiteDatabase db = null;
        try {
            // If this call throws, db stays null. If only the parameter copy below throws, db is
            // already open and is kept.
            db = new AccountsDbHelper(context, "core.db", 3, "db/coredb.xml").getWritableDatabase();
            // Company and branch "SYS" hold the app's own parameters; missing ones come from the
            // bundled defaults in TEMP_PARAMS.
            db.execSQL("INSERT INTO SYSParams (CO, BRANCH, MODCODE, USERID, NUM, NAME, VALUE, FIELDTYPE, FIELDDETAILS, ISSYSTEM)"
                    + " SELECT 'SYS', 'SYS', 'SYS', '', num, name, value, fieldtype, fielddetails, issystem FROM TEMP_PARAMS"
                    + " WHERE num NOT IN (SELECT NUM FROM SYSParams WHERE CO = 'SYS' AND BRANCH = 'SYS' AND USERID = '')");
        } catch (Exception ex) {
            // Logged, not rethrown, so getInstance always returns an instance even when the file
            // could not be opened.
            Log.e(TAG, "core.db failed to open", ex);
        }
        // Assigned after the try, so the final field is set exactly once on both the success path
        // and the failure path.
        database = db;
        this.context = context;
    }

    /**
     * Synchronized on the class, the same lock close() takes, so the check-and-create cannot
     * interleave with close clearing the field. The application context is stored so the shared
     * instance does not keep a screen alive.
     */
    public static synchronized HubDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new HubDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Same connection as the public field and getConnection; null when opening failed.
     */
    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * MailWorker, MailService and some fragments close when their run ends, while the screens,
     * workers and services go on using this one shared instance (the MQTT service's settings
     * store, the print worker's queue): the shared connection stays open for them, as an
     * SQLiteOpenHelper's database stays usable after a holder's close. Only an instance whose
     * connection failed to open is dropped, so that the next getInstance tries again.
     */
    public void close() {
        // Same class lock as getInstance.
        synchronized (HubDatabase.class) {
            // instance == this stops an older, failed instance from clearing a newer one that
            // getInstance has already built in its place.
            if (instance == this && (database == null || !database.isOpen())) {
                instance = null;
            }
        }
    }

    /**
     * Starts an IMMEDIATE (non-exclusive) transaction. Each beginBatch must be matched by endBatch
     * in a finally block; without commitTransaction in between, endBatch rolls the batch back.
     */
    public void beginBatch() {
        database.beginTransactionNonExclusive();
    }

    /**
     * Only marks the transaction successful; nothing is committed until endBatch, and no further
     * database work should run between the two.
     */
    public void commitTransaction() {
        database.setTransactionSuccessful();
    }

    /**
     * Commits when commitTransaction ran since beginBatch, otherwise rolls back.
     */
    public void endBatch() {
        database.endTransaction();
    }

    /**
     * Inside a long batch, commits so far and lets a waiting thread's transaction run if one is
     * queued, then continues in a new transaction. Work done before the yield is therefore already
     * committed.
     */
    public void yieldDatabase() {
        database.yieldIfContendedSafely();
    }

    // ---- app profiles (APPProfiles) ----

    public static SiteInfo readServerProfile(Cursor cursor) {
        // Reads the cursor's current row. The record's fields do not match the columns (street
        // holds CO, suburb BRANCH, phone LOCALSERVER, ...); profileValues writes the same pairs
        // back the other way, so a new column must be added in both places.
        SiteInfo profile = new SiteInfo();
        profile.code = AppUtils.readString(cursor, "APPID");
        profile.countryCode = AppUtils.readString(cursor, "CUSTOMERNO");
        profile.street = AppUtils.readString(cursor, "CO");
        profile.suburb = AppUtils.readString(cursor, "BRANCH");
        profile.region = AppUtils.readString(cursor, "SHOPCODE");
        profile.postalCode = AppUtils.readString(cursor, "GROUPCODE");
        profile.siteName = AppUtils.readString(cursor, "ACCOUNT");
        profile.label = AppUtils.readString(cursor, "COMPANYNAME");
        profile.phone = AppUtils.readString(cursor, "LOCALSERVER");
        profile.email = AppUtils.readString(cursor, "PROTOCOL");
        profile.notes = AppUtils.readString(cursor, "DB_HOST");
        profile.manager = AppUtils.readString(cursor, "DB_PORT");
        profile.contact = AppUtils.readString(cursor, "DB_USER");
        profile.openingHours = AppUtils.readString(cursor, "DB_PASS");
        profile.fax = AppUtils.readString(cursor, "DB_NAME");
        profile.website = AppUtils.readString(cursor, "SOURCE");
        profile.mobile = AppUtils.readString(cursor, "MOBILE");
        profile.timezone = AppUtils.readString(cursor, "TIMEZONE");
        profile.description = AppUtils.readString(cursor, "DESCRIPTION");
        // The profile list's make-active switch (ProfileStatus.setActive) names a stored profile by its row number.
        profile.version = AppUtils.readInt(cursor, "RECID");
        return profile;
    }

    private static ContentValues profileValues(SiteInfo profile) {
        // Holds every profile column, so an update overwrites all of them and a null field stores
        // NULL. version goes to VERSION here, whereas readServerProfile fills version from RECID.
        ContentValues values = new ContentValues();
        values.put("APPID", profile.code);
        values.put("CUSTOMERNO", profile.countryCode);
        values.put("CO", profile.street);
        values.put("BRANCH", profile.suburb);
        values.put("SHOPCODE", profile.region);
        values.put("GROUPCODE", profile.postalCode);
        values.put("ACCOUNT", profile.siteName);
        values.put("COMPANYNAME", profile.label);
        values.put("LOCALSERVER", profile.phone);
        values.put("PROTOCOL", profile.email);
        values.put("DB_HOST", profile.notes);
        values.put("DB_PORT", profile.manager);
        values.put("DB_USER", profile.contact);
        values.put("DB_PASS", profile.openingHours);
        values.put("DB_NAME", profile.fax);
        values.put("SOURCE", profile.website);
        values.put("MOBILE", profile.mobile);
        values.put("TIMEZONE", profile.timezone);
        values.put("DESCRIPTION", profile.description);
        values.put("VERSION", profile.version);
        return values;
    }

    public SiteInfo getAppProfile(String appId, String customerNo, String company, String branch) {
        // Oldest matching row first (RECID ASC), unlike first(), which takes the newest; a failed
        // query returns null, just like no match.
        try (Cursor cursor = database.query("APPProfiles", null, "APPID=? AND CUSTOMERNO=? AND CO=? AND BRANCH=?",
                new String[]{appId, customerNo, company, branch}, null, null, "RECID ASC")) {
            return cursor.moveToFirst() ? readServerProfile(cursor) : null;
        } catch (Exception ex) {
            Log.e(TAG, "getAppProfile failed", ex);
            return null;
        }
    }

    public ArrayList<SiteInfo> getProfilesByAppId(String appId) {
        ArrayList<SiteInfo> profiles = new ArrayList<>();
        // Every stored profile of the app, oldest first; a query error returns the rows read up to
        // that point, normally none.
        try (Cursor cursor = database.query("APPProfiles", null, "APPID=?", new String[]{appId}, null, null, "RECID ASC")) {
            while (cursor.moveToNext()) {
                profiles.add(readServerProfile(cursor));
            }
        } catch (Exception ex) {
            Log.e(TAG, "getProfilesByAppId failed", ex);
        }
        return profiles;
    }

    /**
     * Stores the profile, replacing the one with the same app id, customer number, company and
     * branch.
     */
    public boolean saveAppProfile(SiteInfo profile) {
        try {
            ContentValues values = profileValues(profile);
            // APPID, CUSTOMERNO, CO and BRANCH, in the order of the where clause's placeholders.
            String[] key = {profile.code, profile.countryCode, profile.street, profile.suburb};
            // The update touches every row with those keys; the insert below runs only when none
            // matched.
            if (database.update("APPProfiles", values, "APPID=? AND CUSTOMERNO=? AND CO=? AND BRANCH=?", key) > 0) {
                return true;
            }
            // insert returns -1 on failure, which the > 0 test turns into false.
            return database.insert("APPProfiles", null, values) > 0;
        } catch (Exception ex) {
            Log.e(TAG, "saveAppProfile failed", ex);
            return false;
        }
    }

    /**
     * Updates the stored profile of the same app id, company and branch (adding it when none is
     * stored yet).
     */
    public boolean updateAppProfile(SiteInfo profile) {
        try {
            ContentValues values = profileValues(profile);
            // Unlike saveAppProfile, the customer number is left out of the key. A stored profile
            // of the same app, company and branch under another customer number is therefore
            // overwritten, its customer number included.
            String[] key = {profile.code, profile.street, profile.suburb};
            if (database.update("APPProfiles", values, "APPID=? AND CO=? AND BRANCH=?", key) > 0) {
                return true;
            }
            return database.insert("APPProfiles", null, values) > 0;
        } catch (Exception ex) {
            Log.e(TAG, "updateAppProfile failed", ex);
            return false;
        }
    }

    // ---- parameters (SYSParams; company and branch "SYS" are the app's own) ----

    private static AppParam readAppParam(Cursor cursor) {
        AppParam param = new AppParam();
        // id is RECID as text, and NUM is the number that callers key on. userCode and userGroup
        // are not filled here; getSysGroupParams sets the group itself.
        param.id = AppUtils.readString(cursor, "RECID");
        param.paramNo = AppUtils.readInt(cursor, "NUM");
        param.company = AppUtils.readString(cursor, "CO");
        param.branch = AppUtils.readString(cursor, "BRANCH");
        param.description = AppUtils.readString(cursor, "NAME");
        param.value = AppUtils.readString(cursor, "VALUE");
        param.fieldType = AppUtils.readString(cursor, "FIELDTYPE");
        param.options = AppUtils.readString(cursor, "FIELDDETAILS");
        param.isSystem = AppUtils.readString(cursor, "ISSYSTEM");
        param.moduleCode = AppUtils.readString(cursor, "MODCODE");
        return param;
    }

    /**
     * The parameter, or a new one with that number, company and branch and an empty value when none
     * is stored, so that callers can fill it in and save it.
     */
    public AppParam findAppParam(int num, String company, String branch) {
        // USERID='' limits this to company or branch parameters, not a user's. There is no ORDER
        // BY, so when duplicates exist the row returned is not fixed; deleteDuplicateSysParams
        // removes such duplicates.
        try (Cursor cursor = database.query("SYSParams", null, "NUM=? AND CO=? AND BRANCH=? AND USERID=''",
                new String[]{String.valueOf(num), company, branch}, null, null, null)) {
            if (cursor.moveToFirst()) {
                return readAppParam(cursor);
            }
        } catch (Exception ex) {
            // A query error falls through to the blank parameter below, the same as no row.
            Log.e(TAG, "findAppParam failed", ex);
        }
        // Only number, company and branch are set; saving it through saveSysParam stores it with
        // USERID ''.
        AppParam param = new AppParam();
        param.paramNo = num;
        param.company = company;
        param.branch = branch;
        return param;
    }

    public boolean saveSysParam(AppParam param) {
        // Always stored as a company or branch parameter (USERID ''), whatever user the record
        // carries; saveUserParam is the per-user form.
        return putParam(param.company, param.branch, "", param.moduleCode, param.paramNo, param.description, param.value,
                param.fieldType, param.options, param.isSystem);
    }

    /**
     * Upserts one SYSParams row keyed by NUM, CO, BRANCH and USERID. Optional columns passed as
     * null are left out, so an update keeps their stored text, while VALUE is always written.
     * Example: updateSysParamValue(5, "Y") changes only VALUE on SYS/SYS/''/5, or inserts a row
     * holding just the key and the value.
     */
    private boolean putParam(String company, String branch, String userId, String modCode, int num, String name,
                             String value, String fieldType, String fieldDetails, String system) {
        try {
            ContentValues values = new ContentValues();
            values.put("CO", company);
            values.put("BRANCH", branch);
            values.put("USERID", userId);
            values.put("NUM", num);
            // With a null modCode, an update keeps the stored MODCODE and an insert leaves it to
            // the column's default.
            if (modCode != null) values.put("MODCODE", modCode);
            // Written even when null, which stores NULL; readValues turns that back into "".
            values.put("VALUE", value);
            if (name != null) values.put("NAME", name);
            if (fieldType != null) values.put("FIELDTYPE", fieldType);
            if (fieldDetails != null) values.put("FIELDDETAILS", fieldDetails);
            if (system != null) values.put("ISSYSTEM", system);
            // Same order as the where clause: NUM (as text), CO, BRANCH, USERID. A null company or
            // branch makes the bind fail inside the try, so the save returns false.
            String[] key = {String.valueOf(num), company, branch, userId};
            if (database.update("SYSParams", values, "NUM=? AND CO=? AND BRANCH=? AND USERID=?", key) > 0) {
                return true;
            }
            return database.insert("SYSParams", null, values) > 0;
        } catch (Exception ex) {
            Log.e(TAG, "saving parameter " + num + " failed", ex);
            return false;
        }
    }

    /** Sets the value of one of the app's own ("SYS") parameters. */
    public boolean updateSysParamValue(int num, String value) {
        // Company and branch "SYS": the rows the constructor seeds from TEMP_PARAMS and that
        // loadSysParams reads.
        return putParam("SYS", "SYS", "", null, num, null, value, null, null, null);
    }

    /**
     * Same as updateSysParamValue. saveSetting, setSetting, setAppParam and the saveParam,
     * updateParamValue and setParameterValue forms further down all write the app's own SYS
     * parameter the same way.
     */
    public boolean saveParameter(int num, String value) {
        return updateSysParamValue(num, value);
    }

    public boolean saveSetting(int num, String value) {
        return updateSysParamValue(num, value);
    }

    public boolean setSetting(int num, String value) {
        return updateSysParamValue(num, value);
    }

    public boolean setAppParam(int num, String value) {
        return updateSysParamValue(num, value);
    }

    /** Sets a parameter of a company and branch in a module ("SYS", "POS", ...). */
    public boolean setSysParam(String company, String branch, int num, String modCode, String value) {
        // Only VALUE and, when not null, MODCODE are written on top of the key; the name, field
        // type and details stay as stored, or unset for a new row.
        return putParam(company, branch, "", modCode, num, null, value, null, null, null);
    }

    /**
     * Builds a map from parameter number to value for the rows matching where, read in NUM order.
     * If two rows share a number, the one read later overwrites the earlier in the SparseArray.
     */
    private SparseArray<String> readValues(String where, String... args) {
        SparseArray<String> values = new SparseArray<>();
        try (Cursor cursor = database.query("SYSParams", new String[]{"NUM", "VALUE"}, where, args, null, null, "NUM ASC")) {
            while (cursor.moveToNext()) {
                // A NULL VALUE becomes "", so a number that is present never reads as null; a
                // number with no row is simply absent, and SparseArray.get returns null for it.
                values.put(cursor.getInt(0), cursor.isNull(1) ? "" : cursor.getString(1));
            }
        } catch (Exception ex) {
            Log.e(TAG, "reading parameters failed", ex);
        }
        return values;
    }

    /** The app's own ("SYS") parameters by number. */
    public SparseArray<String> loadSysParams() {
        // The condition is a literal, so no arguments are bound.
        return readValues("CO='SYS' AND BRANCH='SYS' AND USERID=''");
    }

    /** The app-wide parameters (CO and BRANCH "SYS") as rows, as ShopSyncTask sends them to the server. */
    public ArrayList<AppParam> loadSysParamList() {
        // Ordered by NUM. Because it uses list(), a read error gives an empty or partial list
        // instead of an exception.
        return list("SYSParams", "CO='SYS' AND BRANCH='SYS' AND USERID=''", null, "NUM", HubDatabase::readAppParam);
    }

    /** ShopSyncTask's app-parameter backup: the app-wide parameters (= loadSysParamList). */
    public ArrayList<AppParam> listSystemParams() {
        // A second name for loadSysParamList; both return the same rows.
        return loadSysParamList();
    }

    /** The shop's own parameters (that company and branch, no user) as rows. */
    public ArrayList<AppParam> getSysParams(String company, String branch) {
        // USERID='' leaves out users' parameters; ordered by number.
        return list("SYSParams", "CO=? AND BRANCH=? AND USERID=''", new String[]{company, branch}, "NUM", HubDatabase::readAppParam);
    }

    /** The company's (branch "") or branch's parameters of a module ("SYS", "POS", "VIP", ...; "" for all) by number. */
    public SparseArray<String> getParamValues(String company, String branch, String modCode) {
        // The module test (?='' OR MODCODE=?) binds modCode twice. "" makes the first half true,
        // so every module's rows come back; "POS" keeps only MODCODE POS. The four arguments must
        // stay in placeholder order.
        return readValues("CO=? AND BRANCH=? AND USERID='' AND (?='' OR MODCODE=?)", company, branch, modCode, modCode);
    }

    /** The parameters of one user (or till) of the branch by number. */
    public SparseArray<String> getUserParams(String company, String branch, String userId) {
        // Exact match on all three keys; an empty userId returns the branch's own parameters, the
        // same rows getParamValues gives with module "".
        return readValues("CO=? AND BRANCH=? AND USERID=?", company, branch, userId);
    }

    /**
     * A third name for the shared connection. Closing it would close it for every other user of
     * this instance.
     */
    public SQLiteDatabase getConnection() {
        return database;
    }

    /** Hands the shared connection back; it stays open for the other screens. */
    public void release() {
    }

    /**
     * Only calls close(), so the connection stays open while getInstance keeps returning this
     * instance.
     */
    public void closeAll() {
        close();
    }

    /** Gives free pages back to the file system; a full vacuum also rebuilds the file. */
    public void vacuum(boolean full) {
        // VACUUM cannot run inside a transaction, so this must not be called between beginBatch
        // and endBatch.
        if (full) {
            database.execSQL("VACUUM");
        } else {
            try (Cursor cursor = database.rawQuery("PRAGMA incremental_vacuum", null)) {
                cursor.moveToFirst();
            }
            // Checkpoints the write-ahead log into the main file and truncates the log to zero
            // bytes; it does nothing when the database is not in WAL mode.
            try (Cursor cursor = database.rawQuery("PRAGMA wal_checkpoint(TRUNCATE)", null)) {
                cursor.moveToFirst();
            }
        }
    }

    // ---- triggers and audit records (AppTrigger): one row per change to send to the server ----
    // STATUS "0" is waiting, "1" sent, "2" failed, "5" refused, "9" done.

    /**
     * Adds one waiting trigger: the table (TASK) and action of the change, and the keys of the
     * changed record.
     */
    private boolean addTrigger(String company, String branch, String task, String action, String txType, String docNo,
                               String stockCode, String linkCode, String account, String param1, String param2) {
        // PARAM_3 is stored empty.
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2, "");
    }

    /**
     * The only writer of new AppTrigger rows: every alias below, logEntry and addSheetTrigger end
     * up here. A row starts waiting (STATUS "0", TRIES 0, REQ_USER SYS), with the request date and
     * time stored as two local-time text columns.
     */
    private boolean addTrigger(String company, String branch, String task, String action, String txType, String docNo,
                               String stockCode, String linkCode, String account, String param1, String param2,
                               String param3) {
        try {
            // One Date feeds both stamps, so date and time belong to the same instant even across
            // midnight.
            java.util.Date now = new java.util.Date();
            ContentValues values = new ContentValues();
            values.put("CO", company);
            values.put("BRANCH", branch);
            values.put("TASK", task);
            values.put("TASK_ACTION", action);
            values.put("TXTP", txType);
            values.put("DOCNO", docNo);
            values.put("STOCKCODE", stockCode);
            values.put("LINKCODE", linkCode);
            values.put("ACCOUNT", account);
            values.put("PARAM_1", param1);
            values.put("PARAM_2", param2);
            values.put("PARAM_3", param3);
            values.put("STATUS", "0");
            values.put("TRIES", 0);
            // yyyy-MM-dd and HH:mm:ss: retryOldAppTriggers joins the two into SQLite's datetime()
            // form, and purgeOldAudits compares REQ_DATE as text against date(). Changing either
            // pattern would break both comparisons.
            values.put("REQ_DATE", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(now));
            values.put("REQ_TIME", new java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.US).format(now));
            values.put("REQ_USER", "SYS");
            // Insert, not upsert: the same change logged twice gives two rows. A failed insert
            // returns -1, which becomes false.
            return database.insert("AppTrigger", null, values) > 0;
        } catch (Exception ex) {
            Log.e(TAG, "adding trigger " + task + " failed", ex);
            return false;
        }
    }

    /**
     * Same as addTrigger. The 11-argument insertTrigger, insertRecord, insertStockAudit and the
     * log*, record*, save*Update and write* forms below with this parameter list all make this
     * same call.
     */
    public boolean saveTrigger(String company, String branch, String task, String action, String txType, String docNo,
                               String stockCode, String linkCode, String account, String param1, String param2) {
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    public boolean insertTrigger(String company, String branch, String task, String action, String txType, String docNo,
                                 String stockCode, String linkCode, String account, String param1, String param2) {
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    public boolean insertRecord(String company, String branch, String task, String action, String txType, String docNo,
                                String stockCode, String linkCode, String account, String param1, String param2) {
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    public boolean insertStockAudit(String company, String branch, String task, String action, String txType, String docNo,
                                    String stockCode, String linkCode, String account, String param1, String param2) {
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    public boolean addSyncEvent(String company, String branch, String task, String action, String txType, String docNo,
                                String stockCode, String linkCode, String account, String param1, String param2) {
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    public boolean logSyncEvent(String company, String branch, String task, String action, String txType, String docNo,
                                String stockCode, String linkCode, String account, String param1, String param2) {
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    public boolean logAudit(String company, String branch, String task, String action, String txType, String docNo,
                            String stockCode, String linkCode, String account, String param1, String param2) {
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    public boolean logChange(String company, String branch, String task, String action, String txType, String docNo,
                             String stockCode, String linkCode, String account, String param1, String param2) {
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    public boolean logTableChange(String company, String branch, String task, String action, String txType, String docNo,
                                  String stockCode, String linkCode, String account, String param1, String param2) {
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    public boolean logTransaction(String company, String branch, String task, String action, String txType, String docNo,
                                  String stockCode, String linkCode, String account, String param1, String param2) {
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    public boolean logSysParamUpdate(String company, String branch, String task, String action, String txType, String docNo,
                                     String stockCode, String linkCode, String account, String param1, String param2) {
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    public boolean recordAudit(String company, String branch, String task, String action, String txType, String docNo,
                               String stockCode, String linkCode, String account, String param1, String param2) {
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    public boolean recordChange(String company, String branch, String task, String action, String txType, String docNo,
                                String stockCode, String linkCode, String account, String param1, String param2) {
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    public boolean recordParamUpdate(String company, String branch, String task, String action, String txType, String docNo,
                                     String stockCode, String linkCode, String account, String param1, String param2) {
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    public boolean saveUpdate(String company, String branch, String task, String action, String txType, String docNo,
                              String stockCode, String linkCode, String account, String param1, String param2) {
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    public boolean writeAuditRecord(String company, String branch, String task, String action, String txType, String docNo,
                                    String stockCode, String linkCode, String account, String param1, String param2) {
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    public boolean updateMediaRecord(String company, String branch, String task, String action, String txType, String docNo,
                                     String stockCode, String linkCode, String account, String param1, String param2) {
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    public boolean saveLineUpdate(String company, String branch, String task, String action, String txType, String docNo,
                                  String stockCode, String linkCode, String account, String param1, String param2) {
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    /**
     * The long form of saveUpdate, the timesheet (SVMSHEET) change: the technician, account, date,
     * time and duration are stored where MainActivity's SVMSHEET UPDATE step reads them back
     * (getTimeSheet(co, branch, DOCNO, PARAM_1, PARAM_2, PARAM_3); PARAM_4 the duration).
     */
    public boolean saveUpdate(String company, String branch, String task, String action, String txType, String docNo,
                              String techCode, String account, String userCode, String date, String time, String duration) {
        // Stored through addSheetTrigger with action UPDATE: DOCNO is techCode, PARAM_1 the
        // account, PARAM_2 the date, PARAM_3 the time and PARAM_4 the duration.
        return addSheetTrigger(company, branch, task, techCode, account, date, time, duration);
    }

    /**
     * Two writes without a transaction. addTrigger inserts the row with PARAM_1 to PARAM_3;
     * PARAM_4 is then set on the row with the highest RECID, which is the new one as long as no
     * other AppTrigger insert lands between the two calls.
     */
    private boolean addSheetTrigger(String company, String branch, String task, String techCode, String account,
                                    String date, String time, String duration) {
        // A failed insert stops here, so no PARAM_4 update reaches an older row.
        if (!addTrigger(company, branch, task, "UPDATE", "", techCode, "", "", "", account, date, time)) return false;
        ContentValues values = new ContentValues();
        values.put("PARAM_4", duration);
        // The update's row count is not checked: true is returned once the insert has succeeded.
        database.update("AppTrigger", values, "RECID=(SELECT MAX(RECID) FROM AppTrigger)", null);
        return true;
    }

    /**
     * The short form of a trigger: the document (job or ticket) number, a link (the job, line or
     * team number again) and the two values the sender reads back as PARAM_1 and PARAM_2
     * (MainActivity.processJobTriggers: a Y/N flag and the push text, a technician and a Y/N flag,
     * a task id and a flag).
     */
    public boolean logEntry(String company, String branch, String task, String action, String docNo, String txType,
                            String linkCode, String param1, String param2) {
        // Mind the parameter order: docNo comes before txType here, while addTrigger takes txType
        // first. STOCKCODE and ACCOUNT are stored empty.
        return addTrigger(company, branch, task, action, txType, docNo, "", linkCode, "", param1, param2);
    }

    public boolean insertReportTemplate(String company, String branch, String task, String action, String docNo, String txType,
                                        String linkCode, String param1, String param2) {
        // The same as logEntry despite its name: it adds an AppTrigger row, not a template.
        return addTrigger(company, branch, task, action, txType, docNo, "", linkCode, "", param1, param2);
    }

    public static SyncRequest readSyncTask(Cursor cursor) {
        // Reads every AppTrigger column, including the answer columns (RES_*) and PARAM_4 and
        // PARAM_5, which addTrigger leaves unset; triggerValues writes the same set back.
        SyncRequest request = new SyncRequest();
        request.id = AppUtils.readLong(cursor, "RECID");
        request.company = AppUtils.readString(cursor, "CO");
        request.branch = AppUtils.readString(cursor, "BRANCH");
        request.task = AppUtils.readString(cursor, "TASK");
        request.action = AppUtils.readString(cursor, "TASK_ACTION");
        request.txType = AppUtils.readString(cursor, "TXTP");
        request.docNo = AppUtils.readString(cursor, "DOCNO");
        request.stockCode = AppUtils.readString(cursor, "STOCKCODE");
        request.linkCode = AppUtils.readString(cursor, "LINKCODE");
        request.accountRef = AppUtils.readString(cursor, "ACCOUNT");
        request.status = AppUtils.readString(cursor, "STATUS");
        request.reqDate = AppUtils.readString(cursor, "REQ_DATE");
        request.reqTime = AppUtils.readString(cursor, "REQ_TIME");
        request.reqBy = AppUtils.readString(cursor, "REQ_USER");
        request.respDate = AppUtils.readString(cursor, "RES_DATE");
        request.respTime = AppUtils.readString(cursor, "RES_TIME");
        request.userName = AppUtils.readString(cursor, "RES_USER");
        request.resultMessage = AppUtils.readString(cursor, "RES_MSG");
        request.param1 = AppUtils.readString(cursor, "PARAM_1");
        request.param2 = AppUtils.readString(cursor, "PARAM_2");
        request.param3 = AppUtils.readString(cursor, "PARAM_3");
        request.param4 = AppUtils.readString(cursor, "PARAM_4");
        request.param5 = AppUtils.readString(cursor, "PARAM_5");
        request.syncMethod = AppUtils.readString(cursor, "SYNC_METHOD");
        return request;
    }

    /**
     * Oldest first, so triggers are read in the order they were made. A null limit means no limit;
     * "100" caps the batch.
     */
    private ArrayList<SyncRequest> readTriggers(String selection, String[] args, String limit) {
        ArrayList<SyncRequest> triggers = new ArrayList<>();
        try (Cursor cursor = database.query("AppTrigger", null, selection, args, null, null, "RECID ASC", limit)) {
            while (cursor.moveToNext()) {
                triggers.add(readSyncTask(cursor));
            }
        } catch (Exception ex) {
            Log.e(TAG, "reading triggers failed", ex);
        }
        return triggers;
    }

    /** Every waiting trigger, oldest first. */
    public ArrayList<SyncRequest> getPendingTriggers() {
        return readTriggers("STATUS='0'", null, null);
    }

    /** The next batch (at most 100) of waiting triggers, oldest first. */
    public ArrayList<SyncRequest> getPendingTriggersBatch() {
        return readTriggers("STATUS='0'", null, "100");
    }

    /** Puts the triggers in the given statuses back to waiting. */
    public void resetTriggerStatus(String[] statuses) {
        // One placeholder per status: {"2","5"} gives "STATUS IN (?,?)" with those two values
        // bound.
        StringBuilder in = new StringBuilder();
        for (int i = 0; i < statuses.length; i++) {
            in.append(i == 0 ? "?" : ",?");
        }
        // An empty array returns here, before any update runs, so nothing is reset.
        if (statuses.length == 0) return;
        ContentValues values = new ContentValues();
        values.put("STATUS", "0");
        // TRIES is left as it is, unlike in retryOldAppTriggers.
        database.update("AppTrigger", values, "STATUS IN (" + in + ")", statuses);
    }

    /** Failed or refused triggers requested more than the given number of minutes ago wait again. */
    public void retryOldAppTriggers(int minutes) {
        // Refused rows ("5") wait again as well as failed ones ("2"), and each reset adds one to
        // TRIES. Example: minutes 15 binds "-15 minutes", so rows requested at least 15 minutes
        // before local now are reset. The datetime() join relies on addTrigger's date and time
        // formats.
        database.execSQL("UPDATE AppTrigger SET STATUS='0', TRIES=IFNULL(TRIES,0)+1 WHERE STATUS IN ('2','5')"
                + " AND datetime(REQ_DATE || ' ' || REQ_TIME) <= datetime('now', 'localtime', ?)",
                new Object[]{"-" + minutes + " minutes"});
    }

    /** Drops done triggers older than 30 days. */
    public void purgeOldAudits() {
        // REQ_DATE is yyyy-MM-dd text, so comparing it as text with date() orders rows by day;
        // only done rows ("9") are removed.
        database.delete("AppTrigger", "STATUS='9' AND REQ_DATE < date('now', 'localtime', '-30 days')", null);
    }

    /**
     * Whether a trigger of one of the tables, in one of the statuses, waits for the company and the
     * given document number (and, when given, matches the extra column values).
     */
    public boolean hasPendingTrigger(String docNo, String company, String[] tables, String[] actions, String[] statuses,
                                     java.util.HashMap extra) {
        // Builds "CO=? AND DOCNO=?" plus one IN list for each non-empty array (a null or empty
        // array adds no test) and one equality for each extra column.
        ArrayList<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder("CO=? AND DOCNO=?");
        args.add(company);
        args.add(docNo);
        appendIn(where, args, "TASK", tables);
        appendIn(where, args, "TASK_ACTION", actions);
        appendIn(where, args, "STATUS", statuses);
        if (extra != null) {
            // Each key is used as a column name: a name cannot be bound, so its double quotes are
            // removed and it is wrapped in quotes. The value is bound through String.valueOf, so a
            // null value becomes the text "null".
            for (Object key : extra.keySet()) {
                where.append(" AND \"").append(String.valueOf(key).replace("\"", "")).append("\"=?");
                args.add(String.valueOf(extra.get(key)));
            }
        }
        // LIMIT 1 with RECID only: existence is all that is read.
        try (Cursor cursor = database.query("AppTrigger", new String[]{"RECID"}, where.toString(),
                args.toArray(new String[0]), null, null, null, "1")) {
            return cursor.moveToFirst();
        } catch (Exception ex) {
            // A query error, such as an unknown extra column, reads as no trigger.
            Log.e(TAG, "hasPendingTrigger failed", ex);
            return false;
        }
    }

    /**
     * Adds " AND column IN (?,...)" and appends the values to args in the same order. A null or
     * empty array adds nothing, so that column is left unfiltered. Example: STATUS with {"0","2"}
     * adds " AND STATUS IN (?,?)".
     */
    private static void appendIn(StringBuilder where, ArrayList<String> args, String column, String[] values) {
        if (values == null || values.length == 0) return;
        where.append(" AND ").append(column).append(" IN (");
        for (int i = 0; i < values.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args.add(values[i]);
        }
        where.append(')');
    }

    // ---- print queue (PrintJobs) ----

    public static PrintJob readPrinterJob(Cursor cursor) {
        // status is JOB_STATUS ("0" waiting, as getPrintJobs reads it); time is DTO, which is
        // re-stamped on every save.
        PrintJob job = new PrintJob();
        job.id = AppUtils.readLong(cursor, "RECID");
        job.name = AppUtils.readString(cursor, "JOB_ID");
        job.printerType = AppUtils.readString(cursor, "PRINTER_TYPE");
        job.host = AppUtils.readString(cursor, "HOST");
        job.port = AppUtils.readString(cursor, "PORT");
        job.address = AppUtils.readString(cursor, "ADDRESS");
        job.baudRate = AppUtils.readString(cursor, "BAUD_RATE");
        job.copies = AppUtils.readString(cursor, "COPIES");
        job.paperSize = AppUtils.readString(cursor, "PAPER_SIZE");
        job.options = AppUtils.readString(cursor, "OPTIONS");
        job.data = AppUtils.readString(cursor, "DATA");
        job.status = AppUtils.readString(cursor, "JOB_STATUS");
        job.errorMessage = AppUtils.readString(cursor, "JOB_STATUS_MESSAGE");
        job.vendorId = AppUtils.readString(cursor, "VENDOR_ID");
        job.productId = AppUtils.readString(cursor, "PRODUCT_ID");
        job.time = AppUtils.readString(cursor, "DTO");
        return job;
    }

    private static ContentValues printJobValues(PrintJob job) {
        // RECID is not included, so an update never changes the row id. DTO is set to now on every
        // call, so saving a job again restarts its age for deleteOldPrintJobs.
        ContentValues values = new ContentValues();
        values.put("JOB_ID", job.name);
        values.put("PRINTER_TYPE", job.printerType);
        values.put("HOST", job.host);
        values.put("PORT", job.port);
        values.put("ADDRESS", job.address);
        values.put("BAUD_RATE", job.baudRate);
        values.put("COPIES", job.copies);
        values.put("PAPER_SIZE", job.paperSize);
        values.put("OPTIONS", job.options);
        values.put("DATA", job.data);
        values.put("JOB_STATUS", job.status);
        values.put("JOB_STATUS_MESSAGE", job.errorMessage);
        values.put("VENDOR_ID", job.vendorId);
        values.put("PRODUCT_ID", job.productId);
        values.put("DTO", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
        return values;
    }

    /** Queues the jobs for the print worker, in one transaction. */
    public void savePrintJobs(ArrayList jobs) {
        // An exclusive transaction: insertOrThrow throws on the first failed row and
        // endTransaction then rolls back the whole list, so either all jobs are queued or none.
        // Each job gets its new RECID as its id; elements must be PrintJob or the cast throws.
        database.beginTransaction();
        try {
            for (Object job : jobs) {
                PrintJob printJob = (PrintJob) job;
                // A job with no status is queued as waiting ("0").
                if (printJob.status == null || printJob.status.isEmpty()) {
                    printJob.status = "0";
                }
                printJob.id = database.insertOrThrow("PrintJobs", null, printJobValues(printJob));
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Stores the job's new state (a job without a row id is added). */
    public boolean savePrintJob(PrintJob job) {
        try {
            // An id of 0, or an update that finds no row, falls through to the insert, which gives
            // the job a new id (-1 on failure, hence false).
            if (job.id > 0 && database.update("PrintJobs", printJobValues(job), "RECID=?", new String[]{String.valueOf(job.id)}) > 0) {
                return true;
            }
            job.id = database.insert("PrintJobs", null, printJobValues(job));
            return job.id > 0;
        } catch (Exception ex) {
            Log.e(TAG, "savePrintJob failed", ex);
            return false;
        }
    }

    public void deletePrintJob(long id) {
        // Not caught here: an error reaches the caller.
        database.delete("PrintJobs", "RECID=?", new String[]{String.valueOf(id)});
    }

    /** Drops jobs older than a day that were not printed. */
    public void deleteOldPrintJobs() {
        // DTO is yyyy-MM-dd HH:mm:ss text from printJobValues, the same shape as datetime()'s
        // result, so the text comparison orders by time.
        database.delete("PrintJobs", "DTO < datetime('now', 'localtime', '-1 day')", null);
    }

    private ArrayList<PrintJob> readPrintJobs(String selection, String[] args) {
        ArrayList<PrintJob> jobs = new ArrayList<>();
        try (Cursor cursor = database.query("PrintJobs", null, selection, args, null, null, "RECID ASC")) {
            while (cursor.moveToNext()) {
                jobs.add(readPrinterJob(cursor));
            }
        } catch (Exception ex) {
            Log.e(TAG, "reading print jobs failed", ex);
        }
        return jobs;
    }

    /** The jobs waiting to print. */
    public ArrayList<PrintJob> getPrintJobs() {
        // Oldest first, so jobs print in the order they were queued.
        return readPrintJobs("JOB_STATUS='0'", null);
    }

    public ArrayList<PrintJob> getPrintJobsByPrinterType(String printerType) {
        // Only waiting jobs of one printer type, oldest first.
        return readPrintJobs("JOB_STATUS='0' AND PRINTER_TYPE=?", new String[]{printerType});
    }

    /**
     * The distinct types among waiting jobs, with a NULL type returned as "". Unlike most readers
     * here, a query error is not caught.
     */
    public ArrayList<String> getPrinterTypes() {
        ArrayList<String> types = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT DISTINCT PRINTER_TYPE FROM PrintJobs WHERE JOB_STATUS='0' ORDER BY PRINTER_TYPE", null)) {
            while (cursor.moveToNext()) {
                types.add(cursor.isNull(0) ? "" : cursor.getString(0));
            }
        }
        return types;
    }

    // ---- app version notes (AppVersionNotes) ----

    public static AppVersionNote readVersionNote(Cursor cursor) {
        // lineNo is what getLastLineNo takes the highest of for the next fetch.
        AppVersionNote note = new AppVersionNote();
        note.id = AppUtils.readLong(cursor, "RECID");
        note.appId = AppUtils.readString(cursor, "APPID");
        note.version = AppUtils.readString(cursor, "VERSION");
        note.status = AppUtils.readString(cursor, "STATUS");
        note.notes = AppUtils.readString(cursor, "NOTES");
        note.type = AppUtils.readString(cursor, "TYPE");
        note.lineNo = AppUtils.readInt(cursor, "LINENO");
        return note;
    }

    /** The unread notes ("0") of the app, for the version (and those for every version). */
    public ArrayList<AppVersionNote> getVersionNotes(String appId, String version) {
        ArrayList<AppVersionNote> notes = new ArrayList<>();
        // With an empty version only APPID is tested. With version "3", notes of "3" and those
        // stored with '' (every version) come back. version must not be null.
        String selection = "STATUS='0' AND APPID=?" + (version.isEmpty() ? "" : " AND VERSION IN (?,'')");
        String[] args = version.isEmpty() ? new String[]{appId} : new String[]{appId, version};
        try (Cursor cursor = database.query("AppVersionNotes", null, selection, args, null, null, "RECID ASC")) {
            while (cursor.moveToNext()) {
                notes.add(readVersionNote(cursor));
            }
        } catch (Exception ex) {
            Log.e(TAG, "getVersionNotes failed", ex);
        }
        return notes;
    }

    /**
     * AppNotesActivity's page (10 rows, from 1) of the app's notes of a version (empty: all),
     * without the listed statuses, whose text holds the word (s2-h10); pageNumber, pageCount and
     * totalRows tell the pager where it is.
     */
    public ArrayList<AppVersionNote> searchAppNotes(String appId, String version, String[] statusesNotIn, String word, int page) {
        ArrayList<AppVersionNote> notes = new ArrayList<>();
        ArrayList<String> args = new ArrayList<>();
        args.add(appId);
        StringBuilder selection = new StringBuilder("APPID=?");
        // A null or empty version adds no version test.
        if (version != null && !version.isEmpty()) {
            selection.append(" AND VERSION=?");
            args.add(version);
        }
        // One placeholder per excluded status, bound in the same order.
        if (statusesNotIn != null && statusesNotIn.length > 0) {
            selection.append(" AND STATUS NOT IN (");
            for (int i = 0; i < statusesNotIn.length; i++) {
                selection.append(i == 0 ? "?" : ",?");
                args.add(statusesNotIn[i]);
            }
            selection.append(")");
        }
        // The word is wrapped in % on both sides, so it matches anywhere in NOTES; SQLite's LIKE
        // ignores ASCII letter case by default.
        if (word != null && !word.isEmpty()) {
            selection.append(" AND NOTES LIKE ?");
            args.add("%" + word + "%");
        }
        // The page and the page count for the screen's pager, as the other pages' searches keep them.
        pageNumber = Math.max(page, 1);
        // Reset before counting, so a failed count leaves 0 rather than the previous search's
        // number.
        totalRows = 0;
        try (Cursor count = database.query("AppVersionNotes", new String[]{"COUNT(RECID)"}, selection.toString(), args.toArray(new String[0]), null, null, null)) {
            if (count.moveToFirst()) totalRows = count.getInt(0);
        } catch (Exception ex) {
            Log.e(TAG, "counting AppVersionNotes failed", ex);
        }
        // Example: 23 rows give ceil(2.3) = 3 pages.
        pageCount = (int) Math.ceil(totalRows / 10.0d);
        // "offset,count" for SQLite's LIMIT: page 3 gives "20,10", skipping 20 rows and taking 10;
        // page 0 or below reads as page 1.
        String limit = (Math.max(page, 1) - 1) * 10 + ",10";
        try (Cursor cursor = database.query("AppVersionNotes", null, selection.toString(), args.toArray(new String[0]),
                null, null, "VERSION DESC, LINENO ASC, RECID ASC", limit)) {
            while (cursor.moveToNext()) {
                notes.add(readVersionNote(cursor));
            }
        } catch (Exception ex) {
            Log.e(TAG, "searchAppNotes failed", ex);
        }
        return notes;
    }

    /** Stores the note; with replace, the stored note of the same id is updated. */
    public boolean saveAppVersionNote(AppVersionNote note, boolean replace) {
        // Without replace, or when the id is 0 or the update finds no row, a new row is added and
        // its id is written back into the note.
        ContentValues values = new ContentValues();
        values.put("APPID", note.appId);
        values.put("VERSION", note.version);
        values.put("STATUS", note.status);
        values.put("NOTES", note.notes);
        values.put("TYPE", note.type);
        values.put("LINENO", note.lineNo);
        if (replace && note.id > 0
                && database.update("AppVersionNotes", values, "RECID=?", new String[]{String.valueOf(note.id)}) > 0) {
            return true;
        }
        note.id = database.insert("AppVersionNotes", null, values);
        return note.id > 0;
    }

    /** A page (50 rows) of the parameters of a company and branch (and user), filtered by name or value. */
    public ArrayList<AppParam> getSysParams(String company, String branch, int page, String userId, String filter) {
        ArrayList<AppParam> params = new ArrayList<>();
        // A page below 1 reads page 1.
        pageNumber = Math.max(page, 1);
        pageCount = 0;
        totalRows = 0;
        // NUM is cast to text, so a typed number matches as part of a number: "12" finds 12, 112
        // and 120.
        String where = "CO=? AND BRANCH=? AND USERID=? AND (NAME LIKE ? OR VALUE LIKE ? OR CAST(NUM AS TEXT) LIKE ?)";
        // A null filter is concatenated as "%null%", which matches only text containing "null".
        String like = "%" + filter + "%";
        String[] args = {company, branch, userId, like, like, like};
        // Not caught: unlike page(), a query error here is thrown to the caller.
        try (Cursor count = database.rawQuery("SELECT COUNT(RECID) FROM SYSParams WHERE " + where, args)) {
            if (count.moveToFirst()) totalRows = count.getInt(0);
        }
        // 50 a page: 120 rows give 3 pages.
        pageCount = (int) Math.ceil(totalRows / 50.0d);
        // Page 2 reads rows 51 to 100 (offset 50, count 50).
        try (Cursor cursor = database.query("SYSParams", null, where, args, null, null, "NUM ASC",
                (50 * (pageNumber - 1)) + ",50")) {
            while (cursor.moveToNext()) {
                params.add(readAppParam(cursor));
            }
        }
        return params;
    }

    /** Keeps one row (the newest) of each parameter of the company. */
    public void deleteDuplicateSysParams(String company) {
        // Groups by CO, BRANCH, USERID and NUM, so a user's copy of a number is not treated as a
        // duplicate of the branch's; the highest RECID of each group stays. company is bound
        // twice, once for each CO=?.
        database.execSQL("DELETE FROM SYSParams WHERE CO=? AND RECID NOT IN (SELECT MAX(RECID) FROM SYSParams"
                + " WHERE CO=? GROUP BY CO, BRANCH, USERID, NUM)", new Object[]{company, company});
    }

    // ---- number series (SYSNumbers) ----

    /**
     * The next number of a series, counted per company, branch, code and module (or till): the
     * stored last number plus one, starting after {@code start}. The new number is stored at once.
     */
    private long nextInSeries(String company, String branch, String code, String module, long start) {
        // An exclusive transaction holds the read and the write together, so two callers on this
        // connection cannot read the same LASTNO and hand out the same number.
        database.beginTransaction();
        try {
            long last = start;
            String[] key = {company, branch, code, module};
            try (Cursor cursor = database.query("SYSNumbers", new String[]{"LASTNO"}, "CO=? AND BRANCH=? AND CODE=? AND MODULE=?",
                    key, null, null, null)) {
                // Takes the larger of the stored number and start: stored 41 with start 0 gives
                // 42; stored 41 with start 100 gives 101; no row with start 0 gives 1.
                if (cursor.moveToFirst()) last = Math.max(cursor.getLong(0), start);
            }
            long next = last + 1;
            ContentValues values = new ContentValues();
            values.put("CO", company);
            values.put("BRANCH", branch);
            values.put("CODE", code);
            values.put("MODULE", module);
            values.put("LASTNO", next);
            // Update first, insert when no row matched. insertOrThrow turns a failed insert into
            // an exception, so the transaction rolls back and the caller's catch reports no
            // number.
            if (database.update("SYSNumbers", values, "CO=? AND BRANCH=? AND CODE=? AND MODULE=?", key) == 0) {
                database.insertOrThrow("SYSNumbers", null, values);
            }
            database.setTransactionSuccessful();
            // Returned before the finally block runs; endTransaction there commits, since
            // setTransactionSuccessful has already been called.
            return next;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The series starts at 1; any failure gives "", which callers can test for.
     */
    public String nextNumber(String company, String branch, String code, String module) {
        try {
            return String.valueOf(nextInSeries(company, branch, code, module, 0));
        } catch (Exception ex) {
            Log.e(TAG, "nextNumber failed", ex);
            return "";
        }
    }

    /** A new ticket number (NewTicketTask): the user's id followed by the next number of that user's SVMJOB series. */
    public String nextPrefixedNumber(String company, String branch, String userId) {
        // The module is the user id, so each user has a separate SVMJOB series. Example: user "T1"
        // with next number 7 gives "T17".
        String next = nextNumber(company, branch, "SVMJOB", userId);
        return next.isEmpty() ? "" : userId + next;
    }

    /**
     * Another name for nextNumber.
     */
    public String nextSequenceValue(String company, String branch, String code, String module) {
        return nextNumber(company, branch, code, module);
    }

    /**
     * A POS document number (DocumentUtil.saveOrderDocument): the till's number (the setting's
     * default till when the header has none) followed by the next number of that till's series of
     * the transaction type, counted on from startNo (setting 70; 0 when empty); "0" when no number
     * could be drawn.
     */
    public String nextNumberWithPrefix(String company, String branch, String txType, String tillNo, String defaultTillNo, String startNo) {
        // A null or empty tillNo falls back to defaultTillNo. Example: till "" with default "3",
        // startNo read as 1000 and no stored row gives "3" + 1001 = "31001".
        String till = tillNo == null || tillNo.isEmpty() ? defaultTillNo : tillNo;
        try {
            return till + nextInSeries(company, branch, txType, till, AppUtils.parseLong(startNo));
        } catch (Exception ex) {
            Log.e(TAG, "nextNumberWithPrefix failed", ex);
            // "0" on failure, unlike the "" of nextNumber.
            return "0";
        }
    }

    /** The next number of a till's series, starting after {@code start}. */
    public String nextSystemNumber(String company, String branch, int start, String code, String tillNo) {
        try {
            // Code and till form the series key; start 500 with no stored row gives 501.
            return String.valueOf(nextInSeries(company, branch, code, tillNo, start));
        } catch (Exception ex) {
            Log.e(TAG, "nextSystemNumber failed", ex);
            return "";
        }
    }

    // ---- tills and devices ----

    /** The highest numeric till number of the branch, 0 when it has none. */
    public int getLastTillNo(String company, String branch) {
        // The CAST makes "10" count above "9"; in SQLite a till number that does not start with
        // digits casts to 0.
        try (Cursor cursor = database.rawQuery("SELECT MAX(CAST(TILLNO AS INTEGER)) FROM POSTillMaster WHERE CO=? AND BRANCH=?",
                new String[]{company, branch})) {
            // MAX over no rows is NULL, read here as 0. Not caught: errors reach the caller.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : 0;
        }
    }

    /**
     * The POS master row of a till (ProfileLoginTask's till checks), or null when the till is not
     * there: subModuleDesc is the device the till runs on (MACID), startTime its open cash-up
     * number, 0 when none is open.
     */
    public RecordEntry getPosTillMaster(String company, String branch, String tillNo) {
        // Through first(), so the newest row wins when a till has duplicates.
        return first("POSTillMaster", "CO=? AND BRANCH=? AND TILLNO=?", new String[]{company, branch, tillNo},
                HubDatabase::readTillMaster);
    }

    public boolean existsPosTillMaster(String company, String branch, String tillNo) {
        // Existence only, one row at most; errors are not caught.
        try (Cursor cursor = database.query("POSTillMaster", new String[]{"RECID"}, "CO=? AND BRANCH=? AND TILLNO=?",
                new String[]{company, branch, tillNo}, null, null, null, "1")) {
            return cursor.moveToFirst();
        }
    }

    /** Keeps the newest row of each till. */
    public void deletePosTillMasterDuplicates() {
        // Across every company and branch at once, grouped by CO, BRANCH and TILLNO.
        database.execSQL("DELETE FROM POSTillMaster WHERE RECID NOT IN (SELECT MAX(RECID) FROM POSTillMaster GROUP BY CO, BRANCH, TILLNO)");
    }

    /** Keeps the newest pick-up of each document. */
    public void deleteDuplicateTillHistory() {
        // The groups include TILLNO and CASHUPNO, so the same DOCNO under another till or cash-up
        // is not a duplicate.
        database.execSQL("DELETE FROM POSTILLPICKUPS WHERE RECID NOT IN (SELECT MAX(RECID) FROM POSTILLPICKUPS GROUP BY CO, BRANCH, TILLNO, CASHUPNO, DOCNO)");
    }

    /** Keeps the newest row of each job of the company and branch (MainActivity's online job load). */
    public void clearDuplicateJobs(String company, String branch) {
        // company and branch are bound twice: once for the outer delete and once inside the
        // subquery.
        database.execSQL("DELETE FROM SVMJobHeader WHERE CO=? AND BRANCH=? AND RECID NOT IN (SELECT MAX(RECID) FROM SVMJobHeader"
                + " WHERE CO=? AND BRANCH=? GROUP BY CO, BRANCH, JOBNO)", new Object[]{company, branch, company, branch});
    }

    /** Keeps the newest row of each task line of one job (TicketLinesActivity's line load). */
    public void deleteDuplicateJobDetails(long jobNo, String company, String branch) {
        // Six arguments in placeholder order: jobNo, company and branch for the delete, then the
        // same three for the subquery. Rows count as duplicates when they share a TASKID.
        database.execSQL("DELETE FROM SVMJobDetails WHERE JOBNO=? AND CO=? AND BRANCH=? AND RECID NOT IN (SELECT MAX(RECID) FROM SVMJobDetails"
                + " WHERE JOBNO=? AND CO=? AND BRANCH=? GROUP BY CO, BRANCH, JOBNO, TASKID)", new Object[]{jobNo, company, branch, jobNo, company, branch});
    }

    /** The highest line number of the devices of a type, 0 when there is none. */
    public int getMaxLineNo(String deviceType) {
        // MAX over no rows is NULL, read as 0. Not caught.
        try (Cursor cursor = database.rawQuery("SELECT MAX(LINENO) FROM Peripherals WHERE DEVICE_TYPE=?", new String[]{deviceType})) {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : 0;
        }
    }

    // ---- logs and end of day ----

    private void deleteOlderThan(String table, String column, int days) {
        // column goes into the SQL text and comes only from the callers below; days is bound as a
        // modifier, so 7 gives "-7 days" and rows stamped more than seven days before local now
        // are removed. The stamps are yyyy-MM-dd HH:mm:ss text, which compares in time order with
        // datetime().
        database.delete(table, column + " < datetime('now', 'localtime', ?)", new String[]{"-" + days + " days"});
    }

    public void purgeLogs(int days) {
        deleteOlderThan("AppLogs", "CREATED_DTO", days);
    }

    /**
     * Same as purgeLogs.
     */
    public void deleteAppLogsInDays(int days) {
        deleteOlderThan("AppLogs", "CREATED_DTO", days);
    }

    public void deleteAppNotificationsInDays(int days) {
        deleteOlderThan("AppNotifications", "CREATED_DTO", days);
    }

    public void deleteApiLogsOlderThan(int days) {
        deleteOlderThan("ApiLogs", "CREATED_DTO", days);
    }

    /** Sent mails (status "9") older than 30 days are dropped. */
    public void deleteOldMailTriggers() {
        // REQ_DATE is the yyyy-MM-dd stamp that saveMailTrigger gives a new mail.
        database.delete("MailTrigger", "STATUS='9' AND REQ_DATE < date('now', 'localtime', '-30 days')", null);
    }

    /** Failed mails ("2") wait again, up to the given number of tries. */
    public void retryOldMailTriggers(int maxTries) {
        // Example with maxTries 3: a failed row with TRIES 0, 1 or 2 waits again and gains a try;
        // once TRIES reaches 3 it stays failed. A NULL TRIES counts as 0.
        database.execSQL("UPDATE MailTrigger SET STATUS='0', TRIES=IFNULL(TRIES,0)+1 WHERE STATUS='2' AND IFNULL(TRIES,0) < ?",
                new Object[]{maxTries});
    }

    /** Marks the start (1) of an end-of-day run; {@link #finishEod()} marks its end (0). */
    public void setEodStatus(int status) {
        // Updates every AppEOD row (no where clause), so the table serves as a single status row;
        // the row is added only when the table is empty. END_DTO is cleared, so a running pass has
        // no end time.
        ContentValues values = new ContentValues();
        values.put("STATUS", String.valueOf(status));
        values.put("START_DTO", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
        values.putNull("END_DTO");
        if (database.update("AppEOD", values, null, null) == 0) {
            database.insert("AppEOD", null, values);
        }
    }

    public void finishEod() {
        // Also without a where clause, so every row is updated; nothing happens if setEodStatus
        // never created a row.
        ContentValues values = new ContentValues();
        values.put("STATUS", "0");
        values.put("END_DTO", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
        database.update("AppEOD", values, null, null);
    }

    // ---- shared row helpers ----

    /** Updates the rows matching where, or adds the row when none matches. */
    private boolean upsert(String table, ContentValues values, String where, String... args) {
        // where must select exactly the row's key: the update changes every matching row,
        // duplicates included, and the insert runs only when none matched. A failed insert comes
        // back from SQLiteDatabase.insert as -1; an update error or a null key argument is caught
        // below. Both give false.
        try {
            if (database.update(table, values, where, args) > 0) {
                return true;
            }
            return database.insert(table, null, values) > 0;
        } catch (Exception ex) {
            Log.e(TAG, "saving to " + table + " failed", ex);
            return false;
        }
    }

    /**
     * The newest matching row (RECID DESC, LIMIT 1) passed through the reader, or null for no row
     * and for a query error, which callers cannot tell apart. The reader must only read the
     * current row.
     */
    private <T> T first(String table, String where, String[] args, java.util.function.Function<Cursor, T> reader) {
        try (Cursor cursor = database.query(table, null, where, args, null, null, "RECID DESC", "1")) {
            return cursor.moveToFirst() ? reader.apply(cursor) : null;
        } catch (Exception ex) {
            Log.e(TAG, "reading " + table + " failed", ex);
            return null;
        }
    }

    /**
     * All matching rows in orderBy order (a null orderBy leaves the order to SQLite). A failure
     * partway through returns the rows read so far.
     */
    private <T> ArrayList<T> list(String table, String where, String[] args, String orderBy,
                                  java.util.function.Function<Cursor, T> reader) {
        ArrayList<T> rows = new ArrayList<>();
        try (Cursor cursor = database.query(table, null, where, args, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                rows.add(reader.apply(cursor));
            }
        } catch (Exception ex) {
            Log.e(TAG, "reading " + table + " failed", ex);
        }
        return rows;
    }

    // ---- users, companies, branches, tills and devices ----

    public static User readSysUser(Cursor cursor) {
        // Reads every SysUser column, including the password and the tender limits.
        User row = new User();
        row.userId = AppUtils.readInt(cursor, "USERID");
        row.userCode = AppUtils.readString(cursor, "USERCODE");
        row.password = AppUtils.readString(cursor, "USERPSWD");
        row.userGroup = AppUtils.readString(cursor, "USERGROUP");
        // fullName and userName get the same USERNAME; userValues writes fullName back when it is
        // set, else userName.
        row.fullName = row.userName = AppUtils.readString(cursor, "USERNAME");
        row.status = AppUtils.readString(cursor, "STATUS");
        row.defaultCompany = AppUtils.readString(cursor, "DEFCO");
        row.defaultBranch = AppUtils.readString(cursor, "DEFBRANCH");
        row.defaultSalesRep = AppUtils.readString(cursor, "DEFSALESREP");
        row.defaultAccount = AppUtils.readString(cursor, "DEFACCOUNT");
        row.tillNo = AppUtils.readString(cursor, "DEFTILLNO");
        row.supervisor = AppUtils.readString(cursor, "SUPERVISOR");
        row.cardId = AppUtils.readString(cursor, "SUPERCARDNO");
        row.warehouse = AppUtils.readString(cursor, "DEFWH");
        row.allowViewCost = AppUtils.readString(cursor, "ALLOWVIEWCOST");
        row.allowViewProfit = AppUtils.readString(cursor, "ALLOWVIEWPROFIT");
        row.allowCash = AppUtils.readString(cursor, "ALLOWCASH");
        row.accessFlag8 = AppUtils.readString(cursor, "ALLOWCHEQUES");
        row.accessFlag4 = AppUtils.readString(cursor, "ALLOWCREDITCARDS");
        row.accessFlag6 = AppUtils.readString(cursor, "ALLOWVOUCHERS");
        row.accessFlag7 = AppUtils.readString(cursor, "ALLOWTRANSFERS");
        row.accessFlag9 = AppUtils.readString(cursor, "ALLOWTENDERTYPE1");
        row.accessFlag10 = AppUtils.readString(cursor, "ALLOWTENDERTYPE2");
        row.accessFlag11 = AppUtils.readString(cursor, "ALLOWTENDERTYPE3");
        row.accessFlag12 = AppUtils.readString(cursor, "ALLOWTENDERTYPE4");
        row.tender1Code = AppUtils.readString(cursor, "TENDERTYPE1");
        row.tender2Code = AppUtils.readString(cursor, "TENDERTYPE2");
        row.tender3Code = AppUtils.readString(cursor, "TENDERTYPE3");
        row.tender4Code = AppUtils.readString(cursor, "TENDERTYPE4");
        row.tenderForm1 = AppUtils.readString(cursor, "TENDERFORM1");
        row.tenderForm2 = AppUtils.readString(cursor, "TENDERFORM2");
        row.tenderForm3 = AppUtils.readString(cursor, "TENDERFORM3");
        row.tenderForm4 = AppUtils.readString(cursor, "TENDERFORM4");
        row.email = AppUtils.readString(cursor, "EMAIL");
        row.phone = AppUtils.readString(cursor, "CELLNO");
        row.profitCalcCost = AppUtils.readString(cursor, "PROFITCALCCOST");
        row.limitCash = AppUtils.readDouble(cursor, "LIMITCASH");
        row.limitCheques = AppUtils.readDouble(cursor, "LIMITCHEQUES");
        row.limitCreditCards = AppUtils.readDouble(cursor, "LIMITCREDITCARDS");
        row.limitVouchers = AppUtils.readDouble(cursor, "LIMITVOUCHERS");
        row.limitTransfers = AppUtils.readDouble(cursor, "LIMITTRANSFERS");
        row.limitTenderType1 = AppUtils.readDouble(cursor, "LIMITTENDERTYPE1");
        row.limitTenderType2 = AppUtils.readDouble(cursor, "LIMITTENDERTYPE2");
        row.limitTenderType3 = AppUtils.readDouble(cursor, "LIMITTENDERTYPE3");
        row.limitTenderType4 = AppUtils.readDouble(cursor, "LIMITTENDERTYPE4");
        row.lastLogDate = AppUtils.readString(cursor, "LASTLOGDATE");
        row.lastLogTime = AppUtils.readString(cursor, "LASTLOGTIME");
        row.lastLogMacId = AppUtils.readString(cursor, "LASTLOGMACID");
        row.lastLogExe = AppUtils.readString(cursor, "LASTLOGEXE");
        row.otp = AppUtils.readString(cursor, "OTP");
        return row;
    }
    /**
     * Every column is written, so saving a partly filled User stores NULL for each field that is
     * null.
     */
    private static ContentValues userValues(User row) {
        ContentValues values = new ContentValues();
        values.put("USERID", row.userId);
        values.put("USERCODE", row.userCode);
        values.put("USERPSWD", row.password);
        values.put("USERGROUP", row.userGroup);
        // The users page's form sets the name as fullName and the status (its spStatus) as userType.
        values.put("USERNAME", firstText(row.fullName, row.userName));
        // When userType is empty the status read from the row is kept, so saving a user whose
        // status was not edited does not clear it.
        values.put("STATUS", firstText(row.userType, row.status));
        values.put("DEFCO", row.defaultCompany);
        values.put("DEFBRANCH", row.defaultBranch);
        values.put("DEFSALESREP", row.defaultSalesRep);
        values.put("DEFACCOUNT", row.defaultAccount);
        values.put("DEFTILLNO", row.tillNo);
        values.put("SUPERVISOR", row.supervisor);
        values.put("SUPERCARDNO", row.cardId);
        values.put("DEFWH", row.warehouse);
        values.put("ALLOWVIEWCOST", row.allowViewCost);
        values.put("ALLOWVIEWPROFIT", row.allowViewProfit);
        values.put("ALLOWCASH", row.allowCash);
        values.put("ALLOWCHEQUES", row.accessFlag8);
        values.put("ALLOWCREDITCARDS", row.accessFlag4);
        values.put("ALLOWVOUCHERS", row.accessFlag6);
        values.put("ALLOWTRANSFERS", row.accessFlag7);
        values.put("ALLOWTENDERTYPE1", row.accessFlag9);
        values.put("ALLOWTENDERTYPE2", row.accessFlag10);
        values.put("ALLOWTENDERTYPE3", row.accessFlag11);
        values.put("ALLOWTENDERTYPE4", row.accessFlag12);
        values.put("TENDERTYPE1", row.tender1Code);
        values.put("TENDERTYPE2", row.tender2Code);
        values.put("TENDERTYPE3", row.tender3Code);
        values.put("TENDERTYPE4", row.tender4Code);
        values.put("TENDERFORM1", row.tenderForm1);
        values.put("TENDERFORM2", row.tenderForm2);
        values.put("TENDERFORM3", row.tenderForm3);
        values.put("TENDERFORM4", row.tenderForm4);
        values.put("EMAIL", row.email);
        values.put("CELLNO", row.phone);
        values.put("PROFITCALCCOST", row.profitCalcCost);
        values.put("LIMITCASH", row.limitCash);
        values.put("LIMITCHEQUES", row.limitCheques);
        values.put("LIMITCREDITCARDS", row.limitCreditCards);
        values.put("LIMITVOUCHERS", row.limitVouchers);
        values.put("LIMITTRANSFERS", row.limitTransfers);
        values.put("LIMITTENDERTYPE1", row.limitTenderType1);
        values.put("LIMITTENDERTYPE2", row.limitTenderType2);
        values.put("LIMITTENDERTYPE3", row.limitTenderType3);
        values.put("LIMITTENDERTYPE4", row.limitTenderType4);
        values.put("LASTLOGDATE", row.lastLogDate);
        values.put("LASTLOGTIME", row.lastLogTime);
        values.put("LASTLOGMACID", row.lastLogMacId);
        values.put("LASTLOGEXE", row.lastLogExe);
        values.put("OTP", row.otp);
        return values;
    }
    public static Branch readBranch(Cursor cursor) {
        // Same column list as branchValues writes; a column added to one must be added to the
        // other.
        Branch row = new Branch();
        row.code = AppUtils.readString(cursor, "BRANCH");
        row.companyCode = AppUtils.readString(cursor, "CO");
        row.name = AppUtils.readString(cursor, "BRNAME");
        row.shortName = AppUtils.readString(cursor, "SHORTNAME");
        row.address1 = AppUtils.readString(cursor, "BRBUSADDRESS1");
        row.address2 = AppUtils.readString(cursor, "BRBUSADDRESS2");
        row.address3 = AppUtils.readString(cursor, "BRBUSADDRESS3");
        row.address4 = AppUtils.readString(cursor, "BRBUSADDRESS4");
        row.phone = AppUtils.readString(cursor, "BRTEL");
        row.brfax = AppUtils.readString(cursor, "BRFAX");
        row.email = AppUtils.readString(cursor, "BREMAIL");
        row.category = AppUtils.readString(cursor, "BRANCHCATEGORY");
        row.branchType = AppUtils.readString(cursor, "BRANCHTYPE");
        row.brwebsite = AppUtils.readString(cursor, "BRWebSite");
        row.brbankname = AppUtils.readString(cursor, "BRBankName");
        row.brbranchname = AppUtils.readString(cursor, "BRBranchName");
        row.brbranchcode = AppUtils.readString(cursor, "BRBranchCode");
        row.braccno = AppUtils.readString(cursor, "BRAccNo");
        row.braccname = AppUtils.readString(cursor, "BRAccName");
        row.regNo = AppUtils.readString(cursor, "BRRegNo");
        row.vatNo = AppUtils.readString(cursor, "BRVATNo");
        row.longitude = AppUtils.readString(cursor, "Longitude");
        row.latitude = AppUtils.readString(cursor, "Latitude");
        row.genChatCode = AppUtils.readString(cursor, "GENCHATCO");
        return row;
    }
    /**
     * Includes CO and BRANCH, which saveBranch also uses as the key.
     */
    private static ContentValues branchValues(Branch row) {
        ContentValues values = new ContentValues();
        values.put("BRANCH", row.code);
        values.put("CO", row.companyCode);
        values.put("BRNAME", row.name);
        values.put("SHORTNAME", row.shortName);
        values.put("BRBUSADDRESS1", row.address1);
        values.put("BRBUSADDRESS2", row.address2);
        values.put("BRBUSADDRESS3", row.address3);
        values.put("BRBUSADDRESS4", row.address4);
        values.put("BRTEL", row.phone);
        values.put("BRFAX", row.brfax);
        values.put("BREMAIL", row.email);
        values.put("BRANCHCATEGORY", row.category);
        values.put("BRANCHTYPE", row.branchType);
        values.put("BRWebSite", row.brwebsite);
        values.put("BRBankName", row.brbankname);
        values.put("BRBranchName", row.brbranchname);
        values.put("BRBranchCode", row.brbranchcode);
        values.put("BRAccNo", row.braccno);
        values.put("BRAccName", row.braccname);
        values.put("BRRegNo", row.regNo);
        values.put("BRVATNo", row.vatNo);
        values.put("Longitude", row.longitude);
        values.put("Latitude", row.latitude);
        values.put("GENCHATCO", row.genChatCode);
        return values;
    }
    public static BranchShare readBranchShare(Cursor cursor) {
        // Which branch and company each area (stock, prices, debtors, creditors, ledger, orders)
        // is shared from, plus the SH* flags.
        BranchShare row = new BranchShare();
        row.company = AppUtils.readString(cursor, "CO");
        row.branch = AppUtils.readString(cursor, "BRANCH");
        row.stockShare = AppUtils.readString(cursor, "SHSTK");
        row.creditShare = AppUtils.readString(cursor, "SHCRD");
        row.debtorShare = AppUtils.readString(cursor, "SHDEB");
        row.glShare = AppUtils.readString(cursor, "SHGLG");
        row.purchaseShare = AppUtils.readString(cursor, "SHPUR");
        row.vipShare = AppUtils.readString(cursor, "SHVIP");
        row.stockBranch = AppUtils.readString(cursor, "STOCKBRANCH");
        row.priceBranch = AppUtils.readString(cursor, "PRICEBRANCH");
        row.debtorBranch = AppUtils.readString(cursor, "DEBTORBRANCH");
        row.creditorBranch = AppUtils.readString(cursor, "CREDITORBRANCH");
        row.ledgerBranch = AppUtils.readString(cursor, "LEDGERBRANCH");
        row.orderBranch = AppUtils.readString(cursor, "ORDERBRANCH");
        row.stockCompany = AppUtils.readString(cursor, "STOCKCOMPANY");
        row.priceCompany = AppUtils.readString(cursor, "PRICECOMPANY");
        row.debtorCompany = AppUtils.readString(cursor, "DEBTORCOMPANY");
        row.creditorCompany = AppUtils.readString(cursor, "CREDITORCOMPANY");
        row.ledgerCompany = AppUtils.readString(cursor, "LEDGERCOMPANY");
        row.orderCompany = AppUtils.readString(cursor, "ORDERCOMPANY");
        return row;
    }
    private static ContentValues branchShareValues(BranchShare row) {
        // Same columns as readBranchShare, keyed on CO and BRANCH by updateBranchShare.
        ContentValues values = new ContentValues();
        values.put("CO", row.company);
        values.put("BRANCH", row.branch);
        values.put("SHSTK", row.stockShare);
        values.put("SHCRD", row.creditShare);
        values.put("SHDEB", row.debtorShare);
        values.put("SHGLG", row.glShare);
        values.put("SHPUR", row.purchaseShare);
        values.put("SHVIP", row.vipShare);
        values.put("STOCKBRANCH", row.stockBranch);
        values.put("PRICEBRANCH", row.priceBranch);
        values.put("DEBTORBRANCH", row.debtorBranch);
        values.put("CREDITORBRANCH", row.creditorBranch);
        values.put("LEDGERBRANCH", row.ledgerBranch);
        values.put("ORDERBRANCH", row.orderBranch);
        values.put("STOCKCOMPANY", row.stockCompany);
        values.put("PRICECOMPANY", row.priceCompany);
        values.put("DEBTORCOMPANY", row.debtorCompany);
        values.put("CREDITORCOMPANY", row.creditorCompany);
        values.put("LEDGERCOMPANY", row.ledgerCompany);
        values.put("ORDERCOMPANY", row.orderCompany);
        return values;
    }
    public static Company readCompany(Cursor cursor) {
        // The company row; CO is the key saveCompany uses.
        Company row = new Company();
        row.code = AppUtils.readString(cursor, "CO");
        row.name = AppUtils.readString(cursor, "CONAME");
        row.shortName = AppUtils.readString(cursor, "SHORTNAME");
        row.address1 = AppUtils.readString(cursor, "COBUSADDRESS1");
        row.address2 = AppUtils.readString(cursor, "COBUSADDRESS2");
        row.address3 = AppUtils.readString(cursor, "COBUSADDRESS3");
        row.address4 = AppUtils.readString(cursor, "COBUSADDRESS4");
        row.phone = AppUtils.readString(cursor, "COPHONE");
        row.fax = AppUtils.readString(cursor, "COFAX");
        row.email = AppUtils.readString(cursor, "COEMAIL");
        row.vatNo = AppUtils.readString(cursor, "COVATNO");
        row.regNo = AppUtils.readString(cursor, "COREGNO");
        row.groupCode = AppUtils.readString(cursor, "COGROUP");
        return row;
    }
    private static ContentValues companyValues(Company row) {
        ContentValues values = new ContentValues();
        values.put("CO", row.code);
        values.put("CONAME", row.name);
        values.put("SHORTNAME", row.shortName);
        values.put("COBUSADDRESS1", row.address1);
        values.put("COBUSADDRESS2", row.address2);
        values.put("COBUSADDRESS3", row.address3);
        values.put("COBUSADDRESS4", row.address4);
        values.put("COPHONE", row.phone);
        values.put("COFAX", row.fax);
        values.put("COEMAIL", row.email);
        values.put("COVATNO", row.vatNo);
        values.put("COREGNO", row.regNo);
        values.put("COGROUP", row.groupCode);
        return values;
    }
    public static CardDevice readCardDevice(Cursor cursor) {
        CardDevice row = new CardDevice();
        row.recId = AppUtils.readLong(cursor, "RECID");
        row.company = AppUtils.readString(cursor, "CO");
        row.branch = AppUtils.readString(cursor, "BRANCH");
        row.deviceId = AppUtils.readString(cursor, "DEVICEID");
        // The card devices page edits the description as bankName and lists it as description.
        row.bankName = row.description = AppUtils.readString(cursor, "BANKNAME");
        row.deviceType = AppUtils.readString(cursor, "DEVICETYPE");
        row.referenceId = AppUtils.readString(cursor, "REFERENCEID");
        row.defaultMacId = AppUtils.readString(cursor, "DEFAULTMACID");
        row.defaultTill = AppUtils.readString(cursor, "DEFAULTTILL");
        row.hostAddress = AppUtils.readString(cursor, "HOSTADDRESS");
        row.uniqueId = AppUtils.readString(cursor, "UNIQUEID");
        row.serialNo = AppUtils.readString(cursor, "SERIALNO");
        row.issuer = AppUtils.readString(cursor, "ISSUER");
        row.status = AppUtils.readString(cursor, "STATUS");
        return row;
    }
    private static ContentValues cardDeviceValues(CardDevice row) {
        // RECID is not included. SysCardDevices rows are keyed for upsert by CO, BRANCH and
        // DEVICEID, while deleteCardDevice goes by RECID.
        ContentValues values = new ContentValues();
        values.put("CO", row.company);
        values.put("BRANCH", row.branch);
        values.put("DEVICEID", row.deviceId);
        values.put("BANKNAME", row.bankName);
        values.put("DEVICETYPE", row.deviceType);
        values.put("REFERENCEID", row.referenceId);
        values.put("DEFAULTMACID", row.defaultMacId);
        values.put("DEFAULTTILL", row.defaultTill);
        values.put("HOSTADDRESS", row.hostAddress);
        values.put("UNIQUEID", row.uniqueId);
        values.put("SERIALNO", row.serialNo);
        values.put("ISSUER", row.issuer);
        values.put("STATUS", row.status);
        return values;
    }
    public static TenderRecord readTender(Cursor cursor) {
        // RECID is kept as text, the form deleteTender(String) takes back.
        TenderRecord row = new TenderRecord();
        row.recId = AppUtils.readString(cursor, "RECID");
        row.company = AppUtils.readString(cursor, "CO");
        row.code = AppUtils.readString(cursor, "TENDERTYPE");
        row.ledgerAccount = AppUtils.readString(cursor, "GLACNO");
        row.name = AppUtils.readString(cursor, "TENDERDESC");
        row.allowSubTypes = AppUtils.readString(cursor, "ALLOWSUBTYPES");
        row.codeType = AppUtils.readString(cursor, "CODETYPE");
        row.displaySeq = AppUtils.readInt(cursor, "DISPLAYSEQ");
        row.typeCode = AppUtils.readString(cursor, "TENDERFORM");
        return row;
    }
    private static ContentValues tenderValues(TenderRecord row) {
        // RECID is not written; saveTender keys on CO and TENDERTYPE.
        ContentValues values = new ContentValues();
        values.put("CO", row.company);
        values.put("TENDERTYPE", row.code);
        values.put("GLACNO", row.ledgerAccount);
        values.put("TENDERDESC", row.name);
        values.put("ALLOWSUBTYPES", row.allowSubTypes);
        values.put("CODETYPE", row.codeType);
        values.put("DISPLAYSEQ", row.displaySeq);
        values.put("TENDERFORM", row.typeCode);
        return values;
    }
    public static SysTxTp readSysTxTp(Cursor cursor) {
        // One transaction type of a module; MODCODE and TXTP together are its key.
        SysTxTp row = new SysTxTp();
        row.modCode = AppUtils.readString(cursor, "MODCODE");
        row.txTp = AppUtils.readString(cursor, "TXTP");
        row.txTpDesc = AppUtils.readString(cursor, "TXTPDESC");
        row.drCr = AppUtils.readString(cursor, "DRCR");
        row.applyTax = AppUtils.readString(cursor, "APPLYTAX");
        row.allowDiscount = AppUtils.readString(cursor, "ALLOWDISCOUNT");
        row.allowGl = AppUtils.readString(cursor, "ALLOWGL");
        row.txTpType = AppUtils.readString(cursor, "TXTPTYPE");
        return row;
    }
    private static ContentValues sysTxTpValues(SysTxTp row) {
        ContentValues values = new ContentValues();
        values.put("MODCODE", row.modCode);
        values.put("TXTP", row.txTp);
        values.put("TXTPDESC", row.txTpDesc);
        values.put("DRCR", row.drCr);
        values.put("APPLYTAX", row.applyTax);
        values.put("ALLOWDISCOUNT", row.allowDiscount);
        values.put("ALLOWGL", row.allowGl);
        values.put("TXTPTYPE", row.txTpType);
        return values;
    }
    public static TillRegistration readTillRegistration(Cursor cursor) {
        // Ties a till number to a device id (TILLMACID) within a company and branch.
        TillRegistration row = new TillRegistration();
        row.company = AppUtils.readString(cursor, "CO");
        row.branch = AppUtils.readString(cursor, "BRANCH");
        row.tillNo = AppUtils.readString(cursor, "TILLNO");
        row.tillMacId = AppUtils.readString(cursor, "TILLMACID");
        row.portNo = AppUtils.readString(cursor, "PORTNO");
        row.attachScale = AppUtils.readString(cursor, "ATTACHSCALE");
        return row;
    }
    private static ContentValues tillRegistrationValues(TillRegistration row) {
        ContentValues values = new ContentValues();
        values.put("CO", row.company);
        values.put("BRANCH", row.branch);
        values.put("TILLNO", row.tillNo);
        values.put("TILLMACID", row.tillMacId);
        values.put("PORTNO", row.portNo);
        values.put("ATTACHSCALE", row.attachScale);
        return values;
    }

    public User getSysUser(String company, String branch, String userCode) {
        // A user whose default company is this one or who has none at all; the newest row when
        // several match.
        return first("SysUser", "USERCODE=? AND (DEFCO=? OR IFNULL(DEFCO,'')='')", new String[]{userCode, company},
                HubDatabase::readSysUser);
    }

    public boolean saveSysUser(User user) {
        // Keyed by USERCODE alone, across companies.
        return upsert("SysUser", userValues(user), "USERCODE=?", user.userCode);
    }

    /** A page of the company's branches (10 a page) whose code or name holds the words. */
    public ArrayList<Branch> getBranchPage(int page, String company, String words) {
        // 10 a page, ordered by branch code; page() sets the paging fields.
        String like = "%" + words + "%";
        return page("SYSBranch", "CO=? AND (BRANCH LIKE ? OR BRNAME LIKE ?)", new String[]{company, like, like},
                "BRANCH", page, 10, HubDatabase::readBranch);
    }

    /** A page of the company's card terminals (10 a page) whose id, bank or type holds the words. */
    public ArrayList<CardDevice> getCardDevices(int page, String company, String words) {
        String like = "%" + words + "%";
        return page("SysCardDevices", "CO=? AND (DEVICEID LIKE ? OR BANKNAME LIKE ? OR DEVICETYPE LIKE ?)",
                new String[]{company, like, like, like}, "DEVICEID", page, 10, HubDatabase::readCardDevice);
    }

    /** A page of the company's codes (10 a page) of one code type (every type when empty) matching the words. */
    public ArrayList<CodeMaster> getCodeMasterPage(String company, int page, String codeType, String words) {
        String like = "%" + words + "%";
        // codeType is bound twice for (?='' OR CODETYPE=?): "" lists every type.
        return page("SysCodeMaster", "CO=? AND (?='' OR CODETYPE=?) AND (CODE LIKE ? OR DESCRIPTION LIKE ?)",
                new String[]{company, codeType, codeType, like, like}, "CODETYPE, CODE", page, 10, HubDatabase::readCodeMaster);
    }

    /** A page of the transaction types (10 a page) whose code or description holds the words. */
    public ArrayList<SysTxTp> findTxTypePage(int page, String words) {
        String like = "%" + words + "%";
        // Not limited to one company: the query has no CO test.
        return page("SYSTXTP", "TXTP LIKE ? OR TXTPDESC LIKE ?", new String[]{like, like}, "MODCODE, TXTP", page, 10,
                HubDatabase::readSysTxTp);
    }

    public Branch findBranch(String company, String branch) {
        // Newest row of that company and branch, or null.
        return first("SYSBranch", "CO=? AND BRANCH=?", new String[]{company, branch}, HubDatabase::readBranch);
    }

    public Branch getBranch(String company, String branch) {
        // Another name for findBranch.
        return findBranch(company, branch);
    }

    public boolean saveBranch(Branch branch) {
        // Keyed by CO and BRANCH, the record's companyCode and code.
        return upsert("SYSBranch", branchValues(branch), "CO=? AND BRANCH=?", branch.companyCode, branch.code);
    }

    public void clearBranches() {
        // Every branch of every company.
        database.delete("SYSBranch", null, null);
    }

    public BranchShare findBranchShare(String company, String branch) {
        // Null when the branch shares nothing.
        return first("SYSSharedBranch", "CO=? AND BRANCH=?", new String[]{company, branch}, HubDatabase::readBranchShare);
    }

    public boolean updateBranchShare(BranchShare share) {
        // Keyed by CO and BRANCH.
        return upsert("SYSSharedBranch", branchShareValues(share), "CO=? AND BRANCH=?", share.company, share.branch);
    }

    public boolean saveCompany(Company company) {
        // Keyed by the company code alone.
        return upsert("SYSCompany", companyValues(company), "CO=?", company.code);
    }

    public boolean saveCardDevice(CardDevice device) {
        // Keyed by company, branch and device id.
        return upsert("SysCardDevices", cardDeviceValues(device), "CO=? AND BRANCH=? AND DEVICEID=?",
                device.company, device.branch, device.deviceId);
    }

    public TenderRecord findTender(String company, String tenderType) {
        // Newest row of that company and tender type, or null.
        return first("SysTender", "CO=? AND TENDERTYPE=?", new String[]{company, tenderType}, HubDatabase::readTender);
    }

    public SysTxTp getSysTxTp(String modCode, String txTp) {
        return first("SYSTXTP", "MODCODE=? AND TXTP=?", new String[]{modCode, txTp}, HubDatabase::readSysTxTp);
    }

    /** Stores an imported transaction type (SYSTXTP), replacing the row of the same module and type. */
    public boolean saveTransactionType(SysTxTp row) {
        // Keyed by MODCODE and TXTP.
        return upsert("SYSTXTP", sysTxTpValues(row), "MODCODE=? AND TXTP=?", row.modCode, row.txTp);
    }

    /**
     * Exports the stored transaction types of the company's Txtp screen to EXPORTS/TXTP_company.csv
     * (columns as SYSTXTP); {0: "0" and 1: the file's path, or 0: "1" and 1: why nothing was written}.
     */
    public SparseArray getTransactionTypes(String company) {
        SparseArray result = new SparseArray();
        // Reads every stored type, not only the company's; company only names the file.
        ArrayList<SysTxTp> rows = list("SYSTXTP", null, null, "MODCODE, TXTP", HubDatabase::readSysTxTp);
        if (rows.isEmpty()) {
            result.put(0, "1");
            result.put(1, "No Transaction Types to export.");
            return result;
        }
        // Written into AppGlobals.exportsDir; PrintWriter replaces any earlier file of that name.
        java.io.File file = new java.io.File(AppGlobals.exportsDir, "TXTP_" + company + ".csv");
        try (java.io.PrintWriter out = new java.io.PrintWriter(file, "UTF-8")) {
            out.println("MODCODE,TXTP,TXTPDESC,DRCR,APPLYTAX,ALLOWDISCOUNT,ALLOWGL,TXTPTYPE");
            for (SysTxTp row : rows) {
                // Only the description is quoted, with its inner quotes doubled: a "big" sale
                // becomes "a ""big"" sale".
                out.println(String.join(",", row.modCode, row.txTp, "\"" + row.txTpDesc.replace("\"", "\"\"") + "\"",
                        row.drCr, row.applyTax, row.allowDiscount, row.allowGl, row.txTpType));
            }
        } catch (java.io.IOException e) {
            result.put(0, "1");
            result.put(1, e.getMessage());
            return result;
        }
        result.put(0, "0");
        // The message carries <b> markup for the screen that shows it.
        result.put(1, rows.size() + " Transaction Types exported to <b>" + file.getPath() + "</b>");
        return result;
    }

    /** The till registered to this device (TILLMACID) in the branch. */
    public TillRegistration findTillRegByMachine(String company, String branch) {
        // Matches AppGlobals.deviceId, so only registrations made for this device are found.
        return first("TILLREG", "CO=? AND BRANCH=? AND TILLMACID=?", new String[]{company, branch, AppGlobals.deviceId},
                HubDatabase::readTillRegistration);
    }

    public TillRegistration getTillRegByMachine(String company, String branch) {
        return findTillRegByMachine(company, branch);
    }

    public TillRegistration getTillRegByTillNo(String company, String branch, String tillNo) {
        // Newest registration of that till number.
        return first("TILLREG", "CO=? AND BRANCH=? AND TILLNO=?", new String[]{company, branch, tillNo},
                HubDatabase::readTillRegistration);
    }

    public boolean saveTillRegistration(TillRegistration till) {
        // Keyed by company, branch and till number.
        return upsert("TILLREG", tillRegistrationValues(till), "CO=? AND BRANCH=? AND TILLNO=?", till.company, till.branch, till.tillNo);
    }

    public boolean updateTillRegistration(TillRegistration till) {
        // Another name for saveTillRegistration.
        return saveTillRegistration(till);
    }

    /** Sets one parameter of a company and branch (for the given user or group). */
    public boolean upsertStatus(String company, String branch, int num, String modCode, String value) {
        // Same as setSysParam, with the arguments in the same order.
        return setSysParam(company, branch, num, modCode, value);
    }


    // ---- access rights (SysUserAccess: per user, or per user group when USERCODE is empty) ----

    public static AccessRight readAccessRight(Cursor cursor) {
        // accessNo is the number that findAccessOptions and loadUserAccess key on.
        AccessRight access = new AccessRight();
        access.co = AppUtils.readString(cursor, "CO");
        access.branch = AppUtils.readString(cursor, "BRANCH");
        access.modCode = AppUtils.readString(cursor, "MODCODE");
        access.userCode = AppUtils.readString(cursor, "USERCODE");
        access.userGroup = AppUtils.readString(cursor, "USERGROUP");
        access.accessName = AppUtils.readString(cursor, "ACCESSNAME");
        access.accessNo = AppUtils.readInt(cursor, "ACCESSNO");
        access.options = AppUtils.readString(cursor, "OPTIONS");
        return access;
    }

    /**
     * All columns including USERGROUP, so a group's name is stored on user rows too.
     */
    private static ContentValues accessValues(AccessRight access) {
        ContentValues values = new ContentValues();
        values.put("CO", access.co);
        values.put("BRANCH", access.branch);
        values.put("MODCODE", access.modCode);
        values.put("USERCODE", access.userCode);
        values.put("USERGROUP", access.userGroup);
        values.put("ACCESSNAME", access.accessName);
        values.put("ACCESSNO", access.accessNo);
        values.put("OPTIONS", access.options);
        return values;
    }

    public boolean saveUserAccess(AccessRight access) {
        // ACCESSNO is bound as text. USERGROUP is not part of the key, so a user has one row per
        // company, branch, module and number.
        return upsert("SysUserAccess", accessValues(access), "CO=? AND BRANCH=? AND MODCODE=? AND USERCODE=? AND ACCESSNO=?",
                access.co, access.branch, access.modCode, access.userCode, String.valueOf(access.accessNo));
    }

    /** Stores a group's right; without replace, a right the group already holds is kept. */
    public boolean saveGroupAccess(AccessRight access, boolean replace) {
        // USERCODE='' marks a group row; the same where clause serves both the existence check and
        // the upsert.
        String where = "CO=? AND BRANCH=? AND MODCODE=? AND USERCODE='' AND USERGROUP=? AND ACCESSNO=?";
        String[] key = {access.co, access.branch, access.modCode, access.userGroup, String.valueOf(access.accessNo)};
        if (!replace) {
            // Errors in this check are not caught.
            try (Cursor cursor = database.query("SysUserAccess", new String[]{"RECID"}, where, key, null, null, null, "1")) {
                // An existing right counts as saved and is left untouched.
                if (cursor.moveToFirst()) return true;
            }
        }
        return upsert("SysUserAccess", accessValues(access), where, key);
    }

    /** The rights of a user group, by module and number. */
    public ArrayList<AccessRight> getDefaultAccess(String company, String branch, String userGroup) {
        // Group rows only (USERCODE ''), ordered by module and then number.
        return list("SysUserAccess", "CO=? AND BRANCH=? AND USERCODE='' AND USERGROUP=?", new String[]{company, branch, userGroup},
                "MODCODE, ACCESSNO", HubDatabase::readAccessRight);
    }

    /** A user's options in a module, by access number. */
    public SparseArray<String> findAccessOptions(String company, String branch, String userCode, String modCode) {
        // Maps access number to the OPTIONS text; numbers the user has no row for are absent, so
        // SparseArray.get returns null for them.
        SparseArray<String> options = new SparseArray<>();
        for (AccessRight access : list("SysUserAccess", "CO=? AND BRANCH=? AND USERCODE=? AND MODCODE=?",
                new String[]{company, branch, userCode, modCode}, "ACCESSNO", HubDatabase::readAccessRight)) {
            options.put(access.accessNo, access.options);
        }
        return options;
    }

    /** Loads the signed-in user's options (all modules) into AppGlobals.userAccess. */
    public void loadUserAccess(String company, String branch, String userCode) {
        // Every module of the user, keyed by access number alone, so the same number in two
        // modules collides and the row read last wins.
        SparseArray<String> options = new SparseArray<>();
        for (AccessRight access : list("SysUserAccess", "CO=? AND BRANCH=? AND USERCODE=?",
                new String[]{company, branch, userCode}, "ACCESSNO", HubDatabase::readAccessRight)) {
            options.put(access.accessNo, access.options);
        }
        // Replaces the whole map, so a previous user's rights do not linger.
        AppGlobals.userAccess = options;
    }

    /** Loads the branch's parameters of each module into AppGlobals' settings of that module. */
    public void loadBranchParams(String company, String branch) {
        // Six separate queries, each replacing its AppGlobals field; a module with no rows leaves
        // an empty SparseArray, not the previous values.
        AppGlobals.generalSettings = getParamValues(company, branch, "SYS");
        AppGlobals.tillSettings = getParamValues(company, branch, "DEB");
        AppGlobals.reportSettings = getParamValues(company, branch, "STK");
        AppGlobals.printSettings = getParamValues(company, branch, "POS");
        AppGlobals.taxSettings = getParamValues(company, branch, "APP");
        AppGlobals.priceSettings = getParamValues(company, branch, "GLG");
    }
    // ---- mail queue (MailTrigger): status "0" waiting, "2" failed, "5" refused, "9" sent ----

    public static MailTrigger readMailTrigger(Cursor cursor) {
        // id is RECID as an int; details is MAIL_TITLE and errorText is RES_MSG.
        MailTrigger trigger = new MailTrigger();
        trigger.id = AppUtils.readInt(cursor, "RECID");
        trigger.documentType = AppUtils.readString(cursor, "DOCTYPE");
        trigger.reference = AppUtils.readString(cursor, "REFERENCE");
        trigger.details = AppUtils.readString(cursor, "MAIL_TITLE");
        trigger.toAddresses = AppUtils.readString(cursor, "MAIL_TO");
        trigger.ccAddresses = AppUtils.readString(cursor, "MAIL_CC");
        trigger.senderAddress = AppUtils.readString(cursor, "MAIL_FROM");
        trigger.senderName = AppUtils.readString(cursor, "MAIL_FROM_NAME");
        trigger.subject = AppUtils.readString(cursor, "MAIL_SUBJECT");
        trigger.body = AppUtils.readString(cursor, "MAIL_BODY");
        trigger.attachmentPath1 = AppUtils.readString(cursor, "ATTACHMENT_1");
        trigger.attachmentPath2 = AppUtils.readString(cursor, "ATTACHMENT_2");
        trigger.attachmentPath3 = AppUtils.readString(cursor, "ATTACHMENT_3");
        trigger.attachmentPath4 = AppUtils.readString(cursor, "ATTACHMENT_4");
        trigger.attachmentPath5 = AppUtils.readString(cursor, "ATTACHMENT_5");
        trigger.attachmentsRequired = AppUtils.readString(cursor, "ATTACHMENTS_REQ");
        trigger.status = AppUtils.readString(cursor, "STATUS");
        trigger.errorText = AppUtils.readString(cursor, "RES_MSG");
        trigger.processedDate = AppUtils.readString(cursor, "RES_DATE");
        trigger.processedTime = AppUtils.readString(cursor, "RES_TIME");
        trigger.processedBy = AppUtils.readString(cursor, "RES_USER");
        return trigger;
    }

    /** Stores the mail's state (a mail without a row id is queued). */
    public boolean saveMailTrigger(MailTrigger trigger) {
        ContentValues values = new ContentValues();
        values.put("DOCTYPE", trigger.documentType);
        values.put("REFERENCE", trigger.reference);
        values.put("MAIL_TITLE", trigger.details);
        values.put("MAIL_TO", trigger.toAddresses);
        values.put("MAIL_CC", trigger.ccAddresses);
        values.put("MAIL_FROM", trigger.senderAddress);
        values.put("MAIL_FROM_NAME", trigger.senderName);
        values.put("MAIL_SUBJECT", trigger.subject);
        values.put("MAIL_BODY", trigger.body);
        values.put("ATTACHMENT_1", trigger.attachmentPath1);
        values.put("ATTACHMENT_2", trigger.attachmentPath2);
        values.put("ATTACHMENT_3", trigger.attachmentPath3);
        values.put("ATTACHMENT_4", trigger.attachmentPath4);
        values.put("ATTACHMENT_5", trigger.attachmentPath5);
        values.put("ATTACHMENTS_REQ", trigger.attachmentsRequired);
        values.put("STATUS", trigger.status);
        values.put("RES_MSG", trigger.errorText);
        values.put("RES_DATE", trigger.processedDate);
        values.put("RES_TIME", trigger.processedTime);
        values.put("RES_USER", trigger.processedBy);
        // With an id, the row is updated and nothing is added, even when no row has that id (the
        // result is then false).
        if (trigger.id > 0) {
            return database.update("MailTrigger", values, "RECID=?", new String[]{String.valueOf(trigger.id)}) > 0;
        }
        // Only new mails are stamped; REQ_DATE is what getPendingMailTriggers and the 30-day purge
        // compare.
        values.put("REQ_DATE", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()));
        values.put("REQ_TIME", new java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
        long id = database.insert("MailTrigger", null, values);
        // The new RECID is cast to int; -1 when the insert failed.
        trigger.id = (int) id;
        return id > 0;
    }

    /** The waiting mails requested up to the given day (yyyy-MM-dd), oldest first. */
    public ArrayList<MailTrigger> getPendingMailTriggers(String date) {
        // A NULL or empty STATUS counts as waiting, and a NULL REQ_DATE reads as '', which sorts
        // before any date, so such rows are always due. date must be yyyy-MM-dd to compare with
        // REQ_DATE as text.
        return list("MailTrigger", "IFNULL(STATUS,'') IN ('','0') AND IFNULL(REQ_DATE,'') <= ?", new String[]{date}, "RECID ASC", HubDatabase::readMailTrigger);
    }

    // ---- till pick-ups (POSTillPickups) ----

    public static TillPickup readTillPickup(Cursor cursor) {
        // cashUpNo is read as an int; every tender column as a double.
        TillPickup pickup = new TillPickup();
        pickup.company = AppUtils.readString(cursor, "CO");
        pickup.branch = AppUtils.readString(cursor, "BRANCH");
        pickup.tillNo = AppUtils.readString(cursor, "TILLNO");
        pickup.cashUpNo = AppUtils.readInt(cursor, "CASHUPNO");
        pickup.documentNo = AppUtils.readString(cursor, "DOCNO");
        pickup.reference = AppUtils.readString(cursor, "REFERENCE");
        pickup.date = AppUtils.readString(cursor, "PICKUPDATE");
        pickup.time = AppUtils.readString(cursor, "PICKUPTIME");
        pickup.amount = AppUtils.readDouble(cursor, "AMOUNT");
        pickup.cash = AppUtils.readDouble(cursor, "CASH");
        pickup.cheques = AppUtils.readDouble(cursor, "CHEQUES");
        pickup.cards = AppUtils.readDouble(cursor, "CREDITCARDS");
        pickup.vouchers = AppUtils.readDouble(cursor, "VOUCHERS");
        pickup.transfers = AppUtils.readDouble(cursor, "TRANSFERS");
        pickup.tender1 = AppUtils.readDouble(cursor, "TENDERAMOUNT1");
        pickup.tender2 = AppUtils.readDouble(cursor, "TENDERAMOUNT2");
        pickup.tender3 = AppUtils.readDouble(cursor, "TENDERAMOUNT3");
        pickup.tender4 = AppUtils.readDouble(cursor, "TENDERAMOUNT4");
        pickup.wallets = AppUtils.readDouble(cursor, "WALLETS");
        pickup.pickupNotes = AppUtils.readDouble(cursor, "PICKUPNOTES");
        pickup.pickupCoins = AppUtils.readDouble(cursor, "PICKUPCOINS");
        pickup.cashOfficeTill = AppUtils.readString(cursor, "CASHOFFICETILL");
        pickup.cofTillNo = AppUtils.readString(cursor, "COFTILLNO");
        pickup.dtoDate = AppUtils.readString(cursor, "DTODATE");
        pickup.dtoTime = AppUtils.readString(cursor, "DTOTIME");
        pickup.dtoUser = AppUtils.readString(cursor, "DTOUSER");
        pickup.dtoMacId = AppUtils.readString(cursor, "DTOMACID");
        return pickup;
    }

    /** The tender choices of TillPickUpsActivity's type list and the pick-up column each one reads. */
    private static final java.util.Map<String, String> PICKUP_TENDERS = java.util.Map.ofEntries(
            java.util.Map.entry("", ""), java.util.Map.entry("ALL", ""), java.util.Map.entry("CASH", "CASH"),
            java.util.Map.entry("CARD", "CREDITCARDS"), java.util.Map.entry("VOUCHER", "VOUCHERS"),
            java.util.Map.entry("CHEQUES", "CHEQUES"), java.util.Map.entry("TRANSFERS", "TRANSFERS"),
            java.util.Map.entry("WALLETS", "WALLETS"), java.util.Map.entry("TENDER1", "TENDERAMOUNT1"),
            java.util.Map.entry("TENDER2", "TENDERAMOUNT2"), java.util.Map.entry("TENDER3", "TENDERAMOUNT3"),
            java.util.Map.entry("TENDER4", "TENDERAMOUNT4"));

    /**
     * A cash-up's pick-ups (TillPickUpsActivity's search, ActionTask kind 26): those that took some of
     * the chosen tender (all for ALL), or whose document number or reference holds another word; each filter entry adds a column = value condition.
     */
    public ArrayList<TillPickup> searchTillPickups(String company, String branch, String tillNo, long cashUpNo, String word,
                                                   java.util.HashMap<?, ?> filter) {
        // cashUpNo is bound as text.
        StringBuilder where = new StringBuilder("CO=? AND BRANCH=? AND TILLNO=? AND CASHUPNO=?");
        ArrayList<String> args = new ArrayList<>(java.util.Arrays.asList(company, branch, tillNo, String.valueOf(cashUpNo)));
        if (filter != null) {
            // Each filter key goes into the SQL unquoted as a column name, and its value is bound
            // as text, so keys must be real column names.
            for (java.util.Map.Entry<?, ?> entry : filter.entrySet()) {
                where.append(" AND ").append(entry.getKey()).append("=?");
                args.add(String.valueOf(entry.getValue()));
            }
        }
        // TillPickUpsActivity passes its tender choice (ALL, CASH, CARD, ...): the pick-ups that took
        // some of that tender; any other word is looked for in the document number and reference.
        String tender = PICKUP_TENDERS.get(word == null ? "" : word.toUpperCase(java.util.Locale.ROOT));
        // The word is looked up in PICKUP_TENDERS after upper-casing. "card" becomes CARD and
        // gives CREDITCARDS<>0; "ALL", "" or null gives no tender test; "INV7" is no tender, so
        // DOCNO or REFERENCE must hold it.
        if (tender != null) {
            if (!tender.isEmpty()) {
                where.append(" AND ").append(tender).append("<>0");
            }
        } else if (!word.isEmpty()) {
            where.append(" AND (DOCNO LIKE ? OR REFERENCE LIKE ?)");
            String like = "%" + word + "%";
            args.add(like);
            args.add(like);
        }
        // Newest first.
        return list("POSTillPickups", where.toString(), args.toArray(new String[0]), "RECID DESC", HubDatabase::readTillPickup);
    }

    public ArrayList<TillPickup> getPosTillPickups(String company, long cashUpNo, String branch, String tillNo) {
        // Oldest first, unlike the search.
        return list("POSTillPickups", "CO=? AND CASHUPNO=? AND BRANCH=? AND TILLNO=?",
                new String[]{company, String.valueOf(cashUpNo), branch, tillNo}, "RECID ASC", HubDatabase::readTillPickup);
    }

    /** The total picked up from a till during a cash-up in one tender column (CASH, CREDITCARDS, TRANSFERS, ...). */
    public double sumTenderAmount(long cashUpNo, String company, String branch, String tillNo, String tenderColumn) {
        // A column name cannot be bound, so its quotes are removed and it is wrapped in double
        // quotes. SUM over no rows is NULL, read as 0. Errors are not caught.
        try (Cursor cursor = database.rawQuery("SELECT SUM(\"" + tenderColumn.replace("\"", "") + "\") FROM POSTillPickups"
                + " WHERE CASHUPNO=? AND CO=? AND BRANCH=? AND TILLNO=?",
                new String[]{String.valueOf(cashUpNo), company, branch, tillNo})) {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getDouble(0) : 0d;
        }
    }


    // ---- app logs (AppLogs) and notifications (AppNotifications) ----

    private static String joinLines(String summary, String description) {
        // ("A","") gives "A"; ("","B") gives "B"; ("A","B") gives "A<br/>B". Neither part may be
        // null.
        if (summary.isEmpty()) return description;
        return description.isEmpty() ? summary : summary + "<br/>" + description;
    }

    public static Notification2 readNotification(Cursor cursor) {
        Notification2 row = new Notification2();
        // body joins SUMMARY and DESCRIPTION; footer is the creation stamp.
        row.id = AppUtils.readLong(cursor, "RECID");
        row.code = AppUtils.readString(cursor, "CODE");
        row.title = AppUtils.readString(cursor, "TITLE");
        row.body = joinLines(AppUtils.readString(cursor, "SUMMARY"), AppUtils.readString(cursor, "DESCRIPTION"));
        row.footer = AppUtils.readString(cursor, "CREATED_DTO");
        return row;
    }

    public static Message2 readMessage(Cursor cursor) {
        Message2 row = new Message2();
        // Same shape as readNotification, into a Message2.
        row.id = AppUtils.readLong(cursor, "RECID");
        row.code = AppUtils.readString(cursor, "CODE");
        row.title = AppUtils.readString(cursor, "TITLE");
        row.body = joinLines(AppUtils.readString(cursor, "SUMMARY"), AppUtils.readString(cursor, "DESCRIPTION"));
        row.footer = AppUtils.readString(cursor, "CREATED_DTO");
        return row;
    }

    private boolean addLogRow(String table, String code, String title, String summary, String description,
                              String ref1, String ref2) {
        // CREATED_DTO is yyyy-MM-dd HH:mm:ss, the shape deleteOlderThan compares.
        ContentValues values = new ContentValues();
        values.put("CODE", code);
        values.put("TITLE", title);
        values.put("SUMMARY", summary);
        values.put("DESCRIPTION", description);
        values.put("REF1", ref1);
        values.put("REF2", ref2);
        values.put("CREATED_DTO", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
        try {
            // insert reports a failed row as -1; other errors land in the catch. Both give false.
            return database.insert(table, null, values) > 0;
        } catch (Exception ex) {
            Log.e(TAG, "adding to " + table + " failed", ex);
            return false;
        }
    }

    /** Adds an entry to the app's log. */
    public boolean insertAppLog(String code, String title, String summary, String description, String ref1, String ref2) {
        // Always a new row in AppLogs.
        return addLogRow("AppLogs", code, title, summary, description, ref1, ref2);
    }

    /** Adds an entry (its type, title, summary, message and two references) to the app's log. */
    public boolean logEvent(String type, String title, String summary, String message, String ref1, String ref2) {
        // Same as insertAppLog, with the type stored as CODE.
        return addLogRow("AppLogs", type, title, summary, message, ref1, ref2);
    }
    // ---- peripherals (Peripherals): printers, scales, scanners and displays the app drives ----

    public static PrinterConfig readPeripheral(Cursor cursor) {
        // The fields do not match the columns: label is DEVICE_TYPE, address DEVICE_CODE, password
        // DEVICE_HOST, domain DEVICE_PORT, port LINENO, and so on. saveDevice writes the same
        // pairs, so both must change together.
        PrinterConfig device = new PrinterConfig();
        device.label = AppUtils.readString(cursor, "DEVICE_TYPE");
        device.address = AppUtils.readString(cursor, "DEVICE_CODE");
        device.name = AppUtils.readString(cursor, "DEVICE_NAME");
        device.user = AppUtils.readString(cursor, "COM_TYPE");
        device.password = AppUtils.readString(cursor, "DEVICE_HOST");
        device.domain = AppUtils.readString(cursor, "DEVICE_PORT");
        device.host = AppUtils.readString(cursor, "DEVICE_MACID");
        device.copies = AppUtils.readInt(cursor, "DEVICE_PRODUCT_ID");
        device.paperSize = AppUtils.readInt(cursor, "DEVICE_VENDOR_ID");
        device.driver = AppUtils.readString(cursor, "DEVICE_SERIAL_PATH");
        device.orientation = AppUtils.readInt(cursor, "DEVICE_BAUD_RATE");
        device.port = AppUtils.readInt(cursor, "LINENO");
        device.type = AppUtils.readInt(cursor, "DEVICE_KIND");
        return device;
    }

    public boolean saveDevice(PrinterConfig device) {
        ContentValues values = new ContentValues();
        values.put("DEVICE_TYPE", device.label);
        values.put("DEVICE_CODE", device.address);
        values.put("DEVICE_NAME", device.name);
        values.put("COM_TYPE", device.user);
        values.put("DEVICE_HOST", device.password);
        values.put("DEVICE_PORT", device.domain);
        values.put("DEVICE_MACID", device.host);
        values.put("DEVICE_PRODUCT_ID", device.copies);
        values.put("DEVICE_VENDOR_ID", device.paperSize);
        values.put("DEVICE_SERIAL_PATH", device.driver);
        values.put("DEVICE_BAUD_RATE", device.orientation);
        values.put("LINENO", device.port);
        values.put("DEVICE_KIND", device.type);
        // Keyed by type and code; LINENO comes from port.
        return upsert("Peripherals", values, "DEVICE_TYPE=? AND DEVICE_CODE=?", device.label, device.address);
    }

    /** Removes the stored device of that type and code (the peripherals page's row Delete). */
    public boolean deleteDevice(PrinterConfig device) {
        // True only when a row was removed.
        return database.delete("Peripherals", "DEVICE_TYPE=? AND DEVICE_CODE=?", new String[]{device.label, device.address}) > 0;
    }

    /** The stored device whose code (or name) is the given value; null when none. */
    public PrinterConfig findPeripheral(String code) {
        // One value bound twice, matching either code or name; the newest row when several match.
        return first("Peripherals", "DEVICE_CODE=? OR DEVICE_NAME=?", new String[]{code, code}, HubDatabase::readPeripheral);
    }

    /** A page (10 rows) of the devices whose code, name or type holds the filter. */
    public ArrayList<PrinterConfig> searchPeripherals(int page, String filter) {
        String where = "DEVICE_CODE LIKE ? OR DEVICE_NAME LIKE ? OR DEVICE_TYPE LIKE ?";
        String like = "%" + filter + "%";
        // The filter is bound three times; ordered by type and then line number.
        return page("Peripherals", where, new String[]{like, like, like}, "DEVICE_TYPE, LINENO", page, 10, HubDatabase::readPeripheral);
    }

    /**
     * One page of rows: sets totalRows, pageCount and pageNumber (at least 1) as the screens read
     * them, and returns the rows of that page.
     */
    private <T> ArrayList<T> page(String table, String where, String[] args, String orderBy, int page, int size,
                                  java.util.function.Function<Cursor, T> reader) {
        ArrayList<T> rows = new ArrayList<>();
        // The paging fields are set before the queries, so they are reset even when a query fails,
        // leaving 0 rows and 0 pages.
        pageNumber = Math.max(page, 1);
        pageCount = 0;
        totalRows = 0;
        try {
            // A null where counts the whole table. The same args serve both queries, so they must
            // line up with the where clause's placeholders.
            try (Cursor count = database.rawQuery("SELECT COUNT(RECID) FROM " + table + (where == null ? "" : " WHERE " + where), args)) {
                if (count.moveToFirst()) totalRows = count.getInt(0);
            }
            // Example: 25 rows at size 10 give 3 pages.
            pageCount = (int) Math.ceil(totalRows / (double) size);
            // page 3 at size 10 gives "20,10", rows 21 to 25 of 25. A page past the end returns an
            // empty list with the counts still set.
            try (Cursor cursor = database.query(table, null, where, args, null, null, orderBy, (size * (pageNumber - 1)) + "," + size)) {
                while (cursor.moveToNext()) {
                    rows.add(reader.apply(cursor));
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "reading " + table + " failed", ex);
        }
        return rows;
    }

    // ---- sales reps (DEBSalesReps) ----

    public static SalesRep readSalesRep(Cursor cursor) {
        // One rep of a company and branch; REPCODE is its key.
        SalesRep rep = new SalesRep();
        rep.company = AppUtils.readString(cursor, "CO");
        rep.branch = AppUtils.readString(cursor, "BRANCH");
        rep.repCode = AppUtils.readString(cursor, "REPCODE");
        rep.repName = AppUtils.readString(cursor, "REPNAME");
        rep.salesCategory = AppUtils.readString(cursor, "SALESCATEGORY");
        rep.earnComm = AppUtils.readString(cursor, "EARNCOMM");
        return rep;
    }

    public boolean saveSalesRep(SalesRep rep) {
        ContentValues values = new ContentValues();
        values.put("CO", rep.company);
        values.put("BRANCH", rep.branch);
        values.put("REPCODE", rep.repCode);
        values.put("REPNAME", rep.repName);
        values.put("SALESCATEGORY", rep.salesCategory);
        values.put("EARNCOMM", rep.earnComm);
        // Keyed by company, branch and rep code.
        return upsert("DEBSalesReps", values, "CO=? AND BRANCH=? AND REPCODE=?", rep.company, rep.branch, rep.repCode);
    }

    public ArrayList<SalesRep> findSalesReps(String company, String branch) {
        // The branch's reps by name.
        return list("DEBSalesReps", "CO=? AND BRANCH=?", new String[]{company, branch}, "REPNAME", HubDatabase::readSalesRep);
    }

    /** A page (10 rows) of the branch's reps whose code or name holds the search text. */
    public ArrayList<SalesRep> getSalesRepPage(String company, int page, String branch, String search) {
        String like = "%" + search + "%";
        // The search text is bound twice, wrapped in %.
        return page("DEBSalesReps", "CO=? AND BRANCH=? AND (REPCODE LIKE ? OR REPNAME LIKE ?)",
                new String[]{company, branch, like, like}, "REPNAME", page, 10, HubDatabase::readSalesRep);
    }


    // ---- clearing before a full import from the server ----

    /** Removes the app's own parameters ("SYS") and the company and branch parameters (not users' or groups'). */
    public void clearSysParams() {
        // USERID='' covers every company and branch parameter, the SYS ones included; users' rows,
        // which have a USERID, stay.
        database.delete("SYSParams", "USERID=''", null);
    }

    public void clearUserParams() {
        // Only rows with a user id.
        database.delete("SYSParams", "USERID<>''", null);
    }

    public void clearUserAccess() {
        // Users' rights only; group rights have USERCODE ''.
        database.delete("SysUserAccess", "USERCODE<>''", null);
    }

    public void clearGroupAccess() {
        // Group rights only.
        database.delete("SysUserAccess", "USERCODE=''", null);
    }

    public void clearTillMasters() {
        // Every till of every branch.
        database.delete("POSTillMaster", null, null);
    }

    /** Every stored transaction type (SYSTXTP), as the transaction-type screen's Delete does. */
    public void clearTransactionTypes() {
        database.delete("SYSTXTP", null, null);
    }

    public void deleteAllUsers() {
        database.delete("SysUser", null, null);
    }

    /** Job headers; without all, only those that came from the server (jobs not yet sent stay). */
    public void clearJobHeaders(boolean all) {
        // A NULL SERVER_RECID counts as 0, a row made on the device.
        database.delete("SVMJobHeader", all ? null : "IFNULL(SERVER_RECID,0) > 0", null);
    }

    /** Job lines; without all, only those that came from the server (lines not yet sent stay). */
    public void clearJobDetails(boolean all) {
        // Same rule as clearJobHeaders; clearJobProducts and clearJobUnits follow it too.
        database.delete("SVMJobDetails", all ? null : "IFNULL(SERVER_RECID,0) > 0", null);
    }

    /** A job's products (SVMJobProducts); without all, only those that came from the server. */
    public void clearJobProducts(boolean all) {
        database.delete("SVMJobProducts", all ? null : "IFNULL(SERVER_RECID,0) > 0", null);
    }

    /** A job's units (SVMJobUnits); without all, only those that came from the server. */
    public void clearJobUnits(boolean all) {
        database.delete("SVMJobUnits", all ? null : "IFNULL(SERVER_RECID,0) > 0", null);
    }

    public void clearJobGeo() {
        database.delete("SVMJobGeo", null, null);
    }

    public void clearSlaRates() {
        database.delete("SVMSLARate", null, null);
    }

    public void clearTechBillCodes() {
        database.delete("SVMTechBillCodes", null, null);
    }

    /** Drops the audit rows already sent to the server. */
    public void clearUploadedRecords() {
        // Rows not yet sent ('N' or NULL) stay.
        database.delete("SysAudit", "UPLOADED='Y'", null);
    }

    public boolean deleteTrigger(long id) {
        // True only when a row was removed.
        return database.delete("AppTrigger", "RECID=?", new String[]{String.valueOf(id)}) > 0;
    }

    public boolean deleteCardDevice(long id) {
        return database.delete("SysCardDevices", "RECID=?", new String[]{String.valueOf(id)}) > 0;
    }

    /** TenderRecord keeps its RECID as text (ActionTask's tender removal). */
    public boolean deleteTender(String recId) {
        // Both overloads delete by RECID; this one binds the text as given.
        return database.delete("SysTender", "RECID=?", new String[]{recId}) > 0;
    }

    public boolean deleteTender(long id) {
        return database.delete("SysTender", "RECID=?", new String[]{String.valueOf(id)}) > 0;
    }

    public int countAllUsers() {
        // Errors are not caught.
        try (Cursor cursor = database.rawQuery("SELECT COUNT(RECID) FROM SysUser", null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
    // ---- field-change audit (SysAudit); UPLOADED is "Y" once sent to the server ----

    public static AuditEntry readFieldChangeLog(Cursor cursor) {
        // The column names mix cases (ModCode, FormCode, ...), and the field names differ:
        // itemCode is FieldName, remarks FieldDesc, oldValue and newValue the texts, amountBefore
        // and amountAfter the numbers.
        AuditEntry entry = new AuditEntry();
        entry.recordId = AppUtils.readString(cursor, "RECID");
        entry.company = AppUtils.readString(cursor, "CO");
        entry.branch = AppUtils.readString(cursor, "BRANCH");
        entry.module = AppUtils.readString(cursor, "ModCode");
        entry.programCode = AppUtils.readString(cursor, "FormCode");
        entry.account = AppUtils.readString(cursor, "Account");
        entry.stockCode = AppUtils.readString(cursor, "StockCode");
        entry.linkCode = AppUtils.readString(cursor, "LinkCode");
        entry.description = AppUtils.readString(cursor, "Description1");
        entry.itemCode = AppUtils.readString(cursor, "FieldName");
        entry.remarks = AppUtils.readString(cursor, "FieldDesc");
        entry.oldValue = AppUtils.readString(cursor, "OldText");
        entry.newValue = AppUtils.readString(cursor, "NewText");
        entry.amountBefore = AppUtils.readDouble(cursor, "OldValue");
        entry.amountAfter = AppUtils.readDouble(cursor, "NewValue");
        entry.detail = AppUtils.readString(cursor, "Detail");
        entry.notes = AppUtils.readString(cursor, "Notes");
        entry.comments = AppUtils.readString(cursor, "Comments");
        entry.reference = AppUtils.readString(cursor, "Reference");
        entry.userName = AppUtils.readString(cursor, "UserName");
        entry.amount = AppUtils.readDouble(cursor, "Amount");
        entry.quantity = AppUtils.readDouble(cursor, "Quantity");
        entry.latitude = AppUtils.readDouble(cursor, "Latitude");
        entry.longitude = AppUtils.readDouble(cursor, "Longitude");
        entry.synced = AppUtils.readString(cursor, "UPLOADED");
        entry.dtodate = AppUtils.readString(cursor, "DTODate");
        entry.dtotime = AppUtils.readString(cursor, "DTOTime");
        entry.dtoUser = AppUtils.readString(cursor, "DTOUser");
        entry.dtomacid = AppUtils.readString(cursor, "DTOMacID");
        return entry;
    }

    /**
     * Stores a new audit entry, not yet sent, stamped with the date, time, signed-in user and
     * device, as the app stamps its stock transactions.
     */
    public boolean saveAuditEntry(AuditEntry entry) {
        // The stamps are written into the entry itself before the values are built, so the caller
        // sees them.
        java.util.Date now = new java.util.Date();
        entry.dtodate = AppGlobals.dateFormat.format(now);
        entry.dtotime = AppGlobals.timeFormat.format(now);
        entry.dtoUser = AppGlobals.sessionCode;
        entry.dtomacid = AppGlobals.deviceId;
        ContentValues values = new ContentValues();
        values.put("CO", entry.company);
        values.put("BRANCH", entry.branch);
        values.put("ModCode", entry.module);
        values.put("FormCode", entry.programCode);
        values.put("Account", entry.account);
        values.put("StockCode", entry.stockCode);
        values.put("LinkCode", entry.linkCode);
        values.put("Description1", entry.description);
        values.put("FieldName", entry.itemCode);
        values.put("FieldDesc", entry.remarks);
        values.put("OldText", entry.oldValue);
        values.put("NewText", entry.newValue);
        values.put("OldValue", entry.amountBefore);
        values.put("NewValue", entry.amountAfter);
        values.put("Detail", entry.detail);
        values.put("Notes", entry.notes);
        values.put("Comments", entry.comments);
        values.put("Reference", entry.reference);
        values.put("UserName", entry.userName);
        values.put("Amount", entry.amount);
        values.put("Quantity", entry.quantity);
        values.put("Latitude", entry.latitude);
        values.put("Longitude", entry.longitude);
        values.put("DTODate", entry.dtodate);
        values.put("DTOTime", entry.dtotime);
        values.put("DTOUser", entry.dtoUser);
        values.put("DTOMacID", entry.dtomacid);
        // A null or empty synced flag is stored as "N", so listUnuploadedAudits picks the row up.
        values.put("UPLOADED", entry.synced == null || entry.synced.isEmpty() ? "N" : entry.synced);
        try {
            // Insert only: each call adds a row.
            long id = database.insert("SysAudit", null, values);
            // recordId becomes "-1" when the insert fails.
            entry.recordId = String.valueOf(id);
            return id > 0;
        } catch (Exception ex) {
            Log.e(TAG, "saveAuditEntry failed", ex);
            return false;
        }
    }

    /** A user's password change (UserSaveCallable): an audit row holding the old and the new value. */
    public boolean insertPasswordHistory(String company, String branch, String userName, String description,
                                         String oldValue, String newValue) {
        // Module UTL and field USERPSWD mark the row; the old and new values are stored as given,
        // as OldText and NewText.
        AuditEntry entry = new AuditEntry();
        entry.company = company;
        entry.branch = branch;
        entry.module = "UTL";
        entry.userName = userName;
        entry.description = description;
        entry.itemCode = "USERPSWD";
        entry.oldValue = oldValue;
        entry.newValue = newValue;
        return saveAuditEntry(entry);
    }

    public boolean insertAudit(AuditEntry entry) {
        // Another name for saveAuditEntry.
        return saveAuditEntry(entry);
    }

    /** Marks the entry as sent to the server. */
    public boolean updateAudit(AuditEntry entry) {
        ContentValues values = new ContentValues();
        values.put("UPLOADED", "Y");
        // recordId must be the row's RECID, as readFieldChangeLog or saveAuditEntry sets it.
        return database.update("SysAudit", values, "RECID=?", new String[]{entry.recordId}) > 0;
    }

    public ArrayList<AuditEntry> listUnuploadedAudits(String company, String branch) {
        // A NULL UPLOADED counts as not sent; oldest first.
        return list("SysAudit", "CO=? AND BRANCH=? AND IFNULL(UPLOADED,'N')<>'Y'", new String[]{company, branch}, "RECID ASC",
                HubDatabase::readFieldChangeLog);
    }

    /** The audit entries of a module, narrowed by each key that is not empty, newest first. */
    public ArrayList<AuditEntry> getAudits(String company, String branch, String module, String formCode, String account,
                                           String stockCode, String linkCode) {
        // A null or empty key adds no test. Example: with only module "STK" and an account given,
        // CO, BRANCH, ModCode and Account are tested.
        ArrayList<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder("CO=? AND BRANCH=?");
        args.add(company);
        args.add(branch);
        String[][] keys = {{"ModCode", module}, {"FormCode", formCode}, {"Account", account}, {"StockCode", stockCode}, {"LinkCode", linkCode}};
        for (String[] key : keys) {
            if (key[1] != null && !key[1].isEmpty()) {
                where.append(" AND ").append(key[0]).append("=?");
                args.add(key[1]);
            }
        }
        // Newest first.
        return list("SysAudit", where.toString(), args.toArray(new String[0]), "RECID DESC", HubDatabase::readFieldChangeLog);
    }

    public ArrayList<AuditEntry> getAuditLog(String company, String branch, String module, String formCode, String account,
                                             String stockCode, String linkCode) {
        // Another name for getAudits.
        return getAudits(company, branch, module, formCode, account, stockCode, linkCode);
    }

    public boolean insertAuditLog(String company, String branch, String task, String action, String txType, String docNo,
                                  String stockCode, String linkCode, String account, String param1, String param2) {
        // Despite its name, it adds an AppTrigger row through addTrigger; insertAuditEntry does
        // the same.
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    public boolean insertAuditEntry(String company, String branch, String task, String action, String txType, String docNo,
                                    String stockCode, String linkCode, String account, String param1, String param2) {
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    // ---- service jobs (SVMJobHeader) and their lines (SVMJobDetails) ----

    public static Job readJobHeader(Cursor cursor) {
        // subject is DESCRIPTION, customerName NAME, travelBillable TravelJob and lineCount LINES;
        // jobHeaderValues writes the same pairs back.
        Job row = new Job();
        row.company = AppUtils.readString(cursor, "CO");
        row.branch = AppUtils.readString(cursor, "BRANCH");
        row.jobNo = AppUtils.readLong(cursor, "JOBNO");
        row.techCode = AppUtils.readString(cursor, "TECHCODE");
        row.techName = AppUtils.readString(cursor, "TECHNAME");
        row.dtoDate = AppUtils.readString(cursor, "DTODATE");
        row.dtoTime = AppUtils.readString(cursor, "DTOTIME");
        row.dtoUser = AppUtils.readString(cursor, "DTOUSER");
        row.dtoMacId = AppUtils.readString(cursor, "DTOMACID");
        row.subject = AppUtils.readString(cursor, "DESCRIPTION");
        row.notes = AppUtils.readString(cursor, "NOTES");
        row.loggedDate = AppUtils.readString(cursor, "DATELOGGED");
        row.loggedTime = AppUtils.readString(cursor, "TIMELOGGED");
        row.jobType = AppUtils.readString(cursor, "JOBTYPE");
        row.lobCode = AppUtils.readString(cursor, "LOB");
        row.lobName = AppUtils.readString(cursor, "LOBNAME");
        row.logMethod = AppUtils.readString(cursor, "LOGMETHOD");
        row.status = AppUtils.readString(cursor, "STATUS");
        row.priority = AppUtils.readInt(cursor, "PRIORITY");
        row.account = AppUtils.readString(cursor, "ACCOUNT");
        row.customerName = AppUtils.readString(cursor, "NAME");
        row.contactName = AppUtils.readString(cursor, "CONTACT");
        row.contactPhone = AppUtils.readString(cursor, "CONTACTPHONE");
        row.contactEmail = AppUtils.readString(cursor, "CONTACTEMAIL");
        row.scheduleDate = AppUtils.readString(cursor, "SCHEDULEDATE");
        row.scheduleTime = AppUtils.readString(cursor, "SCHEDULETIME");
        row.dateComplete = AppUtils.readString(cursor, "DATECOMPLETE");
        row.timeComplete = AppUtils.readString(cursor, "TIMECOMPLETE");
        row.timeBillable = AppUtils.readString(cursor, "TIMEBILLABLE");
        row.timeTotal = AppUtils.readString(cursor, "TIMETOTAL");
        row.txtp = AppUtils.readString(cursor, "TXTP");
        row.docNo = AppUtils.readString(cursor, "DOCNO");
        row.reference = AppUtils.readString(cursor, "REFERENCE");
        row.scheduleFlag = AppUtils.readString(cursor, "SCHEDULEENABLED");
        row.category = AppUtils.readString(cursor, "CATEGORY");
        row.projectCode = AppUtils.readString(cursor, "PROJCODE");
        row.projectName = AppUtils.readString(cursor, "PROJNAME");
        row.mondayTaskId = AppUtils.readLong(cursor, "MONDAYTASKID");
        row.genChatTicket = AppUtils.readString(cursor, "GENCHATTICKET");
        row.travelBillable = AppUtils.readString(cursor, "TravelJob");
        row.techPhone = AppUtils.readString(cursor, "TECHPHONE");
        row.techEmail = AppUtils.readString(cursor, "TECHEMAIL");
        row.statusName = AppUtils.readString(cursor, "STATUSNAME");
        row.jobTypeName = AppUtils.readString(cursor, "JOBTYPENAME");
        row.lineCount = AppUtils.readInt(cursor, "LINES");
        row.timeNonBillable = AppUtils.readString(cursor, "TIMENONBILLABLE");
        row.tripId = AppUtils.readLong(cursor, "TRIPTASKID");
        row.serverRecId = AppUtils.readLong(cursor, "SERVER_RECID");
        return row;
    }
    private static ContentValues jobHeaderValues(Job row) {
        // RECID is not written. SERVER_RECID is, and a value above 0 is what the clear* methods
        // treat as having come from the server.
        ContentValues values = new ContentValues();
        values.put("CO", row.company);
        values.put("BRANCH", row.branch);
        values.put("JOBNO", row.jobNo);
        values.put("TECHCODE", row.techCode);
        values.put("TECHNAME", row.techName);
        values.put("DTODATE", row.dtoDate);
        values.put("DTOTIME", row.dtoTime);
        values.put("DTOUSER", row.dtoUser);
        values.put("DTOMACID", row.dtoMacId);
        values.put("DESCRIPTION", row.subject);
        values.put("NOTES", row.notes);
        values.put("DATELOGGED", row.loggedDate);
        values.put("TIMELOGGED", row.loggedTime);
        values.put("JOBTYPE", row.jobType);
        values.put("LOB", row.lobCode);
        values.put("LOBNAME", row.lobName);
        values.put("LOGMETHOD", row.logMethod);
        values.put("STATUS", row.status);
        values.put("PRIORITY", row.priority);
        values.put("ACCOUNT", row.account);
        values.put("NAME", row.customerName);
        values.put("CONTACT", row.contactName);
        values.put("CONTACTPHONE", row.contactPhone);
        values.put("CONTACTEMAIL", row.contactEmail);
        values.put("SCHEDULEDATE", row.scheduleDate);
        values.put("SCHEDULETIME", row.scheduleTime);
        values.put("DATECOMPLETE", row.dateComplete);
        values.put("TIMECOMPLETE", row.timeComplete);
        values.put("TIMEBILLABLE", row.timeBillable);
        values.put("TIMETOTAL", row.timeTotal);
        values.put("TXTP", row.txtp);
        values.put("DOCNO", row.docNo);
        values.put("REFERENCE", row.reference);
        values.put("SCHEDULEENABLED", row.scheduleFlag);
        values.put("CATEGORY", row.category);
        values.put("PROJCODE", row.projectCode);
        values.put("PROJNAME", row.projectName);
        values.put("MONDAYTASKID", row.mondayTaskId);
        values.put("GENCHATTICKET", row.genChatTicket);
        values.put("TravelJob", row.travelBillable);
        values.put("TECHPHONE", row.techPhone);
        values.put("TECHEMAIL", row.techEmail);
        values.put("STATUSNAME", row.statusName);
        values.put("JOBTYPENAME", row.jobTypeName);
        values.put("LINES", row.lineCount);
        values.put("TIMENONBILLABLE", row.timeNonBillable);
        values.put("TRIPTASKID", row.tripId);
        values.put("SERVER_RECID", row.serverRecId);
        return values;
    }
    public static JobLine readJobDetail(Cursor cursor) {
        // Several names differ from the columns: mileage is StartKM, odometerKm TotalKM, tripHours
        // SLATRIPBAL read as an int, and description BILLCODENAME. jobDetailValues writes them
        // back.
        JobLine row = new JobLine();
        row.companyCode = AppUtils.readString(cursor, "CO");
        row.branchCode = AppUtils.readString(cursor, "BRANCH");
        row.customerCode = AppUtils.readString(cursor, "ACCOUNT");
        row.jobNumber = AppUtils.readLong(cursor, "JOBNO");
        row.taskId = AppUtils.readLong(cursor, "TASKID");
        row.technicianId = AppUtils.readString(cursor, "TECHCODE");
        row.technicianName = AppUtils.readString(cursor, "TECHNAME");
        row.dtoDate = AppUtils.readString(cursor, "DTODATE");
        row.dtoTime = AppUtils.readString(cursor, "DTOTIME");
        row.dtoUser = AppUtils.readString(cursor, "DTOUSER");
        row.dtoMacId = AppUtils.readString(cursor, "DTOMACID");
        row.notes = AppUtils.readString(cursor, "NOTES");
        row.lineOfBusinessCode = AppUtils.readString(cursor, "LOB");
        row.lineOfBusiness = AppUtils.readString(cursor, "LOBNAME");
        row.totalTime = AppUtils.readString(cursor, "TIMETOTAL");
        row.category = AppUtils.readString(cursor, "CATEGORY");
        row.projectCode = AppUtils.readString(cursor, "PROJCODE");
        row.mondayTaskId = AppUtils.readString(cursor, "MONDAYTASKID");
        row.genChatTicket = AppUtils.readString(cursor, "GENCHATTICKET");
        row.jobDate = AppUtils.readString(cursor, "TRANDATE");
        row.time = AppUtils.readString(cursor, "TRANTIME");
        row.billCode = AppUtils.readString(cursor, "BILLCODE");
        row.lineNumber = AppUtils.readInt(cursor, "LINENUMBER");
        row.stockCode = AppUtils.readString(cursor, "STOCKCODE");
        row.linkCode = AppUtils.readString(cursor, "LINKCODE");
        row.stockDescription = AppUtils.readString(cursor, "DESCRIPTION1");
        row.stockDescription2 = AppUtils.readString(cursor, "DESCRIPTION2");
        row.quantity = AppUtils.readDouble(cursor, "QUANTITY");
        row.exclAmount = AppUtils.readDouble(cursor, "PRICEEXCL");
        row.inclAmount = AppUtils.readDouble(cursor, "PRICEINCL");
        row.serialNo = AppUtils.readString(cursor, "SERIALNO");
        row.billableTime = AppUtils.readString(cursor, "TIMEBILLABLE");
        row.nonBillableTime = AppUtils.readString(cursor, "TIMENONBILLABLE");
        row.billableFlag = AppUtils.readString(cursor, "TRAVELBILLABLE");
        row.techPhone = AppUtils.readString(cursor, "TECHPHONE");
        row.techEmail = AppUtils.readString(cursor, "TECHEMAIL");
        row.lineType = AppUtils.readString(cursor, "TASKTYPE");
        row.longitude = AppUtils.readString(cursor, "Longitude");
        row.latitude = AppUtils.readString(cursor, "Latitude");
        row.vehicleCode = AppUtils.readString(cursor, "VehicleNo");
        row.address1 = AppUtils.readString(cursor, "EndAddress1");
        row.address2 = AppUtils.readString(cursor, "EndAddress2");
        row.address3 = AppUtils.readString(cursor, "EndAddress3");
        row.address4 = AppUtils.readString(cursor, "EndAddress4");
        row.postalCode = AppUtils.readString(cursor, "EndPostCode");
        row.customerName = AppUtils.readString(cursor, "CustomerName");
        row.startTime = AppUtils.readString(cursor, "TravelStartTime");
        row.endTime = AppUtils.readString(cursor, "TravelEndTime");
        row.startLongitude = AppUtils.readString(cursor, "StartLongitude");
        row.startLatitude = AppUtils.readString(cursor, "StartLatitude");
        row.endLng = AppUtils.readString(cursor, "EndLongitude");
        row.endLat = AppUtils.readString(cursor, "EndLatitude");
        row.mileage = AppUtils.readDouble(cursor, "StartKM");
        row.endKm = AppUtils.readDouble(cursor, "EndKM");
        row.billableKm = AppUtils.readDouble(cursor, "BillableKM");
        row.odometerKm = AppUtils.readDouble(cursor, "TotalKM");
        row.travelCode = AppUtils.readString(cursor, "BILL_TRAVELCODE");
        row.workRate = AppUtils.readDouble(cursor, "BILL_RATE");
        row.description = AppUtils.readString(cursor, "BILLCODENAME");
        row.jobType = AppUtils.readString(cursor, "JOBTYPE");
        row.vatPercent = AppUtils.readDouble(cursor, "VATRATE");
        row.taxCode = AppUtils.readString(cursor, "VATCODE");
        row.roundTrip = AppUtils.readString(cursor, "ROUNDTRIP");
        row.planned = AppUtils.readString(cursor, "PLANNEDTASK");
        row.balanceHours = AppUtils.readDouble(cursor, "SLAHOURSBAL");
        row.tripHours = AppUtils.readInt(cursor, "SLATRIPBAL");
        row.slaHourRate = AppUtils.readDouble(cursor, "SLAHOURS_RATE");
        row.slaRate = AppUtils.readDouble(cursor, "SLATRIP_RATE");
        row.slaFlag = AppUtils.readString(cursor, "SLAUSED");
        row.serverRecId = AppUtils.readLong(cursor, "SERVER_RECID");
        row.serverRecId = AppUtils.readLong(cursor, "SERVER_RECID");
        row.recordId = AppUtils.readInt(cursor, "RECID"); // the row's delete (JobLineClickListener2 1) goes by it
        return row;
    }
    private static ContentValues jobDetailValues(JobLine row) {
        // RECID is not written, so the upsert key (CO, BRANCH, JOBNO, TASKID) stays the row's
        // identity.
        ContentValues values = new ContentValues();
        values.put("CO", row.companyCode);
        values.put("BRANCH", row.branchCode);
        values.put("ACCOUNT", row.customerCode);
        values.put("JOBNO", row.jobNumber);
        values.put("TASKID", row.taskId);
        values.put("TECHCODE", row.technicianId);
        values.put("TECHNAME", row.technicianName);
        values.put("DTODATE", row.dtoDate);
        values.put("DTOTIME", row.dtoTime);
        values.put("DTOUSER", row.dtoUser);
        values.put("DTOMACID", row.dtoMacId);
        values.put("NOTES", row.notes);
        values.put("LOB", row.lineOfBusinessCode);
        values.put("LOBNAME", row.lineOfBusiness);
        values.put("TIMETOTAL", row.totalTime);
        values.put("CATEGORY", row.category);
        values.put("PROJCODE", row.projectCode);
        values.put("MONDAYTASKID", row.mondayTaskId);
        values.put("GENCHATTICKET", row.genChatTicket);
        values.put("TRANDATE", row.jobDate);
        values.put("TRANTIME", row.time);
        values.put("BILLCODE", row.billCode);
        values.put("LINENUMBER", row.lineNumber);
        values.put("STOCKCODE", row.stockCode);
        values.put("LINKCODE", row.linkCode);
        values.put("DESCRIPTION1", row.stockDescription);
        values.put("DESCRIPTION2", row.stockDescription2);
        values.put("QUANTITY", row.quantity);
        values.put("PRICEEXCL", row.exclAmount);
        values.put("PRICEINCL", row.inclAmount);
        values.put("SERIALNO", row.serialNo);
        values.put("TIMEBILLABLE", row.billableTime);
        values.put("TIMENONBILLABLE", row.nonBillableTime);
        values.put("TRAVELBILLABLE", row.billableFlag);
        values.put("TECHPHONE", row.techPhone);
        values.put("TECHEMAIL", row.techEmail);
        values.put("TASKTYPE", row.lineType);
        values.put("Longitude", row.longitude);
        values.put("Latitude", row.latitude);
        values.put("VehicleNo", row.vehicleCode);
        values.put("EndAddress1", row.address1);
        values.put("EndAddress2", row.address2);
        values.put("EndAddress3", row.address3);
        values.put("EndAddress4", row.address4);
        values.put("EndPostCode", row.postalCode);
        values.put("CustomerName", row.customerName);
        values.put("TravelStartTime", row.startTime);
        values.put("TravelEndTime", row.endTime);
        values.put("StartLongitude", row.startLongitude);
        values.put("StartLatitude", row.startLatitude);
        values.put("EndLongitude", row.endLng);
        values.put("EndLatitude", row.endLat);
        values.put("StartKM", row.mileage);
        values.put("EndKM", row.endKm);
        values.put("BillableKM", row.billableKm);
        values.put("TotalKM", row.odometerKm);
        values.put("BILL_TRAVELCODE", row.travelCode);
        values.put("BILL_RATE", row.workRate);
        values.put("BILLCODENAME", row.description);
        values.put("JOBTYPE", row.jobType);
        values.put("VATRATE", row.vatPercent);
        values.put("VATCODE", row.taxCode);
        values.put("ROUNDTRIP", row.roundTrip);
        values.put("PLANNEDTASK", row.planned);
        values.put("SLAHOURSBAL", row.balanceHours);
        values.put("SLATRIPBAL", row.tripHours);
        values.put("SLAHOURS_RATE", row.slaHourRate);
        values.put("SLATRIP_RATE", row.slaRate);
        values.put("SLAUSED", row.slaFlag);
        values.put("SERVER_RECID", row.serverRecId);
        values.put("SERVER_RECID", row.serverRecId);
        return values;
    }

    public boolean saveJobHeader(Job job) {
        // jobNo is bound as text.
        return upsert("SVMJobHeader", jobHeaderValues(job), "CO=? AND BRANCH=? AND JOBNO=?",
                job.company, job.branch, String.valueOf(job.jobNo));
    }

    public boolean hasJobHeader(long jobNo, String company, String branch) {
        // Existence only; errors are not caught.
        try (Cursor cursor = database.query("SVMJobHeader", new String[]{"RECID"}, "JOBNO=? AND CO=? AND BRANCH=?",
                new String[]{String.valueOf(jobNo), company, branch}, null, null, null, "1")) {
            return cursor.moveToFirst();
        }
    }

    public Job findJobHeader(long jobNo, String company, String branch) {
        // The newest row of that job, or null.
        return first("SVMJobHeader", "JOBNO=? AND CO=? AND BRANCH=?", new String[]{String.valueOf(jobNo), company, branch},
                HubDatabase::readJobHeader);
    }

    /**
     * A page (12 jobs, in the order chosen in the job list's Sort, else newest first) of the branch's
     * jobs: of a technician (or, with unassigned, those without one), of an account, in the statuses
     * (all when none are given), and holding the keyword in their type, description, account or name.
     */
    public ArrayList<Job> searchJobHeaders(String company, String branch, String techCode, String account,
                                           boolean unassigned, String[] statuses, String order, String keyword, int page) {
        ArrayList<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder("CO=? AND BRANCH=?");
        args.add(company);
        args.add(branch);
        // unassigned takes precedence over techCode: with it, techCode is ignored and only rows
        // with a NULL or empty TECHCODE match.
        if (unassigned) {
            where.append(" AND IFNULL(TECHCODE,'')=''");
        } else if (techCode != null && !techCode.isEmpty()) {
            where.append(" AND TECHCODE=?");
            args.add(techCode);
        }
        if (account != null && !account.isEmpty()) {
            where.append(" AND ACCOUNT=?");
            args.add(account);
        }
        // A null or empty statuses array allows every status.
        appendIn(where, args, "STATUS", statuses);
        // A one-element loop. Six %-wrapped copies of the keyword fill the six LIKE placeholders,
        // and JOBNO is cast to text, so "12" finds 12, 112 and 1203.
        for (String text : new String[]{keyword}) {
            if (text != null && !text.isEmpty()) {
                where.append(" AND (JOBTYPE LIKE ? OR JOBTYPENAME LIKE ? OR DESCRIPTION LIKE ? OR ACCOUNT LIKE ? OR NAME LIKE ?"
                        + " OR CAST(JOBNO AS TEXT) LIKE ?)");
                for (int i = 0; i < 6; i++) args.add("%" + text + "%");
            }
        }
        // The order is the Sort dialog's label (MainActivity.lastFilter.text).
        String sort = "High Priority".equals(order) ? "PRIORITY DESC, JOBNO DESC" : "Low Priority".equals(order) ? "PRIORITY ASC, JOBNO DESC"
                : "Old Job".equals(order) ? "JOBNO ASC" : "JOBNO DESC";
        // 12 a page.
        return page("SVMJobHeader", where.toString(), args.toArray(new String[0]), sort, page, 12,
                HubDatabase::readJobHeader);
    }

    /** The job numbers of a technician's jobs in the statuses. */
    public ArrayList<Long> getJobNumbers(String company, String[] statuses, String branch, String techCode) {
        // techCode is required here; an empty code matches only rows with an empty TECHCODE.
        ArrayList<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder("CO=? AND BRANCH=? AND TECHCODE=?");
        args.add(company);
        args.add(branch);
        args.add(techCode);
        appendIn(where, args, "STATUS", statuses);
        ArrayList<Long> jobNos = new ArrayList<>();
        try (Cursor cursor = database.query("SVMJobHeader", new String[]{"JOBNO"}, where.toString(), args.toArray(new String[0]),
                null, null, "JOBNO ASC")) {
            while (cursor.moveToNext()) {
                jobNos.add(cursor.getLong(0));
            }
        } catch (Exception ex) {
            Log.e(TAG, "getJobNumbers failed", ex);
        }
        return jobNos;
    }

    public boolean saveJobDetail(JobLine line) {
        // a line added on the device takes the job's next line number (the row shows it as "#N")
        if (line.lineNumber == 0) {
            // Example: lines numbered 1 to 4 give 5; no lines gives IFNULL 0, so 1. The number is
            // written into the line before saving, so the caller sees it.
            line.lineNumber = count("SELECT IFNULL(MAX(LINENUMBER), 0) FROM SVMJobDetails WHERE CO=? AND BRANCH=? AND JOBNO=?",
                    line.companyCode, line.branchCode, String.valueOf(line.jobNumber)) + 1;
        }
        // Keyed by company, branch, job and TASKID.
        return upsert("SVMJobDetails", jobDetailValues(line), "CO=? AND BRANCH=? AND JOBNO=? AND TASKID=?",
                line.companyCode, line.branchCode, String.valueOf(line.jobNumber), String.valueOf(line.taskId));
    }

    public boolean hasJobDetail(long taskId, String company, String branch) {
        // Existence only, across jobs; errors are not caught.
        try (Cursor cursor = database.query("SVMJobDetails", new String[]{"RECID"}, "TASKID=? AND CO=? AND BRANCH=?",
                new String[]{String.valueOf(taskId), company, branch}, null, null, null, "1")) {
            return cursor.moveToFirst();
        }
    }

    /** Whether the job has a travel line. */
    public boolean hasTravelTask(long jobNo, String company, String branch) {
        // UPPER makes "travel" and "Travel" count. Only TRAVEL is tested here, while
        // findTravelBill also accepts SUP_TRAVEL.
        try (Cursor cursor = database.query("SVMJobDetails", new String[]{"RECID"},
                "JOBNO=? AND CO=? AND BRANCH=? AND UPPER(TASKTYPE)='TRAVEL'",
                new String[]{String.valueOf(jobNo), company, branch}, null, null, null, "1")) {
            return cursor.moveToFirst();
        }
    }

    /**
     * A job's lines of the task types (all when none are given), by line number in the order given
     * ("ASC" or "DESC"); a page size of 0 returns them all.
     */
    public ArrayList<JobLine> getJobDetailsPage(String company, String branch, long jobNo, String[] taskTypes, String order,
                                                int page, int size) {
        ArrayList<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder("CO=? AND BRANCH=? AND JOBNO=?");
        args.add(company);
        args.add(branch);
        args.add(String.valueOf(jobNo));
        appendIn(where, args, "TASKTYPE", taskTypes);
        // Anything but "DESC" (in any case) gives ASC; TASKID breaks ties between equal line
        // numbers.
        String orderBy = "LINENUMBER " + ("DESC".equalsIgnoreCase(order) ? "DESC" : "ASC") + ", TASKID";
        // A size of 0 or below ignores page and leaves the paging fields as they were.
        if (size <= 0) {
            return list("SVMJobDetails", where.toString(), args.toArray(new String[0]), orderBy, HubDatabase::readJobDetail);
        }
        return page("SVMJobDetails", where.toString(), args.toArray(new String[0]), orderBy, page, size,
                HubDatabase::readJobDetail);
    }

    /** The lines of a technician on the branch's jobs in the statuses. */
    public ArrayList<JobLine> getTechJobs(String company, String[] statuses, String branch, String techCode) {
        ArrayList<String> args = new ArrayList<>();
        // The status list is appended inside the subquery, before the closing parenthesis added
        // below, so STATUS is the job header's status, not the line's.
        StringBuilder where = new StringBuilder("CO=? AND BRANCH=? AND TECHCODE=? AND JOBNO IN (SELECT JOBNO FROM SVMJobHeader"
                + " WHERE CO=? AND BRANCH=?");
        args.add(company);
        args.add(branch);
        args.add(techCode);
        args.add(company);
        args.add(branch);
        appendIn(where, args, "STATUS", statuses);
        where.append(')');
        // Ordered by job and then line number.
        return list("SVMJobDetails", where.toString(), args.toArray(new String[0]), "JOBNO, LINENUMBER", HubDatabase::readJobDetail);
    }

    // ---- technicians (SVMTechMaster): textL the tech code, textM the name, textC/textH company and
    // branch, textX short name, textY cellphone, textZ e-mail, textQ the system user code ----

    public static TextRecord2 readTechnician(Cursor cursor) {
        TextRecord2 tech = new TextRecord2();
        tech.textC = AppUtils.readString(cursor, "CO");
        tech.textH = AppUtils.readString(cursor, "BRANCH");
        tech.textL = AppUtils.readString(cursor, "TECHCODE");
        tech.textM = AppUtils.readString(cursor, "TECHNAME");
        tech.textX = AppUtils.readString(cursor, "SHORTNAME");
        tech.textY = AppUtils.readString(cursor, "CELLPHONE");
        tech.textZ = AppUtils.readString(cursor, "EMAILADDY");
        tech.textQ = AppUtils.readString(cursor, "GENESISUSERCODE");
        return tech;
    }

    public boolean updateTechnician(TextRecord2 tech) {
        // Keyed by company, branch and technician code.
        ContentValues values = new ContentValues();
        values.put("CO", tech.textC);
        values.put("BRANCH", tech.textH);
        values.put("TECHCODE", tech.textL);
        values.put("TECHNAME", tech.textM);
        values.put("SHORTNAME", tech.textX);
        values.put("CELLPHONE", tech.textY);
        values.put("EMAILADDY", tech.textZ);
        values.put("GENESISUSERCODE", tech.textQ);
        return upsert("SVMTechMaster", values, "CO=? AND BRANCH=? AND TECHCODE=?", tech.textC, tech.textH, tech.textL);
    }

    public boolean saveTechnician(TextRecord2 tech) {
        // Another name for updateTechnician.
        return updateTechnician(tech);
    }

    /** The technician that a system user works as. */
    public TextRecord2 getTechMaster2(String company, String branch, String userCode) {
        // userCode is bound twice, matching either the linked user code or a tech code equal to
        // it; the newest row when both match.
        return first("SVMTechMaster", "CO=? AND BRANCH=? AND (GENESISUSERCODE=? OR TECHCODE=?)",
                new String[]{company, branch, userCode, userCode}, HubDatabase::readTechnician);
    }

    public TextRecord2 getTechMaster(String company, String branch, String techCode) {
        // Exact tech code within the branch.
        return first("SVMTechMaster", "CO=? AND BRANCH=? AND TECHCODE=?", new String[]{company, branch, techCode},
                HubDatabase::readTechnician);
    }

    /** The technician of the signed-in user in the company (the PIN is the user's, checked at sign-in). */
    public TextRecord2 getTechnician(String userCode, String userPin, String company) {
        // Across the company's branches; the newest matching row.
        return first("SVMTechMaster", "CO=? AND (GENESISUSERCODE=? OR TECHCODE=?)", new String[]{company, userCode, userCode},
                HubDatabase::readTechnician);
    }

    /** A page (10 rows) of the branch's technicians whose code or name holds the search text. */
    public ArrayList<TextRecord2> getTechPage(String company, int page, String branch, String search) {
        String like = "%" + search + "%";
        // The search text is bound twice; ordered by name.
        return page("SVMTechMaster", "CO=? AND BRANCH=? AND (TECHCODE LIKE ? OR TECHNAME LIKE ?)",
                new String[]{company, branch, like, like}, "TECHNAME", page, 10, HubDatabase::readTechnician);
    }

    // ---- lines of business (SVMLineOfBusMst) and code lists (SysCodeMaster) ----

    public static LineOfBusiness readLineOfBusiness(Cursor cursor) {
        // code is the line-of-business code, BUSLINECODE.
        LineOfBusiness row = new LineOfBusiness();
        row.companyCode = AppUtils.readString(cursor, "CO");
        row.code = AppUtils.readString(cursor, "BUSLINECODE");
        row.description = AppUtils.readString(cursor, "DESCRIPTION");
        return row;
    }
    private static ContentValues lineOfBusinessValues(LineOfBusiness row) {
        ContentValues values = new ContentValues();
        values.put("CO", row.companyCode);
        values.put("BUSLINECODE", row.code);
        values.put("DESCRIPTION", row.description);
        return values;
    }
    public static CodeMaster readCodeMaster(Cursor cursor) {
        // recId is RECID; codeMasterValues does not write it back.
        CodeMaster row = new CodeMaster();
        row.company = AppUtils.readString(cursor, "CO");
        row.codeType = AppUtils.readString(cursor, "CODETYPE");
        row.code = AppUtils.readString(cursor, "CODE");
        row.description = AppUtils.readString(cursor, "DESCRIPTION");
        row.userFld1 = AppUtils.readString(cursor, "USERFLD1");
        row.userFld2 = AppUtils.readString(cursor, "USERFLD2");
        row.userFld3 = AppUtils.readString(cursor, "USERFLD3");
        row.userFld4 = AppUtils.readString(cursor, "USERFLD4");
        row.txTp = AppUtils.readString(cursor, "TXTP");
        row.systemField = AppUtils.readString(cursor, "SYSTEMFIELD");
        row.glSubAccNo = AppUtils.readString(cursor, "GLSUBACCNO");
        row.glAccNo = AppUtils.readString(cursor, "GLACCNO");
        row.recId = AppUtils.readLong(cursor, "RECID");
        return row;
    }
    private static ContentValues codeMasterValues(CodeMaster row) {
        ContentValues values = new ContentValues();
        values.put("CO", row.company);
        values.put("CODETYPE", row.codeType);
        values.put("CODE", row.code);
        values.put("DESCRIPTION", row.description);
        values.put("USERFLD1", row.userFld1);
        values.put("USERFLD2", row.userFld2);
        values.put("USERFLD3", row.userFld3);
        values.put("USERFLD4", row.userFld4);
        values.put("TXTP", row.txTp);
        values.put("SYSTEMFIELD", row.systemField);
        values.put("GLSUBACCNO", row.glSubAccNo);
        values.put("GLACCNO", row.glAccNo);
        return values;
    }

    public boolean saveLineOfBusiness(LineOfBusiness lob) {
        // Keyed by company and line code.
        return upsert("SVMLineOfBusMst", lineOfBusinessValues(lob), "CO=? AND BUSLINECODE=?", lob.companyCode, lob.code);
    }

    /** A page of the company's lines of business by code; a page size of 0 returns them all. */
    public ArrayList<LineOfBusiness> getLineOfBusinessPage(int page, int size, String company) {
        // A size of 0 or below returns every line and leaves the paging fields untouched.
        if (size <= 0) {
            return list("SVMLineOfBusMst", "CO=?", new String[]{company}, "BUSLINECODE", HubDatabase::readLineOfBusiness);
        }
        return page("SVMLineOfBusMst", "CO=?", new String[]{company}, "BUSLINECODE", page, size, HubDatabase::readLineOfBusiness);
    }

    public boolean saveCodeMaster(CodeMaster code) {
        // Keyed by company, code type and code.
        return upsert("SysCodeMaster", codeMasterValues(code), "CO=? AND CODETYPE=? AND CODE=?", code.company, code.codeType, code.code);
    }

    /** The company's codes of a code type, by code. */
    public ArrayList<CodeMaster> listSysCodes(String company, String codeType) {
        // Exact code type; ordered by code.
        return list("SysCodeMaster", "CO=? AND CODETYPE=?", new String[]{company, codeType}, "CODE", HubDatabase::readCodeMaster);
    }

    // ---- timesheet tasks (SVMTimeSheet) ----

    public static Job3 readTimeSheet(Cursor cursor) {
        Job3 task = new Job3();
        // Several fields carry other columns: jobKey is RECID, jobNumber NOTES, seqNo DURATION as
        // an int, lobDtoDate DTODATE. timeSheetValues writes the same pairs.
        task.jobKey = AppUtils.readInt(cursor, "RECID");
        task.companyCode = AppUtils.readString(cursor, "CO");
        task.branchCode = AppUtils.readString(cursor, "BRANCH");
        task.taskId = AppUtils.readLong(cursor, "TASKID");
        task.jobId = AppUtils.readLong(cursor, "JOBNO");
        task.technicianCode = AppUtils.readString(cursor, "TECHCODE");
        task.techName = AppUtils.readString(cursor, "TECHNAME");
        task.billCode = AppUtils.readString(cursor, "BILLCODE");
        task.billCodeName = AppUtils.readString(cursor, "BILLCODENAME");
        task.lobCode = AppUtils.readString(cursor, "LOB");
        task.lobName = AppUtils.readString(cursor, "LOBNAME");
        task.contactName = AppUtils.readString(cursor, "CONTACT");
        task.contactPhone = AppUtils.readString(cursor, "CELLPHONE");
        task.jobType = AppUtils.readString(cursor, "JOBTYPE");
        task.jobTypeName = AppUtils.readString(cursor, "JOBTYPENAME");
        task.categoryCode = AppUtils.readString(cursor, "CATCODE");
        task.categoryName = AppUtils.readString(cursor, "CATNAME");
        task.categoryType = AppUtils.readString(cursor, "CATTYPE");
        task.projectCode = AppUtils.readString(cursor, "PROJCODE");
        task.projectName = AppUtils.readString(cursor, "PROJNAME");
        task.jobNumber = AppUtils.readString(cursor, "NOTES");
        task.jobReference = AppUtils.readString(cursor, "REFERENCE");
        task.salesOrder = AppUtils.readString(cursor, "SALESORDER");
        task.date = AppUtils.readString(cursor, "TASKDATE");
        task.time = AppUtils.readString(cursor, "TASKTIME");
        task.startTime = AppUtils.readString(cursor, "TIMESTARTED");
        task.endDate = AppUtils.readString(cursor, "DATECOMPLETE");
        task.endTime = AppUtils.readString(cursor, "TIMECOMPLETE");
        task.seqNo = AppUtils.readInt(cursor, "DURATION");
        task.hours = AppUtils.readDouble(cursor, "HOURS");
        task.billableHours = AppUtils.readString(cursor, "TOTALHOURS");
        task.billRate = AppUtils.readDouble(cursor, "BILLRATE");
        task.slaBalance = AppUtils.readDouble(cursor, "SLAHOURSBAL");
        task.status = AppUtils.readString(cursor, "STATUS");
        task.mondayTask = AppUtils.readString(cursor, "MONDAYTASKID");
        task.genChatTicket = AppUtils.readString(cursor, "GENCHATTICKET");
        task.account = AppUtils.readString(cursor, "ACCOUNT");
        task.customerName = AppUtils.readString(cursor, "NAME");
        task.lobDtoDate = AppUtils.readString(cursor, "DTODATE");
        task.dtoTime = AppUtils.readString(cursor, "DTOTIME");
        task.dtoUser = AppUtils.readString(cursor, "DTOUSER");
        task.dtoMacId = AppUtils.readString(cursor, "DTOMACID");
        task.serverRecId = AppUtils.readLong(cursor, "SERVER_RECID");
        return task;
    }

    private static ContentValues timeSheetValues(Job3 task) {
        // RECID (jobKey) is not written; upsertTimeSheet uses it only to find the row.
        ContentValues values = new ContentValues();
        values.put("CO", task.companyCode);
        values.put("BRANCH", task.branchCode);
        values.put("TASKID", task.taskId);
        values.put("JOBNO", task.jobId);
        values.put("TECHCODE", task.technicianCode);
        values.put("TECHNAME", task.techName);
        values.put("BILLCODE", task.billCode);
        values.put("BILLCODENAME", task.billCodeName);
        values.put("LOB", task.lobCode);
        values.put("LOBNAME", task.lobName);
        values.put("CONTACT", task.contactName);
        values.put("CELLPHONE", task.contactPhone);
        values.put("JOBTYPE", task.jobType);
        values.put("JOBTYPENAME", task.jobTypeName);
        values.put("CATCODE", task.categoryCode);
        values.put("CATNAME", task.categoryName);
        values.put("CATTYPE", task.categoryType);
        values.put("PROJCODE", task.projectCode);
        values.put("PROJNAME", task.projectName);
        values.put("NOTES", task.jobNumber);
        values.put("REFERENCE", task.jobReference);
        values.put("SALESORDER", task.salesOrder);
        values.put("TASKDATE", task.date);
        values.put("TASKTIME", task.time);
        values.put("TIMESTARTED", task.startTime);
        values.put("DATECOMPLETE", task.endDate);
        values.put("TIMECOMPLETE", task.endTime);
        values.put("DURATION", task.seqNo);
        values.put("HOURS", task.hours);
        values.put("TOTALHOURS", task.billableHours);
        values.put("BILLRATE", task.billRate);
        values.put("SLAHOURSBAL", task.slaBalance);
        values.put("STATUS", task.status);
        values.put("MONDAYTASKID", task.mondayTask);
        values.put("GENCHATTICKET", task.genChatTicket);
        values.put("ACCOUNT", task.account);
        values.put("NAME", task.customerName);
        values.put("DTODATE", task.lobDtoDate);
        values.put("DTOTIME", task.dtoTime);
        values.put("DTOUSER", task.dtoUser);
        values.put("DTOMACID", task.dtoMacId);
        values.put("SERVER_RECID", task.serverRecId);
        return values;
    }

    /** Stores the task (the row of its id, or a new row when it has none yet). */
    public boolean upsertTimeSheet(Job3 task) {
        try {
            // A jobKey of 0, or an id with no row, inserts a new row instead.
            if (task.jobKey > 0 && database.update("SVMTimeSheet", timeSheetValues(task), "RECID=?",
                    new String[]{String.valueOf(task.jobKey)}) > 0) {
                return true;
            }
            long id = database.insert("SVMTimeSheet", null, timeSheetValues(task));
            // The new RECID cast to int; -1 when the insert failed.
            task.jobKey = (int) id;
            return id > 0;
        } catch (Exception ex) {
            Log.e(TAG, "upsertTimeSheet failed", ex);
            return false;
        }
    }

    public Job3 getTask(int recId) {
        // By RECID; null when no row has it.
        return first("SVMTimeSheet", "RECID=?", new String[]{String.valueOf(recId)}, HubDatabase::readTimeSheet);
    }

    /** The checked time-terminal task by its row id (TimesheetTask's sales order). */
    public Job3 getTimeSheet(long recId) {
        // Same as getTask, with the id cast to int.
        return getTask((int) recId);
    }

    /**
     * A page of a technician's timesheet tasks, narrowed by each filter that is given (job number
     * above 0, words in the notes or reference, sales order, day, status); a page size
     * of 0 returns them all.
     */
    public ArrayList<Job3> searchTimeSheets(String company, String branch, String techCode, long jobNo, String words,
                                          String salesOrder, String date, String status, int page, int size) {
        ArrayList<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder("CO=? AND BRANCH=?");
        args.add(company);
        args.add(branch);
        // techCode and date are plain equality filters, applied below only when not empty.
        String[][] keys = {{"TECHCODE", techCode}, {"TASKDATE", date}};
        // status is the task's state (NotificationHelper): STATUS holds the start date, so PENDING is a
        // task not started yet and IN-PROGRESS a started one whose DATECOMPLETE (set on completion) is empty.
        if ("PENDING".equalsIgnoreCase(status)) {
            where.append(" AND IFNULL(STATUS,'')=''");
        } else if ("IN-PROGRESS".equalsIgnoreCase(status)) {
            where.append(" AND IFNULL(STATUS,'')<>'' AND IFNULL(DATECOMPLETE,'')=''");
        }
        // salesOrder is the task sheet's filter: Y the tasks with a sales order, N those without, ALL (or "") all.
        if ("Y".equalsIgnoreCase(salesOrder)) {
            where.append(" AND IFNULL(SALESORDER,'')<>''");
        } else if ("N".equalsIgnoreCase(salesOrder)) {
            where.append(" AND IFNULL(SALESORDER,'')=''");
        }
        for (String[] key : keys) {
            if (key[1] != null && !key[1].isEmpty()) {
                where.append(" AND ").append(key[0]).append("=?");
                args.add(key[1]);
            }
        }
        // A jobNo of 0 or below means every job.
        if (jobNo > 0) {
            where.append(" AND JOBNO=?");
            args.add(String.valueOf(jobNo));
        }
        // Two LIKE placeholders, filled with two copies.
        if (words != null && !words.isEmpty()) {
            where.append(" AND (NOTES LIKE ? OR REFERENCE LIKE ?)");
            for (int i = 0; i < 2; i++) args.add("%" + words + "%");
        }
        // Newest task date and time first; RECID breaks ties.
        String orderBy = "TASKDATE DESC, TASKTIME DESC, RECID DESC";
        // A size of 0 or below returns every row and leaves the paging fields untouched.
        if (size <= 0) {
            return list("SVMTimeSheet", where.toString(), args.toArray(new String[0]), orderBy, HubDatabase::readTimeSheet);
        }
        return page("SVMTimeSheet", where.toString(), args.toArray(new String[0]), orderBy, page, size, HubDatabase::readTimeSheet);
    }


    // ---- more parameter names the screens call ----

    public boolean saveParam(int num, String value) {
        return updateSysParamValue(num, value);
    }

    public boolean updateParamValue(int num, String value) {
        return updateSysParamValue(num, value);
    }

    public boolean setParameterValue(int num, String value) {
        return updateSysParamValue(num, value);
    }

    /**
     * findSysParam, getParameter, getParam, createParam and getSysParam are all findAppParam under
     * other names.
     */
    public AppParam findSysParam(int num, String company, String branch) {
        return findAppParam(num, company, branch);
    }

    public AppParam getParameter(int num, String company, String branch) {
        return findAppParam(num, company, branch);
    }

    public AppParam getParam(int num, String company, String branch) {
        return findAppParam(num, company, branch);
    }

    /**
     * updateParam and the AppParam forms of saveParameter and saveParam all go through
     * saveSysParam.
     */
    public boolean updateParam(AppParam param) {
        return saveSysParam(param);
    }

    public boolean saveParameter(AppParam param) {
        return saveSysParam(param);
    }

    // ---- till pick-ups, users and tenders (more) ----

    /** Saves a pick-up; a new one (no document number yet) takes the till's next pick-up number. */
    public boolean saveTillPickup(TillPickup pickup) {
        // documentNo must not be null. Example: the till's highest DOCNO is "12", so the new one
        // is "13"; with none, "1". The count covers every cash-up of the till, and CAST keeps "9"
        // below "10".
        if (pickup.documentNo.isEmpty()) {
            pickup.documentNo = String.valueOf(count("SELECT COALESCE(MAX(CAST(DOCNO AS INTEGER)),0) FROM POSTillPickups"
                    + " WHERE CO=? AND BRANCH=? AND TILLNO=?", pickup.company, pickup.branch, pickup.tillNo) + 1);
        }
        ContentValues values = new ContentValues();
        values.put("CO", pickup.company);
        values.put("BRANCH", pickup.branch);
        values.put("TILLNO", pickup.tillNo);
        values.put("CASHUPNO", pickup.cashUpNo);
        values.put("DOCNO", pickup.documentNo);
        values.put("REFERENCE", pickup.reference);
        values.put("PICKUPDATE", pickup.date);
        values.put("PICKUPTIME", pickup.time);
        values.put("AMOUNT", pickup.amount);
        values.put("CASH", pickup.cash);
        values.put("CHEQUES", pickup.cheques);
        values.put("CREDITCARDS", pickup.cards);
        values.put("VOUCHERS", pickup.vouchers);
        values.put("TRANSFERS", pickup.transfers);
        values.put("TENDERAMOUNT1", pickup.tender1);
        values.put("TENDERAMOUNT2", pickup.tender2);
        values.put("TENDERAMOUNT3", pickup.tender3);
        values.put("TENDERAMOUNT4", pickup.tender4);
        values.put("WALLETS", pickup.wallets);
        values.put("PICKUPNOTES", pickup.pickupNotes);
        values.put("PICKUPCOINS", pickup.pickupCoins);
        values.put("CASHOFFICETILL", pickup.cashOfficeTill);
        values.put("COFTILLNO", pickup.cofTillNo);
        values.put("DTODATE", pickup.dtoDate);
        values.put("DTOTIME", pickup.dtoTime);
        values.put("DTOUSER", pickup.dtoUser);
        values.put("DTOMACID", pickup.dtoMacId);
        // DOCNO is part of the key, so a new document number always adds a row.
        return upsert("POSTillPickups", values, "CO=? AND BRANCH=? AND TILLNO=? AND CASHUPNO=? AND DOCNO=?",
                pickup.company, pickup.branch, pickup.tillNo, String.valueOf(pickup.cashUpNo), pickup.documentNo);
    }

    /** Removes one pick-up (its document) of a till's cash-up: TillPickUpsActivity's row Delete. */
    public boolean deleteTillPickupDoc(TillPickup pickup) {
        try {
            // True only when a row was removed; errors give false.
            return database.delete("POSTillPickups", "CO=? AND BRANCH=? AND TILLNO=? AND CASHUPNO=? AND DOCNO=?",
                    new String[]{pickup.company, pickup.branch, pickup.tillNo, String.valueOf(pickup.cashUpNo), pickup.documentNo}) > 0;
        } catch (Exception ex) {
            Log.e(TAG, "deleteTillPickupDoc failed", ex);
            return false;
        }
    }

    // ---- till pick-up coin counts (POSTillPickupCoins) ----

    /** Stores how many of one denomination ("10C" .. "R200") a posted pick-up holds (PostPickupActivity). */
    public boolean saveDenominationCount(TillPickup pickup, String denomination, CashUpCoin coin) {
        // QTY comes from coin.amount; there is one row per document, company, branch, till and
        // denomination.
        ContentValues values = new ContentValues();
        values.put("DOCNO", pickup.documentNo);
        values.put("CO", pickup.company);
        values.put("BRANCH", pickup.branch);
        values.put("TILLNO", pickup.tillNo);
        values.put("DENOMINATION", denomination);
        values.put("QTY", coin.amount);
        return upsert("POSTillPickupCoins", values, "DOCNO=? AND CO=? AND BRANCH=? AND TILLNO=? AND DENOMINATION=?",
                pickup.documentNo, pickup.company, pickup.branch, pickup.tillNo, denomination);
    }

    /**
     * The stored count of one denomination of a posted pick-up (BackgroundJob 17, into
     * PostPickupActivity.tenderAux1..11); a count of 0 when none was stored.
     */
    public CashUpCoin getDenominationCount(String docNo, String company, String branch, String tillNo, String denomination) {
        // The reader fills only amount; the key fields are set below for found and missing rows
        // alike.
        CashUpCoin coin = first("POSTillPickupCoins", "DOCNO=? AND CO=? AND BRANCH=? AND TILLNO=? AND DENOMINATION=?",
                new String[]{docNo, company, branch, tillNo, denomination}, cursor -> {
                    CashUpCoin row = new CashUpCoin();
                    row.amount = AppUtils.readDouble(cursor, "QTY");
                    return row;
                });
        // No row: a fresh CashUpCoin whose amount keeps its default.
        if (coin == null) {
            coin = new CashUpCoin();
        }
        coin.company = company;
        coin.branch = branch;
        coin.tillno = tillNo;
        coin.coin_code = denomination;
        return coin;
    }

    public ArrayList<User> getUsers() {
        // Every user, ordered by code.
        return list("SysUser", null, null, "USERCODE", HubDatabase::readSysUser);
    }

    /** The user whose default till in the company is the given till. */
    public User findUserByTill(String company, String tillNo) {
        // The newest user with that default till in the company.
        return first("SysUser", "DEFCO=? AND DEFTILLNO=?", new String[]{company, tillNo}, HubDatabase::readSysUser);
    }

    /** The user whose supervisor card number is the scanned value. */
    public User findUserByCard(String company, String branch, String cardNo) {
        // A default company of this one or none; the newest match.
        return first("SysUser", "SUPERCARDNO=? AND (DEFCO=? OR IFNULL(DEFCO,'')='')", new String[]{cardNo, company},
                HubDatabase::readSysUser);
    }

    public ArrayList<TenderRecord> getTenders(String company) {
        // In display order, then by tender type.
        return list("SysTender", "CO=?", new String[]{company}, "DISPLAYSEQ, TENDERTYPE", HubDatabase::readTender);
    }

    public boolean saveTender(TenderRecord tender) {
        // Keyed by company and tender type.
        return upsert("SysTender", tenderValues(tender), "CO=? AND TENDERTYPE=?", tender.company, tender.code);
    }

    public boolean saveSystemTender(TenderRecord tender) {
        // Another name for saveTender.
        return saveTender(tender);
    }

    /** A page (10 rows) of the company's tenders whose type or description holds the filter. */
    public ArrayList<TenderRecord> findTenderPage(int page, String company, String filter) {
        // The filter is bound twice; 10 a page in display order.
        String like = "%" + filter + "%";
        return page("SysTender", "CO=? AND (TENDERTYPE LIKE ? OR TENDERDESC LIKE ?)", new String[]{company, like, like},
                "DISPLAYSEQ, TENDERTYPE", page, 10, HubDatabase::readTender);
    }

    // ---- rows read and written by column -> field pairs (a field the record lacks is skipped) ----

    private static final java.util.HashMap<String, java.lang.reflect.Field> FIELDS = new java.util.HashMap<>();

    /**
     * Cached per class and field name. A missing field is cached as null too, so the failed lookup
     * is not repeated. getField sees only public fields (declared or inherited), so a map entry
     * naming a non-public field is skipped as missing.
     */
    private static java.lang.reflect.Field fieldOf(Class<?> type, String name) {
        String key = type.getName() + "." + name;
        // FIELDS is a plain HashMap shared by all threads, hence the lock around both the check
        // and the put.
        synchronized (FIELDS) {
            if (!FIELDS.containsKey(key)) {
                java.lang.reflect.Field field = null;
                try {
                    field = type.getField(name);
                } catch (NoSuchFieldException ignored) {
                }
                FIELDS.put(key, field);
            }
            return FIELDS.get(key);
        }
    }

    /**
     * Builds the record with its no-argument constructor and copies each mapped column into its
     * field by type: String (NULL becomes ""), int, long, double or float. Any other type, a
     * missing column or a missing field is left at the record's default. The map alternates
     * column, field, so its length must be even.
     */
    private static <T> T readMapped(Cursor cursor, Class<T> type, String[] map) {
        try {
            T record = type.getDeclaredConstructor().newInstance();
            for (int i = 0; i < map.length; i += 2) {
                int index = cursor.getColumnIndex(map[i]);
                java.lang.reflect.Field field = fieldOf(type, map[i + 1]);
                if (index < 0 || field == null) continue;
                Class<?> kind = field.getType();
                if (kind == String.class) field.set(record, cursor.isNull(index) ? "" : cursor.getString(index));
                else if (kind == int.class) field.setInt(record, cursor.getInt(index));
                else if (kind == long.class) field.setLong(record, cursor.getLong(index));
                else if (kind == double.class) field.setDouble(record, cursor.getDouble(index));
                else if (kind == float.class) field.setFloat(record, cursor.getFloat(index));
            }
            return record;
        } catch (ReflectiveOperationException e) {
            // Reflection failures, such as no accessible no-argument constructor, become an
            // unchecked IllegalStateException, which the catch in list() or first() turns into an
            // empty result or null.
            throw new IllegalStateException("Cannot read " + type.getName(), e);
        }
    }

    /**
     * Turns the mapped fields into values: Double and Float as double, other numbers as long,
     * anything else as text, with null stored as "" rather than NULL. A column that appears twice
     * in the map keeps its first field.
     */
    private static ContentValues mappedValues(Object record, String[] map) {
        ContentValues values = new ContentValues();
        try {
            for (int i = 0; i < map.length; i += 2) {
                java.lang.reflect.Field field = fieldOf(record.getClass(), map[i + 1]);
                if (field == null || values.containsKey(map[i])) continue;
                Object value = field.get(record);
                // Example: an int 5 is stored as 5L, and a Boolean true as the text "true".
                if (value instanceof Double || value instanceof Float) values.put(map[i], ((Number) value).doubleValue());
                else if (value instanceof Number) values.put(map[i], ((Number) value).longValue());
                else values.put(map[i], value == null ? "" : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot write " + record.getClass().getName(), e);
        }
        return values;
    }

    /**
     * The first argument that is neither null nor empty, else "". Example: firstText(null, "",
     * "X") is "X"; firstText(null) is "", which callers use to turn a null key into "" before
     * binding it.
     */
    private static String firstText(String... values) {
        for (String value : values) {
            if (value != null && !value.isEmpty()) return value;
        }
        return "";
    }

    /**
     * The first column of the first row, read as an int; 0 when there is no row or the query
     * fails. Also used here for LASTNO and MAX values.
     */
    private int count(String sql, String... args) {
        try (Cursor cursor = database.rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception ex) {
            Log.e(TAG, "count failed", ex);
            return 0;
        }
    }

    // ---- fleet vehicles (FLTVehicles), keyed by company and registration ----

    private static final String[] VEHICLE = {
            "CO", "company", "REGISTERNO", "registration", "LICENSENO", "licenseNo", "DESCRIPTION", "description",
            "VEHICLETYPE", "vehicleType", "MAKE", "make", "MODEL", "model", "YEAR", "year", "VINNO", "vinNo",
            "ENGINENO", "engineNo", "FUELTYPE", "fuelType", "FUELCAPACITY", "fuelCapacity", "TRANSTYPE", "transType",
            "TONNAGE", "tonnage", "TRACKINGID", "trackingId", "TOLLTAGID", "tollTagId", "LICENSERENEWAL", "licenseRenewal",
            "COSTCENTER", "costCenter", "ASSETVALUE", "assetValue", "ASSETVALUEDATE", "assetValueDate",
            "INSUREDBY", "insuredBy", "INSUREPOLNO", "insurePolNo", "INSUREPOLRENEWAL", "insurePolRenewal",
            "INSUREVALUE", "insureValue", "MAINTPLANBY", "maintPlanBy", "MAINTPLANNO", "maintPlanNo",
            "MAINTPLANEXPDATE", "maintPlanExpDate", "FINANCEBY", "financeBy", "FINANCENO", "financeNo",
            "FINANCEPERIOD", "financePeriod", "SERVICEINTERVALS", "serviceIntervals", "LASTSERVICEDATE", "lastServiceDate",
            "LASTSERVICEKM", "lastServiceKm", "LASTKM", "mileage", "MILEAGEDATE", "mileageDate",
            "MILEAGETIME", "mileageTime", "DEVICEID", "deviceId", "STATUS", "status", "DTODATE", "dtoDate",
            "DTOTIME", "dtoTime", "DTOUSER", "dtoUser", "DTOMACID", "dtoMacId", "UPDATEDBY", "updatedBy",
            "UPDATEDDATE", "updatedDate", "UPDATEDTIME", "updatedTime"};

    public static Vehicle readVehicle(Cursor cursor) {
        // Through VEHICLE, so LASTKM lands in mileage.
        return readMapped(cursor, Vehicle.class, VEHICLE);
    }

    public Vehicle getVehicle(String company, String registerNo) {
        // The newest row of that registration in the company.
        return first("FLTVehicles", "CO=? AND REGISTERNO=?", new String[]{company, registerNo}, HubDatabase::readVehicle);
    }

    public boolean saveVehicle(Vehicle vehicle) {
        // Every mapped field is written, a null text as "".
        return upsert("FLTVehicles", mappedValues(vehicle, VEHICLE), "CO=? AND REGISTERNO=?", vehicle.company, vehicle.registration);
    }

    // ---- job teams (SVMJobTeam): the technicians on a job besides its own ----

    private static final String[] JOB_TEAM = {
            "CO", "companyCode", "BRANCH", "branchCode", "JOBNO", "jobNo", "TECHCODE", "techCode", "TECHNAME", "techName",
            "EMAIL", "email", "PHONE", "phone", "DTODATE", "dtoDate", "DTOTIME", "dtoTime",
            "DTOUSER", "dtoUser", "DTOMACID", "dtoMacId", "SERVER_RECID", "serverRecId"};

    public static JobTeam readJobTeam(Cursor cursor) {
        // JOB_TEAM has no RECID, so it is read separately below.
        JobTeam team = readMapped(cursor, JobTeam.class, JOB_TEAM);
        // RECID as text: the id deleteJobTeam takes.
        team.id = String.valueOf(AppUtils.readLong(cursor, "RECID"));
        return team;
    }

    /** Takes one teammate off a job (RowClickListener kind 16): id is the row's RECID, as readJobTeam sets it. */
    public boolean deleteJobTeam(String id) {
        // True only when a row was removed.
        return database.delete("SVMJobTeam", "RECID=?", new String[]{id}) > 0;
    }

    public boolean saveJobTeam(JobTeam team) {
        // Keyed by company, branch, job and technician.
        return upsert("SVMJobTeam", mappedValues(team, JOB_TEAM), "CO=? AND BRANCH=? AND JOBNO=? AND TECHCODE=?",
                team.companyCode, team.branchCode, String.valueOf(team.jobNo), team.techCode);
    }

    public JobTeam findJobTeam(String company, long jobNo, String branch, String techCode) {
        return first("SVMJobTeam", "CO=? AND JOBNO=? AND BRANCH=? AND TECHCODE=?",
                new String[]{company, String.valueOf(jobNo), branch, techCode}, HubDatabase::readJobTeam);
    }

    public ArrayList<JobTeam> getJobTeams(long jobNo, String company, String branch) {
        // Ordered by technician code.
        return list("SVMJobTeam", "JOBNO=? AND CO=? AND BRANCH=?", new String[]{String.valueOf(jobNo), company, branch},
                "TECHCODE", HubDatabase::readJobTeam);
    }

    /** How many technicians other than the given one are on the job's team. */
    public int countOtherTechnicians(String company, long jobNo, String branch, String techCode) {
        // UPPER on both sides, so a difference in case alone does not count the technician as
        // another.
        return count("SELECT COUNT(*) FROM SVMJobTeam WHERE CO=? AND JOBNO=? AND BRANCH=? AND UPPER(TECHCODE)<>UPPER(?)",
                company, String.valueOf(jobNo), branch, techCode);
    }

    // ---- job lines: single lines, counts and the open travel line ----

    public JobLine getJobDetail(String company, String branch, long jobNo, long taskId) {
        // One line by job and TASKID.
        return first("SVMJobDetails", "CO=? AND BRANCH=? AND JOBNO=? AND TASKID=?",
                new String[]{company, branch, String.valueOf(jobNo), String.valueOf(taskId)}, HubDatabase::readJobDetail);
    }

    /** The job's first detail line, or null (TimesheetTask reuses it for the sales order). */
    public JobLine getJobDetail(long jobNo, String company, String branch) {
        return first("SVMJobDetails", "CO=? AND BRANCH=? AND JOBNO=?",
                new String[]{company, branch, String.valueOf(jobNo)}, HubDatabase::readJobDetail);
    }

    /** The job's travel line whose trip has not ended yet (no travel end time), or null. */
    public JobLine findTravelBill(long jobNo, String company, String branch) {
        // Both TRAVEL and SUP_TRAVEL, in any case; the newest open one when several are open.
        return first("SVMJobDetails", "JOBNO=? AND CO=? AND BRANCH=? AND UPPER(TASKTYPE) IN ('TRAVEL','SUP_TRAVEL')"
                        + " AND IFNULL(TravelEndTime,'')=''",
                new String[]{String.valueOf(jobNo), company, branch}, HubDatabase::readJobDetail);
    }

    /**
     * Whether a work line of the job is still running (started, no time total yet); with a
     * technician code, only that technician's lines count.
     */
    public boolean hasOpenJob(String company, long jobNo, String branch, String techCode) {
        // techCode is bound twice: "" skips the technician test, and UPPER is applied on both
        // sides. A TIMETOTAL of NULL, '' or '0' counts as still running.
        return count("SELECT COUNT(*) FROM SVMJobDetails WHERE CO=? AND JOBNO=? AND BRANCH=? AND UPPER(TASKTYPE)='WORK'"
                        + " AND IFNULL(TIMETOTAL,'') IN ('','0') AND (?='' OR UPPER(TECHCODE)=UPPER(?))",
                company, String.valueOf(jobNo), branch, techCode, techCode) > 0;
    }

    /** The number of the job's lines of a task type (of one technician when the code is given). */
    public int countJobDetails(long jobNo, String company, String branch, String lineType, String techCode) {
        // lineType is compared without regard to case; a techCode of "" counts every technician's
        // lines.
        return count("SELECT COUNT(*) FROM SVMJobDetails WHERE JOBNO=? AND CO=? AND BRANCH=? AND UPPER(TASKTYPE)=UPPER(?)"
                        + " AND (?='' OR UPPER(TECHCODE)=UPPER(?))",
                String.valueOf(jobNo), company, branch, lineType, techCode, techCode);
    }

    /** Drops the branch's jobs that are complete ("9") and wait for no trigger, with their lines and team. */
    public void deleteSyncedJobs(String company, String branch) {
        // Complete jobs ("9") with no AppTrigger row for that DOCNO that is waiting ("0"), failed
        // ("2") or refused ("5"); JOBNO is cast to text to compare with DOCNO.
        String done = "SELECT JOBNO FROM SVMJobHeader WHERE CO=? AND BRANCH=? AND STATUS='9'"
                + " AND CAST(JOBNO AS TEXT) NOT IN (SELECT DOCNO FROM AppTrigger WHERE CO=? AND BRANCH=? AND STATUS IN ('0','2','5'))";
        // Six arguments for six placeholders: the outer CO and BRANCH, then the header subquery's,
        // then the trigger subquery's.
        String[] args = {company, branch, company, branch, company, branch};
        database.beginTransaction();
        try {
            // Lines and team go first. Each delete runs the subquery on SVMJobHeader again, so
            // deleting the headers first would leave their lines and team behind.
            database.delete("SVMJobDetails", "CO=? AND BRANCH=? AND JOBNO IN (" + done + ")", args);
            database.delete("SVMJobTeam", "CO=? AND BRANCH=? AND JOBNO IN (" + done + ")", args);
            database.delete("SVMJobHeader", "CO=? AND BRANCH=? AND JOBNO IN (" + done + ")", args);
            // Any failure rolls back all three deletes.
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e(TAG, "deleteSyncedJobs failed", ex);
        } finally {
            database.endTransaction();
        }
    }

    // ---- bill codes (SVMTechBillCodes) and trip rates (SVMTripRate) ----

    private static final String[] BILL_CODE = {
            "CO", "jobNumber", "BRANCH", "customerName", "TECHCODE", "address", "TRAVELCODE", "reference",
            "BILLCODE", "phone", "BILLDESC", "email", "STOCKCODE", "notes", "TRAVELBILLABLE", "deviceSerial", "RATE", "total"};

    public static JobHeader readBillCode(Cursor cursor) {
        // Through BILL_CODE, which stores the bill code in JobHeader fields named for other
        // things: jobNumber is CO, customerName BRANCH, address TECHCODE, phone BILLCODE, total
        // RATE.
        return readMapped(cursor, JobHeader.class, BILL_CODE);
    }

    /** Stores a bill code as RecordParsers.parseTravelBill fills it (company in jobNumber, branch in customerName). */
    public boolean saveTechBillCode(JobHeader billCode) {
        // Keyed by company, branch, technician and bill code, taken from those same fields.
        return upsert("SVMTechBillCodes", mappedValues(billCode, BILL_CODE), "CO=? AND BRANCH=? AND TECHCODE=? AND BILLCODE=?",
                billCode.jobNumber, billCode.customerName, billCode.address, billCode.phone);
    }

    public boolean saveBillCode(JobHeader billCode) {
        // Another name for saveTechBillCode.
        return saveTechBillCode(billCode);
    }

    /** The technician's (or department's) bill code, or the branch's one of that code when none is his. */
    public JobHeader findBillCode(String company, String branch, String techCode, String billCode) {
        // Two lookups: the technician's own row first, and only when there is none, the branch row
        // with an empty or NULL TECHCODE.
        JobHeader own = first("SVMTechBillCodes", "CO=? AND BRANCH=? AND BILLCODE=? AND TECHCODE=?",
                new String[]{company, branch, billCode, techCode}, HubDatabase::readBillCode);
        if (own != null) return own;
        return first("SVMTechBillCodes", "CO=? AND BRANCH=? AND BILLCODE=? AND IFNULL(TECHCODE,'')=''",
                new String[]{company, branch, billCode}, HubDatabase::readBillCode);
    }

    public static AmountRecord readTripRate(Cursor cursor) {
        // name is CO, code BRANCH, amount FROMKM, tax TOKM and discount RATE.
        AmountRecord rate = new AmountRecord();
        rate.name = AppUtils.readString(cursor, "CO");
        rate.code = AppUtils.readString(cursor, "BRANCH");
        rate.amount = AppUtils.readDouble(cursor, "FROMKM");
        rate.tax = AppUtils.readDouble(cursor, "TOKM");
        rate.discount = AppUtils.readDouble(cursor, "RATE");
        return rate;
    }

    /** Stores a distance band as RecordParsers.parseMileageRate fills it. */
    public boolean saveTripRate(AmountRecord rate) {
        ContentValues values = new ContentValues();
        values.put("CO", rate.name);
        values.put("BRANCH", rate.code);
        values.put("FROMKM", rate.amount);
        values.put("TOKM", rate.tax);
        values.put("RATE", rate.discount);
        // A band is keyed by its start, bound as the text of the double.
        return upsert("SVMTripRate", values, "CO=? AND BRANCH=? AND FROMKM=?", rate.name, rate.code, String.valueOf(rate.amount));
    }

    public ArrayList<AmountRecord> getTripRates(String company, String branch) {
        // Ordered by band start.
        return list("SVMTripRate", "CO=? AND BRANCH=?", new String[]{company, branch}, "FROMKM", HubDatabase::readTripRate);
    }

    /** The rate of the distance band that holds the kilometres; 0 when no band does. */
    public double getValueOrDefault(String company, String branch, double km) {
        // Both bounds are inclusive, so with bands 0–50 and 50–100 a distance of 50 is in both;
        // ORDER BY FROMKM DESC picks the 50–100 band's rate.
        try (Cursor cursor = database.rawQuery("SELECT RATE FROM SVMTripRate WHERE CO=? AND BRANCH=? AND FROMKM<=? AND TOKM>=?"
                + " ORDER BY FROMKM DESC LIMIT 1", new String[]{company, branch, String.valueOf(km), String.valueOf(km)})) {
            return cursor.moveToFirst() ? cursor.getDouble(0) : 0;
        } catch (Exception ex) {
            Log.e(TAG, "getValueOrDefault failed", ex);
            return 0;
        }
    }

    /** The trip charge for the kilometres: the band's rate, twice over for a round trip. */
    public double getFreightCharge(String company, String branch, String priceCode, double km, boolean roundTrip) {
        // Example: a band rate of 120 with a round trip gives 240; no band gives 0 either way.
        double rate = getValueOrDefault(company, branch, km);
        return roundTrip ? rate * 2 : rate;
    }

    // ---- job GPS log (SVMJobGeo) and job pictures (jobimages.db, LineActions') ----

    private static final String[] JOB_GEO = {
            "CO", "company", "BRANCH", "branch", "JOBNO", "jobno", "TECHCODE", "techcode", "LONGITUDE", "longitude",
            "LATITUDE", "latitude", "DTO", "dto"};

    /**
     * Always a new row; mappedValues writes a null field as "".
     */
    public boolean insertJobGeo(StoredRecord geo) {
        try {
            return database.insert("SVMJobGeo", null, mappedValues(geo, JOB_GEO)) > 0;
        } catch (Exception ex) {
            Log.e(TAG, "insertJobGeo failed", ex);
            return false;
        }
    }

    /**
     * The job's GPS rows (as CloudApi.saveGeoList posts them) of a technician (all when empty),
     * logged from (inclusive) and to (inclusive) the given times (no bound when empty); the last
     * value, when given, limits the count.
     */
    public ArrayList<StoredRecord> getJobGpsLogs(String company, String branch, long jobNo, String techCode, String from,
                                                 String to, String limit) {
        // Each optional filter binds its value twice for (?='' OR ...), so "" turns it off. The
        // limit goes into the SQL as the integer AppUtils.toInt gives, and only when that is above
        // 0. The DTO bounds compare as text, so from and to must use DTO's own format.
        ArrayList<StoredRecord> rows = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT * FROM SVMJobGeo WHERE CO=? AND BRANCH=? AND JOBNO=?"
                        + " AND (?='' OR TECHCODE=?) AND (?='' OR DTO>=?) AND (?='' OR DTO<=?) ORDER BY DTO"
                        + (AppUtils.toInt(limit) > 0 ? " LIMIT " + AppUtils.toInt(limit) : ""),
                new String[]{company, branch, String.valueOf(jobNo), techCode, techCode, from, from, to, to})) {
            while (cursor.moveToNext()) rows.add(readMapped(cursor, StoredRecord.class, JOB_GEO));
        } catch (Exception ex) {
            Log.e(TAG, "getJobGpsLogs failed", ex);
        }
        return rows;
    }

    /** Every picture of the job, from the job-image store (jobimages.db). */
    public ArrayList<TillRecord> getJobImages(long jobNo, String company, String branch) {
        ArrayList<TillRecord> images = new ArrayList<>();
        // Null only when the instance was built with a null context.
        if (context == null) return images;
        // Queries the other store's connection; the cursor is closed here, the connection is not.
        try (Cursor cursor = LineActions.getInstance(context).database.rawQuery(
                "SELECT * FROM SVMJobImages WHERE CO=? AND BRANCH=? AND JOBNO=? ORDER BY TASKID, FILEID",
                new String[]{company, branch, String.valueOf(jobNo)})) {
            while (cursor.moveToNext()) {
                images.add(LineActions.readImage(cursor));
            }
        } catch (Exception ex) {
            Log.e(TAG, "getJobImages failed", ex);
        }
        return images;
    }

    // ---- triggers of the jobs ----

    /** The newest SVMJOB trigger of the job, or null. */
    public SyncRequest findSvmJobTrigger(long jobNo, String company, String branch) {
        // The newest by RECID.
        return first("AppTrigger", "TASK='SVMJOB' AND DOCNO=? AND CO=? AND BRANCH=?",
                new String[]{String.valueOf(jobNo), company, branch}, HubDatabase::readSyncTask);
    }

    /**
     * The branch's triggers of the tables, actions and statuses (each: all when none are given)
     * whose other columns hold the given values, oldest first.
     */
    public ArrayList<SyncRequest> findTriggers(String company, String branch, String[] tables, String[] actions,
                                               String[] statuses, java.util.HashMap<String, String> columns) {
        // Same shape as hasPendingTrigger without a document number: each column key has its
        // quotes removed and is wrapped in quotes, since a name cannot be bound.
        ArrayList<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder("CO=? AND BRANCH=?");
        args.add(company);
        args.add(branch);
        appendIn(where, args, "TASK", tables);
        appendIn(where, args, "TASK_ACTION", actions);
        appendIn(where, args, "STATUS", statuses);
        if (columns != null) {
            for (java.util.Map.Entry<String, String> column : columns.entrySet()) {
                where.append(" AND \"").append(column.getKey().replace("\"", "")).append("\"=?");
                args.add(column.getValue());
            }
        }
        // Oldest first, with no limit.
        return readTriggers(where.toString(), args.toArray(new String[0]), null);
    }

    public boolean hasAppTriggers(String company, String branch, String[] tables, String[] actions, String[] statuses,
                                  java.util.HashMap<String, String> columns) {
        // Reads every match just to test for one; hasPendingTrigger stops at one row instead.
        return !findTriggers(company, branch, tables, actions, statuses, columns).isEmpty();
    }

    /**
     * Every column but RECID and TRIES, so saveAppTrigger's update keeps the stored retry count;
     * an empty requester is stored as SYS.
     */
    private static ContentValues triggerValues(SyncRequest trigger) {
        ContentValues values = new ContentValues();
        values.put("CO", trigger.company);
        values.put("BRANCH", trigger.branch);
        values.put("TASK", trigger.task);
        values.put("TASK_ACTION", trigger.action);
        values.put("TXTP", trigger.txType);
        values.put("DOCNO", trigger.docNo);
        values.put("STOCKCODE", trigger.stockCode);
        values.put("LINKCODE", trigger.linkCode);
        values.put("ACCOUNT", trigger.accountRef);
        values.put("STATUS", trigger.status);
        values.put("REQ_DATE", trigger.reqDate);
        values.put("REQ_TIME", trigger.reqTime);
        values.put("REQ_USER", firstText(trigger.reqBy, "SYS"));
        values.put("RES_DATE", trigger.respDate);
        values.put("RES_TIME", trigger.respTime);
        values.put("RES_USER", trigger.userName);
        values.put("RES_MSG", trigger.resultMessage);
        values.put("PARAM_1", trigger.param1);
        values.put("PARAM_2", trigger.param2);
        values.put("PARAM_3", trigger.param3);
        values.put("PARAM_4", trigger.param4);
        values.put("PARAM_5", trigger.param5);
        values.put("SYNC_METHOD", trigger.syncMethod);
        return values;
    }

    /** Writes the trigger back over its row (RECID = id), or adds it as a new row when it has none. */
    public boolean saveAppTrigger(SyncRequest trigger) {
        try {
            ContentValues values = triggerValues(trigger);
            // An id of 0, or an update that finds no row, adds a new row.
            if (trigger.id > 0 && database.update("AppTrigger", values, "RECID=?", new String[]{String.valueOf(trigger.id)}) > 0) {
                return true;
            }
            long id = database.insert("AppTrigger", null, values);
            // The id is replaced only when the insert worked, so a failure leaves the old id.
            if (id > 0) trigger.id = id;
            return id > 0;
        } catch (Exception ex) {
            Log.e(TAG, "saveAppTrigger failed", ex);
            return false;
        }
    }

    /**
     * Stores the answer to a trigger on its row: the handler's status and response, or, when the
     * MQTT acknowledgement is set, "9" for ack code "0" (else "2"), with the answer's text, time and user.
     */
    public boolean insertTrigger(SyncRequest trigger) {
        ContentValues values = new ContentValues();
        // An ack code takes over from status: "0" gives "9" (done), anything else "2" (failed, so
        // retryOldAppTriggers may send it again).
        if (trigger.ackCode != null && !trigger.ackCode.isEmpty()) {
            values.put("STATUS", "0".equals(trigger.ackCode) ? "9" : "2");
        } else {
            values.put("STATUS", trigger.status);
        }
        values.put("RES_DATE", trigger.respDate);
        values.put("RES_TIME", trigger.respTime);
        values.put("RES_USER", trigger.userName);
        values.put("RES_MSG", trigger.resultMessage);
        try {
            // Update only: a trigger without a stored row changes nothing and returns false.
            return database.update("AppTrigger", values, "RECID=?", new String[]{String.valueOf(trigger.id)}) > 0;
        } catch (Exception ex) {
            Log.e(TAG, "insertTrigger failed", ex);
            return false;
        }
    }

    /**
     * The timesheet change of a task (TaskSaveCallable): as saveUpdate's SVMSHEET form, under the
     * company and branch of the stored task.
     */
    public boolean insertSyncRecord(long taskId, long jobId, String task, String action, String txType, String docNo,
                                    String techCode, String account, String userCode, String date, String time, String duration) {
        // The newest timesheet row with that TASKID, across companies; with no row, false and
        // nothing is added.
        Job3 sheet = first("SVMTimeSheet", "TASKID=?", new String[]{String.valueOf(taskId)}, HubDatabase::readTimeSheet);
        if (sheet == null) return false;
        return addSheetTrigger(sheet.companyCode, sheet.branchCode, task, techCode, account, date, time, duration);
    }

    // ---- timesheets: one entry, categories (SVMTimeSheetCats) ----

    /** The technician's timesheet entry started at the date and time (the account is not part of the key). */
    public Job3 getTimeSheet(String company, String branch, String techCode, String account, String date, String time) {
        // Newest match; null when none.
        return first("SVMTimeSheet", "CO=? AND BRANCH=? AND TECHCODE=? AND TASKDATE=? AND TASKTIME=?",
                new String[]{company, branch, techCode, date, time}, HubDatabase::readTimeSheet);
    }

    private static final String[] SHEET_CATEGORY = {
            "CO", "company", "CATCODE", "code", "DESCRIPTION", "description", "BUSLINECODE", "businessLineCode"};

    /**
     * Company and category code only.
     */
    public boolean timesheetCategoryExists(BusinessLineCategory category) {
        return count("SELECT COUNT(*) FROM SVMTimeSheetCats WHERE CO=? AND CATCODE=?", category.company, category.code) > 0;
    }

    public boolean insertTimesheetCategory(BusinessLineCategory category) {
        // Insert only: two calls add two rows with the same code; timesheetCategoryExists tells
        // whether one is stored.
        ContentValues values = mappedValues(category, SHEET_CATEGORY);
        // DTO in AppGlobals.dateTimeFormat.
        values.put("DTO", AppGlobals.dateTimeFormat.format(new java.util.Date()));
        return database.insert("SVMTimeSheetCats", null, values) > 0;
    }

    /** The company's timesheet categories of a line of business (all when the group is empty). */
    public ArrayList<BusinessLineCategory> getTimeSheetCats(String company, String group) {
        ArrayList<BusinessLineCategory> rows = new ArrayList<>();
        // group is bound twice: "" lists every line of business; ordered by description.
        try (Cursor cursor = database.rawQuery("SELECT * FROM SVMTimeSheetCats WHERE CO=? AND (?='' OR BUSLINECODE=?)"
                + " ORDER BY DESCRIPTION", new String[]{company, group, group})) {
            while (cursor.moveToNext()) rows.add(readMapped(cursor, BusinessLineCategory.class, SHEET_CATEGORY));
        } catch (Exception ex) {
            Log.e(TAG, "getTimeSheetCats failed", ex);
        }
        return rows;
    }

    // ---- users and order numbers ----

    /** Whether a user already has this USERID. */
    public boolean hasUserId(int userId) {
        // Any company.
        return count("SELECT COUNT(*) FROM SysUser WHERE USERID=?", String.valueOf(userId)) > 0;
    }

    /** The next number of a till's order series of a document type (the caller puts the user's prefix before it). */
    public String nextOrderNumber(String company, String branch, String txType, String tillNo, String account, String docType) {
        try {
            // Series code "ORD" + txType + docType, per till: txType "IN" with docType "Q" counts
            // in series "ORDINQ" for that till, starting at 1.
            return String.valueOf(nextInSeries(company, branch, "ORD" + txType + docType, tillNo, 0));
        } catch (Exception ex) {
            Log.e(TAG, "nextOrderNumber failed", ex);
            return "";
        }
    }

    // ---- message-broker queues (RabbitMqMaster) ----

    private static final String[] MQ_MASTER = {
            "CODE", "code", "NAME", "name", "DESCRIPTION", "description", "HOST", "host", "USERNAME", "userName",
            "PASSWORD", "password", "CONSUMER_TAG", "consumerTag", "VHOST", "virtualHost", "PORT", "port",
            "LAST_CONNECT_TIME", "lastConnectTime", "LAST_CONNECT_DEVICE", "lastConnectDevice", "SERVICE_NAME", "serviceName",
            "LAST_DISCONNECT_TIME", "lastDisconnectTime", "LAST_ERROR_MESSAGE", "lastErrorMessage",
            "DEF_PAYMENT_URL", "paymentUrl", "DEF_TOKEN_URL", "tokenUrl", "DEF_PAYMENT_CARD_URL", "paymentCardUrl",
            "DEF_VAS_URL", "vasUrl", "DEF_TOKEN_CLIENT_ID", "tokenClientId", "DEF_TOKEN_CLIENT_SECRET", "tokenClientSecret",
            "DEF_VAS_API_KEY", "vasApiKey"};

    /**
     * Through MQ_MASTER.
     */
    public static RabbitMqMaster readRabbitMqMaster(Cursor cursor) {
        return readMapped(cursor, RabbitMqMaster.class, MQ_MASTER);
    }

    public boolean saveRabbitMqMaster(RabbitMqMaster queue) {
        // Keyed by CODE alone.
        return upsert("RabbitMqMaster", mappedValues(queue, MQ_MASTER), "CODE=?", queue.code);
    }

    /**
     * appendIn writes after "1=1", giving "1=1 AND CODE IN (?,?)". substring(8) drops the eight
     * characters "1=1 AND ", leaving "CODE IN (?,?)", which is wrapped in NOT (...). Null or empty
     * codes delete every row.
     */
    public void deleteMqMastersNotIn(String[] codes) {
        ArrayList<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder("1=1");
        appendIn(where, args, "CODE", codes);
        database.delete("RabbitMqMaster", codes == null || codes.length == 0 ? null
                : "NOT (" + where.substring(8) + ")", args.toArray(new String[0]));
    }

    public ArrayList<RabbitMqMaster> getRabbitMqMasters() {
        // Ordered by code; fetchAll, findQueue and loadKey below are other names over the same
        // table.
        return list("RabbitMqMaster", null, null, "CODE", HubDatabase::readRabbitMqMaster);
    }

    public ArrayList<RabbitMqMaster> fetchAll() {
        return getRabbitMqMasters();
    }

    public RabbitMqMaster findQueue(String code) {
        return first("RabbitMqMaster", "CODE=?", new String[]{code}, HubDatabase::readRabbitMqMaster);
    }

    public RabbitMqMaster loadKey(String code) {
        return findQueue(code);
    }

    // ---- more names of the parameter and printer members ----

    public AppParam createParam(int num, String company, String branch) {
        return findAppParam(num, company, branch);
    }

    public boolean saveParam(AppParam param) {
        return saveSysParam(param);
    }

    public boolean saveAppParam(String company, String branch, String task, String action, String txType, String docNo,
                                String stockCode, String linkCode, String account, String param1, String param2) {
        // Despite its name, adds an AppTrigger row through addTrigger.
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    /** The highest port (line number) among the stored devices of that kind (0 when none). */
    public int nextPort(String label) {
        // Returns the current highest line number, not that number plus one.
        return getMaxLineNo(label);
    }

    /** Every stored printer (Peripherals of type PRINTER). */
    public ArrayList<PrinterConfig> getPrinters() {
        // Type compared in upper case; ordered by line number.
        return list("Peripherals", "UPPER(DEVICE_TYPE)='PRINTER'", null, "LINENO", HubDatabase::readPeripheral);
    }

    // ---- user and group parameters: a user's in SYSParams under its USERID, a group's in SYSGroupParams ----

    public boolean saveUserParam(AppParam param) {
        // userCode is stored as USERID, so getUserParams finds the row under that user; an empty
        // userCode makes it a branch parameter.
        return putParam(param.company, param.branch,
                param.userCode, param.moduleCode, param.paramNo, param.description, param.value,
                param.fieldType, param.options, param.isSystem);
    }

    /**
     * addUserParam and insertUserParam are saveUserParam.
     */
    public boolean addUserParam(AppParam param) {
        return saveUserParam(param);
    }

    public boolean insertUserParam(AppParam param) {
        return saveUserParam(param);
    }

    public boolean saveUserParams(ArrayList<AppParam> params) {
        boolean saved = true;
        // &= runs every save even after one fails, and the result is false if any failed. There is
        // no transaction, so rows saved earlier stay.
        for (AppParam param : params) saved &= saveUserParam(param);
        return saved;
    }

    public boolean saveSysParams(ArrayList<AppParam> params) {
        boolean saved = true;
        // Same pattern as saveUserParams.
        for (AppParam param : params) saved &= saveSysParam(param);
        return saved;
    }

    public AppParam getSysParam(int num, String company, String branch) {
        return findAppParam(num, company, branch);
    }

    /**
     * SYSGroupParams is keyed by CO, BRANCH, USERGROUP and NUM, and every column is written, so
     * null fields store NULL. A null company or branch makes the bind fail and upsert return
     * false.
     */
    public boolean saveGroupParam(AppParam param) {
        ContentValues values = new ContentValues();
        values.put("CO", param.company);
        values.put("BRANCH", param.branch);
        values.put("USERGROUP", param.userGroup);
        values.put("MODCODE", param.moduleCode);
        values.put("NUM", param.paramNo);
        values.put("NAME", param.description);
        values.put("VALUE", param.value);
        values.put("FIELDTYPE", param.fieldType);
        values.put("FIELDDETAILS", param.options);
        values.put("ISSYSTEM", param.isSystem);
        return upsert("SYSGroupParams", values, "CO=? AND BRANCH=? AND USERGROUP=? AND NUM=?", values.getAsString("CO"),
                values.getAsString("BRANCH"), param.userGroup, String.valueOf(param.paramNo));
    }

    /**
     * addGroupParam and insertGroupParam are saveGroupParam.
     */
    public boolean addGroupParam(AppParam param) {
        return saveGroupParam(param);
    }

    public boolean insertGroupParam(AppParam param) {
        return saveGroupParam(param);
    }

    public boolean saveGroupParams(ArrayList<AppParam> params) {
        boolean saved = true;
        // Same pattern as saveUserParams.
        for (AppParam param : params) saved &= saveGroupParam(param);
        return saved;
    }

    /** A user group's parameters of the company and branch, by number. */
    public ArrayList<AppParam> getSysGroupParams(String company, String branch, String userGroup) {
        // readAppParam does not read USERGROUP, so it is added here.
        return list("SYSGroupParams", "CO=? AND BRANCH=? AND USERGROUP=?", new String[]{company, branch, userGroup}, "NUM",
                cursor -> {
                    AppParam param = readAppParam(cursor);
                    param.userGroup = AppUtils.readString(cursor, "USERGROUP");
                    return param;
                });
    }

    // ---- users, user groups (SysUserGroup) and branches ----

    public ArrayList<User> getAllUsers() {
        // getAllUsers, saveUser and insertUser are other names for getUsers and saveSysUser.
        return getUsers();
    }

    public boolean saveUser(User user) {
        return saveSysUser(user);
    }

    public boolean insertUser(User user) {
        return saveSysUser(user);
    }

    /** A page of the company's users in the statuses (all when none) whose code or name holds the word. */
    public ArrayList<User> getSysUsersPage(String company, String branch, String[] statuses, String word, int page, int size) {
        // The word is bound twice as %word%; the page size comes from the caller and is passed to
        // page() unchanged.
        ArrayList<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder("(DEFCO=? OR IFNULL(DEFCO,'')='') AND (USERCODE LIKE ? OR USERNAME LIKE ?)");
        args.add(company);
        args.add("%" + word + "%");
        args.add("%" + word + "%");
        appendIn(where, args, "STATUS", statuses);
        return page("SysUser", where.toString(), args.toArray(new String[0]), "USERCODE", page, size, HubDatabase::readSysUser);
    }

    private static final String[] USER_GROUP = {
            "CO", "company", "USERGROUP", "code", "GROUPDESC", "groupDesc", "ALLOWVIEWCOST", "allowViewCost",
            "ALLOWVIEWPROFIT", "allowViewProfit", "ALLOWCASH", "allowCash", "ALLOWCHEQUES", "allowCheques",
            "ALLOWCREDITCARDS", "allowCreditCards", "ALLOWVOUCHERS", "allowVouchers", "ALLOWTRANSFERS", "allowTransfers",
            "ALLOWTENDERTYPE1", "allowTenderType1", "ALLOWTENDERTYPE2", "allowTenderType2", "ALLOWTENDERTYPE3", "allowTenderType3",
            "ALLOWTENDERTYPE4", "allowTenderType4", "TENDERTYPE1", "tenderType1", "TENDERTYPE2", "tenderType2",
            "TENDERTYPE3", "tenderType3", "TENDERTYPE4", "tenderType4", "TENDERFORM1", "tenderForm1", "TENDERFORM2", "tenderForm2",
            "TENDERFORM3", "tenderForm3", "TENDERFORM4", "tenderForm4", "PROFITCALCCOST", "profitCalcCost",
            "LIMITCASH", "limitCash", "LIMITCHEQUES", "limitCheques", "LIMITCREDITCARDS", "limitCreditCards",
            "LIMITVOUCHERS", "limitVouchers", "LIMITTRANSFERS", "limitTransfers", "LIMITTENDERTYPE1", "limitTenderType1",
            "LIMITTENDERTYPE2", "limitTenderType2", "LIMITTENDERTYPE3", "limitTenderType3", "LIMITTENDERTYPE4", "limitTenderType4"};

    public static UserGroup readUserGroup(Cursor cursor) {
        // Through USER_GROUP.
        return readMapped(cursor, UserGroup.class, USER_GROUP);
    }

    public boolean saveUserGroup(UserGroup group) {
        // Keyed by company and group code.
        return upsert("SysUserGroup", mappedValues(group, USER_GROUP), "CO=? AND USERGROUP=?", group.company, group.code);
    }

    public boolean insertUserGroup(UserGroup group) {
        return saveUserGroup(group);
    }

    public boolean updateUserGroup(UserGroup group) {
        return saveUserGroup(group);
    }

    public ArrayList<UserGroup> getUserGroups(String company) {
        // Ordered by group code.
        return list("SysUserGroup", "CO=?", new String[]{company}, "USERGROUP", HubDatabase::readUserGroup);
    }

    public ArrayList<UserGroup> getCompanyUserGroups(String company) {
        return getUserGroups(company);
    }

    public void deleteAllUserGroups() {
        // Every group of every company.
        database.delete("SysUserGroup", null, null);
    }

    public ArrayList<Branch> getBranches(String company) {
        // Ordered by branch code.
        return list("SYSBranch", "CO=?", new String[]{company}, "BRANCH", HubDatabase::readBranch);
    }

    // ---- SLA rates (SVMSLARate), job lines and fleet pages ----

    private static final String[] SLA_RATE = {
            "CO", "companyCode", "BRANCH", "branchCode", "USERCODE", "userCode", "REFERENCE", "reference", "LABEL", "label",
            "RATE", "rate", "AMOUNT", "amount", "COUNT", "count", "COST", "cost", "TOTAL", "total", "SEQUENCE", "sequence"};

    public boolean saveSlaRate(SlaRate rate) {
        // SEQUENCE is part of the key, bound as text.
        return upsert("SVMSLARate", mappedValues(rate, SLA_RATE), "CO=? AND BRANCH=? AND REFERENCE=? AND SEQUENCE=?",
                rate.companyCode, rate.branchCode, rate.reference, String.valueOf(rate.sequence));
    }

    /** The SLA rate of an account (USERCODE) for a line of business or bill code (REFERENCE), or null. */
    public SlaRate getSlaRate(String company, String branch, String account, String reference) {
        // USERCODE holds the account here; the newest match.
        return first("SVMSLARate", "CO=? AND BRANCH=? AND USERCODE=? AND REFERENCE=?",
                new String[]{company, branch, account, reference}, cursor -> readMapped(cursor, SlaRate.class, SLA_RATE));
    }

    public ArrayList<SlaRate> getSlaRates(String company, String branch) {
        // Ordered by sequence.
        return list("SVMSLARate", "CO=? AND BRANCH=?", new String[]{company, branch}, "SEQUENCE",
                cursor -> readMapped(cursor, SlaRate.class, SLA_RATE));
    }

    public boolean saveJobLine(JobLine line) {
        // Another name for saveJobDetail, so a new line is numbered the same way.
        return saveJobDetail(line);
    }

    public JobLine findJobLine(long taskId, String company, String branch) {
        // Any job: TASKID with company and branch.
        return first("SVMJobDetails", "TASKID=? AND CO=? AND BRANCH=?", new String[]{String.valueOf(taskId), company, branch},
                HubDatabase::readJobDetail);
    }

    /** A page (10) of the company's vehicles in the statuses (all when none) whose registration or description holds the text. */
    public ArrayList<Vehicle> listFleetVehicles(String company, String[] statuses, String search, int page) {
        // Four LIKE placeholders, filled with four copies of the search text.
        ArrayList<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder("CO=? AND (REGISTERNO LIKE ? OR DESCRIPTION LIKE ? OR MAKE LIKE ? OR MODEL LIKE ?)");
        args.add(company);
        for (int i = 0; i < 4; i++) args.add("%" + search + "%");
        appendIn(where, args, "STATUS", statuses);
        return page("FLTVehicles", where.toString(), args.toArray(new String[0]), "REGISTERNO", page, 10, HubDatabase::readVehicle);
    }

    /** A page (10) of a technician's bill codes (and the branch's shared ones) of the travel flag, holding the text. */
    public ArrayList<JobHeader> getTechBillCodesPage(String company, String branch, String techCode, String travelBillable,
                                                    String search, int page) {
        // A travelBillable of "" skips the flag test; the technician's codes and the shared ones
        // (NULL or empty TECHCODE) both count.
        return page("SVMTechBillCodes", "CO=? AND BRANCH=? AND (TECHCODE=? OR IFNULL(TECHCODE,'')='')"
                        + " AND (?='' OR TRAVELBILLABLE=?) AND (BILLCODE LIKE ? OR BILLDESC LIKE ?)",
                new String[]{company, branch, techCode, travelBillable, travelBillable, "%" + search + "%", "%" + search + "%"},
                "BILLCODE", page, 10, HubDatabase::readBillCode);
    }

    // ---- diary (SYSDiary) ----

    private static final String[] DIARY = {
            "CO", "company", "BRANCH", "branch", "MODCODE", "moduleCode", "USERCODE", "userCode", "ACCOUNT", "accountCode",
            "TITLE", "title", "ENTRYDATE", "entryDate", "DUEDATE", "dueDate", "COMPLETEDATE", "completeDate",
            "PRIVATE", "privateFlag", "NOTEPAD", "notepad", "CREATEUSER", "createdBy", "CREATETIME", "createTime",
            "CREATEDATE", "createDate", "CREATEMACID", "createMacId"};

    public boolean saveDiary(DiaryEntry entry) {
        // A listed entry (read with its RECID) is edited in place, keeping its creation stamps.
        if (entry.id > 0) {
            // An id above 0 edits the row with that RECID. Otherwise the row is found by company,
            // branch, user and creation date and time, so saving a new entry twice updates it
            // rather than adding another.
            return upsert("SYSDiary", mappedValues(entry, DIARY), "RECID=?", String.valueOf((long) entry.id));
        }
        return upsert("SYSDiary", mappedValues(entry, DIARY), "CO=? AND BRANCH=? AND USERCODE=? AND CREATEDATE=? AND CREATETIME=?",
                entry.company, entry.branch, entry.userCode, entry.createDate, entry.createTime);
    }

    /** The branch's diary entries due from (inclusive) and to (inclusive) the dates. */
    public ArrayList<DiaryEntry> getDiaryEntries(String company, String branch, String fromDate, String toDate) {
        // substr(DUEDATE,1,10) compares only the first ten characters, so fromDate and toDate are
        // given in that leading part's format; both bounds are inclusive.
        return list("SYSDiary", "CO=? AND BRANCH=? AND substr(DUEDATE,1,10)>=? AND substr(DUEDATE,1,10)<=?",
                new String[]{company, branch, fromDate, toDate}, "DUEDATE", cursor -> {
                    DiaryEntry entry = readMapped(cursor, DiaryEntry.class, DIARY);
                    // DIARY has no RECID, so id is read here; saveDiary needs it to edit in place.
                    entry.id = AppUtils.readLong(cursor, "RECID");
                    return entry;
                });
    }

    // ---- secondary displays (SYSDisplays), one row per display hardware id ----

    public static DisplayRecord readDisplay(Cursor cursor) {
        // Several fields mirror one another (key = hardwareId, displayName = name, type =
        // displayType) so each screen reads the name it uses.
        DisplayRecord display = new DisplayRecord();
        display.id = AppUtils.readString(cursor, "DISPLAY_ID");
        display.hardwareId = AppUtils.readString(cursor, "HARDWARE_ID");
        display.key = display.hardwareId;
        // The displays page shows and edits a display's hardware id and name as code and description.
        display.code = firstText(display.hardwareId, AppUtils.readString(cursor, "CODE"));
        display.alias = AppUtils.readString(cursor, "ALIAS");
        display.name = AppUtils.readString(cursor, "NAME");
        display.displayName = display.name;
        display.label = AppUtils.readString(cursor, "LABEL");
        // Falls back to DESCRIPTION only when NAME is empty.
        display.description = firstText(display.name, AppUtils.readString(cursor, "DESCRIPTION"));
        display.displayType = AppUtils.readString(cursor, "DISPLAY_TYPE");
        display.type = display.displayType;
        display.orientation = AppUtils.readString(cursor, "ORIENTATION");
        display.token = AppUtils.readString(cursor, "TOKEN");
        display.tokenTime = AppUtils.readString(cursor, "TOKEN_TIME");
        display.registeredAt = AppUtils.readString(cursor, "REGISTERED_AT");
        display.createdAt = AppUtils.readString(cursor, "CREATED_DTO");
        return display;
    }

    /** The stored display with that hardware id, null when none. */
    public DisplayRecord getDisplayByHardware(String hardwareId) {
        return first("SYSDisplays", "HARDWARE_ID=?", new String[]{hardwareId}, HubDatabase::readDisplay);
    }

    /** Adds the display, or updates the row of its hardware id (hardwareId, else key). */
    public boolean saveDisplayRecord(DisplayRecord display) {
        // The hardware id comes from hardwareId, else key; displayName wins over name and
        // displayType over type.
        String hardwareId = firstText(display.hardwareId, display.key);
        ContentValues values = new ContentValues();
        values.put("DISPLAY_ID", display.id);
        values.put("HARDWARE_ID", hardwareId);
        values.put("CODE", display.code);
        values.put("ALIAS", display.alias);
        values.put("NAME", firstText(display.displayName, display.name));
        values.put("LABEL", display.label);
        values.put("DESCRIPTION", display.description);
        values.put("DISPLAY_TYPE", firstText(display.displayType, display.type));
        values.put("ORIENTATION", display.orientation);
        values.put("TOKEN", display.token);
        values.put("TOKEN_TIME", display.tokenTime);
        values.put("REGISTERED_AT", display.registeredAt);
        values.put("CREATED_DTO", display.createdAt);
        // Keyed by hardware id.
        return upsert("SYSDisplays", values, "HARDWARE_ID=?", hardwareId);
    }

    public boolean insertSystemDisplay(DisplayRecord display) {
        // Another name for saveDisplayRecord.
        return saveDisplayRecord(display);
    }

    /** Every stored display (the display decks this device knows). */
    public ArrayList<DisplayRecord> getDisplayDecks() {
        // In RECID order, the order rows were added.
        return list("SYSDisplays", null, null, "RECID", HubDatabase::readDisplay);
    }

    // ---- app-store user auth links (GENUserAuths), one row per app, customer, company, branch, user, account and link type ----

    private static final String[] USER_AUTH = {
            "SERVER_RECID", "id", "APPID", "appId", "APPDESCRIPTION", "appDescription", "CUSTOMER_NO", "customerNo",
            "CO", "company", "BRANCH", "branch", "USERCODE", "userCode", "USERNAME", "userName", "ACCOUNT", "account",
            "LINK_TYPE", "linkType", "LINK_TITLE", "linkTitle", "JOINDATE", "joinDate", "JOINTIME", "joinTime",
            "LAST_OTP", "lastOtp", "LAST_OTP_TIME", "lastOtpTime", "LAST_OTP_DEVICE", "lastOtpDevice",
            "LAST_LATITUDE", "lastLatitude", "LAST_LONGITUDE", "lastLongitude", "REQUEST_TYPE", "requestType",
            "REQUEST_BODY", "requestBody", "REQUEST_OPTIONS", "requestOptions", "REQUEST_TIME", "requestTime",
            "REQUEST_USER", "requestUser", "REQUEST_DEVICE", "requestDevice", "REQUEST_RESULT", "requestResult",
            "REQUEST_RESULT_TIME", "requestResultTime", "REQUEST_RESULT_DEVICE_TOKEN", "requestResultDeviceToken",
            "REQUEST_VALUE", "requestValue", "REQUEST_GENESIS_NO", "requestGenesisNo", "DTODATE", "dtoDate",
            "DTOTIME", "dtoTime", "DTOUSER", "dtoUser", "DTOMACID", "dtoMacId"};

    /** Stores the auth link the server answered (replacing the stored link of the same user and link). */
    public boolean saveAppUserAuth(JobRecord auth) {
        // Each key goes through firstText, turning null into "": Android refuses a null bind
        // argument, which would end the upsert as false. mappedValues writes id into SERVER_RECID.
        return upsert("GENUserAuths", mappedValues(auth, USER_AUTH),
                "APPID=? AND CUSTOMER_NO=? AND CO=? AND BRANCH=? AND USERCODE=? AND ACCOUNT=? AND LINK_TYPE=?",
                firstText(auth.appId), firstText(auth.customerNo), firstText(auth.company), firstText(auth.branch),
                firstText(auth.userCode), firstText(auth.account), firstText(auth.linkType));
    }

    // ---- Blue Label vouchers: manufacturers, transaction types, the voucher list, sold stock vouchers and meters ----

    private static String now() {
        // Local time as yyyy-MM-dd HH:mm:ss, the shape the datetime() comparisons in this class
        // expect.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }

    /**
     * One transaction for the whole list. SQLiteDatabase.insert reports a failed row as -1 without
     * throwing, so such a row is skipped and the rest still commit; only a thrown error rolls all
     * of them back.
     */
    private void insertAll(String table, ArrayList<ContentValues> rows) {
        database.beginTransaction();
        try {
            for (ContentValues row : rows) {
                database.insert(table, null, row);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Adds the manufacturers (code = primary, name = secondary). */
    public void insertBlueLabelManufacturers(ArrayList<TaskDetails> manufacturers) {
        // Adds rows without removing earlier ones: primary goes to CODE, secondary to NAME.
        ArrayList<ContentValues> rows = new ArrayList<>();
        for (TaskDetails manufacturer : manufacturers) {
            ContentValues values = new ContentValues();
            values.put("CODE", manufacturer.primary);
            values.put("NAME", manufacturer.secondary);
            rows.add(values);
        }
        insertAll("BlueLabelManufacturer", rows);
    }

    public static TaskDetails readManufacturer(Cursor cursor) {
        // The reverse of the insert above.
        TaskDetails manufacturer = new TaskDetails();
        manufacturer.primary = AppUtils.readString(cursor, "CODE");
        manufacturer.secondary = AppUtils.readString(cursor, "NAME");
        return manufacturer;
    }

    /** One page (20 rows) of the manufacturers whose code or name holds the words. */
    public ArrayList<TaskDetails> searchManufacturers(int page, String words) {
        // A null word searches everything; 20 a page, ordered by name.
        String like = "%" + (words == null ? "" : words) + "%";
        return page("BlueLabelManufacturer", "CODE LIKE ? OR NAME LIKE ?", new String[]{like, like}, "NAME", page, 20,
                HubDatabase::readManufacturer);
    }

    /** Adds the transaction types (code = first, name = second). */
    public void insertBlueLabelTransTypes(ArrayList<StringPair2> types) {
        // Adds rows without clearing: first goes to CODE, second to NAME.
        ArrayList<ContentValues> rows = new ArrayList<>();
        for (StringPair2 type : types) {
            ContentValues values = new ContentValues();
            values.put("CODE", type.first);
            values.put("NAME", type.second);
            rows.add(values);
        }
        insertAll("BlueLabelTransType", rows);
    }

    public static StringPair2 readTransType(Cursor cursor) {
        StringPair2 type = new StringPair2();
        type.first = AppUtils.readString(cursor, "CODE");
        type.second = AppUtils.readString(cursor, "NAME");
        return type;
    }

    /** One page (20 rows) of the transaction types whose code or name holds the word. */
    public ArrayList<StringPair2> searchTransTypes(int page, String word) {
        // Same shape as searchManufacturers.
        String like = "%" + (word == null ? "" : word) + "%";
        return page("BlueLabelTransType", "CODE LIKE ? OR NAME LIKE ?", new String[]{like, like}, "NAME", page, 20,
                HubDatabase::readTransType);
    }

    /** Adds the vouchers of the fetched list (BlueLabelVoucher, read by SvoucherLoader). */
    public void insertBlueLabelVouchers(ArrayList<VoucherItem> vouchers) {
        // Adds rows without clearing: stock id, manufacturer, category and value for each voucher.
        ArrayList<ContentValues> rows = new ArrayList<>();
        for (VoucherItem voucher : vouchers) {
            ContentValues values = new ContentValues();
            values.put("STOCK_ID", voucher.stockId);
            values.put("MANUFACTURER", voucher.manufacturer);
            values.put("CATEGORY_CODE", voucher.categoryId);
            values.put("CATEGORY_DESC", voucher.categoryDesc);
            values.put("NAME", voucher.name);
            values.put("VALUE", voucher.value);
            rows.add(values);
        }
        insertAll("BlueLabelVoucher", rows);
    }

    private static final String[] BLUE_LABEL_STOCK = {
            "SESSION_ID", "sessionId", "STOCK_ID", "stockId", "TRANSACTION_ID", "transactionId", "MANUFACTURER", "manufacturer",
            "CATEGORY_ID", "categoryId", "CATEGORY_DESC", "categoryDesc", "CODE", "code", "NAME", "name",
            "DESCRIPTION", "description", "VALUE", "value", "EXTERNAL_MERCHANT", "externalMerchant", "TRANS_REF", "transRef",
            "REF", "ref", "REFERENCE", "reference", "PRODUCT_NAME", "productName", "PIN", "pin", "AMOUNT", "amount",
            "BARCODE", "barCode", "REPRINT", "reprint", "SERIAL", "serial", "DATE", "date", "HEADER", "header",
            "BODY", "body", "HELP", "help", "PROCESSED", "processed", "REDEEMED", "redeemed"};

    public static BlueLabelStockItem readBlueLabelStock(Cursor cursor) {
        // BLUE_LABEL_STOCK has no RECID, so it is read here as text for deleteStockVoucher.
        BlueLabelStockItem item = readMapped(cursor, BlueLabelStockItem.class, BLUE_LABEL_STOCK);
        item.id = AppUtils.readString(cursor, "RECID");
        return item;
    }

    /** Stores a sold stock voucher (a new row each sale). */
    public boolean saveBlueLabelStock(BlueLabelStockItem item) {
        // CREATED_DTO set to now is what getStockVouchers compares.
        ContentValues values = mappedValues(item, BLUE_LABEL_STOCK);
        values.put("CREATED_DTO", now());
        try {
            long id = database.insert("BlueLabelStock", null, values);
            // id only when the insert worked.
            if (id > 0) item.id = String.valueOf(id);
            return id > 0;
        } catch (Exception ex) {
            Log.e(TAG, "saveBlueLabelStock failed", ex);
            return false;
        }
    }

    /** The stock vouchers stored at least that many days ago. */
    public ArrayList<BlueLabelStockItem> getStockVouchers(int days) {
        // days 7 binds "-7 day" (SQLite accepts day or days): rows created seven or more days
        // before local now, oldest first.
        return list("BlueLabelStock", "CREATED_DTO <= datetime('now', 'localtime', ?)", new String[]{"-" + days + " day"},
                "RECID", HubDatabase::readBlueLabelStock);
    }

    public void deleteStockVoucher(String id) {
        database.delete("BlueLabelStock", "RECID=?", new String[]{id});
    }

    /** One page of the stock vouchers whose reference, product, pin or serial holds the word; size 0 gives them all. */
    public ArrayList<BlueLabelStockItem> searchBlueLabelStock(int page, int size, String word) {
        // A size of 0 or below gives every row oldest first and leaves the paging fields
        // untouched; paged results are newest first.
        String like = "%" + (word == null ? "" : word) + "%";
        String where = "REFERENCE LIKE ? OR PRODUCT_NAME LIKE ? OR PIN LIKE ? OR SERIAL LIKE ?";
        if (size <= 0) {
            return list("BlueLabelStock", where, new String[]{like, like, like, like}, "RECID", HubDatabase::readBlueLabelStock);
        }
        return page("BlueLabelStock", where, new String[]{like, like, like, like}, "RECID DESC", page, size,
                HubDatabase::readBlueLabelStock);
    }

    public static BlueLabelMeter readBlueLabelMeter(Cursor cursor) {
        // RECID and TRANSACTION_ID are read as ints.
        BlueLabelMeter meter = new BlueLabelMeter();
        meter.id = AppUtils.readInt(cursor, "RECID");
        meter.transactionId = AppUtils.readInt(cursor, "TRANSACTION_ID");
        meter.reversed = AppUtils.readString(cursor, "REVERSED");
        return meter;
    }

    /** The meter vouchers stored at least that many days ago. */
    public ArrayList<BlueLabelMeter> getMeterVouchers(int days) {
        // Same rule as getStockVouchers.
        return list("BlueLabelMeter", "CREATED_DTO <= datetime('now', 'localtime', ?)", new String[]{"-" + days + " day"},
                "RECID", HubDatabase::readBlueLabelMeter);
    }

    /** One page of the meter vouchers whose transaction id holds the word; size 0 gives them all. */
    public ArrayList<BlueLabelMeter> getBlueLabelMeters(int page, int size, String word) {
        // TRANSACTION_ID is cast to text for LIKE, so "45" finds 145 and 4500.
        String like = "%" + (word == null ? "" : word) + "%";
        if (size <= 0) {
            return list("BlueLabelMeter", "CAST(TRANSACTION_ID AS TEXT) LIKE ?", new String[]{like}, "RECID",
                    HubDatabase::readBlueLabelMeter);
        }
        return page("BlueLabelMeter", "CAST(TRANSACTION_ID AS TEXT) LIKE ?", new String[]{like}, "RECID DESC", page, size,
                HubDatabase::readBlueLabelMeter);
    }

    public ArrayList<BlueLabelMeter> listMeterPage(int page, int size, String word) {
        // Another name for getBlueLabelMeters.
        return getBlueLabelMeters(page, size, word);
    }

    public void deleteMeterVoucher(int id) {
        // deleteBlueLabelMeter below is the same call.
        database.delete("BlueLabelMeter", "RECID=?", new String[]{String.valueOf(id)});
    }

    public void deleteBlueLabelMeter(int id) {
        deleteMeterVoucher(id);
    }

    // ---- tax codes (SysTaxCodes) ----

    public static CodeRate readTaxCode(Cursor cursor) {
        // rate is read as a double.
        CodeRate tax = new CodeRate();
        tax.code = AppUtils.readString(cursor, "CODE");
        tax.description = AppUtils.readString(cursor, "DESCRIPTION");
        tax.rate = AppUtils.readDouble(cursor, "RATE");
        return tax;
    }

    /** The tax code, null when unknown. */
    public CodeRate findTaxCode(String code) {
        // The newest row with that code.
        return first("SysTaxCodes", "CODE=?", new String[]{code}, HubDatabase::readTaxCode);
    }

    public boolean saveTaxCode(CodeRate tax) {
        // Keyed by CODE alone.
        ContentValues values = new ContentValues();
        values.put("CODE", tax.code);
        values.put("DESCRIPTION", tax.description);
        values.put("RATE", tax.rate);
        return upsert("SysTaxCodes", values, "CODE=?", tax.code);
    }

    public void deleteTaxCodes() {
        // Every tax code.
        database.delete("SysTaxCodes", null, null);
    }

    // ---- print templates (SYSPrintTemplates) ----

    public static FormItem readPrintTemplate(Cursor cursor) {
        // number is RECID; active is true only for "Y" in any case, so NULL or "N" read as
        // inactive.
        FormItem item = new FormItem();
        item.number = AppUtils.readInt(cursor, "RECID");
        item.code = AppUtils.readString(cursor, "CODE");
        item.description = AppUtils.readString(cursor, "DESCRIPTION");
        item.body = AppUtils.readString(cursor, "BODY");
        item.cmx = AppUtils.readDouble(cursor, "CMX");
        item.cmy = AppUtils.readDouble(cursor, "CMY");
        item.labelType = AppUtils.readString(cursor, "LABELTYPE");
        item.density = AppUtils.readString(cursor, "DENSITY");
        item.orientation = AppUtils.readString(cursor, "ORIENTATION");
        item.active = "Y".equalsIgnoreCase(AppUtils.readString(cursor, "ACTIVE"));
        return item;
    }

    /** The template with that code, null when none. */
    public FormItem findPrintTemplateByCode(String code) {
        return first("SYSPrintTemplates", "CODE=?", new String[]{code}, HubDatabase::readPrintTemplate);
    }

    /** Adds the template, or updates the row of its code. */
    public boolean saveSysPrintTemplate(FormItem item) {
        // active is written back as Y or N.
        ContentValues values = new ContentValues();
        values.put("CODE", item.code);
        values.put("DESCRIPTION", item.description);
        values.put("BODY", item.body);
        values.put("CMX", item.cmx);
        values.put("CMY", item.cmy);
        values.put("LABELTYPE", item.labelType);
        values.put("DENSITY", item.density);
        values.put("ORIENTATION", item.orientation);
        values.put("ACTIVE", item.active ? "Y" : "N");
        return upsert("SYSPrintTemplates", values, "CODE=?", item.code);
    }

    /** Removes the template with that code (the templates page's row Delete). */
    public boolean deletePrintTemplate(String code) {
        // True only when a row was removed.
        return database.delete("SYSPrintTemplates", "CODE=?", new String[]{code}) > 0;
    }

    /** The templates of that label type (all of them for an empty type). */
    public ArrayList<FormItem> listPrintTemplatesByType(String labelType) {
        // Null or empty lists every template, ordered by code.
        if (labelType == null || labelType.isEmpty()) {
            return list("SYSPrintTemplates", null, null, "CODE", HubDatabase::readPrintTemplate);
        }
        return list("SYSPrintTemplates", "LABELTYPE=?", new String[]{labelType}, "CODE", HubDatabase::readPrintTemplate);
    }

    // ---- the shop's templates (SYSTemplateStore: tender and limit settings per company and branch) ----

    private static final String[] TEMPLATE_STORE = {
            "CO", "company", "BRANCH", "branch", "CODE", "code", "DESCRIPTION", "description", "LABEL", "label",
            "LINENO", "lineNo", "FEE", "fee", "OWNERUSERGROUP", "ownerUsergroup", "EDITTENDERTYPES", "editTenderTypes",
            "ALLOWCASH", "allowCash", "ALLOWCREDITCARD", "allowCreditCard", "ALLOWVOUCHER", "allowVoucher",
            "ALLOWSELECT", "allowSelect", "ALLOWTENDER1", "allowTender1", "ALLOWTENDER2", "allowTender2",
            "ALLOWTENDER3", "allowTender3", "ALLOWTENDER4", "allowTender4", "TENDER1TYPE", "tender1Id",
            "TENDER2TYPE", "tender2Id", "TENDER3TYPE", "tender3Id", "TENDER4TYPE", "tender4Id",
            "IMPORTSTOCK", "importStock", "MAXCREDITORS", "maxCreditors", "MAXDEBTORS", "maxDebtors",
            "MAXUSERS", "maxUsers", "MAXSTOCK", "maxStock"};

    public static LabelledItem readTemplateStore(Cursor cursor) {
        // Through TEMPLATE_STORE.
        return readMapped(cursor, LabelledItem.class, TEMPLATE_STORE);
    }

    public void clearTemplateStores() {
        database.delete("SYSTemplateStore", null, null);
    }

    /** Adds the template, or updates the row of its company, branch and code. */
    public boolean saveTemplateStore(LabelledItem template) {
        // firstText turns null key parts into "".
        return upsert("SYSTemplateStore", mappedValues(template, TEMPLATE_STORE), "CO=? AND BRANCH=? AND CODE=?",
                firstText(template.company), firstText(template.branch), firstText(template.code));
    }

    /** The template of that company and branch, null when none is stored. */
    public LabelledItem getTemplateStore(String company, String branch) {
        // Code is not part of the lookup: the newest row of the company and branch.
        return first("SYSTemplateStore", "CO=? AND BRANCH=?", new String[]{company, branch}, HubDatabase::readTemplateStore);
    }

    // ---- chat shops (ChatShops) and support users (SYSSupportUsers), keyed by code ----

    public boolean saveChatShop(ChatShop shop) {
        // Keyed by CODE alone.
        ContentValues values = new ContentValues();
        values.put("CODE", shop.code);
        values.put("NAME", shop.name);
        return upsert("ChatShops", values, "CODE=?", shop.code);
    }

    /** Drops the chat shops whose code is not among the codes (null entries are skipped). */
    public void deleteChatShopsExcept(String[] codes) {
        // No extra where clause, so rows of every company are in scope.
        deleteNotIn("ChatShops", "CODE", codes, null);
    }

    /** Deletes the rows of table whose column is none of the values, within the extra condition when given. */
    private void deleteNotIn(String table, String column, String[] values, String where, String... whereArgs) {
        // Example: codes {"A", null, "B"} delete with "1=1 AND CODE NOT IN (?,?)" and A, B bound.
        // Null values, or only nulls, leave "1=1" or the given where, so every row in scope is
        // deleted. The column goes into the SQL as given.
        ArrayList<String> args = new ArrayList<>(java.util.Arrays.asList(whereArgs));
        StringBuilder sql = new StringBuilder(where == null ? "1=1" : where);
        ArrayList<String> kept = new ArrayList<>();
        if (values != null) {
            for (String value : values) {
                if (value != null) kept.add(value);
            }
        }
        if (!kept.isEmpty()) {
            sql.append(" AND ").append(column).append(" NOT IN (");
            for (int i = 0; i < kept.size(); i++) {
                sql.append(i == 0 ? "?" : ",?");
            }
            sql.append(')');
            args.addAll(kept);
        }
        database.delete(table, sql.toString(), args.toArray(new String[0]));
    }

    /**
     * Keyed by CODE alone.
     */
    public boolean saveSupportUser(SupportUser user) {
        ContentValues values = new ContentValues();
        values.put("CODE", user.code);
        values.put("USERCODE", user.userCode);
        values.put("USERNAME", user.userName);
        values.put("DAYNO", user.dayNo);
        return upsert("SYSSupportUsers", values, "CODE=?", user.code);
    }

    // ---- system numbers (SYSNumbers: CODE = transaction type, MODULE = module) ----

    /** The stored number of that series; a record numbered 0 when the series has none. */
    public NumberSequence findSysNumber(String modCode, String txType, String company, String branch) {
        // Both sets of field names are filled so either can be read. count() reads LASTNO as an
        // int and gives 0 when the series has no row; txType is bound to CODE and modCode to
        // MODULE, as nextInSeries keys them.
        NumberSequence number = new NumberSequence();
        number.modCode = number.module = modCode;
        number.transactionType = number.txType = txType;
        number.companyCode = number.co = company;
        number.branchCode = number.branch = branch;
        number.number = count("SELECT LASTNO FROM SYSNumbers WHERE CO=? AND BRANCH=? AND CODE=? AND MODULE=?",
                company, branch, txType, modCode);
        return number;
    }

    /** Stores the series' last number (either set of names of the record). */
    public boolean saveSysNumber(NumberSequence number) {
        // The short names win over the long ones when both are set.
        String company = firstText(number.co, number.companyCode);
        String branch = firstText(number.branch, number.branchCode);
        String code = firstText(number.txType, number.transactionType);
        String module = firstText(number.module, number.modCode);
        ContentValues values = new ContentValues();
        values.put("CO", company);
        values.put("BRANCH", branch);
        values.put("CODE", code);
        values.put("MODULE", module);
        // LASTNO is the number last handed out; nextInSeries gives LASTNO + 1 next.
        values.put("LASTNO", number.number);
        return upsert("SYSNumbers", values, "CO=? AND BRANCH=? AND CODE=? AND MODULE=?", company, branch, code, module);
    }

    // ---- the shop's app devices (SYSAppDevices), keyed by push token ----

    public boolean saveAppDevice(CustomerRecord2 device) {
        // Keyed by token alone; firstText turns a null token into "".
        ContentValues values = new ContentValues();
        values.put("CO", device.company);
        values.put("BRANCH", device.branch);
        values.put("TOKEN", device.token);
        values.put("CUSTOMER_NO", device.customerNumber);
        values.put("DEVICE_ID", device.deviceId);
        values.put("DEVICE_NAME", device.deviceName);
        values.put("DEVICE_TYPE", device.deviceType);
        values.put("APP_VERSION", device.appVersion);
        values.put("LAST_USERCODE", device.lastUserCode);
        values.put("SHOPCODE", device.shopCode);
        values.put("STATUS", device.status);
        values.put("LONGITUDE", device.longitude);
        values.put("LATITUDE", device.latitude);
        values.put("BATTERY", device.battery);
        return upsert("SYSAppDevices", values, "TOKEN=?", firstText(device.token));
    }

    /** Drops the company and branch's devices whose token is not among the tokens. */
    public void deleteUnlistedTokens(String[] tokens, String company, String branch) {
        // Only within the company and branch: the where clause's two arguments come first, then
        // the kept tokens.
        deleteNotIn("SYSAppDevices", "TOKEN", tokens, "CO=? AND BRANCH=?", company, branch);
    }

    // ---- the common parameter definitions (SYSCommonParams): PARMTYPE C company, B branch, M module, U user ----

    private static final String[] COMMON_PARAM = {
            "PARMTYPE", "parmType", "DISPSEQ", "dispSeq", "MODCODE", "modCode", "PARMNO", "parmNo",
            "DEFAULTVALUE", "defaultValue", "PARMNAME", "parmName", "FIELDTYPE", "fieldType", "RUNSQL", "runSql",
            "SQLSTRING", "sqlString", "SQLCLAUSE", "sqlClause", "SQLORDERBY", "sqlOrderBy", "SQLALTSTRING", "sqlAltString"};

    public static ParameterDefinition readCommonParam(Cursor cursor) {
        // Through COMMON_PARAM.
        return readMapped(cursor, ParameterDefinition.class, COMMON_PARAM);
    }

    public void clearCommonSysParams() {
        database.delete("SYSCommonParams", null, null);
    }

    /** Adds the parameter definitions, in one transaction. */
    public void insertCommonParams(ArrayList definitions) {
        // Elements are read by reflection through COMMON_PARAM, so they need public fields with
        // those names; insertAll adds them in one transaction.
        ArrayList<ContentValues> rows = new ArrayList<>();
        for (Object definition : definitions) {
            rows.add(mappedValues(definition, COMMON_PARAM));
        }
        insertAll("SYSCommonParams", rows);
    }

    /** The definition of parameter num of that type (and module), null when none. */
    public ParameterDefinition findCommonParam(int num, String type, String modCode) {
        // A null modCode is matched as "", the definitions with no module; num is bound as text.
        return first("SYSCommonParams", "PARMNO=? AND PARMTYPE=? AND MODCODE=?",
                new String[]{String.valueOf(num), type, modCode == null ? "" : modCode}, HubDatabase::readCommonParam);
    }

    public ParameterDefinition getCommonParam(int num, String type, String modCode) {
        return findCommonParam(num, type, modCode);
    }

    public ParameterDefinition findParameterDefinition(String num, String type, String modCode) {
        // num is turned into an int by AppUtils.toInt; getCommonSysParam below does the same.
        return findCommonParam(AppUtils.toInt(num), type, modCode);
    }

    public ParameterDefinition getCommonSysParam(String num, String type, String modCode) {
        return findCommonParam(AppUtils.toInt(num), type, modCode);
    }

    // ---- more names of the trigger queue (AppTrigger) ----

    public boolean insertApiLog(String company, String branch, String task, String action, String txType, String docNo,
                                String stockCode, String linkCode, String account, String param1, String param2) {
        // Despite its name, adds an AppTrigger row through addTrigger; insertAuditTrail,
        // recordUpdate, addSyncEntry and queueSync below do the same.
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    public boolean insertAuditTrail(String company, String branch, String task, String action, String txType, String docNo,
                                    String stockCode, String linkCode, String account, String param1, String param2) {
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    public boolean recordUpdate(String company, String branch, String task, String action, String txType, String docNo,
                                String stockCode, String linkCode, String account, String param1, String param2) {
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    public boolean addSyncEntry(String company, String branch, String task, String action, String txType, String docNo,
                                String stockCode, String linkCode, String account, String param1, String param2) {
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    public boolean queueSync(String company, String branch, String task, String action, String txType, String docNo,
                             String stockCode, String linkCode, String account, String param1, String param2) {
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, param1, param2);
    }

    public boolean queueSync(String company, String branch, String task, String action, String txType, String docNo,
                             String stockCode, String linkCode, String account) {
        // PARAM_1 and PARAM_2 are stored empty.
        return addTrigger(company, branch, task, action, txType, docNo, stockCode, linkCode, account, "", "");
    }

    // ---- logs, notifications and the caches a shop change clears ----

    /** Adds a notification (title, summary, text and two references) to AppNotifications. */
    public boolean insertNotification(String title, String summary, String description, String ref1, String ref2) {
        // CODE is stored empty.
        return addLogRow("AppNotifications", "", title, summary, description, ref1, ref2);
    }

    public void clearAppLogs() {
        database.delete("AppLogs", null, null);
    }

    public void clearAppNotifications() {
        database.delete("AppNotifications", null, null);
    }

    public void deleteSysUsers() {
        database.delete("SysUser", null, null);
    }

    /** Drops the company's parameters (the app's own SYS parameters stay). */
    public void deleteAppParams(String company) {
        // Every row of that company, users' rows included; the SYS rows stay unless company is
        // "SYS".
        database.delete("SYSParams", "CO=?", new String[]{company});
    }

    // ---- user shifts (SysUserShift) ----

    private static ContentValues shiftValues(ShiftRecord shift) {
        // DTO keeps the shift's own stamp, else now.
        ContentValues values = new ContentValues();
        values.put("CO", shift.company);
        values.put("BRANCH", shift.branch);
        values.put("USERCODE", shift.userCode);
        values.put("SHIFTCODE", shift.shiftCode);
        values.put("NAME", shift.name);
        values.put("STARTDATE", shift.startDate);
        values.put("STARTTIME", shift.startTime);
        values.put("ENDDATE", shift.endDate);
        values.put("ENDTIME", shift.endTime);
        values.put("DTO", firstText(shift.dto, now()));
        return values;
    }

    public void deleteUserShift(int id) {
        database.delete("SysUserShift", "RECID=?", new String[]{String.valueOf(id)});
    }

    public boolean insertSysUserShift(ShiftRecord shift) {
        try {
            // id only when the insert worked.
            long id = database.insert("SysUserShift", null, shiftValues(shift));
            if (id > 0) shift.id = (int) id;
            return id > 0;
        } catch (Exception ex) {
            Log.e(TAG, "insertSysUserShift failed", ex);
            return false;
        }
    }

    /** Whether the user already has a shift with the same start and end. */
    public boolean shiftExists(ShiftRecord shift) {
        // Builds the values only to reuse their text for the seven key parts; DTO plays no part.
        ContentValues values = shiftValues(shift);
        return count("SELECT COUNT(RECID) FROM SysUserShift WHERE CO=? AND BRANCH=? AND USERCODE=? AND STARTDATE=? AND STARTTIME=?"
                        + " AND ENDDATE=? AND ENDTIME=?", values.getAsString("CO"), values.getAsString("BRANCH"),
                values.getAsString("USERCODE"), values.getAsString("STARTDATE"), values.getAsString("STARTTIME"),
                values.getAsString("ENDDATE"), values.getAsString("ENDTIME")) > 0;
    }

    // ---- report templates (SYSReportTemplates), keyed by company, branch and code; columns as the server names them ----

    private static final String[] REPORT_TEMPLATE = {
            "CO", "company", "BRANCH", "branch", "DATABASE", "database", "DATABASE_SECOND_FILE", "databaseSecondFile",
            "PLATFORM", "platform", "STYLE", "style", "CODE", "code", "NAME", "name", "DESCRIPTION", "description",
            "BASE_TABLE", "baseTable", "COLUMNS", "columns", "JOINS", "joins", "FILTERS", "filters", "GROUP_BY", "groupBy",
            "ORDER_BY", "orderBy", "DTODATE", "dtoDate", "DTOTIME", "dtoTime", "DTOUSER", "dtoUser", "ISSYSTEM", "isSystem",
            "PARAM1", "param1", "PARAM2", "param2", "PARAM3", "param3", "PARAM4", "param4", "PARAM5", "param5",
            "LABEL_PARAM1", "labelParam1", "LABEL_PARAM2", "labelParam2", "LABEL_PARAM3", "labelParam3",
            "LABEL_PARAM4", "labelParam4", "LABEL_PARAM5", "labelParam5", "GROUP_BY_FILTERS", "groupByFilters",
            "BUILDTYPE", "buildType", "RAWQUERY", "rawQuery", "LIMITS", "limits", "REPORT_TYPE", "reportType"};

    public static ReportTemplate readReportTemplate(Cursor cursor) {
        // Through REPORT_TEMPLATE; the other names are copied below.
        ReportTemplate template = readMapped(cursor, ReportTemplate.class, REPORT_TEMPLATE);
        // The editor and the viewer read the row under the template's other names (id, title, url, source, ...).
        if (template != null) {
            template.id = template.company; template.title = template.branch; template.url = template.code;
            template.source = template.name; template.imageUrl = template.description; template.category = template.database;
            template.thumbnailUrl = template.baseTable; template.videoUrl = template.columns; template.contact = template.groupBy;
            template.email = template.orderBy; template.location = template.filters; template.tags = template.joins;
        }
        return template;
    }

    /** Adds the template, or updates the row of its company, branch and code. */
    public boolean saveReportTemplate(ReportTemplate template) {
        // The editor (ReportTemplateClickListener) sets the template's other names: they win where set.
        template.company = firstText(template.id, template.company); template.branch = firstText(template.title, template.branch);
        template.code = firstText(template.url, template.code); template.name = firstText(template.source, template.name);
        template.description = firstText(template.imageUrl, template.description); template.database = firstText(template.category, template.database);
        template.baseTable = firstText(template.thumbnailUrl, template.baseTable); template.columns = firstText(template.videoUrl, template.columns);
        template.groupBy = firstText(template.contact, template.groupBy); template.orderBy = firstText(template.email, template.orderBy);
        template.filters = firstText(template.location, template.filters); template.joins = firstText(template.tags, template.joins);
        // mappedValues runs after the copies above, so the other names' values reach the columns,
        // and the key uses the copied company, branch and code.
        return upsert("SYSReportTemplates", mappedValues(template, REPORT_TEMPLATE), "CO=? AND BRANCH=? AND CODE=?",
                firstText(template.company), firstText(template.branch), firstText(template.code));
    }

    /** Removes the branch's template with that code (the report templates page's Delete). */
    public boolean deleteReportTemplate(String company, String branch, String code) {
        // True only when a row was removed.
        return database.delete("SYSReportTemplates", "CO=? AND BRANCH=? AND CODE=?", new String[]{company, branch, code}) > 0;
    }

    /** The branch's template with that code, null when none. */
    public ReportTemplate getReportTemplate(String company, String branch, String code) {
        // The newest match, or null.
        return first("SYSReportTemplates", "CO=? AND BRANCH=? AND CODE=?", new String[]{company, branch, code},
                HubDatabase::readReportTemplate);
    }

    /**
     * The branch's templates of a database (STOCK, ACCOUNT, DOCUMENT, CORE; empty: all) and a
     * platform (e.g. MOBILE; empty: all) whose code, name or description holds the word, by code;
     * page pageNo (from 1) of pageSize rows, or every row when pageSize is 0 (s2-h10).
     */
    public ArrayList<ReportTemplate> searchReportTemplates(String company, String branch, String databaseName, String platform,
                                                           String word, int pageNo, int pageSize) {
        ArrayList<ReportTemplate> rows = new ArrayList<>();
        ArrayList<String> args = new ArrayList<>(java.util.Arrays.asList(company, branch));
        StringBuilder sql = new StringBuilder("SELECT * FROM SYSReportTemplates WHERE CO=? AND BRANCH=?");
        if (databaseName != null && !databaseName.isEmpty()) {
            // DATABASE is an SQL keyword, hence the brackets.
            sql.append(" AND [DATABASE]=?");
            args.add(databaseName);
        }
        if (platform != null && !platform.isEmpty()) {
            sql.append(" AND PLATFORM=?");
            args.add(platform);
        }
        if (word != null && !word.isEmpty()) {
            sql.append(" AND (CODE LIKE ? OR NAME LIKE ? OR DESCRIPTION LIKE ?)");
            String like = "%" + word + "%";
            args.add(like);
            args.add(like);
            args.add(like);
        }
        sql.append(" ORDER BY CODE");
        if (pageSize > 0) {
            // Example: pageNo 3 with pageSize 20 gives LIMIT 20 OFFSET 40; pageNo 0 reads from the
            // start. This method does not set pageNumber, pageCount or totalRows.
            sql.append(" LIMIT ").append(pageSize).append(" OFFSET ").append(Math.max(pageNo - 1, 0) * pageSize);
        }
        try (Cursor cursor = database.rawQuery(sql.toString(), args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                rows.add(readReportTemplate(cursor));
            }
        } catch (Exception ex) {
            Log.e(TAG, "searching SYSReportTemplates failed", ex);
        }
        return rows;
    }

    // ---- UsersFragment's names for the access-right store (s2-h2) ----

    /** A user's access right (UsersFragment's user import): as saveUserAccess. */
    public boolean insertUserAccess(AccessRight access) {
        // Same as saveUserAccess.
        return saveUserAccess(access);
    }

    /** A user group's access right (UsersFragment's group import): as saveGroupAccess. */
    public boolean insertGroupAccess(AccessRight access, boolean replace) {
        return saveGroupAccess(access, replace);
    }

    /** The standard rights every group starts from (stored under CO/BRANCH/group "SYS"): as getDefaultAccess. */
    public ArrayList<AccessRight> getStandardAccess(String company, String branch, String userGroup) {
        return getDefaultAccess(company, branch, userGroup);
    }

    // ---- modules (SysModules, imported from LOCAL-GET/MODULES) (s2-h2) ----

    /** A module row; the screens' lists show it by code and description (= MODCODE, MODNAME). */
    public static ModuleRecord readModule(Cursor cursor) {
        // code is MODCODE and description is MODNAME.
        ModuleRecord module = new ModuleRecord();
        module.code = AppUtils.readString(cursor, "MODCODE");
        module.description = AppUtils.readString(cursor, "MODNAME");
        module.display = AppUtils.readString(cursor, "DISPLAY");
        module.accessNo = AppUtils.readInt(cursor, "ACCESSNO");
        module.paramNo = AppUtils.readInt(cursor, "PARAMNO");
        module.monthEnd = AppUtils.readString(cursor, "MONTHEND");
        module.swop = AppUtils.readString(cursor, "SWOP");
        module.exeName = AppUtils.readString(cursor, "EXENAME");
        return module;
    }

    /** Stores a module by its code. */
    public boolean saveModule(ModuleRecord module) {
        // Keyed by module code.
        ContentValues values = new ContentValues();
        values.put("MODCODE", module.code);
        values.put("MODNAME", module.description);
        values.put("DISPLAY", module.display);
        values.put("ACCESSNO", module.accessNo);
        values.put("PARAMNO", module.paramNo);
        values.put("MONTHEND", module.monthEnd);
        values.put("SWOP", module.swop);
        values.put("EXENAME", module.exeName);
        return upsert("SysModules", values, "MODCODE=?", module.code);
    }

    /** The stored modules whose codes are listed, by code. */
    public ArrayList<ModuleRecord> getModules(String[] codes) {
        // One placeholder per code, so codes must not be null; an empty array gives "MODCODE IN
        // ()", which SQLite accepts and which matches nothing.
        StringBuilder where = new StringBuilder("MODCODE IN (");
        for (int i = 0; i < codes.length; i++) {
            where.append(i == 0 ? "?" : ",?");
        }
        where.append(")");
        return list("SysModules", where.toString(), codes, "MODCODE", HubDatabase::readModule);
    }

    // ---- scheduled reports (AutoReports: which report templates run at EOD and the like) (s2-h2) ----

    /** Schedules the branch's report code for a run type (e.g. "EOD"); an existing link is kept. */
    public boolean saveAutoReport(String company, String branch, String reportCode, String reportType) {
        // The key is all four columns, so an existing link is rewritten with the same values and a
        // new one is added.
        ContentValues values = new ContentValues();
        values.put("CO", company);
        values.put("BRANCH", branch);
        values.put("REPORTCODE", reportCode);
        values.put("REPORTTYPE", reportType);
        return upsert("AutoReports", values, "CO=? AND BRANCH=? AND REPORTCODE=? AND REPORTTYPE=?",
                company, branch, reportCode, reportType);
    }

    /** The branch's report templates scheduled for a run type; an empty type or "ALL" (AutoReportsActivity's first choice) lists them all. */
    public ArrayList<ReportTemplate> getAutoReports(String company, String branch, String reportType) {
        ArrayList<ReportTemplate> rows = new ArrayList<>();
        // The join returns only links whose template exists in the branch; reportType is bound
        // twice, so "" or "ALL" lists every run type.
        String sql = "SELECT T.* FROM SYSReportTemplates T INNER JOIN AutoReports A"
                + " ON A.REPORTCODE=T.CODE AND A.CO=T.CO AND A.BRANCH=T.BRANCH"
                + " WHERE A.CO=? AND A.BRANCH=? AND (? IN ('','ALL') OR A.REPORTTYPE=?) ORDER BY T.CODE";
        try (Cursor cursor = database.rawQuery(sql, new String[]{company, branch, reportType, reportType})) {
            while (cursor.moveToNext()) {
                rows.add(readReportTemplate(cursor));
            }
        } catch (Exception ex) {
            Log.e(TAG, "reading AutoReports failed", ex);
        }
        return rows;
    }

    /** The last version-note line stored for the app (sent as last_lineno when fetching newer notes). */
    public int getLastLineNo(String appId) {
        // MAX over no rows is NULL, read as 0.
        try (Cursor cursor = database.rawQuery("SELECT MAX(LINENO) FROM AppVersionNotes WHERE APPID=?", new String[]{appId})) {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : 0;
        } catch (Exception ex) {
            Log.e(TAG, "reading AppVersionNotes failed", ex);
            return 0;
        }
    }

    /** A code list (TillStatsActivity's payout codes): as listSysCodes. */
    public ArrayList<CodeMaster> getCodeList(String company, String codeType) {
        return listSysCodes(company, codeType);
    }

    /** A till pick-up from the server (TillStatsActivity's import): as saveTillPickup. */
    public boolean savePickup(TillPickup pickup) {
        return saveTillPickup(pickup);
    }

    /** Drops the stored pick-ups of one cash-up, before the server's are stored (TillStatsActivity). */
    public void deletePickups(String company, long cashUpNo, String branch, String tillNo) {
        // Every pick-up of that cash-up; the result is not reported.
        database.delete("POSTillPickups", "CO=? AND CASHUPNO=? AND BRANCH=? AND TILLNO=?",
                new String[]{company, String.valueOf(cashUpNo), branch, tillNo});
    }

    /** Runs a read query on core.db (the report template editor reads a table's columns). */
    public Cursor rawQuery(String sql) {
        // No bind arguments; the caller must close the returned cursor.
        return database.rawQuery(sql, null);
    }

    /** A SysUserShift row. */
    public static ShiftRecord readShiftRecord(Cursor cursor) {
        // Reads every SysUserShift column into a ShiftRecord.
        ShiftRecord shift = new ShiftRecord();
        shift.id = AppUtils.readInt(cursor, "RECID");
        shift.company = AppUtils.readString(cursor, "CO");
        shift.branch = AppUtils.readString(cursor, "BRANCH");
        shift.userCode = AppUtils.readString(cursor, "USERCODE");
        shift.shiftCode = AppUtils.readString(cursor, "SHIFTCODE");
        // The shift rows show the name; a shift saved from the shifts page's dialog holds only the user code.
        shift.name = firstText(AppUtils.readString(cursor, "NAME"), shift.userCode);
        shift.startDate = AppUtils.readString(cursor, "STARTDATE");
        shift.startTime = AppUtils.readString(cursor, "STARTTIME");
        shift.endDate = AppUtils.readString(cursor, "ENDDATE");
        shift.endTime = AppUtils.readString(cursor, "ENDTIME");
        shift.dto = AppUtils.readString(cursor, "DTO");
        return shift;
    }

    /**
     * A page (10 rows) of the branch's shifts that overlap the dates from..to (both empty: all
     * dates) and whose user code or name holds the search text, by start date and time.
     */
    public ArrayList<ShiftRecord> getUserShifts(String company, String branch, String from, String to, String search, int page) {
        // from and to must not be null. A shift overlaps when it starts on or before to and ends
        // on or after from, so a shift from day 3 to day 5 overlaps the range from day 5 to day 9;
        // dates compare as text.
        String like = "%" + search + "%";
        if (from.isEmpty() && to.isEmpty()) {
            return page("SysUserShift", "CO=? AND BRANCH=? AND (USERCODE LIKE ? OR NAME LIKE ?)",
                    new String[]{company, branch, like, like}, "STARTDATE, STARTTIME", page, 10, HubDatabase::readShiftRecord);
        }
        return page("SysUserShift", "CO=? AND BRANCH=? AND (USERCODE LIKE ? OR NAME LIKE ?) AND STARTDATE<=? AND ENDDATE>=?",
                new String[]{company, branch, like, like, to, from}, "STARTDATE, STARTTIME", page, 10, HubDatabase::readShiftRecord);
    }

    /** A report's raw SQL on this database (BackgroundJob kind 22); the caller closes the cursor. */
    public Cursor query(String sql) {
        // Same as rawQuery(String).
        return database.rawQuery(sql, null);
    }

    /**
     * Runs sql with the app database file named otherDb attached as second_db (a report's cross
     * query, BackgroundJob kind 22); the returned cursor detaches it when closed. null on failure.
     */
    public Cursor crossQuery(Context context, String otherDb, String sql) {
        try {
            // The other file's path in this app's database folder.
            String path = context.getDatabasePath(otherDb).getAbsolutePath();
            try {
                // ATTACH binds the path; the alias second_db is fixed, so the report SQL names the
                // other file's tables as second_db.<table>.
                database.execSQL("ATTACH DATABASE ? AS second_db", new Object[]{path});
            } catch (Exception e) {
                // "already in use" means second_db is still attached from an earlier query, and
                // that attachment is reused; any other error is rethrown.
                if (e.getMessage() == null || !e.getMessage().contains("already in use")) {
                    throw e;
                }
            }
            // The wrapper gets this instance so that it can detach when closed.
            return new CrossDbCursor(this, database.rawQuery(sql, null), (byte) 2);
        } catch (Exception e) {
            // Any failure, including bad report SQL, gives null.
            android.util.Log.e("CrossDB", "crossQuery failed: " + e.getMessage(), e);
            return null;
        }
    }

    // ---- debtor areas (DEBAreas: a company's area codes, imported with the debtors) (s2-h2) ----

    /** An area as the screens hold it: name = company, code = area code, label = description. */
    public static KeyedRecord readDebArea(Cursor cursor) {
        // The constructor takes name, code and label in that order.
        return new KeyedRecord(AppUtils.readString(cursor, "CO"), AppUtils.readString(cursor, "AREACODE"),
                AppUtils.readString(cursor, "DESCRIPTION"));
    }

    public boolean saveDebtorArea(KeyedRecord area) {
        ContentValues values = new ContentValues();
        values.put("CO", area.name);
        values.put("AREACODE", area.code);
        values.put("DESCRIPTION", area.label);
        // Keyed by company and area code.
        return upsert("DEBAreas", values, "CO=? AND AREACODE=?", area.name, area.code);
    }

    /** The company's areas, by code. */
    public ArrayList<KeyedRecord> loadDebAreas(String company) {
        // Ordered by area code.
        return list("DEBAreas", "CO=?", new String[]{company}, "AREACODE", HubDatabase::readDebArea);
    }

    /** The company's area with that code; null when none. */
    public KeyedRecord findDebArea(String company, String areaCode) {
        return first("DEBAreas", "CO=? AND AREACODE=?", new String[]{company, areaCode}, HubDatabase::readDebArea);
    }

    /** Removes the stored display with that hardware id (the displays page's row Delete). */
    public boolean deleteDisplay(String hardwareId) {
        return database.delete("SYSDisplays", "HARDWARE_ID=?", new String[]{hardwareId}) > 0;
    }

    /** The stored displays of one type (CUSTOMER, POS, ADVERT, KITCHEN), by name (DisplaysFragment). */
    public ArrayList<DisplayRecord> getDisplaysByType(String displayType) {
        return list("SYSDisplays", "DISPLAY_TYPE=?", new String[]{displayType}, "NAME", HubDatabase::readDisplay);
    }

    // ---- warehouses (STKWarehouses, imported from the server's WH / WHNAME rows) (s2-h2) ----

    public static Warehouse readWarehouse(Cursor cursor) {
        // The constructor takes the code and the name; company and branch are set after it.
        Warehouse warehouse = new Warehouse(AppUtils.readString(cursor, "WH"), AppUtils.readString(cursor, "WHNAME"));
        warehouse.companyCode = AppUtils.readString(cursor, "CO");
        warehouse.branchCode = AppUtils.readString(cursor, "BRANCH");
        return warehouse;
    }

    public boolean saveWarehouse(Warehouse warehouse) {
        ContentValues values = new ContentValues();
        values.put("CO", warehouse.companyCode);
        values.put("BRANCH", warehouse.branchCode);
        values.put("WH", warehouse.code);
        values.put("WHNAME", warehouse.name);
        // Keyed by company, branch and warehouse code.
        return upsert("STKWarehouses", values, "CO=? AND BRANCH=? AND WH=?",
                warehouse.companyCode, warehouse.branchCode, warehouse.code);
    }

    // ---- projects (SVMProjects, the server's LOCAL-SVM/SVMPROJECTS rows as RecordParsers.parseProject fills
    // a TextRecord: code = CO, coCode = BRANCH, branchCode = PROJCODE, number = PROJNAME, label = STATUS) (s2-h10) ----

    public static TextRecord readProject(Cursor cursor) {
        TextRecord project = new TextRecord();
        // The same odd pairs as the section note: code is CO, coCode BRANCH, branchCode PROJCODE.
        project.code = AppUtils.readString(cursor, "CO");
        project.coCode = AppUtils.readString(cursor, "BRANCH");
        project.branchCode = AppUtils.readString(cursor, "PROJCODE");
        project.number = AppUtils.readString(cursor, "PROJNAME");
        project.label = AppUtils.readString(cursor, "STATUS");
        return project;
    }

    public boolean saveProject(TextRecord project) {
        ContentValues values = new ContentValues();
        values.put("CO", project.code);
        values.put("BRANCH", project.coCode);
        values.put("PROJCODE", project.branchCode);
        values.put("PROJNAME", project.number);
        values.put("STATUS", project.label);
        // Keyed by CO, BRANCH and PROJCODE, taken from those fields.
        return upsert("SVMProjects", values, "CO=? AND BRANCH=? AND PROJCODE=?", project.code, project.coCode, project.branchCode);
    }

    /** A page (10 rows) of the branch's projects of the statuses (empty: all) whose code or name holds the search text. */
    public ArrayList<TextRecord> getProjectsPage(String company, String branch, String[] statuses, String search, int page) {
        ArrayList<String> args = new ArrayList<>(java.util.Arrays.asList(company, branch));
        StringBuilder where = new StringBuilder("CO=? AND BRANCH=?");
        // A null or empty array allows every status; one placeholder each.
        if (statuses != null && statuses.length > 0) {
            where.append(" AND STATUS IN (");
            for (int i = 0; i < statuses.length; i++) {
                where.append(i == 0 ? "?" : ",?");
                args.add(statuses[i]);
            }
            where.append(")");
        }
        // A null search matches every project.
        String like = "%" + (search == null ? "" : search) + "%";
        where.append(" AND (PROJCODE LIKE ? OR PROJNAME LIKE ?)");
        args.add(like);
        args.add(like);
        return page("SVMProjects", where.toString(), args.toArray(new String[0]), "PROJCODE", page, 10, HubDatabase::readProject);
    }

    /** A page (10 rows) of the branch's warehouses whose code or name holds the search text. */
    public ArrayList<Warehouse> getWarehousePage(String company, String branch, String search, int page) {
        String like = "%" + search + "%";
        // The search text is bound twice; ordered by warehouse code.
        return page("STKWarehouses", "CO=? AND BRANCH=? AND (WH LIKE ? OR WHNAME LIKE ?)",
                new String[]{company, branch, like, like}, "WH", page, 10, HubDatabase::readWarehouse);
    }

    /** All the branch's warehouses (STKWarehouses), by code: UsersFragment's default-warehouse picker. */
    public ArrayList<Warehouse> getSysWarehouses(String company, String branch) {
        return list("STKWarehouses", "CO=? AND BRANCH=?", new String[]{company, branch}, "WH", HubDatabase::readWarehouse);
    }

    /** UsersFragment's user import starts from an empty user table (the server's users replace them). */
    public void beginUserImport() {
        // Deletes every user row at once, before anything new is stored, so an import that fails
        // after this leaves the table empty.
        deleteAllUsers();
    }

    /** UsersFragment's user-group import starts from an empty group table. */
    public void beginGroupImport() {
        // Same for user groups.
        deleteAllUserGroups();
    }

    /**
     * Whether this device has an open till (a POSTillMaster row of its MACID whose STATUS is "O",
     * the state in which its pick-ups may still be edited): MainActivity's header blinks then
     * (MainActivityRunnable kind 1).
     */
    public boolean hasOpenTill() {
        // Status compared in upper case, so "o" counts; MACID must equal this device's id exactly.
        return count("SELECT COUNT(*) FROM POSTillMaster WHERE UPPER(STATUS)='O' AND MACID=?", AppGlobals.deviceId) > 0;
    }

    // ---- news and tips (AppNews: the News Room's articles; TIPS are made from the local stores by runTips) (s2-h14) ----

    /**
     * An article as the News Room and the tip notifications read it: code = RECID, key = category,
     * owner = type (TIP, REPORT, ...), title, message = summary, subtitle = body, target = author,
     * region = image url, detail = reference, reference = date, status = STATUS (1 new, 0 seen).
     */
    public static ResultKey readNewsArticle(Cursor cursor) {
        // label repeats owner (the type); code is RECID cast to int.
        ResultKey article = new ResultKey();
        article.code = (int) AppUtils.readLong(cursor, "RECID");
        article.key = AppUtils.readString(cursor, "CATEGORY");
        article.owner = AppUtils.readString(cursor, "TYPE");
        article.label = article.owner;
        article.title = AppUtils.readString(cursor, "TITLE");
        article.message = AppUtils.readString(cursor, "SUMMARY");
        article.subtitle = AppUtils.readString(cursor, "BODY");
        article.target = AppUtils.readString(cursor, "AUTHOR");
        article.region = AppUtils.readString(cursor, "IMAGEURL");
        article.detail = AppUtils.readString(cursor, "REF");
        article.status = AppUtils.readString(cursor, "STATUS");
        article.reference = AppUtils.readString(cursor, "DTO");
        return article;
    }

    /** Stores a new article (STATUS 1); its RECID, or -1 when the insert failed. */
    public long saveNewsArticle(ResultKey article) {
        // STATUS always starts at "1"; DTO uses slashes (yyyy/MM/dd), unlike the dash stamps
        // elsewhere in this class.
        ContentValues values = new ContentValues();
        values.put("CATEGORY", article.key);
        values.put("TYPE", article.owner);
        values.put("TITLE", article.title);
        values.put("SUMMARY", article.message);
        values.put("BODY", article.subtitle);
        values.put("AUTHOR", article.target);
        values.put("IMAGEURL", article.region);
        values.put("REF", article.detail);
        values.put("STATUS", "1");
        values.put("DTO", new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
        try {
            // -1 from SQLiteDatabase.insert when the row could not be added; other errors land in
            // the catch, which also gives -1.
            return database.insert("AppNews", null, values);
        } catch (Exception ex) {
            Log.e(TAG, "saveNewsArticle failed", ex);
            return -1;
        }
    }

    /** The article with that RECID (a tapped notification); null when none. */
    public ResultKey getNewsArticle(int recId) {
        return first("AppNews", "RECID=?", new String[]{String.valueOf(recId)}, HubDatabase::readNewsArticle);
    }

    /**
     * A page (10 rows, newest first) of a category's articles (all categories when empty) whose
     * title or body holds the search text; status 0 gives every article, another value only those
     * of that STATUS. Sets pageNumber/pageCount for the News Room's pager.
     */
    public ArrayList<ResultKey> getNewsItems(String category, int status, String search, int page) {
        String like = "%" + (search == null ? "" : search) + "%";
        // category is bound twice, so "" means every category. Status 0 adds no STATUS test and
        // gives a four-argument array; any other status adds a fifth argument.
        String where = "(?='' OR CATEGORY=?) AND (TITLE LIKE ? OR BODY LIKE ?)" + (status != 0 ? " AND STATUS=?" : "");
        String[] args = status != 0 ? new String[]{category, category, like, like, String.valueOf(status)}
                : new String[]{category, category, like, like};
        // 10 a page, newest first; page() sets the paging fields.
        return page("AppNews", where, args, "RECID DESC", page, 10, HubDatabase::readNewsArticle);
    }

    /**
     * Every article of a category (all when empty) and type (TIP, REPORT, ...; every type when
     * empty) whose title or body holds the search text, newest first; status as getNewsItems.
     */
    public ArrayList<ResultKey> searchNewsArticles(String category, int status, String search, String type) {
        return searchNews(category, status, search, type, 0);
    }

    /**
     * The unpaged form used by searchAppNews callers: a limit of 0 means no LIMIT, and a positive
     * limit returns that many of the newest rows. A null category, type or search reads as "",
     * matching everything.
     */
    private ArrayList<ResultKey> searchNews(String category, int status, String search, String type, int limit) {
        category = category == null ? "" : category;
        type = type == null ? "" : type;
        StringBuilder where = new StringBuilder("(?='' OR CATEGORY=?) AND (?='' OR TYPE=?) AND (TITLE LIKE ? OR BODY LIKE ?)");
        String like = "%" + (search == null ? "" : search) + "%";
        ArrayList<String> args = new ArrayList<>(java.util.Arrays.asList(category, category, type, type, like, like));
        if (status != 0) {
            where.append(" AND STATUS=?");
            args.add(String.valueOf(status));
        }
        ArrayList<ResultKey> rows = new ArrayList<>();
        try (Cursor cursor = database.query("AppNews", null, where.toString(), args.toArray(new String[0]), null, null,
                "RECID DESC", limit > 0 ? String.valueOf(limit) : null)) {
            while (cursor.moveToNext()) {
                rows.add(readNewsArticle(cursor));
            }
        } catch (Exception ex) {
            Log.e(TAG, "reading AppNews failed", ex);
        }
        return rows;
    }

    /**
     * Makes the day's TIPS articles from the local stores, replacing the earlier ones: stock at
     * or below its minimum quantity, debtors over their credit limit, and today's sales. Each tip's
     * text is also kept in the agent store's NewsTexts (category TIPS). A store that cannot be read
     * gives no tip.
     */
    public void runTips(StockDatabase stock, AccountDao accounts, DocumentDb documents, AgentDbHandler agent) {
        ArrayList<ResultKey> tips = new ArrayList<>();
        // Low stock: the summary counts every such item, while the body lists at most ten, so 14
        // items read "14 stock item(s)" with ten lines.
        try (Cursor cursor = stock.database.rawQuery("SELECT STOCKCODE, Onhand, MinQty FROM STKBalance WHERE MinQty>0 AND Onhand<=MinQty ORDER BY STOCKCODE", null)) {
            if (cursor.getCount() > 0) {
                StringBuilder body = new StringBuilder();
                // moveToNext runs first, so positions 0 to 9 are appended and the eleventh row
                // ends the loop.
                while (cursor.moveToNext() && cursor.getPosition() < 10) {
                    body.append(cursor.getString(0)).append(": on hand ").append(AppUtils.formatAmount(cursor.getDouble(1)))
                            .append(", minimum ").append(AppUtils.formatAmount(cursor.getDouble(2))).append("<br/>");
                }
                tips.add(newTip("LOWSTOCK", "Low stock", cursor.getCount() + " stock item(s) at or below their minimum quantity.", body.toString()));
            }
        } catch (Exception ex) {
            Log.e(TAG, "runTips: stock failed", ex);
        }
        // Debtors over their limit, in the same pattern of at most ten lines.
        try (Cursor cursor = accounts.db.rawQuery("SELECT Account, Name, Balance, CreditLimit FROM DEBMaster WHERE CreditLimit>0 AND Balance>CreditLimit ORDER BY Account", null)) {
            if (cursor.getCount() > 0) {
                StringBuilder body = new StringBuilder();
                while (cursor.moveToNext() && cursor.getPosition() < 10) {
                    body.append(cursor.getString(0)).append(" ").append(cursor.getString(1)).append(": balance ")
                            .append(AppUtils.formatAmount(cursor.getDouble(2))).append(", limit ")
                            .append(AppUtils.formatAmount(cursor.getDouble(3))).append("<br/>");
                }
                tips.add(newTip("CREDITLIMIT", "Debtors over their limit", cursor.getCount() + " debtor(s) owe more than their credit limit.", body.toString()));
            }
        } catch (Exception ex) {
            Log.e(TAG, "runTips: debtors failed", ex);
        }
        // AppGlobals.dateFormat must match how TRANDATE is stored for the day to match.
        String today = AppGlobals.dateFormat.format(new java.util.Date());
        // TOTAL() gives 0.0 rather than NULL when no rows match.
        try (Cursor cursor = documents.database.rawQuery("SELECT COUNT(RECID), TOTAL(TOTALINCL), TOTAL(PROFIT) FROM DOCHeader WHERE TRANDATE=?", new String[]{today})) {
            // No documents today means no sales tip.
            if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                String summary = cursor.getInt(0) + " document(s) today, " + AppUtils.formatAmount(cursor.getDouble(1)) + " incl.";
                tips.add(newTip("SALES", "Today's sales", summary, summary + "<br/>Profit: " + AppUtils.formatAmount(cursor.getDouble(2))));
            }
        } catch (Exception ex) {
            Log.e(TAG, "runTips: documents failed", ex);
        }
        try {
            // All earlier TIPS articles go first, even when no new tip was made, so stale tips do
            // not remain.
            database.delete("AppNews", "CATEGORY=?", new String[]{"TIPS"});
            for (ResultKey tip : tips) {
                // Each tip is saved as a new article with STATUS 1.
                saveNewsArticle(tip);
                if (agent != null) {
                    // The agent store is keyed by the tip's ref (LOWSTOCK, CREDITLIMIT, SALES) and
                    // language EN, and gets the one-line summary.
                    agent.updateNewsText("TIPS", tip.detail, "EN", tip.message);
                }
            }
        } catch (Exception ex) {
            // An error in the delete or the saves is logged and ends the loop.
            Log.e(TAG, "runTips failed", ex);
        }
    }

    private static ResultKey newTip(String ref, String title, String summary, String body) {
        // subtitle is the summary, a blank line, then the body; detail holds the ref that runTips
        // passes to the agent store.
        ResultKey tip = new ResultKey();
        tip.key = "TIPS";
        tip.owner = "TIP";
        tip.detail = ref;
        tip.title = title;
        tip.message = summary;
        tip.subtitle = summary + "<br/><br/>" + body;
        tip.target = "System";
        tip.region = "";
        return tip;
    }

    /** EODWorker's start of the end-of-day run: the AppEOD row is marked running (1). */
    public void prepareEndOfDay() {
        // Same as setEodStatus(1).
        setEodStatus(1);
    }

    /** The incl. price of the newest job line of a stock code; 0 when none (AppUtils.lookupPrice). */
    public double getLastLinePrice(String stockCode) {
        // The newest line with that code in any job or company; 0 when there is none.
        try (Cursor cursor = database.rawQuery("SELECT PRICEINCL FROM SVMJobDetails WHERE STOCKCODE=? ORDER BY RECID DESC LIMIT 1",
                new String[]{stockCode})) {
            return cursor.moveToFirst() ? cursor.getDouble(0) : 0.0;
        } catch (Exception ex) {
            Log.e(TAG, "getLastLinePrice failed", ex);
            return 0.0;
        }
    }

    // ---- till masters and their cash-ups (POSTillMaster: a till's open cash-up and its totals;
    //      POSTillHistory: closed cash-ups) (s2-h14) ----

    private static final String[] TILL_AMOUNTS = {"CASH", "CHEQUES", "CREDITCARDS", "VOUCHERS", "TRANSFERS", "WALLETS",
            "TENDERAMOUNT1", "TENDERAMOUNT2", "TENDERAMOUNT3", "TENDERAMOUNT4", "PICKUPS", "PAYOUTS", "ROUNDINGUP",
            "ROUNDINGDOWN", "OPENFLOAT", "CLOSEFLOAT", "CASHCOUNT"};

    /**
     * Same order as TILL_AMOUNTS, entry for entry, 17 each: topMargin is CASH, bottomMargin
     * CHEQUES, width CREDITCARDS, height VOUCHERS, scaleX TRANSFERS, then wallets, the four
     * tenders, pick-ups, payouts, rounding, floats and cash count. readTillMaster reads the same
     * pairs, so a new column must be added in all three places.
     */
    private static double[] tillAmounts(RecordEntry till) {
        return new double[]{till.topMargin, till.bottomMargin, till.width, till.height, till.scaleX, till.walletSales,
                till.tender1Sales, till.tender2Sales, till.tender3Sales, till.tender4Sales, till.pickups, till.payouts,
                till.roundingUp, till.roundingDown, till.openingFloat, till.closingFloat, till.cashCount};
    }

    /**
     * A till master or cash-up row as the till screens hold it: title = CO, subtitle = BRANCH, label =
     * TILLNO, startTime = CASHUPNO, subModuleDesc = MACID, and the cash-up's totals.
     */
    public static RecordEntry readTillMaster(Cursor cursor) {
        // Used for both POSTillMaster and POSTillHistory rows, which share these columns.
        RecordEntry till = new RecordEntry();
        till.title = AppUtils.readString(cursor, "CO");
        till.subtitle = AppUtils.readString(cursor, "BRANCH");
        till.label = AppUtils.readString(cursor, "TILLNO");
        till.startTime = AppUtils.readLong(cursor, "CASHUPNO");
        till.tillName = AppUtils.readString(cursor, "DESCRIPTION");
        till.status = AppUtils.readString(cursor, "STATUS");
        till.subModuleDesc = AppUtils.readString(cursor, "MACID");
        till.topMargin = AppUtils.readDouble(cursor, "CASH");
        till.bottomMargin = AppUtils.readDouble(cursor, "CHEQUES");
        till.width = AppUtils.readDouble(cursor, "CREDITCARDS");
        till.height = AppUtils.readDouble(cursor, "VOUCHERS");
        till.scaleX = AppUtils.readDouble(cursor, "TRANSFERS");
        till.walletSales = AppUtils.readDouble(cursor, "WALLETS");
        till.tender1Sales = AppUtils.readDouble(cursor, "TENDERAMOUNT1");
        till.tender2Sales = AppUtils.readDouble(cursor, "TENDERAMOUNT2");
        till.tender3Sales = AppUtils.readDouble(cursor, "TENDERAMOUNT3");
        till.tender4Sales = AppUtils.readDouble(cursor, "TENDERAMOUNT4");
        till.pickups = AppUtils.readDouble(cursor, "PICKUPS");
        till.payouts = AppUtils.readDouble(cursor, "PAYOUTS");
        till.roundingUp = AppUtils.readDouble(cursor, "ROUNDINGUP");
        till.roundingDown = AppUtils.readDouble(cursor, "ROUNDINGDOWN");
        till.openingFloat = AppUtils.readDouble(cursor, "OPENFLOAT");
        till.closingFloat = AppUtils.readDouble(cursor, "CLOSEFLOAT");
        till.cashCount = AppUtils.readDouble(cursor, "CASHCOUNT");
        till.lastTxType = AppUtils.readString(cursor, "LASTTXTP");
        till.lastDocNo = AppUtils.readString(cursor, "LASTDOCNO");
        till.adminTill = AppUtils.readString(cursor, "ADMINTILL");
        return till;
    }

    private static ContentValues tillValues(RecordEntry till) {
        ContentValues values = new ContentValues();
        values.put("CO", till.title);
        values.put("BRANCH", till.subtitle);
        values.put("TILLNO", till.label);
        values.put("CASHUPNO", till.startTime);
        values.put("DESCRIPTION", till.tillName);
        values.put("STATUS", till.status);
        // MACID is written only when not empty, so an update from a record without a device keeps
        // the stored one; subModuleDesc must not be null.
        if (!till.subModuleDesc.isEmpty()) {
            values.put("MACID", till.subModuleDesc);
        }
        double[] amounts = tillAmounts(till);
        // Element i of the array goes into column TILL_AMOUNTS[i].
        for (int i = 0; i < TILL_AMOUNTS.length; i++) {
            values.put(TILL_AMOUNTS[i], amounts[i]);
        }
        values.put("LASTTXTP", till.lastTxType);
        values.put("LASTDOCNO", till.lastDocNo);
        values.put("ADMINTILL", till.adminTill);
        // DTO is re-stamped on every save.
        values.put("DTO", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
        return values;
    }

    /** The till master of that till whose open cash-up is cashUpNo; null when none. */
    public RecordEntry findTillMaster(String company, long cashUpNo, String branch, String tillNo) {
        // The newest match for that till and cash-up, or null.
        return first("POSTillMaster", "CO=? AND BRANCH=? AND TILLNO=? AND CASHUPNO=?",
                new String[]{company, branch, tillNo, String.valueOf(cashUpNo)}, HubDatabase::readTillMaster);
    }

    /** A new, not yet stored till master for that till and cash-up (insertTillMaster stores it). */
    public RecordEntry createTillMaster(String company, long cashUpNo, String branch, String tillNo) {
        // The three-argument RecordEntry constructor sets company, branch and till, and the
        // cash-up number is set here; nothing is stored.
        RecordEntry till = new RecordEntry(company, branch, tillNo);
        till.startTime = cashUpNo;
        return till;
    }

    public boolean insertTillMaster(RecordEntry till) {
        try {
            // A plain insert: a till that already has a row gets a second one, which
            // deletePosTillMasterDuplicates later cuts back to the newest.
            return database.insert("POSTillMaster", null, tillValues(till)) > 0;
        } catch (Exception ex) {
            Log.e(TAG, "insertTillMaster failed", ex);
            return false;
        }
    }

    /** Saves a till's master row (one per till of a branch): updated when there, else added. */
    public boolean updateTillMaster(RecordEntry till) {
        // Keyed without CASHUPNO, so a new cash-up rewrites the till's single row.
        return upsert("POSTillMaster", tillValues(till), "CO=? AND BRANCH=? AND TILLNO=?", till.title, till.subtitle, till.label);
    }

    /** The closed cash-up cashUpNo of that till; null when none. */
    public RecordEntry findCashupMaster(String company, long cashUpNo, String branch, String tillNo) {
        // Reads history rows with the same reader as the master rows.
        return first("POSTillHistory", "CO=? AND BRANCH=? AND TILLNO=? AND CASHUPNO=?",
                new String[]{company, branch, tillNo, String.valueOf(cashUpNo)}, HubDatabase::readTillMaster);
    }

    /** Saves a closed cash-up's row (one per till and cash-up number). */
    public boolean updateCashupMaster(RecordEntry till) {
        // CASHUPNO is taken from the values, which hold startTime; history keeps one row per till
        // and cash-up.
        ContentValues values = tillValues(till);
        return upsert("POSTillHistory", values, "CO=? AND BRANCH=? AND TILLNO=? AND CASHUPNO=?",
                till.title, till.subtitle, till.label, String.valueOf(values.getAsLong("CASHUPNO")));
    }

    /**
     * A page of the branch's till masters (TillMastersFragment) whose till number or description
     * holds the filter, of the given statuses (every status when none), by till number.
     */
    public ArrayList<RecordEntry> searchPosTillMasters(String company, String branch, String[] statuses, String filter,
                                                       int page, int size) {
        // A null filter matches every till; each status gets its own placeholder.
        StringBuilder where = new StringBuilder("CO=? AND BRANCH=? AND (TILLNO LIKE ? OR DESCRIPTION LIKE ?)");
        String like = "%" + (filter == null ? "" : filter) + "%";
        ArrayList<String> args = new ArrayList<>(java.util.Arrays.asList(company, branch, like, like));
        if (statuses != null && statuses.length > 0) {
            where.append(" AND STATUS IN (");
            for (int i = 0; i < statuses.length; i++) {
                where.append(i == 0 ? "?" : ",?");
                args.add(statuses[i]);
            }
            where.append(")");
        }
        return page("POSTillMaster", where.toString(), args.toArray(new String[0]), "TILLNO", page, size,
                HubDatabase::readTillMaster);
    }

    /** A page of one till's closed cash-ups (TillHistoryActivity), newest first, whose number or description holds the search. */
    public ArrayList<RecordEntry> searchPosTillHistories(int page, int size, String company, String branch, String tillNo,
                                                         String search) {
        String like = "%" + (search == null ? "" : search) + "%";
        // CASHUPNO is cast to text for LIKE; the newest cash-up comes first.
        return page("POSTillHistory", "CO=? AND BRANCH=? AND TILLNO=? AND (CAST(CASHUPNO AS TEXT) LIKE ? OR DESCRIPTION LIKE ?)",
                new String[]{company, branch, tillNo, like, like}, "CASHUPNO DESC", page, size, HubDatabase::readTillMaster);
    }

    /** RabbitMqHandler's name for saving a closed cash-up. */
    public boolean updateTillHistory(RecordEntry till) {
        // Same as updateCashupMaster.
        return updateCashupMaster(till);
    }

    /** The branch's tills a user may take: those given to that user and those given to nobody. */
    public ArrayList<RecordEntry> getPosTillMasters(String company, String branch, String userCode) {
        // A NULL or empty USERCODE counts as given to nobody; ordered by till number.
        return list("POSTillMaster", "CO=? AND BRANCH=? AND (IFNULL(USERCODE,'')='' OR USERCODE=?)",
                new String[]{company, branch, userCode}, "TILLNO", HubDatabase::readTillMaster);
    }

    /**
     * A page (50 rows) of one user's access rights (UserParametersActivity's ACCESS list), of one
     * module (every module when empty), whose name or number holds the search text.
     */
    public ArrayList<AccessRight> getUserAccessPage(String company, String branch, String userCode, String modCode,
                                                    String search, int page) {
        String like = "%" + (search == null ? "" : search) + "%";
        // modCode is bound twice, so "" means every module; ACCESSNO is cast to text, so "10"
        // finds 10, 105 and 110.
        return page("SysUserAccess", "CO=? AND BRANCH=? AND USERCODE=? AND (?='' OR MODCODE=?) AND (ACCESSNAME LIKE ? OR CAST(ACCESSNO AS TEXT) LIKE ?)",
                new String[]{company, branch, userCode, modCode, modCode, like, like}, "MODCODE, ACCESSNO", page, 50,
                HubDatabase::readAccessRight);
    }

    // ---- the server import's clears and batch saves (ServerImportActivity, DocumentTriggerHandler) (s2-h15) ----

    /** Empties a whole table before a clean import; false when the table could not be cleared. */
    private boolean clearTable(String table) {
        // Every row; the callers in this class discard the result.
        try {
            database.delete(table, null, null);
            return true;
        } catch (Exception ex) {
            Log.e(TAG, "clearing " + table + " failed", ex);
            return false;
        }
    }

    public void deletePaymentMethods() {
        clearTable("SysCrdPayMthd");
    }

    /** Stores a card payment method of the company and branch, replacing the one with its method and bank. */
    public boolean savePaymentMethod(CardPaymentMethod method) {
        // Keyed by company, branch, payment type and bank code; CODE is not part of the key.
        ContentValues values = new ContentValues();
        values.put("CO", method.company);
        values.put("BRANCH", method.branch);
        values.put("CODE", method.code);
        values.put("NAME", method.name);
        values.put("PAYMTHD", method.paymentType);
        values.put("BANKCODE", method.bankCode);
        return upsert("SysCrdPayMthd", values, "CO=? AND BRANCH=? AND PAYMTHD=? AND BANKCODE=?",
                method.company, method.branch, method.paymentType, method.bankCode);
    }

    public void deleteSalesReps() {
        clearTable("DEBSalesReps");
    }

    public void deleteVehicles() {
        clearTable("FLTVehicles");
    }

    public void deleteCodeMasters() {
        clearTable("SysCodeMaster");
    }

    public void deleteTenders() {
        clearTable("SysTender");
    }

    public void clearDebtorAreas() {
        clearTable("DEBAreas");
    }

    public void clearWarehouses() {
        clearTable("STKWarehouses");
    }

    /** Replaces the stored diary with the imported entries, in one transaction. */
    public boolean saveDiaries(ArrayList<DiaryEntry> entries) {
        // The delete and the saves share one transaction. If a save fails, the early return skips
        // setTransactionSuccessful and endTransaction in finally rolls the delete back too,
        // leaving the old diary in place.
        database.beginTransaction();
        try {
            database.delete("SYSDiary", null, null);
            for (DiaryEntry entry : entries) {
                if (!saveDiary(entry)) return false;
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception ex) {
            Log.e(TAG, "saveDiaries failed", ex);
            return false;
        } finally {
            database.endTransaction();
        }
    }

    /** Replaces the users' rights (rows with a user code) with the imported ones, in one transaction. */
    public boolean saveUserAccessList(ArrayList<AccessRight> rights) {
        // The same all-or-nothing as saveDiaries, for users' rights only.
        database.beginTransaction();
        try {
            database.delete("SysUserAccess", "IFNULL(USERCODE,'')<>''", null);
            for (AccessRight access : rights) {
                if (!saveUserAccess(access)) return false;
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception ex) {
            Log.e(TAG, "saveUserAccessList failed", ex);
            return false;
        } finally {
            database.endTransaction();
        }
    }

    /** Replaces the user groups' rights (rows without a user code) with the imported ones, in one transaction. */
    public boolean saveGroupAccessList(ArrayList<AccessRight> rights) {
        database.beginTransaction();
        try {
            database.delete("SysUserAccess", "IFNULL(USERCODE,'')=''", null);
            for (AccessRight access : rights) {
                // replace is true, so imported rights overwrite any stored ones.
                if (!saveGroupAccess(access, true)) return false;
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception ex) {
            Log.e(TAG, "saveGroupAccessList failed", ex);
            return false;
        } finally {
            database.endTransaction();
        }
    }

    /** Replaces the stored card devices with the store's devices, in one transaction. */
    public boolean replaceCardDevices(ArrayList<CardDevice> devices) {
        // The same all-or-nothing as saveDiaries, for every card device.
        database.beginTransaction();
        try {
            database.delete("SysCardDevices", null, null);
            for (CardDevice device : devices) {
                if (!saveCardDevice(device)) return false;
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception ex) {
            Log.e(TAG, "replaceCardDevices failed", ex);
            return false;
        } finally {
            database.endTransaction();
        }
    }

    /** Stores a till cashier (POSCashiers), replacing the one with the same employee number. */
    public boolean saveCashier(UserProfile user) {
        // The employee name falls back to name when emplname is empty; keyed by employee number.
        ContentValues values = new ContentValues();
        values.put("CO", user.company);
        values.put("BRANCH", user.branch);
        values.put("EMPLNO", user.emplno);
        values.put("EMPLNAME", firstText(user.emplname, user.name));
        values.put("DEFUSERGROUP", user.defusergroup);
        values.put("IDNUMBER", user.idnumber);
        values.put("BIOID", user.bioid);
        values.put("STATUS", user.status);
        return upsert("POSCashiers", values, "CO=? AND BRANCH=? AND EMPLNO=?", user.company, user.branch, user.emplno);
    }

    /** The branch's tills (POSTillMaster) in any of the statuses (none: every till). */
    public int countPosTillMasters(String[] statuses, String company, String branch) {
        // One placeholder per status; a null or empty array counts every till.
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM POSTillMaster WHERE CO=? AND BRANCH=?");
        ArrayList<String> args = new ArrayList<>(java.util.Arrays.asList(company, branch));
        if (statuses != null && statuses.length > 0) {
            sql.append(" AND STATUS IN (");
            for (int i = 0; i < statuses.length; i++) {
                sql.append(i == 0 ? "?" : ",?");
                args.add(statuses[i]);
            }
            sql.append(")");
        }
        return count(sql.toString(), args.toArray(new String[0]));
    }

    // ---- a document's supervisor requests, sent with it by DocumentTriggerHandler (s2-h15) ----

    private static final String[] SUPER_REQ_AUDIT = {
            "CO", "company", "BRANCH", "branch", "REQNO", "reqNo", "TXTP", "txtp", "DOCNO", "docNo", "ACCOUNT", "account",
            "TILLNO", "tillNo", "ACTION", "action", "LINENO", "lineNo", "STOCKCODE", "stockCode", "LINKCODE", "linkCode",
            "DESCRIPTION1", "description1", "DESCRIPTION2", "description2", "QUANTITY", "quantity", "PRICE", "price",
            "ROLLNO", "rollNo", "NEWQTY", "newqty", "NEWPRICE", "newPrice", "NEWROLLNO", "newRollNo"};

    /**
     * The same column layout as SUPER_REQ_AUDIT; here TXTP maps to txType and there to txtp,
     * following each record's field names.
     */
    private static final String[] SUPERVISOR_REQ = {
            "CO", "company", "BRANCH", "branch", "REQNO", "reqNo", "TXTP", "txType", "DOCNO", "docNo", "ACCOUNT", "account",
            "TILLNO", "tillNo", "TEMPTABLENAME", "tempTableName", "REQDATE", "reqDate", "REQTIME", "reqTime",
            "REQUSER", "reqUser", "REQMACID", "reqMacId", "REQTYPE", "reqType", "REQNOTES", "reqNotes", "STATUS", "status",
            "AUTHNOTES", "authNotes", "AUTHDATE", "authDate", "AUTHTIME", "authTime", "AUTHUSER", "authUser", "AUTHMACID", "authMacId"};

    /** The audit lines of the supervisor requests made on a document, by request and line. */
    public ArrayList<TillSuperReqAudit> getPosTillSuperReqAudits(String company, String branch, String txType, String docNo) {
        // Ordered by request and then line.
        return list("POSTillSuperReqAudit", "CO=? AND BRANCH=? AND TXTP=? AND DOCNO=?", new String[]{company, branch, txType, docNo},
                "REQNO, LINENO", cursor -> readMapped(cursor, TillSuperReqAudit.class, SUPER_REQ_AUDIT));
    }

    /** The supervisor requests made on a document, by request number. */
    public ArrayList<SupervisorReq> getPosTillSupervisorReqs(String company, String branch, String txType, String docNo) {
        // Ordered by request number.
        return list("POSTillSupervisorReq", "CO=? AND BRANCH=? AND TXTP=? AND DOCNO=?", new String[]{company, branch, txType, docNo},
                "REQNO", cursor -> readMapped(cursor, SupervisorReq.class, SUPERVISOR_REQ));
    }

    // ---- till pick-ups replaced by the server's, and the users' export (ImportTask2) (s2-h15) ----

    /** Deletes the pick-ups of a till's cash-up, before the server's set of them is imported. */
    public boolean deleteTillPickup(String company, long cashUpNo, String branch, String tillNo) {
        // Every pick-up of the cash-up; true unless an error is thrown, even when no row matched.
        try {
            database.delete("POSTillPickups", "CO=? AND CASHUPNO=? AND BRANCH=? AND TILLNO=?",
                    new String[]{company, String.valueOf(cashUpNo), branch, tillNo});
            return true;
        } catch (Exception ex) {
            Log.e(TAG, "deleteTillPickup failed", ex);
            return false;
        }
    }

    /**
     * Exports the branch's users (of the statuses given; none: every user) to
     * EXPORTS/USERS_company_branch.csv, without their passwords; {0: "0" and 1: the file's path,
     * or 0: "1" and 1: why nothing was written}.
     */
    public SparseArray exportSysUsers(String[] statuses, String company, String branch) {
        SparseArray result = new SparseArray();
        // The SELECT's column order matches the header line written below; USERPSWD is not
        // selected.
        StringBuilder sql = new StringBuilder("SELECT USERCODE, USERNAME, USERGROUP, STATUS, DEFCO, DEFBRANCH, DEFTILLNO, SUPERVISOR"
                + " FROM SysUser WHERE DEFCO=? AND DEFBRANCH=?");
        ArrayList<String> args = new ArrayList<>(java.util.Arrays.asList(company, branch));
        if (statuses != null && statuses.length > 0) {
            sql.append(" AND STATUS IN (");
            for (int i = 0; i < statuses.length; i++) {
                sql.append(i == 0 ? "?" : ",?");
                args.add(statuses[i]);
            }
            sql.append(")");
        }
        sql.append(" ORDER BY USERCODE");
        // Replaces an earlier file of the same name.
        java.io.File file = new java.io.File(AppGlobals.exportsDir, "USERS_" + company + "_" + branch + ".csv");
        int rows = 0;
        // Both the cursor and the writer are closed at the end of the try.
        try (Cursor cursor = database.rawQuery(sql.toString(), args.toArray(new String[0]));
             java.io.PrintWriter out = new java.io.PrintWriter(file, "UTF-8")) {
            out.println("USERCODE,USERNAME,USERGROUP,STATUS,DEFCO,DEFBRANCH,DEFTILLNO,SUPERVISOR");
            while (cursor.moveToNext()) {
                String[] cells = new String[cursor.getColumnCount()];
                for (int i = 0; i < cells.length; i++) {
                    String text = cursor.isNull(i) ? "" : cursor.getString(i);
                    // Every cell is quoted, with inner quotes doubled; NULL becomes an empty cell.
                    cells[i] = "\"" + text.replace("\"", "\"\"") + "\"";
                }
                out.println(String.join(",", cells));
                rows++;
            }
        } catch (Exception e) {
            result.put(0, "1");
            result.put(1, e.getMessage());
            return result;
        }
        // No rows: the header-only file is deleted and the status is "1".
        if (rows == 0) {
            file.delete();
            result.put(0, "1");
            result.put(1, "No Users to export.");
            return result;
        }
        result.put(0, "0");
        result.put(1, rows + " Users exported to <b>" + file.getPath() + "</b>");
        return result;
    }

    /** Removes the company's own parameters (not users' or groups'), before the server's set of them is imported (ImportTask) (s2-h15). */
    public void clearParameters(String company) {
        try {
            // USERID='' keeps users' rows; an error is only logged.
            database.delete("SYSParams", "CO=? AND USERID=''", new String[]{company});
        } catch (Exception ex) {
            Log.e(TAG, "clearParameters failed", ex);
        }
    }

    /**
     * The system report templates of the client's branch (ISSYSTEM "Y"): for each report type the
     * report screens offer (EOD end of day, SOD start of day) the figures of the databases a
     * template reads (DOCUMENT, STOCK, ACCOUNT, CORE). With replace the stored system templates of
     * the branch are written afresh; otherwise only the missing codes are added.
     */
    public void generateSystemTemplates(boolean replace) {
        // Without a loaded profile, nothing is made.
        if (AppGlobals.client == null) {
            return;
        }
        // street and suburb hold the profile's CO and BRANCH, as readServerProfile fills them.
        final String company = AppGlobals.client.street;
        final String branch = AppGlobals.client.suburb;
        final String[][] templates = {
                // code, name, report type, database, base table, columns, group by, order by
                {"SYS-EOD-SALES", "Sales By Type", "EOD", "DOCUMENT", "DOCHeader",
                        "T0.TXTP, COUNT(T0.DOCNO) AS DOCUMENTS, SUM(T0.TOTALINCL) AS TOTALINCL, SUM(T0.PROFIT) AS PROFIT", "T0.TXTP", "T0.TXTP"},
                {"SYS-EOD-STOCK", "Stock On Hand", "EOD", "STOCK", "STKBalance",
                        "T0.STOCKCODE, T0.WH, T0.Onhand, T0.MinQty", "", "T0.STOCKCODE, T0.WH"},
                {"SYS-EOD-DEBTORS", "Debtor Balances", "EOD", "ACCOUNT", "DEBMaster",
                        "T0.Account, T0.Name, T0.Balance, T0.CreditLimit", "", "T0.Account"},
                {"SYS-SOD-TILLS", "Tills", "SOD", "CORE", "POSTillMaster",
                        "T0.TILLNO, T0.CASHUPNO, T0.STATUS, T0.DESCRIPTION, T0.OPENFLOAT", "", "T0.TILLNO"},
                {"SYS-SOD-STOCKOUT", "Stock Out", "SOD", "STOCK", "STKBalance",
                        "T0.STOCKCODE, T0.WH, T0.Onhand, T0.MinQty", "", "T0.STOCKCODE, T0.WH"}};
        final java.util.Date now = new java.util.Date();
        for (String[] row : templates) {
            // Without replace, an existing code is skipped; with replace, saveReportTemplate
            // overwrites it by company, branch and code.
            if (!replace && getReportTemplate(company, branch, row[0]) != null) {
                continue;
            }
            ReportTemplate template = new ReportTemplate();
            template.company = company;
            template.branch = branch;
            template.code = row[0];
            template.name = row[1];
            template.description = row[1] + " (" + row[2] + ")";
            template.reportType = row[2];
            template.database = row[3];
            template.baseTable = row[4];
            template.columns = row[5];
            template.groupBy = row[6];
            template.orderBy = row[7];
            // Only the stock-out template gets a filter: a JSON list with one condition, on hand
            // at or below 0.
            template.filters = row[0].equals("SYS-SOD-STOCKOUT")
                    ? "[{\"field\":\"T0.Onhand\",\"type\":\"<=\",\"value\":\"0\"}]" : "";
            template.platform = "MOBILE";
            template.isSystem = "Y";
            // Stamped with the day in AppGlobals.dateFormat and the signed-in user's code.
            template.dtoDate = AppGlobals.dateFormat.format(now);
            template.dtoUser = AppGlobals.sessionCode;
            saveReportTemplate(template);
        }
    }
}
