/*
 * Exercises BranchesFragment from the settings dashboard with two stores saved for company 01. The
 * edit test follows the Edit button's intent into MyStoreActivity, built by hand from that intent
 * because Robolectric records started activities without launching them. It saves a new name, then
 * goes back and reopens the page to read the row again. The print test picks an export from a
 * store's print dialog and opens the workbook written to AppGlobals.excelDir to check the sheet
 * headers. open() waits for exactly two rows, so both tests save two stores first.
 */
package za.co.melsania.genesissystems.views.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.Branch;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import za.co.melsania.genesissystems.views.MyStoreActivity;
import za.co.melsania.genesissystems.views.SettingsActivity;

/** The stores page: a store's Edit opens its screen, the changed name is saved and the page shows it when opened again. */
@RunWith(RobolectricTestRunner.class)
public class BranchesFragmentTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    RxJavaPlugins.reset();
  }

  private static int rows(BranchesFragment page) {
    // Returns -1 while the list has no adapter, so a wait for any row count, 0 included, cannot
    // pass before the adapter exists.
    return page.recyclerView == null || page.recyclerView.getAdapter() == null ? -1 : page.recyclerView.getAdapter().getItemCount();
  }

  private static BranchesFragment open(SettingsActivity settings) throws InterruptedException {
    BranchesFragment page = SettingsScreen.openFromDashboard(settings, R.id.btnStores);
    // Two rows means both stores saved by the tests are listed. Any other count never satisfies
    // the wait.
    SettingsScreen.waitFor(() -> rows(page) == 2);
    // Laying out at 480 by 4000 binds the rows so findViewHolderForAdapterPosition can return
    // them.
    page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    page.recyclerView.layout(0, 0, 480, 4000);
    return page;
  }

  @Test
  public void aStoresChangedNameIsSavedFromItsScreenAndShownWhenThePageOpensAgain() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    for (String[] row : new String[][] {{"001", "Main Street"}, {"002", "Harbour"}}) {
      Branch branch = new Branch();
      branch.companyCode = "01";
      branch.code = row[0];
      branch.name = row[1];
      db.saveBranch(branch);
    }
    SettingsActivity settings = SettingsScreen.open();
    BranchesFragment stores = open(settings);

    // Position 1 is expected to hold store 002, as the row text check at the end confirms.
    stores.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnEdit).performClick();
    // The Edit button starts MyStoreActivity for result. The shadow hands back the intent instead
    // of launching the activity.
    Intent edit = shadowOf(settings).getNextStartedActivityForResult().intent;
    assertEquals(MyStoreActivity.class.getName(), edit.getComponent().getClassName());
    MyStoreActivity store = za.co.melsania.genesissystems.views.MyStoreActivityTest.loaded(
        Robolectric.buildActivity(MyStoreActivity.class, edit).setup().get());
    ((TextView) store.findViewById(R.id.txtName)).setText("Harbour Mall");
    ((TextView) store.findViewById(R.id.txtShortname)).setText("HBM");
    // Done saves the branch. The database read below expects the new name for company 01, code
    // 002.
    store.findViewById(R.id.btnDone).performClick();
    SettingsScreen.idle();
    assertEquals("Harbour Mall", db.findBranch("01", "002").name);

    // Going back and reopening builds a new page, so its row text comes from the saved data and
    // not from the edited screen.
    SettingsScreen.back(settings);
    BranchesFragment again = open(settings);
    String row = SettingsScreenTexts.of(again.recyclerView.findViewHolderForAdapterPosition(1).itemView);
    assertTrue(row, row.contains("002 - Harbour Mall"));
  }
  @Test
  public void aStoresExcelPrintHandsOnTheDaysSheets() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    for (String[] row : new String[][] {{"001", "Main Street"}, {"002", "Harbour"}}) {
      Branch branch = new Branch();
      branch.companyCode = "01";
      branch.code = row[0];
      branch.name = row[1];
      db.saveBranch(branch);
    }
    SettingsActivity settings = SettingsScreen.open();
    BranchesFragment stores = open(settings);

    // Print on the first store opens a dialog, and the test presses its btn5 to get the workbook.
    stores.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnPrint).performClick();
    SettingsScreen.idle();
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn5).performClick();
    SettingsScreen.idle();

    // The file name joins EOD_, today's date in AppGlobals.compactDateFormat and _SHEETS.xlsx, so
    // the check expects the export to run on the same day as the test.
    java.io.File sheets = new java.io.File(unnamed.AppGlobals.excelDir,
        "EOD_" + unnamed.AppGlobals.compactDateFormat.format(new java.util.Date()) + "_SHEETS.xlsx");
    assertTrue(sheets.getPath(), sheets.exists());
    // try-with-resources closes the stream and the workbook even if a header check fails.
    try (java.io.InputStream in = new java.io.FileInputStream(sheets); org.apache.poi.xssf.usermodel.XSSFWorkbook book = new org.apache.poi.xssf.usermodel.XSSFWorkbook(in)) {
      // Each sheet's first cell is its header: Department on the Departments sheet and Hour on the
      // Sales By Hour sheet.
      assertEquals("Department", book.getSheet("Departments").getRow(0).getCell(0).getStringCellValue());
      assertEquals("Hour", book.getSheet("Sales By Hour").getRow(0).getCell(0).getStringCellValue());
    }
    // No app on this device opens a workbook: the page says where the file was saved.
    String shown = SettingsScreenTexts.of(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
    assertTrue(shown, shown.contains(sheets.getName()));
  }
}
