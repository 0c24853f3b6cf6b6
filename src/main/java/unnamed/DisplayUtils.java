/*
 * Static helpers that log in to a cloud display service, request provisioning tokens and claim
 * displays over HTTP, match secondary displays to stored display records by unique id, show
 * presentations on them, and resize view trees. The HTTP calls run synchronously on the caller's
 * thread, so they cannot be called from the Android main thread. getDisplayStatus reuses the
 * stored token unless it is missing or older than 30 days; otherwise it calls login, which saves
 * fresh values to the database and reloads AppGlobals.settingsMap. The network and display-lookup
 * methods catch their own exceptions and return an empty string, null or a partial result instead.
 */
package unnamed;

import com.google.gson.JsonParser;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Single;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
public abstract class DisplayUtils {
    /**
     * Shared by login, claimDisplay and getProvisioningToken; assigned once in the static block
     * below.
     */
    public final static OkHttpClient httpClient;
    public final static ExecutorService executor = Executors.newSingleThreadExecutor();
    public final static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * stopSecondaryDisplays dismisses each value and then empties the map; no method in this class
     * adds entries.
     */
    public static final ConcurrentHashMap<String, MoviePresentation> activeDisplays = new ConcurrentHashMap<>();

    static {
        OkHttpClient baseClient = new OkHttpClient();
        // Builds the shared client from a default client's builder, so it starts with the default
        // settings.
        httpClient = new OkHttpClient(baseClient.newBuilder());
    }

