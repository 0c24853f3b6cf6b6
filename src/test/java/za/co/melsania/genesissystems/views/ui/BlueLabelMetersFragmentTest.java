/*
 * Exercises BlueLabelMetersFragment from the settings dashboard against rows written straight into
 * the BlueLabelMeter table. The listing test expects each meter's transaction and reversed flag to
 * be shown, and searches by part of a transaction number. The cancel test borrows
 * BlueLabelLogsFragmentTest.issuedAtTheService to register an ISSUED voucher whose serial is the
 * meter's transaction id. It then runs the page's cancel and expects no stored meters and the
 * voucher CANCELLED.
 */
package za.co.melsania.genesissystems.views.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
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
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppGlobals;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import za.co.melsania.genesissystems.views.SettingsActivity;

/** The Blue Label meters page: the stored meter vouchers listed and searched by transaction; Cancel Logs cancels them at the voucher service. */
@RunWith(RobolectricTestRunner.class)
public class BlueLabelMetersFragmentTest {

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
   * Same wait as in the logs test: up to 400 polls of 50 ms, then a 480 by 4000 layout so the rows
   * are bound.
   */
  private static RecyclerView list(BlueLabelMetersFragment page, int rows) throws InterruptedException {
    BooleanSupplier loaded = () -> page.listView != null && page.listView.getAdapter() != null
        && page.listView.getAdapter().getItemCount() == rows;
    for (int i = 0; i < 400 && !loaded.getAsBoolean(); i++) {
      Thread.sleep(50);
      SettingsScreen.idle();
    }
    assertTrue("the page's list was loaded", loaded.getAsBoolean());
    page.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    page.listView.layout(0, 0, 480, 4000);
    return page.listView;
  }

  private static void meter(HubDatabase db, int transaction, String reversed) {
    ContentValues row = new ContentValues();
    // Only the transaction, reversed flag and creation time are set. The insert returns the new
    // row id, or -1 on failure, which is why the check is for a positive value.
    row.put("TRANSACTION_ID", transaction);
    row.put("REVERSED", reversed);
    row.put("CREATED_DTO", "2026/12/17 08:00:00");
    assertTrue(db.getDatabase().insert("BlueLabelMeter", null, row) > 0);
  }

  @Test
  public void meterVouchersAreListedAndSearchedByTransaction() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    meter(db, 5001, "N");
    meter(db, 7002, "Y");
    SettingsActivity settings = SettingsScreen.open();
    BlueLabelMetersFragment meters = SettingsScreen.openFromDashboard(settings, R.id.btnBlueLabelMeter);
    RecyclerView rows = list(meters, 2);
    String all = SettingsScreenTexts.of(rows);
    // A reversed meter is listed with a second line, "Reversed: Yes", under its transaction.
    assertTrue(all, all.contains("Transaction 5001") && all.contains("Transaction 7002\nReversed: Yes"));

    // "700" appears inside 7002 but not in 5001, so the search must match within the number and
    // leave exactly one row.
    meters.searchInput.setText("700");
    meters.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    rows = list(meters, 1);
    assertTrue(SettingsScreenTexts.of(rows).contains("Transaction 7002"));
  }

  @Test
  public void cancelLogsDropsAReversedMeterAndOneTheServiceCancels() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    // Adds 100000 to a nanoTime remainder whose size is below 800000000, so the sum fits in an int
    // and differs from run to run.
    int transaction = 100000 + (int) (System.nanoTime() % 800000000);
    // The transaction number serves as both the voucher's serial and its reference at the service.
    BlueLabelLogsFragmentTest.issuedAtTheService(String.valueOf(transaction));
    meter(db, transaction, "N");
    // Meter 7002 is already reversed and is expected to be dropped as well, leaving no rows after
    // the cancel.
    meter(db, 7002, "Y");
    SettingsActivity settings = SettingsScreen.open();
    BlueLabelMetersFragment meters = SettingsScreen.openFromDashboard(settings, R.id.btnBlueLabelMeter);
    list(meters, 2);

    meters.requireView().findViewById(R.id.btnMenu).performClick();
    SettingsScreen.idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
    SettingsScreen.idle();

    // Waits for the list to empty before checking the table, so the page has finished its cancel.
    list(meters, 0);
    assertEquals(0, db.getBlueLabelMeters(0, 0, "").size());
    String status = String.valueOf(AppGlobals.settings.runQuery(
        "SELECT STATUS FROM XML_VOUCHER WHERE SERIAL = '" + transaction + "'", "SYS", ""));
    assertTrue(status, status.contains("CANCELLED"));
  }
}
