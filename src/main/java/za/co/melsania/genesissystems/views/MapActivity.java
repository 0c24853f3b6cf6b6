/*
 * Shows a MapLibre map with a start marker, the client's branch and its debtors, lets the user
 * inspect, edit or create debtors, and can return a chosen debtor with a transaction type to the
 * calling screen. onCreate reads intent extras and global settings into fields, loads the branch,
 * the user's default account and the record quota, then sets the layout, starts the map view and
 * wires the header. MapStyleInitializer runs once the map is ready, and refreshMap clears and
 * redraws all symbols through markerManager, loading debtors off the main thread. Lifecycle
 * callbacks forward to mapView, and returnResult ends the screen with RESULT_OK.
 */
package za.co.melsania.genesissystems.views;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.Date;

import org.maplibre.android.MapLibre;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.geojson.Point;

import unnamed.AppUtils;
import unnamed.StringHelpers;
import unnamed.Logger2;
import unnamed.AppPreferences;
import unnamed.AppGlobals;
import unnamed.HeaderClickListener;
import unnamed.CoreActivity;
import unnamed.JsonRecords;
import unnamed.SalesRep;
import unnamed.FieldClickListener;
import org.maplibre.android.plugins.annotation.Symbol;
import unnamed.LabelledItem;
import unnamed.HubDatabase;
import unnamed.MapStyleInitializer;
import unnamed.UiStyleUtils;
import unnamed.MapActionClickListener;
import org.maplibre.android.plugins.annotation.SymbolManager;
import unnamed.SysTxTp;
import unnamed.ComboAdapter;
import unnamed.NewDebtorClickListener;
import unnamed.User;
import unnamed.ButtonClickListener;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import org.maplibre.android.WellKnownTileServer;
import unnamed.ListLoader;
import org.maplibre.android.camera.CameraUpdateFactory;
import unnamed.SpinnerSelectionListener;
import unnamed.ActionClickListener5;
import unnamed.AppDialog;
import unnamed.ActionClickListener6;
import unnamed.StringUtils2;
import unnamed.KeyedRecord;
import unnamed.DebBalance;
import unnamed.TaggedDispatcher;
import unnamed.Debtor;
import unnamed.Branch;
import unnamed.SwitchedHandler;
import org.maplibre.android.plugins.annotation.SymbolOptions;
import unnamed.MultiCallbackHandler2;
import unnamed.CodeMaster;
import unnamed.AccountQueries;
import unnamed.DismissDialogListener;

import za.co.melsania.genesissystems.services.NetworkCheckService;

public class MapActivity extends CoreActivity {

    /**
     * Picks the map style; initMapView sets its position from mapStyle (STREETS 0, SATELLITE 2,
     * HYBRID 3, anything else 1) before attaching its listener.
     */
    public Spinner styleSpinner;
    /**
     * Debtor master lookups, balance generation and record counts go through this instance,
     * fetched in onCreate.
     */
    public AccountQueries dataService;
    /**
     * Branch found for the client's street and suburb in onCreate; refreshMap draws its marker
     * when it has valid coordinates.
     */
    public Branch store;

    /**
     * Text offset shared by every symbol label, moving the label up by two text-size units so it
     * sits above the icon rather than on it.
     */
    public final static Float[] infoWindowOffset = new Float[]{0F, -2F};

    // Map Related
    public double targetLat = 0;
    /**
     * Filled from the TARGET_LAT and TARGET_LNG extras through parseAmount; both stay 0 when the
     * extras are absent.
     */
    public double targetLng = 0;
    /**
     * Copied from the TARGET_NAME extra, or left empty.
     */
    public String targetName = "";
    /**
     * pickCode and pickType come from the PICK_CODE and PICK_TYPE extras and keep empty strings
     * otherwise.
     */
    public String pickCode = "";
    public String pickType = "";
    /**
     * The user's default account; when empty the sales rep spinner lists every rep of the branch,
     * otherwise only one "Default" entry with this code.
     */
    public String accountCode = "";

    /**
     * Label text and icon image name that refreshMap passes to addStartMarker.
     */
    public String targetTitle = "";
    public String targetSnippet = "";

    /**
     * Read from entry 76 of the POS settings in onCreate.
     */
    public String defaultCountry = "";

    /**
     * Both marker flags default to true and are only switched off by the matching boolean extras;
     * refreshMap checks them before drawing each group.
     */
    public boolean showDebtorMarkers = true;
    public boolean showStoreMarkers = true;
    /**
     * Set from the CREATE_NEW_DEBTOR extra; defaults to true.
     */
    public boolean createNewDebtor = true;

    /**
     * Loaded from setting 810, falling back to STREETS when that setting is empty.
     */
    public String mapStyle = "STREETS";

    /**
     * Camera zoom used by addStartMarker; onCreate replaces it with setting 811, and any value of
     * 1 or less becomes 14.
     */
    public double zoomLevel = 15;

