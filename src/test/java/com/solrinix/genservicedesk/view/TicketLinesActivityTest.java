/*
 * Robolectric tests drive the job-lines screen against the app's database. Each test signs in,
 * stores a job and its lines through DeskFixture, builds TicketLinesActivity from the intent that
 * linesOf makes, and waits for the list adapter before it acts. Edits go through the row buttons,
 * the edit menu dialog, and the dialogs or picker activities that the menu opens. Outcomes are
 * read back from HubDatabase rather than only from the screen. The helpers lay the list out so
 * that rows exist, find dialogs among those shown, and answer picker activities with result
 * intents.
 */
package com.solrinix.genservicedesk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.DeskFixture;
import com.solrinix.genservicedesk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.JobHeader;
import unnamed.JobLine;
import unnamed.JobTeam;
import unnamed.TextRecord2;

/** A job's lines, opened from a job of the list the way the list opens them. */
@RunWith(RobolectricTestRunner.class)
public class TicketLinesActivityTest {

  /**
   * JUnit calls this before each test method, so each test sets up its own sign-in, job and lines
   * afterwards.
   */
  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  /**
   * Builds the intent the screen starts with: the job header found by number for the fixture's
   * company and branch goes under JOB, the fixture technician's record under TECH, and the mode
   * FILTER under TYPE. Every caller stores the job before calling this.
   */
  static Intent linesOf(Context context, long jobNo) {
    HubDatabase database = HubDatabase.getInstance(context);
    Intent intent = new Intent(context, TicketLinesActivity.class);
    intent.putExtra("JOB", database.findJobHeader(jobNo, DeskFixture.CO, DeskFixture.BRANCH));
    // TECH decides whose screen it is; the permission test swaps it for another technician's
    // record.
    intent.putExtra("TECH", database.getTechMaster2(DeskFixture.CO, DeskFixture.BRANCH, DeskFixture.TECH));
    intent.putExtra("TYPE", "FILTER");
    return intent;
  }

  @Test
  public void theJobsStoredLinesAreListed() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    DeskFixture.storeJob(context, 102, DeskFixture.TECH, "1", "Printer jams");
    // Three lines are stored, but only two belong to job 101, so a count of 2 shows that the list
    // holds only that job's lines.
    DeskFixture.storeLine(context, 101, 1, "WORK", "Replaced the drawer");
    DeskFixture.storeLine(context, 101, 2, "COMMENT", "Customer happy");
    DeskFixture.storeLine(context, 102, 3, "WORK", "Cleaned rollers");

    TicketLinesActivity screen =
        Robolectric.buildActivity(TicketLinesActivity.class, linesOf(context, 101)).setup().get();

