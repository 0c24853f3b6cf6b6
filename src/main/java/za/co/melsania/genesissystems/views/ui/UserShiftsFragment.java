/*
 * Shows a paged list of user shifts, filtered by ALL, DAY, WEEK or MONTH around a selected date,
 * and opens dialogs to edit one shift or add repeating ones. onCreateView sets up the host
 * activity, its DialogHost and the database, then queues view set-up on a single background
 * thread; the main-thread handler is there for posting binding steps back. setFilter and moveDate
 * change selectedFilter or selectedDate, then call updateFilterButtons and loadPage(1). Both of
 * these read getDateRange, so the date must change first. loadPage passes that range to
 * DateRangeLoader on an I/O thread and delivers the result on the main thread to ResultHandler2.
 */
package za.co.melsania.genesissystems.views.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.DialogDismissListener2;
import unnamed.ActionClickListener6;
import unnamed.AppDialog;
import unnamed.AppGlobals;
import androidx.fragment.app.Fragment;
import unnamed.BulkShiftSaveListener;
import unnamed.CardAdapter;
import unnamed.ClickDispatcher;
import unnamed.DateRangeLoader;
import unnamed.DialogHost;
import unnamed.ErrorLogger;
import unnamed.HubDatabase;
import unnamed.PrinterUtils;
import unnamed.RepeatCountClickListener;
import unnamed.ResultHandler2;
import unnamed.ShiftFieldClickListener;
import unnamed.ShiftRecord;
import unnamed.ShiftResultCallback;
import unnamed.ShiftsClickListener;
import unnamed.UserShiftsViewInitializer;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import android.content.Intent;

/**
 * Holds the filter state (selectedFilter, selectedDate), the page state (requestedPage) and the
 * views that the background set-up and click listeners reach through the public fields.
 */
public class UserShiftsFragment extends Fragment {
    public MyAppActivity hostActivity;
    /**
     * Assigned together with hostActivity in onCreateView; the methods below use this one.
     */
    public MyAppActivity activity;
    public HubDatabase database;
    /**
     * A single thread runs queued tasks one at a time, in submission order.
     */
    public final java.util.concurrent.Executor executor = java.util.concurrent.Executors.newSingleThreadExecutor();

    public CardAdapter adapter;
    public TextInputEditText searchInput;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public View emptyView;

    public TextView emptyText, pageInfoText;
    public LinearLayout pagerLayout;
    /**
     * Only the button for the current filter is drawn bold, by updateFilterButtons.
     */
    public Button btnAll, btnDay, btnWeek, btnMonth;

    /**
     * Hidden under the ALL filter; otherwise it shows dateLabel for the current range.
     */
    public View dateNavigator;
    public TextView dateLabel;
    public TextInputEditText secondaryInput;

    public String searchText = "";
    /**
     * The values the code acts on are ALL, DAY, WEEK and MONTH. getDateRange treats any other
     * value like ALL, and moveDate treats it like DAY.
     */
    public String selectedFilter = "ALL";
    /**
     * The anchor date for the DAY, WEEK and MONTH ranges; setFilter resets it to the current
     * moment.
     */
    public Date selectedDate = new Date();
    // The page loadPage asked for last; pull-to-refresh and the pager reload it.
    public int requestedPage = 1;
    // Posts the view set-up's binding step back to the main thread.
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

    /**
     * Registered in the constructor, because AndroidX allows registration only before the fragment
     * is created; results go to ShiftResultCallback.
     */
    public final ActivityResultLauncher<Intent> shiftLauncher;

