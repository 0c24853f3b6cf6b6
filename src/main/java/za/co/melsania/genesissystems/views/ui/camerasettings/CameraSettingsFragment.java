/*
 * Shows the stored camera and image parameters and wires the buttons that act on them.
 * onCreateView binds the spinner, switch and four text inputs, attaches
 * CameraSettingsClickListener to the OK and reset buttons with tags 0 and 1, shows reset only when
 * an entry of AppGlobals.adminRoles passes ByteFilter((byte) 2), and then calls loadSettings.
 * loadSettings reads AppParam rows 50 to 55 from HubDatabase into those widgets. The database is
 * closed when the view is destroyed.
 */
package za.co.melsania.genesissystems.views.ui.camerasettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.Arrays;

import unnamed.AppGlobals;
import unnamed.AppParam;
import unnamed.AppUtils;
import androidx.fragment.app.Fragment;
import unnamed.ByteFilter;
import unnamed.CameraSettingsClickListener;
import unnamed.DialogHost;
import unnamed.HubDatabase;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

public class CameraSettingsFragment extends Fragment
{
    public MyAppActivity activity;
    public MyAppActivity appActivity;
    public HubDatabase hubDatabase;
    public Spinner cameraTypeSpinner;

    public Switch compressSwitch;

    public TextInputEditText compressQualityInput;

    public TextInputEditText maxFileSizeInput;

    public TextInputEditText imageHeightInput;

    public TextInputEditText imageWidthInput;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_camera_settings, container, false);

        // Both activity fields hold the same host reference; only appActivity is read in this
        // class.
        appActivity = activity = (MyAppActivity) getActivity();

        // With no host activity, only a toast is shown; the views stay unbound and loadSettings is
        // not called.
        if (appActivity != null)
        {
            appActivity.setTitle("Camera Settings");

            // A new DialogHost replaces any one the activity already holds.
            appActivity.dialogs = new DialogHost(appActivity);

            hubDatabase = HubDatabase.getInstance(appActivity);


            cameraTypeSpinner = rootView.findViewById(R.id.spCameraTypes);
            compressQualityInput = rootView.findViewById(R.id.edtCompressQuality);
            maxFileSizeInput = rootView.findViewById(R.id.edtMaxFileSize);

            final Button okButton = rootView.findViewById(R.id.btnOkImageParam);

            imageHeightInput = rootView.findViewById(R.id.edtImageHeight);
            imageWidthInput = rootView.findViewById(R.id.edtImageWidth);
            compressSwitch = rootView.findViewById(R.id.swtPhotoCompress);

            // The same listener class serves both buttons, with tag 0 for OK and tag 1 for reset.
            okButton.setOnClickListener(new CameraSettingsClickListener(this, (byte) 0));

            final Button resetButton = rootView.findViewById(R.id.btnReset);

            resetButton.setOnClickListener(new CameraSettingsClickListener(this, (byte) 1));

            // Reset stays visible only if at least one admin role matches the filter; an empty
            // role array hides it.
            if (Arrays.stream(AppGlobals.adminRoles).anyMatch(new ByteFilter((byte) 2)))
                resetButton.setVisibility(View.VISIBLE);
            else
                resetButton.setVisibility(View.GONE);

            // The widgets are bound before this call, because loadSettings writes into them.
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
            // A null hubDatabase, left by the no-activity path, throws here and is caught, so
            // teardown continues.
            hubDatabase.close();
        }
        catch (Exception ex)
        {
            ex.fillInStackTrace();
        }
    }

    /**
     * Each parameter fills its widget only when its row exists; a missing row leaves that widget
     * at its layout default. Row 54 sets the width, 55 the height, 53 the compress quality, 52 the
     * maximum file size, 50 the camera type spinner and 51 the compress switch. Text inputs take
     * the row's options as the hint and its value as the text.
     */
    public final void loadSettings()
    {
        try
        {
            AppParam appParam1 = hubDatabase.findAppParam(50, "SYS", "SYS");
            AppParam appParam2 = hubDatabase.findAppParam(51, "SYS", "SYS");
            AppParam appParam3 = hubDatabase.findAppParam(52, "SYS", "SYS");
            AppParam appParam4 = hubDatabase.findAppParam(53, "SYS", "SYS");
            AppParam appParam5 = hubDatabase.findAppParam(54, "SYS", "SYS");
            AppParam appParam6 = hubDatabase.findAppParam(55, "SYS", "SYS");

            if (appParam5 != null)
            {
                AppUtils.setHint(imageWidthInput, appParam5.options);
                imageWidthInput.setText(appParam5.value);
            }

            if (appParam6 != null)
            {
                AppUtils.setHint(imageHeightInput, appParam6.options);
                imageHeightInput.setText(appParam6.value);
            }

            if (appParam4 != null)
            {
                AppUtils.setHint(compressQualityInput, appParam4.options);
                compressQualityInput.setText(appParam4.value);
            }

            if (appParam3 != null)
            {
                AppUtils.setHint(maxFileSizeInput, appParam3.options);
                maxFileSizeInput.setText(appParam3.value);
            }

            // The options string is split on ";", so "A;B;C" gives three spinner entries; the
            // stored value is then looked up among those entries to choose the selection.
            if (appParam1 != null)
            {
                String[] options = appParam1.options.split(";");

                AppUtils.fillSpinner(appActivity, cameraTypeSpinner, options);

                int selectedIndex = AppUtils.indexOfValue(appParam1.value, options);

                cameraTypeSpinner.setSelection(selectedIndex);
            }

            // Only "Y" in any case, such as "y", turns the switch on; any other value turns it
            // off.
            if (appParam2 != null)
                compressSwitch.setChecked(appParam2.value.equalsIgnoreCase("Y"));
        }
        catch (Exception ex)
        {
            // One catch covers every step, so a failure, such as a row with null options throwing
            // on split, skips all the later steps: the spinner and the switch are filled last.
            ex.fillInStackTrace();
        }
    }
}
