/*
 * Robolectric tests for the log file and notification board screens, run against the app's own
 * HubDatabase. Each test inserts rows, builds the screen, and then calls waitFor until the list
 * adapter reaches the expected count before it checks the footer, the empty form or the result.
 * The two @Before methods wipe the app state and store a site profile plus a user code and id in
 * the app's shared preferences, so every screen opens as a signed-in user. A search typed into the
 * screen's search field is checked through the row count it leaves.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResult;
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

import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.MiscUtils;
import unnamed.NotificationResultCallback;
import unnamed.SiteInfo;

/** The log file and the notification board list what the app wrote, ten to a page, and search it. */
@RunWith(RobolectricTestRunner.class)
public class LogAndNotificationScreensTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  /**
   * Set in signedIn and read by every test and by the lambdas passed to waitFor.
   */
  private Context context;

  @Before
  public void signedIn() {
    context = RuntimeEnvironment.getApplication();
    SiteInfo profile = new SiteInfo();
    profile.code = context.getString(R.string.app_id);
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    profile.email = "http://";
    profile.phone = "127.0.0.1:18085/";
    // The profile and the user preferences are written before any screen is built in each test.
    HubDatabase.getInstance(context).saveAppProfile(profile);
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
  }

  /**
   * Polls up to 100 times, each time sleeping 50 ms and then running the queued main-looper tasks,
   * so it waits about 5 seconds at most. A condition that is already true skips the sleep. The
   * final assert checks once more, so a timeout fails with its message instead of passing
   * silently.
   */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    assertTrue("the screen's background load finished", done.getAsBoolean());
  }

  private static int rows(RecyclerView list) {
    // Returns -1 when there is no list or no adapter yet, so that waiting for 0 rows cannot pass
    // before the adapter is attached.
    return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
  }

  @Test
  public void logFileListsTheAppLogsAndFindsThemByTitle() throws Exception {
    HubDatabase db = HubDatabase.getInstance(context);
    db.insertAppLog("SYNC", "Stock sync", "42 items", "Stock sync finished", "", "");
    db.insertAppLog("PRINT", "Printer error", "No paper", "Receipt not printed", "INV-1", "");

    LogFileActivity screen = Robolectric.buildActivity(LogFileActivity.class,
        new Intent(context, LogFileActivity.class)).setup().get();

    waitFor(() -> rows(screen.recyclerList) == 2);
    // The footer reads current page / page count: two logs fit on one page, so it shows 1/1.
    assertEquals("1/1", screen.footerView.getText().toString());

    // Only the second log contains "paper" (in "No paper"), so one row is left.
    screen.searchEdit.setText("paper");
    waitFor(() -> rows(screen.recyclerList) == 1);

    // No log contains "scanner", so the list empties and the empty form shows its message.
    screen.searchEdit.setText("scanner");
    waitFor(() -> rows(screen.recyclerList) == 0);
    assertEquals(View.VISIBLE, screen.emptyForm.getVisibility());
    assertEquals("No log found.", screen.emptyText.getText().toString());
  }

  @Test
  public void elevenLogsMakeTwoPagesAndTheLastPageButtonOpensTheSecond() throws Exception {
    HubDatabase db = HubDatabase.getInstance(context);
    // Eleven logs at ten to a page make two pages: ten rows on page 1 and one on page 2.
    for (int i = 1; i <= 11; i++) {
      db.insertAppLog("SYNC", "Sync run " + i, "", "", "", "");
    }

    LogFileActivity screen = Robolectric.buildActivity(LogFileActivity.class,
        new Intent(context, LogFileActivity.class)).setup().get();

    waitFor(() -> rows(screen.recyclerList) == 10);
    assertEquals("1/2", screen.footerView.getText().toString());
    Button last = null;
    // Casts every pager child to Button and keeps the last one labelled ">>".
    for (int i = 0; i < screen.pagerLayout.getChildCount(); i++) {
      Button button = (Button) screen.pagerLayout.getChildAt(i);
      if (">>".contentEquals(button.getText())) {
        last = button;
      }
    }
    // When no ">>" button exists, last is still null and this throws, which fails the test.
    last.performClick();

    // Page 2 holds the one remaining log, and the footer moves to 2/2.
    waitFor(() -> rows(screen.recyclerList) == 1);
    assertEquals("2/2", screen.footerView.getText().toString());
  }

  @Test
  public void notificationBoardListsTheNotificationsAndFindsThemByText() throws Exception {
    HubDatabase db = HubDatabase.getInstance(context);
    db.insertNotification("New job", "Job 1001 assigned", "Fix the till printer", "1001", "");
    db.insertNotification("Price update", "Prices changed", "12 prices changed", "", "");

    NotificationListActivity screen = Robolectric.buildActivity(NotificationListActivity.class,
        new Intent(context, NotificationListActivity.class)).setup().get();

    waitFor(() -> rows(screen.eventList) == 2);

    // Only the first notification contains "printer" (in "Fix the till printer").
    screen.searchBox.setText("printer");
    waitFor(() -> rows(screen.eventList) == 1);

    screen.searchBox.setText("holiday");
    waitFor(() -> rows(screen.eventList) == 0);
    assertEquals(View.VISIBLE, screen.emptyForm.getVisibility());
    assertEquals("No notification found.", screen.emptyText.getText().toString());
  }

  @Test
  public void aLogRowShowsNoButtonsAndTappingItKeepsTheLog() throws Exception {
    HubDatabase db = HubDatabase.getInstance(context);
    db.insertAppLog("SYNC", "Stock sync", "42 items", "Stock sync finished", "", "");
    db.insertAppLog("PRINT", "Printer error", "No paper", "Receipt not printed", "INV-1", "");
    LogFileActivity screen = Robolectric.buildActivity(LogFileActivity.class,
        new Intent(context, LogFileActivity.class)).setup().get();
    waitFor(() -> rows(screen.recyclerList) == 2);

    // A log entry has no action of its own: its Edit and Delete buttons are not shown.
    assertEquals(View.GONE, QueueScreensTest.row(screen.recyclerList, 0).actionView.getVisibility());
    // After the row and its buttons are tapped, both logs must still be listed and the screen must
    // stay open.
    QueueScreensTest.tapRowAndButtons(screen.recyclerList, 0);

    assertEquals(2, rows(screen.recyclerList));
    assertFalse(screen.isFinishing());
  }

  @Test
  public void aScreenOpenedFromTheBoardThatClosesWithXxClosesTheBoardToo() {
    NotificationListActivity screen = Robolectric.buildActivity(NotificationListActivity.class,
        new Intent(context, NotificationListActivity.class)).setup().get();

    // Feeds the board's result callback an OK result carrying Status XX, as a screen opened from
    // the board would return it. The board must then finish and pass the same Status on to its own
    // caller.
    new NotificationResultCallback(screen).onActivityResult(new ActivityResult(Activity.RESULT_OK,
        MiscUtils.buildExtrasIntent("Status", "XX", "Message", "")));

    assertTrue(screen.isFinishing());
    assertEquals("XX", shadowOf(screen).getResultIntent().getStringExtra("Status"));
  }
}
