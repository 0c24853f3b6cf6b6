/*
 * Builds the settings dashboard screen: a grid of cards that each open a settings area, plus power
 * and menu buttons and a floating action menu of maintenance actions. onCreate sets selectBranch
 * from saved state or from the launching intent. onCreateView binds the views, attaches click
 * listeners and then calls loadDashboard, which runs ShopSyncTask on the io scheduler and passes
 * its result to DashboardLoadCallback on the main thread. updateCardVisibility shows or hides
 * cards from the sign-in code and the permission arrays, and writes the status header from
 * AppGlobals. The view fields are set in onCreateView, so anything that reads them must run after
 * it.
 */
package za.co.melsania.genesissystems.views.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.solrinix.genservicedesk.R;

import java.util.Arrays;

import unnamed.ActionDispatcher2;
import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.UtilsCompanion;
import androidx.fragment.app.Fragment;
import unnamed.ByteFilter;
import unnamed.DashClickListener;
import unnamed.DashboardLoadCallback;
import unnamed.DialogHost;
import unnamed.HubDatabase;
import unnamed.SettingsClickListener2;
import unnamed.ShopSyncTask;
import unnamed.SignInCallback;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import android.content.Intent;

public class SettingsDashFragment extends Fragment {
    public HubDatabase database;
 /**
  * Cleared in onPause, which disposes every subscription added to it and leaves the container
  * usable for later additions.
  */
 public final CompositeDisposable disposables = new CompositeDisposable();
 public final int[] lastIntValue = {0};
 public final long[] lastLongValue = {0L};
 public NavController navController;
 public TextView displayLabel;
 public ImageView logoImage;
 public CardView printersCard;
 public CardView peripheralsCard;
 public CardView generalCard;
 public CardView cameraCard;
 public CardView scannerCard;
 public CardView templatesCard;
 public CardView uiSettingsCard;
 public CardView triggersCard;
 public CardView profilesCard;
 public CardView tenderTypesCard;
 public CardView cardDevicesCard;
 public CardView usersCard;
 public CardView tillsCard;
 public CardView codesCard;
 public CardView paramsCard;
 public CardView storesCard;
 public CardView blueLabelCard;
 public CardView blueLabelMeterCard;
 public CardView scaleCard;
 public CardView poleDisplayCard;
 public CardView transactionTypeCard;
 public CardView salesRepCard;
 public CardView warehouseCard;
 public CardView userShiftsCard;
 public CardView reportTemplatesCard;
 public CardView displaysCard;
 public ImageButton menuButton;
 public FloatingActionButton restoreProfileButton;
 public FloatingActionButton saveProfileButton;
 public FloatingActionMenu actionMenu;
 /**
  * Looked up by integer key in updateCardVisibility, where a value of Y (any case) turns on the
  * matching cards for users without one of the privileged sign-in codes.
  */
 public SparseArray permissions = new SparseArray<>();
 /**
  * Checked only at key 1 in updateCardVisibility, where it decides whether the report templates
  * card stays visible.
  */
 public SparseArray extraPermissions = new SparseArray<>();
 /**
  * Starts false. When it is true, updateCardVisibility first makes every card visible, and the
  * sign-in and permission checks that follow can still hide some of them.
  */
 public boolean showAllCards = false;
 /**
  * Adds a trailing * to the shop code in the status header. It is set in onCreate.
  */
 public boolean selectBranch = false;
 /**
  * Both names point to the same host activity, assigned together in onCreateView.
  */
 public MyAppActivity activity, hostActivity;
 /**
  * All three names point to the same HubDatabase.getInstance result, assigned in onCreateView.
  */
 public HubDatabase hubDatabase, dbHelper;

 public final ActivityResultLauncher<Intent> activityLauncher;

 /**
  * Registration happens in the constructor because AndroidX allows registerForActivityResult only
  * before the fragment is created. Results are routed to ActionDispatcher2 with selector 6, and
  * the launcher is kept so that listeners can start activities later.
  */
 public SettingsDashFragment() {
  ActivityResultContracts.StartActivityForResult actionContract = new ActivityResultContracts.StartActivityForResult();
  ActionDispatcher2 actionDispatcher = new ActionDispatcher2(this, (byte) 6);
  Object obj = registerForActivityResult(
    actionContract,
    actionDispatcher);
  this.activityLauncher = (ActivityResultLauncher<Intent>) obj;
 }


