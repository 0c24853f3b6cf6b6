package unnamed;

import android.content.res.Configuration;
import android.text.Editable;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Arrays;
import java.util.Date;

import com.solrinix.genservicedesk.MainActivity;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import za.co.melsania.genesissystems.views.CalenderActivity;

import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.views.MapActivity;
import za.co.melsania.genesissystems.views.ServerImportActivity;
import za.co.melsania.genesissystems.views.ui.DisplaysFragment;
import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;

/**
 * Click listener of several screens, chosen by the screen it was made for and a kind:
 * LiveChatActivity's registration Submit (screen, dialog, cell field, name field): both
 * fields are checked and the chat started. The (target, first, second, kind) form:
 *  2 AuthActivity's sign-in mode "Admin" (TaskHandler, dialog, Admin button): Admin sign-in;
 *  3 CalenderActivity's diary Delete, Yes (calendar selection, entry, dialog): the entry is removed
 *    locally and on the server, and the list shown again;
 *  6 DisplaysFragment's "Me" (code field, orientation spinner): this device as the display, with
 *    the screen's current orientation;
 * 12 MainActivity's end-trip "Auto Calc. Mileage" (mileage field, total KM field, vehicle): the
 *    mileage becomes the vehicle's last mileage plus the KM travelled;
 * 13 MainActivity's Sort button (orders spinner, dialog): the jobs are loaded again in the chosen
 *    order;
 * 14 MapActivity's "Edit Customer" (debtor, its marker): the debtor's edit dialog;
 * 22 ServerImportActivity's Select All (checklist, button): flips allChecked and ticks or unticks
 *    every table but the excluded ones, the button offering the opposite;
 * 27 UserShiftsFragment's first start date (start field, end field): a date picker for the start
 *    date; an end date still empty takes the same date.
 * Any other kind throws IllegalStateException.
 */
public final class ActionClickListener6 implements View.OnClickListener, ResultListener4 {
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;

    public ActionClickListener6(Object target, Object first, Object second, Object third) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = 0;
    }

    public ActionClickListener6(Object target, Object first, Object second, byte kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = null;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.target instanceof LiveChatActivity) {
            ((LiveChatActivity) this.target).validateAndStart((TextInputEditText) this.second, (TextInputEditText) this.third);
            return;
        }
        switch (this.kind) {
            case 2:
                // AuthActivity's sign-in mode "Admin" (TaskHandler 20, dialog, Admin button): the
                // dialog closes and the screen's Admin sign-in runs.
                ((AppDialog) this.first).dismiss();
                ((Button) this.second).performClick();
                return;
            case 3: {
                // The calendar's diary Delete, Yes (CalendarActionListener 1): the entry leaves the
                // local diary and the server (CloudApi.removeSysDiary); the confirmation then closes
                // and its dismiss listener shows the diary list again.
                CalenderActivity activity = (CalenderActivity) ((ActivityHolder2) this.target).host;
                DiaryEntry entry = (DiaryEntry) this.first;
                AppDialog dialog = (AppDialog) this.second;
                activity.dialogs.showStatus("Deleting...", true);
                Single.fromCallable(() -> {
                    activity.displayPolicy.getDatabase().delete("SYSDiary", "RECID=?", new String[]{String.valueOf((long) entry.id)});
                    return AppGlobals.settings.removeSysDiary(entry.company, entry.branch, entry.userCode, entry.accountCode,
                            entry.title, entry.entryDate, entry.dueDate);
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    activity.dialogs.showStatus("", false);
                    dialog.dismiss();
                    if (!"0".equals(AppUtils.getString(result, 0))) {
                        activity.dialogs.showError(AppUtils.getString(result, 1));
                    }
                }, error -> {
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showError(error.getMessage());
                });
                return;
            }
            case 6: {
                DisplaysFragment fragment = (DisplaysFragment) this.target;
                ((TextInputEditText) this.first).setText(AppGlobals.deviceId);
                boolean portrait = fragment.hostActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                ((Spinner) this.second).setSelection(Math.max(Arrays.asList(fragment.orientations).indexOf(portrait ? "Portrait" : "Landscape"), 0));
                return;
            }
            case 12: {
                Editable km = ((TextInputEditText) this.first).getText();
                double travelled = AppUtils.parseAmount(km == null ? "" : km.toString());
                ((TextInputEditText) this.target).setText(String.valueOf((int) (((Vehicle) this.second).mileage + travelled)));
                return;
            }
            case 13: {
                // MainActivity's Sort (orders spinner, its dialog): the chosen order is kept as the
                // list's lastFilter, which the job loads sort by, and the jobs are loaded again.
                MainActivity activity = (MainActivity) this.target;
                activity.lastFilter = (JobFilter) ((Spinner) this.first).getSelectedItem();
                ((AppDialog) this.second).dismiss();
                activity.refreshFilterAndJobs();
                return;
            }
            case 14: {
                // MapActivity's "Edit Customer" on a debtor marker: the debtor's edit dialog.
                MapActivity activity = (MapActivity) this.target;
                activity.showEditDebtorDialog((Debtor) this.first, ((org.maplibre.android.plugins.annotation.Symbol) this.second).getLatLng());
                return;
            }
            case 22: {
                ServerImportActivity activity = (ServerImportActivity) this.target;
                ListView checklist = (ListView) this.first;
                boolean allChecked = activity.allChecked = !activity.allChecked;
                for (int i = 0; i < activity.itemChecked.length; i++) {
                    // Excluded tables (e.g. "Documents") stay unticked, as when the list opens.
                    boolean excluded = Arrays.asList(activity.excludedItems).contains(activity.tableNames[i]);
                    activity.itemChecked[i] = !excluded && allChecked;
                    checklist.setItemChecked(i, activity.itemChecked[i]);
                }
                ((Button) this.second).setText(allChecked ? "Deselect All" : "Select All");
                return;
            }
            case 27: {
                UserShiftsFragment fragment = (UserShiftsFragment) this.target;
                Editable text = ((TextInputEditText) this.first).getText();
                Date date = AppUtils.parseDate("yyyy/MM/dd", text == null ? "" : text.toString());
                AppUtils.showDatePicker(fragment.hostActivity, "First Start Date", date, this);
                return;
            }
            default:
                throw new IllegalStateException("No click action for kind " + this.kind);
        }
    }

    /** Kind 27's date choice: {0: status, 2: the date as yyyy/MM/dd}. */
    @Override
    public final void onResult(SparseArray result) {
        if (!AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
            return;
        }
        String date = AppUtils.getString(result, 2);
        ((TextInputEditText) this.first).setText(date);
        TextInputEditText end = (TextInputEditText) this.second;
        if (ErrorLogger.textOf(end).isEmpty()) {
            end.setText(date);
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        ((UserShiftsFragment) this.target).hostActivity.dialogs.showError(error.getMessage());
    }
}
