/*
 * Handles the buttons of the general settings page, choosing the action from the kind byte. A
 * reset runs on an io thread and reports back on the main thread. The queue reload is handed to
 * the fragment's sync step, and the background field opens an HSV colour dialog. Every other kind
 * saves: it first rejects a visible field that is not a number, then builds two flat number/value
 * arrays. One array is written as app settings and the other under AppGlobals.client, and each
 * accepted write is mirrored into the matching in-memory map.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.views.ui.generalsettings.GeneralSettingsFragment;

/**
 * The buttons of the general settings page (GeneralSettingsFragment). kind 0 resets the page's
 * settings to the defaults of the bundled db/coredb.xml (GeneralSettingsTask 2; TypedDispatcher 25
 * reports it and loads them again); 1 (the queue label) reloads the queue list from the server and refills the spinner; 9 (the
 * display deck background field) picks the background colour; 15 (Shop2Shop) asks before its section
 * is saved (GeneralSettingsFragment.confirmShop2Shop); every other kind saves its section:
 * 2 display deck, 3 BEES, 4 mail, 5 cashback, 6 MQTT, 7 general, 8 network, 10 dimensions,
 * 11 RabbitMQ, 12 Ecentric, 13 PayCloud, 14 Wizzit, 16 GenChat, 17 SMS, 18 YOYO.
 * The app's own settings (SYS/SYS, AppGlobals.settingsMap) are kept by number as the page loads them
 * (CallbackDispatcher 24); the company's (AppGlobals.generalSettings / lastItemSettings) under the
 * signed-in company and branch, where their readers look them up.
 */
public final class SettingsSaveClickListener implements View.OnClickListener {

    /**
     * The page whose fields, database, dialog helper and host activity every branch uses.
     */
    public final GeneralSettingsFragment fragment;
    /**
     * Picks both the onClick branch and which entries section and companySection build; a kind
     * missing from both switches builds two empty arrays.
     */
    public final byte kind;

