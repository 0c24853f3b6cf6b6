/*
 * Drives a calendar screen that marks days holding diary entries and opens dialogs to list or edit
 * those entries. onCreate wires up the shared stores, settings and header, then setupActions,
 * which finds the calendar view and calls setupCalendar. setupCalendar marks event days through
 * markEventDays. markEventDays and showDiaryList both query displayPolicy by the client's street,
 * suburb and a formatted date range. The edit dialog fills a Spinner from accountTypes, which
 * setupActions builds, so that list must be filled before any edit dialog opens.
 */
package za.co.melsania.genesissystems.views;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import android.content.Intent;

import android.database.DataSetObservable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.events.calendar.views.EventsCalendar;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.ActionClickListener;
import unnamed.ActivityHolder2;
import unnamed.AccountDao;
import unnamed.AppDialog;
import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.BackCallbackAdapter;
import unnamed.CalendarAdapter;
import unnamed.CallbackDispatcher;
import unnamed.ButtonClickListener;
import unnamed.ClickHandler5;
import unnamed.ComboAdapter;
import unnamed.CompatHelper;
import unnamed.CoreActivity;
import unnamed.DatePickerClickListener;
import unnamed.DiaryEntry;
import unnamed.DialogDismissListener2;
import unnamed.DismissListener;
import unnamed.HubDatabase;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.ModuleRecord;
import unnamed.TypedDelegate2;

/**
 * Many fields used here, such as hostActivity, displayPolicy, photoLoader, dialogs, titleView and
 * imageView, are inherited from CoreActivity and assigned in onCreate or setupHeader.
 */
public class CalenderActivity extends CoreActivity {

    public FloatingActionMenu actionMenu;
    /**
     * Assigned in setupActions, so setupCalendar and markEventDays only work once setupActions has
     * run.
     */
    public EventsCalendar eventsCalendar;
    /**
     * Created lazily on the first non-empty diary list and reused afterwards, with its content
     * view reset on each showing.
     */
    public AppDialog diaryListDialog;
    /**
     * Holds ModuleRecord options whose list positions are the Spinner positions in the edit
     * dialog: 0 is N/A, 1 is DEB and 2 is CRD.
     */
    public final ArrayList accountTypes = new ArrayList();
    /**
     * Refers to the account field of the most recently opened edit dialog and is replaced each
     * time showEditDialog runs.
     */
    public TextInputEditText accountInput;
    public AccountDao diaryStore;

