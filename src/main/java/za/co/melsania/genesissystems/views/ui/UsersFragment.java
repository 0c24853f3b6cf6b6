/*
 * Runs a user-administration screen: it lists users page by page, opens dialogs to add, edit and
 * manage one user, and imports users, user groups and their access rights and parameters from a
 * remote service into the local HubDatabase. Network and database work runs off the main thread.
 * It runs either on the single-thread executor or through RxJava Singles that subscribe on the io
 * scheduler and observe on the main thread, and listener and handler objects built with this
 * fragment carry each result back to the screen. The host activity, databases and helper objects
 * are captured in onCreateView and read by every later method, so those methods expect the view to
 * have been created first. Dialog buttons are wired to listener classes that receive this fragment
 * and a byte selecting the action.
 */
package za.co.melsania.genesissystems.views.ui;

import unnamed.DialogDismissListener2;
import unnamed.HubDatabase;

import android.database.sqlite.SQLiteDatabase;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.NfcWriteCallback;
import unnamed.SqlUtils;
import unnamed.AppUtils;
import unnamed.NfcButtonListener;
import unnamed.AppGlobals;
import unnamed.JsonRecords;
import unnamed.SalesRep;
import unnamed.CloudApi;
import unnamed.ErrorLogger;
import androidx.fragment.app.Fragment;
import unnamed.RecordEntry;
import unnamed.ImportTask;
import unnamed.TenderRecord;
import unnamed.LabelledItem;
import unnamed.RequestParams;
import unnamed.ResultFactory;
import unnamed.ComboAdapter;
import unnamed.NfcUtils;
import unnamed.User;
import unnamed.LoadingDialog;
import unnamed.UserGroup;
import unnamed.NfcDismissListener;
import unnamed.ParameterDefinition;
import unnamed.AppDialog;
import unnamed.ProfileFactory;
import unnamed.CardListAdapter;
import unnamed.ActionHandler;
import unnamed.Warehouse;
import unnamed.ColorSaveClickListener;
import unnamed.RoleDispatcher;
import unnamed.AccessRight;
import unnamed.ProfileDatabase;
import unnamed.ResultHandler2;
import unnamed.Profile;
import unnamed.AppPreferences;
import unnamed.FragmentViewInitializer2;
import unnamed.ActivityLoader;
import unnamed.JsonMapper;
import unnamed.UserFormClickListener;
import unnamed.UserSaveCallable;
import unnamed.DeviceDetachTask;
import unnamed.DialogHost;
import unnamed.UsersFragmentClickListener;
import unnamed.AppParam;
import unnamed.FieldClickListener;
import unnamed.UserActionListener;
import unnamed.PageLoader;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import android.content.Intent;

/**
 * Fields are public and reach the listener, task and handler objects through this. appActivity,
 * activity and hostActivity all hold the same activity, and database and dataStore hold the same
 * HubDatabase.
 */
public class UsersFragment extends Fragment {
    public MyAppActivity appActivity;
    public HubDatabase database;
    public MyAppActivity activity;
    public HubDatabase dataStore;
    /**
     * One background thread. Tasks handed to it, such as the view initializer from onCreateView
     * and the DeviceDetachTask from saveUser, run one at a time in the order they were submitted.
     */
    public final java.util.concurrent.Executor executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    public MyAppActivity hostActivity;
    /**
     * Set by linkNfcCard and kept so that a later link request can dismiss a previous NFC dialog
     * that is still showing.
     */
    public AppDialog nfcDialog;

	/**
	 * Final and assigned in the constructor, because result launchers must be registered while the
	 * fragment is being created. Results go to a RoleDispatcher built with selector 15.
	 */
	public final ActivityResultLauncher<Intent> activityLauncher;

	public ProfileDatabase profileDatabase;
	public CardListAdapter cardAdapter;

	public SwipeRefreshLayout swipeRefresh;
	public RecyclerView recyclerView;
	public TextInputEditText searchField;
	public View emptyView;
	public TextView emptyText;
	public TextView pageInfo;
	public LinearLayout pageButtons;

	// ── State ─────────────────────────────────────────────────────────────────
	public String filterText = "";
	/**
	 * Backs the four tender spinners in the edit dialog; one adapter built from this list is
	 * shared by all four.
	 */
	public ArrayList<TenderRecord> tenderList = new ArrayList<>();
	/**
	 * The warehouse and sales-rep lists back the edit dialog's default spinners.
	 * showEditUserDialog appends an existing user's own warehouse or rep when it is absent, so
	 * these lists can grow from one dialog to the next.
	 */
	public ArrayList<Warehouse> warehouseList = new ArrayList<>();
	public ArrayList<SalesRep> salesRepList = new ArrayList<>();
	/**
	 * When set, it decides the access-group choices (OWNER gives two fixed groups) and the user
	 * cap checked before a new user is added. When null, groups come from the database and no cap
	 * is checked.
	 */
	public LabelledItem templateStore;
	public ProfileFactory profileFactory;
	// The stored session settings, reloaded with the store settings after an import.
	public AppPreferences storeConfig;
	/**
	 * Current list page, counted from 1; loadPage writes the requested page here before loading
	 * it.
	 */
	public int pageIndex = 1;

	/**
	 * Request body for import calls. loadUsers builds it, and importUsers rebuilds it with a code
	 * list before each paged access or parameter request.
	 */
	public JSONObject payload;
	/**
	 * Endpoint and parameters of the most recent import request; both are replaced before each
	 * call.
	 */
	public String endpoint;
	public RequestParams requestParams;
	/**
	 * Base for every import endpoint: the configured base URL with V2 appended, fixed at
	 * construction.
	 */
	public final String apiPrefix;
	public ActivityLoader viewRef;
	/** Posts DeviceDetachTask's printer set-up (kind 10) back to the main thread. */
	public final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
	/**
	 * Tender records whose names label the four tier switches in the edit dialog; a null one shows
	 * TENDER #n instead.
	 */
	public TenderRecord tender1;
	public TenderRecord tender2;
	public TenderRecord tender3;
	public TenderRecord tender4;
	/**
	 * Gates the biometric enroll/disenroll button in the profile-tasks dialog; while false that
	 * button stays hidden.
	 */
	public boolean biometricEnabled = false;

