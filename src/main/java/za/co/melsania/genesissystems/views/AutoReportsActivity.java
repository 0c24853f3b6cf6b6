/*
 * Shows reports as a wrapped, centred grid of cards, filtered by a type spinner and titled by the
 * REPORT_TYPE intent extra. onCreate prepares the shared database handles and the session and
 * reads the extra, then setupHeader and setupViews build the screen. loadReports runs an
 * ActionTask for the selected type on an io thread and passes its result to a TaggedDispatcher on
 * the main thread. setListVisible swaps between the list and an empty-state view.
 */
package za.co.melsania.genesissystems.views;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;

import unnamed.ActionTask;
import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.BackCallbackAdapter;
import unnamed.CompatHelper;
import unnamed.CoreActivity;
import unnamed.DocumentDb;
import unnamed.HubDatabase;
import unnamed.ReportClickListener;
import unnamed.ReportRefreshListener;
import unnamed.SpinnerSelectionListener;
import unnamed.TaggedDispatcher;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import android.content.Intent;

public class AutoReportsActivity extends CoreActivity {
	public static final int DEFAULT_INDEX = 0;
	public View emptyFormView;
	public TextView emptyText;
	public Spinner typeSpinner;
	public RecyclerView reportList;
	public SwipeRefreshLayout refreshLayout;
	public String reportType = "";
	public final ActivityResultLauncher<Intent> resultLauncher;

	/**
	 * The launcher is registered in the constructor, before the activity starts, as AndroidX
	 * requires, and results go to a ReportRefreshListener for this activity.
	 */
	public AutoReportsActivity() {
		ActivityResultContracts.StartActivityForResult config = new ActivityResultContracts.StartActivityForResult();
		resultLauncher = (ActivityResultLauncher<Intent>) registerForActivityResult(config, new ReportRefreshListener(this));
	}

	/**
	 * The raw spinner text, such as "EOD - End Of Day", is normalised before it is passed to the
	 * task. Any exception here, such as one caused by no selected item, is absorbed by the catch,
	 * and no load is started.
	 */
	public final void loadReports() {
		try {
			String type = AppUtils.normalize(typeSpinner.getSelectedItem().toString());
			hostActivity.dialogs.showProgress("Loading records...", true);
			final ActionTask task = new ActionTask(this, type, (byte) 0);
			final Single<Object> listObservable = Single.fromCallable(task);
			listObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TaggedDispatcher(this, (byte) 7));
		} catch (Exception e) {
			e.fillInStackTrace();
		}
	}

	/**
	 * Toggles between the report list and the placeholder, resetting the placeholder text on each
	 * call.
	 */
	public final void setListVisible(boolean visible) {
		emptyText.setText(Html.fromHtml("No report found.", Html.FROM_HTML_MODE_LEGACY));

		if (!visible) {
			reportList.setVisibility(View.GONE);
			emptyFormView.setVisibility(View.VISIBLE);
		} else {
			reportList.setVisibility(View.VISIBLE);
			emptyFormView.setVisibility(View.GONE);
		}
	}

	/**
	 * Must run after reportType has been read from the extras. EOD and SOD each get their own
	 * title, and any other value, including the empty default, gets the generic title; the match
	 * is case-sensitive.
	 */
	public final void setupHeader() {
		String title;
		View actionButton = findViewById(R.id.btnPower);
		titleView = findViewById(R.id.txtHeader);

		switch (reportType) {
			case "EOD":
				title = "End Of Day Reports";
				titleView.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
				break;
			case "SOD":
				title = "Start Of Day Reports";
				titleView.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
				break;
			default:
				title = "Auto Reports";
				titleView.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
		}

		actionButton.setOnClickListener(new ReportClickListener(this, (byte) 0));
		imageView = findViewById(R.id.imgLogo);
	}

	public final void setupViews() {
		ArrayList<String> types;
		ArrayAdapter<String> adapter;
		ImageButton backButton = findViewById(R.id.btnMenu);
		backButton.setOnClickListener(new ReportClickListener(this, (byte) 1));
		typeSpinner = findViewById(R.id.spType);
		reportList = findViewById(R.id.lstEvents);
		refreshLayout = findViewById(R.id.swiperefresh);
		subtitleView = findViewById(R.id.txtFooter);
		// The flexbox manager lays the report cards out in rows that wrap and centre, rather than
		// in a single column.
		FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(hostActivity);
		flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
		flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
		flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
		reportList.setLayoutManager(flexboxLayoutManager);
		refreshLayout.setOnRefreshListener(new ReportRefreshListener(this));
		typeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, (byte) 2));

		try {
			types = new ArrayList<>();
			// ALL comes first, so DEFAULT_INDEX selects it.
			types.add("ALL");
			types.add("EOD - End Of Day");
			types.add("SOD - Start Of Day");
			adapter = new ArrayAdapter<>(hostActivity, android.R.layout.simple_spinner_item, types);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			typeSpinner.setAdapter(adapter);
			typeSpinner.setSelection(DEFAULT_INDEX);
		} catch (Exception e) {
			e.fillInStackTrace();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auto_reports);

		try {
			hostActivity = this;

			if (displayPolicy == null) {
				displayPolicy = HubDatabase.getInstance(this);
			}

			// Each shared handle is fetched only if it has not already been set.
			if (barcodeScanner == null) {
				barcodeScanner = DocumentDb.getInstance(hostActivity);
			}

			initSession();
			Bundle bun = getIntent().getExtras();

			// If the extra is missing, reportType stays empty and setupHeader shows the generic
			// title.
			if (bun != null) {
				if (bun.containsKey("REPORT_TYPE")) {
					reportType = bun.getString("REPORT_TYPE", "");
				}
			}

			if (AppGlobals.isConfigured()) {
				AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);
			}

			// finishWithStatus is called when there is no client, but setup carries on to the end
			// of onCreate.
			if (AppGlobals.client == null) {
				finishWithStatus();
			}

			// displayEnabled must be set from setting 904 before setupSecondaryDisplay runs.
			displayEnabled = AppUtils.getString(AppGlobals.settingsMap, 904).equalsIgnoreCase("Y");
			setupSecondaryDisplay();
			setupHeader();
			emptyFormView = findViewById(R.id.EmptyForm);
			emptyText = findViewById(R.id.txtEmpty);
			setupViews();
		} catch (Exception e) {
			dialogs.showError(e.getMessage());
		}

		// These observers start even if the setup above threw.
		observeMessages();
		observeImage();
		observeBack();

		try {
			// getOnBackInvokedDispatcher exists only from API 33, so older devices skip this
			// registration.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				CompatHelper.registerBackCallback(getOnBackInvokedDispatcher(), new BackCallbackAdapter(this, (byte) 4));
			}
		} catch (Exception e) {
			e.fillInStackTrace();
		}
	}
}
