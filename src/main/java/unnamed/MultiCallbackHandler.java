/*
 * Routes many unrelated UI callbacks through one class. The byte typeId fixed at construction
 * picks which branch of each callback method runs, and target holds the screen or object that
 * branch acts on, cast to whatever type the branch expects. It serves as a result listener, an
 * activity-result callback, a dialog close callback, an RxJava SingleObserver and the PDF viewer's
 * status callback, so one instance with one id is usually reached through several of these
 * methods. Results arrive as status and message pairs, either in a SparseArray or as Intent
 * extras, where status "0" means success and "1" means error. A branch then shows a success or
 * error dialog, reloads a list, or copies a picked record into the job or job line being edited.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rajat.pdfviewer.PdfRendererView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.SplashActivity;
import com.solrinix.genservicedesk.view.NewJobLineActivity;
import com.solrinix.genservicedesk.view.NewTicketActivity;
import com.solrinix.genservicedesk.view.NewTimeSheetActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import za.co.melsania.genesissystems.views.MailJobsActivity;
import za.co.melsania.genesissystems.views.PDFViewerActivity;
import za.co.melsania.genesissystems.views.PasswordActivity;
import za.co.melsania.genesissystems.views.PrintJobsActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelManuActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueTransTypeActivity;
import za.co.melsania.genesissystems.views.selects.SelectCreditorActivity;
import za.co.melsania.genesissystems.views.selects.SelectDebtorActivity;
import za.co.melsania.genesissystems.views.selects.SelectReportActivity;
import za.co.melsania.genesissystems.views.ui.ParametersFragment;
import za.co.melsania.genesissystems.views.ui.PoleSettingFragment;
import za.co.melsania.genesissystems.views.ui.ReportTemplatesFragment;
import za.co.melsania.genesissystems.views.ui.ReportViewerActivity;
import za.co.melsania.genesissystems.views.ui.SalesRepFragment;
import za.co.melsania.genesissystems.views.ui.camerasettings.ScaleSettingsFragment;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.SingleObserver;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
/**
 * Ids are shared across the interface methods, so one instance plays a single role in several of
 * them. For example, id 10 is handled in onSuccess, onSubscribe and onError for one Rx call. Every
 * switch ends in a default branch that casts target to a fixed type, so an id missing from a
 * switch falls into that default cast.
 */
public final class MultiCallbackHandler implements ResultListener4, ActivityResultCallback, DialogCallback, SingleObserver, PdfRendererView.StatusCallBack {
    // Selects which of the merged callbacks this instance acts as.
    public final byte typeId;
    /**
     * This is the receiver of every branch. The two-argument constructor sets it. The one-argument
     * constructor sets it only for id 22, to a new AtomicLong, and leaves it null otherwise, so a
     * branch that casts and dereferences it then throws NullPointerException.
     */
    public Object target;

    /**
     * Builds an instance with no outside receiver. Id 11 leaves target null, id 22 seeds it with a
     * counter starting at zero, and any other id also leaves target null.
     */
    public MultiCallbackHandler(byte b) {
        this.typeId = b;
        switch (b) {
            case 11:
                break;
            case 22:
                this.target = new AtomicLong();
                break;
        }
    }

    private final void releaseResources() {
    }

    private final void handleFailure(Throwable th) {
    }

    private final void logFailure(Throwable th) {
    }

    private final void acceptItem(Disposable releasable2) {
    }

    private final void dropItem(Disposable releasable2) {
    }

    private final void resetState() {
    }

    private final void clearState() {
    }

    private final void flushState() {
    }

    /**
     * Only logs and never reads target, so it behaves the same for every id.
     */
    public void onRenderStarted() {
        Log.i("PDF Status", "Render started");
    }

    /**
     * Logs only the percentage i. downloadedBytes and the nullable totalBytes are ignored.
     */
    @Override
    public void onPdfLoadProgress(int i, long downloadedBytes, Long totalBytes) {
        Log.i("PDF Status", "Download progress: " + i + "%");
    }

    /**
     * Delegates to onRenderSuccess, which casts target to PDFViewerActivity and clears its status.
     * An instance registered for PDF status must therefore be built with a PDFViewerActivity
     * target.
     */
    @Override
    public void onPdfLoadSuccess(String str) {
        Log.i("PDF Status", "Load successful: ".concat(str));
        onRenderSuccess();
    }

