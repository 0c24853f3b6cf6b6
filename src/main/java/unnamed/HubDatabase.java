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
    private static final String TAG = "SQLDB";
    public static HubDatabase instance;

    public final SQLiteDatabase database;
    public int pageNumber = 0;
    public int pageCount = 0;
    public int totalRows = 0;
    public String lastMessage = "";
    public String errorMessage = "";

    public HubDatabase(Context context) {
        SQLiteDatabase db = null;
        try {
            db = new AccountsDbHelper(context, "core.db", 1, "db/coredb.xml").getWritableDatabase();
            // Company and branch "SYS" hold the app's own parameters; missing ones come from the
            // bundled defaults in TEMP_PARAMS.
            db.execSQL("INSERT INTO SYSParams (CO, BRANCH, USERID, NUM, NAME, VALUE, FIELDTYPE, FIELDDETAILS, ISSYSTEM)"
                    + " SELECT 'SYS', 'SYS', '', num, name, value, fieldtype, fielddetails, issystem FROM TEMP_PARAMS"
                    + " WHERE num NOT IN (SELECT NUM FROM SYSParams WHERE CO = 'SYS' AND BRANCH = 'SYS' AND USERID = '')");
        } catch (Exception ex) {
            Log.e(TAG, "core.db failed to open", ex);
        }
        database = db;
    }

    public static synchronized HubDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new HubDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void close() {
        synchronized (HubDatabase.class) {
            if (database != null && database.isOpen()) {
                database.close();
            }
            if (instance == this) {
                instance = null;
            }
        }
    }

    public void beginBatch() {
        database.beginTransactionNonExclusive();
    }

    public void commitTransaction() {
        database.setTransactionSuccessful();
    }

    public void endBatch() {
        database.endTransaction();
    }

    public void yieldDatabase() {
        database.yieldIfContendedSafely();
    }

    // ---- app profiles (APPProfiles) ----

    public static SiteInfo readServerProfile(Cursor cursor) {
        SiteInfo profile = new SiteInfo();
        profile.code = AppUtils.readString(cursor, "APPID");
        profile.countryCode = AppUtils.readString(cursor, "CUSTOMERNO");
        profile.street = AppUtils.readString(cursor, "CO");
        profile.suburb = AppUtils.readString(cursor, "BRANCH");
        profile.region = AppUtils.readString(cursor, "REGION");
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
        profile.version = AppUtils.readInt(cursor, "VERSION");
        return profile;
    }

    private static ContentValues profileValues(SiteInfo profile) {
        ContentValues values = new ContentValues();
        values.put("APPID", profile.code);
        values.put("CUSTOMERNO", profile.countryCode);
        values.put("CO", profile.street);
        values.put("BRANCH", profile.suburb);
        values.put("REGION", profile.region);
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
            String[] key = {profile.code, profile.countryCode, profile.street, profile.suburb};
            if (database.update("APPProfiles", values, "APPID=? AND CUSTOMERNO=? AND CO=? AND BRANCH=?", key) > 0) {
                return true;
            }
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
        param.num = AppUtils.readInt(cursor, "NUM");
        param.company = AppUtils.readString(cursor, "CO");
        param.branch = AppUtils.readString(cursor, "BRANCH");
        param.name = AppUtils.readString(cursor, "NAME");
        param.value = AppUtils.readString(cursor, "VALUE");
        param.fieldType = AppUtils.readString(cursor, "FIELDTYPE");
        param.fieldDetails = AppUtils.readString(cursor, "FIELDDETAILS");
        param.system = AppUtils.readString(cursor, "ISSYSTEM");
        return param;
    }

    /**
     * The parameter, or a new one with that number, company and branch and an empty value when none
     * is stored, so that callers can fill it in and save it.
     */
    public AppParam findAppParam(int num, String company, String branch) {
        try (Cursor cursor = database.query("SYSParams", null, "NUM=? AND CO=? AND BRANCH=? AND USERID=''",
                new String[]{String.valueOf(num), company, branch}, null, null, null)) {
            if (cursor.moveToFirst()) {
                return readAppParam(cursor);
            }
        } catch (Exception ex) {
            Log.e(TAG, "findAppParam failed", ex);
        }
        AppParam param = new AppParam();
        param.num = num;
        param.company = company;
        param.branch = branch;
        return param;
    }

    public boolean saveSysParam(AppParam param) {
        return putParam(param.company, param.branch, "", param.num, param.name, param.value,
                param.fieldType, param.fieldDetails, param.system);
    }

    private boolean putParam(String company, String branch, String userId, int num, String name, String value,
                             String fieldType, String fieldDetails, String system) {
        try {
            ContentValues values = new ContentValues();
            values.put("CO", company);
            values.put("BRANCH", branch);
            values.put("USERID", userId);
            values.put("NUM", num);
            values.put("VALUE", value);
            if (name != null) values.put("NAME", name);
            if (fieldType != null) values.put("FIELDTYPE", fieldType);
            if (fieldDetails != null) values.put("FIELDDETAILS", fieldDetails);
            if (system != null) values.put("ISSYSTEM", system);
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
        return putParam("SYS", "SYS", "", num, null, value, null, null, null);
    }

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

    public boolean setSysParam(String company, String branch, int num, String userId, String value) {
        return putParam(company, branch, userId, num, null, value, null, null, null);
    }

    private SparseArray<String> readValues(String company, String branch, String userId) {
        SparseArray<String> values = new SparseArray<>();
        try (Cursor cursor = database.query("SYSParams", new String[]{"NUM", "VALUE"}, "CO=? AND BRANCH=? AND USERID=?",
                new String[]{company, branch, userId}, null, null, "NUM ASC")) {
            while (cursor.moveToNext()) {
                values.put(cursor.getInt(0), cursor.isNull(1) ? "" : cursor.getString(1));
            }
        } catch (Exception ex) {
            Log.e(TAG, "reading parameters failed", ex);
        }
        return values;
    }

    /** The app's own ("SYS") parameters by number. */
    public SparseArray<String> loadSysParams() {
        return readValues("SYS", "SYS", "");
    }

    /** Company (branch ""), branch or, with a group such as "VIP", group parameters by number. */
    public SparseArray<String> getParamValues(String company, String branch, String group) {
        return readValues(company, branch, group);
    }

    public SparseArray<String> getUserParams(String company, String branch, String userId) {
        return readValues(company, branch, userId);
    }
}
