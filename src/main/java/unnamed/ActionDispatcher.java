/*
 * Routes many screens' callbacks through one object: each instance's fixed kind code decides which
 * screen the untyped target field holds and what each callback does with it. Async results arrive
 * through onSuccess, onError and onSubscribe, and dialog closes through onClose, all switching on
 * kind. Activity results arrive through onActivityResult and server replies through onResult, both
 * casting target to one screen. Till-history callbacks build menus whose buttons hand an action
 * code to TillHistoryMenuListener. The constructor taking a Context keeps a preferences object in
 * target, and loadSerialDrivers caches its driver list there as well.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.SplashActivity;
import com.solrinix.genservicedesk.view.SelectTaskCategoryActivity;
import com.solrinix.genservicedesk.view.SelectTechnicianActivity;
import com.solrinix.genservicedesk.view.TaskSheetActivity;
import com.solrinix.genservicedesk.view.TaskTimerActivity;
import com.solrinix.genservicedesk.view.TicketLinesActivity;
import com.solrinix.genservicedesk.view.TimeTerminalActivity;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

import za.co.melsania.genesissystems.views.ServerImportActivity;
import za.co.melsania.genesissystems.views.TillHistoryActivity;
import za.co.melsania.genesissystems.views.TillPickUpsActivity;
import za.co.melsania.genesissystems.views.selects.SelectDebtorActivity;
import za.co.melsania.genesissystems.views.selects.WeighProductActivity;
import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.views.ui.TxtpFragment;
import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;
import za.co.melsania.genesissystems.views.ui.UsersFragment;
import za.co.melsania.genesissystems.views.ui.WarehouseFragment;
import za.co.melsania.genesissystems.views.ui.generalsettings.UISettingsFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.SingleObserver;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
/**
 * Every cast of target below assumes the instance was built with the kind that matches that
 * screen, so a kind paired with the wrong target object fails with a ClassCastException when the
 * callback runs.
 */
public final class ActionDispatcher implements SingleObserver, DialogCallback, ActivityResultCallback, TillItemListener, ResultListener4 {
    /**
     * Fixed at construction. The switch statements compare it against codes such as 0, 1, 2, 7, 9,
     * 10, 12, 13, 17 to 22, and 6 for the Context constructor.
     */
    public final byte kind;
    /**
     * Holds a screen, a wrapper whose own target or secondary field is the screen, a
     * SharedPreferences, a ByteBuffer or the cached serial-driver Vector, depending on kind and on
     * which constructor ran.
     */
    public Object target;

