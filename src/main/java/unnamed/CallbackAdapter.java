/*
 * A single callback class serves many screens. The byte type chosen at construction picks which
 * branch each callback method runs. The target field holds the object that branch casts and acts
 * on, so a caller must pair each type with a target of the matching class. For screen callbacks it
 * reads status codes and messages from activity results, RxJava Single outcomes, dialog closes and
 * lookup results, then shows dialogs, reloads lists or finishes screens. For USB, type 15 with a
 * driver registry as target maps attached devices to driver classes and builds driver instances
 * reflectively.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Pair;
import android.util.SparseArray;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.SplashActivity;
import com.solrinix.genservicedesk.view.TaskSheetActivity;
import com.solrinix.genservicedesk.view.TicketLinesActivity;
import com.solrinix.genservicedesk.view.TicketTeamActivity;
import com.solrinix.genservicedesk.view.TimeTerminalActivity;
import com.solrinix.genservicedesk.view.ViewItemsActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import za.co.melsania.genesissystems.views.SetupActivity;
import za.co.melsania.genesissystems.views.TillHistoryActivity;
import za.co.melsania.genesissystems.views.TillStatsActivity;
import za.co.melsania.genesissystems.views.ui.TxtpFragment;
import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;
import za.co.melsania.genesissystems.views.ui.UsersFragment;
import za.co.melsania.genesissystems.views.ui.WarehouseFragment;
import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.SingleObserver;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
/**
 * Implements four callback interfaces in one object; each interface method switches on type, and
 * any type not named in a given method's switch falls to that method's default branch, which casts
 * target to one fixed class.
 */
public final class CallbackAdapter implements ResultListener4, DialogCallback, ActivityResultCallback, SingleObserver {

    /**
     * Fixed at construction; the first constructor and every callback method switch on it.
     */
    public final byte type;
    /**
     * Object the selected branch works on; its runtime class must match type or the casts below
     * throw ClassCastException. For several types it is a MultiCallbackAdapter, or one wrapping a
     * ResultHandler2, whose own target is the screen that gets unwrapped.
     */
    public final Object target;

    /**
     * Builds its own target: type 12 gets an empty SparseArray and any other type a ByteStringUtil
     * made with byte 10.
     */
    public CallbackAdapter(byte type) {
        this.type = type;
        switch (type) {
            case 12:
                this.target = new SparseArray<>();
                return;

            default:
                this.target = new ByteStringUtil((byte) 10);
                return;
        }
    }

