/*
 * Handles clicks for many unrelated buttons through one listener: the constructor stores a kind
 * byte plus one or two objects, and onClick chooses the action first by the runtime type of
 * primary and otherwise by kind. Item cards, the UI settings screen, the manual profile screen,
 * the about screen and the time-sheet picker handler are matched by type. Every other kind casts
 * primary and secondary to the classes that kind expects, so a wrong pairing fails with
 * ClassCastException only when clicked. Several cases run work as an RxJava Single or Completable
 * on the io scheduler and deliver the result on the Android main thread.
 */
package unnamed;

import android.content.pm.PackageManager;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.Editable;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.view.NewTimeSheetActivity;

import java.io.File;
import java.util.Date;
import java.util.Objects;

import za.co.melsania.genesissystems.views.AboutActivity;
import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.CalenderActivity;
import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.views.ManualProfileActivity;
import za.co.melsania.genesissystems.views.MapActivity;
import za.co.melsania.genesissystems.views.NewsRoomActivity;
import za.co.melsania.genesissystems.views.PasswordActivity;
import za.co.melsania.genesissystems.views.PostPickupActivity;
import za.co.melsania.genesissystems.views.SetupActivity;
import za.co.melsania.genesissystems.views.TillStatsActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelVoucherActivity;
import za.co.melsania.genesissystems.views.selects.SelectCreditorActivity;
import za.co.melsania.genesissystems.views.selects.SelectDebtorActivity;
import za.co.melsania.genesissystems.views.ui.BlueLabelLogsFragment;
import za.co.melsania.genesissystems.views.ui.BlueLabelMetersFragment;
import za.co.melsania.genesissystems.views.ui.ParametersFragment;
import za.co.melsania.genesissystems.views.ui.generalsettings.UISettingsFragment;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class ButtonClickListener implements View.OnClickListener {

    /**
     * Selects the action, but its meaning depends on the type of primary, so the same number does
     * different things on different screens; for the generic cases it must pair with the objects
     * that case casts.
     */
    public final byte kind;
    /**
     * The screen, adapter, handler, dialog or view the action works on; onClick tests its runtime
     * type before it looks at kind.
     */
    public final Object primary;
    /**
     * The second object an action needs, such as the dialog to dismiss, the clicked button, the
     * card's item or the text to speak; null when the two-argument constructor is used.
     */
    public final Object secondary;

    /**
     * Generic constructor for the kind-switched cases; the caller must pass the exact types that
     * kind casts to in onClick.
     */
    public ButtonClickListener(Object primary, Object secondary, byte kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    // The screens' own buttons (UISettingsFragment, ManualProfileActivity, AboutActivity) and
    // MultiCallbackHandler's picker close: the kind picks the button of that screen.
    public ButtonClickListener(Object primary, byte kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = null;
    }

    /**
     * Card constructor: the ItemCardAdapter check at the top of onClick catches these clicks
     * before any generic case, so actionType only picks among the card actions.
     */
    public ButtonClickListener(ItemCardAdapter presenter, ReportTemplate item, byte actionType) {
        this.kind = actionType;
        this.primary = presenter;
        this.secondary = item;
    }

    /**
     * The five type checks run in a fixed order and each matching branch returns, so the kind
     * switch below runs only when primary is none of those types.
     */
    @Override public final void onClick(View view) {
        byte kind = this.kind;
        // Stays empty when case 7's spinner has no selection, which then matches neither DEB nor
        // CRD and falls through to the input dialog.
        String selectedCode = "";
        // Only case 8 sets this, and only when both storage permissions are already granted.
        boolean permissionsGranted = false;
        Object secondary = this.secondary;
        Object primary = this.primary;
        if (primary instanceof ItemCardAdapter) {
            ReportTemplate item = (ReportTemplate) secondary;
            ItemCardAdapter adapter = (ItemCardAdapter) primary;
            // 0 selects the card's item and 1 deletes it; 2 and any other value run it again.
            // selectedItem must be a SelectionCallback.
            switch (kind) {
                case 0:
                    ((SelectionCallback)adapter.selectedItem).onSelected(item);
                    break;
                case 1:
                    ((SelectionCallback)adapter.selectedItem).deleteAutoReport(item);
                    break;
                case 2:
                    ((SelectionCallback)adapter.selectedItem).refreshReport(item);
                    break;
                default:
                    ((SelectionCallback)adapter.selectedItem).refreshReport(item);
            }
            return;
        }
        if (primary instanceof UISettingsFragment) {
            UISettingsFragment fragment = (UISettingsFragment) primary;
            // 0 Ok Param saves the app permissions, 1 Ok Device asks before saving the device
            // settings, 2 Ok Behavior saves the behavior settings, 3 Reset restores the bundled
            // defaults of the parameters.
            switch (kind) {
                case 0:
                    fragment.savePermissionSettings();
                    break;
                case 1:
                    fragment.confirmDeviceSettings();
                    break;
                // The reset is handed to the fragment's executor as SettingsResetTask kind 1
                // instead of running inside the click.
                case 3:
                    fragment.executor.execute(new SettingsResetTask(fragment, (byte) 1));
                    break;
                // Kind 2 and every kind other than 0, 1 and 3 save the behavior settings.
                default:
                    fragment.saveBehaviorSettings();
            }
            return;
        }
        if (primary instanceof ManualProfileActivity) {
            ManualProfileActivity profile = (ManualProfileActivity) primary;
            // 0 power button, 1 OK saves the profile, 2 scans the set-up QR code with the
            // device's scanner (the code arrives through the screen's scanCallback).
            switch (kind) {
                case 0:
                    profile.finishWithStatus();
                    break;
                case 1:
                    profile.saveProfile();
                    break;
                // Any kind other than 0 and 1 starts the scan on a new thread, so onClick returns
                // without waiting for the scanner.
                default:
                    new Thread(new ScanActionRunnable(profile, (byte) 2)).start();
            }
            return;
        }
        if (primary instanceof AboutActivity) {
            AboutActivity about = (AboutActivity) primary;
            // 0 opens the live chat, 1 (power button) closes the screen.
            if (kind == 0) {
                about.controller.launch(new Intent(about, LiveChatActivity.class));
            } else {
                about.finishWithStatus();
            }
            return;
        }
        // Matched by type only: kind is not read here, and target must be a NewTimeSheetActivity
        // or the cast fails.
        if (primary instanceof MultiCallbackHandler) {
            // 11: closes the job-type picker of the time sheet.
            NewTimeSheetActivity timeSheet = (NewTimeSheetActivity) ((MultiCallbackHandler) primary).target;
            // Clears the time sheet's ready flag before dismissing its dialog, the same steps case
            // 12 takes for a dialog passed in secondary.
            timeSheet.ready = false;
            timeSheet.dialog.dismiss();
            return;
        }
        // Generic actions: primary and secondary must have the types each case casts them to, and
        // a kind above 28 or below 0 reaches the till import in default.
        switch (kind) {
            // Asks for the password, passing the password field's hint and an empty string to
            // promptInput; the answer goes to TaskHandler kind 20, which holds the auth screen and
            // the clicked button.
            case 0: {
                AuthActivity auth = (AuthActivity) primary;
                Button button = (Button) secondary;
                int verificationStatus = AuthActivity.STATUS_OK;
                try {
                    CoreActivity activity = auth.hostActivity;
                    CharSequence text = auth.passwordInput.getHint();
                    // A null hint throws NullPointerException here, and the catch shows it through
                    // auth.dialogs instead of crashing the click.
                    Objects.requireNonNull(text);
                    AppUtils.promptInput(
                            activity,
                            text.toString(),
                            "",
                            new TaskHandler((byte) 20, auth, button, false));
                } catch (Exception e) {
                    String msg = e.getMessage();
                    auth.dialogs.showError(msg);
                }
                break;
            }
            // Cancel button: the waiting callback gets a SparseArray with 0 mapped to "X" and 1 to
            // "Cancelled", then the dialog closes; cases 2, 3, 20 and 21 do the same for other
            // callback types.
            case 1: {
                ResultListener4 optionCallback = (ResultListener4) primary;
                AppDialog appDialog = (AppDialog) secondary;
                int status = AuthActivity.STATUS_OK;
                SparseArray sparseArray = new SparseArray();
                sparseArray.put(0, "X");
                sparseArray.put(1, "Cancelled");
                // The callback runs before dismiss, so it is called while the dialog is still
                // showing.
                optionCallback.onResult(sparseArray);
                appDialog.dismiss();
                break;
            }
            case 2: {
                TaggedDispatcher taggedDispatcher = (TaggedDispatcher) primary;
                AppDialog dialog = (AppDialog) secondary;
                int status = AuthActivity.STATUS_OK;
                SparseArray sparseArray = new SparseArray();
                sparseArray.put(0, "X");
                sparseArray.put(1, "Cancelled");
                taggedDispatcher.onResult(sparseArray);
                dialog.dismiss();
                break;
            }
            case 3: {
                TypedDelegate2 typedDelegate2 = (TypedDelegate2) primary;
                AppDialog appDialog = (AppDialog) secondary;
                int status = AuthActivity.STATUS_OK;
                SparseArray sparseArray = new SparseArray();
                sparseArray.put(0, "X");
                sparseArray.put(1, "Cancelled");
                typedDelegate2.onResult(sparseArray);
                appDialog.dismiss();
                break;
            }
            // The dialog came from a TaskHandler whose secondary is the auth screen; after
            // dismissing it, performClick runs the switch-mode button's own listener as if the
            // user had tapped it.
            case 4: {
                TaskHandler task = (TaskHandler) primary;
                AppDialog dialog = (AppDialog) secondary;
                AuthActivity authActivity = (AuthActivity) task.secondary;
                try {
                    dialog.dismiss();
                    authActivity.switchModeButton.performClick();
                } catch (Exception e) {
                    CoreActivity coreActivity = authActivity.hostActivity;
                    // Any failure, including a null hostActivity or button, is reported as a long
                    // toast with the "Sign-in failed: " prefix.
                    String msg = "Sign-in failed: " + e.getMessage();
                    Toast.makeText(coreActivity, msg, Toast.LENGTH_LONG).show();
                }
                break;
            }
            // Dismisses the confirm dialog, shows the wait status, runs BackgroundJob kind 2 on
            // the io scheduler and hands its result to CallbackDispatcher kind 7 on the main
            // thread.
            case 5: {
                BlueLabelLogsFragment blueLabelLogs = (BlueLabelLogsFragment) primary;
                AppDialog appDialog = (AppDialog) secondary;
                appDialog.dismiss();
                // The catch covers only failures while building the chain; an exception inside the
                // job reaches the subscriber as an error rather than this block.
                try {
                    blueLabelLogs.activity.dialogs.showStatus("Please wait...", true);
                    BackgroundJob backgroundJob = new BackgroundJob(blueLabelLogs, (byte) 2);
                    Single.fromCallable(backgroundJob)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CallbackDispatcher(blueLabelLogs, (byte) 7));
                } catch (Exception e) {
                    String msg = e.getMessage();
                    blueLabelLogs.activity.dialogs.showError(msg);
                }
                break;
            }
            // Same flow as case 5 for the meters screen: BackgroundJob kind 3 off the main thread,
            // result to TaggedDispatcher kind 9.
            case 6: {
                BlueLabelMetersFragment fragment = (BlueLabelMetersFragment) primary;
                AppDialog dialog = (AppDialog) secondary;
                dialog.dismiss();
                try {
                    fragment.activity.dialogs.showStatus("Please wait...", true);
                    BackgroundJob backgroundJob = new BackgroundJob(fragment, (byte) 3);
                    Single.fromCallable(backgroundJob)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new TaggedDispatcher(fragment, (byte) 9));
                } catch (Exception e) {
                    String msg = e.getMessage();
                    fragment.activity.dialogs.showError(msg);
                }
                break;
            }
            // Chooses how to pick an account from the code of the selected module, compared
            // ignoring case: "deb" or "DEB" opens the debtor picker, "CRD" the creditor picker,
            // both through the calendar's result launcher.
            case 7: {
                CalenderActivity calender = (CalenderActivity) primary;
                AdapterView spinner = (Spinner) secondary;
                int flags = CalenderActivity.DEFAULT_FLAGS;
                ActivityResultLauncher launcher = calender.resultLauncher;
                try {
                    // getSelectedItem returns null when nothing is selected, in which case
                    // selectedCode keeps its empty value.
                    ModuleRecord accountType = (ModuleRecord) spinner.getSelectedItem();
                    if (accountType != null) {
                        selectedCode = accountType.code;
                    }
                    if (selectedCode.equalsIgnoreCase("DEB")) {
                        Intent intent = new Intent(calender.hostActivity, SelectDebtorActivity.class);
                        launcher.launch(intent);
                    } else if (selectedCode.equalsIgnoreCase("CRD")) {
                        Intent intent = new Intent(calender.hostActivity, SelectCreditorActivity.class);
                        launcher.launch(intent);
                    } else {
                        TypedDispatcher dispatcher = new TypedDispatcher(calender, (byte) 11);
                        AppUtils.showInputDialog(calender.hostActivity, calender.accountInput, true, dispatcher);
                    }
                } catch (Exception e) {
                    String msg = e.getMessage();
                    calender.hostActivity.dialogs.showError(msg);
                }
                break;
            }
            // Opens a downloads folder: the public Downloads directory when storage access is
            // available, otherwise the app's own downloads folder, which needs no permission.
            case 8: {
                DialogHost dialogUtils = (DialogHost) primary;
                MyAppActivity myAppActivity = (MyAppActivity) secondary;
                try {
                    // Each check becomes 1 when granted and 0 otherwise; permissionsGranted is
                    // true only when both are 1.
                    int readGranted = ContextCompat.checkSelfPermission(myAppActivity, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED ? 1 : 0;
                    int writeGranted = ContextCompat.checkSelfPermission(myAppActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED ? 1 : 0;
                    if (readGranted != 0 && writeGranted != 0) {
                        permissionsGranted = true;
                    }
                    // From API 30 (R) on, access depends on the all-files-access grant reported by
                    // isExternalStorageManager, not on the two legacy permissions; below that it
                    // equals permissionsGranted.
                    boolean storageAccess = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.isExternalStorageManager() : permissionsGranted;
                    // The request is asynchronous, with its answer going to the activity under
                    // request code 786, so this click still uses the access state read above and
                    // the grant only affects later clicks.
                    if (!permissionsGranted) {
                        ActivityCompat.requestPermissions(myAppActivity,
                                new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"}, 786);
                    }
                    String downloadsPath;
                    if (storageAccess) {
                        downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                .toString();
                    } else {
                        // getExternalFilesDir can return null when shared storage is not
                        // available; requireNonNull turns that into an exception that the
                        // Throwable catch shows as an error.
                        File externalFilesDir = myAppActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                        Objects.requireNonNull(externalFilesDir);
                        downloadsPath = externalFilesDir.getPath();
                    }
                    AppUtils.openDirectory(myAppActivity, downloadsPath);
                } catch (Throwable t) {
                    String msg = t.getMessage();
                    dialogUtils.showError(msg);
                }
                break;
            }
            // Speaks the string in secondary through the dialog host's speech helper.
            case 9: {
                DialogHost dialogUtils = (DialogHost) primary;
                String pinCode = (String) secondary;
                dialogUtils.speechHelper.speak(pinCode);
                break;
            }
            // Ends the chat: dismisses the confirm dialog, shows "Ending chat...", runs
            // ChatLoadTask kind 1 on the io scheduler and hands its result to MultiTypeHandler
            // kind 29 on the main thread.
            case 10: {
                LiveChatActivity chat = (LiveChatActivity) primary;
                Dialog dialog = (AppDialog) secondary;
                int mode = LiveChatActivity.MODE_NONE;
                dialog.dismiss();
                chat.dialogs.showStatus("Ending chat...", true);
                ChatLoadTask chatLoadTask = new ChatLoadTask(chat, (byte) 1);
                Single.fromCallable(chatLoadTask)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MultiTypeHandler((Object) chat, (byte) 29));
                break;
            }
            // Fills the two fields from the position stored in AppGlobals: primary gets the
            // longitude and secondary the latitude, each written with String.valueOf.
            case 11: {
                TextView longitudeEditText = (TextInputEditText) primary;
                TextView latitudeEditText = (TextInputEditText) secondary;
                Float[] positionOffsets = MapActivity.infoWindowOffset;
                longitudeEditText.setText(String.valueOf(AppGlobals.longitude));
                latitudeEditText.setText(String.valueOf(AppGlobals.latitude));
                break;
            }
            // Closes the job-type picker reached through a ResultHandler whose target is the time
            // sheet; unlike the MultiCallbackHandler branch, it dismisses the dialog passed in
            // secondary.
            case 12: {
                ResultHandler resultHandler = (ResultHandler) primary;
                Dialog dialog = (AppDialog) secondary;
                Object target = resultHandler.target;
                NewTimeSheetActivity timeActivity = (NewTimeSheetActivity) target;
                timeActivity.ready = false;
                dialog.dismiss();
                break;
            }
            // Opens an input dialog on the parameters field; the entered value goes to
            // ReceiptTextBuilder kind 20 together with the fragment and the field.
            case 13: {
                ParametersFragment parametersFragment = (ParametersFragment) primary;
                TextInputEditText parameters = (TextInputEditText) secondary;
                try {
                    AppUtils.showInputDialog(parametersFragment.hostActivity, parameters, true, new ReceiptTextBuilder((byte) 20, parametersFragment, parameters, false));
                } catch (Exception e) {
                    String msg = e.getMessage();
                    parametersFragment.hostActivity.dialogs.showError(msg);
                }
                break;
            }
            // Dismisses the dialog and then reloads the parameters, passing false to
            // loadParameters.
            case 14: {
                ParametersFragment fragment = (ParametersFragment) primary;
                AppDialog appDialog = (AppDialog) secondary;
                appDialog.dismiss();
                fragment.loadParameters(false);
                break;
            }
            // Same prompt flow as case 0 for the password screen, using the confirm field's hint
            // and sending the answer to ReceiptTextBuilder kind 21 with the set button.
            case 15: {
                PasswordActivity password = (PasswordActivity) primary;
                Button setButton = (Button) secondary;
                int status = PasswordActivity.DEFAULT_STATUS;
                try {
                    CoreActivity activity = password.hostActivity;
                    CharSequence conf = password.edtConfirm.getHint();
                    Objects.requireNonNull(conf);
                    AppUtils.promptInput(
                            activity,
                            conf.toString(),
                            "",
                            new ReceiptTextBuilder((byte) 21, password, setButton, false));
                } catch (Exception e) {
                    String msg = e.getMessage();
                    password.dialogs.showError(msg);
                }
                break;
            }
            // Here primary is the dialog and secondary a MultiRoleHandler2 whose primary is the
            // entered email and whose secondary is a second MultiRoleHandler2 holding the setup
            // screen as its secondary; the QR code is generated from that email.
            case 16: {
                AppDialog appDialog = (AppDialog) primary;
                MultiRoleHandler2 emailHolder = (MultiRoleHandler2) secondary;
                appDialog.dismiss();
                String email = (String) emailHolder.primary;
                MultiRoleHandler2 setupHolder = (MultiRoleHandler2) emailHolder.secondary;
                SetupActivity setup = (SetupActivity) setupHolder.secondary;
                setup.generateQr(email);
                break;
            }
            // Posts a till pick-up only when its amount is above zero; with an amount of 0 the
            // pick-up is not saved, PostPickupRunnable kind 3 runs on a new thread and the screen
            // closes with RESULT_OK and a Status extra of "707".
            case 17: {
                PostPickupActivity postPickup = (PostPickupActivity) primary;
                AppDialog appDialog = (AppDialog) secondary;
                int flag = PostPickupActivity.DEFAULT_FLAG;
                try {
                    TillPickup tillPickupInside = postPickup.pickupJob;
                    double qty = tillPickupInside.amount;
                    if (qty > 0) {
                        // Before saving, the pick-up is stamped with today's date and time in the
                        // app's formats, the session code as its user and the device id, all taken
                        // from AppGlobals.
                        String dateString = AppGlobals.dateFormat.format(new Date());
                        tillPickupInside.date = dateString;

                        String timeString = AppGlobals.timeFormat.format(new Date());
                        tillPickupInside.time = timeString;

                        String sessionCode = AppGlobals.sessionCode;
                        tillPickupInside.dtoUser = sessionCode;

                        String deviceId = AppGlobals.deviceId;
                        tillPickupInside.dtoMacId = deviceId;

                        // Only a successful save goes on to the denomination counts, the till
                        // total and the audit rows; a failed save shows an error and leaves the
                        // screen open.
                        boolean saved = postPickup.displayPolicy.saveTillPickup(tillPickupInside);
                        if (saved) {
                            postPickup.saveDenominationCounts(tillPickupInside);
                            RecordEntry postillMaster = postPickup.postillMaster;
                            // Replaces the till master's altitude with the tender total summed by
                            // sumTenderAmount for its start time, title, subtitle and label.
                            postillMaster.altitude = postPickup.displayPolicy.sumTenderAmount(postillMaster.startTime, postillMaster.title, postillMaster.subtitle, postillMaster.label, "");
                            // Two audit rows are written: a TILL UPDATE keyed by the till master's
                            // fields, then a PICKUP UPDATE carrying the client's street and
                            // suburb, the cash-up number and the amount as strings.
                            postPickup.displayPolicy.recordAudit(postillMaster.title, postillMaster.subtitle, "TILL", "UPDATE", "", postillMaster.label, "", "", "", String.valueOf(postillMaster.startTime), "");

                            HubDatabase hubDatabase = postPickup.displayPolicy;
                            SiteInfo client = AppGlobals.client;
                            String street = client.street;
                            String subtitle = client.suburb;
                            long jobNumber = postPickup.pickupJob.cashUpNo;
                            String jobStr = String.valueOf(jobNumber);
                            double quantity = postPickup.pickupJob.amount;
                            String qStr = String.valueOf(quantity);
                            hubDatabase.recordAudit(street, subtitle, "PICKUP", "UPDATE", "", "", "", "", "", jobStr, qStr);
                            // PostPickupRunnable kind 2 runs on its own thread while the print
                            // options are shown, so the two proceed at the same time.
                            PostPickupRunnable pickupRunnable = new PostPickupRunnable(postPickup, (byte) 2);
                            Thread thread = new Thread(pickupRunnable);
                            thread.start();
                            postPickup.showPrintOptions(postPickup.pickupJob, new Host(postPickup, (byte) 0));
                        } else {
                            CharSequence message = "Couldn't post the pick-up. Please try again.";
                            postPickup.dialogs.showError(message.toString());
                        }
                    } else {
                        PostPickupRunnable pickupRunnableZero = new PostPickupRunnable(postPickup, (byte) 3);
                        Thread threadZero = new Thread(pickupRunnableZero);
                        threadZero.start();
                        Intent result = new Intent();
                        String statusStr = "707";
                        result.putExtra("Status", statusStr);
                        CoreActivity hostActivity = postPickup.hostActivity;
                        hostActivity.setResult(Activity.RESULT_OK, result);
                        hostActivity = postPickup.hostActivity;
                        hostActivity.finish();
                    }
                } catch (Exception error) {
                    CharSequence msg = "Error: " + error.getMessage();
                    CoreActivity hostActivity = postPickup.hostActivity;
                    Toast.makeText(hostActivity, msg, Toast.LENGTH_LONG).show();
                }
                // Runs after the try in every outcome, including after finish() on the zero-amount
                // path.
                appDialog.dismiss();
                break;
            }
            // Completion rather than cancel: the Host callback gets 0 mapped to "0" and 1 to
            // "Done" before the dialog closes.
            case 18: {
                Host host = (Host) primary;
                AppDialog appDialog = (AppDialog) secondary;
                int flag = PostPickupActivity.DEFAULT_FLAG;
                SparseArray sparseArray = new SparseArray();
                sparseArray.put(0, "0");
                sparseArray.put(1, "Done");
                host.onResult(sparseArray);
                appDialog.dismiss();
                break;
            }
            // Shows "Generating file..." and runs PickupImageTask kind 1 for the pick-up off the
            // main thread, then notifies SubmitCallbackOne kind 1 on the main thread.
            case 19: {
                PostPickupActivity postPickupInside = (PostPickupActivity) primary;
                TillPickup pickup = (TillPickup) secondary;
                int flag = PostPickupActivity.DEFAULT_FLAG;
                postPickupInside.hostActivity.dialogs.showStatus("Generating file...", true);
                PickupImageTask imageTask = new PickupImageTask(postPickupInside, pickup, (byte) 1);
                // The task writes the PDF and answers null, which a Single refuses: its answer is not read.
                Completable.fromCallable(imageTask).toSingleDefault(Boolean.TRUE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SubmitCallbackOne(postPickupInside, (byte) 1));
                break;
            }
            case 20: {
                CallbackDispatcher2 callbackDispatcher2 = (CallbackDispatcher2) primary;
                Dialog dialog = (AppDialog) secondary;
                int flag = PostPickupActivity.DEFAULT_FLAG;
                SparseArray sparseArray = new SparseArray();
                sparseArray.put(0, "X");
                sparseArray.put(1, "Cancelled");
                callbackDispatcher2.onResult(sparseArray);
                dialog.dismiss();
                break;
            }
            case 21: {
                EventHandler eventHandler = (EventHandler) primary;
                Dialog dialog = (AppDialog) secondary;
                int flag = PostPickupActivity.DEFAULT_FLAG;
                SparseArray sparseArray = new SparseArray();
                sparseArray.put(0, "X");
                sparseArray.put(1, "Cancelled");
                eventHandler.onResult(sparseArray);
                dialog.dismiss();
                break;
            }
            // Dismisses the dialog and opens the printer edit dialog with both of its arguments
            // null.
            case 22: {
                PrinterListFragment listFragment = (PrinterListFragment) primary;
                AppDialog dialog = (AppDialog) secondary;
                dialog.dismiss();
                listFragment.showEditDialog(null, null);
                break;
            }
            // Walks from the card adapter's tag, a ReceiptTextBuilder, through its elements, an
            // ActivityHolder, to the news room screen; any other types there fail the casts before
            // the try.
            case 23: {
                CardAdapter cardAdapter = (CardAdapter) primary;
                ResultKey resultKey = (ResultKey) secondary;
                ReceiptTextBuilder builder = (ReceiptTextBuilder) cardAdapter.tag;
                ActivityHolder holder = (ActivityHolder) builder.elements;
                NewsRoomActivity newsRoom = (NewsRoomActivity) holder.activity;
                try {
                    newsRoom.hostActivity.dialogs.showStatus("Please wait...", true);
                    // A report opens only when a client is set, the key's owner is "REPORT" in any
                    // letter case and a stored template matches the client's street, suburb and
                    // the key's label; otherwise nothing opens.
                    if (AppGlobals.client != null) {
                        if (resultKey.owner.equalsIgnoreCase("REPORT")) {
                            HubDatabase getter = newsRoom.displayPolicy;
                            SiteInfo client = AppGlobals.client;
                            ReportTemplate itemGetter = getter.getReportTemplate(client.street, client.suburb, resultKey.label);
                            if (itemGetter != null) {
                                AppUtils.openReport(newsRoom.hostActivity, itemGetter, newsRoom.resultLauncher);
                            }
                        }
                    }
                    // The wait status is cleared on every path, both here and in the catch.
                    newsRoom.hostActivity.dialogs.showStatus("", false);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    newsRoom.hostActivity.dialogs.showStatus("", false);
                }
                break;
            }
            // Dismisses the dialog, shows "Loading records..." and reloads the vouchers with
            // BackgroundJob kind 24 off the main thread, passing the result to SwitchedHandler
            // kind 22.
            case 24: {
                SelectBlueLabelVoucherActivity voucher = (SelectBlueLabelVoucherActivity) primary;
                Dialog dialog = (AppDialog) secondary;
                int status = SelectBlueLabelVoucherActivity.ZERO;
                dialog.dismiss();
                voucher.dialogs.showStatus("Loading records...", true);
                BackgroundJob backgroundJob = new BackgroundJob(voucher, (byte) 24);
                Single.fromCallable(backgroundJob)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SwitchedHandler(voucher, (byte) 22));
                break;
            }
            // Opens an input dialog on the email field, with MultiRoleHandler2 kind 28 holding the
            // setup screen and the field to receive the answer.
            case 25: {
                SetupActivity setupInside = (SetupActivity) primary;
                TextInputEditText emailLayout = (TextInputEditText) secondary;
                int index = SetupActivity.DEFAULT_INDEX;
                try {
                    CoreActivity hostActivity = setupInside.hostActivity;
                    AppUtils.showInputDialog(hostActivity, emailLayout, true, new MultiRoleHandler2(setupInside, emailLayout, (byte) 28));
                } catch (Exception e) {
                    String msg = e.getMessage();
                    setupInside.dialogs.showError(msg);
                }
                break;
            }
            // Checks the PIN typed into primary: an empty entry or a wrong one clears the field,
            // sets an error and refocuses it, and only a match clears the field and dismisses the
            // dialog.
            case 26: {
                TextInputEditText caseLayout = (TextInputEditText) primary;
                AppDialog dialog = (AppDialog) secondary;
                int index = SetupActivity.DEFAULT_INDEX;
                try {
                    // Removes the previous error before the new check, so a stale message never
                    // stays on a correct entry.
                    caseLayout.setError(null);
                    Editable inputText = caseLayout.getText();
                    Objects.requireNonNull(inputText);
                    String pin = inputText.toString();
                    CharSequence input = "";
                    boolean empty = pin.isEmpty();
                    if (!empty) {
                        // The expected PIN is the current date and time in the hourDayMonth format.
                        String todayStr = AppGlobals.hourDayMonthFormat.format(new Date());
                        boolean equals = todayStr.equalsIgnoreCase(pin);
                        if (equals) {
                            caseLayout.setText(input);
                            dialog.dismiss();
                        } else {
                            caseLayout.setText(input);
                            input = "That PIN is not correct.";
                            caseLayout.setError(input);
                            caseLayout.requestFocus();
                        }
                    } else {
                        caseLayout.setText(input);
                        input = "Please enter a PIN.";
                        caseLayout.setError(input);
                        caseLayout.requestFocus();
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
                break;
            }
            // Starts the system sign-in from the setup screen stored in the cache's value, passing
            // an empty string; the result goes to CallbackDispatcher5 kind 29, which holds the
            // service container view.
            case 27: {
                ComponentCache componentCache = (ComponentCache) primary;
                View serviceContainer = (View) secondary;
                Object value = componentCache.value;
                SetupActivity setupInside = (SetupActivity) value;
                CoreActivity hostActivity = setupInside.hostActivity;
                CallbackDispatcher5 listener =
                    new CallbackDispatcher5(serviceContainer, (byte) 29);
                AppGlobals.showSystemSignIn(hostActivity, "", listener);
                break;
            }
            // Runs the listener in secondary with the same view first, then dismisses the snackbar
            // in primary, so the action happens before the bar closes.
            case 28: {
                com.google.android.material.snackbar.Snackbar sheetController = (com.google.android.material.snackbar.Snackbar) primary;
                ((View.OnClickListener) secondary).onClick(view);
                sheetController.dismiss();
                break;
            }
            // Every kind not matched above, 29 or otherwise, imports till data: ImportTask2 kind
            // 13 on the io scheduler, result to CallbackAdapter kind 10 on the main thread.
            default: {
                TillStatsActivity tillStats = (TillStatsActivity) primary;
                Dialog dialog = (AppDialog) secondary;
                int index = TillStatsActivity.DEFAULT_INDEX;
                dialog.dismiss();
                try {
                    tillStats.hostActivity.dialogs.showStatus("Please wait...", true);
                    ImportTask2 importTask = new ImportTask2(tillStats, (byte) 13);
                    Single.fromCallable(importTask)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CallbackAdapter(tillStats, (byte) 10));
                } catch (Exception e) {
                    String msg = e.getMessage();
                    tillStats.hostActivity.dialogs.showError(msg);
                }
            }
        }
    }

}
