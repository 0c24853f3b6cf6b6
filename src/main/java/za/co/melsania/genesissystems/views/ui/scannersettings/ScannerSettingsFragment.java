/*
 * Reads the scanner settings stored as app parameters and fills a form with them: a barcode
 * formats field, a caption, a focus delay, a scanner-type spinner and five on/off switches.
 * onCreateView binds the widgets and attaches ScannerSettingsClickListener instances with codes 0,
 * 1 and 2 to the OK button, the formats field and the reset button. It then calls loadSettings to
 * copy the stored values in. The reset button is shown only for certain admin roles. The listeners
 * receive this fragment, and saving is left to them.
 */
package za.co.melsania.genesissystems.views.ui.scannersettings;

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
import unnamed.DialogHost;
import unnamed.HubDatabase;
import unnamed.ByteFilter;
import unnamed.ScannerSettingsClickListener;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

public class ScannerSettingsFragment extends Fragment
{
    public MyAppActivity activity;
    public HubDatabase database;

    public TextInputEditText formatsEdit;
    public TextInputEditText captionEdit;
    public TextInputEditText focusDelayEdit;
    public Spinner scannerTypeSpinner;
    public Switch soundSwitch;
    public Switch flashSwitch;
    public Switch orientationLockSwitch;
    public Switch terminalScannerSwitch;
    public Switch continuousScanSwitch;
    /**
     * Eleven format names; formatChecked holds one flag for each name at the same index, and all
     * flags start false.
     */
    public final String[] formats =
            {"EAN13", "CODE39", "CODE128", "CODE93", "QR", "EAN8", "PDF417", "UPC_E", "UPC_A", "CODABAR", "DATAMATRIX"};
    public boolean[] formatChecked = new boolean[formats.length];

    public ScannerSettingsFragment()
    {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_scanner_settings, container, false);

        activity = (MyAppActivity) getActivity();
        // With no host activity only a toast is shown, nothing is bound or loaded, and the
        // inflated layout is still returned.
        if (activity == null)
        {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();

        }
        else
        {
            this.activity.setTitle("Scanner Settings");
            // The dialog host is kept on the activity and created only if no earlier screen has
            // made it.
            if(this.activity.dialogs == null)
            {
                this.activity.dialogs = new DialogHost(this.activity);

            }
            this.database = HubDatabase.getInstance(this.activity);
            formatsEdit = root.findViewById(R.id.edtFormats);
            scannerTypeSpinner = root.findViewById(R.id.spScannerType);
            captionEdit = root.findViewById(R.id.edtScannerCaption);
            soundSwitch = root.findViewById(R.id.swtScannerSound);
            flashSwitch = root.findViewById(R.id.swtScannerFlash);
            orientationLockSwitch = root.findViewById(R.id.swtScannerOrientationLocked);
            terminalScannerSwitch = root.findViewById(R.id.swtUseTerminalScanner);
            continuousScanSwitch = root.findViewById(R.id.swtContinuousScan);
            focusDelayEdit = root.findViewById(R.id.edtFocusDelay);
            Button okButton = root.findViewById(R.id.btnOk_Scanner);
            okButton.setOnClickListener(new ScannerSettingsClickListener(this, (byte) 0));
            formatsEdit.setOnClickListener(new ScannerSettingsClickListener(this, (byte) 1));

            Button btnReset = root.findViewById(R.id.btnReset);
            btnReset.setOnClickListener(new ScannerSettingsClickListener(this, (byte) 2));
            // The reset button is visible only when at least one entry of AppGlobals.adminRoles
            // passes a ByteFilter built with code 10; otherwise it is removed from the layout with
            // GONE.
            if(Arrays.stream(AppGlobals.adminRoles).anyMatch(new ByteFilter((byte) 10)))
            {
                btnReset.setVisibility(View.VISIBLE);
            }
            else
            {
                btnReset.setVisibility(View.GONE);
            }

            // loadSettings must run after every widget above is bound, because it writes into
            // those fields directly.
            loadSettings();

        }

        return root;

    }

    @Override
    public final void onResume()
    {
        super.onResume();

        try
        {
            // only checks that the database has been opened
            this.database.getClass();

        }
        catch(Exception ex)
        {
            ex.fillInStackTrace();

        }

    }

    /**
     * Each setting is looked up by its own numeric key with the same two "SYS" arguments. A null
     * result leaves that widget as inflated, so a missing parameter only skips its field. Any
     * exception stops the remaining fields from being filled and is swallowed without a message.
     */
    public final void loadSettings()
    {
        try
        {
            AppParam scannerType = database.findAppParam(20, "SYS", "SYS");
            AppParam flash = database.findAppParam(21, "SYS", "SYS");
            AppParam sound = database.findAppParam(22, "SYS", "SYS");
            AppParam orientation = database.findAppParam(23, "SYS", "SYS");
            AppParam caption = database.findAppParam(24, "SYS", "SYS");
            AppParam focusDelay = database.findAppParam(25, "SYS", "SYS");
            AppParam useTerminal = database.findAppParam(26, "SYS", "SYS");
            AppParam continuousScan = database.findAppParam(27, "SYS", "SYS");
            AppParam formatsParam = database.findAppParam(28, "SYS", "SYS");
            if(formatsParam != null)
            {
                // Text fields take their hint from the parameter's description and their content
                // from its value.
                AppUtils.setHint(formatsEdit, formatsParam.description);
                formatsEdit.setText(formatsParam.value);

            }
            if(caption != null)
            {
                AppUtils.setHint(captionEdit, caption.description);
                captionEdit.setText(caption.value);

            }
            if(focusDelay != null)
            {
                AppUtils.setHint(focusDelayEdit, focusDelay.description);
                focusDelayEdit.setText(focusDelay.value);

            }
            if(scannerType != null)
            {
                // An empty choice list (options), or one starting with "Y", is replaced on the loaded object
                // by a two-entry default, so the spinner always has choices.
                if(scannerType.options.isEmpty() || scannerType.options.startsWith("Y"))
                {
                    scannerType.options = "MLKIT=ML KIT;ZXING_E=Zxing Embedded";

                }
                // Options are separated by semicolons; the default list, for example, splits into
                // the two items "MLKIT=ML KIT" and "ZXING_E=Zxing Embedded", which are passed
                // whole to the spinner.
                String[] items = scannerType.options.split(";");
                AppUtils.fillSpinner(this.activity, scannerTypeSpinner, items);
                // The stored value is matched against those items by AppUtils.indexOfValue, and
                // the result is used directly as the spinner position.
                int index = AppUtils.indexOfValue(scannerType.value, items);
                scannerTypeSpinner.setSelection(index);

            }
            // The same rule holds for each of the five switches: a switch is on only when the
            // stored value equals "Y" ignoring case, so "y" turns it on and "N", an empty value or
            // any other text turns it off.
            if(useTerminal != null)
            {
                terminalScannerSwitch.setChecked(useTerminal.value.equalsIgnoreCase("Y"));

            }
            if(flash != null)
            {
                flashSwitch.setChecked(flash.value.equalsIgnoreCase("Y"));

            }
            if(sound != null)
            {
                soundSwitch.setChecked(sound.value.equalsIgnoreCase("Y"));

            }
            if(orientation != null)
            {
                orientationLockSwitch.setChecked(orientation.value.equalsIgnoreCase("Y"));

            }
            if(continuousScan != null)
            {
                continuousScanSwitch.setChecked(continuousScan.value.equalsIgnoreCase("Y"));

            }

        }
        catch(Exception ex)
        {
            ex.fillInStackTrace();

        }

    }

}
