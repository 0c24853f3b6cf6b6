/*
 * Exercises BlueLabelLogsFragment, reached from the settings dashboard, against vouchers saved
 * through HubDatabase.saveBlueLabelStock. Each test signs in, saves vouchers, opens
 * SettingsActivity and the Blue Label page, then waits in list() until the page's RecyclerView
 * holds the expected number of rows. The cancel test also registers the voucher service account
 * and an ISSUED XML_VOUCHER row through issuedAtTheService, a helper that
 * BlueLabelMetersFragmentTest reuses. It then checks both the local voucher table and the
 * XML_VOUCHER status.
 */
package za.co.melsania.genesissystems.views.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppGlobals;
import unnamed.AppParam;
import unnamed.AppPreferences;
import unnamed.BlueLabelStockItem;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import za.co.melsania.genesissystems.views.SettingsActivity;

/** The Blue Label voucher logs page: the sold vouchers listed and searched; Cancel Logs cancels them at the voucher service and drops those it confirms. */
@RunWith(RobolectricTestRunner.class)
public class BlueLabelLogsFragmentTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    // With IO work on the trampoline scheduler, the page's background loads run on the calling
    // thread instead of a pool, so idling is enough to see their results.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    RxJavaPlugins.reset();
  }

  private static RecyclerView list(BlueLabelLogsFragment page, int rows) throws InterruptedException {
    // The page counts as loaded only when its list exists, has an adapter, and the adapter holds
    // exactly the wanted number of rows. A stale count left from before a search therefore keeps
    // the loop waiting.
    BooleanSupplier loaded = () -> page.listView != null && page.listView.getAdapter() != null
        && page.listView.getAdapter().getItemCount() == rows;
    // Polls at most 400 times with 50 ms sleeps, about 20 seconds in all, idling the screen
    // between checks.
    for (int i = 0; i < 400 && !loaded.getAsBoolean(); i++) {
      Thread.sleep(50);
      SettingsScreen.idle();
    }
    assertTrue("the page's list was loaded", loaded.getAsBoolean());
    // Measuring and laying out at 480 by 4000 pixels makes the list bind its rows, so later text
    // reads and findViewHolderForAdapterPosition find them.
    page.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    page.listView.layout(0, 0, 480, 4000);
    return page.listView;
  }

  private static void sold(HubDatabase db, String product, String reference, String redeemed) {
    BlueLabelStockItem voucher = new BlueLabelStockItem();
    voucher.productName = product;
    voucher.reference = reference;
    // The PIN is built from the reference, so REF-1 gives 1234REF-1. In these tests redeemed is
    // either "Y" or empty.
    voucher.pin = "1234" + reference;
    voucher.amount = 10;
    voucher.redeemed = redeemed;
    assertTrue(db.saveBlueLabelStock(voucher));
  }

  @Test
  public void soldVouchersAreListedAndSearched() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    sold(db, "Airtime R10", "REF-1", "Y");
    sold(db, "Data 1GB", "REF-2", "");
    SettingsActivity settings = SettingsScreen.open();
    BlueLabelLogsFragment logs = SettingsScreen.openFromDashboard(settings, R.id.btnBlueLabel);
    RecyclerView rows = list(logs, 2);
    String all = SettingsScreenTexts.of(rows);
    assertTrue(all, all.contains("Airtime R10 (REF-1)") && all.contains("Data 1GB (REF-2)"));

    logs.searchInput.setText("REF-2");
    // Setting the text alone does not filter. The ENTER key-down runs the search, after which only
    // REF-2's row should remain.
    logs.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    rows = list(logs, 1);
    assertTrue(SettingsScreenTexts.of(rows).contains("Data 1GB"));

  }

  /** The branch's Blue Label account (settings 102-106) on the stand-in's XML service, and a voucher it issued under that reference. */
  static void issuedAtTheService(String reference) {
    Context context = RuntimeEnvironment.getApplication();
    // commit() writes the module before the code below builds AppPreferences and initialises
    // AppGlobals.
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("APP_MODULE", "SVM").commit();
    HubDatabase db = HubDatabase.getInstance(context);
    // Parameters 102 to 106 are saved for company 01 and branch 001. The first one points at a
    // local HTTP endpoint on port 18085.
    String[][] settings = {{"102", "http://127.0.0.1:18085/V2/XML"}, {"103", "stub-secret"},
        {"104", "1234"}, {"105", "T3CDEV"}, {"106", "SER-T3CDEV"}};
    for (String[] setting : settings) {
      AppParam param = new AppParam();
      param.company = "01";
      param.branch = "001";
      param.paramNo = Integer.parseInt(setting[0]);
      param.value = setting[1];
      assertTrue(db.saveParameter(param));
    }
    AppPreferences session = new AppPreferences(context);
    // AppGlobals is initialised and the store settings loaded only after the parameters are saved,
    // so the loaded settings include them.
    AppGlobals.initialize(context, session.appId, session.appModule);
    AppGlobals.loadStoreSettings(db, session);
    // SERIAL and REFERENCE both take the given reference, with status ISSUED. The tests later read
    // STATUS back by SERIAL to look for CANCELLED.
    AppGlobals.settings.runQuery("INSERT INTO XML_VOUCHER (SERIAL, STOCKID, PRODUCTNAME, PIN, AMOUNT, STATUS, REFERENCE) VALUES ('"
        + reference + "', 'VOD1', 'Data 1GB', '555', 10, 'ISSUED', '" + reference + "')", "SYS", "");
  }

  @Test
  public void cancelLogsDropsRedeemedAndCancelledVouchersAndKeepsOneTheServiceRefuses() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    // System.nanoTime makes each run's issued reference different from earlier runs'.
    String issued = "T3C-" + System.nanoTime();
    issuedAtTheService(issued);
    // Three vouchers: REF-1 is already redeemed, one matches the ISSUED row, and one has a
    // reference with no row at the service.
    sold(db, "Airtime R10", "REF-1", "Y");
    sold(db, "Data 1GB", issued, "");
    sold(db, "Data 2GB", "T3C-UNKNOWN-" + System.nanoTime(), "");
    SettingsActivity settings = SettingsScreen.open();
    BlueLabelLogsFragment logs = SettingsScreen.openFromDashboard(settings, R.id.btnBlueLabel);
    list(logs, 3);

    // btnMenu opens the page menu, and btn1 in that menu dialog runs the cancel.
    logs.requireView().findViewById(R.id.btnMenu).performClick();
    SettingsScreen.idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
    SettingsScreen.idle();

    // The voucher the service refuses is reported in the latest dialog by its reference.
    assertTrue(SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView())
        .contains("No issued voucher has reference T3C-UNKNOWN-"));
    // Only the refused Data 2GB voucher remains. The redeemed voucher and the one the service
    // cancelled are both dropped.
    assertEquals(1, db.searchBlueLabelStock(0, 0, "").size());
    assertEquals("Data 2GB", db.searchBlueLabelStock(0, 0, "").get(0).productName);
    // runQuery's result is turned into text and searched, so the check only needs CANCELLED to
    // appear somewhere in it.
    String status = String.valueOf(AppGlobals.settings.runQuery(
        "SELECT STATUS FROM XML_VOUCHER WHERE SERIAL = '" + issued + "'", "SYS", ""));
    assertTrue(status, status.contains("CANCELLED"));
  }
}
