/*
 * Turns a click on a form dialog into a saved or confirmed record: it reads the dialog's widgets,
 * fills a record, checks the required fields and then starts a save or opens a confirmation
 * dialog. Saves run through RxJava's Single.fromCallable, with the work on the io scheduler and
 * the result delivered on the Android main thread to a result object. The constructor only stores
 * ten references. onClick casts them by kind, so the caller must put the matching widget types in
 * the matching slots, or a ClassCastException is thrown at click time.
 */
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
 * One listener class whose action depends on kind: 1 diary entry, 2 code master,
 * 3 job line, and anything else a template form item. The target, holder and value fields mean
 * different things for each kind.
 */
public final class ClickHandler5 implements View.OnClickListener {
    /**
     * Cases 1, 2 and 3 are explicit, and any other byte value goes to the template-form branch.
     */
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
     * The declared parameter types are wider than the casts in onClick. For example, value5 is
     * accepted as a TextView but is cast to Switch when kind is 1.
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


    @Override
    public final void onClick(View v) {
        switch (this.kind) {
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
                // A null holder means a new diary entry is being created. New and existing entries
                // are filled from the widgets the same way.
                if (entry == null) {
                    entry = new DiaryEntry();
                }
                ModuleRecord selectedItem = (ModuleRecord) typeSpinner.getSelectedItem();
                // If the spinner has no selection, moduleCode is left as it was rather than
                // cleared.
                if (selectedItem != null) {
                    entry.moduleCode = selectedItem.code;
                }
                entry.accountCode = ErrorLogger.textOf(activity.accountInput);
                entry.userCode = timeInput.getText().toString();
                entry.title = ErrorLogger.textOf(titleInput);
                entry.notepad = ErrorLogger.textOf(notesInput);
                entry.dueDate = ErrorLogger.textOf(dueDateInput);
                entry.privateFlag = reminderSwitch.isChecked() ? "Y" : "N";
                // Title is checked before due date, so only the first empty field gets an error.
                // On either error nothing is saved and the dialog stays open.
                if (entry.title.isEmpty()) {
                    titleInput.setError("Please enter a title.");
                } else if (entry.dueDate.isEmpty()) {
                    dueDateInput.setError("Please select a due date.");
                } else {
                    // The dialog is handed to ResultConsumer instead of being dismissed here, so
                    // this branch keeps it open while the save runs.
                    activity.hostActivity.dialogs.showStatus("Please wait...", true);
                    ActionTask task = new ActionTask(activity, entry, (byte) 2);
                    Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultConsumer((byte) 2, activity, dialog, false));
                }
                break;
            }

