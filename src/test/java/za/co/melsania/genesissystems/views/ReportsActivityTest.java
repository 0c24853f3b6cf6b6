/*
 * Runs the reports dashboard under Robolectric against access rights, payouts, sale headers and a
 * report template saved directly into HubDatabase and DocumentDb. It then checks the figures the
 * screen shows, the access alert and the opening of a report. Each test adds its own rows after
 * the @Before methods have reset the app and saved a branch profile and the TECH01 session.
 * Without a REP access right for TECH01 the screen alerts, loads no figures and finishes when the
 * alert's OK is tapped; with the right, a background load fills the totals and the card lists,
 * which the tests await through waitFor.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AccessRight;
import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.DocumentDb;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.POSPayout;
import unnamed.RecordData2;
import unnamed.ReportTemplate;
import za.co.melsania.genesissystems.views.ui.ReportViewerActivity;

import static org.robolectric.Shadows.shadowOf;
import unnamed.SiteInfo;

/** The reports dashboard (settings' Reports): today's figures of the branch, for users with the reports right. */
@RunWith(RobolectricTestRunner.class)
public class ReportsActivityTest {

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
    // street and suburb carry the company "01" and branch "001" that the saved rights, payouts and
    // sales also use.
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    db = HubDatabase.getInstance(context);
    db.saveAppProfile(profile);
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
  }

  /**
   * A POSDBR payout dated today in AppGlobals.dateFormat, so it counts among today's figures; the
   * amounts are what the tests add up.
   */
  private static POSPayout payIn(String docNo, double amount) {
    POSPayout payout = new POSPayout();
    payout.companyCode = "01";
    payout.branchCode = "001";
    payout.transactionType = "POSDBR";
    payout.docNo = docNo;
    payout.tillNo = "3";
    payout.payDate = AppGlobals.dateFormat.format(new Date());
    payout.amount = amount;
    return payout;
  }

  /**
   * Polls up to 100 times, 50 ms apart, draining the main looper between checks so the load's
   * results reach the screen; it fails with the message if the condition never holds.
   */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    assertTrue("the screen's background load finished", done.getAsBoolean());
  }

  /**
   * Walks the view tree depth first and gathers the text of every TextView, one per line, so a
   * test can search a whole dialog or card with contains.
   */
  static String texts(View view) {
    StringBuilder sb = new StringBuilder();
    if (view instanceof TextView) {
      sb.append(((TextView) view).getText()).append('\n');
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        sb.append(texts(((ViewGroup) view).getChildAt(i)));
      }
    }
    return sb.toString();
  }

  /** What the dialogs shown so far say. */
  private static String shownDialog() {
    StringBuilder sb = new StringBuilder();
    // Every dialog shown so far is included, so a check for the access alert passes whichever
    // dialog is on top.
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      sb.append(texts(dialog.getWindow().getDecorView()));
    }
    return sb.toString();
  }

  @Test
  public void aUserWithTheReportsRightSeesTodaysFigures() throws Exception {
    // A REP right with access number 1 and option Y for TECH01 in branch 001 opens the reports
    // module; the tests without it see the alert.
    AccessRight right = new AccessRight();
    right.co = "01";
    right.branch = "001";
    right.modCode = "REP";
    right.userCode = "TECH01";
    right.accessNo = 1;
    right.options = "Y";
    db.saveUserAccess(right);
    DocumentDb docs = DocumentDb.getInstance(context);
    docs.savePayout(payIn("R1", 70), true);
    // 70 plus 40 gives the payoutsTotal of 110.0 awaited below.
    docs.savePayout(payIn("R2", 40), true);

    ReportsActivity screen = Robolectric.buildActivity(ReportsActivity.class,
        new Intent(context, ReportsActivity.class)).setup().get();

    // Until the lists are filled the load's answer is still on its way to the main thread.
    waitFor(() -> screen.payoutsTotal == 110.0 && screen.reportsList.getAdapter() != null);
    assertEquals("Reports", screen.titleView.getText().toString());
    assertFalse(screen.isFinishing());
    assertFalse(shownDialog().contains("Access Rights"));
  }

  @Test
  public void aUserWithoutTheReportsRightIsToldSo() throws Exception {
    ReportsActivity screen = Robolectric.buildActivity(ReportsActivity.class,
        new Intent(context, ReportsActivity.class)).setup().get();
    ShadowLooper.idleMainLooper();

    assertTrue(shownDialog().contains("You Don't Have Access Rights For Reports Module"));
    // The alert names the user code saved in the session.
    assertTrue(shownDialog().contains("TECH01"));
  }

  @Test
  public void aUserWithoutTheReportsRightIsShownNoFiguresAndTheAlertClosesTheScreen() throws Exception {
    DocumentDb docs = DocumentDb.getInstance(context);
    // A payout exists, so a zero total below shows that the figures were withheld rather than
    // absent.
    docs.savePayout(payIn("R1", 70), true);

    ReportsActivity screen = Robolectric.buildActivity(ReportsActivity.class,
        new Intent(context, ReportsActivity.class)).setup().get();
    // About a second of sleeping and draining gives any background load time to land before
    // checking that none did.
    for (int i = 0; i < 20; i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }

    assertTrue(shownDialog().contains("You Don't Have Access Rights For Reports Module"));
    assertEquals(null, screen.reportsList.getAdapter());
    assertEquals(0.0, screen.payoutsTotal, 0.001);
    View ok = null;
    // The last shown dialog that holds a btnOk view supplies the button; dialogs without one leave
    // the earlier find in place.
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      View found = dialog.getWindow().getDecorView().findViewById(R.id.btnOk);
      ok = found != null ? found : ok;
    }
    ok.performClick();
    ShadowLooper.idleMainLooper();
    // Tapping the alert's OK finishes the dashboard.
    assertTrue(screen.isFinishing());
  }

  /**
   * A document header dated today at a fixed time; txtp picks its transaction type and incl its
   * total amount.
   */
  private static RecordData2 sale(String txtp, String docNo, double incl) {
    RecordData2 doc = new RecordData2();
    doc.company = "01";
    doc.branch = "001";
    doc.txType = txtp;
    doc.docNo = docNo;
    doc.docDate = AppGlobals.dateFormat.format(new Date());
    doc.trantime = "10:15:00";
    doc.totalAmount = incl;
    return doc;
  }

  private static int rows(RecyclerView list) {
    return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
  }

  @Test
  public void theTotalsAndTheCardListsAreShownAndAReportCardOpensItsReport() throws Exception {
    AccessRight right = new AccessRight();
    right.co = "01";
    right.branch = "001";
    right.modCode = "REP";
    right.userCode = "TECH01";
    right.accessNo = 1;
    right.options = "Y";
    db.saveUserAccess(right);
    DocumentDb docs = DocumentDb.getInstance(context);
    // Three sales today: 100.25 + 120.00 + 30.25 = 250.50, the count and value the labels must
    // show, with the POSASL account sale counted as a sale too.
    docs.saveDocHeader(sale("POSCSH", "S1", 100.25), true);
    docs.saveDocHeader(sale("POSCSH", "S2", 120.00), true);
    docs.saveDocHeader(sale("POSASL", "S3", 30.25), true);
    ReportTemplate template = new ReportTemplate();
    template.company = "01";
    template.branch = "001";
    template.code = "REP01";
    template.name = "Tender list";
    template.database = "CORE";
    template.baseTable = "SysTender";
    // The REP01 template is what the reports list shows as its Tender list card.
    db.saveReportTemplate(template);

    ReportsActivity screen = Robolectric.buildActivity(ReportsActivity.class,
        new Intent(context, ReportsActivity.class)).setup().get();

    // Once the reports list has rows, the other labels and lists are read without further waiting,
    // so they must be filled by then.
    waitFor(() -> rows(screen.reportsList) > 0);
    assertEquals("3", screen.totalSalesLabel.getText().toString());
    assertEquals("250.50", screen.totalSalesValueLabel.getText().toString());
    assertEquals(6, rows(screen.solvencyList));
    assertTrue(rows(screen.salesStatsList) > 0);
    // An 8000 pixel tall layout lets the list create a child view for each card, so the loop below
    // can find the template's card among them.
    screen.reportsList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
    screen.reportsList.layout(0, 0, 480, 8000);
    View card = null;
    for (int i = 0; i < screen.reportsList.getChildCount(); i++) {
      if (texts(screen.reportsList.getChildAt(i)).contains("Tender list")) {
        card = screen.reportsList.getChildAt(i);
      }
    }
    card.performClick();

    // Robolectric records the started intent instead of opening the viewer, so the target class
    // and the TEMPLATE extra are checked on that intent.
    Intent opened = shadowOf(screen).getNextStartedActivity();
    assertEquals(ReportViewerActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals("REP01", ((ReportTemplate) opened.getSerializableExtra("TEMPLATE")).code);
  }
  @Test
  public void aReturnIsTakenOffTheSalesAndTendersAndAnAccountSaleIsNoPayment() throws Exception {
    AccessRight right = new AccessRight();
    right.co = "01";
    right.branch = "001";
    right.modCode = "REP";
    right.userCode = "TECH01";
    right.accessNo = 1;
    right.options = "Y";
    db.saveUserAccess(right);
    DocumentDb docs = DocumentDb.getInstance(context);
    // A cash sale of 100 and a cash return of 30, both paid in cash, plus an account sale of 115
    // with no cash set.
    RecordData2 cashSale = sale("POSCSH", "S1", 100.00);
    cashSale.cash = 100.00;
    RecordData2 cashReturn = sale("POSCSR", "R1", 30.00);
    cashReturn.cash = 30.00;
    docs.saveDocHeader(cashSale, true);
    docs.saveDocHeader(cashReturn, true);
    docs.saveDocHeader(sale("POSASL", "A1", 115.00), true);

    ReportsActivity screen = Robolectric.buildActivity(ReportsActivity.class,
        new Intent(context, ReportsActivity.class)).setup().get();

    waitFor(() -> "3".equals(screen.totalSalesLabel.getText().toString()));
    // The return is taken off: 100 - 30 + 115 = 185.00, while the count of 3 includes the return
    // document itself.
    assertEquals("185.00", screen.totalSalesValueLabel.getText().toString());
    // The account sale brings no payment, so the account payment value stays 0.00.
    assertEquals("0.00", screen.totalAccPaymentValueLabel.getText().toString());
    // The first tender value is the cash of the sale less that of the return: 100 - 30 = 70.
    assertEquals(70f, screen.tenderValues[0], 0.001f);
  }
}
