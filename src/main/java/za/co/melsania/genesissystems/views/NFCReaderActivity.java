/*
 * Reads NFC tags while this screen is in the foreground and hands each detected tag to a
 * background task, optionally showing a welcome message on a second display. onCreate loads the
 * dual-display setting, sets up the presentation and header, gets the NFC adapter and handles a
 * tag in the launch intent; onNewIntent handles tags delivered later. onResume enables foreground
 * dispatch and, when setting 70 is Y, registers the network status receiver and starts
 * NetworkCheckService; onPause undoes both. onDestroy releases the display listener, the
 * presentation and the single-thread tag executor.
 */
package za.co.melsania.genesissystems.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinix.genservicedesk.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppUtils;
import unnamed.BackgroundJob;
import unnamed.AppGlobals;
import unnamed.CompatHelper;
import unnamed.ClickHandler2;
import unnamed.NfcUtils;
import unnamed.AppEventReceiver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.DisplayListener;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.AppDialog;
import unnamed.InfoDialog;
import unnamed.ConnectivityRunnable;
import unnamed.CoreActivity;
import unnamed.BackCallbackAdapter;
import unnamed.MultiCallbackHandler2;
import unnamed.DialogClickListener;
import io.reactivex.rxjava3.core.Single;

import za.co.melsania.genesissystems.services.NetworkCheckService;

