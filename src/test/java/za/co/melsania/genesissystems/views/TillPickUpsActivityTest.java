/*
 * Robolectric tests for the till pick-ups screen, which lists the pick-ups of a till's current
 * cash-up. Each test saves a site profile and a signed-in user, saves pick-ups for till 3, and
 * opens the screen with that till's record as the database returns it. The list loads in the
 * background, so each test polls the list's adapter count with waitFor until the count it expects
 * appears. One test also points the profile's server at a closed port and runs the import task
 * directly, expecting a failed result.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppUtils;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.ImportTask2;
import unnamed.RecordEntry;
import unnamed.SiteInfo;
import unnamed.TenderRecord;
import unnamed.LabelledItem;
import unnamed.TillPickup;
import za.co.melsania.genesissystems.services.StubListener;

/** A till's pick-ups of its current cash-up, all of them or those of one tender. */
@RunWith(RobolectricTestRunner.class)
public class TillPickUpsActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  private Context context;
  private HubDatabase db;

  @Before
  public void signedIn() {
    context = RuntimeEnvironment.getApplication();
    SiteInfo profile = new SiteInfo();
    // The profile is stored under the device's id, as the setup stores it (AppGlobals.accountId).
    profile.code = AppUtils.getDeviceSerial(context).toUpperCase();
    // These street and suburb codes, 01 and 001, are the same codes the pick-ups and the till
    // record use as company and branch.
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    db = HubDatabase.getInstance(context);
    db.saveAppProfile(profile);
    // commit() writes the user code and id at once, so they are in the app-named preferences
    // before any screen starts.
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
  }

  /**
   * Saves a pick-up for company 01, branch 001, till 3 under the given cash-up; the amount is cash
   * plus cards, so (0, 250) stores 250.
   */
  private void pickedUp(int cashUpNo, String docNo, double cash, double cards) {
    TillPickup pickup = new TillPickup();
    pickup.company = "01";
    pickup.branch = "001";
    pickup.tillNo = "3";
    pickup.cashUpNo = cashUpNo;
    pickup.documentNo = docNo;
    pickup.reference = "Safe drop";
    pickup.cash = cash;
    pickup.cards = cards;
    pickup.amount = cash + cards;
    db.saveTillPickup(pickup);
  }

  /** Till 3 as the till masters list holds it, handed on by its menu's "Pick Ups" entry. */
  private RecordEntry openTill() {
    // Till 3 is saved with startTime 12, the cash-up the first two pick-ups of the listing test
    // belong to. The till is then read back through the search, so the intent carries the record
    // in the form the database returns it.
    RecordEntry till = new RecordEntry();
    till.title = "01";
    till.subtitle = "001";
    till.label = "3";
    till.startTime = 12;
    till.tillName = "Front till";
    till.status = "O";
    till.topMargin = 300;
    db.updateTillMaster(till);
    // The search has no filter values and asks for page 1 of 10 rows; get(0) takes the only till
    // saved.
    return db.searchPosTillMasters("01", "001", new String[0], "", 1, 10).get(0);
  }

  /**
   * Polls up to 100 times, sleeping 50 ms and then idling the main looper so that posted results
   * reach the screen. That gives about five seconds before the final assertion fails the test.
   */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    assertTrue("the screen's background load finished", done.getAsBoolean());
  }

  /**
   * Returns -1 while the list or its adapter does not exist yet, so a wait for zero rows cannot
   * pass before the screen has bound its adapter.
   */
  private static int rows(RecyclerView list) {
    return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
  }

  @Test
  public void theCashUpsPickUpsAreListedAndATenderNarrowsThem() throws Exception {
    // Two pick-ups are in cash-up 12, one with cash 100 and one with cards 250. The third is in
    // cash-up 11, so the screen is expected to list 2 of them.
    pickedUp(12, "PU0001", 100, 0);
    pickedUp(12, "PU0002", 0, 250);
    pickedUp(11, "PU0000", 80, 0);

    Intent intent = new Intent(context, TillPickUpsActivity.class);
    intent.putExtra("POSTILLMASTER", openTill());
    TillPickUpsActivity screen = Robolectric.buildActivity(TillPickUpsActivity.class, intent).setup().get();

    waitFor(() -> rows(screen.eventList) == 2);

    // Entry 2 of the tender spinner keeps only the pick-up with cards, so the list narrows from 2
    // rows to 1.
    screen.typeSpinner.setSelection(2); // "CARD - Cards"
    waitFor(() -> rows(screen.eventList) == 1);
  }

  @Test
  public void anImportTheServerCannotAnswerIsReportedAsFailed() throws Exception {
    // A second profile under the same device code, this time with the server fields set.
    SiteInfo profile = new SiteInfo();
    profile.code = AppUtils.getDeviceSerial(context).toUpperCase();
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    // the server, where nothing answers
    profile.email = "http://";
    // StubListener.closedPort() gives a port with no listener, so the import gets no answer from
    // the server.
    profile.phone = "127.0.0.1:" + StubListener.closedPort() + "/";
    db.saveAppProfile(profile);
    pickedUp(12, "PU0001", 100, 0);
    Intent intent = new Intent(context, TillPickUpsActivity.class);
    intent.putExtra("POSTILLMASTER", openTill());
    TillPickUpsActivity screen = Robolectric.buildActivity(TillPickUpsActivity.class, intent).setup().get();
    // Waiting for the one pick-up means the screen has finished its own load before the import
    // runs.
    waitFor(() -> rows(screen.eventList) == 1);

    // what the menu's "Import Pick Ups" runs
    SparseArray<?> result = (SparseArray<?>) new ImportTask2(screen, (byte) 12).call();

    // The task's call() returns a SparseArray; the test expects key 0 to hold "X" when the server
    // cannot be reached.
    assertEquals("X", result.get(0));
  }

  @Test
  public void theTemplatesTendersNameTheTenderChoices() throws Exception {
    SiteInfo profile = new SiteInfo();
    profile.code = AppUtils.getDeviceSerial(context).toUpperCase();
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    // The profile's mobile and timezone fields are TPL and T1, the same values saved below as the
    // template's company and branch. The template's tender1Id VC names the tender that is saved
    // under company 01 as Voucher.
    profile.mobile = "TPL";
    profile.timezone = "T1";
    db.saveAppProfile(profile);
    LabelledItem template = new LabelledItem();
    template.company = "TPL";
    template.branch = "T1";
    template.code = "SHOP";
    template.tender1Id = "VC";
    db.saveTemplateStore(template);
    TenderRecord voucher = new TenderRecord("01", "VC");
    voucher.name = "Voucher";
    db.saveTender(voucher);

    Intent intent = new Intent(context, TillPickUpsActivity.class);
    intent.putExtra("POSTILLMASTER", openTill());
    TillPickUpsActivity screen = Robolectric.buildActivity(TillPickUpsActivity.class, intent).setup().get();

    // The test expects the template's first tender at position 7 of the spinner, so entries added
    // before it would move this index.
    assertEquals("TENDER1 - Voucher", screen.typeSpinner.getItemAtPosition(7).toString());
  }
}
