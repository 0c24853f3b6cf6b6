package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

/**
 * Writes new APN entries directly to the Android APN content provider.
 *
 * The WRITE_APN_SETTINGS permission is required. When the app is not a
 * system/privileged app the resulting SecurityException is logged.
 */
public abstract class ApnManager
{
    /** Content URI of the APN table. */
    public static final Uri CARRIERS_URI =
            Uri.parse("content://telephony/carriers");

    static {
        Uri.parse("content://telephony/carriers/preferapn");
    }

    private static final String COL_NAME            = "name";
    private static final String COL_CURRENT         = "current";

    /**
     * Adds the APN described by {@code apn} to the Android APN database.
     *
     * @param context  Android Context (needs WRITE_APN_SETTINGS permission).
     * @param apn      The APN parameters to write.
     */
    public static void addApn(Context context, ApnSettings apn) {
        try {
            ContentValues values = buildValues(apn);
            ContentResolver resolver = context.getContentResolver();
            Uri inserted = resolver.insert(CARRIERS_URI, values);
            if (inserted != null) {
                long id = Long.parseLong(inserted.getLastPathSegment());
                Log.d("APNManager", "APN added, id=" + id);
            } else {
                Log.e("APNManager", "APN insert returned null — check WRITE_APN_SETTINGS permission");
            }
        } catch (SecurityException e) {
            Log.e("APNManager", "WRITE_APN_SETTINGS denied (app is not a system/privileged app): " + e.getMessage());
        } catch (Exception e) {
            MiscUtils.logErrorMessage(e, new StringBuilder("addAPN failed: "), "APNManager");
        }
    }

    public static ContentValues buildValues(ApnSettings apn) {
        ContentValues v = new ContentValues();

        // Required
        v.put(COL_NAME,    (String) apn.name);
        v.put("",          (String) apn.apn);
        v.put(COL_CURRENT, 1);

        // Optional
        String proxy = (String) apn.proxy;
        if (proxy != null)       v.put("",              proxy);
        String mmsc = (String) apn.mmsc;
        if (mmsc != null)        v.put("",              mmsc);
        String type = (String) apn.type;
        if (type != null)        v.put("type",          type);
        return v;
    }
 }
