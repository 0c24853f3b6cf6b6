/*
 * Runs the set-up screen, where the user enters a shop code, or a customer number with a protocol,
 * and the app authenticates against a remote service. Extras from the launching intent set the
 * profile, which fields are shown and whether a debtor account is required; bindViews then shows
 * rows and pre-fills fields from that state. Network and import work runs through RxJava Singles:
 * fromCallable tasks run on the io scheduler and deliver to main-thread handlers that hold a
 * reference back to this activity. NFC reader mode is enabled in onResume and disabled in onPause
 * and onDestroy, and nfcReaderActive keeps those calls paired.
 */
package za.co.melsania.genesissystems.views;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.AppUtils;
import unnamed.AppGlobals;
import unnamed.MiscUtils;
import unnamed.CoreActivity;
import unnamed.ImportTask;
import unnamed.LabelledItem;
import unnamed.HubDatabase;
import unnamed.SetupClickListener;
import unnamed.RequestParams;
import unnamed.NfcReaderCallback;
import unnamed.SetupResultHandler;
import unnamed.CompanyImportTask;
import unnamed.ButtonClickListener;
import unnamed.SendOrderTask;
import unnamed.TaskDispatcher;
import unnamed.KeyHandler;
import unnamed.BackCallbackUtils;
import unnamed.PinKeyListener;
import unnamed.AppDialog;
import unnamed.PosConsentCallback;
import unnamed.AppWorker;
import unnamed.MultiRoleHandler2;
import unnamed.SiteInfo;
import unnamed.ActionTask;
import unnamed.BackCallbackAdapter;
import unnamed.ActivityLoader;
import unnamed.ComponentCache;
import unnamed.SetupLongClickListener;
import unnamed.SendOrderObserver;
import unnamed.DismissListener;

public class SetupActivity extends CoreActivity {

  public static final int DEFAULT_INDEX = 0;
  public static final int requestCode = 0;

  // view references
  public TextInputEditText clientField;
  public TextInputEditText coField;
  public TextInputEditText branchField;
  public TextInputEditText s2sCodeField;
  public TextInputEditText debtorField;
  public Spinner protocolSpinner;
  public Button okButton;
  public Button posConsentButton;

  // nfc
  public NfcAdapter nfcAdapter;
  /**
   * Cleared by stopNfcReader; volatile so a value written from another thread is seen here.
   */
  public volatile boolean nfcBusy = false;

  // state
  public String profileGroup = "";
  public String serviceUrl;
  public String scanMode = "";
  public AppWorker helper;
  public SiteInfo profile;
  public JsonObject profileJson;
  public ActivityLoader connection;
  public final StringBuilder logBuilder = new StringBuilder();
  public final StringBuilder errorBuilder = new StringBuilder();
  public AppDialog pinDialog;
  public AppDialog progressDialog;
  /** The template store choice (StoreSetupClickListener mode 0 closes it); set-up shows none yet. */
  public AppDialog templateDialog;
  public RequestParams sessionHelper;
  /**
   * Raw list, so any element type can be added.
   */
  public ArrayList items = new ArrayList<>();
  public JsonArray jsonItems;
  public String pendingRequest;
  /**
   * True only when the account id matches the online-orders account; it makes the debtor account
   * row visible and required.
   */
  public boolean onlineOrders = false;
  /**
   * Chooses between shop-code entry and customer-number entry; submitForm resets it to
   * useShopCodeDefault after each attempt.
   */
  public boolean useShopCode = true;
  public boolean useShopCodeDefault = true;