	/* ── Constructor ───────────────────────────────────────────────────────── */
	public UsersFragment() {
		// AppGlobals.settings must already be set when the fragment is constructed, because its
		// base URL is read here.
		apiPrefix = AppGlobals.settings.baseUrl + "V2";
		activityLauncher = (ActivityResultLauncher<Intent>) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RoleDispatcher(this, (byte) 15));

	}

	/* ─────────────────────────────────────────────────────────────────────── */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// ── Root view ─────────────────────────────────────────────────────────
		View view = inflater.inflate(R.layout.fragment_users, container, false);


		// After this line the three activity fields refer to the same object, or all three are
		// null.
		hostActivity = appActivity = activity = (MyAppActivity) getActivity();
		if(hostActivity != null) {
			hostActivity.setTitle("Users");
			// A new DialogHost is attached each time the view is created; every progress, error
			// and success message in this class goes through hostActivity.dialogs.
			hostActivity.dialogs = new DialogHost(hostActivity);

			dataStore = database = HubDatabase.getInstance(hostActivity);
			// The profile database, profile factory and preferences created here are used later by
			// the biometric methods and by importUsers.
			profileDatabase = ProfileDatabase.getInstance(hostActivity);
			profileFactory = new ProfileFactory(hostActivity);
			storeConfig = new AppPreferences(hostActivity);

			// View set-up continues on the executor thread with this fragment and the inflated
			// view, so onCreateView can return before that set-up finishes.
			FragmentViewInitializer2 initializer = new FragmentViewInitializer2(
					this,
					view,
					(byte) 0
			);
			executor.execute(
					initializer
			);
		}else{
			// Without a host activity none of the shared fields are set, so only a toast is shown
			// and the bare layout is returned.
			Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
		}
		return view;
	}

	/* ── Lifecycle ──────────────────────────────────────────────────────────── */
	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Show profile tasks dialog.
	 *
	 * @param user, the user profile the tasks apply to
	 */
	public final void showProfileTasks(final User user) {
		// Any failure while building the dialog is reported through the activity's error dialog,
		// and the dialog is not shown.
		try{

			final AppDialog dialog = new AppDialog(hostActivity, 17);
			dialog.setContentView(R.layout.dlg_profile_tasks);

			TextView title = dialog.findViewById(R.id.title);
			ImageButton btnClose = dialog.findViewById(R.id.btnClose);
			btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 9));
			Button resetPwButton = dialog.findViewById(R.id.btn1);
			Button accessButton = dialog.findViewById(R.id.btn2);
			Button sysParamsButton = dialog.findViewById(R.id.btn3);
			Button genAuthButton = dialog.findViewById(R.id.btn4);
			Button biometricButton = dialog.findViewById(R.id.btn5);
			Button linkCardButton = dialog.findViewById(R.id.btn6);

			// Reset Password is shown only when payment setting 6 is Y or the sign-in code equals
			// one of three fixed codes, compared ignoring case.
			boolean isAdmin = AppUtils.getString(AppGlobals.paymentSettings, 6).equalsIgnoreCase("Y")||
					AppGlobals.signInCode.equalsIgnoreCase("MORGAN")||
					AppGlobals.signInCode.equalsIgnoreCase("ROOT")||
					AppGlobals.signInCode.equalsIgnoreCase("SYSADMIN");

			if(isAdmin){resetPwButton.setVisibility(View.VISIBLE);}else{resetPwButton.setVisibility(View.GONE);}
			accessButton.setVisibility(View.VISIBLE);
			sysParamsButton.setVisibility(View.VISIBLE);
			genAuthButton.setVisibility(View.VISIBLE);
			linkCardButton.setVisibility(View.VISIBLE);

			resetPwButton.setText(Html.fromHtml("Reset<br/>Password", Html.FROM_HTML_MODE_LEGACY));
			accessButton.setText(Html.fromHtml("Security<br/>Access", Html.FROM_HTML_MODE_LEGACY));
			sysParamsButton.setText(Html.fromHtml("System<br/>Parameters", Html.FROM_HTML_MODE_LEGACY));
			genAuthButton.setText(Html.fromHtml("Generate<br/>Authenticator Code", Html.FROM_HTML_MODE_LEGACY));
			linkCardButton.setText(Html.fromHtml("Link Card", Html.FROM_HTML_MODE_LEGACY));

			resetPwButton.setCompoundDrawablesWithIntrinsicBounds(null,AppUtils.loadDrawable(hostActivity,R.drawable.open_link_50), null, null);
			accessButton.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(hostActivity,R.drawable.open_link_50), null, null);
			sysParamsButton.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(hostActivity,R.drawable.open_link_50), null, null);
			genAuthButton.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(hostActivity,R.drawable.genauth_50x50), null, null);
			biometricButton.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(hostActivity,R.drawable.fingerprint_50), null, null);
			linkCardButton.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(hostActivity,R.drawable.id_card_50), null, null);


			// Every button gets a UserActionListener holding the same user and dialog. The byte, 0
			// to 4 in button order, tells the listener which button fired.
			resetPwButton.setOnClickListener(new UserActionListener(this,user, dialog,(byte) 0));
			accessButton.setOnClickListener(new UserActionListener(this,user, dialog,(byte) 1));
			sysParamsButton.setOnClickListener(new UserActionListener(this,user, dialog,(byte) 2));
			genAuthButton.setOnClickListener(new UserActionListener(this,user, dialog,(byte) 3));
			linkCardButton.setOnClickListener(new UserActionListener(this,user, dialog,(byte) 4));

			//Biometric support check
			try{
				if(biometricEnabled) {
					Profile profile = profileDatabase.getProfile(user.userCode);
					biometricButton.setVisibility(View.VISIBLE);
					// A stored profile under the user's code means the user is already enrolled,
					// so the button offers disenroll in red (selector 5); with no profile it
					// offers enroll in green (selector 6).
					if (profile!=null) {
						biometricButton.setText(Html.fromHtml("Disenroll<br/>Biometric", Html.FROM_HTML_MODE_LEGACY));
						biometricButton.setTextColor(hostActivity.getColor(R.color.colorRed));
						biometricButton.setOnClickListener(new UserActionListener(this,user, dialog,(byte) 5));
					} else {
						biometricButton.setText(Html.fromHtml("Enroll<br/>Biometric", Html.FROM_HTML_MODE_LEGACY));
						biometricButton.setTextColor(hostActivity.getColor(R.color.colorGreen));
						biometricButton.setOnClickListener(new UserActionListener(this,user, dialog,(byte) 6));
					}
				}else{
					biometricButton.setVisibility(View.GONE);
				}
			}catch (Exception e){
				e.fillInStackTrace();
				biometricButton.setVisibility(View.GONE);
			}

			title.setText(Html.fromHtml("User <b>"+user.userName+"</b>", Html.FROM_HTML_MODE_LEGACY));

			dialog.show();
		} catch (Exception e) {
			hostActivity.dialogs.showError(e.getMessage());
		}

	}

	/* ══════════════════════════════════════════════════════════════════════ */
	/* showEditUserDialog                                                     */
	/* ══════════════════════════════════════════════════════════════════════ */
	/**
	 * Show the add/edit dialog.<br/>
	 * If <i>user</i> is <b>{@code null}</b> new user information will be displayed.
	 *
	 * @param user, the user profile instance.
	 */
	public final void showEditUserDialog(User user) {
		try{
			AppDialog dialog = new AppDialog(hostActivity, 48, ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.setContentView(R.layout.dialog_edit_user);

			TextView title = dialog.findViewById(R.id.title);
			ImageButton btnClose = dialog.findViewById(R.id.btnClose);
			Button save = dialog.findViewById(R.id.button);
			Button btnResetCard = dialog.findViewById(R.id.btnResetCard);
			View vwTenders = dialog.findViewById(R.id.vwTenders);

			TextInputEditText txtCode = dialog.findViewById(R.id.txtCode);
			TextInputEditText editText = dialog.findViewById(R.id.txtDesc);
			TextInputEditText txtPhone = dialog.findViewById(R.id.txtPhone);
			TextInputEditText txtEmail = dialog.findViewById(R.id.txtEmail);
			txtCode.setOnClickListener(new FieldClickListener(this,txtCode, (byte) 0));
			editText.setOnClickListener(new FieldClickListener(this,editText, (byte) 1));
			txtPhone.setOnClickListener(new FieldClickListener(this,txtPhone, (byte) 2));
			txtEmail.setOnClickListener(new FieldClickListener(this,txtEmail, (byte) 3));

			Spinner spStatus = dialog.findViewById(R.id.spStatus);
			Spinner spTill = dialog.findViewById(R.id.spDefTill);
			Spinner spDefWH = dialog.findViewById(R.id.spDefWH);
			Spinner spDefSALEREP = dialog.findViewById(R.id.spDefSALEREP);
			Spinner spAccGroup = dialog.findViewById(R.id.spUserGroup);

			Spinner spTender1Type = dialog.findViewById(R.id.spTender1Type);
			Spinner spTender2Type = dialog.findViewById(R.id.spTender2Type);
			Spinner spTender3Type = dialog.findViewById(R.id.spTender3Type);
			Spinner spTender4Type = dialog.findViewById(R.id.spTender4Type);

			Switch allowCard = dialog.findViewById(R.id.swtAllowCardTender);
			Switch allowCash = dialog.findViewById(R.id.swtAllowCashTender);
			Switch allowVoucher = dialog.findViewById(R.id.swtAllowVoucherTender);
			Switch allowChequeTransferTender = dialog.findViewById(R.id.swtAllowTransferTender);
			Switch allowChequeTender = dialog.findViewById(R.id.swtAllowChequeTender);
			Switch allowTier1 = dialog.findViewById(R.id.swtAllowTender1);
			Switch allowTier2 = dialog.findViewById(R.id.swtAllowTender2);
			Switch allowTier3 = dialog.findViewById(R.id.swtAllowTender3);
			Switch allowTier4 = dialog.findViewById(R.id.swtAllowTender4);
			Switch supervised = dialog.findViewById(R.id.swtSupervisor);
			Switch allowViewCost = dialog.findViewById(R.id.swtAllowViewCost);
			Switch allowViewMargin = dialog.findViewById(R.id.swtAllowViewProfit);
			vwTenders.setVisibility(View.VISIBLE);

			// One adapter serves all four tender spinners, and each spinner keeps its own
			// selection.
			ComboAdapter tenderAdapter = new ComboAdapter(hostActivity, tenderList, (byte) 9);
			spTender1Type.setAdapter(tenderAdapter);
			spTender2Type.setAdapter(tenderAdapter);
			spTender3Type.setAdapter(tenderAdapter);
			spTender4Type.setAdapter(tenderAdapter);

			btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 8));

			ArrayList<UserGroup> accessGroups = new ArrayList<>();

			// An OWNER template limits the choices to two fixed groups, Shop Owner and Till User.
			// Any other template, or none at all, loads the groups of the client's company from
			// the database.
			if(this.templateStore !=null){
				if(templateStore.ownerUsergroup.equalsIgnoreCase("OWNER")){
					accessGroups.add(new UserGroup(AppGlobals.client.street,"OWNER","Shop Owner"));
					accessGroups.add(new UserGroup(AppGlobals.client.street,"TILL","Till User"));
				}else{
					accessGroups = dataStore.getUserGroups(AppGlobals.client.street);
				}
			}else{
				accessGroups = dataStore.getUserGroups(AppGlobals.client.street);
			}

			spAccGroup.setAdapter(new ComboAdapter(hostActivity, accessGroups, (byte) 18));

			//TillMaster
			ArrayList<RecordEntry> tillMasters = dataStore.getPosTillMasters(AppGlobals.client.street,
					AppGlobals.client.suburb,(user!=null)?user.userCode:"");

			//Add default tillmaster
			RecordEntry defaultTM = new RecordEntry(AppGlobals.client.street,AppGlobals.client.suburb);
			// A default till-master entry carrying only company and shop is put at index 0, so it
			// is the first choice and every database entry moves down one place.
			tillMasters.add(0,defaultTM);

			spTill.setAdapter(new ComboAdapter(hostActivity, tillMasters, (byte) 13));

			//SALES REPS
			spDefSALEREP.setAdapter(new ComboAdapter(hostActivity, salesRepList, (byte) 5));

			// WAREHOUSES
			spDefWH.setAdapter(new ComboAdapter(hostActivity, warehouseList, (byte) 7));

			allowTier1.setText(((tender1!=null)?tender1.name:"TENDER #1")+"?");
			allowTier2.setText(((tender2!=null)?tender2.name:"TENDER #2")+"?");
			allowTier3.setText(((tender3!=null)?tender3.name:"TENDER #3")+"?");
			allowTier4.setText(((tender4!=null)?tender4.name:"TENDER #4")+"?");

			// Existing user: the text fields and switches are filled from the record, and a switch
			// is on only when its flag is Y, ignoring case.
			if(user!=null) {
				editText.setText(user.userName);
				txtCode.setText(user.userCode);
				txtPhone.setText(user.phone);
				txtEmail.setText(user.email);

				allowCash.setChecked(user.allowCash.equalsIgnoreCase("Y"));
				allowCard.setChecked(user.accessFlag4.equalsIgnoreCase("Y"));
				allowVoucher.setChecked(user.accessFlag6.equalsIgnoreCase("Y"));
				allowChequeTransferTender.setChecked(user.accessFlag7.equalsIgnoreCase("Y"));
				allowChequeTender.setChecked(user.accessFlag8.equalsIgnoreCase("Y"));
				allowTier1.setChecked(user.accessFlag9.equalsIgnoreCase("Y"));
				allowTier2.setChecked(user.accessFlag10.equalsIgnoreCase("Y"));
				allowTier3.setChecked(user.accessFlag11.equalsIgnoreCase("Y"));
				allowTier4.setChecked(user.accessFlag12.equalsIgnoreCase("Y"));
				supervised.setChecked(user.supervisor.equalsIgnoreCase("Y"));
				allowViewCost.setChecked(user.allowViewCost.equalsIgnoreCase("Y"));
				allowViewMargin.setChecked(user.allowViewProfit.equalsIgnoreCase("Y"));

				// The user's group is appended when missing so that setSelection receives a real
				// index. Both contains and indexOf depend on UserGroup's equality.
				UserGroup ag = new UserGroup(AppGlobals.client.street,user.userGroup);
				if (!accessGroups.contains(ag)) {
					accessGroups.add(ag);
				}
				spAccGroup.setSelection(accessGroups.indexOf(ag));

				// indexOf gives -1 when no till entry matches the user's till number.
				spTill.setSelection(tillMasters.indexOf(new RecordEntry(AppGlobals.client.street,
						AppGlobals.client.suburb, user.tillNo)));

				// Status codes map to spinner rows: A to 0, H to 1 and X to 2. Any other code
				// passes -1.
				if (user.status.equalsIgnoreCase("A")) {
					spStatus.setSelection(0);
				} else if (user.status.equalsIgnoreCase("H")) {
					spStatus.setSelection(1);
				} else if (user.status.equalsIgnoreCase("X")) {
					spStatus.setSelection(2);
				} else {
					spStatus.setSelection(-1);
				}

				// The user's rep and warehouse are added to the fragment-wide lists when absent,
				// so they stay listed in later dialogs too. The rep's default code is passed as
				// both of its last two constructor arguments.
				SalesRep sr = new SalesRep(AppGlobals.client.street,
						AppGlobals.client.suburb, user.defaultSalesRep, user.defaultSalesRep);
				if (!salesRepList.contains(sr))
					salesRepList.add(sr);
				spDefSALEREP.setSelection(salesRepList.indexOf(sr));

				Warehouse w = new Warehouse(user.warehouse, user.warehouse);
				if (!warehouseList.contains(w))
					warehouseList.add(w);

				spDefWH.setSelection(warehouseList.indexOf(w));

				// Each tender spinner selects the entry matching the user's tender code for that
				// slot; an unmatched code gives -1.
				spTender1Type.setSelection(tenderList.indexOf(new TenderRecord(AppGlobals.client.street,user.tender1Code)));
				spTender2Type.setSelection(tenderList.indexOf(new TenderRecord(AppGlobals.client.street,user.tender2Code)));
				spTender3Type.setSelection(tenderList.indexOf(new TenderRecord(AppGlobals.client.street,user.tender3Code)));
				spTender4Type.setSelection(tenderList.indexOf(new TenderRecord(AppGlobals.client.street,user.tender4Code)));


				// Reset Card is shown only when the user has a stored card id.
				if(user.cardId.isEmpty()){
					btnResetCard.setVisibility(View.GONE);
				}else{
					btnResetCard.setVisibility(View.VISIBLE);
				}
			}else{
				btnResetCard.setVisibility(View.GONE);

				// A new user is checked against the template's cap, and maxUsers 0 means no cap.
				// With maxUsers 5, a count of 6 returns here before the dialog is shown, while a
				// count of 5 passes because 5 < 5 is false.
				if(this.templateStore !=null){
					if (templateStore.maxUsers != 0) {
						// Stop when the allowed number of users is below the current user count
						if (templateStore.maxUsers < dataStore.countAllUsers()) {
							hostActivity.dialogs.showError("You have reached the maximum number of users.");
							return;
						}
					}
				}
			}

			// The reset-card listener also receives the user. For a new user that user is null,
			// but the button was hidden above in that case.
			btnResetCard.setOnClickListener(new ColorSaveClickListener(this,user,btnResetCard,(byte) 28));
			// Save hands every field, switch and spinner, plus the dialog, to one listener
			// (selector 2) that reads the form on click. user is null when the entry is new.
			save.setOnClickListener(new UserFormClickListener(
					this,
					txtCode,
					user,
					editText,
					txtPhone,
					txtEmail,
					supervised,
					allowViewCost,
					allowViewMargin,
					allowCard,
					allowCash,
					allowVoucher,
					allowChequeTransferTender,
					allowChequeTender,
					allowTier1,
					allowTier2,
					allowTier3,
					allowTier4,
					spTender1Type,
					spTender2Type,
					spTender3Type,
					spTender4Type,
					spDefWH,
					spDefSALEREP,
					spTill,
					spAccGroup,
					spStatus,
					dialog,
					(byte) 2
			));

			if(user!=null){
				title.setText(Html.fromHtml("Edit User: " + user.userCode, Html.FROM_HTML_MODE_LEGACY));
			}else{
				title.setText(Html.fromHtml("New User", Html.FROM_HTML_MODE_LEGACY));
			}

			dialog.show();
		} catch (Exception e) {
			// Clears any progress indicator before the failure is reported.
			hostActivity.dialogs.showProgress("",false);
			hostActivity.dialogs.showError(e.getMessage());
		}
	}

	/**
	 * saveUser()<br/>
	 * Save user to the system.
	 * @param user the user profile instance
	 */
	public final void saveUser(User user){

		try{
			// Queued on the single-thread executor, so it starts only after any initializer
			// submitted earlier has finished.
			executor.execute(new DeviceDetachTask(this, (byte) 10));
			AppUtils.getString(AppGlobals.settingsMap, 30);
			// Progress is shown first. UserSaveCallable then runs on the io scheduler, and
			// LoadingDialog receives its result, together with the user, on the main thread.
			hostActivity.dialogs.showProgress("Please wait...", true);
			UserSaveCallable userSaveCallable = new UserSaveCallable(this, user, (byte) 0);
			Single.fromCallable(userSaveCallable)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new LoadingDialog(this, user, (byte) 2));

		}catch (Exception e){
			// Exceptions thrown while starting the save are not shown; errors raised by the save
			// itself go to the LoadingDialog subscriber.
			e.fillInStackTrace();
		}
	}

	public final void linkNfcCard(User user) {
		try {
			NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(hostActivity);
			// Returns early with an error when the device has no NFC adapter or NFC is turned off.
			if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
				hostActivity.dialogs.showError("NFC is not available or disabled on this device.");
				return;
			}

			// Dismiss previous dialog if showing
			if (nfcDialog != null && nfcDialog.isShowing()) nfcDialog.dismiss();

			nfcDialog = new AppDialog(hostActivity, 17);
			nfcDialog.setContentView(R.layout.dialog_query);

			TextView title = nfcDialog.findViewById(R.id.title);
			TextView message = nfcDialog.findViewById(R.id.message);
			ImageButton btnClose = nfcDialog.findViewById(R.id.btnClose);
			ImageView imgMain = nfcDialog.findViewById(R.id.imgMain);
			Button btnYes = nfcDialog.findViewById(R.id.btnYes);
			Button btnNo = nfcDialog.findViewById(R.id.btnNo);

			imgMain.setImageDrawable(AppUtils.loadDrawable(hostActivity, R.drawable.nfc_64));
			title.setText(Html.fromHtml("Link NFC Card", Html.FROM_HTML_MODE_LEGACY));

			// The current card id is shown only when one is stored; a null or empty id adds
			// nothing.
			String existingCard = (user.cardId != null && !user.cardId.isEmpty())
					? "<br/><small>Current card: <b>" + user.cardId + "</b></small>" : "";
			message.setText(Html.fromHtml(
					"Tap the NFC card to link to <b>" + user.userName + "</b>. " +
							"The user profile will be written to the card." + existingCard, Html.FROM_HTML_MODE_LEGACY
			));

			// Only Cancel is offered, because linking finishes when a card is tapped rather than
			// by pressing a button.
			btnYes.setVisibility(View.GONE);
			btnNo.setText(android.R.string.cancel);

			// Build the payload
			String payload =
					"{\"TYPE\":\"GENESIS\"" +
							",\"CO\":\"" + user.defaultCompany + "\"" +
							",\"BRANCH\":\"" + user.defaultBranch + "\"" +
							",\"CLIENT\":\"" + AppGlobals.client.countryCode + "\"" +
							",\"SHOPCODE\":\"" + AppGlobals.client.region + "\"" +
							",\"USERCODE\":\"" + user.userCode + "\"}";

			// The short HMAC is computed before reader mode is enabled, so a failure here leaves
			// NFC untouched and shows no dialog.
			final String payloadHmac;
			try {
				payloadHmac = NfcUtils.hmacShortHex(payload);
			} catch (Exception e) {
				hostActivity.dialogs.showError("Failed to prepare card data: " + e.getMessage());
				return;
			}

			// Reader mode listens for NFC-A, B, F and V tags. NfcWriteCallback is given the
			// payload, its HMAC, the adapter and the user for when a tag is found.
			nfcAdapter.enableReaderMode(hostActivity, new NfcWriteCallback(this,payloadHmac,payload, nfcAdapter, user), NfcAdapter.FLAG_READER_NFC_A |
					NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_NFC_F |
					NfcAdapter.FLAG_READER_NFC_V, null);

			btnClose.setOnClickListener(new NfcButtonListener(this, nfcAdapter, (byte) 0));
			btnNo.setOnClickListener(new NfcButtonListener(this, nfcAdapter, (byte) 1));
			nfcDialog.setOnDismissListener(new NfcDismissListener(this, nfcAdapter, (byte) 1));

			nfcDialog.show();
		} catch (Exception e) {
			e.fillInStackTrace();
			hostActivity.dialogs.showError("NFC error: " + e.getMessage());
		}
	}

	/* ══════════════════════════════════════════════════════════════════════ */
	/* Pagination                                                             */
	/* ══════════════════════════════════════════════════════════════════════ */
	public final void loadPage(int page) {
		// pageIndex is updated before loading starts, so it holds the requested page even if the
		// load later fails.
		pageIndex = page;
		hostActivity.dialogs.showProgress("Loading records...", true);

		PageLoader callable = new PageLoader(this, page, (byte) 1);

		// PageLoader runs on the io scheduler, and ResultHandler2 receives its result and the page
		// number on the main thread.
		Single.fromCallable(callable)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ResultHandler2(this, page, (byte) 26));
	}

	/**
	 * Confirm password reset.<br/>
	 * Prompt password reset confirmation.
	 *
	 * @param user the user profile.
	 */
	public final void confirmPasswordReset(final User user) {
		try{
			AppDialog dialog = new AppDialog(hostActivity, 17);
			dialog.setContentView(R.layout.dialog_query);

			TextView title = dialog.findViewById(R.id.title);
			TextView message = dialog.findViewById(R.id.message);
			ImageButton btnClose = dialog.findViewById(R.id.btnClose);
			btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 10));
			Button buttonYes = dialog.findViewById(R.id.btnYes);
			Button buttonNo = dialog.findViewById(R.id.btnNo);
			buttonNo.setOnClickListener(new DialogDismissListener2(dialog, (byte) 11));
			// Only YES passes the user on, with selector 7; NO and the close button just dismiss
			// the dialog.
			buttonYes.setOnClickListener(new UserActionListener(this,user, dialog,(byte) 7));

			buttonNo.setText("[NO]");
			buttonYes.setText("[YES]");

			title.setText(Html.fromHtml("Are You Sure!", Html.FROM_HTML_MODE_LEGACY));
			message.setText(Html.fromHtml("Are you sure you want ro reset password for <b>"+user.userName+"</b>?", Html.FROM_HTML_MODE_LEGACY));

			dialog.show();

		}catch (Exception e){
			hostActivity.dialogs.showProgress("",false);
			hostActivity.dialogs.showError(e.getMessage());
		}
	}

	// ══════════════════════════════════════════════════════════════════════════
	// PAGINATION
	// ══════════════════════════════════════════════════════════════════════════
	public final void buildPagination(List pageItems, int currentPage) {
		// Update page info
		if(dataStore.pageCount>0) {
			// Paging state comes from dataStore.pageNumber and pageCount. When pages exist the
			// label reads, for example, 3/5.
			pageInfo.setText(Html.fromHtml("<b>" + dataStore.pageNumber + "/" + dataStore.pageCount + "</b>", Html.FROM_HTML_MODE_LEGACY));
		}else{
			// With no pages the label shows the item count, the old page buttons are removed, and
			// no buttons are built.
			pageInfo.setText(Html.fromHtml("Records <b>" + pageItems.size() + "</b>", Html.FROM_HTML_MODE_LEGACY));
			pageButtons.removeAllViews();
			return;
		}

		// Every page button shares these wrap-content parameters with 5-pixel margins on each
		// side.
		LinearLayout.LayoutParams p = ErrorLogger.createLayoutParams(pageButtons,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		p.setMargins(5, 5, 5, 5);

		// A single page needs no buttons, and a current page beyond the last page builds none.
		if(dataStore.pageCount==0){return;}
		if(dataStore.pageCount==1){return;}
		if(currentPage>dataStore.pageCount){return;}

		// The buttons are: << plus the previous page when past page 1, the current page in accent
		// style, then at most one following page, and >> when not on the last page. Page 3 of 5
		// gives << 2 [3] 4 >>, and page 1 of 5 gives [1] 2 >>.
		int showPageCount = 2;
		int firstPageButtonToShow = currentPage + showPageCount;
		boolean showFpOrLp = false;

		if(currentPage > 1) {
			Button firstPBtn = new Button(hostActivity);
			firstPBtn.setLayoutParams(p);
			// Tagged with page 1; the last-page button below is tagged with pageCount.
			firstPBtn.setTag(1);
			firstPBtn.setText("<<");
			firstPBtn.setHint("First Page");
			firstPBtn.setOnClickListener(new UsersFragmentClickListener(this, (byte) 0));
			pageButtons.addView(firstPBtn);

			// The loop runs once, for currentPage - 1, and the f > 0 check keeps page 0 out.
			for(int f = currentPage - 1; f < currentPage; f++){
				if(f > 0) {
					Button mPBtn = new Button(hostActivity);
					mPBtn.setHint(ErrorLogger.preparePageButton(mPBtn, p, f, f, "Page ").append(f).toString());
					mPBtn.setOnClickListener(new UsersFragmentClickListener(this, (byte) 1));
					pageButtons.addView(mPBtn);
				}
			}
		}else{
			showFpOrLp = true;
		}
		// The current page always gets an accent-styled button.
		if(showFpOrLp){
			//Current button
			Button currentPageNo = new Button(new ContextThemeWrapper(hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
			ErrorLogger.setPageHint(ErrorLogger.preparePageButton(currentPageNo, p, currentPage, currentPage, "Page "), currentPage, currentPageNo);
			pageButtons.addView(currentPageNo);
		}else{
			if(currentPage == dataStore.pageCount){

				//Current button
				Button currentPageNo = new Button(new ContextThemeWrapper(hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
				ErrorLogger.setPageHint(ErrorLogger.preparePageButton(currentPageNo, p, currentPage, currentPage, "Page "), currentPage, currentPageNo);
				pageButtons.addView(currentPageNo);
			}else{
				//Current button
				Button currentPageNo = new Button(new ContextThemeWrapper(hostActivity, R.style.buttonAccent), null, R.style.buttonAccent);
				ErrorLogger.setPageHint(ErrorLogger.preparePageButton(currentPageNo, p, currentPage, currentPage, "Page "), currentPage, currentPageNo);
				pageButtons.addView(currentPageNo);
			}
		}
		// Pages beyond pageCount are skipped, so page 5 of 5 adds no following button (i is 6).
		for (int i=currentPage+1; i<firstPageButtonToShow; i++) {
			if(i>dataStore.pageCount){ continue; }
			Button mPBtn = new Button(hostActivity);
			mPBtn.setHint(ErrorLogger.preparePageButton(mPBtn, p, i, i, "Page ").append(i).toString());
			mPBtn.setOnClickListener(new UsersFragmentClickListener(this, (byte) 2));
			pageButtons.addView(mPBtn);
		}

		// >> is added only when a later page exists.
		if( currentPage < dataStore.pageCount ) {
			Button last = new Button(hostActivity);
			last.setLayoutParams(p);
			last.setTag(dataStore.pageCount);
			last.setText(">>");
			last.setHint("Last Page");
			last.setOnClickListener(new UsersFragmentClickListener(this, (byte) 3));
			pageButtons.addView(last);
		}
	}

	/**
	 * true shows the list and hides the empty form; false does the reverse. Either way, focus
	 * returns to the search field.
	 */
	public final void showEmptyState(boolean show) {

		emptyText.setText(Html.fromHtml("No users found.", Html.FROM_HTML_MODE_LEGACY));
		if (show) {
			recyclerView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			recyclerView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		searchField.requestFocus();
	}

	public final void loadUsers(boolean memReset) {
		// Build the shared POST payload
		try {
			// Builds the payload that importUsers sends with its user and group requests. If
			// building fails, the previous payload stays in place.
			payload = CloudApi.buildDbPayload();
		} catch (Exception e) { e.fillInStackTrace();}

		// Fetch → save → refresh list
		try {
			hostActivity.dialogs.showProgress("Please wait...", true);
			// Progress opens first. ImportTask then runs on the io scheduler with the memReset
			// flag, and ActionHandler (selector 12) receives its result on the main thread.
			ImportTask callable = new ImportTask((byte) 5, this, memReset);

			Single.fromCallable(callable)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new ActionHandler(this, (byte) 12));

		} catch (Exception e) {
			hostActivity.dialogs.showError(e.getMessage());
		}
	}

	public final void enrollBiometric(User user) {
		try {
			// The whole user is stored as JSON inside the profile, alongside code, name and group.
			// Any failure is reported with the prefix Not Supported.
			JSONObject userProfileJson = JsonRecords.userToJson(user);

			Profile profile = profileFactory.createProfile(
					user.userCode,
					user.userName,
					user.userGroup,
					userProfileJson.toString()
			);
			profileDatabase.insertProfile(profile);
			hostActivity.dialogs.showSuccess("Biometric profile enrolled.");
		} catch (Exception e) {
			e.fillInStackTrace();
			hostActivity.dialogs.showError("Not Supported: "+e.getMessage());
		}

	}

	/**
	 * Imports in this order: users, then user groups, then paged user access and parameters for
	 * every local user, then paged group access and parameters for every company group, then
	 * standard access for each group. Slot 0 holds 0 on success, X when any step recorded a
	 * message, or E-0006 when the app is unregistered or an exception escapes. Slot 1 holds the
	 * summary, Done, or the messages.
	 */
	public final SparseArray importUsers(boolean memReset) {
		String op = apiPrefix;
		SparseArray result = new SparseArray();
		// The global countryCode is saved here and set to Y for the import. It is put back on both
		// the normal path and the exception path.
		String isUsingCuntral = AppGlobals.countryCode;
		try {
			if(AppGlobals.client==null){
				// When unregistered, this returns E-0006 at once, before countryCode is changed.
				result.put(0, "E-0006");
				result.put(1,"This app is not registered.");
				return result;
			}
			AppGlobals.countryCode = "Y";
			String client = AppGlobals.client.street.toUpperCase();
			String shopNo = AppGlobals.client.suburb.toUpperCase();
			// Each paged request asks for 1000 records per page, and the same figure appears in
			// the progress text.
			String pageMax = String.valueOf(1000);
			AppGlobals.settings.loadSysParams(dataStore);

			dataStore.beginUserImport();
			dataStore.beginGroupImport();
			hostActivity.dialogs.showProgress("Importing <strong>Users</strong>...", true);
			endpoint = AppUtils.buildUrl(op, "LOCAL-AUTH/SYSUSERS");
			requestParams = RequestParams.create();
			CloudApi.addDefaultParams(requestParams);
			requestParams.put("co", client);
			requestParams.put("branch", shopNo);
			requestParams.put("keyword", "");
			if (memReset)
				requestParams.put("mem-reset", ""); //Reset memory
			// Sends the payload built by loadUsers. A null response, or a CODE other than 0, skips
			// the user step without recording an error.
			JsonObject response = AppGlobals.settings.httpClient.postGson(endpoint, requestParams, payload.toString());
			if (response != null) {
				dataStore.beginUserImport();
				String usersCode = JsonRecords.getStringOrEmpty(response,"CODE");
				if (usersCode.equalsIgnoreCase("0")) {
					JsonElement usersResult = response.get("RESULT");
					if (usersResult instanceof JsonArray) {
						JsonArray resultArray = response.getAsJsonArray("RESULT");

						for (int i = 0; i < resultArray.size(); i++) {
							JsonElement browse = resultArray.get(i);
							JsonObject userItem = browse.getAsJsonObject();

							if (userItem != null) {
								User userObj = JsonMapper.toSysUser(userItem);
								// Rows without a user code are dropped. A row without a company
								// takes client and shopNo, both uppercased above, as its company
								// and branch.
								if (!userObj.userCode.isEmpty()) {
									if(userObj.defaultCompany.isEmpty()){
										userObj.defaultCompany = client;
										userObj.defaultBranch = shopNo;
									}

									dataStore.insertUser(userObj);
								}
							}
						}
					}
				}
			}


			//IMPORT USER GROUPS
			hostActivity.dialogs.showProgress("Importing <strong>User Group</strong>...", true);
			endpoint = AppUtils.buildUrl(op, "LOCAL-AUTH/SYSUSERGROUP");
			requestParams = RequestParams.create();
			CloudApi.addDefaultParams(requestParams);
			requestParams.put("co", client);
			requestParams.put("keyword", "");
			if (memReset)
				requestParams.put("mem-reset", ""); //Reset memory
			JsonObject response2 = AppGlobals.settings.httpClient.postGson(endpoint, requestParams, payload.toString());
			if (response2 != null) {
				String groupsCode = JsonRecords.getStringOrEmpty(response2,"CODE");
				if (groupsCode.equalsIgnoreCase("0")) {
					JsonElement groupsResult = response2.get("RESULT");
					if (groupsResult instanceof JsonArray) {
						JsonArray groupArray = response2.getAsJsonArray("RESULT");

						for (int i = 0; i < groupArray.size(); i++) {
							JsonElement groupElement = groupArray.get(i);
							JsonObject groupObject = groupElement.getAsJsonObject();

							if (groupObject != null) {
								UserGroup group = JsonMapper.toUserGroup(groupObject);
								// Groups that have a code are stored with company forced to
								// client, whatever the service sent.
								if (!group.code.isEmpty()) {
									group.company = client;
									dataStore.insertUserGroup(group);
								}
							}
						}
					}
				}
			}

			StringBuilder errors = new StringBuilder();
			StringBuilder summary = new StringBuilder();

			////// USER ACCESS //////
			List<User> users = dataStore.getAllUsers();

			JSONArray userCodes = new JSONArray();
			for(User u : users){userCodes.put(u.userCode);}
			if(userCodes.length()>0){
				boolean failed = false;
				// Each good response resets the page from PAGE and the total from TOTAL_PAGES,
				// then increments the page. With TOTAL_PAGES 3, pages 1, 2 and 3 are fetched and
				// the loop ends at page 4. A non-array RESULT breaks out of the loop. An error
				// CODE or an exception records a message and stops, while a null response stops
				// without a message.
				int totalPages = 1;			//Total number of available pages
				int purePage = 1; 				//Current page
				int totalRecords = 0;	//Total number of records/results
				do{
					try {
						hostActivity.dialogs.updateProgress("Importing <strong>User Access ["+purePage+((totalPages>1)?"/"+totalPages:"")+"]*"+pageMax+"</strong>...");
						endpoint = AppUtils.buildUrl(op, "LOCAL-GET/USER-ACCESS");
						requestParams = RequestParams.create();
						requestParams.put("co_code",client);
						requestParams.put("branch_code",shopNo);
						requestParams.put("page",String.valueOf(purePage));
						requestParams.put("pagemax",pageMax);
						requestParams.put("pagination","Y");
						if (memReset) requestParams.put("mem-reset", "Y"); //Reset memory
						CloudApi.addDefaultParams(requestParams);
						// A fresh payload carrying the user code list is built for every page.
						payload = CloudApi.buildDbPayload();
						payload.put("usercodes",userCodes);
						JsonObject object = AppGlobals.settings.httpClient.postGson(endpoint, requestParams, payload.toString());
						if (object != null) {
							String code = JsonRecords.getStringOrEmpty(object,"CODE");
							if (code.equalsIgnoreCase("0")) {
								JsonElement arrayElement = object.get("RESULT");
								if (arrayElement instanceof JsonArray) {
									JsonArray resultArray = object.getAsJsonArray("RESULT");
									totalPages = JsonRecords.getIntOrZero(object,"TOTAL_PAGES");
									totalRecords = JsonRecords.getIntOrZero(object,"RESULT_TOTAL");
									purePage = JsonRecords.getIntOrZero(object,"PAGE");
									for (int i = 0; i < resultArray.size(); i++) {
										JsonElement item = resultArray.get(i);
										JsonObject acessObject = item.getAsJsonObject();

										if (acessObject != null) {
											// Only rows with ACCESSNO above 0 are stored. They are
											// stored as user-level rights with a blank group, and
											// a missing OPTIONS value becomes N.
											AccessRight access = new AccessRight();
											access.co = client;
											access.branch = shopNo;
											access.modCode = JsonRecords.getStringOrEmpty(acessObject,"MODCODE");
											access.userCode = JsonRecords.getStringOrEmpty(acessObject,"USERCODE");
											access.userGroup = "";
											access.accessNo = JsonRecords.getIntOrZero(acessObject,"ACCESSNO");
											access.options = JsonRecords.getStringOrEmpty(acessObject,"OPTIONS");
											if (access.options.isEmpty())
												access.options = "N";
											if (access.accessNo>0){
												dataStore.insertUserAccess(access);
											}
										}
									}
									purePage++;
								} else {
									break;
								}
							} else {
								errors.append(JsonRecords.getStringOrEmpty(object,"MESSAGE")).append("<br/>");
								failed = true;
							}
						} else {
							failed = true;
						}
					} catch (Exception e) {
						errors.append(e.getMessage()).append("<br/>");
						failed = true;
					}

				}while((purePage <= totalPages)&&(!failed));

				// The summary reports the server's RESULT_TOTAL from the last page read, not a
				// count of stored rows.
				if(totalRecords>0){
					summary.append("User Access <strong>").append(totalRecords).append("</strong> Imported!<br/>");
				}

				//IMPORT USER-PARAMS HERE.
				boolean paramsFailed = false;
				int paramTotalPages = 1;			//Total number of available pages
				int paramPage = 1; 				//Current page
				int paramTotalRecords = 0;	//Total number of records/results

				do{
					try {
						hostActivity.dialogs.updateProgress("Importing <strong>User Parameters ["+paramPage+((paramTotalPages>1)?"/"+paramTotalPages:"")+"]*"+pageMax+"</strong>...");
						endpoint = AppUtils.buildUrl(op, "LOCAL-GET/USER-PARAMETERS");
						requestParams = RequestParams.create();
						requestParams.put("co_code",client);
						requestParams.put("branch_code",shopNo);
						requestParams.put("page",String.valueOf(paramPage));
						requestParams.put("pagemax",pageMax);
						requestParams.put("pagination","Y");
						if (memReset) requestParams.put("mem-reset", "Y"); //Reset memory
						CloudApi.addDefaultParams(requestParams);
						payload = CloudApi.buildDbPayload();
						payload.put("usercodes",userCodes);
						JsonObject object = AppGlobals.settings.httpClient.postGson(endpoint, requestParams, payload.toString());
						if (object != null) {
							String code = JsonRecords.getStringOrEmpty(object,"CODE");
							if (code.equalsIgnoreCase("0")) {
								JsonElement arrayElement = object.get("RESULT");
								if (arrayElement instanceof JsonArray) {
									JsonArray resultArray = object.getAsJsonArray("RESULT");
									paramTotalPages = JsonRecords.getIntOrZero(object,"TOTAL_PAGES");
									paramTotalRecords = JsonRecords.getIntOrZero(object,"RESULT_TOTAL");
									paramPage = JsonRecords.getIntOrZero(object,"PAGE");
									for (int i = 0; i < resultArray.size(); i++) {
										JsonElement item = resultArray.get(i);
										JsonObject acessObject = item.getAsJsonObject();

										if (acessObject != null) {
											AppParam sysParam = new AppParam();
											sysParam.company = client;
											sysParam.branch = shopNo;
											sysParam.moduleCode = JsonRecords.getStringOrEmpty(acessObject,"MODCODE");
											sysParam.userCode = JsonRecords.getStringOrEmpty(acessObject,"USERCODE");
											sysParam.userGroup = "";
											sysParam.paramNo = JsonRecords.getIntOrZero(acessObject,"PARAMNO");
											sysParam.value = JsonRecords.getStringOrEmpty(acessObject,"PARAMVALUE");
											// Parameters whose PARAMNO is 0 or missing are not
											// stored.
											if (sysParam.paramNo>0){
												dataStore.insertUserParam(sysParam);
											}
										}
									}
									paramPage++;
								} else {
									break;
								}
							} else {
								errors.append(JsonRecords.getStringOrEmpty(object,"MESSAGE")).append("<br/>");
								paramsFailed = true;
							}
						} else {
							paramsFailed = true;
						}
					} catch (Exception e) {
						errors.append(e.getMessage()).append("<br/>");
						paramsFailed = true;
					}

				}while((paramPage <= paramTotalPages)&&(!paramsFailed));

				if(paramTotalRecords>0){
					summary.append("User Parameters <strong>").append(paramTotalRecords).append("</strong> Imported!<br/>");
				}
			}


			/////////////USERGROUP
			List<UserGroup> userGroups = dataStore.getCompanyUserGroups(client);

			JSONArray groupCodes = new JSONArray();
			for(UserGroup ug : userGroups){groupCodes.put(ug.code);}

			if(groupCodes.length()>0){
				boolean failed = false;
				int totalPages = 1;			//Total number of available pages
				int purePage = 1; 				//Current page
				int totalRecords = 0;	//Total number of records/results
				do{
					try {
						hostActivity.dialogs.updateProgress("Importing <strong>Usergroup Access ["+purePage+((totalPages>1)?"/"+totalPages:"")+"]*"+pageMax + "</strong>...");
						endpoint = AppUtils.buildUrl(op, "LOCAL-GET/USERGROUP-ACCESS");
						requestParams = RequestParams.create();
						requestParams.put("co_code",client);
						requestParams.put("branch_code",shopNo);
						requestParams.put("page",String.valueOf(purePage));
						requestParams.put("pagemax",pageMax);
						requestParams.put("pagination","Y");
						if (memReset) requestParams.put("mem-reset", "Y"); //Reset memory
						CloudApi.addDefaultParams(requestParams);
						payload = CloudApi.buildDbPayload();
						payload.put("usergroups",groupCodes);
						JsonObject object = AppGlobals.settings.httpClient.postGson(endpoint, requestParams, payload.toString());
						if (object != null) {
							String code = JsonRecords.getStringOrEmpty(object,"CODE");
							if (code.equalsIgnoreCase("0")) {
								JsonElement arrayElement = object.get("RESULT");
								if (arrayElement instanceof JsonArray) {
									JsonArray resultArray = object.getAsJsonArray("RESULT");
									totalPages = JsonRecords.getIntOrZero(object,"TOTAL_PAGES");
									totalRecords = JsonRecords.getIntOrZero(object,"RESULT_TOTAL");
									purePage = JsonRecords.getIntOrZero(object,"PAGE");
									for (int i = 0; i < resultArray.size(); i++) {
										JsonElement item = resultArray.get(i);
										JsonObject acessObject = item.getAsJsonObject();

										if (acessObject != null) {
											AccessRight access = new AccessRight();
											access.co = client;
											access.branch = shopNo;
											access.modCode = JsonRecords.getStringOrEmpty(acessObject,"MODCODE");
											access.userCode = "";
											access.userGroup = JsonRecords.getStringOrEmpty(acessObject,"USERGROUP");
											access.accessName = JsonRecords.getStringOrEmpty(acessObject,"ACCESSNAME");
											access.accessNo = JsonRecords.getIntOrZero(acessObject,"ACCESSNO");
											access.options = JsonRecords.getStringOrEmpty(acessObject,"OPTIONS");
											if (access.options.isEmpty())
												access.options = "N";
											if (access.accessNo>0){
												dataStore.insertGroupAccess(access, true);
											}
										}
									}
									purePage++;
								} else {
									break;
								}
							} else {
								errors.append(JsonRecords.getStringOrEmpty(object,"MESSAGE")).append("<br/>");
								failed = true;
							}
						} else {
							failed = true;
						}
					} catch (Exception e) {
						errors.append(e.getMessage()).append("<br/>");
						failed = true;
					}

				}while((purePage <= totalPages)&&(!failed));

				if(totalRecords>0){
					summary.append("Usergroup Access <strong>").append(totalRecords).append("</strong> Imported!<br/>");
				}

				////USERGROUP PARAMETERS!!///
				boolean paramsFailed = false;
				int paramTotalPages = 1;			//Total number of available pages
				int paramPage = 1; 				//Current page
				int paramTotalRecords = 0;	//Total number of records/results
				do{
					try {
						hostActivity.dialogs.updateProgress("Importing <strong>Usergroup Parameters ["+paramPage+((paramTotalPages>1)?"/"+paramTotalPages:"")+"]*"+pageMax + "</strong>...");
						endpoint = AppUtils.buildUrl(op, "LOCAL-GET/USERGROUP-PARAMETERS");
						requestParams = RequestParams.create();
						requestParams.put("co_code",client);
						requestParams.put("branch_code",shopNo);
						requestParams.put("page",String.valueOf(paramPage));
						requestParams.put("pagemax",pageMax);
						requestParams.put("pagination","Y");
						if (memReset) requestParams.put("mem-reset", "Y"); //Reset memory
						CloudApi.addDefaultParams(requestParams);
						payload = CloudApi.buildDbPayload();
						payload.put("usergroups",groupCodes);
						JsonObject object = AppGlobals.settings.httpClient.postGson(endpoint, requestParams, payload.toString());
						if (object != null) {
							String code = JsonRecords.getStringOrEmpty(object,"CODE");
							if (code.equalsIgnoreCase("0")) {
								JsonElement arrayElement = object.get("RESULT");
								if (arrayElement instanceof JsonArray) {
									JsonArray resultArray = object.getAsJsonArray("RESULT");
									paramTotalPages = JsonRecords.getIntOrZero(object,"TOTAL_PAGES");
									paramTotalRecords = JsonRecords.getIntOrZero(object,"RESULT_TOTAL");
									paramPage = JsonRecords.getIntOrZero(object,"PAGE");
									for (int i = 0; i < resultArray.size(); i++) {
										JsonElement item = resultArray.get(i);
										JsonObject acessObject = item.getAsJsonObject();

										if (acessObject != null) {
											AppParam param = new AppParam();
											param.company = client;
											param.branch = shopNo;
											param.moduleCode = JsonRecords.getStringOrEmpty(acessObject,"MODCODE");
											param.userCode = "";
											param.description = "";
											param.userGroup = JsonRecords.getStringOrEmpty(acessObject,"USERGROUP");
											param.paramNo = JsonRecords.getIntOrZero(acessObject,"PARAMNO");
											param.value = JsonRecords.getStringOrEmpty(acessObject,"PARAMVALUE");
											// The description is taken from the common parameter
											// with the same number, type U and module. A failed
											// lookup is logged, and the parameter is still stored
											// with an empty description.
											if (param.paramNo>0){
												try{
													ParameterDefinition commonParam = dataStore.getCommonParam(param.paramNo,"U", param.moduleCode);
													if(commonParam!=null){
														param.description = commonParam.parmName;
													}
												}catch (Exception e){Log.e("IMPORT","{COMMON-PARAMETERS}"+e.getMessage());}
												dataStore.insertGroupParam(param);
											}
										}
									}
									paramPage++;
								} else {
									break;
								}
							} else {
								errors.append(JsonRecords.getStringOrEmpty(object,"MESSAGE")).append("<br/>");
								paramsFailed = true;
							}
						} else {
							paramsFailed = true;
						}
					} catch (Exception e) {
						errors.append(e.getMessage()).append("<br/>");
						paramsFailed = true;
					}

				}while((paramPage <= paramTotalPages)&&(!paramsFailed));

				if(paramTotalRecords>0){
					summary.append("Usergroup Parameters <strong>").append(paramTotalRecords).append("</strong> Imported!<br/>");
				}
			}


			//STANDARD ACCESS
			List<AccessRight> list = dataStore.getStandardAccess("SYS", "SYS", "SYS");
			for (UserGroup item : userGroups) {
				SqlUtils.applyStandardAccess(dataStore, client, shopNo, item.code, list);
			}
			// Global state is restored and the store settings are reloaded before the result is
			// assembled.
			AppGlobals.countryCode = isUsingCuntral;
			AppGlobals.loadStoreSettings(dataStore, storeConfig);
			// Any recorded message makes the result X with all messages, even when other steps did
			// import rows. Otherwise the result carries the summary, or Done when nothing was
			// counted.
			if (errors.toString().isEmpty()) {
				result.put(0, "0");
				if (summary.toString().isEmpty()) {
					result.put(1,"Done");

				} else {
					result.put(1, summary.toString());
				}

			} else {
				result.put(0, "X");
				result.put(1, errors.toString());
			}
		} catch (Exception e) {
			AppGlobals.countryCode = isUsingCuntral;
			// An exception outside the page loops becomes E-0006 through putError, and slot 2 is
			// set to empty.
			ErrorLogger.putError(e, result, 0, "E-0006", 1);
			result.put(2,"");
		}

		return result;
	}

	public final void removeBiometric(User user) {
		try{
			SQLiteDatabase db = profileDatabase.getWritableDatabase();
			String[] selectionArgs = { user.userCode };
			// Deletes the profile row whose profile_id equals the user code, passed as a bind
			// argument; deleting no row still reports success.
			db.delete("profiles", "profile_id = ?", selectionArgs);
			hostActivity.dialogs.showSuccess("Biometric profile removed.");
		} catch (Exception e) {
			e.fillInStackTrace();
			hostActivity.dialogs.showError("Not Supported: "+e.getMessage());
		}
	}

	/** The list page's base views (its set-up runnable's first step): the empty form and its text. */
	public final void bindEmptyViews(View v) {
		// showEmptyState writes to these two fields, so this must run before it.
		emptyView = v.findViewById(R.id.EmptyForm);
		emptyText = v.findViewById(R.id.txtEmpty);
	}
}