 @Override
 public final void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  // Saved state takes precedence over the intent. If a saved bundle exists but lacks
  // SELECT_BRANCH, selectBranch stays false and the intent extras are not consulted.
  if (savedInstanceState != null)
  {
   if (savedInstanceState.containsKey("SELECT_BRANCH"))
   {
    this.selectBranch = savedInstanceState.getBoolean("SELECT_BRANCH");
   }
  }
  else
  {
   // This assumes the fragment is already attached, because getActivity() is dereferenced without
   // a null check.
   BaseBundle extras = this.getActivity().getIntent().getExtras();
   if (extras != null && extras.containsKey("SELECT_BRANCH"))
   {
    this.selectBranch = extras.getBoolean("SELECT_BRANCH");
   }
  }
 }

 @Override
 public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
  View view = inflater.inflate(R.layout.fragment_settings_dash, container, false);

  // When the host is missing, the layout is still returned, but no view is bound and the dashboard
  // is not loaded. updateCardVisibility would then fail on its null fields.
  this.activity = hostActivity = (MyAppActivity) getActivity();
  if
  (activity != null) {
   // The controller of the NavHostFragment that holds this fragment
   NavController controller = NavHostFragment.findNavController(this);
   navController = controller;
   activity.setTitle("Settings");

   // The DialogHost is created only if absent. It must exist before loadDashboard, which shows its
   // loading status through activity.dialogs.
   if (activity.dialogs == null) {
    activity.dialogs = new DialogHost(activity);
   }

   hubDatabase = database = dbHelper = HubDatabase.getInstance(activity);

   ImageButton powerButton = view.findViewById(R.id.btnPower);
   menuButton = view.findViewById(R.id.btnMenu);
   TextView headerText = view.findViewById(R.id.txtHeader);

   UtilsCompanion companion = AppUtils.companion;
   headerText.setText(Html.fromHtml("Settings", Html.FROM_HTML_MODE_LEGACY));
   powerButton.setOnClickListener(new SettingsClickListener2(this, (byte) 27));
   menuButton.setOnClickListener(new SettingsClickListener2(this, (byte) 28));

   // Every lookup and listener sits inside one try block. A missing view or any other exception
   // stops the wiring at that point and shows the Window Error toast, leaving the remaining views
   // without listeners.
   try {
    actionMenu = view.findViewById(R.id.vwActions);

    FloatingActionButton button = view.findViewById(R.id.subClearTokens);
    FloatingActionButton button4 = view.findViewById(R.id.subUnlink);
    FloatingActionButton button5 = view.findViewById(R.id.subUnlinkMqtt);
    FloatingActionButton button6 = view.findViewById(R.id.subWizardSettings);
    FloatingActionButton button7 = view.findViewById(R.id.subAppParameterUpload);
    restoreProfileButton = view.findViewById(R.id.subRestoreProfileParameters);
    saveProfileButton = view.findViewById(R.id.subSaveProfileParameters);
    // This button is made visible only for one specific sign-in code. For every other code it
    // keeps whatever visibility the layout gives it.
    if ("LESLEY".equalsIgnoreCase(AppGlobals.signInCode)) {
     button7.setVisibility(View.VISIBLE);
     button7.setOnClickListener(new SettingsClickListener2(this, (byte) 10));
    }

    restoreProfileButton.setOnClickListener(new SettingsClickListener2(this, (byte) 2));
    saveProfileButton.setOnClickListener(new SettingsClickListener2(this, (byte) 14));
    button4.setOnClickListener(new SettingsClickListener2(this, (byte) 19));
    button5.setOnClickListener(new SettingsClickListener2(this, (byte) 20));
    button6.setOnClickListener(new SettingsClickListener2(this, (byte) 22));
    button.setOnClickListener(new SettingsClickListener2(this, (byte) 23));
    printersCard = view.findViewById(R.id.btnPrinters);
    peripheralsCard = view.findViewById(R.id.btnPeripherals);
    generalCard = view.findViewById(R.id.btnGeneral);
    cameraCard = view.findViewById(R.id.btnCamera);
    scannerCard = view.findViewById(R.id.btnScanner);
    templatesCard = view.findViewById(R.id.btnTemplates);
    uiSettingsCard = view.findViewById(R.id.btnUISet);
    triggersCard = view.findViewById(R.id.btnTriggers);
    profilesCard = view.findViewById(R.id.btnProfiles);
    tenderTypesCard = view.findViewById(R.id.btnTenderTypes);
    cardDevicesCard = view.findViewById(R.id.btnCardDevices);
    usersCard = view.findViewById(R.id.btnUsers);
    tillsCard = view.findViewById(R.id.btnTills);
    codesCard = view.findViewById(R.id.btnCodes);
    paramsCard = view.findViewById(R.id.btnParams);
    storesCard = view.findViewById(R.id.btnStores);
    blueLabelCard = view.findViewById(R.id.btnBlueLabel);
    blueLabelMeterCard = view.findViewById(R.id.btnBlueLabelMeter);
    scaleCard = view.findViewById(R.id.btnScale);
    poleDisplayCard = view.findViewById(R.id.btnPoleDisplay);
    displaysCard = view.findViewById(R.id.btnDisplays);
    userShiftsCard = view.findViewById(R.id.btnUserShifts);
    reportTemplatesCard = view.findViewById(R.id.btnReportTemplates);
    transactionTypeCard = view.findViewById(R.id.btnTransactionType);
    salesRepCard = view.findViewById(R.id.btnSalesRep);
    warehouseCard = view.findViewById(R.id.btnWarehouse);
    logoImage = view.findViewById(R.id.picMain);
    logoImage.setOnClickListener(new SettingsClickListener2(this, (byte) 24));
    displayLabel = view.findViewById(R.id.lblDisplay);
    blueLabelCard.setOnClickListener(new SettingsClickListener2(this, (byte) 25));
    blueLabelMeterCard.setOnClickListener(new SettingsClickListener2(this, (byte) 26));
    storesCard.setOnClickListener(new SettingsClickListener2(this, (byte) 21));
    paramsCard.setOnClickListener(new SettingsClickListener2(this, (byte) 29));
    // Six cards use DashClickListener and the rest use SettingsClickListener2. The byte passed to
    // each listener selects which action it performs.
    codesCard.setOnClickListener(new DashClickListener(this, (byte) 0));
    usersCard.setOnClickListener(new DashClickListener(this, (byte) 1));
    tillsCard.setOnClickListener(new DashClickListener(this, (byte) 2));
    generalCard.setOnClickListener(new DashClickListener(this, (byte) 3));
    printersCard.setOnClickListener(new DashClickListener(this, (byte) 4));
    peripheralsCard.setOnClickListener(new DashClickListener(this, (byte) 5));
    cardDevicesCard.setOnClickListener(new SettingsClickListener2(this, (byte) 0));
    tenderTypesCard.setOnClickListener(new SettingsClickListener2(this, (byte) 1));
    profilesCard.setOnClickListener(new SettingsClickListener2(this, (byte) 3));
    triggersCard.setOnClickListener(new SettingsClickListener2(this, (byte) 4));
    uiSettingsCard.setOnClickListener(new SettingsClickListener2(this, (byte) 5));
    templatesCard.setOnClickListener(new SettingsClickListener2(this, (byte) 6));
    cameraCard.setOnClickListener(new SettingsClickListener2(this, (byte) 7));
    scaleCard.setOnClickListener(new SettingsClickListener2(this, (byte) 8));
    poleDisplayCard.setOnClickListener(new SettingsClickListener2(this, (byte) 9));
    transactionTypeCard.setOnClickListener(new SettingsClickListener2(this, (byte) 11));
    salesRepCard.setOnClickListener(new SettingsClickListener2(this, (byte) 12));
    warehouseCard.setOnClickListener(new SettingsClickListener2(this, (byte) 13));
    scannerCard.setOnClickListener(new SettingsClickListener2(this, (byte) 15));
    userShiftsCard.setOnClickListener(new SettingsClickListener2(this, (byte) 16));
    reportTemplatesCard.setOnClickListener(new SettingsClickListener2(this, (byte) 17));
    displaysCard.setOnClickListener(new SettingsClickListener2(this, (byte) 18));
    // This call comes last so that every field the load and its callback may touch has already
    // been assigned.
    loadDashboard();
   } catch (Exception e) {
    e.fillInStackTrace();
    Toast.makeText(getContext(), "Window Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
   }
  } else {
   Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
  }

  return view;
 }

 /**
  * This relies on onCreateView having assigned actionMenu.
  */
 public final void closeActionMenu() {
  actionMenu.close(true);
 }


 public final void updateCardVisibility() {
  // The logo image is loaded from AppGlobals.thumbnailUrl only when settings key 905 is Y.
  // Otherwise the image view keeps its layout content.
  if (AppUtils.getString(AppGlobals.settingsMap, 905).equalsIgnoreCase("Y")) {
   AppUtils.loadImage(activity, AppGlobals.thumbnailUrl, logoImage);
  }

  // The profile save and restore buttons appear if any admin role passes the ByteFilter built with
  // 12, or if permission key 22 is Y.
  if (Arrays.stream(AppGlobals.adminRoles).anyMatch(new ByteFilter((byte) 12)) ||
    AppUtils.getString(permissions, 22).equalsIgnoreCase("Y")) {
   restoreProfileButton.setVisibility(View.VISIBLE);
   saveProfileButton.setVisibility(View.VISIBLE);
  } else {
   restoreProfileButton.setVisibility(View.GONE);
   saveProfileButton.setVisibility(View.GONE);
  }

  // The else branch hides only part of the cards. The users, tills, codes, params, stores, tender
  // types and card devices cards keep their current visibility until the sign-in check below.
  if (showAllCards) {
   printersCard.setVisibility(View.VISIBLE);
   peripheralsCard.setVisibility(View.VISIBLE);
   displaysCard.setVisibility(View.VISIBLE);
   generalCard.setVisibility(View.VISIBLE);
   cameraCard.setVisibility(View.VISIBLE);
   scannerCard.setVisibility(View.VISIBLE);
   templatesCard.setVisibility(View.VISIBLE);
   uiSettingsCard.setVisibility(View.VISIBLE);
   triggersCard.setVisibility(View.VISIBLE);
   profilesCard.setVisibility(View.VISIBLE);
   tenderTypesCard.setVisibility(View.VISIBLE);
   cardDevicesCard.setVisibility(View.VISIBLE);
   usersCard.setVisibility(View.VISIBLE);
   userShiftsCard.setVisibility(View.VISIBLE);
   tillsCard.setVisibility(View.VISIBLE);
   codesCard.setVisibility(View.VISIBLE);
   paramsCard.setVisibility(View.VISIBLE);
   storesCard.setVisibility(View.VISIBLE);
   blueLabelCard.setVisibility(View.VISIBLE);
   blueLabelMeterCard.setVisibility(View.VISIBLE);
   scaleCard.setVisibility(View.VISIBLE);
   poleDisplayCard.setVisibility(View.VISIBLE);
   transactionTypeCard.setVisibility(View.VISIBLE);
   salesRepCard.setVisibility(View.VISIBLE);
   warehouseCard.setVisibility(View.VISIBLE);
  } else {
   displaysCard.setVisibility(View.GONE);
   poleDisplayCard.setVisibility(View.GONE);
   scaleCard.setVisibility(View.GONE);
   printersCard.setVisibility(View.GONE);
   peripheralsCard.setVisibility(View.GONE);
   generalCard.setVisibility(View.GONE);
   cameraCard.setVisibility(View.GONE);
   scannerCard.setVisibility(View.GONE);
   templatesCard.setVisibility(View.GONE);
   uiSettingsCard.setVisibility(View.GONE);
   triggersCard.setVisibility(View.GONE);
   profilesCard.setVisibility(View.GONE);
   blueLabelCard.setVisibility(View.GONE);
   blueLabelMeterCard.setVisibility(View.GONE);
   transactionTypeCard.setVisibility(View.GONE);
   salesRepCard.setVisibility(View.GONE);
   warehouseCard.setVisibility(View.GONE);
   userShiftsCard.setVisibility(View.GONE);
  }

  // A null sign-in code fails all three equalsIgnoreCase checks, so it falls into this restricted
  // branch. The branch overrides the showAllCards step above: for example, with showAllCards true
  // and permission key 84 set to N, the printer, peripheral, display, camera, scanner, scale and
  // pole display cards all end up hidden.
  if (!"LESLEY".equalsIgnoreCase(AppGlobals.signInCode) &&
    !"ROOT".equalsIgnoreCase(AppGlobals.signInCode) &&
    !"SYSADMIN".equalsIgnoreCase(AppGlobals.signInCode)) {
   // The profiles and two BlueLabel cards stay hidden for every non-privileged code. The templates
   // card is hidden here but is shown again further down when permission key 22 is Y.
   templatesCard.setVisibility(View.GONE);
   profilesCard.setVisibility(View.GONE);
   blueLabelCard.setVisibility(View.GONE);
   blueLabelMeterCard.setVisibility(View.GONE);
   if (AppUtils.getString(permissions, 2).equalsIgnoreCase("Y")) {
    usersCard.setVisibility(View.VISIBLE);
    userShiftsCard.setVisibility(View.VISIBLE);
   } else {
    usersCard.setVisibility(View.GONE);
    userShiftsCard.setVisibility(View.GONE);
   }

   if (AppUtils.getString(permissions, 12).equalsIgnoreCase("Y")) {
    storesCard.setVisibility(View.VISIBLE);
   } else {
    storesCard.setVisibility(View.GONE);
   }

   if (AppUtils.getString(permissions, 4).equalsIgnoreCase("Y")) {
    codesCard.setVisibility(View.VISIBLE);
   } else {
    codesCard.setVisibility(View.GONE);
   }

   if (AppUtils.getString(permissions, 14).equalsIgnoreCase("Y")) {
    tillsCard.setVisibility(View.VISIBLE);
   } else {
    tillsCard.setVisibility(View.GONE);
   }

   if (AppUtils.getString(permissions, 47).equalsIgnoreCase("Y")) {
    tenderTypesCard.setVisibility(View.VISIBLE);
   } else {
    tenderTypesCard.setVisibility(View.GONE);
   }

   if (AppUtils.getString(permissions, 53).equalsIgnoreCase("Y")) {
    cardDevicesCard.setVisibility(View.VISIBLE);
   } else {
    cardDevicesCard.setVisibility(View.GONE);
   }

   if (AppUtils.getString(permissions, 76).equalsIgnoreCase("Y")) {
    paramsCard.setVisibility(View.VISIBLE);
   } else {
    paramsCard.setVisibility(View.GONE);
   }

   if (AppUtils.getString(permissions, 84).equalsIgnoreCase("Y")) {
    printersCard.setVisibility(View.VISIBLE);
    peripheralsCard.setVisibility(View.VISIBLE);
    displaysCard.setVisibility(View.VISIBLE);
    cameraCard.setVisibility(View.VISIBLE);
    scannerCard.setVisibility(View.VISIBLE);
    scaleCard.setVisibility(View.VISIBLE);
    poleDisplayCard.setVisibility(View.VISIBLE);
   } else {
    printersCard.setVisibility(View.GONE);
    peripheralsCard.setVisibility(View.GONE);
    displaysCard.setVisibility(View.GONE);
    cameraCard.setVisibility(View.GONE);
    scannerCard.setVisibility(View.GONE);
    scaleCard.setVisibility(View.GONE);
    poleDisplayCard.setVisibility(View.GONE);
   }

   if (AppUtils.getString(permissions, 22).equalsIgnoreCase("Y")) {
    generalCard.setVisibility(View.VISIBLE);
    uiSettingsCard.setVisibility(View.VISIBLE);
    triggersCard.setVisibility(View.VISIBLE);
    templatesCard.setVisibility(View.VISIBLE);
   } else {
    templatesCard.setVisibility(View.GONE);
    generalCard.setVisibility(View.GONE);
    uiSettingsCard.setVisibility(View.GONE);
    triggersCard.setVisibility(View.GONE);
   }
  }

  // Report templates are visible by default. They are hidden only when sessionCode is non-null, is
  // neither of the two exempt codes, and extraPermissions key 1 is not Y. This check uses
  // sessionCode, not signInCode, so a null sessionCode keeps the card visible.
  reportTemplatesCard.setVisibility(View.VISIBLE);
  if (AppGlobals.sessionCode != null &&
    !AppGlobals.sessionCode.equalsIgnoreCase("ROOT") &&
    !AppGlobals.sessionCode.equalsIgnoreCase("LESLEY") &&
    !AppUtils.getString(extraPermissions, 1).equalsIgnoreCase("Y")) {
   reportTemplatesCard.setVisibility(View.GONE);
  }

  StringBuilder buffer = new StringBuilder();
  // Three header layouts are possible: full customer details when the client's region is non-null
  // but empty, a shop code marked with "*" when a branch is being selected, and a plain shop code
  // otherwise. With no client, or a client whose region is null, N/A is shown.
  if (AppGlobals.client != null &&
    AppGlobals.client.region != null &&
    AppGlobals.client.region.isEmpty()) {
   // A null field in this client is appended as the text "null" by StringBuilder. A null
   // countryCode, however, throws on toUpperCase before any text is appended.
   buffer.append("Customer Number: <strong>").append(AppGlobals.client.countryCode.toUpperCase()).append("</strong>")
     .append("<br/>Company Code: <strong>").append(AppGlobals.client.street).append("</strong>")
     .append("<br/>Branch Code: <strong>").append(AppGlobals.client.suburb).append("</strong>")
     .append("<br/>DB Name: <strong>").append(AppGlobals.client.fax).append("</strong>");
  } else if (AppGlobals.client != null && AppGlobals.client.region != null && selectBranch) {
   buffer.append("Shop Code: <strong>").append(AppGlobals.client.region.toUpperCase()).append("*</strong>");
  } else if (AppGlobals.client != null && AppGlobals.client.region != null) {
   buffer.append("Shop Code: <strong>").append(AppGlobals.client.region.toUpperCase()).append("</strong>");
  } else {
   buffer.append("Customer Number: <strong>N/A</strong>");
  }

  // These lines are appended after any of the four header layouts. A null value is rendered as
  // "null".
  buffer.append("<br/>User: <strong>").append(AppGlobals.signInCode).append("</strong>")
    .append("<br/>App Version: <strong>").append(AppGlobals.appVersion).append("</strong>")
    .append("<br/>Device ID: <strong>").append(AppGlobals.deviceId).append("</strong>")
    .append("<br/>Device Name: <strong>").append(AppGlobals.deviceLabel).append("</strong>");
  // Legacy-mode HTML parsing renders the strong and br tags as bold text and line breaks.
  displayLabel.setText(Html.fromHtml(buffer.toString(), Html.FROM_HTML_MODE_LEGACY));

  // With no signed-in user, both menus are hidden and the system sign-in is shown. Its result goes
  // to SignInCallback with selector 1.
  if (AppGlobals.signInCode == null || AppGlobals.signInCode.isEmpty()) {
   menuButton.setVisibility(View.GONE);
   actionMenu.setVisibility(View.GONE);
   AppGlobals.showSystemSignIn(activity, "", new SignInCallback(this, (byte) 1));
  } else {
   menuButton.setVisibility(View.VISIBLE);
   actionMenu.setVisibility(View.VISIBLE);
  }
 }

 /** Hides the soft keyboard before a settings action starts (SettingsClickListener2). */
 public final void hideKeyboard() {
  AppUtils.closeKeyboard(activity);
 }

 /**
  * The loading status is shown before the task starts, on the calling thread. ShopSyncTask with
  * selector 3 runs on the io scheduler, and its result or error is delivered to
  * DashboardLoadCallback on the main thread.
  */
 public final void loadDashboard() {
  try {
   activity.dialogs.showStatusFull("Loading dashboard...", true);
   ShopSyncTask syncTask = new ShopSyncTask(this, (byte) 3);
   // The Disposable returned by subscribe is not added to disposables, so clearing them in onPause
   // does not affect this load.
   Single.fromCallable(syncTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
     .subscribe(new DashboardLoadCallback(this, (byte) 0));
  } catch (Throwable e) {
   e.fillInStackTrace();
  }
 }

 /**
  * Navigates by an action id of the current destination, or else by a destination id, with
  * FROM=DASH added to the arguments (it replaces any default that uses the same key).
  */
 public final void navigateTo(int actionId) {
  Bundle extraArgs = new Bundle();
  extraArgs.putString("FROM", "DASH");
  // This depends on navController having been set in onCreateView. A null controller throws here.
  this.navController.navigate(actionId, extraArgs);
 }

 @Override
 public final void onPause() {
  // Clearing before super.onPause drops any work still pending in disposables, so it cannot
  // deliver results while the fragment is paused.
  this.disposables.clear();
  super.onPause();
 }

 @Override
 public final void onDestroyView() {
  try {
   // Touches the database handle; a missing one is ignored
   this.hubDatabase.getClass();
  } catch (Exception e) {
   e.fillInStackTrace();
  }
  // The base class call runs whether or not the lookup above failed.
  super.onDestroyView();
 }
}
