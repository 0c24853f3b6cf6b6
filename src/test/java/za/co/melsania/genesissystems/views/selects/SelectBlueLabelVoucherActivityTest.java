/*
 * Drives the voucher picker under Robolectric against database rows written first. There are five
 * vouchers for maker VOD across two categories, and one for another maker that the VOD picker must
 * leave out. Each test starts from a reset app and runs RxJava io work inline. grid() reads the
 * list only after idling, so every load and filter has finished first. blueLabelAccount writes the
 * account settings, a balance row and a PIN row, and tap() clicks the matching cell to check that
 * a voucher is taken or refused.
 */
package za.co.melsania.genesissystems.views.selects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppGlobals;
import unnamed.AppParam;
import unnamed.AppPreferences;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.TaskDetails;
import unnamed.VoucherItem;

/** The Blue Label voucher picker: one manufacturer's vouchers of the chosen category, cheapest first, narrowed as the user types. */
@RunWith(RobolectricTestRunner.class)
public class SelectBlueLabelVoucherActivityTest {

  @Before
  public void startAfresh() {
    // Each test starts from a reset app, so rows and settings from an earlier test cannot change
    // the counts asserted here.
    FreshApp.reset();
    // The trampoline runs every io-scheduled task on the subscribing thread, so the picker's
    // background loads are done before the assertions read the adapter.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    // Removes the trampoline handler so it does not stay installed for later test classes in the
    // same JVM.
    RxJavaPlugins.reset();
  }

  private static void storeVouchers() {
    // The session's database gets the vouchers before openPicker builds the screen, so the first
    // load already sees them.
    HubDatabase db = SignedIn.session();
    ArrayList<VoucherItem> vouchers = new ArrayList<>();
    // The four VOD airtime vouchers are inserted out of value order (55, 5, 29, 10), so the
    // cheapest-first check proves the picker sorts them rather than keeping insert order.
    vouchers.add(voucher("VOD", "AIR", "Airtime", "Vodacom R55 Promo", 55));
    vouchers.add(voucher("VOD", "AIR", "Airtime", "Vodacom R5", 5));
    vouchers.add(voucher("VOD", "AIR", "Airtime", "Vodacom R29 Promo", 29));
    vouchers.add(voucher("VOD", "AIR", "Airtime", "Vodacom R10", 10));
    // A second VOD category, which gives the category spinner its second entry.
    vouchers.add(voucher("VOD", "DATA", "Data", "Vodacom 1GB", 99));
    // This voucher has the same value as the cheapest VOD one but another maker, so it must never
    // appear in the VOD list.
    vouchers.add(voucher("MTN", "AIR", "Airtime", "MTN R5 Promo", 5));
    db.insertBlueLabelVouchers(vouchers);
  }

  private static VoucherItem voucher(String maker, String category, String categoryName, String name, double value) {
    VoucherItem voucher = new VoucherItem();
    // The stock id is the maker joined to the name's hash, so blueLabelAccount can rebuild the
    // same id for one named voucher.
    voucher.stockId = maker + name.hashCode();
    voucher.manufacturer = maker;
    voucher.categoryId = category;
    voucher.categoryDesc = categoryName;
    voucher.name = name;
    voucher.value = value;
    return voucher;
  }

