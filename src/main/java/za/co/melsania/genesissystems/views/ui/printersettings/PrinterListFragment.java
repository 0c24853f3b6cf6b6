/*
 * Fragment that shows a paged list of peripherals and an add/edit dialog for one device's
 * settings. onCreateView sets up the database, preference and connection helpers on the host
 * activity, then starts a PrinterLoadTask on a single-thread executor. loadPage fetches one page
 * on an RxJava io thread and delivers the result on the main thread to an ActivityHolder.
 * showPagination then draws the page links from database.pageNumber and database.pageCount.
 * showEditDialog fills spinners from the Bluetooth, USB and serial devices currently found and
 * preselects the stored values. Every method after onCreateView expects activity, activity.dialogs
 * and the helpers that onCreateView sets.
 */
package za.co.melsania.genesissystems.views.ui.printersettings;

import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogDismissListener2;
import unnamed.AppUtils;
import unnamed.AppPreferences;
import unnamed.PrinterLoadTask;
import unnamed.FieldClickListener;
import androidx.fragment.app.Fragment;
import unnamed.ActionDispatcher;
import unnamed.PrinterListClickListener;
import unnamed.HubDatabase;
import unnamed.PrinterTypeListener;
import unnamed.ErrorLogger;
import unnamed.ComboAdapter;
import unnamed.PrinterUtils;
import unnamed.PrinterSettingsClickListener;
import unnamed.ListLoader;
import unnamed.CardAdapter;
import unnamed.Action2;
import unnamed.AppDialog;
import unnamed.ActionHandler;
import unnamed.PrinterConfig;
import unnamed.ActivityHolder;
import unnamed.BluetoothConnection;
import unnamed.ActivityLoader;
import unnamed.CallbackDispatcher5;
import unnamed.DialogHost;
import unnamed.UsbSerialConnection;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Helper objects such as the load task, list loader, click listeners and spinner listener are each
 * given this whole fragment, and all fields are public.
 */
public class PrinterListFragment extends Fragment {
    /**
     * onCreateView assigns hostActivity and activity the same instance.
     */
    public MyAppActivity hostActivity;
    public MyAppActivity activity;
    public HubDatabase database;
    /**
     * A single worker thread runs submitted tasks one at a time, in order, off the main thread.
     */
    public final java.util.concurrent.Executor executor = java.util.concurrent.Executors.newSingleThreadExecutor();

    public ActivityLoader printerService;
    public TextInputEditText searchField;
    public SwipeRefreshLayout refreshLayout;
    public TextView pageInfo, emptyMessage;
    public LinearLayout pageButtons;
    public RecyclerView deviceList;
    public Action2 printerRepository;
    /**
     * Bluetooth devices for the device spinner. Index 0 always holds null, so the first row stands
     * for no device. The list is rebuilt after a permission grant and each time the edit dialog
     * opens.
     */
    public ArrayList deviceNames = new ArrayList<>();
    /**
     * USB devices for the USB spinner, with the same leading null entry as deviceNames. It is
     * rebuilt each time the edit dialog opens.
     */
    public ArrayList usbDeviceNames = new ArrayList<>();

    public AppPreferences bluetoothHelper;
    public CardAdapter usbHelper;
    public ActionHandler deviceRepository;
    public View contentView;
    /**
     * The page last requested through loadPage. It starts at 1.
     */
    public int currentPage = 1;
    public String filterText = "";

