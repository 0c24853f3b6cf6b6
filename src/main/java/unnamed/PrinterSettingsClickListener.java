/*
 * Handles clicks for printer and report template screens and picks its work from the constructor
 * used. Built with a PrinterSettingsFragment, action 0 loads printers in the background, action 1
 * saves the three printer choices, and any other action saves the full slip printer form. Built
 * with an EditReportTemplateActivity or a PrinterListFragment, owner is set and every click goes
 * to saveOwnerForm, which saves a template or one PrinterConfig. The fragment saves write system
 * parameters one at a time, stop at the first write that reports failure with an error dialog, and
 * reload AppGlobals after success.
 */
package unnamed;

import android.view.View;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.hardware.usb.UsbDevice;
import android.text.Editable;
import android.view.ViewGroup;
import android.widget.Spinner;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import java.io.File;
import org.json.JSONObject;
import za.co.melsania.genesissystems.views.EditReportTemplateActivity;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

import java.util.Objects;

import za.co.melsania.genesissystems.views.ui.printersettings.PrinterSettingsFragment;

public final class PrinterSettingsClickListener implements View.OnClickListener {

  /**
   * Chooses the fragment path in onClick; it is read only while owner is null.
   */
  public final byte action;
  public final PrinterSettingsFragment fragment;
   /**
    * Set only by the two many-argument constructors; when non-null it sends every click to
    * saveOwnerForm.
    */
   public Object owner;
   /**
    * 0 for the report template form and 1 for a printer entry; read only in saveOwnerForm.
    */
   public byte kind;
   public TextInputEditText text;
   public TextInputEditText text1;
   public TextInputEditText text2;
   public TextInputEditText text3;
   /**
    * payload, control and extra are shared slots whose real types depend on kind: two more text
    * fields and a JSONObject template for kind 0, and a PrinterConfig, label Spinner and AppDialog
    * for kind 1.
    */
   public Object payload;
   public View control;
   /**
    * Holds a TextInputLayout for kind 0 and a Spinner for kind 1, which is why these slots are
    * typed as ViewGroup.
    */
   public ViewGroup layout;
   public Object extra;
   public ViewGroup layout1;
   public ViewGroup layout2;
   public ViewGroup layout3;
   public ViewGroup layout4;


  /**
   * Leaves owner null, so action alone decides what onClick does.
   */
  public PrinterSettingsClickListener(PrinterSettingsFragment fragment, byte action) {
    this.action = action;
    this.fragment = fragment;
  }

   /**
    * Builds the kind 0 listener: text4 lands in payload and text5 in control. The final action and
    * fragment fields get 0 and null because owner sends clicks away from them.
    */
   public PrinterSettingsClickListener(EditReportTemplateActivity activity, TextInputEditText text, TextInputEditText text1, TextInputEditText text2, TextInputEditText text3, TextInputEditText text4, TextInputEditText text5, TextInputLayout layout, JSONObject extra, TextInputLayout layout1, TextInputLayout layout2, TextInputLayout layout3, TextInputLayout layout4) {
      this.kind = 0;
      this.action = 0;
      this.fragment = null;
      this.owner = activity;
      this.text = text;
      this.text1 = text1;
      this.text2 = text2;
      this.text3 = text3;
      this.payload = text4;
      this.control = text5;
      this.layout = layout;
      this.extra = extra;
      this.layout1 = layout1;
      this.layout2 = layout2;
      this.layout3 = layout3;
      this.layout4 = layout4;
   }

   /**
    * Builds the kind 1 listener. A null config makes saveOwnerForm create a new PrinterConfig, and
    * the first text field is later read both as the port number and as the address.
    */
   public PrinterSettingsClickListener(PrinterListFragment fragment, PrinterConfig config, Spinner spinner, TextInputEditText text, TextInputEditText text1, Spinner layout, TextInputEditText text2, TextInputEditText text3, Spinner layout1, Spinner layout2, Spinner layout3, Spinner layout4, AppDialog dialog) {
      this.kind = 1;
      this.action = 1;
      this.fragment = null;
      this.owner = fragment;
      this.payload = config;
      this.control = spinner;
      this.text = text;
      this.text1 = text1;
      this.layout = layout;
      this.text2 = text2;
      this.text3 = text3;
      this.layout1 = layout1;
      this.layout2 = layout2;
      this.layout3 = layout3;
      this.layout4 = layout4;
      this.extra = dialog;
   }

