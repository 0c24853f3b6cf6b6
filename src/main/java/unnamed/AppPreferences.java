/*
 * Loads the app's saved settings into public fields from a single SharedPreferences file named
 * after the app_name string. The first constructor call creates that shared handle under a lock,
 * and every later instance reuses it, so all instances read the same store. Each object keeps a
 * snapshot taken at construction and does not follow later writes. Several keys are read through
 * getUpper, which upper-cases the stored text. A failure while reading is logged and shown as a
 * long toast, and the fields not yet assigned keep their initial values.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.solrinix.genservicedesk.R;

import java.util.Locale;

public final class AppPreferences {

    // Preference Persistence:
    public static volatile SharedPreferences preferences;
    /**
     * Plain string fields start empty and are overwritten in the constructor with the stored
     * value, or with an empty string when the key is absent; registered falls back to "N" instead.
     */
    public String apiLicenseSkip = "";
    public String appId = "";
    public String appModule = "";
    public String genchatCell = "";
    public String genchatName = "";
    public String genchatTicket = "";
    public String genchatKeyword = "";
    /**
     * Both genchat counters are read with getLong; if a key holds a value of another type,
     * SharedPreferences throws ClassCastException, the catch below runs, and every field after
     * that point keeps its initial value.
     */
    public long genchatLastId = 0;
    public long genchatLastTime = 0;
    public String vatIndicator = "";
    public String upperBlank = "";
    public String branch = "";
    public String userCode = "";
    public String userId = "";
    public String userGroup = "";
    public String tillNo = "";
    public String salesRep = "";
    public String defaultWarehouse = "";
    /**
     * Stays empty only if the constructor failed before reading it or an empty value was saved; a
     * key that was never saved gives "N".
     */
    public String registered = "";
    // The sign-in keeps no PIN (AuthActivity.completeLogin stores the user code, id, name, group,
    // till and branch); HubDatabase.getTechnician matches the technician on the user code alone.
    public String userPin = "";

    /**
     * Needs a Context that can resolve R.string.app_name; only its application context is used for
     * the static handle, so an Activity passed here is not held by it.
     */
    public AppPreferences(Context context) {
        try {
            // Double-checked locking: the unlocked test skips the lock once the handle exists, the
            // second test inside the lock stops two threads that both saw null from creating it
            // twice, and the volatile field makes the finished handle visible to other threads.
            if (preferences == null) {
                synchronized (AppPreferences.class) {
                    if (preferences == null)
                        preferences = context.getApplicationContext().getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
                }
            }
            preferences.getString("WEB_USERCODE", "");
            preferences.getString("WEB_USERNAME", "");
            preferences.getString("CURRENT_AREA", "");
            preferences.getString("CURRENT_MOD", "");
            preferences.getString("", "");
            preferences.getString("VIEW_MOD", "");
            preferences.getString("LOCAL_MOD", "");
            preferences.getString("NO_CASHUP_SESSION", "");
            preferences.getString("CURRENT_PICKING_SLIP", "");
            this.apiLicenseSkip = preferences.getString("API_LICENSE_SKIP", "");
            this.registered = preferences.getString("REGISTERED", "N");
            preferences.getString("LAST_OPEN_KEY_DISPLAY", "");
            preferences.getString("LAST_CLOSE_KEY_DISPLAY", "");
            preferences.getString("LAST_OPEN_KEY", "");
            preferences.getString("LAST_CLOSE_KEY", "");
            getUpper(preferences, "LAST_CLIENT_ID");
            getUpper(preferences, "LAST_CLIENT_CO");
            getUpper(preferences, "LAST_CLIENT_BRANCH");
            preferences.getString("PROCESS_TYPE", "");
            this.appId = preferences.getString("APP_ID", "");
            this.appModule = preferences.getString("APP_MODULE", "");
            preferences.getString("SUPERVISOR", "");
            preferences.getString("SUPERCARDNO", "");
            this.genchatCell = preferences.getString("GENCHAT_CELL", "");
            this.genchatName = preferences.getString("GENCHAT_NAME", "");
            this.genchatTicket = preferences.getString("GENCHAT_TICKET", "");
            this.genchatKeyword = preferences.getString("GENCHAT_KEYWORD", "");
            this.genchatLastId = preferences.getLong("GENCHAT_LASTID", 0);
            this.genchatLastTime = preferences.getLong("GENCHAT_LAST_TIME", 0);
            preferences.getBoolean("GENCHAT_READY", false);
            getUpper(preferences, "");
            preferences.getString("", "");
            getUpper(preferences, "");
            getUpper(preferences, "");
            preferences.getString("CURRENT_CROSSORDER", "");
            preferences.getString("ORDER_NO", "");
            getUpper(preferences, "ACCOUNT_NO");
            preferences.getString("", "");
            preferences.getString("DOC_NO", "");
            preferences.getString("DOC_REF", "");
            preferences.getString("DOC_FREE", "");
            preferences.getString("DOC_TYPE", "");
            preferences.getString("DOC_WH", "");
            preferences.getFloat("DOC_TOTAL_EXCL", 0);
            preferences.getFloat("DOC_TOTAL_INCL", 0);
            preferences.getFloat("", 0);
            preferences.getString("DOC_DATE", "");
            preferences.getString("DRIVER", "");
            preferences.getString("TRUCK", "");
            preferences.getString("SIGN_TIME", "");
            preferences.getBoolean("VALIDATE_LINES", true);
            preferences.getBoolean("ICON_CREATED", false);
            preferences.getString("CURRENT_COUNTERNAME", "");
            preferences.getString("CURRENT_LOCALNO", "");
            preferences.getString("CURRENT_BATCHNO", "");
            preferences.getString("CURRENT_EXTRACT_SELECTION", "");
            preferences.getInt("CURRENT_COUNTER_ID", 0);
            preferences.getString("CURRENT_ACTION", "");
            preferences.getString("CURRENT_ADDRESS1", "");
            preferences.getString("CURRENT_ADDRESS2", "");
            preferences.getString("CURRENT_ADDRESS3", "");
            preferences.getString("CURRENT_ADDRESS4", "");
            preferences.getString("CURRENT_TEL", "");
            preferences.getString("CURRENT_EMAIL", "");
            preferences.getString("ACCOUNTTYPE", "");
            preferences.getString("DEBGROUPCODE", "");
            preferences.getString("ACCOUNT", "");
            preferences.getString("ACCOUNT_PRICECODE", "");
            preferences.getString("NAME", "");
            this.vatIndicator = preferences.getString("VATINDICATOR", "");
            preferences.getString("TYPE", "");
            // Fields fed through getUpper hold upper-case text, e.g. a stored "ab1" under CO
            // becomes "AB1", so compare them against upper-case values.
            this.upperBlank = getUpper(preferences, "CO");
            this.branch = getUpper(preferences, "BRANCH");
            // User fields are kept exactly as stored, with no case change.
            this.userCode = preferences.getString("USERCODE", "");
            this.userId = preferences.getString("USERID", "");
            preferences.getString("USERNAME", "");
            this.userGroup = preferences.getString("USERGROUP", "");
            preferences.getString("USERSUPER", "");
            this.tillNo = preferences.getString("TILLNO", "");
            preferences.getString("TILLMAC", "");
            preferences.getString("TILLPORTNO", "");
            preferences.getString("TILLATTACHSCALE", "");
            preferences.getString("DEFACCOUNT", "");
            preferences.getString("PRICECODE", "");
            preferences.getString("DEFSALESREP", "");
            this.salesRep = preferences.getString("SALESREP", "");
            this.defaultWarehouse = preferences.getString("DEFWH", "");
            preferences.getString("CURRENT_PICKER", "");
            preferences.getString("CURRENT_TXTP", "");
            preferences.getString("", "");
            preferences.getBoolean("CURRENT_DOCNO_FORCE", false);
            preferences.getString("", "");
            preferences.getString("", "");
            preferences.getBoolean("CURRENT_LAST_STOCK", false);
            preferences.getBoolean("IN_TRANSACTION", false);
            preferences.getString("", "");
            preferences.getString("", "");
        } catch (Exception ex) {
            Log.e("ACME-SOFT", ex.getMessage());
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the stored string in upper case, or an empty string when the key is absent;
     * Locale.ROOT keeps the result the same on any device language, so for instance "i" does not
     * become the Turkish dotted capital.
     */
    public static String getUpper(SharedPreferences prefs, String key) {
        return prefs.getString(key, "").toUpperCase(Locale.ROOT);
    }
}
