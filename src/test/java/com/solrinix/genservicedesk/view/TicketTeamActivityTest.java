package com.solrinix.genservicedesk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solrinix.genservicedesk.DeskFixture;
import com.solrinix.genservicedesk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.Job;
import unnamed.JobTeam;
import unnamed.TextRecord2;
import unnamed.TicketTeamAdapter;

/** A job's team, opened from the job's actions as they open it. */
@RunWith(RobolectricTestRunner.class)
public class TicketTeamActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  private static void storeMember(Context context, long jobNo, String techCode) {
    JobTeam team = new JobTeam();
    team.company = DeskFixture.CO;
    team.branch = DeskFixture.BRANCH;
    team.jobNo = jobNo;
    team.techCode = techCode;
    HubDatabase.getInstance(context).saveJobTeam(team);
  }

  private static TicketTeamActivity open(Context context, long jobNo) {
    HubDatabase database = HubDatabase.getInstance(context);
    Intent intent = new Intent(context, TicketTeamActivity.class);
    intent.putExtra("JOB", database.findJobHeader(jobNo, DeskFixture.CO, DeskFixture.BRANCH));
    intent.putExtra("TECH", database.getTechMaster2(DeskFixture.CO, DeskFixture.BRANCH, DeskFixture.TECH));
    intent.putExtra("TYPE", "FILTER");
    TicketTeamActivity screen = Robolectric.buildActivity(TicketTeamActivity.class, intent).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> screen.eventList.getAdapter() != null));
    return screen;
  }

  @Test
  public void aPickedTechnicianJoinsTheTeamAndTakesTheUnassignedJob() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, "", "0", "Broken till");
    DeskFixture.storeJob(context, 102, DeskFixture.TECH, "1", "Printer jams");
    storeMember(context, 102, DeskFixture.TECH);
    TicketTeamActivity screen = open(context, 101);
    assertEquals(0, screen.eventList.getAdapter().getItemCount());

    screen.findViewById(R.id.btnAddTicket).performClick();
    Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
    assertEquals(SelectTechnicianActivity.class.getName(), picker.getComponent().getClassName());
    TextRecord2 second = new TextRecord2();
    second.textL = "TECH02";
    second.textM = "Sipho Second";
    Intent data = new Intent();
    data.putExtra("Status", "0");
    data.putExtra("SVMTECHMASTER", second);
    shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, data);

    HubDatabase database = HubDatabase.getInstance(context);
    assertTrue(DeskFixture.waitUntil(() -> database.getJobTeams(101, DeskFixture.CO, DeskFixture.BRANCH).size() == 1));
    assertEquals("TECH02", database.getJobTeams(101, DeskFixture.CO, DeskFixture.BRANCH).get(0).techCode);
    Job job = database.findJobHeader(101, DeskFixture.CO, DeskFixture.BRANCH);
    assertEquals("TECH02", job.techCode);
    assertEquals("1", job.status);
    assertEquals(1, database.getJobTeams(102, DeskFixture.CO, DeskFixture.BRANCH).size());
  }

  @Test
  public void theTeamOfACompletedJobCannotBeChanged() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "4", "Broken till");
    storeMember(context, 101, DeskFixture.TECH);
    storeMember(context, 101, "TECH02");

    TicketTeamActivity screen = open(context, 101);

    TicketTeamAdapter team = (TicketTeamAdapter) screen.eventList.getAdapter();
    assertEquals(2, team.getItemCount());
    assertFalse(team.editable);
  }
}
