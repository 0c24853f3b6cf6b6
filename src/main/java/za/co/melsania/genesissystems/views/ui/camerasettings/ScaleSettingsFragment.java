/*
 * Shows and edits scale connection settings: scale type, USB device, serial port and baud rate,
 * tare, weight unit, format and read timeout. onCreateView binds the views, keeps or creates the
 * activity's DialogHost, creates an ActionHandler used to list USB connections, wires three
 * buttons to ScaleSettingsClickListener with tags 0 to 2 and the type spinner to
 * SpinnerSelectionListener, and then calls loadSettings. loadSettings reads AppParam rows 65 to 69
 * and 75 to 78 and fills the device lists. testScale shows a status dialog, runs DeskCallable on
 * an io thread and passes its result, with the chosen device settings, to TaskResultConsumer on
 * the main thread.
 */
package za.co.melsania.genesissystems.views.ui.camerasettings;

import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActionDispatcher;
import unnamed.ActionHandler;
import unnamed.AppGlobals;
import unnamed.AppParam;
import unnamed.AppUtils;
import androidx.fragment.app.Fragment;
import unnamed.ByteFilter;
import unnamed.ComboAdapter;
import unnamed.DeskCallable;
import unnamed.DialogHost;
import unnamed.HubDatabase;
import unnamed.MultiCallbackHandler;
import unnamed.ScaleSettingsClickListener;
import unnamed.SpinnerSelectionListener;
import unnamed.TaskResultConsumer;
import unnamed.UsbSerialConnection;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;

public class ScaleSettingsFragment extends Fragment
{
    public MyAppActivity appActivity;
    public HubDatabase hubDatabase;
    public Spinner serialScalesSpinner;

    public Spinner serialBaudrateSpinner;

    public Spinner scaleTypeSpinner;

    public Spinner usbScalesSpinner;

    public TextInputEditText scaleTareInput;

    public Spinner scaleWeightSpinner;

    public Spinner scaleFormatSpinner;

    public TextInputEditText readTimeoutInput;

    public View usbScalesRow;

    public View serialBaudrateRow;

    public View serialScalesRow;

    /**
     * Created in onCreateView; loadSettings reads its connections to build the USB device list.
     */
    public ActionHandler deviceScanner;

    /**
     * Registration has to happen during construction, because AndroidX rejects
     * registerForActivityResult once the fragment is created.
     */
    public ScaleSettingsFragment()
    {
        // Registers the result handler for this screen
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();

        registerForActivityResult(contract, new MultiCallbackHandler(this, (byte) 24));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_scale_settings, container, false);

        appActivity = (MyAppActivity) getActivity();

