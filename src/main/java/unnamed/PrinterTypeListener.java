/*
 * Updates a printer settings form when the connection type spinner changes. The selected item, not
 * the position passed in, is normalized and matched against fixed type labels. Each branch shows
 * only the panels that type uses, fills the device and paper spinners, and preselects values saved
 * in the primary and then the secondary PrinterConfig. The device lists it builds are stored on
 * the fragment, so the fragment and the spinner adapters share the same list. Any exception that
 * escapes a branch is caught at the end, so a failure can leave the form partly updated without
 * reaching the caller.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.core.content.PermissionChecker;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class PrinterTypeListener implements AdapterView.OnItemSelectedListener {
    public final TextInputEditText ipInput;
    public final View portFields;
    public final Spinner serialSpinner;
    public final Spinner paperSpinner;
    public final Spinner btSpinner;
    /**
     * Optional saved configuration. Every branch checks it for null and applies it after
     * primarySettings, so when both name a device the secondary one ends up selected.
     */
    public final PrinterConfig secondarySettings;
    /**
     * Paper size labels. A saved orientation is turned into a string and looked up here to choose
     * the paper spinner position.
     */
    public final String[] paperSizes;
    public final Spinner connectionSpinner;
    public final View ipFields;
    public final View usbPanel;
    public final View servicePanel;
    /**
     * Optional saved configuration, applied first; any selection that secondarySettings also sets
     * overwrites it.
     */
    public final PrinterConfig primarySettings;
    public final View serialPanel;
    public final TextInputEditText portInput;
    public final View btPanel;
    public final Spinner usbSpinner;
    public final PrinterListFragment fragment;

    public PrinterTypeListener(final PrinterListFragment fragment, final Spinner connectionSpinner, final View ipFields, final View portFields, final View btPanel, final View usbPanel, final View serialPanel, final View servicePanel, final TextInputEditText portInput, final TextInputEditText ipInput, final Spinner btSpinner, final PrinterConfig primarySettings, final PrinterConfig secondarySettings, final Spinner usbSpinner, final Spinner paperSpinner, final String[] paperSizes, final Spinner serialSpinner) {
        this.connectionSpinner = connectionSpinner;
        this.ipFields = ipFields;
        this.portFields = portFields;
        this.btPanel = btPanel;
        this.usbPanel = usbPanel;
        this.serialPanel = serialPanel;
        this.servicePanel = servicePanel;
        this.portInput = portInput;
        this.ipInput = ipInput;
        this.btSpinner = btSpinner;
        this.primarySettings = primarySettings;
        this.secondarySettings = secondarySettings;
        this.usbSpinner = usbSpinner;
        this.paperSpinner = paperSpinner;
        this.paperSizes = paperSizes;
        this.serialSpinner = serialSpinner;
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(final AdapterView adapterView, final View view, final int n, final long n2) {
        final TextInputEditText ipInput = this.ipInput;
        final TextInputEditText portInput = this.portInput;
        final Spinner btSpinner = this.btSpinner;
        final Spinner usbSpinner = this.usbSpinner;
        final Spinner serialSpinner = this.serialSpinner;
        final String[] paperSizes = this.paperSizes;
        final Spinner spinner = this.paperSpinner;
        try {
            // A null selected item throws here and is caught by the outer catch, which leaves
            // every panel as it was.
            final String connection = AppUtils.normalize(this.connectionSpinner.getSelectedItem().toString());
            switch (connection) {
                // Serial shows the serial panel and the service panel together, and it is the only
                // type that shows servicePanel.
                case "SERIAL": {
                    this.ipFields.setVisibility(View.GONE);
                    this.portFields.setVisibility(View.GONE);
                    this.btPanel.setVisibility(View.GONE);
                    this.usbPanel.setVisibility(View.GONE);
                    this.serialPanel.setVisibility(View.VISIBLE);
                    this.servicePanel.setVisibility(View.VISIBLE);
                    try {
                        // Filled once up front so the paper spinner has entries even when no
                        // orientation is saved. A failure here is caught so that the serial ports
                        // are still listed.
                        AppUtils.fillSpinner(this.fragment.activity, spinner, paperSizes);
                    } catch (Exception ex) {
                        ex.fillInStackTrace();
                    }
                    // Starts empty so that if getSerialPorts throws, the spinner still gets an
                    // adapter, just with no entries.
                    ArrayList serialPorts = new ArrayList<>();
                    final ActionDispatcher dispatcher = new ActionDispatcher((byte) 3);
                    try {
                        serialPorts = dispatcher.getSerialPorts();
                    } catch (Exception ex) {
                    }
                    serialSpinner.setAdapter(new ComboAdapter(this.fragment.activity, serialPorts, (byte) 12));
                    // A saved driver is matched by its position in the port list. A nonzero
                    // orientation refills the paper spinner and selects by its string, for example
                    // the index of "80" when orientation is 80.
                    if (this.primarySettings != null) {
                        final String driver = this.primarySettings.driver;
                        if (driver != null && !driver.isEmpty()) {
                            serialSpinner.setSelection(AppUtils.indexOfItem(this.primarySettings.driver, serialPorts));
                        }
                        if (this.primarySettings.orientation != 0) {
                            AppUtils.fillSpinner(this.fragment.activity, spinner, paperSizes);
                            spinner.setSelection(AppUtils.indexOfValue(String.valueOf(this.primarySettings.orientation), paperSizes));
                        }
                    }
                    // Runs after the primary block, so its driver and orientation overwrite the
                    // primary selections.
                    if (this.secondarySettings != null) {
                        final String driver = this.secondarySettings.driver;
                        if (driver != null && !driver.isEmpty()) {
                            serialSpinner.setSelection(AppUtils.indexOfItem(this.secondarySettings.driver, serialPorts));
                        }
                        if (this.secondarySettings.orientation != 0) {
                            AppUtils.fillSpinner(this.fragment.activity, spinner, paperSizes);
                            spinner.setSelection(AppUtils.indexOfValue(String.valueOf(this.secondarySettings.orientation), paperSizes));
                        }
                    }
                    return;
                }
                // These types use none of the panels, so all of them are hidden.
                case "SERVICE":
                case "A4":
                case "WEB":
                case "AP80":
                case "SUNMI": {
                    this.ipFields.setVisibility(View.GONE);
                    this.portFields.setVisibility(View.GONE);
                    this.btPanel.setVisibility(View.GONE);
                    this.usbPanel.setVisibility(View.GONE);
                    this.serialPanel.setVisibility(View.GONE);
                    this.servicePanel.setVisibility(View.GONE);
                    return;
                }
                case "BT": {
                    this.ipFields.setVisibility(View.GONE);
                    this.portFields.setVisibility(View.GONE);
                    this.btPanel.setVisibility(View.VISIBLE);
                    this.usbPanel.setVisibility(View.GONE);
                    this.serialPanel.setVisibility(View.GONE);
                    this.servicePanel.setVisibility(View.GONE);
                    final MyAppActivity activity = this.fragment.activity;
                    final UUID uuid = BluetoothHelper.DEFAULT_UUID;
                    final int sdk = Build.VERSION.SDK_INT;
                    // Below API 31 (Android 12) the legacy BLUETOOTH and BLUETOOTH_ADMIN
                    // permissions are checked, and from 31 up BLUETOOTH_CONNECT and BLUETOOTH_SCAN
                    // are checked instead. If any one is missing, a request is made. The code does
                    // not wait for the answer and goes straight on to list devices.
                    if (sdk < Build.VERSION_CODES.S && PermissionChecker.checkSelfPermission(activity, "android.permission.BLUETOOTH") != PermissionChecker.PERMISSION_GRANTED
                            || sdk < Build.VERSION_CODES.S && PermissionChecker.checkSelfPermission(activity, "android.permission.BLUETOOTH_ADMIN") != PermissionChecker.PERMISSION_GRANTED
                            || sdk >= Build.VERSION_CODES.S && PermissionChecker.checkSelfPermission(activity, "android.permission.BLUETOOTH_CONNECT") != PermissionChecker.PERMISSION_GRANTED
                            || sdk >= Build.VERSION_CODES.S && PermissionChecker.checkSelfPermission(activity, "android.permission.BLUETOOTH_SCAN") != PermissionChecker.PERMISSION_GRANTED) {
                        BluetoothHelper.requestPermissions(this.fragment.activity);
                    }
                    // A fresh list replaces the fragment's list each time. Its leading null entry
                    // gives the spinner a blank first row at position 0.
                    this.fragment.deviceNames = new ArrayList<>();
                    // Each returned connection's device is added after the blank row, so element i
                    // of the array ends up at spinner position i + 1.
                    final BluetoothConnection[] pairedDevices = this.fragment.printerRepository.getBluetoothConnections(this.fragment.activity);
                    this.fragment.deviceNames.add(null);
                    for (final BluetoothConnection pairedDevice : pairedDevices) {
                        this.fragment.deviceNames.add(pairedDevice.device);
                    }
                    btSpinner.setAdapter(new ComboAdapter(this.fragment.activity, this.fragment.deviceNames, (byte) 10));
                    try {
                        if (this.primarySettings != null) {
                            final String host = this.primarySettings.host;
                            if (host != null && !host.isEmpty()) {
                                // The saved host string is resolved to a device, and lastIndexOf
                                // matches by equals. A null result matches the last null entry,
                                // which is at least the blank row at 0.
                                final BluetoothDevice device = AppUtils.findBluetoothDevice(this.fragment.activity, this.primarySettings.host);
                                btSpinner.setSelection(this.fragment.deviceNames.lastIndexOf(device));
                            }
                        }
                        if (this.secondarySettings != null) {
                            final String host = this.secondarySettings.host;
                            if (host != null && !host.isEmpty()) {
                                final BluetoothDevice device = AppUtils.findBluetoothDevice(this.fragment.activity, this.secondarySettings.host);
                                btSpinner.setSelection(this.fragment.deviceNames.lastIndexOf(device));
                            }
                        }
                    } catch (Exception ex) {
                        // Lookup failures are logged under the PRINTERS tag and only stop the rest
                        // of the preselection, because the panel and adapter are already set.
                        Log.e("PRINTERS", ex.getMessage());
                    }
                    return;
                }
                case "NET": {
                    // Only the network type shows the address and port fields.
                    this.ipFields.setVisibility(View.VISIBLE);
                    this.portFields.setVisibility(View.VISIBLE);
                    this.btPanel.setVisibility(View.GONE);
                    this.usbPanel.setVisibility(View.GONE);
                    this.serialPanel.setVisibility(View.GONE);
                    this.servicePanel.setVisibility(View.GONE);
                    // requireNonNull throws if the field has no Editable. That exception reaches
                    // the outer catch, so the address default below is skipped as well.
                    final Editable portText = portInput.getText();
                    Objects.requireNonNull(portText);
                    if (portText.toString().isEmpty()) {
                        // Empty fields get the default port 9100 and a default address, and text
                        // already typed is kept.
                        portInput.setText("9100");
                    }
                    final Editable ipText = ipInput.getText();
                    Objects.requireNonNull(ipText);
                    if (ipText.toString().isEmpty()) {
                        ipInput.setText("192.168.100.206");
                    }
                    return;
                }
                case "USB": {
                    this.ipFields.setVisibility(View.GONE);
                    this.portFields.setVisibility(View.GONE);
                    this.btPanel.setVisibility(View.GONE);
                    this.usbPanel.setVisibility(View.VISIBLE);
                    this.serialPanel.setVisibility(View.GONE);
                    this.servicePanel.setVisibility(View.GONE);
                    (this.fragment.usbDeviceNames = new ArrayList<>()).add(null);
                    for (final UsbSerialConnection usbSerialConnection : this.fragment.deviceRepository.listConnections()) {
                        this.fragment.usbDeviceNames.add(usbSerialConnection.usbDevice);
                    }
                    usbSpinner.setAdapter(new ComboAdapter(this.fragment.activity, this.fragment.usbDeviceNames, (byte) 17));
                    try {
                        if (this.primarySettings != null) {
                            final int copies = this.primarySettings.copies;
                            // Both copies and paperSize must be nonzero. They are passed to
                            // findUsbDevice as decimal strings, so copies 1 and paperSize 2 become
                            // "1" and "2".
                            if (copies != 0 && this.primarySettings.paperSize != 0) {
                                final UsbDevice device = AppUtils.findUsbDevice(this.fragment.activity, String.valueOf(copies), String.valueOf(this.primarySettings.paperSize));
                                usbSpinner.setSelection(this.fragment.usbDeviceNames.lastIndexOf(device));
                            }
                        }
                        // Applied after the primary values, so a match here replaces the primary
                        // selection.
                        if (this.secondarySettings != null) {
                            final int copies = this.secondarySettings.copies;
                            if (copies != 0 && this.secondarySettings.paperSize != 0) {
                                final UsbDevice device = AppUtils.findUsbDevice(this.fragment.activity, String.valueOf(copies), String.valueOf(this.secondarySettings.paperSize));
                                usbSpinner.setSelection(this.fragment.usbDeviceNames.lastIndexOf(device));
                            }
                        }
                    } catch (Exception ex) {
                        Log.e("PRINTERS", ex.getMessage());
                    }
                    return;
                }
                // An unrecognized type changes nothing, and the panels keep the visibility from
                // the previous selection.
                default: {
                    return;
                }
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    @Override
    public void onNothingSelected(final AdapterView adapterView) {
    }
}