    /**
     * Position handed to addStartMarker on every refresh.
     */
    public LatLng currentLatLng;
    /**
     * Found in initMapView; every lifecycle forward checks it for null because the layout step can
     * fail.
     */
    public MapView mapView;
    /**
     * Set once the map is ready; setupMap and updateMap test it to decide whether the style
     * listener can run at once.
     */
    public MapLibreMap map;
    /**
     * Quota loaded in onCreate; a non-zero limit caps how many debtors may be created from the
     * edit dialog.
     */
    public LabelledItem recordQuota;
    /**
     * Holds every symbol on the map; refreshMap empties it and then recreates the start, store and
     * debtor markers.
     */
    public SymbolManager markerManager;

    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the activity is started; results go to Logger2 with tag 25.
     */
    public final ActivityResultLauncher<Intent> mapPresenter = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new Logger2((byte) 25));

    /**
     * Joins the non-null, non-empty parts with ", " and skips the rest, so gaps leave no doubled
     * commas; for example "12 Main", "", null, "Town" gives "12 Main, Town", and all-empty input
     * gives "".
     */
    public static String joinNonEmpty(String... components) {
        StringBuilder sb = new StringBuilder();
        for (String comp : components) {
            if (comp != null && !comp.isEmpty()) {
                // The separator is written only once something is already in the builder, so the
                // result never starts with a comma.
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(comp);
            }
        }
        return sb.toString();
    }

    /**
     * Appends one HTML line per non-empty branch field, in the form "Label: <b>value</b><br>", for
     * display with Html.fromHtml; fields left empty produce no line at all.
     */
    public static void appendBranchInfo(StringBuilder sb, Branch branch) {
        if (!branch.code.isEmpty()) {
            sb.append("Code: <b>");
            sb.append(branch.code);
            sb.append("</b><br>");
        }
        if (!branch.email.isEmpty()) {
            sb.append("Email: <b>");
            sb.append(branch.email);
            sb.append("</b><br>");
        }
        if (!branch.phone.isEmpty()) {
            sb.append("Phone: <b>");
            sb.append(branch.phone);
            sb.append("</b><br>");
        }
        if (!branch.regNo.isEmpty()) {
            sb.append("Reg. No. : <b>");
            sb.append(branch.regNo);
            sb.append("</b><br>");
        }
        // The four address lines are merged first, so the Address line is left out only when all
        // four are empty.
        String addr = joinNonEmpty(branch.address1, branch.address2, branch.address3, branch.address4);
        if (!addr.isEmpty()) {
            StringHelpers.concat(sb, "Address: <b>", addr, "</b><br>");
        }
        // Shown when either coordinate is present; latitude "-26.1" with an empty longitude gives
        // "Geo Location: <b>[lat:-26.1][long:]</b><br>".
        if (!branch.latitude.isEmpty() || !branch.longitude.isEmpty()) {
            sb.append("Geo Location: <b>");
            sb.append("[lat:");
            sb.append(branch.latitude);
            sb.append("][long:");
            StringHelpers.concat(sb, branch.longitude, "]", "</b><br>");
        }
    }

    /**
     * Adds the start symbol, using snippet as the style icon image name and title as its label,
     * and centres the camera on it at zoomLevel; nothing happens while map is null, and any
     * exception is only logged.
     */
    public final void addStartMarker(LatLng latLng, String snippet, String title) {
        try {
            if (map != null) {
                // A zero in either coordinate is taken as no position, so (0, 28.0) leaves the
                // camera where it is, though the symbol is still created below.
                if (!(latLng.getLatitude() == 0 || latLng.getLongitude() == 0)) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
                }

                // Tags the symbol's data as type "start", alongside the "store" tag refreshMap
                // puts on the branch marker.
                JsonObject obj = new JsonObject();
                obj.add("type", new JsonPrimitive("start"));
                obj.add("title", new JsonPrimitive(title));
                SymbolOptions holder = new SymbolOptions();
                // Point.fromLngLat takes longitude first, the reverse of LatLng's order.
                holder.withGeometry(Point.fromLngLat(latLng.getLongitude(),  latLng.getLatitude()));
                holder.withIconImage(snippet);
                holder.withTextField(title);
                holder.withTextOffset(infoWindowOffset);
                holder.withTextColor(AppUtils.getColorHex(hostActivity, R.color.colorText));
                holder.withData(obj);
                markerManager.create(holder);
            }
        } catch (Exception e) {
            Log.e("MAP", e.getMessage());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Calls to the steps below are order dependent: hostActivity is needed by
        // readIntentExtras, settings must be loaded before they are read, and MapLibre must be
        // initialised before the layout holding the MapView is inflated.
        super.onCreate(savedInstanceState);

        try {
            initViews();

            // Must be set before readIntentExtras, which hands it to AppGlobals.initialize when no
            // settings are loaded yet.
            hostActivity = this;

            readIntentExtras();

            // Branch, user, code list and transaction type lookups in this class all go through
            // displayPolicy.
            displayPolicy = HubDatabase.getInstance(hostActivity);
            dataService = AccountQueries.getInstance(hostActivity);

            // Fetch the default branch
            if (AppGlobals.client != null) {
                // Street and suburb of the client serve as the branch key; a missing branch calls
                // finishWithStatus, while the rest of onCreate still runs.
                store = displayPolicy.findBranch(AppGlobals.client.street, AppGlobals.client.suburb);
                if (store == null) {
                    finishWithStatus();
                }
            }

            defaultCountry = AppUtils.getString(AppGlobals.posSettings, 76);

            // Fetch the prefs
            AppPreferences prefs = new AppPreferences(hostActivity);
            // Without a client no user is looked up and accountCode stays empty.
            User user = AppGlobals.client != null ? displayPolicy.getSysUser(AppGlobals.client.street, AppGlobals.client.suburb, prefs.userCode) : null;
            if (user != null) {
                if (user.defaultAccount != null) {
                    accountCode = user.defaultAccount;
                }
            }

            // Quota lookup is keyed by the client's mobile and timezone fields and is skipped
            // without a client.
            recordQuota = AppGlobals.client != null ? displayPolicy.getTemplateStore(AppGlobals.client.mobile, AppGlobals.client.timezone) : null;

            mapStyle = AppUtils.getString(AppGlobals.settingsMap, 810);
            if (mapStyle.isEmpty()) {
                mapStyle = "STREETS";
            }

            // For example a setting of "16" gives zoom 16, while "1", "0" or a negative value ends
            // at 14.
            zoomLevel = AppUtils.parseAmount(AppUtils.getString(AppGlobals.settingsMap, 811));
            if (zoomLevel <= 1) {
                zoomLevel = 14;
            }

            // Initialize MapLibre
            String mapAccessKey = "YOUR_MAPLIBRE_API_KEY";

            // Has to run before setContentView below, since the MapView in the layout needs
            // MapLibre set up when it is inflated.
            MapLibre.getInstance(hostActivity, mapAccessKey, WellKnownTileServer.MapLibre);

            // Permissions
            try {
                // Both storage permissions are asked for together with request code 1, but only
                // when write access is not yet granted.
                String[] permArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, permArray, 1);
                }
            } catch (Exception e) {
                // A permission failure is swallowed so the map can still load.
                e.fillInStackTrace();
            }

            // Set the content view layout
            try {
                // Warn when Vulkan is not available
                if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_VULKAN_HARDWARE_VERSION)) {
                    // Only logs; the layout is loaded whether or not Vulkan is present.
                    Log.w("MAP", "Vulkan not detected on this device. Ensuring SurfaceView is used for stability.");
                }

                setContentView(R.layout.activity_map);

                // Secondary Display Support
                displayEnabled = AppUtils.getString(AppGlobals.settingsMap, 904).equalsIgnoreCase("Y");
                setupSecondaryDisplay();

                // initMapView needs the saved state so the map can restore itself; both calls need
                // the views that setContentView just inflated.
                initMapView(savedInstanceState);
                initHeader();
            } catch (Throwable e) {
                // A layout or map failure shows its message and closes the screen, though
                // observeMessages below still runs.
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                finishWithStatus();
            }

            observeMessages();

        } catch (Throwable e) {
            // Any other failure during setup ends in an error dialog whose callback is
            // MultiCallbackHandler2 with tag 1.
            dialogs.showErrorDialog(true,
                    "Maps are unavailable right now. Please try again later.",
                    new MultiCallbackHandler2(this, (byte) 1));
        }
    }

    /**
     * Copies each recognised extra into its field, so keys that are missing keep the defaults;
     * coordinates arrive as strings and go through parseAmount.
     */
    public final void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            if (bundle.containsKey("ADDRESS")) {
                String address = bundle.getString("ADDRESS");
            }
            if (bundle.containsKey("TARGET_LAT")) {
                String strLat = bundle.getString("TARGET_LAT");
                targetLat = AppUtils.parseAmount(strLat);
            }
            if (bundle.containsKey("TARGET_LNG")) {
                String strLng = bundle.getString("TARGET_LNG");
                targetLng = AppUtils.parseAmount(strLng);
            }
            if (bundle.containsKey("TARGET_NAME")) {
                targetName = bundle.getString("TARGET_NAME");
            }
            if (bundle.containsKey("PICK_CODE")) {
                pickCode = bundle.getString("PICK_CODE");
            }
            if (bundle.containsKey("PICK_TYPE")) {
                pickType = bundle.getString("PICK_TYPE");
            }
            if (bundle.containsKey("TARGET_ADDRESS")) {
                String targetAddress = bundle.getString("TARGET_ADDRESS");
            }

            // Callers must use this key exactly as spelled here for the flag to take effect.
            if (bundle.containsKey("ADD_DEBTOR_MAKERS")) {
                showDebtorMarkers = bundle.getBoolean("ADD_DEBTOR_MAKERS");
            }

            if (bundle.containsKey("ADD_STORE_MAKERS")) {
                showStoreMarkers = bundle.getBoolean("ADD_STORE_MAKERS");
            }
            if (bundle.containsKey("CREATE_NEW_DEBTOR")) {
                createNewDebtor = bundle.getBoolean("CREATE_NEW_DEBTOR");
            }
        }

        // Loads the global settings when none are present, because onCreate reads settingsMap
        // entries right after this returns.
        if (AppGlobals.settingsMap.size() == 0) {
            AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);
        }
    }

    @Override
    public final void onResume() {
        // Forwards resume to the map view first, then starts listening for network state changes.
        super.onResume();
        try {
            if (mapView != null) {
                mapView.onResume();
            }

            // Start listening for network state changes
            registerNetworkCheck();

        } catch (Throwable e) {
            Log.e("MAP", e.getMessage());
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            // MapLibre needs each lifecycle event forwarded to its MapView; the null check covers
            // a layout that failed to inflate.
            if (mapView != null) mapView.onStart();
        } catch (Throwable e) {
            Log.e("MAP", e.getMessage());
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        try {
            if (mapView != null) mapView.onStop();
        } catch (Throwable e) {
            Log.e("MAP", e.getMessage());
        }
    }

    @Override
    public final void onPause() {
        // Besides pausing the map, tears down the network receiver and service, but only when
        // setting 70 is "Y".
        super.onPause();

        try {

            if (mapView != null) {
                mapView.onPause();
            }

        } catch (Throwable e) {
            Log.e("MAP", e.getMessage());
        }

        try {
            // stop listening for network state changes
            // Check if the service should be running and stop it
            if (AppUtils.getString(AppGlobals.settingsMap, 70).equalsIgnoreCase("Y")) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; the catch below logs that instead of crashing the pause.
                unregisterReceiver(networkStatusReceiver);
                stopService(new Intent(this, NetworkCheckService.class));
            }

        } catch (Exception e) {
            Log.e("MAP", e.getMessage());
        }
    }

    @Override
    public final void onDestroy() {
        // Destroys the map view and stops the network service again under the same setting 70
        // check; the receiver itself is only unregistered in onPause.
        super.onDestroy();
        try {
            if (mapView != null) {
                mapView.onDestroy();
            }
        } catch (Throwable e) {
            Log.e("MAP", e.getMessage());
        }

        try {
            // stop listening for network state changes
            // Check if the service should be running and stop it
            if (AppUtils.getString(AppGlobals.settingsMap, 70).equalsIgnoreCase("Y")) {
                stopService(new Intent(this, NetworkCheckService.class));
            }

        } catch (Exception e) {
            Log.e("MAP", e.getMessage());
        }
    }

    @Override
    public final void onLowMemory() {
        // Forwarded so the map can release memory it can rebuild.
        super.onLowMemory();
        try {
            if (mapView != null) mapView.onLowMemory();
        } catch (Throwable e) {
            Log.e("MAP", e.getMessage());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the map state here lets mapView.onCreate restore it from the same bundle in
        // initMapView.
        super.onSaveInstanceState(outState);
        try {
            if (mapView != null) mapView.onSaveInstanceState(outState);
        } catch (Throwable e) {
            Log.e("MAP", e.getMessage());
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100) {
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppGlobals.updateLocation(hostActivity);
                } else {
                    Toast.makeText(this, "Location permission is required to continue.", Toast.LENGTH_SHORT).show();
                }
            } catch (Throwable e) {
                e.fillInStackTrace();
            }
        }

    }

    /**
     * Wires the shared header: title text "Map", the power button with HeaderClickListener tag 0
     * and the logo with tag 1; each view is null-checked because the layout may lack it.
     */
    public final void initHeader() {
        try {

            ImageButton btnPower = (ImageButton) findViewById(R.id.btnPower);
            titleView = (TextView) findViewById(R.id.txtHeader);
            if (titleView != null) {
                titleView.setText(Html.fromHtml("Map", Html.FROM_HTML_MODE_LEGACY));
            }
            if (btnPower != null) {
                btnPower.setOnClickListener(new HeaderClickListener(this, (byte) 0));
            }
            imageView = (ImageView) findViewById(R.id.imgLogo);
            observeImage();
            if (imageView != null) {
                imageView.setOnClickListener(new HeaderClickListener(this, (byte) 1));
            }
        } catch (Exception e) {
            Log.e("HEADER", e.getMessage());
        }
    }

    /**
     * Attaches the map view to the lifecycle, matches the style spinner to mapStyle and then asks
     * for the map through setupMap; if the map view cannot be created, the error dialog is shown
     * and the spinner and map setup are skipped.
     */
    public final void initMapView(Bundle savedInstanceState) {
        try {

            styleSpinner = (Spinner) findViewById(R.id.spStyle);
            mapView = (MapView) findViewById(R.id.mapView);

            if (mapView != null) {

                try {

                    // Warn when Vulkan is not available
                    PackageManager pm = getPackageManager();
                    if (!pm.hasSystemFeature(PackageManager.FEATURE_VULKAN_HARDWARE_VERSION)) {
                        Log.w("MAP", "Vulkan hardware version feature not detected. Map may have rendering issues.");
                    }

                    // Create the map view, restoring any saved map state
                    mapView.onCreate(savedInstanceState);

                } catch (Throwable e) {
                    Log.e("MAP", "Fatal error initializing MapView: " + e.getMessage());
                    // The dialog's callback is TaggedDispatcher with tag 29.
                    dialogs.showErrorDialog(true,
                            "Your device does not support the required graphics features (Vulkan/OpenGL) to display the map.",
                            new TaggedDispatcher(this,(byte) 29));
                    return;
                }

                // Spinner positions follow the order of the style list in the layout; for example
                // "HYBRID" selects 3, and an unknown style name selects 1.
                switch (mapStyle) {

                    case "STREETS":
                        styleSpinner.setSelection(0);
                        break;

                    case "SATELLITE":
                        styleSpinner.setSelection(2);
                        break;

                    case "HYBRID":
                        styleSpinner.setSelection(3);
                        break;

                    default:
                        styleSpinner.setSelection(1);
                        break;
                }

                if (styleSpinner != null) {
                    // Style changes from the user are handled by SpinnerSelectionListener with tag
                    // 7.
                    styleSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, (byte) 7));
                }

                try {
                    // Wrapped on its own so a map setup failure is logged without undoing the view
                    // setup above.
                    setupMap();
                } catch (Throwable e) {
                    Log.e("MAP", e.getMessage());
                }

            }
        } catch (Exception e) {
            Log.e("MAP", e.getMessage());
        }
    }

    /**
     * Runs MapStyleInitializer against the map: directly when the map is already ready, otherwise
     * through getMapAsync, which calls it once the map is ready.
     */
    public final void setupMap() {
        try {
            if (mapView != null) {
                MapStyleInitializer listener = new MapStyleInitializer(this);

                // Run the listener now if the map is ready, otherwise queue it
                MapLibreMap map = this.map;
                if (map == null) {
                    mapView.getMapAsync(listener);
                } else {
                    listener.onMapReady(map);
                }
            } else {
                // Without a map view, the header falls back to the app name and a toast tells the
                // user.
                titleView.setText(AppUtils.fromHtml(hostActivity.getResources().getString(R.string.app_name)));
                Toast.makeText(hostActivity, "Couldn't load the map. Please try again.", Toast.LENGTH_LONG).show();
            }
        } catch (Throwable e) {
            Log.e("MAP", e.getMessage());
        }
    }

    /**
     * Loads the style chosen in the style spinner (mapStyle) into the ready map; the markers are
     * drawn again once it has loaded.
     */
    public final void updateMap() {
        // Does nothing until the map is ready; the first style load goes through setupMap instead.
        if (map != null) {
            new MapStyleInitializer(this).onMapReady(map);
        }
    }

    /**
     * Redraws every marker: removes all symbols, adds the start marker, then the branch marker and
     * the debtors when their flags allow.
     */
    public final void refreshMap() {
        try {

            markerManager.deleteAll();

        } catch (Throwable e) {
            // A failure clearing symbols does not stop the redraw below.
            try {
                e.fillInStackTrace();
            } catch (Throwable ex) {
                Log.e("MAP", ex.getMessage());
                return;
            }
        }

        try {
            // The start marker uses targetSnippet as its icon image name and targetTitle as its
            // label.
            addStartMarker(currentLatLng,
                    targetSnippet,
                    targetTitle);

            if (showStoreMarkers) {
                if (store != null) {
                    // Branch coordinates are stored as strings; zero counts as missing, and values
                    // outside ±90 latitude or ±180 longitude are rejected, so "-26.2" and "28.04"
                    // pass while latitude "120" draws no marker.
                    double lat = AppUtils.parseAmount(store.latitude);
                    double lng = AppUtils.parseAmount(store.longitude);
                    if (!(lat == 0 || lng == 0)) {
                        if (Math.abs(lat) <= 90 && Math.abs(lng) <= 180) {
                            LatLng latlng = new LatLng(lat, lng);
                            // Company and branch codes go into the symbol data so a tap can
                            // identify the branch.
                            JsonObject obj = new JsonObject();
                            obj.add("type", new JsonPrimitive("store"));
                            obj.add("co", new JsonPrimitive(store.companyCode));
                            obj.add("branch", new JsonPrimitive(store.code));
                            // "store-marker" names the style image used as this marker's icon.
                            addStoreMarker(latlng,
                                    store.name,
                                    "store-marker",
                                    obj);
                        }
                    }

                }
            }

            if (showDebtorMarkers) {
                if (AppGlobals.client != null) {

                    // Period number built from today's date through AppGlobals.yearMonthFormat,
                    // used by the debtor loader.
                    int fileDate = AppUtils.toInt(AppGlobals.yearMonthFormat.format(new Date()));

                    // The debtor load runs on the IO scheduler and its result reaches
                    // SwitchedHandler (tag 1) on the main thread, where map symbols can be
                    // touched; so debtor markers appear after this method returns.
                    ListLoader presenter = new ListLoader(this, fileDate, (byte) 10);
                    Single.fromCallable(presenter)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SwitchedHandler(this, (byte) 1));


                }
            }
        } catch (Throwable e) {
            Log.e("MAP", e.getMessage());
        }
    }

    /**
     * Opens the debtor form: a non-null debtor fills it for editing, a null one starts a new
     * debtor, prefilled with currentLocation when given; all inputs go to NewDebtorClickListener
     * on save, and any exception, such as a missing client, is shown as an error.
     */
    public final void showEditDebtorDialog(Debtor debtor, LatLng currentLocation) {

        try {

            AppDialog dialog = new AppDialog(hostActivity, Gravity.TOP, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(R.layout.dialog_edit_debtor_map);

            TextView title = dialog.findViewById(R.id.title);
            ImageButton btnClose = dialog.findViewById(R.id.btnClose);
            Button btnSave = dialog.findViewById(R.id.button);

            TextInputEditText txtAccount = dialog.findViewById(R.id.txtAccount);
            // Each text field gets its own FieldClickListener tag; those tags are the only link
            // between a field and how its click is handled.
            txtAccount.setOnClickListener(new FieldClickListener(this, txtAccount, (byte) 0));

            TextInputEditText txtName = dialog.findViewById(R.id.txtName);
            TextInputEditText txtTradeName = dialog.findViewById(R.id.txtTradeName);
            txtTradeName.setOnClickListener(new FieldClickListener(this, txtTradeName, (byte) 11));

            TextInputEditText txtContact = dialog.findViewById(R.id.txtContact);
            txtContact.setOnClickListener(new FieldClickListener(this, txtContact, (byte) 16));

            TextInputEditText txtCellNumber = dialog.findViewById(R.id.txtCellNo);
            txtCellNumber.setOnClickListener(new FieldClickListener(this, txtCellNumber, (byte) 17));

            TextInputEditText txtEmail = dialog.findViewById(R.id.txtEmail);
            txtEmail.setOnClickListener(new FieldClickListener(this, txtEmail, (byte) 18));

            TextInputEditText txtIdNumber = dialog.findViewById(R.id.txtIDno);
            txtIdNumber.setOnClickListener(new FieldClickListener(this, txtIdNumber, (byte) 19));

            TextInputEditText txtRegNo = dialog.findViewById(R.id.txtRegNo);
            txtRegNo.setOnClickListener(new FieldClickListener(this, txtRegNo, (byte) 20));

            TextInputEditText txtVatNo = dialog.findViewById(R.id.txtVATNo);
            txtVatNo.setOnClickListener(new FieldClickListener(this, txtVatNo, (byte) 21));

            TextInputEditText txtAddress1 = dialog.findViewById(R.id.txtAddress1);
            txtAddress1.setOnClickListener(new FieldClickListener(this, txtAddress1, (byte) 22));

            TextInputEditText txtAddress2 = dialog.findViewById(R.id.txtAddress2);
            txtAddress2.setOnClickListener(new FieldClickListener(this, txtAddress2, (byte) 23));

            TextInputEditText txtAddress3 = dialog.findViewById(R.id.txtAddress3);
            txtAddress3.setOnClickListener(new FieldClickListener(this, txtAddress3, (byte) 1));

            TextInputEditText txtAddress4 = dialog.findViewById(R.id.txtAddress4);
            txtAddress4.setOnClickListener(new FieldClickListener(this, txtAddress4, (byte) 2));

            TextInputEditText txtPostCode = dialog.findViewById(R.id.txtPostCode);
            txtPostCode.setOnClickListener(new FieldClickListener(this, txtPostCode, (byte) 3));

            TextInputEditText txtLicenseNo = dialog.findViewById(R.id.txtLicenseNo);
            txtLicenseNo.setOnClickListener(new FieldClickListener(this, txtLicenseNo, (byte) 4));

            TextInputEditText txtLicenseDesc = dialog.findViewById(R.id.txtLicenseDesc);
            txtLicenseDesc.setOnClickListener(new FieldClickListener(this, txtLicenseDesc, (byte) 5));

            TextInputEditText txtLicenseExpDate = dialog.findViewById(R.id.txtLicenseExpDate);
            txtLicenseExpDate.setOnClickListener(new FieldClickListener(this, txtLicenseExpDate, (byte) 6));

            TextInputEditText txtLimit = dialog.findViewById(R.id.txtLimit);
            txtLimit.setOnClickListener(new FieldClickListener(this, txtLimit, (byte) 7));

            TextInputEditText txtSellPlus = dialog.findViewById(R.id.txtSellPlus);
            txtSellPlus.setOnClickListener(new FieldClickListener(this, txtSellPlus, (byte) 8));

            TextInputEditText txtSellMinus = dialog.findViewById(R.id.txtSellMinus);
            txtSellMinus.setOnClickListener(new FieldClickListener(this, txtSellMinus, (byte) 9));

            TextInputEditText txtCostPlus = dialog.findViewById(R.id.txtCostPlus);
            txtCostPlus.setOnClickListener(new FieldClickListener(this, txtCostPlus, (byte) 10));

            TextInputEditText txtCrmAccId = dialog.findViewById(R.id.txtCRMAccNo);
            txtCrmAccId.setOnClickListener(new FieldClickListener(this, txtCrmAccId, (byte) 12));

            TextInputEditText txtBeesId = dialog.findViewById(R.id.txtBeesAccountID);
            txtBeesId.setOnClickListener(new FieldClickListener(this, txtBeesId, (byte) 13));

            TextInputEditText txtLongitude = dialog.findViewById(R.id.txtLongitude);
            txtLongitude.setOnClickListener(new FieldClickListener(this, txtLongitude, (byte) 14));

            TextInputEditText txtLatitude = dialog.findViewById(R.id.txtLatitude);
            txtLatitude.setOnClickListener(new FieldClickListener(this, txtLatitude, (byte) 15));

            // Spinners
            Spinner cbCostPlusCode = dialog.findViewById(R.id.spCostPlusCode);
            Spinner cbStatus = dialog.findViewById(R.id.spStatus);
            Spinner cbVatCode = dialog.findViewById(R.id.spVAT);
            Spinner cbSalesRep = dialog.findViewById(R.id.spSalesRep);
            Spinner cbDebArea = dialog.findViewById(R.id.spArea);
            Spinner cbPriceCategory = dialog.findViewById(R.id.spPriceCat);
            Spinner cbLicenseType = dialog.findViewById(R.id.spLicenseType);
            Spinner cbLicenseExpActions = dialog.findViewById(R.id.spLicenseExpAction);

            // Switches
            Switch swtPreAuthInd = dialog.findViewById(R.id.swtPreAuthInd);
            Switch swtBeesInd = dialog.findViewById(R.id.swtBEESInd);
            Switch swtAllowDebtorDeals = dialog.findViewById(R.id.swtAllowDebtorDeals);
            Switch swtAllowPromotion = dialog.findViewById(R.id.swtAllowPromotion);

            // The name field's listener is also given the debtor and the cell number field; new
            // debtors trigger it automatically once the dialog shows.
            txtName.setOnClickListener(new ActionClickListener5(this, txtName, debtor, txtCellNumber, (byte) 6));

            Button btnCurrentLocation = dialog.findViewById(R.id.btnMyLocation);
            // Fills the longitude and latitude fields, through ButtonClickListener with tag 11.
            btnCurrentLocation.setOnClickListener(
                    new ButtonClickListener(txtLongitude, txtLatitude, (byte) 11));

            Button btnPickLocation = dialog.findViewById(R.id.btnMapLocation);
            // Picks a location on the map for this debtor, through MapActionClickListener with tag
            // 0.
            btnPickLocation.setOnClickListener(
                    new MapActionClickListener(this, debtor, (byte) 0));

            btnClose.setOnClickListener(
                    new DismissDialogListener(dialog, (byte) 16));

            // Load the price Categories for the prices

            ArrayList<CodeMaster> pricCodes;

            // When no SYSPRC codes exist, a single "01" Default code is added so the price spinner
            // always has a position 0 to select.
            pricCodes = displayPolicy.listSysCodes(AppGlobals.client.street, "SYSPRC");
            if (pricCodes.isEmpty()) {
                CodeMaster newCodes = new CodeMaster(AppGlobals.client.street, "SYSPRC", "01");
                newCodes.description = "Default";
                pricCodes.add(newCodes);
            }

            ComboAdapter pricCodeAdapter = new ComboAdapter(hostActivity, pricCodes, (byte) 14);
            cbPriceCategory.setAdapter(pricCodeAdapter);

            // Load the debtor areas

            ArrayList<KeyedRecord> areas = displayPolicy.loadDebAreas(AppGlobals.client.street);
            // An "N/A" area with an empty code is put first so position 0 means no area.
            KeyedRecord na = new KeyedRecord(AppGlobals.client.street,"","N/A");
            areas.add(0, na);

            // Sales Representatives
            ArrayList<SalesRep> selSalesRep = new ArrayList<>();
            // With no default account every branch rep is listed behind an "N/A" entry; with one,
            // only a "Default" entry for that account code is offered.
            if (accountCode.isEmpty()) {
                selSalesRep = displayPolicy.findSalesReps(AppGlobals.client.street, AppGlobals.client.suburb);
                SalesRep blankRep = new SalesRep(AppGlobals.client.street, AppGlobals.client.suburb, "", "N/A");
                selSalesRep.add(0, blankRep);
            } else {
                SalesRep defRep = new SalesRep(AppGlobals.client.street, AppGlobals.client.suburb, accountCode, "Default");
                selSalesRep.add(0, defRep);
            }

            ComboAdapter repAdapter = new ComboAdapter(hostActivity, selSalesRep, (byte) 5);
            cbSalesRep.setAdapter(repAdapter);

            // DebArea Spinner
            ComboAdapter debAreaAdapter = new ComboAdapter(hostActivity, areas, (byte) 11);
            cbDebArea.setAdapter(debAreaAdapter);

            if (debtor != null) {

                // The account code is locked when editing, so only new debtors can set it.
                txtAccount.setEnabled(false);
                txtAccount.setText(debtor.account);

                txtName.setText(debtor.name);

                txtTradeName.setText(debtor.tradeName);

                txtContact.setText(debtor.contactName);

                txtCellNumber.setText(debtor.cellphone);

                txtEmail.setText(debtor.email);

                txtIdNumber.setText(debtor.idNo);

                txtAddress1.setText(debtor.addressLine1);

                txtAddress2.setText(debtor.addressLine2);

                txtAddress3.setText(debtor.addressLine3);

                txtAddress4.setText(debtor.addressLine4);

                txtPostCode.setText(debtor.postCode);

                txtLicenseNo.setText(debtor.licenseNo);

                txtLicenseExpDate.setText(debtor.licenseExpDate);

                txtLicenseDesc.setText(debtor.licenseDescription);

                txtRegNo.setText(debtor.coRegNo);

                txtVatNo.setText(debtor.vatNumber);

                txtBeesId.setText(debtor.beesAccountId);

                txtCrmAccId.setText(debtor.crmAccNo);

                txtLongitude.setText(debtor.longitude);

                txtLatitude.setText(debtor.latitude);

                txtCostPlus.setText(AppUtils.formatAmount(debtor.costPlusPercent));

                txtSellMinus.setText(AppUtils.formatAmount(debtor.sellMinus));

                txtSellPlus.setText(AppUtils.formatAmount(debtor.sellPlus));

                // Cost Plus Code
                switch (debtor.costPlusCode) {
                    case "L":
                        cbCostPlusCode.setSelection(0);
                        break;

                    case "B":
                        cbCostPlusCode.setSelection(1);
                        break;

                    case "A":
                        cbCostPlusCode.setSelection(2);
                        break;

                    case "S":
                        cbCostPlusCode.setSelection(3);
                        break;
                }

                // Limit Amount
                txtLimit.setText(AppUtils.formatAmount(debtor.creditLimit));

                swtAllowDebtorDeals.setChecked((debtor.allowDealsFlag.equalsIgnoreCase("Y")));

                swtAllowPromotion.setChecked((debtor.allowPromoFlag.equalsIgnoreCase("Y")));

                swtBeesInd.setChecked(((debtor.beesFlag.equalsIgnoreCase("Y"))));

                swtPreAuthInd.setChecked(((debtor.preAuthInd.equalsIgnoreCase("Y"))));

                // Set sales rep
                SalesRep sr = new SalesRep(AppGlobals.client.street, AppGlobals.client.suburb, debtor.salesRep, debtor.salesRep);
                if (!selSalesRep.contains(sr)) {
                    selSalesRep.add(sr);
                }
                cbSalesRep.setSelection(selSalesRep.indexOf(sr));

                // Set deb area
                KeyedRecord deb = new KeyedRecord(AppGlobals.client.street, debtor.area, debtor.area);
                if (!areas.contains(deb)) {
                    areas.add(deb);
                }
                cbDebArea.setSelection(areas.indexOf(deb));

                if (!debtor.priceCategory.isEmpty()) {
                    // Matched through CodeMaster equality on company, SYSPRC and the debtor's
                    // category code.
                    CodeMaster priceCategory = new CodeMaster(AppGlobals.client.street, "SYSPRC", debtor.priceCategory);
                    cbPriceCategory.setSelection(pricCodes.indexOf(priceCategory));
                } else {
                    cbPriceCategory.setSelection(0);
                }

                // Status
                if (debtor.status.equalsIgnoreCase("O")) {
                    cbStatus.setSelection(0);
                } else if (debtor.status.equalsIgnoreCase("H")) {
                    cbStatus.setSelection(1);
                } else {
                    cbStatus.setSelection(-1);
                }

                // VAT Code
                if (debtor.vatCode.equalsIgnoreCase("I")) {
                    cbVatCode.setSelection(0);
                } else if (debtor.vatCode.equalsIgnoreCase("E")) {
                    cbVatCode.setSelection(1);
                } else if (debtor.vatCode.equalsIgnoreCase("N")) {
                    cbVatCode.setSelection(2);
                } else {
                    cbVatCode.setSelection(-1);
                }

                // License exp Actions

                switch (debtor.licenseExpAction) {
                    case "I":
                        cbLicenseExpActions.setSelection(2);
                        break;

                    case "W":
                        cbLicenseExpActions.setSelection(1);
                        break;

                    default:
                        cbLicenseExpActions.setSelection(0);
                        break;
                }

                // License Type

                switch (debtor.licenseType) {
                    case "TEMPORARY":
                        cbLicenseType.setSelection(1);
                        break;

                    case "WHOLESALER":
                        cbLicenseType.setSelection(2);
                        break;

                    default:
                        cbLicenseType.setSelection(0);
                        break;
                }

            } else {

                txtAccount.setEnabled(true);

                if (recordQuota != null) {
                    // A limit of 0 means no cap; otherwise creation is refused only once the count
                    // is above the limit, so limit 50 with 51 records blocks while 50 records
                    // still opens the form. Returning here means the dialog is never shown.
                    if (recordQuota.limit != 0) {
                        // Empty filter arrays count all debtor masters for the client's street and
                        // suburb.
                        int recordCount = dataService.countDebMasters(
                                AppGlobals.client.street,
                                AppGlobals.client.suburb,
                                new String[]{},
                                new String[]{});
                        if (recordQuota.limit < recordCount) {
                            dialogs.showError("You have reached the maximum number of records.");
                            return;
                        }
                    }
                }

                if (currentLocation != null) {
                    // Coordinates are written as plain decimal text from the given location.
                    txtLongitude.setText(String.valueOf(currentLocation.getLongitude()));

                    txtLatitude.setText(String.valueOf(currentLocation.getLatitude()));
                }

                // New debtors start on the first price category, which the fallback above
                // guarantees exists.
                cbPriceCategory.setSelection(0);
            }

            // Assign listeners to the save button
            btnSave.setOnClickListener(
                new NewDebtorClickListener(
                    this, debtor, txtAccount, txtName, txtTradeName,
                    txtContact, txtCellNumber, txtEmail, txtIdNumber, txtRegNo,
                    txtVatNo, txtAddress1, txtAddress2, txtAddress3,
                    txtAddress4, txtPostCode, txtLimit, txtCostPlus,
                    txtSellPlus, txtSellMinus, cbCostPlusCode, cbStatus,
                    cbVatCode, swtAllowPromotion, swtAllowDebtorDeals,
                    swtBeesInd, swtPreAuthInd, txtBeesId, txtCrmAccId,
                    txtLongitude, txtLatitude, txtLicenseNo, txtLicenseDesc,
                    txtLicenseExpDate, cbLicenseExpActions, cbLicenseType,
                    cbSalesRep, cbPriceCategory, cbDebArea, dialog
                )
            );

            if (debtor != null) {
                String dialogTitle = "Edit Customer: "+debtor.name;
                title.setText(Html.fromHtml(dialogTitle, Html.FROM_HTML_MODE_LEGACY));
            } else {
                title.setText(Html.fromHtml("New Customer", Html.FROM_HTML_MODE_LEGACY));
            }

            // Must be shown before performClick below so the name field's handler runs with the
            // form visible.
            dialog.show();

            if (debtor == null) {
                // New debtors go straight into name entry.
                txtName.performClick();
            }

        } catch (Exception e) {
            // Clears any status message before showing the failure.
            dialogs.showStatus("", false);
            dialogs.showError(e.getMessage());
        }

    }

    /**
     * Shows an action button with the given label, icon and listener.
     */
    public final void setupActionButton(Button button, String text, int iconRes, View.OnClickListener listener) {
        button.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        // The icon goes in the top slot so it sits above the two-line label.
        button.setCompoundDrawablesWithIntrinsicBounds(null, hostActivity.getDrawable(iconRes), null, null);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(listener);
    }

    /**
     * Adds a labelled symbol with the given data; snippet names the style icon image and title the
     * label. Unlike addStartMarker it neither checks map nor moves the camera, and failures are
     * only logged.
     */
    public final void addStoreMarker(LatLng latLng, String title, String snippet, JsonObject data) {
        try {
            SymbolOptions holder = new SymbolOptions();
            holder.withGeometry(Point.fromLngLat(latLng.getLongitude(),  latLng.getLatitude()));
            holder.withTextField(title);

            holder.withTextColor(AppUtils.getColorHex(hostActivity, R.color.colorText));
            holder.withTextOffset(infoWindowOffset);
            holder.withData(data);
            holder.withIconImage(snippet);

            markerManager.create(holder);
        } catch (Exception e) {
            Log.e("MAP", e.getMessage());
        }
    }

    /**
     * Builds the HTML summary for a tapped debtor symbol and shows the action buttons the settings
     * allow: the symbol data gives company, branch and account, the debtor is loaded for fileDate,
     * and the balance decides the credit lines.
     */
    public final void appendDebtorInfo(StringBuilder sb, Symbol feature, int fileDate, Button btnSale, Button btnOrder, Button btnQuotation, Button btnEdit) {

        JsonObject objProps = feature.getData().getAsJsonObject();
        String companyCode = JsonRecords.getStringFromElement("co", objProps);
        String branchCode = JsonRecords.getStringFromElement("branch", objProps);
        // This local accountCode hides the field of the same name for the rest of the method.
        String accountCode = JsonRecords.getStringFromElement("account", objProps);

        Debtor deb = dataService.getDebMaster(
                companyCode,
                branchCode,
                fileDate,
                accountCode,
                "");

        // An unknown account leaves only this message and shows none of the buttons.
        if (deb == null) {
            sb.append("That account profile is not valid.");
            return;
        }

        if (!deb.account.isEmpty()) {
            sb.append("Account: <b>");
            sb.append(deb.account);
            sb.append("</b><br>");
        }

        if (!deb.tradeName.isEmpty()) {
            sb.append("Trade Name: <b>");
            sb.append(deb.tradeName);
            sb.append("</b><br>");
        }

        if (!deb.status.isEmpty()) {
            String myTemp = "";
            String myColor = "";
            // O, H and X get fixed labels and colours; any other status is shown as is, in black.
            switch (deb.status) {
                case "O":
                    myColor = UiStyleUtils.formatColorHex(hostActivity, R.color.colorGreen);
                    myTemp = "OPEN";
                    break;
                case "H":
                    myColor = UiStyleUtils.formatColorHex(hostActivity, R.color.colorRed);
                    myTemp = "ON-HOLD";
                    break;
                case "X":
                    myColor = UiStyleUtils.formatColorHex(hostActivity, R.color.colorRed);
                    myTemp = "REMOVED";
                    break;
                default:
                    myColor = UiStyleUtils.formatColorHex(hostActivity, R.color.colorBlack);
                    myTemp = deb.status;
                    break;
            }
            StringHelpers.concat(sb.append("<font color='"), myColor, "'>Status: <b>", myTemp);
            sb.append("</b></font><br>");
        }

        // Unlike the branch summary, the post code is included in the address.
        String tempAddr = joinNonEmpty(deb.addressLine1, deb.addressLine2, deb.addressLine3, deb.addressLine4, deb.postCode);
        if (!tempAddr.isEmpty()) {
            StringHelpers.concat(sb, "Address: <b>", tempAddr, "</b><br>");
        }

        // The geo line appears when at least one of the two coordinates is set.
        if (!(deb.latitude.isEmpty() && deb.longitude.isEmpty())) {
            sb.append("Geo Location: <b>");
            sb.append("[lat:");
            sb.append(deb.latitude);
            sb.append("][long:");
            StringHelpers.concat(sb, deb.longitude, "]", "</b><br>");
        }

        // Allow Promotion
        sb.append("Allow Promotion: <b>");
        // Any flag other than "Y", in any case, reads as NO.
        String temp = (deb.allowPromoFlag.equalsIgnoreCase("Y") ? "YES" : "NO");
        StringHelpers.concat(sb, temp, "</b><br>", "Allow Debtor Deals: <b>");

        // Allow Deals
        temp = (deb.allowDealsFlag.equalsIgnoreCase("Y") ? "YES" : "NO");
        sb.append(temp);
        sb.append("</b><br>");

        // Open to buy
        DebBalance myBalance = dataService.generateDebBalance(
                deb.company, fileDate, deb.branch, deb.account);
        if (myBalance != null) {
            double totalOwing = 0;
            // Sum of all aging buckets; for example buckets totalling 3200 against a limit of 5000
            // give balance 3200 in red and open to buy 1800 in green.
            totalOwing +=
                    ((double) (myBalance.bCurr + myBalance.b030 + myBalance.b060 +
                            myBalance.b090 + myBalance.b120 + myBalance.b150 +
                            myBalance.b180 + myBalance.bOver));

            double openToBuy = deb.creditLimit - totalOwing;
            sb.append("<br/>CREDIT LIMIT: <b>");
            sb.append(AppUtils.formatAmount(deb.creditLimit));
            sb.append("</b><br>");

            sb.append("<font color='");
            if (totalOwing > 0) {
                sb.append(UiStyleUtils.formatColorHex(hostActivity, R.color.colorRed));
            } else {
                sb.append(UiStyleUtils.formatColorHex(hostActivity, R.color.colorGreen));
            }
            sb.append("'>");
            sb.append("BALANCE OWING: <b>");
            sb.append(AppUtils.formatAmount(totalOwing));
            sb.append("</b></font><br>");

            // Open To Buy
            if (openToBuy > 0) {
                sb.append("<font color='");
                sb.append(UiStyleUtils.formatColorHex(hostActivity, R.color.colorGreen));
                sb.append("'>");
                sb.append("OPEN TO BUY: <b>");
                sb.append(AppUtils.formatAmount(openToBuy));
                sb.append("</b></font><br>");
            } else {
                sb.append("<font color='");
                sb.append(UiStyleUtils.formatColorHex(hostActivity, R.color.colorRed));
                sb.append("'>");
                sb.append("OPEN TO BUY: <b>");
                sb.append(AppUtils.formatAmount(0));
                sb.append("</b></font><br>");
            }
        }

        // Sales
        if (AppUtils.getString(AppGlobals.invoiceSettings, 3).equalsIgnoreCase("Y")) {
            if (AppUtils.getString(AppGlobals.settingsMap, 922).equalsIgnoreCase("Y")) {
                setupActionButton(btnSale, "Start<br/>Sale", R.drawable.home_accountsale_48,
                        new MapActionClickListener(this, deb, (byte) 1));
            }
        }

        // Orders
        if (AppUtils.getString(AppGlobals.invoiceSettings, 21).equalsIgnoreCase("Y")) {
            if (AppUtils.getString(AppGlobals.invoiceSettings, 22).equalsIgnoreCase("Y")) {
                if (AppUtils.getString(AppGlobals.settingsMap, 935).equalsIgnoreCase("Y")) {
                    setupActionButton(btnOrder, "Start<br/>Order", R.drawable.cart_check_48,
                            new MapActionClickListener(this, deb, (byte) 2));
                }
            }
        }

        // Quotations
        if (AppUtils.getString(AppGlobals.invoiceSettings, 21).equalsIgnoreCase("Y")) {
            if (AppUtils.getString(AppGlobals.invoiceSettings, 23).equalsIgnoreCase("Y")) {
                if (AppUtils.getString(AppGlobals.settingsMap, 935).equalsIgnoreCase("Y")) {
                    setupActionButton(btnQuotation, "Start<br/>Quotation", R.drawable.order_48,
                            new MapActionClickListener(this, deb, (byte) 3));
                }
            }
        }


        // Account Edit
        setupActionButton(btnEdit, "Edit<br/>Customer", R.drawable.edit_tool_48,
                new ActionClickListener6(this, deb, feature, (byte) 14));
    }

    /**
     * Returns the debtor and transaction type to the caller and closes the screen; an unknown type
     * for the company shows an error and leaves the screen open.
     */
    public final void returnResult(Debtor deb, String companyCode, String txTp) {

        SysTxTp myTp = displayPolicy.getSysTxTp(companyCode, txTp);
        if (myTp == null) {
            dialogs.showError("This transaction type is not valid.");
            return;
        }

        Intent result = new Intent();
        result.putExtra("Status", "0");
        // putExtra takes these objects only because the types are Parcelable or Serializable; the
        // caller reads them under DEBMASTER and TXTP.
        result.putExtra("DEBMASTER", deb);
        result.putExtra("TXTP", myTp);

        // The result must be set before finish so the caller receives RESULT_OK with this intent.
        setResult(RESULT_OK, result);
        hostActivity.finish();
    }


}
