/*
 * Base activity that ties a screen's lifecycle to three shared behaviours: a network-status
 * broadcast receiver plus NetworkCheckService, both switched on by setting 70; an InfoDialog shown
 * on a second display picked by DisplayUtils; and background loads that fill the message and image
 * views. onResume registers the network check and refreshes the displays. onPause undoes the
 * network part. onDestroy stops the service, shuts down backgroundExecutor and closes the second
 * display. hostActivity, set to this in onCreate, is the activity that finishWithStatus finishes
 * and the owner of the line display that updateDisplays clears.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import za.co.melsania.genesissystems.services.NetworkCheckService;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public abstract class CoreActivity extends MyAppActivity {

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler mainHandler =
            new Handler(Looper.getMainLooper());

    /**
     * Registered in registerNetworkCheck and unregistered in onPause, both only while setting 70
     * is "Y".
     */
    public final AppEventReceiver networkStatusReceiver = new AppEventReceiver(this, (byte) 5);
    public LineActions productCatalog;
    public DocumentDb barcodeScanner;
    public DocStats scaleReader;
    public StockDatabase receiptPrinter;
    public CoreActivity hostActivity;
    public HubDatabase displayPolicy;
    public AccountQueries syncManager;
    public AppPreferences photoLoader;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView imageView;
    public TextView statusView;
    public TextView messageView;
    /**
     * Gates display discovery in setupSecondaryDisplay and the show() in updateDisplays; when
     * false, the line display and status are still cleared.
     */
    public boolean displayEnabled = true;
    public DisplayManager displayManager;
    /**
     * Null while only one display exists or after a drop back to one display.
     */
    public InfoDialog secondaryDisplay;
    public DisplayListener displayListener;
    public PoleDisplayController lineDisplay;

    /**
     * Errors are logged rather than thrown, so onDestroy still reaches its end.
     */
    public final void closeSecondaryDisplay() {
        try {

            if (secondaryDisplay != null)
                secondaryDisplay.dismiss();

            if (displayManager != null)
                displayManager.unregisterDisplayListener(displayListener);

        } catch (Exception e) {
            Log.e("CoreActivity",
                    "CloseSecondaryDisplay failed", e);
        }

    }

    public final void observeMessages() {

        try {
            if (messageView != null) {

                // The loader runs on an io thread; its result is handed to handler 0 on the main
                // thread, and any error to handler 1.
                Single.fromCallable(new CoreDataLoader(this, (byte) 0))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ActionHandler(this, (byte) 0)::accept, new ActionHandler(this, (byte) 1)::accept);
            }

        } catch (Exception e) {
            // A failure while setting up the subscription stops here and is neither logged nor
            // rethrown.
            e.fillInStackTrace();
        }
    }

    public final void observeImage() {
        if (imageView != null) {
            // Same pattern as observeMessages but without a try, so a setup failure reaches the
            // caller.
            Single.fromCallable(new CoreDataLoader(this, (byte) 1))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ActionHandler(this, (byte) 2)::accept, new CommandDispatcher2((byte) 22));

        }
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        // hostActivity is the screen itself (its pickers' rows finish it, its callbacks show
        // their messages through it); screens that set it in their own onCreate keep doing so.
        hostActivity = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * With hostActivity null this does nothing; otherwise hostActivity returns RESULT_OK with
     * Status "0" and finishes, even when a subclass has pointed it at another activity.
     */
    public void finishWithStatus() {
        try {
            if (hostActivity != null) {

                Intent i = new Intent();
                i.putExtra("Status", "0");
                hostActivity.setResult(RESULT_OK, i);
                hostActivity.finish();
            }

        } catch (Exception e) {
            Log.e("CoreActivity", "Out failed", e);
        }
    }

    /**
     * Returns early unless setting 70 equals "Y" in any case; onPause checks the same setting
     * before undoing this.
     */
    public final void registerNetworkCheck() {

        try {

            // setting 70 switches the network status check on
            if (!AppUtils.getString(
                    AppGlobals.settingsMap, 70)
                    .equalsIgnoreCase("Y"))
                return;

            IntentFilter filter =
                    new IntentFilter("network_status");

            // The flag overload exists from API 33; RECEIVER_EXPORTED also lets broadcasts from
            // other apps reach the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                registerReceiver(
                        networkStatusReceiver,
                        filter,
                        RECEIVER_EXPORTED);

            } else {

                registerReceiver(
                        networkStatusReceiver,
                        filter);
            }

            startService(
                    new Intent(this, NetworkCheckService.class));

        } catch (Exception e) {
            Log.e("CoreActivity",
                    "RegisterNetworkCheck failed", e);
        }
    }

    // The run-once step as the screens call it after observeMessages()/observeImage().
    public final void observeState() { runOnceTriggerCheck(); }
    /**
     * Each alias starts its own new thread, so calling several of them starts several threads.
     */
    public final void observeNetwork() { runOnceTriggerCheck(); }
    public final void observeBack() { runOnceTriggerCheck(); }
    public final void startListeners() { runOnceTriggerCheck(); }
    public final void initLifecycle() { runOnceTriggerCheck(); }
    public final void finishSetup() { runOnceTriggerCheck(); }
    public final void setupToolbar() { runOnceTriggerCheck(); }

    public final void runOnceTriggerCheck() {

        try {

            Log.d("CoreActivity", "Run Once Trigger Check");

            // A plain thread outside backgroundExecutor, so the shutdownNow in onDestroy does not
            // stop it.
            new Thread(
                    new ReleaseTask(this, (byte) 15)
            ).start();

        } catch (Exception e) {
            Log.e("CoreActivity",
                    "RegisterOnceService outer failed", e);
        }
    }

    public final void setupSecondaryDisplay() {
        try {
            if (displayEnabled) {

                displayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);

                displayListener = new DisplayListener(this, (byte) 1);
                // A null handler makes display callbacks arrive on the calling thread's looper.
                displayManager.registerDisplayListener(displayListener, null);

                Display[] displays = displayManager.getDisplays();
                // More than one display means a second screen exists. Example: displays 0 and 2
                // with the dialog already on 2 leaves it alone; if the dialog sits on another id,
                // it is dismissed and rebuilt on the chosen display.
                if (displays.length > 1) {
                    Display tmpDisplay = DisplayUtils.findCustomerDisplay(displayPolicy, displays);
                    if (secondaryDisplay == null) {
                        secondaryDisplay = new InfoDialog(this, tmpDisplay);

                        secondaryDisplay.show();
                    } else if (secondaryDisplay.getDisplay().getDisplayId() != tmpDisplay.getDisplayId()) {
                        secondaryDisplay.dismiss();
                        secondaryDisplay = new InfoDialog(this, tmpDisplay);
                        secondaryDisplay.show();
                    }

                } else {
                    // Clearing the field makes the next call with two displays build a fresh
                    // dialog.
                    if (secondaryDisplay != null) {
                        secondaryDisplay.dismiss();
                        secondaryDisplay = null;
                    }

                }
            }
            // Runs even when displayEnabled is false.
            updateDisplays();

        } catch (Exception e) {
            Log.e("CoreActivity", "SetupSecondaryDisplay failed", e);
        }

    }

    public void updateDisplays() {
        try {
            if (displayEnabled)
                if (secondaryDisplay != null)
                    secondaryDisplay.show();

            // A null hostActivity or lineDisplay throws into the catch below, which also skips the
            // showStatus call.
            hostActivity.lineDisplay.showTexts(new String[]{"", ""});
            dialogs.showStatus("", false);

        } catch (Exception e) {
            Log.e("CoreActivity", "updateDisplays failed", e);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back always goes through finishWithStatus; with hostActivity
        // null the press has no effect.
        finishWithStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (AppUtils.getString(AppGlobals.settingsMap, 70).equalsIgnoreCase("Y")) {
                stopService(new Intent(this, NetworkCheckService.class));
            }

            if (displayPolicy != null) {
                displayPolicy.getClass();
            }
            if (syncManager != null) {
                syncManager.getClass();
            }
            if (productCatalog != null) {
                productCatalog.getClass();
            }
            if (barcodeScanner != null) {
                barcodeScanner.getClass();
            }
            if (receiptPrinter != null) {
                receiptPrinter.getClass();
            }
        } catch (Exception e) {
            Log.e("CoreActivity",
                    "onDestroy cleanup failed", e);
        }

        try {
            // Kept in its own try so a failure here still lets closeSecondaryDisplay run.
            backgroundExecutor.shutdownNow();
        } catch (Exception e) {
            Log.e("CoreActivity",
                    "bgExecutor shutdown failed", e);
        }

        closeSecondaryDisplay();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (AppUtils.getString(AppGlobals.settingsMap, 70).equalsIgnoreCase("Y")) {
                // Throws if the receiver was never registered, for example when setting 70 changed
                // after onResume; the catch then also skips stopService.
                unregisterReceiver(networkStatusReceiver);
                stopService(new Intent(this, NetworkCheckService.class));

            }
        } catch (Exception e) {
            Log.e("CoreActivity", "onPause cleanup failed", e);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registered on every resume to match the unregistration in onPause.
        registerNetworkCheck();
        updateDisplays();
    }
}
