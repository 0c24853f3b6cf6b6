/*
 * Turns each inbound JSON command into side effects chosen by its ACTION field. dispatchCommand
 * reads the shared document, OTP and timing fields once and refreshes a stored user auth record
 * for auth-related actions. It then either hands the payload to a dedicated handler and returns,
 * or may show a background notification and fall through to handleDefault. Dedicated handlers
 * start RxJava background tasks, whose disposables collect in the shared subscriptions field,
 * write peripheral rows and system parameters through HubDatabase, drive the customer display, or
 * clear the signed-in session. handleDefault checks trigger rules, may play an alert tone, and
 * sends an in-package trigger broadcast through broadcastTrigger, plus a message-received
 * broadcast for non-trigger payloads.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import static unnamed.JsonRecords.getDoubleOrZero;
import static unnamed.JsonRecords.getIntOrZero;
import static unnamed.JsonRecords.getJsonObjectOrNull;
import static unnamed.JsonRecords.getStringOrEmpty;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.solrinix.genservicedesk.R;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;

import za.co.melsania.genesissystems.widgets.MyApp;

/**
 * Routes inbound MQTT command payloads to their handlers.
 *
 * <p>Each payload contains an {@code ACTION} key which determines which
 * handler runs. Handlers write to {@link HubDatabase}, start background tasks,
 * or send local broadcasts. Notifications are presented for user-visible events.</p>
 */
public final class CommandDispatcher {


    /**
     * Supplies resources, shared preferences, broadcasts and sound loading; its package name also
     * forms triggerIntentAction and restricts every broadcast sent through it in this class.
     */
    public final Context context;
    /**
     * Store used for auth records, peripheral rows, per-type maximum line numbers and system
     * parameter values; the DELETE branch of handlePeripheral reaches its database field directly
     * instead of going through a method.
     */
    public final HubDatabase peripheralStore;
    /**
     * Read only in handleDefault, to look up an order header's status when deciding whether an
     * ORDER or ORDERS trigger should play a tone.
     */
    public final DocumentDb orderRepository;
    /**
     * Decides through checkTrigger whether a payload flagged IS_TRIGGER counts; a true result is
     * later narrowed to INSERT action types only.
     */
    public final RefreshState triggerRules;
    /**
     * Looked up once in the constructor and passed to DisplayUtils by handleAdsDisplay, so the
     * advert handler does not query the system service on each call.
     */
    public final DisplayManager displayManager;
    /**
     * Intent action for trigger broadcasts, built from the package name; for a package "a.b" it is
     * "a.b.mqtt_trigger", and receivers must register for exactly that string.
     */
    public final String triggerIntentAction;

    /** Track active subscriptions for async tasks. */
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    // Actions that are forwarded as trigger broadcasts.
    public static final HashSet broadcastActions = new HashSet(Arrays.asList(new String[]{"ORDER", "ORDERS", "PARKSALE", "PARKGRV", "AUTHOTP", "OTP", "USEROTP", "DEBOTP", "AUTHREQ", "REQUEST", "AUTHEND", "SVMJOB", "SVMJOBTEAM", "SVMJOBLINE", "SVMTICKET", "SVM", "INFO", "ALERT", "ERROR", "NOTIFY", "APPUPDATE", "SIGNOUT"}));
    /**
     * Actions broadcast without checking the payload's company and branch.
     */
    public static final HashSet localActions = new HashSet(Arrays.asList(new String[]{"AUTHOTP", "OTP", "USEROTP", "DEBOTP", "AUTHREQ", "REQUEST", "AUTHEND", "INFO", "ALERT", "ERROR", "NOTIFY", "APPUPDATE", "SIGNOUT"}));
    /**
     * Stores the collaborators and derives displayManager and triggerIntentAction once, so both
     * stay fixed for the life of the dispatcher even if the context's services change.
     */
    public CommandDispatcher(Context context, HubDatabase peripheralStore, DocumentDb orderRepository, RefreshState triggerRules) {
        this.context = context;
        this.peripheralStore = peripheralStore;
        this.orderRepository = orderRepository;
        this.triggerRules = triggerRules;
        this.displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        this.triggerIntentAction = context.getPackageName() + ".mqtt_trigger";
    }