    /**
     * Registered in a field initializer so that registration happens during construction, before
     * the activity starts, which AndroidX requires of registerForActivityResult.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TypedDelegate2(this, (byte) 11));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);
        try {
            initViews();
            hostActivity = this;
            // displayPolicy must be set before setupActions, because setupActions reaches
            // markEventDays, which queries it.
            displayPolicy = HubDatabase.getInstance(this);
            diaryStore = AccountDao.getInstance(this);
            photoLoader = new AppPreferences(hostActivity);

            // Global settings are loaded only when the map is empty, so a populated map from
            // earlier in the process is kept.
            if (AppGlobals.settingsMap.size() == 0) {
                AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);
            }

            // The secondary display is enabled only when setting 904 equals "Y", ignoring case.
            displayEnabled = AppUtils.getString(AppGlobals.settingsMap, 904).equalsIgnoreCase("Y");
            setupSecondaryDisplay();

            setupHeader();
            setupActions();
        } catch (Exception e) {
            // An exception here skips the remaining setup steps, and its message is shown as a
            // long toast. The trigger check, back callback and message observer below still run.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        runOnceTriggerCheck();

        try {
            // OnBackInvokedDispatcher exists only from API 33, so the back callback is registered
            // only on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                CompatHelper.registerBaseBackCallback(getOnBackInvokedDispatcher(), new BackCallbackAdapter(this, (byte) 5));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        this.observeMessages();
    }

    public final void setupCalendar() {
        try {
            // The calendar opens on the current date. The paging range runs from ten years back
            // (held in `to`) to twenty years ahead (maxDate).
            Calendar from = Calendar.getInstance();
            Calendar to = Calendar.getInstance();
            to.add(Calendar.YEAR, -10);
            Calendar maxDate = Calendar.getInstance();
            maxDate.add(Calendar.YEAR, 20);
            eventsCalendar.setToday(from);
            eventsCalendar.setPagingEnabled(true);
            eventsCalendar.setMonthRange(to, maxDate);

            eventsCalendar.setCallback(new CallbackDispatcher(this, (byte) 10));

            // The callback is set before build(). Events are added after build(), so the marks
            // apply to the built calendar.
            eventsCalendar.build();

            // Only today through AppUtils.addDays(today, 2) is marked at start-up, not the whole
            // paging range.
            markEventDays(new Date(), AppUtils.addDays(new Date(), 2));
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    public final void markEventDays(Date from, Date to) {
        try {
            // Both date bounds are formatted with AppGlobals.dateFormat, while each returned
            // dueDate is parsed below as "yyyy/MM/dd".
            ArrayList<DiaryEntry> entries = displayPolicy.getDiaryEntries(AppGlobals.client.street, AppGlobals.client.suburb, AppGlobals.dateFormat.format(from), AppGlobals.dateFormat.format(to));
            Log.i("EVENTS", "TOTAL EVENTS:" + entries.size());

            for (DiaryEntry entry : entries) {
                // The inner try means an entry whose dueDate fails to parse is skipped, and the
                // remaining entries are still marked.
                try {
                    Calendar cal = Calendar.getInstance();
                    Date date = AppUtils.parseDate("yyyy/MM/dd", entry.dueDate);
                    cal.setTime(date);
                    int dayNum = cal.get(Calendar.DAY_OF_MONTH);

                    // flag the entry's day on the calendar
                    eventsCalendar.addEvent(cal);

                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    public final void setupHeader() {
        ImageButton btnPower = findViewById(R.id.btnPower);
        titleView = findViewById(R.id.txtHeader);
        // Html.fromHtml is used so the header can hold markup, as the diary titles below do.
        titleView.setText(Html.fromHtml("Calendar", Html.FROM_HTML_MODE_LEGACY));
        btnPower.setOnClickListener(new ActionClickListener(this, (byte) 2));
        imageView = findViewById(R.id.imgLogo);
        observeImage();
    }

    public final void setupActions() {
        actionMenu = findViewById(R.id.vwActions);
        FloatingActionButton btnNew = findViewById(R.id.subNew);
        FloatingActionButton btnImport = findViewById(R.id.subImport);
        try {
            eventsCalendar = findViewById(R.id.eventsCalendar);
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        // The action menu is shown only when cart setting 5 equals "Y", ignoring case. Otherwise
        // it is removed from layout with GONE.
        String m = AppUtils.getString(AppGlobals.cartSettings, 5);
        if (m.equalsIgnoreCase("Y")) {
            actionMenu.setVisibility(View.VISIBLE);
        } else {
            actionMenu.setVisibility(View.GONE);
        }

        btnNew.setOnClickListener(new ActionClickListener(this, (byte) 0));
        btnImport.setOnClickListener(new ActionClickListener(this, (byte) 1));

        // Items are inserted at explicit indices 0, 1 and 2, so their order fixes the Spinner
        // positions that showEditDialog selects by.
        accountTypes.add(0, new ModuleRecord("", "N/A"));
        accountTypes.add(1, new ModuleRecord("DEB", "Customers"));
        accountTypes.add(2, new ModuleRecord("CRD", "Suppliers"));

        // Called last, after eventsCalendar has been found above.
        setupCalendar();
    }

    public final void showDiaryList(Date from, Date to) {
        try {
            ArrayList<DiaryEntry> diary = displayPolicy.getDiaryEntries(AppGlobals.client.street, AppGlobals.client.suburb, AppGlobals.dateFormat.format(from), AppGlobals.dateFormat.format(to));

            // With no entries in the range, the method returns without creating or showing any
            // dialog.
            if (diary.isEmpty()) return;

            if (diaryListDialog == null) {
                diaryListDialog = new AppDialog(hostActivity, Gravity.CENTER);
            }
            // The layout is set again on every call, so views and listeners are looked up and
            // bound fresh even when the dialog object is reused.
            diaryListDialog.setContentView(R.layout.dialog_diary_list);

            final TextView lblTitle = diaryListDialog.findViewById(R.id.title);
            final RecyclerView list = diaryListDialog.findViewById(R.id.lstResults);
            ImageButton btnClose = diaryListDialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new ActionClickListener(this, (byte) 3));

            list.setLayoutManager(new LinearLayoutManager(list.getContext()));
            list.setItemAnimator(new DefaultItemAnimator());
            CalendarAdapter la = new CalendarAdapter(this, diaryStore, diary);
            list.setAdapter(la);

            // The adapter's selection holder receives the same from and to dates that produced
            // this list.
            la.selection = new ActivityHolder2(CalenderActivity.this, from, to, (byte) 6, false);

            // The range appears in bold, e.g. "Diary <b>from</b> to <b>to</b>", using
            // AppGlobals.dateFormat for both dates.
            String title = "Diary <b>" + AppGlobals.dateFormat.format(from) + "</b> to <b>" + AppGlobals.dateFormat.format(to) + "</b>";
            lblTitle.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));

            dialogs.showStatus("", false);
            diaryListDialog.setOnDismissListener(new DismissListener(this, (byte) 0));
            diaryListDialog.show();

        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    public final void showEditDialog(DiaryEntry diary) {
        try {
            // The floating action menu is closed first so it does not stay expanded behind the new
            // dialog.
            actionMenu.close(true);

            AppDialog dialog = new AppDialog(hostActivity, Gravity.TOP, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(R.layout.dialog_edit_diary);

            TextView title = dialog.findViewById(R.id.title);
            ImageButton btnClose = dialog.findViewById(R.id.btnClose);
            Button btnSave = dialog.findViewById(R.id.button);

            Spinner module = dialog.findViewById(R.id.spModule);
            accountInput = dialog.findViewById(R.id.txtAccount);
            TextInputEditText user = dialog.findViewById(R.id.txtUsercode);
            TextInputEditText diaryTitle = dialog.findViewById(R.id.txtTitle);
            TextInputEditText dueDate = dialog.findViewById(R.id.txtDueDate);
            TextInputEditText content = dialog.findViewById(R.id.txtNotepad);

            accountInput.setOnClickListener(new ButtonClickListener(this, module, (byte) 7));
            user.setOnClickListener(new DatePickerClickListener(this, user, (byte) 0));
            diaryTitle.setOnClickListener(new DatePickerClickListener(this, diaryTitle, (byte) 1));
            content.setOnClickListener(new DatePickerClickListener(this, content, (byte) 2));
            dueDate.setOnClickListener(new DatePickerClickListener(this, dueDate, (byte) 3));

            Switch swtPrivate = dialog.findViewById(R.id.swtPrivate);
            btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 9));

            module.setAdapter(new ComboAdapter(hostActivity, accountTypes, (byte) 15));

            if (diary != null) {
                accountInput.setText(diary.accountCode);
                user.setText(diary.userCode);
                diaryTitle.setText(diary.title);
                dueDate.setText(diary.dueDate);
                content.setText(diary.notepad);
                // The switch is checked only when privateFlag equals "Y", ignoring case. A null
                // flag would throw, and the catch below would report it as an error.
                boolean priv = diary.privateFlag.equalsIgnoreCase("Y");
                swtPrivate.setChecked(priv);

                // A probe record carrying only the entry's moduleCode is searched for with
                // indexOf. Whether it matches depends on ModuleRecord's equals.
                ModuleRecord modRec = new ModuleRecord(0);
                modRec.description = "";
                modRec.name = "";
                modRec.category = "";
                modRec.reference = "";
                modRec.remarks = "";
                modRec.code = diary.moduleCode;
                int acPos = accountTypes.indexOf(modRec);
                module.setSelection(acPos);

            } else {
                // A new entry starts with the user code from AppPreferences.
                user.setText(photoLoader.userCode);
            }

            // The save handler receives the original entry, which is null for a new diary, along
            // with every input view and the dialog.
            btnSave.setOnClickListener(new ClickHandler5(this, diary, module, user, diaryTitle, content, dueDate, swtPrivate, dialog, (byte) 1));
            // The "Edit Diary" heading is used only when the entry has a non-empty title.
            // Otherwise "New Diary" is shown, even when editing an existing entry.
            if (diary != null && diary.title != null && !diary.title.isEmpty()) {
                String editTitle = "Edit Diary: " + diary.title;
                title.setText(Html.fromHtml(editTitle, Html.FROM_HTML_MODE_LEGACY));
            } else {
                title.setText(Html.fromHtml("New Diary", Html.FROM_HTML_MODE_LEGACY));
            }

            dialog.show();

        } catch (Exception e) {
            // Any failure while building the dialog clears the status display and shows the
            // exception message as an error.
            hostActivity.dialogs.showStatus("", false);
            hostActivity.dialogs.showError(e.getMessage());
        }
    }

    public static final int DEFAULT_FLAGS = 0;
}
