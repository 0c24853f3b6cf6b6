/*
 * Holds the app's process-wide state in static fields: device and store identity, host addresses,
 * loaded parameter maps, date formats and storage folders, plus the routines that fill and use
 * them. initialize reads the device, preferences and system parameters, picks the app profile and
 * engine mode, creates the cloud client and image addresses, and makes the storage folders.
 * loadStoreSettings then loads the store and branch parameter maps and fills blank branch-share
 * fields. loadPriceOptions rebuilds the shared priceOptions, priceNotes and linkedItems lists for
 * one order item, so callers read those lists after it returns. checkForUpdate and downloadUpdate
 * coordinate through settingsMap entry 100, which marks a download as busy.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

import za.co.melsania.genesissystems.services.AdvertsService;
import za.co.melsania.genesissystems.services.DownloadService;
import za.co.melsania.genesissystems.services.MqttServiceHelper;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * Declared abstract and holds only static members, so it is used through the class name and is not
 * instantiated directly.
 */
public abstract class AppGlobals
{
    /**
     * Set by initialize to the entry of StringUtils2.enumValues(4) whose mapped value (1 to -1, 2
     * to 0, 3 to 1, 4 to 2) equals setting 13, or to 1 when no entry matches. For example, setting
     * 13 = "1" gives 3.
     */
    public static int engineMode;
    public static boolean ready;
    /**
     * Created once by ensureSound and null until then; later calls reuse it.
     */
    public static SoundPool soundPool;
    /**
     * These folders are assigned by setupDirectories under the public Documents folder. Each stays
     * null until setupDirectories runs.
     */
    public static File exportsDir;
    public static File pdfDir;
    public static File tempDir;
    public static File imagesDir;
    public static File videosDir;
    public static File advertsDir;
    public static File excelDir;
    /**
     * The id that soundPool.load returned in ensureSound. SoundPool loads asynchronously, so a
     * play request made before loading finishes has no sound to play.
     */
    public static int selectSoundId;
    /**
     * Declared volatile so that a write from one thread is seen by readers on other threads
     * without further locking.
     */
    public static volatile boolean isRunning;
    // The MQTT broker connection state (CallbackDispatcher2 and ResultHandler set it).
    public static volatile boolean mqttConnected;
    /** The RabbitMQ push queue (TaskDispatcher kind 26): connected once exchange, queue and binding succeed. */
    public static volatile boolean rabbitConnected;
    public static String rabbitQueue = "";
    public static String rabbitStartedAt = "";
    public static Class launchClass;
    /**
     * Filled by loadStoreSettings. Every blank branch field there is set to the current branch and
     * every blank company field to the current store.
     */
    public static BranchShare branchShare;
    /**
     * Rebuilt by initialize and by selectStore once a profile is known. buildImageUrls reads its
     * baseUrl, so it must be set before image addresses can be built.
     */
    public static CloudApi settings;
    /**
     * The vendor's hosts that the code names (the set-up's cloud, the customer-number cloud, the server
     * used before a profile is stored, the shop-links store), as settings that a run points elsewhere.
     */
    public static String cloudUrl = "https://api.cloud-vendor.example/";
    public static String vendorCloudUrl = "https://api.vendor-cloud.example/";
    public static String defaultServerUrl = "https://api.orbitware.example/";
    public static String storefrontUrl = "https://api.storefront.example/";
    /** The host of the shop-device and shop-master store calls (CloudApi.saveEodTime, ...). */
    public static String appStoreCloudUrl = "https://api.acme-cloud.example/";
    /**
     * The chat hosts that the code names (chats sent to CHAT_PUT, polled from CHAT_GET, the online
     * contacts' chats, the end of an online ticket, the chat webhook) and the adverts' signage cloud
     * (used when setting 752 is empty), as settings that a run points elsewhere.
     */
    public static String chatUrl = "https://sys.service.example/";
    public static String chatPollUrl = "https://messaging.example/";
    public static String messagingUrl = "https://sys.messaging.example/";
    public static String chatServiceUrl = "https://sys.chat-service.example/";
    public static String chatWebhookUrl = "https://sys.messaging-vendor.example/";
    public static String signageCloudUrl = "https://api.signage-cloud.example/api";
    /** The host of the app-store calls (shop tokens, the connection check, app version and notes). */
    public static String appStoreVendorUrl = "https://api.vendor.example/";
    /** The host of the queue masters that each server import reloads, the sign-in link session, the user OTP and the auth link code. */
    public static String cloudHostUrl = "https://api.cloud-host.example/";
    /** The host of the user-app requests (CloudApi.requestUserApp: a sign-in waiting for the user's approval). */
    public static String userAppRequestUrl = "https://api.cloud-service.example/";
    /**
     * checkForUpdate stops this service before each update check. A failure there is caught and
     * logged, and the check goes on.
     */
    public static MqttServiceHelper mqttClient;
    /** The screen class the MQTT service opens, as MainActivity hands it (ConnectivityRunnable kind 18). */
    public static Class<?> workerClass;
    public static AdvertsService advertsService;
    /**
     * The chosen app profile. initialize, loadStoreSettings and selectStore look it up by app id
     * and default client, company and branch, and fall back to the first profile for the app id.
     * Its code becomes appToken, and its street and suburb serve as the company and branch codes.
     */
    public static SiteInfo client;
    /**
     * The till registration that loadStoreSettings finds for the current store and branch.
     */
    public static TillRegistration branchInfo;

    /**
     * Each thread that calls get receives its own instance from the supplier, so threads never
     * share one formatter object.
     */
    public static final ThreadLocal currFormat = ThreadLocal.withInitial(new ByteHolderSupplier((byte) 21));
    /**
     * Read through getSqlDateFormat and getThreadTimeFormat, which cast the value to
     * SimpleDateFormat, so the supplier must produce one.
     */
    public static final ThreadLocal sqlDateFormat = ThreadLocal.withInitial(new ByteHolderSupplier((byte) 23));

    static {
        ThreadLocal.withInitial(new ByteHolderSupplier((byte) 24));
        ThreadLocal.withInitial(new ByteHolderSupplier((byte) 25));
        ThreadLocal.withInitial(new ByteHolderSupplier((byte) 26));
        ThreadLocal.withInitial(new ByteHolderSupplier((byte) 27));
        ThreadLocal.withInitial(new ByteHolderSupplier((byte) 17));
        ThreadLocal.withInitial(new ByteHolderSupplier((byte) 18));
        ThreadLocal.withInitial(new ByteHolderSupplier((byte) 19));
        ThreadLocal.withInitial(new ByteHolderSupplier((byte) 20));
        ThreadLocal.withInitial(new ByteHolderSupplier((byte) 22));
    }

    /**
     * Pattern year/month/day, then hours, minutes and seconds on a 24-hour clock. saveWave stamps
     * parameter 6 with it.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * The day field is the literal text 01, so any date formats as the first day of its month. A
     * date on the 17th prints with day 01.
     */
    public static final SimpleDateFormat monthStartFormat = new SimpleDateFormat("yyyy/MM/01");
    public static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Fourteen digits from year down to second, so two stamps made with it compare as text in time
     * order.
     */
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    public static final SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    public static final SimpleDateFormat DATE_FORMAT_Y = new SimpleDateFormat("yyyy");
    public static final SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyyMM");

    static {
        new SimpleDateFormat("MMM yyyy");
    }

    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Six digits: hour of day, then day of month, then month.
     */
    public static final SimpleDateFormat hourDayMonthFormat = new SimpleDateFormat("HHddMM");
    // The same formats as read under other names.
    public static final SimpleDateFormat DATETIME_FORMAT = dateTimeFormat;
    public static final SimpleDateFormat DATE_FORMAT = dateFormat, yearMonthDayFormat = dateFormat;
    public static final SimpleDateFormat TIME_FORMAT = timeFormat, localTimeFormat = timeFormat, sqlTimeFormat = timeFormat;
    public static final SimpleDateFormat periodFormat = yearMonthFormat;
    public static final ThreadLocal threadFormatA = sqlDateFormat;
    /**
     * System parameters keyed by number, replaced from HubDatabase.loadSysParams in initialize and
     * loadStoreSettings. Keys read here are 1 (time zone id), 2 to 4 (default client, company and
     * branch), 10 (sync interval), 13 (engine), 985 (extended features) and 100 ("Y" while an
     * update download is busy).
     */
    public static SparseArray settingsMap = new SparseArray<>();
    public static final String[] adminRoles = new String[] {"ROOT","JORDAN","SYSADMIN","ADMIN","SYS","SUP","SUPPORT"};
    public static final String[] PDA_PRINTER_CODES = new String[] {"GENSTANDALONETILL","GENTHRIVETILL","GENS2STILL","GENS2SSTOCK","BIGSAVETILL"};
    public static final int[] featureIds = new int[] {30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49,65,66,67,68,69,75,76,77,78,90,91,92,93,94,301,912,913,306,305,304,308,309,750,751,752,753,754,755,756,757,758,759,760,761};