    /**
     * Dispatches an MQTT message payload to the appropriate handler.
     *
     * <p>The payload is expected to be a JSON object containing an {@code ACTION} key
     * plus action-specific fields.</p>
     *
     * @param dataSet   the message payload (action + parameters)
     * @param dataTitle the MQTT topic the message arrived on
     */
    public final void dispatchCommand(JsonObject dataSet, String dataTitle) {
        // Everything below runs inside one catch-all, so a failure anywhere is logged and
        // swallowed and the caller gets no signal that dispatch stopped part way.
        try {
            // ACTION is kept in its payload casing here; the switch below upper-cases it, but
            // broadcastTrigger, the set lookups and showNotification compare it as given.
            String ACTION = getStringOrEmpty(dataSet, "ACTION");
            String TXTP = JsonRecords.getStringOrEmpty(dataSet, "TXTP");
            String DOCNO = JsonRecords.getStringOrEmpty(dataSet, "DOCNO");
            String OTP = JsonRecords.getStringOrEmpty(dataSet, "OTP");
            String OTP_APPID = JsonRecords.getStringOrEmpty(dataSet, "OTP_APPID");
            String OTP_CO = JsonRecords.getStringOrEmpty(dataSet, "OTP_CO");
            String OTP_BRANCH = JsonRecords.getStringOrEmpty(dataSet, "OTP_BRANCH");
            String OTP_USERCODE = JsonRecords.getStringOrEmpty(dataSet, "OTP_USERCODE");
            String OTP_CUSTOMER_NO = JsonRecords.getStringOrEmpty(dataSet, "OTP_CUSTOMER_NO");
            String OTP_USERNAME = JsonRecords.getStringOrEmpty(dataSet, "OTP_USERNAME");

            String OTP_ACCOUNT = JsonRecords.getStringOrEmpty(dataSet, "OTP_ACCOUNT");
            String OTP_LINK_TYPE = JsonRecords.getStringOrEmpty(dataSet, "OTP_LINK_TYPE");

            String OTP_REQUEST_TYPE = JsonRecords.getStringOrEmpty(dataSet, "OTP_REQUEST_TYPE");
            String OTP_REQUEST_BODY = JsonRecords.getStringOrEmpty(dataSet, "OTP_REQUEST_BODY");
            String OTP_REQUEST_OPTIONS = JsonRecords.getStringOrEmpty(dataSet, "OTP_REQUEST_OPTIONS");
            // Read as an integer and only forwarded in broadcasts; nothing in this class waits on
            // it.
            int OTP_REQUEST_TIMEOUT = JsonRecords.getIntOrZero(dataSet, "OTP_REQUEST_TIMEOUT");

            String TASK_TIME = JsonRecords.getStringOrEmpty(dataSet, "TASK_TIME");
            // Only "Y" in any case makes the flag true; any other value, including an absent
            // field, leaves it false, and the same holds for IS_NOTIFICATION.
            boolean IS_TRIGGER = JsonRecords.getStringOrEmpty(dataSet, "IS_TRIGGER").equalsIgnoreCase("Y");
            boolean IS_NOTIFICATION = JsonRecords.getStringOrEmpty(dataSet, "IS_NOTIFICATION").equalsIgnoreCase("Y");

            // Only showNotification consults this flag; an expired task still goes through
            // handlers, trigger checks and broadcasts.
            boolean TASK_TIME_EXPIRED = false;
            if (!TASK_TIME.isEmpty()) {
                try {
                    // The pattern expects a four-digit year, then month, day, and a 24-hour time,
                    // all separated as shown; text in any other layout fails here and is handled
                    // below.
                    Date TASK_DLT = AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", TASK_TIME);
                    Date NOW_DTE = new Date();
                    // Integer division truncates to whole minutes: a task at 10:00:00 checked at
                    // 10:14:59 gives 899000 ms / 60000 = 14 and is not expired, while at 10:15:00
                    // it gives 15 and is. A future TASK_TIME gives a negative count and never
                    // expires.
                    long mins = (NOW_DTE.getTime() - TASK_DLT.getTime()) / 60000;
                    if (mins >= 15) {
                        TASK_TIME_EXPIRED = true;
                    }
                } catch (Throwable ex) {
                    // An unparsable TASK_TIME is only logged, which leaves the task counted as not
                    // expired, so its notification can still show.
                    Log.e("CommandDispatcher", "Error parsing TASK_TIME", ex);
                }
            }

            //INSERT OR UPDATE THE APP USER AUTH RECORD
            try {
                // Needs one of the five listed actions and non-empty app ID, customer number and
                // user code; company, branch, account, link type and user name may be empty and
                // are passed on as they are.
                if(((ACTION.equalsIgnoreCase("AUTHEND")) || (ACTION.equalsIgnoreCase("AUTHREQ"))
                        || (ACTION.equalsIgnoreCase("OTP")) || (ACTION.equalsIgnoreCase("DEBOTP")) || (ACTION.equalsIgnoreCase("USEROTP")))
                        && ((!OTP_APPID.isEmpty())
                        && (!OTP_CUSTOMER_NO.isEmpty())
                        && (!OTP_USERCODE.isEmpty())))
                {
                    // The call returns the record directly, so dispatch of this payload waits for
                    // the fetch to finish before any handler runs.
                    JobRecord AUTHREF = CloudApi.fetchAppStoreUserAuth(OTP_APPID,
                            OTP_CUSTOMER_NO,
                            OTP_CO,
                            OTP_BRANCH,
                            OTP_USERCODE,
                            OTP_ACCOUNT,
                            OTP_LINK_TYPE,
                            OTP_USERNAME);
                    // A null result stores nothing and leaves any earlier record in place.
                    if(AUTHREF!=null)
                    {
                        peripheralStore.saveAppUserAuth(AUTHREF);
                        Log.d("MQTT_AUTH",ACTION+" - "+AUTHREF.reference+" [UPDATED]");
                    }
                }
            }
            catch(Throwable e){
                // A failed fetch or save is logged only; the command is still dispatched below.
                Log.e("MQTT_AUTH", "Error fetching app user auth", e);
            }

            //DISPATCH COMMAND
            Log.d("CommandDispatcher", "Dispatching command: " + ACTION);
            // Upper-casing makes these case labels case-insensitive, so "re-setup" and "RE-SETUP"
            // both match; every listed case returns early, which skips the notification step and
            // handleDefault for those actions.
            switch (ACTION.toUpperCase()) {
                // Both spellings, with and without the hyphen, start the same background task.
                case "UPDATEGENCHATSHOP":
                case "UPDATE-GENCHAT-SHOP":
                    handleUpdateGenChatShop();
                    return;
                case "PERIPHERAL":
                case "PERIPHERALS":
                {
                    // The peripheral handler has no catch of its own, so its exceptions end up in
                    // this method's outer catch.
                    handlePeripheral(dataSet);
                    return;
                }
                case "UPDATETOKENS":
                case "UPDATE-TOKENS": {
                    handleUpdateTokens();
                    return;
                }

                case "RE-SETUP": {
                    handleReSetup();
                    return;
                }
                case "TRIGGER": // {"ACTION" : "TRIGGER"}
                {
                    handleTrigger();
                    return;
                }
                case "RE-TRIGGER": // {"ACTION" : "RE-TRIGGER"}
                {
                    handleReTrigger();
                    return;
                }
                case "RE-TEMPLATE": {
                    handleReTemplate();
                    return;
                }

                case "ADS-DISPLAY":
                case "ADSDISPLAY":
                {
                    handleAdsDisplay(dataSet);
                    return;
                }
                // SIGNOUT returns here and never reaches handleDefault, so it skips trigger-rule
                // checks and the company/branch filter; handleSignOut sends its own trigger
                // broadcast.
                case "SIGNOUT":
                {
                    handleSignOut(dataSet, TXTP, DOCNO, OTP, OTP_APPID, OTP_CO, OTP_BRANCH, OTP_USERCODE,
                            OTP_ACCOUNT, OTP_LINK_TYPE, OTP_CUSTOMER_NO, OTP_USERNAME, OTP_REQUEST_TYPE, OTP_REQUEST_BODY,
                            OTP_REQUEST_OPTIONS, OTP_REQUEST_TIMEOUT);
                    return;
                }
                case "BACKGROUND-NOTIFICATION":
                {
                    // Forwards the payload only while the app is in the background and the payload
                    // asks for a notification; otherwise the action is dropped without reaching
                    // the default path.
                    if ((!MyApp.isInForeground) && (IS_NOTIFICATION)) {
                        Intent local = new Intent("MQTT_BACKGROUND_NOTIFICATION");
                        // The whole payload goes out as its JSON text under "message", sent
                        // through the client service rather than this class's context.
                        local.putExtra("message", dataSet.toString());
                        AppGlobals.mqttClient.myService.sendBroadcast(local);
                    }
                    return;
                }
            }
            // Kept in its own catch so a notification failure cannot prevent the broadcasts that
            // handleDefault sends.
            try {
                //Notification
                if (!MyApp.isInForeground) {
                    if (IS_NOTIFICATION) {
                        // The expiry flag is passed through; showNotification does nothing at all
                        // when it is true.
                        showNotification(dataSet, ACTION, TASK_TIME_EXPIRED);
                    }
                }
            } catch (Throwable e) {
                Log.e("NOTIFICATION", e.getMessage());
            }
            // The topic is forwarded only so handleDefault can include it in the message-received
            // broadcast.
            handleDefault(dataTitle, dataSet, ACTION, TXTP, DOCNO, OTP, OTP_APPID,OTP_CO,OTP_BRANCH,OTP_USERCODE,OTP_ACCOUNT, OTP_LINK_TYPE,
                    OTP_CUSTOMER_NO,OTP_USERNAME,OTP_REQUEST_TYPE,OTP_REQUEST_BODY,OTP_REQUEST_OPTIONS,OTP_REQUEST_TIMEOUT,IS_TRIGGER);
        } catch (Throwable ex) {
            // Catches everything, including Errors, so a malformed payload does not propagate out
            // of the message callback.
            Log.e("CommandDispatcher", "Error in dispatchCommand", ex);
        }
    }

    /*******************************************************************************
     *
     * Handlers
     *
     *******************************************************************************/