    /**
     * AndroidX only accepts registerForActivityResult before the fragment is created, so it is
     * called here. Results go to a CallbackDispatcher5 that holds this fragment.
     */
    public PrinterListFragment() {
        ActivityResultContracts.StartActivityForResult config = new ActivityResultContracts.StartActivityForResult();
        registerForActivityResult(config, new CallbackDispatcher5(this, (byte) 13));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_printer_list, container, false);
        // getActivity gives null when the fragment is detached. The cast throws ClassCastException
        // if the host is not a MyAppActivity.
        activity = hostActivity = (MyAppActivity) getActivity();
        //Set activity title
        if (activity != null) {
            activity.setTitle("Peripherals");
            // Any earlier DialogHost on the activity is replaced. loadPage,
            // onRequestPermissionsResult and showEditDialog all report through this one.
            activity.dialogs = new DialogHost(activity);
            database = HubDatabase.getInstance(activity);
            bluetoothHelper = new AppPreferences(getContext());
            printerService = new ActivityLoader(activity);
            deviceRepository = new ActionHandler(activity);
            printerRepository = new Action2((byte) 9);
            // The load task gets the inflated root and runs on the executor's thread. onCreateView
            // returns the view without waiting for the task to finish.
            PrinterLoadTask loadPrinterListTask = new PrinterLoadTask(this, rootView, (byte) 0);
            executor.execute(loadPrinterListTask);
        } else
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked. An empty array, as when the request is
        // cancelled, does nothing.
        try {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                switch (requestCode) {
                    // Request codes 1 to 4 all just rebuild the Bluetooth device list. Any other
                    // code is ignored.
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        //Load the printers here
                        try {
                            // The new list is assigned before the lookup. If
                            // getBluetoothConnections throws, deviceNames is left empty, without
                            // even the leading null.
                            deviceNames = new ArrayList<>();
                            BluetoothConnection[] listdev = printerRepository.getBluetoothConnections(activity);
                            deviceNames.add(null);

                            for (BluetoothConnection dev : listdev) {
                                deviceNames.add(dev.device);
                            }
                        } catch (Exception ignored) {
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Relies on activity.dialogs, which only exists after onCreateView ran with an
            // activity.
            activity.dialogs.showError(e.getMessage());
        }
    }

    /**
     * currentPage is updated before the load starts. The status message is shown on the calling
     * thread, so this must be called on the main thread.
     */
    public final void loadPage(final int pageNumber) {
        currentPage = pageNumber;

        //Init the Popup dialog
        activity.dialogs.showStatus("Loading records...", true);
        ListLoader ld = new ListLoader(this, pageNumber, (byte) 14);
        // ListLoader runs as a callable on an io thread. ActivityHolder gets its result on the
        // main thread, together with the same page number.
        Single.fromCallable(ld).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActivityHolder(this, pageNumber, (byte) 22));
    }