    public static boolean autoSync = false;
    public static boolean extendedFeatures = false;
    public static String lastError = "";
    public static String defaultClient = "";
    public static String defaultCompany = "";
    public static String defaultBranch = "";
    /**
     * Read from preferences by initialize, set by selectStore and cleared by signOut.
     */
    public static String tillNo = "";
    public static String webUserCode = "";
    /**
     * Cleared whenever the system sign-in dialog opens and on sign-out.
     */
    public static String signInCode = "";
    /**
     * Starts as the preference user code and is replaced by the staff code passed to selectStore.
     * signOut clears it.
     */
    public static String sessionCode = "";
    /**
     * The deviceId passed to initialize, or the stored preference app id when that argument is
     * empty. It is used to look up profiles and is part of both image addresses.
     */
    public static String accountId = "";
    public static final String BLANK = "";
    public static final String blankText = BLANK;
    public static String storeId = "";
    /**
     * The device serial in upper case. It is empty when the serial reads "unknown" in any letter
     * case.
     */
    public static String deviceId = "";
    public static String deviceLabel = "";
    public static String appVersion = "";
    /**
     * Copied from preferences by initialize.
     */
    public static String registered = "N";
    public static String unusedText = "N";
    /** "Y" once the SUNMI printer SDK answers (PoleDisplayController): the device has a paper printer. */
    public static String isPaperPrinter = "N";
    public static String smallImageUrl = "";
    public static String thumbnailUrl = "";
    /**
     * Minutes or seconds are not stated here. initialize sets it from setting 10, using "60"
     * through valueOrDefault when the setting gives no value.
     */
    public static int syncInterval = 60;
    /**
     * Both coordinates stay at 0.0 until a position is found. updateLocation treats 0.0 for both
     * as "nothing found yet" and then tries the last known location.
     */
    public static double longitude = 0.0d;
    public static double latitude = 0.0d;
    public static boolean deviceFlag = false;
    public static String pendingAction = "";
    public static String pendingValue = "";
    public static String countryCode = "";
    public static String userName = "";
    public static String runMode = "";
    public static String processLocally = "";
    /**
     * The chosen profile's code, set by initialize and selectStore.
     */
    public static String appToken = "";
    public static int timeoutSeconds = 30;
    public static boolean isSetUp;
    public static SparseArray<String> generalSettings = new SparseArray<>();
    public static SparseArray<String> tillSettings = new SparseArray<>();
    public static SparseArray<String> reportSettings = new SparseArray<>();
    public static SparseArray<String> printSettings = new SparseArray<>();
    public static SparseArray<String> taxSettings = new SparseArray<>();
    public static SparseArray<String> priceSettings = new SparseArray<>();
    /**
     * isSettingsEmpty reports true while this map has no entries.
     */
    public static SparseArray<String> userAccess = new SparseArray<>();
    /**
     * Store-level parameters, loaded by loadStoreSettings with a blank branch. Key 67 decides the
     * Debtors Deal option type, and key 73 turns on the VIP settings.
     */
    public static SparseArray<String> posSettings = new SparseArray<>();
    public static SparseArray deviceParams = new SparseArray<>();
    /**
     * Parameters for the store and branch together. Key 6 names the fallback price code that
     * loadPriceOptions uses when a price list has no entry.
     */
    public static SparseArray<String> lastItemSettings = new SparseArray<>();
    public static SparseArray tillParams = new SparseArray<>();
    public static SparseArray<String> accountParams = new SparseArray<>();
    public static SparseArray warehouseParams = new SparseArray<>();
    /**
     * Loaded only when posSettings 73 is "Y", and given defaults when the store has none.
     */
    public static SparseArray<String> vipParams = new SparseArray<>();
    public static SparseArray<String> userParams = new SparseArray<>();
    public static final SparseArray priceGroups = new SparseArray<>();

    static {
        new SparseArray<>();
    }

    public static final SparseArray taxRates = new SparseArray<>();
    public static final SparseArray warehouses = new SparseArray<>();
    public static final SparseArray salesReps = new SparseArray<>();
    public static final SparseArray departments = new SparseArray<>();
    public static final SparseArray suppliers = new SparseArray<>();
    public static final SparseArray brands = new SparseArray<>();
    public static final SparseArray units = new SparseArray<>();
    public static final SparseArray reasons = new SparseArray<>();
    public static final SparseArray paymentTypes = new SparseArray<>();
    public static final SparseArray currencies = new SparseArray<>();
    public static final SparseArray terminals = new SparseArray<>();
    public static final SparseArray promotions = new SparseArray<>();
    // Settings and access maps that the screens read; each starts empty here.
    public static SparseArray<String> cartSettings;
    public static SparseArray<String> invoiceSettings;
    public static SparseArray<String> userSettings;
    public static SparseArray<String> coreSettings;
    public static SparseArray<String> customerSettings;
    public static SparseArray<String> emailSettings;
    public static SparseArray<String> messagingSettings;
    public static SparseArray<String> moduleParams;
    public static SparseArray<String> paymentSettings;
    public static SparseArray<String> tillRights;
    public static SparseArray<String> historyRights;
    public static SparseArray<String> reportRights;

    static {
        cartSettings = new SparseArray<>();
        invoiceSettings = new SparseArray<>();
        userSettings = new SparseArray<>();
        coreSettings = new SparseArray<>();
        customerSettings = new SparseArray<>();
        emailSettings = new SparseArray<>();
        messagingSettings = new SparseArray<>();
        moduleParams = new SparseArray<>();
        paymentSettings = new SparseArray<>();
        tillRights = new SparseArray<>();
        historyRights = new SparseArray<>();
        reportRights = new SparseArray<>();
        new SparseArray<>();
        new SparseArray<>();
        new SparseArray<>();
    }

    public static SparseArray<String> extraParams = new SparseArray<>();
    /**
     * Rebuilt by loadPriceOptions on each call and sorted by PriceRecord's own ordering.
     * priceLines below is the same list under a second name.
     */
    public static final ArrayList<PriceRecord> priceOptions = new ArrayList<>();
    public static final ArrayList<PriceRecord> priceLines = priceOptions;
    /**
     * Gets one PriceNote for each contract price with a positive limit quantity, and is cleared at
     * the start of each loadPriceOptions call.
     */
    public static final ArrayList<PriceNote> priceNotes = new ArrayList<>();
    /**
     * Gets one entry for each contract price that names a linked item, and is cleared with the
     * other two lists.
     */
    public static final ArrayList<CloneableValue> linkedItems = new ArrayList<>();

    /**
     * Appends one option with an open quantity window (a minimum just under 0.01, a maximum of
     * 999999), no dates, no link and flag "N". Only the description, type, source and the two
     * prices come from the caller. loadPriceOptions uses it for supplier promotions.
     */
    public static void addPriceOption(String description, String type, String source, double priceExcl, double priceIncl)
    {
        PriceRecord record = new PriceRecord();
        record.type = type;
        record.description = description;
        record.priceExcl = priceExcl;
        record.priceIncl = priceIncl;
        record.minQty = 0.009999999776482582;
        record.maxQty = 999999.0;
        record.code = "";
        record.startDate = "";
        record.endDate = "";
        record.linkedItemCode = "";
        record.linkedVariant = "";
        record.linkedQty = 0.0;
        record.linkedPrice = 0.0;
        record.groupCode = "";
        record.limitQty = 0.0;
        record.source = source;
        record.flag = "N";
        priceOptions.add(record);
    }

