/*
 * Builds the printer settings screen: onCreateView binds spinners, text fields and switches,
 * attaches test, reset and OK listeners that are told apart by a byte tag, then calls
 * loadPrinterSettings. That method fills the controls from parameters stored under the SYS/SYS
 * keys and from the stored printer list, creating and saving a default printer when none exists.
 * printTestSlip decodes a logo bitmap, runs a PrinterTask on an IO thread and passes the result to
 * a ServiceHub on the main thread. activity, database and printerHelper are set in onCreateView,
 * so both other methods rely on it having run with a non-null host activity.
 */
package za.co.melsania.genesissystems.views.ui.printersettings;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppGlobals;
import unnamed.AppParam;
import unnamed.AppUtils;
import unnamed.ActivityLoader;
import androidx.fragment.app.Fragment;
import unnamed.ComboAdapter;
import unnamed.DialogHost;
import unnamed.EditorActionListener;
import unnamed.HubDatabase;
import unnamed.MultiCallbackHandler2;
import unnamed.PrinterConfig;
import unnamed.PrinterSettingsClickListener;
import unnamed.PrinterTask;
import unnamed.PrinterTestListener;
import unnamed.ServiceHub;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import android.content.Intent;

public class PrinterSettingsFragment extends Fragment {
    /**
     * host and activity are set to the same MyAppActivity instance in onCreateView; both stay null
     * if the fragment has no activity at that moment.
     */
    public MyAppActivity host;
    public MyAppActivity activity;
    /**
     * Set from HubDatabase.getInstance in onCreateView; loadPrinterSettings reads every parameter
     * and the printer list through it, so it must be set before that call.
     */
    public HubDatabase database;

    public Spinner cagePrinterSpinner;
    public Spinner labelPrinterSpinner;

    public Button testSlipButton;
    public Button testCageButton;
    public Button testLabelButton;
    public View slipPrinterWidthView;
    public View slipPrinterDpiView;

    public Spinner slipPrinterSpinner;
    public Spinner printerMethodSpinner;
    public Spinner printOrientationSpinner;
    public Spinner printerLanguageSpinner;
    public Spinner printDensitySpinner;
    public Spinner labelSdkPrinterSpinner;

    public TextInputEditText receiptLineCharEdit;
    public TextInputEditText receiptTotalsEdit;
    public TextInputEditText slipPrinterDpiEdit;
    public TextInputEditText printingTimeWaitEdit;
    public TextInputEditText slipPrinterWidthEdit;
    public TextInputEditText millimeterFeederEndEdit;
    public TextInputEditText linesAtEndEdit;
    public TextInputEditText maxDetailLinesEdit;
    public TextInputEditText printCharsetEdit;
    public TextInputEditText slipHeaderTextEdit;
    public TextInputEditText slipFooterTextEdit;

    public Switch cutReceiptSwitch;
    public Switch usePaperCutSwitch;
    public Switch addWakeUpCallSwitch;
    public Switch usePlainPrintSwitch;
    public Switch useCashDrawerSwitch;

    /**
     * Replaced by database.getPrinters() while loading; afterwards position 0 holds a blank
     * PrinterConfig(0), and the three printer spinners share one adapter over this list, so list
     * indexes are spinner positions.
     */
    public ArrayList<PrinterConfig> printers = new ArrayList<>();
    /**
     * Recreated with each onCreateView and handed to every PrinterTask and its subscriber in
     * printTestSlip.
     */
    public ActivityLoader printerHelper;

    /**
     * Cleared in onDestroy; clear() disposes whatever was added but leaves the container usable
     * for later additions.
     */
    public final CompositeDisposable sessionHelper = new CompositeDisposable();
    public final ActivityResultLauncher<Intent> activityLauncher;

