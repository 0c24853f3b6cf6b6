/*
 * Routes callbacks from Android activity results, RxJava singles, dialogs and the MQTT client to
 * whichever screen or service created this object. A kind byte is chosen at construction, and each
 * callback switches on it to decide which owner type the stored target is cast to and what to do
 * there. Most single-value successes read a code at index 0 and a message at index 1 of a
 * SparseArray, clear the busy indicator, then either refresh the owner or show the message.
 * Activity results read Status and Message or MSG extras and branch on the status string. The MQTT
 * callbacks subscribe to topics built from global settings on connect, and schedule a new attempt
 * on failure.
 */
package unnamed;

import android.app.Dialog;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.SplashActivity;
import com.solrinix.genservicedesk.view.NewJobLineActivity;
import com.solrinix.genservicedesk.view.NewTicketActivity;
import com.solrinix.genservicedesk.view.NewTimeSheetActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.json.JSONObject;

import za.co.melsania.genesissystems.services.GenChatService;
import za.co.melsania.genesissystems.services.MqttForegroundService;
import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.views.ManualProfileActivity;
import za.co.melsania.genesissystems.views.ReportsActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelManuActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueTransTypeActivity;
import za.co.melsania.genesissystems.views.selects.SelectDEBAddressActivity;
import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;
import za.co.melsania.genesissystems.views.ui.ParametersFragment;
import za.co.melsania.genesissystems.views.ui.ReportTemplatesFragment;
import za.co.melsania.genesissystems.views.ui.SalesRepFragment;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment;
import za.co.melsania.genesissystems.views.ui.profiles.ProfilesFragment;
import za.co.melsania.genesissystems.views.ui.scannersettings.ScannerSettingsFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import android.view.View;
import android.app.Activity;
/**
 * No mutable state of its own: kind and target are fixed at construction, and each callback writes
 * into the owner's fields rather than keeping results here. One kind is only meaningful for the
 * callbacks its owner registers it with. For example, kind 11 appears in onSuccess, onSubscribe
 * and onError, and all three cast the target to the job-line screen. A mismatched pair of kind and
 * target ends in a ClassCastException at the first cast.
 */
public final class ResultHandler implements ActivityResultCallback, SingleObserver, DialogCallback, ResultListener4, IMqttActionListener {
    /**
     * Selects the branch in each switch. The values handled here are 1, 2, 3, 5, 6, 11, 12, 13,
     * 14, 16, 18, 19, 20, 23, 25, 27 and 28. Any other value falls to a method's default branch,
     * and the owner type assumed by that default differs between methods.
     */
    public final byte kind;
    /**
     * The owner the callbacks act on. Each branch casts it without a type check, so its runtime
     * type must match the kind. The MQTT callbacks, onResult and onFailure(Throwable) cast it the
     * same way whatever the kind is.
     */
    public final Object target;

    /**
     * Fixes kind at 24 and uses a new, empty LinkedHashSet as the target. No switch in this class
     * has a case 24, so callbacks on such an instance take their default branches.
     */
    public ResultHandler() {
        this.kind = (byte) 24;
        this.target = new LinkedHashSet();
    }

