package za.co.melsania.genesissystems.views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.ActionClickListener;
import unnamed.ActivityLoader;
import unnamed.AppDialog;
import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.AuthClickListener;
import unnamed.AuthLongClickListener;
import unnamed.AuthRequest;
import unnamed.AuthResultHandler;
import unnamed.AuthResultHandler2;
import unnamed.BackCallbackAdapter;
import unnamed.BiometricKeys;
import unnamed.Branch;
import unnamed.ButtonClickListener;
import unnamed.ComboAdapter;
import unnamed.CompatHelper;
import unnamed.CoreActivity;
import unnamed.HubDatabase;
import unnamed.NfcUtils;
import unnamed.OptionListAdapter;
import unnamed.Profile;
import unnamed.ProfileDatabase;
import unnamed.SiteInfo;
import unnamed.SpinnerSelectionListener;
import unnamed.TypedRunnable;
import unnamed.User;
import unnamed.UserAuthTask;

/**
 * Sign-in screen. The user picks a profile (and a branch when SELECT_BRANCH is true), enters a
 * user code and PIN, and signs in through the server. Unless the caller passes BY_PASS_LIC "Y",
 * the licence is checked on the server before the session starts, and a refusal stops the
 * sign-in. A signed-in user is stored in the app's preferences and the caller gets RESULT_OK
 * with Status "0", which opens MainActivity.
 */
public class AuthActivity extends CoreActivity {

    public static final int STATUS_OK = 0;
    /**
     * Sign-in mode of the last attempt: 0 normal, 1 admin.
     */
    public static int authMode = 0;

    // views
    public TextInputEditText userCodeInput, passwordInput;
    public Spinner profileSpinner, branchSpinner;
    public Button switchModeButton, adminButton;

    // dialogs; each is dismissed by an AuthClickListener action
    public AppDialog inputDialog, infoDialog, closeDialog, tillConflictDialog, profileListDialog, profileDialog;

    // state
    public String byPassLicense = "N";
    public boolean selectBranch = false;
    public boolean localOnly = false;
    /** A PIN sign-in is running (login). */
    public volatile boolean isAuthenticating = false;
    /** A card sign-in is running: TypedRunnable 7 sets it, TaskHandler 17 clears it with the answer. */
    public volatile boolean nfcBusy = false;
    public Object lastResult;
    public ArrayList<SiteInfo> profiles = new ArrayList<>();
    /**
     * One-element arrays so the tap count survives across listener instances.
     */
    public final int[] attemptCounter = new int[] {0};
    public final long[] lastAttemptTime = new long[] {0L};

    public final CompositeDisposable subscriptions = new CompositeDisposable();
    /** The till report builder and printer (ReportTask's cash-up receipt). */
    public ActivityLoader authCancelHelper;
    /**
     * Fingerprint sign-in (RowClickListener 0, AuthResultHandler): the biometric profiles enrolled on
     * this device, the one being signed in with and whether it signs in in admin mode, their keys,
     * the prompt and the button shown while profiles are enrolled.
     */
    public ProfileDatabase credentialStore;
    public ArrayList<Profile> credentials = new ArrayList<>();
    public Profile selectedCredential;
    public boolean biometricAdminMode = false;
    public BiometricKeys biometricManager;
    public BiometricPrompt biometricPrompt;
    public Button biometricButton;

