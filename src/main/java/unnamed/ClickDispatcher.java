/*
 * Serves as one shared click listener for the confirm buttons of several dialogs, choosing its
 * action from a byte code fixed at construction. Each constructor stores the host screen plus the
 * dialog's views and records in eight untyped slots, and onClick casts those slots back according
 * to the code and runs that screen's branch. Most branches read form fields, validate them and,
 * when they pass, start a background save with RxJava on the io scheduler, deliver the result to a
 * handler on the Android main thread and dismiss the form dialog. When validation fails, the
 * dialog stays open and shows a message or a field error. Other branches open a follow-up dialog
 * (the till notice and the mileage confirmation) or write a formatted billable time onto a button.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.TicketLinesActivity;

import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.PostPickupActivity;
import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;
import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;
import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
/**
 * Instances never change after construction, and one listener may fire many times. Each click
 * reads the current field contents, not values captured when the listener was built.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Branch code: 0 through 6 each select a case below, and any other value runs the default
     * user-shift branch.
     */
    public final byte kind;
    /**
     * The eight slots hold the branch's host screen (target) and its dialog views and records.
     * Their types vary by kind and are recovered by casts in onClick. A slot filled with the wrong
     * type fails with ClassCastException at click time, not at construction.
     */
    public final Object target;
    public final Object payload;
    public final Object text;
    public final Object label;
    public final Object extra;
    public final Object extra2;
    public final Object source;
    public final Object detail;

    /**
     * Builds the kind-0 listener for the till-conflict dialog of the auth screen. Parameters do
     * not land in slots of the same name: label goes to source, extra to detail, extra2 to label,
     * source to extra and detail to extra2. Case 0 reads them back in exactly that arrangement, so
     * both sides must change together.
     */
    public ClickDispatcher(AuthActivity target, RecordEntry payload, String text, SiteInfo label, Branch extra, String extra2, String source, String detail) {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
        this.text = text;
        this.source = label;
        this.detail = extra;
        this.label = extra2;
        this.extra = source;
        this.extra2 = detail;
    }

    /**
     * General constructor for every kind other than 0 and 4. The discriminator becomes kind, and
     * each argument lands in the slot of the same name. The text slot is typed View and holds an
     * input field or a NumberPicker, depending on kind.
     */
    public ClickDispatcher(Object target, Object payload, View text, Object label, Object extra, Object extra2, Object source, Object detail, byte discriminator) {
        this.kind = discriminator;
        this.target = target;
        this.payload = payload;
        this.text = text;
        this.label = label;
        this.extra = extra;
        this.extra2 = extra2;
        this.source = source;
        this.detail = detail;
    }

    /**
     * Builds the kind-4 listener for the recipients, subject and message dialog of the pickup
     * screen. Here extra2 goes to detail, source to extra2 and detail to source, matching the
     * reads in case 4.
     */
    public ClickDispatcher(PostPickupActivity target, NoImeEditText payload, NoImeEditText text, NoImeEditText label, TillPickup extra, Branch extra2, CallbackDispatcher2 source, AppDialog detail) {
        this.kind = 4;
        this.target = target;
        this.payload = payload;
        this.text = text;
        this.label = label;
        this.extra = extra;
        this.detail = extra2;
        this.extra2 = source;
        this.source = detail;
    }

    /**
     * Runs as a View click callback on the main thread. Every branch ends in return, so no case
     * falls through into the next.
     */
    @Override
    public final void onClick(View v) {
        // kind selects which screen's dialog action this listener performs
        switch (this.kind) {
            case 0:
                // Case 0 replaces any showing info dialog with a new one describing the till
                // record, then closes the conflict dialog that hosted this button.
                AuthActivity authActivity = (AuthActivity) this.target;
                RecordEntry recordEntry = (RecordEntry) this.payload;
                String str = (String) this.text;
                SiteInfo siteInfo = (SiteInfo) this.source;
                Branch branch = (Branch) this.detail;
                String str2 = (String) this.label;
                String str3 = (String) this.extra;
                String str4 = (String) this.extra2;
                int i2 = AuthActivity.STATUS_OK;
                authActivity.getClass();
                try {
                    // The activity keeps only one info dialog in this field. Dismissing the
                    // showing one first stops a second copy from stacking on screen.
                    Dialog appDialog4 = authActivity.infoDialog;
                    if (appDialog4 != null && appDialog4.isShowing()) {
                        authActivity.infoDialog.dismiss();
                    }
                    authActivity.infoDialog = new AppDialog(authActivity.hostActivity, 17);
                    // The device flag chooses between two layouts. Both must contain every view id
                    // looked up below; otherwise findViewById returns null and the following
                    // setText calls throw into the catch.
                    if (AppGlobals.deviceFlag) {
                        authActivity.infoDialog.setContentView(R.layout.dlg_till_system);
                    } else {
                        authActivity.infoDialog.setContentView(R.layout.dlg_till_system_mobile);
                    }
                    TextView textView3 = (TextView) authActivity.infoDialog.findViewById(R.id.title);
                    TextView textView4 = (TextView) authActivity.infoDialog.findViewById(R.id.message);
                    TextView textView5 = (TextView) authActivity.infoDialog.findViewById(R.id.lblTillNo);
                    TextView textView6 = (TextView) authActivity.infoDialog.findViewById(R.id.lblDateLastOpened);
                    TextView textView7 = (TextView) authActivity.infoDialog.findViewById(R.id.lblTimeLastOpened);
                    TextView textView8 = (TextView) authActivity.infoDialog.findViewById(R.id.lblCashUpNo);
                    TextView textView9 = (TextView) authActivity.infoDialog.findViewById(R.id.lblCashier);
                    ((ImageButton) authActivity.infoDialog.findViewById(R.id.btnClose)).setOnClickListener(new AuthClickListener(authActivity, (byte) 20));
                    // Each record value is wrapped in strong tags and passed through Html.fromHtml
                    // so it renders bold. A null value appends the text null rather than failing.
                    StringBuilder sb = new StringBuilder();
                    sb.append("<strong>");
                    sb.append(recordEntry.label);
                    sb.append("</strong>");
                    AppDialog defaultDialog = AppUtils.currentDialog;
                    textView5.setText(Html.fromHtml(sb.toString(), 0));
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("<strong>");
                    sb2.append(recordEntry.tillName);
                    sb2.append("</strong>");
                    textView6.setText(Html.fromHtml(sb2.toString(), 0));
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("<strong>");
                    sb3.append(recordEntry.startTime);
                    sb3.append("</strong>");
                    textView8.setText(Html.fromHtml(sb3.toString(), 0));
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append("<strong>");
                    sb4.append(recordEntry.summary);
                    sb4.append("</strong>");
                    textView7.setText(Html.fromHtml(sb4.toString(), 0));
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append("<strong>");
                    sb5.append(recordEntry.status);
                    sb5.append("</strong>");
                    textView9.setText(Html.fromHtml(sb5.toString(), 0));
                    Button button = (Button) authActivity.infoDialog.findViewById(R.id.btnAutoClose);
                    StringBuilder sb6 = new StringBuilder();
                    // The message lists the device id and device label on separate lines, says the
                    // till was not closed, then appends the caller's text after a blank line.
                    sb6.append("DEVICE ID: <b>");
                    sb6.append(AppGlobals.deviceId);
                    sb6.append("</b><br/>DEVICE NAME: <b>");
                    sb6.append(AppGlobals.deviceLabel);
                    sb6.append("</b><br/><br/>This Till was not <strong>closed</strong> for the previous trading.<br/><br/>");
                    sb6.append(str);
                    String sb7 = sb6.toString();
                    // The auto-close button hands the record, site, branch and the three remaining
                    // strings to DialogClickListener3 kind 0, which acts on them when pressed.
                    button.setOnClickListener(new DialogClickListener3(authActivity, recordEntry, siteInfo, branch, str2, str3, str4, (byte) 0));
                    // The title depends on the settings entry keyed 104. Y in either letter case
                    // shows Close Till, and any other value shows Continue Trading.
                    if (AppUtils.getString(AppGlobals.settingsMap, 104).equalsIgnoreCase("Y")) {
                        textView3.setText(Html.fromHtml("Close Till", 0));
                    } else {
                        textView3.setText(Html.fromHtml("Continue Trading", 0));
                    }
                    textView4.setText(Html.fromHtml(sb7, 0));
                    // The dismiss listener is attached before show, so it runs whichever way the
                    // dialog is later dismissed.
                    authActivity.infoDialog.setOnDismissListener(new DismissListener(authActivity, (byte) 0));
                    authActivity.infoDialog.show();
                } catch (Exception e) {
                    Toast.makeText(authActivity.hostActivity, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                authActivity.tillConflictDialog.dismiss();
                return;
            case 1:
                // Case 1 saves a card device from the form. A null payload creates a new device;
                // otherwise the given record is edited in place.
                CardDevicesFragment cardDevicesFragment = (CardDevicesFragment) this.target;
                CardDevice cardDevice = (CardDevice) this.payload;
                TextInputEditText textInputEditText = (TextInputEditText) this.text;
                TextInputEditText textInputEditText2 = (TextInputEditText) this.label;
                TextInputEditText textInputEditText3 = (TextInputEditText) this.extra;
                TextInputEditText textInputEditText4 = (TextInputEditText) this.extra2;
                Spinner spinner = (Spinner) this.source;
                AppDialog appDialog5 = (AppDialog) this.detail;
                if (cardDevice == null) {
                    cardDevice = new CardDevice();
                }
                // Company and branch come from the globally selected site, not from the form.
                SiteInfo siteInfo2 = AppGlobals.client;
                cardDevice.company = siteInfo2.street;
                cardDevice.branch = siteInfo2.suburb;
                cardDevice.bankName = ErrorLogger.textOf(textInputEditText);
                cardDevice.deviceId = ErrorLogger.textOf(textInputEditText2);
                cardDevice.defaultMacId = ErrorLogger.textOf(textInputEditText3);
                cardDevice.hostAddress = ErrorLogger.textOf(textInputEditText4);
                // getSelectedItem returns null when the spinner has no entries, and toString would
                // then throw, so the spinner must hold at least one entry.
                cardDevice.issuer = spinner.getSelectedItem().toString();
                // Status is set to Y on every save, new or edited.
                cardDevice.status = "Y";
                if (cardDevice.deviceId.isEmpty()) {
                    cardDevicesFragment.activity.dialogs.showSuccess("Please enter a device ID.");
                } else {
                    // A blank MAC field falls back to this device's id. The form asks for a MAC
                    // only when that id is blank too.
                    if (cardDevice.defaultMacId.isEmpty()) {
                        cardDevice.defaultMacId = AppGlobals.deviceId;
                    }
                    if (cardDevice.defaultMacId.isEmpty()) {
                        cardDevicesFragment.activity.dialogs.showSuccess("Please enter a MAC ID.");
                    } else {
                        // ActionTask kind 3 runs the save on the io scheduler, and TypedDispatcher
                        // kind 13 handles its result on the main thread. The form dialog is
                        // dismissed right after subscribing, before the save completes.
                        cardDevicesFragment.activity.dialogs.showStatus("Please wait...", true);
                        Single.fromCallable(new ActionTask(cardDevicesFragment, cardDevice, (byte) 3)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TypedDispatcher(cardDevicesFragment, (byte) 13));
                        appDialog5.dismiss();
                    }
                }
                return;
            case 2:
                // Case 2 checks a trip's mileage using the current odometer reading, the travelled
                // km and the billable km.
                MainActivity mainActivity = (MainActivity) this.target;
                TextInputEditText mileageField = (TextInputEditText) this.payload;
                TextInputEditText mileageField2 = (TextInputEditText) this.text;
                TextInputEditText mileageField3 = (TextInputEditText) this.label;
                Vehicle vehicle = (Vehicle) this.extra;
                AppDialog appDialog6 = (AppDialog) this.extra2;
                JobLine jobLine = (JobLine) this.source;
                Job job = (Job) this.detail;
                int i3 = MainActivity.DEFAULT_MODE;
                Editable text4 = mileageField.getText();
                Objects.requireNonNull(text4);
                // requireNonNull throws straight away if a field has no Editable. The current
                // reading is parseAmount cast to int, so 1060.9 becomes 1060, while travelled and
                // billable stay doubles.
                int parseNumber = (int) AppUtils.parseAmount(text4.toString());
                Editable text5 = mileageField2.getText();
                Objects.requireNonNull(text5);
                double parseNumber2 = AppUtils.parseAmount(text5.toString());
                Editable text6 = mileageField3.getText();
                Objects.requireNonNull(text6);
                double parseNumber3 = AppUtils.parseAmount(text6.toString());
                // Checks run in order. A reading below the stored mileage is refused. Billable
                // above travelled marks that field. A reading of at least last mileage plus
                // travelled saves at once. With last mileage 1000 and 50 km travelled, 990 is
                // refused, 1060 saves, and 1040 goes to the confirmation below. Billable 60
                // against 50 travelled is refused once the reading passes the first check.
                if (parseNumber < vehicle.mileage) {
                    mainActivity.dialogs.showSuccess(StringUtils2.builderWithNumber(parseNumber, "Sorry, vehicle <b>mileage(", ")</b> can not be less than last <b>mileage(").append(vehicle.mileage).append(")</b>!").toString());
                    return;
                } else if (parseNumber3 > parseNumber2) {
                    mileageField3.setError("Billable KM cannot be more than Travelled KM!");
                    mileageField3.requestFocus();
                    return;
                } else if (parseNumber >= vehicle.mileage + parseNumber2) {
                    appDialog6.dismiss();
                    mainActivity.saveTripMileage(parseNumber, parseNumber2, parseNumber3, vehicle, jobLine, job);
                    return;
                } else {
                    // A reading short of last mileage plus travelled opens a Yes/No query and
                    // leaves the mileage form open behind it. MileageConfirmListener receives the
                    // form dialog and all the parsed values, and No goes to DialogClickListener2
                    // kind 13.
                    Dialog appDialog7 = mainActivity.queryDialog;
                    if (appDialog7 != null && appDialog7.isShowing()) {
                        mainActivity.queryDialog.dismiss();
                    }
                    mainActivity.queryDialog = new AppDialog(mainActivity.activeActivity, 17);
                    mainActivity.queryDialog.setContentView(R.layout.dialog_query);
                    TextView textView10 = (TextView) mainActivity.queryDialog.findViewById(R.id.title);
                    TextView textView11 = (TextView) mainActivity.queryDialog.findViewById(R.id.message);
                    ((ImageButton) mainActivity.queryDialog.findViewById(R.id.btnClose)).setOnClickListener(new DialogClickListener2(mainActivity, (byte) 12));
                    Button button2 = (Button) mainActivity.queryDialog.findViewById(R.id.btnYes);
                    Button button3 = (Button) mainActivity.queryDialog.findViewById(R.id.btnNo);
                    button3.setOnClickListener(new DialogClickListener2(mainActivity, (byte) 13));
                    button2.setOnClickListener(new MileageConfirmListener(mainActivity, appDialog6, parseNumber, parseNumber2, parseNumber3, vehicle, jobLine, job));
                    button3.setText(mainActivity.getString(R.string.no));
                    button2.setText(mainActivity.getString(R.string.yes));
                    StringBuilder sb8 = new StringBuilder();
                    sb8.append("Your Current Mileage(<b>");
                    sb8.append(parseNumber);
                    sb8.append("</b>) is less than Sum of Total Travelled KM and Last KM(<b>");
                    sb8.append(vehicle.mileage + parseNumber2);
                    sb8.append("</b>), Would you like to continue?");
                    String sb9 = sb8.toString();
                    textView10.setText(Html.fromHtml("Not Balancing", 0));
                    textView11.setText(Html.fromHtml(sb9, 0));
                    Dialog appDialog8 = mainActivity.queryDialog;
                    // The query is shown only while AppUtils.isContextAlive accepts the dialog's
                    // context; otherwise the branch returns without showing it.
                    if (appDialog8 == null || !AppUtils.isContextAlive(appDialog8.getContext())) {
                        return;
                    }
                    mainActivity.queryDialog.show();
                    return;
                }
            case 3:
                // Case 3 turns the hour and minute pickers into a billable time on the job line
                // and displays it on the button.
                MainActivity mainActivity2 = (MainActivity) this.target;
                NumberPicker numberPicker = (NumberPicker) this.payload;
                NumberPicker numberPicker2 = (NumberPicker) this.text;
                JobLine jobLine2 = (JobLine) this.label;
                Button button4 = (Button) this.extra;
                Drawable drawable3 = (Drawable) this.extra2;
                Drawable drawable4 = (Drawable) this.source;
                AppDialog appDialog9 = (AppDialog) this.detail;
                int i4 = MainActivity.DEFAULT_MODE;
                try {
                    StringBuilder sb10 = new StringBuilder();
                    // Values below 10 get a leading zero and values of 10 or more are used as they
                    // are, so hour 7 and minute 5 build 07:05:00.
                    String str5 = "0" + numberPicker.getValue();
                    if (numberPicker.getValue() > 9) {
                        str5 = String.valueOf(numberPicker.getValue());
                    }
                    sb10.append(str5);
                    sb10.append(":");
                    StringBuilder sb11 = new StringBuilder();
                    String str6 = "0" + numberPicker2.getValue();
                    if (numberPicker2.getValue() > 9) {
                        str6 = String.valueOf(numberPicker2.getValue());
                    }
                    sb11.append(str6);
                    sb11.append(":00");
                    sb10.append(sb11.toString());
                    // The built string is normalized, parsed to an int by parseTime and formatted
                    // back by formatDuration. The job line stores that formatted text, and an
                    // empty result counts as no time chosen.
                    int parseTime = AppUtils.parseTime(AppUtils.normalizeTime(sb10.toString()));
                    jobLine2.billableTime = AppUtils.formatDuration(parseTime);
                    if (jobLine2.billableTime.isEmpty()) {
                        button4.setText(Html.fromHtml("Click To Select Billable Time", 0));
                        button4.setCompoundDrawablesWithIntrinsicBounds(AppUtils.loadDrawable(mainActivity2.activeActivity, R.drawable.icons8_time_card_48px), (Drawable) null, drawable3, (Drawable) null);
                        // no time chosen: the picker dialog stays open
                        return;
                    } else {
                        // A chosen time shows as Billable Time with the value in bold on a second
                        // line, and the second drawable replaces the first at the button's end.
                        StringBuilder sb12 = new StringBuilder();
                        sb12.append("Billable Time:");
                        sb12.append("<br/>");
                        sb12.append("<b>");
                        sb12.append(jobLine2.billableTime);
                        sb12.append("</b>");
                        button4.setText(Html.fromHtml(sb12.toString(), 0));
                        button4.setCompoundDrawablesWithIntrinsicBounds(AppUtils.loadDrawable(mainActivity2.activeActivity, R.drawable.icons8_time_card_48px), (Drawable) null, drawable4, (Drawable) null);
                    }
                } catch (Exception e2) {
                    ErrorLogger.logError(e2, new StringBuilder("UI action failed: "), "DESK", e2);
                    Toast.makeText(mainActivity2.activeActivity, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                }
                appDialog9.dismiss();
                return;
            case 4:
                // Case 4 checks recipients first, then subject, then message. The first empty one
                // gets a field error and the dialog stays open.
                PostPickupActivity postPickupActivity = (PostPickupActivity) this.target;
                NoImeEditText noImeEditText6 = (NoImeEditText) this.payload;
                NoImeEditText noImeEditText7 = (NoImeEditText) this.text;
                NoImeEditText noImeEditText8 = (NoImeEditText) this.label;
                TillPickup tillPickup = (TillPickup) this.extra;
                Branch branch2 = (Branch) this.detail;
                CallbackDispatcher2 callbackDispatcher2 = (CallbackDispatcher2) this.extra2;
                AppDialog appDialog10 = (AppDialog) this.source;
                int i5 = PostPickupActivity.DEFAULT_FLAG;
                String readText = ErrorLogger.textOf(noImeEditText6);
                String readText2 = ErrorLogger.textOf(noImeEditText7);
                String readText3 = ErrorLogger.textOf(noImeEditText8);
                if (readText.isEmpty()) {
                    noImeEditText6.setError("Please enter at least one recipient.");
                } else if (readText3.isEmpty()) {
                    noImeEditText8.setError("Please enter a subject.");
                } else if (readText2.isEmpty()) {
                    noImeEditText7.setError("Please enter a message.");
                } else {
                    // Once all three are filled, ExportTask kind 0 runs on the io scheduler with
                    // the pickup, recipients, message, subject and branch. ReceiptTextBuilder kind
                    // 24 takes the result on the main thread together with the callback
                    // dispatcher, and the dialog closes at once.
                    postPickupActivity.hostActivity.dialogs.showStatus("Generating files...", true);
                    Single.fromCallable(new ExportTask(postPickupActivity, tillPickup, readText, readText2, readText3, branch2, (byte) 0)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ReceiptTextBuilder((byte) 24, postPickupActivity, callbackDispatcher2, false));
                    appDialog10.dismiss();
                }
                return;
            case 5:
                // Case 5 saves a tender type. A null payload creates a new record; otherwise the
                // given record is edited in place.
                TenderTypesFragment tenderTypesFragment = (TenderTypesFragment) this.target;
                TenderRecord tenderRecord = (TenderRecord) this.payload;
                TextInputEditText textInputEditText5 = (TextInputEditText) this.text;
                Spinner spinner2 = (Spinner) this.label;
                TextInputEditText textInputEditText6 = (TextInputEditText) this.extra;
                TextInputEditText textInputEditText7 = (TextInputEditText) this.extra2;
                Spinner spinner3 = (Spinner) this.source;
                AppDialog appDialog11 = (AppDialog) this.detail;
                if (tenderRecord == null) {
                    tenderRecord = new TenderRecord();
                }
                tenderRecord.company = AppGlobals.client.street;
                tenderRecord.name = ErrorLogger.textOf(textInputEditText5);
                // Both spinner choices pass through AppUtils.normalize before being stored.
                tenderRecord.code = AppUtils.normalize(spinner2.getSelectedItem().toString());
                tenderRecord.ledgerAccount = ErrorLogger.textOf(textInputEditText6);
                Editable text7 = textInputEditText7.getText();
                Objects.requireNonNull(text7);
                // The sequence field is converted with AppUtils.toInt. A result of zero or below
                // triggers the automatic numbering below.
                tenderRecord.displaySeq = AppUtils.toInt(text7.toString());
                tenderRecord.typeCode = AppUtils.normalize(spinner3.getSelectedItem().toString());
                if (tenderRecord.displaySeq <= 0) {
                    // next sequence follows the last stored tender
                    Iterator it = tenderTypesFragment.dataStore.getTenders(AppGlobals.client.street).iterator();
                    // The loop keeps the displaySeq of the last tender in the returned order and
                    // adds one. Stored sequences 1, 2, 3 give 4, and no stored tenders give 1.
                    int i6 = 0;
                    while (it.hasNext()) {
                        i6 = ((TenderRecord) it.next()).displaySeq;
                    }
                    tenderRecord.displaySeq = i6 + 1;
                }
                // A type of None or N/A, in either letter case, is stored as an empty string.
                if (tenderRecord.typeCode.equalsIgnoreCase("None") || tenderRecord.typeCode.equalsIgnoreCase("N/A")) {
                    tenderRecord.typeCode = "";
                }
                // Validation runs after the record has been filled from the form, so a passed-in
                // record is changed even when the save is refused.
                if (tenderRecord.code.isEmpty()) {
                    tenderTypesFragment.activity.dialogs.showSuccess("Please select a tender type.");
                } else if (tenderRecord.name.isEmpty()) {
                    tenderTypesFragment.activity.dialogs.showSuccess("Please enter a tender description.");
                } else {
                    // ActionTask kind 23 performs the save in the background, and ActionHandler
                    // kind 4 receives the result on the main thread.
                    tenderTypesFragment.activity.dialogs.showStatus("Please wait...", true);
                    Single.fromCallable(new ActionTask(tenderTypesFragment, tenderRecord, (byte) 23)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionHandler(tenderTypesFragment, (byte) 4));
                    appDialog11.dismiss();
                }
                return;
            case 6:
                // Case 6 repeats case 3 for the ticket lines screen. One difference is that the
                // empty-time text here is set as plain text instead of going through
                // Html.fromHtml.
                TicketLinesActivity ticketLinesActivity = (TicketLinesActivity) this.target;
                NumberPicker numberPicker3 = (NumberPicker) this.payload;
                NumberPicker numberPicker4 = (NumberPicker) this.text;
                JobLine jobLine3 = (JobLine) this.label;
                Button button5 = (Button) this.extra;
                Drawable drawable5 = (Drawable) this.extra2;
                Drawable drawable6 = (Drawable) this.source;
                AppDialog appDialog12 = (AppDialog) this.detail;
                int i7 = TicketLinesActivity.DEFAULT_CODE;
                try {
                    StringBuilder sb13 = new StringBuilder();
                    String str7 = "0" + numberPicker3.getValue();
                    if (numberPicker3.getValue() > 9) {
                        str7 = String.valueOf(numberPicker3.getValue());
                    }
                    sb13.append(str7);
                    sb13.append(":");
                    StringBuilder sb14 = new StringBuilder();
                    String str8 = "0" + numberPicker4.getValue();
                    if (numberPicker4.getValue() > 9) {
                        str8 = String.valueOf(numberPicker4.getValue());
                    }
                    sb14.append(str8);
                    sb14.append(":00");
                    sb13.append(sb14.toString());
                    int parseTime2 = AppUtils.parseTime(AppUtils.normalizeTime(sb13.toString()));
                    jobLine3.billableTime = AppUtils.formatDuration(parseTime2);
                    if (jobLine3.billableTime.isEmpty()) {
                        button5.setText("Click To Select Billable Time");
                        button5.setCompoundDrawablesWithIntrinsicBounds(AppUtils.loadDrawable(ticketLinesActivity.currentActivity, R.drawable.icons8_time_card_48px), (Drawable) null, drawable5, (Drawable) null);
                        // no time chosen: the picker dialog stays open
                        return;
                    } else {
                        StringBuilder sb15 = new StringBuilder();
                        sb15.append("Billable Time:");
                        sb15.append("<br/>");
                        sb15.append("<b>");
                        sb15.append(jobLine3.billableTime);
                        sb15.append("</b>");
                        button5.setText(Html.fromHtml(sb15.toString(), 0));
                        button5.setCompoundDrawablesWithIntrinsicBounds(AppUtils.loadDrawable(ticketLinesActivity.currentActivity, R.drawable.icons8_time_card_48px), (Drawable) null, drawable6, (Drawable) null);
                    }
                } catch (Exception e3) {
                    ErrorLogger.logError(e3, new StringBuilder("TicketLinesActivity action failed: "), "ACME-SOFT", e3);
                    Toast.makeText(ticketLinesActivity.currentActivity, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                }
                appDialog12.dismiss();
                return;
            default:
                // Any other kind saves a user shift. The source slot holds the shift being edited,
                // or null for a new one.
                UserShiftsFragment userShiftsFragment = (UserShiftsFragment) this.target;
                TextInputEditText textInputEditText8 = (TextInputEditText) this.payload;
                TextInputEditText textInputEditText9 = (TextInputEditText) this.text;
                TextInputEditText textInputEditText10 = (TextInputEditText) this.label;
                TextInputEditText textInputEditText11 = (TextInputEditText) this.extra;
                TextInputEditText textInputEditText12 = (TextInputEditText) this.extra2;
                ShiftRecord shiftRecord = (ShiftRecord) this.source;
                AppDialog appDialog13 = (AppDialog) this.detail;
                String readText4 = ErrorLogger.textOf(textInputEditText8);
                AppDialog defaultDialog2 = AppUtils.currentDialog;
                try {
                    // Removes every character other than ASCII letters, digits, underscore and
                    // hyphen, so ab c#1 becomes abc1. If the replace throws, the unfiltered text
                    // is kept.
                    readText4 = readText4.replaceAll("[^a-zA-Z0-9_-]", "");
                } catch (Exception unused) {
                }
                String readRaw = ErrorLogger.textOf(textInputEditText9);
                String readRaw2 = ErrorLogger.textOf(textInputEditText10);
                String readRaw3 = ErrorLogger.textOf(textInputEditText11);
                String readRaw4 = ErrorLogger.textOf(textInputEditText12);
                // Checks run in order: the code is present, the code exists as a system user for
                // the current site and branch, all four date and time fields are filled, and the
                // end comes strictly after the start.
                if (readText4.isEmpty()) {
                    userShiftsFragment.activity.dialogs.showSuccess("Please enter a user code.");
                } else {
                    HubDatabase hubDatabase = userShiftsFragment.database;
                    SiteInfo siteInfo3 = AppGlobals.client;
                    if (hubDatabase.getSysUser(siteInfo3.street, siteInfo3.suburb, readText4) == null) {
                        userShiftsFragment.activity.dialogs.showSuccess("That user code doesn't exist.");
                    } else if (readRaw.isEmpty() || readRaw2.isEmpty() || readRaw3.isEmpty() || readRaw4.isEmpty()) {
                        userShiftsFragment.activity.dialogs.showSuccess("Please select the shift start and end date/time.");
                    } else {
                        // Each date and time are joined with a space and parsed as yyyy/MM/dd
                        // HH:mm:ss. A value that fails to parse gives null and gets the same
                        // refusal, as does an end equal to the start, because after is strict.
                        Date parseDate = AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", new StringBuilder(readRaw).append(" ").append(readRaw2).toString());
                        Date parseDate2 = AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", readRaw3 + " " + readRaw4);
                        if (parseDate == null || parseDate2 == null || !parseDate2.after(parseDate)) {
                            userShiftsFragment.activity.dialogs.showSuccess("The shift end must be after the shift start.");
                        } else {
                            // A fresh record is built from the form even when editing, and dto is
                            // stamped with the current time in the global date-time format.
                            ShiftRecord shiftRecord2 = new ShiftRecord();
                            shiftRecord2.company = AppGlobals.client.street;
                            shiftRecord2.branch = AppGlobals.client.suburb;
                            shiftRecord2.userCode = readText4;
                            shiftRecord2.startDate = readRaw;
                            shiftRecord2.startTime = readRaw2;
                            shiftRecord2.endDate = readRaw3;
                            shiftRecord2.endTime = readRaw4;
                            shiftRecord2.dto = ErrorLogger.formatNow(AppGlobals.dateTimeFormat);
                            // a new shift must not duplicate a stored one; edits skip the check
                            if (shiftRecord != null || !userShiftsFragment.database.shiftExists(shiftRecord2)) {
                                userShiftsFragment.activity.dialogs.showStatus("Please wait...", true);
                                // UserSaveTask kind 12 receives both the edited record (or null)
                                // and the new one, and ConfigKey kind 14 handles its result on the
                                // main thread.
                                Single.fromCallable(new UserSaveTask(userShiftsFragment, shiftRecord, shiftRecord2, (byte) 12)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ConfigKey(userShiftsFragment, (byte) 14));
                                appDialog13.dismiss();
                            } else {
                                userShiftsFragment.activity.dialogs.showSuccess("That shift already exists.");
                            }
                        }
                    }
                }
                return;
        }
    }
}