    public final void handleAdsDisplay(final JsonObject dataSet) {
        try {
            // Upper-cased so that "video" and "VIDEO" select the same display path.
            String ACTION_TYPE = JsonRecords.getStringOrEmpty(dataSet, "ACTION_TYPE").toUpperCase();
            String PARAM1 = JsonRecords.getStringOrEmpty(dataSet, "PARAM1"); //URL
            String PARAM2 = JsonRecords.getStringOrEmpty(dataSet, "PARAM2").toUpperCase(); //LIVE (Y/N)
            // A PARAM2 other than "Y" (case-insensitive) blanks the URL, and the empty check below
            // then skips display; for example PARAM2 "N" with a valid URL shows nothing.
            if (!PARAM2.equalsIgnoreCase("Y")) {
                // Pass Empty URL if Ads is not Live.
                PARAM1 = "";
            }
            // ACTION_TYPE values other than VIDEO and IMAGE fall through the switch and do
            // nothing, even with a live URL.
            if (!PARAM1.isEmpty()) {
                switch (ACTION_TYPE) {
                    case "VIDEO": {
                        // Both branches hand the URL and the cached display manager to
                        // DisplayUtils and differ only in which method receives them.
                        DisplayUtils.showCustomerMessage(context, this.displayManager, PARAM1);
                        break;
                    }
                    case "IMAGE": {
                        DisplayUtils.showCustomerDisplay(context, this.displayManager, PARAM1);
                        break;
                    }
                }
            }
        } catch (Throwable ex) {
            Log.e("CommandDispatcher", "Exception in handleAdsDisplay", ex);
        }
    }

