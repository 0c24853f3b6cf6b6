/*
 * Handles a click on a diary entry in the calendar list, with the action byte choosing what
 * happens. Action 0 opens the host activity's edit dialog and action 1 opens a delete
 * confirmation; both do so only when cart setting 5 is "Y" in any case. Any other action closes
 * the diary list and runs an ActionTask (code 6) for the entry on an IO thread, then hands the
 * result to the host's dialog helpers on the main thread. The shared ActivityHolder2 selection
 * supplies the host activity and the start and end dates passed on to later listeners.
 */
package unnamed;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import java.util.Date;

import za.co.melsania.genesissystems.views.CalenderActivity;

public final class CalendarActionListener implements View.OnClickListener {
    /**
     * Picks the onClick branch: 0 means edit, 1 means confirm delete, and every other value runs
     * the background task.
     */
    public final byte action;
    public final DiaryEntry item;
    public final CalendarAdapter owner;

    public CalendarActionListener(CalendarAdapter adapter, DiaryEntry entry, byte b) {
        action = b;
        owner = adapter;
        item = entry;
    }

    @Override
    public final void onClick(View view) {
        CalendarAdapter adapter = owner;
        DiaryEntry entry = item;
        // The adapter's current selection holds the host activity (cast to CalenderActivity) and
        // the date range reused by the dismiss listener and the worker.
        ActivityHolder2 selection = adapter.selection;
        switch(action) {
            case 0: {
                // Dereferencing selection here, before the try block, makes a null selection throw
                // NullPointerException instead of being caught below.
                selection.getClass();

                try {
                    // When the setting is anything other than "Y", the click does nothing.
                    if(AppUtils.getString(AppGlobals.cartSettings, 5).equalsIgnoreCase("Y")) {
                        CalenderActivity activity = (CalenderActivity)selection.host;
                        activity.showEditDialog(entry);
                    }
                } catch (Throwable e) {
                    // Any failure is caught and dropped; fillInStackTrace only refreshes the
                    // trace, and nothing is logged or rethrown.
                    e.fillInStackTrace();
                    return;
                }

                return;
            }
            case 1: {
                CalenderActivity activity = (CalenderActivity)selection.host;

                try {
                    if(AppUtils.getString(AppGlobals.cartSettings, 5).equalsIgnoreCase("Y")) {
                        // The diary list dialog is closed first, so the confirmation is the only
                        // dialog on screen.
                        activity.diaryListDialog.dismiss();
                        AppDialog confirmDialog = new AppDialog(activity, 17);
                        confirmDialog.setContentView(R.layout.dialog_query);
                        TextView titleView = (TextView)confirmDialog.findViewById(R.id.title);
                        TextView messageView = (TextView)confirmDialog.findViewById(R.id.message);
                        ((ImageButton)confirmDialog.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(confirmDialog, (byte)10));
                        Button yesButton = (Button)confirmDialog.findViewById(R.id.btnYes);
                        Button noButton = (Button)confirmDialog.findViewById(R.id.btnNo);
                        noButton.setOnClickListener(new DialogDismissListener2(confirmDialog, (byte)11));
                        yesButton.setOnClickListener(new ActionClickListener6(selection, entry, confirmDialog, (byte)3));
                        noButton.setText("[No]");
                        yesButton.setText("[Yes]");
                        titleView.setText(Html.fromHtml("Delete", Html.FROM_HTML_MODE_LEGACY));
                        messageView.setText(Html.fromHtml("Are you sure you want to delete <b>" + entry.title + "</b>?", Html.FROM_HTML_MODE_LEGACY));
                        // The range is captured now, so the dismiss listener gets these dates even
                        // if the selection changes while the dialog is open.
                        Date start = (Date)selection.start;
                        Date end = (Date)selection.end;
                        // This runs on every dismissal, whether by Yes, No or close.
                        confirmDialog.setOnDismissListener(new CalendarDismissListener(selection, start, end));
                        confirmDialog.show();
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }

                return;
            }
            default: {
                CalenderActivity activity = (CalenderActivity)selection.host;

                try {
                    activity.diaryListDialog.dismiss();
                    DialogHost dialogs = activity.dialogs;
                    AccountDao store = activity.diaryStore;
                    // The worker is built with the current range and code 6 and is passed to the
                    // runner, which receives the task's result.
                    ActivityHolder2 worker = new ActivityHolder2(selection, (Date)selection.start, (Date)selection.end, (byte)6, false);
                    // When the dialog host has no activity, the list is still dismissed but no
                    // task is started.
                    if(dialogs.activity != null) {
                        ActionTask task = new ActionTask(entry, store, (byte)6);
                        // The task runs on an IO scheduler and its result is delivered on the main
                        // thread, so the runner and the refresh handler may touch views.
                        Single observable = Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                        TaskRunner3 runner = new TaskRunner3(dialogs, entry, worker, (byte)2);
                        RefreshHandler refresh = new RefreshHandler(dialogs, (byte)19);
                        // Success goes to the runner; an error goes to the refresh handler (code
                        // 19).
                        observable.subscribe(runner, refresh);
                    }
                } catch (Throwable e) {
                    e.fillInStackTrace();
                }

                return;
            }
        }
    }
}