    /**
     * The date range is computed here, on the calling thread, from the current filter and date, so
     * a later filter change does not alter a load already started.
     */
    public final void loadPage(int page) {
        this.requestedPage = page;
        this.activity.dialogs.showStatus("Loading records...", true);
        Single.fromCallable(new DateRangeLoader(this, getDateRange(), page, (byte) 3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultHandler2(this, page, (byte) 25));
    }

    /**
     * Same layout as the transaction-type pager. Page 2 of 4 gives "<<", 1, an accent 2, 3 and
     * ">>". Buttons are appended without first clearing pagerLayout.
     */
    public final void renderPages(List rows, int page) {
        // A pageCount of zero or less means the result is not paged, so only a record count is
        // shown and the pager is emptied.
        if (this.database.pageCount > 0) {

            this.pageInfoText.setText(Html.fromHtml(ErrorLogger.concat(new StringBuilder("<b>").append(this.database.pageNumber).append("/"), this.database.pageCount, "</b>"), Html.FROM_HTML_MODE_LEGACY));

            LinearLayout.LayoutParams params = ErrorLogger.createLayoutParams(this.pagerLayout, -2, -2);
            params.setMargins(5, 5, 5, 5);

            int pageCount = database.pageCount;
            // The page label is already set; no pager is built for one page or for a page beyond
            // pageCount.
            if (pageCount <= 0 || pageCount == 1 || page > pageCount) return;

            // Stays true only on page 1, where no first or previous button is added.
            boolean isFirst = true;
            if (page > 1) {
                Button btnFirst = new Button(this.activity);
                btnFirst.setLayoutParams(params);
                btnFirst.setTag(Integer.valueOf(1));
                btnFirst.setText("<<");
                btnFirst.setHint("First Page");
                btnFirst.setOnClickListener(new ShiftsClickListener(this, (byte) 1));
                this.pagerLayout.addView(btnFirst);

                // Runs exactly once, for page - 1, which is at least 1 inside this branch.
                for (int i = page - 1; i < page; i++) {
                    if (i > 0) {
                        Button btnPrev = new Button(this.activity);
                        btnPrev.setHint(ErrorLogger.preparePageButton(btnPrev, params, i, i, "Page ").append(i).toString());
                        btnPrev.setOnClickListener(new ShiftsClickListener(this, (byte) 2));
                        this.pagerLayout.addView(btnPrev);
                    }
                }
                isFirst = false;
            }

            if (isFirst) {
                Button btnCurrent = new Button(
                        new ContextThemeWrapper(this.activity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btnCurrent, params, page, page, "Page "), page, btnCurrent);
                this.pagerLayout.addView(btnCurrent);
            } else if (page == this.database.pageCount) {
                Button btnLast = new Button(
                        new ContextThemeWrapper(this.activity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btnLast, params, page, page, "Page "), page, btnLast);
                this.pagerLayout.addView(btnLast);
            } else {
                Button btnMid = new Button(
                        new ContextThemeWrapper(this.activity, R.style.buttonAccent), null, R.style.buttonAccent);
                ErrorLogger.setPageHint(ErrorLogger.preparePageButton(btnMid, params, page, page, "Page "), page, btnMid);
                this.pagerLayout.addView(btnMid);
            }

            // Runs once, adding the next page only if it is not past pageCount.
            for (int i = page + 1; i < page + 2; i++) {
                if (i <= this.database.pageCount) {
                    Button btnNext = new Button(this.activity);
                    btnNext.setHint(ErrorLogger.preparePageButton(btnNext, params, i, i, "Page ").append(i).toString());
                    btnNext.setOnClickListener(new ShiftsClickListener(this, (byte) 3));
                    this.pagerLayout.addView(btnNext);
                }
            }

            if (page < this.database.pageCount) {
                Button btnLast = new Button(this.activity);
                btnLast.setLayoutParams(params);
                // The tag holds the last page number as the target of the ">>" button.
                btnLast.setTag(Integer.valueOf(this.database.pageCount));
                btnLast.setText(">>");
                btnLast.setHint("Last Page");
                btnLast.setOnClickListener(new ShiftsClickListener(this, (byte) 4));
                this.pagerLayout.addView(btnLast);
            }

        } else {
            this.pageInfoText.setText(Html.fromHtml(PrinterUtils.appendCount(rows, new StringBuilder("Records <b>"), "</b>"), Html.FROM_HTML_MODE_LEGACY));
            this.pagerLayout.removeAllViews();
        }
    }

    /**
     * Needs emptyText, recyclerView and emptyView bound first; bindViews sets the first and third.
     */
    public final void showEmptyState(boolean hasData) {
        this.emptyText.setText(Html.fromHtml("No user shifts found.", Html.FROM_HTML_MODE_LEGACY));
        View rv = this.recyclerView;
        if (hasData) {
            rv.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        } else {
            rv.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((java.util.concurrent.ExecutorService) this.executor).shutdown();
        try {
            this.database.getClass();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    public UserShiftsFragment() {
        ActivityResultContracts.StartActivityForResult _config = new ActivityResultContracts.StartActivityForResult();
        this.shiftLauncher = (ActivityResultLauncher<Intent>) this.registerForActivityResult(_config, new ShiftResultCallback(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_shifts, container, false);
        // The cast throws if the host is not a MyAppActivity; a null host is caught just below.
        this.activity = hostActivity = (MyAppActivity) getActivity();
        MyAppActivity myAppActivity = this.activity;
        if (myAppActivity == null) {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
            // The fragment is left without a database or view set-up when there is no host.
            return view;
        }
        myAppActivity.setTitle("User Shifts");
        MyAppActivity myAppActivity2 = this.activity;
        // loadPage and both dialogs report through activity.dialogs, so this must precede any
        // load.
        myAppActivity2.dialogs = new DialogHost(myAppActivity2);
        this.database = HubDatabase.getInstance(this.activity);
        // View set-up is queued behind any earlier executor task and runs off the main thread.
        executor.execute(new UserShiftsViewInitializer(this, view, (byte) 0));
        return view;
    }

    /**
     * Returns {start, end} as strings formatted with AppGlobals.dateFormat. ALL, and any filter
     * not listed, returns two empty strings.
     */
    public final String[] getDateRange() {
        Calendar cal = Calendar.getInstance();
        // Works on a copy of the selected date, so selectedDate itself is never changed here.
        cal.setTime(this.selectedDate);

        switch (this.selectedFilter) {
            case "MONTH":
                Calendar firstDay = Calendar.getInstance();
                firstDay.setTime(cal.getTime());
                // For any date in a 30-day month, the first and last days become 1 and 30. The
                // actual minimum and maximum follow the month's real length, including February in
                // leap years.
                firstDay.set(Calendar.DAY_OF_MONTH, firstDay.getActualMinimum(Calendar.DAY_OF_MONTH));
                Date startOfMonth = firstDay.getTime();
                Calendar lastDay = Calendar.getInstance();
                lastDay.setTime(cal.getTime());
                lastDay.set(Calendar.DAY_OF_MONTH, lastDay.getActualMaximum(Calendar.DAY_OF_MONTH));
                Date endOfMonth = lastDay.getTime();
                return new String[]{AppGlobals.dateFormat.format(startOfMonth), AppGlobals.dateFormat.format(endOfMonth)};
            case "DAY":
                // Both ends are the same day, so the range covers one date.
                String dateStr = AppGlobals.dateFormat.format(cal.getTime());
                return new String[]{dateStr, dateStr};
            case "WEEK":
                // With Monday as the first day of the week, setting DAY_OF_WEEK to MONDAY stays
                // within that Monday-to-Sunday week. A Wednesday or a Sunday both resolve to the
                // Monday before them.
                cal.setFirstDayOfWeek(Calendar.MONDAY);

                // Set to start of week (Monday)
                cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

                Date weekStart = cal.getTime();

                // Set to end of week (Sunday)
                cal.add(Calendar.DAY_OF_MONTH, 6);
                Date weekEnd = cal.getTime();

                String start = AppGlobals.dateFormat.format(weekStart);
                String end = AppGlobals.dateFormat.format(weekEnd);
                return new String[]{start, end};
            default:
                return new String[]{"", ""};
        }
    }

    /**
     * direction is added as a count of months for MONTH, weeks for WEEK, and days for DAY and for
     * any other filter. For example, -1 under WEEK moves the anchor back 7 days.
     */
    public final void moveDate(int direction) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(this.selectedDate);

        switch (this.selectedFilter) {
            case "MONTH":
                // Calendar clamps the day when the target month is shorter, so the 31st plus one
                // month lands on that month's last day.
                cal.add(Calendar.MONTH, direction);
                break;
            case "WEEK":
                cal.add(Calendar.DAY_OF_MONTH, direction * 7);
                break;
            default:
                cal.add(Calendar.DAY_OF_MONTH, direction);
                break;
        }

        // The date is stored before updateFilterButtons and loadPage run, because both read it
        // through getDateRange.
        this.selectedDate = cal.getTime();
        this.updateFilterButtons();
        // Any date move restarts at page 1, since the old page count belongs to the previous
        // range.
        this.loadPage(1);
    }

    public final void updateFilterButtons() {
        try {
            this.btnAll.setTypeface(null, this.selectedFilter.equals("ALL")? Typeface.BOLD : Typeface.NORMAL);
            // 1 and 0 are the values of Typeface.BOLD and Typeface.NORMAL, as in the line above.
            this.btnDay.setTypeface(null, this.selectedFilter.equals("DAY")? 1 : 0);
            this.btnWeek.setTypeface(null, this.selectedFilter.equals("WEEK")? 1 : 0);
            this.btnMonth.setTypeface(null, this.selectedFilter.equals("MONTH")? 1 : 0);

            boolean isAll = this.selectedFilter.equals("ALL");
            if (isAll) {
                // Returns before getDateRange, so the label keeps whatever text it last had.
                this.dateNavigator.setVisibility(View.GONE);
                return;
            }
            this.dateNavigator.setVisibility(View.VISIBLE);

            // Computed once and shared by the WEEK and DAY labels below.
            String[] dates = this.getDateRange();
            switch (this.selectedFilter) {
                case "WEEK":
                    this.dateLabel.setText(dates[0] + " - " + dates[1]);
                    return;
                case "MONTH":
                    // The MONTH label names the month of selectedDate in the device locale, not
                    // the formatted range.
                    SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
                    this.dateLabel.setText(sdf.format(this.selectedDate));
                    return;
                case "DAY":
                    this.dateLabel.setText(dates[0]);
                    return;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Switching filter always starts again from the current date and page 1.
     */
    public final void setFilter(String filter) {
        this.selectedFilter = filter;
        this.selectedDate = new Date();
        this.updateFilterButtons();
        this.loadPage(1);
    }

    /**
     * A null record opens an empty "New Shift" form. Otherwise the fields are pre-filled and the
     * record goes to the save handler.
     */
    public final void showEditDialog(ShiftRecord record) {
        try {
            AppDialog dialog = new AppDialog(this.activity, Gravity.CENTER);
            dialog.setContentView(R.layout.dialog_edit_user_shift);

            TextView dialogTitle = dialog.findViewById(R.id.title);
            ImageButton btnClose = dialog.findViewById(R.id.btnClose);
            Button btnSave = dialog.findViewById(R.id.button);
            TextInputEditText txtUserCode = dialog.findViewById(R.id.txtUserCode);
            TextInputEditText txtDateStart = dialog.findViewById(R.id.txtDateStart);
            TextInputEditText txtTimeStart = dialog.findViewById(R.id.txtTimeStart);
            TextInputEditText txtDateEnd = dialog.findViewById(R.id.txtDateEnd);
            TextInputEditText txtTimeEnd = dialog.findViewById(R.id.txtTimeEnd);

            // The close button only dismisses the dialog; nothing is saved.
            btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 6));

            if (record != null) {
                txtUserCode.setText(record.userCode);
                txtDateStart.setText(record.startDate);
                txtTimeStart.setText(record.startTime);
                txtDateEnd.setText(record.endDate);
                txtTimeEnd.setText(record.endTime);
            }

            // Each field gets its own listener, bound to that field and told apart by the tag
            // byte.
            txtUserCode.setOnClickListener(new ShiftFieldClickListener(this, txtUserCode, (byte) 0));
            txtDateStart.setOnClickListener(new ShiftFieldClickListener(this, txtDateStart, (byte) 1));
            txtDateEnd.setOnClickListener(new ShiftFieldClickListener(this, txtDateEnd, (byte) 2));
            txtTimeStart.setOnClickListener(new ShiftFieldClickListener(this, txtTimeStart, (byte) 3));
            txtTimeEnd.setOnClickListener(new ShiftFieldClickListener(this, txtTimeEnd, (byte) 4));

            // Save receives every field, the record (null for a new shift) and the dialog itself.
            btnSave.setOnClickListener(new ClickDispatcher(this, txtUserCode, txtDateStart, txtTimeStart, txtDateEnd, txtTimeEnd, record, dialog, (byte) 7));

            if (record != null) {
                dialogTitle.setText(Html.fromHtml("Edit Shift: ".concat(record.userCode), Html.FROM_HTML_MODE_LEGACY));
            } else {
                dialogTitle.setText(Html.fromHtml("New Shift", Html.FROM_HTML_MODE_LEGACY));
            }

            dialog.show();
        } catch (Exception e) {
            this.activity.dialogs.showStatus("", false);
            this.activity.dialogs.showError(e.getMessage());
        }
    }

    /**
     * A mode of "WEEKLY" in any letter case builds the weekly form, and any other non-null mode
     * builds the monthly form. A null mode throws inside the try, so it reaches the error display.
     */
    public final void showBulkDialog(String mode) {
        try {
            boolean isWeekly = mode.equalsIgnoreCase("WEEKLY");
            AppDialog dialog = new AppDialog(this.activity, Gravity.CENTER);
            dialog.setContentView(R.layout.dialog_bulk_user_shift);

            TextView dialogTitle = dialog.findViewById(R.id.title);
            TextView lblNotes = dialog.findViewById(R.id.lblNotes);
            ImageButton btnClose = dialog.findViewById(R.id.btnClose);
            Button btnSave = dialog.findViewById(R.id.button);
            TextInputEditText txtUserCode = dialog.findViewById(R.id.txtUserCode);
            TextInputEditText txtDateStart = dialog.findViewById(R.id.txtDateStart);
            TextInputEditText txtDateEnd = dialog.findViewById(R.id.txtDateEnd);
            TextInputEditText txtTimeStart = dialog.findViewById(R.id.txtTimeStart);
            TextInputEditText txtTimeEnd = dialog.findViewById(R.id.txtTimeEnd);
            TextInputEditText txtRepeatCount = dialog.findViewById(R.id.txtRepeatCount);

            btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 7));
            dialogTitle.setText(Html.fromHtml(isWeekly ? "Add Weekly Shifts" : "Add Monthly Shifts", Html.FROM_HTML_MODE_LEGACY));
            lblNotes.setText(Html.fromHtml(
                    isWeekly
                            ? "Creates one shift a week, keeping the same start/end time and the same number of days between the start and end date, for the number of weeks entered."
                            : "Creates one shift a month, keeping the same start/end time and the same number of days between the start and end date, for the number of months entered.",
                    Html.FROM_HTML_MODE_LEGACY
            ));
            // The default repeat count is 4 weeks or 3 months, and the user can change it.
            txtRepeatCount.setText(isWeekly ? "4" : "3");

            txtUserCode.setOnClickListener(new ShiftFieldClickListener(this, txtUserCode, (byte) 5));
            // The start-date field's listener also receives the end-date field.
            txtDateStart.setOnClickListener(new ActionClickListener6(this, txtDateStart, txtDateEnd, (byte) 27));
            txtDateEnd.setOnClickListener(new ShiftFieldClickListener(this, txtDateEnd, (byte) 6));
            txtTimeStart.setOnClickListener(new ShiftFieldClickListener(this, txtTimeStart, (byte) 7));
            txtTimeEnd.setOnClickListener(new ShiftFieldClickListener(this, txtTimeEnd, (byte) 8));
            txtRepeatCount.setOnClickListener(new RepeatCountClickListener(this, isWeekly, txtRepeatCount));
            // Save gets every field, the isWeekly choice and the dialog, so that one listener
            // covers both modes.
            btnSave.setOnClickListener(new BulkShiftSaveListener(this, txtUserCode, txtDateStart, txtDateEnd, txtTimeStart, txtTimeEnd, txtRepeatCount, isWeekly, dialog));

            dialog.show();
        } catch (Exception e) {
            this.activity.dialogs.showStatus("", false);
            this.activity.dialogs.showError(e.getMessage());
        }
    }

    /**
     * The list screen's base views (EmptyForm/txtEmpty), bound first when the posted view set-up
     * runs.
     */
    public final void bindViews(View v) {
        // showEmptyState uses both of these views, so it needs this binding to have run first.
        emptyView = v.findViewById(R.id.EmptyForm);
        emptyText = v.findViewById(R.id.txtEmpty);
    }
}