  /** Opened as the manufacturer picker opens it for the tapped manufacturer. */
  private static SelectBlueLabelVoucherActivity openPicker() {
    TaskDetails maker = new TaskDetails();
    // The maker code the listed vouchers must match; secondary holds its display name.
    maker.primary = "VOD";
    maker.secondary = "Vodacom";
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectBlueLabelVoucherActivity.class);
    intent.putExtra("BLUEMANUFACTURER", maker);
    // The DOCUMENT key is present but holds null.
    intent.putExtra("DOCUMENT", (java.io.Serializable) null);
    // setup() takes the activity through create, start and resume, so the first list load has run
    // when this returns.
    return Robolectric.buildActivity(SelectBlueLabelVoucherActivity.class, intent).setup().get();
  }

  private static GridView grid(SelectBlueLabelVoucherActivity picker) {
    // Called before every read of the grid so that work posted by a filter change has run.
    SignedIn.idle();
    return picker.findViewById(R.id.lstEvents);
  }

  /**
   * Sets the search text as typing would; callers read the narrowed list back through grid().
   */
  private static void type(SelectBlueLabelVoucherActivity picker, String words) {
    ((TextView) picker.findViewById(R.id.edtWords)).setText(words);
  }

  @Test
  public void theFirstCategorysVouchersShowCheapestFirstAndTypingNarrowsThem() {
    storeVouchers();
    SelectBlueLabelVoucherActivity picker = openPicker();
    Spinner categories = picker.findViewById(R.id.spCat);
    // The stored rows hold two distinct categories, so the spinner has two entries.
    assertEquals(2, categories.getAdapter().getCount());
    GridView grid = grid(picker);
    // The default first category lists the four VOD airtime vouchers, and the other maker's
    // airtime voucher is not among them.
    assertEquals(4, grid.getAdapter().getCount());
    // The trailing space in the prefix keeps R5 from also matching R55, because a cell's text is
    // the name followed by more text.
    assertTrue(String.valueOf(grid.getAdapter().getItem(0)).startsWith("Vodacom R5 "));

    // Only the R55 and R29 vouchers contain the word, which leaves two rows, with R29 first
    // because it is cheaper.
    type(picker, "Promo");
    grid = grid(picker);
    assertEquals(2, grid.getAdapter().getCount());
    assertTrue(String.valueOf(grid.getAdapter().getItem(0)).startsWith("Vodacom R29 Promo "));
  }

  @Test
  public void typingWhatNoVoucherHoldsShowsTheEmptyNote() {
    storeVouchers();
    SelectBlueLabelVoucherActivity picker = openPicker();

    // No stored name contains this word, so the list empties and the empty panel shows the voucher
    // message.
    type(picker, "Gaming");
    GridView grid = grid(picker);

    assertEquals(0, grid.getAdapter().getCount());
    assertEquals(View.VISIBLE, picker.findViewById(R.id.EmptyForm).getVisibility());
    assertEquals("No voucher found.", ((TextView) picker.findViewById(R.id.txtEmpty)).getText().toString());
  }

  /** The branch's Blue Label account (settings 102-106) and its balance on the stand-in's XML service. */
  private static void blueLabelAccount(String device, String balance) {
    // The module is written to the app's preference file before AppPreferences reads it further
    // down.
    android.content.Context context = RuntimeEnvironment.getApplication();
    context.getSharedPreferences(context.getString(R.string.app_name), android.content.Context.MODE_PRIVATE).edit()
        .putString("APP_MODULE", "SVM").commit();
    HubDatabase db = HubDatabase.getInstance(context);
    // Each pair is a parameter number and its value, saved for company 01 branch 001; the device
    // id is per test, so each test gets its own account row.
    String[][] settings = {{"102", "http://127.0.0.1:18085/V2/XML"}, {"103", "stub-secret"},
        {"104", "1234"}, {"105", device}, {"106", "SER-" + device}};
    for (String[] setting : settings) {
      AppParam param = new AppParam();
      param.company = "01";
      param.branch = "001";
      param.paramNo = Integer.parseInt(setting[0]);
      param.value = setting[1];
      // saveParameter must report success, or the balance checks would run without the account
      // settings.
      assertTrue(db.saveParameter(param));
    }
    AppPreferences session = new AppPreferences(context);
    // Globals are initialised from the session first, and then the saved store settings are loaded
    // over them, so the parameters above apply when the picker opens.
    AppGlobals.initialize(context, session.appId, session.appModule);
    AppGlobals.loadStoreSettings(db, session);
    // The table is created if absent and this device's row is replaced, so a rerun with the same
    // device id starts from the given balance.
    AppGlobals.settings.runQuery("CREATE TABLE IF NOT EXISTS XML_ACCOUNT (DEVICEID VARCHAR PRIMARY KEY, ACCOUNTNR VARCHAR,"
        + " AVAILABLEBALANCE DECIMAL(18,2) DEFAULT 0, RESERVEDAMOUNT DECIMAL(18,2) DEFAULT 0)", "SYS", "");
    AppGlobals.settings.runQuery("DELETE FROM XML_ACCOUNT WHERE DEVICEID = '" + device + "'", "SYS", "");
    AppGlobals.settings.runQuery("INSERT INTO XML_ACCOUNT (DEVICEID, ACCOUNTNR, AVAILABLEBALANCE) VALUES ('" + device
        + "', 'ACC-" + device + "', " + balance + ")", "SYS", "");
    // Uses the same id formula as voucher(), so the PIN row belongs to a voucher the picker lists.
    String stockId = "VOD" + "Vodacom R10".hashCode();
    // nanoTime is appended to the serial so each run inserts a new serial.
    AppGlobals.settings.runQuery("INSERT INTO XML_VOUCHER (SERIAL, STOCKID, PRODUCTNAME, PIN, AMOUNT) VALUES ('"
        + device + System.nanoTime() + "', '" + stockId + "', 'Vodacom R10', '555123', 10)", "SYS", "");
  }

  /**
   * Clicks the first cell whose text starts with the name plus a space; the test fails if no cell
   * matches, rather than clicking nothing.
   */
  private static void tap(SelectBlueLabelVoucherActivity picker, String name) {
    GridView grid = grid(picker);
    for (int i = 0; i < grid.getAdapter().getCount(); i++) {
      if (String.valueOf(grid.getAdapter().getItem(i)).startsWith(name + " ")) {
        // No view is passed; the position and the id are both i.
        grid.performItemClick(null, i, i);
        SignedIn.idle();
        return;
      }
    }
    throw new AssertionError(name + " is not listed");
  }

  @Test
  public void theFirstTapOnAVoucherTheBalanceCoversTakesIt() {
    storeVouchers();
    // A balance of 100 covers the voucher worth 10.
    blueLabelAccount("T3FDEV1", "100");
    SelectBlueLabelVoucherActivity picker = openPicker();

    tap(picker, "Vodacom R10");

    // The picker closes OK with PIN flag Y, and the voucher's PIN now appears exactly once in the
    // local BlueLabelStock table.
    assertTrue(picker.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    assertEquals("Y", shadowOf(picker).getResultIntent().getStringExtra("PIN"));
    assertEquals(1, android.database.DatabaseUtils.queryNumEntries(
        HubDatabase.getInstance(picker).getConnection(), "BlueLabelStock", "PIN='555123'"));
  }

  @Test
  public void aVoucherAboveTheBalanceIsRefused() {
    storeVouchers();
    // A balance of 20 is below the voucher worth 29, so the tap must be refused and the picker
    // stays open.
    blueLabelAccount("T3FDEV2", "20");
    SelectBlueLabelVoucherActivity picker = openPicker();

    tap(picker, "Vodacom R29 Promo");

    assertTrue(!picker.isFinishing());
    // The refusal is read from the text of the latest dialog's whole view tree.
    String shown = SignedIn.textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    assertTrue(shown, shown.contains("There are not enough funds on the Blue Label account."));
  }
}
