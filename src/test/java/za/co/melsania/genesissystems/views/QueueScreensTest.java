/*
 * Exercises the print-job and mail-job screens under Robolectric against rows saved straight into
 * HubDatabase. Each screen's background load must fill its list, typing in its search box must
 * narrow the list down to an empty-state message, and a failed row's button must put the job back
 * to work. Lists are filled off the main thread, so every check goes through waitFor, which sleeps
 * and drains the main looper until a condition holds. The print test also starts a socket listener
 * and FreshWorkManager, so a re-queued job is really sent to a port and then dropped from the
 * PrintJobs table.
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

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.MailTrigger;
import unnamed.PrintJob;
import unnamed.ProfileCardViewHolder;
import unnamed.SiteInfo;
import za.co.melsania.genesissystems.services.FreshWorkManager;
import za.co.melsania.genesissystems.services.StubListener;

/** The print and mail queues list what the app queued, a page at a time, and search it; Print hands a job back to the print worker and Reset puts a mail back in the queue. */
@RunWith(RobolectricTestRunner.class)
public class QueueScreensTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  /**
   * Set by signedIn; both the database and the shared preferences are reached through it.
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
    HubDatabase.getInstance(context).saveAppProfile(profile);
    // commit writes the session synchronously, so USERCODE and USERID are in place before a test
    // builds its activity.
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
  }

  /**
   * Polls up to 100 times with 50 ms sleeps, about five seconds, draining the main looper after
   * each sleep so that results the screen posts from its background work get delivered. A
   * condition that is already true returns at once, and one still false at the end fails with the
   * message below.
   */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    assertTrue("the screen's background load finished", done.getAsBoolean());
  }

  /**
   * Returns -1 while the list has no adapter, so a wait for 0 rows cannot pass before the screen
   * has set one up.
   */
  private static int rows(RecyclerView list) {
    return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
  }

  /** Taps a row and its two buttons, as a user would; the app has no action for them, so none may throw. */
  static void tapRowAndButtons(RecyclerView list, int position) {
    // A RecyclerView binds view holders only when laid out; a fixed 480 by 4000 pixel layout gives
    // room for the row at position, and without it the lookup below yields null.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 4000);
    ProfileCardViewHolder row = (ProfileCardViewHolder) list.findViewHolderForAdapterPosition(position);
    row.itemView.performClick();
    row.primaryButton.performClick();
    row.secondaryButton.performClick();
    // Runs whatever the clicks posted to the main thread, so anything thrown by that work surfaces
    // inside this call.
    ShadowLooper.idleMainLooper();
  }

  /**
   * Builds a network job on port 9100 whose data is "RECEIPT " plus its name, so printed bytes can
   * be matched to the job by name.
   */
  private static PrintJob printJob(String name, String error) {
    PrintJob job = new PrintJob();
    job.name = name;
    job.printerType = "NETWORK";
    job.host = "127.0.0.1";
    job.port = "9100";
    job.data = "RECEIPT " + name;
    job.errorMessage = error;
    return job;
  }

  @Test
  public void printJobsListsTheQueuedJobsAndSearchesTheirMessages() throws Exception {
    ArrayList<PrintJob> jobs = new ArrayList<>();
    jobs.add(printJob("INV-1001", ""));
    jobs.add(printJob("INV-1002", "Printer offline"));
    HubDatabase.getInstance(context).savePrintJobs(jobs);

    PrintJobsActivity screen = Robolectric.buildActivity(PrintJobsActivity.class,
        new Intent(context, PrintJobsActivity.class)).setup().get();

    waitFor(() -> rows(screen.eventsList) == 2);
    // Two jobs fit on one page, so the subtitle reads page 1 of 1.
    assertEquals("1/1", screen.subtitleView.getText().toString());
    assertEquals(View.VISIBLE, screen.eventsList.getVisibility());

    // Only INV-1002's error message contains "offline", so one row is left.
    screen.wordsInput.setText("offline");
    waitFor(() -> rows(screen.eventsList) == 1);

    screen.wordsInput.setText("INV-9999");
    waitFor(() -> rows(screen.eventsList) == 0);
    // With no match the list is emptied, and the empty form with the print-specific message is
    // shown instead.
    assertEquals(View.VISIBLE, screen.emptyForm.getVisibility());
    assertEquals("No print Job found.", screen.emptyText.getText().toString());
  }

  private static MailTrigger mail(String to, String subject) {
    MailTrigger mail = new MailTrigger();
    mail.documentType = "INV";
    mail.reference = subject;
    mail.toAddresses = to;
    mail.subject = subject;
    mail.body = "Please find attached.";
    // Status "0" is the queued state that the reset test below expects a reset mail to return to.
    mail.status = "0";
    return mail;
  }

  @Test
  public void mailJobsListsTheQueuedMailsAndSearchesTheirRecipients() throws Exception {
    HubDatabase db = HubDatabase.getInstance(context);
    db.saveMailTrigger(mail("anna@example.org", "Invoice 1001"));
    db.saveMailTrigger(mail("ben@example.org", "Invoice 1002"));

    MailJobsActivity screen = Robolectric.buildActivity(MailJobsActivity.class,
        new Intent(context, MailJobsActivity.class)).setup().get();

    waitFor(() -> rows(screen.recyclerList) == 2);

    // Matches only the second mail's recipient address.
    screen.searchEdit.setText("ben@");
    waitFor(() -> rows(screen.recyclerList) == 1);

    screen.searchEdit.setText("nobody");
    waitFor(() -> rows(screen.recyclerList) == 0);
    assertEquals(View.VISIBLE, screen.emptyForm.getVisibility());
    assertEquals("No mail Job found.", screen.emptyText.getText().toString());
  }

  /** The printer listener's bytes, one string per connection. */
  private static String printed(Path dir) throws Exception {
    StringBuilder all = new StringBuilder();
    // The listing stream is closed by the try block, and sorting the paths keeps the connections'
    // bytes in a stable order.
    try (Stream<Path> files = Files.list(dir)) {
      for (Path file : files.sorted().toArray(Path[]::new)) {
        // ISO-8859-1 maps each byte to one character, so any bytes the listener received decode
        // without loss.
        all.append(new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1));
      }
    }
    return all.toString();
  }

  /**
   * Lays the list out as tapRowAndButtons does and returns the holder at position, or null if it
   * was not bound.
   */
  static ProfileCardViewHolder row(RecyclerView list, int position) {
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 4000);
    return (ProfileCardViewHolder) list.findViewHolderForAdapterPosition(position);
  }

  @Test
  public void printHandsAFailedJobBackToThePrintWorker() throws Exception {
    Path printerDir = Files.createTempDirectory("printer");
    // StubListener returns the port it listens on; the failed job is aimed at that port below, and
    // each connection's bytes land in printerDir.
    String port = String.valueOf(StubListener.start("PrinterListener", printerDir));
    HubDatabase db = HubDatabase.getInstance(context);
    // The worker that re-prints the job needs the work manager running; the finally block stops it
    // even when an assertion fails.
    FreshWorkManager.start(context);
    try {
      PrintJob failed = printJob("INV-2002", "ERR:ERROR: printer was off");
      failed.printerType = "NET";
      failed.port = port;
      failed.status = "ERROR";
      assertTrue(db.savePrintJob(failed));
      PrintJobsActivity screen = Robolectric.buildActivity(PrintJobsActivity.class,
          new Intent(context, PrintJobsActivity.class)).setup().get();
      waitFor(() -> rows(screen.eventsList) == 1);
      ProfileCardViewHolder row = row(screen.eventsList, 0);
      // A job in ERROR status offers only Print: the secondary button carries that label and the
      // primary one is hidden.
      assertEquals("Print", row.secondaryButton.getText().toString());
      assertEquals(View.GONE, row.primaryButton.getVisibility());

      row.secondaryButton.performClick();
      // Any exception while reading the directory counts as not done, so the wait simply retries.
      waitFor(() -> {
        try {
          return printed(printerDir).contains("RECEIPT INV-2002");
        } catch (Exception e) {
          return false;
        }
      });
      // After printing, the job must be gone both through getPrintJobs and from a raw row count of
      // the PrintJobs table.
      waitFor(() -> db.getPrintJobs().isEmpty() && android.database.DatabaseUtils.queryNumEntries(db.database, "PrintJobs") == 0);
    } finally {
      FreshWorkManager.stop(context);
    }
  }

  @Test
  public void resetPutsAFailedMailBackInTheQueue() throws Exception {
    HubDatabase db = HubDatabase.getInstance(context);
    MailTrigger failed = mail("carl@example.org", "Invoice 2001");
    // Status "2" with an error text makes this a failed mail, whose row shows the SYNTAX ERROR
    // footer and a Reset button.
    failed.status = "2";
    failed.errorText = "Mailbox full";
    db.saveMailTrigger(failed);
    MailJobsActivity screen = Robolectric.buildActivity(MailJobsActivity.class,
        new Intent(context, MailJobsActivity.class)).setup().get();
    waitFor(() -> rows(screen.recyclerList) == 1);
    ProfileCardViewHolder row = row(screen.recyclerList, 0);
    assertEquals("SYNTAX ERROR", row.footerView.getText().toString());
    assertEquals("Reset", row.secondaryButton.getText().toString());

    row.secondaryButton.performClick();

    // The click must have reset the mail in the database by the time it returns, since nothing is
    // awaited here; get(0) relies on this being the only mail saved in the test.
    MailTrigger reset = db.getPendingMailTriggers("9999-12-31").get(0);
    assertEquals("0", reset.status);
    assertEquals("", reset.errorText);
    // The holder is fetched afresh on each poll rather than reusing row, so the check sees
    // whatever the list has bound after the reset.
    waitFor(() -> "PENDING".equals(row(screen.recyclerList, 0).footerView.getText().toString()));
  }
}
