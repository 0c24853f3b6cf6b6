/*
 * Routes many unrelated screen callbacks through one object: the byte kind picks a branch, and
 * target is cast to the type that branch expects, so a caller must pair each kind with a matching
 * target or the cast throws. Dialog close, Rx error, success and subscribe, activity results and
 * ResultListener4 results all switch on the same kind. Many branches show a message through the
 * screen's dialogs, reload page 1, finish the screen or update its task fields. Result arrays
 * share one layout: code at index 0, message at 1, data at 2, and code "0" means success. The
 * Bundle constructor makes the instance a reader of notification fields through getParam and the
 * helpers built on it, and broadcastScaleStatus expects a ScaleService target.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.NewTimeSheetActivity;
import com.solrinix.genservicedesk.view.SelectTechBillCodesActivity;
import com.solrinix.genservicedesk.view.SelectVehicleActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.MissingFormatArgumentException;

import org.json.JSONArray;
import org.json.JSONException;

import za.co.melsania.genesissystems.control.devices.scale.ScaleService;
import za.co.melsania.genesissystems.views.MapActivity;
import za.co.melsania.genesissystems.views.NFCReaderActivity;
import za.co.melsania.genesissystems.views.PasswordActivity;
import za.co.melsania.genesissystems.views.ServerImportActivity;
import za.co.melsania.genesissystems.views.SetupActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelManuActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelVoucherActivity;
import za.co.melsania.genesissystems.views.selects.SelectCRDContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectDEBContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectReportActivity;
import za.co.melsania.genesissystems.views.ui.ParametersFragment;
import za.co.melsania.genesissystems.views.ui.PoleSettingFragment;
import za.co.melsania.genesissystems.views.ui.ReportTemplatesFragment;
import za.co.melsania.genesissystems.views.ui.ReportViewerActivity;
import za.co.melsania.genesissystems.views.ui.SalesRepFragment;
import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterSettingsFragment;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.SingleObserver;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;
/**
 * The same instance can be handed out as a dialog callback, an Rx SingleObserver, an
 * ActivityResultCallback and a ResultListener4. Which of its methods a given kind reaches depends
 * on where the caller registers it.
 */