    /**
     * Stops the MQTT service, then runs a version check in the background unless a download is
     * already marked busy. With force set, the busy mark is cleared first so the check always
     * runs. Offline, it shows an error and returns. TillUpdateTask kind 8 runs on an io thread,
     * and VersionCheckObserver receives its result on the main thread.
     */
    public static void checkForUpdate(boolean force, MyAppActivity activity, HubDatabase db, String appCode)
    {
        try {
            mqttClient.stopService();
        } catch (Exception e) {
            Log.e("MQTT", e.getMessage());
        }
        // Clearing entry 100 in both the database and memory lets a forced check start even when
        // an earlier download left the busy mark set.
        if (force) {
            db.updateSysParamValue(100, "N");
            settingsMap.put(100, "N");
        }
        // With force false and entry 100 equal to "Y", nothing happens after the MQTT stop. For
        // example, a download started with startNow keeps later unforced checks quiet.
        if (!AppUtils.getString(settingsMap, 100).equalsIgnoreCase("Y") || force) {
            if (!AppUtils.isNetworkAvailable(activity)) {
                activity.dialogs.showError("No network connection. Please check your connection and try again.");
                return;
            }
            activity.dialogs.showStatus("Checking For Update", true);
            // The extra worker runs only when AppUtils.isServiceAvailable passes. Any exception
            // from that test is caught so the version check below still starts.
            try {
                if (AppUtils.isServiceAvailable(activity)) {
                    new Thread(new ActivityRunnable(activity, (byte) 0)).start();
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            // subscribeOn moves the task off the caller's thread, and observeOn brings the
            // observer back to the main thread so it can touch the activity's dialogs.
            TillUpdateTask task = new TillUpdateTask(db, (byte) 8);
            Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new VersionCheckObserver(activity, db, appCode, (byte) 12));
        }
    }

    /**
     * Blanks parameters 899, 5 and 8 in the database only. settingsMap keeps its old values until
     * the next loadSysParams call.
     */
    public static void clearStatusFlags(HubDatabase db)
    {
        try {
            db.updateSysParamValue(899, "");
            db.updateSysParamValue(5, "");
            db.updateSysParamValue(8, "");
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Makes the EXPORTS, PDF, EXCEL, TEMP, IMAGES, VIDEOS and ADVERTS folders under the public
     * Documents folder when they are missing, and empties TEMP. The mkdirs results are not
     * checked. Any failure is logged through ErrorLogger, and folders after the failing step stay
     * unset.
     */
    public static void setupDirectories(Context context)
    {
        try {
            // Spaces in the app name become underscores, so a name "My App" gives folders like
            // My_App/EXPORTS.
            String folderName = context.getString(R.string.app_name).replace(" ", "_");
            File documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            if (!(exportsDir = new File(documentsDir, folderName + "/EXPORTS")).exists()) {
                exportsDir.mkdirs();
            }
            if (!(pdfDir = new File(documentsDir, folderName + "/PDF")).exists()) {
                pdfDir.mkdirs();
            }
            if (!(excelDir = new File(documentsDir, folderName + "/EXCEL")).exists()) {
                excelDir.mkdirs();
            }
            if (!(tempDir = new File(documentsDir, folderName + "/TEMP")).exists()) {
                tempDir.mkdirs();
            }
            // Emptying TEMP has its own catch, so a failed delete still lets IMAGES, VIDEOS and
            // ADVERTS be set up.
            try {
                File[] files = tempDir != null ? tempDir.listFiles() : null;
                if (files != null) {
                    for (File file : files) {
                        deleteRecursive(file);
                    }
                }
            } catch (Exception e) {
                e.fillInStackTrace();
                Log.e("NOVA-CORE", "FAILED DIR SETUP:" + e.getMessage());
            }
            // TEMP is emptied before these three are made, so nothing here is touched by the
            // clean-up.
            if (!(imagesDir = new File(documentsDir, folderName + "/IMAGES")).exists()) {
                imagesDir.mkdirs();
            }
            if (!(videosDir = new File(documentsDir, folderName + "/VIDEOS")).exists()) {
                videosDir.mkdirs();
            }
            if (!(advertsDir = new File(documentsDir, folderName + "/ADVERTS")).exists()) {
                advertsDir.mkdirs();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            ErrorLogger.logError(e, new StringBuilder("FAILED DIR SETUP:"), "NOVA-CORE");
        }
    }

    /**
     * Fetches the APK for version, either through DownloadService (startNow) or in-process with
     * DownloadCallable and DownloadObserver. It does nothing when version is null or empty. url
     * must not be null: when it is empty, an address is built from the version. Before starting,
     * it asks for install permission and storage access and picks the public or app-specific
     * Downloads folder.
     */
    public static void downloadUpdate(boolean startNow, MyAppActivity context, String version, String url, ActivityResultLauncher<Intent> signOutListener)
    {
        if (version != null && !version.isEmpty()) {
            try {
                PackageManager pm = context.getPackageManager();
                // Without install permission the system settings screen for this package is
                // opened. The method does not wait for the user's answer.
                boolean hasPermission = pm.canRequestPackageInstalls();
                if (!hasPermission) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
                    context.startActivity(intent);
                }
            } catch (Exception e) { e.fillInStackTrace(); }
            // Both read and write storage permissions must be granted for accepted to be true.
            // Before Android R that also decides the public folder.
            int readDownloads = ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
            boolean readAccepted = readDownloads == PackageManager.PERMISSION_GRANTED;
            int readWriteDownloads = ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
            boolean writeAccepted = readWriteDownloads == PackageManager.PERMISSION_GRANTED;
            boolean accepted = readAccepted && writeAccepted;
            boolean storageManager;
            // From Android R on, only all-files access selects the public Downloads folder,
            // whatever the two permissions say.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                storageManager = Environment.isExternalStorageManager();
            } else {
                storageManager = accepted;
            }
            // requestPermissions returns at once. The rest of this call uses the access that
            // exists now, and the user's answer arrives later in the activity's callback with
            // request code 786.
            if (!accepted) {
                ActivityCompat.requestPermissions(context, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 786);
            }
            String dirPath;
            if (storageManager) {
                dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
            } else {
                File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                // This step is outside any try, so an unavailable app-specific folder throws
                // NullPointerException to the caller.
                Objects.requireNonNull(externalFilesDir);
                dirPath = externalFilesDir.getPath();
            }
            String fullDownloadURL = url;
            if (fullDownloadURL.isEmpty()) {
                // The file name is the version in upper case plus .apk. For example, version
                // "v3.2" gives V3.2.apk under the fixed APK path.
                fullDownloadURL = "https://api.nova.example/APK/" + version.toUpperCase() + ".apk";
            }
            Log.d("DOWNLOAD", fullDownloadURL);
            HubDatabase db = HubDatabase.getInstance(context);
            if (startNow) {
                try {
                    // Entry 100 equal to "Y" means a service download is already running, so a
                    // second start is ignored and only logged.
                    if (AppUtils.getString(settingsMap, 100).equalsIgnoreCase("Y")) {
                        Log.i("NOVA-DOWNLOAD", "busy download...");
                        return;
                    }
                    // The busy mark is written before the service starts, so a repeated tap that
                    // arrives meanwhile returns early.
                    db.updateSysParamValue(100, "Y");
                    settingsMap.put(100, "Y");
                    // The service receives the address, the folder, the file name and is_apk =
                    // true.
                    Intent intent = new Intent(context, DownloadService.class);
                    intent.putExtra("url", fullDownloadURL);
                    intent.putExtra("directory", dirPath);
                    intent.putExtra("fileName", version.toUpperCase() + ".apk");
                    intent.putExtra("is_apk", true);
                    context.startService(intent);
                } catch (Exception e) { context.dialogs.showError(e.getMessage()); }
            } else {
                // The in-process download clears the busy mark, so a later checkForUpdate is not
                // blocked by it.
                db.updateSysParamValue(100, "N");
                settingsMap.put(100, "N");
                // The same folder choice as dirPath, with the upper-cased version plus .apk
                // appended.
                String fullDownloadLocation = (storageManager ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() : context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)) + "/" + version.toUpperCase() + ".apk";
                context.dialogs.showStatus("Downloading <strong>...</strong>", true);
                // DownloadCallable kind 4 writes to that file on an io thread. DownloadObserver
                // receives the result on the main thread with the file, its path, the sign-out
                // launcher and the folder.
                Single observable = Single.fromCallable(new DownloadCallable(new File(fullDownloadLocation), fullDownloadURL, context, (byte) 4))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                DownloadObserver updateObserver = new DownloadObserver(context, true, new File(fullDownloadLocation), fullDownloadLocation, signOutListener, dirPath);
                observable.subscribe(updateObserver);
            }
        }
    }

    /**
     * Fills latitude and longitude. When neither fine nor coarse location is granted, it asks for
     * both with request code 100 and reads nothing this time. Otherwise it reads once from
     * LocationTracker and, if both values are still 0.0, asks the fused provider for the last
     * known location, handled by LocationSuccessListener. Errors are logged and never thrown.
     */
    public static void updateLocation(Activity activity)
    {
        try {
            if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                Log.d("NOVA-CORE", "NO GEO location permissions");
                ActivityCompat.requestPermissions(activity,
                        new String[]{"android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"}, 100);
            } else {
                try {
                    LocationTracker tracker = new LocationTracker(activity);
                    if (tracker.canGetLocation) {
                        // The tracker's Location object is preferred. Its stored latitude and
                        // longitude are used only when that object is null.
                        latitude = tracker.location != null ? tracker.location.getLatitude() : tracker.latitude;
                        longitude = tracker.location != null ? tracker.location.getLongitude() : tracker.longitude;
                    }
                    LocationManager manager = tracker.locationManager;
                    if (manager != null) {
                        // Removes the tracker's updates right after the one read, so it stops
                        // receiving positions.
                        manager.removeUpdates(tracker);
                    }
                } catch (Throwable e) {
                    Log.e("LOCATION", e.getMessage());
                }
                try {
                    // Fall back to the last known location from the location service when nothing was found
                    if (AppUtils.isServiceAvailable(activity) && latitude == 0.0 && longitude == 0.0) {
                        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(activity);
                        Task<Location> task = client.getLastLocation();
                        LocationSuccessListener successListener = new LocationSuccessListener(activity, (byte) 2);
                        // The activity-scoped listeners are dropped when the activity stops.
                        task.addOnSuccessListener(activity, successListener);
                        LocationFailureHandler failureHandler = new LocationFailureHandler((byte) 4);
                        task.addOnFailureListener(activity, failureHandler);
                    }
                } catch (Throwable e) {
                    Log.e("LOCATION", e.getMessage());
                }
            }
        } catch (Throwable e) {
            Log.e("LOCATION", e.getMessage());
        }
    }

