/*
 * Reacts to the connection-type spinner by showing the serial or USB settings panel together with
 * the buttons. For USB it also fills the port spinner with the attached devices, and when both
 * stored parameters are present it preselects the device that AppUtils.findUsbDevice returns for
 * them. Every exception is swallowed and simply ends the handler.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.util.ArrayList;

import za.co.melsania.genesissystems.views.selects.WeighProductActivity;

public final class WeighProductSpinnerListener
        implements AdapterView.OnItemSelectedListener {
    public final Spinner typeSpinner;
    public final View usbView;
    public final View serialView;
    public final View buttonsView;
    public final Spinner portSpinner;
    public final WeighProductActivity activity;

    public WeighProductSpinnerListener(WeighProductActivity activity, Spinner typeSpinner, View usbView, View serialView, View buttonsView, Spinner portSpinner) {
        this.typeSpinner = typeSpinner;
        this.usbView = usbView;
        this.serialView = serialView;
        this.buttonsView = buttonsView;
        this.portSpinner = portSpinner;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int p, long id) {
        String connectionType;
        try {
            // The type is read from typeSpinner rather than from the position passed in, and is
            // normalized before matching. If nothing is selected, the toString call throws and the
            // handler returns without changing any view.
            connectionType = AppUtils.normalize(this.typeSpinner.getSelectedItem().toString());
        } catch (Exception ex) {
            ex.fillInStackTrace();
            return;
        }
        try {
            // Types other than SERIAL and USB leave all three views as they were.
            switch (connectionType) {
                case "SERIAL":
                    this.usbView.setVisibility(View.GONE);
                    this.serialView.setVisibility(View.VISIBLE);
                    this.buttonsView.setVisibility(View.VISIBLE);
                    return;
                case "USB":
                    this.usbView.setVisibility(View.VISIBLE);
                    this.serialView.setVisibility(View.GONE);
                    this.buttonsView.setVisibility(View.VISIBLE);
                    try {
                        ArrayList<Object> devices = new ArrayList<>();

                        // Leading empty entry so no device is selected by default
                        devices.add(null);

                        UsbSerialConnection[] usbDevices = this.activity.actionHandler.getConnections();
                        // Null slots in the connection array are skipped, so a device's spinner
                        // position can differ from its index in that array.
                        for (UsbSerialConnection usbSerialConnection : usbDevices) {
                            if (usbSerialConnection != null)
                                devices.add(usbSerialConnection.usbDevice);
                        }

                        this.portSpinner.setAdapter(new ComboAdapter(activity.hostActivity, devices, ( byte ) 17));

                        AppParam vid = this.activity.displayPolicy.findAppParam(66, "SYS", "SYS");
                        AppParam pid = this.activity.displayPolicy.findAppParam(67, "SYS", "SYS");
                        // Preselection happens only when both parameters are found. Otherwise the
                        // spinner keeps position 0, the leading empty entry.
                        if (vid != null && pid != null) {
                            Object usbDevice = AppUtils.findUsbDevice(this.activity.hostActivity, vid.value, pid.value);

                            // A null lookup result matches the leading null entry, so position 0
                            // stays selected. A device missing from the list makes lastIndexOf
                            // return -1.
                            this.portSpinner.setSelection(devices.lastIndexOf(usbDevice));

                        }
                        return;

                    } catch (Exception ex3) {
                        ex3.fillInStackTrace();
                        return;
                    }
                default:
                    return;
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
