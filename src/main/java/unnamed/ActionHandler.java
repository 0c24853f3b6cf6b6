/*
 * Routes asynchronous results to one of many screens: each instance carries a byte kind fixed at
 * construction and a target object, and every callback switches on kind to cast target to the
 * matching activity, fragment, adapter or UsbManager. RxJava Single results arrive through
 * onSubscribe, onSuccess and onError, while onResult, onFailure, onClose and accept serve the
 * other listener shapes the class implements. Most result handlers read a SparseArray whose slot 0
 * is a status, where "0" means success, and whose slot 1 is a message shown on failure. Built from
 * a Context, the handler instead holds a UsbManager and lists attached USB devices, picking out
 * printers by device class or by a printer interface. Kind and target must agree, because each
 * branch casts target without checking it.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Parcel;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.TaskSheetActivity;
import com.solrinix.genservicedesk.view.TicketTeamActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import za.co.melsania.genesissystems.views.TillHistoryActivity;
import za.co.melsania.genesissystems.views.TillStatsActivity;
import za.co.melsania.genesissystems.views.selects.WeighProductActivity;
import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.views.ui.TxtpFragment;
import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;
import za.co.melsania.genesissystems.views.ui.UsersFragment;
import za.co.melsania.genesissystems.views.ui.WarehouseFragment;
import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.SingleObserver;
public final class ActionHandler implements SingleObserver, ResultListener4, DialogCallback {

    /**
     * Selects the branch every callback takes; final, so one handler serves exactly one screen and
     * result shape for its whole life.
     */
    public final byte kind;
    /**
     * Whatever object the current kind's branches cast to: a screen, a CallbackAdapter, a
     * UsbManager, or an AtomicInteger for kind 22.
     */
    public Object target;

    /**
     * Only kind 22 gets a default target, a fresh AtomicInteger; every other kind leaves target
     * null here, so those branches would fail on their cast until target is assigned.
     */
    public ActionHandler(byte kind) {
        this.kind = kind;
        switch (this.kind) {
            case 22:
                this.target = new AtomicInteger();
                break;
        }
    }

    public ActionHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }


    /**
     * Fixes kind at 15 and keeps the factory object as the target.
     */
    public ActionHandler(Object factory, okhttp3.HttpUrl options) {
        this.kind = 15;
        this.target = factory;
    }

    public ActionHandler(Context context) {
        this.kind = 10;
        // "usb" is the Context.USB_SERVICE name, so target becomes the UsbManager that
        // listDevicesWithClass, listAllDevices, listUsbDevices and listDriverDevices cast back;
        // kind 10 marks this USB mode.
        this.target = (UsbManager) context.getSystemService("usb");
    }

    private void ignoreEvent(Disposable event) {
    }

    private void skipEvent(Disposable event) {
    }

    private void dropEvent(Disposable event) {
    }

    private void discardEvent(Disposable event) {
    }

    private void muteEvent(Disposable event) {
    }

    private void passEvent(Disposable event) {
    }

    /**
     * Uses a throwaway USB-mode handler and returns the first printer that listUsbDevices finds,
     * or null when that listing is null or holds no printer.
     */
    public static UsbSerialConnection findFirstDevice(Context context) {
        UsbSerialConnection[] devices = new ActionHandler(context).listUsbDevices();

        if (devices == null || devices.length == 0) {
            return null;
        } else {
            return devices[0];
        }
    }

    private void noOp () {
    }

    private void idle () {
    }

    private void doNothing () {
    }

    private void pass () {
    }

    private void skip () {
    }

    private void rest(){

    }

    private void pause () {
    }

    private void standBy () {
    }

    private void stay () {
    }

    private void holdEvent (Disposable event) {
    }

    private void waiveEvent (Disposable event) {
    }












    /**
     * Single success path: each kind casts result to the shape its screen expects, a SparseArray
     * for most and an Integer for kind 5; any kind without its own case, including 0, falls to the
     * WeighProductActivity branch.
     */
    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 2:
                TaskSheetActivity activity2 = ((TaskSheetActivity) this.target);
                SparseArray responseObject2 = (SparseArray) result;

                // Clears the busy status before the response is parsed, so the indicator is gone
                // whichever branch follows.
                activity2.dialogs.showStatus("", false);

                try {

                    String status2 = AppUtils.getString(responseObject2, 0);

                    // On status "0", slot 2 of the response holds a file path, which is opened in
                    // the activity; any other status shows the slot 1 message.
                    if (status2.equalsIgnoreCase("0")) {
                        AppUtils.openFile(activity2, new java.io.File(AppUtils.getString(responseObject2, 2)));
                    } else {
                        String msg2 = AppUtils.getString(responseObject2, 1);
                        activity2.dialogs.showError(msg2);
                    }
                } catch (Exception e) {
                    int f2 = TaskSheetActivity.NO_RESULT_CODE;
                    activity2.setLoading(false);
                    activity2.dialogs.showStatus("", false);
                    activity2.dialogs.showError(e.getMessage());
                }
                break;
            case 3:
                SparseArray responseObject3 = (SparseArray) result;

                TemplatesFragment activity = ((TemplatesFragment) this.target);
                activity.host.dialogs.showStatus("", false);

                try {
                    // The result itself is not read here; success triggers a fresh load from
                    // templateStore for the type chosen in the spinner, after normalize.
                    String title = AppUtils.normalize(activity.typeSpinner.getSelectedItem().toString());

                    ArrayList templates3 = activity.templateStore.listPrintTemplatesByType( title);

                    CardAdapter adapter3 = new CardAdapter(templates3, (byte) 24);
                    activity.templatesList.setAdapter(adapter3);
                    // The adapter's tag is a TypedDelegate of kind 17 over the same list the
                    // adapter shows, so it sees the same items the user sees.
                    adapter3.tag = new TypedDelegate(this, templates3, (byte) 17);

                    boolean is_empty3 = templates3.isEmpty();

                    String pending3 = "No templates found.";
                    // The empty message is set on every load; only the visibility toggle below
                    // decides whether it shows.
                    activity.emptyText.setText(Html.fromHtml(pending3, Html.FROM_HTML_MODE_LEGACY));

                    View listView3 = activity.templatesList;
                    // Exactly one of the list and the empty view is visible: an empty result hides
                    // the list and shows emptyView, anything else the reverse.
                    if (!is_empty3) {
                        listView3.setVisibility(View.VISIBLE);
                        activity.emptyView.setVisibility(View.GONE);

                    } else {
                        listView3.setVisibility(View.GONE);

                        activity.emptyView.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    activity.host.dialogs.showError(e.getMessage());
                }
                break;
            case 4:
                SparseArray responseObject4 = (SparseArray) result;
                TenderTypesFragment activity4 = ((TenderTypesFragment) this.target);
                activity4.activity.dialogs.showStatus("", false);

                try {
                    String status4 = AppUtils.getString(responseObject4, 0);
                    String msg4 = AppUtils.getString(responseObject4, 1);

                    // An empty status counts as failure and shows the slot 1 message, the same as
                    // a non-zero status.
                    if (!status4.isEmpty()) {
                        if (status4.equalsIgnoreCase("0")) {
                            try {
                                // Reloading currentPage refreshes the list in place; an exception
                                // from the reload is swallowed here and never reaches the outer
                                // catch.
                                activity4.loadPage(activity4.currentPage);
                            } catch (Exception e) {
                                e.fillInStackTrace();
                            }
                        } else {
                            activity4.activity.dialogs.showError(msg4);
                        }

                    } else {
                        activity4.activity.dialogs.showError(msg4);
                    }

                } catch (Exception e) {
                    activity4.activity.dialogs.showError(e.getMessage());
                }
                break;
            case 5:
                Integer status5 = (Integer) result;
                TicketTeamActivity activity5 = ((TicketTeamActivity) this.target);
                activity5.activity.dialogs.showStatus("", false);

                try {
                    // Unboxing a null result throws a NullPointerException, which the catch below
                    // turns into an error dialog.
                    int cloudStatus5 = status5;

                    ImageView logoImage5 = activity5.logoImage;

                    int in5 = R.drawable.cloud_32;
                    // Status 1 shows the plain cloud icon, 2 the ok icon, and anything else, for
                    // example 3 or 0, the error icon.
                    if (cloudStatus5 == 1) {
                        TicketTeamActivity acd5 = activity5.activity;
                        logoImage5.setImageDrawable(AppUtils.loadDrawable(acd5, in5));
                    } else {
                        int v_err_5 = R.drawable.cloud_error_32;
                        int _ok_5 = R.drawable.cloud_ok_32;
                        TicketTeamActivity acd5 = activity5.activity;
                        if (cloudStatus5 == 2) {
                            logoImage5.setImageDrawable(AppUtils.loadDrawable(acd5, _ok_5));
                        } else {
                            logoImage5.setImageDrawable(AppUtils.loadDrawable(acd5, v_err_5));
                        }
                    }
                } catch (Exception e) {
                    TicketTeamActivity acd5 = activity5.activity;
                    acd5.dialogs.showError(e.getMessage());
                }
                break;
            case 7:
                TillMastersFragment activity7 = ((TillMastersFragment) this.target);
                SparseArray responseObject7 = (SparseArray) result;


                try {
                    // Unlike kinds 2 to 5, the status is cleared inside the try, so a failing cast
                    // of the target is not what this catch handles.
                    activity7.hostActivity.dialogs.showStatus("", false);
                    String status7 = AppUtils.getString(responseObject7, 0);
                    String msg7 = AppUtils.getString(responseObject7, 1);

                    // This return leaves onSuccess entirely, not just the switch; nothing after
                    // the switch would run anyway.
                    if (status7.isEmpty()) {
                        activity7.hostActivity.dialogs.showError(msg7);
                        return;
                    }
                    boolean is_success7 = status7.equalsIgnoreCase("0");


                    try {
                        if (is_success7) {
                            // The ActionDispatcher of kind 12 wraps this handler and is handed to
                            // the success dialog, so follow-up work happens only after the dialog
                            // answers.
                            activity7.hostActivity.dialogs.showSuccessDialog(msg7, new ActionDispatcher(this, (byte) 12));
                        } else {
                            activity7.hostActivity.dialogs.showError(msg7);
                        }
                    } catch (Exception e) {
                        activity7.hostActivity.dialogs.showError(e.getMessage());

                    }


                } catch (Exception e) {

                    activity7.hostActivity.dialogs.showError(e.getMessage());


                }

                break;
            case 9:
                TxtpFragment activity9 = ((TxtpFragment) this.target);
                SparseArray responseObject9 = (SparseArray) result;


                try {
                    activity9.hostActivity.dialogs.showStatus("", false);
                    String status9 = AppUtils.getString(responseObject9, 0);
                    String msg9 = AppUtils.getString(responseObject9, 1);

                    if (status9.isEmpty()) {
                        activity9.hostActivity.dialogs.showError(msg9);
                        return;
                    }
                    boolean is_success9 = status9.equalsIgnoreCase("0");


                    try {
                        if (is_success9) {
                            // Same status flow as kind 7, but the success dialog's follow-up is an
                            // ActionDispatcher of kind 17.
                            activity9.hostActivity.dialogs.showSuccessDialog(msg9, new ActionDispatcher(this, (byte) 17));
                        } else {
                            activity9.hostActivity.dialogs.showError(msg9);
                        }
                    } catch (Exception e) {
                        activity9.hostActivity.dialogs.showError(e.getMessage());

                    }


                } catch (Exception e) {
                    activity9.hostActivity.dialogs.showError(e.getMessage());

                }
                break;
            case 12:
                UsersFragment activity12 = ((UsersFragment) this.target);
                SparseArray responseObject12 = (SparseArray) result;


                try {
                    activity12.hostActivity.dialogs.showStatus("", false);
                    String status12 = AppUtils.getString(responseObject12, 0);
                    String msg12 = AppUtils.getString(responseObject12, 1);

                    if (status12.isEmpty()) {
                        activity12.hostActivity.dialogs.showError(msg12);
                        return;
                    }
                    boolean is_success12 = status12.equalsIgnoreCase("0");


                    try {
                        if (is_success12) {
                            // Same status flow as kind 7, with an ActionDispatcher of kind 20 as
                            // the success dialog's follow-up.
                            activity12.hostActivity.dialogs.showSuccessDialog(msg12, new ActionDispatcher(this, (byte) 20));
                        } else {
                            activity12.hostActivity.dialogs.showError(msg12);
                        }
                    } catch (Exception e) {
                        activity12.hostActivity.dialogs.showError(e.getMessage());

                    }


                } catch (Exception e) {
                    activity12.hostActivity.dialogs.showError(e.getMessage());

                }
                break;
            case 13:
                WarehouseFragment activity13 = ((WarehouseFragment) this.target);
                SparseArray responseObject13 = (SparseArray) result;


                try {
                    activity13.hostActivity.dialogs.showStatus("", false);
                    String status13 = AppUtils.getString(responseObject13, 0);
                    String msg13 = AppUtils.getString(responseObject13, 1);

                    if (status13.isEmpty()) {
                        activity13.hostActivity.dialogs.showError(msg13);
                        return;
                    }
                    boolean is_success13 = status13.equalsIgnoreCase("0");


                    try {
                        if (is_success13) {
                            // Same status flow as kind 7, with an ActionDispatcher of kind 22 as
                            // the success dialog's follow-up.
                            activity13.hostActivity.dialogs.showSuccessDialog(msg13, new ActionDispatcher(this, (byte) 22));
                        } else {
                            activity13.hostActivity.dialogs.showError(msg13);
                        }
                    } catch (Exception e) {
                        activity13.hostActivity.dialogs.showError(e.getMessage());

                    }


                } catch (Exception e) {
                    activity13.hostActivity.dialogs.showError(e.getMessage());

                }
                break;
            default:
                // Weighing screen: a successful response starts the scale, asking for USB
                // permission first when a device is known but not yet allowed.
                WeighProductActivity activity0 = ((WeighProductActivity) this.target);
                SparseArray responseObject0 = (SparseArray) result;


                activity0.dialogs.showStatus("", false);

                try {
                    // The weight display is hidden before the response is checked, so it stays
                    // hidden on the error paths too.
                    activity0.weightView.setVisibility(View.GONE);
                    String status0 = AppUtils.getString(responseObject0, 0);
                    String msg0 = AppUtils.getString(responseObject0, 1);

                    // Request code 0 for the permission PendingIntent.
                    int permissionCode0 = 0;
                    if (status0.isEmpty()) {
                        activity0.dialogs.showError(msg0);
                    } else {
                        boolean is_success0 = status0.equalsIgnoreCase("0");

                        if (is_success0) {


                            // A null usbDevice skips the permission step and goes straight to
                            // startScale.
                            if (activity0.usbDevice != null) {
                                boolean hasPermission0 = activity0.usbManager.hasPermission(activity0.usbDevice);

                                if (!hasPermission0) {


                                    try {
                                        if (activity0.usbDevice != null) {

                                            Context ctx0 = activity0.appContext;
                                            String str0 = "za.co.melsania.genesissystems.USB_PERMISSION";
                                            Intent intent0 = new Intent(str0);
                                            // The broadcast carries this action string, so a
                                            // receiver registered for it gets the user's answer;
                                            // FLAG_IMMUTABLE keeps the system from altering the
                                            // intent.
                                            PendingIntent mPermissionIntent0 = PendingIntent.getBroadcast(ctx0, permissionCode0, intent0, PendingIntent.FLAG_IMMUTABLE);

                                            activity0.usbManager.requestPermission(activity0.usbDevice, mPermissionIntent0);

                                        }
                                    } catch (Exception e) {
                                        // A failure while requesting permission is swallowed, and
                                        // startScale below still runs.
                                        e.fillInStackTrace();
                                    }


                                }


                                // Runs right after requestPermission without waiting. The request
                                // returns at once and the user's answer arrives later as a
                                // broadcast, so startScale may run before permission is
                                // granted.
                                activity0.startScale();


                            } else {
                                // no device connected
                                activity0.startScale();
                            }

                        } else {
                            // A non-zero status shows the server message and does not start the
                            // scale.
                            activity0.dialogs.showError(msg0);
                        }
                    }


                } catch (Exception e) {
                    activity0.dialogs.showError(e.getMessage());

                }


                break;
        }
    }


    @Override
    public void onSubscribe(Disposable event) {
        // Only kind 5 keeps the Disposable; every other kind lets the subscription go unrecorded.
        switch (this.kind) {
            case 2:
            case 3:
            case 4:
                break;
            case 5:
                TicketTeamActivity activity5 = ((TicketTeamActivity) this.target);

                // Adding it to the activity's subscriptions lets the activity dispose this Single
                // along with its others.
                activity5.subscriptions.add(event);

                break;
            default:
                break;
        }
    }

    /** The attached USB devices of any class (the scale and pole settings' device lists). */
    public UsbSerialConnection[] listConnections() {
        // Same listing as getConnections; both only delegate.
        return listDevicesWithClass();
    }

    public UsbSerialConnection[] getConnections() {
        return listDevicesWithClass();
    }

    /** PrinterListFragment's USB device picker: every attached device (listAllDevices). */
    public UsbSerialConnection[] getUsbConnections() {
        return listAllDevices();
    }

    /**
     * Lists the devices that listDriverDevices yields, logging each one's class; the class only
     * picks the log text, so every non-null entry is kept whatever its class.
     */
    public UsbSerialConnection[] listDevicesWithClass() {

        UsbManager target_usbManager = (UsbManager) this.target;


        try {
            // Standard USB device class codes: 7 printer, 3 HID, 14 video, 6 still image, 8 mass
            // storage.
            int usbPrinterClass = 7;
            int usbHidClass = 3;
            int usbVideoClass = 14;
            int usbStillImageClass = 6;
            int usbMassStorageClass = 8;

            UsbSerialConnection[] target_UsbPrinterEntries = listDriverDevices();
            // A null from listDriverDevices, meaning no UsbManager or a rejected driver, is passed
            // on as null, not as an empty array.
            if (target_UsbPrinterEntries == null) {
                Log.e("USB", "NO CONNECTION");
                return null;
            }
            target_usbManager.getDeviceList();

            // Sized for the worst case of no null entries; the copy below trims it to the slots
            // actually filled.
            UsbSerialConnection[] tUsbPrinterEntries = new UsbSerialConnection[target_UsbPrinterEntries.length];
            Log.i("USB_CLASS", "TOTAL:" + target_UsbPrinterEntries.length);
            int usbPrinterPointer = 0;
            for (UsbSerialConnection entry : target_UsbPrinterEntries) {

                if (entry != null) {
                    UsbDevice a_device = entry.usbDevice;

                    Log.i("USB_CLASS", a_device.getDeviceName() + "|" + a_device.getDeviceClass());
                    int _usbClass = a_device.getDeviceClass();
                    // devices without a specific class that expose a printer interface count as printers
                    if (_usbClass == 0  || _usbClass == 239) {
                        // A device of class 0 or 239 that has a printer interface is logged as
                        // class 7.
                        _usbClass = UsbPrinterUtils.findPrinterInterface(a_device) != null ? 7 : _usbClass;
                    }
                    if (_usbClass == usbHidClass) {
                        Log.w("USB", a_device.getDeviceName() + "|USB_CLASS_HID");
                    } else if (_usbClass == usbVideoClass) {
                        Log.w("USB", a_device.getDeviceName() + "|USB_CLASS_VIDEO");
                    } else if (_usbClass == usbStillImageClass) {
                        Log.w("USB", a_device.getDeviceName() + "|USB_CLASS_STILL_IMAGE");
                    } else if (_usbClass == usbPrinterClass) {
                        Log.w("USB", a_device.getDeviceName() + "|USB_CLASS_PRINTER");
                    } else if (_usbClass == usbMassStorageClass) {
                        Log.w("USB", a_device.getDeviceName() + "|USB_CLASS_MASS_STORAGE");
                    } else {
                        Log.w("USB", a_device.getDeviceName() + "|" + _usbClass);
                    }

                    // Each kept entry is a new UsbSerialConnection on this handler's UsbManager,
                    // not the entry from the driver list.
                    tUsbPrinterEntries[usbPrinterPointer++] = new UsbSerialConnection(target_usbManager, a_device);

                } else {
                    Log.e("USB_CLASS", "NULL|" + usbPrinterPointer);
                }
            }

            // Example: three entries with one null fill two slots, so a two-element array is
            // returned.
            int usedCount = usbPrinterPointer;
            UsbSerialConnection[] usbPrinterEntries = new UsbSerialConnection[usedCount];
            System.arraycopy(tUsbPrinterEntries, 0, usbPrinterEntries, 0, usedCount);

            return usbPrinterEntries;

        } catch (Exception e) {
            // On any exception the method falls through to an empty array, unlike the null
            // returned when there is no driver list.
            e.fillInStackTrace();
        }
        return new UsbSerialConnection[0];
    }

    /**
     * Wraps every device the UsbManager reports, with no class or driver filter; returns null when
     * the handler has no UsbManager.
     */
    public UsbSerialConnection[] listAllDevices() {

        UsbManager target_usbManager = (UsbManager) this.target;

        if (target_usbManager == null) {
            return null;
        }


        HashMap<String, UsbDevice> deviceList = target_usbManager.getDeviceList();
        // Each key yields one device, so the array is filled exactly, and the trim below copies it
        // at the same length.
        int usedCount = deviceList.size();
        Set<String> keys = deviceList.keySet();
        UsbSerialConnection[] usbPrinterEntries = new UsbSerialConnection[usedCount];
        int usbPrinterPointer = 0;
        // The order follows HashMap key iteration, so callers should not rely on device order.
        for (String key : keys) {
            UsbDevice a_device = deviceList.get(key);

            usbPrinterEntries[usbPrinterPointer++] = new UsbSerialConnection(target_usbManager, a_device);

        }
        int getUsedPrinterCount = usbPrinterPointer;
        UsbSerialConnection[] tUsbPrinterEntries = new UsbSerialConnection[getUsedPrinterCount];
        System.arraycopy(usbPrinterEntries, 0, tUsbPrinterEntries, 0, getUsedPrinterCount);


        return tUsbPrinterEntries;
    }

    /**
     * Keeps only printers: class 7 devices, plus class 0 or 239 devices that expose a printer
     * interface. Unlike listDevicesWithClass it has no catch, so exceptions reach the caller.
     */
    public UsbSerialConnection[] listUsbDevices() {

        UsbSerialConnection[] target_UsbPrinterEntries = listDriverDevices();
        if (target_UsbPrinterEntries == null) {
            return null;
        }


        UsbSerialConnection[] tUsbPrinterEntries = new UsbSerialConnection[target_UsbPrinterEntries.length];
        int usbPrinterPointer = 0;
        for (UsbSerialConnection entry : target_UsbPrinterEntries) {

            if (entry != null) {
                UsbDevice a_device = entry.usbDevice;

                int _usbClass = a_device.getDeviceClass();
                // Example: a class 0 device with a printer interface becomes 7 and is kept; a
                // class 239 device without one stays 239 and is dropped.
                if (_usbClass == 0  || _usbClass == 239) {
                    _usbClass = UsbPrinterUtils.findPrinterInterface(a_device) != null ? 7 : _usbClass;
                }
                if (_usbClass == 7) {

                    // is a usb printer
                    tUsbPrinterEntries[usbPrinterPointer++] = new UsbSerialConnection((UsbManager) this.target, a_device);

                }


            }
        }

        int usedCount = usbPrinterPointer;
        UsbSerialConnection[] usbPrinterEntries = new UsbSerialConnection[usedCount];
        System.arraycopy(tUsbPrinterEntries, 0, usbPrinterEntries, 0, usedCount);

        return usbPrinterEntries;
    }

    /**
     * Asks the registry from CallbackAdapter.createRegistry for driver entries on this UsbManager;
     * returns null when the manager is null.
     */
    public UsbSerialConnection[] listDriverDevices() {

        UsbManager target_usbManager = (UsbManager) this.target;

        if (target_usbManager == null) {
            return null;
        }


        target_usbManager.getDeviceList().values();


        // The registry gets the UsbManager itself and returns an untyped list of driver entries.
        ArrayList drivers = CallbackAdapter.createRegistry().findDevices(target_usbManager);

        ArrayList<UsbSerialConnection> _refined_driver_devices = new ArrayList<>();
        for (Object target_driver : drivers) {


            // Null entries are logged and skipped; the catch around the log only continues the
            // loop as well.
            if (target_driver == null) {

                try {
                    Log.e("USB", "INVALID DRIVERS");
                    continue;
                } catch (Exception e) {
                    e.fillInStackTrace();
                    continue;
                }
            }

            // The first non-null entry calls DriverGuard.rejectDriver and makes the whole method
            // return null, whatever entries follow.
            DriverGuard.rejectDriver();
            return null;
        }

        // The returned array holds whatever _refined_driver_devices contains when the loop ends.
        UsbSerialConnection[] tUsbPrinterEntries = _refined_driver_devices.toArray(new UsbSerialConnection[0]);


        return tUsbPrinterEntries;
    }

    /**
     * Search result callback: slot 0 is the status, slot 1 the error message and slot 2 the search
     * words; kind 6 serves TillHistoryActivity and every other kind UserShiftsFragment.
     */
    @Override
    public void onResult(SparseArray response) {

        switch (this.kind) {
            case 6:

                SparseArray responseObject = response;


                String cmd = AppUtils.getString(responseObject, 0);

                String msg = AppUtils.getString(responseObject, 1);
                String Words = AppUtils.getString(responseObject, 2);
                boolean is_success = cmd.equalsIgnoreCase("0");
                TillHistoryActivity activity = ((TillHistoryActivity) this.target);

                if (is_success) {
                    activity.wordsField.setText(Words);
                    // The words go both into the field and into searchWords, so the paged load
                    // below filters with them.
                    activity.searchWords = Words;

                    // Loads page 1, because the new words can shrink the result set below the
                    // current page.
                    activity.loadPage(1);
                    activity.wordsField.requestFocus();
                } else {

                    activity.hostActivity.dialogs.showError(msg);
                }

                break;
            // Same flow as kind 6 for UserShiftsFragment, storing the words in searchText before
            // reloading page 1.
            default:
                String cmd_0 = AppUtils.getString(response, 0);

                String msg_0 = AppUtils.getString(response, 1);
                String Words_0 = AppUtils.getString(response, 2);
                boolean is_success_0 = cmd_0.equalsIgnoreCase("0");
                UserShiftsFragment activity_0 = ((UserShiftsFragment) this.target);

                if (is_success_0) {

                    activity_0.searchInput.setText(Words_0);
                    activity_0.searchText = Words_0;
                    activity_0.loadPage(1);
                    activity_0.searchInput.requestFocus();
                } else {

                    activity_0.hostActivity.dialogs.showError(msg_0);
                }


                break;
        }

    }

    /**
     * CoreActivity's status and image loads (CoreDataLoader 0 and 1): kind 0 shows the status
     * html in messageView, kind 1 logs its error, kind 2 shows the loaded bitmap in imageView.
     * Handed to subscribe as a method reference (ActionHandler is a SingleObserver, so as a
     * Consumer too its subscribe calls would be ambiguous).
     */
    public void accept(Object value) {
        // The cast happens before the switch, so target must be a CoreActivity for every kind,
        // even kind 1, which only logs.
        CoreActivity activity = ((CoreActivity) this.target);
        switch (this.kind) {
            case 0:
                // value must be a String here; it is parsed as legacy HTML before display.
                activity.messageView.setText(Html.fromHtml((String) value, Html.FROM_HTML_MODE_LEGACY));
                break;
            case 1:
                // For kind 1, value is the Throwable the stream reported, logged with its stack
                // trace.
                Log.e("CoreActivity", "observeMessages failed", (Throwable) value);
                break;
            case 2:
                // For kind 2, value is the loaded Bitmap.
                activity.imageView.setImageBitmap((android.graphics.Bitmap) value);
                break;
        }
    }

    @Override
    public void onClose() {
        // target is a CallbackAdapter whose own target is the TillStatsActivity, so two casts
        // reach the screen, whose records are then reloaded.
        CallbackAdapter adapter = ((CallbackAdapter) this.target);
        TillStatsActivity activity = ((TillStatsActivity) adapter.target);
        int index = TillStatsActivity.DEFAULT_INDEX;
        activity.loadRecords();
    }

    /**
     * Each kind shows the error through the same screen its onSuccess branch updates; kind 8
     * reloads instead of showing anything, and the fallback also hides the weight view.
     */
    @Override
    public void onError(Throwable error) {

        switch (this.kind) {
            case 3:
                ((TemplatesFragment) this.target).host.dialogs.showError(error.getMessage());
                break;
            case 4:
                ((TenderTypesFragment) this.target).activity.dialogs.showError(error.getMessage());
                break;
            case 5:
                ((TicketTeamActivity) this.target).activity.dialogs.showError(error.getMessage());
                break;
            case 7:
                ((TillMastersFragment) this.target).hostActivity.dialogs.showError(error.getMessage());
                break;
            case 8:
                // Kind 8 takes the same two-step cast as onClose and reloads the records, so an
                // error still refreshes the statistics screen.
                CallbackAdapter adapter = ((CallbackAdapter) this.target);
                TillStatsActivity statsActivity = ((TillStatsActivity) adapter.target);
                int index = TillStatsActivity.DEFAULT_INDEX;
                statsActivity.loadRecords();
                break;
            case 9:
                ((TxtpFragment) this.target).hostActivity.dialogs.showError(error.getMessage());
                break;
            case 13:
                ((WarehouseFragment) this.target).hostActivity.dialogs.showError(error.getMessage());
                break;
            case 12:
                ((UsersFragment) this.target).hostActivity.dialogs.showError(error.getMessage());
                break;
            case 2:
                TaskSheetActivity activity2 = ((TaskSheetActivity) this.target);


                activity2.dialogs.showError(error.getMessage());

                break;
            default:
                // Fallback for kind 0 and any kind without its own case: the weighing screen.
                WeighProductActivity activity = ((WeighProductActivity) this.target);


                activity.dialogs.showError(error.getMessage());
                // Hidden after the dialog is shown, matching onSuccess, where the weight view is
                // also hidden.
                activity.weightView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Failure pair of onResult: kind 6 reports through TillHistoryActivity, every other kind
     * through UserShiftsFragment.
     */
    @Override
    public void onFailure(Throwable error) {

        switch (this.kind) {
            case 6:
                ((TillHistoryActivity) this.target).hostActivity.dialogs.showError(error.getMessage());
                break;
            default:
                ((UserShiftsFragment) this.target).hostActivity.dialogs.showError(error.getMessage());
                break;
        }


    }


    /**
     * Throws the given throwable as it is: the cast to T is erased at run time, so no wrapping
     * happens and callers need not declare a checked exception. The RuntimeException return type
     * lets a call site write throw rethrowUnchecked(e); the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