    /**
     * Settings, live chat and password screens return here; the handler reloads the profiles.
     */
    public final ActivityResultLauncher<Intent> loginLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new AuthResultHandler2(this, (byte) 0));
    public final ActivityResultLauncher<Intent> updateLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new AuthResultHandler2(this, (byte) 2));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        try {
            hostActivity = AuthActivity.this;
            if (displayPolicy == null) {
                displayPolicy = HubDatabase.getInstance(AuthActivity.this);
            }
            authCancelHelper = new ActivityLoader(this);
            credentialStore = ProfileDatabase.getInstance(this);
            biometricManager = new BiometricKeys(this);
            biometricPrompt = new BiometricPrompt(this, ContextCompat.getMainExecutor(this), new AuthResultHandler(this));
            loadExtras();
            displayEnabled = AppUtils.getString(AppGlobals.settingsMap, 904).equalsIgnoreCase("Y");
            setupSecondaryDisplay();
            ImageView powerButton = findViewById(R.id.btnPower);
            titleView = findViewById(R.id.txtHeader);
            titleView.setText(AppUtils.fromHtml(getResources().getString(R.string.app_name)));
            powerButton.setOnClickListener(new AuthClickListener(this, (byte) 12));
            titleView.setOnClickListener(new AuthClickListener(this, (byte) 4));
            setupViews();
            refreshState();
        } catch (Exception e) {
            dialogs.showError(e.getMessage());
        }

        observeMessages();

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                CompatHelper.registerBackCallback(getOnBackInvokedDispatcher(),
                        new BackCallbackAdapter(this, (byte) 3));
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * NFC card sign-in: while the screen is shown, a card held to the reader is read as the users
     * page links it (its NDEF text, else its id in colon hex) and goes to TypedRunnable 7.
     */
    @Override
    public void onResume() {
        super.onResume();
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        if (adapter != null && adapter.isEnabled()) {
            adapter.enableReaderMode(this, tag -> {
                String text = NfcUtils.readNdef(tag);
                String cardId = text != null && !text.trim().isEmpty() ? text : NfcUtils.toColonHex(tag.getId());
                runOnUiThread(new TypedRunnable(this, cardId.trim().toUpperCase(), (byte) 7));
            }, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_NFC_F
                    | NfcAdapter.FLAG_READER_NFC_V, null);
        }
    }

    @Override
    public void onPause() {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        if (adapter != null && adapter.isEnabled()) {
            adapter.disableReaderMode(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        subscriptions.dispose();
        super.onDestroy();
    }

    /**
     * BY_PASS_LIC is "Y" only when the app does not use the licence (use_license N).
     */
    public final void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("BY_PASS_LIC")) {
                byPassLicense = extras.getString("BY_PASS_LIC", "N");
            }
            if (extras.containsKey("SELECT_BRANCH")) {
                selectBranch = extras.getBoolean("SELECT_BRANCH");
            }
        }

        if (AppGlobals.settingsMap.size() == 0) {
            AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);
        }
    }

    public final void setupViews() {
        userCodeInput = findViewById(R.id.edtUserCode);
        passwordInput = findViewById(R.id.edtPWD);
        profileSpinner = findViewById(R.id.spProfile);
        branchSpinner = findViewById(R.id.spBranch);
        switchModeButton = findViewById(R.id.btnSignIn);
        adminButton = findViewById(R.id.btnAdmin);
        messageView = findViewById(R.id.vwNetworkStatus);

        biometricButton = findViewById(R.id.btnBiometric);
        View signInDialogButton = findViewById(R.id.btnSignInDialog);

        switchModeButton.setOnClickListener(new AuthClickListener(this, (byte) 8));
        adminButton.setOnClickListener(new AuthClickListener(this, (byte) 9));
        userCodeInput.setOnClickListener(new AuthClickListener(this, (byte) 10));
        passwordInput.setOnClickListener(new ButtonClickListener(this, adminButton, (byte) 0));
        // A tap signs in normally, a long press in admin mode.
        biometricButton.setOnClickListener(new AuthClickListener(this, (byte) 2));
        biometricButton.setOnLongClickListener(new AuthLongClickListener(this, (byte) 0));
        signInDialogButton.setOnClickListener(new AuthClickListener(this, (byte) 1));
        signInDialogButton.setOnLongClickListener(new AuthLongClickListener(this, (byte) 1));
        findViewById(R.id.btnForgotPin).setOnClickListener(new AuthClickListener(this, (byte) 6));
        findViewById(R.id.btnLiveChat).setOnClickListener(new AuthClickListener(this, (byte) 3));
        findViewById(R.id.btnUpdate).setOnClickListener(new AuthClickListener(this, (byte) 5));
        findViewById(R.id.btnSettings).setOnClickListener(new AuthClickListener(this, (byte) 13));
        findViewById(R.id.btnUnlink).setOnClickListener(new AuthClickListener(this, (byte) 7));
        findViewById(R.id.btnExit).setOnClickListener(v -> showCloseDialog());
        profileSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, (byte) 1));
        // Without branch choice the profile's own branch is used.
        findViewById(R.id.vwBranch).setVisibility(selectBranch ? View.VISIBLE : View.GONE);
    }

    /**
     * Reloads the profiles of this app into the profile spinner; its listener fills the branches.
     */
    public final void refreshState() {
        profiles = displayPolicy.getProfilesByAppId(AppGlobals.accountId);
        profileSpinner.setAdapter(new ComboAdapter(this, profiles, (byte) 2));
        if (!profiles.isEmpty()) {
            profileSpinner.setSelection(0);
        }
        refreshBiometricButton();
        userCodeInput.requestFocus();
    }

    /**
     * Reloads the biometric profiles enrolled on this device (UsersFragment's Enroll Biometric); the
     * fingerprint button shows while there are any.
     */
    public final void refreshBiometricButton() {
        credentials = credentialStore.getAllProfiles();
        biometricButton.setVisibility(credentials.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public final void hideProgress() {
        dialogs.showStatus("", false);
    }

    /**
     * Clears the PIN and puts the focus back on the user code.
     */
    public final void resetLogin() {
        isAuthenticating = false;
        hideProgress();
        passwordInput.setText("");
        userCodeInput.requestFocus();
    }

    /**
     * Leaves the sign-in screen without a user: the caller gets Status "X".
     */
    public final void handleClose() {
        Intent result = new Intent();
        result.putExtra("Status", "X");
        result.putExtra("Message", "");
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Checks the user code and PIN, then signs in on a background thread. admin signs in in admin
     * mode.
     */
    public final void attemptSignIn(boolean admin) {
        try {
            if (isAuthenticating)
                return;
            String userCode = Objects.requireNonNull(userCodeInput.getText()).toString().trim().toUpperCase();
            String pin = Objects.requireNonNull(passwordInput.getText()).toString().trim();
            SiteInfo site = (SiteInfo) profileSpinner.getSelectedItem();
            if (site == null) {
                dialogs.showError("Unknown Device Profile");
                return;
            }
            if (userCode.isEmpty()) {
                userCodeInput.setError("Please enter a user code.");
                userCodeInput.requestFocus();
                return;
            }
            if (pin.isEmpty()) {
                passwordInput.setError("Please enter a PIN.");
                passwordInput.requestFocus();
                return;
            }
            Branch branch = selectBranch ? (Branch) branchSpinner.getSelectedItem() : null;
            login(site, branch, userCode, pin, "", admin);
        } catch (Exception e) {
            isAuthenticating = false;
            dialogs.showError(e.getMessage());
        }
    }

    /**
     * The sign-in as a dialog (AuthClickListener 1, AuthLongClickListener): the user code and PIN
     * typed there go into the screen's fields and run the screen's own sign-in (attemptSignIn),
     * with its checks and the licence step.
     */
    public final void showSignInDialog(boolean admin) {
        try {
            inputDialog = new AppDialog(this, 17);
            inputDialog.setContentView(R.layout.dlg_system_signin);
            ((TextView) inputDialog.findViewById(R.id.title)).setText(admin ? "Admin Sign In" : "Sign In");
            TextInputEditText codeField = inputDialog.findViewById(R.id.txtCode);
            TextInputEditText pinField = inputDialog.findViewById(R.id.txtPassword);
            codeField.setText(userCodeInput.getText());
            inputDialog.findViewById(R.id.btnClose).setOnClickListener(new AuthClickListener(this, (byte) 22));
            inputDialog.findViewById(R.id.button).setOnClickListener(v -> {
                userCodeInput.setText(codeField.getText());
                passwordInput.setText(pinField.getText());
                inputDialog.dismiss();
                attemptSignIn(admin);
            });
            inputDialog.show();
        } catch (Exception e) {
            dialogs.showError(e.getMessage());
        }
    }

    /**
     * Fingerprint sign-in (AuthClickListener 2, AuthLongClickListener 0 in admin mode): the profiles
     * enrolled on the users page are listed; a picked one (RowClickListener 0) is unlocked by the
     * biometric prompt, whose answer AuthResultHandler signs in.
     */
    public final void startBiometricSignIn(boolean admin) {
        try {
            profileListDialog = new AppDialog(this, 17);
            profileListDialog.setContentView(R.layout.dialog_select_object);
            ((TextView) profileListDialog.findViewById(R.id.title)).setText(admin ? "Admin Fingerprint Sign In" : "Fingerprint Sign In");
            profileListDialog.findViewById(R.id.message).setVisibility(View.GONE);
            profileListDialog.findViewById(R.id.btnClose).setOnClickListener(new AuthClickListener(this, (byte) 14));
            OptionListAdapter adapter = new OptionListAdapter(this, credentials, (byte) 0);
            adapter.tag = new AuthRequest(this, admin);
            ((ListView) profileListDialog.findViewById(R.id.lstResults)).setAdapter(adapter);
            profileListDialog.show();
        } catch (Exception e) {
            dialogs.showError(e.getMessage());
        }
    }

    /**
     * The close question (Exit): Yes leaves the sign-in screen without a user (AuthClickListener 0),
     * No and the close button keep it (21).
     */
    public final void showCloseDialog() {
        try {
            closeDialog = new AppDialog(this, 17);
            closeDialog.setContentView(R.layout.dialog_query);
            ((TextView) closeDialog.findViewById(R.id.title)).setText("Close");
            ((TextView) closeDialog.findViewById(R.id.message)).setText("Are you sure you want to close the app?");
            closeDialog.findViewById(R.id.btnClose).setOnClickListener(new AuthClickListener(this, (byte) 21));
            Button yes = closeDialog.findViewById(R.id.btnYes);
            Button no = closeDialog.findViewById(R.id.btnNo);
            yes.setText(R.string.yes);
            no.setText(R.string.no);
            yes.setOnClickListener(new AuthClickListener(this, (byte) 0));
            no.setOnClickListener(new AuthClickListener(this, (byte) 21));
            closeDialog.show();
        } catch (Exception e) {
            dialogs.showError(e.getMessage());
        }
    }

    /**
     * The PIN reset's OTP step (TaggedHolder2 kind 3, ServiceHub 3/4): the OTP sent by methodUsed
     * (GENAUTH: the authenticator) is typed here; ActionClickListener 0 verifies it with
     * SendReportTask and AgentDbHandler 7 shows the answer and closes this dialog.
     */
    public final void showOtpDialog(SiteInfo site, String userCode, String methodUsed) {
        try {
            inputDialog = new AppDialog(this, 17);
            inputDialog.setContentView(R.layout.dlg_system_signin);
            ((TextView) inputDialog.findViewById(R.id.title)).setText("Enter the OTP (" + methodUsed + ")");
            TextInputEditText codeField = inputDialog.findViewById(R.id.txtCode);
            TextInputEditText otpField = inputDialog.findViewById(R.id.txtPassword);
            codeField.setText(userCode);
            codeField.setEnabled(false);
            otpField.setHint("OTP");
            inputDialog.findViewById(R.id.btnClose).setOnClickListener(new AuthClickListener(this, (byte) 15));
            inputDialog.findViewById(R.id.button).setOnClickListener(
                    new ActionClickListener(this, otpField, site, userCode, methodUsed, (byte) 0));
            inputDialog.show();
        } catch (Exception e) {
            dialogs.showError(e.getMessage());
        }
    }

    /**
     * Signs in on a background thread with the profile's company and the branch (the profile's own
     * branch when none is chosen). A till code, when given, replaces the user's default till.
     */
    public final void login(SiteInfo site, Branch branch, String userCode, String pin, String tillCode, boolean admin) {
        try {
            String co = site.street;
            String branchCode = branch != null ? branch.code : site.suburb;

            authMode = admin ? 1 : 0;
            isAuthenticating = true;
            dialogs.showStatus("Signing in...", true);
            subscriptions.add(Observable.fromCallable(() -> signIn(site, co, branchCode, userCode, pin, admin))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        isAuthenticating = false;
                        Branch selected = displayPolicy.findBranch(co, branchCode);
                        handleAuthResult(site, selected, AppUtils.getString(result, 2), AppUtils.getString(result, 131),
                                tillCode.isEmpty() ? AppUtils.getString(result, 6) : tillCode, admin, result);
                    }, error -> {
                        isAuthenticating = false;
                        hideProgress();
                        dialogs.showError(error.getMessage());
                    }));
        } catch (Exception e) {
            isAuthenticating = false;
            dialogs.showError(e.getMessage());
        }
    }

    /**
     * Runs on a background thread. Key 0 holds the status ("0" signed in), key 1 the message and
     * keys 2 to 15 the user, as UserAuthTask returns them. The user's PIN and the licence are
     * checked here; UserAuthTask then signs the user in (admin mode skips its till checks).
     */
    public final SparseArray<String> signIn(SiteInfo site, String co, String branchCode, String userCode, String pin, boolean admin) {
        SparseArray<String> array = new SparseArray<>();
        if (!AppUtils.isNetworkAvailable(hostActivity)) {
            array.put(0, "E-0006");
            array.put(1, "No network connection. Please check your connection and try again.");
            return array;
        }
        // A local user without a user name counts as missing and is fetched from the server.
        User user = displayPolicy.getSysUser(co, branchCode, userCode);
        if (user == null || user.userName == null || user.userName.isEmpty()) {
            user = AppGlobals.settings.getSystemUser(co, branchCode, userCode);
            if (user != null) {
                displayPolicy.saveSysUser(user);
            }
        }
        if (user == null || !pin.equals(user.password)) {
            array.put(0, "X");
            array.put(1, "The user code or PIN is not correct.");
            return array;
        }
        if (!"A".equals(user.status)) {
            array.put(0, "X-NULL");
            array.put(1, "Your user account is inactive. Please contact your administrator.");
            return array;
        }
        // The licence step: skipped only when the app does not use the licence.
        if (!byPassLicense.equalsIgnoreCase("Y")) {
            SparseArray<String> licence = AppGlobals.settings.checkLicense(site, user.userName);
            if (!AppUtils.getString(licence, 0).equalsIgnoreCase("0")) {
                return licence;
            }
        }
        array = (SparseArray<String>) new UserAuthTask(this, user, site, admin).call();
        if (AppUtils.getString(array, 0).equalsIgnoreCase("0")) {
            array.put(131, user.password);
            array.put(135, String.valueOf(user.userId));
        }
        return array;
    }

    /**
     * Status "0" completes the sign-in; any other status shows the message and clears the PIN. The
     * PIN's and the card's answers carry the user id (135), which signIn and ProfileLoginTask hand
     * on only past the licence step; an answer without it, the fingerprint's (AuthResultHandler),
     * goes through the licence step here first, for the enrolled profile's user.
     */
    public final void handleAuthResult(SiteInfo site, Branch branch, String userCode, String appCode, String tillNo,
                                       boolean admin, SparseArray result) {
        hideProgress();
        String status = AppUtils.getString(result, 0);
        String message = AppUtils.getString(result, 1);
        if (!status.equalsIgnoreCase("0")) {
            dialogs.showError(message);
            resetLogin();
            return;
        }
        if (result.get(135) == null && !byPassLicense.equalsIgnoreCase("Y")) {
            String userName = selectedCredential.name;
            dialogs.showStatus("Signing in...", true);
            subscriptions.add(Observable.fromCallable(() -> AppGlobals.settings.checkLicense(site, userName))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(licence -> {
                        if (AppUtils.getString(licence, 0).equalsIgnoreCase("0")) {
                            // Past the licence step, with no user id: the fingerprint's answer has none.
                            result.put(135, "");
                            handleAuthResult(site, branch, userCode, appCode, tillNo, admin, result);
                        } else {
                            handleAuthResult(site, branch, userCode, appCode, tillNo, admin, licence);
                        }
                    }, error -> {
                        hideProgress();
                        dialogs.showError(error.getMessage());
                    }));
            return;
        }
        String branchCode = branch != null ? branch.code : AppUtils.getString(result, 13);
        String branchName = branch != null ? branch.name : "";
        completeLogin(site, userCode, AppUtils.getString(result, 3), AppUtils.getString(result, 3),
                AppUtils.getString(result, 101), AppUtils.getString(result, 135), branchCode, branchName,
                AppUtils.getString(result, 12), AppGlobals.deviceId, AppUtils.getString(result, 14),
                AppGlobals.deviceLabel, AppGlobals.appVersion, appCode, tillNo, "",
                AppUtils.getString(result, 15), "", AppUtils.getString(result, 5), admin);
    }

    /**
     * Stores the signed-in user, as SplashActivity.checkUser reads it, and returns Status "0". A
     * user still on the default password (changePassword "Y") sets a new one first.
     */
    public final void completeLogin(SiteInfo site, String userCode, String userName, String firstName,
                                    String changePassword, String userId, String branchCode, String branchName,
                                    String siteCode, String deviceId, String email, String deviceName,
                                    String appVersion, String token, String tillNo, String lastName, String phone,
                                    String surname, String userGroup, boolean admin) {
        try {
            if (changePassword.equalsIgnoreCase("Y")) {
                Intent intent = new Intent(this, PasswordActivity.class);
                intent.putExtra("PROFILE", site);
                intent.putExtra("USERCODE", userCode);
                loginLauncher.launch(intent);
                return;
            }
            new AppPreferences(this);
            SharedPreferences.Editor editor = AppPreferences.preferences.edit();
            editor.putString("USERCODE", userCode)
                    .putString("USERID", userId)
                    .putString("USERNAME", userName)
                    .putString("USERGROUP", userGroup)
                    .putString("TILLNO", tillNo)
                    .putString("BRANCH", branchCode)
                    .apply();
            AppGlobals.sessionCode = userCode;
            AppGlobals.userName = userName;
            Intent result = new Intent();
            result.putExtra("Status", "0");
            result.putExtra("Message", "");
            hostActivity.setResult(RESULT_OK, result);
            hostActivity.finish();
        } catch (Exception e) {
            dialogs.showError(e.getMessage());
            resetLogin();
        }
    }
}
