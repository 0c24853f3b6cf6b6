package unnamed;

import android.app.Dialog;
import android.text.Editable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.NewJobLineActivity;

import java.util.Objects;

import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.CalenderActivity;
import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;
import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
/**
 * One listener class whose action depends on kind: 0 login profile, 1 diary entry, 2 code master,
 * 3 job line, and anything else a template form item. The target, holder and value fields mean
 * different things for each kind.
 */
public final class ClickHandler5 implements View.OnClickListener {
    public final byte kind;
    public final Object target;
    public final Object holder;
    public final Object value;
    public final Object value1;
    public final Object value2;
    public final Object value3;
    public final Object value4;
    public final Object value5;
    public final Object value6;

    /**
     * value6 is typed KeyEvent.Callback so it can hold either a View or a Dialog, since both
     * implement it.
     */
    public ClickHandler5(Object target, Object holder, View value, TextInputEditText value1, View value2, View value3, View value4, TextView value5, KeyEvent.Callback value6, byte kind) {
        this.kind = kind;
        this.target = target;
        this.holder = holder;
        this.value = value;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
        this.value6 = value6;
    }

    /**
     * Always kind 0. siteInfo goes into value6, not in parameter order, and the onClick case 0
     * reads it back from there.
     */
    public ClickHandler5(AuthActivity activity, Branch branch, String userCode, SiteInfo siteInfo, String deviceId, String deviceName, String appVersion, String token, String tillCode) {
        this.kind = (byte) 0;
        this.target = activity;
        this.holder = branch;
        this.value = userCode;
        this.value6 = siteInfo;
        this.value1 = deviceId;
        this.value2 = deviceName;
        this.value3 = appVersion;
        this.value4 = token;
        this.value5 = tillCode;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                AuthActivity activity = (AuthActivity) this.target;
                Branch branch = (Branch) this.holder;
                String userCode = (String) this.value;
                SiteInfo siteInfo = (SiteInfo) this.value6;
                String deviceId = (String) this.value1;
                String deviceName = (String) this.value2;
                String appVersion = (String) this.value3;
                String token = (String) this.value4;
                String tillCode = (String) this.value5;
                // The profile dialog is dismissed before the lookup, so it is closed on both the
                // success and the error path.
                activity.profileDialog.dismiss();
                UserProfile profile = activity.db.findUserProfile(branch.code, branch.name, userCode);
                if (profile != null) {
                    String profileUserCode = profile.userCode;
                    String userName = profile.userName;
                    String firstName = profile.firstName;
                    String lastName = profile.lastName;
                    String email = profile.email;
                    String branchCode = branch.code;
                    String branchName = branch.name;
                    String siteCode = profile.siteCode;
                    String role = profile.role;
                    // Turns the numeric id into a String by appending it to an empty builder.
                    String profileId = StringJoins.join(new StringBuilder(), profile.id, "");
                    // "Y" only when accessCode matches this fixed code, ignoring case. A null
                    // accessCode throws here.
                    String accessFlag = profile.accessCode.equalsIgnoreCase("ABC123") ? "Y" : "N";
                    String lastNameAgain = profile.lastName;
                    // Arguments must match completeLogin's parameter order exactly. Most are
                    // Strings, so a swap still compiles.
                    activity.completeLogin(siteInfo, profileUserCode, userName, firstName, accessFlag, profileId, branchCode, branchName, siteCode, deviceId, email, deviceName, appVersion, token, tillCode, lastName, profile.phone, lastNameAgain, role,
                            true);
                } else {
                    activity.dialogs.showError("Invalid User Profile[" + userCode + "]");
                    activity.resetLogin();
                }
                break;
            }

