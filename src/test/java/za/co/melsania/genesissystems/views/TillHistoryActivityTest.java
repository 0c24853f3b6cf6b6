/*
 * Tests TillHistoryActivity, which shows one till's closed cash-ups and narrows them by a typed
 * number. Before each test the app is reset, a profile is saved under the upper-cased device
 * serial for company 01, branch 001, and a user code and id are put in shared preferences. Tests
 * write cash-up and till-master rows through HubDatabase, fetch the till back with
 * searchPosTillMasters and pass it to the screen as the POSTILLMASTER extra. The screen loads in
 * the background, so waitFor polls the list's adapter count while idling the main looper. The
 * print tests lay out the list, find buttons by their text, and check the mail dialog's fields and
 * the written PDF.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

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

import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.RecordEntry;
import unnamed.SiteInfo;

/** A till's history: its closed cash-ups, newest first, searched by number. */
@RunWith(RobolectricTestRunner.class)
public class TillHistoryActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  /**
   * Set by signedIn before each test; all the tests write through this same db instance.
   */
  private Context context;
  private HubDatabase db;

  @Before
  public void signedIn() {
    context = RuntimeEnvironment.getApplication();
    SiteInfo profile = new SiteInfo();
    // The profile is stored under the device's id, as the setup stores it (AppGlobals.accountId).
    profile.code = AppUtils.getDeviceSerial(context).toUpperCase();
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    db = HubDatabase.getInstance(context);
    db.saveAppProfile(profile);
    // commit writes synchronously, so the screen finds USERCODE and USERID as soon as it starts.
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
  }

  /**
   * Builds a row for company 01, branch 001, matching the profile; startTime holds the cash-up
   * number, and topMargin defaults to 100 times that number, for example 1100 for cash-up 11.
   */
  private static RecordEntry till(String tillNo, long cashUpNo, String status) {
    RecordEntry till = new RecordEntry();
    till.title = "01";
    till.subtitle = "001";
    till.label = tillNo;
    till.startTime = cashUpNo;
    till.tillName = "Till " + tillNo;
    till.status = status;
    till.topMargin = 100 * cashUpNo;
    return till;
  }

  static void waitFor(BooleanSupplier done) throws InterruptedException {
    // Up to 100 rounds of 50 ms, about 5 seconds; each round idles the main looper so background
    // results reach the adapter.
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    assertTrue("the screen's background load finished", done.getAsBoolean());
  }

  private static int rows(RecyclerView list) {
    // Returns -1 while the list or its adapter is missing, so a count of 0 or more means the
    // screen has bound its data.
    return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
  }

  @Test
  public void theTillsClosedCashUpsAreListedAndSearchedByNumber() throws Exception {
    // Till 3 has closed cash-ups 10 and 11; till 4's cash-up 11 belongs to another till, so the
    // history should list 2 rows.
    db.updateCashupMaster(till("3", 10, "C"));
    db.updateCashupMaster(till("3", 11, "C"));
    db.updateCashupMaster(till("4", 11, "C"));
    // The open cash-up 12 goes into the till master rather than the cash-up history.
    db.updateTillMaster(till("3", 12, "O"));
    // As the till masters list holds till 3 and hands it to its history.
    RecordEntry current = db.searchPosTillMasters("01", "001", new String[0], "3", 1, 10).get(0);

    Intent intent = new Intent(context, TillHistoryActivity.class);
    intent.putExtra("POSTILLMASTER", current);
    TillHistoryActivity screen = Robolectric.buildActivity(TillHistoryActivity.class, intent).setup().get();

    waitFor(() -> rows(screen.eventsList) == 2);

    // Typing 11 narrows the 2 rows to the one with that cash-up number.
    screen.wordsField.setText("11");
    waitFor(() -> rows(screen.eventsList) == 1);
  }

  /** Till 3's closed cash-up 11 (R250 cash, R15 vouchers), opened from its history row's Print menu. */
  private android.app.Dialog printMenuOfClosedCashUp() throws Exception {
    RecordEntry closed = till("3", 11, "C");
    // The 250 and 15 set here come out as Tendered Cash 250.00 and Tendered Vouchers 15.00 in the
    // mail, and as the cash and voucher sales in the PDF.
    closed.topMargin = 250;
    closed.height = 15;
    db.updateCashupMaster(closed);
    db.updateTillMaster(till("3", 12, "O"));
    unnamed.Branch branch = new unnamed.Branch();
    branch.companyCode = "01";
    branch.code = "001";
    branch.name = "Main branch";
    db.saveBranch(branch);
    // The mail choice is offered when the branch's POS setting 58 names a mailbox.
    db.setSysParam("01", "", 58, "POS", "reports@example.com");
    Intent intent = new Intent(context, TillHistoryActivity.class);
    intent.putExtra("POSTILLMASTER", db.searchPosTillMasters("01", "001", new String[0], "3", 1, 10).get(0));
    // Signed in as a system administrator, who may print a till's reports.
    AppGlobals.signInCode = "SYSADMIN";
    TillHistoryActivity screen = Robolectric.buildActivity(TillHistoryActivity.class, intent).setup().get();
    waitFor(() -> rows(screen.eventsList) == 1);
    // The RecyclerView creates view holders only after measure and layout; without them,
    // findViewHolderForAdapterPosition(0) returns null.
    screen.eventsList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    screen.eventsList.layout(0, 0, 480, 4000);
    button(screen.eventsList.findViewHolderForAdapterPosition(0).itemView, "Print").performClick();
    ShadowLooper.idleMainLooper();
    return ShadowDialog.getLatestDialog();
  }

  private static View button(View view, String text) {
    // contentEquals compares against the button's CharSequence text; the search is depth-first and
    // returns the first match, or null if none.
    if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = button(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  public void aClosedCashUpIsMailedWithItsNumberTillAndTenders() throws Exception {
    button(printMenuOfClosedCashUp().getWindow().getDecorView(), "eMail").performClick();
    ShadowLooper.idleMainLooper();

    android.app.Dialog send = ShadowDialog.getLatestDialog();
    // The subject joins cash-up number 11 with till 3 in brackets.
    assertEquals("Cashup Report #11[3]", ((TextView) send.findViewById(R.id.txtSubject)).getText().toString());
    String message = ((TextView) send.findViewById(R.id.message)).getText().toString();
    assertTrue(message, message.contains("Cashup Number: 11") && message.contains("Tendered Cash: 250.00")
        && message.contains("Tendered Vouchers: 15.00"));
  }

  @Test
  public void aClosedCashUpsPdfShowsItsTillNumberAndSales() throws Exception {
    View menu = printMenuOfClosedCashUp().getWindow().getDecorView();
    // The report is written on the io scheduler: run it in line, so the file is whole when read.
    io.reactivex.rxjava3.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.rxjava3.schedulers.Schedulers.trampoline());
    try {
      button(menu, "PDF").performClick();
    } finally {
      io.reactivex.rxjava3.plugins.RxJavaPlugins.reset();
    }
    // The file is named after cash-up 11.
    java.io.File pdf = new java.io.File(AppGlobals.pdfDir, "CASHUP_11.pdf");

    String text = new com.lowagie.text.pdf.parser.PdfTextExtractor(new com.lowagie.text.pdf.PdfReader(pdf.getPath()))
        .getTextFromPage(1).replaceAll("[\\s\\u00a0]+", " ");
    assertTrue(text, text.contains("Till Number: 3") && text.contains("Cash-up Number: 11")
        && text.contains("CASH SALES : 250.00") && text.contains("VOUCHER SALES : 15.00"));
  }
}
