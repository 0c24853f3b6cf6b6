/*
 * Runs the report picker in Robolectric with a stored site profile, the signed-in user TECH01 and
 * two report templates for branch 01/001, then checks how it answers to the REP access right. No
 * scheduler is swapped in this class, so the tests poll with waitFor, which sleeps and drains the
 * main looper until rows gives the expected count. Tests read the screen's own fields directly
 * (recyclerView, wordsEdit, emptyView, headerText) and gather dialog text with texts. Each test
 * opens the screen with the same start-of-day request, and only granting the right or not changes
 * the outcome.
 */
package za.co.melsania.genesissystems.views.selects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import unnamed.AccessRight;
import unnamed.AppUtils;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.ReportTemplate;
import unnamed.SiteInfo;

/** Picking a report for an auto report: the branch's stored templates, behind the REP access right. */
@RunWith(RobolectricTestRunner.class)
public class SelectReportActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  /**
   * Set in signedIn and used by grantReports and pickForStartOfDay; JUnit makes a fresh instance
   * for each test, so no value carries across tests.
   */
  private Context context;
  private HubDatabase db;

  @Before
  public void signedIn() {
    context = RuntimeEnvironment.getApplication();
    // Uses the same values as SignedIn.session, but AppGlobals is not initialised here.
    SiteInfo profile = new SiteInfo();
    // The profile is stored under the device's id, as the setup stores it (AppGlobals.accountId).
    profile.code = AppUtils.getDeviceSerial(context).toUpperCase();
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    profile.email = "http://";
    profile.phone = "127.0.0.1:18085/";
    db = HubDatabase.getInstance(context);
    db.saveAppProfile(profile);
    // commit() writes synchronously, so the user code is stored before the activity reads it.
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
    // Two templates, so a user holding the right sees two rows.
    db.saveReportTemplate(template("SALES01", "Daily sales"));
    db.saveReportTemplate(template("STOCK01", "Stock on hand"));
  }

  private static ReportTemplate template(String code, String name) {
    ReportTemplate template = new ReportTemplate();
    template.company = "01";
    template.branch = "001";
    template.code = code;
    template.name = name;
    template.database = "CORE";
    template.baseTable = "AppLogs";
    return template;
  }

  /**
   * Grants user TECH01 the REP module for 01/001 with options "Y"; tests that skip this get the
   * access-rights message instead of the list.
   */
  private void grantReports() {
    AccessRight right = new AccessRight();
    right.co = "01";
    right.branch = "001";
    right.modCode = "REP";
    right.userCode = "TECH01";
    right.accessName = "Reports";
    right.accessNo = 1;
    right.options = "Y";
    db.saveUserAccess(right);
  }

  private Intent pickForStartOfDay() {
    // As ReportMenuClickListener builds it for "Add Start Of Day Report".
    Intent intent = new Intent(context, SelectReportActivity.class);
    // "SOD" comes back unchanged in the result, as the card-tapping test checks.
    intent.putExtra("REPORT_TYPE", "SOD");
    intent.putExtra("SELECTABLE", true);
    return intent;
  }

  /**
   * Polls at most 100 times with a 50 ms sleep, so about five seconds. After each sleep it drains
   * the main looper so that results posted from the background get applied. The final assertTrue
   * fails the test if the condition never held.
   */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    assertTrue("the screen's background load finished", done.getAsBoolean());
  }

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

  /**
   * Gives -1 while the list or its adapter does not exist yet, so waitFor keeps polling instead of
   * failing with a NullPointerException; it gives 2 once both templates are bound.
   */
  private static int rows(SelectReportActivity screen) {
    return screen.recyclerView == null || screen.recyclerView.getAdapter() == null
        ? -1 : screen.recyclerView.getAdapter().getItemCount();
  }

  @Test
  public void aUserWithReportRightsSeesTheBranchTemplates() throws Exception {
    grantReports();

    SelectReportActivity screen = Robolectric.buildActivity(SelectReportActivity.class, pickForStartOfDay())
        .setup().get();

    // Waits for both templates, then checks that the header reads "Reports" and that no shown
    // dialog carries the access-rights wording.
    waitFor(() -> rows(screen) == 2);
    assertEquals("Reports", screen.headerText.getText().toString());
    for (Dialog shown : ShadowDialog.getShownDialogs()) {
      assertFalse(texts(shown.getWindow().getDecorView()).contains("Access Rights"));
    }
  }

  @Test
  public void aUserWithoutReportRightsIsToldSo() throws Exception {
    SelectReportActivity screen = Robolectric.buildActivity(SelectReportActivity.class, pickForStartOfDay())
        .setup().get();
    // Without the grant, one main-looper pass is enough for the refusal to show, so no waitFor is
    // needed.
    ShadowLooper.idleMainLooper();

    StringBuilder shown = new StringBuilder();
    // Text from every shown dialog is joined, because the test does not check which dialog carries
    // the message.
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      shown.append(texts(dialog.getWindow().getDecorView()));
    }
    String message = shown.toString();
    assertTrue(message, message.contains("You Don't Have Access Rights For Reports Module"));
    // The refusal names the user code stored in preferences.
    assertTrue(message, message.contains("TECH01"));
  }

  @Test
  public void aSearchThatMatchesNoReportShowsTheEmptyForm() throws Exception {
    grantReports();
    SelectReportActivity screen = Robolectric.buildActivity(SelectReportActivity.class, pickForStartOfDay())
        .setup().get();
    waitFor(() -> rows(screen) == 2);

    screen.wordsEdit.setText("NO SUCH REPORT");
    // Enter on the search box runs the search, after which the list drains to 0 rows.
    screen.wordsEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

    waitFor(() -> rows(screen) == 0);
    assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
    assertEquals(View.GONE, screen.recyclerView.getVisibility());
    // With no match the list is hidden and the empty form shows "No report found.".
    assertEquals("No report found.", screen.emptyText.getText().toString());
  }
  @Test
  public void tappingAReportsCardHandsItBackToTheAutoReports() throws Exception {
    grantReports();
    SelectReportActivity screen = Robolectric.buildActivity(SelectReportActivity.class, pickForStartOfDay())
        .setup().get();
    waitFor(() -> rows(screen) == 2);
    // Measuring and laying out the list attaches its rows as children, so they can be searched by
    // text.
    screen.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    screen.recyclerView.layout(0, 0, 480, 4000);

    View card = null;
    for (int i = 0; i < screen.recyclerView.getChildCount(); i++) {
      // Cards are found by their text rather than their position, so the order in which the
      // templates are listed does not matter.
      if (texts(screen.recyclerView.getChildAt(i)).contains("Stock on hand")) {
        card = screen.recyclerView.getChildAt(i);
      }
    }
    card.performClick();

    assertTrue(screen.isFinishing());
    Intent picked = org.robolectric.Shadows.shadowOf(screen).getResultIntent();
    // The result carries the tapped template and echoes the requested report type "SOD".
    assertEquals("STOCK01", ((ReportTemplate) picked.getSerializableExtra("REPORT_TEMPLATE")).code);
    assertEquals("SOD", picked.getStringExtra("REPORT_TYPE"));
  }
}