    /**
     * Builds the page header and page buttons. The header shows database.pageNumber, but the
     * buttons are built around the pageNumber argument.
     */
    public final void showPagination(List ls, int pageNumber) {
        //Show maximum 5 page links
        if (database.pageCount > 0) {
            // For example, pageNumber 3 of 7 gives the text <b>3/7</b>.
            String pgNumber = ErrorLogger.concat(new StringBuilder("<b>").append(database.pageNumber).append("/"), database.pageCount, "</b>");
            pageInfo.setText(Html.fromHtml(pgNumber, Html.FROM_HTML_MODE_LEGACY));
            // All page buttons share this one LayoutParams object with 5 px margins.
            LinearLayout.LayoutParams layoutParams = ErrorLogger.createLayoutParams(pageButtons, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 5, 5, 5);
            // Buttons are only built when there are at least two pages and pageNumber is in range.
            // With a single page, only the 1/1 header is shown.
            if (database.pageCount > 0 && database.pageCount != 1 && pageNumber <= database.pageCount) {
                // emptyPages ends up true exactly when pageNumber is above 1, meaning a first-page
                // button and a previous-page button were added.
                boolean emptyPages = true;
                // start and finish allow one link before and one after the current page. With the
                // first and last buttons that makes at most five. For 3 of 7 this gives <<, 2, 3,
                // 4, >>. For 1 of 7 it gives 1, 2, >>. For 7 of 7 it gives <<, 6, 7.
                int start = pageNumber - 1;
                int finish = pageNumber + 2;

                if (pageNumber > 1) {
                    //A button to go to the first page
                    Button button = new Button(activity);
                    button.setLayoutParams(layoutParams);
                    // The tag carries the target page, which here is page 1.
                    button.setTag(1);
                    button.setText("<<");
                    button.setHint("First Page");
                    button.setOnClickListener(new PrinterListClickListener(this, (byte) 0));
                    pageButtons.addView(button);
                    // This runs once, for h = pageNumber - 1. The h > 0 check keeps page 0 out.
                    for (int h = start; h < pageNumber; h++) {
                        if (h > 0) {
                            Button pageButton = new Button(activity);
                            // The hint text ends with the page number h.
                            pageButton.setHint(ErrorLogger.preparePageButton(pageButton, layoutParams, h, h, "Page ").append(h).toString());
                            pageButton.setOnClickListener(new PrinterListClickListener(this, (byte) 1));
                            pageButtons.addView(pageButton);
                        }
                    }
                } else {
                    emptyPages = false;
                }
                //Add the current Page
                if (emptyPages) {
                    // The themed context applies buttonAccent so that the current page looks
                    // different from the plain page buttons.
                    Button button = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
                    ErrorLogger.setPageHint(ErrorLogger.preparePageButton(button, layoutParams, pageNumber, pageNumber, "Page "), pageNumber, button);
                    pageButtons.addView(button);
                } else {
                    if (pageNumber == database.pageCount) {
                        Button button = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
                        ErrorLogger.setPageHint(ErrorLogger.preparePageButton(button, layoutParams, pageNumber, pageNumber, "Page "), pageNumber, button);
                        pageButtons.addView(button);

                    } else {
                        Button button = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
                        ErrorLogger.setPageHint(ErrorLogger.preparePageButton(button, layoutParams, pageNumber, pageNumber, "Page "), pageNumber, button);
                        pageButtons.addView(button);
                    }
                }

                // This runs at most once, for pageNumber + 1. It stops when that page would be
                // past database.pageCount.
                for (int h = pageNumber + 1; h < finish; h++) {
                    if (h > database.pageCount)
                        break;
                    Button pageButton = new Button(activity);
                    pageButton.setHint(ErrorLogger.preparePageButton(pageButton, layoutParams, h, h, "Page ").append(h).toString());
                    pageButton.setOnClickListener(new PrinterListClickListener(this, (byte) 2));
                    pageButtons.addView(pageButton);
                }

                //A button to go to the last page
                if (pageNumber < database.pageCount) {
                    Button button = new Button(activity);
                    button.setLayoutParams(layoutParams);
                    // The tag holds the last page number.
                    button.setTag(database.pageCount);
                    button.setText(">>");
                    button.setHint("Last Page");
                    button.setOnClickListener(new PrinterListClickListener(this, (byte) 3));
                    pageButtons.addView(button);
                }
            }
        } else {
            // When there is no page count, a record label is built from ls instead, and any page
            // buttons are removed.
            String pgNumber = PrinterUtils.appendSizeAndBuild(ls, new StringBuilder("Records <b>"), "</b>");
            pageInfo.setText(Html.fromHtml(pgNumber, Html.FROM_HTML_MODE_LEGACY));
            pageButtons.removeAllViews();
        }
    }

