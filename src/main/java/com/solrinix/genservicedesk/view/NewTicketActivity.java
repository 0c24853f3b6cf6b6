/*
 * Runs the new-job form, where the user types a subject, notes and a task text and then picks a
 * customer, contact, line of business, project, status and technician. updateFormState finds the
 * first missing field, marks its button, and opens that field's picker or loader. Every
 * screen-based picker is started through the single selectLauncher, so one ResultHandler receives
 * all of their results. The ticket object and the dirty flag are shared by every step, and
 * readFieldsIntoTicket copies the text inputs into the ticket before each check. Loading and
 * saving run a NewTicketTask on an io thread and deliver the result to a handler on the main
 * thread.
 */
package com.solrinix.genservicedesk.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import unnamed.AppDialog;
import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.CheckedChangeListener;
import unnamed.DialogButtonListener;
import unnamed.DismissDialogListener;
import unnamed.DismissListener;
import unnamed.EventHandler;
import unnamed.FocusListener;
import unnamed.HubDatabase;
import unnamed.Job;
import unnamed.NewTicketClickListener;
import unnamed.NewTicketTask;
import unnamed.ResultHandler;
import unnamed.SwitchedHandler;
import unnamed.TextRecord2;
import unnamed.CallbackDispatcher5;

import za.co.melsania.genesissystems.views.selects.SelectDEBContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectDebtorActivity;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

public class NewTicketActivity extends MyAppActivity {

	/**
	 * Set to this in onCreate before readIntentExtras, which hands it to AppGlobals.initialize,
	 * and used as the Context for dialogs, intents and drawables.
	 */
	public NewTicketActivity activity = null;
	/**
	 * updateFormState does nothing while this is false; every assignment in this class sets it to
	 * true.
	 */
	public boolean dirty = true;
	public AppDialog queryDialog;
	public AppDialog alertDialog;
	public Job ticket;
	public HubDatabase ticketRepository;
	public AppPreferences userSession;
	public TextInputEditText mondayTaskInput;
	public Drawable noEntryIcon;
	public Drawable doneIcon;
	public Drawable customerIcon;
	public Drawable contactIcon;
	public Drawable organizationIcon;
	public Drawable projectIcon;
	public Drawable signalIcon;
	public Drawable engineerIcon;
	public Switch tripSwitch;
	public Button contactsButton;
	public Button statusButton;
	public Button technicianButton;
	public Button lobButton;
	public Button projectButton;
	public Button customerButton;
	public TextInputEditText subjectInput;
	public TextInputEditText notesInput;
	public Button saveButton;
	/**
	 * Taken from the TRIP_JOB extra and forced true when UNTITLED_JOB is set; it chooses the
	 * header text and sets travelBillable to "Y" or "N".
	 */
	public boolean isTripJob;
	public boolean isUntitledJob;
	public static final int DEFAULT_FLAG = 0;