    /**
     * Handles the value of a finished Single, cast by id: a list for 10, a Bitmap for 18, a
     * SparseArray for 21 and for every other id. The default branch assumes a SalesRepFragment
     * target, so any unlisted id must be paired with one.
     */
    @Override
    public void onSuccess(Object obj) {
        switch (this.typeId) {
            case 10: {
                List list = (List) obj;
                NewTimeSheetActivity newTimeSheetActivity = (NewTimeSheetActivity) this.target;
                // Clears the status indicator (empty text, flag false) before the picker is built,
                // and again in the catch block if building fails.
                newTimeSheetActivity.dialogs.showStatus("", false);
                try {
                    // The dialog is stored in the activity's dialog field, replacing any earlier
                    // reference, so the activity holds the picker that is about to open.
                    newTimeSheetActivity.dialog = new AppDialog(newTimeSheetActivity.activity, 17);
                    newTimeSheetActivity.dialog.setContentView(R.layout.dialog_select_object);
                    ImageButton imageButton = (ImageButton) newTimeSheetActivity.dialog.findViewById(R.id.btnClose);
                    TextView textView = (TextView) newTimeSheetActivity.dialog.findViewById(R.id.title);
                    TextView textView2 = (TextView) newTimeSheetActivity.dialog.findViewById(R.id.message);
                    ListView listView = (ListView) newTimeSheetActivity.dialog.findViewById(R.id.lstResults);
                    AppDialog activeDialog = AppUtils.currentDialog;
                    textView2.setText(Html.fromHtml("Please Select <b>Job Type</b>!!", 0));
                    // The close button's listener is given this handler with id 11. The selection
                    // task and dismiss listener below are likewise given this handler with ids 24
                    // and 9.
                    ButtonClickListener closeListener = new ButtonClickListener(this, (byte) 11);
                    // The message view is hidden, and the same prompt is placed in the title
                    // instead.
                    textView2.setVisibility(View.GONE);
                    textView.setText(Html.fromHtml("Please Select <b>Job Type</b>!!", 0));
                    imageButton.setOnClickListener(closeListener);
                    // The adapter receives the raw result list unchanged. Item handling is
                    // attached through the adapter's tag field rather than as a ListView item
                    // listener.
                    OptionListAdapter listAdapter = new OptionListAdapter(newTimeSheetActivity.activity, list, (byte) 3);
                    listView.setAdapter(listAdapter);
                    TaggedTask tableListAdapter = new TaggedTask(this, list, (byte) 24);
                    listAdapter.tag = tableListAdapter;
                    // The dismiss listener is set before show(), so closing the picker in any way
                    // reaches it.
                    newTimeSheetActivity.dialog.setOnDismissListener(new DismissListener(this, (byte) 9));
                    // An empty errorMessage shows nothing. A non-empty one is shown as an error,
                    // but the picker still opens afterwards.
                    if (!newTimeSheetActivity.prefs.errorMessage.isEmpty()) {
                        newTimeSheetActivity.dialogs.showError(newTimeSheetActivity.prefs.errorMessage);
                    }
                    newTimeSheetActivity.dialog.show();
                    return;
                } catch (Exception e) {
                    newTimeSheetActivity.dialogs.showStatus("", false);
                    newTimeSheetActivity.dialogs.showError(e.getMessage());
                    return;
                }
            }
            case 18: {
                // A null bitmap leaves the image as it was. Exceptions thrown while setting the
                // image are swallowed, so this branch never reports an error.
                Bitmap bitmap = (Bitmap) obj;
                if (bitmap != null) {
                    try {
                        ((ThemeViewHolder) this.target).imageView.setImageBitmap(bitmap);
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                return;
            }
            case 21: {
                SparseArray sparseArray = (SparseArray) obj;
                ReportViewerActivity reportViewerActivity = (ReportViewerActivity) this.target;
                reportViewerActivity.hostActivity.dialogs.showStatus("", false);
                try {
                    // The key joins a fixed prefix with AppGlobals.accountId, so each account gets
                    // its own key.
                    AppUtils.markOnce(reportViewerActivity.hostActivity, "MAIL_SERVER_GENESIS-SYSTEMS-" + AppGlobals.accountId);
                    // Slot 0 holds the status and slot 1 the message. An empty status, or any
                    // status other than "0" compared ignoring case, shows the message as an error.
                    // For example, status "2" with message "Timeout" shows the error "Timeout".
                    String status = AppUtils.getString(sparseArray, 0);
                    String message = AppUtils.getString(sparseArray, 1);
                    if (status.isEmpty()) {
                        reportViewerActivity.hostActivity.dialogs.showError(message);
                    } else if (status.equalsIgnoreCase("0")) {
                        reportViewerActivity.hostActivity.dialogs.showSuccess(message);
                    } else {
                        reportViewerActivity.hostActivity.dialogs.showError(message);
                    }
                    return;
                } catch (Exception e2) {
                    reportViewerActivity.hostActivity.dialogs.showError(e2.getMessage());
                    return;
                }
            }
            default: {
                // Uses the same status rules as id 21. On success, however, it shows a success
                // dialog whose follow-up is a MultiCallbackHandler2 with id 16, instead of a plain
                // success message.
                SparseArray sparseArray2 = (SparseArray) obj;
                SalesRepFragment salesRepFragment = (SalesRepFragment) this.target;
                try {
                    // The status is cleared inside the try here, so a failure in the cast above it
                    // would not reach this catch.
                    salesRepFragment.hostActivity.dialogs.showStatus("", false);
                    String status2 = AppUtils.getString(sparseArray2, 0);
                    String message2 = AppUtils.getString(sparseArray2, 1);
                    if (status2.isEmpty()) {
                        salesRepFragment.hostActivity.dialogs.showError(message2);
                    } else if (status2.equalsIgnoreCase("0")) {
                        salesRepFragment.hostActivity.dialogs.showSuccessDialog(message2, new MultiCallbackHandler2(this, (byte) 16));
                    } else {
                        salesRepFragment.hostActivity.dialogs.showError(message2);
                    }
                    return;
                } catch (Exception e3) {
                    salesRepFragment.hostActivity.dialogs.showError(e3.getMessage());
                    return;
                }
            }
        }
    }

    /**
     * For ids 10 and 21 the subscription is added to the target's disposables so that screen can
     * release it. Id 18 and every other id keep no reference to the Disposable.
     */
    @Override
    public void onSubscribe(Disposable releasable2) {
        switch (this.typeId) {
            case 10:
                ((NewTimeSheetActivity) this.target).disposables.add(releasable2);
                return;
            case 18:
                return;
            case 21:
                ((ReportViewerActivity) this.target).disposables.add(releasable2);
                return;
            default:
                return;
        }
    }

    /**
     * Handles results of launched activities: id 1 for MainActivity, 8 for NewJobLineActivity, 15
     * for PoleSettingFragment, and any other id for SelectBlueLabelManuActivity. Each branch reads
     * Status and Message or MSG from the returned extras before acting.
     */
    @Override
    public void onActivityResult(Object obj) {
        switch (this.typeId) {
            case 1: {
                String str = "";
                ActivityResult activityResult = (ActivityResult) obj;
                MainActivity mainActivity = (MainActivity) this.target;
                MainActivity mainActivity2 = mainActivity.activeActivity;
                // Session state is rebuilt and the header reset before the result code is checked,
                // so this also happens for cancelled launches.
                mainActivity.sessionInfo = new AppPreferences(mainActivity2);
                mainActivity.ensureSession();
                mainActivity.resetHeaderAlpha();
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        BaseBundle extras = intent.getExtras();
                        // Status and message start empty. Bundle.getString returns null when a key
                        // holds null or a non-String value, and requireNonNull below then throws
                        // NullPointerException.
                        String str3 = "";
                        String str4 = "";
                        if (extras != null) {
                            if (extras.containsKey("Status")) {
                                str3 = extras.getString("Status");
                            }
                            if (extras.containsKey("Message")) {
                                str4 = extras.getString("Message");
                            }
                            // MSG is read after Message, so when both are present MSG wins.
                            if (extras.containsKey("MSG")) {
                                str4 = extras.getString("MSG");
                            }
                            // ACTION_TYPE takes precedence over TYPE. str stays empty when neither
                            // key is present, which matches none of the action names below.
                            if (extras.containsKey("ACTION_TYPE")) {
                                str = extras.getString("ACTION_TYPE");
                            } else if (extras.containsKey("TYPE")) {
                                str = extras.getString("TYPE");
                            }
                            if (extras.containsKey("REFRESH")) {
                                extras.getBoolean("REFRESH");
                            }
                        }
                        Objects.requireNonNull(str3);
                        // Status is lowercased before the switch, so a returned "X" or "XX"
                        // matches the "x" or "xx" case.
                        String lowerCase = str3.toLowerCase();
                        switch (lowerCase) {
                            case "0":
                                Objects.requireNonNull(str4);
                                if (!str4.isEmpty()) {
                                    mainActivity.dialogs.showSuccess(str4);
                                }
                                if (str != null) {
                                    // FILTER replaces jobFilter with an HTML label plus a type and
                                    // value pair: "TECH" with the technician's textL, or "DEB"
                                    // with the debtor account. These branches return early even
                                    // when the record is null, so the final refresh at the end of
                                    // the method is skipped on that path.
                                    if (str.equalsIgnoreCase("FILTER")) {
                                        if (extras.containsKey("SVMTECHMASTER")) {
                                            TextRecord2 textRecord2 = (TextRecord2) extras.get("SVMTECHMASTER");
                                            if (textRecord2 != null) {
                                                // The label is HTML built around the hex code of the
                                                // white colour resource, with the technician's textM
                                                // in bold.
                                                StringBuilder sb = new StringBuilder("Assigned To <font color='");
                                                sb.append(AppUtils.getColorHex(mainActivity.activeActivity, R.color.colorWhite));
                                                sb.append("'><strong>");
                                                String str6 = StringHelpers.concat(textRecord2.textM, "</strong></font>", sb);
                                                mainActivity.jobFilter = new JobFilter(str6);
                                                mainActivity.jobFilter.type = "TECH";
                                                mainActivity.jobFilter.value = textRecord2.textL;
                                                mainActivity.refreshFilterAndJobs();
                                            }
                                            return;
                                        }
                                        // Reached only when SVMTECHMASTER is absent, because the
                                        // technician branch above always returns.
                                        if (extras.containsKey("DEBMASTER")) {
                                            Debtor debtor = (Debtor) extras.get("DEBMASTER");
                                            if (debtor != null) {
                                                StringBuilder sb2 = new StringBuilder();
                                                sb2.append("Customer <font color='");
                                                sb2.append(AppUtils.getColorHex(mainActivity.activeActivity, R.color.colorWhite));
                                                sb2.append("'><strong>");
                                                String str7 = StringHelpers.concat(debtor.name, "</strong></font>", sb2);
                                                mainActivity.jobFilter = new JobFilter(str7);
                                                mainActivity.jobFilter.type = "DEB";
                                                mainActivity.jobFilter.value = debtor.account;
                                                mainActivity.refreshFilterAndJobs();
                                            }
                                            return;
                                        }
                                    } else if (str.equalsIgnoreCase("TRANS")) {
                                        // Picked records are applied only to the job currently
                                        // open; with no currentJob they are ignored. Each present
                                        // key (technician, customer, contact) is applied in turn
                                        // and starts its own save through loadJobDetails, so a
                                        // result carrying several keys saves several times.
                                        if (mainActivity.currentJob != null) {
                                            if (extras.containsKey("SVMTECHMASTER")) {
                                                TextRecord2 textRecord22 = (TextRecord2) extras.get("SVMTECHMASTER");
                                                if (textRecord22 != null) {
                                                    Job job = mainActivity.currentJob;
                                                    job.techCode = textRecord22.textL;
                                                    job.techName = textRecord22.textM;
                                                    // Marks the job as having a technician assigned,
                                                    // alongside the code and name just copied.
                                                    job.techAssigned = "1";
                                                    mainActivity.dialogs.showStatus("Saving....", true);
                                                    mainActivity.loadJobDetails(mainActivity.currentJob, "Job's Technician Saved!!");
                                                }
                                            }
                                            if (extras.containsKey("DEBMASTER")) {
                                                Debtor debtor2 = (Debtor) extras.get("DEBMASTER");
                                                if (debtor2 != null) {
                                                    Job job2 = mainActivity.currentJob;
                                                    job2.account = debtor2.account;
                                                    job2.debtorName = debtor2.name;
                                                    mainActivity.dialogs.showStatus("Saving....", true);
                                                    mainActivity.loadJobDetails(mainActivity.currentJob, "Job's Customer Saved!!");
                                                }
                                            }
                                            if (extras.containsKey("DEBCONTACT")) {
                                                DebContact debContact = (DebContact) extras.get("DEBCONTACT");
                                                if (debContact != null) {
                                                    Job job3 = mainActivity.currentJob;
                                                    job3.contactName = debContact.name;
                                                    job3.contactNumber = debContact.cellPhone;
                                                    // A contact with an empty cell number falls back to
                                                    // the telephone number. contactNumber must be
                                                    // non-null here, or isEmpty throws.
                                                    if (job3.contactNumber.isEmpty()) {
                                                        mainActivity.currentJob.contactNumber = debContact.telPhone;
                                                    }
                                                    mainActivity.dialogs.showStatus("Saving....", true);
                                                    mainActivity.loadJobDetails(mainActivity.currentJob, "Job's Customer Contact Saved!!");
                                                }
                                            }
                                        }
                                    } else if (str.equalsIgnoreCase("EDIT") && extras.containsKey("FLTVEHICLE")) {
                                        Vehicle vehicle = (Vehicle) extras.get("FLTVEHICLE");
                                        if (vehicle != null) {
                                            try {
                                                MainActivity mainActivity3 = mainActivity.activeActivity;
                                                AppDialog appDialog = new AppDialog(mainActivity3, 17);
                                                appDialog.setContentView(R.layout.dialog_edit_vehicle);
                                                TextView textView3 = (TextView) appDialog.findViewById(R.id.title);
                                                ImageButton imageButton2 = (ImageButton) appDialog.findViewById(R.id.btnClose);
                                                TextInputEditText textInputEditText = (TextInputEditText) appDialog.findViewById(R.id.txtLicenseNo);
                                                TextInputEditText textInputEditText2 = (TextInputEditText) appDialog.findViewById(R.id.txtRegNo);
                                                TextInputEditText textInputEditText3 = (TextInputEditText) appDialog.findViewById(R.id.txtDescription);
                                                TextInputEditText textInputEditText4 = (TextInputEditText) appDialog.findViewById(R.id.txtMileage);
                                                TextInputLayout textInputLayout = (TextInputLayout) appDialog.findViewById(R.id.vwMileage);
                                                Button btn = (Button) appDialog.findViewById(R.id.button);
                                                // The close button receives the dialog itself
                                                // together with id 10.
                                                imageButton2.setOnClickListener(new DialogClickListener(appDialog, (byte) 10));
                                                AppDialog activeDialog = AppUtils.currentDialog;
                                                textInputLayout.setHint(Html.fromHtml("Current Vehicle Mileage", 0));
                                                // Registration is shown but locked. Only mileage,
                                                // license number and description are editable.
                                                textInputEditText2.setEnabled(false);
                                                if (textView3 != null) {
                                                    textView3.setText(Html.fromHtml("Edit Vehicle: " + vehicle.description, 0));
                                                }
                                                textInputEditText4.setText(String.valueOf(vehicle.mileage));
                                                textInputEditText.setText(String.valueOf(vehicle.licenseNo));
                                                textInputEditText2.setText(vehicle.registration);
                                                textInputEditText3.setText(String.valueOf(vehicle.description));
                                                // Focus goes to mileage, the first field the user is
                                                // expected to change.
                                                textInputEditText4.requestFocus();
                                                Dialog dialog = appDialog;
                                                // The save listener receives the mileage, license
                                                // and description fields, the vehicle and the
                                                // dialog, with id 2 selecting its behaviour.
                                                btn.setOnClickListener(new FormClickListener(mainActivity, textInputEditText4, vehicle, textInputEditText, textInputEditText3, dialog, (byte) 2));
                                                dialog.show();
                                            } catch (Exception e) {
                                                Log.e("Scan-Test", e.getMessage());
                                            }
                                        }
                                    }
                                }
                                break;
                            // Status "1" shows the message as an error, unless the message is
                            // empty.
                            case "1":
                                Objects.requireNonNull(str4);
                                if (!str4.isEmpty()) {
                                    mainActivity.dialogs.showError(str4);
                                }
                                break;
                            // Finishes the main screen. After the break, refreshFilterAndJobs
                            // below still runs.
                            case "x":
                                mainActivity.activeActivity.finish();
                                break;
                            // Status "10" opens the complete-job dialog for the returned JOB.
                            // Missing extras or a null job do nothing.
                            case "10":
                                if (extras != null && extras.containsKey("JOB")) {
                                    Job job4 = (Job) extras.get("JOB");
                                    if (job4 != null) {
                                        mainActivity.showCompleteJobDialog(job4);
                                    }
                                }
                                break;
                            // Refreshes the session, relaunches via SplashActivity and finishes
                            // the current screen.
                            case "xx":
                                mainActivity.ensureSession();
                                mainActivity.startActivity(new Intent(mainActivity.activeActivity, SplashActivity.class));
                                mainActivity.activeActivity.finish();
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Reached on every path except the FILTER early returns, including non-OK result
                // codes and missing data. The job list therefore reloads after most returns to the
                // main screen.
                mainActivity.refreshFilterAndJobs();
                return;
            }
            // For NewJobLineActivity, picked records are copied into jobLine before the matching
            // dialog or display update runs.
            case 8: {
                ActivityResult activityResult2 = (ActivityResult) obj;
                NewJobLineActivity newJobLineActivity = (NewJobLineActivity) this.target;
                try {
                    // The save button is shown again and a busy status raised before parsing. Both
                    // the normal path and the catch block clear that status at the end.
                    newJobLineActivity.saveButton.setVisibility(View.VISIBLE);
                    newJobLineActivity.dialogs.showStatus("Please Wait...", true);
                    // The session is reloaded before use, because the else branch further down
                    // reads its upperBlank and branch fields.
                    newJobLineActivity.session = new AppPreferences(newJobLineActivity.activity);
                    if (activityResult2.getResultCode() == Activity.RESULT_OK) {
                        Intent intent2 = activityResult2.getData();
                        BaseBundle extras2 = intent2 != null ? intent2.getExtras() : null;
                        if (extras2 != null) {
                            String string = extras2.containsKey("Status") ? extras2.getString("Status") : "";
                            String string2 = extras2.containsKey("Message") ? extras2.getString("Message") : "";
                            if (extras2.containsKey("MSG")) {
                                string2 = extras2.getString("MSG");
                            }
                            Objects.requireNonNull(string);
                            String lowerCase2 = string.toLowerCase();
                            // Dispatches on the lowercased status through String hash codes, each
                            // confirmed by an equals check: 48 is "0", 49 is "1", 120 is "x", 3840
                            // is "xx" and 116764 is "x-1".
                            int hashCode = lowerCase2.hashCode();
                            if (hashCode != 48) {
                                if (hashCode != 49) {
                                    if (hashCode != 120) {
                                        if (hashCode != 3840) {
                                            // "x-1" hands success back to whatever started this
                                            // screen, with the message under MSG, and then closes
                                            // it.
                                            if (hashCode == 116764 && lowerCase2.equals("x-1")) {
                                                Intent intent3 = new Intent();
                                                intent3.putExtra("Status", "0");
                                                intent3.putExtra("MSG", string2);
                                                newJobLineActivity.setResult(Activity.RESULT_OK, intent3);
                                                newJobLineActivity.activity.finish();
                                            }
                                        } else if (lowerCase2.equals("xx")) {
                                            // "xx" rereads the launching intent's extras instead
                                            // of closing.
                                            newJobLineActivity.readIntentExtras();
                                        }
                                    } else if (lowerCase2.equals("x")) {
                                        newJobLineActivity.activity.finish();
                                    }
                                } else if (lowerCase2.equals("1")) {
                                    Objects.requireNonNull(string2);
                                    if (!string2.isEmpty()) {
                                        newJobLineActivity.dialogs.showError(string2);
                                    }
                                }
                            } else if (lowerCase2.equals("0")) {
                                // Balance hours are rate minus total, and trip hours are count
                                // minus sequence, each floored at zero. For example, rate 10 with
                                // total 12.5 gives -2.5, which is stored as 0.
                                if (extras2.containsKey("SVMSLARATE")) {
                                    SlaRate recordDraft = (SlaRate) extras2.get("SVMSLARATE");
                                    if (recordDraft != null) {
                                        Log.d("SLA_RATE", "CURRENT BAL HOURS:" + recordDraft.total);
                                        Log.d("SLA_RATE", "CURRENT TRIP HOURS:" + recordDraft.sequence);
                                        newJobLineActivity.jobLine.balanceHours = recordDraft.rate - recordDraft.total;
                                        newJobLineActivity.jobLine.tripHours = recordDraft.count - recordDraft.sequence;
                                        newJobLineActivity.jobLine.slaCost = recordDraft.cost;
                                        newJobLineActivity.jobLine.slaAmount = recordDraft.amount;
                                        if (newJobLineActivity.jobLine.balanceHours < 0.0d) {
                                            newJobLineActivity.jobLine.balanceHours = 0.0d;
                                        }
                                        if (newJobLineActivity.jobLine.tripHours < 0.0d) {
                                            newJobLineActivity.jobLine.tripHours = 0.0d;
                                        }
                                    }
                                }
                                if (extras2.containsKey("CRDMASTER")) {
                                    CrdMaster crdMaster = (CrdMaster) extras2.get("CRDMASTER");
                                    if (crdMaster != null) {
                                        newJobLineActivity.creditor = crdMaster;
                                        newJobLineActivity.jobLine.supplierAccount = crdMaster.account;
                                        newJobLineActivity.jobLine.supplierName = crdMaster.name;
                                        newJobLineActivity.jobLine.address1 = crdMaster.busAddress1;
                                        newJobLineActivity.jobLine.address2 = crdMaster.busAddress2;
                                        newJobLineActivity.jobLine.address3 = crdMaster.busAddress3;
                                        newJobLineActivity.jobLine.address4 = crdMaster.busAddress4;
                                        newJobLineActivity.jobLine.address5 = crdMaster.busPostCode;
                                        newJobLineActivity.updateLineDisplay();
                                    }
                                }
                                if (extras2.containsKey("SVMTECHMASTER")) {
                                    TextRecord2 textRecord23 = (TextRecord2) extras2.get("SVMTECHMASTER");
                                    if (textRecord23 != null) {
                                        newJobLineActivity.jobLine.technicianId = textRecord23.textL;
                                        newJobLineActivity.jobLine.technicianName = textRecord23.textM;
                                        newJobLineActivity.updateLineDisplay();
                                    }
                                }
                                // Maps the bill-code record's fields as follows: phone becomes
                                // billCode, notes becomes stockCode, email becomes description,
                                // reference becomes travelCode, plus unit and category.
                                if (extras2.containsKey("SVMTECHBILLCODES")) {
                                    JobHeader jobHeader = (JobHeader) extras2.get("SVMTECHBILLCODES");
                                    if (jobHeader != null) {
                                        newJobLineActivity.jobLine.billCode = jobHeader.phone;
                                        newJobLineActivity.jobLine.stockCode = jobHeader.notes;
                                        newJobLineActivity.jobLine.description = jobHeader.email;
                                        newJobLineActivity.jobLine.travelCode = jobHeader.reference;
                                        newJobLineActivity.jobLine.billUnit = jobHeader.unit;
                                        newJobLineActivity.jobLine.billCategory = jobHeader.category;
                                        // TRAVEL tasks look up stock by the line's company, branch
                                        // and the travel code just set, and overwrite stockCode
                                        // with the master's code. Other tasks look up by the
                                        // session's upperBlank, branch and the notes code, keeping
                                        // stockCode as set above. A null lookup leaves the prices
                                        // unchanged.
                                        if (newJobLineActivity.taskType.equalsIgnoreCase("TRAVEL")) {
                                            StockMaster master = newJobLineActivity.userRepo.getMaster(newJobLineActivity.jobLine.companyCode, newJobLineActivity.jobLine.branchCode, newJobLineActivity.jobLine.travelCode);
                                            if (master != null) {
                                                newJobLineActivity.jobLine.stockCode = master.code;
                                                newJobLineActivity.jobLine.stockDescription = master.description;
                                                newJobLineActivity.jobLine.costPrice = master.costPrice;
                                                newJobLineActivity.jobLine.exclAmount = master.sellingPrice;
                                                newJobLineActivity.jobLine.unitCode = master.unitCode;
                                                newJobLineActivity.jobLine.unitDescription = AppUtils.lookupDescription(newJobLineActivity.jobRepo, newJobLineActivity.jobLine.unitCode);
                                            }
                                        } else {
                                            StockMaster master2 = newJobLineActivity.userRepo.getMaster(newJobLineActivity.session.upperBlank, newJobLineActivity.session.branch, jobHeader.notes);
                                            if (master2 != null) {
                                                newJobLineActivity.jobLine.stockDescription = master2.description;
                                                newJobLineActivity.jobLine.costPrice = master2.costPrice;
                                                newJobLineActivity.jobLine.exclAmount = master2.sellingPrice;
                                                newJobLineActivity.jobLine.unitCode = master2.unitCode;
                                                newJobLineActivity.jobLine.unitDescription = AppUtils.lookupDescription(newJobLineActivity.jobRepo, newJobLineActivity.jobLine.unitCode);
                                            }
                                        }
                                        newJobLineActivity.updateLineDisplay();
                                    }
                                }
                                // A picked stock item resets quantity to 1 and copies cost, excl
                                // and incl prices before the stock edit dialog opens.
                                if (extras2.containsKey("STKMASTER")) {
                                    StockMaster stockMaster = (StockMaster) extras2.get("STKMASTER");
                                    if (stockMaster != null) {
                                        newJobLineActivity.jobLine.stockCode = stockMaster.stockCode;
                                        newJobLineActivity.jobLine.stockDescription = stockMaster.description1;
                                        newJobLineActivity.jobLine.costPrice = stockMaster.costPrice;
                                        newJobLineActivity.jobLine.exclAmount = stockMaster.sellingPrice;
                                        newJobLineActivity.jobLine.inclAmount = stockMaster.sellingPriceIncl;
                                        newJobLineActivity.jobLine.quantity = 1.0d;
                                        newJobLineActivity.jobLine.unitCode = stockMaster.unitCode;
                                        newJobLineActivity.jobLine.unitDescription = AppUtils.lookupDescription(newJobLineActivity.jobRepo, newJobLineActivity.jobLine.unitCode);
                                        newJobLineActivity.showEditStockDialog();
                                    }
                                }
                                if (extras2.containsKey("FLTVEHICLE")) {
                                    Vehicle vehicle2 = (Vehicle) extras2.get("FLTVEHICLE");
                                    if (vehicle2 != null) {
                                        newJobLineActivity.showEditVehicleDialog(vehicle2);
                                    }
                                }
                                // Account "MANUAL", compared ignoring case, blanks every address
                                // field and sets distance to 0 so the user can type an address.
                                // Any other customer copies its address and travel distance.
                                if (extras2.containsKey("DEBMSTADDRESS")) {
                                    Customer customer = (Customer) extras2.get("DEBMSTADDRESS");
                                    if (customer != null) {
                                        if (customer.account.equalsIgnoreCase("MANUAL")) {
                                            newJobLineActivity.jobLine.address1 = "";
                                            newJobLineActivity.jobLine.address2 = "";
                                            newJobLineActivity.jobLine.address3 = "";
                                            newJobLineActivity.jobLine.address4 = "";
                                            newJobLineActivity.jobLine.address5 = "";
                                            newJobLineActivity.jobLine.city = "";
                                            newJobLineActivity.jobLine.postalCode = "";
                                            newJobLineActivity.jobLine.odometerKm = 0.0d;
                                            Toast.makeText(newJobLineActivity.activity, "You select manual address", Toast.LENGTH_LONG).show();
                                        } else {
                                            newJobLineActivity.jobLine.address1 = customer.address1;
                                            newJobLineActivity.jobLine.address2 = customer.address2;
                                            newJobLineActivity.jobLine.address3 = customer.address3;
                                            newJobLineActivity.jobLine.address4 = customer.address4;
                                            newJobLineActivity.jobLine.address5 = customer.address5;
                                            newJobLineActivity.jobLine.city = customer.cityCode;
                                            newJobLineActivity.jobLine.postalCode = customer.postCode;
                                            newJobLineActivity.jobLine.odometerKm = customer.travelDistance;
                                            // Single trips count half the distance.
                                            if (!newJobLineActivity.jobLine.roundTrip.equalsIgnoreCase("Y")) {
                                                newJobLineActivity.jobLine.odometerKm /= 2.0d;
                                            }
                                            // Takes the possibly halved distance: a customer
                                            // distance of 30 with roundTrip "N" gives 15 here.
                                            newJobLineActivity.jobLine.odometerKm = newJobLineActivity.jobLine.odometerKm;
                                        }
                                        // Runs after either the manual or the copied address, so
                                        // travel editing always follows an address pick.
                                        newJobLineActivity.showTravelDialog();
                                    }
                                }
                                // The success message is shown after all keys are processed. An
                                // empty message shows nothing.
                                Objects.requireNonNull(string2);
                                if (!string2.isEmpty()) {
                                    newJobLineActivity.dialogs.showSuccess(string2);
                                }
                            }
                        }
                    }
                    newJobLineActivity.dialogs.showStatus("", false);
                    return;
                } catch (Exception e2) {
                    // The failure is logged with a prefix naming this screen, then the status is
                    // cleared and the message shown.
                    ErrorLogger.logError(e2, new StringBuilder("NewJobLineActivity onActivityResult: "), "ACME-DESK", e2);
                    newJobLineActivity.dialogs.showStatus("", false);
                    newJobLineActivity.dialogs.showError(e2.getMessage());
                    return;
                }
            }
            // For PoleSettingFragment, only the status outcome matters here; no records are read
            // from the extras.
            case 15: {
                ActivityResult activityResult3 = (ActivityResult) obj;
                PoleSettingFragment baseFragment = (PoleSettingFragment) this.target;
                if (activityResult3.getResultCode() == Activity.RESULT_OK) {
                    Intent intent4 = activityResult3.getData();
                    if (intent4 != null) {
                        BaseBundle extras3 = intent4.getExtras();
                        String str8 = "";
                        String str9 = "";
                        if (extras3 != null) {
                            if (extras3.containsKey("Status")) {
                                str8 = extras3.getString("Status");
                            }
                            if (extras3.containsKey("Message")) {
                                str9 = extras3.getString("Message");
                            }
                            if (extras3.containsKey("MSG")) {
                                str9 = extras3.getString("MSG");
                            }
                        }
                        // Status goes through MiscUtils.trimNonNull and is not lowercased, so only
                        // uppercase "XX" matches the close case here.
                        switch (MiscUtils.trimNonNull(str8)) {
                            case "0":
                                Objects.requireNonNull(str9);
                                if (!str9.isEmpty()) {
                                    baseFragment.hostActivity.dialogs.showSuccess(str9);
                                }
                                break;
                            case "1":
                                Objects.requireNonNull(str9);
                                if (!str9.isEmpty()) {
                                    baseFragment.hostActivity.dialogs.showError(str9);
                                }
                                break;
                            case "XX":
                                // Passes "XX" with an empty message on to whatever launched the
                                // host, then finishes the host.
                                Intent buildExtrasIntent = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                                baseFragment.hostActivity.setResult(Activity.RESULT_OK, buildExtrasIntent);
                                baseFragment.hostActivity.finish();
                                break;
                            default:
                                break;
                        }
                    }
                }
                return;
            }
            // For SelectBlueLabelManuActivity, this follows the same status rules as id 15. The
            // host's inner activity is the one given the result and finished.
            default: {
                ActivityResult activityResult4 = (ActivityResult) obj;
                SelectBlueLabelManuActivity selectBlueLabelManuActivity = (SelectBlueLabelManuActivity) this.target;
                if (activityResult4.getResultCode() == Activity.RESULT_OK) {
                    Intent intent5 = activityResult4.getData();
                    if (intent5 != null) {
                        BaseBundle extras4 = intent5.getExtras();
                        String string3 = "";
                        String str2 = "";
                        if (extras4 != null) {
                            if (extras4.containsKey("Text")) {
                                extras4.getString("Text");
                            }
                            // A missing Status key yields an empty string, which matches none of
                            // the cases below.
                            string3 = extras4.containsKey("Status") ? extras4.getString("Status") : "";
                            if (extras4.containsKey("Message")) {
                                str2 = extras4.getString("Message");
                            }
                            if (extras4.containsKey("MSG")) {
                                str2 = extras4.getString("MSG");
                            }
                            if (extras4.containsKey("PIN")) {
                                extras4.getString("PIN");
                            }
                        }
                        switch (MiscUtils.trimNonNull(string3)) {
                            case "0":
                                Objects.requireNonNull(str2);
                                if (!str2.isEmpty()) {
                                    selectBlueLabelManuActivity.dialogs.showSuccess(str2);
                                }
                                break;
                            case "1":
                                Objects.requireNonNull(str2);
                                if (!str2.isEmpty()) {
                                    selectBlueLabelManuActivity.dialogs.showError(str2);
                                }
                                break;
                            case "XX":
                                Intent buildExtrasIntent2 = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                                selectBlueLabelManuActivity.activity.setResult(Activity.RESULT_OK, buildExtrasIntent2);
                                selectBlueLabelManuActivity.activity.finish();
                                break;
                            default:
                                break;
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Casts target to PDFViewerActivity and clears the status that onPdfLoadStart raised.
     */
    public void onRenderSuccess() {
        Log.i("PDF Status", "Render successful");
        ((PDFViewerActivity) this.target).dialogs.showStatus("", false);
    }

    /**
     * Each branch reads status from slot 0, message from slot 1 and search text from slot 2. On
     * status "0" the text goes into the screen's search box and filter field, page 1 reloads and
     * focus returns to the box. Any other status shows the message as an error.
     */
    @Override
    public void onResult(SparseArray sparseArray) {
        switch (this.typeId) {
            case 0: {
                String D = AppUtils.getString(sparseArray, 0);
                String D2 = AppUtils.getString(sparseArray, 1);
                String D3 = AppUtils.getString(sparseArray, 2);
                // For example, status "0" with slot 2 "ABC" sets the search box and filterText to
                // "ABC" and reloads from page 1.
                boolean equalsIgnoreCase = D.equalsIgnoreCase("0");
                MailJobsActivity mailJobsActivity = (MailJobsActivity) this.target;
                if (equalsIgnoreCase) {
                    mailJobsActivity.searchEdit.setText(D3);
                    mailJobsActivity.filterText = D3;
                    mailJobsActivity.loadPage(1);
                    mailJobsActivity.searchEdit.requestFocus();
                    return;
                }
                mailJobsActivity.hostActivity.dialogs.showError(D2);
                return;
            }
            // Same flow as id 0, for PrintJobsActivity, using its wordsInput and searchWords.
            case 16: {
                String D4 = AppUtils.getString(sparseArray, 0);
                String D5 = AppUtils.getString(sparseArray, 1);
                String D6 = AppUtils.getString(sparseArray, 2);
                boolean equalsIgnoreCase2 = D4.equalsIgnoreCase("0");
                PrintJobsActivity printJobsActivity = (PrintJobsActivity) this.target;
                if (equalsIgnoreCase2) {
                    printJobsActivity.wordsInput.setText(D6);
                    printJobsActivity.searchWords = D6;
                    printJobsActivity.loadPage(1);
                    printJobsActivity.wordsInput.requestFocus();
                    return;
                }
                printJobsActivity.hostActivity.dialogs.showError(D5);
                return;
            }
            // Same flow, for SelectBlueTransTypeActivity, which reloads through loadRecords.
            // Errors go through its activity field rather than hostActivity.
            case 26: {
                String D7 = AppUtils.getString(sparseArray, 0);
                String D8 = AppUtils.getString(sparseArray, 1);
                String D9 = AppUtils.getString(sparseArray, 2);
                boolean equalsIgnoreCase3 = D7.equalsIgnoreCase("0");
                SelectBlueTransTypeActivity selectBlueTransTypeActivity = (SelectBlueTransTypeActivity) this.target;
                if (equalsIgnoreCase3) {
                    selectBlueTransTypeActivity.searchBox.setText(D9);
                    selectBlueTransTypeActivity.searchWord = D9;
                    selectBlueTransTypeActivity.loadRecords(1);
                    selectBlueTransTypeActivity.searchBox.requestFocus();
                    return;
                }
                selectBlueTransTypeActivity.activity.dialogs.showError(D8);
                return;
            }
            // Same flow, for SelectCreditorActivity, reloading from page 1.
            case 27: {
                String D10 = AppUtils.getString(sparseArray, 0);
                String D11 = AppUtils.getString(sparseArray, 1);
                String D12 = AppUtils.getString(sparseArray, 2);
                boolean equalsIgnoreCase4 = D10.equalsIgnoreCase("0");
                SelectCreditorActivity selectCreditorActivity = (SelectCreditorActivity) this.target;
                if (equalsIgnoreCase4) {
                    selectCreditorActivity.edtWords.setText(D12);
                    selectCreditorActivity.searchWords = D12;
                    int j = SelectCreditorActivity.DEFAULT_VALUE;
                    selectCreditorActivity.loadRecords(1);
                    selectCreditorActivity.edtWords.requestFocus();
                    return;
                }
                selectCreditorActivity.hostActivity.dialogs.showError(D11);
                return;
            }
            // Any unlisted id is treated as SelectDebtorActivity.
            default: {
                String D13 = AppUtils.getString(sparseArray, 0);
                String D14 = AppUtils.getString(sparseArray, 1);
                String D15 = AppUtils.getString(sparseArray, 2);
                boolean equalsIgnoreCase5 = D13.equalsIgnoreCase("0");
                SelectDebtorActivity selectDebtorActivity = (SelectDebtorActivity) this.target;
                if (equalsIgnoreCase5) {
                    selectDebtorActivity.wordsEdit.setText(D15);
                    selectDebtorActivity.searchWords = D15;
                    int j2 = SelectDebtorActivity.DEFAULT_FLAG;
                    selectDebtorActivity.loadRecords(1);
                    selectDebtorActivity.wordsEdit.requestFocus();
                    return;
                }
                selectDebtorActivity.hostActivity.dialogs.showError(D14);
                return;
            }
        }
    }

    /**
     * Ids 13, 14 and 20 reach their screen through the target of a CallbackDispatcher2. Id 2 goes
     * through an ActivityWrapper, and any unlisted id finishes a SelectReportActivity.
     */
    @Override
    public void onClose() {
        switch (this.typeId) {
            case 2:
                ((ActivityWrapper) this.target).activity.activeActivity.finish();
                return;
            case 9:
                ((NewTicketActivity) this.target).openTechnicianSelection();
                return;
            case 13:
                ((ParametersFragment) ((CallbackDispatcher2) this.target).target).loadPage(1);
                return;
            case 14:
                ((PasswordActivity) ((CallbackDispatcher2) this.target).target).finishWithStatus();
                return;
            case 20:
                ((ReportTemplatesFragment) ((CallbackDispatcher2) this.target).target).loadPage(1);
                return;
            case 24:
                ((ScaleSettingsFragment) this.target).loadSettings();
                return;
            default:
                ((SelectReportActivity) this.target).finishWithStatus();
                return;
        }
    }

    /**
     * Ids 2, 9, 13, 20, 24 and the default branch act exactly as in onClose, so an error ends the
     * same way as a close. Ids 14 and 18 ignore errors.
     */
    @Override
    public void onError(Throwable th) {
        switch (this.typeId) {
            case 2:
                ((ActivityWrapper) this.target).activity.activeActivity.finish();
                return;
            case 9:
                ((NewTicketActivity) this.target).openTechnicianSelection();
                return;
            case 10:
                ((NewTimeSheetActivity) this.target).dialogs.showError(th.getMessage());
                return;
            // PDF load errors clear the loading status raised by onPdfLoadStart before the message
            // is shown.
            case 12: {
                Log.e("PDF Status", "Error loading PDF: " + th.getMessage());
                PDFViewerActivity pDFViewerActivity = (PDFViewerActivity) this.target;
                pDFViewerActivity.dialogs.showStatus("", false);
                pDFViewerActivity.dialogs.showError(th.getMessage());
                return;
            }
            case 13:
                ((ParametersFragment) ((CallbackDispatcher2) this.target).target).loadPage(1);
                return;
            case 14:
            case 18:
                return;
            case 20:
                ((ReportTemplatesFragment) ((CallbackDispatcher2) this.target).target).loadPage(1);
                return;
            // Shows a fixed message and ignores the throwable's own text.
            case 21:
                ((ReportViewerActivity) this.target).hostActivity.dialogs.showError("Couldn't create the file. Please try again.");
                return;
            case 23:
                ((SalesRepFragment) this.target).hostActivity.dialogs.showError(th.getMessage());
                return;
            case 24:
                ((ScaleSettingsFragment) this.target).loadSettings();
                return;
            default:
                ((SelectReportActivity) this.target).finishWithStatus();
                return;
        }
    }

    /**
     * Raises a busy "Loading..." status. It is cleared by onRenderSuccess, or by onError only when
     * typeId is 12.
     */
    @Override
    public void onPdfLoadStart() {
        Log.i("PDF Status", "Loading started");
        ((PDFViewerActivity) this.target).dialogs.showStatus("Loading...", true);
    }

    /**
     * The failure counterpart of onResult, using the same ids (0, 16, 26, 27, default) and the
     * same target types. It shows the throwable's message on the matching dialogs helper.
     */
    @Override
    public void onFailure(Throwable th) {
        switch (this.typeId) {
            case 0:
                ((MailJobsActivity) this.target).hostActivity.dialogs.showError(th.getMessage());
                return;
            case 16:
                ((PrintJobsActivity) this.target).hostActivity.dialogs.showError(th.getMessage());
                return;
            case 26:
                ((SelectBlueTransTypeActivity) this.target).activity.dialogs.showError(th.getMessage());
                return;
            case 27:
                ((SelectCreditorActivity) this.target).hostActivity.dialogs.showError(th.getMessage());
                return;
            default:
                ((SelectDebtorActivity) this.target).hostActivity.dialogs.showError(th.getMessage());
                return;
        }
    }

    /**
     * target must have the type that the chosen id casts it to, in every callback this instance is
     * registered for.
     */
    public MultiCallbackHandler(Object obj, byte b) {
        this.typeId = b;
        this.target = obj;
    }

    /**
     * Logs the page as i out of i2 and changes nothing else.
     */
    @Override
    public void onPageChanged(int i, int i2) {
        Log.i("PDF Status", "Page changed: " + i + " / " + i2);
    }

}
