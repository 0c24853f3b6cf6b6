/*
 * Robolectric tests for the cash-up stats screen in its pay-out, pay-in and sales modes. Most
 * tests save a cash-up record, read it back through the till-history search, and open the screen
 * with that record and a TYPE extra; pay-outs and sale headers go into the document database. The
 * lists load in the background, so tests wait on the adapter count. The import tests sign in
 * through SettingsScreen.signedIn and store server rows with storeInStandIn. They then drive the
 * menu's Import Cashup and its dialogs, and check the local tables afterwards.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppUtils;
import unnamed.CodeMaster;
import unnamed.DetailViewHolder;
import unnamed.DocumentDb;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.POSPayout;
import unnamed.PayoutViewHolder;
import unnamed.RecordData2;
import unnamed.RecordEntry;
import unnamed.SiteInfo;
import za.co.melsania.genesissystems.views.ui.SettingsScreen;

/**
 * A closed cash-up's pay-out stats: the till's pay-outs of that cash-up, filtered by pay-out code; its sales stats' Import
 * Cashup brings the cash-up's documents in from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TillStatsActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  private Context context;
  private HubDatabase db;

  /**
   * With withProfile false no site profile is saved, and the screen is expected to finish as it
   * opens. The user preferences are stored in both cases.
   */
  private void signedIn(boolean withProfile) {
    context = RuntimeEnvironment.getApplication();
    db = HubDatabase.getInstance(context);
    if (withProfile) {
      SiteInfo profile = new SiteInfo();
      // The profile is stored under the device's id, as the setup stores it (AppGlobals.accountId).
      profile.code = AppUtils.getDeviceSerial(context).toUpperCase();
      profile.countryCode = "C100";
      profile.street = "01";
      profile.suburb = "001";
      db.saveAppProfile(profile);
    }
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
  }

  /**
   * startTime carries the cash-up number; payoutStatsOf looks up the history row by that same
   * number.
   */
  private static RecordEntry till(String tillNo, long cashUpNo, String status) {
    RecordEntry till = new RecordEntry();
    till.title = "01";
    till.subtitle = "001";
    till.label = tillNo;
    till.startTime = cashUpNo;
    till.tillName = "Till " + tillNo;
    till.status = status;
    return till;
  }

  /**
   * Builds a pay-out for company 01 and branch 001; the payee is derived from the document number,
   * so "P1" gives "Payee P1". In these tests POSDBP rows appear in PAYOUTS mode and POSDBR rows in
   * PAYINS mode.
   */
  private static POSPayout payout(String txtp, String docNo, String tillNo, long cashUpNo, String code, double amount) {
    POSPayout payout = new POSPayout();
    payout.companyCode = "01";
    payout.branchCode = "001";
    payout.transactionType = txtp;
    payout.docNo = docNo;
    payout.tillNo = tillNo;
    payout.cashUpNo = cashUpNo;
    payout.payoutCode = code;
    payout.payee = "Payee " + docNo;
    payout.amount = amount;
    return payout;
  }

  /**
   * Polls up to 100 times at 50 ms, idling the main looper between checks, and then asserts the
   * condition.
   */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    assertTrue("the screen's background load finished", done.getAsBoolean());
  }

  /**
   * Gives -1 when there is no list or no adapter yet, so a wait for 0 rows only passes once the
   * adapter is bound.
   */
  private static int rows(RecyclerView list) {
    return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
  }

  /** As the till history's menu opens the stats of a closed cash-up (TillHistoryMenuListener, PAYOUTS). */
  private Intent payoutStatsOf(String tillNo, long cashUpNo) {
    // Each test saves one cash-up per till and number, so get(0) is that record. Callers may
    // replace TYPE on the returned intent, because putExtra overwrites the earlier value.
    RecordEntry closed = db.searchPosTillHistories(1, 10, "01", "001", tillNo, String.valueOf(cashUpNo)).get(0);
    Intent intent = new Intent(context, TillStatsActivity.class);
    intent.putExtra("POSTILLMASTER", closed);
    intent.putExtra("TYPE", "PAYOUTS");
    return intent;
  }

  @Test
  public void theCashUpsPayoutsAreListedAndFilteredByCode() throws Exception {
    signedIn(true);
    db.updateCashupMaster(till("3", 11, "C"));
    // With this single pay-out code saved, the spinner is expected to hold two entries.
    CodeMaster fuel = new CodeMaster("01", "POSCPC", "FUEL");
    fuel.description = "Fuel";
    db.saveCodeMaster(fuel);
    DocumentDb docs = DocumentDb.getInstance(context);
    // Of these four, only P1 and P2 are POSDBP rows of cash-up 11. P3 belongs to cash-up 10 and R1
    // is a POSDBR row, which gives the expected 2 rows.
    docs.savePayout(payout("POSDBP", "P1", "3", 11, "FUEL", 40), true);
    docs.savePayout(payout("POSDBP", "P2", "3", 11, "TEA", 15), true);
    docs.savePayout(payout("POSDBP", "P3", "3", 10, "FUEL", 99), true);
    docs.savePayout(payout("POSDBR", "R1", "3", 11, "FUEL", 70), true);

    TillStatsActivity screen = Robolectric.buildActivity(TillStatsActivity.class, payoutStatsOf("3", 11))
        .setup().get();

    assertEquals("Cashup Pay-out Stats", screen.titleView.getText().toString());
    assertEquals(2, screen.typeSpinner.getAdapter().getCount());
    waitFor(() -> rows(screen.eventList) == 2);
    assertEquals(View.VISIBLE, screen.eventList.getVisibility());

    // Entry 1 leaves only P1, the FUEL pay-out of cash-up 11, so the list drops to 1 row.
    screen.typeSpinner.setSelection(1);
    // Idling here lets the spinner's selection callback run before the wait starts polling.
    ShadowLooper.idleMainLooper();
    waitFor(() -> rows(screen.eventList) == 1);
  }

  @Test
  public void anUnregisteredAppClosesTheStats() throws Exception {
    // No profile is saved here, so the screen is expected to close itself during setup.
    signedIn(false);
    db.updateCashupMaster(till("3", 11, "C"));

    TillStatsActivity screen = Robolectric.buildActivity(TillStatsActivity.class, payoutStatsOf("3", 11))
        .setup().get();

    assertTrue(screen.isFinishing());
  }

  /** Taps the second row and its Print, Edit and Delete buttons: the app has no action for them, so none may throw. */
  private static void tapRowAndButtons(TillStatsActivity screen) throws Exception {
    // Measuring and laying the list out at 480 by 4000 makes the RecyclerView create and bind its
    // rows. Without that, findViewHolderForAdapterPosition finds no holder. Position 1 is the
    // second row, so the list must hold exactly 2 rows.
    waitFor(() -> rows(screen.eventList) == 2);
    screen.eventList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    screen.eventList.layout(0, 0, 480, 4000);
    PayoutViewHolder row = (PayoutViewHolder) screen.eventList.findViewHolderForAdapterPosition(1);
    row.itemView.performClick();
    row.printButton.performClick();
    row.editButton.performClick();
    row.deleteButton.performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(2, rows(screen.eventList));
    assertFalse(screen.isFinishing());
  }

  @Test
  public void tappingAPayoutOrPayinRowAndItsButtonsKeepsTheStats() throws Exception {
    signedIn(true);
    // Two POSDBP and two POSDBR rows in cash-up 12 give exactly two rows in both PAYOUTS and
    // PAYINS mode, which tapRowAndButtons requires.
    db.updateCashupMaster(till("4", 12, "C"));
    DocumentDb docs = DocumentDb.getInstance(context);
    docs.savePayout(payout("POSDBP", "P4", "4", 12, "FUEL", 40), true);
    docs.savePayout(payout("POSDBP", "P5", "4", 12, "TEA", 15), true);
    docs.savePayout(payout("POSDBR", "R4", "4", 12, "FLOAT", 50), true);
    docs.savePayout(payout("POSDBR", "R5", "4", 12, "FLOAT", 25), true);

    tapRowAndButtons(Robolectric.buildActivity(TillStatsActivity.class, payoutStatsOf("4", 12)).setup().get());
    // A fresh intent whose TYPE is overwritten with PAYINS.
    Intent payins = payoutStatsOf("4", 12).putExtra("TYPE", "PAYINS");
    tapRowAndButtons(Robolectric.buildActivity(TillStatsActivity.class, payins).setup().get());
  }

  /**
   * Builds a POSCSH header for till 5 on the CASH account; the total is cash plus cards, so (20,
   * 30) gives 50.
   */
  private static RecordData2 sale(String docNo, long cashUpNo, double cash, double cards) {
    RecordData2 doc = new RecordData2();
    doc.company = "01";
    doc.branch = "001";
    doc.txType = "POSCSH";
    doc.tillNo = "5";
    doc.docNo = docNo;
    doc.account = "CASH";
    doc.cashupnumber = cashUpNo;
    doc.cash = cash;
    doc.creditcards = cards;
    doc.totalAmount = cash + cards;
    return doc;
  }

  @Test
  public void theCashUpsSalesAreListedAndNarrowedByTender() throws Exception {
    signedIn(true);
    db.updateCashupMaster(till("5", 21, "C"));
    DocumentDb docs = DocumentDb.getInstance(context);
    // S1 is cash only, S2 is cards only and S3 is both, all in cash-up 21, while S4 belongs to
    // cash-up 20. The ALL view therefore shows 3 rows.
    docs.saveDocHeader(sale("S1", 21, 100, 0), true);
    docs.saveDocHeader(sale("S2", 21, 0, 50), true);
    docs.saveDocHeader(sale("S3", 21, 20, 30), true);
    docs.saveDocHeader(sale("S4", 20, 70, 0), true);
    // As the till's Stats menu opens it (TillMasterActionListener 7, SALES).
    Intent sales = payoutStatsOf("5", 21).putExtra("TYPE", "SALES");

    TillStatsActivity screen = Robolectric.buildActivity(TillStatsActivity.class, sales).setup().get();

    assertEquals("ALL", screen.typeSpinner.getSelectedItem());
    waitFor(() -> rows(screen.eventList) == 3);
    // Entry 1 keeps two of the three sales.
    screen.typeSpinner.setSelection(1);
    waitFor(() -> rows(screen.eventList) == 2);
    // Entry 3 keeps none of them, which is expected to show the empty form.
    screen.typeSpinner.setSelection(3);
    waitFor(() -> rows(screen.eventList) == 0);
    assertEquals(View.VISIBLE, screen.emptyForm.getVisibility());
  }

  @Test
  public void aSaleCardShowsTheDocumentItsLinesAndTendersAndItsLinesButtonKeepsTheStats() throws Exception {
    signedIn(true);
    db.updateCashupMaster(till("5", 31, "C"));
    // One sale with cash 20, cards 30 and a first other tender of 5. The card is expected to show
    // these amounts with two decimals, 20.00, 30.00 and 5.00, together with 2 lines.
    RecordData2 sale = sale("S9", 31, 20, 30);
    sale.name = "Walk-in";
    sale.drCr = "D";
    sale.lineCount = 2;
    sale.tenderamount1 = 5;
    sale.docDate = "2026/12/17";
    sale.trantime = "10:00:00";
    DocumentDb.getInstance(context).saveDocHeader(sale, true);

    TillStatsActivity screen = Robolectric.buildActivity(TillStatsActivity.class,
        payoutStatsOf("5", 31).putExtra("TYPE", "SALES")).setup().get();
    waitFor(() -> rows(screen.eventList) == 1);
    // Laying the list out binds its single row, so that a view holder exists at position 0.
    screen.eventList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    screen.eventList.layout(0, 0, 480, 4000);
    DetailViewHolder card = (DetailViewHolder) screen.eventList.findViewHolderForAdapterPosition(0);

    // The title joins the document number and account with " - ", and the detail line joins date
    // and time with a space.
    assertEquals("S9 - CASH", card.titleText.getText().toString());
    assertEquals("2026/12/17 10:00:00", card.detailText.getText().toString());
    String body = card.subtitleText.getText().toString();
    assertTrue(body, body.startsWith("Walk-in"));
    assertTrue(body, body.contains("Type: POSCSH"));
    assertTrue(body, body.contains("Line(s): 2"));
    assertTrue(body, body.contains("Tendered Cash: 20.00"));
    assertTrue(body, body.contains("Tendered Cards: 30.00"));
    assertTrue(body, body.contains("Tendered Other: 5.00"));

    // The secondary button is expected to leave the stats screen open.
    card.secondaryButton.performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(screen.isFinishing());
  }

  @Test
  public void importCashupBringsInTheCashUpsDocumentsAndLinesFromTheServerAndListsThem() throws Exception {
    context = RuntimeEnvironment.getApplication();
    // The app's module, as the set-up stores it: the server calls go out for this app and module.
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit().putString("APP_MODULE", "SVM").commit();
    // signed in on a profile that points at the server (the stand-in)
    db = SettingsScreen.signedIn();
    // a till of its own per run: the stand-in keeps the rows of earlier runs
    String tillNo = "I" + Long.toString(System.nanoTime() % 1_000_000_000L, 36).toUpperCase();
    db.updateCashupMaster(till(tillNo, 41, "C"));
    // doc holds the fields every server row here shares: company, branch, type, this run's till
    // and the account.
    String doc = "\"CO\": \"01\", \"BRANCH\": \"001\", \"TXTP\": \"POSCSH\", \"TILLNO\": \"" + tillNo + "\", \"ACCOUNT\": \"CASH\"";
    // Two server headers in cash-up 41: document -1 paid with cash 60 and document -2 paid with
    // cards 25.
    SettingsScreen.storeInStandIn("DOCHEADER", "[{" + doc + ", \"RECID\": 1, \"DOCNO\": \"" + tillNo + "-1\", \"CASHUPNUMBER\": 41, \"CASH\": 60, \"TOTALINCL\": 60},"
        + " {" + doc + ", \"RECID\": 2, \"DOCNO\": \"" + tillNo + "-2\", \"CASHUPNUMBER\": 41, \"CREDITCARDS\": 25, \"TOTALINCL\": 25}]");
    // Three server lines, two for document -1 and one for document -2, so the two local detail
    // counts should add up to 3 after the import.
    SettingsScreen.storeInStandIn("DOCDETAILS", "[{" + doc + ", \"RECID\": 1, \"DOCNO\": \"" + tillNo + "-1\", \"LINENO\": 1, \"STOCKCODE\": \"BREAD\"},"
        + " {" + doc + ", \"RECID\": 2, \"DOCNO\": \"" + tillNo + "-1\", \"LINENO\": 2, \"STOCKCODE\": \"MILK\"},"
        + " {" + doc + ", \"RECID\": 3, \"DOCNO\": \"" + tillNo + "-2\", \"LINENO\": 1, \"STOCKCODE\": \"TEA\"}]");
    TillStatsActivity screen = Robolectric.buildActivity(TillStatsActivity.class,
        payoutStatsOf(tillNo, 41).putExtra("TYPE", "SALES")).setup().get();
    // Before the import nothing for this till is on the device, so the list is expected to be
    // empty.
    waitFor(() -> rows(screen.eventList) == 0);

    importCashup(screen);

    waitFor(() -> rows(screen.eventList) == 2);
    // The two getDocDetails calls read the lines back per document; their sum must be 3.
    assertEquals(3, DocumentDb.getInstance(context).getDocDetails("01", "001", "POSCSH", tillNo + "-1").size()
        + DocumentDb.getInstance(context).getDocDetails("01", "001", "POSCSH", tillNo + "-2").size());
  }

  @Test
  public void importingACashupAgainCountsItsPayoutsOnce() throws Exception {
    context = RuntimeEnvironment.getApplication();
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit().putString("APP_MODULE", "SVM").commit();
    db = SettingsScreen.signedIn();
    String tillNo = "Q" + Long.toString(System.nanoTime() % 1_000_000_000L, 36).toUpperCase();
    RecordEntry closed = till(tillNo, 61, "C");
    // A closing float of 500 and one server pay-out of 25. After two imports, payouts is expected
    // to be 25 and not 50, and the closing float 475, which is 500 minus 25 taken once.
    closed.closingFloat = 500;
    db.updateCashupMaster(closed);
    SettingsScreen.storeInStandIn("POSPAYOUTS", "[{\"CO\": \"01\", \"BRANCH\": \"001\", \"TILLNO\": \"" + tillNo
        + "\", \"CASHUPNO\": 61, \"TXTP\": \"POSDBP\", \"DOCNO\": \"" + tillNo + "-P1\", \"AMOUNT\": 25}]");
    Intent sales = payoutStatsOf(tillNo, 61).putExtra("TYPE", "SALES");

    importCashup(Robolectric.buildActivity(TillStatsActivity.class, sales).setup().get());
    importCashup(Robolectric.buildActivity(TillStatsActivity.class, sales).setup().get());

    RecordEntry after = db.findCashupMaster("01", 61, "001", tillNo);
    assertEquals(25.0, after.payouts, 0.001);
    assertEquals(475.0, after.closingFloat, 0.001);
  }

  /** The screen's menu, Import Cashup; its Done answered with OK. */
  private static void importCashup(TillStatsActivity screen) throws InterruptedException {
    // Opens the screen's menu and idles so its dialog is shown; btn1 is the Import Cashup entry.
    screen.findViewById(R.id.btnMenu).performClick();
    ShadowLooper.idleMainLooper();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
    // The import runs in the background, so this waits until the latest dialog has an OK button,
    // the Done dialog, before pressing it.
    waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null);
    ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
  }

  @Test
  public void importCashupBringsBackAPickUpMadeInTheAppAndSentWithItsTill() throws Exception {
    context = RuntimeEnvironment.getApplication();
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit().putString("APP_MODULE", "SVM").commit();
    db = SettingsScreen.signedIn();
    String tillNo = "P" + Long.toString(System.nanoTime() % 1_000_000_000L, 36).toUpperCase();
    // An open till with cash-up 51; its topMargin is set to 100 before the pick-up is posted.
    RecordEntry open = till(tillNo, 51, "O");
    open.topMargin = 100;
    db.updateTillMaster(open);
    // This intent is later switched to the stats screen with setClass, keeping the same till
    // extra.
    Intent pickUp = new Intent(context, PostPickupActivity.class).putExtra("POSTILLMASTER", db.getPosTillMaster("01", "001", tillNo));
    PostPickupActivity screen = Robolectric.buildActivity(PostPickupActivity.class, pickUp).setup().get();
    // pickupJob is set once the pick-up screen has finished setting up.
    waitFor(() -> screen.pickupJob != null);
    screen.fiftyRandsInput.performClick();
    // Entering a count of 1 for the fifty-rand input gives the 50.0 cash that the final assertion
    // expects.
    com.solrinix.genservicedesk.DeskFixture.answerEntry("1");
    PostPickupActivityTest.confirm(screen);
    // What the triggers page's Run Triggers runs: the till goes to the server with its pick-up.
    new unnamed.RefreshState(screen).runLocal(true, null);
    // The device's own copy gone: the import brings the server's.
    db.deletePickups("01", 51, "001", tillNo);

    // The till's Sales Stats (TillMasterActionListener 7), its Import Cashup.
    importCashup(Robolectric.buildActivity(TillStatsActivity.class, pickUp.setClass(context, TillStatsActivity.class)
        .putExtra("TYPE", "SALES")).setup().get());

    // The pick-up read back after the import must carry the cash of 50 entered on the pick-up
    // screen.
    assertEquals(50.0, db.getPosTillPickups("01", 51, "001", tillNo).get(0).cash, 0.001);
  }
}