    public NewTicketActivity(){
		super();

		//SELECT ACTIONS
		this.selectLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultHandler(this, (byte)12));
    }

	public final ActivityResultLauncher<Intent> selectLauncher;
	/**
	 * May come from the TECH extra, but bindViews always replaces it with the record looked up for
	 * the signed-in user.
	 */
	public TextRecord2 technician;
	/**
	 * Disposed in onDestroy; a disposed composite also disposes anything added to it afterwards.
	 */
	public final CompositeDisposable disposables = new CompositeDisposable();
	/** A picked contact without an email is accepted only when this is set (ResultHandler 12); nothing sets it, so an email is required. */
	public boolean emailOptional;

	// walks the form in order and prompts for the first field that is still missing
	public final void updateFormState() {
		if (!dirty) {
			return;
		}

		// Uses the same defaults as bindViews: status "0" named "New", marked as a new record.
		if (ticket == null) {
			ticket = new Job();
			ticket.status = "0";
			ticket.statusName = "New";
			ticket.newRecord = 1;
		}

		Drawable noEntryIcon = this.noEntryIcon;
		Drawable doneIcon = this.doneIcon;
		Drawable customerIcon = this.customerIcon;
		Drawable contactIcon = this.contactIcon;
		Drawable organizationIcon = this.organizationIcon;
		Drawable projectIcon = this.projectIcon;
		Drawable signalIcon = this.signalIcon;
		Drawable engineerIcon = this.engineerIcon;

		// Reads the typed text first, so the subject check sees what the user has entered now and
		// not an older copy.
		readFieldsIntoTicket();

		if (ticket.subject.isEmpty()) {
			showSubjectError();
			return;
		}
		// Each check that follows shows a no-entry icon at the right of a missing field and opens
		// that field's picker, then returns, so later buttons are left as they were. For example,
		// with a subject and account set but no contact name, the customer button shows its
		// account with a done icon, the contacts button shows its prompt, and the contact picker
		// opens.
		if (ticket.account == null || ticket.account.isEmpty()) {
			customerButton.setText(Html.fromHtml("Click To Select <b>Customer</b>", 0));
			customerButton.setCompoundDrawablesWithIntrinsicBounds(customerIcon, null, noEntryIcon, null);
			openCustomerSelection();
			return;
		}
		customerButton.setText(Html.fromHtml("Account: <b>" + ticket.account + "</b><br>Name: <b>" + ticket.customerName + "</b>", 0));
		customerButton.setCompoundDrawablesWithIntrinsicBounds(customerIcon, null, doneIcon, null);
		if (ticket.contactName == null || ticket.contactName.isEmpty()) {
			contactsButton.setText(Html.fromHtml("Click To Select <b>Contacts</b>", 0));
			contactsButton.setCompoundDrawablesWithIntrinsicBounds(contactIcon, null, noEntryIcon, null);
			openContactSelection();
			return;
		}
		contactsButton.setText(Html.fromHtml("Contact: <b>" + ticket.contactName + "</b><br>Phone: <b>" + ticket.contactPhone + "</b>", 0));
		contactsButton.setCompoundDrawablesWithIntrinsicBounds(contactIcon, null, doneIcon, null);
		if (ticket.lobCode == null || ticket.lobCode.isEmpty()) {
			lobButton.setText(Html.fromHtml("Click To Select <b>Line Of Business</b>", 0));
			lobButton.setCompoundDrawablesWithIntrinsicBounds(organizationIcon, null, noEntryIcon, null);
			loadLinesOfBusiness();
			return;
		}
		lobButton.setText(Html.fromHtml("LOB Code: <b>" + ticket.lobCode + "</b><br/>LOB Name: <b>" + ticket.lobName + "</b>", 0));
		lobButton.setCompoundDrawablesWithIntrinsicBounds(organizationIcon, null, doneIcon, null);
		if (ticket.projectCode.isEmpty()) {
			projectButton.setText(Html.fromHtml("Click To Select <b>Project</b>", 0));
			projectButton.setCompoundDrawablesWithIntrinsicBounds(projectIcon, null, noEntryIcon, null);
			openProjectSelection();
			return;
		}
		projectButton.setText(Html.fromHtml("Project Code: <b>" + ticket.projectCode + "</b><br/>Project Name: <b>" + ticket.projectName + "</b>", 0));
		projectButton.setCompoundDrawablesWithIntrinsicBounds(projectIcon, null, doneIcon, null);
		// A ticket created by this class starts with status "0" and passes this check.
		if (ticket.status == null || ticket.status.isEmpty()) {
			statusButton.setText(Html.fromHtml("Click To Select <b>Status</b>", 0));
			statusButton.setCompoundDrawablesWithIntrinsicBounds(signalIcon, null, noEntryIcon, null);
			loadStatusOptions();
			return;
		}
		statusButton.setText(ticket.statusName);
		statusButton.setCompoundDrawablesWithIntrinsicBounds(signalIcon, null, doneIcon, null);
		if (ticket.techCode == null || ticket.techCode.isEmpty()) {
			technicianButton.setText(Html.fromHtml("Click To Select <b>Technician</b>", 0));
			technicianButton.setCompoundDrawablesWithIntrinsicBounds(engineerIcon, null, noEntryIcon, null);
			dirty = true;
			readFieldsIntoTicket();

			// The dialog is kept in queryDialog so the click and dismiss listeners can reach it.
			// Close, NO, YES and "[To Me]" map to NewTicketClickListener codes 2, 3, 4 and 5.
			AppDialog dialog = queryDialog = new AppDialog(activity, 17);
			dialog.setContentView(R.layout.dialog_query);

			TextView heading = dialog.findViewById(R.id.title);
			TextView message = dialog.findViewById(R.id.message);
			ImageButton closeBtn = dialog.findViewById(R.id.btnClose);
			closeBtn.setOnClickListener(new NewTicketClickListener(this, (byte)2));

			Button yesBtn = dialog.findViewById(R.id.btnYes);
			Button autoBtn = dialog.findViewById(R.id.btnAuto);
			Button noBtn = dialog.findViewById(R.id.btnNo);
			noBtn.setOnClickListener(new NewTicketClickListener(this, (byte)3));
			yesBtn.setOnClickListener(new NewTicketClickListener(this, (byte)4));
			// The layout may not contain an auto button, so it is shown and wired only when
			// findViewById finds it.
			if (autoBtn != null) {
				autoBtn.setVisibility(View.VISIBLE);
				autoBtn.setText("[To Me]");
				autoBtn.setOnClickListener(new NewTicketClickListener(this, (byte)5));
			}
			noBtn.setText("[NO]");
			yesBtn.setText("[YES]");

			dialog.setOnDismissListener(new DismissListener(this, (byte)6));

			heading.setText("Assign Ticket");
			message.setText("Do You Want To Assign The Ticket To Technician?");
			dialog.show();
		} else {
			// Once every field is filled, the form moves on to asking whether to schedule the job.
			technicianButton.setText(ticket.techName);
			technicianButton.setCompoundDrawablesWithIntrinsicBounds(engineerIcon, null, doneIcon, null);
			showScheduleDialog();
		}
	}
	
	  @Override
	    public final void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_new_ticket);

			// Order matters here: activity must be set before readIntentExtras uses it,
			// setupHeader needs the trip flags read from the extras, and bindViews needs
			// userSession and ticketRepository. Any exception is logged and shown as a toast, and
			// the screen stays open with whatever was bound so far.
			try {
				initViews();
				this.activity = this;
				this.readIntentExtras();
				this.userSession = new AppPreferences(this);
				ticketRepository = HubDatabase.getInstance(this);
				setupHeader();
				bindViews();
			} catch (Exception e) {
				Log.e("ACME-DESK", "NewTicketActivity onCreate: " + e.getMessage(), e);
				Toast.makeText(this, "Failed to open ticket screen: " + e.getMessage(), Toast.LENGTH_LONG).show();
			}
	    }
		/**
		 * A key is read only when present, so a missing key leaves the earlier value in place. A
		 * TICKET extra replaces the whole ticket object along with any edits made to it.
		 */
		public final void readIntentExtras() {
				Bundle data = getIntent().getExtras();
				if (data != null) {
					if (data.containsKey("UNTITLED_JOB")) {
						this.isUntitledJob = data.getBoolean("UNTITLED_JOB", false);
					}
					if (data.containsKey("TRIP_JOB")) {
						this.isTripJob = data.getBoolean("TRIP_JOB", false);
					}
					if (data.containsKey("TECH")) {
						this.technician = (TextRecord2) data.get("TECH");
					}
					if (data.containsKey("TICKET")) {
						this.ticket = (Job) data.get("TICKET");
					}
					if (this.isUntitledJob) {
						this.isTripJob = true;
					}
				}
				// Calls AppGlobals.initialize again with its own current accountId and storeId,
				// passing this activity.
				if  (AppGlobals.isConfigured()) {
					AppGlobals.initialize(this.activity, AppGlobals.accountId, AppGlobals.storeId);
				}
		}

 		/**
 		 * Only YES does anything beyond closing (DialogButtonListener code 2); close and "[NOT
 		 * YET]" just dismiss the dialog.
 		 */
 		public final void showSaveDialog() {
			readFieldsIntoTicket();

			final AppDialog dialog = new AppDialog(activity, 17);
			dialog.setContentView(R.layout.dialog_query);

			TextView heading = dialog.findViewById(R.id.title);
			TextView message = dialog.findViewById(R.id.message);
			ImageButton closeBtn = dialog.findViewById(R.id.btnClose);
			closeBtn.setOnClickListener(new DismissDialogListener(dialog, (byte)27));

			Button yesBtn = dialog.findViewById(R.id.btnYes);
			Button noBtn = dialog.findViewById(R.id.btnNo);
			noBtn.setOnClickListener(new DismissDialogListener(dialog, (byte)28));
			yesBtn.setOnClickListener(new DialogButtonListener(this, dialog, (byte)2));
			noBtn.setText("[NOT YET]");
			yesBtn.setText("[YES]");

			heading.setText("Save Job");
			message.setText(Html.fromHtml("Do You Want To <b>Save</b> The Job?", 0));
			dialog.show();
		}

		public final void showScheduleDialog() {
			readFieldsIntoTicket();

			//set the status
			if (!this.ticket.techCode.isEmpty()) {
				ticket.status = "1";
				ticket.statusName = "ASSIGNED";
				statusButton.setText(ticket.statusName);
			}

			AppDialog dialog = new AppDialog(activity, 17);
			dialog.setContentView(R.layout.dialog_query);

			TextView heading = dialog.findViewById(R.id.title);
			TextView message = dialog.findViewById(R.id.message);
			ImageButton closeBtn = dialog.findViewById(R.id.btnClose);
			closeBtn.setOnClickListener(new DismissDialogListener(dialog, (byte)25));

			Button yesBtn = dialog.findViewById(R.id.btnYes);
			Button noBtn = dialog.findViewById(R.id.btnNo);
			// NO and YES map to DialogButtonListener codes 0 and 1; close only dismisses.
			noBtn.setOnClickListener(new DialogButtonListener(this, dialog, (byte)0));
			yesBtn.setOnClickListener(new DialogButtonListener(this, dialog, (byte)1));
			noBtn.setText("[NO]");
			yesBtn.setText("[YES]");

			heading.setText("Schedule Job");
			message.setText(Html.fromHtml("Do You Want To <b>Schedule</b> The Job For Different Date and Time?", 0));
			dialog.show();

		}
	 
	public final void saveJob() {
		dirty = true;
		// Hiding the button blocks repeat taps. Each failed check below shows it again and opens
		// the picker for the missing field. These checks cover subject, customer, contact, line of
		// business and status, but not project or technician.
		saveButton.setVisibility(View.GONE);
		readFieldsIntoTicket();

		//check for subject
		if (ticket.subject.isEmpty()) {
			showSubjectError();
			saveButton.setVisibility(View.VISIBLE);
			return;
		}

		//check for customer
		if (ticket.account == null || ticket.account.isEmpty()) {
			openCustomerSelection();
			saveButton.setVisibility(View.VISIBLE);
			return;
		}

		//check for contacts
		if (ticket.contactName == null || ticket.contactName.isEmpty()) {
			openContactSelection();
			saveButton.setVisibility(View.VISIBLE);
			return;
		}

		//check for lob
		if (ticket.lobCode == null || ticket.lobCode.isEmpty()) {
			loadLinesOfBusiness();
			saveButton.setVisibility(View.VISIBLE);
			return;
		}

		//check for status
		if (ticket.status == null || ticket.status.isEmpty()) {
			loadStatusOptions();
			saveButton.setVisibility(View.VISIBLE);
			return;
		}

		dialogs.showStatus("Saving....", true);
		// NewTicketTask code 0 runs on the io scheduler, and its result reaches SwitchedHandler
		// code 7 on the main thread.
		Single.fromCallable(new NewTicketTask(this, (byte)0))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SwitchedHandler(this, (byte)7));
	}
	 
	public final void openContactSelection() {
		readFieldsIntoTicket();
		if (ticket != null) {
			// With no account chosen this returns quietly, because contacts are listed per
			// account; the account is passed in the ACCOUNT extra as the filter.
			if (ticket.account != null && (!ticket.account.isEmpty())) {
				dirty = true;

				//check for subject
				if (ticket.subject.isEmpty()) {
					showSubjectError();
					return;
				}

				Intent intent = new Intent(activity, SelectDEBContactActivity.class);
				intent.putExtra("ACCOUNT", ticket.account);
				intent.putExtra("TYPE", "FILTER");
				this.selectLauncher.launch(intent);
			}
		}
	}
	 
	public final void openCustomerSelection() {
		dirty = true;
		readFieldsIntoTicket();

		//check for subject
		if (ticket.subject.isEmpty()) {
			showSubjectError();
			return;
		}

		Intent intent = new Intent(activity, SelectDebtorActivity.class);
		intent.putExtra("TYPE", "FILTER");
		this.selectLauncher.launch(intent);
	}

	public final void showSubjectError() {
		dirty = true;
		// Clearing the error first makes the error message appear again even if it was already
		// set. The notes and subject are written back from the ticket so the inputs match what was
		// read.
		subjectInput.setError(null);
		notesInput.setText(ticket.notes);
		subjectInput.setText(ticket.subject);
		subjectInput.setError("Subject is required!");
		subjectInput.requestFocus();
	}

	public final void loadLinesOfBusiness() {
		dirty = true;
		readFieldsIntoTicket();

		//check for subject
		if (ticket.subject.isEmpty()) {
			showSubjectError();
			return;
		}

		dialogs.showStatus("Getting Line Of Business....", true);
		// NewTicketTask code 1 fetches the lines of business off the main thread, and
		// CallbackDispatcher5 code 5 handles the result.
		Single.fromCallable(new NewTicketTask(this, (byte)1))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new CallbackDispatcher5(this, (byte)5));
	}

	public final void openProjectSelection() {
		dirty = true;
		readFieldsIntoTicket();

		//check for subject
		if (ticket.subject.isEmpty()) {
			showSubjectError();
			return;
		}

		Intent intent = new Intent(activity, SelectProjectActivity.class);
		intent.putExtra("TYPE", "FILTER");
		this.selectLauncher.launch(intent);
	}

	/**
	 * Unlike the other loaders and pickers, this does not require a subject. NewTicketTask code 2
	 * runs the fetch and EventHandler code 6 handles it.
	 */
	public final void loadStatusOptions() {
		dirty = true;
		readFieldsIntoTicket();

		dialogs.showStatus("Getting Status Options....", true);
		Single.fromCallable(new NewTicketTask(this, (byte)2))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new EventHandler(this, (byte)6));
	}
	 
	public final void openTechnicianSelection() {
		dirty = true;
		readFieldsIntoTicket();

		//check for subject
		if (ticket.subject.isEmpty()) {
			showSubjectError();
			return;
		}

		Intent intent = new Intent(activity, SelectTechnicianActivity.class);
		intent.putExtra("TYPE", "FILTER");
		this.selectLauncher.launch(intent);
	}
	
	public final void setupHeader() {
		Button back = findViewById(R.id.btnBack);
		TextView txtHeader = findViewById(R.id.txtHeader);
		AppDialog activeDialog = AppUtils.currentDialog;
		// The untitled flag wins over the trip flag. For example, UNTITLED_JOB=true (which also
		// forces isTripJob) gives "New Mix Job", while TRIP_JOB=true alone gives "New Trip Job".
		String header = isUntitledJob ? "New Mix Job" : isTripJob ? "New Trip Job" : "New Remote Job";
		txtHeader.setText(Html.fromHtml("<b>" + header + "</b>", 0));
		back.setOnClickListener(new NewTicketClickListener(this, (byte)1));
	}
	 
	public final void bindViews() {
		tripSwitch = findViewById(R.id.swtIsTrip);
		contactsButton = findViewById(R.id.btnDebtorContacts);
		statusButton = findViewById(R.id.btnStatus);
		technicianButton = findViewById(R.id.btnTechnician);
		lobButton = findViewById(R.id.btnLOB);
		projectButton = findViewById(R.id.btnProject);
		customerButton = findViewById(R.id.btnCustomer);
		subjectInput = findViewById(R.id.txtSubject);
		notesInput = findViewById(R.id.txtNotes);
		saveButton = findViewById(R.id.btnSave);
		mondayTaskInput = findViewById(R.id.txtMondayTask);
		
		this.tripSwitch.setChecked(isTripJob);
		// The switch is hidden, so trip mode comes only from the intent extras.
		this.tripSwitch.setVisibility(View.GONE);
		// Each button passes its own NewTicketClickListener code (0 and 6 to 11) so one listener
		// class can tell the buttons apart.
		this.contactsButton.setOnClickListener(new NewTicketClickListener(this, (byte)0));
		this.statusButton.setOnClickListener(new NewTicketClickListener(this, (byte)6));
		this.technicianButton.setOnClickListener(new NewTicketClickListener(this, (byte)7));
		this.lobButton.setOnClickListener(new NewTicketClickListener(this, (byte)8));
		this.projectButton.setOnClickListener(new NewTicketClickListener(this, (byte)9));
		this.saveButton.setOnClickListener(new NewTicketClickListener(this, (byte)10));
		this.customerButton.setOnClickListener(new NewTicketClickListener(this, (byte)11));
		this.notesInput.setOnFocusChangeListener(new FocusListener(this, (byte)0));
		this.subjectInput.setOnFocusChangeListener(new FocusListener(this, (byte)1));
		this.tripSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, (byte)1));
		technician = this.ticketRepository.getTechMaster2(userSession.upperBlank, userSession.branch, userSession.userCode);
		if (this.ticket == null) {
			ticket = new Job();
			ticket.status = "0";
			ticket.statusName = "New";
			ticket.newRecord = 1;
		}

		ticket.travelBillable = isTripJob ? "Y" : "N";

		subjectInput.requestFocus();
		// updateFormState reads these icons, so it has to run after bindViews has loaded them.
		noEntryIcon = AppUtils.loadDrawable(activity, R.drawable.icons8_no_entry_48px);
		doneIcon = AppUtils.loadDrawable(activity, R.drawable.done_32);
		customerIcon = AppUtils.loadDrawable(activity, R.drawable.icons8_customer_48px);
		contactIcon = AppUtils.loadDrawable(activity, R.drawable.icons8_contact_48px);
		organizationIcon = AppUtils.loadDrawable(activity, R.drawable.icons8_organization_48px);
		projectIcon = AppUtils.loadDrawable(activity, R.drawable.projects_48);
		signalIcon = AppUtils.loadDrawable(activity, R.drawable.icons8_signal_48px);
		engineerIcon = AppUtils.loadDrawable(activity, R.drawable.icons8_engineer_48px);
	}
	  
	/**
	 * Needs ticket to be non-null and the inputs bound. Only the task text goes through
	 * AppUtils.cleanText; notes and subject are stored exactly as typed.
	 */
	public final void readFieldsIntoTicket() {
		ticket.mondayTask = AppUtils.cleanText(mondayTaskInput.getText().toString());
		ticket.notes = notesInput.getText().toString();
		ticket.subject = subjectInput.getText().toString();
	}

	/**
	 * Status "xx" of a picker (ResultHandler 12): the ticket is read again from the screen's extras
	 * and the form walked from the top, as the timer screen reloads its task from the intent.
	 */
	public final void reloadTicket() {
		readIntentExtras();
		dirty = true;
		updateFormState();
	}

	@Override
	public final void onBackPressed() {
		// Reports RESULT_OK with Status "0" instead of a cancel, so the caller tells the outcome
		// apart by the Status extra.
		Intent intent = new Intent();
		intent.putExtra("Status", "0");
		setResult(RESULT_OK, intent);
		activity.finish();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		disposables.dispose();
	}
}