public final class MultiCallbackHandler2 implements DialogCallback, SingleObserver, ActivityResultCallback,
        ResultListener4 {
    /**
     * Chooses the branch in every switch below. A value with no case of its own falls to that
     * method's default, which casts target to a fixed type: SetupActivity in onClose and onError,
     * SelectReportActivity in onResult and onFailure, SettingsDashFragment in onSuccess,
     * PrinterSettingsFragment in onActivityResult. onSubscribe has no default and does nothing for
     * unmatched kinds.
     */
    public final byte kind;
    /**
     * The object each branch acts on. Its runtime type must match the cast used for the current
     * kind. Some kinds hold a wrapper (ActivityWrapper, CallbackDispatcher2, MultiCallbackHandler,
     * CallbackDispatcher4, ComponentCache, ActivityHolder) and reach the screen through that
     * wrapper's field.
     */
    public final Object target;

    /**
     * Fixes kind to 5 and stores a copy of the bundle, so later changes to the caller's Bundle do
     * not reach getParam, filterBundle or the other readers that cast target to Bundle.
     */
    public MultiCallbackHandler2(Bundle bundle) {
        this.kind = 5;
        this.target = new Bundle(bundle);
    }

    @Override
    public void onClose() {
        switch (kind) {
            case 0: {
                MainActivity activity = ((ActivityWrapper) target).activity;
                // The sign-out result goes to a TaggedDispatcher built with this handler and tag
                // 28. The error path below uses a SwitchedHandler with tag 0 instead.
                SessionHelper.signOut(activity.authClient, activity.authOptions, new TaggedDispatcher(this, (byte) 28));
                return;
            }
            case 1: {
                MapActivity a = ((MapActivity) target);
                a.finishWithStatus();
                return;
            }
            case 8: {
                ((PasswordActivity) ((CallbackDispatcher2) target).target).finishWithStatus();
                return;
            }
            case 9: {
                PoleSettingFragment fragment =((PoleSettingFragment) target);
                fragment.loadSettings();
                return;
            }
            case 15: {
                ((ReportViewerActivity) target).finishWithStatus();
                return;
            }
            case 16: {
                ((SalesRepFragment) ((MultiCallbackHandler) target).target).loadPage(1);
                return;
            }
            case 23: {
                SelectTechBillCodesActivity a = ((SelectTechBillCodesActivity) target);
                a.finishWithStatus();
                return;
            }
            case 24: {
                var a = (SelectVehicleActivity) ((CallbackDispatcher4) target).target;
                a.loadPage(1);
                return;
            }
            case 25: {
                ServerImportActivity a = (ServerImportActivity) target;
                // Kind 25 shows the screen's creditorExtra value as the success message when the
                // dialog closes. Errors for the same kind are ignored in onError.
                a.dialogs.showSuccess(a.creditorExtra);
                return;
            }
            case 28: {
                var a = (SetupActivity) ((ComponentCache) target).activity;
                // Clears the setup screen's nfcBusy flag, reached here through ComponentCache. The
                // default branch clears the same flag on a SetupActivity held directly.
                a.nfcBusy = false;
                return;
            }
            default: {
                ((SetupActivity) target).nfcBusy = false;
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        switch (kind) {
            case 0: {
                MainActivity activity = ((ActivityWrapper) target).activity;
                // After an error, sign-out reports to a SwitchedHandler with tag 0 rather than the
                // TaggedDispatcher that onClose uses.
                SessionHelper.signOut(activity.authClient, activity.authOptions, new SwitchedHandler(this, (byte) 0));
                break;
            }
            // The till pick-up screen's email/WhatsApp forms (Host): a form that could not be built.
            case 10:
            case 11:
            case 13:
                ((Host) target).handleFailure(t);
                return;
            case 1: {
                MapActivity a = ((MapActivity) target);
                a.finishWithStatus();
                break;
            }
            // Kinds 3 and 8 drop errors. For kind 8 this means an error leaves the password screen
            // open, while a close finishes it.
            case 3:
            case 8: {
                break;
            }
            case 9: {
                PoleSettingFragment fragment =((PoleSettingFragment) target);
                fragment.loadSettings();
                break;
            }
            case 15: {
                ((ReportViewerActivity) target).finishWithStatus();
                break;
            }
            case 16: {
                ((SalesRepFragment) ((MultiCallbackHandler) target).target).loadPage(1);
                break;
            }
            case 19: {
                SelectBlueLabelVoucherActivity a = (SelectBlueLabelVoucherActivity) ((ActivityHolder) target).activity;
                // The throwable's message may be null, and it is passed to showError unchanged.
                // Kinds 20, 21 and 27 below do the same.
                a.dialogs.showError(t.getMessage());
                break;
            }
            case 20: {
                SelectCRDContactActivity a = (SelectCRDContactActivity) target;
                a.hostActivity.dialogs.showError(t.getMessage());
                break;
            }
            case 21: {
                SelectDEBContactActivity a = (SelectDEBContactActivity) target;
                a.hostActivity.dialogs.showError(t.getMessage());
                break;
            }
            case 23: {
                SelectTechBillCodesActivity a = ((SelectTechBillCodesActivity) target);
                a.finishWithStatus();
                break;
            }
            case 24: {
                var a = (SelectVehicleActivity) ((CallbackDispatcher4) target).target;
                a.loadPage(1);
                break;
            }
            case 27: {
                SettingsDashFragment a = (SettingsDashFragment) target;
                a.activity.dialogs.showError(t.getMessage());
                break;
            }
            // Kind 25 ignores errors, so nothing is shown. Its close path shows a success message
            // instead.
            case 25: {
                break;
            }
            case 28: {
                var a = (SetupActivity) ((ComponentCache) target).activity;
                a.nfcBusy = false;
                break;
            }
            default: {
                ((SetupActivity) target).nfcBusy = false;
            }
        }
    }

    /**
     * General constructor. It does not check that target suits kind; a mismatch only shows up as a
     * ClassCastException when a callback runs.
     */
    public MultiCallbackHandler2(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public void onResult(SparseArray params) {
        switch (kind) {
            case 7: {
                String code = AppUtils.getString(params, 0);
                String msg = AppUtils.getString(params, 1);
                String data = AppUtils.getString(params, 2);
                // The code is compared as text. For example, params {0:"0", 1:"", 2:"abc"} sets
                // the search box and filter to "abc" and loads page 1, while {0:"1", 1:"Not
                // found"} shows "Not found".
                boolean success = code.equalsIgnoreCase("0");
                ParametersFragment fragment =((ParametersFragment) target);
                if (success) {
                    // Text and filter are set before loadPage(1), so the reload already uses the
                    // new filter. Focus then returns to the input for the next search.
                    fragment.searchInput.setText(data);
                    fragment.filter = data;
                    fragment.loadPage(1);
                    fragment.searchInput.requestFocus();
                } else {
                    fragment.hostActivity.dialogs.showError(msg);
                }
                break;
            }
            case 11:
            case 13:
            // These kinds pass the whole array to Host.handleResponse without reading its fields.
            // The matching failure paths in onError and onFailure go to Host.handleFailure.
            case 10:
                ((Host) target).handleResponse(params);
                return;
            case 14: {
                String code = AppUtils.getString(params, 0);
                String msg = AppUtils.getString(params, 1);
                String data = AppUtils.getString(params, 2);
                boolean success = code.equalsIgnoreCase("0");
                ReportTemplatesFragment fragment =((ReportTemplatesFragment) target);
                if (success) {
                    fragment.searchInput.setText(data);
                    // The same flow as kind 7, except that the fragment keeps the text in
                    // searchText rather than filter.
                    fragment.searchText = data;
                    fragment.loadPage(1);
                    fragment.searchInput.requestFocus();
                } else {
                    fragment.hostActivity.dialogs.showError(msg);
                }
                break;
            }
            case 18: {
                String code = AppUtils.getString(params, 0);
                String msg = AppUtils.getString(params, 1);
                String data = AppUtils.getString(params, 2);
                boolean success = code.equalsIgnoreCase("0");
                SelectBlueLabelManuActivity a = (SelectBlueLabelManuActivity) target;
                if (success) {
                    a.searchField.setText(data);
                    a.searchWords = data;
                    a.loadPage(1);
                    a.searchField.requestFocus();
                } else {
                    a.activity.dialogs.showError(msg);
                }
                break;
            }
            default: {
                String code = AppUtils.getString(params, 0);
                String msg = AppUtils.getString(params, 1);
                String data = AppUtils.getString(params, 2);
                boolean success = code.equalsIgnoreCase("0");
                // The default target is SelectReportActivity, which reloads through loadRecords(1)
                // rather than loadPage.
                SelectReportActivity a = (SelectReportActivity) target;
                if (success) {
                    a.wordsEdit.setText(data);
                    a.searchText = data;
                    a.loadRecords(1);
                    a.wordsEdit.requestFocus();
                } else {
                    a.activity.dialogs.showError(msg);
                }
            }
        }

    }

    /**
     * Each kind reports to the same target type as in onResult, showing the throwable's
     * message, which may be null.
     */
    @Override
    public void onFailure(Throwable t) {
        switch (kind) {
            case 7: {
                ParametersFragment fragment =((ParametersFragment) target);
                fragment.hostActivity.dialogs.showError(t.getMessage());
                break;
            }
            // Host handles its own failures here, matching onError for the same three kinds.
            case 11:
            case 13:
            case 10:
                ((Host) target).handleFailure(t);
                return;
            case 14: {
                ReportTemplatesFragment fragment =((ReportTemplatesFragment) target);
                fragment.hostActivity.dialogs.showError(t.getMessage());
                return;
            }
            case 18: {
                SelectBlueLabelManuActivity a = (SelectBlueLabelManuActivity) target;
                a.activity.dialogs.showError(t.getMessage());
                return;
            }
            default: {
                SelectReportActivity a = (SelectReportActivity) target;
                a.activity.dialogs.showError(t.getMessage());
            }
        }

    }

    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 3: {
                int what = (Integer) result;
                NFCReaderActivity a = (NFCReaderActivity) target;
                // The error icon is loaded first and replaced only for known values. For example,
                // 1 gives the plain cloud icon, 2 the ok icon, and 0 or 5 keep the error icon.
                Drawable drawable = a.activity.getDrawable(R.drawable.cloud_error_32);
                switch (what) {
                    case 1: {
                        drawable = a.activity.getDrawable(R.drawable.cloud_32);
                        break;
                    }
                    case 2: {
                        drawable = a.activity.getDrawable(R.drawable.cloud_ok_32);
                        break;
                    }
                }
                a.logoImage.setImageDrawable(drawable);
                return;
            }

            case 19: {
                SparseArray<String> params = (SparseArray<String>) result;
                SelectBlueLabelVoucherActivity activity = (SelectBlueLabelVoucherActivity) ((ActivityHolder) target).activity;
                // The status indicator is hidden before the result is read, so it clears whether
                // the call succeeded or not.
                activity.dialogs.showStatus("", false);
                try {
                    var msg = AppUtils.getString(params, 1);
                    if (AppUtils.getString(params, 0).equalsIgnoreCase("0")) {
                        var intent = new Intent();
                        // On code "0" the screen returns RESULT_OK with Status "0" and PIN "Y".
                        // The result is set before finish so the calling screen receives it.
                        intent.putExtra("Status", "0");
                        intent.putExtra("PIN", "Y");
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.activity.finish();
                    } else {
                        // An empty message is replaced with a fixed connection text, so the error
                        // dialog is never blank.
                        if (msg.isEmpty()) msg = "Couldn't connect to Blue Label VAS. Please try again.";
                        activity.dialogs.showError(msg);
                    }
                } catch (Exception e) {
                    // On any exception while reading the result, the empty view and the status
                    // indicator are hidden, then the exception's message is shown.
                    activity.showEmpty(false);
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showError(e.getMessage());
                }
                return;
            }

            case 20: {
                SelectCRDContactActivity a = (SelectCRDContactActivity) target;
                SparseArray<String> params = (SparseArray<String>) result;
                try {
                    a.hostActivity.dialogs.showStatus("", false);
                    var code = AppUtils.getString(params, 0);
                    var msg = AppUtils.getString(params, 1);

                    // An empty code counts as failure and stops here. For example, code "" shows
                    // the message as an error, code "0" opens a success dialog, and code "2" also
                    // shows an error.
                    if (code.isEmpty()) {
                        a.hostActivity.dialogs.showError(msg);
                        return;
                    }
                    boolean result2 = code.equalsIgnoreCase("0");

                    if (result2) {
                        // Closing the success dialog continues through a SwitchedHandler with tag
                        // 23 built on this handler. Kind 21 uses tag 24 for the same step.
                        a.hostActivity.dialogs.showSuccessDialog(msg, new SwitchedHandler(this, (byte) 23));
                    } else {
                        a.hostActivity.dialogs.showError(msg);
                    }
                } catch (Exception e) {
                    a.hostActivity.dialogs.showError(e.getMessage());
                }
                return;
            }

            case 21: {
                SelectDEBContactActivity a = (SelectDEBContactActivity) target;
                SparseArray<String> params = (SparseArray<String>) result;
                try {
                    a.hostActivity.dialogs.showStatus("", false);
                    var code = AppUtils.getString(params, 0);
                    var msg = AppUtils.getString(params, 1);

                    if (code.isEmpty()) {
                        a.hostActivity.dialogs.showError(msg);
                        return;
                    }
                    boolean result2 = code.equalsIgnoreCase("0");

                    if (result2) {
                        a.hostActivity.dialogs.showSuccessDialog(msg, new SwitchedHandler(this, (byte) 24));
                    } else {
                        a.hostActivity.dialogs.showError(msg);
                    }
                } catch (Exception e) {
                    a.hostActivity.dialogs.showError(e.getMessage());
                }
                return;
            }

            default: {
                SparseArray<String> params = (SparseArray<String>) result;
                SettingsDashFragment a = (SettingsDashFragment) target;
                try {
                    a.activity.dialogs.showStatus("", false);
                    var code = AppUtils.getString(params, 0);
                    var msg = AppUtils.getString(params, 1);

                    if (code.isEmpty()) {
                        a.activity.dialogs.showError(msg);
                        return;
                    }
                    boolean result2 = code.equalsIgnoreCase("0");

                    if (result2) {
                        // For the settings dashboard, the follow-up after the success dialog is a
                        // MultiCallbackAdapter with tag 0 built on this handler.
                        a.activity.dialogs.showSuccessDialog(msg, new MultiCallbackAdapter(this, (byte) 0));
                    } else {
                        a.activity.dialogs.showError(msg);
                    }
                } catch (Exception e) {
                    a.activity.dialogs.showError(e.getMessage());
                }
            }
        }
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 4: {
                ActivityResult a = (ActivityResult) result;
                NewTimeSheetActivity activity = ((NewTimeSheetActivity) target);
                try {
                    // The progress indicator is shown first. It is hidden again after the switch
                    // on the normal path, and in the catch block when anything throws.
                    activity.dialogs.showStatus("Please Wait...", true);
                    // AppPreferences is recreated from the host activity each time a result
                    // arrives.
                    activity.helper = new AppPreferences(activity.activity);
                    if (a.getResultCode() == Activity.RESULT_OK) {
                        // A result with no data Intent yields null extras, so nothing is read and
                        // only the progress indicator is hidden.
                        Bundle extras = a.getData() != null ? a.getData().getExtras() : null;
                        var status = "";
                        var msg = "";
                        if (extras != null) {
                            if (extras.containsKey("Status"))
                                status = extras.getString("Status");
                            if (extras.containsKey("Message"))
                                msg = extras.getString("Message");
                            // "MSG" is checked after "Message", so when both keys are present
                            // "MSG" wins. Both status and message default to "".
                            if (extras.containsKey("MSG"))
                                msg = extras.getString("MSG");
                            // The status is lowercased before matching, so "XX" and "xx" both
                            // reach the first case. For example, Status "X-1" returns RESULT_OK
                            // with Status "0" and the message, then finishes the screen.
                            switch (status.toLowerCase()) {
                                case "xx": {
                                    // "xx" re-reads the screen's intent extras. "x" finishes the
                                    // screen without setting a result.
                                    activity.readIntentExtras();
                                    break;
                                }
                                case "x": {
                                    activity.activity.finish();
                                    break;
                                }

                                case "x-1": {
                                    var intent = new Intent();
                                    intent.putExtra("Status", "0");
                                    intent.putExtra("MSG", msg);
                                    activity.setResult(Activity.RESULT_OK, intent);
                                    activity.activity.finish();
                                    break;
                                }

                                // Each known extra key is checked on its own, so one result can
                                // update several task fields at once. refreshSummary runs after
                                // each update that applies.
                                case "0": {
                                    if (extras.containsKey("SVMSLARATE")) {
                                        SlaRate d = (SlaRate) extras.get("SVMSLARATE");
                                        if (d != null) {
                                            // The balance is rate minus total, floored at zero.
                                            // For example, rate 10 and total 4 give 6.0, while
                                            // rate 10 and total 12 give -2, which is stored as
                                            // 0.0.
                                            activity.task.slaBalance = d.rate - d.total;
                                            if (activity.task.slaBalance < 0)
                                                activity.task.slaBalance = 0.0;
                                        }
                                    }
                                    if (extras.containsKey("SVMTECHBILLCODES")) {
                                        JobHeader h = (JobHeader) extras.get("SVMTECHBILLCODES");
                                        if (h != null) {
                                            // The bill code comes from the JobHeader's phone
                                            // field, its name from email and its rate from total.
                                            activity.task.billCode = h.phone;
                                            activity.task.billCodeName = h.email;
                                            activity.task.billRate = h.total;
                                            activity.refreshSummary();
                                        }
                                    }
                                    if (extras.containsKey("SVMTIMESHEETCATS")) {
                                        BusinessLineCategory cat = (BusinessLineCategory) extras.get("SVMTIMESHEETCATS");
                                        if (cat != null) {
                                            activity.task.categoryCode = cat.code;
                                            activity.task.categoryName = cat.description;
                                            activity.refreshSummary();
                                        }
                                    }
                                    if (extras.containsKey("SVMTECHMASTER")) {
                                        TextRecord2 record = (TextRecord2) extras.get("SVMTECHMASTER");
                                        if (record != null) {
                                            // techName comes from textM and technicianCode from
                                            // textL of the TextRecord2.
                                            activity.task.techName = record.textM;
                                            activity.task.technicianCode = record.textL;
                                            activity.refreshSummary();
                                        }
                                    }
                                    if (extras.containsKey("DEBMASTER")) {
                                        Debtor debtor = (Debtor) extras.get("DEBMASTER");
                                        if (debtor != null) {
                                            activity.task.account = debtor.account;
                                            activity.task.customerName = debtor.name;
                                            activity.refreshSummary();
                                        }
                                    }
                                    if (extras.containsKey("DEBCONTACT")) {
                                        DebContact contact = (DebContact) extras.get("DEBCONTACT");
                                        if (contact != null) {
                                            activity.task.contactName = contact.name;
                                            activity.task.contactPhone = contact.cellPhone;
                                            // An empty cellPhone falls back to the contact's
                                            // telPhone.
                                            if (activity.task.contactPhone.isEmpty())
                                                activity.task.contactPhone = contact.telPhone;
                                            activity.refreshSummary();
                                        }
                                    }
                                    if (extras.containsKey("SVMPROJECTMST")) {
                                        TextRecord record = (TextRecord) extras.get("SVMPROJECTMST");
                                        if (record != null) {
                                            // projectCode comes from the TextRecord's branchCode
                                            // and projectName from its number.
                                            activity.task.projectCode = record.branchCode;
                                            activity.task.projectName = record.number;
                                            activity.refreshSummary();
                                        }
                                    }
                                    // The success message is shown only after all fields are
                                    // applied, and only when the message is not empty.
                                    if (!msg.isEmpty())
                                        activity.dialogs.showSuccess(msg);
                                    break;
                                }

                                // Status "1" shows a non-empty message as an error. Any status
                                // other than "xx", "x", "x-1", "0" and "1" is ignored.
                                case "1": {
                                    if (!msg.isEmpty())
                                        activity.dialogs.showError(msg);
                                }
                            }
                        }
                    }
                    activity.dialogs.showStatus("", false);
                } catch (Exception e) {
                    // Every exception in this branch is logged, then the progress dialog is
                    // hidden and the error is shown.
                    ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showError(e.getMessage());
                }
                return;
            }

            default: {
                // No progress indicator is used here. Statuses are trimmed but compared with their
                // case kept, so only an uppercase "XX" finishes the screen, unlike kind 4.
                ActivityResult a = (ActivityResult) result;
                PrinterSettingsFragment fragment = (PrinterSettingsFragment) target;
                if (a.getResultCode() == Activity.RESULT_OK) {
                    Intent data = a.getData();
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        String status;
                        String msg;
                        if (extras != null) {
                            // A bundle without a key leaves that value at ""; as in kind 4, "MSG"
                            // overrides "Message".
                            status = extras.containsKey("Status") ? extras.getString("Status") : "";
                            msg = extras.containsKey("Message") ? extras.getString("Message") : "";
                            if (extras.containsKey("MSG"))
                                msg = extras.getString("MSG");
                        } else {
                            status = "";
                            msg = "";
                        }
                        switch (MiscUtils.trimNonNull(status)) {
                            case "0": {
                                if (!msg.isEmpty())
                                    fragment.activity.dialogs.showSuccess(msg);
                                break;
                            }
                            case "1": {
                                if (!msg.isEmpty())
                                    fragment.activity.dialogs.showError(msg);
                                break;
                            }
                            case "XX": {
                                // Passes the "XX" status on to whatever started this activity,
                                // with an empty message, then finishes. For example, a picker
                                // returning Status "XX" closes both the picker and this screen.
                                Intent intent = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                                fragment.activity.setResult(Activity.RESULT_OK, intent);
                                fragment.activity.finish();
                                break;
                            }
                            // Any other status, including an empty one, is ignored.
                            default:
                                break;
                        }
                    }
                }
                return;
            }
        }
    }

    // Unused no-op hooks.
    private void ignoreError(Throwable e) {
    }

    private void ignoreFailure(Throwable e) {
    }

    private void ignoreException(Throwable e) {
    }

    private void ignoreReleasable(Disposable result) {
    }

    private void skipReleasable(Disposable result) {
    }

    private void dropReleasable(Disposable result) {
    }

    @Override
    public void onSubscribe(Disposable result) {
        switch (kind) {
            case 19:
            case 3: {
                break;
            }

            case 20: {
                SelectCRDContactActivity a = (SelectCRDContactActivity) target;
                a.subscriptions.add(result);
                return;
            }

            case 21: {
                SelectDEBContactActivity a = (SelectDEBContactActivity) target;
                a.disposables.add(result);
                return;
            }
        }
    }


    private void releaseNone() {
    }

    private void skipRelease() {
    }

    private void ignoreRelease() {
    }

    private void omitRelease() {
    }

    private void dropRelease() {
    }







    /**
     * Removes the six-character "gcm.n." prefix for log text. For example, "gcm.n.body_loc_key"
     * becomes "body_loc_key"; a key with the longer "gcm.notification." form is returned
     * unchanged.
     */
    public static String stripNotificationPrefix(String key) {
        return key.startsWith("gcm.n.") ? key.substring(6) : key;
    }

    /**
     * True when the short key "gcm.n.e" or its long form "gcm.notification.e" holds "1". The
     * replace call builds the long key from the short one.
     */
    public static boolean isNotification(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e"))
                || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    /**
     * Reads a string from the Bundle target. A "gcm.n." key that is missing is retried in its
     * "gcm.notification." form. For example, "gcm.n.title" with only "gcm.notification.title"
     * present returns that value. A key found under neither form gives null, as Bundle.getString
     * does for an absent key.
     */
    public String getParam(String key) {
        Bundle b = (Bundle) target;
        if (!b.containsKey(key) && key.startsWith("gcm.n.")) {
            String oldStyleKey = key;
            if (!oldStyleKey.startsWith("gcm.n.")) {
                oldStyleKey = key;
            } else {
                oldStyleKey =
                        oldStyleKey.replace("gcm.n.", "gcm.notification.");
            }
            if (b.containsKey(oldStyleKey)) {
                key = oldStyleKey;
            }
        }
        return b.getString(key);
    }

    /**
     * Resolves a message in three steps. It returns the plain value under key if it is not empty.
     * Otherwise it looks up the string resource named by key + "_loc_key" in packageName, then
     * formats it with arguments from key + "_loc_args". It returns null when there is no
     * localization key, no such resource, or the arguments do not fit the format.
     */
    public String getLocalizedMessage(
            Resources targetResources,
            String packageName,
            String key) {
        // First try the preferred explicit message field
        String message = getParam(key);
        if (!TextUtils.isEmpty(message)) {
            return message;
        }

        // Next try the localization key field
        String messageLocalizationKey = getParam(key + "_loc_key");
        if (TextUtils.isEmpty(messageLocalizationKey)) {
            return null;
        }
        int resourceId = targetResources.getIdentifier(
                messageLocalizationKey, "string", packageName);
        // getIdentifier returns 0 when no string resource has that name, so a warning is logged
        // and null is returned.
        if (resourceId == 0) {
            Log.w(
                    "NotificationParams",
                    new StringBuilder(
                            stripNotificationPrefix(key + "_loc_key"))
                            .append(" resource not found: ")
                            .append(key)
                            .append(" Default value will be used.")
                            .toString());
            return null;
        }

        // Finally pull out the fields which need to be inserted into the string
        String[] formatArgs;
        // For example, body_loc_key "greeting" with body_loc_args ["5"] returns the "greeting"
        // resource formatted with "5".
        JSONArray jsonArray = getJsonArrayParam(key + "_loc_args");
        if (jsonArray == null) {
            formatArgs = null;
        } else {
            int len = jsonArray.length();
            formatArgs = new String[len];
            for (int i = 0; i < len; i++) {
                // optString turns each element into text, so a numeric 5 in the JSON array becomes
                // "5".
                formatArgs[i] = jsonArray.optString(i);
            }
        }
        if (formatArgs == null) {
            // Without arguments the resource text is returned unformatted, so any placeholders
            // remain in the result.
            return targetResources.getString(resourceId);
        } else {
            try {
                return targetResources.getString(resourceId, (Object[]) formatArgs);
            } catch (MissingFormatArgumentException e) {
                Log.w(
                        "NotificationParams",
                        "Missing format argument for "
                                + stripNotificationPrefix(key)
                                + ": "
                                + Arrays.toString(formatArgs)
                                + " Default value will be used.",
                        e);
            }
        }
        return null;
    }

    /**
     * Returns a copy that keeps only "from" and keys starting with "google.c.a.". The loop walks
     * the original bundle's keys while removing from the copy, so the set being iterated is never
     * changed during the loop.
     */
    public Bundle filterBundle() {
        Bundle b = new Bundle((Bundle) target);
        for (String key : ((Bundle) target).keySet()) {
            if (!key.startsWith("google.c.a.") && !key.equals("from")) {
                b.remove(key);
            }
        }
        return b;
    }

    public boolean getBooleanParam(String key) {
        String string = getParam(key);
        // True for "1" or for "true" in any letter case. A missing value yields false, because
        // parseBoolean(null) is false.
        return "1".equals(string) || Boolean.parseBoolean(string);
    }

    /**
     * For example, "12" gives 12. A missing or empty value gives null, and "1.5" or "abc" logs a
     * warning and also gives null.
     */
    public Integer getIntParam(String key) {
        String integerString = getParam(key);
        if (TextUtils.isEmpty(integerString)) {
            return null;
        }
        try {
            return Integer.parseInt(integerString);
        } catch (NumberFormatException e) {
            Log.w(
                    "NotificationParams",
                    "Couldn't parse value of "
                            + stripNotificationPrefix(key)
                            + "("
                            + integerString
                            + ") into an int");
            return null;
        }
    }

    /**
     * Returns null for a missing or empty value and for text that is not a JSON array, logging a
     * warning in the last case.
     */
    public JSONArray getJsonArrayParam(String key) {
        String jsonArrayString = getParam(key);
        if (TextUtils.isEmpty(jsonArrayString)) {
            return null;
        }
        try {
            return new JSONArray(jsonArrayString);
        } catch (JSONException e) {
            Log.w(
                    "NotificationParams",
                    "Malformed JSON for key "
                            + stripNotificationPrefix(key)
                            + ": "
                            + jsonArrayString
                            + ", falling back to default");
            return null;
        }
    }


    /**
     * The target must be a ScaleService. The intent carries the success flag, the message and the
     * service's usbDevice, and the service sends it itself, so receivers must register for this
     * exact action string.
     */
    public void broadcastScaleStatus(String message, boolean success) {
        Intent intent = new Intent("za.co.melsania.genesissystems.SCALE_WEIGHT_STATUS");
        intent.putExtra("extra_status", success);
        intent.putExtra("extra_status_msg", message);
        intent.putExtra("extra_device", ((ScaleService) target).usbDevice);
        ((ScaleService) target).sendBroadcast(intent);
    }
}