            case 1: {
                CalenderActivity activity = (CalenderActivity) this.target;
                DiaryEntry entry = (DiaryEntry) this.holder;
                AdapterView typeSpinner = (Spinner) this.value;
                TextInputEditText timeInput = (TextInputEditText) this.value1;
                TextInputEditText titleInput = (TextInputEditText) this.value2;
                TextInputEditText notesInput = (TextInputEditText) this.value3;
                TextInputEditText dueDateInput = (TextInputEditText) this.value4;
                CompoundButton reminderSwitch = (Switch) this.value5;
                AppDialog dialog = (AppDialog) this.value6;
                // A null entry means a new diary entry; otherwise the existing entry is edited in
                // place.
                if (entry == null) {
                    entry = new DiaryEntry();
                }
                ListItem selectedItem = (ListItem) typeSpinner.getSelectedItem();
                // With no spinner selection, the previous typeCode is kept.
                if (selectedItem != null) {
                    entry.typeCode = selectedItem.code;
                }
                // The date comes from the activity's own date field, not from the dialog.
                entry.date = InputUtils.getText(activity.dateInput);
                entry.time = timeInput.getText().toString();
                entry.title = InputUtils.getText(titleInput);
                entry.notes = InputUtils.getText(notesInput);
                entry.dueDate = InputUtils.getText(dueDateInput);
                entry.reminder = reminderSwitch.isChecked() ? "Y" : "N";
                // Fields are copied before validation, so a rejected entry is still modified. Only
                // the first error is shown, title before due date, and the dialog stays open.
                if (entry.title.isEmpty()) {
                    titleInput.setError("Please enter a title.");
                } else if (entry.dueDate.isEmpty()) {
                    dueDateInput.setError("Please select a due date.");
                } else {
                    activity.baseActivity.dialogs.showStatus("Please wait...", true);
                    DbTask task = new DbTask(activity, entry, (byte) 2);
                    // The save runs on the IO pool and its result arrives on the main thread. The
                    // dialog is handed to the observer instead of being dismissed here.
                    Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver((byte) 2, activity, dialog, false));
                }
                break;
            }

            case 2: {
                CodeMastersFragment fragment = (CodeMastersFragment) this.target;
                CodeMaster codeMaster = (CodeMaster) this.holder;
                TextInputEditText codeInput = (TextInputEditText) this.value;
                TextInputEditText descriptionInput = (TextInputEditText) this.value1;
                AdapterView typeSpinner = (Spinner) this.value2;
                TextInputEditText shortNameInput = (TextInputEditText) this.value3;
                TextInputEditText notesInput = (TextInputEditText) this.value4;
                TextInputEditText referenceInput = (TextInputEditText) this.value5;
                Dialog dialog = (AppDialog) this.value6;
                if (codeMaster == null) {
                    codeMaster = new CodeMaster();
                }
                // The company code is always taken from the current session, even when editing an
                // existing record.
                codeMaster.companyCode = Session.current.companyCode;
                codeMaster.code = InputUtils.getText(codeInput);
                codeMaster.description = InputUtils.getText(descriptionInput);
                Object selectedItem = typeSpinner.getSelectedItem();
                // Throws NullPointerException when no type is selected.
                Objects.requireNonNull(selectedItem);
                codeMaster.type = TextParsing.codeOf(selectedItem.toString().trim());
                codeMaster.shortName = InputUtils.getText(shortNameInput);
                codeMaster.notes = InputUtils.getText(notesInput);
                codeMaster.reference = InputUtils.getText(referenceInput);
                fragment.parentActivity.dialogs.showStatus("Please wait...", true);
                DbTask task = new DbTask(fragment, codeMaster, (byte) 5);
                Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultHandler(fragment, (byte) 14));
                // Unlike the diary case, the dialog closes right after the save starts, without
                // waiting for its result.
                dialog.dismiss();
                break;
            }

            case 3: {
                NewJobLineActivity activity = (NewJobLineActivity) this.target;
                TextInputEditText distanceInput = (TextInputEditText) this.holder;
                TextInputEditText addressInput = (TextInputEditText) this.value;
                TextInputEditText addressLine2Input = (TextInputEditText) this.value1;
                TextInputEditText addressLine3Input = (TextInputEditText) this.value2;
                TextInputEditText addressLine4Input = (TextInputEditText) this.value3;
                TextInputEditText latitudeInput = (TextInputEditText) this.value4;
                TextInputEditText longitudeInput = (TextInputEditText) this.value5;
                Dialog dialog = (AppDialog) this.value6;
                Editable distanceText = distanceInput.getText();
                Objects.requireNonNull(distanceText);
                double distance = TextParsing.toDouble(distanceText.toString().trim());
                // Clears any earlier distance error before validating again.
                distanceInput.setError(null);
                activity.jobLine.address = InputUtils.readText(addressInput);
                // Line type "U" (any case) needs a non-empty address; every other type needs a
                // distance above 0. The address is stored before either check.
                if (!activity.job.lineType.equalsIgnoreCase("U")) {
                    if (distance <= 0.0) {
                        distanceInput.setError("Enter valid distance!");
                        return;
                    }
                } else if (activity.jobLine.address.isEmpty()) {
                    addressInput.setError("Enter valid address!");
                    addressInput.requestFocus();
                    return;
                }
                activity.jobLine.addressLine2 = InputUtils.readText(addressLine2Input);
                activity.jobLine.addressLine3 = InputUtils.readText(addressLine3Input);
                activity.jobLine.addressLine4 = InputUtils.readText(addressLine4Input);
                activity.jobLine.latitude = InputUtils.readText(latitudeInput);
                activity.jobLine.longitude = InputUtils.readText(longitudeInput);
                JobLine jobLine = activity.jobLine;
                jobLine.distance = distance;
                // A confirmation is shown only when both coordinates are present. Its Yes button
                // receives the entry dialog. Otherwise a message appears and the entry dialog
                // closes.
                if (!jobLine.longitude.isEmpty() && !activity.jobLine.latitude.isEmpty()) {
                    AppDialog query = new AppDialog(activity.baseActivity, 17);
                    query.setContentView(R.layout.dialog_query);
                    TextView titleView = (TextView) query.findViewById(R.id.title);
                    TextView messageView = (TextView) query.findViewById(R.id.message);
                    ((ImageButton) query.findViewById(R.id.btnClose)).setOnClickListener(new DialogClickListener(query, (byte) 23));
                    Button yesButton = (Button) query.findViewById(R.id.btnYes);
                    Button noButton = (Button) query.findViewById(R.id.btnNo);
                    noButton.setOnClickListener(new DialogClickListener(query, (byte) 24));
                    yesButton.setOnClickListener(new ConfirmClickListener(activity, query, dialog, (byte) 16));
                    noButton.setText(activity.getString(R.string.no));
                    yesButton.setText(activity.getString(R.string.yes));
                    titleView.setText(Html.fromHtml("Validate KM", 0));
                    // The distance is printed as Java formats a double: 12 shows as "12.0 KM".
                    messageView.setText(Html.fromHtml("Are you sure the distance traveled is <b>" + distance + " KM</b>?", 0));
                    query.show();
                } else {
                    activity.baseActivity.dialogs.showErrorDialog(true, "Enter Valid GEO location", new DialogAction(activity, (byte) 3));
                    dialog.dismiss();
                }
                break;
            }
            default: {
                TemplatesFragment fragment = (TemplatesFragment) this.target;
                FormItem item = (FormItem) this.holder;
                TextInputEditText labelInput = (TextInputEditText) this.value;
                TextInputEditText minInput = (TextInputEditText) this.value1;
                TextInputEditText maxInput = (TextInputEditText) this.value2;
                AdapterView fieldTypeSpinner = (Spinner) this.value3;
                AdapterView inputTypeSpinner = (Spinner) this.value4;
                TextInputEditText hintInput = (TextInputEditText) this.value5;
                TextInputEditText sectionInput = (TextInputEditText) this.value6;
                // A parse failure in min or max, or a missing spinner selection, shows an error
                // and saves nothing.
                try {
                    item.label = String.valueOf(labelInput.getText());
                    item.minValue = TextParsing.toNumber(String.valueOf(minInput.getText()));
                    item.maxValue = TextParsing.toNumber(String.valueOf(maxInput.getText()));
                    item.fieldType = TextParsing.codeOf(fieldTypeSpinner.getSelectedItem().toString());
                    item.inputType = TextParsing.codeOf(inputTypeSpinner.getSelectedItem().toString());
                    item.hint = String.valueOf(hintInput.getText());
                    // An empty section becomes "Unknown". String.valueOf on a null getText()
                    // yields "null", which is not empty.
                    if ((item.section = String.valueOf(sectionInput.getText())).isEmpty()) {
                        item.section = "Unknown";
                    }
                    fragment.parentActivity.dialogs.showStatus("Please wait...", true);
                    SaveTask task = new SaveTask(item, (byte) 1);
                    Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TypedDelegate(fragment, item, (byte) 15));
                } catch (Exception e) {
                    fragment.parentActivity.dialogs.showError(e.getMessage());
                    e.fillInStackTrace();
                }
                break;
            }
        }
    }
}
