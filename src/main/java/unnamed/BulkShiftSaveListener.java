/*
 * Validates the bulk shift dialog on the main thread and builds the whole list of repeated shifts
 * there. It then inserts them on an io thread through RxJava and reports the count back on the
 * main thread. The checks run in order and stop at the first failure with a message, leaving the
 * dialog open.
 */
package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;

/**
 * The bulk shift dialog's save button: checks the user code (it must exist in the branch), the
 * first shift's start and end ("yyyy/MM/dd" + "HH:mm:ss"; the end after the start) and the repeat
 * count (1 or more), then stores that many shifts, one a week (weekly) or one a month, each with
 * the same times and the same days between start and end. Shifts already stored are skipped. The
 * dialog closes and the list reloads from page 1.
 */
public final class BulkShiftSaveListener implements View.OnClickListener {
    public final UserShiftsFragment fragment;
    public final TextInputEditText userCodeField;
    public final TextInputEditText dateStartField;
    public final TextInputEditText dateEndField;
    public final TextInputEditText timeStartField;
    public final TextInputEditText timeEndField;
    public final TextInputEditText repeatCountField;
    public final boolean weekly;
    public final AppDialog dialog;

    public BulkShiftSaveListener(UserShiftsFragment fragment, TextInputEditText userCodeField,
                                 TextInputEditText dateStartField, TextInputEditText dateEndField,
                                 TextInputEditText timeStartField, TextInputEditText timeEndField,
                                 TextInputEditText repeatCountField, boolean weekly, AppDialog dialog) {
        this.fragment = fragment;
        this.userCodeField = userCodeField;
        this.dateStartField = dateStartField;
        this.dateEndField = dateEndField;
        this.timeStartField = timeStartField;
        this.timeEndField = timeEndField;
        this.repeatCountField = repeatCountField;
        this.weekly = weekly;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        DialogHost dialogs = fragment.activity.dialogs;
        // Any character other than a letter, digit, underscore or hyphen is dropped before the
        // lookup, so " ab c!" is looked up as "abc".
        String userCode = ErrorLogger.textOf(userCodeField).replaceAll("[^a-zA-Z0-9_-]", "");
        String dateStart = ErrorLogger.textOf(dateStartField);
        String dateEnd = ErrorLogger.textOf(dateEndField);
        String timeStart = ErrorLogger.textOf(timeStartField);
        String timeEnd = ErrorLogger.textOf(timeEndField);
        int count = AppUtils.toInt(ErrorLogger.textOf(repeatCountField));
        SiteInfo client = AppGlobals.client;
        if (userCode.isEmpty()) {
            dialogs.showSuccess("Please enter a user code.");
            return;
        }
        // The user must exist in the signed-in client's company and branch (street and suburb),
        // the same pair that is stamped on every shift below.
        if (fragment.database.getSysUser(client.street, client.suburb, userCode) == null) {
            dialogs.showSuccess("That user code doesn't exist.");
            return;
        }
        if (dateStart.isEmpty() || dateEnd.isEmpty() || timeStart.isEmpty() || timeEnd.isEmpty()) {
            dialogs.showSuccess("Please select the shift start and end date/time.");
            return;
        }
        Date start = AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", dateStart + " " + timeStart);
        Date end = AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", dateEnd + " " + timeEnd);
        // A null from either parse gets the same message as an end that is not after the start;
        // equal times also fail, because after is strict.
        if (start == null || end == null || !end.after(start)) {
            dialogs.showSuccess("The shift end must be after the shift start.");
            return;
        }
        if (count < 1) {
            dialogs.showSuccess(weekly ? "Please enter the number of weeks." : "Please enter the number of months.");
            return;
        }
        ArrayList<ShiftRecord> shifts = new ArrayList<>();
        Calendar first = Calendar.getInstance();
        first.setTime(AppUtils.parseDate("yyyy/MM/dd", dateStart));
        // The span comes from the two dates alone, with the times ignored; rounding absorbs an
        // hour gained or lost to daylight saving. For example, day 1 to day 3 gives 172800000 ms,
        // which is 2 days.
        long days = Math.round((AppUtils.parseDate("yyyy/MM/dd", dateEnd).getTime() - first.getTimeInMillis()) / 86400000.0);
        for (int i = 0; i < count; i++) {
            // Each copy is offset from the first date by i units, not from the previous copy, so
            // month steps don't drift: from the 31st, i = 1 is clamped to the month's last day,
            // and i = 2 returns to the 31st where that day exists.
            Calendar from = (Calendar) first.clone();
            from.add(weekly ? Calendar.WEEK_OF_YEAR : Calendar.MONTH, i);
            Calendar to = (Calendar) from.clone();
            // The end is the moved start plus the same day span, so it follows any clamping of the
            // start.
            to.add(Calendar.DAY_OF_MONTH, (int) days);
            ShiftRecord shift = new ShiftRecord();
            shift.company = client.street;
            shift.branch = client.suburb;
            shift.userCode = userCode;
            shift.startDate = AppGlobals.dateFormat.format(from.getTime());
            shift.startTime = timeStart;
            shift.endDate = AppGlobals.dateFormat.format(to.getTime());
            shift.endTime = timeEnd;
            shift.dto = ErrorLogger.formatNow(AppGlobals.dateTimeFormat);
            shifts.add(shift);
        }
        // The dialog is dismissed before the save, so a failure is reported only as an error
        // message and the entered values are not shown again.
        dialogs.showStatus("Please wait...", true);
        dialog.dismiss();
        Single.fromCallable(() -> {
            int saved = 0;
            for (ShiftRecord shift : shifts) {
                // shiftExists is checked first; a duplicate, or an insert that returns false, is
                // simply not counted. For example, "2 of 3" means one shift was skipped or failed.
                if (!fragment.database.shiftExists(shift) && fragment.database.insertSysUserShift(shift)) {
                    saved++;
                }
            }
            return saved;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(saved -> {
            dialogs.showStatus("", false);
            dialogs.showSuccess(saved + " of " + shifts.size() + " shifts added.");
            // The list reloads only on success; the error path just hides the indicator and shows
            // the message.
            fragment.loadPage(1);
        }, error -> {
            dialogs.showStatus("", false);
            dialogs.showError(error.getMessage());
        });
    }
}
