/*
 * Drives the row buttons of four settings lists under Robolectric. Each test signs in and stores
 * two records straight into the database, opens the settings, and taps the dashboard card for one
 * list. It then finds rows by the text they show and taps their buttons. Results are read from the
 * newest dialog's title, the next started activity's intent, the files a printer listener wrote,
 * or the database after a delete. The main looper is idled after each tap so that posted work and
 * dialogs appear before the checks.
 */
package za.co.melsania.genesissystems.views.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.Branch;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.PrinterConfig;
import unnamed.ShiftRecord;
import unnamed.TenderRecord;
import za.co.melsania.genesissystems.services.StubListener;
import za.co.melsania.genesissystems.views.MyStoreActivity;
import za.co.melsania.genesissystems.views.SettingsActivity;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment;

/**
 * The row buttons of the settings lists: a store row opens its store screen and its print dialog;
 * a device row opens its edit dialog, prints its test slip and is deleted; a tender row opens its
 * edit dialog and is deleted; a shift row opens its edit dialog and is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowButtonsTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    // Every io-scheduled task runs on the thread that subscribes, so the pages' background loads
    // finish inside the test's own calls. stopRx resets the plugins so the next test does not
    // inherit this hook.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    RxJavaPlugins.reset();
  }

  /** The row of the list (once it holds that many rows) that shows the text. */
  private static View row(Supplier<RecyclerView> list, int rows, String text) throws InterruptedException {
    // Polls up to 100 times at 50 ms, about 5 s, idling the main looper each time, until the list
    // exists, has an adapter and holds exactly rows items. A delete is seen by asking for one row
    // fewer. The supplier reads the fragment field afresh each time, since it may still be null
    // when the page opens.
    for (int i = 0; i < 100 && (list.get() == null || list.get().getAdapter() == null
        || list.get().getAdapter().getItemCount() != rows); i++) {
      Thread.sleep(50);
      SettingsScreen.idle();
    }
    RecyclerView view = list.get();
    // After a timeout this fails on the count itself.
    assertEquals(rows, view.getAdapter().getItemCount());
    // The list is measured and laid out at 480 by 4000 pixels so that every row gets a bound view
    // holder. Without a layout, findViewHolderForAdapterPosition has nothing to return.
    view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 480, 4000);
    for (int i = 0; i < rows; i++) {
      View item = view.findViewHolderForAdapterPosition(i).itemView;
      // Matches any part of the row's joined texts, so a prefix such as store002@ is enough to
      // pick one store.
      if (SettingsScreenTexts.of(item).contains(text)) {
        return item;
      }
    }
    throw new AssertionError("no row shows " + text);
  }

  /**
   * Reads the dialog's title view; a dialog without that view fails with a null pointer.
   */
  private static String title(Dialog dialog) {
    return ((TextView) dialog.findViewById(R.id.title)).getText().toString();
  }

  @Test
  public void aStoreRowOpensItsStoreScreenAndItsPrintDialog() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    for (String code : new String[]{"001", "002"}) {
      Branch branch = new Branch();
      branch.companyCode = "01";
      branch.code = code;
      branch.name = "Store " + code;
      branch.email = "store" + code + "@example.com";
      assertTrue(db.saveBranch(branch));
    }
    SettingsActivity settings = SettingsScreen.open();
    // The cast to BranchesFragment happens in this assignment, through the generic return of
    // openFromDashboard.
    BranchesFragment stores = SettingsScreen.openFromDashboard(settings, R.id.btnStores);

    // The print button of store 002 opens a dialog whose title carries that store's code.
    row(() -> stores.recyclerView, 2, "store002@").findViewById(R.id.btnPrint).performClick();
    SettingsScreen.idle();
    assertEquals("Print #002", title(ShadowDialog.getLatestDialog()));

    row(() -> stores.recyclerView, 2, "store001@").findViewById(R.id.btnEdit).performClick();
    // getNextStartedActivity removes the intent it returns, so the later call sees only the intent
    // started by the row tap.
    Intent opened = shadowOf(settings).getNextStartedActivity();
    assertEquals(MyStoreActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals("001", ((Branch) opened.getSerializableExtra("BRANCH")).code);

    row(() -> stores.recyclerView, 2, "store002@").performClick();
    opened = shadowOf(settings).getNextStartedActivity();
    assertEquals("a tap on the row opens its store screen", "002", ((Branch) opened.getSerializableExtra("BRANCH")).code);
  }

  @Test
  public void aDeviceRowOpensItsEditDialog() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    for (String code : new String[]{"POS-1", "POS-2"}) {
      PrinterConfig printer = new PrinterConfig();
      printer.label = "PRINTER";
      printer.address = code;
      printer.name = "Printer " + code;
      printer.user = "NET";
      printer.password = "10.0.0." + code.charAt(4);
      printer.domain = "9100";
      assertTrue(db.saveDevice(printer));
    }
    SettingsActivity settings = SettingsScreen.open();
    PrinterListFragment printers = SettingsScreen.openFromDashboard(settings, R.id.btnPeripherals);

    row(() -> printers.deviceList, 2, "POS-2").findViewById(R.id.btnPrimary).performClick();
    SettingsScreen.idle();
    Dialog edit = ShadowDialog.getLatestDialog();
    assertEquals("Edit Device: POS-2", title(edit));
    assertEquals("10.0.0.2", ((TextView) edit.findViewById(R.id.edtDeviceIP)).getText().toString());

    row(() -> printers.deviceList, 2, "POS-1").performClick();
    SettingsScreen.idle();
    assertEquals("a tap on the row opens its edit dialog", "Edit Device: POS-1", title(ShadowDialog.getLatestDialog()));
  }

  /** What the printer listener kept, each connection's bytes as text. */
  private static String printed(Path dir) throws Exception {
    StringBuilder all = new StringBuilder();
    try (Stream<Path> files = Files.list(dir)) {
      // Sorting the listing fixes the order in which several files are joined. ISO-8859-1 maps
      // each byte to one char, so no byte is dropped or altered on decoding.
      for (Path file : files.sorted().toArray(Path[]::new)) {
        all.append(new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1));
      }
    }
    return all.toString();
  }

  @Test
  public void aDeviceRowsTestPrintsTheSlipOnItsPrinterAndDeleteRemovesTheDevice() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    Path printerDir = Files.createTempDirectory("printer");
    // POS-1 is given the number from StubListener.start, whose listener saves what it receives
    // into printerDir. POS-2 gets closedPort, so its test print fails and the page reports a
    // refused connection.
    String[][] devices = {{"POS-1", String.valueOf(StubListener.start("PrinterListener", printerDir))},
        {"POS-2", String.valueOf(StubListener.closedPort())}};
    for (String[] device : devices) {
      PrinterConfig printer = new PrinterConfig();
      printer.label = "PRINTER";
      printer.address = device[0];
      printer.name = "Printer " + device[0];
      printer.user = "NET";
      printer.password = "127.0.0.1";
      printer.domain = device[1];
      assertTrue(db.saveDevice(printer));
    }
    SettingsActivity settings = SettingsScreen.open();
    PrinterListFragment printers = SettingsScreen.openFromDashboard(settings, R.id.btnPeripherals);

    row(() -> printers.deviceList, 2, "POS-1").findViewById(R.id.btnTertiary).performClick();
    // A BooleanSupplier cannot throw the checked IOException of Files.list. A failed read
    // therefore counts as not printed yet, and the wait goes on.
    SettingsScreen.waitFor(() -> {
      try {
        return printed(printerDir).contains("*** TEST PRINT ***");
      } catch (Exception e) {
        return false;
      }
    });

    row(() -> printers.deviceList, 2, "POS-2").findViewById(R.id.btnTertiary).performClick();
    SettingsScreen.idle();
    assertTrue(SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("refused"));

    // Waiting for one row after the delete proves that the list reloaded, and that POS-1 is the
    // row left.
    row(() -> printers.deviceList, 2, "POS-2").findViewById(R.id.btnSecondary).performClick();
    row(() -> printers.deviceList, 1, "POS-1");
    assertEquals(null, db.findPeripheral("POS-2"));
  }

  @Test
  public void aTenderRowsEditOpensItsDialogAndDeleteRemovesTheTender() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    for (String[] tender : new String[][]{{"CA", "Cash Till", "1"}, {"CR", "Card Machine", "2"}}) {
      TenderRecord record = new TenderRecord("01", tender[0]);
      record.name = tender[1];
      record.typeCode = tender[0];
      record.displaySeq = Integer.parseInt(tender[2]);
      assertTrue(db.saveTender(record));
    }
    SettingsActivity settings = SettingsScreen.open();
    TenderTypesFragment tenders = SettingsScreen.openFromDashboard(settings, R.id.btnTenderTypes);

    row(() -> tenders.recyclerView, 2, "Card Machine").findViewById(R.id.btnPrimary).performClick();
    SettingsScreen.idle();
    assertEquals("Edit Tender: Card Machine", title(ShadowDialog.getLatestDialog()));
    ShadowDialog.getLatestDialog().dismiss();

    // Deleting Cash Till (code CA) must leave Card Machine as the only row and remove the CA
    // record of company 01.
    row(() -> tenders.recyclerView, 2, "Cash Till").findViewById(R.id.btnSecondary).performClick();
    row(() -> tenders.recyclerView, 1, "Card Machine");
    assertEquals(null, db.findTender("01", "CA"));
  }

  @Test
  public void aShiftRowOpensItsEditDialogAndDeleteRemovesTheShift() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    for (String user : new String[]{"TECH01", "TECH02"}) {
      ShiftRecord shift = new ShiftRecord();
      shift.company = "01";
      shift.branch = "001";
      shift.userCode = user;
      shift.name = "Shift of " + user;
      shift.startDate = "2000/01/01";
      shift.startTime = "08:00";
      shift.endDate = "2999/12/31";
      shift.endTime = "17:00";
      assertTrue(db.insertSysUserShift(shift));
    }
    SettingsActivity settings = SettingsScreen.open();
    UserShiftsFragment shifts = SettingsScreen.openFromDashboard(settings, R.id.btnUserShifts);

    row(() -> shifts.recyclerView, 2, "Shift of TECH02").findViewById(R.id.btnPrimary).performClick();
    SettingsScreen.idle();
    Dialog edit = ShadowDialog.getLatestDialog();
    // The title names the shift by its user code, TECH02, not by its name.
    assertEquals("Edit Shift: TECH02", title(edit));
    assertEquals("2000/01/01", ((TextView) edit.findViewById(R.id.txtDateStart)).getText().toString());
    edit.dismiss();

    row(() -> shifts.recyclerView, 2, "Shift of TECH01").findViewById(R.id.btnSecondary).performClick();
    // Here the delete is checked only by the row count dropping to one.
    row(() -> shifts.recyclerView, 1, "Shift of TECH02");
  }
}
