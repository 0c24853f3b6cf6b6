/*
 * Lets the user configure a pole display. onCreateView creates the progress dialog host, database,
 * display controller and device finder, wires the buttons and pole-type spinner, then calls
 * loadSettings to fill the spinners from stored parameters 90–94 and the attached USB and serial
 * devices. The controller's receiver is registered for the USB permission action in onResume and
 * unregistered in onPause. onDestroy sends a clear sequence to the display and then releases its
 * USB interface. testPoleDisplay runs a background callable and hands the selections to a
 * subscriber on the main thread.
 */
package za.co.melsania.genesissystems.views.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.solrinix.genservicedesk.R;

import java.util.ArrayList;

import unnamed.ActionDispatcher;
import unnamed.ActionHandler;
import unnamed.AppGlobals;
import unnamed.AppParam;
import unnamed.AppUtils;
import androidx.fragment.app.Fragment;
import unnamed.ByteFilter;
import unnamed.ComboAdapter;
import unnamed.ComponentCache;
import unnamed.DeskCallable;
import unnamed.DialogHost;
import unnamed.HubDatabase;
import unnamed.MultiCallbackHandler;
import unnamed.PoleDisplayController;
import unnamed.PoleSettingClickListener;
import unnamed.PoleDisplayController;
import unnamed.SpinnerSelectionListener;
import unnamed.UsbSerialConnection;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;

public class PoleSettingFragment extends Fragment {
    public MyAppActivity appActivity;
    public HubDatabase database;
    public MyAppActivity hostActivity;

    /**
     * Supplies the attached devices that fill the USB spinner in loadSettings.
     */
    public ActionHandler usbDeviceFinder;
    public DialogHost progress;
    public PoleDisplayController poleDisplay;
    public View baudrateView, serialPolesView, usbPolesView;
    public Spinner serialPolesSpinner, baudrateSpinner, poleTypeSpinner, usbPolesSpinner;

