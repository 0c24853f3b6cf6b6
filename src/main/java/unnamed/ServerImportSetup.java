/*
 * Sets up the server import screen in two posted steps, both working on state shared in the
 * activity and in AppGlobals. Step 0 reads the launch options from the intent extras, then makes
 * sure the globals and store settings are loaded. It then posts step 1 to the main handler. Step 1
 * binds the views and click listeners and chooses table lists by store type. It then registers
 * back handling on newer platforms and starts the import.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Build;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ServerImportActivity;

public final class ServerImportSetup implements Runnable {
	/**
	 * Only 0 is checked, so any nonzero value selects the screen setup branch.
	 */
	public final byte mode; // 0 reads the intent extras and posts the next step, any other value sets up the screen

	public final ServerImportActivity activity;

	public ServerImportSetup(ServerImportActivity activity, byte mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0: {
				ServerImportActivity activity = this.activity;
				BaseBundle bundle = activity.getIntent().getExtras();
				if (bundle != null) {
					// Each flag is overwritten only when its key is present, so a missing key
					// leaves the activity's existing value.
					if (bundle.containsKey("CLOSE_AFTER_IMPORT")) {
						activity.closeAfterImport = bundle.getBoolean("CLOSE_AFTER_IMPORT");
					}
					if (bundle.containsKey("IMPORT_ALL_BRANCHES")) {
						activity.importAllBranches = bundle.getBoolean("IMPORT_ALL_BRANCHES");
					}
				}
				if (AppGlobals.isConfigured()) AppGlobals.initialize(activity.hostActivity, AppGlobals.accountId, AppGlobals.storeId);
				if (AppGlobals.isSettingsEmpty()) AppGlobals.loadStoreSettings(activity.displayPolicy, new AppPreferences(activity));
				// Setup continues in a later main-thread message, after the globals and settings
				// above have been prepared.
				activity.mainHandler.post(new ServerImportSetup(activity, (byte) 1));
				return;
			}
			default: {
				ServerImportActivity activity = this.activity;
				// The activity may have finished or been destroyed before this message runs, so
				// touching its views is skipped then.
				if (activity.isFinishing() || activity.isDestroyed()) return;
				// The option is on only when settings entry 904 equals Y, ignoring case.
				activity.optionEnabled = AppUtils.getString(AppGlobals.settingsMap, 904).equalsIgnoreCase("Y");
				activity.initLayout();
				final ImageView powerButton = (ImageView) activity.findViewById(R.id.btnPower);
				activity.headerView = (TextView) activity.findViewById(R.id.txtHeader);
				activity.messageView2 = (TextView) activity.findViewById(R.id.lblSubTitle);
				activity.headerView.setText(
					AppUtils.fromHtml(
						activity.hostActivity.getResources().getString(R.string.app_name)
					)
				);
				powerButton.setOnClickListener(new ServerImportClickListener(activity, (byte) 6));
				if (AppGlobals.client != null) {
					String client = AppGlobals.client.suburb;
					String friendlyName = AppGlobals.client.label;
					// A client with label Main and suburb North shows Main[North], which gets a
					// trailing * when its postal code is GENESIS or all branches are imported.
					if ( !client.isEmpty() )
						friendlyName += "[" + client + "]";
					if ( AppGlobals.client.postalCode.equalsIgnoreCase("GENESIS") || activity.importAllBranches )
						friendlyName = ErrorLogger.concat(friendlyName, "*");
					activity.messageView2.setText(Html.fromHtml("Import: <strong>" + friendlyName + "</strong>", Html.FROM_HTML_MODE_LEGACY));
				} else {
					activity.messageView2.setText(Html.fromHtml("Imports", Html.FROM_HTML_MODE_LEGACY));
				}
				activity.messageView2.setOnClickListener(new ServerImportClickListener(activity, (byte) 7));
				activity.titleView2 = (TextView) activity.findViewById(R.id.lblInfo);
				activity.countView = (TextView) activity.findViewById(R.id.vwCompany);
				activity.statusView2 = (TextView) activity.findViewById(R.id.vwUsers);
				activity.progressView = (TextView) activity.findViewById(R.id.vwAccess);
				activity.detailView = (TextView) activity.findViewById(R.id.vwOthers);
				activity.summaryView = (TextView) activity.findViewById(R.id.vwAccounts);
				activity.footerView = (TextView) activity.findViewById(R.id.vwStocks);
				activity.networkStatusView = (TextView) activity.findViewById(R.id.vwNetworkStatus);
				FloatingActionButton refreshButton = (FloatingActionButton) activity.findViewById(R.id.btnRefresh);
				refreshButton.setOnClickListener(new ServerImportClickListener(activity, (byte) 8));
				activity.countView.setOnClickListener(new ServerImportClickListener(activity, (byte) 0));
				activity.statusView2.setOnClickListener(new ServerImportClickListener(activity, (byte) 1));
				activity.progressView.setOnClickListener(new ServerImportClickListener(activity, (byte) 2));
				activity.detailView.setOnClickListener(new ServerImportClickListener(activity, (byte) 3));
				activity.summaryView.setOnClickListener(new ServerImportClickListener(activity, (byte) 4));
				activity.footerView.setOnClickListener(new ServerImportClickListener(activity, (byte) 5));
				activity.prepareImport();
				String store = AppGlobals.storeId;
				int storeType;
				// Turns the store id string into a small code for the switch below: POS and TIL
				// share one branch, SVM has its own, and every other id uses the default.
				switch ( store ) {
					case "POS": {
						storeType = 0;
						break;
					}
					case "SVM": {
						storeType = 1;
						break;
					}
					case "TIL": {
						storeType = 2;
						break;
					}
					default: storeType = -1;
				}
				switch ( storeType ) {
					case 0:
					case 2: {
						// For POS and TIL the clearing flag follows the close-after-import option,
						// and tableNames is not assigned here, so whatever list the activity
						// already holds is used.
						activity.clearBeforeImport = activity.closeAfterImport;
						activity.excludedItems = new String[]{"Documents", "Debtor History", "Creditor History", "GL History"};
						activity.showImportChecklist();
						break;
					}
					case 1: {
						// SVM always clears before import and uses the full fourteen-table list,
						// with five entries excluded.
						activity.clearBeforeImport = true;
						activity.tableNames = new String[]{
							"Company And Branches",
							"Users",
							"Parameters And Access",
							"Debtors",
							"Debtor History",
							"Stocks",
							"Stock History",
							"Warehouse",
							"Transaction Types",
							"Tax",
							"Code Master",
							"Sales Reps.",
							"Fleet Masters",
							"Documents"
						};
						activity.excludedItems = new String[]{
							"Documents", "Debtors", "Debtor History", "Stocks", "Stock History"
						};
						activity.showImportChecklist();
						break;
					}
					default: {
						activity.clearBeforeImport = true;
						activity.tableNames = new String[]{
							"Company And Branches",
							"Users",
							"Parameters And Access",
							"Stocks",
							"Stock History",
							"Warehouse",
							"Transaction Types",
							"Tax",
							"Code Master",
							"Sales Reps."
						};
						activity.excludedItems = new String[]{"Documents", "Stocks", "Stock History"};
						activity.showImportChecklist();
						break;
					}
				}
				activity.refreshViews();
				// The back-invoked dispatcher exists only from API 33, so older platforms skip
				// this registration.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					OnBackInvokedDispatcher dispatcher = activity.getOnBackInvokedDispatcher();
					OnBackInvokedCallback backCallback = new BackCallbackAdapter(activity, (byte)27);
					BackCallbackUtils.registerPlayerBackCallback(dispatcher, backCallback);
				}
				// The import starts last, after views, listeners, table lists and back handling
				// are all in place.
				activity.startImport();
				return;
			}
		}
	}
}