    /**
     * registerForActivityResult must be called before the fragment reaches the created state, so
     * the launcher is registered in the constructor; results go to a MultiCallbackHandler2 built
     * with this fragment and byte tag 12.
     */
    public PrinterSettingsFragment() {
        final ActivityResultContracts.StartActivityForResult activityConfig = new ActivityResultContracts.StartActivityForResult();
        final MultiCallbackHandler2 launcherHandler = new MultiCallbackHandler2(this, (byte) 12);
        this.activityLauncher = (ActivityResultLauncher<Intent>) registerForActivityResult(activityConfig, launcherHandler);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_printer_settings, container, false);
        activity = host = (MyAppActivity) getActivity();
        // Without a host activity nothing can be bound, so only a toast is shown and the bare
        // layout is returned with no listeners and no data; activity and database stay null for
        // any later call.
        if (activity == null) {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
            return root;
        }
        activity.setTitle("Print Settings");
        // Created here if missing, because every error path below and in the click handlers goes
        // through activity.dialogs.
        if (activity.dialogs == null) activity.dialogs = new DialogHost(activity);
        // The database must be set before loadPrinterSettings runs at the end of this method,
        // since every lookup there goes through it.
        database = HubDatabase.getInstance(activity);
        printerHelper = new ActivityLoader(activity);


        this.labelSdkPrinterSpinner = root.findViewById(R.id.spLabelSDKPrinter);
        this.slipPrinterSpinner = root.findViewById(R.id.spPrinterSlip);
        this.cagePrinterSpinner = root.findViewById(R.id.spPrinterCage);
        this.labelPrinterSpinner = root.findViewById(R.id.spPrinterLabel);

        this.testSlipButton = root.findViewById(R.id.btnTestSlip);
        this.testCageButton = root.findViewById(R.id.btnTestCage);
        this.testLabelButton = root.findViewById(R.id.btnTestLabel);
        // The three test buttons share one listener type and differ only in the byte tag: 1 for
        // the slip button, 0 for the cage button, 2 for the label button.
        this.testSlipButton.setOnClickListener(new PrinterTestListener(this, (byte) 1));
        this.testCageButton.setOnClickListener(new PrinterTestListener(this, (byte) 0));
        this.testLabelButton.setOnClickListener(new PrinterTestListener(this, (byte) 2));

        this.slipPrinterWidthView = root.findViewById(R.id.vwSlipPrinterWidth);
        this.slipPrinterDpiView = root.findViewById(R.id.vwSlipPrinterDpi);

        this.printDensitySpinner = root.findViewById(R.id.spPrintDensity);
        this.printOrientationSpinner = root.findViewById(R.id.spPrintOrientation);
        this.printerMethodSpinner = root.findViewById(R.id.spPrinterMethod);
        this.printerLanguageSpinner = root.findViewById(R.id.spPrinterLanguage);
        this.cutReceiptSwitch = root.findViewById(R.id.swtCutReceipt);
        this.receiptLineCharEdit = root.findViewById(R.id.edtReceiptLineChar);
        this.receiptTotalsEdit = root.findViewById(R.id.edtReceiptTotals);
        this.slipPrinterDpiEdit = root.findViewById(R.id.edtSlipPrinterDpi);
        this.printingTimeWaitEdit = root.findViewById(R.id.edtPrintingTimeWait);

        this.slipPrinterWidthEdit = root.findViewById(R.id.edtSlipPrinterWidth);
        this.millimeterFeederEndEdit = root.findViewById(R.id.edtMillimeterFeederEnd);
        this.linesAtEndEdit = root.findViewById(R.id.edtLinesAtEnd);
        this.maxDetailLinesEdit = root.findViewById(R.id.edtMaxDetailLines);
        this.printCharsetEdit = root.findViewById(R.id.edtPrintCharset);
        this.usePaperCutSwitch = root.findViewById(R.id.swtUsePaperCutCMD);
        this.slipHeaderTextEdit = root.findViewById(R.id.edtSLIPHeaderText);
        this.slipFooterTextEdit = root.findViewById(R.id.edtSLIPFOOTERText);
        this.addWakeUpCallSwitch = root.findViewById(R.id.swtAddWakeUpCall);
        this.usePlainPrintSwitch = root.findViewById(R.id.swtUsePlainPrint);
        this.useCashDrawerSwitch = root.findViewById(R.id.swtUseCashDrawerCMD);