    /**
     * Posts the email and password as a JSON object to auth/login and returns the Token field of a
     * 200 reply. Any other status, a body that is not a JSON object, or any exception returns the
     * empty string set just below, and then no parameters are saved.
     */
    public static String login(HubDatabase database, String baseUrl, String email, String password) {
        String authToken = "";

        try {
            // Log in to get the token and refresh token
            JsonObject jsonRequestData = new JsonObject();
            jsonRequestData.add("Email", new JsonPrimitive(email));
            jsonRequestData.add("Password", new JsonPrimitive(password));

            // Even when jsonType stays null, the explicit Content-Type header added below still
            // goes out with the request.
            MediaType jsonType = null;
            try {
                jsonType = MediaType.get("application/json");
            } catch (IllegalArgumentException ignored) {
                // Send the body without a content type
            }
            RequestBody jsonPayload = RequestBody.create(jsonRequestData.toString(), jsonType);
            Request.Builder requestParams = new Request.Builder();
            requestParams.url(AppUtils.buildUrl(baseUrl, "auth/login"));
            requestParams.method("POST", jsonPayload);
            requestParams.addHeader("Content-Type", "application/json");
            Request dialogParams = requestParams.build();

            try (Response response = httpClient.newCall(dialogParams).execute()) {
                // Only status 200 is read. A missing body makes requireNonNull throw, which the
                // outer catch logs before the method returns "".
                if (response.code() == 200) {
                    // Success: Parse and use the response
                    JsonElement responseElement = JsonParser.parseString(Objects.requireNonNull(response.body()).string());
                    // A JSON array or primitive reply is ignored, so authToken stays "".
                    if (responseElement instanceof JsonObject) {
                        JsonObject jsonResponse = responseElement.getAsJsonObject();
                        authToken = JsonRecords.getStringOrEmpty(jsonResponse,"Token");
                        String refreshToken = JsonRecords.getStringOrEmpty(jsonResponse,"RefreshToken");

                        // Read the USER Details for the login
                        String organizationId = "";
                        JsonObject user = JsonRecords.getJsonObjectOrNull(jsonResponse, "User");
                        // Without a User object the organization id is saved as "".
                        if (null != user)
                            organizationId = JsonRecords.getStringOrEmpty(user,"OrganizationId");

                        // Update the values in memory and the database
                        database.updateSysParamValue(753, authToken);
                        // Together with 753 for the token, parameters 754 to 756 hold the refresh
                        // token, organization id and login time. getDisplayStatus parses 756 with
                        // the pattern yyyy/MM/dd HH:mm:ss and treats an unparsable value as an
                        // expired token.
                        database.updateSysParamValue(754, refreshToken);
                        database.updateSysParamValue(755, organizationId);
                        database.updateSysParamValue(756,  AppGlobals.dateTimeFormat.format(new Date()));
                        // Reloading here lets getDisplayStatus re-read 754 and 755 right after
                        // login and see the values just written.
                        AppGlobals.settingsMap = database.loadSysParams();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("DisplayDeckAuthLogin Error", e.getMessage());
        }

        return authToken;
    }

    /**
     * Posts the display's provisioning token, name and orientation to
     * organizations/{organizationId}/displays/claim, authenticated by the X-Auth-Token header. It
     * returns the Id of a 200 reply, or "" on any other status, a non-object body or an exception.
     */
    public static String claimDisplay(String baseUrl, String authToken, String organizationId, DisplayRecord displayDeck) {
        String displayId = "";

        try {
            JsonObject jsonRequestData = new JsonObject();
            jsonRequestData.add("ProvisioningToken", new JsonPrimitive(displayDeck.token));
            // A null name is sent as "Ads Display" and a null orientation as "Landscape".
            jsonRequestData.add("Name", new JsonPrimitive(null == displayDeck.name ?  "Ads Display" : displayDeck.name));
            jsonRequestData.add("Orientation", new JsonPrimitive(null == displayDeck.orientation ?  "Landscape" : displayDeck.orientation));

            MediaType jsonType = null;
            try {
                jsonType = MediaType.get("application/json");
            } catch (IllegalArgumentException ignored) {
                // Send the body without a content type
            }
            RequestBody jsonPayload = RequestBody.create(jsonRequestData.toString(), jsonType);
            Request.Builder requestParams = new Request.Builder();
            requestParams.url(AppUtils.buildUrl(baseUrl, "organizations/" + organizationId + "/displays/claim"));
            requestParams.method("POST", jsonPayload);
            requestParams.addHeader("X-Auth-Token", authToken);
            requestParams.addHeader("Content-Type", "application/json");
            Request dialogParams = requestParams.build();

            try (Response response = httpClient.newCall(dialogParams).execute()) {
                if (response.code() == 200) {

                    // Success: Parse and use the response
                    JsonElement responseElement = JsonParser.parseString(Objects.requireNonNull(response.body()).string());
                    // Only an object reply is read; a missing Id yields "" through
                    // getStringOrEmpty.
                    if (responseElement instanceof JsonObject) {
                        JsonObject jsonResponse = responseElement.getAsJsonObject();

                        // Read the claimed Display deck Id
                        displayId = JsonRecords.getStringOrEmpty(jsonResponse,"Id");

                    }
                }
            }
        } catch (Exception e) {
            Log.e("DisplayDeckClaimDisplay Error", e.getMessage());
        }

        return displayId;
    }

    /**
     * On success, keys 0 to 5 hold "0", "Ready", base URL, auth token, refresh token and
     * organization id. When key 228 of lastItemSettings is set, only keys 0 and 1 are filled, with
     * "" and "Not Active".
     */
    public static SparseArray<String> getDisplayStatus(HubDatabase database) {
        SparseArray<String> displayStatus = new SparseArray<>();

        try {
            // Any non-empty value at 228 returns at once, without reading credentials or
            // contacting the server.
            if (!AppUtils.getString(AppGlobals.lastItemSettings, 228).equalsIgnoreCase("")) {
                displayStatus.put(0, "");
                displayStatus.put(1, "Not Active");
                return displayStatus;
            }

            String authEmail = AppUtils.getString(AppGlobals.lastItemSettings, 226);
            String authPassword = AppUtils.getString(AppGlobals.lastItemSettings, 227);
            String baseUrl = AppUtils.getString(AppGlobals.settingsMap, 752);
            String authToken = AppUtils.getString(AppGlobals.settingsMap, 753);
            String authRefresh = AppUtils.getString(AppGlobals.settingsMap, 754);
            String organizationId = AppUtils.getString(AppGlobals.settingsMap, 755);
            // An empty stored base URL falls back to AppGlobals.signageCloudUrl, and that fallback
            // is also what login uses.
            if (baseUrl.isEmpty()) baseUrl = AppGlobals.signageCloudUrl;
            // A missing or unparsable login time gives null, which forces a new login.
            Date authValidUntil = AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", AppUtils.getString(AppGlobals.settingsMap, 756));
            if (null == authValidUntil) {
                authToken = "";
            } else {
                // The limit 2592000000 ms is 30 × 86,400,000 ms. A token saved 31 days ago gives
                // 2,678,400,000, which is over the limit, so it is cleared. A time in the future
                // gives a negative diff and the token is kept.
                long diff = System.currentTimeMillis() - authValidUntil.getTime();
                // Token is renewed after 30 days
                if (diff > 2592000000L) authToken = "";
            }

            // After login, the refresh token and organization id are read again from the reloaded
            // settingsMap. If login failed, the map was not reloaded, so the old values stay and
            // key 3 below becomes "".
            if (authToken.isEmpty()) {
                authToken = login(database, baseUrl,authEmail, authPassword);
                authRefresh = AppUtils.getString(AppGlobals.settingsMap, 754);
                organizationId = AppUtils.getString(AppGlobals.settingsMap, 755);
            }

            displayStatus.put(0, "0");
            displayStatus.put(1, "Ready");
            displayStatus.put(2, baseUrl);
            displayStatus.put(3, authToken);
            displayStatus.put(4, authRefresh);
            displayStatus.put(5, organizationId);
        } catch (Exception ex) {
            // The exception goes to ErrorLogger.putError together with the array, and the array is
            // still returned instead of the exception being thrown.
            ErrorLogger.putError(displayStatus, 0, "", ex, 1);
        }

        return displayStatus;
    }

    /**
     * Posts this device's id as HardwareId to device/provisioning/token and returns the
     * ProvisioningToken of a 200 reply, or "" otherwise.
     */
    public static String getProvisioningToken(String baseUrl, String authToken, String deviceId) {
        String provisioningToken = "";

        try {
            // Request a provisioning token for this device
            JsonObject jsonRequestData = new JsonObject();
            jsonRequestData.add("HardwareId", new JsonPrimitive(deviceId));

            MediaType jsonType = null;
            try {
                jsonType = MediaType.get("application/json");
            } catch (IllegalArgumentException ignored) {
                // Send the body without a content type
            }
            RequestBody jsonPayload = RequestBody.create(jsonRequestData.toString(), jsonType);
            Request.Builder requestParams = new Request.Builder();
            requestParams.url(AppUtils.buildUrl(baseUrl, "device/provisioning/token"));
            requestParams.method("POST", jsonPayload);
            requestParams.addHeader("X-Auth-Token", authToken);
            requestParams.addHeader("Content-Type", "application/json");
            Request dialogParams = requestParams.build();

            try (Response response = httpClient.newCall(dialogParams).execute()) {
                if (response.code() == 200) {
                    // Success: Parse and use the response
                    JsonElement responseElement = JsonParser.parseString(Objects.requireNonNull(response.body()).string());
                    // A non-object reply leaves provisioningToken as "".
                    if (responseElement instanceof JsonObject) {
                        JsonObject jsonResponse = responseElement.getAsJsonObject();
                        provisioningToken = JsonRecords.getStringOrEmpty(jsonResponse,"ProvisioningToken");
                    }
                }
            }
        } catch (Exception e) {
            Log.e("DisplayDeckProvisioning Error", e.getMessage());
        }


        return provisioningToken;
    }

    /**
     * Builds a UserSaveTask for the deck and runs it as a callable on the RxJava io scheduler,
     * then hands its DisplayRecord result to a DeckStatusObserver on the Android main thread. The
     * call returns at once, before the task runs.
     */
    public static void startDisplayDeck(Context context, MoviePresentation displayDeckDisplay, DisplayRecord displayDeck) {
        HubDatabase database = HubDatabase.getInstance(context);
        LineActions actions = LineActions.forContext(context);
        try {
            // Executed in background
            UserSaveTask backgroundTask = new UserSaveTask(database, displayDeck, actions, (byte) 2)
            ;
            // Exceptions thrown by the callable reach the observer as an error signal of the
            // Single, not the catch below.
            Single<DisplayRecord> connectObservable = Single.fromCallable(backgroundTask);
            connectObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DeckStatusObserver(displayDeckDisplay, displayDeck, (byte) 27));
        } catch (Exception ex) {
            // Only failures while building or subscribing arrive here; wrapAndThrow passes them on
            // to the caller.
            MultiRoleHandler.wrapAndThrow(ex);
        }
    }

    /**
     * For each stored display deck, this finds the display whose unique id equals the deck's
     * hardwareId, ignoring case, and posts a TaskRunnable2 for the pair to the main thread. Decks
     * without a matching display are skipped. Any exception, such as a deck whose hardwareId is
     * null, ends the loop for all later decks.
     */
    public static void showOnAdvertDisplays(Context context, HubDatabase database, Display[] secondaryDisplays) {
        try {
            // Show on allocated displays
            for (DisplayRecord displayDeck : database.getDisplayDecks()) {
                // Check if the Display is allocated to this device.
                Display secondaryDisplay = null;
                // The first matching display wins; later displays with the same id are ignored.
                for (Display display : secondaryDisplays) {
                    String uniqueIdentifier = DisplayUtils.getDisplayUniqueId(display);
                    if (displayDeck.hardwareId.equalsIgnoreCase(uniqueIdentifier)) {
                        secondaryDisplay = display;
                        break;
                    }
                }

                if (null != secondaryDisplay) {
                    // Posting to the main looper lets TaskRunnable2 run on the UI thread even when
                    // this method is called from a background thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new TaskRunnable2(displayDeck, context, secondaryDisplay, (byte) 3));
                }
            }

        } catch (Exception ex) {
            ex.fillInStackTrace();
            Log.e("DISPLAY-UTILS", ex.getMessage());
        }
    }

    /**
     * Shows an image on whatever display sits at index 1 of manager.getDisplays(), without
     * consulting findCustomerDisplay. The presentation is not stored in activeDisplays, so
     * stopSecondaryDisplays does not dismiss it.
     */
    public static void showCustomerDisplay(Context context, DisplayManager manager, String imageUrl) {
        try {
            if (manager != null) {
                Display[] displays = manager.getDisplays();
                if (displays.length > 1) {
                    Display secondaryDisplay = displays[1];
                    MoviePresentation p = new MoviePresentation(context, secondaryDisplay);
                    p.show();
                    // Both callbacks are empty, so success or failure of the image load has no
                    // effect here.
                    p.loadImage(imageUrl, 0, new ResultListener4() {
                        @Override
                        public void onResult(android.util.SparseArray imageView) {
                        }

                        @Override
                        public void onFailure(Throwable error) {
                        }
                    });
                } else {
                    Log.e("DISPLAY-UTILS", "No Displays");
                }
            } else {
                Log.e("DISPLAY-UTILS", "Whoops...no manager");
            }
        }
        catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("DISPLAY-UTILS", ex.getMessage());
        }
    }

    /**
     * Works like showCustomerDisplay but plays a video URL on the display at index 1. This
     * presentation is also not tracked in activeDisplays.
     */
    public static void showCustomerMessage(Context context, DisplayManager manager, String videoUrl) {
        try {
            if (manager != null) {
                Display[] displays = manager.getDisplays();
                if (displays.length > 1) {
                    Display secondaryDisplay = displays[1];
                    MoviePresentation p = new MoviePresentation(context, secondaryDisplay);
                    p.show();
                    p.playUrl(videoUrl);
                } else {
                    Log.e("DISPLAY-UTILS", "No Displays");
                }
            } else {
                Log.e("DISPLAY-UTILS", "Whoops...no manager");
            }
        }
        catch (Exception ex){
            ex.fillInStackTrace();
            Log.e("DISPLAY-UTILS", ex.getMessage());
        }
    }

    /**
     * Each dismiss has its own try, so one failing presentation still lets the rest be dismissed
     * and the map be cleared.
     */
    public static void stopSecondaryDisplays() {
        try {
            for (MoviePresentation p : activeDisplays.values()) {
                try {
                    p.dismiss();
                } catch (Exception ex) {
                    Log.e("DISPLAY-UTILS", "StopSecondaryDisplayDeck: " + ex.getMessage());
                }
            }

            activeDisplays.clear();
        }
        catch (Exception ex) {
            Log.e("DISPLAY-UTILS", "StopSecondaryDisplayDeck: " + ex.getMessage());
        }
   }

    // Method to recursively enlarge padding for all children in a ViewGroup
    public static void enlargePadding(View view) {
        // Children are handled first and the view itself afterwards, so every view in the tree,
        // containers included, grows by 25%. The int cast truncates, so padding 10 becomes 12, and
        // repeated calls compound.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                enlargePadding(viewGroup.getChildAt(i));
            }
        }

