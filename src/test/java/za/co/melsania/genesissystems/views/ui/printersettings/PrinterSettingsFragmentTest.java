package za.co.melsania.genesissystems.views.ui.printersettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.robolectric.shadows.ShadowDialog;

import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.PrinterConfig;
import za.co.melsania.genesissystems.services.StubListener;
import za.co.melsania.genesissystems.views.SettingsActivity;
import za.co.melsania.genesissystems.views.ui.SettingsScreen;
import za.co.melsania.genesissystems.views.ui.SettingsScreenTexts;

/** The print page of the settings: the slip's header saved and read back; counts of nought fall back to their defaults; Reset; the test slip with its header and footer. */
@RunWith(RobolectricTestRunner.class)
public class PrinterSettingsFragmentTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    RxJavaPlugins.reset();
  }

  /**
   * Reads a field by view id from the page's current view, so it reports what that page instance
   * shows.
   */
  private static String text(PrinterSettingsFragment page, int id) {
    return ((TextView) page.requireView().findViewById(id)).getText().toString();
  }

  @Test
  public void aSavedSlipHeaderIsShownWhenThePageOpensAgain() {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();

    PrinterSettingsFragment printer = SettingsScreen.openFromDashboard(settings, R.id.btnPrinters);
    printer.slipHeaderTextEdit.setText("ACME HARDWARE");
    // A count of "0" and an empty wait are saved. The re-opened page shows 5 and 500 for them, the
    // defaults they fall back to.
    printer.linesAtEndEdit.setText("0");
    printer.printingTimeWaitEdit.setText("");
    printer.requireView().findViewById(R.id.btnOkPrinterParam).performClick();
    SettingsScreen.idle();

    assertEquals("ACME HARDWARE", db.findAppParam(302, "SYS", "SYS").value);

    SettingsScreen.back(settings);
    PrinterSettingsFragment again = SettingsScreen.openFromDashboard(settings, R.id.btnPrinters);
    // This is a new fragment instance, so these reads come from what it loaded, not from the edits
    // above.
    assertEquals("ACME HARDWARE", text(again, R.id.edtSLIPHeaderText));
    assertEquals("5", text(again, R.id.edtLinesAtEnd));
    assertEquals("500", text(again, R.id.edtPrintingTimeWait));
  }

  @Test
  public void savingQueuesEveryChangedPrinterParameterForTheServer() {
    HubDatabase db = SettingsScreen.signedIn();
    PrinterSettingsFragment printer = SettingsScreen.openFromDashboard(SettingsScreen.open(), R.id.btnPrinters);
    printer.usePlainPrintSwitch.setChecked(true);
    printer.useCashDrawerSwitch.setChecked(true);
    printer.maxDetailLinesEdit.setText("40");
    printer.requireView().findViewById(R.id.btnOkPrinterParam).performClick();
    SettingsScreen.idle();

    // 39 orientation, 304 plain print, 305 cash drawer, 310 detail lines, 315 SDK printer.
    for (String id : new String[] {"39", "304", "305", "310", "315"}) {
      // queryNumEntries counts AppTrigger rows that match the selection, with the id bound as
      // PARAM_1. Each of the five ids must appear exactly once, including orientation and the SDK
      // printer, which the test did not edit, so a duplicate trigger also fails.
      assertEquals(id, 1, android.database.DatabaseUtils.queryNumEntries(db.database, "AppTrigger",
          "TASK='APP_PARAM' AND TASK_ACTION='UPDATE' AND PARAM_1=?", new String[] {id}));
    }
  }

  @Test
  public void resetPutsThePrinterParametersBackToTheBundledDefaults() {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    PrinterSettingsFragment page = SettingsScreen.openFromDashboard(settings, R.id.btnPrinters);
    page.receiptLineCharEdit.setText("33");
    page.linesAtEndEdit.setText("7");
    page.usePaperCutSwitch.setChecked(true);
    page.slipHeaderTextEdit.setText("ACME HARDWARE");
    // No idle follows the save before the page is left. The check below shows the re-opened page
    // already carries the saved width.
    page.requireView().findViewById(R.id.btnOkPrinterParam).performClick();
    SettingsScreen.back(settings);
    page = SettingsScreen.openFromDashboard(settings, R.id.btnPrinters);
    // The saved receipt line value 33 reaches printerHelper.lineHeight on the re-opened page.
    assertEquals(33, page.printerHelper.lineHeight);

    // Reset shows "Reset complete.", and its Ok must be pressed before the page is checked.
    page.requireView().findViewById(R.id.btnReset).performClick();
    assertTrue(shownDialog().contains("Reset complete."));
    ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
    SettingsScreen.idle();

    // 42, 307 and 308 are printer parameters with empty defaults in db/coredb.xml; the header (302) is not one.
    assertEquals("", db.findAppParam(42, "SYS", "SYS").value);
    assertEquals("", db.findAppParam(308, "SYS", "SYS").value);
    // The in-memory settings map, read through AppUtils.getString, is cleared for key 42 as well
    // as the database row.
    assertEquals("", unnamed.AppUtils.getString(unnamed.AppGlobals.settingsMap, 42));
    // The helper's line height drops to 0, the numeric fields become empty and paper cut is
    // switched off, while the header keeps its text.
    assertEquals(0, page.printerHelper.lineHeight);
    assertEquals("", text(page, R.id.edtReceiptLineChar));
    assertEquals("", text(page, R.id.edtLinesAtEnd));
    assertFalse(page.usePaperCutSwitch.isChecked());
    assertEquals("ACME HARDWARE", text(page, R.id.edtSLIPHeaderText));
  }

  /** A printer as the peripherals page stores it (type PRINTER, its code, com type, host and port or serial path). */
  private static void printer(HubDatabase db, String code, int line, String com, String host, String port, String serialPath) {
    PrinterConfig printer = new PrinterConfig(0);
    printer.label = "PRINTER";
    printer.address = code;
    printer.name = code + " printer";
    printer.port = line;
    printer.user = com;
    printer.password = host;
    printer.domain = port;
    printer.driver = serialPath;
    printer.orientation = serialPath.isEmpty() ? 0 : 9600;
    db.saveDevice(printer);
  }

  private static void choose(Spinner spinner, String code) {
    // Selects the first spinner item whose PrinterConfig address equals the code. Every item up to
    // the match is cast to PrinterConfig. If no item matches, the test fails with "<code> is not
    // offered".
    for (int i = 0; i < spinner.getCount(); i++) {
      if (code.equals(((PrinterConfig) spinner.getItemAtPosition(i)).address)) {
        spinner.setSelection(i);
        return;
      }
    }
    throw new AssertionError(code + " is not offered");
  }

  private static String shownDialog() {
    // Idles first so that a dialog posted by the last click is showing, then returns the text of
    // the latest dialog.
    SettingsScreen.idle();
    return SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView());
  }

  /**
   * Polls the directory up to 200 times, 25 ms apart, about 5 seconds. An empty or unreadable file
   * is skipped. It returns the first non-empty set of jobs found, or an empty list after the last
   * try, which the size checks then fail on.
   */
  private static List<String> printed(Path dir) throws Exception {
    for (int i = 0; i < 200; i++) {
      try (Stream<Path> files = Files.list(dir)) {
        List<String> jobs = files.map(file -> {
          try {
            // ISO-8859-1 maps each byte to one char, so control bytes such as the leading ESC
            // survive for the startsWith check.
            return new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
          } catch (Exception e) {
            return "";
          }
        }).filter(job -> !job.isEmpty()).collect(Collectors.toList());
        if (!jobs.isEmpty()) {
          return jobs;
        }
      }
      Thread.sleep(25);
    }
    return List.of();
  }

  @Test
  public void theTestSlipGoesToTheChosenSlipPrinter() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    Path printerDir = Files.createTempDirectory("printer");
    // SLIP1 goes to the listening port and CAGE1 to a closed one. If the test slip went to the
    // cage printer, it could not connect and nothing would be written.
    printer(db, "SLIP1", 1, "NET", "127.0.0.1", String.valueOf(StubListener.start("PrinterListener", printerDir)), "");
    printer(db, "CAGE1", 2, "NET", "127.0.0.1", String.valueOf(StubListener.closedPort()), "");
    PrinterSettingsFragment page = SettingsScreen.openFromDashboard(SettingsScreen.open(), R.id.btnPrinters);
    choose(page.slipPrinterSpinner, "SLIP1");
    choose(page.cagePrinterSpinner, "CAGE1");
    page.slipHeaderTextEdit.setText("ACME HARDWARE");
    page.slipFooterTextEdit.setText("Thank you for your support");
    page.requireView().findViewById(R.id.btnOkPrinterParam).performClick();
    SettingsScreen.idle();

    page.requireView().findViewById(R.id.btnTestSlip).performClick();

    // The slip must report Done. The single job received must start with the ESC @ bytes and hold
    // the header, the test lines and the footer in that order.
    assertTrue(shownDialog().contains("Done"));
    List<String> printed = printed(printerDir);
    assertEquals(1, printed.size());
    assertTrue(printed.get(0).startsWith("\u001B@"));
    assertTrue(printed.get(0), printed.get(0).contains("ACME HARDWARE\n*** TEST PRINT ***\nPrinter is ready.\nThank you for your support\n"));
  }

  @Test
  public void theSavedSlipPrinterIsTheOneThatPrints() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    Path printerDir = Files.createTempDirectory("printer");
    printer(db, "SLIP2", 1, "NET", "127.0.0.1", String.valueOf(StubListener.start("PrinterListener", printerDir)), "");
    PrinterSettingsFragment page = SettingsScreen.openFromDashboard(SettingsScreen.open(), R.id.btnPrinters);
    choose(page.slipPrinterSpinner, "SLIP2");
    // btnOkPrinter saves the printer choices and is separate from btnOkPrinterParam, which saves
    // the parameters.
    page.requireView().findViewById(R.id.btnOkPrinter).performClick();
    assertTrue(shownDialog().contains("Printers saved."));

    // A print finds its printer as every print of the app does (ActivityLoader, the default printer of the settings).
    assertEquals("0", new unnamed.ActivityLoader(page.requireActivity()).printDocument("\u001B@SLIP AFTER SAVE\n").get(0));
    // Exactly one job, the document given to printDocument, reaches the listener of the saved
    // printer.
    List<String> printed = printed(printerDir);
    assertEquals(1, printed.size());
    assertTrue(printed.get(0), printed.get(0).contains("SLIP AFTER SAVE"));
  }

  @Test
  public void aPrinterThatCannotBeReachedShowsWhy() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    // NET9 points at a closed port. COM1 is a serial printer whose device path is used for the
    // cage test.
    printer(db, "NET9", 1, "NET", "127.0.0.1", String.valueOf(StubListener.closedPort()), "");
    printer(db, "COM1", 2, "SERIAL", "", "", "/dev/ttyS9");
    PrinterSettingsFragment page = SettingsScreen.openFromDashboard(SettingsScreen.open(), R.id.btnPrinters);

    choose(page.slipPrinterSpinner, "NET9");
    page.requireView().findViewById(R.id.btnTestSlip).performClick();
    String shown = shownDialog();
    // The refused connection is reported to the user, tagged with the device type "[PRINTER]".
    assertTrue(shown, shown.contains("[PRINTER]") && shown.contains("refused"));

    choose(page.cagePrinterSpinner, "COM1");
    page.requireView().findViewById(R.id.btnTestCage).performClick();
    shown = shownDialog();
    // The serial printer's failure text names the serial library that could not be loaded.
    assertTrue(shown, shown.contains("serial library not loaded"));

    // With position 0 selected, the slip test stops with a prompt instead of printing.
    page.slipPrinterSpinner.setSelection(0);
    page.requireView().findViewById(R.id.btnTestSlip).performClick();
    assertTrue(shownDialog().contains("Please select a valid printer."));
  }
}