public class NFCReaderActivity extends CoreActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Set to this in onCreate.
     */
    public NFCReaderActivity activity;
    /**
     * One thread, so tag tasks run one at a time in arrival order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Null when the device has no NFC; each use checks for that.
     */
    public NfcAdapter nfcAdapter;
    public ImageView logoImage;
    public DisplayManager displayManager;
    /**
     * Second-screen dialog; stays null when there is no second display or dual display is off.
     */
    public InfoDialog presentation;
    public final AppEventReceiver networkStatusReceiver = new AppEventReceiver(this, (byte) 11);
    /**
     * True only between a registration in onResume and the matching unregister in onPause.
     */
    private boolean receiverRegistered;
    /**
     * Registered at most once, the first time a second display is seen, and removed in onDestroy.
     */
    private DisplayManager.DisplayListener displayListener;
    /**
     * Overwritten in onCreate from setting 904 before any display work.
     */
    public boolean dualDisplayEnabled = true;

    @Override
    public final void onBackPressed() {
        finishWithResult();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfcreader);
        try {
            activity = this;
            // The flag is read before updatePresentation, so setting 904 decides whether a second
            // screen is used at all.
            dualDisplayEnabled = AppUtils.getString(AppGlobals.settingsMap, 904).equalsIgnoreCase("Y");
            updatePresentation();
            setUpViews();

            // Use getDefaultAdapter(Context) instead of deprecated getDefaultAdapter()
            nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            // Without NFC hardware the screen shows a toast and closes straight away with Status
            // 9.
            if (nfcAdapter == null) {
                Toast.makeText(this, "NFC is not supported on this device.", Toast.LENGTH_LONG).show();
                finishWithResult();
            } else {
                PendingIntent.getActivity(
                        this,
                        0,
                        new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        PendingIntent.FLAG_MUTABLE
                );

                // Quick handling of launch intent if app was started by NFC
                handleNfcIntent(getIntent());
            }

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                CompatHelper.registerBackCallback(
                        getOnBackInvokedDispatcher(),
                        new BackCallbackAdapter(this, (byte) 13)
                );
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // The new intent is not stored with setIntent, so getIntent keeps returning the launch
        // intent.
        super.onNewIntent(intent);
        // Handle NFC intents while activity is in foreground (singleTop enabled)
        handleNfcIntent(intent);
    }

    @Override
    public final void onDestroy() {
        // The listener and presentation are released here rather than in onPause, so the second
        // screen stays up while the activity is only paused.
        if (displayManager != null && displayListener != null) {
            displayManager.unregisterDisplayListener(displayListener);
            displayListener = null;
        }
        if (presentation != null) {
            presentation.dismiss();
            presentation = null;
        }
        // shutdown lets tag tasks already queued finish but accepts no new ones.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Disable NFC foreground dispatch
        if (nfcAdapter != null) {
            // Foreground dispatch is switched off on every pause, as Android requires before the
            // activity leaves the foreground; onResume turns it on again.
            nfcAdapter.disableForegroundDispatch(this);
        }

        // Clean up network components
        try {
            // The receiver is registered only when setting 70 was "Y", so it is unregistered
            // only when that registration happened.
            if (receiverRegistered) {
                unregisterReceiver(networkStatusReceiver);
                receiverRegistered = false;
            }
            // stopService is called even when setting 70 was not Y; stopping a service that is not
            // running has no effect.
            Intent networkService = new Intent(this, NetworkCheckService.class);
            stopService(networkService);
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Toast.makeText(this, "NFC cleanup error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A present but switched-off adapter gets a non-cancelable prompt; dispatch below is then
        // skipped until a later resume finds NFC enabled.
        if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
            new AlertDialog.Builder(this)
                    .setTitle("NFC Disabled")
                    .setMessage("NFC is required. Please enable NFC in Settings.")
                    .setPositiveButton("Open Settings", new DialogClickListener(this, (byte) 0))
                    .setNegativeButton("Cancel", new DialogClickListener(this, (byte) 1))
                    .setCancelable(false)
                    .show();
        }

        // Enable foreground dispatch for NFC intercepts
        try {
            if (nfcAdapter != null && nfcAdapter.isEnabled()) {
                // The pending intent reopens this same class with SINGLE_TOP, so a tag seen while
                // in front reaches onNewIntent instead of a new instance; FLAG_MUTABLE lets the
                // system add the tag extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(
                        this,
                        0,
                        new Intent(this, getClass())
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        PendingIntent.FLAG_MUTABLE
                );

                // Null filters and tech lists send every tag to this activity as
                // ACTION_TAG_DISCOVERED.
                nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Toast.makeText(this, "NFC reader error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        // Start network receiver + service
        try {
            String checkNetwork = AppUtils.getString(AppGlobals.settingsMap, 70);
            if (checkNetwork.equalsIgnoreCase("Y")) {
                IntentFilter filter = new IntentFilter("network_status");

                // On API 33 and later the flags overload declares the receiver exported, which
                // newer platforms require for receivers registered at runtime.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(networkStatusReceiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    registerReceiver(networkStatusReceiver, filter);
                }
                // The flag is set only after registration succeeded, so onPause never unregisters
                // a receiver that was not registered.
                receiverRegistered = true;

                startService(new Intent(this, NetworkCheckService.class));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Status 9 with RESULT_OK goes back to the caller; onBackPressed and the missing-NFC path both
     * end here.
     */
    public final void finishWithResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("Status", "9");
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Uses the second entry of getDisplays as the external screen. Example: with displays 0 and 2
     * a presentation is shown on 2; if display 2 is replaced by display 3, the old presentation is
     * dismissed and a new one shown on 3; when only display 0 remains, the presentation is
     * dismissed and cleared. Nothing happens when dualDisplayEnabled is false.
     */
    public final void updatePresentation() {
        if (dualDisplayEnabled) {
            displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);

            if (displayManager != null) {
                Display[] displays = displayManager.getDisplays();

                if (displays.length > 1) {
                    if (displayListener == null) {
                        displayListener = new DisplayListener(this, (byte) 2);
                        displayManager.registerDisplayListener(displayListener, null);
                    }

                    Display presentationDisplay = displays[1];

                    if (presentation == null) {
                        // Lazy initialization: Only create if it doesn't exist
                        presentation = new InfoDialog(this, presentationDisplay);
                        presentation.show();
                    } else {
                        // Check if the connected display ID differs from our current presentation display
                        if (presentation.getDisplay().getDisplayId() != presentationDisplay.getDisplayId()) {
                            presentation.dismiss(); // Dismiss the old one
                            presentation = new InfoDialog(this, presentationDisplay);
                            presentation.show();
                        }
                        // If it's the same display, do nothing!
                    }
                } else {
                    if (presentation != null) {
                        presentation.dismiss();
                        presentation = null;
                    }
                }
            }
        }
    }

    /**
     * The logo is loaded only when the layout has imgLogo; BackgroundJob code 14 runs on the io
     * scheduler and MultiCallbackHandler2 code 3 gets its result on the main thread.
     */
    public final void setUpViews() {
        View btOff = findViewById(R.id.btnPower);
        TextView titleView = findViewById(R.id.txtHeader);
        AppDialog appDialog = AppUtils.currentDialog;
        titleView.setText(Html.fromHtml("NFC", 0));

        btOff.setOnClickListener(new ClickHandler2(this, (byte) 7));

        logoImage = findViewById(R.id.imgLogo);
        if (logoImage != null) {
            BackgroundJob job = new BackgroundJob(this, (byte) 14);
            Single.fromCallable(job)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MultiCallbackHandler2(this, (byte) 3));
        }
    }

    // Centralized NFC TAG processing
    public final void handleNfcIntent(Intent intent) {
        // Launch intents that did not come from NFC also pass through here; a null action, any
        // action other than the three NFC discovery actions, or an intent without a tag is
        // ignored.
        String action = intent.getAction();

        // Detect NFC scan event
        boolean isNfcScan =
                NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action) ||
                        NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) ||
                        NfcAdapter.ACTION_TECH_DISCOVERED.equals(action);

        if (isNfcScan) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

            if (tag != null) {
                Log.d("ACME-POS", "NFC tag detected | action: " + action);

                // Log Tag ID (UID)
                Log.d("ACME-POS", "NFC tag id: ".concat(NfcUtils.toColonHex(tag.getId())));

                // Log Tag Tech / Type
                String type = "Unknown";
                // The label comes from the first entry in the tag's own tech list that the switch
                // knows, not from a fixed priority. Example: [NfcA, MifareUltralight, Ndef] gives
                // "Type 1/2 (NFC-A)", [Ndef] alone gives "NDEF-formatted tag", and a list of only
                // unknown techs leaves "Unknown". The label is only logged.
                String[] techList = tag.getTechList();

                for (String tech : techList) {
                    switch (tech) {
                        case "android.nfc.tech.NfcA":
                            type = "Type 1/2 (NFC-A)";
                            break;
                        case "android.nfc.tech.NfcB":
                            type = "Type 4B (NFC-B)";
                            break;
                        case "android.nfc.tech.NfcF":
                            type = "Type 3 (FeliCa)";
                            break;
                        case "android.nfc.tech.NfcV":
                            type = "Type 5 (ISO 15693)";
                            break;
                        case "android.nfc.tech.IsoDep":
                            type = "ISO-DEP (Type 4A/4B)";
                            break;
                        case "android.nfc.tech.MifareClassic":
                            type = "MIFARE Classic";
                            break;
                        case "android.nfc.tech.MifareUltralight":
                            type = "MIFARE Ultralight (Type 2)";
                            break;
                        case "android.nfc.tech.Ndef":
                            type = "NDEF-formatted tag";
                            break;
                    }

                    // Stop at the first recognised tech
                    if (!"Unknown".equals(type)) {
                        break;
                    }
                }

                Log.d("ACME-POS", "NFC tag type: " + type);

                // Process the tag in the background
                ConnectivityRunnable emvSearchTask = new ConnectivityRunnable(this, tag,  (byte) 26);
                // Each tag gets its own ConnectivityRunnable code 26 on the single-thread
                // executor, keeping tag work off the main thread and in order.
                executor.execute(emvSearchTask);
            }
        }
    }

    /**
     * Acts only when dual display is on and a presentation exists. Example: client label Main and
     * region 001 give "Welcome To Main<br/>Shop Code: <b>001</b>"; with no client the text is just
     * "Welcome".
     */
    public final void updateWelcomeText() {
        try {
            if (dualDisplayEnabled && presentation != null) {
                String welcome = "Welcome";
                if(AppGlobals.client != null) {
                    welcome = "Welcome To " + AppGlobals.client.label +
                            "<br/>Shop Code: <b>" + AppGlobals.client.region + "</b>";
                }
                AppDialog appDialog = AppUtils.currentDialog;
                Spanned welcomeHtml = Html.fromHtml(welcome, 0);
                TextView welcomeView = presentation.messageView;
                if (welcomeView != null) {
                    welcomeView.setText(welcomeHtml);
                }
                // The logo from AppGlobals.thumbnailUrl is loaded into the presentation only when
                // setting 905 is Y and the dialog has an image view.
                if (AppUtils.getString(AppGlobals.settingsMap, 905).equalsIgnoreCase("Y")) {
                    String logoUrl = AppGlobals.thumbnailUrl;
                    if (presentation.imageView != null) {
                        AppUtils.loadImage(presentation.getContext(), logoUrl, presentation.imageView);
                    }
                }
                // show is called on every update, even when the presentation is already visible;
                // errors anywhere in this method are swallowed.
                presentation.show();
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }
}
