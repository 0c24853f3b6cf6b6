package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * The device's store of job-line pictures and files (jobimages.db, table SVMJobImages), read page by
 * page (12 a page) by JobLineImagesActivity and looked up by file id when MainActivity sends an
 * SVMIMG trigger. Rows are TillRecords as the image screens fill them: name = company,
 * description = branch, startTime = job number, endTime = task id, lastModified = file id,
 * code = description, reference = file type, sequence = size, payload = the bytes, type = the
 * row's RECID.
 */
public final class LineActions extends SQLiteOpenHelper {
    public static LineActions instance;
    public int totalPages;
    public int currentPage;
    public int totalRows;
    public final SQLiteDatabase database;

    public LineActions(Context context) {
        super(context, "jobimages.db", null, 1);
        database = getWritableDatabase();
    }

    public static synchronized LineActions getInstance(Context context) {
        if (instance == null) {
            instance = new LineActions(context.getApplicationContext());
        }
        return instance;
    }

    public static LineActions forContext(Context context) {
        return getInstance(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS SVMJobImages (RECID INTEGER PRIMARY KEY AUTOINCREMENT, CO TEXT, BRANCH TEXT, JOBNO INTEGER, TASKID INTEGER, FILEID INTEGER, IMAGEDESC TEXT, IMAGETYPE TEXT, IMAGESIZE INTEGER, IMAGE BLOB, UNIQUE (CO, BRANCH, FILEID))");
        // Store pictures (slip and report logos) cached by CachedImage, one per company and branch.
        db.execSQL("CREATE TABLE IF NOT EXISTS StoreImages (RECID INTEGER PRIMARY KEY AUTOINCREMENT, CO TEXT, BRANCH TEXT, IMAGETYPE TEXT, IMAGE BLOB, UNIQUE (CO, BRANCH))");
        // Stock item pictures pulled by CloudApi.loadStockImages, one per item and image number.
        db.execSQL("CREATE TABLE IF NOT EXISTS STKImages (RECID INTEGER PRIMARY KEY AUTOINCREMENT, CO TEXT, BRANCH TEXT, STOCKCODE TEXT, LINKCODE TEXT, IMAGENO INTEGER, IMAGETYPE TEXT, DTODATE TEXT, DTOTIME TEXT, DTOUSER TEXT, DTOMACID TEXT, IMAGE BLOB, UNIQUE (CO, BRANCH, STOCKCODE, LINKCODE, IMAGENO))");
        // Media of the display decks (UserSaveTask kind 2 syncs them; MoviePresentation plays them).
        db.execSQL("CREATE TABLE IF NOT EXISTS DisplayDeckMedia (RECID INTEGER PRIMARY KEY AUTOINCREMENT, ID INTEGER, MENUID INTEGER, MEDIAFILEID INTEGER, CAMPAIGNID INTEGER, DISPLAYORDER INTEGER, DURATION INTEGER, DISPLAYID TEXT, ITEMTYPE TEXT, MEDIAUPDATEDAT TEXT, DOWNLOADURL TEXT, CREATEDDATE TEXT, CREATEDTIME TEXT, SESSIONCODE TEXT, DEVICEID TEXT, UNIQUE (DISPLAYID, CAMPAIGNID, MEDIAFILEID))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS SVMJobImages");
        onCreate(db);
    }

    /** Inserts the picture, or replaces the one with the same company, branch and file id. */
    public boolean saveImage(TillRecord record) {
        ContentValues values = new ContentValues();
        values.put("CO", record.name);
        values.put("BRANCH", record.description);
        values.put("JOBNO", record.startTime);
        values.put("TASKID", record.endTime);
        values.put("FILEID", record.lastModified);
        values.put("IMAGEDESC", record.code);
        values.put("IMAGETYPE", record.reference);
        values.put("IMAGESIZE", record.sequence);
        values.put("IMAGE", record.payload);
        try {
            return getWritableDatabase().insertWithOnConflict("SVMJobImages", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (Exception e) {
            Log.e("LineActions", "saveImage", e);
            return false;
        }
    }

    /** The store picture cached for the company and branch, null when none. */
    public CachedImage findImage(String company, String branch) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM StoreImages WHERE CO = ? AND BRANCH = ?",
                new String[]{company, branch})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            CachedImage image = new CachedImage();
            image.companyCode = AppUtils.readString(cursor, "CO");
            image.branchCode = AppUtils.readString(cursor, "BRANCH");
            image.imageType = AppUtils.readString(cursor, "IMAGETYPE");
            byte[] data = cursor.getBlob(cursor.getColumnIndexOrThrow("IMAGE"));
            image.imageData = data == null ? new byte[0] : data;
            return image;
        }
    }

