/*
 * Handles the outcome of asynchronous single-value operations for one job on the main activity,
 * and of a dialog close for that job; the kind field chooses the behaviour. onSubscribe hands each
 * subscription to the activity's cleanupHelper. onSuccess either reports a job refresh with a
 * toast and reloads the job list, or builds a picker dialog from the returned list. The listener
 * on that picker is built with this handler and the job, so the chosen item is passed on. onError
 * shows the error message, except for kind 0, which revalidates the job just as onClose does.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;

import java.util.HashMap;
import java.util.List;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Kind 1 expects a Boolean refresh result and kind 2 a status list. Any other value, including 0,
 * reaches the line-of-business branch in onSuccess, and kind 0 alone takes the revalidate path in
 * onError.
 */
public final class JobDialogHandler implements DialogCallback, SingleObserver<Object> {
    public final byte kind;
    public final Job job;
    public final MainActivity activity;

    public JobDialogHandler(MainActivity mainActivity, Job job, byte kind) {
        this.kind = kind;
        this.job = job;
        this.activity = mainActivity;
    }

    private final void cancel() {
    }

    private final void reset() {
    }

    private final void release() {
    }

    public void onStart() {
        byte kind = this.kind;
    }

    @Override
    public void onSuccess(Object obj) {
        byte kind = this.kind;
        Job job = this.job;
        MainActivity mainActivity = this.activity;
        // kind 1: job refresh result; kind 2: status picker; otherwise: line of business picker
        switch (kind) {
            case 1:
                // The result is cast to Boolean, so an observer of kind 1 must receive a Boolean;
                // true means the job refreshed successfully.
                if (((Boolean) obj).booleanValue()) {
                    StringBuilder sb = new StringBuilder("Job #");
                    sb.append(job.jobNo);
                    sb.append(" Refreshed, Status[");
                    sb.append(job.status);
                    sb.append("]");
                    Toast.makeText(mainActivity.activeActivity, sb.toString(), Toast.LENGTH_LONG).show();
                } else {
                    // On failure, asks the database whether app triggers for this job are still
                    // pending in the listed tables and statuses for the session's user and branch.
                    // The answer picks which failure message to show; the DOCNO entry, built from
                    // the job number, is the filter passed along.
                    HashMap hashMap = new HashMap();
                    hashMap.put("DOCNO", ErrorLogger.concat(new StringBuilder(), job.jobNo, ""));
                    HubDatabase hubDatabase = mainActivity.database;
                    String userName = mainActivity.sessionInfo.upperBlank;
                    String companyCode = mainActivity.sessionInfo.branch;
                    String[] tables = {"SVMTEAM", "SVMJOBTEAM", "SVMJOB", "SVMTICKET", "SVMJOBLINE", "SVMIMAGE"};
                    String[] statuses = {"0", "2", "5"};
                    boolean hasPendingTrigger = hubDatabase.hasAppTriggers(userName, companyCode, tables, new String[0], statuses, hashMap);
                    long jobNo = job.jobNo;
                    if (hasPendingTrigger) {
                        Toast.makeText(mainActivity.activeActivity, "****Failed**** Job #" + jobNo + " has Pending Trigger!!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mainActivity.activeActivity, "****Failed**** Job #" + jobNo + " Refresh!!", Toast.LENGTH_LONG).show();
                    }
                }
                // Runs after either toast, so the header and job list are reloaded whatever the
                // refresh outcome.
                mainActivity.resetHeaderAlpha();
                mainActivity.refreshFilterAndJobs();
                return;
            case 2:
                List list = (List) obj;
                mainActivity.dialogs.showStatus("", false);
                try {
                    // Dereferencing the list first means a null result fails here and is reported
                    // through the catch block instead of reaching the adapter.
                    list.size();
                    AppDialog appDialog = new AppDialog(mainActivity.activeActivity, 17);
                    appDialog.setContentView(R.layout.dialog_select_object);
                    ImageButton imageButton = (ImageButton) appDialog.findViewById(R.id.btnClose);
                    TextView textView = (TextView) appDialog.findViewById(R.id.title);
                    TextView textView2 = (TextView) appDialog.findViewById(R.id.message);
                    ListView listView = (ListView) appDialog.findViewById(R.id.lstResults);
                    textView2.setVisibility(View.GONE);
                    AppDialog sharedDialog = AppUtils.currentDialog;
                    textView.setText(Html.fromHtml("Please Select <b>Status</b>!!", 0));
                    imageButton.setOnClickListener(new DialogDismissListener2(appDialog, (byte) 15));
                    OptionListAdapter optionListAdapter = new OptionListAdapter(mainActivity.activeActivity, list, (byte) 3);
                    listView.setAdapter(optionListAdapter);
                    // The status picker's listener gets the job, this handler, the list and the
                    // local dialog. Unlike the default branch, this dialog is not kept on the
                    // activity.
                    optionListAdapter.tag = new DialogActionListener((byte) 1, job, this, list, appDialog);
                    // A non-empty lastMessage left on the database is shown as a success message
                    // before the picker appears.
                    if (!mainActivity.database.lastMessage.isEmpty()) {
                        mainActivity.dialogs.showSuccess(mainActivity.database.lastMessage);
                    }
                    appDialog.show();
                    return;
                } catch (Exception e) {
                    mainActivity.dialogs.showStatus("", false);
                    mainActivity.dialogs.showError(e.getMessage());
                    return;
                }
            default:
                List list2 = (List) obj;
                mainActivity.dialogs.showStatus("", false);
                try {
                    list2.size();
                    // Stored on the activity's infoDialog field, replacing any earlier reference,
                    // rather than kept local as in the status branch.
                    mainActivity.infoDialog = new AppDialog(mainActivity.activeActivity, 17);
                    mainActivity.infoDialog.setContentView(R.layout.dialog_select_object);
                    ImageButton imageButton2 = (ImageButton) mainActivity.infoDialog.findViewById(R.id.btnClose);
                    TextView textView3 = (TextView) mainActivity.infoDialog.findViewById(R.id.title);
                    TextView textView4 = (TextView) mainActivity.infoDialog.findViewById(R.id.message);
                    ListView listView2 = (ListView) mainActivity.infoDialog.findViewById(R.id.lstResults);
                    AppDialog sharedDialog2 = AppUtils.currentDialog;
                    // The message view gets the same prompt but is then hidden, so only the title
                    // displays it.
                    textView4.setText(Html.fromHtml("Please Select <b>Line Of Business</b>", 0));
                    textView4.setVisibility(View.GONE);
                    textView3.setText(Html.fromHtml("Please Select <b>Line Of Business</b>", 0));
                    // Close is handled by a ClickHandler2 built with this handler, rather than the
                    // plain dismiss listener used by the status picker.
                    imageButton2.setOnClickListener(new ClickHandler2(this, (byte) 6));
                    OptionListAdapter optionListAdapter2 = new OptionListAdapter(mainActivity.activeActivity, list2, (byte) 1);
                    listView2.setAdapter(optionListAdapter2);
                    // Selection goes to a TaskRunner3 holding this handler, the list and the job.
                    optionListAdapter2.tag = new TaskRunner3(this, list2, job, (byte) 5);
                    if (!mainActivity.database.lastMessage.isEmpty()) {
                        mainActivity.dialogs.showSuccess(mainActivity.database.lastMessage);
                    }
                    mainActivity.infoDialog.show();
                    return;
                } catch (Exception e2) {
                    mainActivity.dialogs.showStatus("", false);
                    mainActivity.dialogs.showError(e2.getMessage());
                    return;
                }
        }
    }

    @Override
    public void onSubscribe(Disposable event) {
        byte kind = this.kind;
        MainActivity mainActivity = this.activity;
        // All kinds do the same thing here: the Disposable is added to the activity's
        // cleanupHelper.
        switch (kind) {
            case 1:
                mainActivity.cleanupHelper.add(event);
                return;
            case 2:
                mainActivity.cleanupHelper.add(event);
                return;
            default:
                mainActivity.cleanupHelper.add(event);
                return;
        }
    }

    @Override
    public void onClose() {
        MainActivity mainActivity = this.activity;
        int mode = MainActivity.DEFAULT_MODE;
        // Closing the dialog revalidates this job through the activity, the same action onError
        // takes for kind 0.
        mainActivity.validateJob(this.job);
    }

    @Override
    public final void onError(Throwable e) {
        byte kind = this.kind;
        MainActivity mainActivity = this.activity;
        // Only kind 1 calls showStatus before showing the error; kind 0 shows no message and
        // revalidates the job instead.
        switch (kind) {
            case 0:
                int mode = MainActivity.DEFAULT_MODE;
                mainActivity.validateJob(this.job);
                return;
            case 1:
                mainActivity.dialogs.showStatus("", false);
                mainActivity.dialogs.showError(e.getMessage());
                return;
            case 2:
                mainActivity.dialogs.showError(e.getMessage());
                return;
            default:
                mainActivity.dialogs.showError(e.getMessage());
                return;
        }
    }
}
