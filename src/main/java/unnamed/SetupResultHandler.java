/*
 * Takes a setup code and applies it to a SetupActivity. The code arrives either as scanned text
 * through onScanResult or as extras on a returned activity result through onActivityResult. A JSON
 * code is first checked against AppGlobals.accountId. If it has no database host or name, it fills
 * the client, debtor and protocol fields and submits the form; otherwise it is written into the
 * activity's SiteInfo profile and saved or updated through HubDatabase. A successful save finishes
 * the host activity with RESULT_OK and Status "XX". Non-JSON text is reduced with
 * AppUtils.extractCode and submitted through the OK button.
 */
package unnamed;

import android.content.Intent;
import android.os.BaseBundle;

import java.util.Objects;

import org.json.JSONObject;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import za.co.melsania.genesissystems.views.SetupActivity;
import android.app.Activity;

/**
 * One instance serves both callbacks for the same SetupActivity. The two methods run the same JSON
 * checks and save steps, so a change to one belongs in the other to keep the scanner and
 * activity-result paths alike.
 */
public final class SetupResultHandler implements ScanResultCallback, ActivityResultCallback<ActivityResult> {
    public final SetupActivity activity;

    public SetupResultHandler(SetupActivity setupActivity) {
        this.activity = setupActivity;
    }