    /**
     * Builds and sends one package-restricted intent carrying the passed document and OTP values,
     * selected payload fields and the entries of the nested DATA_SET object. Only actions found in
     * broadcastActions are sent; that HashSet lookup is case-sensitive, so "order" is skipped even
     * though dispatchCommand's switch is case-insensitive. The TXTP and DOCNO arguments may differ
     * from the payload's own fields, because handleDefault can substitute PARAM1 and PARAM2.
     */
    public final void broadcastTrigger(final JsonObject dataSet,
                                  final String TXTP, final String DOCNO, final String OTP, final String OTP_APPID, final String OTP_CO,final String OTP_BRANCH, final String OTP_USERCODE,
                                  final String OTP_ACCOUNT, final String OTP_LINK_TYPE,  final String OTP_CUSTOMER_NO, final String OTP_USERNAME,
                                  final String OTP_REQUEST_TYPE, final String OTP_REQUEST_BODY, final String OTP_REQUEST_OPTIONS, final int OTP_REQUEST_TIMEOUT,
                                  final boolean IS_TRIGGER) {
        try {
            String ACTION = JsonRecords.getStringOrEmpty(dataSet, "ACTION");
            String TITLE = JsonRecords.getStringOrEmpty(dataSet, "TITLE");
            String BODY = JsonRecords.getStringOrEmpty(dataSet, "MESSAGE");
            String CO_CODE = JsonRecords.getStringOrEmpty(dataSet, "CO");
            String BRANCH_CODE = JsonRecords.getStringOrEmpty(dataSet, "BRANCH");
            if (broadcastActions.contains(ACTION)) {
                // This check only logs; the broadcast below is built and sent whatever its result.
                if (AppGlobals.client != null) {
                    if ((!CO_CODE.equalsIgnoreCase(AppGlobals.client.street)) && (BRANCH_CODE.equalsIgnoreCase(AppGlobals.client.suburb))) {
                        Log.e("CommandDispatcher", "UNKNOWN PAYLOAD" + dataSet);
                    }
                }
                // Nested object whose entries are copied as extra strings at the end; a payload
                // without it sends only the fixed extras.
                JsonObject DATA_SET = getJsonObjectOrNull(dataSet, "DATA_SET");
                Intent broadcast = new Intent(this.triggerIntentAction);
                broadcast.setAction(this.triggerIntentAction);
                // Limiting the intent to this package keeps delivery inside the app.
                broadcast.setPackage(this.context.getPackageName());
                broadcast.putExtra("TITLE", TITLE);
                broadcast.putExtra("BODY", BODY);
                broadcast.putExtra("TXTP", TXTP);
                broadcast.putExtra("DOCNO", DOCNO);
                broadcast.putExtra("OTP", OTP);
                broadcast.putExtra("OTP_APPID", OTP_APPID);
                broadcast.putExtra("OTP_CO", OTP_CO);
                broadcast.putExtra("OTP_BRANCH", OTP_BRANCH);
                broadcast.putExtra("OTP_USERCODE", OTP_USERCODE);

                broadcast.putExtra("OTP_ACCOUNT", OTP_ACCOUNT);
                broadcast.putExtra("OTP_LINK_TYPE", OTP_LINK_TYPE);

                broadcast.putExtra("OTP_CUSTOMER_NO", OTP_CUSTOMER_NO);
                broadcast.putExtra("OTP_USERNAME", OTP_USERNAME);
                broadcast.putExtra("OTP_REQUEST_TYPE", OTP_REQUEST_TYPE);
                broadcast.putExtra("OTP_REQUEST_BODY", OTP_REQUEST_BODY);
                broadcast.putExtra("OTP_REQUEST_OPTIONS", OTP_REQUEST_OPTIONS);
                broadcast.putExtra("OTP_REQUEST_TIMEOUT", OTP_REQUEST_TIMEOUT);
                // NEW_DOC carries the last argument, which handleDefault sets from its narrowed
                // trigger check and handleSignOut passes as false.
                broadcast.putExtra("NEW_DOC", IS_TRIGGER);

                // These fields are read again straight from the payload, unlike TXTP and DOCNO,
                // which come from the arguments.
                broadcast.putExtra("CO", JsonRecords.getStringOrEmpty(dataSet, "CO"));
                broadcast.putExtra("BRANCH", (getStringOrEmpty(dataSet, "BRANCH")));
                broadcast.putExtra("ACTION", getStringOrEmpty(dataSet, "ACTION"));
                broadcast.putExtra("ACTION_TYPE", JsonRecords.getStringOrEmpty(dataSet, "ACTION_TYPE"));
                broadcast.putExtra("PARAM1", JsonRecords.getStringOrEmpty(dataSet, "PARAM1"));
                broadcast.putExtra("PARAM2", JsonRecords.getStringOrEmpty(dataSet, "PARAM2"));
                broadcast.putExtra("PARAM3", JsonRecords.getStringOrEmpty(dataSet, "PARAM3"));
                broadcast.putExtra("PARAM4", JsonRecords.getStringOrEmpty(dataSet, "PARAM4"));
                broadcast.putExtra("PARAM5", JsonRecords.getStringOrEmpty(dataSet, "PARAM5"));
                broadcast.putExtra("USERCODE", getStringOrEmpty(dataSet, "USERCODE"));
                broadcast.putExtra("DEVICE_NAME", getStringOrEmpty(dataSet, "DEVICE_NAME"));
                // Coordinates go out as doubles, so receivers must read them with getDoubleExtra
                // rather than as strings.
                broadcast.putExtra("LATITUDE", getDoubleOrZero(dataSet, "LATITUDE"));
                broadcast.putExtra("LONGITUDE", getDoubleOrZero(dataSet, "LONGITUDE"));
                broadcast.putExtra("SENDER_USERCODE", getStringOrEmpty(dataSet, "SENDER_USERCODE"));
                broadcast.putExtra("RECEIVER_USERCODE", getStringOrEmpty(dataSet, "RECEIVER_USERCODE"));
                //Add JSON to Object
                if (DATA_SET != null) {
                    // Runs after every fixed extra is set, which is what lets the hasExtra check
                    // below give the fixed extras priority.
                    for (Map.Entry<String, JsonElement> item : DATA_SET.entrySet()) {
                        String key = item.getKey();
                        JsonElement element = item.getValue();
                        // JSON null becomes "", primitives their plain text (number 5 gives "5",
                        // true gives "true"), and objects or arrays their JSON text, so every
                        // DATA_SET extra is a String.
                        String value = element.isJsonNull() ? "" : (element.isJsonPrimitive() ? element.getAsString() : element.toString());
                        // Existing extras win: a DATA_SET key "TITLE" is ignored because TITLE is
                        // already set, while a key "QTY" is added.
                        if (!broadcast.hasExtra(key)) {
                            broadcast.putExtra(key, value);
                        }
                    }
                }

                try {
                    // Wrapped separately so a send failure is logged and the debug log line still
                    // runs.
                    context.sendBroadcast(broadcast);
                } catch (Throwable ex) {
                    Log.e("CommandDispatcher", "sendLocalBroadcast failed", ex);
                }
                Log.d("CommandDispatcher", "MQTT_BROADCAST[" + this.triggerIntentAction + "]: " + TITLE);
            }
        } catch (Throwable ex) {
            Log.e("CommandDispatcher", "Error in broadcastMqttTrigger", ex);
        }
    }
    /**
     * Does nothing when the task has expired; otherwise it prepares the cached icon, picks the
     * notification ID and sound, fills the notification data set, and then either cancels
     * notifications or shows one through the client service.
     */
    public final void showNotification(final JsonObject dataSet, String ACTION, boolean TASK_TIME_EXPIRED) {
        if (!TASK_TIME_EXPIRED) {
            // The icon is rendered on the first call that gets this far and reused by every later
            // call on this instance.
            if (this.notificationIcon == null) {
                Drawable d = AppUtils.loadDrawable(this.context, R.drawable.power_logo_64);
                // The bitmap takes the drawable's intrinsic size and the drawable is drawn to fill
                // it, producing a bitmap-backed icon for the notification.
                Bitmap logo = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(logo);
                d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                d.draw(canvas);
                this.notificationIcon = IconCompat.createWithBitmap(logo);
            }
            //Payload Values
            int NOTI_ID = getIntOrZero(dataSet, "NOTI_ID");
            boolean NOTI_SOUND = (getStringOrEmpty(dataSet, "NOTI_SOUND").equalsIgnoreCase("Y"));
            String DOCNO = getStringOrEmpty(dataSet,"DOCNO");

            //Notification ID and Sound
            //101 for OTP logins
            //102 for requests
            //Documents use their number, everything else the payload's NOTI_ID
            try {
                // Switches on ACTION as received, so these labels match only upper-case actions,
                // and an exception thrown while converting DOCNO is caught below.
                switch (ACTION) {
                    case "ORDER": {
                        // Document actions use their number as the ID, so a DOCNO of "4521" gives
                        // ID 4521; ENDDOC uses the same rule and can then cancel that ID.
                        NOTI_ID = AppUtils.toInt(DOCNO);
                        break;
                    }
                    case "GRV": {
                        NOTI_ID = AppUtils.toInt(DOCNO);
                        break;
                    }
                    case "PARKSALE": {
                        NOTI_ID =  AppUtils.toInt(DOCNO);
                        break;
                    }
                    case "PARKGRV": {
                        NOTI_ID =  AppUtils.toInt(DOCNO);
                        break;
                    }
                    // Requests and auth requests share ID 102, and OTP actions share 101, and all
                    // four force sound on regardless of NOTI_SOUND.
                    case "REQUEST": {
                        NOTI_SOUND =true;
                        NOTI_ID = 102;
                        break;
                    }
                    case "AUTHREQ": {
                        NOTI_SOUND =true;
                        NOTI_ID = 102;
                        break;
                    }
                    case "OTP": {
                        NOTI_SOUND =true;
                        NOTI_ID = 101;
                        break;
                    }
                    case "AUTHOTP": {
                        NOTI_SOUND =true;
                        NOTI_ID = 101;
                        break;
                    }
                    case "ENDDOC": {
                        NOTI_ID = AppUtils.toInt(DOCNO);
                        break;
                    }
                }
            } catch (Throwable ex) {
                // On failure the ID keeps whatever value it held when the exception was thrown.
                Log.e("CommandDispatcher", "Error setting notification ID", ex);
            }

            //If NOTI_ID is not positive, generate an ID from the clock
            if(NOTI_ID<=0)
            {
                // The cast keeps only the low 32 bits of the millisecond clock, giving an ID that
                // differs between calls made at different times.
                NOTI_ID = (int) System.currentTimeMillis();
            }

            String TITLE = getStringOrEmpty(dataSet, "TITLE");
            String BODY = getStringOrEmpty(dataSet, "MESSAGE");

            // Notification extras start from the payload's DATA_SET, or an empty object when it is
            // absent.
            JsonObject NOTI_DATA_SET = getJsonObjectOrNull(dataSet, "DATA_SET");
            if (NOTI_DATA_SET == null) {
                NOTI_DATA_SET = new JsonObject();
            }
            try {
                String[] exportKeys = CommandDispatcher.notificationKeys;
                for (String exportkey : exportKeys) {
                    if (!NOTI_DATA_SET.has(exportkey)) {
                        // Only keys missing from DATA_SET are filled from the top-level payload,
                        // so if DATA_SET holds DOCNO "77" and the payload DOCNO "4521", the
                        // notification keeps "77".
                        NOTI_DATA_SET.add(exportkey, new JsonPrimitive(getStringOrEmpty(dataSet, exportkey)));
                    }
                }
            } catch (Throwable ex) {
                Log.e("CommandDispatcher", "notification field population failed", ex);
            }
            //Cancel Notifications of a specific ID
            if (ACTION.equalsIgnoreCase("AUTHEND")) {
                AppGlobals.mqttClient.myService.cancelNotifications(new int[]{101, 102});
            } else if (ACTION.equalsIgnoreCase("ENDDOC")) {
                // ENDDOC cancels the ID derived from its own DOCNO, which matches the ID an ORDER,
                // GRV, PARKSALE or PARKGRV notification for the same number was given.
                AppGlobals.mqttClient.myService.cancelNotifications(new int[]{NOTI_ID});
            } else {
                // A notification is shown only when the allow_background_notification string
                // resource equals "Y", a build-time switch rather than a payload field.
                if (this.context.getString(R.string.allow_background_notification).equalsIgnoreCase("Y")) {
                    String APP_NAME = this.context.getString(R.string.app_name);
                    AppGlobals.mqttClient.myService.showNotification(TITLE, BODY, this.notificationIcon, NOTI_ID, NOTI_SOUND, APP_NAME, NOTI_DATA_SET);
                }
            }
        }
    }

