/*
 * Hosts the settings screens inside a navigation drawer. onCreate reads the bypass and
 * branch-selection flags from the launch intent and saved state, then inflates the drawer layout.
 * It mirrors a welcome message onto a second display and a pole display, then loads data on an IO
 * thread. setupNavigation shows or hides drawer items from menuVisible and installs the settings
 * graph with the branch flag as an argument. Network monitoring is gated by the setting at key 70
 * being "Y": it registers a receiver and starts a service on resume and undoes both on pause,
 * while the display listener, dialog and service are released on destroy.
 */
package za.co.melsania.genesissystems.views;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.Menu;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.navigation.NavigationView;
import com.solrinix.genservicedesk.R;

import unnamed.AppEventReceiver;
import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.CallbackDispatcher4;
import unnamed.DeskCallable;
import unnamed.DisplayListener;
import unnamed.DisplayUtils;
import unnamed.HubDatabase;
import unnamed.ImportTask2;
import unnamed.InfoDialog;
import unnamed.PoleDisplayController;
import unnamed.ScalarKind;
import unnamed.TaskHandler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.services.NetworkCheckService;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public class SettingsActivity extends MyAppActivity {

    /**
     * Obtained from the nav host fragment in onCreate; if that fragment is not found it stays null
     * and loadData is not started.
     */
    public NavController navigator;
    public NavigationView navigationView;
    public HubDatabase settingsManager;
    /**
     * Defaults to true, but onCreate overwrites it from setting 904 before updateDisplays runs, so
     * the default only applies to calls made earlier.
     */
    public boolean welcomeEnabled = true;

    public SparseArray cache = new SparseArray();
    /**
     * Starts false, so setupNavigation hides the items it controls until something sets this to
     * true.
     */
    public boolean menuVisible = false;

    /**
     * Taken from the "bypass" extra, then overridden by saved instance state when that holds the
     * same key.
     */
    public boolean bypassEnabled = false;
    /**
     * Set from the "SELECT_BRANCH" extra or saved state, then forced to false unless the client's
     * postalCode is "SUPPLIER"; passed to the settings graph as an argument.
     */
    public boolean selectBranch = false;
    public DisplayListener displayListener;
    public DisplayManager displayManager;
    public ImageView logoImage;
    /**
     * Dialog shown on the second display; it is null whenever no second display is present, so
     * each use checks it first.
     */
    public InfoDialog presentation;

    /**
     * Registered in startNetworkMonitoring and unregistered in onPause, both under the same
     * setting-70 check, so registration stays paired across resume and pause.
     */
    public final AppEventReceiver networkStatusReceiver = new AppEventReceiver(this, (byte) 2);
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Set to this same activity at the start of onCreate; showWelcomeMessage reaches the pole
     * display through it.
     */
    public SettingsActivity activityInstance;
    public PoleDisplayController messages;

    /**
     * Runs once from onCreate and on each onResume; when setting 70 is "Y" it listens for the
     * "network_status" broadcast and starts NetworkCheckService, and any exception is swallowed.
     */
    public final void startNetworkMonitoring() {
        try {
            if (AppUtils.getString(AppGlobals.settingsMap, 70).equalsIgnoreCase("Y")) {
                IntentFilter filter = new IntentFilter("network_status");
                // From API 33 a receiver for a non-system broadcast must declare whether it is
                // exported, hence RECEIVER_EXPORTED; older versions use the two-argument overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(networkStatusReceiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    registerReceiver(networkStatusReceiver, filter);
                }
                startService(new Intent(this, NetworkCheckService.class));
            }
        } catch (Exception ex) {
            // The exception is only re-stamped, not logged, so a failure here leaves no trace in
            // the log.
            ex.fillInStackTrace();
        }
    }

    /**
     * Item visibility and graph setup sit in separate catches, so a missing menu item still lets
     * the graph be installed; a null navigationView, however, returns before the graph is set.
     */
    public final void setupNavigation() {
        try {
            try {
                if (navigationView == null) return;
                Menu navigationMenu = navigationView.getMenu();
                navigationMenu.findItem(R.id.nav_general).setVisible(menuVisible);
                navigationMenu.findItem(R.id.nav_printer).setVisible(menuVisible);
                navigationMenu.findItem(R.id.nav_scanners).setVisible(menuVisible);
                navigationMenu.findItem(R.id.nav_camera).setVisible(menuVisible);
                navigationMenu.findItem(R.id.nav_ui_settings).setVisible(menuVisible);
                navigationMenu.findItem(R.id.nav_triggers).setVisible(menuVisible);
                // Templates, profiles and card devices follow menuVisible only for DEMOADMIN, ROOT
                // or SYSADMIN (case-insensitive) and are hidden for any other code; with a null
                // code their visibility is left unchanged.
                if (AppGlobals.signInCode != null) {
                    if (AppGlobals.signInCode.equalsIgnoreCase("DEMOADMIN") || AppGlobals.signInCode.equalsIgnoreCase("ROOT") || AppGlobals.signInCode.equalsIgnoreCase("SYSADMIN")) {
                        navigationMenu.findItem(R.id.nav_templates).setVisible(menuVisible);
                        navigationMenu.findItem(R.id.nav_profiles).setVisible(menuVisible);
                        navigationMenu.findItem(R.id.nav_card_devices).setVisible(menuVisible);
                    } else {
                        navigationMenu.findItem(R.id.nav_templates).setVisible(false);
                        navigationMenu.findItem(R.id.nav_profiles).setVisible(false);
                        navigationMenu.findItem(R.id.nav_card_devices).setVisible(false);
                    }
                }
                navigationMenu.findItem(R.id.nav_tender_types).setVisible(menuVisible);
                navigationMenu.findItem(R.id.nav_till_master).setVisible(menuVisible);
                navigationMenu.findItem(R.id.nav_users).setVisible(menuVisible);
                navigationMenu.findItem(R.id.nav_codemaster).setVisible(menuVisible);
            } catch (Throwable t) {
                Log.e("SETTINGS", "SETUP:" + t.getMessage());
            }
            // Create mobile set up graph
            NavGraph graph = navigator.getNavInflater().inflate(R.navigation.mobile_set_navigation);
            // These arguments go with setGraph to the start destination: FROM is "DASH" and
            // SELECT_BRANCH carries the value settled in onCreate.
            Bundle bundle = new Bundle();
            bundle.putString("FROM", "DASH");
            bundle.putBoolean("SELECT_BRANCH", selectBranch);
            // Overrides whatever start destination the inflated graph declares.
            graph.setStartDestination(R.id.nav_set_dash);
            // If navigator is null this throws, and the outer catch only logs it.
            navigator.setGraph(graph, bundle);
        } catch (Throwable t) {
            Log.e("SETTINGS", "SETUP:" + t.getMessage());
        }
    }

    /**
     * Shows a full-screen loading status, runs ImportTask2 on the IO scheduler and delivers its
     * result to CallbackDispatcher4 on the main thread; onCreate calls it only after the nav
     * controller is found.
     */
    public final void loadData() {
        try {
            dialogs.showStatusFull("Loading...", true);
            Single<Object> observable = Single.fromCallable(new ImportTask2(this, (byte) 6));
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CallbackDispatcher4(this, (byte) 3));
        } catch (Throwable throwable) {
          throwable.fillInStackTrace();
          Log.e("SETTINGS",throwable.getMessage());
        }
    }

    /**
     * Registers a display listener and keeps presentation matched to the connected displays, then
     * refreshes the welcome text; when welcomeEnabled is false, only the welcome-text step runs.
     */
    public final void updateDisplays() {
        Display[] presentationDisplays;
        Display presentationDisplay;
        try {
            if (welcomeEnabled) {
                //get display and add display listener
                displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
                displayListener = new DisplayListener(this, (byte) 0);
                displayManager.registerDisplayListener(displayListener, null);
                //get displays and display on customer display

                presentationDisplays = displayManager.getDisplays();
                //show message
                if (presentationDisplays.length > 1) //customer display is connected
                {
                    //find customer display
                    presentationDisplay = DisplayUtils.findCustomerDisplay(null, presentationDisplays);
                    if (null == presentation)//if not showing
                    {
                        presentation = new InfoDialog(this, presentationDisplay);
                        presentation.show();
                    } else //already showing
                    {
                        // A new dialog is made only when the chosen display's id differs, so
                        // repeated calls on the same display leave the shown dialog alone.
                        if (presentation.getDisplay().getDisplayId() != presentationDisplay.getDisplayId())//new display selected
                        {
                            presentation.dismiss();
                            presentation = new InfoDialog(this, presentationDisplay);
                            presentation.show();
                        }
                    }
                } else //no display is connected
                {
                    //current presentation should be closed
                    if (null != presentation) {
                        // Resetting to null lets the next call that finds a second display create
                        // a fresh dialog, and makes showWelcomeMessage skip the dialog.
                        presentation.dismiss();
                        presentation = null;
                    }
                }
            }
            //show welcome message
            showWelcomeMessage();
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * Called from onDestroy. It runs the superclass onDestroy first, then stops the service,
     * dismisses the dialog and removes the display listener, each in its own try so one failure
     * does not skip the rest.
     */
    public final void releaseResources() {
        super.onDestroy();
        //end network monitoring
        try {
            if (AppUtils.getString(AppGlobals.settingsMap, 70).equalsIgnoreCase("Y")) {
                stopService(new Intent(this, NetworkCheckService.class));
            }
        } catch (Exception e2) {
            e2.fillInStackTrace();
        }
        //dismiss presentation if it exists
        try {
            if (null != presentation) {
                presentation.dismiss();
            }
        } catch (Exception e1) {
            e1.fillInStackTrace();
        }
        //remove display listener
        try {
            // displayManager is assigned only when updateDisplays ran with welcomeEnabled true, so
            // this check covers the case where no listener was registered.
            if (null != displayManager) {
                displayManager.unregisterDisplayListener(displayListener);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * With a client, the customer display and the pole display both show the client's details;
     * without one, both show just "Welcome". The dialog is touched only when it exists, and in the
     * client branch only when welcomeEnabled is also true.
     */
    public final void showWelcomeMessage() {
        try {
            if (AppGlobals.client != null) {
                try {
                    if (welcomeEnabled && null != presentation) {
                        // For example, label "North" and region "12" give "Welcome To
                        // North<br/>Shop Code: <b>12</b>", rendered with the region in bold.
                        String welcome = "Welcome To " + AppGlobals.client.label;
                        String msg = welcome + "<br/>Shop Code: <b>" + AppGlobals.client.region + "</b>";
                        presentation.setMessage(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
                        //load image
                        if (AppUtils.getString(AppGlobals.settingsMap, 905).equalsIgnoreCase("Y")) {
                            presentation.setImage(AppGlobals.thumbnailUrl);
                        }
                        //show display
                        presentation.show();
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                // Sits outside the inner try, so it runs whether or not a dialog is showing, and
                // its failure lands in the outer catch; for region "12" the pole shows "Welcome"
                // and "Shop: 12".
                activityInstance.messages.showTexts(new String[]{"Welcome", "Shop: " + AppGlobals.client.region});
            } else {
                // In this branch the welcome gate is checked separately, while the client branch
                // tests it together with presentation.
                if (welcomeEnabled) {
                    try {
                        if (null != presentation) {
                            String welcome = "Welcome";
                            String msg = welcome;
                            presentation.setMessage(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
                            //load image
                            if (AppUtils.getString(AppGlobals.settingsMap, 905).equalsIgnoreCase("Y")) {
                                presentation.setImage(AppGlobals.thumbnailUrl);
                            }
                            //show display
                            presentation.show();
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }
                activityInstance.messages.showTexts(new String[]{"Welcome"});
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Order matters here. The flags are settled before the graph arguments can use them,
     * setContentView runs before the nav host fragment is looked up, and welcomeEnabled is read
     * before updateDisplays uses it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            activityInstance = this;
            initViews();
            messages = new PoleDisplayController(this);
            if (null == settingsManager)
                settingsManager = HubDatabase.getInstance(activityInstance);

            // Read launch options from the intent
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            // Extras are read first and saved instance state second, so on a recreated activity
            // the saved values win.
            if (null != extras) {
                // check for bypass in extras
                if (extras.containsKey("bypass")) bypassEnabled = extras.getBoolean("bypass");
                if (extras.containsKey("SELECT_BRANCH"))
                    selectBranch = extras.getBoolean("SELECT_BRANCH");
            }
            // check for bypass in instance state
            if (null != savedInstanceState) {
                if (savedInstanceState.containsKey("bypass"))
                    bypassEnabled = savedInstanceState.getBoolean("bypass");
                if (savedInstanceState.containsKey("SELECT_BRANCH"))
                    selectBranch = savedInstanceState.getBoolean("SELECT_BRANCH");
            }

            // Branch selection is only kept for one specific site code
            if (null == AppGlobals.client || !AppGlobals.client.postalCode.equalsIgnoreCase(
                    "SUPPLIER")
            ) {
                // Also cleared when there is no client at all; the null check comes first, so
                // postalCode is never read on a null client.
                selectBranch = false;
            }

            if (null != dialogs)
                dialogs.showStatusFull("Loading...", true);

            try {
                logoImage = findViewById(R.id.imgLogo);
                if (null != logoImage) {
                    // Runs DeskCallable on the IO scheduler and delivers its result to ScalarKind
                    // on the main thread; this only starts when the logo view is found.
                    DeskCallable task = new DeskCallable(this);
                    Observable<Object> observable = Observable.fromCallable(task);
                    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ScalarKind(this));
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            //get activity layout
            TaskHandler binding = TaskHandler.inflate(getLayoutInflater());
            // The binding's primary view is the drawer layout used as content; its secondary view
            // is the navigation view whose menu setupNavigation edits.
            setContentView((DrawerLayout) binding.primary);
            navigationView = (NavigationView) binding.secondary;
            // Any value other than "Y" (case-insensitive) at key 904 turns off the second-display
            // handling in updateDisplays and the dialog part of the welcome text.
            welcomeEnabled = AppUtils.getString(AppGlobals.settingsMap, 904).equalsIgnoreCase("Y");
            updateDisplays();
            NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_settings);
            // Without the nav host fragment, navigator stays null and loadData is skipped.
            if (host != null) {
                navigator = host.getNavController();
                loadData();
            } else {
                Log.e("SETTINGS", "NavHostFragment is null");
            }
        } catch (Exception e) {
            Log.e("SETTINGS", e.getMessage());
        }
        // Kept in a separate try so network monitoring still starts even when the setup above
        // threw.
        try {
            // Start listening for network changes
            startNetworkMonitoring();
            initViews();
        } catch (Exception ex2) {
            Log.e("SETTINGS", ex2.getMessage());
        }
    }

    @Override
    public final void onDestroy() {
        // releaseResources calls super.onDestroy itself, so this override does not call it
        // directly.
        releaseResources();
        // clear the signed-in code
        try {
            // An empty code matches none of the admin codes, so a later setupNavigation hides
            // templates, profiles and card devices.
            AppGlobals.signInCode = "";
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        //end network monitoring
        try {
            if (AppUtils.getString(AppGlobals.settingsMap, 70).equalsIgnoreCase("Y")) {
                stopService(new Intent(this, NetworkCheckService.class));
            }
        } catch (Exception e2) {
            e2.fillInStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // Uses the same setting-70 check as startNetworkMonitoring, so the receiver is
            // unregistered only when it was registered under that setting.
            if (AppUtils.getString(AppGlobals.settingsMap, 70).equalsIgnoreCase("Y")) {
                unregisterReceiver(networkStatusReceiver);
                stopService(new Intent(this, NetworkCheckService.class));
            }
        } catch (Exception e2) {
            e2.fillInStackTrace();
        }
    }

    @Override
    public final void onResume() {
        // Re-registers the receiver that onPause removed and restarts the service, then redraws
        // the welcome text on both displays.
        super.onResume();
        // Start listening for network changes
        startNetworkMonitoring();
        showWelcomeMessage();
    }
}