    // Every test waits for the adapter before it reads counts or rows; if waitUntil gives false,
    // the assert fails here.
    assertTrue(DeskFixture.waitUntil(() -> screen.linesList.getAdapter() != null));
    assertEquals(2, screen.linesList.getAdapter().getItemCount());
    assertEquals(View.VISIBLE, screen.linesList.getVisibility());
  }

  @Test
  public void aJobWithoutLinesShowsTheEmptyNotice() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    // This job has no lines stored at all.
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");

    TicketLinesActivity screen =
        Robolectric.buildActivity(TicketLinesActivity.class, linesOf(context, 101)).setup().get();

    assertTrue(DeskFixture.waitUntil(() -> screen.linesList.getAdapter() != null));
    // The adapter is still set, but empty, and the empty form shows its notice in place of rows.
    assertEquals(0, screen.linesList.getAdapter().getItemCount());
    assertEquals(View.VISIBLE, screen.emptyForm.getVisibility());
    assertEquals("No Task Found!!", screen.emptyText.getText().toString());
  }

  @Test
  public void theSecondPageShowsTheRestOfTheLines() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    // Fourteen lines with pages of 12 make two pages: 12 lines on the first and 14 − 12 = 2 on the
    // second.
    for (int i = 1; i <= 14; i++) {
      DeskFixture.storeLine(context, 101, i, "COMMENT", "Visit note " + i);
    }

    TicketLinesActivity screen =
        Robolectric.buildActivity(TicketLinesActivity.class, linesOf(context, 101)).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> screen.linesList.getAdapter() != null));
    assertEquals(12, screen.linesList.getAdapter().getItemCount());
    // Joins the pager buttons' labels with single spaces: the page numbers, then the next-page
    // button.
    StringBuilder pages = new StringBuilder();
    for (int i = 0; i < screen.pagerLayout.getChildCount(); i++) {
      pages.append(i == 0 ? "" : " ").append(((android.widget.Button) screen.pagerLayout.getChildAt(i)).getText());
    }
    assertEquals("1 2 >>", pages.toString());

    // Keeps the first page's adapter so the wait below can tell when the new page has put a
    // different adapter in place.
    RecyclerView.Adapter<?> first = screen.linesList.getAdapter();
    // Child 1 is the button labelled 2.
    screen.pagerLayout.getChildAt(1).performClick();
    assertTrue(DeskFixture.waitUntil(() -> screen.linesList.getAdapter() != first));
    assertEquals(2, screen.linesList.getAdapter().getItemCount());
  }

  @Test
  public void theTechnicianChangesTheNotesOfALineFromItsEditMenu() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    // the technician is on the job's team, as NewTicketTask stores it
    JobTeam team = new JobTeam();
    team.companyCode = DeskFixture.CO;
    team.branchCode = DeskFixture.BRANCH;
    team.jobNo = 101;
    team.techCode = DeskFixture.TECH;
    // Puts the fixture technician on job 101's team before the screen is built.
    HubDatabase.getInstance(context).saveJobTeam(team);
    // the lines as the server hands them, with the job's customer account
    for (String[] line : new String[][]{{"1", "WORK", "Replaced the drawer"}, {"2", "COMMENT", "Customer happy"}}) {
      // storeLine returns the stored line; its customer code is set and it is saved again. line[0]
      // is the task id.
      JobLine stored = DeskFixture.storeLine(context, 101, Long.parseLong(line[0]), line[1], line[2]);
      stored.customerCode = "ACC101";
      HubDatabase.getInstance(context).saveJobDetail(stored);
    }
    TicketLinesActivity screen =
        Robolectric.buildActivity(TicketLinesActivity.class, linesOf(context, 101)).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> screen.linesList.getAdapter() != null));
    // Lays the list out at 1080 by 4000 pixels. Without a measure and layout pass, the
    // RecyclerView binds no view holders and findViewHolderForAdapterPosition gives null.
    screen.linesList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    screen.linesList.layout(0, 0, 1080, 4000);
    View row = screen.linesList.findViewHolderForAdapterPosition(0).itemView;
    // the job's own technician may change its lines
    assertEquals(View.VISIBLE, row.findViewById(R.id.btnTransition).getVisibility());

    // Opens the row's edit menu. Its Change Notes entry then opens the notes dialog, which becomes
    // the latest dialog.
    row.findViewById(R.id.btnTransition).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnChangeNotes).performClick();
    android.app.Dialog notes = ShadowDialog.getLatestDialog();
    ((TextView) notes.findViewById(R.id.txtNotes)).setText("Drawer motor replaced, tested");
    notes.findViewById(R.id.btnSubmit).performClick();

    // findJobLine looks a line up by task id, company and branch. Only task 1 changes; task 2
    // keeps empty notes.
    JobLine saved = HubDatabase.getInstance(context).findJobLine(1, DeskFixture.CO, DeskFixture.BRANCH);
    assertEquals("Drawer motor replaced, tested", saved.notes);
    assertEquals("", HubDatabase.getInstance(context).findJobLine(2, DeskFixture.CO, DeskFixture.BRANCH).notes);
  }

  /** Two lines of job 101 (a WORK line of 01:30 worked, a COMMENT) opened, and the WORK line's edit menu shown. */
  private static TicketLinesActivity editMenuOfTheWorkLine(Context context) {
    // Repeats the team and line setup of the notes test and adds a worked time, a date, bill code
    // LB1 and 15 percent VAT to both lines. The time, date, pricing and row tests therefore start
    // from the same values. On return, the WORK line's edit menu is the latest dialog.
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    JobTeam team = new JobTeam();
    team.companyCode = DeskFixture.CO;
    team.branchCode = DeskFixture.BRANCH;
    team.jobNo = 101;
    team.techCode = DeskFixture.TECH;
    HubDatabase.getInstance(context).saveJobTeam(team);
    for (String[] line : new String[][]{{"1", "WORK", "Replaced the drawer"}, {"2", "COMMENT", "Customer happy"}}) {
      JobLine stored = DeskFixture.storeLine(context, 101, Long.parseLong(line[0]), line[1], line[2]);
      stored.customerCode = "ACC101";
      // Both lines get 01:30 worked, so a change to one line can be told from the other.
      stored.totalTime = "01:30:00";
      stored.jobDate = "2026/12/01";
      stored.billCode = "LB1";
      stored.vatPercent = 15;
      HubDatabase.getInstance(context).saveJobDetail(stored);
    }
    TicketLinesActivity screen =
        Robolectric.buildActivity(TicketLinesActivity.class, linesOf(context, 101)).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> screen.linesList.getAdapter() != null));
    screen.linesList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    screen.linesList.layout(0, 0, 1080, 4000);
    // Tapping the edit button leaves the menu as ShadowDialog's latest dialog, which callers tap
    // next.
    screen.linesList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnTransition).performClick();
    return screen;
  }

  /**
   * Reads the line from the database on every call, so asserts see what was stored rather than the
   * screen's copy.
   */
  private static JobLine line(Context context, long taskId) {
    return HubDatabase.getInstance(context).findJobLine(taskId, DeskFixture.CO, DeskFixture.BRANCH);
  }

  /**
   * Sets the hours and minutes pickers of a time dialog and confirms it. The dialog is passed in
   * so that the same one can be answered again after a refused pick.
   */
  private static void pickTime(android.app.Dialog time, int hours, int minutes) {
    ((android.widget.NumberPicker) time.findViewById(R.id.tHours)).setValue(hours);
    ((android.widget.NumberPicker) time.findViewById(R.id.tMin)).setValue(minutes);
    time.findViewById(R.id.button).performClick();
  }

  @Test
  public void theTechnicianChangesTheTimesOfAWorkLineButCannotBillMoreThanWorked() {
    Context context = RuntimeEnvironment.getApplication();
    editMenuOfTheWorkLine(context);
    // A pick of 2 hours 15 minutes gives 02:15:00 on task 1, while task 2 keeps 01:30:00.
    ShadowDialog.getLatestDialog().findViewById(R.id.btnChangeTime).performClick();
    pickTime(ShadowDialog.getLatestDialog(), 2, 15);
    assertEquals("02:15:00", line(context, 1).totalTime);
    assertEquals("01:30:00", line(context, 2).totalTime);

    // the technician's own bill code LB1 (the line carries no rate yet)
    JobHeader labour = new JobHeader();
    // This header record carries the company, branch, technician, bill code, description and rate
    // of 480. The asserts below read Labour as the line's description and 480 as its price.
    labour.jobNumber = DeskFixture.CO;
    labour.customerName = DeskFixture.BRANCH;
    labour.address = DeskFixture.TECH;
    labour.phone = "LB1";
    labour.email = "Labour";
    labour.total = 480;
    HubDatabase.getInstance(context).saveTechBillCode(labour);
    editMenuOfTheWorkLine(context); // the lines stored afresh: 01:30 worked
    // Change Bill Time opens a time dialog. The same dialog is answered twice below, first with a
    // refused pick.
    ShadowDialog.getLatestDialog().findViewById(R.id.btnChangeBillTime).performClick();
    android.app.Dialog billed = ShadowDialog.getLatestDialog();
    pickTime(billed, 3, 0); // more than the 01:30 worked: refused
    // Three hours exceed the 1:30 worked, so nothing is billed and billableTime stays empty.
    assertEquals("", line(context, 1).billableTime);
    pickTime(billed, 1, 0);
    // One hour billed leaves 1:30 − 1:00 = 0:30 non-billable.
    assertEquals("01:00:00", line(context, 1).billableTime);
    assertEquals("00:30:00", line(context, 1).nonBillableTime);
    // the hour billed is priced at the technician's bill code rate, excl. and incl. VAT
    assertEquals(1.0, line(context, 1).quantity, 0.0);
    // One hour at the rate 480 gives 480 excl; with 15 percent VAT, 480 × 1.15 = 552 incl.
    assertEquals(480.0, line(context, 1).exclAmount, 1e-9);
    assertEquals(552.0, line(context, 1).inclAmount, 1e-9);
    assertEquals("Labour", line(context, 1).description);
    // Task 2 was never billed.
    assertEquals("", line(context, 2).billableTime);
  }

  @Test
  public void theTechnicianChangesTheTransactionDateOfAWorkLine() {
    Context context = RuntimeEnvironment.getApplication();
    editMenuOfTheWorkLine(context);
    ShadowDialog.getLatestDialog().findViewById(R.id.btnTransactionDate).performClick();
    android.app.Dialog date = ShadowDialog.getLatestDialog();
    android.widget.DatePicker picker = date.findViewById(R.id.vwCal);
    // The picker opens on the day already stored on the line.
    assertEquals(1, picker.getDayOfMonth()); // the line's own date is offered
    // DatePicker months count from zero, so month 10 is the eleventh month and is stored as 11 in
    // the year/month/day text.
    picker.updateDate(2026, 10, 24);
    date.findViewById(R.id.button).performClick();
    assertEquals("2026/11/24", line(context, 1).jobDate);
    // Task 2's date is untouched.
    assertEquals("2026/12/01", line(context, 2).jobDate);
  }

  @Test
  public void theTechnicianDeletesALineFromItsRow() {
    Context context = RuntimeEnvironment.getApplication();
    TicketLinesActivity screen = editMenuOfTheWorkLine(context);
    // The helper leaves the edit menu open; it is closed so the row's delete button is tapped on
    // its own.
    ShadowDialog.getLatestDialog().dismiss();
    screen.linesList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDelete).performClick();

    // Task 1 is gone from the database, while task 2 keeps its text, read here through
    // stockDescription.
    assertEquals(null, line(context, 1));
    assertEquals("Customer happy", line(context, 2).stockDescription);
  }


  /** The lines of job 101 opened by the technician, laid out; the line of the task id's row is given. */
  private static View rowOf(TicketLinesActivity screen, long taskId) {
    // The same measure and layout pass as above, so that every row is bound before it is looked
    // up.
    screen.linesList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    screen.linesList.layout(0, 0, 1080, 4000);
    // Finds the position through the adapter's own list, because positions follow the adapter's
    // order rather than task ids.
    java.util.List<?> lines = ((unnamed.TicketLinesAdapter) screen.linesList.getAdapter()).lines;
    for (int i = 0; i < lines.size(); i++) {
      if (((JobLine) lines.get(i)).taskId == taskId) return screen.linesList.findViewHolderForAdapterPosition(i).itemView;
    }
    // If no line has the task id, the test fails here with a plain message instead of a null row.
    throw new AssertionError("no row " + taskId);
  }

  /**
   * Gathers the text of every TextView in a view tree, depth first, each followed by a space. A
   * test can then look for a label and its value anywhere in a row; for example, a row holding
   * "Total Time: 01:30:00" yields a string that contains it.
   */
  private static String textOf(View view) {
    StringBuilder text = new StringBuilder();
    if (view instanceof TextView) text.append(((TextView) view).getText()).append(' ');
    if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) text.append(textOf(((android.view.ViewGroup) view).getChildAt(i)));
    }
    return text.toString();
  }

  /** The showing dialog that holds the view (a progress dialog may have come up after it). */
  private static android.app.Dialog showing(int viewId) {
    // Scans every dialog shown so far and keeps the last match that is still showing and holds the
    // view. It gives null when none matches.
    android.app.Dialog found = null;
    for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing() && d.findViewById(viewId) != null) found = d;
    }
    return found;
  }

  private static Intent picked(String key, java.io.Serializable value) {
    // Builds a picker's answer: Status "0" beside the chosen value under the key the screen reads.
    Intent data = new Intent();
    data.putExtra("Status", "0");
    data.putExtra(key, value);
    return data;
  }

  /** Taps an entry of the row's edit menu and answers the picker it opens as the picker answers. */
  private static Intent chooseInPicker(TicketLinesActivity screen, int menuButton, String key, java.io.Serializable value) {
    // The latest dialog must be the edit menu that holds this entry.
    ShadowDialog.getLatestDialog().findViewById(menuButton).performClick();
    // The entry starts a picker activity. Its intent is taken so the result can be tied to that
    // request.
    Intent opened = shadowOf(screen).getNextStartedActivity();
    // Delivers RESULT_OK with the chosen value, as the picker would after a pick.
    shadowOf(screen).receiveResult(opened, android.app.Activity.RESULT_OK, picked(key, value));
    // Runs the main looper's pending work so the screen has handled the result before the caller
    // asserts.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // The started intent is returned so a test can check what the picker was asked for.
    return opened;
  }

  @Test
  public void theTechnicianAndTheBillCodePickedForAWorkLineAreKeptAndShownOnItsRow() {
    Context context = RuntimeEnvironment.getApplication();
    TicketLinesActivity screen = editMenuOfTheWorkLine(context);
    // A second technician is saved first, so the answer below names a technician the database
    // knows.
    TextRecord2 other = new TextRecord2();
    other.textC = DeskFixture.CO;
    other.textH = DeskFixture.BRANCH;
    other.textL = "TECH02";
    other.textM = "Sipho Second";
    HubDatabase.getInstance(context).updateTechnician(other);
    chooseInPicker(screen, R.id.btnAssignedToTech, "SVMTECHMASTER", other);
    assertEquals("TECH02", line(context, 1).technicianId);
    assertEquals("Sipho Second", line(context, 1).technicianName);

    // The test waits until the rebuilt row shows the new technician's name.
    assertTrue(DeskFixture.waitUntil(() -> textOf(rowOf(screen, 1)).contains("Technician: Sipho Second")));
    // The row is looked up again, since the earlier row view may have been rebound.
    rowOf(screen, 1).findViewById(R.id.btnTransition).performClick();
    // A bill code pick: phone holds the code and email the description, as the asserts below read
    // them.
    JobHeader billCode = new JobHeader();
    billCode.phone = "LB22";
    billCode.email = "Sipho labour";
    Intent billCodes = chooseInPicker(screen, R.id.btnChangeBillCode, "SVMTECHBILLCODES", billCode);
    // the bill codes offered are those of the line's technician
    assertEquals("TECH02", ((TextRecord2) billCodes.getSerializableExtra("TECHNICIAN")).textL);
    assertEquals("LB22", line(context, 1).billCode);
    assertEquals("Sipho labour", line(context, 1).description);
    assertTrue(DeskFixture.waitUntil(() -> textOf(rowOf(screen, 1)).contains("Bill Code: LB22")));
    // each edit is queued for the server (the line's trigger, by job number and task id)
    java.util.ArrayList<unnamed.SyncRequest> queued = HubDatabase.getInstance(context).findTriggers(DeskFixture.CO,
        DeskFixture.BRANCH, new String[]{"SVMJOBLINE"}, new String[0], new String[]{"0", "2", "5"},
        new java.util.HashMap<>(java.util.Map.of("DOCNO", "101")));
    // The two edits, technician and bill code, give two queued entries for job 101 with statuses
    // "0", "2" or "5", and the first carries task 1.
    assertEquals(2, queued.size());
    assertEquals("1", queued.get(0).param2);
  }

  /** Stop on a started work line: the time taken is the line's total, the billable time chosen is kept and priced. */
  @Test
  public void aStoppedLineKeepsTheBillableTimeChosen() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    JobLine running = DeskFixture.storeLine(context, 101, 1, "WORK", "Replacing the motor");
    // The start is 90 minutes back, or the start of today when 90 minutes back falls on the
    // previous day. This keeps start and end on one day for the time-of-day difference taken
    // below.
    java.time.LocalDateTime now = java.time.LocalDateTime.now();
    java.time.LocalDateTime start = now.minusMinutes(90).toLocalDate().equals(now.toLocalDate())
        ? now.minusMinutes(90) : now.toLocalDate().atStartOfDay();
    running.startTime = start.format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"));
    running.workRate = 600; // the bill code's rate, as the server hands the line (BILL_RATE)
    running.vatPercent = 15;
    HubDatabase.getInstance(context).saveJobDetail(running);
    TicketLinesActivity screen =
        Robolectric.buildActivity(TicketLinesActivity.class, linesOf(context, 101)).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> screen.linesList.getAdapter() != null));
    // While a line is started, its delete button reads Stop.
    TextView stop = rowOf(screen, 1).findViewById(R.id.btnDelete);
    assertEquals("Stop", stop.getText().toString());
    stop.performClick();
    // Bills 30 minutes, or fewer if less time has passed since the start; with 90 minutes elapsed,
    // min(30, 90) = 30.
    int billed = (int) Math.min(30, java.time.Duration.between(start, now).toMinutes());

    // The first dialog after Stop asks for the billable time, and the next one asks for notes.
    pickTime(ShadowDialog.getLatestDialog(), 0, billed);
    android.app.Dialog done = ShadowDialog.getLatestDialog();
    ((TextView) done.findViewById(R.id.txtNotes)).setText("Motor replaced");
    done.findViewById(R.id.button).performClick();

    JobLine stopped = line(context, 1);
    java.time.format.DateTimeFormatter stamp = java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    // The minutes taken come from the stored start and end times of day. For example, 90 taken and
    // 30 billed leave 60 non-billable, formatted by formatTime.
    long taken = java.time.Duration.between(java.time.LocalTime.parse(running.startTime, stamp),
        java.time.LocalTime.parse(stopped.endTime, stamp)).toMinutes();
    assertEquals(String.format("00:%02d:00", billed), stopped.billableTime);
    assertEquals(unnamed.AppUtils.formatTime(taken), stopped.totalTime);
    assertEquals(unnamed.AppUtils.formatTime(taken - billed), stopped.nonBillableTime);
    // priced at the bill code's rate: the billed hours, excl. and incl. VAT
    assertEquals(billed / 60.0, stopped.quantity, 1e-9);
    // 600 excl and 600 × 1.15 = 690 incl, with the line's 15 percent VAT.
    assertEquals(600.0, stopped.exclAmount, 1e-9);
    assertEquals(690.0, stopped.inclAmount, 1e-9);
    assertEquals("N", stopped.slaFlag);
    assertTrue(DeskFixture.waitUntil(() -> textOf(rowOf(screen, 1)).contains(String.format("Time Billable: 00:%02d:00", billed))));
  }

  @Test
  public void aRunningLinesEditButtonOpensItsEditMenu() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    JobLine running = DeskFixture.storeLine(context, 101, 1, "WORK", "Replacing the motor");
    running.startTime = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"));
    HubDatabase.getInstance(context).saveJobDetail(running);
    TicketLinesActivity screen =
        Robolectric.buildActivity(TicketLinesActivity.class, linesOf(context, 101)).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> screen.linesList.getAdapter() != null));

    // The edit button of a started line is tapped.
    rowOf(screen, 1).findViewById(R.id.btnTransition).performClick();

    // The menu is found by its Change Notes entry rather than taken as the latest dialog.
    assertTrue(showing(R.id.btnChangeNotes) != null);
  }

  @Test
  public void aWorkLinesRowShowsItsTotalTimeAndTransactionMonth() {
    Context context = RuntimeEnvironment.getApplication();
    TicketLinesActivity screen = editMenuOfTheWorkLine(context);
    String row = textOf(rowOf(screen, 1));
    assertTrue(row, row.contains("Total Time: 01:30:00"));
    // The row's title shows the month and year of the line's date.
    assertEquals("Dec 2026", ((TextView) rowOf(screen, 1).findViewById(R.id.titleDate)).getText().toString());
  }

  @Test
  public void aTravelLinesVehicleAndDestinationAreKeptOnTheLine() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    JobLine trip = DeskFixture.storeLine(context, 101, 1, "TRAVEL", "To the shop");
    trip.vatPercent = 15;
    HubDatabase.getInstance(context).saveJobDetail(trip);
    unnamed.AmountRecord band = new unnamed.AmountRecord(); // the branch's trip rate up to 100 km
    band.name = DeskFixture.CO;
    band.code = DeskFixture.BRANCH;
    band.amount = 0;
    band.tax = 100;
    band.discount = 350;
    // The 84 km destination chosen below lies inside this band, so its rate of 350 prices the
    // trip.
    HubDatabase.getInstance(context).saveTripRate(band);
    TicketLinesActivity screen =
        Robolectric.buildActivity(TicketLinesActivity.class, linesOf(context, 101)).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> screen.linesList.getAdapter() != null));

    rowOf(screen, 1).findViewById(R.id.btnTransition).performClick();
    unnamed.Vehicle bakkie = new unnamed.Vehicle();
    bakkie.company = DeskFixture.CO;
    bakkie.registration = "CK 831";
    bakkie.mileage = 120500;
    // The vehicle pick is followed by a mileage dialog, found below by its quantity field.
    chooseInPicker(screen, R.id.btnChangeVehicle, "FLTVEHICLE", bakkie);
    android.app.Dialog mileage = showing(R.id.txtQty);
    ((TextView) mileage.findViewById(R.id.txtQty)).setText("120777");
    mileage.findViewById(R.id.button).performClick();
    assertEquals("CK 831", line(context, 1).vehicleCode);
    assertEquals(120777.0, line(context, 1).mileage, 0.0);

    rowOf(screen, 1).findViewById(R.id.btnTransition).performClick();
    unnamed.Customer site = new unnamed.Customer();
    site.address1 = "4 Dorp Street";
    site.address2 = "Prince Albert";
    site.address3 = "Western Cape";
    site.address4 = "South Africa";
    site.latitude = "-33.22";
    site.longitude = "22.03";
    site.travelDistance = 84;
    chooseInPicker(screen, R.id.btnChangeDestination, "DEBMSTADDRESS", site);
    // The distance dialog is confirmed as offered.
    showing(R.id.txtKM).findViewById(R.id.button).performClick();
    JobLine saved = line(context, 1);
    assertEquals("4 Dorp Street", saved.address1);
    assertEquals("South Africa", saved.address4);
    // Half of the customer's 84 km gives the 42 km asserted next.
    assertEquals("-33.22", saved.endLat);
    assertEquals("22.03", saved.endLng);
    // one way of the customer's distance
    assertEquals(42.0, saved.odometerKm, 0.0);
    // priced at the trip rate of its distance, excl. and incl. VAT
    assertEquals(350.0, saved.exclAmount, 1e-9);
    // 402.5 is 350 × 1.15, with the line's 15 percent VAT.
    assertEquals(402.5, saved.inclAmount, 1e-9);
  }

  /** Arrived on a started round trip: priced at its distance band's rate both ways, excl. and incl. VAT. */
  @Test
  public void anArrivedRoundTripIsPricedAtItsBandsRateBothWays() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    HubDatabase database = HubDatabase.getInstance(context);
    unnamed.Vehicle bakkie = new unnamed.Vehicle();
    bakkie.company = DeskFixture.CO;
    bakkie.registration = "CK 831";
    bakkie.mileage = 120500;
    // The vehicle is saved so that the trip's vehicle code names a stored vehicle.
    database.saveVehicle(bakkie);
    JobLine trip = DeskFixture.storeLine(context, 101, 1, "TRAVEL", "To the shop");
    trip.vehicleCode = "CK 831";
    // A round trip with a start time is a started trip, so its delete button ends it.
    trip.roundTrip = "Y";
    trip.startTime = "2026/12/17 08:00:00";
    trip.vatPercent = 15;
    database.saveJobDetail(trip);
    unnamed.AmountRecord band = new unnamed.AmountRecord(); // the branch's trip rate up to 100 km
    band.name = DeskFixture.CO;
    band.code = DeskFixture.BRANCH;
    band.tax = 100;
    band.discount = 350;
    database.saveTripRate(band);
    TicketLinesActivity screen =
        Robolectric.buildActivity(TicketLinesActivity.class, linesOf(context, 101)).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> screen.linesList.getAdapter() != null));

    rowOf(screen, 1).findViewById(R.id.btnDelete).performClick();
    // The arrival dialog is found by its mileage field.
    android.app.Dialog arrived = showing(R.id.txtMileage);
    ((TextView) arrived.findViewById(R.id.txtMileage)).setText("120540");
    ((TextView) arrived.findViewById(R.id.txtTotalKM)).setText("40");
    ((TextView) arrived.findViewById(R.id.txtBillKM)).setText("40");
    arrived.findViewById(R.id.button).performClick();

    JobLine ended = line(context, 1);
    // The 40 km typed as billable are kept on the line.
    assertEquals(40.0, ended.billableKm, 0.0);
    // The band's 350 charged both ways gives 2 × 350 = 700 excl, and 700 × 1.15 = 805 incl.
    assertEquals(700.0, ended.exclAmount, 1e-9);
    assertEquals(805.0, ended.inclAmount, 1e-9);
  }

  /** Add Stock Toll: the fee is kept as a stock line priced at the fee. */
  @Test
  public void aTollGateFeeIsKeptAsAStockLinePricedAtTheFee() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    TicketLinesActivity screen =
        Robolectric.buildActivity(TicketLinesActivity.class, linesOf(context, 101)).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> screen.linesList.getAdapter() != null));

    // The add button opens a menu dialog; its toll entry opens a fee dialog, found by its quantity
    // field.
    screen.findViewById(R.id.btnAddTicket).performClick();
    showing(R.id.btnAddStockToll).findViewById(R.id.btnAddStockToll).performClick();
    android.app.Dialog fee = showing(R.id.txtQty);
    ((TextView) fee.findViewById(R.id.txtQty)).setText("35");
    fee.findViewById(R.id.button).performClick();

    // Reads page 1, of up to 12, of job 101's STOCK lines in ascending order.
    java.util.List<JobLine> stock = HubDatabase.getInstance(context).getJobDetailsPage(DeskFixture.CO, DeskFixture.BRANCH, 101,
        new String[]{"STOCK"}, "ASC", 1, 12);
    assertEquals(1, stock.size());
    assertEquals("TOLL GATE FEE", stock.get(0).stockDescription);
    // The fee of 35 is both excl and incl, so no VAT is added to it.
    assertEquals(35.0, stock.get(0).exclAmount, 1e-9);
    assertEquals(35.0, stock.get(0).inclAmount, 1e-9);
    assertEquals("N", stock.get(0).billableFlag);
  }

  /** Add Stock Toll when the task number drawn is taken and the next draw fails: the fee is refused, not retried for ever. */
  @Test
  public void aTollGateFeeWhoseTaskNumberCannotBeDrawnIsRefused() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    // user "7" and the first task number 1 give task 71, already stored
    DeskFixture.storeLine(context, 101, 71, "WORK", "Replaced the drawer");
    TicketLinesActivity screen =
        Robolectric.buildActivity(TicketLinesActivity.class, linesOf(context, 101)).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> screen.linesList.getAdapter() != null));

    screen.findViewById(R.id.btnAddTicket).performClick();
    showing(R.id.btnAddStockToll).findViewById(R.id.btnAddStockToll).performClick();
    android.app.Dialog fee = showing(R.id.txtQty);
    ((TextView) fee.findViewById(R.id.txtQty)).setText("35");
    // the draws after the first fail for three seconds (so that drawing on and on ends, with task 72)
    HubDatabase.getInstance(context).getDatabase().execSQL("CREATE TRIGGER noSecondTask BEFORE UPDATE ON SYSNumbers"
        + " WHEN NEW.CODE='SVMTSK' AND NEW.LASTNO > 1 AND CAST(strftime('%s','now') AS INTEGER) < "
        + (System.currentTimeMillis() / 1000 + 3) + " BEGIN SELECT RAISE(ABORT, 'sequence locked'); END");
    // By this point the trigger refuses every SVMTSK draw past 1 until three seconds after the
    // second fixed in Java. The save therefore meets task 71 already taken, then failing draws.
    fee.findViewById(R.id.button).performClick();

    // The fee dialog stays open and no STOCK line is stored: the save gave up instead of drawing
    // on.
    assertTrue(fee.isShowing());
    assertEquals(0, HubDatabase.getInstance(context).getJobDetailsPage(DeskFixture.CO, DeskFixture.BRANCH, 101,
        new String[]{"STOCK"}, "ASC", 1, 12).size());
  }

  @Test
  public void aStockLinesNewItemItsPriceAndQuantityAreKeptOnTheLine() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    // A stock line with an old item, which the pick below replaces.
    JobLine stock = DeskFixture.storeLine(context, 101, 1, "STOCK", "Old part");
    stock.stockCode = "OLD01";
    HubDatabase.getInstance(context).saveJobDetail(stock);
    TicketLinesActivity screen =
        Robolectric.buildActivity(TicketLinesActivity.class, linesOf(context, 101)).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> screen.linesList.getAdapter() != null));

    rowOf(screen, 1).findViewById(R.id.btnTransition).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnChangeStock).performClick();
    unnamed.StockMaster item = new unnamed.StockMaster();
    item.company = DeskFixture.CO;
    item.branch = DeskFixture.BRANCH;
    item.stockCode = item.linkCode = "FAN12";
    item.description1 = "Condenser fan";
    item.stockType = "S";
    item.taxCode = "S";
    unnamed.StockDatabase stockDb = unnamed.StockDatabase.getInstance(context);
    // The item and its price are created in the stock database, where the item list reads them.
    stockDb.createStockMaster(item);
    unnamed.StockPrice price = new unnamed.StockPrice();
    price.company = DeskFixture.CO;
    price.branch = DeskFixture.BRANCH;
    price.stockCode = price.linkCode = "FAN12";
    price.excl = 80;
    price.incl = 92;
    stockDb.insertPrice(price);
    // the row the item list hands back, as its own page query reads it
    unnamed.StockMaster fan = stockDb.searchSTKMasters(new String[0], DeskFixture.CO, DeskFixture.BRANCH, "", "", "",
        new java.util.HashMap<>(), "", new String[0], 1).get(0);
    // This button starts the item list activity; its intent is taken so the pick can be answered.
    ShadowDialog.getLatestDialog().findViewById(R.id.buttonChangeStock).performClick();
    Intent items = shadowOf(screen).getNextStartedActivity();
    // The answer carries the row the stock search returned, not the record built above.
    shadowOf(screen).receiveResult(items, android.app.Activity.RESULT_OK, picked("STKMASTER", fan));
    android.app.Dialog quantity = showing(R.id.txtQty);
    ((TextView) quantity.findViewById(R.id.txtQty)).setText("3");
    // A quantity of 3 is confirmed for the new item.
    quantity.findViewById(R.id.button).performClick();

    JobLine saved = line(context, 1);
    assertEquals("FAN12", saved.stockCode);
    assertEquals("Condenser fan", saved.stockDescription);
    assertEquals(3.0, saved.quantity, 0.0);
    // 80 comes from the item's excl price, and tax code S from the item itself.
    assertEquals(80.0, saved.exclAmount, 0.0);
    assertEquals("S", saved.taxCode);
  }

  @Test
  public void aPictureSavedOnALineIsCountedOnItsRow() {
    Context context = RuntimeEnvironment.getApplication();
    TicketLinesActivity screen = editMenuOfTheWorkLine(context);
    ShadowDialog.getLatestDialog().dismiss();
    // The camera button opens a dialog titled with the line's task number.
    rowOf(screen, 1).findViewById(R.id.btnCamera).performClick();
    assertEquals("Task #1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    ShadowDialog.getLatestDialog().dismiss();

    // Hands the screen a 40 by 30 bitmap directly, as a taken photo would arrive.
    screen.showPhotoResultDialog(android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888), "");
    android.app.Dialog photo = ShadowDialog.getLatestDialog();
    ((TextView) photo.findViewById(R.id.edtDesc)).setText("Drawer label");
    photo.findViewById(R.id.btnSave).performClick();

    // The row's count label goes from none to 1 once the picture is saved.
    assertTrue(DeskFixture.waitUntil(() -> ((TextView) rowOf(screen, 1).findViewById(R.id.btnLines)).getText().toString().equals("1")));
  }

  @Test
  public void theJobsOwnTechnicianMayChangeItsLinesAndAnotherTechnicianMayNot() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    DeskFixture.storeLine(context, 101, 1, "WORK", "Replaced the drawer");
    // no team row names the job's own technician
    TicketLinesActivity own =
        Robolectric.buildActivity(TicketLinesActivity.class, linesOf(context, 101)).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> own.linesList.getAdapter() != null));
    // Without any team row, the job's own technician sees the edit button, and it has a click
    // listener, so it acts.
    assertEquals(View.VISIBLE, rowOf(own, 1).findViewById(R.id.btnTransition).getVisibility());
    assertTrue(rowOf(own, 1).findViewById(R.id.btnTransition).hasOnClickListeners());

    TextRecord2 other = new TextRecord2();
    other.textC = DeskFixture.CO;
    other.textH = DeskFixture.BRANCH;
    other.textL = "TECH02";
    // The same intent with TECH replaced by another technician's record.
    Intent intent = linesOf(context, 101);
    intent.putExtra("TECH", other);
    TicketLinesActivity foreign = Robolectric.buildActivity(TicketLinesActivity.class, intent).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> foreign.linesList.getAdapter() != null));
    // For that technician, both the edit and the delete buttons are gone.
    assertEquals(View.GONE, rowOf(foreign, 1).findViewById(R.id.btnTransition).getVisibility());
    assertEquals(View.GONE, rowOf(foreign, 1).findViewById(R.id.btnDelete).getVisibility());
  }

  @Test
  public void aLinesChangeAndADeletedLineReachTheServerWithTheJobsValidation() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    // the stand-in keeps its rows between runs: a job and task numbers of this run
    long jobNo = 600000 + System.currentTimeMillis() % 100000;
    unnamed.Job job = DeskFixture.storeJob(context, jobNo, DeskFixture.TECH, "1", "Broken till");
    for (String[] line : new String[][]{{"1", "WORK", "Replaced the drawer"}, {"2", "COMMENT", "Customer happy"}}) {
      JobLine stored = DeskFixture.storeLine(context, jobNo, jobNo * 10 + Long.parseLong(line[0]), line[1], line[2]);
      stored.customerCode = "ACC101";
      HubDatabase.getInstance(context).saveJobDetail(stored);
    }
    TicketLinesActivity screen =
        Robolectric.buildActivity(TicketLinesActivity.class, linesOf(context, jobNo)).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> screen.linesList.getAdapter() != null));
    rowOf(screen, jobNo * 10 + 1).findViewById(R.id.btnTransition).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnChangeNotes).performClick();
    android.app.Dialog notes = ShadowDialog.getLatestDialog();
    ((TextView) notes.findViewById(R.id.txtNotes)).setText("Drawer motor replaced");
    notes.findViewById(R.id.btnSubmit).performClick();
    // Deletes task 2 after task 1's notes are saved.
    rowOf(screen, jobNo * 10 + 2).findViewById(R.id.btnDelete).performClick();
    HubDatabase database = HubDatabase.getInstance(context);
    String[] waiting = {"0", "2", "5"};
    java.util.HashMap<String, String> ofJob = new java.util.HashMap<>(java.util.Map.of("DOCNO", "" + jobNo));
    // The notes change and the delete give two queued entries for this job.
    assertEquals(2, database.findTriggers(DeskFixture.CO, DeskFixture.BRANCH, new String[]{"SVMJOBLINE"}, new String[0], waiting, ofJob).size());
    // Marks the active network as having internet, so a check of its capabilities reports the app
    // online.
    android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    android.net.NetworkCapabilities online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
    shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
    // The main screen is built, and the test waits for its job list before validating.
    com.solrinix.genservicedesk.MainActivity main = Robolectric.buildActivity(com.solrinix.genservicedesk.MainActivity.class).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null));

    // Validating the job sends its queued line changes; the wait below ends once none are left
    // waiting.
    main.validateJob(job);

    assertTrue(DeskFixture.waitUntil(() -> database.findTriggers(DeskFixture.CO, DeskFixture.BRANCH,
        new String[]{"SVMJOBLINE"}, new String[0], waiting, ofJob).isEmpty()));
    // Reads this job's lines back from the server through its query endpoint, selecting task id
    // and notes.
    java.net.URL query = new java.net.URL("http://127.0.0.1:18085/V2/LOCAL-GET/QUERY?sql=" + java.net.URLEncoder.encode(
        "SELECT [TASKID],[NOTES] FROM [SVMJOBLINE] WHERE [JOBNO]='" + jobNo + "'", "UTF-8"));
    String answer;
    try (java.io.InputStream in = query.openStream()) {
      answer = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }
    // The new notes reached the server on task 1, and task 2 is absent there.
    assertTrue(answer, answer.contains("{\"TASKID\":\"" + (jobNo * 10 + 1) + "\",\"NOTES\":\"Drawer motor replaced\"}"));
    assertTrue(answer, !answer.contains("" + (jobNo * 10 + 2)));
  }
}