    public SettingsSaveClickListener(GeneralSettingsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        final GeneralSettingsFragment f = this.fragment;
        switch (this.kind) {
            case 0:
                // The status goes up on the main thread before the task is queued, so it shows
                // while the io thread runs the reset.
                f.hostActivity.dialogs.showStatus("Resetting...", true);
                // TypedDispatcher 25 is the reset's result: "Reset complete.", then the page reloads.
                Single.fromCallable(new GeneralSettingsTask(f, (byte) 2))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TypedDispatcher(f, (byte) 25));
                return;
            case 1:
                // The reload is not run here but handed to syncThenRun, so when it runs follows
                // the fragment's sync step.
                f.syncThenRun(new FragmentActionRunnable(f, (byte) 1));
                return;
            case 9:
                pickColour(f);
                return;
            case 15:
                f.confirmShop2Shop();
                return;
            default:
                // Also reached by kinds with no stored entries, such as 3, or values above 18;
                // these end at the "no stored settings" error in save.
                save(f);
        }
    }

    /** HSV sliders (ColorPickerListener) that write the picked colour into the background field. */
    private static void pickColour(GeneralSettingsFragment f) {
        // The dialog is built in code: a preview strip 120 px tall, then the hue, saturation and
        // value sliders in that order.
        LinearLayout layout = new LinearLayout(f.hostActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        View preview = new View(f.hostActivity);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        SeekBar hue = new SeekBar(f.hostActivity);
        // Hue runs 0..360 to match colorToHSV's degrees, while saturation and value are scaled
        // from 0..1 to 0..100.
        hue.setMax(360);
        SeekBar saturation = new SeekBar(f.hostActivity);
        saturation.setMax(100);
        SeekBar value = new SeekBar(f.hostActivity);
        value.setMax(100);
        // Text that parses to no colour gives null, and the sliders then start from black.
        Integer current = AppUtils.parseColor(String.valueOf(f.displayDeckBackgroundField.getText()));
        float[] hsv = new float[3];
        Color.colorToHSV(current != null ? current : Color.BLACK, hsv);
        // The casts truncate; for example #FF8000 gives hsv of about (30.1, 1.0, 1.0), so the
        // sliders start at 30, 100 and 100.
        hue.setProgress((int) hsv[0]);
        saturation.setProgress((int) (hsv[1] * 100));
        value.setProgress((int) (hsv[2] * 100));
        // The preview takes the unrounded hsv, so it shows the field's exact colour even where the
        // slider positions were truncated.
        preview.setBackgroundColor(Color.HSVToColor(hsv));
        // One listener serves all three bars; it gets the sliders, the preview, a fresh
        // one-element boolean array and the field it writes into.
        ColorPickerListener listener = new ColorPickerListener(hue, saturation, value, preview, new boolean[1], f.displayDeckBackgroundField);
        for (SeekBar bar : new SeekBar[]{hue, saturation, value}) {
            bar.setOnSeekBarChangeListener(listener);
            layout.addView(bar);
        }
        // OK has no listener, so it only closes the dialog; whatever the sliders wrote into the
        // field stays there, and there is no cancel.
        new AlertDialog.Builder(f.hostActivity).setTitle("Background").setView(layout).setPositiveButton("OK", null).show();
    }

    private static String text(EditText field) {
        // Null text reads as empty and other text is trimmed, so a field holding only spaces
        // counts as empty and passes the number check.
        return field.getText() == null ? "" : field.getText().toString().trim();
    }

    private static String flag(CompoundButton button) {
        // Switches are stored as "Y" or "N".
        return button.isChecked() ? "Y" : "N";
    }

    private static String choice(Spinner spinner) {
        Object item = spinner.getSelectedItem();
        // With nothing selected the value is the empty string; otherwise the item's text goes
        // through AppUtils.normalize.
        return item == null ? "" : AppUtils.normalize(item.toString());
    }

    /** The section's settings by number and value (odd places: numbers, even: values). */
    private Object[] section(GeneralSettingsFragment f) {
        // Each array must alternate an Integer number and a String value, because save reads it in
        // pairs and casts both. The order inside an array is the order of the writes. For example,
        // kind 10 gives {11, length, 12, weight}, which is two writes.
        switch (this.kind) {
            case 2:
                return new Object[]{750, flag(f.autoSelectBackgroundSwitch), 751, text(f.displayDeckBackgroundField), 752, text(f.displayDeckUrlField)};
            case 5:
                return new Object[]{1021, text(f.cashbackFeeField), 1020, text(f.cashbackStockCodeField), 1022, text(f.cashbackTitleField),
                        1023, choice(f.cashbackTypeSpinner)};
            case 4:
                return new Object[]{400, flag(f.activateEmailSwitch), 401, text(f.smtpHostField), 402, text(f.smtpPortField), 403, text(f.smtpUserField),
                        404, text(f.smtpPwdField), 405, text(f.smtpSendingEmailField)};
            case 6:
                return new Object[]{205, flag(f.enableMqttSwitch), 200, text(f.mqttHostField), 201, text(f.mqttPortField), 204, text(f.mqttTopicField),
                        202, text(f.mqttUserField), 203, text(f.mqttPwdField)};
            case 7:
                return new Object[]{250, text(f.deviceRecordAgeField), 896, text(f.defaultGenChatSupplierField), 72, choice(f.primaryOtpMethodSpinner),
                        895, flag(f.oneSupplierOrderingSwitch), 71, text(f.dialogTimeoutField), 14, flag(f.standaloneTillCashUpSwitch)};
            case 8:
                return new Object[]{1, text(f.timeZoneField), 10, text(f.netTimeoutField), 13, choice(f.serverRelationSpinner), 16, text(f.serverCheckField),
                        18, text(f.triggerIntervalsField), 19, text(f.cardResponseWaitField), 70, flag(f.continuousCheckConnectionSwitch)};
            case 10:
                return new Object[]{11, choice(f.dimensionLengthSpinner), 12, choice(f.dimensionWeightSpinner)};
            case 11:
                return new Object[]{89, flag(f.enableRabbitSwitch), 80, text(f.rabbitHostField), 81, text(f.rabbitPortalPortField), 85, text(f.rabbitPortField),
                        83, text(f.rabbitUserField), 82, text(f.rabbitPwdField)};
            case 12:
                return new Object[]{700, flag(f.activateEcentricSwitch), 701, text(f.ecentricMerchantIdField), 702, text(f.ecentricSecretKeyField),
                        703, text(f.ecentricAccessKeyField)};
            case 13:
                return new Object[]{705, flag(f.activatePayCloudSwitch), 706, text(f.payCloudAppIdField), 707, text(f.payCloudMerchantIdField),
                        708, text(f.payCloudStoreNoField), 714, text(f.payCloudInstitutionNoField), 709, choice(f.payCloudCurrencySpinner),
                        713, text(f.payCloudExpiryTimeField), 712, choice(f.payCloudScenarioSpinner), 711, choice(f.payCloudMethodSpinner),
                        710, text(f.payCloudGatewayUrlField), 724, flag(f.printOnCardDeviceSwitch), 727, flag(f.showTipsSwitch),
                        728, flag(f.activateIntentPaySwitch), 729, flag(f.activateTap2PaySwitch), 730, flag(f.activateQrPaySwitch),
                        731, flag(f.activateReconPaySwitch)};
            case 14:
                return new Object[]{715, flag(f.activateWizzitSwitch)};
            default:
                // An empty array means the kind has no app settings; save still goes on to the
                // company array.
                return new Object[0];
        }
    }

    /** The section's settings of the company and branch (AppGlobals.generalSettings or lastItemSettings). */
    private Object[] companySection(GeneralSettingsFragment f) {
        // Same pair layout as section. Kinds 2 and 5 appear in both switches, so their save writes
        // to both stores.
        switch (this.kind) {
            case 2:
                return new Object[]{228, flag(f.activateDisplayDeckSwitch), 226, text(f.displayDeckEmailField), 227, text(f.displayDeckPasswordField)};
            case 5:
                return new Object[]{87, flag(f.activateCashbackSwitch)};
            case 16:
                return new Object[]{197, flag(f.activateGenChatSwitch), 186, text(f.genChatUrlField), 187, text(f.genChatCoField), 188, text(f.genChatUserField),
                        189, text(f.genChatTokenField), 190, text(f.genChatVersionField)};
            case 17:
                // Number 238 stores "C" when the provider spinner is at position 0 and "P" for any
                // other position.
                return new Object[]{102, flag(f.activateSmsSwitch), 103, text(f.smsApiField), 104, text(f.smsUrlField), 105, text(f.smsUsercodeField),
                        106, text(f.smsPasswordField), 239, text(f.channelMobileUrlField), 240, text(f.channelMobileIdField),
                        241, text(f.channelMobileSecretField), 238, f.smsProviderSpinner.getSelectedItemPosition() == 0 ? "C" : "P"};
            case 18:
                return new Object[]{275, flag(f.activateYoyoSwitch), 270, text(f.yoyoNameField), 269, text(f.yoyoConsumerIdField), 267, text(f.yoyoApiKeyField),
                        268, text(f.yoyoEarnGatewayUrlField), 274, text(f.yoyoApiIdField), 266, text(f.yoyoStoreIdField), 273, text(f.yoyoVoucherUrlField),
                        265, text(f.yoyoApiPasswordField), 272, text(f.yoyoApiUrlField), 271, text(f.yoyoApiVersionField), 264, text(f.yoyoWalletUrlField)};
            default:
                return new Object[0];
        }
    }

    /**
     * The save order is: numeric check, building both arrays, app writes, company writes, then one
     * report.
     */
    private void save(GeneralSettingsFragment f) {
        // Ports, timeouts and intervals must be numbers.
        for (EditText field : new EditText[]{f.netTimeoutField, f.serverCheckField, f.triggerIntervalsField, f.cardResponseWaitField, f.dialogTimeoutField,
                f.deviceRecordAgeField, f.rabbitPortField, f.rabbitPortalPortField, f.mqttPortField, f.smtpPortField}) {
            String value = text(field);
            // All ten fields are checked on every save, whichever section is being saved. A field
            // blocks only when it is non-empty, fails validateNumber and is on screen, so hidden
            // fields of other sections cannot stop this one. For example, a shown port "12a"
            // blocks, while "" passes.
            if (!value.isEmpty() && AppUtils.validateNumber(value) == null && field.isShown()) {
                field.setError("Please enter a number.");
                field.requestFocus();
                f.hostActivity.dialogs.showError("Please enter a number.");
                // The first bad field stops the save before anything is written.
                return;
            }
        }
        Object[] sys = section(f);
        Object[] company = companySection(f);
        if (sys.length == 0 && company.length == 0) {
            // No reader of the app looks up the BEES fields by number: there is nothing to keep.
            f.hostActivity.dialogs.showError("This section has no stored settings.");
            return;
        }
        // One flag gathers failures from both loops. A failed write does not stop the loop, so the
        // pairs written before or after it stay saved and a save can be partial.
        boolean saved = true;
        // The i + 1 bound skips a trailing number that has no value.
        for (int i = 0; i + 1 < sys.length; i += 2) {
            int num = (Integer) sys[i];
            String value = (String) sys[i + 1];
            if (f.database.updateSysParamValue(num, value)) {
                // The map is updated only for rows the database accepted, so it never holds a
                // value that was not stored.
                AppGlobals.settingsMap.put(num, value);
            } else {
                saved = false;
            }
        }
        // Company writes need a signed-in client; they pass its street and suburb with the literal
        // "SYS", and each accepted value goes into both company maps.
        if (company.length > 0 && AppGlobals.client != null) {
            for (int i = 0; i + 1 < company.length; i += 2) {
                int num = (Integer) company[i];
                String value = (String) company[i + 1];
                if (f.database.setSysParam(AppGlobals.client.street, AppGlobals.client.suburb, num, "SYS", value)) {
                    AppGlobals.generalSettings.put(num, value);
                    AppGlobals.lastItemSettings.put(num, value);
                } else {
                    saved = false;
                }
            }
        } else if (company.length > 0) {
            // Without a client, company values count as a failure even though the app settings
            // above may already be saved.
            saved = false;
        }
        if (saved) {
            // The settings map is reloaded only when every write succeeded.
            f.loadSettingsMap();
            f.hostActivity.dialogs.showSuccess("Settings saved.");
        } else {
            // One message covers a failure in either store; it does not say which pairs were kept.
            f.hostActivity.dialogs.showError("The settings could not be saved.");
        }
    }
}
