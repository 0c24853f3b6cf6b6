/*
 * Keeps profiles in a local SQLite database through SQLiteOpenHelper, storing each profile's name,
 * group, wrapped key, IV and ciphertext in rows keyed by profile_id. getInstance hands out one
 * shared helper, and its constructor opens the database at once, so schema creation or upgrade
 * runs immediately and a busy timeout is set. schemaVariant chooses the schema that onCreate and
 * onUpgrade build: 0 for the profiles table, and 1, set by the four-argument constructor, for the
 * checked-items tables. insertProfile, getProfile and getAllProfiles touch only the profiles
 * table.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public final class ProfileDatabase extends SQLiteOpenHelper {
    /**
     * Filled lazily by getInstance.
     */
    public static ProfileDatabase instance;
    /**
     * Read by onCreate and onUpgrade; it is assigned before the database is opened, so the first
     * schema build sees it.
     */
    public final byte schemaVariant;

    public ProfileDatabase(Context context) {
        // Version 2: opening a file stored at a lower version triggers onUpgrade, which drops and
        // recreates the profiles table.
        super(context, "secure_profiles.db", null, 2);
        this.schemaVariant = 0;
        // Opening the database here makes onCreate or onUpgrade run inside the constructor rather
        // than on the first query.
        SQLiteDatabase writableDb = getWritableDatabase();
        try (android.database.Cursor cursor = writableDb.rawQuery("PRAGMA busy_timeout = 5000", null)) {
            cursor.moveToFirst();
        } catch (Exception e) {
            Log.e("BioProfileDatabase", "Failed to set PRAGMA busy_timeout", e);
        }
        Log.d("BioProfileDatabase", "Database connection initialized: secure_profiles.db");
    }

    public static synchronized ProfileDatabase getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the shared helper from holding on to an Activity
            // or Service.
            instance = new ProfileDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        switch (schemaVariant) {
            case 1:
                db.execSQL("create table if not exists my_checked_items(_recid INTEGER  primary key AUTOINCREMENT, _stockcode VARCHAR(50) ,_linkcode VARCHAR(50) ,_SplitCode VARCHAR(50) ,COLUMN_ACCOUNT VARCHAR(50) ,COLUMN_DOCNO VARCHAR(50) ,COLUMN_NAME VARCHAR(100) ,COLUMN_TXTP  VARCHAR(50)   )");
                db.execSQL("CREATE INDEX idx_my_checked_items ON my_checked_items (COLUMN_TXTP,COLUMN_DOCNO)");
                db.execSQL("CREATE INDEX idx_my_checked_items1 ON my_checked_items (COLUMN_ACCOUNT)");
                db.execSQL("CREATE INDEX idx_my_checked_items2 ON my_checked_items (_stockcode,_linkcode,_SplitCode)");
                db.execSQL("create table if not exists my_checked_id(_recid INTEGER  primary key AUTOINCREMENT, ID INTEGER )");
                db.execSQL("CREATE INDEX idx_my_checked_id ON my_checked_id (ID)");
                break;
            default:
                // The key, IV and ciphertext columns are NOT NULL, so a row missing any of them is
                // rejected; insertProfile fills created_at itself.
                String createTable = "CREATE TABLE profiles (" +
                        "profile_id TEXT PRIMARY KEY," +
                        "profile_name TEXT ," +
                        "profile_group TEXT ," +
                        "wrapped_key BLOB NOT NULL," +
                        "iv BLOB NOT NULL," +
                        "ciphertext BLOB NOT NULL," +
                        "created_at INTEGER NOT NULL" +
                        ")";
                db.execSQL(createTable);
                break;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (schemaVariant) {
            case 1:
                // An upgrade drops both tables and rebuilds them, losing every stored row.
                db.execSQL("DROP TABLE IF EXISTS my_checked_items");
                db.execSQL("DROP TABLE IF EXISTS my_checked_id");
                onCreate(db);
                break;
            default:
                // The profiles table is dropped before being recreated, so every stored profile is
                // lost on upgrade.
                db.execSQL("DROP TABLE IF EXISTS profiles");
                String createTable = "CREATE TABLE profiles (" +
                        "profile_id TEXT PRIMARY KEY," +
                        "profile_name TEXT ," +
                        "profile_group TEXT ," +
                        "wrapped_key BLOB NOT NULL," +
                        "iv BLOB NOT NULL," +
                        "ciphertext BLOB NOT NULL," +
                        "created_at INTEGER NOT NULL" +
                        ")";
                db.execSQL(createTable);
                break;
        }
    }

    public void insertProfile(Profile profile) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("profile_id", profile.id);
        values.put("profile_name", profile.name);
        values.put("profile_group", profile.group);
        values.put("wrapped_key", profile.wrappedKey);
        values.put("iv", profile.iv);
        values.put("ciphertext", profile.ciphertext);
        values.put("created_at", System.currentTimeMillis());
        // CONFLICT_REPLACE overwrites any existing row with the same profile_id, and that row also
        // gets a fresh created_at.
        db.insertWithOnConflict("profiles", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public Profile getProfile(String profileId) {
        SQLiteDatabase db = getReadableDatabase();
        android.database.Cursor cursor = db.query("profiles", null, "profile_id = ?", new String[] { profileId }, null,
                null, null);
        try {
            // profile_id is the primary key, so at most one row matches; when there is no match,
            // the method returns null.
            if (cursor.moveToFirst()) {
                return new Profile(
                        cursor.getString(cursor.getColumnIndexOrThrow("profile_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("profile_name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("profile_group")),
                        cursor.getBlob(cursor.getColumnIndexOrThrow("wrapped_key")),
                        cursor.getBlob(cursor.getColumnIndexOrThrow("iv")),
                        cursor.getBlob(cursor.getColumnIndexOrThrow("ciphertext")));
            }
        } finally {
            // The cursor is closed in finally, including when the profile is returned from inside
            // the try block.
            cursor.close();
        }
        return null;
    }

    public ArrayList getAllProfiles() {
        ArrayList list = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        android.database.Cursor cursor = db.rawQuery("SELECT * FROM profiles", (String[]) null);
        try {
            // An empty table yields an empty list; created_at is not read back into the profiles.
            while (cursor.moveToNext()) {
                list.add(new Profile(
                        cursor.getString(cursor.getColumnIndexOrThrow("profile_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("profile_name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("profile_group")),
                        cursor.getBlob(cursor.getColumnIndexOrThrow("wrapped_key")),
                        cursor.getBlob(cursor.getColumnIndexOrThrow("iv")),
                        cursor.getBlob(cursor.getColumnIndexOrThrow("ciphertext"))));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public ProfileDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // This constructor does not open the database, so the checked-items schema is built on the
        // first getReadableDatabase or getWritableDatabase call.
        super(context, name, factory, version);
        this.schemaVariant = 1;
    }
}
