package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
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
import unnamed.MailTrigger;
import unnamed.PrintJob;
import unnamed.ProfileCardViewHolder;
import unnamed.SiteInfo;

/** The print and mail queues list what the app queued, a page at a time, and search it. */
@RunWith(RobolectricTestRunner.class)
public class QueueScreensTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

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
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
  }

  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    assertTrue("the screen's background load finished", done.getAsBoolean());
  }

  private static int rows(RecyclerView list) {
    return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
  }

  /** Taps a row and its two buttons, as a user would; the app has no action for them, so none may throw. */
  static void tapRowAndButtons(RecyclerView list, int position) {
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 4000);
    ProfileCardViewHolder row = (ProfileCardViewHolder) list.findViewHolderForAdapterPosition(position);
    row.itemView.performClick();
    row.primaryButton.performClick();
    row.secondaryButton.performClick();
    ShadowLooper.idleMainLooper();
  }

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
    assertEquals("1/1", screen.subtitleView.getText().toString());
    assertEquals(View.VISIBLE, screen.eventsList.getVisibility());

    screen.wordsInput.setText("offline");
    waitFor(() -> rows(screen.eventsList) == 1);

    screen.wordsInput.setText("INV-9999");
    waitFor(() -> rows(screen.eventsList) == 0);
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

    screen.searchEdit.setText("ben@");
    waitFor(() -> rows(screen.recyclerList) == 1);

    screen.searchEdit.setText("nobody");
    waitFor(() -> rows(screen.recyclerList) == 0);
    assertEquals(View.VISIBLE, screen.emptyForm.getVisibility());
    assertEquals("No mail Job found.", screen.emptyText.getText().toString());
  }

  @Test
  public void tappingAPrintJobRowAndItsButtonsKeepsTheQueue() throws Exception {
    ArrayList<PrintJob> jobs = new ArrayList<>();
    jobs.add(printJob("INV-2001", ""));
    jobs.add(printJob("INV-2002", "Printer offline"));
    HubDatabase.getInstance(context).savePrintJobs(jobs);
    PrintJobsActivity screen = Robolectric.buildActivity(PrintJobsActivity.class,
        new Intent(context, PrintJobsActivity.class)).setup().get();
    waitFor(() -> rows(screen.eventsList) == 2);

    tapRowAndButtons(screen.eventsList, 1);

    assertEquals(2, rows(screen.eventsList));
    assertFalse(screen.isFinishing());
  }

  @Test
  public void tappingAMailJobRowAndItsResetButtonKeepsTheQueue() throws Exception {
    HubDatabase db = HubDatabase.getInstance(context);
    db.saveMailTrigger(mail("carl@example.org", "Invoice 2001"));
    db.saveMailTrigger(mail("dora@example.org", "Invoice 2002"));
    MailJobsActivity screen = Robolectric.buildActivity(MailJobsActivity.class,
        new Intent(context, MailJobsActivity.class)).setup().get();
    waitFor(() -> rows(screen.recyclerList) == 2);

    tapRowAndButtons(screen.recyclerList, 1);

    assertEquals(2, rows(screen.recyclerList));
    assertFalse(screen.isFinishing());
  }
}
