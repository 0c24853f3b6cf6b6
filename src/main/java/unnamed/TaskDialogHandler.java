/*
 * Turns a loaded option list into a selection dialog for one task. It clears the progress status
 * first, then reports a null or empty list as an error. Otherwise it builds the dialog, fills its
 * list through OptionListAdapter and attaches the pick callback that kind selects. Kind 1 means
 * categories; any other value is handled as lines of business.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.TaskSheetActivity;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * Receives a list loaded for one timesheet task of TaskSheetActivity (kind 0: lines of business
 * from TaskSheetLoader kind 2; kind 1: task categories from TaskSaveCallable kind 1) and offers it
 * in a selection dialog, kept as the activity's dialog. A pick is applied to the task by
 * DialogActionListener 2 (category) or TaskRunner3's default (line of business).
 */
public final class TaskDialogHandler implements SingleObserver {
    public final TaskSheetActivity activity;
    public final Job3 task;
    public final byte kind;

    public TaskDialogHandler(TaskSheetActivity activity, Job3 task, byte kind) {
        this.activity = activity;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object result) {
        List options = (List) result;
        // Any kind other than 1 gets the line-of-business title and error text.
        String what = kind == 1 ? "Category" : "Line Of Business";
        try {
            activity.dialogs.showStatus("", false);
            // For example, an empty category list shows "No Category found!" and no dialog is
            // built.
            if (options == null || options.isEmpty()) {
                activity.dialogs.showError("No " + what + " found!");
                return;
            }
            // Kept on the activity as well as locally; a later call overwrites that field.
            AppDialog dialog = activity.dialog = new AppDialog(activity, 17);
            dialog.setContentView(R.layout.dialog_select_object);
            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
            TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
            TextView txtMessage = (TextView) dialog.findViewById(R.id.message);
            ListView lstResults = (ListView) dialog.findViewById(R.id.lstResults);
            txtMessage.setVisibility(View.GONE);
            txtTitle.setText(Html.fromHtml("Please Select <b>" + what + "</b>", Html.FROM_HTML_MODE_LEGACY));
            btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 30));
            // The adapter's mode is 2 for categories and 1 for any other kind, matching the
            // callback picked on the next line.
            OptionListAdapter adapter = new OptionListAdapter(activity, options, kind == 1 ? (byte) 2 : (byte) 1);
            adapter.callback = kind == 1 ? new DialogActionListener((byte) 2, task, this, options, dialog) : new TaskRunner3(this, options, task, (byte) 0);
            lstResults.setAdapter(adapter);
            dialog.show();
        } catch (Exception e) {
            // A failure while building the dialog, such as a null view from findViewById, is shown
            // as an error rather than passed to the subscriber.
            activity.dialogs.showError(e.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.dialogs.showStatus("", false);
        activity.dialogs.showError(e.getMessage());
    }
}