    /**
     * Fixes kind at 6 and keeps the private preferences file as target, then uses a marker file in
     * the no-backup directory to detect state restored from a backup.
     */
    public ActionDispatcher(Context context) {
        kind = 6;
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "com.google.android.gms.appid", Context.MODE_PRIVATE);
        target = sharedPreferences;
        // The platform leaves the no-backup directory out of backups, so after a restore the
        // marker is missing while the preferences may already hold values.
        File file = new File(context.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup");
        if (!file.exists()) {
            try {
                // Clearing only happens when this call actually creates the marker. Once the
                // marker exists the check is skipped on every later construction, so preferences
                // written after the first run are kept.
                if (file.createNewFile()) {
                    boolean isEmpty;
                    synchronized (this) {
                        isEmpty = sharedPreferences.getAll().isEmpty();
                    }
                    // An empty preferences file on the first run is a fresh install, so nothing
                    // needs clearing. Any existing entries are taken as restored state.
                    if (!isEmpty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state");
                        synchronized (this) {
                            // commit() writes synchronously, so the file is already empty when the
                            // constructor returns.
                            sharedPreferences.edit().clear().commit();
                        }
                    }
                }
            } catch (IOException e) {
                // A failed marker creation is only logged, and only when debug logging is enabled
                // for the tag. The preferences are left untouched and the next construction tries
                // again.
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                }
            }
        }
    }

    private final void onEvent(Disposable event) {
    }

    private final void onReset() {
    }

    private final void onStart() {
    }

    private final void onPause() {
    }

    private final void onResume() {
    }

    private final void onStop() {
    }

    private final void onDestroy() {
    }

    private final void onCreateView() {
    }


    private final void onNext(Disposable item) {
    }

    private final void onLoaded(Disposable entity) {
    }

    private final void onUpdated(Disposable entity) {
    }

    private final void onRemoved(Disposable entity) {
    }

    private final void onChanged(Disposable entity) {
    }

    @Override
    public void showPrintDialog(final RecordEntry listing) {
        // target must be a ResultHandler2 whose target is the till-history screen, which supplies
        // the host activity and the actions.
        TillHistoryActivity historyActivity = (TillHistoryActivity) ((ResultHandler2) target).target;
        try {
            // Any exception while inflating or wiring the dialog is caught below and its message
            // is shown on the host activity, so a missing view does not crash the screen.
            final AppDialog dialog = new AppDialog(historyActivity.activity, 17);

            dialog.setContentView(R.layout.dlg_profile_tasks);
            TextView title = dialog.findViewById(R.id.title);

            ImageButton btnClose = dialog.findViewById(R.id.btnClose);
            // Close only dismisses the dialog. Code 15 here and code 16 in showTillDialog select
            // the listener's behaviour.
            btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 15));

            Button blnSlip = dialog.findViewById(R.id.btn1);


            Button blnPdf = dialog.findViewById(R.id.btn2);
            Button blnMail = dialog.findViewById(R.id.btn3);

            Button btnWhatsapp = dialog.findViewById(R.id.btn4);

            Button blnXls = dialog.findViewById(R.id.btn5);
            Button blnZ = dialog.findViewById(R.id.btn6);
            Button blnZPdf = dialog.findViewById(R.id.btn7);
            blnSlip.setVisibility(View.VISIBLE);
            blnPdf.setVisibility(View.VISIBLE);
            // The mail button appears only when POS setting 58 holds a non-empty string. The
            // WhatsApp button appears only when general setting 197 equals "Y", ignoring case.
            blnMail.setVisibility(AppUtils.getString(AppGlobals.posSettings, 58).isEmpty() ? View.GONE : View.VISIBLE);

            btnWhatsapp.setVisibility(AppUtils.getString(AppGlobals.generalSettings, 197).equalsIgnoreCase("Y") ? View.VISIBLE : View.GONE);
            blnXls.setVisibility(View.VISIBLE);
            blnZ.setVisibility(View.VISIBLE);
            blnZPdf.setVisibility(View.VISIBLE);
            blnSlip.setText(Html.fromHtml("Slip", Html.FROM_HTML_MODE_LEGACY));
            blnPdf.setText(Html.fromHtml("PDF", Html.FROM_HTML_MODE_LEGACY));
            blnMail.setText(Html.fromHtml("eMail", Html.FROM_HTML_MODE_LEGACY));
            btnWhatsapp.setText(Html.fromHtml("Whatsapp", Html.FROM_HTML_MODE_LEGACY));
            blnXls.setText(Html.fromHtml("Excel", Html.FROM_HTML_MODE_LEGACY));
            blnZ.setText(Html.fromHtml("Daily Z", Html.FROM_HTML_MODE_LEGACY));
            blnZPdf.setText(Html.fromHtml("Daily Z PDF", Html.FROM_HTML_MODE_LEGACY));

            blnSlip.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(historyActivity.activity, R.drawable.print_50), null, null);
            blnPdf.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(historyActivity.activity, R.drawable.pdf_50), null, null);
            blnMail.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(historyActivity.activity, R.drawable.mail_50), null, null);
            btnWhatsapp.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(historyActivity.activity, R.drawable.whatsapp_50), null, null);
            blnXls.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(historyActivity.activity, R.drawable.excel_50), null, null);
            blnZ.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(historyActivity.activity, R.drawable.print_50), null, null);
            blnZPdf.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(historyActivity.activity, R.drawable.pdf_50), null, null);
            // Each button passes a distinct action code from 0 to 6 to TillHistoryMenuListener,
            // which decides what to do with the listing. Codes 0 and 5 use the constructor that
            // takes the listing before the dialog, while the others use the dialog-first form.
            blnSlip.setOnClickListener(new TillHistoryMenuListener(historyActivity, listing, dialog, (byte) 0));

            blnPdf.setOnClickListener(new TillHistoryMenuListener(historyActivity, dialog, listing, (byte) 1));
            blnMail.setOnClickListener(new TillHistoryMenuListener(historyActivity, dialog, listing, (byte) 2));
            btnWhatsapp.setOnClickListener(new TillHistoryMenuListener(historyActivity, dialog, listing, (byte) 3));
            blnXls.setOnClickListener(new TillHistoryMenuListener(historyActivity, dialog, listing, (byte) 4));
            blnZ.setOnClickListener(new TillHistoryMenuListener(historyActivity, listing, dialog, (byte) 5));
            blnZPdf.setOnClickListener(new TillHistoryMenuListener(historyActivity, dialog, listing, (byte) 6));

            // The title renders the listing's label in bold through legacy HTML parsing. For a
            // label of 42 it reads "Print #42" with "#42" bold.
            title.setText(Html.fromHtml("Print <b>#" + listing.label + "</b>", Html.FROM_HTML_MODE_LEGACY));
            dialog.show();
        } catch (Exception e) {
            historyActivity.activity.dialogs.showSuccess(e.getMessage());
        }
    }



    public void onStateChanged(int i) {
    }




    @Override
    public void openTillHistory(final RecordEntry listing) {
        // Passes the listing under the "POSTILLMASTER" extra and starts a new history screen
        // through the current screen's result launcher, so the result comes back to that
        // launcher's registered callback rather than to this object.
        TillHistoryActivity historyActivity = (TillHistoryActivity) ((ResultHandler2) target).target;
        Intent intent = new Intent(historyActivity.activity, TillHistoryActivity.class);
        intent.putExtra("POSTILLMASTER", listing);
        historyActivity.resultLauncher.launch(intent);
    }



    public void onComplete() {
        byte b = kind;
    }

    /**
     * Collects the devices of every serial driver found by loadSerialDrivers into one list. An
     * IOException is swallowed and the list built so far is returned, which is empty when the
     * driver scan itself fails.
     */
    public ArrayList getSerialPorts() {
        ArrayList arrayList = new ArrayList();
        try {
            Iterator it = loadSerialDrivers().iterator();
            while (it.hasNext()) {
                arrayList.addAll(((SerialDriver) it.next()).getDevices());
            }
            return arrayList;
        } catch (IOException e) {
            e.fillInStackTrace();
            return arrayList;
        }
    }


    /**
     * Scans the kernel's tty driver table only while target is null, then caches the Vector in
     * target so later calls return the same drivers without rereading the file.
     */
    public Vector loadSerialDrivers() throws IOException {
        if (((Vector) target) == null) {
            target = new Vector();
            LineNumberReader lineNumberReader = new LineNumberReader(new FileReader("/proc/tty/drivers"));
            while (true) {
                String readLine = lineNumberReader.readLine();
                if (readLine == null) {
                    break;
                }
                // The first 21 characters of a line hold the padded driver name, trimmed here only
                // for the log message.
                String trim = readLine.substring(0, 21).trim();
                // Splitting on runs of spaces yields the columns. For a line whose fields are
                // "name", "dev", "3", "64-67", "serial", the length is 5, the last field is
                // "serial", and split[1], the fourth from the end, is the device path passed to
                // SerialDriver.
                String[] split = readLine.split(" +");
                if (split.length >= 5 && split[split.length - 1].equals("serial")) {
                    Log.d("SerialPort", "Found new driver " + trim + " on " + split[split.length - 4]);
                    ((Vector) target).add(new SerialDriver(split[split.length - 4]));
                }
            }
            // The reader is closed only after a complete read; an IOException from readLine
            // propagates to the caller first.
            lineNumberReader.close();
        }
        return (Vector) target;
    }

    @Override
    public void onTillItemClick(int i) {
    }

    @Override
    public void onItemConfirm(int i) {
    }

    @Override
    public void onSuccess(Object obj) {
        // Each case assumes obj has the type that the matching request emits: a SparseArray of
        // status and message for most kinds, an Integer for kind 7, and a List for kind 13.
        switch (this.kind) {
            // Kinds 0, 1, 2 and the default share one pattern. The busy indicator is hidden, key 0
            // is the status and key 1 the message. An empty status shows the message, "0" shows a
            // success dialog with a follow-up callback, and any other status shows the message as
            // a plain notice.
            case 0: {
                SparseArray result = (SparseArray) obj;
                SelectDebtorActivity debtorActivity = (SelectDebtorActivity) target;
                String msj;
                boolean isSuccess;
                try {
                    debtorActivity.hostActivity.dialogs.showStatus("", false);
                    String status = AppUtils.getString(result, 0);
                    msj = AppUtils.getString(result, 1);
                    if (status.isEmpty()) {
                        debtorActivity.hostActivity.dialogs.showSuccess(msj);
                        return;
                    }
                    isSuccess = status.equalsIgnoreCase("0");
                } catch (Exception e) {
                    debtorActivity.hostActivity.dialogs.showSuccess(e.getMessage());
                    return;
                }
                MyAppActivity myAppActivity = debtorActivity.hostActivity;
                try {
                    if (isSuccess) {
                        // The follow-up code passed here (24, and 25 and 26 in the next cases)
                        // tells CallbackDispatcher2 which action to run after the user
                        // acknowledges the success dialog.
                        myAppActivity.dialogs.showSuccessDialog(msj, new CallbackDispatcher2(this, (byte) 24));
                        return;
                    }
                    myAppActivity.dialogs.showSuccess(msj);
                } catch (Exception e) {
                    debtorActivity.hostActivity.dialogs.showSuccess(e.getMessage());
                }
                return;
            }
            case 1: {
                SparseArray result2 = (SparseArray) obj;
                SelectTaskCategoryActivity categoryActivity = (SelectTaskCategoryActivity) target;
                String messageCode;
                boolean isSuccess2;
                try {
                    categoryActivity.activity.dialogs.showStatus("", false);
                    String status2 = AppUtils.getString(result2, 0);
                    messageCode = AppUtils.getString(result2, 1);
                    if (status2.isEmpty()) {
                        categoryActivity.activity.dialogs.showSuccess(messageCode);
                        return;
                    }
                    isSuccess2 = status2.equalsIgnoreCase("0");
                } catch (Exception e3) {
                    categoryActivity.activity.dialogs.showSuccess(e3.getMessage());
                    return;
                }
                MyAppActivity myAppActivity2 = categoryActivity.activity;
                try {
                    if (isSuccess2) {
                        myAppActivity2.dialogs.showSuccessDialog(messageCode, new CallbackDispatcher2(this, (byte) 25));
                        return;
                    }
                    myAppActivity2.dialogs.showSuccess(messageCode);
                } catch (Exception e2) {
                    categoryActivity.activity.dialogs.showSuccess(e2.getMessage());
                }
                return;
            }
            case 2: {
                SparseArray result3 = (SparseArray) obj;
                SelectTechnicianActivity technicianActivity = (SelectTechnicianActivity) target;
                String msj2;
                boolean isSuccess3;
                try {
                    technicianActivity.activity.dialogs.showStatus("", false);
                    String status3 = AppUtils.getString(result3, 0);
                    msj2 = AppUtils.getString(result3, 1);
                    if (status3.isEmpty()) {
                        technicianActivity.activity.dialogs.showSuccess(msj2);
                        return;
                    }
                    isSuccess3 = status3.equalsIgnoreCase("0");
                } catch (Exception e5) {
                    technicianActivity.activity.dialogs.showSuccess(e5.getMessage());
                    return;
                }
                MyAppActivity myAppActivity3 = technicianActivity.activity;
                try {
                    if (isSuccess3) {
                        myAppActivity3.dialogs.showSuccessDialog(msj2, new CallbackDispatcher2(this, (byte) 26));
                        return;
                    }
                    myAppActivity3.dialogs.showSuccess(msj2);
                } catch (Exception e4) {
                    technicianActivity.activity.dialogs.showSuccess(e4.getMessage());
                }
                return;
            }
            // Maps the sync status to the refresh icon: 1 shows the plain cloud, 2 the cloud-ok
            // icon, and any other value, for example 3, the cloud-error icon.
            case 7: {
                Integer imageStatus = (Integer) obj;
                TaskSheetActivity taskSheet = (TaskSheetActivity) target;
                taskSheet.activity.dialogs.showStatus("", false);
                int status5;
                try {
                    // A null Integer makes intValue throw, which is caught and shown as a message,
                    // leaving the icon unchanged.
                    status5 = imageStatus.intValue();
                } catch (Exception e11) {
                    taskSheet.activity.dialogs.showSuccess(e11.getMessage());
                    return;
                }
                ImageView imgRefresh = taskSheet.logoView;
                if (status5 != 1) {
                    TaskSheetActivity taskSheetActivity = taskSheet.activity;
                    try {
                        if (status5 != 2) {
                            imgRefresh.setImageDrawable(AppUtils.loadDrawable(taskSheetActivity, R.drawable.cloud_error_32));
                        } else {
                            imgRefresh.setImageDrawable(AppUtils.loadDrawable(taskSheetActivity, R.drawable.cloud_ok_32));
                        }
                    } catch (Exception e9) {
                        taskSheet.activity.dialogs.showSuccess(e9.getMessage());
                    }
                } else {
                    try {
                        imgRefresh.setImageDrawable(AppUtils.loadDrawable(taskSheet.activity, R.drawable.cloud_32));
                    } catch (Exception e10) {
                        taskSheet.activity.dialogs.showSuccess(e10.getMessage());
                    }
                }
                return;
            }
            // Here target is a TypedDelegate whose secondary field is a ResultHandler2 wrapping
            // the tender-types fragment.
            case 9: {
                SparseArray result5 = (SparseArray) obj;
                ResultHandler2 resultHandler2 = (ResultHandler2) ((TypedDelegate) target).secondary;
                TenderTypesFragment tenderFragment = (TenderTypesFragment) resultHandler2.target;
                ((TenderTypesFragment) resultHandler2.target).activity.dialogs.showStatus("", false);
                try {
                    String status6 = AppUtils.getString(result5, 0);
                    String msj3 = AppUtils.getString(result5, 1);

                    if (status6.isEmpty()) {
                        tenderFragment.activity.dialogs.showSuccess(msj3);
                    } else if (status6.equalsIgnoreCase("0")) {
                        try {
                            tenderFragment.loadPage(tenderFragment.currentPage);
                        } catch (Exception e13) {
                            e13.fillInStackTrace();
                        }
                    } else {
                        tenderFragment.activity.dialogs.showSuccess(msj3);
                    }
                } catch (Exception e14) {
                    tenderFragment.activity.dialogs.showSuccess(e14.getMessage());
                }
                return;
            }
            // Builds a fresh adapter for the pick-up list. The adapter's flag is true only when
            // the till master's status is "O", ignoring case.
            case 13: {
                List alertHistory = (List) obj;
                TillPickUpsActivity pickUpsActivity = (TillPickUpsActivity) target;
                pickUpsActivity.hostActivity.dialogs.showStatus("", false);
                try {
                    CardListAdapter alertListingAdapter = pickUpsActivity.eventAdapter = new CardListAdapter(alertHistory, pickUpsActivity.posTillMaster.status.equalsIgnoreCase("O"));
                    pickUpsActivity.eventList.setAdapter(alertListingAdapter);
                    pickUpsActivity.eventAdapter.tag = new AesEngine((byte) 22);
                    // Passes true when the list has entries and false when it is empty.
                    pickUpsActivity.showEmptyState(!alertHistory.isEmpty());

                    // A non-empty error message on the screen's display policy is shown after the
                    // list is filled, even though the list loaded.
                    if (!pickUpsActivity.displayPolicy.errorMessage.isEmpty()) {
                        pickUpsActivity.hostActivity.dialogs.showSuccess(pickUpsActivity.displayPolicy.errorMessage);
                    }
                } catch (Exception e21) {
                    // If building the list throws, the screen is switched to its empty state and
                    // the exception's message is shown.
                    int i = TillPickUpsActivity.DEFAULT_VALUE;
                    pickUpsActivity.showEmptyState(false);
                    pickUpsActivity.hostActivity.dialogs.showSuccess(e21.getMessage());
                }
                return;
            }
            // Reached for every kind not handled above, including 19, which onError pairs with the
            // same user-shifts fragment. target is cast to that fragment.
            default: {
                SparseArray result4 = (SparseArray) obj;
                UserShiftsFragment shiftsFragment = (UserShiftsFragment) target;
                shiftsFragment.hostActivity.dialogs.showStatus("", false);
                String messageCode2;
                boolean isSuccess4;
                try {
                    String status4 = AppUtils.getString(result4, 0);
                    messageCode2 = AppUtils.getString(result4, 1);
                    if (status4.isEmpty()) {
                        shiftsFragment.hostActivity.dialogs.showSuccess(messageCode2);
                        return;
                    }
                    isSuccess4 = status4.equalsIgnoreCase("0");
                } catch (Exception e7) {
                    shiftsFragment.hostActivity.dialogs.showSuccess(e7.getMessage());
                    return;
                }
                MyAppActivity myAppActivity4 = shiftsFragment.hostActivity;
                try {
                    if (isSuccess4) {
                        // A success status here hands the acknowledgement to DispatchAdapter with
                        // code 14 instead of CallbackDispatcher2.
                        myAppActivity4.dialogs.showSuccessDialog(messageCode2, new DispatchAdapter(this, (byte) 14));
                        return;
                    }
                    myAppActivity4.dialogs.showSuccess(messageCode2);
                } catch (Exception e6) {
                    shiftsFragment.hostActivity.dialogs.showSuccess(e6.getMessage());
                }
                return;
            }
        }
    }

    @Override
    public void onSubscribe(Disposable releasable) {
        // Only kind 0 keeps the Disposable, adding it to the debtor screen's subscriptions. Every
        // other kind drops it.
        switch (this.kind) {
            case 0:
                ((SelectDebtorActivity) target).subscriptions.add(releasable);
                return;
            default:
                return;
        }
    }


    @Override
    public void onActivityResult(Object obj) {
        // Rebuilds the timer screen's preferences on every result, before the result code is
        // checked.
        ActivityResult result = (ActivityResult) obj;
        TaskTimerActivity timerActivity = (TaskTimerActivity) target;
        timerActivity.preferences = new AppPreferences(timerActivity.currentActivity);
        int status = result.getResultCode();
        // Cancelled results and results without an Intent are ignored.
        if (status == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Bundle dataExtra = data.getExtras();

                String resultType = "";
                String reason = "";
                String action = "";
                String subject = "";
                if (dataExtra != null) {
                    if (dataExtra.containsKey("Status")) {
                        resultType = dataExtra.getString("Status");
                    }
                    // "MSG" is read after "Message", so when both extras are present "MSG" wins.
                    if (dataExtra.containsKey("Message")) {
                        reason = dataExtra.getString("Message");
                    }
                    if (dataExtra.containsKey("MSG")) {
                        reason = dataExtra.getString("MSG");
                    }
                    if (dataExtra.containsKey("TYPE")) {
                        action = dataExtra.getString("TYPE");
                    }
                    if (dataExtra.containsKey("SUB")) {
                        subject = dataExtra.getString("SUB");
                    }
                }

                // Bundle.getString returns null for a key holding a non-string value. That null
                // fails here with a NullPointerException before the switch.
                Objects.requireNonNull(resultType);
                // The status is lower-cased, so "X" and "x" both close the timer. Any value not
                // listed, including the empty default when no "Status" extra exists, throws
                // IllegalStateException.
                switch (resultType.toLowerCase()) {
                    case "x": //close timer
                        timerActivity.currentActivity.finish();
                        break;
                    case "0":
                        // An empty message suppresses the error dialog. A null message still
                        // reaches showError.
                        if (reason != null) if (reason.isEmpty()) break;
                        timerActivity.dialogs.showError(reason);
                        break;
                    case "1":
                        // A non-empty message is shown first, and the UI refresh is scheduled
                        // either way.
                        if (reason != null) if (!reason.isEmpty())
                            timerActivity.dialogs.showSuccess(reason);
                        timerActivity.scheduleUiUpdate();
                        break;
                    case "xx":
                        // Reloads the task from the screen's intent, restarts from the splash
                        // screen, and finishes the timer so it does not stay on the back stack.
                        timerActivity.loadTaskFromIntent();
                        timerActivity.startActivity(new Intent(timerActivity.currentActivity, SplashActivity.class));
                        timerActivity.currentActivity.finish();
                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + resultType.toLowerCase());
                }
            }
        }
    }

    @Override
    public void onResult(SparseArray sparseArray) {
        // Key 0 is the result code, key 1 the failure reason, and key 2 the transaction date
        // returned by the server.
        String resultCode = AppUtils.getString(sparseArray, 0);
        String cosReason = AppUtils.getString(sparseArray, 1);
        String transdate = AppUtils.getString(sparseArray, 2);
        boolean isSuccess = resultCode.equalsIgnoreCase("0");
        TimeTerminalActivity terminalActivity = (TimeTerminalActivity) target;
        // Only code "0" counts as success: the current search text is copied from the input, the
        // returned date is written into the date field, and the task list reloads from page 1.
        if (isSuccess) {
            //update main variables
            terminalActivity.searchWords = ErrorLogger.textOf(terminalActivity.wordsInput);
            terminalActivity.transDateInput.setText(transdate);
            //load tasks
            terminalActivity.loadTasks(1);
        } else {
            // Any other code, including an empty one, shows the reason in a notice and leaves the
            // form unchanged.
            terminalActivity.activity.dialogs.showSuccess(cosReason);
        }
    }

    @Override
    public void onClose() {
        // Kinds 10, 12, 17, 20 and 22 reach the screen through a wrapper's target field and reload
        // it from the first page. Kind 18 casts target directly.
        switch (this.kind) {
            case 10:
                ((TicketLinesActivity) ((ResultHandler2) target).target).loadRecords(1, true);
                return;
            case 12:
                ((TillMastersFragment) ((ActionHandler) target).target).loadPage(1);
                return;
            case 17:
                ((TxtpFragment) ((ActionHandler) target).target).loadPage(1);
                return;
            case 18: {
                UISettingsFragment settingsFragment = (UISettingsFragment) target;
                // Kind 18 runs SettingsResetTask with code 0 on the fragment's executor, off the
                // calling thread.
                settingsFragment.executor.execute(new SettingsResetTask(settingsFragment, (byte) 0));
                return;
            }
            case 20:
                ((UsersFragment) ((ActionHandler) target).target).loadPage(1);
                return;
            case 22:
                ((WarehouseFragment) ((ActionHandler) target).target).loadPage(1);
                return;
            // Reached for every kind not listed, so target must then be the weigh-product screen.
            default: {
                // Opens this app's system settings page, then closes the screen
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                WeighProductActivity weighActivity = (WeighProductActivity) target;
                intent.setData(Uri.fromParts("package", weighActivity.getPackageName(), null));
                weighActivity.startActivity(intent);
                // The host activity is finished after the settings screen is launched, so
                // returning from settings does not come back to this screen.
                weighActivity.hostActivity.finish();
                return;
            }
        }
    }

    @Override
    public void onError(Throwable th) {
        // Kinds 0 to 19 that display data show the error's message on their screen. Kinds 10, 12,
        // 17, 18, 20 and 22 repeat their onClose action instead of reporting the error. Any other
        // kind ignores the error.
        switch (this.kind) {
            case 0:
                ((SelectDebtorActivity) target).hostActivity.dialogs.showSuccess(th.getMessage());
                return;
            case 1:
                ((SelectTaskCategoryActivity) target).activity.dialogs.showSuccess(th.getMessage());
                return;
            case 2:
                ((SelectTechnicianActivity) target).activity.dialogs.showSuccess(th.getMessage());
                return;
            case 7:
                ((TaskSheetActivity) target).activity.dialogs.showSuccess(th.getMessage());
                return;
            case 9:
                ((TenderTypesFragment) ((ResultHandler2) ((TypedDelegate) target).secondary).target).activity.dialogs.showSuccess(th.getMessage());
                return;
            case 10:
                ((TicketLinesActivity) ((ResultHandler2) target).target).loadRecords(1, true);
                return;
            case 12:
                ((TillMastersFragment) ((ActionHandler) target).target).loadPage(1);
                return;
            case 13:
                ((TillPickUpsActivity) target).hostActivity.dialogs.showSuccess(th.getMessage());
                return;
            case 17:
                ((TxtpFragment) ((ActionHandler) target).target).loadPage(1);
                return;
            case 18: {
                UISettingsFragment settingsFragment = (UISettingsFragment) target;
                settingsFragment.executor.execute(new SettingsResetTask(settingsFragment, (byte) 0));
                return;
            }
            case 19:
                ((UserShiftsFragment) target).hostActivity.dialogs.showSuccess(th.getMessage());
                return;
            case 20:
                ((UsersFragment) ((ActionHandler) target).target).loadPage(1);
                return;
            case 22:
                ((WarehouseFragment) ((ActionHandler) target).target).loadPage(1);
                return;
            default:
                return;
        }
    }

    @Override
    public void showTillDialog(final RecordEntry lables) {
        // Builds the till-statistics menu on the same dialog layout that showPrintDialog uses, but
        // with five buttons and action codes 7 to 11.
        ResultHandler2 resultHandler2 = (ResultHandler2) target;
        TillHistoryActivity historyActivity = (TillHistoryActivity) resultHandler2.target;
        try {
            final AppDialog dialog = new AppDialog(historyActivity.activity, 17);

            dialog.setContentView(R.layout.dlg_profile_tasks);
            TextView title = dialog.findViewById(R.id.title);
            ImageButton btnClose = dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 16));
            Button btn1 = dialog.findViewById(R.id.btn1);
            Button btn2 = dialog.findViewById(R.id.btn2);
            Button btn3 = dialog.findViewById(R.id.btn3);
            Button btn4 = dialog.findViewById(R.id.btn4);
            Button btn5 = dialog.findViewById(R.id.btn5);
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.VISIBLE);
            // The pick-ups button shows only when setting 926 equals "Y", ignoring case.
            btn4.setVisibility(AppUtils.getString(AppGlobals.settingsMap, 926).equalsIgnoreCase("Y") ? View.VISIBLE : View.GONE);
            // The fifth button is always hidden, so its code-11 listener cannot be triggered from
            // this menu.
            btn5.setVisibility(View.GONE);
            btn1.setText(Html.fromHtml("Sales Stats", Html.FROM_HTML_MODE_LEGACY));
            btn2.setText(Html.fromHtml("Pay-out Stats", Html.FROM_HTML_MODE_LEGACY));
            btn3.setText(Html.fromHtml("Pay-in Stats", Html.FROM_HTML_MODE_LEGACY));
            btn4.setText(Html.fromHtml("Pick Ups", Html.FROM_HTML_MODE_LEGACY));
            btn5.setText(Html.fromHtml("Report", Html.FROM_HTML_MODE_LEGACY));
            btn1.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(historyActivity.activity, R.drawable.open_link_50), null, null);
            btn2.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(historyActivity.activity, R.drawable.open_link_50), null, null);
            btn3.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(historyActivity.activity, R.drawable.open_link_50), null, null);
            btn4.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(historyActivity.activity, R.drawable.open_link_50), null, null);
            btn5.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(historyActivity.activity, R.drawable.open_link_50), null, null);
            btn1.setOnClickListener(new TillHistoryMenuListener(historyActivity, dialog, lables, (byte) 7));
            btn2.setOnClickListener(new TillHistoryMenuListener(historyActivity, dialog, lables, (byte) 8));
            btn3.setOnClickListener(new TillHistoryMenuListener(historyActivity, dialog, lables, (byte) 9));
            btn4.setOnClickListener(new TillHistoryMenuListener(historyActivity, dialog, lables, (byte) 10));
            btn5.setOnClickListener(new TillHistoryMenuListener(historyActivity, dialog, lables, (byte) 11));
            // The title renders the label in bold. For a label of 3 it reads "Till: #3".
            title.setText(Html.fromHtml("<b>Till: #" + lables.label + "</b>", Html.FROM_HTML_MODE_LEGACY));
            dialog.show();
        } catch (Exception e) {
            historyActivity.activity.dialogs.showSuccess(e.getMessage());
        }
    }

    @Override
    public void onFailure(Throwable th) {
    }


    /**
     * Only the second object is kept as target. The first argument is not stored.
     */
    public ActionDispatcher(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.target = obj2;
    }



    /**
     * Only kind 21 gets a non-null target, an 8-byte ByteBuffer. Kind 28 and every other kind
     * leave target null, which is the state loadSerialDrivers needs before its first scan.
     */
    public ActionDispatcher(byte b) {
        this.kind = b;
        if (b != 21) {
            if (b != 28) {
                this.target = null;
                return;
            }
            return;
        }
        this.target = ByteBuffer.allocate(8);
    }


    /**
     * Stores the given screen or wrapper as target. Its type must match what the callbacks expect
     * for kind b.
     */
    public ActionDispatcher(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }
}
