/*
 * Handles clicks on the authentication screen. Each listener is bound to one AuthActivity and one
 * action code, and onClick switches on that code to run one step: finishing with a result,
 * starting password or biometric sign-in, launching other screens, showing the forgot-password or
 * unlink dialogs, or dismissing one of the activity's dialogs. Dialogs built here wire their own
 * buttons with new instances of this class, using codes 16 to 19, so one switch serves both the
 * screen and the dialogs it opens. Branches read and write activity fields directly, such as
 * inputDialog and the tap-counter arrays.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.views.SettingsActivity;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * Click listener for AuthActivity views.
 * Dispatches by the 'action' discriminator byte.
 */
public final class AuthClickListener implements OnClickListener {

    /**
     * Codes 0 to 22 have their own cases; any other value falls to the default branch, which
     * dismisses closeDialog.
     */
    public final byte action;
    /**
     * Every branch works through this activity, which the listener keeps a reference to for as
     * long as the listener exists.
     */
    public final AuthActivity activity;

    public AuthClickListener(AuthActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AuthActivity authActivity = activity;
        switch (action) {
            // Sets RESULT_OK with extras Status=X and an empty Message, finishes the activity, and
            // then dismisses closeDialog, so closeDialog must be non-null when this code is used.
            case 0: {
                int status = AuthActivity.STATUS_OK;
                Intent result = MiscUtils.buildExtrasIntent("Status", "X", "Message", "");
                authActivity.setResult(Activity.RESULT_OK, result);
                authActivity.finish();
                authActivity.closeDialog.dismiss();
                break;
            }
            // Cases 1 and 2 hand off to the activity's sign-in dialog and biometric sign-in, both
            // with the argument false.
            case 1: {
                int status = AuthActivity.STATUS_OK;
                authActivity.showSignInDialog(false);
                break;
            }
            case 2: {
                int status = AuthActivity.STATUS_OK;
                authActivity.startBiometricSignIn(false);
                break;
            }
            // The chat screen is started through loginLauncher, the same launcher used by case 13
            // and by the tap gesture in case 4, so all of their results return to one place.
            case 3: {
                int status = AuthActivity.STATUS_OK;
                Intent intent = new Intent(authActivity, LiveChatActivity.class);
                authActivity.loginLauncher.launch(intent);
                break;
            }
            // Counts rapid taps. A gap of more than 1500 ms starts the count again, and the
            // seventh tap in a row opens login with the first flag true and resets the count to
            // zero.
            case 4: {
                int status = AuthActivity.STATUS_OK;
                // Both values sit in single-element arrays on the activity, so every listener
                // built for the same activity shares one count and one last-tap time.
                int[] clickCount = authActivity.attemptCounter;
                try {
                    long now = System.currentTimeMillis();
                    long[] lastAttemptTime = authActivity.lastAttemptTime;
                    long timeSinceLast = now - lastAttemptTime[0];
                    // The test is strictly greater, so a gap of exactly 1500 ms still continues
                    // the streak.
                    if (timeSinceLast > 1500L) {
                        clickCount[0] = 0;
                    }
                    lastAttemptTime[0] = now;
                    int count = clickCount[0] + 1;
                    clickCount[0] = count;
                    // Example: taps 400 ms apart give counts 1, 2, 3 and so on, and the seventh
                    // tap opens login and sets the count back to 0.
                    if (count >= 7) {
                        count = 0;
                        clickCount[0] = count;
                        AppUtils.openLogin(authActivity, true, authActivity.localOnly, authActivity.loginLauncher);
                    } else if (count > 1) {
                        int remaining = 7 - count;
                        // Toasts appear only for counts 2 to 5, reading 5, 4, 3 and 2 more taps;
                        // the sixth tap shows nothing because only one tap remains.
                        if (remaining >= 2) {
                            Toast.makeText(authActivity, String.valueOf((long) remaining) + " more taps", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception ee) {
                    ee.fillInStackTrace();
                }
                break;
            }
            case 5: {
                int status = AuthActivity.STATUS_OK;
                AppGlobals.checkForUpdate(false, authActivity, authActivity.displayPolicy, AppGlobals.accountId);
                break;
            }
            // Builds the forgot-password dialog for the profile selected in the spinner, falling
            // back to AppGlobals.client when nothing is selected.
            case 6: {
                int status = AuthActivity.STATUS_OK;
                SiteInfo site = (SiteInfo) authActivity.profileSpinner.getSelectedItem();
                if (site == null) {
                    site = AppGlobals.client;
                }
                // An input dialog that is still showing is dismissed before the field is replaced,
                // so the old window is not left open with no reference to it.
                Dialog dialog = authActivity.inputDialog;
                if (dialog != null && dialog.isShowing()) {
                    authActivity.inputDialog.dismiss();
                }
                AppDialog dlg = new AppDialog(authActivity, 17);
                authActivity.inputDialog = dlg;
                dlg.setContentView(R.layout.dialog_forgot_pwd);
                TextView title = authActivity.inputDialog.findViewById(R.id.title);
                TextView msg = authActivity.inputDialog.findViewById(R.id.message);
                ImageButton btnClose = authActivity.inputDialog.findViewById(R.id.btnClose);
                Button btn = authActivity.inputDialog.findViewById(R.id.button);
                Button btnGenAuth = authActivity.inputDialog.findViewById(R.id.btnGenAuth);
                NoImeEditText input = authActivity.inputDialog.findViewById(R.id.txtInput);
                TextInputLayout inputLayout = authActivity.inputDialog.findViewById(R.id.vwInput);
                // Code 19 dismisses inputDialog, which by the time of the click holds this dialog.
                OnClickListener closeClick = new AuthClickListener(authActivity, (byte) 19);
                btnClose.setOnClickListener(closeClick);
                // If setting 939 equals Y, ignoring case, the field is made non-focusable. If the
                // force_system_keyboard string is Y, this is overridden and the field becomes
                // focusable and shows the soft keyboard on focus.
                String str = AppUtils.getString(AppGlobals.settingsMap, 939);
                boolean equalsIgnoreCase = str.equalsIgnoreCase("Y");
                boolean useSystemKeyboard = authActivity.getString(R.string.force_system_keyboard).equalsIgnoreCase("Y");
                if (useSystemKeyboard) {
                    equalsIgnoreCase = false;
                }
                if (equalsIgnoreCase) {
                    input.setFocusable(false);
                } else {
                    input.setFocusableInTouchMode(true);
                    input.setFocusable(true);
                    input.setShowSoftInputOnFocus(true);
                }
                msg.setVisibility(View.VISIBLE);
                msg.setText(AppUtils.fromHtml(authActivity.getString(R.string.forgot_password_message)));
                input.setText("");
                inputLayout.setHint("Username");
                // Both buttons share the same field and profile and differ only by code: 0 for the
                // main button and 1 for btnGenAuth.
                OnClickListener inputClick = new AuthInputClickListener(authActivity, input, (byte) 0);
                input.setOnClickListener(inputClick);
                OnClickListener resetClick = new AuthDialogButtonListener(authActivity, input, site, (byte) 0);
                btn.setOnClickListener(resetClick);
                OnClickListener authClick = new AuthDialogButtonListener(authActivity, input, site, (byte) 1);
                btnGenAuth.setOnClickListener(authClick);
                title.setText(AppUtils.fromHtml(authActivity.getString(R.string.forgot_password)));
                authActivity.inputDialog.show();
                // Runs the field's click handler straight after show, as though the user had
                // tapped the field.
                input.performClick();
                break;
            }
            // Builds a confirmation to unlink the device. Close (16) and No (17) only dismiss it,
            // and Yes (18) starts the unlink.
            case 7: {
                int status = AuthActivity.STATUS_OK;
                Dialog dialog = authActivity.inputDialog;
                if (dialog != null && dialog.isShowing()) {
                    authActivity.inputDialog.dismiss();
                }
                AppDialog dlg = new AppDialog(authActivity, 17);
                authActivity.inputDialog = dlg;
                dlg.setContentView(R.layout.dialog_query);
                TextView title = authActivity.inputDialog.findViewById(R.id.title);
                TextView msg = authActivity.inputDialog.findViewById(R.id.message);
                ImageButton btnClose = authActivity.inputDialog.findViewById(R.id.btnClose);
                OnClickListener closeClick = new AuthClickListener(authActivity, (byte) 16);
                btnClose.setOnClickListener(closeClick);
                Button btnOk = authActivity.inputDialog.findViewById(R.id.btnYes);
                Button btnCancel = authActivity.inputDialog.findViewById(R.id.btnNo);
                OnClickListener cancelClick = new AuthClickListener(authActivity, (byte) 17);
                btnCancel.setOnClickListener(cancelClick);
                OnClickListener okClick = new AuthClickListener(authActivity, (byte) 18);
                btnOk.setOnClickListener(okClick);
                btnCancel.setText((int) R.string.no);
                btnOk.setText((int) R.string.yes);
                AppDialog appDlg = AppUtils.currentDialog;
                msg.setText(ErrorLogger.applyTitle("Unlink Device", 0, title, "Are you sure you want to unlink <b>Device</b>?", 0));
                authActivity.inputDialog.show();
                break;
            }
            // Cases 8 and 9 differ only in the flag passed to attemptSignIn.
            case 8: {
                int status = AuthActivity.STATUS_OK;
                authActivity.attemptSignIn(false);
                break;
            }
            case 9: {
                int status = AuthActivity.STATUS_OK;
                authActivity.attemptSignIn(true);
                break;
            }
            // Opens an input dialog on userCodeInput, and its result goes to AuthFileCallback. A
            // failure while opening it is shown as an error message instead of propagating.
            case 10: {
                int status = AuthActivity.STATUS_OK;
                try {
                    AuthFileCallback cb = new AuthFileCallback(authActivity);
                    AppUtils.showInputDialog(authActivity, authActivity.userCodeInput, true, cb);
                } catch (Exception ee2) {
                    authActivity.dialogs.showError(ee2.getMessage());
                }
                break;
            }
            case 11: {
                int status = AuthActivity.STATUS_OK;
                authActivity.tillConflictDialog.dismiss();
                break;
            }
            case 12: {
                int status = AuthActivity.STATUS_OK;
                authActivity.finishWithStatus();
                break;
            }
            // Clears the global session code and user name first, so both are empty by the time
            // settings opens with SHOW_RESET set to true.
            case 13: {
                int status = AuthActivity.STATUS_OK;
                AppGlobals.sessionCode = "";
                AppGlobals.userName = "";
                Intent intent = new Intent(authActivity, SettingsActivity.class);
                intent.putExtra("SHOW_RESET", true);
                authActivity.loginLauncher.launch(intent);
                break;
            }
            case 14: {
                int status = AuthActivity.STATUS_OK;
                authActivity.profileListDialog.dismiss();
                break;
            }
            // Cases 15, 16, 17, 19 and 22 each dismiss whatever dialog inputDialog holds at click
            // time, so that field must be non-null.
            case 15: {
                int status = AuthActivity.STATUS_OK;
                authActivity.inputDialog.dismiss();
                break;
            }
            case 16: {
                int status = AuthActivity.STATUS_OK;
                authActivity.inputDialog.dismiss();
                break;
            }
            case 17: {
                int status = AuthActivity.STATUS_OK;
                authActivity.inputDialog.dismiss();
                break;
            }
            // Unlinks off the main thread. The confirmation is dismissed and a progress message is
            // shown, then AuthCallable with code 1 runs on the io scheduler and AuthResultObserver
            // with code 1 receives the outcome on the main thread.
            case 18: {
                int status = AuthActivity.STATUS_OK;
                try {
                    authActivity.inputDialog.dismiss();
                    authActivity.dialogs.showProgress("Unlinking...", true);
                    AuthCallable task = new AuthCallable(authActivity, (byte) 1);
                    Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AuthResultObserver(authActivity, (byte) 1));
                } catch (Exception eX) {
                    String errMsg = "Error: " + eX.getMessage();
                    Toast.makeText(authActivity, errMsg, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 19: {
                int status = AuthActivity.STATUS_OK;
                authActivity.inputDialog.dismiss();
                break;
            }
            case 20: {
                int status = AuthActivity.STATUS_OK;
                authActivity.infoDialog.dismiss();
                break;
            }
            case 21: {
                int status = AuthActivity.STATUS_OK;
                authActivity.closeDialog.dismiss();
                break;
            }
            case 22: {
                int status = AuthActivity.STATUS_OK;
                authActivity.inputDialog.dismiss();
                break;
            }
            // Codes outside 0 to 22 act like code 21 and dismiss closeDialog.
            default: {
                int status = AuthActivity.STATUS_OK;
                authActivity.closeDialog.dismiss();
                break;
            }
        }
    }
}
