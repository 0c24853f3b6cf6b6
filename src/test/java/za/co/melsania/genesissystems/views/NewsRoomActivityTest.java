/*
 * Drives NewsRoomActivity under Robolectric against a HubDatabase filled by each test. Articles
 * are saved through the database and the screen is built from an intent, then the main looper is
 * idled until the list shows the expected row count. One test starts from the intent that a posted
 * tip notification would fire. The others search the list or tap a report article's image, and
 * check either the report viewer it starts or that no wait dialog is left once AppGlobals.client
 * is cleared. Each test runs after signedIn has stored a profile, preferences and loaded globals.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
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
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.ResultKey;
import unnamed.SiteInfo;
import unnamed.TipsNotifier;

/** The News Room: a tapped tip notice opens it at that article over the list of articles, which the user searches. */
@RunWith(RobolectricTestRunner.class)
public class NewsRoomActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  private Context context;
  private HubDatabase db;

  /**
   * The preferences are committed, which writes them synchronously, before AppPreferences is
   * constructed, so session.appId and session.appModule read back the values put here. The profile
   * is saved under the same app id before AppGlobals loads store settings from the database.
   */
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
    db = HubDatabase.getInstance(context);
    db.saveAppProfile(profile);
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("APP_ID", profile.code).putString("APP_MODULE", "SVM")
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
    AppPreferences session = new AppPreferences(context);
    AppGlobals.initialize(context, session.appId, session.appModule);
    AppGlobals.loadStoreSettings(db, session);
  }

  /** A tip as HubDatabase.runTips stores one; its RECID comes back in code. */
  private ResultKey tip(String title, String summary, String body) {
    ResultKey article = new ResultKey();
    article.key = "TIPS";
    article.owner = "TIP";
    article.title = title;
    article.message = summary;
    article.subtitle = body;
    article.target = "Gen Service Desk";
    article.code = (int) db.saveNewsArticle(article);
    // The article is read back by its new id rather than returned as built, so the tests work with
    // the fields exactly as the database stored them.
    return db.getNewsArticle(article.code);
  }

  /**
   * Polls up to 100 times, 50 ms apart (about five seconds), idling the main looper each round so
   * results posted by background loading reach the screen. It fails with its message if the
   * condition still does not hold.
   */
  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    assertTrue("the News Room's load finished", done.getAsBoolean());
  }

  private static int rows(RecyclerView list) {
    // Returns -1 while the list or its adapter is missing, so waiting for 0 rows is not satisfied
    // before the adapter has been set.
    return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
  }

  private static void search(NewsRoomActivity screen, String words) {
    screen.searchBox.setText(words);
    // Only the key-down of Enter is dispatched, so the search is expected to start on that event
    // alone.
    screen.searchBox.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
  }

  /** The tip notice that StartUpWorker shows, tapped: what its content intent starts. */
  private Intent tapTip(ResultKey article) {
    TipsNotifier.showTip(context, article);
    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Takes the first posted notification; after the reset, the tip shown just above is expected
    // to be the only one. getSavedIntent returns the intent the content PendingIntent would start,
    // which the test then launches itself.
    Notification notice = shadowOf(manager).getAllNotifications().get(0);
    return shadowOf(notice.contentIntent).getSavedIntent();
  }

  @Test
  public void aTappedTipOpensTheNewsRoomAtThatArticle() throws Exception {
    tip("Close old jobs", "Five jobs are open for over a month", "Open the job list and close the jobs that are done.");
    // The second of two tips is tapped, so an article dialog opened at the first stored row would
    // fail the title check.
    ResultKey second = tip("Stock is low", "Two items are below their minimum", "Order <b>cable ties</b> and fuses.");

    Intent tapped = tapTip(second);
    assertEquals(NewsRoomActivity.class.getName(), tapped.getComponent().getClassName());
    NewsRoomActivity screen = Robolectric.buildActivity(NewsRoomActivity.class, tapped).setup().get();

    assertTrue(screen.articleDialog.isShowing());
    assertEquals("Stock is low", ((TextView) screen.articleDialog.findViewById(R.id.title)).getText().toString());
    // The stored body holds b markup; the dialog shows it as styled text, so the tags do not
    // appear, and trim drops surrounding whitespace.
    assertEquals("Order cable ties and fuses.", ((TextView) screen.articleDialog.findViewById(R.id.articleBody)).getText().toString().trim());
    // The article list behind the dialog still loads both tips.
    waitFor(() -> rows(screen.eventList) == 2);
  }

  @Test
  public void aSearchThatNoArticleMatchesShowsNoneFoundUntilReset() throws Exception {
    tip("Close old jobs", "Five jobs are open for over a month", "Open the job list.");
    tip("Stock is low", "Two items are below their minimum", "Order cable ties.");
    NewsRoomActivity screen = Robolectric.buildActivity(NewsRoomActivity.class,
        new Intent(context, NewsRoomActivity.class)).setup().get();
    waitFor(() -> rows(screen.eventList) == 2);

    // Only the second tip mentions cable, so one row is left. Invoice matches neither tip, which
    // empties the list and shows the no-article form.
    search(screen, "cable");
    waitFor(() -> rows(screen.eventList) == 1);

    search(screen, "invoice");
    waitFor(() -> rows(screen.eventList) == 0);
    assertEquals(View.VISIBLE, screen.emptyForm.getVisibility());
    assertEquals("No article found.", screen.emptyText.getText().toString());

    // Reset clears the search, so both rows return and the list is visible again.
    screen.findViewById(R.id.btnReset).performClick();
    waitFor(() -> rows(screen.eventList) == 2);
    assertEquals(View.VISIBLE, screen.eventList.getVisibility());
  }

  @Test
  public void aReportArticlesImageOpensItsReport() throws Exception {
    ResultKey article = new ResultKey();
    article.key = "REPORTS";
    article.owner = "REPORT";
    article.title = "Weekly jobs";
    article.target = "Gen Service Desk";
    article.reference = "2026/01/05 08:00:00";
    // The template's code is taken from the label of the article as read back after saving, which
    // ties the template to this article for the image tap.
    ResultKey stored = db.getNewsArticle((int) db.saveNewsArticle(article));
    unnamed.ReportTemplate template = new unnamed.ReportTemplate();
    template.company = "01";
    template.branch = "001";
    template.code = stored.label;
    template.name = "Weekly jobs";
    db.saveReportTemplate(template);
    NewsRoomActivity screen = Robolectric.buildActivity(NewsRoomActivity.class,
        new Intent(context, NewsRoomActivity.class)).setup().get();
    waitFor(() -> rows(screen.eventList) == 1);
    // RecyclerView creates its view holders only during layout, so the list is measured and laid
    // out at a fixed 480 by 2000 pixels. Without this, findViewHolderForAdapterPosition(0) would
    // return null.
    screen.eventList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    screen.eventList.layout(0, 0, 480, 2000);
    ShadowLooper.idleMainLooper();

    View image = screen.eventList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.newsImage);
    assertEquals(View.VISIBLE, image.getVisibility());
    // The tap is expected to start ReportViewerActivity directly, carrying the matching template
    // under the TEMPLATE extra.
    image.performClick();

    Intent opened = shadowOf(screen).getNextStartedActivity();
    assertEquals(za.co.melsania.genesissystems.views.ui.ReportViewerActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals("Weekly jobs", ((unnamed.ReportTemplate) opened.getSerializableExtra("TEMPLATE")).name);
  }

  @Test
  public void aReportArticlesImageTappedWithNoSiteLoadedLeavesNoPleaseWait() throws Exception {
    ResultKey article = new ResultKey();
    article.key = "REPORTS";
    article.owner = "REPORT";
    article.title = "Weekly jobs";
    article.target = "Gen Service Desk";
    article.reference = "2026/01/05 08:00:00";
    // Unlike the test above, no report template is saved for this article.
    db.saveNewsArticle(article);
    NewsRoomActivity screen = Robolectric.buildActivity(NewsRoomActivity.class,
        new Intent(context, NewsRoomActivity.class)).setup().get();
    waitFor(() -> rows(screen.eventList) == 1);
    screen.eventList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    screen.eventList.layout(0, 0, 480, 2000);
    ShadowLooper.idleMainLooper();
    // The client is cleared only after the list has loaded, so loading is unaffected and just the
    // tap runs without a client.
    AppGlobals.client = null;

    screen.eventList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.newsImage).performClick();
    ShadowLooper.idleMainLooper();

    // loaderDialog may never have been created, so null counts as hidden, as does a dialog
    // dismissed after the tap.
    unnamed.AppDialog loader = screen.hostActivity.dialogs.loaderDialog;
    assertTrue("the Please wait status is hidden again", loader == null || !loader.isShowing());
  }
}