    /**
     * Rebuilds priceOptions, priceNotes and linkedItems for one item and debtor account. With a
     * null db, stockDb or item, the lists are left empty. account is read without a null test, so
     * a null account ends the build through the catch. The item's price fields are rewritten along
     * the way. The options added cover the default price, cost or sell markups, a debtors deal,
     * contract prices and supplier promotions, then the list is sorted.
     */
    public static void loadPriceOptions(Context context, HubDatabase db, StockDatabase stockDb, OrderItem item, Debtor account)
    {
        // The three shared lists are cleared before any test, so a call that returns early still
        // leaves them empty.
        ArrayList<PriceRecord> options = priceOptions;
        options.clear();
        ArrayList<PriceNote> notes = priceNotes;
        notes.clear();
        ArrayList<CloneableValue> linked = linkedItems;
        linked.clear();
        if (db != null && stockDb != null && item != null) {
            try {
                // Price code order: the account's price category, then the item's own code, then
                // "01". An account with "" and an item with "03" gives "03". Both empty gives
                // "01".
                String priceCode = account.priceCategory;
                if (priceCode.isEmpty()) {
                    priceCode = item.priceCode;
                }
                // Can be replaced by lastItemSettings 6 further down when price-list lookups come
                // up empty.
                String defaultCode = "01";
                if (priceCode.isEmpty()) {
                    priceCode = "01";
                }
                // An item with no price code takes the chosen one, so later lookups by
                // item.priceCode use it too.
                if (item.priceCode.isEmpty()) {
                    item.priceCode = priceCode;
                }
                ArrayList<PriceCandidate> candidates = new ArrayList<>();
                // The warehouse is passed for both warehouse arguments. A missing price, or one
                // with a zero inclusive amount, is retried with item.priceCode below.
                ItemPrice itemPrice = stockDb.getItemPrice(item.company, item.branch, priceCode, item.warehouse, item.warehouse, item.stockCode, item.stockVariant);
                if (itemPrice == null || itemPrice.priceIncl == 0.0) {
                    itemPrice = stockDb.getItemPrice(item.company, item.branch, item.priceCode, item.warehouse, item.warehouse, item.stockCode, item.stockVariant);
                }
                PriceCandidate chosen;
                double localIncl;
                // A positive stored price becomes the item's current and original price, and an On
                // Hand line carrying the stock quantity is queued for the loop below.
                if (itemPrice != null && (localIncl = itemPrice.priceIncl) > 0.0) {
                    double localExcl = item.priceExcl = itemPrice.priceExcl;
                    item.priceIncl = localIncl;
                    item.originalPriceIncl = localIncl;
                    chosen = new PriceCandidate();
                    chosen.selectable = true;
                    double onHand = chosen.quantity = itemPrice.onHand;
                    chosen.description = "Local Price";
                    chosen.startDate = "";
                    chosen.endDate = "";
                    chosen.priceExcl = localExcl;
                    chosen.priceIncl = localIncl;
                    chosen.groupCode = "";
                    PriceCandidate stockLine = new PriceCandidate();
                    stockLine.selectable = false;
                    stockLine.quantity = onHand;
                    stockLine.description = "On Hand";
                    stockLine.startDate = "";
                    stockLine.endDate = "";
                    stockLine.priceExcl = 0.0;
                    stockLine.priceIncl = 0.0;
                    stockLine.groupCode = "";
                    candidates.add(stockLine);
                } else {
                    // Without a stored price, a positive override price on the item is used in the
                    // same way, with no stock quantity.
                    double overrideIncl = item.overridePriceIncl;
                    if (overrideIncl > 0.0) {
                        double overrideExcl = item.priceExcl = item.overridePriceExcl;
                        item.priceIncl = overrideIncl;
                        item.originalPriceIncl = overrideIncl;
                        chosen = new PriceCandidate();
                        chosen.selectable = true;
                        chosen.quantity = 0.0;
                        chosen.description = "Local Price";
                        chosen.startDate = "";
                        chosen.endDate = "";
                        chosen.priceExcl = overrideExcl;
                        chosen.priceIncl = overrideIncl;
                        chosen.groupCode = "";
                    } else {
                        chosen = null;
                    }
                }
                // The override and pack fields are reset after use, so an override applies to this
                // one build only.
                item.packsOnHand = 0.0;
                item.overridePriceExcl = 0.0;
                item.overridePriceIncl = 0.0;
                item.overrideDiscount = 0.0;
                // With neither a stored nor an override price, the first price-list entry is
                // tried. If the item's code finds nothing and differs from the chosen code, the
                // chosen code is tried, then the default. For example, item code "02", chosen "05"
                // and setting 6 "01" tries 02, then 05, then 01.
                if (chosen == null) {
                    String itemPriceCode = item.priceCode;
                    ArrayList entries = stockDb.getPriceListEntries(item.company, item.branch, item.stockCode, item.stockVariant, itemPriceCode);
                    if (entries.isEmpty()) {
                        String branchDefault = AppUtils.getString(lastItemSettings, 6);
                        if (!branchDefault.isEmpty()) {
                            defaultCode = branchDefault;
                        }
                        if (!itemPriceCode.equalsIgnoreCase(priceCode)) {
                            entries = stockDb.getPriceListEntries(item.company, item.branch, item.stockCode, item.stockVariant, priceCode);
                            if (entries.isEmpty() && !priceCode.equalsIgnoreCase(defaultCode)) {
                                entries = stockDb.getPriceListEntries(item.company, item.branch, item.stockCode, item.stockVariant, defaultCode);
                            }
                        } else if (!itemPriceCode.equalsIgnoreCase(defaultCode)) {
                            // When the item's code equals the chosen code, only the default code
                            // remains to try, and only if it differs.
                            entries = stockDb.getPriceListEntries(item.company, item.branch, item.stockCode, item.stockVariant, defaultCode);
                        }
                    }
                    if (!entries.isEmpty()) {
                        // Only the first entry is used. Its quantity is the stored on-hand amount
                        // when a stored price exists, else 0.
                        PriceListEntry entry = (PriceListEntry) entries.get(0);
                        chosen = new PriceCandidate();
                        chosen.selectable = true;
                        chosen.quantity = itemPrice != null ? itemPrice.onHand : 0.0;
                        chosen.description = entry.description;
                        chosen.startDate = entry.startDate;
                        chosen.endDate = entry.endDate;
                        chosen.priceExcl = entry.priceExcl;
                        chosen.priceIncl = entry.priceIncl;
                        chosen.groupCode = "";
                    }
                }
                // The starting ceiling sits far above any real price, so the first selectable
                // candidate always wins. The >= test means a later candidate with an equal price
                // replaces an earlier one.
                double best = 9.99999995904E11;
                PriceCandidate debtorDeal = null;
                for (PriceCandidate candidate : candidates) {
                    try {
                        // A selectable line competes for the lowest inclusive price, and a
                        // non-selectable line only supplies the stock quantity.
                        int kind = candidate.selectable ? 1 : 0;
                        switch (kind) {
                            case 0: {
                                // packsOnHand becomes the quantity divided by the pack size,
                                // rounded to 5 places. For example, 25 on hand with packs of 12
                                // gives 2.08333. A zero pack size or zero quantity leaves the 0
                                // set above.
                                int packQty = item.packQty;
                                if (packQty != 0) {
                                    double quantity = candidate.quantity;
                                    if (quantity != 0.0) {
                                        item.packsOnHand = AppUtils.roundTo(quantity / packQty, 5);
                                    }
                                }
                                break;
                            }
                            case 1:
                                // Items with fixedPrice "Y" keep the price already chosen.
                                if (!item.fixedPrice.equalsIgnoreCase("Y") && best >= candidate.priceIncl) {
                                    chosen = candidate;
                                    best = candidate.priceIncl;
                                }
                                break;
                            case 2:
                                debtorDeal = candidate;
                                break;
                            case 11:
                                if (best >= candidate.priceIncl) {
                                    chosen = candidate;
                                    best = candidate.priceIncl;
                                }
                                break;
                            default:
                                throw new IllegalStateException("Unexpected value: " + (candidate.selectable ? 1 : 0));
                        }
                    } catch (Exception ex) {
                        ex.fillInStackTrace();
                    }
                }
                // The chosen price becomes option type "9" with source DEFLT and the chosen line's
                // dates.
                if (chosen != null) {
                    PriceRecord record = new PriceRecord();
                    record.type = "9";
                    record.description = chosen.description;
                    record.priceExcl = chosen.priceExcl;
                    record.priceIncl = chosen.priceIncl;
                    record.minQty = 0.009999999776482582;
                    record.maxQty = 999999.0;
                    record.code = "";
                    record.startDate = chosen.startDate;
                    record.endDate = chosen.endDate;
                    record.linkedItemCode = "";
                    record.linkedVariant = "";
                    record.linkedQty = 0.0;
                    record.linkedPrice = 0.0;
                    record.groupCode = "";
                    record.limitQty = 0.0;
                    record.source = "DEFLT";
                    record.flag = "N";
                    options.add(record);
                }
                // For kit items ("K"), markups are worked out from the components' costs rather
                // than the item's own costs.
                if (item.itemType.equalsIgnoreCase("K")) {
                    // Kit items are priced from the sum of their component costs
                    ArrayList components = stockDb.getKitComponents(item.company, item.branch, item.stockCode);
                    String label = "";
                    double markupExcl = 0.0;
                    double fixedExcl = 0.0;
                    double markupIncl = 0.0;
                    double fixedIncl = 0.0;
                    // Components with no price record are skipped and add nothing to either total.
                    for (Object entryObject : components) {
                        KitComponent component = (KitComponent) entryObject;
                        ItemPrice componentPrice = stockDb.getComponentPrice(component.company, component.branch, component.stockCode, component.stockVariant);
                        if (componentPrice != null) {
                            double costExcl;
                            double costIncl;
                            // costPlusCode picks the cost basis: A average, B buy, L last, S list.
                            // Any other code counts as zero cost and leaves the label as the last
                            // one set.
                            switch (account.costPlusCode) {
                                case "A":
                                    costExcl = componentPrice.avgCostExcl;
                                    costIncl = componentPrice.avgCostIncl;
                                    label = "Avg. Cost Plus: ";
                                    break;
                                case "B":
                                    costExcl = componentPrice.buyCostExcl;
                                    costIncl = componentPrice.buyCostIncl;
                                    label = "Buy.Cost Plus: ";
                                    break;
                                case "L":
                                    costExcl = componentPrice.lastCostExcl;
                                    costIncl = componentPrice.lastCostIncl;
                                    label = "Last Cost Plus: ";
                                    break;
                                case "S":
                                    costExcl = componentPrice.listCostExcl;
                                    costIncl = componentPrice.listCostIncl;
                                    label = "List Cost Plus: ";
                                    break;
                                default:
                                    costIncl = 0.0;
                                    costExcl = 0.0;
                                    break;
                            }
                            // Fixed-cost components are summed apart, because the markup applies
                            // only to the non-fixed total.
                            if (component.fixedCost.equalsIgnoreCase("Y")) {
                                fixedExcl += costExcl;
                                fixedIncl += costIncl;
                            } else {
                                markupExcl += costExcl;
                                markupIncl += costIncl;
                            }
                        }
                    }
                    double costPlus = account.costPlusPercent;
                    // Needs both a positive percentage and a positive non-fixed total. A
                    // percentage under 0.02 counts as zero, and the option then shows the plain
                    // cost total.
                    if (costPlus > 0.0 && markupExcl > 0.0) {
                        if (costPlus < 0.02) {
                            costPlus = 0.0;
                        }
                        String description = label + AppUtils.roundTo(costPlus, 2) + "%";
                        if (costPlus > 0.0) {
                            // For example, a non-fixed total of 100, a fixed total of 20 and 10%
                            // give 100 × 0.1 + 100 + 20 = 130 excluding tax.
                            double rate = costPlus / 100.0;
                            double totalExcl = markupExcl * rate + markupExcl + fixedExcl;
                            double totalIncl = rate * markupIncl + markupIncl + fixedIncl;
                            if (totalIncl > 0.0) {
                                PriceRecord record = new PriceRecord();
                                record.type = "3";
                                record.description = description;
                                record.priceExcl = totalExcl;
                                record.priceIncl = totalIncl;
                                record.minQty = 0.009999999776482582;
                                record.maxQty = 999999.0;
                                record.code = "CSTPN";
                                record.startDate = "";
                                record.endDate = "";
                                record.linkedItemCode = "";
                                record.linkedVariant = "";
                                record.linkedQty = 0.0;
                                record.linkedPrice = 0.0;
                                record.groupCode = "CSTPN";
                                record.limitQty = 0.0;
                                record.source = "CSTPN";
                                record.flag = "N";
                                options.add(record);
                            }
                        } else {
                            // A percentage rounded down to zero still adds an option at the
                            // unmarked cost total when that total is positive.
                            double totalExcl = markupExcl + fixedExcl;
                            double totalIncl = markupIncl + fixedIncl;
                            if (totalIncl > 0.0) {
                                PriceRecord record = new PriceRecord();
                                record.type = "3";
                                record.description = description;
                                record.priceExcl = totalExcl;
                                record.priceIncl = totalIncl;
                                record.minQty = 0.009999999776482582;
                                record.maxQty = 999999.0;
                                record.code = "CSTPN";
                                record.startDate = "";
                                record.endDate = "";
                                record.linkedItemCode = "";
                                record.linkedVariant = "";
                                record.linkedQty = 0.0;
                                record.linkedPrice = 0.0;
                                record.groupCode = "CSTPN";
                                record.limitQty = 0.0;
                                record.source = "CSTPN";
                                record.flag = "N";
                                options.add(record);
                            }
                        }
                    }
                    // Sell plus marks up the stored selling price, not a cost. For example, 5% on
                    // 200 excluding tax gives 210. It needs a stored price with a positive
                    // exclusive amount.
                    double sellPlus = account.sellPlus;
                    if (sellPlus > 0.0) {
                        double baseExcl = itemPrice != null ? itemPrice.priceExcl : 0.0;
                        double baseIncl = itemPrice != null ? itemPrice.priceIncl : 0.0;
                        if (baseExcl > 0.0) {
                            double rate = sellPlus / 100.0;
                            double totalExcl = rate * baseExcl + baseExcl;
                            double totalIncl = rate * baseIncl + baseIncl;
                            if (totalIncl > 0.0) {
                                PriceRecord record = new PriceRecord();
                                record.type = "3";
                                record.description = "Sell.Plus : " + AppUtils.roundTo(account.sellPlus, 2) + " %";
                                record.priceExcl = totalExcl;
                                record.priceIncl = totalIncl;
                                record.minQty = 0.009999999776482582;
                                record.maxQty = 999999.0;
                                record.code = "SELLP";
                                record.startDate = "";
                                record.endDate = "";
                                record.linkedItemCode = "";
                                record.linkedVariant = "";
                                record.linkedQty = 0.0;
                                record.linkedPrice = 0.0;
                                record.groupCode = "SELLP";
                                record.limitQty = 0.0;
                                record.source = "SELLP";
                                record.flag = "N";
                                options.add(record);
                            }
                        }
                    }
                    // Sell minus takes the percentage off the stored selling price. For example,
                    // 10% of 200 gives 180. The option is added only while the inclusive result
                    // stays positive.
                    double sellMinus = account.sellMinus;
                    if (sellMinus > 0.0) {
                        double baseExcl = itemPrice != null ? itemPrice.priceExcl : 0.0;
                        double baseIncl = itemPrice != null ? itemPrice.priceIncl : 0.0;
                        if (baseExcl > 0.0) {
                            double rate = sellMinus / 100.0;
                            double totalExcl = baseExcl - rate * baseExcl;
                            double totalIncl = baseIncl - rate * baseIncl;
                            if (totalIncl > 0.0) {
                                PriceRecord record = new PriceRecord();
                                record.type = "3";
                                record.description = "Sell.Minus : " + AppUtils.roundTo(account.sellMinus, 2) + " %";
                                record.priceExcl = totalExcl;
                                record.priceIncl = totalIncl;
                                record.minQty = 0.009999999776482582;
                                record.maxQty = 999999.0;
                                record.code = "SELLM";
                                record.startDate = "";
                                record.endDate = "";
                                record.linkedItemCode = "";
                                record.linkedVariant = "";
                                record.linkedQty = 0.0;
                                record.linkedPrice = 0.0;
                                record.groupCode = "SELLM";
                                record.limitQty = 0.0;
                                record.source = "SELLM";
                                record.flag = "N";
                                options.add(record);
                            }
                        }
                    }
                } else {
                    // Non-kit items use the item's own cost fields, chosen by the same
                    // costPlusCode letters.
                    if (account.costPlusPercent > 0.0) {
                        double costExcl;
                        String label;
                        double costIncl;
                        switch (account.costPlusCode) {
                            case "A":
                                costExcl = item.avgCostExcl;
                                costIncl = item.avgCostIncl;
                                label = "Avg. Cost Plus: ";
                                break;
                            case "B":
                                costExcl = item.buyCostExcl;
                                costIncl = item.buyCostIncl;
                                label = "Buy.Cost Plus: ";
                                break;
                            case "L":
                                costExcl = item.lastCostExcl;
                                costIncl = item.lastCostIncl;
                                label = "Last Cost Plus: ";
                                break;
                            case "S":
                                costExcl = item.listCostExcl;
                                costIncl = item.listCostIncl;
                                label = "List Cost Plus: ";
                                break;
                            default:
                                label = "";
                                costExcl = 0.0;
                                costIncl = 0.0;
                                break;
                        }
                        // A zero or negative exclusive cost adds no cost-plus option at all.
                        if (costExcl > 0.0) {
                            double costPlus = account.costPlusPercent;
                            if (costPlus < 0.02) {
                                costPlus = 0.0;
                            }
                            String description = label + AppUtils.roundTo(costPlus, 2) + "%";
                            // For example, a cost of 80 excluding tax with 25% gives 80 × 0.25 +
                            // 80 = 100.
                            if (costPlus > 0.0) {
                                double rate = costPlus / 100.0;
                                double totalExcl = costExcl * rate + costExcl;
                                double totalIncl = costIncl * rate + costIncl;
                                if (totalIncl > 0.0) {
                                    PriceRecord record = new PriceRecord();
                                    record.type = "3";
                                    record.description = description;
                                    record.priceExcl = totalExcl;
                                    record.priceIncl = totalIncl;
                                    record.minQty = 0.009999999776482582;
                                    record.maxQty = 999999.0;
                                    record.code = "CSTPN";
                                    record.startDate = "";
                                    record.endDate = "";
                                    record.linkedItemCode = "";
                                    record.linkedVariant = "";
                                    record.linkedQty = 0.0;
                                    record.linkedPrice = 0.0;
                                    record.groupCode = "CSTPN";
                                    record.limitQty = 0.0;
                                    record.source = "CSTPN";
                                    record.flag = "N";
                                    options.add(record);
                                }
                            } else if (costIncl > 0.0) {
                                // A percentage under 0.02 offers the bare cost as the price,
                                // provided the inclusive cost is positive.
                                PriceRecord record = new PriceRecord();
                                record.type = "3";
                                record.description = description;
                                record.priceExcl = costExcl;
                                record.priceIncl = costIncl;
                                record.minQty = 0.009999999776482582;
                                record.maxQty = 999999.0;
                                record.code = "CSTPN";
                                record.startDate = "";
                                record.endDate = "";
                                record.linkedItemCode = "";
                                record.linkedVariant = "";
                                record.linkedQty = 0.0;
                                record.linkedPrice = 0.0;
                                record.groupCode = "CSTPN";
                                record.limitQty = 0.0;
                                record.source = "CSTPN";
                                record.flag = "N";
                                options.add(record);
                            }
                        }
                    }
                    // The same sell-plus and sell-minus options as for kits, based on the stored
                    // selling price.
                    double sellPlus = account.sellPlus;
                    if (sellPlus > 0.0) {
                        double baseExcl = itemPrice != null ? itemPrice.priceExcl : 0.0;
                        double baseIncl = itemPrice != null ? itemPrice.priceIncl : 0.0;
                        if (baseExcl > 0.0) {
                            double rate = sellPlus / 100.0;
                            double totalExcl = rate * baseExcl + baseExcl;
                            double totalIncl = rate * baseIncl + baseIncl;
                            if (totalIncl > 0.0) {
                                PriceRecord record = new PriceRecord();
                                record.type = "3";
                                record.description = "Sell.Plus : " + AppUtils.roundTo(account.sellPlus, 2) + " %";
                                record.priceExcl = totalExcl;
                                record.priceIncl = totalIncl;
                                record.minQty = 0.009999999776482582;
                                record.maxQty = 999999.0;
                                record.code = "SELLP";
                                record.startDate = "";
                                record.endDate = "";
                                record.linkedItemCode = "";
                                record.linkedVariant = "";
                                record.linkedQty = 0.0;
                                record.linkedPrice = 0.0;
                                record.groupCode = "SELLP";
                                record.limitQty = 0.0;
                                record.source = "SELLP";
                                record.flag = "N";
                                options.add(record);
                            }
                        }
                    }
                    double sellMinus = account.sellMinus;
                    if (sellMinus > 0.0) {
                        double baseExcl = itemPrice != null ? itemPrice.priceExcl : 0.0;
                        double baseIncl = itemPrice != null ? itemPrice.priceIncl : 0.0;
                        if (baseExcl > 0.0) {
                            double rate = sellMinus / 100.0;
                            double totalExcl = baseExcl - rate * baseExcl;
                            double totalIncl = baseIncl - rate * baseIncl;
                            if (totalIncl > 0.0) {
                                PriceRecord record = new PriceRecord();
                                record.type = "3";
                                record.description = "Sell.Minus : " + AppUtils.roundTo(account.sellMinus, 2) + " %";
                                record.priceExcl = totalExcl;
                                record.priceIncl = totalIncl;
                                record.minQty = 0.009999999776482582;
                                record.maxQty = 999999.0;
                                record.code = "SELLM";
                                record.startDate = "";
                                record.endDate = "";
                                record.linkedItemCode = "";
                                record.linkedVariant = "";
                                record.linkedQty = 0.0;
                                record.linkedPrice = 0.0;
                                record.groupCode = "SELLM";
                                record.limitQty = 0.0;
                                record.source = "SELLM";
                                record.flag = "N";
                                options.add(record);
                            }
                        }
                    }
                }
                // A debtors deal is offered as type "0" when posSettings 67 is "Y", otherwise as
                // type "1", keeping the deal's dates and group code.
                if (debtorDeal != null) {
                    PriceRecord record = new PriceRecord();
                    if (AppUtils.getString(posSettings, 67).equalsIgnoreCase("Y")) {
                        record.type = "0";
                    } else {
                        record.type = "1";
                    }
                    record.description = "Debtors Deal";
                    record.priceExcl = debtorDeal.priceExcl;
                    record.priceIncl = debtorDeal.priceIncl;
                    record.minQty = 0.009999999776482582;
                    record.maxQty = 999999.0;
                    record.code = "";
                    record.startDate = debtorDeal.startDate;
                    record.endDate = debtorDeal.endDate;
                    record.linkedItemCode = "";
                    record.linkedVariant = "";
                    record.linkedQty = 0.0;
                    record.linkedPrice = 0.0;
                    record.groupCode = debtorDeal.groupCode;
                    record.limitQty = 0.0;
                    record.source = "DDEAL";
                    record.flag = "N";
                    options.add(record);
                }
                // Contract prices and supplier promotions are added only for accounts with
                // contractPricing "Y".
                if (account.contractPricing.equalsIgnoreCase("Y")) {
                    ArrayList contracts = stockDb.getContractPrices(item.company, item.branch, item.stockCode, item.stockVariant);
                    for (Object contractObject : contracts) {
                        ContractPrice contract = (ContractPrice) contractObject;
                        // Contracts with status "D" are skipped and add no option, note or linked
                        // entry.
                        if (contract.status.equalsIgnoreCase("D")) {
                            continue;
                        }
                        double priceExcl = contract.priceExcl;
                        double priceIncl = contract.priceIncl;
                        double taxRate = AppUtils.lookupRate(db, contract.taxCode);
                        double discount = contract.discountPercent;
                        // A contract with no inclusive price takes the first entry of its own
                        // price list when online. If the exclusive price is still 0, it takes the
                        // first entry of the lastItemSettings 6 list.
                        if (priceIncl == 0.0 && (!contract.status.equalsIgnoreCase("D") && (!contract.priceCode.isEmpty() && AppUtils.isNetworkAvailable(context)))) {
                            ArrayList entries = stockDb.getPriceListEntries(item.company, item.branch, item.stockCode, item.stockVariant, contract.priceCode);
                            if (!entries.isEmpty()) {
                                priceExcl = ((PriceListEntry) entries.get(0)).priceExcl;
                                priceIncl = ((PriceListEntry) entries.get(0)).priceIncl;
                            }
                            if (priceExcl == 0.0) {
                                ArrayList fallback = stockDb.getPriceListEntries(item.company, item.branch, item.stockCode, item.stockVariant, AppUtils.getString(lastItemSettings, 6));
                                if (!fallback.isEmpty()) {
                                    priceExcl = ((PriceListEntry) fallback.get(0)).priceExcl;
                                    priceIncl = ((PriceListEntry) fallback.get(0)).priceIncl;
                                }
                            }
                        }
                        double netExcl;
                        double netIncl;
                        // The discount comes off the exclusive price, then tax is added back. For
                        // example, 100 with 15% off and a 15% tax rate at 2 decimals gives 85.00
                        // and 97.75.
                        if (discount != 0.0) {
                            netExcl = priceExcl - AppUtils.roundTo(discount / 100.0 * priceExcl, item.priceDecimals);
                            netIncl = AppUtils.roundTo(netExcl * (taxRate / 100.0 + 1.0), item.priceDecimals);
                        } else {
                            netExcl = priceExcl;
                            netIncl = priceIncl;
                        }
                        // A linked item's list price replaces the net exclusive price when online.
                        // A negative list price gives the base price minus 1. The inclusive amount
                        // is recomputed from the tax rate.
                        if (!contract.linkedItemCode.isEmpty() && (!contract.priceCode.isEmpty() && AppUtils.isNetworkAvailable(context))) {
                            ArrayList entries = stockDb.getPriceListEntries(item.company, item.branch, contract.linkedItemCode, contract.linkedVariant, contract.priceCode);
                            if (!entries.isEmpty()) {
                                netExcl = ((PriceListEntry) entries.get(0)).priceExcl;
                                if (netExcl < 0.0) {
                                    netExcl = priceExcl - 1.0;
                                }
                                netIncl = AppUtils.roundTo(netExcl * (taxRate / 100.0 + 1.0), item.priceDecimals);
                            }
                        }
                        // Contract types V and W are marked CONTV, and all other types CONTR.
                        String source = "CONTR";
                        if (contract.contractType.equalsIgnoreCase("V") || contract.contractType.equalsIgnoreCase("W")) {
                            source = "CONTV";
                        }
                        PriceRecord record = new PriceRecord();
                        record.type = "2";
                        record.description = "Contract Promotion";
                        record.priceExcl = AppUtils.roundTo(netExcl, item.priceDecimals);
                        record.priceIncl = AppUtils.roundTo(netIncl, item.priceDecimals);
                        record.minQty = contract.minQty;
                        double maxQty = record.maxQty = contract.maxQty;
                        record.code = "Contr";
                        record.startDate = contract.startDate;
                        record.endDate = contract.endDate;
                        record.linkedItemCode = contract.linkedItemCode;
                        record.linkedVariant = contract.linkedVariant;
                        record.linkedQty = contract.linkedQty;
                        record.linkedPrice = contract.linkedPrice;
                        record.groupCode = contract.groupCode;
                        double limitQty = contract.limitQty;
                        record.limitQty = limitQty;
                        // A positive limit lower than the maximum becomes the maximum. For
                        // example, a maximum of 100 with a limit of 10 gives 10, and a limit of 0
                        // leaves 100.
                        if (limitQty > 0.0 && limitQty < maxQty) {
                            record.maxQty = limitQty;
                        }
                        record.source = source;
                        AppUtils.roundTo(netExcl, item.priceDecimals);
                        record.flag = contract.flag;
                        options.add(record);
                        // The notes and linked lists gain one entry per contract that qualifies,
                        // so their sizes follow the contracts with limits and links.
                        if (contract.limitQty > 0.0) {
                            notes.add(new PriceNote());
                        }
                        if (!contract.linkedItemCode.isEmpty()) {
                            linked.add(new CloneableValue());
                        }
                    }
                    // Promotions are found by the item's supplier code. Every adjustment is based
                    // on the item's average cost and rounded to item.priceDecimals.
                    ArrayList supplierPromotions = stockDb.getSupplierPromotions(item.company, item.branch, item.supplierCode);
                    for (Object promotionObject : supplierPromotions) {
                        SupplierPromotion promotion = (SupplierPromotion) promotionObject;
                        String type;
                        // Preferred promotions become type "0" options, and all others type "3".
                        if (promotion.preferred.equalsIgnoreCase("Y")) {
                            type = "0";
                        } else {
                            type = "3";
                        }
                        double baseExcl = item.avgCostExcl;
                        double baseIncl = item.avgCostIncl;
                        double costPlus = promotion.costPlusPercent;
                        // For example, an average cost of 50 with a 20% cost plus adds an option
                        // at 60 with source CONSC. Each positive percentage below adds its own
                        // option.
                        if (costPlus > 0.0) {
                            double addExcl = AppUtils.roundTo(costPlus / 100.0 * baseExcl, item.priceDecimals);
                            double addIncl = AppUtils.roundTo(promotion.costPlusPercent / 100.0 * baseIncl, item.priceDecimals);
                            addPriceOption("Suppl.Promo.Cost Plus: " + promotion.costPlusPercent + " %", type, "CONSC", baseExcl + addExcl, baseIncl + addIncl);
                        }
                        double sellMinus = promotion.sellMinusPercent;
                        if (sellMinus > 0.0) {
                            double lessExcl = AppUtils.roundTo(sellMinus / 100.0 * baseExcl, item.priceDecimals);
                            double lessIncl = AppUtils.roundTo(promotion.sellMinusPercent / 100.0 * baseIncl, item.priceDecimals);
                            addPriceOption("Suppl.Promo.Sell.Minus: " + promotion.sellMinusPercent + " %", type, "CONSM", baseExcl - lessExcl, baseIncl - lessIncl);
                        }
                        double sellPlus = promotion.sellPlusPercent;
                        if (sellPlus > 0.0) {
                            double addExcl = AppUtils.roundTo(sellPlus / 100.0 * baseExcl, item.priceDecimals);
                            double addIncl = AppUtils.roundTo(promotion.sellPlusPercent / 100.0 * baseIncl, item.priceDecimals);
                            addPriceOption("Suppl.Promo.Sell.Plus: " + promotion.sellPlusPercent + " %", type, "CONSP", baseExcl + addExcl, baseIncl + addIncl);
                        }
                        double discount = promotion.discountPercent;
                        if (discount > 0.0) {
                            double lessExcl = AppUtils.roundTo(discount / 100.0 * baseExcl, item.priceDecimals);
                            double lessIncl = AppUtils.roundTo(promotion.discountPercent / 100.0 * baseIncl, item.priceDecimals);
                            addPriceOption("Suppl.Promo.Discount: " + promotion.discountPercent + " %", type, "CONSD", baseExcl - lessExcl, baseIncl - lessIncl);
                        }
                    }
                }
                // Sorting uses PriceRecord's own compareTo, so that method alone decides the order
                // in which the options are shown.
                Collections.sort(options);
            } catch (Exception e) {
                // An exception stops the build and leaves the options added so far, unsorted.
                e.fillInStackTrace();
            }
        }
    }