    @Override
    public void onScanResult(String generatedResult) {
        SetupActivity setupActivity = this.activity;
        Throwable e;
        int defaultIndex = SetupActivity.DEFAULT_INDEX;
        // Empty text is ignored without any message.
        if (!(generatedResult.isEmpty() || generatedResult.isEmpty())) {
            // For JSON text every branch below returns, so the extractCode path further down runs
            // only for text that is not JSON.
            if (JsonRecords.isJsonText(generatedResult)) {
                try {
                    // Any exception while parsing or applying the code, including a malformed JSON
                    // body, is caught below and its message shown in an error dialog.
                    JSONObject vJsonData = new JSONObject(generatedResult);
                    // Keys are looked up ignoring case through optStringIgnoreCase, and SHOP_CODE
                    // is upper-cased as soon as it is read.
                    String shopCode = JsonRecords.optStringIgnoreCase(vJsonData, "SHOP_CODE").toUpperCase();
                    String CO = JsonRecords.optStringIgnoreCase(vJsonData, "CO");
                    String branch = JsonRecords.optStringIgnoreCase(vJsonData, "BRANCH");
                    String pricingGroup = JsonRecords.optStringIgnoreCase(vJsonData, "PROFILE_GROUP");
                    String countryCode = JsonRecords.optStringIgnoreCase(vJsonData, "SERVER_CODE");
                    String siteName = JsonRecords.optStringIgnoreCase(vJsonData, "ACCOUNT");
                    String appId = JsonRecords.optStringIgnoreCase(vJsonData, "APPID");
                    String localProtocol = JsonRecords.optStringIgnoreCase(vJsonData, "LOCALPROTOCOL");
                    String label = JsonRecords.optStringIgnoreCase(vJsonData, "NAME");
                    String localServer = JsonRecords.optStringIgnoreCase(vJsonData, "LOCALSERVER");
                    String host = JsonRecords.optStringIgnoreCase(vJsonData, "PRIMARY_DB_HOST");
                    String port = JsonRecords.optStringIgnoreCase(vJsonData, "PRIMARY_DB_PORT");
                    String user = JsonRecords.optStringIgnoreCase(vJsonData, "PRIMARY_DB_USER");
                    String password = JsonRecords.optStringIgnoreCase(vJsonData, "PRIMARY_DB_PWD");
                    String database = JsonRecords.optStringIgnoreCase(vJsonData, "PRIMARY_DB_NAME");
                    // An APPID that is present must match AppGlobals.accountId ignoring case; an
                    // empty APPID is accepted. Example: APPID "abc" against accountId "ABC"
                    // passes, while "xyz" is rejected before anything is changed.
                    if (!appId.equalsIgnoreCase(AppGlobals.accountId) && !appId.isEmpty()) {
                        setupActivity.dialogs.showError("This code is not for this app.");
                        return;
                    } else if (host.isEmpty() || database.isEmpty()) {
                        setupActivity.clientField.setText(countryCode);
                        setupActivity.debtorField.setText(siteName);
                        if ("https://".equalsIgnoreCase(localProtocol)) {
                            setupActivity.protocolSpinner.setSelection(1);
                        } else {
                            setupActivity.protocolSpinner.setSelection(0);
                        }
                        setupActivity.submitForm();
                        return;
                    } else {
                        // The activity's existing profile is reused so that its version decides
                        // between save and update. A new profile is created and stored on the
                        // activity when none exists yet.
                        SiteInfo contact = setupActivity.profile;
                        if (contact == null) {
                            contact = new SiteInfo();
                            setupActivity.profile = contact;
                        }
                        // JSON values land in SiteInfo fields that do not share their key names.
                        // For example, PRIMARY_DB_HOST goes to notes, PRIMARY_DB_PORT to manager
                        // and PRIMARY_DB_NAME to fax, so the pairing is by field, not by name.
                        contact.code = AppGlobals.accountId;
                        contact.street = CO;
                        contact.suburb = branch;
                        contact.region = shopCode != null ? shopCode.toUpperCase() : "";
                        contact.postalCode = pricingGroup;
                        contact.countryCode = countryCode;
                        contact.siteName = siteName;
                        contact.label = label;
                        contact.phone = localServer;
                        contact.email = localProtocol;
                        contact.notes = host;
                        contact.manager = port;
                        contact.contact = user;
                        contact.openingHours = password;
                        contact.fax = database;
                        contact.website = "SYS";
                        int vVer = contact.version;
                        HubDatabase localDB = setupActivity.displayPolicy;
                        // A version of zero or below goes to saveAppProfile; a positive version
                        // goes to updateAppProfile.
                        if (vVer <= 0) {
                            if (localDB.saveAppProfile(contact)) {
                                // On success the keyboard is closed, the host activity gets
                                // RESULT_OK with Status "XX" in a new result intent, and it
                                // finishes; the return stops any further processing.
                                AppUtils.closeKeyboard(setupActivity.hostActivity);
                                Intent newIntent = new Intent();
                                newIntent.putExtra("Status", "XX");
                                setupActivity.hostActivity.setResult(Activity.RESULT_OK, newIntent);
                                setupActivity.hostActivity.finish();
                                return;
                            }
                            // When saving fails, the form is still filled from the code, as in the
                            // no-database branch, before the error is shown.
                            setupActivity.clientField.setText(countryCode);
                            setupActivity.debtorField.setText(siteName);
                            if ("https://".equalsIgnoreCase(localProtocol)) {
                                setupActivity.protocolSpinner.setSelection(1);
                            } else {
                                setupActivity.protocolSpinner.setSelection(0);
                            }
                            setupActivity.dialogs.showError("Couldn't save the app profile. Please try again.");
                            return;
                        } else if (localDB.updateAppProfile(contact)) {
                            AppUtils.closeKeyboard(setupActivity.hostActivity);
                            Intent newIntent = new Intent();
                            newIntent.putExtra("Status", "XX");
                            setupActivity.hostActivity.setResult(Activity.RESULT_OK, newIntent);
                            setupActivity.hostActivity.finish();
                            return;
                        } else {
                            setupActivity.clientField.setText(countryCode);
                            setupActivity.debtorField.setText(siteName);
                            if ("https://".equalsIgnoreCase(localProtocol)) {
                                setupActivity.protocolSpinner.setSelection(1);
                            } else {
                                setupActivity.protocolSpinner.setSelection(0);
                            }
                            setupActivity.dialogs.showError("Couldn't save the app profile. Please try again.");
                            return;
                        }
                    }
                } catch (Exception e2) {
                    e = e2;
                    // The dialog shows only the exception's message; no other detail of the
                    // failure is kept.
                    setupActivity.dialogs.showError(e.getMessage());
                    return;
                }
            }
            // Text that is not JSON is reduced to a code by AppUtils.extractCode and upper-cased.
            String vUUID = AppUtils.extractCode(generatedResult).toUpperCase();
            // An empty extraction does nothing. Otherwise the code is placed in s2sCodeField and
            // okButton is clicked programmatically, which runs the button's handler as a tap
            // would.
            if (!vUUID.isEmpty()) {
                setupActivity.s2sCodeField.setText(vUUID);
                setupActivity.okButton.performClick();
            }
        }
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        int defaultIndex = SetupActivity.DEFAULT_INDEX;
        // Results that are not RESULT_OK, and results without an intent, are ignored.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent scanIntent = activityResult.getData();
            if (scanIntent != null) {
                String vResult = "";
                String vStatus = "";
                String vMsg = "";
                // Later keys override earlier ones: SCAN_CODE replaces Text and MSG replaces
                // Message. Example: extras Text="a" and SCAN_CODE="b" give vResult "b"; a missing
                // bundle leaves all three values empty.
                BaseBundle extras = scanIntent.getExtras();
                if (extras != null) {
                    if (extras.containsKey("Text")) {
                        vResult = extras.getString("Text");
                    }
                    // The scanner screen (MLKITActivity) hands its code back as SCAN_CODE.
                    if (extras.containsKey("SCAN_CODE")) {
                        vResult = extras.getString("SCAN_CODE");
                    }
                    if (extras.containsKey("Status")) {
                        vStatus = extras.getString("Status");
                    }
                    if (extras.containsKey("Message")) {
                        vMsg = extras.getString("Message");
                    }
                    if (extras.containsKey("MSG")) {
                        vMsg = extras.getString("MSG");
                    }
                }
                // requireNonNull throws NullPointerException when a key was present with a null
                // value, rather than treating it as empty.
                Objects.requireNonNull(vResult);
                if (!vResult.isEmpty()) {
                    // The JSON branch repeats the checks and save steps of onScanResult, and its
                    // catch likewise turns any exception into an error dialog.
                    if (JsonRecords.isJsonText(vResult)) {
                        try {
                            JSONObject vJsonData = new JSONObject(vResult);
                            String shopCode = JsonRecords.optStringIgnoreCase(vJsonData, "SHOP_CODE").toUpperCase();
                            String pricingGroup = JsonRecords.optStringIgnoreCase(vJsonData, "PROFILE_GROUP");
                            String countryCode = JsonRecords.optStringIgnoreCase(vJsonData, "SERVER_CODE");
                            String siteName = JsonRecords.optStringIgnoreCase(vJsonData, "ACCOUNT");
                            String localProtocol = JsonRecords.optStringIgnoreCase(vJsonData, "LOCALPROTOCOL");
                            String appId = JsonRecords.optStringIgnoreCase(vJsonData, "APPID");
                            String label = JsonRecords.optStringIgnoreCase(vJsonData, "NAME");
                            String localServer = JsonRecords.optStringIgnoreCase(vJsonData, "LOCALSERVER");
                            String host = JsonRecords.optStringIgnoreCase(vJsonData, "PRIMARY_DB_HOST");
                            String port = JsonRecords.optStringIgnoreCase(vJsonData, "PRIMARY_DB_PORT");
                            String user = JsonRecords.optStringIgnoreCase(vJsonData, "PRIMARY_DB_USER");
                            String password = JsonRecords.optStringIgnoreCase(vJsonData, "PRIMARY_DB_PWD");
                            String database = JsonRecords.optStringIgnoreCase(vJsonData, "PRIMARY_DB_NAME");
                            String CO = JsonRecords.optStringIgnoreCase(vJsonData, "CO");
                            String branch = JsonRecords.optStringIgnoreCase(vJsonData, "BRANCH");
                            if (!appId.equalsIgnoreCase(AppGlobals.accountId) && !appId.isEmpty()) {
                                this.activity.dialogs.showError("This code is not for this app.");
                                return;
                            } else if (host.isEmpty() || database.isEmpty()) {
                                this.activity.clientField.setText(countryCode);
                                this.activity.debtorField.setText(siteName);
                                if ("https://".equalsIgnoreCase(localProtocol)) {
                                    this.activity.protocolSpinner.setSelection(1);
                                } else {
                                    this.activity.protocolSpinner.setSelection(0);
                                }
                                this.activity.submitForm();
                                return;
                            } else {
                                SiteInfo contact = this.activity.profile;
                                if (contact == null) {
                                    contact = new SiteInfo();
                                    this.activity.profile = contact;
                                }
                                contact.code = AppGlobals.accountId;
                                contact.street = CO;
                                contact.suburb = branch;
                                // Here region takes the SHOP_CODE value that was upper-cased when
                                // read.
                                contact.region = shopCode;
                                contact.postalCode = pricingGroup;
                                contact.countryCode = countryCode;
                                contact.siteName = siteName;
                                contact.label = label;
                                contact.phone = localServer;
                                contact.email = localProtocol;
                                contact.notes = host;
                                contact.manager = port;
                                contact.contact = user;
                                contact.openingHours = password;
                                contact.fax = database;
                                contact.website = "SYS";
                                int vVer = contact.version;
                                HubDatabase localDB = this.activity.displayPolicy;
                                if (vVer <= 0) {
                                    if (localDB.saveAppProfile(contact)) {
                                        AppUtils.closeKeyboard(this.activity.hostActivity);
                                        Intent newIntent = new Intent();
                                        newIntent.putExtra("Status", "XX");
                                        this.activity.hostActivity.setResult(Activity.RESULT_OK, newIntent);
                                        this.activity.hostActivity.finish();
                                        return;
                                    }
                                    this.activity.clientField.setText(countryCode);
                                    this.activity.debtorField.setText(siteName);
                                    if ("https://".equalsIgnoreCase(localProtocol)) {
                                        this.activity.protocolSpinner.setSelection(1);
                                    } else {
                                        this.activity.protocolSpinner.setSelection(0);
                                    }
                                    this.activity.dialogs.showError("Couldn't save the app profile. Please try again.");
                                    return;
                                } else if (localDB.updateAppProfile(contact)) {
                                    AppUtils.closeKeyboard(this.activity.hostActivity);
                                    Intent newIntent = new Intent();
                                    newIntent.putExtra("Status", "XX");
                                    this.activity.hostActivity.setResult(Activity.RESULT_OK, newIntent);
                                    this.activity.hostActivity.finish();
                                    return;
                                } else {
                                    this.activity.clientField.setText(countryCode);
                                    this.activity.debtorField.setText(siteName);
                                    if ("https://".equalsIgnoreCase(localProtocol)) {
                                        this.activity.protocolSpinner.setSelection(1);
                                    } else {
                                        this.activity.protocolSpinner.setSelection(0);
                                    }
                                    this.activity.dialogs.showError("Couldn't save the app profile. Please try again.");
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            this.activity.dialogs.showError(e.getMessage());
                            return;
                        }
                    } else {
                        // Results that are not JSON take the same extractCode path as scanned
                        // text.
                        String vUUID = AppUtils.extractCode(vResult).toUpperCase();
                        if (!vUUID.isEmpty()) {
                            this.activity.s2sCodeField.setText(vUUID);
                            this.activity.okButton.performClick();
                        }
                    }
                } else {
                    // With no text, the returned Status decides the outcome. It is trimmed and
                    // lower-cased first, so " XX " and "xx" both reach the "xx" case.
                    Objects.requireNonNull(vStatus);
                    switch (vStatus.trim().toLowerCase()) {
                        // Status 0 shows the message as a success and status 1 shows it as an
                        // error; an empty message shows nothing.
                        case "0":
                            Objects.requireNonNull(vMsg);
                            if (!vMsg.isEmpty()) {
                                this.activity.dialogs.showSuccess(vMsg);
                                return;
                            }
                            return;
                        case "1":
                            Objects.requireNonNull(vMsg);
                            if (!vMsg.isEmpty()) {
                                this.activity.dialogs.showError(vMsg);
                                return;
                            }
                            return;
                        case "xx":
                            // Status XX is passed on: this host activity finishes with RESULT_OK
                            // and a new intent from MiscUtils.buildExtrasIntent carrying Status
                            // "XX" and an empty Message.
                            Intent newIntent = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                            this.activity.hostActivity.setResult(Activity.RESULT_OK, newIntent);
                            this.activity.hostActivity.finish();
                            return;
                        // Any other status, including an empty one, is ignored.
                        default:
                            return;
                    }
                }
            }
        }
    }
}
