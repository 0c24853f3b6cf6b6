package unnamed;

import android.view.View;

import java.util.Objects;

import za.co.melsania.genesissystems.views.ui.printersettings.PrinterSettingsFragment;

/**
 * Click handler for the printer settings screen; action 0 loads printers, 1 saves the three
 * printer choices, and any other value saves the full form.
 */
public final class PrinterSettingsClickListener implements View.OnClickListener {

  public final byte action;
  public final PrinterSettingsFragment fragment;

  public PrinterSettingsClickListener(PrinterSettingsFragment fragment, byte action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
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

  /**
   * Fetches printers off the main thread; the two callbacks handle the result and the error on the
   * main thread.
   */
  private void loadPrinters(View view) {
    PrinterSettingsFragment frag = this.fragment;
    DisposableBag disposables = frag.disposables;
    BackgroundCall call = new BackgroundCall(frag, (byte) 19);
    // runs the call in the background and delivers the result on the main thread
    SingleTask task = new CallableSingle(call)
        .subscribeOn(BackgroundScheduler.INSTANCE)
        .observeOn(MainThreadScheduler.get());
    CallbackObserver observer = new CallbackObserver(
        new PrinterSettingsCallback(frag, (byte) 0),
        new PrinterSettingsCallback(frag, (byte) 1),
        (byte) 0);
    task.subscribe(observer);
    // Adding the observer to the fragment's bag ties the subscription's lifetime to that bag.
    disposables.add(observer);
  }

  /**
   * Saves label, slip and cage printers in that order. A false result stops the remaining writes
   * and skips the success message. Writes made before it stay saved.
   */
  private void savePrinters(View view) {
    PrinterSettingsFragment frag = this.fragment;
    try {
      try {
        // An exception from one spinner is swallowed by its own catch, so the next printer is
        // still saved.
        PrinterEntry selectedItem = (PrinterEntry) frag.labelPrinterSpinner.getSelectedItem();
        // No selection stores an empty name rather than leaving the old value.
        if (!frag.database.updateSysParamValue(1202, selectedItem != null ? selectedItem.name : "")) {
          frag.activity.messages.showError("Couldn't save Label Printer. Please try again.");
          return;
        }
      } catch (Exception ex) {
        ex.fillInStackTrace();
      }
      try {
        PrinterEntry selectedItem = (PrinterEntry) frag.slipPrinterSpinner.getSelectedItem();
        if (!frag.database.updateSysParamValue(1200, selectedItem != null ? selectedItem.name : "")) {
          frag.activity.messages.showError("Couldn't save Slip Printer. Please try again.");
          return;
        }
      } catch (Exception ex) {
        ex.fillInStackTrace();
      }
      try {
        PrinterEntry selectedItem = (PrinterEntry) frag.cagePrinterSpinner.getSelectedItem();
        if (!frag.database.updateSysParamValue(1201, selectedItem != null ? selectedItem.name : "")) {
          frag.activity.messages.showError("Couldn't save Cage Printer. Please try again.");
          return;
        }
      } catch (Exception ex) {
        ex.fillInStackTrace();
      }
      frag.activity.messages.showMessage("Printers saved.");
    } catch (Exception ex) {
      frag.activity.messages.showError(ex.getMessage());
    }
  }

  /**
   * Reads every field first and then writes each parameter in turn, stopping at the first write
   * that returns false. Earlier writes are not undone.
   */
  private void saveForm(View view) {
    PrinterSettingsFragment frag = this.fragment;
    try {
      String LabelSdkPrinter = "";
      if (frag.labelSdkPrinterSpinner.getSelectedItem() != null)
        LabelSdkPrinter = frag.labelSdkPrinterSpinner.getSelectedItem().toString();
      // Spinner values go through normalize; an empty selection starts as an empty string.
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

      // getText() returning null throws here, and the outer catch shows the exception message
      // instead of saving anything.
      int PrinterSlipLineCharTotal = AppUtils.toInt(Objects.requireNonNull(frag.receiptTotalsEdit.getText()).toString());
      // Zero or negative falls back to 32. For example, an entry of "0" is stored as "32".
      if (PrinterSlipLineCharTotal <= 0)
        PrinterSlipLineCharTotal = 32;
      String PrinterSlipLineChar = Objects.requireNonNull(frag.receiptLineCharEdit.getText()).toString();
      // Switches are stored as "Y" or "N".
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

      // DPI, width, charset, header and footer are taken as entered. Only the charset gets a
      // default later.
      String PrinterSlipPrinterDpi = Objects.requireNonNull(frag.slipPrinterDpiEdit.getText()).toString();
      String PrinterSlipPrinterWidth = Objects.requireNonNull(frag.slipPrinterWidthEdit.getText()).toString();
      String PrinterPrintCharset = Objects.requireNonNull(frag.printCharsetEdit.getText()).toString();
      String PrinterHeader = Objects.requireNonNull(frag.slipHeaderTextEdit.getText()).toString();
      String PrinterFooter = Objects.requireNonNull(frag.slipFooterTextEdit.getText()).toString();

      int PrinterWaitTime = AppUtils.toInt(Objects.requireNonNull(frag.printingTimeWaitEdit.getText()).toString());
      // Zero or negative falls back to 500. The feeder end and lines at end fall back to 5, and
      // max detail lines to 30.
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

      // An empty line character becomes "-", and an empty charset becomes windows-1252.
      if (PrinterSlipLineChar.isEmpty())
        PrinterSlipLineChar = "-";
      if (PrinterPrintCharset.isEmpty())
        PrinterPrintCharset = "windows-1252";

      // The numeric values are saved as decimal text.
      if (!frag.database.updateSysParamValue(310, "" + MaxDetailLines)) {
        frag.activity.messages.showError("Couldn't save your changes. Please try again.");
        return;
      }

      if (!frag.database.updateSysParamValue(315, LabelSdkPrinter)) {
        frag.activity.messages.showError("Couldn't save your changes. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(308, String.valueOf(PrinterLinesAtEnd))) {
        frag.activity.messages.showError("Couldn't save your changes. Please try again.");
        return;
      }

      // From here on, each failure names the setting that failed, so the user knows where the save
      // stopped.
      if (!frag.database.updateSysParamValue(37, TempPrinterLanguage)) {
        frag.activity.messages.showError("Couldn't save Printer Language. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(38, TempPrinterMethod)) {
        frag.activity.messages.showError("Couldn't save Printer Method. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(39, TempPrinterOrientation)) {
        frag.activity.messages.showError("Couldn't save Printer Orientation. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(43, TempPrinterDensity)) {
        frag.activity.messages.showError("Couldn't save Printer Density. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(41, String.valueOf(PrinterSlipLineCharTotal))) {
        frag.activity.messages.showError("Couldn't save Slip Line Char Total. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(42, PrinterSlipLineChar)) {
        frag.activity.messages.showError("Couldn't save Slip Line Char. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(47, PrinterSlipPrinterWidth)) {
        frag.activity.messages.showError("Couldn't save Slip Printer Width. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(48, PrinterSlipPrinterDpi)) {
        frag.activity.messages.showError("Couldn't save Slip Printer DPI. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(40, PrinterCutSlip)) {
        frag.activity.messages.showError("Couldn't save Ask To Cut Slip. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(49, String.valueOf(PrinterWaitTime))) {
        frag.activity.messages.showError("Couldn't save Wait Time. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(301, WakeUpCall)) {
        frag.activity.messages.showError("Couldn't save Wake Up Call. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(304, PlainPrint)) {
        frag.activity.messages.showError("Couldn't save Plain Print. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(305, CashDrawerCmd)) {
        frag.activity.messages.showError("Couldn't save Cash Drawer Command. Please try again.");
        return;
      }

      if (!frag.database.updateSysParamValue(302, PrinterHeader)) {
        frag.activity.messages.showError("Couldn't save Header. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(303, PrinterFooter)) {
        frag.activity.messages.showError("Couldn't save Footer. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(306, String.valueOf(PrinterEnd))) {
        frag.activity.messages.showError("Couldn't save Millimeter Feeder End. Please try again.");
        return;
      }
      if (!frag.database.updateSysParamValue(307, PaperCutCmd)) {
        frag.activity.messages.showError("Couldn't save Use Paper Cut Command. Please try again.");
        return;
      }

      if (!frag.database.updateSysParamValue(309, PrinterPrintCharset)) {
        frag.activity.messages.showError("Couldn't save Print Charset. Please try again.");
        return;
      }
      // One update record is queued per parameter id. The return value is not checked, so a
      // failure here still ends in the success message.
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

      // Runs only after every write has succeeded, so it reads the values just saved.
      AppGlobals.initialize(
              frag.activity,
              AppGlobals.accountId,
              AppGlobals.storeId
      );

      frag.activity.messages.showMessage("Printer settings saved.");
    } catch (Exception ex) {
      frag.activity.messages.showError(ex.getMessage());
    }
  }
}