  /**
   * Disposed in onDestroy.
   */
  public final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Registered in a field initializer so registration happens before the activity is started,
   * which the Activity Result API requires.
   */
  public final ActivityResultLauncher<Intent> resultLauncher =
      registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
          new SetupResultHandler(this));

  @Override
  public final void finishWithStatus() {
    Intent result = new Intent();
    result.putExtra("Status", "x");
    hostActivity.setResult(RESULT_OK, result);
    hostActivity.finish();
  }

  /**
   * Only profile, storeCode, token, website, s2sAuthCode, shopCodeUrl and serviceUrl reach the
   * background task; shopCode, clientNo, coNumber, branchNumber and debtorNumber go only to the
   * observer, which handles the result on the main thread.
   */
  public final void sendOrder(LabelledItem ticketItem,
      SiteInfo profile,
      String shopCode,
      String storeCode,
      String clientNo,
      String coNumber,
      String branchNumber,
      String debtorNumber,
      String token,
      String website, String s2sAuthCode,
      String shopCodeUrl,
      String serviceUrl) {
    // The wait status is shown before the task is subscribed, so it is visible for the whole call.
    hostActivity.dialogs.showStatus("Please wait...", true);
    SendOrderTask task = new SendOrderTask(ticketItem,
        profile,
        storeCode,
        token,
        website,
        s2sAuthCode,
        shopCodeUrl,
        serviceUrl);
    Single<Object> source = Single.fromCallable(task)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    SendOrderObserver observer = new SendOrderObserver();
    observer.shopCode = shopCode;
    observer.storeCode = storeCode;
    observer.clientNo = clientNo;
    observer.coNumber = coNumber;
    observer.branchNumber = branchNumber;
    observer.debtorNumber = debtorNumber;
    observer.activity = this;
    source.subscribe(observer);
  }

  public final void readExtras() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      if (bundle.containsKey("PROFILE")) {
        // Serializable or Parcelable extra cast straight to SiteInfo; a value of another type
        // would throw ClassCastException here.
        this.profile = (SiteInfo) bundle.get("PROFILE");
      }
      if (bundle.containsKey("USE_SHOPCODE")) {
        // Both fields take the extra's value, so the reset in submitForm returns to this value and
        // not to the field's initial true.
        this.useShopCode = bundle.getBoolean("USE_SHOPCODE");
        this.useShopCodeDefault = bundle.getBoolean("USE_SHOPCODE");
      }
      if (bundle.containsKey("PROFILE_GROUP")) {
        this.profileGroup = bundle.getString("PROFILE_GROUP");
      }
    }
    // When globals are already configured, they are re-initialized with their own current account
    // and store ids against this activity.
    if (AppGlobals.isConfigured())
      AppGlobals.initialize(this.hostActivity,
          AppGlobals.accountId,
          AppGlobals.storeId);
    // A null accountId gives false here, because equalsIgnoreCase returns false for null.
    this.onlineOrders = "GENONLINEORDERS"
        .equalsIgnoreCase(AppGlobals.accountId);
  }

  /**
   * A non-empty app_default_queue string resource skips the import and goes straight to QR
   * generation with that name; an empty one runs ImportTask in the background with the POS-consent
   * flag.
   */
  public final void prepareQueue(boolean isPosConsent) {
    String taskName = this.getString(R.string.app_default_queue);
    if (!taskName.isEmpty()) {
      generateQr(taskName);
    } else {
      hostActivity.dialogs.showStatus("Please wait...", true);
      ImportTask task = new ImportTask((byte) 2, this, isPosConsent);
      Single.fromCallable(task)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new PosConsentCallback(this));
    }
  }

  /**
   * The name is placed inside bold tags in the status text; the result goes to a handler that is
   * also given the name.
   */
  public final void generateQr(String hashedName) {
    hostActivity.dialogs.showStatus("Generating QR for <b>"
        + hashedName + "</b>...", true);
    ActionTask task = new ActionTask(this, hashedName, (byte) 20);
    Single.fromCallable(task)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MultiRoleHandler2(this, hashedName, (byte) 27));
  }

  /**
   * Fields are read, trimmed and upper-cased, then checked in a fixed order: shop code in
   * shop-code mode, customer number in customer mode, then debtor account for online orders. Only
   * the first failing check sets an error and takes focus. For example, with useShopCode true and
   * an empty shop code, the error goes on the shop code field and no request is sent. A null field
   * text makes requireNonNull throw, and the catch below shows that message.
   */
  public final void submitForm() {
    try {
      String shopCode = Objects.requireNonNull(s2sCodeField.getText()).toString()
          .trim().toUpperCase();
      String clientNumber = Objects.requireNonNull(clientField.getText()).toString()
          .trim().toUpperCase();
      String coNumber = Objects.requireNonNull(coField.getText()).toString()
          .trim().toUpperCase();
      String branchNumber = Objects.requireNonNull(branchField.getText()).toString()
          .trim().toUpperCase();
      String debtorNumber = Objects.requireNonNull(debtorField.getText()).toString()
          .trim().toUpperCase();
      // The selected spinner label is turned into a protocol prefix; this prefix is passed to
      // authenticate as its website argument.
      String protocol = AppUtils.toProtocolPrefix(protocolSpinner
          .getSelectedItem().toString());
      if (useShopCode && shopCode.isEmpty()) {
        s2sCodeField.setError("Please enter a shop code.");
        s2sCodeField.requestFocus();
      } else if (!useShopCode
          && clientNumber.isEmpty()) {
        clientField.setError("Please enter a customer number.");
        clientField.requestFocus();
      } else if (onlineOrders && debtorNumber.isEmpty()) {
        debtorField.setError("Please enter a debtor account.");
        debtorField.requestFocus();
      } else {
        dialogs.showStatus("<b>Connecting...</b>", true);
        authenticate(protocol, shopCode,
            clientNumber, coNumber, branchNumber,
            debtorNumber);
      }
      // Runs whether or not validation passed, so a mode switch made elsewhere lasts for one
      // submission only.
      useShopCode = useShopCodeDefault;
    } catch (Exception e) {
      dialogs.showError(e.getMessage());
    }
  }

  /**
   * Binds the widgets, sets listeners, sets row visibility from onlineOrders and useShopCode,
   * pre-fills from profile, then looks up the NFC adapter. readExtras must run first because all
   * these choices read its fields.
   */
  public final void bindViews() {
    okButton = findViewById(R.id.btnOk);
    posConsentButton = findViewById(R.id.btnPOSConsent);
    FloatingActionButton scanButton = findViewById(R.id.btnScanQR);
    FloatingActionButton manualButton = findViewById(R.id.btnManual);
    FloatingActionButton apnButton = findViewById(R.id.btnAPN);
    messageView = findViewById(R.id.vwNetworkStatus);
    clientField = findViewById(R.id.edtClient);
    clientField.setOnClickListener(new SetupClickListener(this, (byte) 11));
    coField = findViewById(R.id.edtCO);
    coField.setOnClickListener(new SetupClickListener(this, (byte) 3));
    branchField = findViewById(R.id.edtBranch);
    branchField.setOnClickListener(new SetupClickListener(this, (byte) 4));
    TextInputEditText nameField = findViewById(R.id.edtName);
    messageView.setOnClickListener(new SetupClickListener(this, (byte) 5));
    nameField.setOnClickListener(new ButtonClickListener(this,
        nameField, (byte) 25));
    s2sCodeField = findViewById(R.id.edtS2SCode);
    View debtorAccountView = findViewById(R.id.vwDebtorAccount);
    View nameView = findViewById(R.id.vwName);
    View s2sCodeView = findViewById(R.id.vwS2SCode);
    View coDebtorsView = findViewById(R.id.vwCO);
    View debtorsBranchView = findViewById(R.id.vwBranch);
    View protocolView = findViewById(R.id.vwProtocol);
    View clientView = findViewById(R.id.vwClient);
    debtorField = findViewById(R.id.edtDebtorAccount);
    protocolSpinner = findViewById(R.id.spProtocol);
    ImageButton liveChatButton = findViewById(R.id.btnLiveChats);
    liveChatButton.setOnClickListener(new SetupClickListener(this, (byte) 6));
    // Default protocol choice; a profile below overrides it.
    protocolSpinner.setSelection(1);
    if (onlineOrders) {
      debtorAccountView.setVisibility(View.VISIBLE);
    } else {
      debtorAccountView.setVisibility(View.GONE);
    }
    if (useShopCode) {
      s2sCodeView.setVisibility(View.VISIBLE);
      clientView.setVisibility(View.GONE);
      protocolView.setVisibility(View.GONE);
      debtorsBranchView.setVisibility(View.GONE);
      coDebtorsView.setVisibility(View.GONE);
      s2sCodeField.requestFocus();
    } else {
      s2sCodeView.setVisibility(View.GONE);
      clientView.setVisibility(View.VISIBLE);
      protocolView.setVisibility(View.VISIBLE);
      // The CO and branch rows stay hidden in both modes.
      debtorsBranchView.setVisibility(View.GONE);
      coDebtorsView.setVisibility(View.GONE);
      clientField.requestFocus();
    }
    if (this.profile != null) {
      // Profile fields map onto form fields as written here: countryCode to the client field,
      // region to the shop code, street to CO, suburb to branch, siteName to debtor.
      this.clientField.setText(this.profile.countryCode);
      this.s2sCodeField.setText(this.profile.region);
      this.coField.setText(this.profile.street);
      this.branchField.setText(this.profile.suburb);
      this.debtorField.setText(this.profile.siteName);
      if ("https://".equalsIgnoreCase(this.profile.email))
        this.protocolSpinner.setSelection(1);
      else
        this.protocolSpinner.setSelection(0);
      // The name row appears only when a profile was passed in.
      nameField.setText(this.profile.label);
      nameView.setVisibility(View.VISIBLE);
    } else {
      nameView.setVisibility(View.GONE);
    }
    s2sCodeField.setOnClickListener(new SetupClickListener(this, (byte) 7));
    okButton.setOnClickListener(new SetupClickListener(this, (byte) 8));
    posConsentButton.setOnClickListener(new SetupClickListener(this, (byte) 9));
    posConsentButton.setOnLongClickListener(new SetupLongClickListener(this, (byte) 1));
    clientField.setOnKeyListener(new KeyHandler(this, (byte) 24));
    manualButton.setOnClickListener(new SetupClickListener(this, (byte) 0));
    apnButton.setOnClickListener(new SetupClickListener(this, (byte) 1));
    scanButton.setOnClickListener(new SetupClickListener(this, (byte) 2));
    // Initialize NFC
    NfcManager nfcManager = (NfcManager) getSystemService(Context.NFC_SERVICE);
    // A device with no NFC service leaves nfcAdapter null; onResume and stopNfcReader both check
    // for null before using it.
    this.nfcAdapter = (nfcManager != null) ? nfcManager.getDefaultAdapter() : null;
    // Scan results for the host activity go to the same handler type as activity results.
    hostActivity.scanCallback = new SetupResultHandler(this);
    observeMessages();
    // Focus is requested again after all listeners and the NFC set-up, so the field for the
    // current mode ends up with focus.
    if (useShopCode)
      s2sCodeField.requestFocus();
    else
      clientField.requestFocus();
  }

  /**
   * Replaces the status with "Authenticating..." and runs CompanyImportTask on the io scheduler;
   * the handler gets the shop code, debtor, website and client number so it can act on the result
   * on the main thread.
   */
  public final void authenticate(String website, String shopCode,
      String clientNumber, String coNumber,
      String branchNumber, String debtorNumber) {
    hostActivity.dialogs.showStatus("Authenticating...", true);
    CompanyImportTask task = new CompanyImportTask(this, coNumber,
        branchNumber, website,
        shopCode, debtorNumber, clientNumber);
    Single.fromCallable(task)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ComponentCache(this, shopCode,
            debtorNumber, website, clientNumber, (byte) 16));
  }

  /**
   * Set only by onResume and cleared only by stopNfcReader, so reader mode is never enabled twice
   * in a row.
   */
  public boolean nfcReaderActive = false;

  /**
   * Both branches clear the active flag and show the red "NFC Reader Disabled" status;
   * disableReaderMode is called only when an adapter exists and reader mode was enabled. A failure
   * in disableReaderMode is caught inside, so the flag and message are already updated.
   */
  public final void stopNfcReader() {
    try {
      this.nfcBusy = false;
      if (this.nfcAdapter != null
          && this.nfcReaderActive) {
        this.messageView.setText(Html.fromHtml(
            "Version: " + AppGlobals.appVersion
                + "<br><br><font color='"
                + AppUtils.getColorHex(this,
                R.color.colorRed)
                + "'>NFC Reader Disabled</font>",
            Html.FROM_HTML_MODE_LEGACY));
        this.nfcReaderActive = false;
        try {
          this.nfcAdapter.disableReaderMode(
              hostActivity);
        }catch (Exception e){
          e.fillInStackTrace();
        }
      } else {
        this.nfcReaderActive = false;
        this.messageView.setText(Html.fromHtml(
            "Version: " + AppGlobals.appVersion
                + "<br><br><font color='"
                + AppUtils.getColorHex(this,
                R.color.colorRed)
                + "'>NFC Reader Disabled</font>",
            Html.FROM_HTML_MODE_LEGACY));
      }
    } catch (Exception e) {
      MiscUtils.logErrorMessage(e, new StringBuilder("stopNfcReader: "),
          "GENESIS-SYSTEMS");
    }
  }

  @Override
  public final boolean dispatchKeyEvent(KeyEvent event) {
    final int action = event.getAction();
    final int keyCode = event.getKeyCode();
    // Volume keys open the PIN prompt; all other keys go to the default handling
    switch (keyCode) {
      case KeyEvent.KEYCODE_VOLUME_UP:
      case KeyEvent.KEYCODE_VOLUME_DOWN:
        if (action == KeyEvent.ACTION_UP) {
          // A second release while the prompt is showing does nothing, so at most one PIN dialog
          // is open.
          if (pinDialog == null ||
              !pinDialog.isShowing()) {
            pinDialog = new AppDialog(
                SetupActivity.this,
                17
            );
            pinDialog.setContentView(R.layout.dialog_input);
            TextView labelTitle = pinDialog.findViewById(R.id.title);
            TextView labelMessage = pinDialog.findViewById(R.id.message);
            ImageButton btnClose = pinDialog.findViewById(R.id.btnClose);
            TextInputEditText txtInput = pinDialog.findViewById(R.id.txtInput);
            Button btnOk = pinDialog.findViewById(R.id.button);
            btnClose.setOnClickListener(new DismissListener(
                pinDialog, (byte) 3));
            // Password input type together with the transformation masks the entered PIN.
            txtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            txtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            txtInput.requestFocus();
            btnOk.setOnClickListener(new ButtonClickListener(txtInput,
                pinDialog, (byte) 26));
            txtInput.setOnKeyListener(new PinKeyListener(
                txtInput, pinDialog));
            labelMessage.setText(Html.fromHtml("Please Enter <b>PIN</b>",
                Html.FROM_HTML_MODE_LEGACY));
            labelTitle.setText(AppUtils.fromHtml(getResources().getString(R.string.app_name)));
            pinDialog.show();
          }
        }
        break;
      default:
        return super.dispatchKeyEvent(event);
    }
    return true;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setup);
    try {
      // Scanning starts in QR mode.
      scanMode = "QR";
      hostActivity = this;
      if(displayPolicy == null)
        displayPolicy = HubDatabase.getInstance(this);
      this.helper = new AppWorker(hostActivity, (byte) 20);
      backgroundExecutor.execute(
          new TaskDispatcher(this, (byte) 27));
      initViews();
      readExtras();
      serviceUrl =
          AppGlobals.settings.baseUrl + "V2";
      // Setting key 904 enables the secondary display when its value is "Y", ignoring case.
      displayEnabled = AppUtils.getString(
          AppGlobals.settingsMap, 904)
          .equalsIgnoreCase("Y");
      setupSecondaryDisplay();
      ImageView powerButton = findViewById(R.id.btnPower);
      ((TextView) findViewById(R.id.txtHeader)).setText(AppUtils.fromHtml(this.hostActivity.getResources().getString(R.string.app_name)));
      powerButton.setOnClickListener(new SetupClickListener(this, (byte) 10));
      bindViews();
    } catch (Exception e) {
      hostActivity.dialogs.showError(e.getMessage());
    }
    initViews();
    try {
      // The back callback is registered only on Android 13 (TIRAMISU) and later, where
      // getOnBackInvokedDispatcher exists.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        BackCallbackUtils.registerDialogBackCallback(getOnBackInvokedDispatcher(),
            new BackCallbackAdapter(this, (byte) 28));
      }
    } catch (Exception e) {
      e.fillInStackTrace();
    }
  }

  @Override
  public final void onDestroy() {
    // Subscriptions are disposed before the dialogs and loader are released. Each release step has
    // its own try so one failure does not skip the rest.
    disposables.dispose();
    stopNfcReader();
    try {
      if (this.progressDialog != null
          && this.progressDialog.isShowing()) {
        this.progressDialog.dismiss();
      }
    } catch (Exception e) {
      e.fillInStackTrace();
    }
    try {
      if (this.pinDialog != null
          && this.pinDialog.isShowing()) {
        this.pinDialog.dismiss();
      }
    } catch (Exception e) {
      e.fillInStackTrace();
    }
    try {
      if (this.connection != null)
        this.connection.release();
    } catch (Exception e) {
      e.fillInStackTrace();
    }
    super.onDestroy();
  }

  @Override
  public final void onPause() {
    super.onPause();
    // Reader mode is tied to the foreground activity, so it is turned off on every pause and
    // turned on again in onResume.
    stopNfcReader();
  }

  @Override
  public final void onResume() {
    super.onResume();
    try {
      // Reader mode is enabled only when NFC is present and switched on and the reader is not
      // already active; with NFC switched off the status message is left unchanged.
      if (this.nfcAdapter != null
          && this.nfcAdapter.isEnabled() && !nfcReaderActive) {
        nfcReaderActive = true;
        this.messageView.setText(Html.fromHtml(
            "Version: " + AppGlobals.appVersion
                + "<br><br><font color='"
                + AppUtils.getColorHex(this,
                R.color.colorGreen)
                + "'>NFC Reader Ready</font>",
            Html.FROM_HTML_MODE_LEGACY));
        // Polls for NFC-A, B, F and V tags with no extra options and sends discovered tags to the
        // callback.
        this.nfcAdapter.enableReaderMode(
            hostActivity,
            new NfcReaderCallback(this, (byte) 1),
            NfcAdapter.FLAG_READER_NFC_A |
                NfcAdapter.FLAG_READER_NFC_B |
                NfcAdapter.FLAG_READER_NFC_F |
                NfcAdapter.FLAG_READER_NFC_V,
            null);
      }
    } catch (Exception e) {
      MiscUtils.logErrorMessage(e, new StringBuilder("enableNfcReader: "),
          "GENESIS-SYSTEMS");
    }
  }
}