    /** Caches the store picture, replacing the one of the same company and branch. */
    public boolean saveImage(CachedImage image) {
        ContentValues values = new ContentValues();
        values.put("CO", image.companyCode);
        values.put("BRANCH", image.branchCode);
        values.put("IMAGETYPE", image.imageType);
        values.put("IMAGE", image.imageData);
        try {
            return getWritableDatabase().insertWithOnConflict("StoreImages", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (Exception e) {
            Log.e("LineActions", "saveImage", e);
            return false;
        }
    }

    /** Stores a stock item's picture, replacing the one with the same item and image number. */
    public boolean addImage(StockImage image) {
        ContentValues values = new ContentValues();
        values.put("CO", image.company);
        values.put("BRANCH", image.branch);
        values.put("STOCKCODE", image.stockCode);
        values.put("LINKCODE", image.linkCode);
        values.put("IMAGENO", image.imageNo);
        values.put("IMAGETYPE", image.imageType);
        values.put("DTODATE", image.dtoDate);
        values.put("DTOTIME", image.dtoTime);
        values.put("DTOUSER", image.dtoUser);
        values.put("DTOMACID", image.dtoMacId);
        values.put("IMAGE", image.bytes);
        try {
            return getWritableDatabase().insertWithOnConflict("STKImages", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (Exception e) {
            Log.e("LineActions", "addImage", e);
            return false;
        }
    }

    public boolean saveRecord(TillRecord record) {
        return saveImage(record);
    }

    public TillRecord findJobImage(long fileId, String company, String branch) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM SVMJobImages WHERE FILEID = ? AND CO = ? AND BRANCH = ?",
                new String[]{String.valueOf(fileId), company, branch})) {
            return cursor.moveToFirst() ? readImage(cursor) : null;
        }
    }

    public boolean deleteImage(long fileId, String company, String branch) {
        return getWritableDatabase().delete("SVMJobImages", "FILEID = ? AND CO = ? AND BRANCH = ?",
                new String[]{String.valueOf(fileId), company, branch}) > 0;
    }

    /** One page (1-based, 12 a page) of a job line's pictures; sets totalRows, totalPages and currentPage. */
    public ArrayList<TillRecord> loadImages(String company, String branch, String jobNo, long taskId, int page) {
        ArrayList<TillRecord> images = new ArrayList<>();
        String[] args = {company, branch, String.valueOf(AppUtils.parseLong(jobNo)), String.valueOf(taskId)};
        SQLiteDatabase db = getReadableDatabase();
        try (Cursor count = db.rawQuery("SELECT COUNT(*) FROM SVMJobImages WHERE CO = ? AND BRANCH = ? AND JOBNO = ? AND TASKID = ?", args)) {
            totalRows = count.moveToFirst() ? count.getInt(0) : 0;
        }
        totalPages = (totalRows + 11) / 12;
        currentPage = Math.max(page, 1);
        try (Cursor cursor = db.rawQuery("SELECT * FROM SVMJobImages WHERE CO = ? AND BRANCH = ? AND JOBNO = ? AND TASKID = ? ORDER BY FILEID LIMIT 12 OFFSET "
                + (currentPage - 1) * 12, args)) {
            while (cursor.moveToNext()) {
                images.add(readImage(cursor));
            }
        }
        return images;
    }

    /** The stored media item of a display's campaign, null when there is none. */
    public DeckMedia findDeckMedia(String displayId, int campaignId, int mediaFileId) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM DisplayDeckMedia WHERE DISPLAYID = ? AND CAMPAIGNID = ? AND MEDIAFILEID = ?",
                new String[]{displayId, String.valueOf(campaignId), String.valueOf(mediaFileId)})) {
            return cursor.moveToFirst() ? readDeckMedia(cursor) : null;
        }
    }

    /** Inserts the media item, or replaces the one with the same display, campaign and media file. */
    public boolean saveDeckMedia(DeckMedia media) {
        ContentValues values = new ContentValues();
        values.put("ID", media.id);
        values.put("MENUID", media.menuId);
        values.put("MEDIAFILEID", media.mediaFileId);
        values.put("CAMPAIGNID", media.campaignId);
        values.put("DISPLAYORDER", media.displayOrder);
        values.put("DURATION", media.duration);
        values.put("DISPLAYID", media.displayId);
        values.put("ITEMTYPE", media.itemType);
        values.put("MEDIAUPDATEDAT", media.mediaUpdatedAt);
        values.put("DOWNLOADURL", media.downloadUrl);
        values.put("CREATEDDATE", media.createdDate);
        values.put("CREATEDTIME", media.createdTime);
        values.put("SESSIONCODE", media.sessionCode);
        values.put("DEVICEID", media.deviceId);
        return getWritableDatabase().insertWithOnConflict("DisplayDeckMedia", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /** All stored media of a display, in display order. */
    public ArrayList<DeckMedia> getDeckMedia(String displayId) {
        ArrayList<DeckMedia> media = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM DisplayDeckMedia WHERE DISPLAYID = ? ORDER BY DISPLAYORDER, RECID",
                new String[]{displayId})) {
            while (cursor.moveToNext()) {
                media.add(readDeckMedia(cursor));
            }
        }
        return media;
    }

    /** The media a display deck plays (MoviePresentation's items): getDeckMedia under its caller's name. */
    public ArrayList<DeckMedia> findItems(String displayId) {
        return getDeckMedia(displayId);
    }

    private static DeckMedia readDeckMedia(Cursor cursor) {
        DeckMedia media = new DeckMedia();
        media.id = AppUtils.readInt(cursor, "ID");
        media.menuId = AppUtils.readInt(cursor, "MENUID");
        media.mediaFileId = AppUtils.readInt(cursor, "MEDIAFILEID");
        media.campaignId = AppUtils.readInt(cursor, "CAMPAIGNID");
        media.displayOrder = AppUtils.readInt(cursor, "DISPLAYORDER");
        media.duration = AppUtils.readInt(cursor, "DURATION");
        media.displayId = AppUtils.readString(cursor, "DISPLAYID");
        media.itemType = AppUtils.readString(cursor, "ITEMTYPE");
        media.mediaUpdatedAt = AppUtils.readString(cursor, "MEDIAUPDATEDAT");
        media.downloadUrl = AppUtils.readString(cursor, "DOWNLOADURL");
        media.createdDate = AppUtils.readString(cursor, "CREATEDDATE");
        media.createdTime = AppUtils.readString(cursor, "CREATEDTIME");
        media.sessionCode = AppUtils.readString(cursor, "SESSIONCODE");
        media.deviceId = AppUtils.readString(cursor, "DEVICEID");
        return media;
    }

    static TillRecord readImage(Cursor cursor) {
        TillRecord record = new TillRecord();
        // the stored row's number: a picture of the list opens its dialog (ListItemClickListener 0)
        record.type = AppUtils.readInt(cursor, "RECID");
        record.name = AppUtils.readString(cursor, "CO");
        record.description = AppUtils.readString(cursor, "BRANCH");
        record.startTime = AppUtils.readLong(cursor, "JOBNO");
        record.endTime = AppUtils.readLong(cursor, "TASKID");
        record.lastModified = AppUtils.readLong(cursor, "FILEID");
        record.code = AppUtils.readString(cursor, "IMAGEDESC");
        record.reference = AppUtils.readString(cursor, "IMAGETYPE");
        record.sequence = AppUtils.readLong(cursor, "IMAGESIZE");
        record.payload = cursor.getBlob(cursor.getColumnIndexOrThrow("IMAGE"));
        return record;
    }
}