    /**
     * Takes the caller's target as given; nothing here checks that it fits the type.
     */
    public CallbackAdapter(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Fills a MultiRoleHandler2 with seven driver classes and wraps it as type 15, the form
     * findDevices and openDevice need because buildDriver casts target to MultiRoleHandler2
     * without checking type.
     */
    public static CallbackAdapter createRegistry() {
        MultiRoleHandler2 multiRoleHandler2 = new MultiRoleHandler2((byte) 1);
        multiRoleHandler2.registerDriver(CallbackHolder.class);
        multiRoleHandler2.registerDriver(ParcelWriter.class);
        multiRoleHandler2.registerDriver(UsbSerialDriver3.class);
        multiRoleHandler2.registerDriver(UsbSerialDriver4.class);
        multiRoleHandler2.registerDriver(UsbPortDriver.class);
        multiRoleHandler2.registerDriver(UsbSerialDriver6.class);
        multiRoleHandler2.registerDriver(UsbBridgeDriver.class);
        return new CallbackAdapter(multiRoleHandler2, (byte) 15);
    }

    /**
     * Tries every device in UsbManager's current list and keeps only those for which buildDriver
     * returns a non-null driver, in the order the device map's values iterate; no devices or no
     * matches gives an empty list.
     */
    public ArrayList findDevices(UsbManager usbManager) {
        ArrayList arrayList = new ArrayList<>();
        Iterator<UsbDevice> it = usbManager.getDeviceList().values().iterator();
        while (it.hasNext()) {
            Object driver = buildDriver(it.next());
            if (driver != null) {
                arrayList.add(driver);
            }
        }
        return arrayList;
    }

    /**
     * Shows error.getMessage() in the host's error dialog: type 0 reaches SetupActivity directly,
     * any other type reaches a ViewItemsActivity through its activity field.
     */
    @Override
    public void onFailure(Throwable error) {
        switch (this.type) {
            case 0:
                ((SetupActivity) this.target).dialogs.showError(error.getMessage());
                break;
            default:
                ((ViewItemsActivity) this.target).activity.dialogs.showError(error.getMessage());
                break;
        }
    }

    /**
     * Each branch acts only when the result code is RESULT_OK and an Intent came back. The Status
     * extra selects the outcome, Message supplies the text and MSG replaces Message when present.
     * Results with other codes or no Intent are ignored.
     */
    @Override
    public void onActivityResult(Object obj) {
        // Shared by all branches; each branch assigns them before use.
        Intent intent;
        String status;
        String message;
        String resultType;
        switch (this.type) {
            case 4:
                // prefs is rebuilt for every result, before the result code is checked.
                ActivityResult result = (ActivityResult) obj;
                TaskSheetActivity taskSheetActivity = (TaskSheetActivity) this.target;
                taskSheetActivity.prefs = new AppPreferences(taskSheetActivity.activity);
                if (result.getResultCode() == Activity.RESULT_OK) {
                    taskSheetActivity.setViewEnabled(taskSheetActivity.mainView, false);
                    intent = result.getData();
                    if (intent != null) {
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            // Missing keys become empty strings, so a bundle without Status lands
                            // in the switch's default case.
                            status = extras.containsKey("Status") ? extras.getString("Status") : "";
                            message = extras.containsKey("Message") ? extras.getString("Message") : "";
                            if (extras.containsKey("MSG")) {
                                message = extras.getString("MSG");
                            }
                            resultType = extras.containsKey("ACTION_TYPE") ? extras.getString("ACTION_TYPE") : "";
                        } else {
                            // Without extras all three strings are the same empty value.
                            status = "";
                            message = status;
                            resultType = message;
                        }
                        // Throws NullPointerException when Status is present but maps to null,
                        // before the switch is reached.
                        Objects.requireNonNull(status);
                        // Status is lower-cased, so "X" and "XX" match the x and xx cases; e.g.
                        // Status "0" with Message "Done" shows a success dialog, then reloads the
                        // tasks.
                        switch (status.toLowerCase()) {
                            case "0":
                                if (message != null && !message.isEmpty()) {
                                    taskSheetActivity.dialogs.showSuccess(message);
                                }
                                if (resultType != null) {
                                    // SVMTECHMASTER is checked before DEBMASTER, and the first key
                                    // present ends the case by break, calling loadTasks only if
                                    // its stored record is non-null; with neither key present,
                                    // control falls through to the loadTasks call after this
                                    // block.
                                    if (resultType.equalsIgnoreCase("FILTER")) {
                                        // A filter pick applies the filter and skips the list refresh
                                        if (extras.containsKey("SVMTECHMASTER")) {
                                            if (((TextRecord2) extras.get("SVMTECHMASTER")) != null) {
                                                AppUtils.applyThemeColor(taskSheetActivity.activity, R.color.colorWhite);
                                                taskSheetActivity.loadTasks();
                                            }
                                            break;
                                        }
                                        if (extras.containsKey("DEBMASTER")) {
                                            if (((Debtor) extras.get("DEBMASTER")) != null) {
                                                AppUtils.applyThemeColor(taskSheetActivity.activity, R.color.colorWhite);
                                                taskSheetActivity.loadTasks();
                                            }
                                            break;
                                        }
                                    } else if (resultType.equalsIgnoreCase("TRANS") && taskSheetActivity.pendingJob != null) {
                                        if (extras.containsKey("SVMTECHMASTER") && ((TextRecord2) extras.get("SVMTECHMASTER")) != null) {
                                            TextRecord2 technician = (TextRecord2) extras.get("SVMTECHMASTER");
                                            taskSheetActivity.pendingJob.technicianCode = technician.textL;
                                            taskSheetActivity.pendingJob.techName = technician.textM;
                                            taskSheetActivity.dialogs.showStatus("Saving....", true);
                                            taskSheetActivity.saveTask(taskSheetActivity.pendingJob, "Technician Saved!!");
                                        }
                                        if (extras.containsKey("DEBMASTER") && ((Debtor) extras.get("DEBMASTER")) != null) {
                                            Debtor debtor = (Debtor) extras.get("DEBMASTER");
                                            taskSheetActivity.pendingJob.account = debtor.account;
                                            taskSheetActivity.pendingJob.customerName = debtor.name;
                                            taskSheetActivity.dialogs.showStatus("Saving....", true);
                                            taskSheetActivity.saveTask(taskSheetActivity.pendingJob, "Customer Saved!!");
                                        }
                                        if (extras.containsKey("DEBCONTACT") && ((DebContact) extras.get("DEBCONTACT")) != null) {
                                            DebContact contact = (DebContact) extras.get("DEBCONTACT");
                                            taskSheetActivity.pendingJob.contactName = contact.code;
                                            taskSheetActivity.pendingJob.contactPhone = contact.cellPhone;
                                            // Falls back to the landline number when the cell
                                            // number is empty.
                                            if (taskSheetActivity.pendingJob.contactPhone.isEmpty()) {
                                                taskSheetActivity.pendingJob.contactPhone = contact.telPhone;
                                            }
                                            taskSheetActivity.dialogs.showStatus("Saving....", true);
                                            taskSheetActivity.saveTask(taskSheetActivity.pendingJob, "Customer Contact Saved!!");
                                        }
                                    }
                                }
                                // Reached for TRANS, for other or null action types, and for
                                // FILTER results without either key.
                                taskSheetActivity.loadTasks();
                                break;
                            case "1":
                                if (message != null && !message.isEmpty()) {
                                    taskSheetActivity.dialogs.showError(message);
                                }
                                break;
                            // x closes this screen; xx also clears the session, starts
                            // SplashActivity and then closes.
                            case "x":
                                taskSheetActivity.activity.finish();
                                break;
                            case "xx":
                                taskSheetActivity.clearSession();
                                taskSheetActivity.startActivity(new Intent(taskSheetActivity.activity, (Class<?>) SplashActivity.class));
                                taskSheetActivity.activity.finish();
                                break;
                            default:
                                // Unknown statuses, including the empty string from a missing
                                // Status, are only passed to ErrorLogger.concat.
                                ErrorLogger.concat("Unexpected value: ", status.toLowerCase());
                                break;
                        }
                    }
                }
                return;
            case 5:
                // Templates: the status chooses only which dialog to show. A returned data Uri is
                // still read by readTemplateFile, and loadTemplates runs for every OK result, even
                // with no Intent. Any exception here is shown as an error instead of propagating.
                ActivityResult templateResult = (ActivityResult) obj;
                TemplatesFragment templatesFragment = (TemplatesFragment) this.target;
                try {
                    if (templateResult.getResultCode() == Activity.RESULT_OK) {
                        intent = templateResult.getData();
                        if (intent != null) {
                            Uri data = intent.getData();
                            Bundle extras = intent.getExtras();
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
                            Objects.requireNonNull(status);
                            switch (status.toLowerCase()) {
                                case "0":
                                    if (!message.isEmpty()) {
                                        templatesFragment.parentActivity.dialogs.showSuccess(message);
                                    }
                                    break;
                                case "1":
                                    if (!message.isEmpty()) {
                                        templatesFragment.parentActivity.dialogs.showError(message);
                                    }
                                    break;
                                case "x":
                                    // Only breaks the switch, so the template file read and reload
                                    // below still run after finish is requested.
                                    templatesFragment.parentActivity.finish();
                                    break;
                                default:
                                    break;
                            }
                            if (data != null) {
                                templatesFragment.readTemplateFile(data);
                            }
                        }
                        templatesFragment.loadTemplates();
                    }
                } catch (Exception e) {
                    templatesFragment.parentActivity.dialogs.showError(e.getMessage());
                }
                return;
            case 7:
                // Same status handling as the task sheet, but teamHelper is rebuilt and the action
                // type does not steer the outcome.
                ActivityResult teamResult = (ActivityResult) obj;
                TicketTeamActivity ticketTeamActivity = (TicketTeamActivity) this.target;
                ticketTeamActivity.teamHelper = new AppPreferences(ticketTeamActivity.activity);
                if (teamResult.getResultCode() == Activity.RESULT_OK) {
                    intent = teamResult.getData();
                    if (intent != null) {
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            status = extras.containsKey("Status") ? extras.getString("Status") : "";
                            message = extras.containsKey("Message") ? extras.getString("Message") : "";
                            if (extras.containsKey("MSG")) {
                                message = extras.getString("MSG");
                            }
                            if (extras.containsKey("ACTION_TYPE")) {
                                extras.getString("ACTION_TYPE");
                            } else if (extras.containsKey("TYPE")) {
                                extras.getString("TYPE");
                            }
                        } else {
                            status = "";
                            message = "";
                        }
                        Objects.requireNonNull(status);
                        switch (status.toLowerCase()) {
                            case "0":
                                Objects.requireNonNull(message);
                                if (!message.isEmpty()) {
                                    ticketTeamActivity.dialogs.showSuccess(message);
                                }
                                // A picked technician is saved off the main thread: ActionTask
                                // type 25 runs on the io scheduler and MultiCallbackAdapter type
                                // 10 receives its result on the main thread.
                                if (extras != null && extras.containsKey("SVMTECHMASTER")) {
                                    TextRecord2 technician = (TextRecord2) extras.get("SVMTECHMASTER");
                                    if (technician != null) {
                                        ticketTeamActivity.dialogs.showStatus("Saving....", true);
                                        Single.fromCallable(new ActionTask(ticketTeamActivity, technician, (byte) 25)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MultiCallbackAdapter(ticketTeamActivity, (byte) 10));
                                    }
                                }
                                break;
                            case "1":
                                Objects.requireNonNull(message);
                                if (!message.isEmpty()) {
                                    ticketTeamActivity.dialogs.showError(message);
                                }
                                // After status 1 the list refreshes whether or not a message was
                                // shown.
                                ticketTeamActivity.refresh();
                                break;
                            case "x":
                                ticketTeamActivity.activity.finish();
                                break;
                            case "xx":
                                // xx logs out, then restarts at SplashActivity and closes this
                                // screen.
                                ticketTeamActivity.logout();
                                ticketTeamActivity.startActivity(new Intent(ticketTeamActivity.activity, (Class<?>) SplashActivity.class));
                                ticketTeamActivity.activity.finish();
                                break;
                            default:
                                break;
                        }
                    }
                }
                return;
            default:
                // Any other type treats target as TimeTerminalActivity; no preference object is
                // rebuilt here.
                ActivityResult terminalResult = (ActivityResult) obj;
                TimeTerminalActivity timeTerminalActivity = (TimeTerminalActivity) this.target;
                if (terminalResult.getResultCode() == Activity.RESULT_OK) {
                    intent = terminalResult.getData();
                    if (intent != null) {
                        Bundle extras = intent.getExtras();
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
                        // Status is upper-cased here, so "xx" matches too. On XX this screen
                        // returns RESULT_OK with Status XX and an empty Message to its own caller
                        // before finishing; unknown statuses do nothing.
                        switch (status.toUpperCase()) {
                            case "0":
                                Objects.requireNonNull(message);
                                if (!message.isEmpty()) {
                                    timeTerminalActivity.dialogs.showSuccess(message);
                                }
                                break;
                            case "1":
                                Objects.requireNonNull(message);
                                if (!message.isEmpty()) {
                                    timeTerminalActivity.dialogs.showError(message);
                                }
                                break;
                            case "XX":
                                Intent closeIntent = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                                timeTerminalActivity.activity.setResult(Activity.RESULT_OK, closeIntent);
                                timeTerminalActivity.activity.finish();
                                break;
                            default:
                                break;
                        }
                    }
                }
                return;
        }
    }

    /**
     * The Single's value depends on type: an Integer for type 6, otherwise a SparseArray holding a
     * code at index 0 and a message at index 1. Each branch first hides the status indicator with
     * showStatus("", false).
     */
    @Override
    public void onSuccess(Object obj) {
        switch (this.type) {
            case 6:
                Integer num = (Integer) obj;
                TicketLinesActivity ticketLinesActivity = (TicketLinesActivity) this.target;
                ticketLinesActivity.currentActivity.dialogs.showStatus("", false);
                try {
                    // 1 shows the plain cloud icon, 2 the ok icon and any other number the error
                    // icon; e.g. 0 or 3 gives cloud_error_32.
                    switch (num.intValue()) {
                        case 1:
                            ticketLinesActivity.logoView.setImageDrawable(AppUtils.loadDrawable(ticketLinesActivity.currentActivity, R.drawable.cloud_32));
                            break;
                        case 2:
                            ticketLinesActivity.logoView.setImageDrawable(AppUtils.loadDrawable(ticketLinesActivity.currentActivity, R.drawable.cloud_ok_32));
                            break;
                        default:
                            ticketLinesActivity.logoView.setImageDrawable(AppUtils.loadDrawable(ticketLinesActivity.currentActivity, R.drawable.cloud_error_32));
                            break;
                    }
                } catch (Exception e) {
                    ticketLinesActivity.currentActivity.dialogs.showError(e.getMessage());
                }
                break;
            case 8:
                SparseArray historyResult = (SparseArray) obj;
                CoreActivity coreActivity = (TillHistoryActivity) this.target;
                coreActivity.hostActivity.dialogs.showStatus("", false);
                try {
                    // Clears the stored key built from the current account id before the reply is
                    // read, whatever the code turns out to be.
                    AppUtils.clearKey(coreActivity.hostActivity, "MAIL_SERVER_GENESIS-SYSTEMS-" + AppGlobals.accountId);
                    String code = AppUtils.getString(historyResult, 0);
                    String message = AppUtils.getString(historyResult, 1);
                    // An empty code and any code other than "0" both show the message as an error;
                    // only "0" counts as success.
                    if (code.isEmpty()) {
                        coreActivity.hostActivity.dialogs.showError(message);
                    } else if (code.equalsIgnoreCase("0")) {
                        coreActivity.hostActivity.dialogs.showSuccess(message);
                    } else {
                        coreActivity.hostActivity.dialogs.showError(message);
                    }
                } catch (Exception e) {
                    coreActivity.hostActivity.dialogs.showError(e.getMessage());
                }
                break;
            case 10:
                SparseArray statsResult = (SparseArray) obj;
                CoreActivity statsActivity = (TillStatsActivity) this.target;
                try {
                    statsActivity.hostActivity.dialogs.showStatus("", false);
                    String code = AppUtils.getString(statsResult, 0);
                    String message = AppUtils.getString(statsResult, 1);
                    if (code.isEmpty()) {
                        statsActivity.hostActivity.dialogs.showError(message);
                    } else if (code.equalsIgnoreCase("0")) {
                        // Success opens a dialog that is given a new ActionHandler, type 8,
                        // holding this adapter.
                        statsActivity.hostActivity.dialogs.showSuccessDialog(message, new ActionHandler(this, (byte) 8));
                    } else {
                        statsActivity.hostActivity.dialogs.showError(message);
                    }
                } catch (Exception e) {
                    statsActivity.hostActivity.dialogs.showError(e.getMessage());
                }
                break;
            default:
                SparseArray shiftResult = (SparseArray) obj;
                // Unwraps two levels: target is a MultiCallbackAdapter whose target is a
                // ResultHandler2 whose target is the UserShiftsFragment.
                ResultHandler2 resultHandler = (ResultHandler2) ((MultiCallbackAdapter) this.target).target;
                UserShiftsFragment userShiftsFragment = (UserShiftsFragment) resultHandler.target;
                ((UserShiftsFragment) resultHandler.target).hostActivity.dialogs.showStatus("", false);
                try {
                    String code = AppUtils.getString(shiftResult, 0);
                    String message = AppUtils.getString(shiftResult, 1);
                    if (code.isEmpty()) {
                        userShiftsFragment.hostActivity.dialogs.showError(message);
                    } else if (code.equalsIgnoreCase("0")) {
                        // Success shows no message; it reloads the page the fragment last
                        // requested.
                        userShiftsFragment.loadPage(userShiftsFragment.requestedPage);
                    } else {
                        userShiftsFragment.hostActivity.dialogs.showError(message);
                    }
                } catch (Exception e) {
                    userShiftsFragment.hostActivity.dialogs.showError(e.getMessage());
                }
                break;
        }
    }

    /**
     * Type 1 finishes the splash screen. Types 9, 14, 17 and the default open the exports
     * directory from the matching fragment's host activity. Type 9 reaches it through a
     * TillMastersCallback2's fragment, the others through a MultiCallbackAdapter's target.
     */
    @Override
    public void onClose() {
        switch (this.type) {
            case 1:
                ((SplashActivity) ((MultiCallbackAdapter) this.target).target).finish();
                break;
            case 9:
                AppUtils.openPath(((TillMastersCallback2) this.target).fragment.hostActivity, AppGlobals.exportsDir.getAbsolutePath());
                break;
            case 14:
                AppUtils.openPath(((TxtpFragment) ((MultiCallbackAdapter) this.target).target).hostActivity, AppGlobals.exportsDir.getAbsolutePath());
                break;
            case 17:
                AppUtils.openPath(((UsersFragment) ((MultiCallbackAdapter) this.target).target).hostActivity, AppGlobals.exportsDir.getAbsolutePath());
                break;
            default:
                AppUtils.openPath(((WarehouseFragment) ((MultiCallbackAdapter) this.target).target).hostActivity, AppGlobals.exportsDir.getAbsolutePath());
                break;
        }
    }

    /**
     * Only type 6 keeps the Disposable, adding it to TicketLinesActivity's disposables; every
     * other type ignores it.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
        switch (this.type) {
            case 6:
                ((TicketLinesActivity) this.target).disposables.add(disposable);
                break;
            default:
                break;
        }
    }

    /**
     * Failure paths follow the success and close paths per type. Types 9, 14, 17 and the default
     * open the exports directory exactly as onClose does. Type 8 shows a fixed message instead of
     * the error text.
     */
    @Override
    public void onError(Throwable error) {
        switch (this.type) {
            case 1:
                ((SplashActivity) ((MultiCallbackAdapter) this.target).target).finish();
                break;
            case 6:
                ((TicketLinesActivity) this.target).currentActivity.dialogs.showError(error.getMessage());
                break;
            case 8:
                ((TillHistoryActivity) this.target).hostActivity.dialogs.showError("Couldn't create the file. Please try again.");
                break;
            case 9:
                AppUtils.openPath(((TillMastersCallback2) this.target).fragment.hostActivity, AppGlobals.exportsDir.getAbsolutePath());
                break;
            case 10:
                ((TillStatsActivity) this.target).hostActivity.dialogs.showError(error.getMessage());
                break;
            case 14:
                AppUtils.openPath(((TxtpFragment) ((MultiCallbackAdapter) this.target).target).hostActivity, AppGlobals.exportsDir.getAbsolutePath());
                break;
            case 16:
                ((UserShiftsFragment) ((ResultHandler2) ((MultiCallbackAdapter) this.target).target).target).hostActivity.dialogs.showError(error.getMessage());
                break;
            case 17:
                AppUtils.openPath(((UsersFragment) ((MultiCallbackAdapter) this.target).target).hostActivity, AppGlobals.exportsDir.getAbsolutePath());
                break;
            default:
                AppUtils.openPath(((WarehouseFragment) ((MultiCallbackAdapter) this.target).target).hostActivity, AppGlobals.exportsDir.getAbsolutePath());
                break;
        }
    }

    private final void onIdle() {
    }

    private final void onPause() {
    }

    private final void onPrepare(Disposable disposable) {
    }

    private final void onResume() {
    }

    private final void onStart(Disposable disposable) {
    }

    private final void onStop(Disposable disposable) {
    }

    /**
     * Resolves and builds a driver for one device and drops the instance; reflection failures
     * surface only through wrapAndThrow.
     */
    public void openDevice(UsbDevice usbDevice) {
        buildDriver(usbDevice);
    }

    /**
     * Returns a new driver for the device, or null when no class matches. The registry's primary
     * map keys a (vendorId, productId) Pair to a class. Its secondary map keys a static Method,
     * called with the device and returning a Boolean, to a class. Both maps are read as
     * LinkedHashMap, so probes run in insertion order.
     */
    private Object buildDriver(UsbDevice usbDevice) {
        Class driverClass;
        MultiRoleHandler2 registry = (MultiRoleHandler2) this.target;
        // Pair equality compares both boxed ids, so a device with vendor 0x1234 and product 0x5678
        // matches only a key made from those same two numbers.
        Pair pair = Pair.create(Integer.valueOf(usbDevice.getVendorId()), Integer.valueOf(usbDevice.getProductId()));
        Class matchedClass = (Class) ((LinkedHashMap) registry.primary).get(pair);
        if (matchedClass == null) {
            // No exact vendor/product match: ask each registered probe method
            Iterator it = ((LinkedHashMap) registry.secondary).entrySet().iterator();
            while (true) {
                // Reset on every pass, so leaving the loop without a true probe leaves it null.
                driverClass = null;
                if (!it.hasNext()) {
                    break;
                }
                Map.Entry entry = (Map.Entry) it.next();
                try {
                    // The first probe returning true wins, and later probes are not called.
                    if (((Boolean) ((Method) entry.getKey()).invoke(null, usbDevice)).booleanValue()) {
                        driverClass = (Class) entry.getValue();
                        break;
                    }
                } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                    // Reflection failures go to MultiRoleHandler.wrapAndThrow; the null return
                    // applies only if that call returns normally.
                    MultiRoleHandler.wrapAndThrow(e);
                    return null;
                }
            }
            matchedClass = driverClass;
        }
        if (matchedClass != null) {
            try {
                // A matched class needs a public constructor that takes a UsbDevice, and the new
                // instance is handed to Objects.requireNonNull and returned to the caller.
                return Objects.requireNonNull(matchedClass.getConstructor(UsbDevice.class).newInstance(usbDevice));
            } catch (IllegalAccessException | IllegalArgumentException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
                // Construction failures also go to wrapAndThrow; if that returns, the method falls
                // through to null.
                MultiRoleHandler.wrapAndThrow(e);
            }
        }
        return null;
    }

    /**
     * Handles a lookup for ViewItemsActivity, whatever the type. Index 0 holds a code, 1 a message
     * and 2 a value.
     */
    @Override
    public void onResult(SparseArray sparseArray) {
        switch (this.type) {
            default:
                String itemCode = AppUtils.getString(sparseArray, 0);
                String itemMessage = AppUtils.getString(sparseArray, 1);
                String itemValue = AppUtils.getString(sparseArray, 2);
                // e.g. code "0" with value "ABC" puts ABC in the search box and searchWord,
                // reloads from page 1 and refocuses the box; any other code shows the message as
                // an error.
                if (itemCode.equalsIgnoreCase("0")) {
                    ((ViewItemsActivity) this.target).searchEdit.setText(itemValue);
                    ((ViewItemsActivity) this.target).searchWord = itemValue;
                    ((ViewItemsActivity) this.target).loadPage(1);
                    ((ViewItemsActivity) this.target).searchEdit.requestFocus();
                } else {
                    ((ViewItemsActivity) this.target).activity.dialogs.showError(itemMessage);
                }
                break;
        }
    }

}
