/*
 * Robolectric tests of ReportViewerActivity, which is started with a ReportTemplate in the
 * TEMPLATE extra, runs it against the local app logs, fills headerView, headers and rows, and
 * saves or shares the result as a PDF through its option dialogs. No Rx hook is set here; waitFor
 * polls with real sleeps while idling the main looper, so the activity's background work finishes
 * on its own threads. A second @Before method stores a site profile and writes a signed-in user
 * into the app's preferences before each test.
 */
package za.co.melsania.genesissystems.views.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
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
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.ReportFileCallback;
import unnamed.ReportTemplate;
import unnamed.SiteInfo;

/** A report template runs against the local data, shows its table and is saved as a PDF. */
@RunWith(RobolectricTestRunner.class)
public class ReportViewerActivityTest {

  @Before
  public void startAfresh() {
    // Resets the app before each test.
    FreshApp.reset();
  }

  /**
   * The application context, set by signedIn and used to build intents and to reach the database
   * and the preferences.
   */
  private Context context;

  /**
   * Stores a site profile whose code is the app_id string, then writes USERCODE and USERID to the
   * app's private preferences with commit, which writes synchronously, so they are there before
   * the activity reads them.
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
    HubDatabase.getInstance(context).saveAppProfile(profile);
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
  }

  /**
   * Polls done up to 100 times, sleeping 50 ms and idling the main looper each round (about five
   * seconds in all), and fails the test if it is still false.
   */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    assertTrue("the screen's background work finished", done.getAsBoolean());
  }

  /**
   * Collects the text of every TextView in the tree, depth first, one per line; a view that is
   * both a TextView and a ViewGroup adds its own text before its children's.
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

  /**
   * Builds the intent the viewer reads, with the template in the TEMPLATE extra.
   */
  private Intent opened(ReportTemplate template) {
    // As AppUtils.openReport builds it.
    Intent intent = new Intent(context, ReportViewerActivity.class);
    intent.putExtra("TEMPLATE", template);
    return intent;
  }

  @Test
  public void aTemplateOverTheAppLogsShowsTheirRowsAndSavesThemAsPdf() throws Exception {
    HubDatabase db = HubDatabase.getInstance(context);
    // Two logs, with codes SYNC and PRINT; the second title holds a comma.
    db.insertAppLog("SYNC", "Stock sync", "42 items", "", "", "");
    db.insertAppLog("PRINT", "Printer, error", "No paper", "", "", "");
    // As the templates are read back: company, branch, code and name (HubDatabase.readReportTemplate).
    ReportTemplate template = new ReportTemplate("01", "751", "R1", "Log summary");
    template.database = "CORE";
    template.baseTable = "AppLogs";
    template.columns = "T0.CODE, T0.TITLE";
    // Ordering by code puts PRINT before SYNC, so the first row is the PRINT log.
    template.orderBy = "T0.CODE";

    ReportViewerActivity screen = Robolectric.buildActivity(ReportViewerActivity.class, opened(template))
        .setup().get();

    waitFor(() -> screen.rows != null);
    // The header is the template name followed by the row count in brackets: two logs give [2].
    assertEquals("Log summary [2]", screen.headerView.getText().toString());
    // The headers are the listed columns with their T0. prefix taken off.
    assertArrayEquals(new String[] {"CODE", "TITLE"}, screen.headers);
    assertEquals(2, screen.rows.length);
    // Each cell comes wrapped in b tags, and the comma in the title becomes a space, which leaves
    // two spaces between Printer and error.
    assertArrayEquals(new String[] {"<b>PRINT</b>", "<b>Printer  error</b>"}, screen.rows[0]);

    // Notes the PDF folder's files before saving, treating a missing folder as empty, so the wait
    // below looks for exactly one more file.
    File[] before = AppGlobals.pdfDir == null ? null : AppGlobals.pdfDir.listFiles();
    screen.findViewById(R.id.btnSave).performClick();
    ShadowLooper.idleMainLooper();
    Dialog saveOptions = ShadowDialog.getLatestDialog();
    // btn1 of the save options dialog is the choice that writes the PDF file.
    saveOptions.findViewById(R.id.btn1).performClick();

    waitFor(() -> AppGlobals.pdfDir != null && AppGlobals.pdfDir.listFiles() != null
        && AppGlobals.pdfDir.listFiles().length == (before == null ? 0 : before.length) + 1);
    File pdf = AppGlobals.pdfDir.listFiles()[0];
    // The file is read only once its bytes end with the %%EOF trailer, since the writer may still
    // be running when the file first appears.
    waitFor(() -> read(pdf).trim().endsWith("%%EOF"));
    assertTrue(read(pdf).startsWith("%PDF-"));
    // The PDF's cells hold the values as the table shows them, not their HTML.
    String text = new com.lowagie.text.pdf.parser.PdfTextExtractor(new com.lowagie.text.pdf.PdfReader(pdf.getPath())).getTextFromPage(1);
    assertTrue(text, text.contains("Stock sync") && !text.contains("<b>"));
  }

  /**
   * Reads the whole file as ISO-8859-1, which maps each byte to one char so the PDF markers
   * compare as text; a read failure gives the empty string, so a wait simply polls again.
   */
  private static String read(File file) {
    try {
      return new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    } catch (java.io.IOException e) {
      return "";
    }
  }

  @Test
  public void withoutATemplateTheViewerSaysItCouldNotBeFound() throws Exception {
    // An intent with no TEMPLATE extra at all.
    ReportViewerActivity screen = Robolectric.buildActivity(ReportViewerActivity.class,
        new Intent(context, ReportViewerActivity.class)).setup().get();
    ShadowLooper.idleMainLooper();

    // No rows are built, and the error appears in a dialog instead.
    assertNull(screen.rows);
    Dialog error = ShadowDialog.getLatestDialog();
    assertTrue(texts(error.getWindow().getDecorView()).contains("That report template could not be found."));
  }

  @Test
  public void aSharedPdfIsOfferedToTheSharingAppsThroughTheFileProvider() throws Exception {
    HubDatabase.getInstance(context).insertAppLog("SYNC", "Stock sync", "42 items", "", "", "");
    ReportTemplate template = new ReportTemplate("R2", "Log lines", "", "App Logs");
    template.database = "CORE";
    template.baseTable = "AppLogs";
    template.columns = "T0.CODE, T0.TITLE";
    // A mail app on the device that takes shared PDFs.
    android.content.pm.ResolveInfo mail = new android.content.pm.ResolveInfo();
    mail.activityInfo = new android.content.pm.ActivityInfo();
    mail.activityInfo.packageName = "com.example.mail";
    mail.activityInfo.name = "com.example.mail.Compose";
    mail.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
    mail.activityInfo.applicationInfo.packageName = "com.example.mail";
    org.robolectric.Shadows.shadowOf(context.getPackageManager())
        .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("application/pdf"), mail);
    ReportViewerActivity screen = Robolectric.buildActivity(ReportViewerActivity.class, opened(template))
        .setup().get();
    waitFor(() -> screen.rows != null);

    screen.findViewById(R.id.btnShare).performClick();
    ShadowLooper.idleMainLooper();
    // btn1 of the share dialog starts the share.
    ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();

    Intent[] chooser = new Intent[1];
    // Drains every activity the screen has started on each poll and keeps the chooser intent,
    // since other starts may come before it.
    waitFor(() -> {
      for (Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity(); next != null;
          next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()) {
        if (Intent.ACTION_CHOOSER.equals(next.getAction())) {
          chooser[0] = next;
        }
      }
      return chooser[0] != null;
    });
    // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT; its EXTRA_STREAM is a content URI
    // whose path ends in .pdf, not a file path.
    Intent shared = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, shared.getAction());
    android.net.Uri pdf = shared.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("content", pdf.getScheme());
    assertTrue(pdf.getPath(), pdf.getPath().endsWith(".pdf"));
  }

  @Test
  public void theViewersFileCallbackNamesNoMutatorForItHoldsNoPrefix() {
    // The activity is only built, not set up, since the callback needs it only as a reference.
    ReportViewerActivity screen = Robolectric.buildActivity(ReportViewerActivity.class).get();

    assertNull(new ReportFileCallback(screen, true, false).findNameForMutator("withName"));
  }
}