    /**
     * Returns the calling thread's own instance, so one thread's parse state never mixes with
     * another's.
     */
    public static SimpleDateFormat getSqlDateFormat()
    {
        return (SimpleDateFormat) sqlDateFormat.get();
    }

    /**
     * Returns the same per-thread object as getSqlDateFormat.
     */
    public static SimpleDateFormat getThreadTimeFormat() { return getSqlDateFormat(); }

    /**
     * Runs initialize again. appId is passed as initialize's deviceId argument and module as its
     * storeCode.
     */
    public static void reload(Context context, String appId, String module) { initialize(context, appId, module); }

    /**
     * Returns true when isConfigured finds the setup incomplete, which is when initialisation is
     * still needed.
     */
    public static boolean needsInitialize() { return isConfigured(); }

    public static boolean needsInitialization() { return isConfigured(); }

    /**
     * Same as loadStoreSettings.
     */
    public static void applyParameters(HubDatabase db, AppPreferences prefs) { loadStoreSettings(db, prefs); }

    /**
     * Same as loadPriceOptions.
     */
    public static void buildPriceList(Context context, HubDatabase db, StockDatabase stockDb, OrderItem item, Debtor account) { loadPriceOptions(context, db, stockDb, item, account); }

    /**
     * Fills the device, store and profile globals, the parameter map, engineMode, the cloud
     * client, the image addresses and the folders, then sets the time zone when allowed. Inside,
     * the bare name deviceId means the argument, while AppGlobals.deviceId is the field read from
     * the serial. Errors are logged, and fields set before the failing step keep their new values.
     */
    public static void initialize(Context context, String deviceId, String storeCode)
    {
        try {
            String appName;
            String appVersionName;
            String value;
            HubDatabase db = HubDatabase.getInstance(context);
            try {
                AppGlobals.deviceId = AppUtils.getDeviceSerial(context).toUpperCase();
                // A serial reported as "unknown" in any letter case is stored as empty.
                if (AppGlobals.deviceId.equalsIgnoreCase("unknown")) {
                    AppGlobals.deviceId = "";
                }
                appName = "";
                try {
                    // Any failure reading the device name is ignored, and a null name becomes "".
                    appName = Settings.Global.getString(context.getContentResolver(), "device_name");
                } catch (Exception ex) {
                }
                deviceLabel = appName == null ? "" : appName.trim();
                try {
                    appVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (Exception ex) {
                    appVersionName = "";
                }
                appVersion = appVersionName;
                // With a non-empty argument, the store falls back to the preference module only
                // when storeCode is empty. With an empty argument, both the account and the store
                // come from preferences.
                accountId = deviceId;
                AppGlobals.storeId = storeCode;
                deviceFlag = AppUtils.getDeviceFlag(context);
                AppPreferences prefs = new AppPreferences(context);
                value = prefs.appModule;
                tillNo = prefs.tillNo;
                sessionCode = prefs.userCode;
                if (accountId != null && !accountId.isEmpty()) {
                    if (AppGlobals.storeId == null || AppGlobals.storeId.isEmpty()) {
                        AppGlobals.storeId = value;
                    }
                } else {
                    accountId = prefs.appId;
                    AppGlobals.storeId = value;
                }
                // The parameter map is replaced before the settings below are read from it.
                settingsMap = db.loadSysParams();
                // Setting 1 gives the time-zone id, with the zone named here as the fallback. It
                // is applied only when the zone permission is granted.
                String timeZoneId = AppUtils.valueOrDefault(AppUtils.getString(settingsMap, 1), "Africa/Johannesburg");
                registered = prefs.registered;
                AppUtils.getString(settingsMap, 6);
                defaultClient = AppUtils.valueOrDefault(AppUtils.getString(settingsMap, 2), "");
                defaultCompany = AppUtils.valueOrDefault(AppUtils.getString(settingsMap, 3), "");
                defaultBranch = AppUtils.valueOrDefault(AppUtils.getString(settingsMap, 4), "");
                extendedFeatures = AppUtils.valueOrDefault(AppUtils.getString(settingsMap, 985), "").equalsIgnoreCase("Y");
                syncInterval = AppUtils.toInt(AppUtils.valueOrDefault(AppUtils.getString(settingsMap, 10), "60"));
                // Found first, then set: the workers of a boot initialise at once, and none may read a null profile meanwhile.
                SiteInfo profile = db.getAppProfile(deviceId, defaultClient, defaultCompany, defaultBranch);
                // The profile is looked up with the deviceId argument, not accountId. When no
                // match is found, the first profile for that id is used.
                if (profile == null) {
                    ArrayList<SiteInfo> clients = db.getProfilesByAppId(deviceId);
                    if (!clients.isEmpty()) {
                        profile = clients.get(0);
                    }
                }
                client = profile;
                if (client != null) appToken = client.code;
                // the utilities module's settings of the profile's branch (the diary's Edit and Delete: setting 5)
                if (client != null) cartSettings = db.getParamValues(client.street, client.suburb, "UTL");
                // Setting 13 is compared with each entry's mapped value. A missing setting gives
                // "-1", which matches entry 1.
                int engine = AppUtils.toInt(AppUtils.valueOrDefault(AppUtils.getString(settingsMap, 13), "-1"));
                int[] engines = StringUtils2.enumValues(4);
                int value2 = 0;
                for (int i = 0, j = engines.length; i < j; i++) {
                    int engine2 = engines[i];
                    int mapped;
                    if (engine2 == 1) {
                        mapped = -1;
                    } else if (engine2 == 2) {
                        mapped = 0;
                    } else if (engine2 == 3) {
                        mapped = 1;
                    } else if (engine2 == 4) {
                        mapped = 2;
                    } else {
                        // Any entry outside 1 to 4 throws. The catch below then skips CloudApi,
                        // the image addresses, the folders and the time zone.
                        throw new NullPointerException();
                    }
                    if (mapped == engine) {
                        value2 = engine2;
                        break;
                    }
                }
                // When no entry matches, engineMode falls back to 1.
                if (value2 == 0) {
                    value2 = 1;
                }
                engineMode = value2;
                // The cloud client must exist before buildImageUrls, which builds nothing while
                // settings or client is null.
                settings = new CloudApi();
                buildImageUrls();
                setupDirectories(context);
                // Sets both the JVM default and the system time zone, and only when SET_TIME_ZONE
                // is granted. Otherwise both stay as they were.
                if (ContextCompat.checkSelfPermission(context, "android.permission.SET_TIME_ZONE") == PackageManager.PERMISSION_GRANTED) {
                    TimeZone originalTimeZone = TimeZone.getTimeZone(timeZoneId);
                    TimeZone.setDefault(originalTimeZone);
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
                    alarmManager.setTimeZone(timeZoneId);
                }
            } catch (Exception e) {
                Log.e("NOVA-CORE", e.getMessage());
            }
        } catch (Exception e) {
            Log.e("NOVA-CORE", e.getMessage());
        }
    }

    /** An alert kept for the next screen that checks for one (title in pendingAction, text in pendingValue). */
    public static boolean hasPendingAlert()
    {
        return pendingAction != null && !pendingAction.isEmpty();
    }

    /** Shows the kept alert once; closing it clears it. */
    public static void showPendingAlert(Activity activity, String title, String message)
    {
        // The title and message come from the arguments rather than the kept fields. The callback
        // clears both kept fields when the dialog is closed.
        new DialogHost(activity).showAuthorisationDialog(title, message, () -> {
            pendingAction = "";
            pendingValue = "";
        });
    }

    /**
     * Returns true when userAccess has no entries or when reading it throws.
     */
    public static boolean isSettingsEmpty()
    {
        boolean empty = false;
        try {
            if (userAccess.size() < 1) empty = true;
        } catch (Exception e) { e.fillInStackTrace(); empty = true; }
        return empty;
    }

    /**
     * Returns true when the setup is incomplete: no profile or profile code, or an empty till,
     * store or account, or an empty settingsMap. A profile without a code, for example, gives
     * true.
     */
    public static boolean isConfigured()
    {
        boolean incomplete = false;
        try {
            if (client == null || client.code == null || client.code.isEmpty() || tillNo == null || tillNo.isEmpty() || storeId == null || storeId.isEmpty() || accountId == null || accountId.isEmpty() || settingsMap.size() == 0)
                incomplete = true;
        } catch (Exception e) { e.fillInStackTrace(); incomplete = true; }
        return incomplete;
    }

    /**
     * Leaves both addresses unchanged while settings or client is null. Each address is built from
     * the client's base URL, the V2/LOCAL-IMAGE path and accountId, followed by client, co and
     * branch query values taken from the profile's countryCode, street and suburb. The thumbnail
     * address also asks for h=300.
     */
    public static void buildImageUrls()
    {
        if (settings != null && client != null) {
            StringBuilder builder = new StringBuilder().append(settings.baseUrl).append("V2/LOCAL-IMAGE/");
            smallImageUrl = StringHelpers.concat(accountId, "/IMAGESMALL?", builder);
            smallImageUrl += "client=" + client.countryCode + "&co=" + client.street + "&branch=" + client.suburb;
            StringBuilder builder1 = new StringBuilder().append(settings.baseUrl).append("V2/LOCAL-IMAGE/");
            thumbnailUrl = StringHelpers.concat(accountId, "/IMAGESMALL?h=300", builder1);
            thumbnailUrl += "&client=" + client.countryCode + "&co=" + client.street + "&branch=" + client.suburb;
        }
    }

    public static void loadStoreSettings(HubDatabase db, AppPreferences prefs)
    {
        SparseArray<String> programState = new SparseArray<>();
        try {
            String store = "";
            String branch = "";
            // The parameter map is reloaded first, and a missing profile is looked up again the
            // same way initialize does.
            AppGlobals.settingsMap = db.loadSysParams();
            if (AppGlobals.client == null) {
                AppGlobals.client = db.getAppProfile(AppGlobals.accountId, AppGlobals.defaultClient, AppGlobals.defaultCompany, AppGlobals.defaultBranch);
                if (AppGlobals.client == null) {
                    ArrayList<SiteInfo> clients = db.getProfilesByAppId(AppGlobals.accountId);
                    if (!clients.isEmpty()) AppGlobals.client = clients.get(0);
                }
            }
            // The store and branch come from preferences first and from the profile's street and
            // suburb when the preference store is blank.
            if (prefs != null) {
                store = prefs.upperBlank;
                branch = prefs.branch;
            }
            if (store.isEmpty() && AppGlobals.client != null) {
                store = AppGlobals.client.street;
                branch = AppGlobals.client.suburb;
            }
            // Without a store code the method stops here, and every branch-level map keeps its
            // earlier contents.
            if (store.isEmpty()) {
                programState.put(0, "X");
                programState.put(1, "No Store Found");
                programState.put(2, "");
                return;
            }
            AppGlobals.branchInfo = db.findTillRegByMachine(store, branch);
            AppGlobals.branchShare = db.findBranchShare(store, branch);
            // Store-level parameters use a blank branch, while lastItemSettings uses the branch as
            // well, so the two maps can hold different values for one key.
            AppGlobals.posSettings = db.getParamValues(store, "", "");
            AppGlobals.lastItemSettings = db.getParamValues(store, branch, "");
            db.loadBranchParams(store, branch);
            if (prefs != null) {
                // User parameters and access are loaded for the preference till only when
                // preferences were given.
                AppGlobals.userParams = db.getUserParams(store, branch, prefs.tillNo);
                db.loadUserAccess(store, branch, prefs.tillNo);
            }
            if (AppUtils.getString(AppGlobals.posSettings, 73).equalsIgnoreCase("Y")) {
                AppGlobals.vipParams = db.getParamValues(store, branch, "VIP");
                // A store with no VIP rows gets default VIP settings in memory only. Nothing is
                // written to the database here.
                if (AppGlobals.vipParams.size() == 0) {
                    AppGlobals.vipParams.put(1, "VIP Loyalty Program");
                    AppGlobals.vipParams.put(2, "1");
                    AppGlobals.vipParams.put(3, "1");
                    AppGlobals.vipParams.put(4, "5");
                    AppGlobals.vipParams.put(21, "Y");
                    AppGlobals.vipParams.put(22, "Y");
                    AppGlobals.vipParams.put(23, "Y");
                }
            }
            programState.put(0, "0");
            programState.put(1, "Done");
            programState.put(2, "");
            // When the branch share is still missing, a new one is built with every branch field
            // set to the current branch.
            if (AppGlobals.branchShare == null) {
                AppGlobals.branchShare = db.findBranchShare(store, branch);
                if (AppGlobals.branchShare == null) {
                    AppGlobals.branchShare = new BranchShare();
                    AppGlobals.branchShare.company = store; AppGlobals.branchShare.branch = branch;
                    AppGlobals.branchShare.stockBranch = branch; AppGlobals.branchShare.priceBranch = branch;
                    AppGlobals.branchShare.debtorBranch = branch; AppGlobals.branchShare.creditorBranch = branch;
                    AppGlobals.branchShare.ledgerBranch = branch; AppGlobals.branchShare.orderBranch = branch;
                }
            }
            // Every blank branch field takes the current branch and every blank company field the
            // current store. For example, an empty stockBranch becomes branch.
            if (AppGlobals.branchShare.stockBranch.isEmpty()) AppGlobals.branchShare.stockBranch = branch;
            if (AppGlobals.branchShare.priceBranch.isEmpty()) AppGlobals.branchShare.priceBranch = branch;
            if (AppGlobals.branchShare.debtorBranch.isEmpty()) AppGlobals.branchShare.debtorBranch = branch;
            if (AppGlobals.branchShare.creditorBranch.isEmpty()) AppGlobals.branchShare.creditorBranch = branch;
            if (AppGlobals.branchShare.ledgerBranch.isEmpty()) AppGlobals.branchShare.ledgerBranch = branch;
            if (AppGlobals.branchShare.orderBranch.isEmpty()) AppGlobals.branchShare.orderBranch = branch;
            if (AppGlobals.branchShare.stockCompany.isEmpty()) AppGlobals.branchShare.stockCompany = store;
            if (AppGlobals.branchShare.priceCompany.isEmpty()) AppGlobals.branchShare.priceCompany = store;
            if (AppGlobals.branchShare.debtorCompany.isEmpty()) AppGlobals.branchShare.debtorCompany = store;
            if (AppGlobals.branchShare.creditorCompany.isEmpty()) AppGlobals.branchShare.creditorCompany = store;
            if (AppGlobals.branchShare.ledgerCompany.isEmpty()) AppGlobals.branchShare.ledgerCompany = store;
            if (AppGlobals.branchShare.orderCompany.isEmpty()) AppGlobals.branchShare.orderCompany = store;
        } catch (Exception e) {
            // A failure is logged, and maps loaded before it keep their new contents.
            Log.e("PARAMETERS", e.getMessage());
        }
    }

    /**
     * With a non-empty appId, it sets the store and account, finds a profile if none is held, and
     * rebuilds appToken and the cloud client from it. The till and staff codes are always set and
     * the image addresses rebuilt. signOut calls it with all blanks, which clears only the till
     * and session codes. A null appId throws, and the catch then leaves the till unchanged.
     */
    public static void selectStore(Context context, String appId, String storeCode, String tillNo, String staffCode)
    {
        HubDatabase db = HubDatabase.getInstance(context);
        try {
            if (!appId.isEmpty()) {
                AppGlobals.storeId = storeCode;
                AppGlobals.accountId = appId;
                if (AppGlobals.client == null) {
                    AppGlobals.client = db.getAppProfile(appId, defaultClient, defaultCompany, defaultBranch);
                    if (AppGlobals.client == null) {
                        ArrayList<SiteInfo> clients = db.getProfilesByAppId(AppGlobals.accountId);
                        if (!clients.isEmpty()) AppGlobals.client = clients.get(0);
                    }
                }
                // The chosen profile's app id (the requests' "app-id") and the server client for it.
                if (AppGlobals.client != null) {
                    AppGlobals.appToken = AppGlobals.client.code;
                    AppGlobals.settings = new CloudApi();
                }
            }
            AppGlobals.tillNo = tillNo;
            AppGlobals.sessionCode = staffCode;
            buildImageUrls();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    public static void showSystemSignIn(Activity context, String tillNo, ResultListener4 listSelectionListener)
    {
        DialogHost dialogUtils = new DialogHost(context);
        try {
            // Cleared each time the dialog opens, so a code from an earlier sign-in never carries
            // over.
            signInCode = "";
            // With a null activity, no dialog is shown and the listener is never called.
            if (context != null) {
                dialogUtils.showStatus("", false);
                AppDialog dialog = new AppDialog(context, 17);
                dialog.setContentView(R.layout.dlg_system_signin);
                final TextView txtTitle = dialog.findViewById(R.id.title);
                ImageButton btnClose = dialog.findViewById(R.id.btnClose);
                Button btnPost = dialog.findViewById(R.id.button);
                TextInputEditText txtAccount = dialog.findViewById(R.id.txtCode);
                TextInputEditText txtPassword = dialog.findViewById(R.id.txtPassword);
                btnClose.setOnClickListener(new DismissClickListener(dialog, (byte) 18));
                // The post button's listener receives both fields and the dialog, and the field
                // listeners receive the host for status messages.
                btnPost.setOnClickListener(new ActionClickListener5(txtAccount, txtPassword, dialog, (byte) 9));
                txtAccount.setOnClickListener(new ActionClickListener5(context, txtAccount, txtPassword, dialogUtils, (byte) 1));
                txtPassword.setOnClickListener(new ActionClickListener5(context, txtPassword, btnPost, dialogUtils, (byte) 2));
                // The account field starts filled with the given till number.
                txtAccount.setText(tillNo);
                AppDialog activeDialog = AppUtils.currentDialog;
                txtTitle.setText(Html.fromHtml("System Sign In", Html.FROM_HTML_MODE_LEGACY));
                // The listener is told through this dismiss listener when the dialog closes.
                dialog.setOnDismissListener(new DismissListener(listSelectionListener, (byte) 3));
                dialog.show();
            }
        } catch (Exception e) {
            // If building the dialog fails, the full status is hidden and the listener receives
            // the exception.
            e.fillInStackTrace();
            dialogUtils.showStatusFull("", false);
            listSelectionListener.onFailure(e);
        }
    }

    /**
     * Clears the sign-in preferences and in-memory codes. It then either runs TillUpdateTask kind
     * 0 in the background, when a profile with a street is held, or ends at once. On the immediate
     * path it resets the store selection and reports the three-entry result "0", "Done", "". A
     * null activity does nothing and calls no listener.
     */
    public static void signOut(MainActivity context, HubDatabase db, ResultListener4 listSelectionListener)
    {
        DialogHost dialogUtils = new DialogHost(context);
        try {
            if (context != null) {
                dialogUtils.loadFullStatusControls();
                dialogUtils.showStatusFull("Signing out...", true);
                // apply writes the cleared values in the background. They are already visible to
                // readers of this preferences file when it returns.
                SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit();
                editor.putString("SIGN_TIME", "");
                editor.putString("NO_CASHUP_SESSION", "N");
                editor.putString("ACCOUNT", "");
                editor.putString("USERCODE", "");
                editor.putString("USERID", "");
                editor.putString("USERNAME", "");
                editor.putString("USERGROUP", "");
                editor.putString("USERSUPER", "");
                editor.putString("TILLNO", "");
                editor.putString("TILLMAC", "");
                editor.putString("TILLPORTNO", "");
                editor.putString("TILLATTACHSCALE", "");
                editor.putString("DEFACCOUNT", "");
                editor.putString("SALESREP", "");
                editor.putString("ACCOUNT_PRICECODE", "");
                editor.putString("PRICECODE", "");
                editor.putString("CO", "");
                editor.putString("BRANCH", "");
                editor.putString("DEFSALESREP", "");
                editor.putString("DEFWH", "");
                editor.putString("CURRENT_COUNTERNAME", "");
                editor.putString("CURRENT_BATCHNO", "");
                editor.putString("CURRENT_LOCALNO", "");
                editor.putString("CURRENT_PICKER", "");
                editor.putString("CURRENT_TXTP", "");
                editor.putString("CURRENT_DOCNO", "");
                // The extract selection resets to "A" rather than blank, and the counter id to 0.
                editor.putString("CURRENT_EXTRACT_SELECTION", "A");
                editor.putInt("CURRENT_COUNTER_ID", 0);
                editor.putString("ORDER_NO", "");
                editor.putString("ACCOUNT_NO", "");
                editor.putString("GRV_NO", "");
                editor.putString("DOC_NO", "");
                editor.putString("DOC_REF", "");
                editor.putString("DOC_FREE", "");
                editor.putString("DOC_TYPE", "");
                editor.putString("DOC_WH", "");
                editor.putFloat("DOC_TOTAL_EXCL", 0f);
                editor.putFloat("DOC_TOTAL_INCL", 0f);
                editor.putFloat("DOC_TAX", 0f);
                editor.putString("DOC_DATE", "");
                editor.putString("DRIVER", "");
                editor.putString("TRUCK", "");
                editor.putString("PROCESS_TYPE", "");
                editor.apply();
                tillNo = "";
                signInCode = "";
                sessionCode = "";
                if (client != null && client.street != null) {
                    // Two SignOutCallback kinds are passed: kind 0 handles success and kind 1
                    // handles errors, both on the main thread.
                    Single observable = Single.fromCallable(new TillUpdateTask(db, (byte) 0)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    observable.subscribe(new SignOutCallback(context, dialogUtils, listSelectionListener, (byte) 0), new SignOutCallback(context, dialogUtils, listSelectionListener, (byte) 1));
                } else {
                    dialogUtils.showStatusFull("", false);
                    // selectStore runs only when the activity is still alive.
                    if (AppUtils.isContextAlive(context)) {
                        selectStore(context, "", "", "", "");
                    }
                    SparseArray<String> outcome = new SparseArray<>();
                    outcome.put(0, "0");
                    outcome.put(1, "Done");
                    outcome.put(2, "");
                    listSelectionListener.onResult(outcome);
                }
            }
        } catch (Exception e) {
            dialogUtils.showStatusFull("", false);
            listSelectionListener.onFailure(e);
        }
    }

    /**
     * Clears only the web user's preference keys and webUserCode, rebuilds the image addresses and
     * reports "Done". The till sign-in stays intact. A null activity does nothing and calls no
     * listener.
     */
    public static void webSignOut(MainActivity context, ResultListener4 listSelectionListener)
    {
        DialogHost dialogUtils = new DialogHost(context);
        try {
            if (context != null) {
                dialogUtils.loadFullStatusControls();
                dialogUtils.showStatusFull("Signing out...", true);
                SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit();
                editor.putString("SIGN_TIME", "");
                editor.putString("WEB_USERCODE", "");
                editor.putString("WEB_USERNAME", "");
                editor.apply();
                HubDatabase.getInstance(context);
                try {
                    webUserCode = "";
                    buildImageUrls();
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                SparseArray<String> outcome = new SparseArray<>();
                outcome.put(0, "0");
                outcome.put(1, "Done");
                outcome.put(2, "");
                listSelectionListener.onResult(outcome);
            }
        } catch (Exception e) {
            dialogUtils.showStatusFull("", false);
            listSelectionListener.onFailure(e);
        }
    }

    /**
     * Writes the current date and time to parameter 6 and the wave number to parameter 7, in the
     * database only. settingsMap is not updated here.
     */
    public static void saveWave(Context context, String waveNo)
    {
        HubDatabase db = HubDatabase.getInstance(context);
        try {
            String timeStamp = AppGlobals.dateTimeFormat.format(new Date());
            db.updateSysParamValue(6, timeStamp);
            db.updateSysParamValue(7, waveNo);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Reads the app's unread notes (status '0') in RECID order, limited to the given version or to
     * notes with a blank version when one is given. It shows them in a What's New dialog and marks
     * each as read with status "9", so each note shows once. A failed query is logged, and any
     * notes read before the failure are still shown.
     */
    public static void showVersionNotes(MyAppActivity appContext, HubDatabase db, String appId, String version)
    {
        SQLiteDatabase database = db.database;
        ArrayList<AppVersionNote> versionNotes = new ArrayList<>();
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            // An empty version drops the version filter and its argument, so the placeholders and
            // arguments always match in number.
            String selection = " STATUS= '0' AND APPID= ? " + (version.isEmpty() ? "" : " AND VERSION IN (?,'')");
            String[] selectionArgs = version.isEmpty() ? new String[]{appId} : new String[]{appId, version};
            try (Cursor cursor = db.database.query("AppVersionNotes", null, selection, selectionArgs, null, null, " RECID ASC")) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    versionNotes.add(HubDatabase.readVersionNote(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
        }
        StringBuilder fullMessage = new StringBuilder();
        // Each note becomes one paragraph, and a line break comes before the first one.
        for (AppVersionNote versionNote : versionNotes) {
            if (fullMessage.toString().isEmpty()) {
                fullMessage.append("<br/>");
            }
            fullMessage.append("<p>").append(versionNote.notes).append("</p>");
            // The status is saved before the dialog appears, so a note counts as read even if the
            // dialog is never shown.
            versionNote.status = "9";
            db.saveAppVersionNote(versionNote, true);
        }
        if (!fullMessage.toString().isEmpty()) {
            appContext.dialogs.showAuthorisationDialog("What's New", fullMessage.toString(), new ByteStringUtil((byte) 13));
        }
    }

    /**
     * Deletes depth first: children go before their folder, because a folder that is not empty
     * cannot be deleted. A folder that cannot be listed is skipped, and delete results are not
     * checked.
     */
    public static void deleteRecursive(File file)
    {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteRecursive(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Builds the sound pool once, for up to three streams of interface sounds, and loads the short
     * select sound.
     */
    public static void ensureSound(Context context)
    {
        // A pool that already exists is kept, so repeated calls cost nothing.
        if (soundPool != null) return;

        try {
            AudioAttributes aa = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(3)
                    .setAudioAttributes(aa)
                    .build();

            selectSoundId = soundPool.load(context, R.raw.select_short, 1);
        } catch (Exception e) {
            // If building fails, soundPool stays null and a later call tries again. If only the
            // load fails, the pool is kept and selectSoundId keeps its previous value.
            Log.e("NOVA-CORE", "ensureSound failed", e);
        }
    }
}
