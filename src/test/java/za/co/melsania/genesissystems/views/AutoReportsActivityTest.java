/*
 * Checks the automatic reports screen, with each test starting from a reset app, a profile saved
 * under the device serial in upper case, and a stored user TECH01. schedule saves a report
 * template and then marks it for the start-of-day ("SOD") or end-of-day ("EOD") run. The first
 * test lists both scheduled reports and narrows them through the type spinner. The second test
 * adds a report the way a user would: through the menu dialog, then a SelectReportActivity whose
 * result is handed back to the screen, before checking the local database and the server. Loading
 * runs in the background, so counts are polled with waitFor.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

import static org.robolectric.Shadows.shadowOf;

import za.co.melsania.genesissystems.views.selects.SelectReportActivity;

import unnamed.AccessRight;
import unnamed.AppUtils;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.ReportTemplate;
import unnamed.SiteInfo;
import za.co.melsania.genesissystems.views.ui.SettingsScreen;

/** Auto reports: the branch's reports scheduled at the start or the end of the day, by type. */
@RunWith(RobolectricTestRunner.class)
public class AutoReportsActivityTest {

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
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    db = HubDatabase.getInstance(context);
    db.saveAppProfile(profile);
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
  }

  /**
   * Saves a template in company 01, branch 001, then schedules it under the given type; the
   * template has to exist first, as the scheduled entry refers to it by code.
   */
  private void schedule(String code, String name, String type) {
    ReportTemplate template = new ReportTemplate();
    template.company = "01";
    template.branch = "001";
    template.code = code;
    template.name = name;
    template.database = "CORE";
    template.baseTable = "AppLogs";
    db.saveReportTemplate(template);
    db.saveAutoReport("01", "001", code, type);
  }

  static void waitFor(BooleanSupplier done) throws InterruptedException {
    // Up to 100 rounds of 50 ms, idling the main looper each round, then fails with the message if
    // the condition never held.
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    assertTrue("the screen's background load finished", done.getAsBoolean());
  }

  private static int rows(RecyclerView list) {
    // Gives -1 while there is no list or adapter, so a wait for 0 rows means the load actually
    // finished.
    return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
  }

  @Test
  public void allScheduledReportsAreListedAndTheTypeNarrowsThem() throws Exception {
    schedule("SALES01", "Daily sales", "EOD");
    schedule("STOCK01", "Opening stock", "SOD");

    AutoReportsActivity screen = Robolectric.buildActivity(AutoReportsActivity.class,
        new Intent(context, AutoReportsActivity.class)).setup().get();

    waitFor(() -> rows(screen.reportList) == 2);

    // Position 1 is "EOD - End Of Day", which leaves only SALES01.
    screen.typeSpinner.setSelection(1);
    waitFor(() -> rows(screen.reportList) == 1);
    assertEquals("EOD - End Of Day", screen.typeSpinner.getSelectedItem());
  }

  private static View button(View view, String label) {
    // Depth-first search for the first Button whose text equals the label exactly; returns null if
    // there is none.
    if (view instanceof android.widget.Button && ((TextView) view).getText().toString().equals(label)) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = button(((ViewGroup) view).getChildAt(i), label);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static String standIn(String path) throws java.io.IOException {
    // A GET on the given path of the local server; getInputStream throws an IOException on an
    // error status.
    java.net.HttpURLConnection get = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:18085/" + path).openConnection();
    try (java.io.InputStream in = get.getInputStream()) {
      return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }
  }

  @Test
  public void aReportPickedForTheStartOfDayIsSavedHereAndOnTheServerAndListed() throws Exception {
    // Signed in with the session set up as MainActivity does, the profile pointed at the stand-in
    // server (the app's module stored as the launcher stores it); a report code of this run's own.
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("APP_MODULE", "SVM").commit();
    // Replaces db with the database that SettingsScreen.signedIn sets up, after APP_MODULE has
    // been stored.
    db = SettingsScreen.signedIn();
    // Gives TECH01 an access right on module REP before the screen opens.
    AccessRight right = new AccessRight();
    right.co = "01";
    right.branch = "001";
    right.modCode = "REP";
    right.userCode = "TECH01";
    right.accessNo = 1;
    right.options = "Y";
    db.saveUserAccess(right);
    // Keeps the last seven digits of the time, so a time ending in 12345678 gives OPEN2345678, a
    // code unlikely to be on the server already.
    String code = "OPEN" + System.currentTimeMillis() % 10000000;
    ReportTemplate template = new ReportTemplate();
    template.company = "01";
    template.branch = "001";
    template.code = code;
    template.name = "Opening float";
    template.database = "CORE";
    template.baseTable = "SysTender";
    db.saveReportTemplate(template);
    AutoReportsActivity screen = Robolectric.buildActivity(AutoReportsActivity.class,
        new Intent(context, AutoReportsActivity.class)).setup().get();
    // Nothing is scheduled yet, so the load ends with an empty list.
    waitFor(() -> rows(screen.reportList) == 0);

    screen.findViewById(R.id.btnMenu).performClick();
    ShadowLooper.idleMainLooper();
    button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Add Start Of Day Report").performClick();
    // The menu item starts the picker for a result; its intent is reused both to build the picker
    // and to return the result.
    Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
    SelectReportActivity picker = Robolectric.buildActivity(SelectReportActivity.class, pick).setup().get();
    waitFor(() -> picker.recyclerView.getAdapter() != null && picker.recyclerView.getAdapter().getItemCount() > 0);
    // A tall layout lays out every card as a child, so the loop can reach the wanted one.
    picker.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
    picker.recyclerView.layout(0, 0, 480, 8000);
    for (int i = 0; i < picker.recyclerView.getChildCount(); i++) {
      View card = picker.recyclerView.getChildAt(i);
      if (texts(card).contains("Opening float")) {
        button(card, "Select").performClick();
      }
    }
    assertTrue(picker.isFinishing());
    // The result is handed to the screen explicitly, since the two activities were built
    // separately.
    shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

    waitFor(() -> rows(screen.reportList) == 1);
    assertEquals(code, db.getAutoReports("01", "001", "SOD").get(0).code);
    // The server's own entry for this code carries the type "SOD".
    assertTrue(standIn("V2/LOCAL-GET/AUTO_REPORTS?co=01&branch=001&code=" + code).contains("\"SOD\""));
  }

  /**
   * Collects every TextView's text depth-first, one per line.
   */
  private static String texts(View view) {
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
}