        // Enlarge padding by 25%
        view.setPadding(
                (int) (view.getPaddingLeft() * 1.25f),
                (int) (view.getPaddingTop() * 1.25f),
                (int) (view.getPaddingRight() * 1.25f),
                (int) (view.getPaddingBottom() * 1.25f)
        );
    }

    /**
     * Only the children of dialogLayout are visited, never dialogLayout itself. Each leaf TextView
     * shrinks to 85%, so 20 px becomes 17 px.
     */
    public static void scaleTextSizes(ViewGroup dialogLayout) {
        for (int i = 0; i < dialogLayout.getChildCount(); i++) {
            View child = dialogLayout.getChildAt(i);
            if (child instanceof ViewGroup) {
                // Recursively scale text size for child views
                scaleTextSizes((ViewGroup) child);
            } else if (child instanceof TextView) {
                TextView textView = (TextView) child;
                // getTextSize returns pixels, so COMPLEX_UNIT_PX is needed to avoid scaling the
                // value again by screen density.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * 0.85f);
            }
        }
    }

    public static String getOrientation(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // A square display counts as Landscape.
        return width >= height ? "Landscape" : "Portrait";
    }

    /** The description kept for a display first seen: its name, size in pixels and orientation, e.g. "HDMI 1920x1080 Landscape". */
    public static String describe(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        return display.getName() + " " + metrics.widthPixels + "x" + metrics.heightPixels + " " + getOrientation(display);
    }

    /**
     * Tries Display.getUniqueId through reflection. If the method is missing, throws, or returns
     * null, the fallback joins AppGlobals.deviceId and the numeric display id, for example "abc-2"
     * for display 2. The fallback changes if either part changes, and then stored hardwareIds no
     * longer match.
     */
    public static String getDisplayUniqueId(Display display) {
        try {
            Method getUniqueIdMethod = Display.class.getMethod("getUniqueId");
            Object result = getUniqueIdMethod.invoke(display);
            if (null != result) return (String) result;
        } catch (Exception ex) {
            Log.e("DISPLAY-UTILS", "getDisplayUniqueId: " + ex.getMessage());
        }
        return  AppGlobals.deviceId + "-" +  display.getDisplayId();
    }

    /**
     * Returns the first secondary display whose stored record has type CUSTOMER, ignoring case. It
     * returns null when there is none, when database is null, or after an exception.
     */
    public static Display findCustomerDisplay(HubDatabase database, Display[] displays) {
        Display secondaryDisplay = null;
        try {
            if (null != database) {
                // Check all Displays to find the CUSTOMER type.
                for (Display d : displays) {
                    // Display id 0 is the built-in default display, so only secondary displays are
                    // looked up.
                    if (d.getDisplayId() > 0) {
                        String uniqueId = DisplayUtils.getDisplayUniqueId(d);
                        DisplayRecord deviceDisplay = database.getDisplayByHardware(uniqueId);
                        if (null != deviceDisplay && null != deviceDisplay.displayType) {
                            if (deviceDisplay.displayType.equalsIgnoreCase("CUSTOMER")) {
                                secondaryDisplay = d;
                               break;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("DISPLAY-UTILS", "getSystemDisplayOfType: " + ex.getMessage());
        }
        return secondaryDisplay;
    }

    /**
     * Collects every secondary display whose stored record has type ADVERT, ignoring case. An
     * exception keeps the matches found so far, and an empty array means none.
     */
    public static Display[] findAdvertDisplays(HubDatabase database, Display[] displays) {
        ArrayList<Display> secondaryDisplay = new ArrayList<>();
        try {
            if (null != database) {
                // Check all Displays to find the ADVERT type.
                for (Display d : displays) {
                    if (d.getDisplayId() > 0) {
                        String uniqueId = DisplayUtils.getDisplayUniqueId(d);
                        DisplayRecord deviceDisplay = database.getDisplayByHardware(uniqueId);
                        if (null != deviceDisplay && null != deviceDisplay.displayType) {
                            if (deviceDisplay.displayType.equalsIgnoreCase("ADVERT")) {
                                secondaryDisplay.add(d);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("DISPLAY-UTILS", "getSystemDisplayOfTypes: " + ex.getMessage());
        }
        return secondaryDisplay.toArray(new Display[0]);
    }

    /**
     * Only leaf views that are clickable and use margin layout params are changed; clickable
     * containers are only walked, not resized. A fixed width of 100 gains 20 to become 120, and
     * each side margin loses 10, down to no less than 0, so the total footprint stays the same
     * when the margins allow it.
     */
    public static void enlargeClickableViews(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                enlargeClickableViews(viewGroup.getChildAt(i));
            }
        } else if (view.isClickable()) {
            // Enlarge LayoutParams for clickable views
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;

                // Increase dimensions by 20%
                if (params.width > 0) {
                    // Only positive sizes are scaled; MATCH_PARENT and WRAP_CONTENT are negative
                    // and stay as they are.
                    int extraWidth = (int) (params.width * 0.2f);
                    params.width += extraWidth;
                    marginParams.leftMargin = Math.max(0, marginParams.leftMargin - extraWidth / 2);
                    marginParams.rightMargin = Math.max(0, marginParams.rightMargin - extraWidth / 2);
                }
                if (params.height > 0) {
                    int extraHeight = (int) (params.height * 0.2f);
                    params.height += extraHeight;
                    marginParams.topMargin = Math.max(0, marginParams.topMargin - extraHeight / 2);
                    marginParams.bottomMargin = Math.max(0, marginParams.bottomMargin - extraHeight / 2);
                }
                // Setting the params again is what makes the view pick up the changed size and
                // margins.
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * Computes the physical diagonal from pixel counts and the screen's real dpi, then accepts
     * diagonals from 7.0 up to, but not including, 8.9 inches. For example, 1280×800 at 213 dpi
     * gives 6.01 by 3.76 inches and a diagonal of about 7.09, so the result is true.
     */
    public static boolean isSevenInchTablet(MyAppActivity context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        float widthInches = metrics.widthPixels / metrics.xdpi;
        float heightInches = metrics.heightPixels / metrics.ydpi;
        double diagonalProduct = Math.sqrt(Math.pow(heightInches, 2.0) + Math.pow(widthInches, 2.0));

        // Check if the diagonal is in the 7-inch range.
        return diagonalProduct >= 7.0 && diagonalProduct < 8.9;
    }

    // Utility method to scale the paddings, sizes and margins of all leaf views recursively
    public static void scaleViews(View view, float scale) {
        // Only leaf views change; containers keep their own padding, size and margins. With scale
        // 1.5, a padding of 5 becomes 7 and a width of 100 becomes 150.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                scaleViews(viewGroup.getChildAt(i), scale); // Recursively scale child views
            }
        } else {
            // Scale the padding
            view.setPadding(
                    (int) (view.getPaddingLeft() * scale),
                    (int) (view.getPaddingTop() * scale),
                    (int) (view.getPaddingRight() * scale),
                    (int) (view.getPaddingBottom() * scale)
            );

            // Scale layout parameters if they are valid (wrap_content or match_parent are defined as -1 or -2)
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Views with no layout params get only their padding scaled.
            if (params != null) {
                if (params.width > 0) params.width = (int) (params.width * scale);
                if (params.height > 0) params.height = (int) (params.height * scale);

                // Scale margins if they are part of the LayoutParams
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                    marginParams.leftMargin = (int) (marginParams.leftMargin * scale);
                    marginParams.topMargin = (int) (marginParams.topMargin * scale);
                    marginParams.rightMargin = (int) (marginParams.rightMargin * scale);
                    marginParams.bottomMargin = (int) (marginParams.bottomMargin * scale);
                }
            }
        }
    }

    /**
     * Every leaf TextView grows by 15% in pixels, so 20 px becomes 23 px. Repeated calls compound.
     */
    public static void enlargeText(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                enlargeText(viewGroup.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            float currentSize = textView.getTextSize();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize * 1.15f);
        }
    }
}
