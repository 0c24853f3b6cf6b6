/*
 * Lets the user enter or edit a site connection profile by hand and store it through the database
 * helper. onCreate builds the screen, takes an optional PROFILE extra, and calls setUpViews, which
 * copies that profile into the text fields and wires the buttons and the scan callback.
 * saveProfile reads the fields back, writes them into the same SiteInfo fields setUpViews read
 * from, saves the profile, and on success finishes with an OK result. The pairing of inputs to
 * SiteInfo fields in setUpViews and saveProfile must stay mirrored, or an edited profile comes
 * back with values swapped.
 */
package za.co.melsania.genesissystems.views;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Spinner;

import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.Objects;

import unnamed.AppUtils;
import unnamed.ButtonClickListener;
import unnamed.AppGlobals;
import unnamed.CoreActivity;
import unnamed.CompatHelper;
import unnamed.HubDatabase;
import unnamed.CallbackDispatcher3;
import unnamed.ResultHandler;
import unnamed.SiteInfo;
import unnamed.BackCallbackAdapter;

public class ManualProfileActivity extends CoreActivity {
    public static final int DEFAULT_FLAGS = 0;

    public TextInputEditText clientInput,
            branchInput,coInput,companyNameInput,localServerInput,
            debtorAccountInput,
            primaryDbHostInput,primaryDbPortInput,primaryDbNameInput,primaryDbUserInput,primaryDbPwdInput;
    public Spinner protocolSpinner;

    /**
     * Profile being edited; null means a new one is created on save. It is set from the PROFILE
     * extra in onCreate before setUpViews reads it.
     */
    public SiteInfo profile;
    /**
     * Empty until onCreate sets it to QR.
     */
    public String scanMode = "";