        if (appActivity != null)
        {
            appActivity.setTitle("Scale Settings");

            // Unlike the other settings screens, an existing DialogHost on the activity is kept,
            // and a new one is made only when there is none.
            if (appActivity.dialogs == null)
                appActivity.dialogs = new DialogHost(appActivity);

            hubDatabase = HubDatabase.getInstance(appActivity);

            deviceScanner = new ActionHandler(appActivity);


            serialBaudrateRow = rootView.findViewById(R.id.vwSerialBaudrate);

            serialScalesRow = rootView.findViewById(R.id.vwSerialScales);

            serialScalesSpinner = rootView.findViewById(R.id.edtSerialScales);

            serialBaudrateSpinner = rootView.findViewById(R.id.edtSerialBaudrate);

            scaleTypeSpinner = rootView.findViewById(R.id.spScaleTypes);

            usbScalesSpinner = rootView.findViewById(R.id.edtUSBScales);

            scaleTareInput = rootView.findViewById(R.id.edtScaleTare);

            scaleWeightSpinner = rootView.findViewById(R.id.spScaleWeight);

            usbScalesRow = rootView.findViewById(R.id.vwUSBScales);

            scaleFormatSpinner = rootView.findViewById(R.id.spScaleFormat);

            readTimeoutInput = rootView.findViewById(R.id.edtReadTimeout);

            final Button resetButton = rootView.findViewById(R.id.btnReset);

            // The three buttons share one listener class: tag 0 for reset, 1 for btnOkScaleParam
            // and 2 for btnOkScaleSet.
            resetButton.setOnClickListener(new ScaleSettingsClickListener(this, (byte) 0));

            // Reset is shown only if some admin role passes ByteFilter((byte) 9).
            if (Arrays.stream(AppGlobals.adminRoles).anyMatch(new ByteFilter((byte) 9)))
                resetButton.setVisibility(View.VISIBLE);
            else
                resetButton.setVisibility(View.GONE);

            final Button okScaleParam = rootView.findViewById(R.id.btnOkScaleParam);

            okScaleParam.setOnClickListener(new ScaleSettingsClickListener(this, (byte) 1));

            final Button okScaleSet = rootView.findViewById(R.id.btnOkScaleSet);

            okScaleSet.setOnClickListener(new ScaleSettingsClickListener(this, (byte) 2));

            // The listener is attached before loadSettings sets the type selection, so that
            // selection can trigger it.
            scaleTypeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, (byte) 10));

            loadSettings();
        }
        else
        {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.",
                    Toast.LENGTH_LONG).show();
        }

        return rootView;
    }

    @Override
    public final void onDestroyView()
    {

        super.onDestroyView();

        try
        {
            hubDatabase.close();
        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
    }

    /**
     * The catch sees only errors thrown while the chain is built and subscribed. Anything the
     * callable throws later on the io thread goes through the subscription instead.
     */
    public final void testScale(String scaleType, String vid, UsbDevice usbDeviceScales, String scalesRate)
    {
        try
        {
            // Needs the DialogHost set up in onCreateView; a call made before that throws, and the
            // catch then fails on the same null dialogs.
            appActivity.dialogs.showStatus("Testing scale...", true);

            Single.fromCallable(new DeskCallable((byte) 2))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaskResultConsumer(this, usbDeviceScales, scalesRate, scaleType, vid,
                            (byte) 15));
        }
        catch (Throwable ex)
        {
            appActivity.dialogs.showError(ex.getMessage());
        }
    }

    public final void loadSettings()
    {
        try
        {
            // The variable numbers do not follow the row ids: appParam8 reads row 78 (read
            // timeout) and appParam9 reads row 77 (format).
            AppParam appParam1 = hubDatabase.findAppParam(65, "SYS", "SYS");
            AppParam appParam2 = hubDatabase.findAppParam(66, "SYS", "SYS");
            AppParam appParam3 = hubDatabase.findAppParam(67, "SYS", "SYS");
            AppParam appParam4 = hubDatabase.findAppParam(68, "SYS", "SYS");
            AppParam appParam5 = hubDatabase.findAppParam(69, "SYS", "SYS");
            AppParam appParam6 = hubDatabase.findAppParam(75, "SYS", "SYS");
            AppParam appParam7 = hubDatabase.findAppParam(76, "SYS", "SYS");
            AppParam appParam8 = hubDatabase.findAppParam(78, "SYS", "SYS");
            AppParam appParam9 = hubDatabase.findAppParam(77, "SYS", "SYS");

            // Widgets are filled in this order: weight 75, tare 76, type 65, format 77, timeout
            // 78, then USB 66 and 67, serial port 68 and baud rate 69. A failure in the outer try,
            // such as null options on a row, skips every later step.
            if (appParam6 != null)
            {
                // The options are split on ";", so "A;B" gives two entries; the stored value is
                // matched against them to choose the selection.
                String[] weightOptions = appParam6.options.split(";");

                AppUtils.fillSpinner(appActivity, scaleWeightSpinner, weightOptions);

                int selectedWeightOptionIndex = AppUtils.indexOfValue(appParam6.value, weightOptions);

                scaleWeightSpinner.setSelection(selectedWeightOptionIndex);
            }

            if (appParam7 != null)
            {
                AppUtils.setHint(scaleTareInput, appParam7.options);

                scaleTareInput.setText(appParam7.value);
            }


            if (appParam1 != null)
            {
                String[] scaleTypeOptions = appParam1.options.split(";");

                AppUtils.fillSpinner(appActivity, scaleTypeSpinner, scaleTypeOptions);

                int selectedScaleTypeIndex = AppUtils.indexOfValue(appParam1.value, scaleTypeOptions);

                scaleTypeSpinner.setSelection(selectedScaleTypeIndex);
            }

            if (appParam9 != null)
            {
                String[] scaleFormatOptions = appParam9.options.split(";");

                AppUtils.fillSpinner(appActivity, scaleFormatSpinner, scaleFormatOptions);

                int selectedScaleFormatIndex = AppUtils.indexOfValue(appParam9.value, scaleFormatOptions);

                scaleFormatSpinner.setSelection(selectedScaleFormatIndex);
            }

            if (appParam8 != null)
            {
                AppUtils.setHint(readTimeoutInput, appParam8.options);
                readTimeoutInput.setText(appParam8.value);
            }

            // USB listing has its own try, so a failure here still lets the serial port and baud
            // rate steps run.
            try
            {
                final List<Object> usbDevices = new ArrayList<>();

                // The leading null entry gives the spinner a first position that stands for no
                // device.
                usbDevices.add(null);

                for (UsbSerialConnection connection : deviceScanner.getConnections())
                    usbDevices.add(connection.usbDevice);

                final ComboAdapter usbScaleAdapter = new ComboAdapter(appActivity, usbDevices, (byte) 17);

                usbScalesSpinner.setAdapter(usbScaleAdapter);

                if (appParam2 != null && appParam3 != null)
                {
                    final UsbDevice device = AppUtils.findUsbDevice(appActivity, appParam2.value, appParam3.value);

                    // If no stored device is found, findUsbDevice's result, when null, matches the
                    // leading null entry, so lastIndexOf returns 0 and the no-device position is
                    // selected.
                    usbScalesSpinner.setSelection(usbDevices.lastIndexOf(device));
                }
            }
            catch (Exception ex)
            {
                ex.fillInStackTrace();
            }

            // The serial list starts empty, so if getSerialPorts throws, the spinner gets an empty
            // adapter and loading continues.
            List<String> serialDevices = new ArrayList<>();

            final ActionDispatcher serialManager = new ActionDispatcher((byte) 3);

            try
            {
                serialDevices = serialManager.getSerialPorts();
            }
            catch (Exception ignored)
            {
            }

            final ComboAdapter serialScaleAdapter = new ComboAdapter(appActivity, serialDevices, (byte) 12);

            serialScalesSpinner.setAdapter(serialScaleAdapter);

            // The stored port name from row 68 is looked up in the detected port list to choose
            // the selection.
            if (appParam4 != null)
            {
                int selectedSerialScalesIndex = AppUtils.indexOfItem(appParam4.value, serialDevices);

                serialScalesSpinner.setSelection(selectedSerialScalesIndex);
            }

            // Baud rates come from row 69's ";"-separated options, in the same way as the weight
            // and type spinners.
            if (appParam5 != null)
            {
                String[] baudrateOptions = appParam5.options.split(";");

                AppUtils.fillSpinner(appActivity, serialBaudrateSpinner, baudrateOptions);

                int selectedBaudrateIndex = AppUtils.indexOfValue(appParam5.value, baudrateOptions);

                serialBaudrateSpinner.setSelection(selectedBaudrateIndex);
            }
        }
        catch (Exception ex)
        {
            // Exceptions caught here are neither shown nor rethrown, so the screen stays up with
            // whatever was filled before the failure.
            ex.fillInStackTrace();
        }
    }
}
