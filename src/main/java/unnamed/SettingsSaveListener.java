/*
 * Click handler for a settings dialog. It reads every form control, turns each into a string and
 * saves it under a numeric parameter id in settingsStore. Switches become "Y" or "N", the two
 * number fields pass through AppUtils.toInt and back to text, and spinner choices go through
 * AppUtils.normalize. Saving stops at the first failure and reports through resultCallback. Only
 * after all eighteen saves succeed does it write audit entries, rerun AppGlobals.initialize and
 * close the dialog. Any exception goes to resultCallback.showError and leaves the dialog open.
 */
package unnamed;

import android.text.Editable;
import android.util.SparseArray;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class SettingsSaveListener implements View.OnClickListener 
{
    /**
     * Controls are read at click time, so the saved values reflect the dialog's state when the
     * button is pressed, not at construction.
     */
    public final TextInputEditText quantityField;
    public final TextInputEditText limitField;
    public final Switch soundSwitch;
    public final Switch vibrateSwitch;
    public final Switch printSwitch;
    public final Switch autoLockSwitch;
    public final Switch logSwitch;
    public final Switch debugSwitch;
    public final Switch alarmSwitch;
    public final Switch reminderSwitch;
    public final Switch backupSwitch;
    public final Switch syncSwitch;
    public final Spinner languageSpinner;
    public final Spinner currencySpinner;
    public final Switch notifySwitch;
    public final Switch darkModeSwitch;
    public final Switch compactSwitch;
    public final Switch betaSwitch;
    /**
     * Persists each parameter and records audit entries. Each saveParameter result decides whether
     * the handler carries on.
     */
    public final HubDatabase settingsStore;
    /**
     * Receives either the two-entry failure SparseArray or any exception thrown while saving.
     */
    public final ServiceHub resultCallback;
    public final MyAppActivity activity;
    /**
     * Dismissed only after every save succeeds.
     */
    public final AppDialog dialog;

    /**
     * Every control and collaborator is injected and kept as a final field, and nothing is read
     * until onClick.
     */
    public SettingsSaveListener(TextInputEditText quantityField, TextInputEditText limitField, Switch soundSwitch, 
                            Switch vibrateSwitch, Switch printSwitch, Switch autoLockSwitch, 
                            Switch logSwitch, Switch debugSwitch, Switch alarmSwitch, 
                            Switch reminderSwitch, Switch backupSwitch, Switch syncSwitch, 
                            Spinner languageSpinner, Spinner currencySpinner, Switch notifySwitch, 
                            Switch darkModeSwitch, Switch compactSwitch, Switch betaSwitch, 
                            HubDatabase settingsStore, ServiceHub resultCallback, 
                            MyAppActivity activity, AppDialog dialog) 
    {
        this.quantityField = quantityField;
        this.limitField = limitField;
        this.soundSwitch = soundSwitch;
        this.vibrateSwitch = vibrateSwitch;
        this.printSwitch = printSwitch;
        this.autoLockSwitch = autoLockSwitch;
        this.logSwitch = logSwitch;
        this.debugSwitch = debugSwitch;
        this.alarmSwitch = alarmSwitch;
        this.reminderSwitch = reminderSwitch;
        this.backupSwitch = backupSwitch;
        this.syncSwitch = syncSwitch;
        this.languageSpinner = languageSpinner;
        this.currencySpinner = currencySpinner;
        this.notifySwitch = notifySwitch;
        this.darkModeSwitch = darkModeSwitch;
        this.compactSwitch = compactSwitch;
        this.betaSwitch = betaSwitch;
        this.settingsStore = settingsStore;
        this.resultCallback = resultCallback;
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Runs in three phases: read all controls, save in a fixed id order, then audit, reinitialize
     * and dismiss. All values are read before any save, so a control that throws while being read
     * aborts before the store is touched.
     */
    @Override
    public final void onClick(View view) {
        try {

            Editable quantityEditable = this.quantityField.getText();
            // A null Editable throws NullPointerException here, and the catch below sends it to
            // showError before anything is saved.
            Objects.requireNonNull(quantityEditable);
            // The stored value is the parsed int turned back into text, not the raw field text.
            // How toInt treats blank or non-numeric text decides what gets saved.
            int quantity = AppUtils.toInt(quantityEditable.toString());
            Editable limitEditable = this.limitField.getText();
            Objects.requireNonNull(limitEditable);
            int limit = AppUtils.toInt(limitEditable.toString());
            // Each switch maps to "Y" when checked and "N" otherwise, and these strings are what
            // the store keeps.
            String sound = this.soundSwitch.isChecked() ? "Y" : "N";
            String vibrate = this.vibrateSwitch.isChecked() ? "Y" : "N";
            String print = this.printSwitch.isChecked() ? "Y" : "N";
            String autoLock = this.autoLockSwitch.isChecked() ? "Y" : "N";
            String log = this.logSwitch.isChecked() ? "Y" : "N";
            String debug = this.debugSwitch.isChecked() ? "Y" : "N";
            String alarm = this.alarmSwitch.isChecked() ? "Y" : "N";
            String reminder = this.reminderSwitch.isChecked() ? "Y" : "N";
            String backup = this.backupSwitch.isChecked() ? "Y" : "N";
            String sync = this.syncSwitch.isChecked() ? "Y" : "N";
            // getSelectedItem returns null when the spinner has no selection. The toString call
            // then throws, and the exception lands in the catch before any save.
            String language = AppUtils.normalize(this.languageSpinner.getSelectedItem().toString());
            String currency = AppUtils.normalize(this.currencySpinner.getSelectedItem().toString());
            String notify = this.notifySwitch.isChecked() ? "Y" : "N";
            String darkMode = this.darkModeSwitch.isChecked() ? "Y" : "N";
            String compact = this.compactSwitch.isChecked() ? "Y" : "N";
            String beta = this.betaSwitch.isChecked() ? "Y" : "N";

            // Saves run one at a time in this order. On the first false, the caller gets a
            // SparseArray with key 0 set to "0" and key 1 set to the message, and the method
            // returns. Parameters saved before the failure keep their new values, later ones are
            // not written, and no audit entries are made.
            if (!this.settingsStore.saveParameter(912, String.valueOf(quantity))) {
                SparseArray<String> errorResult = new SparseArray();
                errorResult.put(0, "0");
                errorResult.put(1, "Couldn't save your changes. Please try again.");
                this.resultCallback.onStepResult(errorResult);
                return;
            }

            // Parameter 913 takes the limit field.
            if (!this.settingsStore.saveParameter(913, String.valueOf(limit))) {
                SparseArray<String> errorResult = new SparseArray();
                errorResult.put(0, "0");
                errorResult.put(1, "Couldn't save your changes. Please try again.");
                this.resultCallback.onStepResult(errorResult);
                return;
            }

            // Ids do not follow field order: 904 holds the vibrate switch and 903 the sound
            // switch.
            if (!this.settingsStore.saveParameter(904, vibrate)) {
                SparseArray<String> errorResult = new SparseArray();
                errorResult.put(0, "0");
                errorResult.put(1, "Couldn't save your changes. Please try again.");
                this.resultCallback.onStepResult(errorResult);
                return;
            }

            if (!this.settingsStore.saveParameter(903, sound)) {
                SparseArray<String> errorResult = new SparseArray();
                errorResult.put(0, "0");
                errorResult.put(1, "Couldn't save your changes. Please try again.");
                this.resultCallback.onStepResult(errorResult);
                return;
            }

            // 910 holds the print switch and 914 the log switch.
            if (!this.settingsStore.saveParameter(910, print)) {
                SparseArray<String> errorResult = new SparseArray();
                errorResult.put(0, "0");
                errorResult.put(1, "Couldn't save your changes. Please try again.");
                this.resultCallback.onStepResult(errorResult);
                return;
            }

            if (!this.settingsStore.saveParameter(914, log)) {
                SparseArray<String> errorResult = new SparseArray();
                errorResult.put(0, "0");
                errorResult.put(1, "Couldn't save your changes. Please try again.");
                this.resultCallback.onStepResult(errorResult);
                return;
            }

            // 939 holds the notify switch. It is saved between log and debug, although its control
            // is declared after the spinners.
            if (!this.settingsStore.saveParameter(939, notify)) {
                SparseArray<String> errorResult = new SparseArray();
                errorResult.put(0, "0");
                errorResult.put(1, "Couldn't save your changes. Please try again.");
                this.resultCallback.onStepResult(errorResult);
                return;
            }

            // 915, 916 and 917 take debug, alarm and reminder.
            if (!this.settingsStore.saveParameter(915, debug)) {
                SparseArray<String> errorResult = new SparseArray();
                errorResult.put(0, "0");
                errorResult.put(1, "Couldn't save your changes. Please try again.");
                this.resultCallback.onStepResult(errorResult);
                return;
            }

            if (!this.settingsStore.saveParameter(916, alarm)) {
                SparseArray<String> errorResult = new SparseArray();
                errorResult.put(0, "0");
                errorResult.put(1, "Couldn't save your changes. Please try again.");
                this.resultCallback.onStepResult(errorResult);
                return;
            }

            if (!this.settingsStore.saveParameter(917, reminder)) {
                SparseArray<String> errorResult = new SparseArray();
                errorResult.put(0, "0");
                errorResult.put(1, "Couldn't save your changes. Please try again.");
                this.resultCallback.onStepResult(errorResult);
                return;
            }

            // 944, 945 and 946 take dark mode, compact and beta.
            if (!this.settingsStore.saveParameter(944, darkMode)) {
                SparseArray<String> errorResult = new SparseArray();
                errorResult.put(0, "0");
                errorResult.put(1, "Couldn't save your changes. Please try again.");
                this.resultCallback.onStepResult(errorResult);
                return;
            }

            if (!this.settingsStore.saveParameter(945, compact)) {
                SparseArray<String> errorResult = new SparseArray();
                errorResult.put(0, "0");
                errorResult.put(1, "Couldn't save your changes. Please try again.");
                this.resultCallback.onStepResult(errorResult);
                return;
            }

            if (!this.settingsStore.saveParameter(946, beta)) {
                SparseArray<String> errorResult = new SparseArray();
                errorResult.put(0, "0");
                errorResult.put(1, "Couldn't save your changes. Please try again.");
                this.resultCallback.onStepResult(errorResult);
                return;
            }

            // 907 takes the auto-lock switch and 918 the backup switch.
            if (!this.settingsStore.saveParameter(907, autoLock)) {
                SparseArray<String> errorResult = new SparseArray();
                errorResult.put(0, "0");
                errorResult.put(1, "Couldn't save your changes. Please try again.");
                this.resultCallback.onStepResult(errorResult);
                return;
            }

            if (!this.settingsStore.saveParameter(918, backup)) {
                SparseArray<String> errorResult = new SparseArray();
                errorResult.put(0, "0");
                errorResult.put(1, "Couldn't save your changes. Please try again.");
                this.resultCallback.onStepResult(errorResult);
                return;
            }

            // The two normalized spinner values go to 934 (language) and 971 (currency).
            if (!this.settingsStore.saveParameter(934, language)) {
                SparseArray<String> errorResult = new SparseArray();
                errorResult.put(0, "0");
                errorResult.put(1, "Couldn't save your changes. Please try again.");
                this.resultCallback.onStepResult(errorResult);
                return;
            }

            if (!this.settingsStore.saveParameter(971, currency)) {
                SparseArray<String> errorResult = new SparseArray();
                errorResult.put(0, "0");
                errorResult.put(1, "Couldn't save your changes. Please try again.");
                this.resultCallback.onStepResult(errorResult);
                return;
            }

            // 952 takes the sync switch and is the last save. Getting past it means all eighteen
            // saves succeeded.
            if (!this.settingsStore.saveParameter(952, sync)) {
                SparseArray<String> errorResult = new SparseArray();
                errorResult.put(0, "0");
                errorResult.put(1, "Couldn't save your changes. Please try again.");
                this.resultCallback.onStepResult(errorResult);
                return;
            }

            // With no client set, settings stay saved and the dialog still closes, but no audit
            // entries are written.
            if (AppGlobals.client != null) {
                // Record an update entry for every saved parameter
                this.settingsStore.logAudit(AppGlobals.client.street, AppGlobals.client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(971), "");

                this.settingsStore.logAudit(AppGlobals.client.street, AppGlobals.client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(952), "");

                this.settingsStore.logAudit(AppGlobals.client.street, AppGlobals.client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(939), "");

                this.settingsStore.logAudit(AppGlobals.client.street, AppGlobals.client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(934), "");

                this.settingsStore.logAudit(AppGlobals.client.street, AppGlobals.client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(904), "");

                this.settingsStore.logAudit(AppGlobals.client.street, AppGlobals.client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(912), "");

                this.settingsStore.logAudit(AppGlobals.client.street, AppGlobals.client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(913), "");

                this.settingsStore.logAudit(AppGlobals.client.street, AppGlobals.client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(903), "");

                this.settingsStore.logAudit(AppGlobals.client.street, AppGlobals.client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(910), "");

                this.settingsStore.logAudit(AppGlobals.client.street, AppGlobals.client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(914), "");

                this.settingsStore.logAudit(AppGlobals.client.street, AppGlobals.client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(915), "");

                this.settingsStore.logAudit(AppGlobals.client.street, AppGlobals.client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(916), "");

                this.settingsStore.logAudit(AppGlobals.client.street, AppGlobals.client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(917), "");

                this.settingsStore.logAudit(AppGlobals.client.street, AppGlobals.client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(907), "");

                this.settingsStore.logAudit(AppGlobals.client.street, AppGlobals.client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(918), "");

                this.settingsStore.logAudit(AppGlobals.client.street, AppGlobals.client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(944), "");

                this.settingsStore.logAudit(AppGlobals.client.street, AppGlobals.client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(945), "");

                // This is the last of eighteen audit calls, one per saved id. Adding a parameter
                // means adding both a save block and an audit call.
                this.settingsStore.logAudit(AppGlobals.client.street, AppGlobals.client.suburb, "APP_PARAM", "UPDATE", "", "", "", "", "", String.valueOf(946), "");
            }

            // Runs only after all saves succeed, using the current account and store ids. An
            // exception here skips the dismiss below.
            AppGlobals.initialize(this.activity, AppGlobals.accountId, AppGlobals.storeId);
            this.dialog.dismiss();

        } catch (Exception e) {
            // Covers null controls, spinner errors and anything the store or initialize throws.
            // The dialog is not dismissed on this path.
            this.resultCallback.showError(e);
        }
    }
}