    public PoleSettingFragment() {
        //region contructor
        ActivityResultContracts.StartActivityForResult config = new ActivityResultContracts.StartActivityForResult();
        // Registered in the constructor because launchers must exist before the fragment is
        // created; the launcher itself is not stored.
        registerForActivityResult(config, new MultiCallbackHandler(PoleSettingFragment.this, (byte) 15));
        //endregion
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //region onCreateView
        View root = inflater.inflate(R.layout.fragment_pole_setting, container, false);

        // With no activity, every field here stays null and only a toast is shown; later lifecycle
        // calls then fail inside their try blocks.
        hostActivity = appActivity = (MyAppActivity) getActivity();
        if (hostActivity != null) {
            hostActivity.setTitle("Pole Display Settings");
            progress = new DialogHost(hostActivity);
            database = HubDatabase.getInstance(hostActivity);
            poleDisplay = new PoleDisplayController(hostActivity);
            usbDeviceFinder = new ActionHandler(hostActivity);


            baudrateView = (View) root.findViewById(R.id.vwSerialBaudrate);
            serialPolesView = (View) root.findViewById(R.id.vwSerialPoles);
            serialPolesSpinner = (Spinner) root.findViewById(R.id.edtSerialPoles);
            baudrateSpinner = (Spinner) root.findViewById(R.id.edtSerialBaudrate);
            poleTypeSpinner = (Spinner) root.findViewById(R.id.spPoleTypes);
            usbPolesSpinner = (Spinner) root.findViewById(R.id.edtUSBPoles);
            usbPolesView = (View) root.findViewById(R.id.vwUSBPoles);

            Button btnReset = (Button) root.findViewById(R.id.btnReset);
            btnReset.setOnClickListener(new PoleSettingClickListener(PoleSettingFragment.this,
                    (byte) 0));

            // Reset is visible only when at least one entry in adminRoles passes the ByteFilter
            // predicate.
            if (java.util.Arrays.stream(AppGlobals.adminRoles)
                    .anyMatch(new ByteFilter((byte) 4))) {
                btnReset.setVisibility(View.VISIBLE);
            } else {
                btnReset.setVisibility(View.GONE);
            }

            Button btnOkPoleParam = (Button) root.findViewById(R.id.btnOkPoleParam);
            btnOkPoleParam.setOnClickListener(new PoleSettingClickListener(PoleSettingFragment.this,
                    (byte) 1));

            poleTypeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(PoleSettingFragment.this,
                    (byte) 9));

            // Must come last: it needs the database, device finder and all the spinners assigned
            // above.
            loadSettings();

        } else {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.",
                    Toast.LENGTH_LONG).show();
        }

        return root;
        //endregion
    }

    /**
     * Empty override, so permission results reach no handling in this fragment.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
    }

    @Override
    public final void onResume() {//used to register the USB permission receiver
        //region onResume
        super.onResume();
        try {
            // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app; any failure,
            // including a null controller, is swallowed.
            IntentFilter filter = new IntentFilter("za.co.melsania.genesissystems.USB_PERMISSION");
            poleDisplay.context.registerReceiver(poleDisplay.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        //endregion
    }

    @Override
    public final void onPause() {//used to unregister receiver
        //region onPause
        super.onPause();
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which is caught here.
            poleDisplay.context.unregisterReceiver(poleDisplay.receiver);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        //endregion
    }

    @Override
    public final void onDestroy() {
        //region onDestroy
        super.onDestroy();
        PoleDisplayController display = poleDisplay;

        // clear the pole display
        try {
            UsbDeviceConnection connection = display.usbConnection;
            if (connection != null) {
                UsbEndpoint endpoint = display.outEndpoint;
                if (endpoint != null) {
                    try {
                        // bulkTransfer sends 4 bytes of the clear sequence with a 1000 ms timeout
                        // and returns the byte count or a negative value; zero or less is logged
                        // as a failure.
                        if (connection.bulkTransfer(endpoint, PoleDisplayController.CLEAR_SCREEN_SEQUENCE, 4, 1000) <= 0) {
                            Log.e("POLE_DISPLAY", "Error: Failed to clear display");
                        }
                    } catch (Exception e) {
                        Log.e("POLE_DISPLAY", "Error: " + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        // release the USB connection
        try {
            // A separate try, so the interface is still released and the connection closed even
            // when clearing failed.
            UsbDeviceConnection connection = display.usbConnection;
            if (connection != null) {
                connection.releaseInterface(display.usbInterface);
                display.usbConnection.close();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        //endregion
    }

    //region methods

    public final void testPoleDisplay(String poleType, String baudrate, UsbDevice usbDevice, String portName) {
        //region testPoleDisplay
        try {
            // The status is shown before the callable starts; the ComponentCache subscriber
            // receives the device, port, type and baud rate on the main thread.
            progress.showStatus("Testing pole display...", true);

            DeskCallable task = new DeskCallable((byte) 1);

            Single.fromCallable(task).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ComponentCache(PoleSettingFragment.this, usbDevice, portName, poleType, baudrate, (byte) 10));
        } catch (Throwable e) {
            progress.showError(e.getMessage());
        }
        //endregion
    }

    public final void loadSettings() {
        //region loadSettings
        try {
            // Each setting is read by its number under "SYS"/"SYS"; a null result skips that
            // setting's section below.
            AppParam appParamPoleDeviceType = database.findAppParam(90,
                    "SYS", "SYS");
            AppParam appParamUSBVendorId = database.findAppParam(91,
                    "SYS", "SYS");
            AppParam appParamUSBProductId = database.findAppParam(92,
                    "SYS", "SYS");
            AppParam appParamSerialDeviceName = database.findAppParam(93,
                    "SYS", "SYS");
            AppParam appParamSerialBaudRate = database.findAppParam(94,
                    "SYS", "SYS");

            if (appParamPoleDeviceType != null) {
                final String optionList = appParamPoleDeviceType.options;

                // Options are semicolon-separated, e.g. "9600;19200" gives two spinner entries,
                // and the stored value picks the selection.
                String[] options = optionList.split(";");
                AppUtils.fillSpinner(hostActivity, poleTypeSpinner, options);
                int index = AppUtils.indexOfValue(appParamPoleDeviceType.value, options);
                poleTypeSpinner.setSelection(index);
            }

            //populate USB device listing
            ArrayList<UsbDevice> usbDevices = new ArrayList<>();
            // The leading null entry gives the USB spinner a "no device" choice at position 0.
            usbDevices.add(null);

            UsbSerialConnection[] devices = usbDeviceFinder.listDevicesWithClass();
            for (UsbSerialConnection usbDevice : devices) {
                usbDevices.add(usbDevice.usbDevice);
            }

            ComboAdapter adapterUsb = new ComboAdapter(hostActivity, usbDevices,
                    (byte) 17) ;

            usbPolesSpinner.setAdapter(adapterUsb);

            if ((appParamUSBVendorId != null) && (appParamUSBProductId != null)) {
                final UsbDevice usbDevice = AppUtils.findUsbDevice(hostActivity,
                        appParamUSBVendorId.value, appParamUSBProductId.value);
                // lastIndexOf uses equals, so the device returned by findUsbDevice must compare
                // equal to one of the listed devices to be selected.
                usbPolesSpinner.setSelection(usbDevices.lastIndexOf(usbDevice));
            }

            //populate serial device listing
            ArrayList<String> ports = new ArrayList<>();

            ActionDispatcher dispatcher = new ActionDispatcher((byte) 3);
            try {
                // If listing fails, ports stays the empty list and the serial spinner is left
                // empty.
                ports = dispatcher.getSerialPorts();
            } catch (Exception ignored) {
            }

            ComboAdapter adapter = new ComboAdapter(hostActivity, ports, (byte) 12);
            serialPolesSpinner.setAdapter(adapter);

            if (appParamSerialDeviceName != null) {
                final int index = AppUtils.indexOfItem(appParamSerialDeviceName.value,
                        ports);
                serialPolesSpinner.setSelection(index);
            }

            if (appParamSerialBaudRate != null) {
                final String optionList = appParamSerialBaudRate.options;

                String[] options = optionList.split(";");
                AppUtils.fillSpinner(hostActivity, baudrateSpinner, options);
                int index = AppUtils.indexOfValue(appParamSerialBaudRate.value, options);
                baudrateSpinner.setSelection(index);
            }
        } catch (Exception ex) {
            // Any failure stops the remaining steps; spinners filled before it keep their
            // contents, and the user sees a toast.
            Log.e("POLE_DISPLAY", "Error loading pole settings", ex);
            Toast.makeText(getContext(), "Could not load all pole display settings.",
                    Toast.LENGTH_LONG).show();
        }
        //endregion
    }
    //endregion
}