    /**
     * Wraps SetupCommandTask in a Single that runs on the io scheduler and delivers to
     * CommandDispatcher2 callbacks on the main thread, then returns at once. The six task handlers
     * below differ only in the byte values passed to these constructors and in their log text.
     */
    public final void handleUpdateTokens() {
        try {
            final CompositeDisposable subscriptions = this.subscriptions;
            Single task =
                    Single.fromCallable(new SetupCommandTask(this, (byte) 0));
            final Single asyncTask =
                    task.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            final CommandDispatcher2 onNext =
                    new CommandDispatcher2((byte) 13);
            final CommandDispatcher2 onError =
                    new CommandDispatcher2((byte) 14);
            Disposable r =
                    asyncTask.subscribe(onNext, onError);
            // Keeping the disposable in the shared composite lets one dispose call on
            // subscriptions cancel every pending task this instance started.
            subscriptions.add(r);
        } catch (Throwable ex) {
            Log.e("CommandDispatcher", "Exception in handleUpdateTokens", ex);
        }
    }

    /**
     * Same pipeline as handleUpdateTokens with a different task selector byte; reached by both
     * UPDATEGENCHATSHOP spellings.
     */
    public final void handleUpdateGenChatShop() {
        try {
            final CompositeDisposable subscriptions = this.subscriptions;
            Single task =
                    Single.fromCallable(new SetupCommandTask(this, (byte) 2));
            final Single asyncTask =
                    task.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            final CommandDispatcher2 onNext =
                    new CommandDispatcher2((byte) 13);
            final CommandDispatcher2 onError =
                    new CommandDispatcher2((byte) 14);
            Disposable r =
                    asyncTask.subscribe(onNext, onError);
            subscriptions.add(r);
        } catch (Throwable ex) {
            Log.e("CommandDispatcher", "Exception in handleUpdateGenChatShop", ex);
        }
    }

    /**
     * Same pipeline with its own task selector; shares its error callback selector with
     * handleReTrigger.
     */
    public final void handleTrigger() {
        try {
            final CompositeDisposable subscriptions = this.subscriptions;
            Single task =
                    Single.fromCallable(new SetupCommandTask(this, (byte) 4));
            final Single asyncTask =
                    task.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            final CommandDispatcher2 onNext =
                    new CommandDispatcher2((byte) 13);
            final CommandDispatcher2 onError =
                    new CommandDispatcher2((byte) 15);
            Disposable r =
                    asyncTask.subscribe(onNext, onError);
            subscriptions.add(r);
        } catch (Throwable ex) {
            Log.e("CommandDispatcher", "Exception in handleTrigger", ex);
        }
    }

    /**
     * Same pipeline; unlike the other handlers, success and error go to callbacks built with the
     * same selector byte.
     */
    public final void handleReSetup() {
        try {
            final CompositeDisposable subscriptions = this.subscriptions;
            Single task =
                    Single.fromCallable(new SetupCommandTask(this, (byte) 1));
            final Single asyncTask =
                    task.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            final CommandDispatcher2 onNext =
                    new CommandDispatcher2((byte) 13);
            final CommandDispatcher2 onError =
                    new CommandDispatcher2((byte) 13);
            Disposable r =
                    asyncTask.subscribe(onNext, onError);
            subscriptions.add(r);
        } catch (Throwable ex) {
            Log.e("CommandDispatcher", "Exception in handleReSetup", ex);
        }
    }

    /**
     * Same pipeline as handleTrigger but with a different task selector byte.
     */
    public final void handleReTrigger() {
        try {
            final CompositeDisposable subscriptions = this.subscriptions;
            Single task =
                    Single.fromCallable(new SetupCommandTask(this, (byte) 3));
            final Single asyncTask =
                    task.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            final CommandDispatcher2 onNext =
                    new CommandDispatcher2((byte) 13);
            final CommandDispatcher2 onError =
                    new CommandDispatcher2((byte) 15);
            Disposable r =
                    asyncTask.subscribe(onNext, onError);
            subscriptions.add(r);
        } catch (Throwable ex) {
            Log.e("CommandDispatcher", "Exception in handleReTrigger", ex);
        }
    }
    /**
     * Same pipeline with its own task selector and error callback byte.
     */
    public final void handleReTemplate() {
        try {
            final CompositeDisposable subscriptions = this.subscriptions;
            Single task =
                    Single.fromCallable(new SetupCommandTask(this, (byte) 5));
            final Single asyncTask =
                    task.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            final CommandDispatcher2 onNext =
                    new CommandDispatcher2((byte) 13);
            final CommandDispatcher2 onError =
                    new CommandDispatcher2((byte) 12);
            Disposable r =
                    asyncTask.subscribe(onNext, onError);
            subscriptions.add(r);
        } catch (Throwable ex) {
            Log.e("CommandDispatcher", "Exception in handleReTrigger", ex);
        }
    }

    /**
     * ACTION_TYPE selects UPDATE, DELETE or DEFAULT case-insensitively, and any other value does
     * nothing. There is no catch here, so a database failure in UPDATE or DEFAULT propagates to
     * dispatchCommand's catch-all.
     */
    public final void handlePeripheral(final JsonObject dataSet) {
        String PERIPHERAL_ACTION = JsonRecords.getStringOrEmpty(dataSet, "ACTION_TYPE");
        if (PERIPHERAL_ACTION.equalsIgnoreCase("UPDATE")) {
            //Peripheral Record
            PrinterConfig peripheral = new PrinterConfig();
            peripheral.label = getStringOrEmpty(dataSet, "DEVICE_TYPE");
            // The line number is one past the highest stored for this device type, so a type whose
            // highest line is 3 gets 4; it is read before validation, even when the record is not
            // saved.
            peripheral.port = peripheralStore.getMaxLineNo(peripheral.label) +1;
            peripheral.address = getStringOrEmpty(dataSet, "DEVICE_CODE");
            peripheral.name = getStringOrEmpty(dataSet, "DEVICE_NAME");
            // The record's fields carry payload values under other names: user holds COM_TYPE,
            // password DEVICE_HOST, domain DEVICE_PORT, host DEVICE_MACID, and the numeric fields
            // hold product ID, vendor ID and baud rate. Code that reads these rows back must use
            // the same mapping.
            peripheral.user = getStringOrEmpty(dataSet, "COM_TYPE");
            peripheral.password = getStringOrEmpty(dataSet, "DEVICE_HOST");
            peripheral.domain = getStringOrEmpty(dataSet, "DEVICE_PORT");
            peripheral.host = getStringOrEmpty(dataSet, "DEVICE_MACID");
            peripheral.copies = AppUtils.toInt(getStringOrEmpty(dataSet, "DEVICE_PRODUCT_ID"));
            peripheral.paperSize = AppUtils.toInt(getStringOrEmpty(dataSet, "DEVICE_VENDOR_ID"));
            peripheral.driver = getStringOrEmpty(dataSet, "DEVICE_SERIAL_PATH");
            peripheral.orientation = AppUtils.toInt(getStringOrEmpty(dataSet, "DEVICE_BAUD_RATE"));
            // Saved only when DEVICE_CODE, DEVICE_TYPE and COM_TYPE are all non-empty; otherwise
            // the update is dropped without a log line.
            if ((!peripheral.address.isEmpty()) && (!peripheral.label.isEmpty()) && (!peripheral.user.isEmpty())) {
                //Update Peripheral
                peripheralStore.saveDevice(peripheral);
                Log.d("PERIPHERAL", "Peripheral(" + peripheral.name + ") Updated");
            }

        } else if (PERIPHERAL_ACTION.equalsIgnoreCase("DELETE")) {
            //Peripheral Record
            String DEVICE_CODE = getStringOrEmpty(dataSet, "DEVICE_CODE");
            // An empty DEVICE_CODE deletes nothing, so a blank code cannot match rows.
            if (!DEVICE_CODE.isEmpty()) {
                // Delete Peripheral
                SQLiteDatabase database = peripheralStore.database;
                try {
                    if (database != null) {
                        if (database.isOpen()) {
                            database.isDbLockedByCurrentThread();
                        }
                    }
                    // Removes the Peripherals rows whose DEVICE_CODE equals the quoted code;
                    // exceptions from the delete are caught and only their message is logged.
                    database.delete("Peripherals", "DEVICE_CODE=" + AppUtils.quote(DEVICE_CODE), null);
                } catch (Exception e) {
                    Log.e("SQLDB", e.getMessage());
                }
                Log.d("PERIPHERAL", "Peripheral(" + DEVICE_CODE + ") Removed");
            }
        } else if (PERIPHERAL_ACTION.equalsIgnoreCase("DEFAULT")) {
            String DEVICE_TYPE = JsonRecords.getStringOrEmpty(dataSet, "DEVICE_TYPE");
            String DEVICE_CODE = getStringOrEmpty(dataSet, "DEVICE_CODE");
            // DEFAULT needs a device code and acts only for PRINTER devices.
            if (!DEVICE_CODE.isEmpty()) {
                if (DEVICE_TYPE.equalsIgnoreCase("PRINTER")) {
                    String PRINTER_TYPE = getStringOrEmpty(dataSet, "PRINTER_TYPE");
                    if (PRINTER_TYPE.equalsIgnoreCase("SLIP")) {
                        // SLIP, CAGE and LABEL printers set system parameters 1200, 1201 and 1202
                        // to the device code; any other PRINTER_TYPE changes nothing.
                        peripheralStore.updateSysParamValue(1200, DEVICE_CODE);
                    } else if (PRINTER_TYPE.equalsIgnoreCase("CAGE")) {
                        peripheralStore.updateSysParamValue(1201, DEVICE_CODE);
                    } else if (PRINTER_TYPE.equalsIgnoreCase("LABEL")) {
                        peripheralStore.updateSysParamValue(1202, DEVICE_CODE);
                    }
                }
            }
        }
    }