  @Override
  public void onClick(View view) {
    // Owner is checked before action, so the action values set by the owner constructors are never
    // consulted.
    if (owner != null) {
      saveOwnerForm(view);
      return;
    }
    switch (action) {
      case 0:
        loadPrinters(view);
        return;
      case 1:
        savePrinters(view);
        return;
      default:
        saveForm(view);
    }
  }

  private void loadPrinters(View view) {
    PrinterSettingsFragment frag = this.fragment;
    CompositeDisposable disposables = frag.sessionHelper;
    // BackgroundJob mode 19 is the Callable run off the main thread. Its value reaches the first
    // PrinterSettingsCallback (mode 0), and any error reaches the second (mode 1).
    BackgroundJob call = new BackgroundJob(frag, (byte) 19);
    // runs the call in the background and delivers the result on the main thread
    Single task = Single.fromCallable(call)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    // Adding the subscription to the fragment's bag ties its lifetime to that bag.
    disposables.add(task.subscribe(
        new PrinterSettingsCallback(frag, (byte) 0),
        new PrinterSettingsCallback(frag, (byte) 1)));
  }

  private void savePrinters(View view) {
    PrinterSettingsFragment frag = this.fragment;
    try {
      // Each printer sits in its own try: an exception while reading or writing one is swallowed
      // and the next printer is still tried. A false result ends the method with an error and
      // skips the reload.
      try {
        // The printers are stored under ids 1202 (label), 1200 (slip) and 1201 (cage), with an
        // empty string when nothing is selected.
        PrinterConfig selectedItem = (PrinterConfig) frag.labelPrinterSpinner.getSelectedItem();
        if (!frag.database.updateSysParamValue(1202, selectedItem != null ? selectedItem.name : "")) {
          frag.activity.dialogs.showError("Couldn't save Label Printer. Please try again.");
          return;
        }
      } catch (Exception ex) {
        ex.fillInStackTrace();
      }
      try {
        PrinterConfig selectedItem = (PrinterConfig) frag.slipPrinterSpinner.getSelectedItem();
        if (!frag.database.updateSysParamValue(1200, selectedItem != null ? selectedItem.name : "")) {
          frag.activity.dialogs.showError("Couldn't save Slip Printer. Please try again.");
          return;
        }
      } catch (Exception ex) {
        ex.fillInStackTrace();
      }
      try {
        PrinterConfig selectedItem = (PrinterConfig) frag.cagePrinterSpinner.getSelectedItem();
        if (!frag.database.updateSysParamValue(1201, selectedItem != null ? selectedItem.name : "")) {
          frag.activity.dialogs.showError("Couldn't save Cage Printer. Please try again.");
          return;
        }
      } catch (Exception ex) {
        ex.fillInStackTrace();
      }
      // The settings the app runs on are read again, as the page's other save does, so the
      // printers chosen here are the ones that print.
      AppGlobals.initialize(frag.activity, AppGlobals.accountId, AppGlobals.storeId);
      // Reached only when none of the three writes returned false.
      frag.activity.dialogs.showSuccess("Printers saved.");
    } catch (Exception ex) {
      // Exceptions from the reload or the success dialog end here and are shown with their
      // message.
      frag.activity.dialogs.showError(ex.getMessage());
    }
  }