    /**
     * When show is true, the list is shown and contentView is hidden; when false, the reverse. The
     * message text is set on every call, whichever branch runs.
     */
    public final void toggleEmptyView(boolean show) {
        emptyMessage.setText(Html.fromHtml("No peripheral found.", Html.FROM_HTML_MODE_LEGACY));
        if (show) {
            deviceList.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else {
            deviceList.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * printerConfig takes precedence. printerConfigVar is used only when printerConfig is null.
     * When both are null, the dialog opens with empty fields and the title New Device.
     */
    public final void showEditDialog(PrinterConfig printerConfig, PrinterConfig printerConfigVar) {
        try {
            final AppDialog dialog = new AppDialog(activity, 17);
            dialog.setContentView(R.layout.dialog_edit_print_device);
            // Initialize the components on the dialog
            final TextView title = dialog.findViewById(R.id.title);

            final ImageButton closeBtn = dialog.findViewById(R.id.btnClose);
            final Button saveBtn = dialog.findViewById(R.id.button);

            final Spinner deviceTypeList = dialog.findViewById(R.id.spDeviceTypes);
            final Spinner comTypeList = dialog.findViewById(R.id.spComTypes);

            final TextInputEditText deviceIP = dialog.findViewById(R.id.edtDeviceIP);
            deviceIP.setOnClickListener(new FieldClickListener(this, deviceIP, (byte) 4));
            final TextInputEditText devicePort = dialog.findViewById(R.id.edtDevicePort);
            devicePort.setOnClickListener(new FieldClickListener(this, devicePort, (byte) 0));
            final Spinner bluetooth = dialog.findViewById(R.id.edtBT);
            final Spinner serialPort = dialog.findViewById(R.id.edtSerial);
            final Spinner serialBaudRate = dialog.findViewById(R.id.edtSerialBaudrate);
            final Spinner usbDevice = dialog.findViewById(R.id.edtUSB);
            final View usbLayout = dialog.findViewById(R.id.vwUSB);
            final View serialBaudrateLayout = dialog.findViewById(R.id.vwSerialBaudrate);
            final View serialLayout = dialog.findViewById(R.id.vwSerial);
            final View bluetoothLayout = dialog.findViewById(R.id.vwBT);
            final View deviceIPLayout = dialog.findViewById(R.id.vwDeviceIP);
            final View devicePortLayout = dialog.findViewById(R.id.vwDevicePort);

            //Communication types: 0=Network,1=Bluetooth,2=USB,3=Sunmi
            String[] deviceTypes = {"PRINTER=Printer", "SCALE=Scale Device", "LCD=LCD Pole"};
            String[] comTypes = {"NET=Network Printer", "BT=Bluetooth Printer",
                    "USB=USB Printer", "SUNMI=Sunmi Printer(InnerPrinter)"};
            // Entries have the form code=label. Stored fields are matched against these arrays
            // with AppUtils.indexOfValue. The baud-rate spinner is only filled inside the branches
            // that populate from a config.
            String[] baudrates = {"115200=115200 Rate", "57600=57600 Rate", "38400=38400 Rate",
                    "19200=19200 Rate", "9600=9600 Rate", "4800=4800 Rate", "2400=2400 Rate"};

            AppUtils.fillSpinner(activity, deviceTypeList, deviceTypes);
            AppUtils.fillSpinner(activity, comTypeList, comTypes);

            // The listener is attached before the selections below are made, so it also hears
            // about the communication type preselected from the stored value. It receives every
            // layout, input and spinner, both configs and the baud-rate list.
            comTypeList.setOnItemSelectedListener(new PrinterTypeListener(this, comTypeList, deviceIPLayout, devicePortLayout, bluetoothLayout, usbLayout, serialLayout, serialBaudrateLayout, devicePort, deviceIP, bluetooth, printerConfig, printerConfigVar, usbDevice, serialBaudRate, baudrates, serialPort));
            final TextInputEditText title2 = dialog.findViewById(R.id.txtName);
            title2.setOnClickListener(new FieldClickListener(this, title2, (byte) 1));

            final TextInputEditText qty = dialog.findViewById(R.id.txtSEQ);
            qty.setOnClickListener(new FieldClickListener(this, qty, (byte) 2));

            final TextInputEditText unitCode = dialog.findViewById(R.id.txtCode);
            unitCode.setOnClickListener(new FieldClickListener(this, unitCode, (byte) 3));

            // The close button dismisses the dialog and saves nothing.
            closeBtn.setOnClickListener(new DialogDismissListener2(dialog, (byte) 7));

            if (printerConfig != null) {
                //Populate them
                qty.setText(String.valueOf(printerConfig.port));
                unitCode.setText(printerConfig.address);
                title2.setText(printerConfig.name);
                deviceIP.setText(printerConfig.password);
                devicePort.setText(printerConfig.domain);
                // label is looked up in deviceTypes. Each lookup has its own try, so a failure
                // only leaves that spinner unselected.
                if (printerConfig.label != null && !printerConfig.label.isEmpty()) {
                    try {
                        AppUtils.fillSpinner(activity, serialBaudRate, baudrates);
                        deviceTypeList.setSelection(AppUtils.indexOfValue(String.valueOf(printerConfig.label), deviceTypes));
                    } catch (Exception ex) {
                        Log.e("PRINTERS", ex.getMessage());
                    }
                }
                // user is looked up in comTypes, the communication-type list.
                if (printerConfig.user != null && !printerConfig.user.isEmpty()) {
                    try {
                        AppUtils.fillSpinner(activity, serialBaudRate, baudrates);
                        comTypeList.setSelection(AppUtils.indexOfValue(String.valueOf(printerConfig.user), comTypes));
                    } catch (Exception ex) {
                        Log.e("PRINTERS", ex.getMessage());
                    }
                }
                try {
                    // The list is rebuilt with a leading null so the spinner's first row means no
                    // device is chosen.
                    deviceNames = new ArrayList<>();
                    BluetoothConnection[] listdev = printerRepository.getBluetoothConnections(activity);
                    deviceNames.add(null);

                    for (BluetoothConnection dev : listdev) {
                        deviceNames.add(dev.device);
                    }
                    bluetooth.setAdapter(new ComboAdapter(activity, deviceNames, (byte) 10));

                } catch (Exception ex) {
                    Log.e("PRINTERS", ex.getMessage());
                }
                try {
                    // lastIndexOf matches by BluetoothDevice.equals, which compares hardware
                    // addresses. It gives -1 when the stored device is not in the list.
                    if (printerConfig.host != null && !printerConfig.host.isEmpty()) {
                        BluetoothDevice selectedItem = AppUtils.getBluetoothDevice(activity, printerConfig.host);
                        int selectionPositon = deviceNames.lastIndexOf(selectedItem);
                        bluetooth.setSelection(selectionPositon);
                    }
                } catch (Exception ex) {
                    Log.e("PRINTERS", ex.getMessage());
                }
                try {
                    // The USB list gets the same leading null entry.
                    usbDeviceNames = new ArrayList<>();
                    usbDeviceNames.add(null);
                    for (UsbSerialConnection dev : deviceRepository.getUsbConnections()) {
                        usbDeviceNames.add(dev.usbDevice);
                    }
                    usbDevice.setAdapter(new ComboAdapter(activity, usbDeviceNames, (byte) 17));
                    // The stored device is looked up only when both copies and paperSize are
                    // nonzero. Both values are passed to getUsbDevice as strings.
                    if (printerConfig.copies != 0 && printerConfig.paperSize != 0) {
                        UsbDevice selectedItem = AppUtils.getUsbDevice(activity, String.valueOf(printerConfig.copies), String.valueOf(printerConfig.paperSize));
                        int selectionPositon = usbDeviceNames.lastIndexOf(selectedItem);
                        usbDevice.setSelection(selectionPositon);
                    }
                } catch (Exception ex) {
                    Log.e("PRINTERS", ex.getMessage());
                }
                try {
                    // If listing serial ports throws, the empty list stays in place, so the
                    // spinner still gets an adapter. Unlike the Bluetooth and USB lists, this one
                    // has no leading null.
                    ArrayList<String> serialPorts = new ArrayList<>();
                    ActionDispatcher s = new ActionDispatcher((byte) 3);
                    try {
                        serialPorts = s.getSerialPorts();
                    } catch (Exception ex) {
                        Log.e("PRINTERS", ex.getMessage());
                    }
                    serialPort.setAdapter(new ComboAdapter(activity, serialPorts, (byte) 12));
                    if (printerConfig.driver != null && !printerConfig.driver.isEmpty()) {
                        serialPort.setSelection(AppUtils.indexOfItem(printerConfig.driver, serialPorts));
                    }
                    // orientation holds the baud rate. For example, 9600 becomes "9600", the code
                    // of the entry at index 4 in baudrates.
                    if (printerConfig.orientation != 0) {
                        AppUtils.fillSpinner(activity, serialBaudRate, baudrates);
                        serialBaudRate.setSelection(AppUtils.indexOfValue(String.valueOf(printerConfig.orientation), baudrates));
                    }
                } catch (Exception ex) {
                    Log.e("PRINTERS", ex.getMessage());
                }
            } else if (printerConfigVar != null) {
                //Populate them
                title2.setText(printerConfigVar.name);
                deviceIP.setText(printerConfigVar.password);
                devicePort.setText(printerConfigVar.domain);
                if (printerConfigVar.label != null && !printerConfigVar.label.isEmpty()) {
                    AppUtils.fillSpinner(activity, serialBaudRate, baudrates);
                    deviceTypeList.setSelection(AppUtils.indexOfValue(String.valueOf(printerConfigVar.label), deviceTypes));
                }
                if (printerConfigVar.user != null && !printerConfigVar.user.isEmpty()) {
                    AppUtils.fillSpinner(activity, serialBaudRate, baudrates);
                    comTypeList.setSelection(AppUtils.indexOfValue(String.valueOf(printerConfigVar.user), comTypes));
                }
                deviceNames = new ArrayList<>();
                BluetoothConnection[] listdev = printerRepository.getBluetoothConnections(activity);
                deviceNames.add(null);
                for (BluetoothConnection dev : listdev) {
                    deviceNames.add(dev.device);
                }
                bluetooth.setAdapter(new ComboAdapter(activity, deviceNames, (byte) 10));
                try {
                    if (printerConfigVar.host != null && !printerConfigVar.host.isEmpty()) {
                        BluetoothDevice selectedItem = AppUtils.getBluetoothDevice(activity, printerConfigVar.host);
                        int selectionPositon = deviceNames.lastIndexOf(selectedItem);
                        bluetooth.setSelection(selectionPositon);
                    }
                } catch (Exception ex) {
                    Log.e("PRINTERS", ex.getMessage());
                }
                usbDeviceNames = new ArrayList<>();
                usbDeviceNames.add(null);
                for (UsbSerialConnection dev : deviceRepository.getUsbConnections()) {
                    usbDeviceNames.add(dev.usbDevice);
                }
                usbDevice.setAdapter(new ComboAdapter(activity, usbDeviceNames, (byte) 17));
                try {
                    if (printerConfigVar.copies != 0 && printerConfigVar.paperSize != 0) {
                        UsbDevice selectedItem = AppUtils.getUsbDevice(activity, String.valueOf(printerConfigVar.copies), String.valueOf(printerConfigVar.paperSize));
                        int selectionPositon = usbDeviceNames.lastIndexOf(selectedItem);
                        usbDevice.setSelection(selectionPositon);
                    }
                } catch (Exception ex) {
                    Log.e("PRINTERS", ex.getMessage());
                }
                ArrayList<String> serialPorts = new ArrayList<>();
                ActionDispatcher s = new ActionDispatcher((byte) 3);
                try {
                    serialPorts = s.getSerialPorts();
                } catch (Exception ex) {
                    Log.e("PRINTERS", ex.getMessage());
                }
                serialPort.setAdapter(new ComboAdapter(activity, serialPorts, (byte) 12));
                if (printerConfigVar.driver != null && !printerConfigVar.driver.isEmpty()) {
                    serialPort.setSelection(AppUtils.indexOfItem(printerConfigVar.driver, serialPorts));
                }
                if (printerConfigVar.orientation != 0) {
                    AppUtils.fillSpinner(activity, serialBaudRate, baudrates);
                    serialBaudRate.setSelection(AppUtils.indexOfValue(String.valueOf(printerConfigVar.orientation), baudrates));
                }
            }
            // Only printerConfig is passed to the save listener. A dialog prefilled from
            // printerConfigVar is therefore saved with a null config, just like a new device.
            saveBtn.setOnClickListener(new PrinterSettingsClickListener(this, printerConfig, deviceTypeList, unitCode, title2, comTypeList, deviceIP, devicePort, bluetooth, usbDevice, serialPort, serialBaudRate, dialog));

            // When editing, the title shows the address of the stored config.
            if (printerConfig != null)
                title.setText(Html.fromHtml("Edit Device: " + printerConfig.address, Html.FROM_HTML_MODE_LEGACY));
            else
                title.setText(Html.fromHtml("New Device", Html.FROM_HTML_MODE_LEGACY));
            dialog.show();

        } catch (Exception ex) {
            // Any status message is cleared before the error is shown. The dialog is not shown in
            // this case.
            activity.dialogs.showStatus("", false);
            activity.dialogs.showError(ex.getMessage());
        }
    }
}