    /**
     * Clears stored and in-memory sign-in state only when PARAM1 matches the current session code
     * or web user code, ignoring case. The trigger broadcast at the end is sent whether or not
     * anything was cleared, with NEW_DOC false, so receivers see every SIGNOUT.
     */
    public final void handleSignOut(JsonObject dataSet, final String TXTP, final String DOCNO, String OTP, String OTP_APPID,
                               String OTP_CO, String OTP_BRANCH, String OTP_USERCODE, String OTP_ACCOUNT, String OTP_LINK_TYPE,
                               String OTP_CUSTOMER_NO, String OTP_USERNAME, String OTP_REQUEST_TYPE, String OTP_REQUEST_BODY,
                               String OTP_REQUEST_OPTIONS, int OTP_REQUEST_TIMEOUT) {
        try {
            String PARAM1 = getStringOrEmpty(dataSet, "PARAM1");
            // An empty PARAM1 clears nothing, which keeps a blank value from matching an empty
            // session code.
            if (!PARAM1.isEmpty()) {
                if ((PARAM1.equalsIgnoreCase(AppGlobals.sessionCode)) || (PARAM1.equalsIgnoreCase(AppGlobals.webUserCode))) {
                    // Preferences are the private file named by the app_name string, the same file
                    // other readers of these keys must open.
                    SharedPreferences.Editor edt = this.context.getSharedPreferences(this.context.getString(R.string.app_name), Context.MODE_PRIVATE).edit();
                    edt.putString("SIGN_TIME", "");
                    edt.putString("NO_CASHUP_SESSION", "N");
                    edt.putString("ACCOUNT", "");
                    edt.putString("USERCODE", "");
                    edt.putString("USERID", "");
                    edt.putString("USERNAME", "");
                    edt.putString("USERGROUP", "");
                    edt.putString("USERSUPER", "");
                    edt.putString("TILLNO", "");
                    edt.putString("TILLMAC", "");
                    edt.putString("TILLPORTNO", "");
                    edt.putString("TILLATTACHSCALE", "");
                    edt.putString("DEFACCOUNT", "");
                    edt.putString("SALESREP", "");
                    edt.putString("ACCOUNT_PRICECODE", "");
                    edt.putString("PRICECODE", "");
                    edt.putString("CO", "");
                    edt.putString("BRANCH", "");
                    edt.putString("DEFSALESREP", "");
                    edt.putString("DEFWH", "");
                    edt.putString("CURRENT_COUNTERNAME", "");
                    edt.putString("CURRENT_BATCHNO", "");
                    edt.putString("CURRENT_LOCALNO", "");
                    edt.putString("CURRENT_PICKER", "");
                    edt.putString("CURRENT_TXTP", "");
                    edt.putString("CURRENT_DOCNO", "");
                    // Not every key is blanked: CURRENT_EXTRACT_SELECTION resets to "A",
                    // NO_CASHUP_SESSION to "N", and the counter ID and document totals to zero.
                    edt.putString("CURRENT_EXTRACT_SELECTION", "A");
                    edt.putInt("CURRENT_COUNTER_ID", 0);
                    edt.putString("ORDER_NO", "");
                    edt.putString("ACCOUNT_NO", "");
                    edt.putString("GRV_NO", "");
                    edt.putString("DOC_NO", "");
                    edt.putString("DOC_REF", "");
                    edt.putString("DOC_FREE", "");
                    edt.putString("DOC_TYPE", "");
                    edt.putString("DOC_WH", "");
                    edt.putFloat("DOC_TOTAL_EXCL", 0.0f);
                    edt.putFloat("DOC_TOTAL_INCL", 0.0f);
                    edt.putFloat("DOC_TAX", 0.0f);
                    edt.putString("DOC_DATE", "");
                    edt.putString("DRIVER", "");
                    edt.putString("TRUCK", "");
                    edt.putString("PROCESS_TYPE", "");
                    edt.putString("SIGN_TIME", "");
                    edt.putString("WEB_USERCODE", "");
                    edt.putString("WEB_USERNAME", "");
                    // apply writes in the background, while the globals below change at once, so
                    // in-memory state is cleared before the file is.
                    edt.apply();
                    //USER
                    AppGlobals.sessionCode = "";
                    AppGlobals.signInCode = "";
                    AppGlobals.userName = "";
                    AppGlobals.webUserCode = "";
                }
            }
            // Reached both when PARAM1 matched and when it did not; SIGNOUT is in
            // broadcastActions, so broadcastTrigger sends it.
            broadcastTrigger(dataSet, TXTP, DOCNO, OTP, OTP_APPID, OTP_CO, OTP_BRANCH, OTP_USERCODE, OTP_ACCOUNT, OTP_LINK_TYPE,
                    OTP_CUSTOMER_NO, OTP_USERNAME, OTP_REQUEST_TYPE, OTP_REQUEST_BODY, OTP_REQUEST_OPTIONS, OTP_REQUEST_TIMEOUT, false);
        } catch (Throwable e) {
            Log.e("CommandDispatcher", "Exception in handleSignOut", e);
        }
    }