  private void saveForm(View view) {
    PrinterSettingsFragment frag = this.fragment;
    try {
      // Each spinner value becomes an empty string when nothing is selected, then goes through
      // AppUtils.normalize before it is saved.
      String LabelSdkPrinter = "";
      if (frag.labelSdkPrinterSpinner.getSelectedItem() != null)
        LabelSdkPrinter = frag.labelSdkPrinterSpinner.getSelectedItem().toString();
      LabelSdkPrinter = AppUtils.normalize(LabelSdkPrinter);
      String TempPrinterLanguage = "";
      if (frag.printerLanguageSpinner.getSelectedItem() != null)
        TempPrinterLanguage = frag.printerLanguageSpinner.getSelectedItem().toString();
      TempPrinterLanguage = AppUtils.normalize(TempPrinterLanguage);
      String TempPrinterMethod = "";
      if (frag.printerMethodSpinner.getSelectedItem() != null)
        TempPrinterMethod = frag.printerMethodSpinner.getSelectedItem().toString();
      TempPrinterMethod = AppUtils.normalize(TempPrinterMethod);
      String TempPrinterOrientation = "";
      if (frag.printOrientationSpinner.getSelectedItem() != null)
        TempPrinterOrientation = frag.printOrientationSpinner.getSelectedItem().toString();
      TempPrinterOrientation = AppUtils.normalize(TempPrinterOrientation);
      String TempPrinterDensity = "";
      if (frag.printDensitySpinner.getSelectedItem() != null)
        TempPrinterDensity = frag.printDensitySpinner.getSelectedItem().toString();
      TempPrinterDensity = AppUtils.normalize(TempPrinterDensity);

      // requireNonNull throws when a field has no Editable, and the outer catch reports it. A
      // parsed value of zero or less falls back to 32, so 0 or -4 saves 32.
      int PrinterSlipLineCharTotal = AppUtils.toInt(Objects.requireNonNull(frag.receiptTotalsEdit.getText()).toString());
      if (PrinterSlipLineCharTotal <= 0)
        PrinterSlipLineCharTotal = 32;
      String PrinterSlipLineChar = Objects.requireNonNull(frag.receiptLineCharEdit.getText()).toString();
      // Switch states are stored as the strings Y and N.
      String PrinterCutSlip = "N";
      if (frag.cutReceiptSwitch.isChecked())
        PrinterCutSlip = "Y";

      String WakeUpCall = "N";
      if (frag.addWakeUpCallSwitch.isChecked())
        WakeUpCall = "Y";

      String PlainPrint = "N";
      if (frag.usePlainPrintSwitch.isChecked())
        PlainPrint = "Y";

      String CashDrawerCmd = "N";
      if (frag.useCashDrawerSwitch.isChecked())
        CashDrawerCmd = "Y";

      String PaperCutCmd = "N";
      if (frag.usePaperCutSwitch.isChecked())
        PaperCutCmd = "Y";

      // DPI, width, header and footer are saved exactly as typed, even when empty; only the
      // charset gets a default below.
      String PrinterSlipPrinterDpi = Objects.requireNonNull(frag.slipPrinterDpiEdit.getText()).toString();
      String PrinterSlipPrinterWidth = Objects.requireNonNull(frag.slipPrinterWidthEdit.getText()).toString();
      String PrinterPrintCharset = Objects.requireNonNull(frag.printCharsetEdit.getText()).toString();
      String PrinterHeader = Objects.requireNonNull(frag.slipHeaderTextEdit.getText()).toString();
      String PrinterFooter = Objects.requireNonNull(frag.slipFooterTextEdit.getText()).toString();

      // The same fallback rule gives defaults of 500 here, 5 for the millimeter feeder end, 5 for
      // lines at end and 30 for max detail lines.
      int PrinterWaitTime = AppUtils.toInt(Objects.requireNonNull(frag.printingTimeWaitEdit.getText()).toString());
      if (PrinterWaitTime <= 0)
        PrinterWaitTime = 500;
      int PrinterEnd = AppUtils.toInt(Objects.requireNonNull(frag.millimeterFeederEndEdit.getText()).toString());
      if (PrinterEnd <= 0)
        PrinterEnd = 5;
      int PrinterLinesAtEnd = AppUtils.toInt(Objects.requireNonNull(frag.linesAtEndEdit.getText()).toString());
      if (PrinterLinesAtEnd <= 0)
        PrinterLinesAtEnd = 5;
      int MaxDetailLines = AppUtils.toInt(Objects.requireNonNull(frag.maxDetailLinesEdit.getText()).toString());
      if (MaxDetailLines <= 0)
        MaxDetailLines = 30;

      // An empty line character becomes a dash and an empty charset becomes windows-1252.
      // Whitespace-only input is not empty, so it is kept.
      if (PrinterSlipLineChar.isEmpty())
        PrinterSlipLineChar = "-";
      if (PrinterPrintCharset.isEmpty())
        PrinterPrintCharset = "windows-1252";

      // Writes go one id at a time: 310, 315 and 308 first with a generic message, then the rest
      // with a message that names the setting. The first false return stops the method, so the ids
      // already written by this call stay written, and no APP_PARAM entries or reload follow.
      if (!frag.database.updateSysParamValue(310, "" + MaxDetailLines)) {
        frag.activity.dialogs.showError("Couldn't save your changes. Please try again.");
        return;
      }

      if (!frag.database.updateSysParamValue(315, LabelSdkPrinter)) {
        frag.activity.dialogs.showError("Couldn't save your changes. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(308, String.valueOf(PrinterLinesAtEnd))) {
        frag.activity.dialogs.showError("Couldn't save your changes. Please try again.");
        return;
      }

      if (!frag.database.updateSysParamValue(37, TempPrinterLanguage)) {
        frag.activity.dialogs.showError("Couldn't save Printer Language. Please try again.");
        return;
      }
      // The order decides what is already stored when one write fails; e.g. a Printer Method
      // failure leaves 310, 315, 308 and 37 written.
      if (!frag.database.updateSysParamValue(38, TempPrinterMethod)) {
        frag.activity.dialogs.showError("Couldn't save Printer Method. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(39, TempPrinterOrientation)) {
        frag.activity.dialogs.showError("Couldn't save Printer Orientation. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(43, TempPrinterDensity)) {
        frag.activity.dialogs.showError("Couldn't save Printer Density. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(41, String.valueOf(PrinterSlipLineCharTotal))) {
        frag.activity.dialogs.showError("Couldn't save Slip Line Char Total. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(42, PrinterSlipLineChar)) {
        frag.activity.dialogs.showError("Couldn't save Slip Line Char. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(47, PrinterSlipPrinterWidth)) {
        frag.activity.dialogs.showError("Couldn't save Slip Printer Width. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(48, PrinterSlipPrinterDpi)) {
        frag.activity.dialogs.showError("Couldn't save Slip Printer DPI. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(40, PrinterCutSlip)) {
        frag.activity.dialogs.showError("Couldn't save Ask To Cut Slip. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(49, String.valueOf(PrinterWaitTime))) {
        frag.activity.dialogs.showError("Couldn't save Wait Time. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(301, WakeUpCall)) {
        frag.activity.dialogs.showError("Couldn't save Wake Up Call. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(304, PlainPrint)) {
        frag.activity.dialogs.showError("Couldn't save Plain Print. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(305, CashDrawerCmd)) {
        frag.activity.dialogs.showError("Couldn't save Cash Drawer Command. Please try again.");
        return;
      }

      if (!frag.database.updateSysParamValue(302, PrinterHeader)) {
        frag.activity.dialogs.showError("Couldn't save Header. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(303, PrinterFooter)) {
        frag.activity.dialogs.showError("Couldn't save Footer. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(306, String.valueOf(PrinterEnd))) {
        frag.activity.dialogs.showError("Couldn't save Millimeter Feeder End. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(307, PaperCutCmd)) {
        frag.activity.dialogs.showError("Couldn't save Use Paper Cut Command. Please try again.");
        return;
      }

      if (!frag.database.updateSysParamValue(309, PrinterPrintCharset)) {
        frag.activity.dialogs.showError("Couldn't save Print Charset. Please try again.");
        return;
      }
      // Reached only after all 21 writes returned true. One APP_PARAM UPDATE entry is saved for
      // each written id, with the client street and suburb first and the id as text near the end,
      // in an order different from the writes.
      frag.database.saveAppParam(
              AppGlobals.client.street,
              AppGlobals.client.suburb,
              "APP_PARAM",
              "UPDATE",
              "",
              "",
              "",
              "",
              "",
              String.valueOf(37),
              ""
      );

      frag.database.saveAppParam(
              AppGlobals.client.street,
              AppGlobals.client.suburb,
              "APP_PARAM",
              "UPDATE",
              "",
              "",
              "",
              "",
              "",
              String.valueOf(38),
              ""
      );

      frag.database.saveAppParam(
              AppGlobals.client.street,
              AppGlobals.client.suburb,
              "APP_PARAM",
              "UPDATE",
              "",
              "",
              "",
              "",
              "",
              String.valueOf(40),
              ""
      );

      frag.database.saveAppParam(
              AppGlobals.client.street,
              AppGlobals.client.suburb,
              "APP_PARAM",
              "UPDATE",
              "",
              "",
              "",
              "",
              "",
              String.valueOf(41),
              ""
      );

      frag.database.saveAppParam(
              AppGlobals.client.street,
              AppGlobals.client.suburb,
              "APP_PARAM",
              "UPDATE",
              "",
              "",
              "",
              "",
              "",
              String.valueOf(42),
              ""
      );

      frag.database.saveAppParam(
              AppGlobals.client.street,
              AppGlobals.client.suburb,
              "APP_PARAM",
              "UPDATE",
              "",
              "",
              "",
              "",
              "",
              String.valueOf(43),
              ""
      );

      frag.database.saveAppParam(
              AppGlobals.client.street,
              AppGlobals.client.suburb,
              "APP_PARAM",
              "UPDATE",
              "",
              "",
              "",
              "",
              "",
              String.valueOf(47),
              ""
      );

      frag.database.saveAppParam(
              AppGlobals.client.street,
              AppGlobals.client.suburb,
              "APP_PARAM",
              "UPDATE",
              "",
              "",
              "",
              "",
              "",
              String.valueOf(48),
              ""
      );

      frag.database.saveAppParam(
              AppGlobals.client.street,
              AppGlobals.client.suburb,
              "APP_PARAM",
              "UPDATE",
              "",
              "",
              "",
              "",
              "",
              String.valueOf(49),
              ""
      );

      frag.database.saveAppParam(
              AppGlobals.client.street,
              AppGlobals.client.suburb,
              "APP_PARAM",
              "UPDATE",
              "",
              "",
              "",
              "",
              "",
              String.valueOf(301),
              ""
      );

      frag.database.saveAppParam(
              AppGlobals.client.street,
              AppGlobals.client.suburb,
              "APP_PARAM",
              "UPDATE",
              "",
              "",
              "",
              "",
              "",
              String.valueOf(302),
              ""
      );

      frag.database.saveAppParam(
              AppGlobals.client.street,
              AppGlobals.client.suburb,
              "APP_PARAM",
              "UPDATE",
              "",
              "",
              "",
              "",
              "",
              String.valueOf(303),
              ""
      );

      frag.database.saveAppParam(
              AppGlobals.client.street,
              AppGlobals.client.suburb,
              "APP_PARAM",
              "UPDATE",
              "",
              "",
              "",
              "",
              "",
              String.valueOf(306),
              ""
      );

      frag.database.saveAppParam(
              AppGlobals.client.street,
              AppGlobals.client.suburb,
              "APP_PARAM",
              "UPDATE",
              "",
              "",
              "",
              "",
              "",
              String.valueOf(307),
              ""
      );

      frag.database.saveAppParam(
              AppGlobals.client.street,
              AppGlobals.client.suburb,
              "APP_PARAM",
              "UPDATE",
              "",
              "",
              "",
              "",
              "",
              String.valueOf(308),
              ""
      );

      frag.database.saveAppParam(
              AppGlobals.client.street,
              AppGlobals.client.suburb,
              "APP_PARAM",
              "UPDATE",
              "",
              "",
              "",
              "",
              "",
              String.valueOf(309),
              ""
      );

      frag.database.saveAppParam(
              AppGlobals.client.street,
              AppGlobals.client.suburb,
              "APP_PARAM",
              "UPDATE",
              "",
              "",
              "",
              "",
              "",
              String.valueOf(39),
              ""
      );

      frag.database.saveAppParam(
              AppGlobals.client.street,
              AppGlobals.client.suburb,
              "APP_PARAM",
              "UPDATE",
              "",
              "",
              "",
              "",
              "",
              String.valueOf(304),
              ""
      );

      frag.database.saveAppParam(
              AppGlobals.client.street,
              AppGlobals.client.suburb,
              "APP_PARAM",
              "UPDATE",
              "",
              "",
              "",
              "",
              "",
              String.valueOf(305),
              ""
      );

      frag.database.saveAppParam(
              AppGlobals.client.street,
              AppGlobals.client.suburb,
              "APP_PARAM",
              "UPDATE",
              "",
              "",
              "",
              "",
              "",
              String.valueOf(310),
              ""
      );

      frag.database.saveAppParam(
              AppGlobals.client.street,
              AppGlobals.client.suburb,
              "APP_PARAM",
              "UPDATE",
              "",
              "",
              "",
              "",
              "",
              String.valueOf(315),
              ""
      );

      // Reloads the globals as savePrinters does, once every parameter and its APP_PARAM entry are
      // saved.
      AppGlobals.initialize(
              frag.activity,
              AppGlobals.accountId,
              AppGlobals.storeId
      );

      frag.activity.dialogs.showSuccess("Printer settings saved.");
    } catch (Exception ex) {
      // Any exception, including a missing Editable or one thrown by saveAppParam, ends here with
      // its message; earlier writes are not undone.
      frag.activity.dialogs.showError(ex.getMessage());
    }
  }

   /**
    * Kind 0 saves a report template, kind 1 saves printer settings. Fields are shared, so their
    * meaning depends on kind.
    */
   private void saveOwnerForm(View view) {
      // Shared slots are copied to locals and cast per case; a slot holding the other kind's type
      // would throw ClassCastException.
      byte kind = this.kind;
      Object extra = this.extra;
      ViewGroup layout4 = this.layout4;
      ViewGroup layout3 = this.layout3;
      ViewGroup layout2 = this.layout2;
      ViewGroup layout1 = this.layout1;
      ViewGroup layout = this.layout;
      View control = this.control;
      Object payload = this.payload;
      Object owner = this.owner;
      // Kind 0 is the template case; every other kind value takes the printer path.
      switch (kind) {
         case 0: {
            EditReportTemplateActivity activity = (EditReportTemplateActivity) owner;
            TextInputEditText text = this.text;
            TextInputEditText text1 = this.text1;
            TextInputEditText text2 = this.text2;
            TextInputEditText text3 = this.text3;
            TextInputEditText text4 = (TextInputEditText) payload;
            TextInputEditText text5 = (TextInputEditText) control;
            TextInputLayout textLayout = (TextInputLayout) layout;
            JSONObject template = (JSONObject) extra;
            TextInputLayout textLayout1 = (TextInputLayout) layout1;
            TextInputLayout textLayout2 = (TextInputLayout) layout2;
            TextInputLayout textLayout3 = (TextInputLayout) layout3;
            TextInputLayout textLayout4 = (TextInputLayout) layout4;
            int defaultKind = EditReportTemplateActivity.DEFAULT_KIND;
            try {
               // The text field and all template widgets go into a TemplateSaveTask, which is
               // passed to AppUtils.showInputDialog with the host activity. Exceptions there are
               // shown through the host's dialogs.
               AppUtils.showInputDialog(activity.hostActivity, text, true, new TemplateSaveTask(activity, text, text1, text2, text3, text4, text5, textLayout, template, textLayout1, textLayout2, textLayout3, textLayout4));
            } catch (Exception e) {
               activity.hostActivity.dialogs.showError(e.getMessage());
            }

            return;
         }
         default: {
            PrinterListFragment fragment = (PrinterListFragment) owner;
            PrinterConfig config = (PrinterConfig) payload;
            Spinner labelSpinner = (Spinner) control;
            Spinner typeSpinner = (Spinner) layout;
            Spinner bluetoothSpinner = (Spinner) layout1;
            Spinner usbSpinner = (Spinner) layout2;
            Spinner serialSpinner = (Spinner) layout3;
            Spinner baudSpinner = (Spinner) layout4;
            Dialog dialog = (AppDialog) extra;
            // Without an existing config a new PrinterConfig is filled. With one, the fields set
            // below are overwritten in place and the others keep their values.
            if (config == null) {
               config = new PrinterConfig();
            }

            Object selectedItem = labelSpinner.getSelectedItem();
            String emptyText = "";
            // The normalized label is empty when nothing is selected, and it is also the key
            // nextPort uses below.
            config.label = AppUtils.normalize(selectedItem != null ? labelSpinner.getSelectedItem().toString() : "");
            TextInputEditText text = this.text;
            Editable editable = text.getText();
            Objects.requireNonNull(editable);
            // A port of zero or less is replaced by one more than database.nextPort for the label,
            // e.g. 4 when it returns 3.
            config.port = AppUtils.toInt(editable.toString());
            if (config.port <= 0) {
               config.port = fragment.database.nextPort(config.label) + 1;
            }

            // address comes from the same text field that just supplied the port, read through
            // ErrorLogger.textOf.
            config.address = ErrorLogger.textOf(text);
            config.name = ErrorLogger.textOf(this.text1);
            // The normalized connection type, compared without regard to case, picks the extra
            // fields: NET sets password and domain, BT the host, USB copies and paperSize, SERIAL
            // driver and orientation.
            config.user = AppUtils.normalize(typeSpinner.getSelectedItem() != null ? typeSpinner.getSelectedItem().toString() : "");
            if (config.user.equalsIgnoreCase("NET")) {
               config.password = ErrorLogger.textOf(this.text2);
               config.domain = ErrorLogger.textOf(this.text3);
            }

            boolean isBluetooth = config.user.equalsIgnoreCase("BT");
            UsbDevice usbDevice = null;
            if (isBluetooth) {
               BluetoothDevice bluetoothDevice;
               try {
                  // A selection that is not a BluetoothDevice counts as none, which leaves
                  // config.host as it was.
                  bluetoothDevice = (BluetoothDevice) bluetoothSpinner.getSelectedItem();
               } catch (Exception e) {
                  e.fillInStackTrace();
                  bluetoothDevice = null;
               }

               if (bluetoothDevice != null) {
                  config.host = bluetoothDevice.getAddress();
               }
            }

            if (config.user.equalsIgnoreCase("USB")) {
               try {
                  usbDevice = (UsbDevice) usbSpinner.getSelectedItem();
               } catch (Exception e) {
                  e.fillInStackTrace();
               }

               if (usbDevice != null) {
                  // If the cast failed, usbDevice stays null and copies and paperSize keep their
                  // values; otherwise product id goes to copies and vendor id to paperSize.
                  config.copies = usbDevice.getProductId();
                  config.paperSize = usbDevice.getVendorId();
               }
            }

            if (config.user.equalsIgnoreCase("SERIAL")) {
               // Serial spinner items are File objects: the absolute path is stored as driver, and
               // the selected baud text, parsed to an int, goes into orientation.
               config.driver = serialSpinner.getSelectedItem() != null ? ((File) serialSpinner.getSelectedItem()).getAbsolutePath() : "";
               config.orientation = AppUtils.toInt(AppUtils.normalize(baudSpinner.getSelectedItem() != null ? baudSpinner.getSelectedItem().toString() : emptyText));
            }

            // An empty address blocks the save and keeps the dialog open. Otherwise the dialog
            // closes right after the task starts, before its result arrives.
            boolean noCode = config.address.isEmpty();
            MyAppActivity appActivity = fragment.activity;
            if (noCode) {
               appActivity.dialogs.showError("Please enter a code.");
            } else {
               appActivity.dialogs.showStatus("Please wait...", true);
               ActionTask task = new ActionTask(fragment, config, (byte) 13);
               // ActionTask mode 13 runs on an io thread, and ResultConsumer mode 19 receives its
               // value on the main thread.
               Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultConsumer(fragment, (byte) 19));
               dialog.dismiss();
            }

            return;
         }
      }
   }
}