        // The header and footer edits get editor-action listeners tagged 0 and 1; unlike the
        // button listeners they are built without a reference to this fragment.
        this.slipHeaderTextEdit.setOnEditorActionListener(new EditorActionListener((byte) 0));
        this.slipFooterTextEdit.setOnEditorActionListener(new EditorActionListener((byte) 1));

        Button resetButton = root.findViewById(R.id.btnReset);
        // Reset and both OK buttons share PrinterSettingsClickListener with this fragment, told
        // apart by tags 0, 1 and 2.
        resetButton.setOnClickListener(new PrinterSettingsClickListener(this, (byte) 0));

        Button okButton = root.findViewById(R.id.btnOkPrinter);
        Button btnOkPrinterParam = root.findViewById(R.id.btnOkPrinterParam);

        okButton.setOnClickListener(new PrinterSettingsClickListener(this, (byte) 1));
        btnOkPrinterParam.setOnClickListener(new PrinterSettingsClickListener(this, (byte) 2));

        // The width and DPI rows start hidden, but loadPrinterSettings still writes their edit
        // fields, so hiding changes only what is shown, not what the fields hold.
        this.slipPrinterWidthView.setVisibility(View.GONE);
        this.slipPrinterDpiView.setVisibility(View.GONE);
        resetButton.setVisibility(View.VISIBLE);

        // Must come after every findViewById above, because loading writes straight into those
        // fields; a null field would throw inside its try and stop the rest of the loading.
        loadPrinterSettings();

