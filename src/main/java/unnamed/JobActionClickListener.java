/*
 * Handles a tap on a job action by branching on actionType to open another screen, open a
 * follow-up dialog or start background work for the given job. Screen branches put the job, often
 * with the current user and a TYPE string, into an Intent launched through the activity's
 * ticketLinesLauncher. Dialog branches build an AppDialog and hand its views to another listener
 * that acts on submit. Background branches run a Callable with RxJava on the io scheduler and
 * deliver its result on the main thread to a handler. On every normal path the originating dialog
 * is dismissed, and several branches first record the job as activity.currentJob.
 */
package unnamed;

import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.NewJobLineActivity;
import com.solrinix.genservicedesk.view.SelectTechnicianActivity;
import com.solrinix.genservicedesk.view.TaskSheetActivity;
import com.solrinix.genservicedesk.view.TicketTeamActivity;

import java.net.URL;
import java.util.ArrayList;

import za.co.melsania.genesissystems.views.selects.SelectDebtorActivity;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class JobActionClickListener implements View.OnClickListener
{
    public final MainActivity activity;
    /**
     * Chooses the branch in onClick: 0 to 17 each have their own case, and any other value opens
     * the toll fee dialog.
     */
    public final byte         actionType;
    /**
     * The dialog that offered the action; each branch dismisses it, some before and some after the
     * follow-up is launched.
     */
    public final AppDialog    dialog;
    public final Job          job;

    public JobActionClickListener(MainActivity activity, AppDialog dialog, Job job, byte actionType)
    {
        this.actionType = actionType;
        this.activity   = activity;
        this.dialog     = dialog;
        this.job        = job;
    }

    /**
     * Same as the other constructor with job and dialog swapped in the parameter list, so callers
     * may pass them in either order; both set the same four fields.
     */
    public JobActionClickListener(MainActivity activity, Job job, AppDialog dialog, byte actionType)
    {
        this.actionType = actionType;
        this.activity   = activity;
        this.job        = job;
        this.dialog     = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        int           i;

        switch (actionType) {
            case 0 :
                i                   = MainActivity.DEFAULT_MODE;
                // Recorded on the activity before launching; case 1 and cases 10 to 17 do not
                // update it, so there it keeps whatever job was set earlier.
                activity.currentJob = job;
                Intent intent       = new Intent(activity.activeActivity, SelectDebtorActivity.class);
                intent.putExtra("ACTION_TYPE", "TRANS");
                intent.putExtra("JOB", job);
                activity.ticketLinesLauncher.launch(intent);
                dialog.dismiss();
                break;
            case 1 :
                i = MainActivity.DEFAULT_MODE;
                intent = new Intent(activity.activeActivity, TaskSheetActivity.class);
                intent.putExtra("JOB", job);
                // Passes activity.currentUser as TECH alongside the job, with the same TYPE
                // "FILTER" value that case 2 sends to the team screen.
                intent.putExtra("TECH", activity.currentUser);
                intent.putExtra("TYPE", "FILTER");
                activity.ticketLinesLauncher.launch(intent);
                dialog.dismiss();
                // return and break have the same effect here because nothing follows the switch.
                return;
            case 2 :
                i                   = MainActivity.DEFAULT_MODE;
                activity.currentJob = job;
                intent              = new Intent(activity.activeActivity, TicketTeamActivity.class);
                intent.putExtra("JOB", job);
                intent.putExtra("TECH", activity.currentUser);
                intent.putExtra("TYPE", "FILTER");
                activity.ticketLinesLauncher.launch(intent);
                dialog.dismiss();
                break;
            case 3 :
                i = MainActivity.DEFAULT_MODE;
                try
                {
                    // For order 1234 with sequence 2, the path ends in /1234/2?output=D&usercode=
                    // followed by the session code. The account id is upper-cased, and client,
                    // company and branch are added as further query parameters on the next line.
                    // No part is URL-encoded, so each is used exactly as held.
                    String        n      = AppGlobals.settings.baseUrl+"V2/Local-Order-File/"+AppGlobals.accountId.toUpperCase()+"/"+job.orderNumber+"/"+job.orderSequence+"?output=D&usercode="+AppGlobals.sessionCode;
                    // Dereferences AppGlobals.client, so a null client makes this line throw, and
                    // the catch below logs it.
                    URL           u2     = new URL(n+"&client="+ AppGlobals.client.countryCode +"&co="+job.company+"&branch="+job.branch);
                    activity.dialogs.showStatus("Downloading Order <b>"+job.orderNumber+"-"+job.orderSequence+"</b>..", true);
                    // ActionTask runs in mode 10 on the io scheduler after the status message is
                    // shown, and MainActivityCallback3 in mode 0 receives its result on the main
                    // thread.
                    ActionTask u = new ActionTask(job, u2, (byte) 10);
                    Single.fromCallable(u).subscribeOn(Schedulers.io())
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(new MainActivityCallback3(activity, (byte) 0));
                } catch (Exception e)
                {
                    // Any failure while building the URL or starting the task is logged with
                    // "DESK" passed along, and the dialog below is still dismissed.
                    ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
                }
                dialog.dismiss();
                return;
            case 4 :
                i = MainActivity.DEFAULT_MODE;
                // A job needs a non-empty account before a technician can be chosen; account must
                // be non-null because isEmpty is called on it. On the error path currentJob is
                // cleared to null.
                if (!job.account.isEmpty())
                {
                    activity.currentJob = job;

                    intent = new Intent(activity.activeActivity, SelectTechnicianActivity.class);
                    intent.putExtra("ACTION_TYPE", "TRANS");
                    intent.putExtra("JOB", job);
                    activity.ticketLinesLauncher.launch(intent);
                } else
                {
                    activity.currentJob = null;
                    activity.dialogs.showError("Job Does Not Have Customer Assigned To It!");
                }
                dialog.dismiss();
                break;
            case 5 :
                i = MainActivity.DEFAULT_MODE;
                if (!job.account.isEmpty())
                {
                    // Header edit dialog, prefilled below with the job's notes and subject and
                    // with its message line hidden.
                    final AppDialog d1 = new AppDialog(activity.activeActivity, Gravity.CENTER);
                    d1.setContentView(R.layout.dialog_job_header);

                    ImageButton btnClose = d1.findViewById(R.id.btnClose);
                    TextView msgBox = d1.findViewById(R.id.message);
                    TextInputEditText txtSubject = d1.findViewById(R.id.txtSubject);
                    TextInputEditText txtNotes = d1.findViewById(R.id.txtNotes);
                    Button btnSubmit = d1.findViewById(R.id.btnSubmit);
                    TextView title = d1.findViewById(R.id.title);
                    Spinner spTrans = d1.findViewById(R.id.spTravelJob);
                    msgBox.setVisibility(View.GONE);

                    txtNotes.setText(job.notes);
                    txtSubject.setText(job.subject);

                    // travelJob "Y" selects position 0, "N" selects 1 and anything else selects
                    // 2, so the spinner items must keep that order. travelJob must not be null,
                    // since a switch on a null String throws.
                    switch (job.travelBillable)
                    {
                        case "Y" :
                            spTrans.setSelection(0);
                            break;
                        case "N" :
                            spTrans.setSelection(1);
                            break;
                        default:
                            spTrans.setSelection(2);
                    }

                    // Builds "<b>Job(" + jobNo + ") Details</b>", which Html.fromHtml renders in
                    // bold in legacy mode (flag 0).
                    String html = ErrorLogger.concat(new StringBuilder("<b>Job("), job.jobNo, ") Details</b>");
                    title.setText(Html.fromHtml(html, 0));

                    txtSubject.requestFocus();
                    btnClose.setOnClickListener(new DismissClickListener(d1, (byte) 29));
                    // JobHeaderSaveListener in mode 1 receives the notes, subject and spinner
                    // views and d1, to use when Submit is tapped.
                    btnSubmit.setOnClickListener(new JobHeaderSaveListener(activity, job, txtNotes, txtSubject, spTrans, d1,
                                                                                                                (byte) 1));
                    d1.show();
                } else activity.dialogs.showError("Job Does Not Have Customer Assigned To It!");
                // The originating dialog is dismissed whether or not the header dialog opened.
                dialog.dismiss();
                break;
            case 6 :
                i = MainActivity.DEFAULT_MODE;
                if (!job.account.isEmpty())
                {
                    AppDialog dateDialog = new AppDialog(activity.activeActivity, Gravity.CENTER);
                    dateDialog.setContentView(R.layout.dialog_datetime);

                    ImageButton btnClose   = dateDialog.findViewById(R.id.btnClose);
                    TextView          title= dateDialog.findViewById(R.id.title);
                    DatePicker        dp   = dateDialog.findViewById(R.id.edtDate);
                    TimePicker        tp   = dateDialog.findViewById(R.id.edtTime);
                    Button            btn  = dateDialog.findViewById(R.id.btnYes);

                    title.setText("Schedule For #" + job.jobNo);

                    // Uses a 24-hour clock; ActionClickListener in mode 3 receives both pickers
                    // and the dialog for when Yes is tapped.
                    tp.setIs24HourView(true);
                    btnClose.setOnClickListener(new DismissDialogListener(dateDialog, (byte) 0));
                    btn.setOnClickListener(new ActionClickListener(activity, dp, tp, job, dateDialog, (byte) 3));
                    dateDialog.show();
                } else activity.dialogs.showError("Job Does Not Have Customer Assigned To It!");

                dialog.dismiss();
                return;
            case 7 :
                i = MainActivity.DEFAULT_MODE;
                activity.dialogs.showStatus("Getting Status Options....", true);
                // PageLoadTask in mode 0 runs on the io scheduler; JobDialogHandler in mode 2
                // receives its result on the main thread together with this job.
                PageLoadTask loadStatuses = new PageLoadTask(activity, (byte) 0);
                Single loadStatuses2 = Single.fromCallable(loadStatuses);
                loadStatuses2.subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new JobDialogHandler(activity, job, (byte) 2));
                dialog.dismiss();
                break;
            case 8 :
                i = MainActivity.DEFAULT_MODE;
                // Here the action dialog is dismissed before the account check, so it closes even
                // when the error is shown.
                dialog.dismiss();
                if (!job.account.isEmpty())
                {
                    AppDialog d = new AppDialog(activity.activeActivity, Gravity.CENTER);
                    d.setContentView(R.layout.dialog_spinner_box);

                    ImageButton btnClose         = d.findViewById(R.id.btnClose);
                    Spinner            spOptions = d.findViewById(R.id.spOptions);
                    Button             btnSubmit = d.findViewById(R.id.button);
                    TextView           title     = d.findViewById(R.id.title);

                    title.setText("Priority #" + job.jobNo);

                    // Spinner items are ordered Low, Normal, High, Critical with values "0", "1",
                    // "5", "9". The switch below maps job.priority to the matching position, so
                    // priority 5 selects position 2 (High). Any other priority leaves the
                    // spinner's selection untouched.
                    ArrayList<JobFilter> list = new ArrayList<>();
                    list.add(new JobFilter("Low", "0"));
                    list.add(new JobFilter("Normal", "1"));
                    list.add(new JobFilter("High", "5"));
                    list.add(new JobFilter("Critical", "9"));

                    spOptions.setAdapter(new ComboAdapter(activity.activeActivity, list));

                    switch (job.priority)
                    {
                        case 0:
                            spOptions.setSelection(0);

                            break;
                        case 1:
                            spOptions.setSelection(1);

                            break;
                        case 5:
                            spOptions.setSelection(2);

                            break;
                        case 9:
                            spOptions.setSelection(3);

                            break;
                    }

                    btnClose.setOnClickListener(new DismissDialogListener(d, (byte) 2));
                    // ActionClickListener5 in mode 4 receives the priority spinner, the job and
                    // the dialog for use on submit.
                    btnSubmit.setOnClickListener(new ActionClickListener5(activity, spOptions, job, d, (byte) 4));
                    d.show();
                } else activity.dialogs.showError("Job Does Not Have Customer Assigned To It!");
                return;
            case 9 :
                i = MainActivity.DEFAULT_MODE;
                // Two status messages are shown back to back before PageLoadTask in mode 1 starts;
                // JobDialogHandler in mode 3 receives its result on the main thread.
                activity.dialogs.showStatus("Getting Line Of Business Options....", true);

                activity.dialogs.showStatus("Getting Line Of Business Types....", true);
                PageLoadTask loadOptions = new PageLoadTask(activity, (byte) 1);
                Single loadOptions2 = Single.fromCallable(loadOptions);
                loadOptions2.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new JobDialogHandler(activity, job, (byte) 3));
                dialog.dismiss();
                break;
            case 10 :
                i = MainActivity.DEFAULT_MODE;
                dialog.dismiss();
                // Cases 10 to 13 open the new line screen for travel: TRAVEL for 10 and 11 and
                // SUP_TRAVEL for 12 and 13, with ROUND_TRIP true for 10 and 12 and false for 11
                // and 13.
                intent                     = new Intent(activity.activeActivity, NewJobLineActivity.class);
                intent.putExtra("JOB", job);
                intent.putExtra("TECH", activity.currentUser);
                intent.putExtra("TYPE", "TRAVEL");
                intent.putExtra("ROUND_TRIP", true);
                activity.ticketLinesLauncher.launch(intent);
                break;
            case 11 :
                i = MainActivity.DEFAULT_MODE;
                dialog.dismiss();
                intent                     = new Intent(activity.activeActivity, NewJobLineActivity.class);
                intent.putExtra("JOB", job);
                intent.putExtra("TECH", activity.currentUser);
                intent.putExtra("TYPE", "TRAVEL");
                intent.putExtra("ROUND_TRIP", false);
                activity.ticketLinesLauncher.launch(intent);
                break;
            case 12 :
                i = MainActivity.DEFAULT_MODE;
                dialog.dismiss();
                intent                     = new Intent(activity.activeActivity, NewJobLineActivity.class);
                intent.putExtra("JOB", job);
                intent.putExtra("TECH", activity.currentUser);
                intent.putExtra("TYPE", "SUP_TRAVEL");
                intent.putExtra("ROUND_TRIP", true);
                activity.ticketLinesLauncher.launch(intent);
                break;
            case 13 :
                i = MainActivity.DEFAULT_MODE;
                dialog.dismiss();
                intent                     = new Intent(activity.activeActivity, NewJobLineActivity.class);
                intent.putExtra("JOB", job);
                intent.putExtra("TECH", activity.currentUser);
                intent.putExtra("TYPE", "SUP_TRAVEL");
                intent.putExtra("ROUND_TRIP", false);
                activity.ticketLinesLauncher.launch(intent);
                break;
            case 14 :
                i = MainActivity.DEFAULT_MODE;
                dialog.dismiss();
                intent                     = new Intent(activity.activeActivity, NewJobLineActivity.class);
                intent.putExtra("JOB", job);
                intent.putExtra("TECH", activity.currentUser);
                // Cases 14, 15 and 17 send no ROUND_TRIP extra, so the receiving screen falls back
                // on its own default for it.
                intent.putExtra("TYPE", "COMMENT");
                activity.ticketLinesLauncher.launch(intent);
                break;
            case 15 :
                i = MainActivity.DEFAULT_MODE;
                dialog.dismiss();
                intent                     = new Intent(activity.activeActivity, NewJobLineActivity.class);
                intent.putExtra("JOB", job);
                intent.putExtra("TECH", activity.currentUser);
                intent.putExtra("TYPE", "WORK");
                activity.ticketLinesLauncher.launch(intent);
                break;
            case 16 :
                i = MainActivity.DEFAULT_MODE;
                dialog.dismiss();
                intent                     = new Intent(activity.activeActivity, NewJobLineActivity.class);
                intent.putExtra("JOB", job);
                intent.putExtra("TECH", activity.currentUser);
                intent.putExtra("TYPE", "WORK");
                // Same as case 15 except for the TRACK_TASK flag set to true.
                intent.putExtra("TRACK_TASK", true);
                activity.ticketLinesLauncher.launch(intent);
                break;
            case 17 :
                i = MainActivity.DEFAULT_MODE;
                dialog.dismiss();
                intent                     = new Intent(activity.activeActivity, NewJobLineActivity.class);
                intent.putExtra("JOB", job);
                intent.putExtra("TECH", activity.currentUser);
                intent.putExtra("TYPE", "STOCK");
                activity.ticketLinesLauncher.launch(intent);
                break;
            default :
                // Any actionType not matched above, including values from 18 up and negative
                // bytes, opens a toll fee entry built from the line quantity layout.
                i = MainActivity.DEFAULT_MODE;

                AppDialog d1 = new AppDialog(activity.activeActivity, Gravity.CENTER);
                d1.setContentView(R.layout.dialog_edit_line_qty);

                TextView message = d1.findViewById(R.id.message);
                TextView title = d1.findViewById(R.id.title);
                ImageButton btnClose = d1.findViewById(R.id.btnClose);
                TextInputEditText qty = d1.findViewById(R.id.txtQty);
                TextInputLayout vw = d1.findViewById(R.id.vwQty);
                Button btnChange = d1.findViewById(R.id.buttonChangeStock);
                Button btnSubmit = d1.findViewById(R.id.button);
                btnClose.setOnClickListener(new DismissDialogListener(d1, (byte) 1));

                // Only title is null-checked; the other views are used directly and must exist in
                // this layout.
                if (title != null) title.setText(Html.fromHtml("Toll Gate Fees", 0));
                vw.setHint(Html.fromHtml("Toll Fee", 0));
                // The change stock button from the shared layout is hidden for this use.
                btnChange.setVisibility(View.GONE);

                qty.requestFocus();
                // ActionClickListener5 in mode 3 takes the quantity field, which here holds the
                // toll fee, along with the job and dialog.
                btnSubmit.setOnClickListener(new ActionClickListener5(activity, job, qty, d1, (byte) 3));

                message.setText(Html.fromHtml("Please enter all toll gate fees, if possible take photos of slips.", 0));
                d1.show();

                // The originating dialog is dismissed only after the toll dialog has been shown.
                dialog.dismiss();
        }
    }
}
