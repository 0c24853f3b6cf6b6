/*
 * Collects a site profile and a user code from the launching intent and presents a password form
 * with user code, password and confirmation fields. onCreate sets hostActivity and the HubDatabase
 * instance, reads the extras, reads setting 904 for the secondary display, wires the header and
 * then the form. setupViews ends by posting a task to the main looper, so that work runs after the
 * current call returns. handleProfileState fills the user code and focuses the password field when
 * a profile is present. Otherwise it returns RESULT_OK with Status "0" and closes the screen.
 */
package za.co.melsania.genesissystems.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.BackCallbackAdapter;
import unnamed.CompatHelper;
import unnamed.CallbackDispatcher3;
import unnamed.ButtonClickListener;
import unnamed.CoreActivity;
import unnamed.HubDatabase;
import unnamed.PasswordActivityClickHandler;
import unnamed.SiteInfo;
import unnamed.TaskDispatcher;

public class PasswordActivity extends CoreActivity {

    public TextInputEditText edtPWD, edtUserCode, edtConfirm;
    public SiteInfo profile;
    public String usercode = "";
    public static final int DEFAULT_STATUS = 0;

    public PasswordActivity() {
        // Registration runs in the constructor, before the activity is started, which is when
        // AndroidX accepts registerForActivityResult.
        registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new CallbackDispatcher3(this, (byte) 17)
        );
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ImageView powerButton;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);

        try {
            hostActivity = PasswordActivity.this;

            // The database instance is fetched only when displayPolicy is still unset.
            if (displayPolicy == null) {
                displayPolicy = HubDatabase.getInstance(PasswordActivity.this);
            }

            initViews();
            loadExtras();
            String disp = AppUtils.getString(AppGlobals.settingsMap, 904);
            displayEnabled = disp.equalsIgnoreCase("Y");
            setupSecondaryDisplay();
            powerButton = findViewById(R.id.btnPower);
            titleView = findViewById(R.id.txtHeader);
            titleView.setText(AppUtils.fromHtml(hostActivity.getResources().getString(R.string.app_name)));
            powerButton.setOnClickListener(new PasswordActivityClickHandler(this, (byte) 2));
            setupViews();
        } catch (Exception e) {
            // A failure here skips the rest of this setup. The observers, initViews and the
            // back callback below still run.
            dialogs.showError(e.getMessage());
        }

        observeMessages();
        observeImage();
        initViews();

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                CompatHelper.registerBackCallback(getOnBackInvokedDispatcher(),
                        new BackCallbackAdapter(this, (byte) 17));
        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }

    public final void loadExtras() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Both extras are optional. Without USERCODE, usercode keeps its initial empty string,
            // and without PROFILE, profile stays null.
            if (extras.containsKey("PROFILE")) {
                profile = (SiteInfo) extras.get("PROFILE");
            }

            if (extras.containsKey("USERCODE")) {
                usercode = extras.getString("USERCODE");
            }
        }

        // hostActivity is already set by onCreate when this runs, so the settings reload has a
        // context.
        if (AppGlobals.settingsMap.size() == 0) {
            AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);
        }

    }

    public final void setupViews() {
        Button btnOK;
        btnOK = findViewById(R.id.btnOk);
        edtConfirm = findViewById(R.id.edtConfirm);
        edtPWD = findViewById(R.id.edtPWD);
        edtUserCode = findViewById(R.id.edtUserCode);
        messageView = findViewById(R.id.vwNetworkStatus);
        btnOK.setOnClickListener(new PasswordActivityClickHandler(this, (byte) 0));
        edtPWD.setOnClickListener(new PasswordActivityClickHandler(this, (byte) 1));
        // The confirmation field's listener receives the OK button as well as this activity.
        edtConfirm.setOnClickListener(new ButtonClickListener(this, btnOK, (byte) 15));
        observeMessages();

        // Posting defers the task until the main looper picks it up, after this method and the
        // setup in onCreate have finished.
        new Handler(Looper.getMainLooper()).post(new TaskDispatcher(this, (byte) 17));
    }

    public final void handleProfileState() {
        Intent resultIntent;

        try {
            // A null profile is treated as nothing to log in to, and the caller gets Status "0" as
            // a string extra.
            if (profile != null) {
                edtUserCode.setText(usercode);
                edtPWD.requestFocus();
            } else {
                resultIntent = new Intent();
                resultIntent.putExtra("Status", "0");
                hostActivity.setResult(Activity.RESULT_OK, resultIntent);
                hostActivity.finish();
            }

        } catch (Exception e) {
            // Exceptions are swallowed here, so a failed setText or finish leaves the screen open
            // with no message.
            e.fillInStackTrace();
        }

    }
}