    /**
     * Default handler for actions without a specific handler.
     * Evaluates the trigger rules, may play an alert for new documents and
     * forwards the payload as trigger and message-received broadcasts.
     */
    public final void handleDefault(final String topic, final JsonObject dataSet,
                                             final String ACTION, final String TXTP, final String DOCNO,
                                             final String OTP, final String OTP_APPID, final String OTP_CO,
                                             final String OTP_BRANCH, final String OTP_USERCODE,
                                             final String OTP_ACCOUNT, final String OTP_LINK_TYPE,
                                             final String OTP_CUSTOMER_NO, final String OTP_USERNAME,
                                             final String OTP_REQUEST_TYPE, final String OTP_REQUEST_BODY,
                                             final String OTP_REQUEST_OPTIONS, final int OTP_REQUEST_TIMEOUT,
                                             final boolean IS_TRIGGER) {
        // Becomes the NEW_DOC extra; it stays false unless this payload is a trigger that passes
        // the rules and is an INSERT.
        boolean CHECK_TRIGGER = false;
        // Start as the payload's own values and are replaced by PARAM1 and PARAM2 further down
        // when DOCNO is empty.
        String TRIGGER_TXTP = TXTP;
        String TRIGGER_DOCNO = DOCNO;
        // Rule checks, tones and field substitution run only for payloads flagged IS_TRIGGER;
        // other payloads go straight to the broadcasts.
        if (IS_TRIGGER) {
            try {
                ActionRequest request = new ActionRequest();
                try {
                    // Company and branch come from the client's street and suburb fields and stay
                    // unset when no client is loaded.
                    if(AppGlobals.client!=null) {
                        request.companyCode = AppGlobals.client.street;
                        request.branchCode = AppGlobals.client.suburb;
                    }
                    request.action = ACTION;
                    request.actionType = getStringOrEmpty(dataSet, "ACTION_TYPE");
                    // ADVERTS payloads place named fields into the parameter slots in order, URL
                    // through LINENO into param1 to param8, plus DESCRIPTION; every other action
                    // copies PARAM1 to PARAM8 directly.
                    if(request.action.equalsIgnoreCase("ADVERTS")) {
                        request.param1 = getStringOrEmpty(dataSet, "URL");
                        request.param2 =  getStringOrEmpty(dataSet, "LIVE");
                        request.param3 =  getStringOrEmpty(dataSet, "ACCOUNT");
                        request.param4 =  getStringOrEmpty(dataSet, "FROMDATE");
                        request.param5 =  getStringOrEmpty(dataSet, "TODATE");
                        request.description =  getStringOrEmpty(dataSet, "DESCRIPTION");
                        request.param6 =  getStringOrEmpty(dataSet, "AD_TYPE");
                        request.param7 =  getStringOrEmpty(dataSet, "TIMEOUT_SECONDS");
                        request.param8 =  getStringOrEmpty(dataSet, "LINENO");
                    }
                    else
                    {
                        request.param1 =  getStringOrEmpty(dataSet, "PARAM1");
                        request.param2 =  getStringOrEmpty(dataSet, "PARAM2");
                        request.param3 =  getStringOrEmpty(dataSet, "PARAM3");
                        request.param4 =  getStringOrEmpty(dataSet, "PARAM4");
                        request.param5 =  getStringOrEmpty(dataSet, "PARAM5");
                        request.param6 =  getStringOrEmpty(dataSet, "PARAM6");
                        request.param7 =  getStringOrEmpty(dataSet, "PARAM7");
                        request.param8 =  getStringOrEmpty(dataSet, "PARAM8");
                        getStringOrEmpty(dataSet, "PARAM9");
                        getStringOrEmpty(dataSet, "PARAM10");

                    }
                } catch (Throwable ex) {
                    // A parsing failure is logged and the partly filled request still goes to the
                    // rule check.
                    Log.e("CommandDispatcher", "Exception in handleDefault parsing trigger", ex);
                }
                // Rules see the request built above; a false result leaves the tone logic with
                // nothing to play except order statuses 0 and 1.
                CHECK_TRIGGER = this.triggerRules.checkTrigger(request);
                // Only an INSERT counts as a new document
                if (CHECK_TRIGGER) {
                    try {
                        // Narrows a passing rule check to INSERT only, so an UPDATE that passes
                        // the rules still yields false, and any exception in the comparison also
                        // yields false.
                        CHECK_TRIGGER = request.actionType.equalsIgnoreCase("INSERT");
                    } catch (Throwable ex) {
                        CHECK_TRIGGER = false;
                    }
                }
                try {
                    // The tone block runs only when setting 947 is not "Y", the request status is
                    // "9" and setting 946 is "Y"; otherwise the code skips straight to the DOCNO
                    // substitution.
                    if (!AppUtils.getString(AppGlobals.settingsMap, 947).equalsIgnoreCase("Y")) {
                        if (request.status.equalsIgnoreCase("9")) {
                            try {
                                if (AppUtils.getString(AppGlobals.settingsMap, 946).equalsIgnoreCase("Y")) {
                                    // The tone defaults to the narrowed trigger result; for ORDER
                                    // and ORDERS with a client loaded, an order header found in
                                    // the store replaces that with its status, playing for "0" or
                                    // "1" and not for anything else.
                                    boolean PLAY_SOUND = CHECK_TRIGGER;
                                    if (AppGlobals.client != null) {
                                        if (request.action.equalsIgnoreCase("ORDER") || request.action.equalsIgnoreCase("ORDERS")) {
                                            // The lookup uses the payload's TXTP and DOCNO,
                                            // because the PARAM1 and PARAM2 substitution happens
                                            // only after this block.
                                            RecordData2 order = this.orderRepository.getOrderHeaderByDocNo(AppGlobals.client.street, AppGlobals.client.suburb, TXTP, DOCNO);
                                            if (order != null) {
                                                String STATUS = order.statusCode;
                                                switch (STATUS) {
                                                    case "0":
                                                    case "1":
                                                        PLAY_SOUND = true;
                                                        break;
                                                    default:
                                                        PLAY_SOUND = false;
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                    if (PLAY_SOUND) {
                                        // Alert sound, overridable per action by settings 973-975
                                        switch (request.action) {
                                            case "PARKSALE":
                                            case "ORDER":
                                            case "ORDERS":
                                            case "PARKGRV": {
                                                Context context = this.context;
                                                int resourceID;
                                                try {
                                                    // The tone is a raw resource named
                                                    // "confirmation_tone" unless setting 975 (PARKGRV),
                                                    // 974 (PARKSALE) or 973 (ORDER and ORDERS) holds a
                                                    // non-empty name, which replaces it.
                                                    String target = "confirmation_tone";
                                                    if (request.action.equalsIgnoreCase("PARKGRV")) {
                                                        String ANY_LINE_SOUND_NAME = AppUtils.getString(AppGlobals.settingsMap, 975);
                                                        if (!ANY_LINE_SOUND_NAME.isEmpty()) {
                                                            target = ANY_LINE_SOUND_NAME;
                                                        }
                                                    }
                                                    else if (request.action.equalsIgnoreCase("PARKSALE")) {
                                                        String ANY_LINE_SOUND_NAME = AppUtils.getString(AppGlobals.settingsMap, 974);
                                                        if (!ANY_LINE_SOUND_NAME.isEmpty()) {
                                                            target = ANY_LINE_SOUND_NAME;
                                                        }
                                                    }
                                                    else {
                                                        String ANY_LINE_SOUND_NAME = AppUtils.getString(AppGlobals.settingsMap, 973);
                                                        if (!ANY_LINE_SOUND_NAME.isEmpty()) {
                                                            target = ANY_LINE_SOUND_NAME;
                                                        }
                                                    }
                                                    // getIdentifier returns 0 when no raw resource has
                                                    // that name, which the check below turns into the
                                                    // default tone.
                                                    resourceID = context.getResources().getIdentifier(target, "raw", context.getPackageName());
                                                } catch (Throwable ex) {
                                                    Log.e("SOUND_ERROR", ex.getMessage());
                                                    resourceID = 0;
                                                }
                                                // Playback failures are ignored
                                                try {
                                                    // A missing or failed lookup falls back to the
                                                    // bundled confirmation tone rather than skipping the
                                                    // sound.
                                                    if (resourceID <= 0) {
                                                        resourceID = R.raw.confirmation_tone;
                                                    }

                                                    AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(13).setContentType(4).build();
                                                    // A new pool allowing up to three streams is built
                                                    // for each tone played.
                                                    SoundPool soundPool = new SoundPool.Builder().setMaxStreams(3).setAudioAttributes(audioAttributes).build();
                                                    // load returns a sound ID at once while loading
                                                    // continues; playback is left to
                                                    // SoundLoadCompleteListener, which receives the pool
                                                    // and that ID.
                                                    int soundId = soundPool.load(context, resourceID, 1);

                                                    soundPool.setOnLoadCompleteListener(new SoundLoadCompleteListener(soundPool,soundId,(byte) 1));

                                                } catch (Exception ex) {
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            } catch (Throwable ex) {
                                Log.e("CommandDispatcher", "Error playing trigger sound", ex);
                            }
                        }
                    }

                    // For document actions with an empty DOCNO, PARAM1 and PARAM2 become the
                    // broadcast TXTP and DOCNO; an ORDER with DOCNO "", PARAM1 "SO" and PARAM2
                    // "1001" broadcasts TXTP "SO", DOCNO "1001". ADVERTS is not in the list, so
                    // its param slots are never used this way.
                    if (DOCNO.isEmpty()) {
                        switch (request.action) {
                            case "ORDER":
                            case "ORDERS":
                            case "PARKSALE":
                            case "PARKGRV":
                            case "PURORD":
                            case "STKDOC":
                            case "STKGRV":
                            case "SALETXAN":
                            case "CRDPMT": {
                                TRIGGER_TXTP = request.param1;
                                TRIGGER_DOCNO = request.param2;
                                break;
                            }
                        }
                    }
                    Log.i("CommandDispatcher", "COMPLETED TRIGGER " + request.action + "[" + request.actionType + "]:" + request.param1);
                } catch (Throwable ex) {
                    Log.e("CommandDispatcher", "ERROR TRIGGER:" + ex.getMessage());
                }
            } catch (Throwable ex) {
                // A failure outside the inner catches resets the new-document flag, so a
                // half-finished check is never broadcast as a new document.
                CHECK_TRIGGER = false;
                Log.e("CommandDispatcher", "ERROR TRIGGER:" + ex.getMessage());
            }
        }
        //Trigger Broadcast
        String CO_CODE = getStringOrEmpty(dataSet, "CO");
        String BR = getStringOrEmpty(dataSet, "BRANCH");
        // Actions outside localActions go out only when the payload's CO and BRANCH match the
        // loaded client's street and suburb, ignoring case; with no client loaded they are dropped
        // without a log. broadcastTrigger then also requires broadcastActions, so an action in
        // neither set sends nothing even when the codes match.
        if (!localActions.contains(ACTION)) {
            if (AppGlobals.client != null) {
                if ((CO_CODE.equalsIgnoreCase(AppGlobals.client.street)) && (BR.equalsIgnoreCase(AppGlobals.client.suburb))) {
                    this.broadcastTrigger(dataSet,
                            TRIGGER_TXTP,
                            TRIGGER_DOCNO,
                            OTP,
                            OTP_APPID,
                            OTP_CO,
                            OTP_BRANCH,
                            OTP_USERCODE,
                            OTP_ACCOUNT,
                            OTP_LINK_TYPE,
                            OTP_CUSTOMER_NO,
                            OTP_USERNAME,
                            OTP_REQUEST_TYPE,
                            OTP_REQUEST_BODY,
                            OTP_REQUEST_OPTIONS,
                            OTP_REQUEST_TIMEOUT,
                            CHECK_TRIGGER);
                }
                else {
                    // A company or branch mismatch is only logged, and the message-received
                    // broadcast below still runs for non-trigger payloads.
                    Log.e("CommandDispatcher", "UNKNOWN PAYLOAD" + dataSet.toString());
                }
            }
        } else {
            // Local actions skip the company and branch check and go straight to broadcastTrigger.
            this.broadcastTrigger(dataSet,
                    TRIGGER_TXTP,
                    TRIGGER_DOCNO,
                    OTP,
                    OTP_APPID,
                    OTP_CO,
                    OTP_BRANCH,
                    OTP_USERCODE,
                    OTP_ACCOUNT,
                    OTP_LINK_TYPE,
                    OTP_CUSTOMER_NO,
                    OTP_USERNAME,
                    OTP_REQUEST_TYPE,
                    OTP_REQUEST_BODY,
                    OTP_REQUEST_OPTIONS,
                    OTP_REQUEST_TIMEOUT,
                    CHECK_TRIGGER);
        }
        //Background Broadcast
        if (!IS_TRIGGER) {
            try {
                // Only non-trigger payloads get this second broadcast, which carries the topic and
                // the full JSON text and is restricted to this package.
                Intent local = new Intent("MQTT_MESSAGE_RECEIVED");
                local.setPackage(this.context.getPackageName());
                local.putExtra("topic", topic);
                local.putExtra("message", dataSet.toString());
                try {
                    // A send failure is caught here, so the outer catch only handles errors from
                    // building the intent.
                    context.sendBroadcast(local);
                } catch (Throwable ex) {
                    Log.e("CommandDispatcher", "sendLocalBroadcast failed", ex);
                }
            } catch (Throwable ex) {
                Log.e("CommandDispatcher", "Error broadcasting MQTT_MESSAGE_RECEIVED", ex);
            }
        }
    }

    // ── Notification helpers ───────────────────────────────────────────────

    /**
     * Payload fields copied into the notification data set when not already present.
     */
    public static final String[] notificationKeys = {
            "ACTION", "ACTION_TYPE", "PARAM1", "PARAM2", "PARAM3", "PARAM4", "PARAM5",
            "TXTP", "DOCNO",
            "OTP", "OTP_APPID", "OTP_CO", "OTP_BRANCH", "OTP_USERCODE",
            "OTP_CUSTOMER_NO", "OTP_USERNAME",
            "OTP_REQUEST_TYPE", "OTP_REQUEST_BODY",
            "OTP_REQUEST_OPTIONS", "OTP_REQUEST_TIMEOUT",
            "OTP_LINK_TYPE", "OTP_ACCOUNT",
            "SENDER_USERCODE", "RECEIVER_USERCODE"
    };

    /** Cached icon for notifications — created once, reused. */
    public IconCompat notificationIcon;
}
