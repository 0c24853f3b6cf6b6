/*
 * Exercises TimeTerminalActivity, which lists a technician's timesheet tasks for an account and
 * lets them be ticked. On Submit it turns the ticked tasks into a job of the customer and, in one
 * test, a sales order. Tasks and the technician come from TaskSheetActivityTest's helpers and the
 * customer from AccountQueries. The screen is opened either with TECH, SVMTIMESHEET and ACCOUNT
 * extras or with the intent the task sheet's Generate Order starts. RxJava's io scheduler is
 * swapped for a trampoline and the main looper is idled after each step, so queued work has run
 * before the asserts. The billing tests then follow the order into DocumentDb, the trigger table
 * and, through RefreshState.syncUp, the server.
 */
package com.solrinix.genservicedesk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.AccountQueries;
import unnamed.Debtor;
import unnamed.HubDatabase;
import unnamed.Job;
import unnamed.FreshApp;
import unnamed.Job3;
import unnamed.TextRecord2;
import com.solrinix.genservicedesk.R;

/** The time terminal of a task's customer: the technician's tasks, checked one by one for the submit. */
@RunWith(RobolectricTestRunner.class)
public class TimeTerminalActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    // Trampoline runs io-scheduled work synchronously on the subscribing thread, so the tests need
    // no polling for it.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void restoreSchedulers() {
    // Puts RxJava's scheduler hooks back so the trampoline does not carry over into tests that
    // expect real threads.
    RxJavaPlugins.reset();
  }

  @Test
  public void checkingATaskOffersToSubmitIt() {
    TextRecord2 tech = TaskSheetActivityTest.signedInTechnician();
    // Two tasks for the same technician on different days; the list is expected to show both.
    Job3 task = TaskSheetActivityTest.storeTask("Pump repair", "2026/12/14", "08:00:00", "2026/12/14");
    TaskSheetActivityTest.storeTask("Network install", "2026/12/15", "09:00:00", "2026/12/15");
    // as the task sheet's option dialog opens it (TaskSheetClickListener2 kind 1)
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeTerminalActivity.class);
    intent.putExtra("TECH", tech);
    intent.putExtra("SVMTIMESHEET", task);
    intent.putExtra("ACCOUNT", "ACC01");
    TimeTerminalActivity terminal = Robolectric.buildActivity(TimeTerminalActivity.class, intent).setup().get();
    // Idling the main looper runs whatever the activity posted during setup before the screen is
    // inspected.
    shadowOf(Looper.getMainLooper()).idle();
    // The screen stays open, so these three extras are enough for it to start.
    assertFalse(terminal.isFinishing());

    RecyclerView list = terminal.eventList;
    // A 4000-pixel height leaves room for both rows to get bound holders.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 4000);
    assertEquals(2, list.getAdapter().getItemCount());
    // With nothing ticked, the submit button is hidden.
    assertEquals(View.GONE, terminal.submitButton.getVisibility());

    // A tap on a row ticks it; the button then appears and counts the ticked tasks, here one.
    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(View.VISIBLE, terminal.submitButton.getVisibility());
    assertEquals("Submit 1 Task", terminal.submitButton.getText().toString());
  }

  @Test
  public void theSubmittedTasksBecomeACompletedJobOfTheCustomer() {
    TextRecord2 tech = TaskSheetActivityTest.signedInTechnician();
    // The debtor must exist for the job's subject to name it: "Timesheet Tasks For " plus the
    // debtor's name.
    Debtor customer = new Debtor();
    customer.company = "01";
    customer.branch = "001";
    customer.account = "ACC01";
    customer.name = "Acme Mining";
    customer.status = "A";
    AccountQueries.getInstance(RuntimeEnvironment.getApplication()).saveDebtor(customer);
    Job3 task = TaskSheetActivityTest.storeTask("Pump repair", "2026/12/14", "08:00:00", "2026/12/14");
    Job3 other = TaskSheetActivityTest.storeTask("Network install", "2026/12/15", "09:00:00", "2026/12/15");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeTerminalActivity.class);
    intent.putExtra("TECH", tech);
    intent.putExtra("SVMTIMESHEET", task);
    intent.putExtra("ACCOUNT", "ACC01");
    TimeTerminalActivity terminal = Robolectric.buildActivity(TimeTerminalActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView list = terminal.eventList;
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 4000);
    // the latest first: Network install, then Pump repair
    list.findViewHolderForAdapterPosition(1).itemView.performClick();
    shadowOf(Looper.getMainLooper()).idle();

    // Submit acts only on the ticked task, Pump repair.
    terminal.submitButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();

    HubDatabase database = HubDatabase.getInstance(RuntimeEnvironment.getApplication());
    // The submitted task's jobId is set to the new job's number while the unticked task keeps 0,
    // so the link marks exactly the submitted tasks.
    long jobNo = database.getTask(task.jobKey).jobId;
    assertTrue("the task is linked to a job", jobNo > 0);
    assertEquals(0, database.getTask(other.jobKey).jobId);
    Job job = database.findJobHeader(jobNo, "01", "001");
    assertEquals("Timesheet Tasks For Acme Mining", job.subject);
    assertEquals("ACC01", job.account);
  }

  @Test
  public void generateOrderOnATaskBillsItsHoursAtItsBillCodesRate() throws Exception {
    TextRecord2 tech = TaskSheetActivityTest.signedInTechnician();
    Debtor customer = new Debtor();
    customer.company = "01";
    customer.branch = "001";
    customer.account = "ACC01";
    customer.name = "Acme Mining";
    customer.status = "A";
    AccountQueries.getInstance(RuntimeEnvironment.getApplication()).saveDebtor(customer);
    HubDatabase database = HubDatabase.getInstance(RuntimeEnvironment.getApplication());
    // the technician's bill code, as the server import stores it (RecordParsers.parseTravelBill)
    unnamed.JobHeader billCode = new unnamed.JobHeader();
    // Read against the assertions below: phone is the bill code the task's billCode matches, notes
    // becomes the order line's stock code, total its price and address the order's DTOUSER;
    // jobNumber and customerName equal the customer's company and branch.
    billCode.jobNumber = "01";
    billCode.customerName = "001";
    billCode.address = "T01";
    billCode.phone = "SB15";
    billCode.email = "Sheet labour";
    billCode.notes = "LAB01";
    billCode.total = 450;
    database.saveTechBillCode(billCode);
    // The nanoTime suffix makes the description differ on every run.
    Job3 task = TaskSheetActivityTest.storeTask("Pump repair " + System.nanoTime(), "2026/12/14", "08:00:00", "2026/12/14");
    task.startTime = "08:00:00";
    task.account = "ACC01";
    task.customerName = "Acme Mining";
    task.billCode = "SB15";
    // 1.5 hours, held both as text and as a number, at the bill code's rate of 450.
    task.billableHours = "01:30:00";
    task.hours = 1.5;
    // Writes the changed task back so the task sheet loads these values.
    database.upsertTimeSheet(task);
    Intent sheetIntent = new Intent(RuntimeEnvironment.getApplication(), TaskSheetActivity.class);
    sheetIntent.putExtra("TECH", tech);
    sheetIntent.putExtra("TYPE", "FILTER");
    TaskSheetActivity sheet = Robolectric.buildActivity(TaskSheetActivity.class, sheetIntent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // Options on the first row opens a dialog whose Generate Order button starts the time
    // terminal.
    TaskSheetActivityTest.laidOutRow(sheet, 0).findViewById(R.id.btnTransition).performClick();   // Options
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnGenerateOrder).performClick();

    // The terminal is built from the exact intent the sheet started, so it gets whatever extras
    // Generate Order put in.
    TimeTerminalActivity terminal = Robolectric.buildActivity(TimeTerminalActivity.class,
        shadowOf(sheet).getNextStartedActivity()).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // the task ticked by Generate Order is listed, with no empty-list message, and offered for Submit
    assertFalse(terminal.emptyText.isShown());
    assertEquals(View.VISIBLE, terminal.submitButton.getVisibility());
    assertEquals("Submit 1 Task", terminal.submitButton.getText().toString());
    terminal.submitButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();

    // the order's line is kept under the order's type and number, with the task's notes, and the order names the customer
    android.database.Cursor line = unnamed.DocumentDb.getInstance(RuntimeEnvironment.getApplication()).database.rawQuery(
        "SELECT D.STOCKCODE, D.QUANTITY, D.PRICEEXCL, D.LINENOTES, H.NAME, D.STOCKTYPE, H.DOCORIGIN, H.DOCORIGINREF, H.VERSION,"
            + " H.DTOUSER, H.DOCNO FROM ORDDetails D JOIN ORDHeader H ON H.CO=D.CO"
            + " AND H.BRANCH=D.BRANCH AND H.TXTP=D.TXTP AND H.DOCNO=D.DOCNO WHERE H.ACCOUNT='ACC01'", null);
    assertTrue(line.moveToFirst());
    // Trace: stock code LAB01 from the bill code, quantity 1.5 from the task's hours, price 450.0
    // from the bill code's total, line notes from the task's job number, and the header's name
    // from the debtor.
    assertEquals("LAB01 1.5 450.0 " + task.jobNumber + " Acme Mining",
        line.getString(0) + " " + line.getDouble(1) + " " + line.getDouble(2) + " " + line.getString(3) + " " + line.getString(4));
    // the line keeps its item's type; the order its origin (the service desk's job), the app's version and its user
    long jobNo = database.getTask(task.jobKey).jobId;
    // Expected: stock type N, origin SVM, origin reference the job number Submit linked to the
    // task, the app's version, and user T01 from the bill code.
    assertEquals("N SVM " + jobNo + " " + unnamed.AppGlobals.appVersion + " T01", line.getString(5) + " "
        + line.getString(6) + " " + line.getString(7) + " " + line.getString(8) + " " + line.getString(9));
    String docNo = line.getString(10);
    line.close();
    // Exactly one ORDERS trigger is queued, which is what syncUp sends next.
    assertEquals(1, database.findTriggers("01", "001", new String[]{"ORDERS"}, new String[0], new String[0], null).size());

    // the trigger engine sends the order with its line
    new unnamed.RefreshState(RuntimeEnvironment.getApplication()).syncUp();
    // The server is queried straight after syncUp returns, with no polling, so the send must be
    // complete by then.
    String sent;
    try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:18085/V2/LOCAL-GET/QUERY?sql=" + java.net.URLEncoder.encode(
        "SELECT [TXTP],[STOCKCODE] FROM [ORDER_LINES] WHERE [LINENOTES]='" + task.jobNumber + "'", "UTF-8")).openStream()) {
      sent = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }
    // On the server, the line is stored under type DEBSOR with stock code LAB01.
    assertTrue(sent, sent.contains("\"TXTP\":\"DEBSOR\"") && sent.contains("LAB01"));
    // Joins header and line on the document number read from the local order, to check that
    // origin, reference and stock type reached the server.
    try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:18085/V2/LOCAL-GET/QUERY?sql=" + java.net.URLEncoder.encode(
        "SELECT [DOCORIGIN],[DOCORIGINREF],[STOCKTYPE] FROM [ORDER] H JOIN [ORDER_LINES] D ON D.[DOCNO]=H.[DOCNO] WHERE H.[DOCNO]='" + docNo + "'", "UTF-8")).openStream()) {
      sent = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }
    assertTrue(sent, sent.contains("\"DOCORIGIN\":\"SVM\"") && sent.contains("\"DOCORIGINREF\":\"" + jobNo + "\"") && sent.contains("\"STOCKTYPE\":\"N\""));
  }

  /** A submitted task's hours within the account's SLA balance are not billed, so no sales order is needed. */
  @Test
  public void submittedHoursWithinTheSlaBalanceAreNotBilled() throws Exception {
    TextRecord2 tech = TaskSheetActivityTest.signedInTechnician();
    Debtor customer = new Debtor();
    customer.company = "01";
    customer.branch = "001";
    customer.account = "ACC01";
    customer.status = "A";
    AccountQueries.getInstance(RuntimeEnvironment.getApplication()).saveDebtor(customer);
    HubDatabase database = HubDatabase.getInstance(RuntimeEnvironment.getApplication());
    // A fresh bill code each run, SB plus up to six digits, so SLA and bill-code rows from earlier
    // runs cannot match it.
    String bill = "SB" + System.nanoTime() % 1000000;
    unnamed.JobHeader billCode = new unnamed.JobHeader();
    billCode.jobNumber = "01";
    billCode.customerName = "001";
    billCode.address = "T01";
    billCode.phone = bill;
    billCode.notes = "LAB01";
    billCode.total = 450;
    database.saveTechBillCode(billCode);
    // the account's SLA balance on the server: 2 hours of which none used, at 100
    com.solrinix.genservicedesk.DeskFixture.storeInStandIn("SVMSLABAL", "[{\"CO\":\"01\",\"BRANCH\":\"001\",\"ACCOUNT\":\"ACC01\","
        + "\"BILLCODE\":\"" + bill + "\",\"HOURS\":2,\"TOT_HOURS\":0,\"RATE\":100}]");
    Job3 task = TaskSheetActivityTest.storeTask("Pump repair", "2026/12/14", "08:00:00", "2026/12/14");
    task.account = "ACC01";
    task.billCode = bill;
    // Trace: 2 SLA hours minus 0 used leaves 2, and the task's 1.5 hours fit inside that, so
    // nothing is left to bill.
    task.hours = 1.5;
    database.upsertTimeSheet(task);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeTerminalActivity.class);
    intent.putExtra("TECH", tech);
    intent.putExtra("SVMTIMESHEET", task);
    intent.putExtra("ACCOUNT", "ACC01");
    TimeTerminalActivity terminal = Robolectric.buildActivity(TimeTerminalActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView list = terminal.eventList;
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 4000);
    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    terminal.submitButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();

    // The job is still created; only the order is skipped.
    assertTrue("the task is linked to a job", database.getTask(task.jobKey).jobId > 0);
    // No ORDHeader row for the account means no sales order was written.
    assertEquals(0, android.database.DatabaseUtils.longForQuery(unnamed.DocumentDb.getInstance(RuntimeEnvironment.getApplication())
        .database, "SELECT COUNT(*) FROM ORDHeader WHERE ACCOUNT='ACC01'", null));
  }
}