            case 2: {
                CodeMastersFragment fragment = (CodeMastersFragment) this.target;
                CodeMaster codeMaster = (CodeMaster) this.holder;
                TextInputEditText codeInput = (TextInputEditText) this.value1;
                // In this branch the code input comes from value1 and the description from value,
                // which is the reverse of the slot order used elsewhere.
                TextInputEditText descriptionInput = (TextInputEditText) this.value;
                AdapterView typeSpinner = (Spinner) this.value2;
                TextInputEditText shortNameInput = (TextInputEditText) this.value3;
                TextInputEditText notesInput = (TextInputEditText) this.value4;
                TextInputEditText referenceInput = (TextInputEditText) this.value5;
                Dialog dialog = (AppDialog) this.value6;
                if (codeMaster == null) {
                    codeMaster = new CodeMaster();
                }
                codeMaster.company = AppGlobals.client.street;
                codeMaster.code = ErrorLogger.textOf(codeInput);
                codeMaster.description = ErrorLogger.textOf(descriptionInput);
                Object selectedItem = typeSpinner.getSelectedItem();
                // Throws NullPointerException when the spinner has no selection, before the status
                // message is shown or any save starts.
                Objects.requireNonNull(selectedItem);
                codeMaster.codeType = AppUtils.normalize(selectedItem.toString().trim());
                codeMaster.userFld1 = ErrorLogger.textOf(shortNameInput);
                codeMaster.userFld2 = ErrorLogger.textOf(notesInput);
                codeMaster.userFld3 = ErrorLogger.textOf(referenceInput);
                fragment.hostActivity.dialogs.showStatus("Please wait...", true);
                ActionTask task = new ActionTask(fragment, codeMaster, (byte) 5);
                Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultHandler(fragment, (byte) 14));
                // The dialog is dismissed right after subscribing, without waiting for the save
                // result. This branch does no field validation.
                dialog.dismiss();
                break;
            }

            case 3: {
                NewJobLineActivity activity = (NewJobLineActivity) this.target;
                // For job lines the holder slot carries the distance input, not a record.
                TextInputEditText distanceInput = (TextInputEditText) this.holder;
                TextInputEditText addressInput = (TextInputEditText) this.value;
                TextInputEditText addressLine2Input = (TextInputEditText) this.value1;
                TextInputEditText addressLine3Input = (TextInputEditText) this.value2;
                TextInputEditText addressLine4Input = (TextInputEditText) this.value3;
                TextInputEditText latitudeInput = (TextInputEditText) this.value4;
                TextInputEditText longitudeInput = (TextInputEditText) this.value5;
                Dialog dialog = (AppDialog) this.value6;
                Editable distanceText = distanceInput.getText();
                // Throws if the distance field's Editable is null, before anything on the job line
                // is changed.
                Objects.requireNonNull(distanceText);
                double distance = AppUtils.parseAmount(distanceText.toString().trim());
                // Clears any error from an earlier click so a now-valid distance shows no stale
                // message.
                distanceInput.setError(null);
                activity.jobLine.address1 = ErrorLogger.textOf(addressInput);
                // A job whose trip kind is "U" (any case) needs a non-empty address; any other needs a
                // distance above 0. The address is stored before either check.
                if (!activity.job.travelBillable.equalsIgnoreCase("U")) {
                    if (distance <= 0.0) {
                        distanceInput.setError("Enter valid distance!");
                        return;
                    }
                } else if (activity.jobLine.address1.isEmpty()) {
                    addressInput.setError("Enter valid address!");
                    addressInput.requestFocus();
                    return;
                }
                // The remaining address and coordinate fields are stored only after validation
                // passes. If a check fails, only address1 has already been changed.
                activity.jobLine.address2 = ErrorLogger.textOf(addressLine2Input);
                activity.jobLine.address3 = ErrorLogger.textOf(addressLine3Input);
                activity.jobLine.address4 = ErrorLogger.textOf(addressLine4Input);
                activity.jobLine.latitude = ErrorLogger.textOf(latitudeInput);
                activity.jobLine.longitude = ErrorLogger.textOf(longitudeInput);
                JobLine jobLine = activity.jobLine;
                // The distance is stored even for "U" trip jobs, where it may be 0 or negative
                // because no distance check ran.
                jobLine.odometerKm = distance;
                // Both coordinates must be non-empty for the confirmation dialog to open.
                // Otherwise an error dialog is shown and the entry dialog is closed.
                if (!jobLine.longitude.isEmpty() && !activity.jobLine.latitude.isEmpty()) {
                    AppDialog query = new AppDialog(activity.activity, 17);
                    query.setContentView(R.layout.dialog_query);
                    TextView titleView = (TextView) query.findViewById(R.id.title);
                    TextView messageView = (TextView) query.findViewById(R.id.message);
                    ((ImageButton) query.findViewById(R.id.btnClose)).setOnClickListener(new DialogClickListener(query, (byte) 23));
                    Button yesButton = (Button) query.findViewById(R.id.btnYes);
                    Button noButton = (Button) query.findViewById(R.id.btnNo);
                    noButton.setOnClickListener(new DialogClickListener(query, (byte) 24));
                    // Only the Yes listener also receives the entry dialog. Close and No are given
                    // just the confirmation dialog.
                    yesButton.setOnClickListener(new ConfirmClickListener(activity, query, dialog, (byte) 16));
                    noButton.setText(activity.getString(R.string.no));
                    yesButton.setText(activity.getString(R.string.yes));
                    titleView.setText(Html.fromHtml("Validate KM", Html.FROM_HTML_MODE_LEGACY));
                    // The distance is joined as a Java double, so an entry of 12 shows as "12.0
                    // KM" and 12.5 shows as "12.5 KM".
                    messageView.setText(Html.fromHtml("Are you sure the distance traveled is <b>" + distance + " KM</b>?", Html.FROM_HTML_MODE_LEGACY));
                    query.show();
                } else {
                    activity.activity.dialogs.showErrorDialog(true, "Enter Valid GEO location", new DialogAction(activity, (byte) 3));
                    // The job line keeps the values stored above even though the entry dialog is
                    // closed here.
                    dialog.dismiss();
                }
                break;
            }
            default: {
                TemplatesFragment fragment = (TemplatesFragment) this.target;
                // The item is not null-checked. A null item makes the first assignment throw, and
                // the catch below shows that exception's message.
                FormItem item = (FormItem) this.holder;
                TextInputEditText labelInput = (TextInputEditText) this.value;
                TextInputEditText minInput = (TextInputEditText) this.value1;
                TextInputEditText maxInput = (TextInputEditText) this.value2;
                AdapterView fieldTypeSpinner = (Spinner) this.value3;
                AdapterView inputTypeSpinner = (Spinner) this.value4;
                TextInputEditText hintInput = (TextInputEditText) this.value5;
                TextInputEditText sectionInput = (TextInputEditText) this.value6;
                try {
                    // String.valueOf on a null Editable yields the text "null", not an empty
                    // string.
                    item.body = String.valueOf(labelInput.getText());
                    item.cmx = AppUtils.parseAmount(String.valueOf(minInput.getText()));
                    item.cmy = AppUtils.parseAmount(String.valueOf(maxInput.getText()));
                    item.labelType = AppUtils.normalize(fieldTypeSpinner.getSelectedItem().toString());
                    item.density = AppUtils.normalize(inputTypeSpinner.getSelectedItem().toString());
                    item.code = String.valueOf(hintInput.getText());
                    // A blank section is saved as "Unknown". For example, an empty input gives
                    // description "Unknown", while "Pumps" stays "Pumps".
                    if ((item.description = String.valueOf(sectionInput.getText())).isEmpty()) {
                        item.description = "Unknown";
                    }
                    fragment.parentActivity.dialogs.showStatus("Please wait...", true);
                    SaveTask task = new SaveTask(item, (byte) 1);
                    // The status message is shown before the save is subscribed. TypedDelegate
                    // receives both the fragment and the item for the result.
                    Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TypedDelegate(fragment, item, (byte) 15));
                } catch (Exception e) {
                    // Any exception thrown while reading the widgets or starting the save is shown
                    // as an error message, and the click does nothing further.
                    fragment.parentActivity.dialogs.showError(e.getMessage());
                    e.fillInStackTrace();
                }
                break;
            }
        }
    }
}