    /**
     * Registration happens in the constructor because AndroidX only accepts result registrations
     * before the activity reaches STARTED.
     */
    public ManualProfileActivity() {
        // Initialize and register the launcher immediately!
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultHandler(this, (byte) 6));
    }

    public final void setUpViews() {
        View btnOK = findViewById(R.id.btnOk);
        View btnScanQR = findViewById(R.id.btnScanQR);
        clientInput = findViewById(R.id.edtClient);
        branchInput = findViewById(R.id.edtBranch);
        coInput = findViewById(R.id.edtCO);
        debtorAccountInput = findViewById(R.id.edtDebtorAccount);
        localServerInput = findViewById(R.id.edtLocalServer);
        companyNameInput = findViewById(R.id.edtCompanyName);
        primaryDbHostInput = findViewById(R.id.edtPrimary_DB_HOST);
        primaryDbPortInput = findViewById(R.id.edtPrimary_DB_PORT);
        primaryDbUserInput = findViewById(R.id.edtPrimary_DB_USER);
        primaryDbPwdInput = findViewById(R.id.edtPrimary_DB_PWD);
        primaryDbNameInput = findViewById(R.id.edtPrimary_DB_NAME);
        protocolSpinner = findViewById(R.id.spProtocol);
        messageView = findViewById(R.id.vwNetworkStatus);

        // Each input is loaded from a SiteInfo field whose name differs from the input's;
        // saveProfile writes back to exactly these fields, so change both places together.
        if(profile!= null){
            coInput.setText(profile.street);
            branchInput.setText(profile.suburb);
            clientInput.setText(profile.countryCode);
            debtorAccountInput.setText(profile.siteName);
            localServerInput.setText(profile.phone);
            companyNameInput.setText(profile.label);
            primaryDbHostInput.setText(profile.notes);
            primaryDbPortInput.setText(profile.manager);
            primaryDbUserInput.setText(profile.contact);
            primaryDbPwdInput.setText(profile.openingHours);
            primaryDbNameInput.setText(profile.fax);
            if("https://"
                    .equalsIgnoreCase(profile.email))
                protocolSpinner.setSelection(1);
            else
                protocolSpinner.setSelection(0);
        }

        btnOK.setOnClickListener(new ButtonClickListener(this, (byte) 1));
        btnScanQR.setOnClickListener(new ButtonClickListener(this, (byte) 2));

        // The scan callback is set on hostActivity, so onCreate must assign hostActivity before
        // calling this method.
        hostActivity.scanCallback = new CallbackDispatcher3(this, (byte) 9);
        // Scan QR (ButtonClickListener 2) scans with the vendor scanner service bound here.
        hostActivity.bindScanner();
        observeMessages();
    }

    /**
     * Collects every input as a trimmed string, requires only the server code, then updates
     * profile in place and persists it. Any exception, including a null Editable caught by
     * requireNonNull, is shown in an error dialog instead of crashing the screen.
     */
    public final void saveProfile() {
        try {
            String co = Objects.requireNonNull(coInput.getText()).toString().trim();
            String branch = Objects.requireNonNull(branchInput.getText()).toString().trim();
            String server = Objects.requireNonNull(clientInput.getText()).toString().trim();
            String debtorAccount = Objects.requireNonNull(debtorAccountInput.getText()).toString().trim();
            String localServer = Objects.requireNonNull(localServerInput.getText()).toString().trim();
            String companyName = Objects.requireNonNull(companyNameInput.getText()).toString().trim();
            String primary_DB_HOST = Objects.requireNonNull(primaryDbHostInput.getText()).toString().trim();
            String primary_DB_PORT = Objects.requireNonNull(primaryDbPortInput.getText()).toString().trim();
            String primary_DB_USER = Objects.requireNonNull(primaryDbUserInput.getText()).toString().trim();
            String primary_DB_PASS = Objects.requireNonNull(primaryDbPwdInput.getText()).toString().trim();
            String primary_DB_NAME = Objects.requireNonNull(primaryDbNameInput.getText()).toString().trim();
            String selectedProtocol = protocolSpinner.getSelectedItem().toString();
            String protocol = AppUtils.toProtocolPrefix(selectedProtocol);

            // Basic validation: Server cannot be empty
            if (server.isEmpty()) {
                // Only the server code is validated; a value of three spaces trims to empty and
                // stops here without touching profile.
                clientInput.setError("Please enter a server code.");
                clientInput.requestFocus();
                return;
            }
            // Reusing an existing profile keeps any SiteInfo fields this form does not edit.
            if(profile == null){
                profile = new SiteInfo();
            }
            SiteInfo s = profile;
            // code comes from the global account id, not from the form.
            s.code = AppGlobals.accountId;
            s.street = co;
            s.suburb = branch;
            s.countryCode = server;
            s.siteName = debtorAccount;
            s.label = companyName;
            s.phone = localServer;
            s.email = protocol;
            s.notes = primary_DB_HOST;
            s.manager = primary_DB_PORT;
            s.contact = primary_DB_USER;
            s.openingHours = primary_DB_PASS;
            s.fax = primary_DB_NAME;
            s.website = "SYS";
            // A false result keeps the screen open with the entered values and shows an error.
            boolean saved = displayPolicy.saveAppProfile(s);

            if (saved) {
                AppUtils.closeKeyboard(hostActivity);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("Status", "XX");
                // The launching activity receives RESULT_OK with Status XX before this screen
                // finishes.
                hostActivity.setResult(RESULT_OK, resultIntent);
                hostActivity.finish();
            } else {
                dialogs.showError("Couldn't save the app profile. Please try again.");
            }

        } catch (Exception e) {
            dialogs.showError(e.getMessage());
        }
    }
    /**
     * Order matters: hostActivity and displayPolicy are set before the views use them, the PROFILE
     * extra is read before setUpViews fills the fields, and the settings map is loaded before
     * setting 904 is read. A failure in the first block is shown, but the toolbar, back callback
     * and observers are still set up.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_profile);
        try {
            scanMode = "QR";
            // Setting 918 equal to Y keeps the screen on while this form is open.
            if (AppUtils.getString(AppGlobals.settingsMap, 918).equalsIgnoreCase("Y")) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            hostActivity = this;
            if (displayPolicy == null) {
                displayPolicy = HubDatabase.getInstance(this);
            }

            initViews();
            Bundle extras = getIntent().getExtras();
            if(extras != null && extras.containsKey("PROFILE"))
                profile = (SiteInfo) extras.get("PROFILE");
            // Globals are initialized only when the settings map is still empty, so an already
            // loaded map is not reloaded.
            if(AppGlobals.settingsMap.size() == 0) {
                AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);
            }
            displayEnabled = AppUtils.getString(AppGlobals.settingsMap, 904).equalsIgnoreCase("Y");
            setupSecondaryDisplay();

            // Header title and power button

            View btOff = findViewById(R.id.btnPower);
            titleView = findViewById(R.id.txtHeader);
            titleView.setText(AppUtils.fromHtml(hostActivity.getResources().getString(R.string.app_name)));
            btOff.setOnClickListener(new ButtonClickListener(this, (byte) 0));

            setUpViews();

        } catch (Exception e) {
            dialogs.showError(e.getMessage());
        }
        setupToolbar();
        try {
            // The back callback is registered only on API 33 and later, where
            // OnBackInvokedDispatcher exists; errors here are swallowed so the screen still opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                CompatHelper.registerBackCallback(
                        getOnBackInvokedDispatcher(),
                        new BackCallbackAdapter(this, (byte) 10)
                );
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        observeMessages();
    }

}
