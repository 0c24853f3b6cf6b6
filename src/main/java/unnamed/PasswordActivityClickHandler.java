/*
 * Click handler shared by several controls of the password screen, with switching_field choosing
 * the action: 0 saves a new password, 1 opens an input prompt, and any other value finishes
 * through finishWithStatus. Saving checks the user and both fields, then writes the user, a change
 * trigger and an audit entry in that order, stopping with an error dialog at the first failure,
 * and finally returns the password, user code and profile to the caller as an OK result. Any
 * exception in cases 0 and 1 is shown as an error dialog instead of escaping.
 */
package unnamed;

import android.content.Intent;
import android.text.Editable;
import android.view.View;

import java.util.Date;
import java.util.Objects;

import za.co.melsania.genesissystems.views.PasswordActivity;
import android.app.Activity;

public final class PasswordActivityClickHandler implements View.OnClickListener {
    public final byte switching_field;
    public final PasswordActivity activity;

    public PasswordActivityClickHandler(PasswordActivity passwordActivity, byte b) {
        this.switching_field = b;
        this.activity = passwordActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.switching_field;
        PasswordActivity activity = this.activity;
        switch (b) {
            case 0:
                try {
                    HubDatabase database = activity.displayPolicy;
                    SiteInfo profile = activity.profile;
                    // The user is looked up by the profile's street and suburb plus the screen's
                    // user code; null means no matching user.
                    User user = database.getSysUser(profile.street, profile.suburb, activity.usercode);
                    if (user == null) {
                        activity.dialogs.showError("Please select a valid user.");
                    } else {
                        Editable passwordText = activity.edtPWD.getText();
                        // A null text makes requireNonNull throw, which the outer catch turns into
                        // an error dialog.
                        Objects.requireNonNull(passwordText);
                        String password = passwordText.toString();
                        Editable confirmText = activity.edtConfirm.getText();
                        Objects.requireNonNull(confirmText);
                        String confirmation = confirmText.toString();
                        // An empty password is rejected before the match check, so two empty
                        // fields still get this message.
                        if (password.isEmpty()) {
                            activity.dialogs.showError("Please enter a password.");
                        } else if (!confirmation.equals(password)) {
                            activity.dialogs.showError("The passwords do not match. Please re-enter them.");
                        } else {
                            user.password = password;
                            user.passwordChangeDate = AppGlobals.dateFormat.format(new Date());
                            if (!activity.displayPolicy.saveSysUser(user)) {
                                activity.dialogs.showError("Couldn't save the user profile. Please try again.");
                            } else {
                                HubDatabase database2 = activity.displayPolicy;
                                SiteInfo profile2 = activity.profile;
                                // The user is saved before the trigger, so when saveTrigger fails
                                // the new password is already stored.
                                if (!database2.saveTrigger(profile2.street, profile2.suburb, "USERPWD", "UPDATE", "", user.userName, "", "", "",
                                        String.valueOf(user.userId), "")) {
                                    activity.dialogs.showError("Couldn't save the trigger. Please try again.");
                                } else {
                                    AuditEntry entry = new AuditEntry();
                                    entry.description = "UPDATE PASSWORD: " + user.userName;
                                    // Company and branch come from AppGlobals.client, not from the
                                    // activity's profile used for the lookup and the trigger.
                                    SiteInfo current = AppGlobals.client;
                                    entry.company = current.street;
                                    entry.branch = current.suburb;
                                    entry.module = "UTL";
                                    entry.reference = "";
                                    entry.userName = user.userName;
                                    entry.itemCode = "USERPSWD";
                                    entry.notes = "";
                                    entry.comments = "";
                                    entry.oldValue = "";
                                    entry.newValue = "";
                                    entry.latitude = 0.0;
                                    entry.longitude = 0.0;
                                    // The audit save result is not checked; the caller gets its
                                    // result whether or not it succeeds.
                                    activity.displayPolicy.saveAuditEntry(entry);
                                    Intent intent = new Intent();
                                    intent.putExtra("Status", "0");
                                    intent.putExtra("USERPWD", password);
                                    intent.putExtra("USERCODE", activity.usercode);
                                    intent.putExtra("APP_PROFILE", activity.profile);
                                    // Status "0" plus the credentials go back with RESULT_OK
                                    // before the host activity is finished.
                                    activity.setResult(Activity.RESULT_OK, intent);
                                    activity.hostActivity.finish();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    activity.dialogs.showError(e.getMessage());
                }
                return;
            case 1:
                try {
                    CoreActivity hostActivity = activity.hostActivity;
                    CharSequence hint = activity.edtPWD.getHint();
                    Objects.requireNonNull(hint);
                    // The field hint and an empty string are passed to the prompt, and
                    // ServerImportCallback2 with tag 9 handles what is entered; a null hint is
                    // caught and shown as an error.
                    AppUtils.promptInput(hostActivity, hint.toString(), "", new ServerImportCallback2(activity, (byte) 9));
                } catch (Exception e) {
                    activity.dialogs.showError(e.getMessage());
                }
                return;
            default:
                activity.finishWithStatus();
                return;
        }
    }
}