        return root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disposes anything held in sessionHelper when the fragment is destroyed.
        sessionHelper.clear();
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        try {
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
            }
        } catch (Exception e) {
            activity.dialogs.showError(e.getMessage());
        }
    }

    /**
     * Prints a test slip on the given printer: the status dialog is shown first, the PrinterTask
     * runs off the main thread, and the ServiceHub subscriber receives the printer, helper and
     * bitmap along with the result.
     */
    public final void printTestSlip(PrinterConfig printer) {
        // Copied to a local so the task and its subscriber receive the same helper instance even
        // if the field is replaced by a later onCreateView.
        final ActivityLoader currentPrinterHelper = this.printerHelper;
        // Decoded on the calling thread before the task starts; the same Bitmap object goes to
        // both the task and the subscriber.
        final Bitmap bitmap = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.power_logo);
        try {
            this.activity.dialogs.showStatus("Printing test slip...", true);
            final PrinterTask task = new PrinterTask(this, printer, currentPrinterHelper, bitmap);
            // Single.fromCallable runs the task on an IO scheduler thread and delivers its result,
            // or any exception it throws, to the subscriber on the main thread with tag 17; such
            // exceptions never reach the catch below.
            Single.fromCallable(task).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ServiceHub((byte) 17, printer, this, currentPrinterHelper, bitmap));
        } catch (Throwable t) {
            // Only failures while showing the status or building and subscribing the chain land
            // here.
            this.activity.dialogs.showError(t.getMessage());
        }
    }

    /**
     * Fills the screen from stored parameters, each fetched by a numeric id with the keys SYS and
     * SYS; a null parameter leaves its control as the layout set it. Everything sits in one try,
     * so an exception on any field, such as a null value in a Y/N parameter, skips all fields
     * after it and shows the message instead.
     */
    public final void loadPrinterSettings() {
        try {
            final AppParam printerLanguageParam = this.database.findAppParam(37, "SYS", "SYS");
            final AppParam printerMethodParam = this.database.findAppParam(38, "SYS", "SYS");
            final AppParam printOrientationParam = this.database.findAppParam(39, "SYS", "SYS");
            final AppParam cutReceiptParam = this.database.findAppParam(40, "SYS", "SYS");
            final AppParam receiptTotalsParam = this.database.findAppParam(41, "SYS", "SYS");
            final AppParam receiptLineCharParam = this.database.findAppParam(42, "SYS", "SYS");
            final AppParam printDensityParam = this.database.findAppParam(43, "SYS", "SYS");
            final AppParam slipPrinterWidthParam = this.database.findAppParam(47, "SYS", "SYS");
            final AppParam slipPrinterDpiParam = this.database.findAppParam(48, "SYS", "SYS");
            final AppParam printingTimeWaitParam = this.database.findAppParam(49, "SYS", "SYS");
            final AppParam wakeUpCallParam = this.database.findAppParam(301, "SYS", "SYS");
            final AppParam headerTextParam = this.database.findAppParam(302, "SYS", "SYS");
            final AppParam footerTextParam = this.database.findAppParam(303, "SYS", "SYS");
            final AppParam plainPrintParam = this.database.findAppParam(304, "SYS", "SYS");
            final AppParam cashDrawerParam = this.database.findAppParam(305, "SYS", "SYS");
            final AppParam mmFeederParam = this.database.findAppParam(306, "SYS", "SYS");
            final AppParam paperCutParam = this.database.findAppParam(307, "SYS", "SYS");
            final AppParam linesAtEndParam = this.database.findAppParam(308, "SYS", "SYS");
            final AppParam printCharsetParam = this.database.findAppParam(309, "SYS", "SYS");
            final AppParam labelSdkParam = this.database.findAppParam(315, "SYS", "SYS");
            final AppParam slipConfigParam = this.database.findAppParam(1200, "SYS", "SYS");
            final AppParam cagePrinterParam = this.database.findAppParam(1201, "SYS", "SYS");
            final AppParam labelPrinterParam = this.database.findAppParam(1202, "SYS", "SYS");
            final AppParam maxDetailLinesParam = this.database.findAppParam(310, "SYS", "SYS");
            // Text parameters follow one pattern: options become the field hint through
            // AppUtils.setHint and value becomes the text.
            if (maxDetailLinesParam != null) {
                AppUtils.setHint(this.maxDetailLinesEdit, maxDetailLinesParam.options);
                this.maxDetailLinesEdit.setText(maxDetailLinesParam.value);
            }
            if (printCharsetParam != null) {
                AppUtils.setHint(this.printCharsetEdit, printCharsetParam.options);
                this.printCharsetEdit.setText(printCharsetParam.value);
            }
            if (paperCutParam != null) {
                // Y/N switches compare case-insensitively, so "Y" or "y" checks the switch and any
                // other value, including an empty one, unchecks it.
                this.usePaperCutSwitch.setChecked(paperCutParam.value.equalsIgnoreCase("Y"));
            }
            if (linesAtEndParam != null) {
                AppUtils.setHint(this.linesAtEndEdit, linesAtEndParam.options);
                this.linesAtEndEdit.setText(linesAtEndParam.value);
            }
            if (mmFeederParam != null) {
                AppUtils.setHint(this.millimeterFeederEndEdit, mmFeederParam.options);
                this.millimeterFeederEndEdit.setText(mmFeederParam.value);
            }
            if (headerTextParam != null) {
                AppUtils.setHint(slipHeaderTextEdit, headerTextParam.options);
                this.slipHeaderTextEdit.setText(headerTextParam.value);
            }
            if (footerTextParam != null) {
                AppUtils.setHint(this.slipFooterTextEdit, footerTextParam.options);
                this.slipFooterTextEdit.setText(footerTextParam.value);
            }
            if (slipPrinterWidthParam != null) {
                AppUtils.setHint(this.slipPrinterWidthEdit, slipPrinterWidthParam.options);
                this.slipPrinterWidthEdit.setText(slipPrinterWidthParam.value);
            }
            if (slipPrinterDpiParam != null) {
                AppUtils.setHint(this.slipPrinterDpiEdit, slipPrinterDpiParam.options);
                this.slipPrinterDpiEdit.setText(slipPrinterDpiParam.value);
            }
            if (printingTimeWaitParam != null) {
                AppUtils.setHint(this.printingTimeWaitEdit, printingTimeWaitParam.options);
                this.printingTimeWaitEdit.setText(printingTimeWaitParam.value);
            }
            // The list returned by getPrinters is kept and modified in place below, both by the
            // default printer and by the leading blank entry.
            this.printers = this.database.getPrinters();
            // With no stored printers, a default one is built from AppGlobals.settingsMap entries
            // and saved; its port is one above the highest stored line number for "PRINTER", so a
            // maximum of 3 gives port 4.
            if (this.printers.isEmpty()) {
                final PrinterConfig printer = new PrinterConfig();

                printer.label = "PRINTER";
                printer.port = this.database.getMaxLineNo("PRINTER") + 1;
                printer.address = AppUtils.getString(AppGlobals.settingsMap, 1200);
                printer.name = "Default";
                printer.user = AppUtils.getString(AppGlobals.settingsMap, 30);
                printer.password = AppUtils.getString(AppGlobals.settingsMap, 31);
                printer.domain = AppUtils.getString(AppGlobals.settingsMap, 32);
                printer.host = AppUtils.getString(AppGlobals.settingsMap, 33);
                printer.copies = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 34));
                printer.paperSize = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 35));
                printer.driver = AppUtils.getString(AppGlobals.settingsMap, 45);
                printer.orientation = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 46));

                // Saved before the blank entry is added, so only this real printer is stored and
                // the blank entry exists only in memory.
                this.database.saveDevice(printer);
                this.printers.add(printer);
            }
            // Leading empty entry for the printer spinners
            this.printers.add(0, new PrinterConfig(0));

            // One adapter instance backs all three printer spinners, so they always list the same
            // printers in the same order.
            final ComboAdapter comboAdapter = new ComboAdapter(this.activity, this.printers, (byte) 3);
            this.slipPrinterSpinner.setAdapter(comboAdapter);
            this.cagePrinterSpinner.setAdapter(comboAdapter);
            this.labelPrinterSpinner.setAdapter(comboAdapter);
            // The saved value is resolved with findPeripheral and selected at the position
            // lastIndexOf finds, which compares with equals, so the match depends on how
            // PrinterConfig defines equality. The empty catch keeps a failed lookup from stopping
            // the rest of the loading and leaves that spinner unchanged.
            if (slipConfigParam != null) {
                try {
                    final PrinterConfig slipPrinter = this.database.findPeripheral(slipConfigParam.value);

                    this.slipPrinterSpinner.setSelection(printers.lastIndexOf(slipPrinter));
                } catch (Exception e) {
                    /* Squelch */
                }
            }
            if (cagePrinterParam != null) {
                try {
                    final PrinterConfig cagePrinter = this.database.findPeripheral(cagePrinterParam.value);
                    this.cagePrinterSpinner.setSelection(printers.lastIndexOf(cagePrinter));
                } catch (Exception e) {
                    /* Squelch */
                }
            }
            if (labelPrinterParam != null) {
                try {
                    final PrinterConfig labelPrinter = this.database.findPeripheral(labelPrinterParam.value);
                    this.labelPrinterSpinner.setSelection(printers.lastIndexOf(labelPrinter));
                } catch (Exception e) {
                    /* Squelch */
                }
            }
            final ArrayAdapter<String> paperTypeAdapter4Inches = new ArrayAdapter<>(this.activity, android.R.layout.simple_spinner_item, new ArrayList(Arrays.asList(this.requireContext().getResources().getStringArray(R.array.papertype_4inch))));
            paperTypeAdapter4Inches.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            final ArrayAdapter<String> paperTypeAdapter6Inches = new ArrayAdapter<>(this.activity, android.R.layout.simple_spinner_item, new ArrayList(Arrays.asList(this.requireContext().getResources().getStringArray(R.array.papertype))));
            paperTypeAdapter6Inches.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // The label SDK choice matches case-insensitively: "zebra" or "ZEBRA" selects position
            // 1, "BIXOLON" position 2, and a missing parameter or any other value position 0, so
            // these positions assume the spinner lists its entries in that order.
            if (labelSdkParam == null) {
                this.labelSdkPrinterSpinner.setSelection(0);
            } else if (labelSdkParam.value.equalsIgnoreCase("ZEBRA")) {
                this.labelSdkPrinterSpinner.setSelection(1);
            } else if (labelSdkParam.value.equalsIgnoreCase("BIXOLON")) {
                this.labelSdkPrinterSpinner.setSelection(2);
            } else {
                this.labelSdkPrinterSpinner.setSelection(0);
            }
            // Option spinners are filled from the parameter options split on semicolons, so
            // "A;B;C" yields three entries, and the position AppUtils.indexOfValue returns for the
            // stored value within that array is selected.
            if (printerLanguageParam != null) {
                final String[] values = printerLanguageParam.options.split(";");
                AppUtils.fillSpinner(this.activity, this.printerLanguageSpinner, values);
                final int index = AppUtils.indexOfValue(printerLanguageParam.value, values);
                this.printerLanguageSpinner.setSelection(index);
            }
            if (printerMethodParam != null) {
                final String[] values = printerMethodParam.options.split(";");
                AppUtils.fillSpinner(this.activity, this.printerMethodSpinner, values);
                final int index = AppUtils.indexOfValue(printerMethodParam.value, values);
                this.printerMethodSpinner.setSelection(index);
            }
            if (printDensityParam != null) {
                final String[] values = printDensityParam.options.split(";");
                AppUtils.fillSpinner(this.activity, this.printDensitySpinner, values);
                final int index = AppUtils.indexOfValue(printDensityParam.value, values);
                this.printDensitySpinner.setSelection(index);
            }
            if (printOrientationParam != null) {
                final String[] values = printOrientationParam.options.split(";");
                AppUtils.fillSpinner(this.activity, this.printOrientationSpinner, values);
                final int index = AppUtils.indexOfValue(printOrientationParam.value, values);
                this.printOrientationSpinner.setSelection(index);
            }
            if (receiptTotalsParam != null) {
                AppUtils.setHint(this.receiptTotalsEdit, receiptTotalsParam.options);
                this.receiptTotalsEdit.setText(String.valueOf(receiptTotalsParam.value));
            }
            if (receiptLineCharParam != null) {
                AppUtils.setHint(this.receiptLineCharEdit, receiptLineCharParam.options);
                this.receiptLineCharEdit.setText(String.valueOf(receiptLineCharParam.value));
            }
            // These remaining switches use the same Y rule and are set last, so an exception
            // anywhere earlier leaves them at their layout defaults.
            if (cutReceiptParam != null) {
                this.cutReceiptSwitch.setChecked(cutReceiptParam.value.equalsIgnoreCase("Y"));
            }
            if (wakeUpCallParam != null) {
                this.addWakeUpCallSwitch.setChecked(wakeUpCallParam.value.equalsIgnoreCase("Y"));
            }
            if (plainPrintParam != null) {
                this.usePlainPrintSwitch.setChecked(plainPrintParam.value.equalsIgnoreCase("Y"));
            }
            if (cashDrawerParam != null) {
                this.useCashDrawerSwitch.setChecked(cashDrawerParam.value.equalsIgnoreCase("Y"));
            }
        } catch (Exception e) {
            // Only the exception message is shown; controls filled before the failure keep the
            // values they were given.
            activity.dialogs.showError(e.getMessage());
        }
    }
}
