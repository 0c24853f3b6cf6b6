package za.co.melsania.genesissystems.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActivityResultHandler2;
import unnamed.DialogHost;
import unnamed.RabbitMqHandler;
import unnamed.ScanReceiver;
import unnamed.ScanResultCallback;
import unnamed.ScannerServiceConnection;
import unnamed.ServiceTask;
import unnamed.TaggedHolder2;

/**
 * Base of the app's screens. Each screen calls initViews() once its content view is set; that
 * attaches the screen's dialog helper (loader, error and message dialogs, sounds).
 */
public class MyAppActivity extends AppCompatActivity {

    // Static markers that the helpers read when they start; their value is not used.
    public static int DEFAULT_INDEX;
    public static int INIT_MARKER;
    public static int DEFAULT_FLAG;
    public static int receiverState;

    public DialogHost dialogs;

    public Context appContext;

    // Takes a scanned code (ScanReceiver's scanner broadcast, ActivityResultHandler2's scan result).
    public ScanResultCallback scanCallback;
    /** The vendor scanner service, set and cleared by ScannerServiceConnection (null when none is bound). */
    public com.sunmi.scanner.IScanInterface scanInterface;
    /** The binding of the vendor scanner service (bindScanner), released with the screen. */
    public ScannerServiceConnection scannerConnection;

    // The message-queue (RabbitMQ) settings of the screen's queue connection.
    public RabbitMqHandler rabbitParams;

    // A Bluetooth task that waits until the user has switched Bluetooth on (enableLauncher).
    public ServiceTask pendingTask;

    // Asks the user to switch Bluetooth on; the result runs pendingTask.
    public final ActivityResultLauncher<Intent> enableLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler2(this, (byte) 0));

    /**
     * Tasks run one at a time, in submission order.
     */
    public final ExecutorService backgroundExecutor =
            Executors.newSingleThreadExecutor();

    // The in-app update helper (TaggedHolder2's update kind): checkForUpdate(), finishUpdateCheck().
    public TaggedHolder2 updateHelper;

    public void initViews() {
        attachDialogs();
    }

    // The same set-up step as the screens call it. Several screens have an initViews() of their
    // own for their views, so these do not go through initViews().
    public void initBase() { attachDialogs(); }
    public void initSession() { attachDialogs(); }
    public void initActivity() { attachDialogs(); }
    public void initServices() { attachDialogs(); }
    public void initialiseActivity() { attachDialogs(); }
    public void initCore() { attachDialogs(); }
    public void setupCore() { attachDialogs(); }
    public void setupBase() { attachDialogs(); }
    public void prepareWindow() { attachDialogs(); }
    public void setupNavigation() { attachDialogs(); }
    public void initWindow() { attachDialogs(); }

    private void attachDialogs() {
        if (dialogs == null) {
            dialogs = new DialogHost(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        // Every screen has its helper, also one whose own initViews() hides this one.
        attachDialogs();
        updateHelper = new TaggedHolder2(this);
    }

    /**
     * A "rabbit_trigger" broadcast of the message broker (ScanReceiver kind 0; RabbitMqHandler
     * sends them): INFO shows its TITLE and BODY, APPUPDATE starts the update check.
     */
    public void handleTrigger(Intent intent) {
        String action = intent.getStringExtra("ACTION");
        if ("INFO".equals(action)) {
            String title = intent.getStringExtra("TITLE");
            String body = intent.getStringExtra("BODY");
            if (body != null && !body.isEmpty()) {
                dialogs.showAuthorisationDialog(title == null || title.isEmpty() ? "Broadcast" : title, body, null);
            }
        } else if ("APPUPDATE".equals(action) && updateHelper != null) {
            updateHelper.checkForUpdate();
        }
    }

    // The scanner's code broadcast (kind 1, to scanCallback) and the message broker's
    // "rabbit_trigger" (kind 0, to handleTrigger), received while the screen is in front.
    public final ScanReceiver scanReceiver = new ScanReceiver(this, (byte) 1);
    public final ScanReceiver triggerReceiver = new ScanReceiver(this, (byte) 0);

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter scans = new IntentFilter("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(scanReceiver, scans, RECEIVER_EXPORTED);
            registerReceiver(triggerReceiver, new IntentFilter("rabbit_trigger"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(scanReceiver, scans);
            registerReceiver(triggerReceiver, new IntentFilter("rabbit_trigger"), getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    protected void onPause() {
        unregisterReceiver(scanReceiver);
        unregisterReceiver(triggerReceiver);
        super.onPause();
    }

    /**
     * Binds the vendor scanner service (package com.sunmi.scanner) for a screen that scans with it;
     * ScannerServiceConnection sets scanInterface once it is bound. Without the service it stays null.
     */
    public void bindScanner() {
        scannerConnection = new ScannerServiceConnection(this);
        bindService(new Intent("com.sunmi.scanner.IScanInterface").setPackage("com.sunmi.scanner"),
                scannerConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        if (dialogs != null) {
            dialogs.release();
        }
        if (scannerConnection != null) {
            unbindService(scannerConnection);
        }
        backgroundExecutor.shutdown();
        super.onDestroy();
    }
}
