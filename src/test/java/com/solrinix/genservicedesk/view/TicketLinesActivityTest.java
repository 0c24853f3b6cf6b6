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

import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.JobLine;
import unnamed.JobTeam;

/** A job's lines, opened from a job of the list the way the list opens them. */
@RunWith(RobolectricTestRunner.class)
public class TicketLinesActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  static Intent linesOf(Context context, long jobNo) {
    HubDatabase database = HubDatabase.getInstance(context);
    Intent intent = new Intent(context, TicketLinesActivity.class);
    intent.putExtra("JOB", database.findJobHeader(jobNo, DeskFixture.CO, DeskFixture.BRANCH));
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
    DeskFixture.storeLine(context, 101, 1, "WORK", "Replaced the drawer");
    DeskFixture.storeLine(context, 101, 2, "COMMENT", "Customer happy");
    DeskFixture.storeLine(context, 102, 3, "WORK", "Cleaned rollers");

    TicketLinesActivity screen =
        Robolectric.buildActivity(TicketLinesActivity.class, linesOf(context, 101)).setup().get();

    assertTrue(DeskFixture.waitUntil(() -> screen.linesList.getAdapter() != null));
    assertEquals(2, screen.linesList.getAdapter().getItemCount());
    assertEquals(View.VISIBLE, screen.linesList.getVisibility());
  }

  @Test
  public void aJobWithoutLinesShowsTheEmptyNotice() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");

    TicketLinesActivity screen =
        Robolectric.buildActivity(TicketLinesActivity.class, linesOf(context, 101)).setup().get();

    assertTrue(DeskFixture.waitUntil(() -> screen.linesList.getAdapter() != null));
    assertEquals(0, screen.linesList.getAdapter().getItemCount());
    assertEquals(View.VISIBLE, screen.emptyForm.getVisibility());
    assertEquals("No Task Found!!", screen.emptyText.getText().toString());
  }

  @Test
  public void theSecondPageShowsTheRestOfTheLines() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    for (int i = 1; i <= 14; i++) {
      DeskFixture.storeLine(context, 101, i, "COMMENT", "Visit note " + i);
    }

    TicketLinesActivity screen =
        Robolectric.buildActivity(TicketLinesActivity.class, linesOf(context, 101)).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> screen.linesList.getAdapter() != null));
    assertEquals(12, screen.linesList.getAdapter().getItemCount());
    StringBuilder pages = new StringBuilder();
    for (int i = 0; i < screen.pagerLayout.getChildCount(); i++) {
      pages.append(i == 0 ? "" : " ").append(((android.widget.Button) screen.pagerLayout.getChildAt(i)).getText());
    }
    assertEquals("1 2 >>", pages.toString());

    RecyclerView.Adapter<?> first = screen.linesList.getAdapter();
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
    team.company = DeskFixture.CO;
    team.branch = DeskFixture.BRANCH;
    team.jobNumber = 101;
    team.technicianCode = DeskFixture.TECH;
    HubDatabase.getInstance(context).saveJobTeam(team);
    // the lines as the server hands them, with the job's customer account
    for (String[] line : new String[][]{{"1", "WORK", "Replaced the drawer"}, {"2", "COMMENT", "Customer happy"}}) {
      JobLine stored = DeskFixture.storeLine(context, 101, Long.parseLong(line[0]), line[1], line[2]);
      stored.customerCode = "ACC101";
      HubDatabase.getInstance(context).saveJobDetail(stored);
    }
    TicketLinesActivity screen =
        Robolectric.buildActivity(TicketLinesActivity.class, linesOf(context, 101)).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> screen.linesList.getAdapter() != null));
    screen.linesList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    screen.linesList.layout(0, 0, 1080, 4000);
    View row = screen.linesList.findViewHolderForAdapterPosition(0).itemView;
    // the job's own technician may change its lines
    assertEquals(View.VISIBLE, row.findViewById(R.id.btnTransition).getVisibility());

    row.findViewById(R.id.btnTransition).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnChangeNotes).performClick();
    android.app.Dialog notes = ShadowDialog.getLatestDialog();
    ((TextView) notes.findViewById(R.id.txtNotes)).setText("Drawer motor replaced, tested");
    notes.findViewById(R.id.btnSubmit).performClick();

    JobLine saved = HubDatabase.getInstance(context).findJobLine(1, DeskFixture.CO, DeskFixture.BRANCH);
    assertEquals("Drawer motor replaced, tested", saved.notes);
    assertEquals("", HubDatabase.getInstance(context).findJobLine(2, DeskFixture.CO, DeskFixture.BRANCH).notes);
  }

  /** Two lines of job 101 (a WORK line of 01:30 worked, a COMMENT) opened, and the WORK line's edit menu shown. */
  private static TicketLinesActivity editMenuOfTheWorkLine(Context context) {
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    JobTeam team = new JobTeam();
    team.company = DeskFixture.CO;
    team.branch = DeskFixture.BRANCH;
    team.jobNumber = 101;
    team.technicianCode = DeskFixture.TECH;
    HubDatabase.getInstance(context).saveJobTeam(team);
    for (String[] line : new String[][]{{"1", "WORK", "Replaced the drawer"}, {"2", "COMMENT", "Customer happy"}}) {
      JobLine stored = DeskFixture.storeLine(context, 101, Long.parseLong(line[0]), line[1], line[2]);
      stored.customerCode = "ACC101";
      stored.totalTime = "01:30:00";
      stored.jobDate = "2026/12/01";
      HubDatabase.getInstance(context).saveJobDetail(stored);
    }
    TicketLinesActivity screen =
        Robolectric.buildActivity(TicketLinesActivity.class, linesOf(context, 101)).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> screen.linesList.getAdapter() != null));
    screen.linesList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    screen.linesList.layout(0, 0, 1080, 4000);
    screen.linesList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnTransition).performClick();
    return screen;
  }

  private static JobLine line(Context context, long taskId) {
    return HubDatabase.getInstance(context).findJobLine(taskId, DeskFixture.CO, DeskFixture.BRANCH);
  }

  private static void pickTime(android.app.Dialog time, int hours, int minutes) {
    ((android.widget.NumberPicker) time.findViewById(R.id.tHours)).setValue(hours);
    ((android.widget.NumberPicker) time.findViewById(R.id.tMin)).setValue(minutes);
    time.findViewById(R.id.button).performClick();
  }

  @Test
  public void theTechnicianChangesTheTimesOfAWorkLineButCannotBillMoreThanWorked() {
    Context context = RuntimeEnvironment.getApplication();
    editMenuOfTheWorkLine(context);
    ShadowDialog.getLatestDialog().findViewById(R.id.btnChangeTime).performClick();
    pickTime(ShadowDialog.getLatestDialog(), 2, 15);
    assertEquals("02:15:00", line(context, 1).totalTime);
    assertEquals("01:30:00", line(context, 2).totalTime);

    editMenuOfTheWorkLine(context); // the lines stored afresh: 01:30 worked
    ShadowDialog.getLatestDialog().findViewById(R.id.btnChangeBillTime).performClick();
    android.app.Dialog billed = ShadowDialog.getLatestDialog();
    pickTime(billed, 3, 0); // more than the 01:30 worked: refused
    assertEquals("", line(context, 1).billableTime);
    pickTime(billed, 1, 0);
    assertEquals("01:00:00", line(context, 1).billableTime);
    assertEquals("00:30:00", line(context, 1).nonBillableTime);
    assertEquals("", line(context, 2).billableTime);
  }

  @Test
  public void theTechnicianChangesTheTransactionDateOfAWorkLine() {
    Context context = RuntimeEnvironment.getApplication();
    editMenuOfTheWorkLine(context);
    ShadowDialog.getLatestDialog().findViewById(R.id.btnTransactionDate).performClick();
    android.app.Dialog date = ShadowDialog.getLatestDialog();
    android.widget.DatePicker picker = date.findViewById(R.id.vwCal);
    assertEquals(1, picker.getDayOfMonth()); // the line's own date is offered
    picker.updateDate(2026, 10, 24);
    date.findViewById(R.id.button).performClick();
    assertEquals("2026/11/24", line(context, 1).jobDate);
    assertEquals("2026/12/01", line(context, 2).jobDate);
  }

  @Test
  public void theTechnicianDeletesALineFromItsRow() {
    Context context = RuntimeEnvironment.getApplication();
    TicketLinesActivity screen = editMenuOfTheWorkLine(context);
    ShadowDialog.getLatestDialog().dismiss();
    screen.linesList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDelete).performClick();

    assertEquals(null, line(context, 1));
    assertEquals("Customer happy", line(context, 2).stockDescription);
  }
}