    /**
     * Stores the checked flags on the scanner settings screen and rebuilds its formats text as a
     * comma-separated list of the names whose flag is true, in array order. The loop runs over the
     * names array, so zArr must be at least that long. For names {A, B, C} and flags {true, false,
     * true} the text becomes "A,C"; with no flags set it becomes empty.
     */
    public void onItemsChecked(boolean[] zArr) {
        ScannerSettingsFragment scannerSettingsFragment = (ScannerSettingsFragment) this.target;
        String[] strArr = scannerSettingsFragment.formats;
        // The passed array itself is stored, so later writes to it by the caller are seen through
        // formatChecked.
        scannerSettingsFragment.formatChecked = zArr;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strArr.length; i++) {
            if (zArr[i]) {
                // A separator is added only once something has been written, so the list never
                // starts with a comma.
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(strArr[i]);
            }
        }
        scannerSettingsFragment.formatsEdit.setText(sb.toString());
    }

    @Override
    public void onSuccess(Object obj) {
        byte b = this.kind;
        Object owner = this.target;
        switch (b) {
            case 1:
                ((LiveChatActivity) owner).mainPage.setBackground((Drawable) obj);
                return;
            case 3:
                ((MainActivity) owner).loadJobs(((MainActivity) owner).currentPage, false);
                return;
            case 5:
                // Kind 5 only takes part through onSubscribe, so a value needs no handling.
                return;
            case 14: {
                // CodeMastersFragment's save ({0: "0" or "EX", 1: message}): success reloads the page.
                CodeMastersFragment codeMastersFragment = (CodeMastersFragment) owner;
                // The busy indicator is cleared before either outcome, so it is already gone when
                // the error dialog or the reloaded page appears.
                codeMastersFragment.hostActivity.dialogs.showStatus("", false);
                if (AppUtils.getString((SparseArray) obj, 0).equalsIgnoreCase("0")) {
                    codeMastersFragment.loadPage(codeMastersFragment.currentPage);
                } else {
                    codeMastersFragment.hostActivity.dialogs.showError(AppUtils.getString((SparseArray) obj, 1));
                }
                return;
            }
            case 11: {
                // Saving a job line: a "0" code closes the screen with a result, and any other
                // code shows the message from index 1.
                SparseArray sparseArray = (SparseArray) obj;
                NewJobLineActivity newJobLineActivity = (NewJobLineActivity) owner;
                newJobLineActivity.dialogs.showStatus("", false);
                // The save button is made visible again here, and onError does the same for kind
                // 11, so it comes back after success and after failure alike.
                newJobLineActivity.saveButton.setVisibility(View.VISIBLE);
                try {
                    if (!AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
                        newJobLineActivity.dialogs.showError(AppUtils.getString(sparseArray, 1));
                        return;
                    }
                    AppUtils.getString(sparseArray, 2);
                    // On success the screen hands back RESULT_OK with Status "0" and a fixed MSG,
                    // then finishes. These are the same extra keys the activity-result branches in
                    // this class read.
                    Intent intent = new Intent();
                    intent.putExtra("Status", "0");
                    intent.putExtra("MSG", "Job Line Saved!!");
                    newJobLineActivity.setResult(Activity.RESULT_OK, intent);
                    newJobLineActivity.activity.finish();
                    return;
                } catch (Exception e) {
                    newJobLineActivity.dialogs.showStatus("", false);
                    newJobLineActivity.dialogs.showError(e.getMessage());
                    return;
                }
            }
            case 13: {
                // Shows the emitted list as a pick list of task categories in a dialog built on
                // the timesheet screen.
                final NewTimeSheetActivity newTimeSheetActivity = (NewTimeSheetActivity) owner;
                final List list = (List) obj;
                final Dialog dialog;
                newTimeSheetActivity.dialogs.showStatus("", false);
                try {
                    dialog = new AppDialog(newTimeSheetActivity.activity, 17);
                    dialog.setContentView(R.layout.dialog_select_object);
                    ImageButton imageButton = (ImageButton) dialog.findViewById(R.id.btnClose);
                    TextView textView = (TextView) dialog.findViewById(R.id.title);
                    TextView textView2 = (TextView) dialog.findViewById(R.id.message);
                    ListView listView = (ListView) dialog.findViewById(R.id.lstResults);
                    AppDialog sharedDialog = AppUtils.currentDialog;
                    textView.setText(Html.fromHtml("<b>Task Category</b>", Html.FROM_HTML_MODE_LEGACY));
                    // The message line is hidden, so only the bold title and the list show.
                    textView2.setVisibility(View.GONE);
                    // Close, item selection and dismissal are each handled by a helper object
                    // given this instance and its own selector byte. The selection helper also
                    // gets the same list and the dialog.
                    imageButton.setOnClickListener(new ClickHandler3(this, dialog, (byte) 12));
                    final OptionListAdapter dialogSelectAdapter = new OptionListAdapter(newTimeSheetActivity.activity, list, (byte) 2);
                    listView.setAdapter(dialogSelectAdapter);
                    // The adapter's tag holds the selection handler, built over the list the
                    // adapter displays.
                    dialogSelectAdapter.tag = new TaskRunner3(this, list, dialog, (byte) 9);
                    dialog.setOnDismissListener(new DismissListener(this, (byte) 11));
                    dialog.show();
                    return;
                } catch (Exception e) {
                    newTimeSheetActivity.dialogs.showStatus("", false);
                    newTimeSheetActivity.dialogs.showError(e.getMessage());
                    return;
                }
            }
            // Result of a profile action. The message is shown as success or error depending on
            // the code.
            case 20: {
                SparseArray sparseArray = (SparseArray) obj;
                ProfilesFragment profilesFragment = (ProfilesFragment) owner;
                profilesFragment.hostActivity.dialogs.showStatus("", false);
                try {
                    String code = AppUtils.getString(sparseArray, 0);
                    String message = AppUtils.getString(sparseArray, 1);
                    // An empty code counts as a failure and shows the message, which may itself be
                    // empty. A code of "0" shows it as a success, and any other code shows it as
                    // an error.
                    if (!code.isEmpty()) {
                        MyAppActivity myAppActivity = profilesFragment.hostActivity;
                        if (code.equalsIgnoreCase("0")) {
                            try {
                                myAppActivity.dialogs.showSuccess(message);
                                // The inner catch only covers showing the success message; an
                                // exception there is reported as an error instead.
                                return;
                            } catch (Exception e) {
                                profilesFragment.hostActivity.dialogs.showError(e.getMessage());
                                return;
                            }
                        } else {
                            myAppActivity.dialogs.showError(message);
                            return;
                        }
                    }
                    profilesFragment.hostActivity.dialogs.showError(message);
                    return;
                } catch (Exception e) {
                    profilesFragment.hostActivity.dialogs.showError(e.getMessage());
                    return;
                }
            }
            // Same code handling as kind 20, but success opens a dialog that takes a follow-up
            // callback instead of a plain success message.
            case 25: {
                SparseArray sparseArray = (SparseArray) obj;
                SalesRepFragment salesRepFragment = (SalesRepFragment) owner;
                try {
                    salesRepFragment.hostActivity.dialogs.showStatus("", false);
                    String code = AppUtils.getString(sparseArray, 0);
                    String message = AppUtils.getString(sparseArray, 1);
                    if (!code.isEmpty()) {
                        MyAppActivity myAppActivity = salesRepFragment.hostActivity;
                        if (code.equalsIgnoreCase("0")) {
                            try {
                                // The success dialog gets a dispatcher built over this instance
                                // with its own selector byte, and that dispatcher handles what
                                // happens after the dialog.
                                myAppActivity.dialogs.showSuccessDialog(message, new CallbackDispatcher2(this, (byte) 19));
                                return;
                            } catch (Exception e) {
                                salesRepFragment.hostActivity.dialogs.showError(e.getMessage());
                                return;
                            }
                        } else {
                            myAppActivity.dialogs.showError(message);
                            return;
                        }
                    }
                    salesRepFragment.hostActivity.dialogs.showError(message);
                    return;
                } catch (Exception e) {
                    salesRepFragment.hostActivity.dialogs.showError(e.getMessage());
                    return;
                }
            }
            // Setup result on the manufacturer list. A "0" code clears the search words and
            // reloads page 1, so the list is fetched again without a filter.
            case 27: {
                SparseArray sparseArray = (SparseArray) obj;
                SelectBlueLabelManuActivity selectBlueLabelManuActivity = (SelectBlueLabelManuActivity) owner;
                selectBlueLabelManuActivity.dialogs.showStatus("", false);
                try {
                    String message = AppUtils.getString(sparseArray, 1);
                    if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
                        selectBlueLabelManuActivity.searchWords = "";
                        selectBlueLabelManuActivity.loadPage(1);
                        return;
                    }
                    // An empty server message is replaced by a fixed text, so the error dialog is
                    // not blank.
                    if (message.isEmpty()) {
                        message = "Couldn't set up Blue Label VAS. Please try again.";
                    }
                    selectBlueLabelManuActivity.dialogs.showError(message);
                    return;
                } catch (Exception e) {
                    // On an exception the empty-state view is turned off and the indicator cleared
                    // before the error shows.
                    selectBlueLabelManuActivity.showEmptyState(false);
                    selectBlueLabelManuActivity.dialogs.showStatus("", false);
                    selectBlueLabelManuActivity.dialogs.showError(e.getMessage());
                    return;
                }
            }
            // Reached by any kind not listed above, including 28, which onError pairs with the
            // same screen type. Here the value is a HashMap keyed by upper-case field names rather
            // than a SparseArray.
            default: {
                HashMap hashMap = (HashMap) obj;
                SelectBlueTransTypeActivity selectBlueTransTypeActivity = (SelectBlueTransTypeActivity) owner;
                selectBlueTransTypeActivity.dialogs.showStatus("", false);
                try {
                    String code = AppUtils.stringFor("CODE", hashMap);
                    String message = AppUtils.stringFor("MSG", hashMap);
                    // On code "0", builds an HTML summary of six account figures. Each label is
                    // followed by a bold value and a line break, for example "Account Number:
                    // <b>123</b><br/>". The summary is shown in an authorisation dialog titled
                    // Account Info.
                    if (code.equalsIgnoreCase("0")) {
                        StringBuilder sb = new StringBuilder("Account Number: <b>");
                        sb.append(AppUtils.stringFor("ACCOUNTNR", hashMap));
                        sb.append("</b><br/>Total Balance: <b>");
                        sb.append(AppUtils.stringFor("TOTALBALANCE", hashMap));
                        sb.append("</b><br/>Overdraft Limit: <b>");
                        sb.append(AppUtils.stringFor("OVERDRAFTLIMIT", hashMap));
                        sb.append("</b><br/>Security Deposit: <b>");
                        sb.append(AppUtils.stringFor("SECURITYDEPOSIT", hashMap));
                        sb.append("</b><br/>Reserved Amount: <b>");
                        sb.append(AppUtils.stringFor("RESERVEDAMOUNT", hashMap));
                        sb.append("</b><br/>Available Balance: <b>");
                        sb.append(AppUtils.stringFor("AVAILABLEBALANCE", hashMap));
                        sb.append("</b><br/>");
                        selectBlueTransTypeActivity.dialogs.showAuthorisationDialog("Account Info", sb.toString(), new ServiceKind((byte) 19));
                        return;
                    }
                    // Any non-"0" code shows the server message, or a fixed text when that message
                    // is empty.
                    selectBlueTransTypeActivity.dialogs.showError(message.isEmpty() ? "Couldn't load the Blue Label account details. Please try again." : message);
                    return;
                } catch (Exception e) {
                    // An exception turns off the empty state, clears the indicator and shows the
                    // exception message.
                    selectBlueTransTypeActivity.showEmpty(false);
                    selectBlueTransTypeActivity.dialogs.showStatus("", false);
                    selectBlueTransTypeActivity.dialogs.showError(e.getMessage());
                    return;
                }
            }
        }
    }

    @Override
    public void onSubscribe(Disposable handle) {
        byte b = this.kind;
        Object owner = this.target;
        switch (b) {
            case 1:
                break;
            case 3:
                ((MainActivity) owner).cleanupHelper.add(handle);
                break;
            case 5:
                ((ScreenController) owner).screen.disposables.add(handle);
                return;
            case 11:
                ((NewJobLineActivity) owner).disposables.add(handle);
                return;
            case 13:
                ((NewTimeSheetActivity) owner).disposables.add(handle);
                return;
            default:
                return;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        byte b = this.kind;
        Object owner = this.target;
        switch (b) {
            case 6: {
                ActivityResult result = (ActivityResult) obj;
                ManualProfileActivity manualProfileActivity = (ManualProfileActivity) owner;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        BaseBundle extras = data.getExtras();
                        String text;
                        String status;
                        String message;
                        if (extras != null) {
                            // Absent keys give empty strings, so the isEmpty checks and the switch
                            // below have something to compare.
                            text = extras.containsKey("Text") ? extras.getString("Text") : "";
                            status = extras.containsKey("Status") ? extras.getString("Status") : "";
                            message = extras.containsKey("Message") ? extras.getString("Message") : "";
                            // MSG is read after Message, so it wins when both exist. For Message
                            // "a" and MSG "b", the message used is "b".
                            if (extras.containsKey("MSG")) {
                                message = extras.getString("MSG");
                            }
                        } else {
                            text = "";
                            status = "";
                            message = "";
                        }
                        // A non-empty Text extra takes priority. The status switch below only runs
                        // when Text is empty or absent.
                        if (!text.isEmpty()) {
                            // Only JSON text is accepted; any other text shows "Not Supported" and
                            // changes nothing.
                            if (JsonRecords.isJsonText(text)) {
                                try {
                                    JSONObject json = new JSONObject(text);
                                    String serverCode = JsonRecords.optStringIgnoreCase(json, "SERVER_CODE");
                                    String account = JsonRecords.optStringIgnoreCase(json, "ACCOUNT");
                                    String appId = JsonRecords.optStringIgnoreCase(json, "APPID");
                                    String localServer = JsonRecords.optStringIgnoreCase(json, "LOCALSERVER");
                                    String localProtocol = JsonRecords.optStringIgnoreCase(json, "LOCALPROTOCOL");
                                    String companyName = JsonRecords.optStringIgnoreCase(json, "COMPANYNAME");
                                    String dbHost = JsonRecords.optStringIgnoreCase(json, "PRIMARY_DB_HOST");
                                    String dbPort = JsonRecords.optStringIgnoreCase(json, "PRIMARY_DB_PORT");
                                    String dbUser = JsonRecords.optStringIgnoreCase(json, "PRIMARY_DB_USER");
                                    String dbPassword = JsonRecords.optStringIgnoreCase(json, "PRIMARY_DB_PWD");
                                    String dbName = JsonRecords.optStringIgnoreCase(json, "PRIMARY_DB_NAME");
                                    String company = JsonRecords.optStringIgnoreCase(json, "CO");
                                    String branch = JsonRecords.optStringIgnoreCase(json, "BRANCH");
                                    // An APPID that is present and differs from the running app's
                                    // account id rejects the whole code before any input is
                                    // touched. An empty APPID is accepted, so codes without one
                                    // still fill the form.
                                    if (!appId.equalsIgnoreCase(AppGlobals.accountId) && !appId.isEmpty()) {
                                        manualProfileActivity.dialogs.showError("This code is not for this app.");
                                        return;
                                    }
                                    // Every input is filled, and the protocol spinner set, before
                                    // saveProfile is called last.
                                    manualProfileActivity.clientInput.setText(serverCode);
                                    manualProfileActivity.coInput.setText(company);
                                    manualProfileActivity.branchInput.setText(branch);
                                    manualProfileActivity.debtorAccountInput.setText(account);
                                    manualProfileActivity.localServerInput.setText(localServer);
                                    manualProfileActivity.companyNameInput.setText(companyName);
                                    manualProfileActivity.primaryDbHostInput.setText(dbHost);
                                    manualProfileActivity.primaryDbPortInput.setText(dbPort);
                                    manualProfileActivity.primaryDbUserInput.setText(dbUser);
                                    manualProfileActivity.primaryDbPwdInput.setText(dbPassword);
                                    manualProfileActivity.primaryDbNameInput.setText(dbName);
                                    // Protocol spinner: index 1 is https, index 0 is http
                                    if ("https://".equalsIgnoreCase(localProtocol)) {
                                        manualProfileActivity.protocolSpinner.setSelection(1);
                                    } else {
                                        manualProfileActivity.protocolSpinner.setSelection(0);
                                    }
                                    manualProfileActivity.saveProfile();
                                    return;
                                } catch (Exception e) {
                                    manualProfileActivity.dialogs.showError(e.getMessage());
                                }
                            } else {
                                manualProfileActivity.dialogs.showError("Not Supported");
                            }
                        } else {
                            // Status is matched case-sensitively here, unlike the ticket branch,
                            // which lower-cases it first. An unrecognised status does nothing.
                            switch (MiscUtils.trimNonNull(status)) {
                                case "0":
                                    if (!message.isEmpty()) {
                                        manualProfileActivity.dialogs.showSuccess(message);
                                    }
                                    break;
                                case "1":
                                    if (!message.isEmpty()) {
                                        manualProfileActivity.dialogs.showError(message);
                                    }
                                    break;
                                // XX passes a close request upward: the host activity returns
                                // RESULT_OK with Status XX and an empty Message, then finishes.
                                case "XX":
                                    Intent resultIntent = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                                    manualProfileActivity.hostActivity.setResult(Activity.RESULT_OK, resultIntent);
                                    manualProfileActivity.hostActivity.finish();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                return;
            }
            case 12: {
                // Result of a picker opened from the new-ticket screen. A busy indicator shows
                // first and is hidden at the end, and any exception is only logged.
                ActivityResult result = (ActivityResult) obj;
                NewTicketActivity newTicketActivity = (NewTicketActivity) owner;
                try {
                    newTicketActivity.dialogs.showStatus("Please Wait...", true);
                    // A new preferences object replaces userSession on every result, before the
                    // result code is even checked.
                    newTicketActivity.userSession = new AppPreferences(newTicketActivity.activity);
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        // Here a null Intent is allowed and simply skips all handling, leaving
                        // only the indicator to be hidden.
                        BaseBundle extras = data != null ? data.getExtras() : null;
                        if (extras != null) {
                            String status = extras.containsKey("Status") ? extras.getString("Status") : "";
                            String message = extras.containsKey("Message") ? extras.getString("Message") : "";
                            if (extras.containsKey("MSG")) {
                                message = extras.getString("MSG");
                            }
                            // Status is lower-cased before matching, so "X", "XX" and "X-1" reach
                            // the cases below.
                            switch (status.toLowerCase()) {
                                // A "0" status may carry several picked records at once. Each one
                                // present updates its part of the ticket and refreshes the form,
                                // in this order: technician, customer, contact, project.
                                case "0": {
                                    if (extras.containsKey("SVMTECHMASTER")) {
                                        TextRecord2 technician = (TextRecord2) extras.get("SVMTECHMASTER");
                                        if (technician != null) {
                                            Job ticket = newTicketActivity.ticket;
                                            ticket.techCode = technician.textL;
                                            ticket.techName = technician.textM;
                                            newTicketActivity.updateFormState();
                                        }
                                    }
                                    if (extras.containsKey("DEBMASTER")) {
                                        Debtor debtor = (Debtor) extras.get("DEBMASTER");
                                        if (debtor != null) {
                                            Job ticket = newTicketActivity.ticket;
                                            ticket.account = debtor.account;
                                            ticket.customerName = debtor.name;
                                            newTicketActivity.updateFormState();
                                        }
                                    }
                                    if (extras.containsKey("DEBCONTACT")) {
                                        DebContact contact = (DebContact) extras.get("DEBCONTACT");
                                        if (contact != null) {
                                            // A contact with no email is refused unless email is
                                            // optional. The early return hides the progress and
                                            // skips the project extra and the success message below.
                                            if (contact.email.isEmpty() && !newTicketActivity.emailOptional) {
                                                newTicketActivity.dialogs.showStatus("", false);
                                                newTicketActivity.dialogs.showErrorDialog(true,
                                                        "Contact selected does not have email, please select contact with email.",
                                                        new CallbackDispatcher2(this, (byte) 4));
                                                return;
                                            }
                                            // The contact name is assigned and captured in one
                                            // statement. When it is empty, the contact's plain
                                            // name is used instead.
                                            Job ticket = newTicketActivity.ticket;
                                            ticket.contact = contact.code;
                                            String contactName = ticket.contactName = contact.contactName;
                                            ticket.contactEmail = contact.email;
                                            if (contactName.isEmpty()) {
                                                newTicketActivity.ticket.contactName = contact.name;
                                            }
                                            newTicketActivity.updateFormState();
                                        }
                                    }
                                    if (extras.containsKey("SVMPROJECTMST")) {
                                        TextRecord project = (TextRecord) extras.get("SVMPROJECTMST");
                                        if (project != null) {
                                            Job ticket = newTicketActivity.ticket;
                                            // The project's branchCode and number fields supply
                                            // the ticket's project code and name.
                                            ticket.projectCode = project.branchCode;
                                            ticket.projectName = project.number;
                                            newTicketActivity.updateFormState();
                                        }
                                    }
                                    // The success message shows only after every picked record has
                                    // been applied.
                                    if (!message.isEmpty()) {
                                        newTicketActivity.dialogs.showSuccess(message);
                                    }
                                    break;
                                }
                                case "1":
                                    if (!message.isEmpty()) {
                                        newTicketActivity.dialogs.showError(message);
                                    }
                                    break;
                                // "x" closes the ticket screen without a result, "xx" reloads the
                                // ticket, and "x-1" closes it and returns Status 0 with the
                                // message to its caller.
                                case "x":
                                    newTicketActivity.activity.finish();
                                    break;
                                case "xx":
                                    newTicketActivity.reloadTicket();
                                    break;
                                case "x-1": {
                                    Intent resultIntent = new Intent();
                                    resultIntent.putExtra("Status", "0");
                                    resultIntent.putExtra("MSG", message);
                                    newTicketActivity.setResult(Activity.RESULT_OK, resultIntent);
                                    newTicketActivity.activity.finish();
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                    // Hides the indicator shown at the top. The contact early return hides it
                    // itself, and an exception skips this line.
                    newTicketActivity.dialogs.showStatus("", false);
                } catch (Exception e) {
                    // Errors are written to the log with a fixed prefix and tag rather than shown
                    // to the user.
                    MiscUtils.logErrorMessage(e, new StringBuilder("NewTicketActivity onActivityResult: "), "GENESIS-SYSTEMS");
                }
                return;
            }
            // Parameters screen. Same status handling as the manual profile branch but without the
            // Text extra: "0" shows success, "1" shows an error, "XX" finishes the host activity
            // with Status XX, and anything else is ignored.
            case 16: {
                ActivityResult result = (ActivityResult) obj;
                ParametersFragment fragment = (ParametersFragment) owner;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        BaseBundle extras = data.getExtras();
                        String status;
                        String message;
                        if (extras != null) {
                            status = extras.containsKey("Status") ? extras.getString("Status") : "";
                            message = extras.containsKey("Message") ? extras.getString("Message") : "";
                            if (extras.containsKey("MSG")) {
                                message = extras.getString("MSG");
                            }
                        } else {
                            status = "";
                            message = "";
                        }
                        switch (MiscUtils.trimNonNull(status)) {
                            case "0":
                                if (!message.isEmpty()) {
                                    fragment.hostActivity.dialogs.showSuccess(message);
                                }
                                break;
                            case "1":
                                if (!message.isEmpty()) {
                                    fragment.hostActivity.dialogs.showError(message);
                                }
                                break;
                            case "XX":
                                Intent resultIntent = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                                fragment.hostActivity.setResult(Activity.RESULT_OK, resultIntent);
                                fragment.hostActivity.finish();
                                break;
                            default:
                                break;
                        }
                    }
                }
                return;
            }
            // Any other kind lands here with a report templates fragment as owner, and its status
            // handling matches kind 16.
            default: {
                ActivityResult result = (ActivityResult) obj;
                ReportTemplatesFragment fragment = (ReportTemplatesFragment) owner;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        BaseBundle extras = data.getExtras();
                        String status;
                        String message;
                        if (extras != null) {
                            if (extras.containsKey("Text")) {
                                extras.getString("Text");
                            }
                            status = extras.containsKey("Status") ? extras.getString("Status") : "";
                            message = extras.containsKey("Message") ? extras.getString("Message") : "";
                            if (extras.containsKey("MSG")) {
                                message = extras.getString("MSG");
                            }
                        } else {
                            status = "";
                            message = "";
                        }
                        switch (MiscUtils.trimNonNull(status)) {
                            case "0":
                                if (!message.isEmpty()) {
                                    fragment.hostActivity.dialogs.showSuccess(message);
                                }
                                break;
                            case "1":
                                if (!message.isEmpty()) {
                                    fragment.hostActivity.dialogs.showError(message);
                                }
                                break;
                            case "XX":
                                Intent resultIntent = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                                fragment.hostActivity.setResult(Activity.RESULT_OK, resultIntent);
                                fragment.hostActivity.finish();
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

    @Override
    public void onResult(SparseArray sparseArray) {
        ScreenController controller = (ScreenController) ((ActivityWrapper) this.target).wrapped;
        Intent intent = new Intent(controller.screen.currentActivity, SplashActivity.class);
        intent.putExtra("MODULE", AppGlobals.storeId);
        intent.putExtra("APPID", AppGlobals.accountId);
        controller.screen.startActivity(intent);
        controller.screen.currentActivity.finish();
    }

    @Override
    public void onClose() {
        byte b = this.kind;
        Object owner = this.target;
        switch (b) {
            case 2: {
                // Kind 2 stops the chat service, cancels its notifications, detaches the message
                // list and then starts a new chat with fresh preferences and hasSubmittedDetails
                // set. onError repeats these steps for kind 2, so closing and failing both begin a
                // new chat.
                LiveChatActivity chatActivity = (LiveChatActivity) ((MultiTypeHandler) owner).target;
                GenChatService.stop(chatActivity.hostActivity);
                ChatNotifications.cancelNotifications(chatActivity.hostActivity);
                chatActivity.messageAdapter = null;
                chatActivity.messageList.setAdapter(null);
                chatActivity.chatSession = new AppPreferences(chatActivity.hostActivity);
                chatActivity.hasSubmittedDetails = true;
                chatActivity.startChat();
                return;
            }
            case 18:
                ((PostPickupListener) owner).activity.reload();
                return;
            case 23:
                ((ReportsActivity) owner).reload();
                return;
            default: {
                // Other kinds reload page 1 of the address list, passing false; onError's default
                // does the same.
                SelectDEBAddressActivity addressActivity = (SelectDEBAddressActivity) ((EventHandler) owner).target;
                addressActivity.loadPage(1, false);
                return;
            }
        }
    }

    @Override
    public void onError(Throwable th) {
        byte b = this.kind;
        Object owner = this.target;
        switch (b) {
            case 1:
                return;
            case 2: {
                LiveChatActivity chatActivity = (LiveChatActivity) ((MultiTypeHandler) owner).target;
                GenChatService.stop(chatActivity.hostActivity);
                ChatNotifications.cancelNotifications(chatActivity.hostActivity);
                chatActivity.messageAdapter = null;
                chatActivity.messageList.setAdapter(null);
                chatActivity.chatSession = new AppPreferences(chatActivity.hostActivity);
                chatActivity.hasSubmittedDetails = true;
                chatActivity.startChat();
                return;
            }
            case 11:
                ((NewJobLineActivity) owner).saveButton.setVisibility(View.VISIBLE);
                ((NewJobLineActivity) owner).dialogs.showError(th.getMessage());
                return;
            case 3:
            case 5:
                return;
            case 13:
                ((NewTimeSheetActivity) owner).dialogs.showError(th.getMessage());
                return;
            case 14:
                ((CodeMastersFragment) owner).hostActivity.dialogs.showStatus("", false);
                ((CodeMastersFragment) owner).hostActivity.dialogs.showError(th.getMessage());
                return;
            case 18: {
                PostPickupListener listener = (PostPickupListener) owner;
                listener.activity.reload();
                return;
            }
            case 19:
                ((PrinterListFragment) owner).hostActivity.dialogs.showError(th.getMessage());
                return;
            case 20:
                ((ProfilesFragment) owner).hostActivity.dialogs.showError(th.getMessage());
                return;
            case 23: {
                ReportsActivity reportsActivity = (ReportsActivity) owner;
                reportsActivity.reload();
                return;
            }
            case 25:
                ((SalesRepFragment) owner).hostActivity.dialogs.showError(th.getMessage());
                return;
            case 27:
                ((SelectBlueLabelManuActivity) owner).dialogs.showError(th.getMessage());
                return;
            case 28:
                ((SelectBlueTransTypeActivity) owner).dialogs.showError(th.getMessage());
                return;
            default: {
                // Any unlisted kind reloads page 1 of the address list, matching onClose's
                // default.
                SelectDEBAddressActivity addressActivity = (SelectDEBAddressActivity) ((EventHandler) owner).target;
                addressActivity.loadPage(1, false);
                return;
            }
        }
    }

    @Override
    public void onFailure(IMqttToken iMqttToken, Throwable th) {
        ((MqttForegroundService) this.target).broadcastStatus("Failure-DISCONNECTED[" + ((MqttForegroundService) this.target).clientId + "]");
        AppGlobals.mqttConnected = false;
        try {
            Log.e("MQTT", "Connect failed [" + ((MqttForegroundService) this.target).clientId + "]: " + MqttForegroundService.describeThrowable(th));
            // A null message, or the text "client is connected" in any case, skips the background
            // task. Any other message is passed to a task on the I/O executor together with the
            // current timestamp.
            if (th.getMessage() != null && !th.getMessage().equalsIgnoreCase("client is connected")) {
                final String message = th.getMessage();
                final String format = AppGlobals.timestampFormat.format(new Date());
                ((MqttForegroundService) this.target).ioExecutor.execute(new TaskRunnable2(this, message, format, (byte) 16));
            }
        } catch (Throwable th2) {
            // Failures while logging or queuing that task are caught, so the retry below is still
            // scheduled.
            Log.w("MqttForegroundService", "onFailure token update: " + th2.getMessage());
        }
        MqttForegroundService mqttForegroundService = (MqttForegroundService) this.target;
        // retryCount goes back to 0 before the retry is scheduled, so the next attempt starts from
        // a fresh count.
        mqttForegroundService.retryCount = 0;
        mqttForegroundService.scheduler.schedule(new ServiceActionRunnable(mqttForegroundService, (byte) 0), 10L, TimeUnit.SECONDS);
    }

    @Override
    public void onSuccess(IMqttToken iMqttToken) {
        try {
            ArrayList arrayList = new ArrayList();
            // Topic order: the client topic first, then the region if set, then two country topics
            // with a fixed prefix if the country code is set, then the account id if set. For
            // client id c1, region R, country XY and account A, that gives clients/c1, R, the two
            // prefixed XY topics and A.
            arrayList.add("clients/" + ((MqttForegroundService) this.target).clientId);
            Log.d("MqttForegroundService", "TOPIC: clients/" + ((MqttForegroundService) this.target).clientId);
            SiteInfo siteInfo = AppGlobals.client;
            // With no site info loaded, only the client topic and, if set, the account topic are
            // used.
            if (siteInfo != null) {
                if (!siteInfo.region.isEmpty()) {
                    arrayList.add(AppGlobals.client.region);
                    Log.d("MqttForegroundService", "TOPIC: " + AppGlobals.client.region);
                }
                if (!AppGlobals.client.countryCode.isEmpty()) {
                    arrayList.add("GENESIS:" + AppGlobals.client.countryCode);
                    arrayList.add("GENESIS:" + AppGlobals.accountId + ":" + AppGlobals.client.countryCode);
                }
            }
            if (!AppGlobals.accountId.isEmpty()) {
                arrayList.add(AppGlobals.accountId);
                Log.d("MqttForegroundService", "TOPIC: " + AppGlobals.accountId);
            }
            // The QoS array passed below is new int[topics.length], and Java fills new int arrays
            // with zeros, so every topic is requested at QoS 0.
            String[] topics = (String[]) arrayList.toArray(new String[0]);
            ((MqttForegroundService) this.target).mqttClient.subscribe(topics, new int[topics.length], (Object) null, new ReceiptTextBuilder((byte) 14, this, topics, false));
        } catch (Throwable th) {
            // A failed subscribe is only logged. The connection is still marked up and the timer
            // still started.
            Log.e("MqttForegroundService", "Subscribe to topics failed: " + th.getMessage());
        }
        AppGlobals.mqttConnected = true;
        ((MqttForegroundService) this.target).broadcastStatus("CONNECTED");
        MqttForegroundService service = (MqttForegroundService) this.target;
        try {
            Future onlineTimer = service.onlineTimer;
            // Any running timer is cancelled without interrupting it before a new one starts, so
            // repeated connects do not pile up timers.
            if (onlineTimer != null && !onlineTimer.isCancelled()) {
                service.onlineTimer.cancel(false);
            }
            ExecutorService scheduler = service.scheduler;
            if (scheduler != null && !scheduler.isShutdown()) {
                // Runs the online action at once and then every 300 seconds, counted from the end
                // of each run. It is scheduled only while the scheduler has not been shut down.
                service.onlineTimer = service.scheduler.scheduleWithFixedDelay(new ServiceActionRunnable(service, (byte) 1), 0L, 300L,
                        TimeUnit.SECONDS);
            }
        } catch (Throwable th) {
            Log.e("MqttForegroundService", "startOnlineTimer: " + th.getMessage());
        }
    }

    @Override
    public String toString() {
        // Every kind falls through to the default, so this returns Object's usual class-and-hash
        // text.
        switch (this.kind) {
            default:
                return super.toString();
        }
    }

    @Override
    public void onFailure(Throwable th) {
        // The same splash-screen restart as onResult, with MODULE and APPID set from the globals;
        // the throwable is not read.
        ScreenController controller = (ScreenController) ((ActivityWrapper) this.target).wrapped;
        Intent intent = new Intent(controller.screen.currentActivity, SplashActivity.class);
        intent.putExtra("MODULE", AppGlobals.storeId);
        intent.putExtra("APPID", AppGlobals.accountId);
        controller.screen.startActivity(intent);
        controller.screen.currentActivity.finish();
    }

    /**
     * Pairs a kind with its owner. The caller must pass an owner whose type matches what each
     * callback expects for that kind, since nothing here checks it.
     */
    public ResultHandler(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }
}
