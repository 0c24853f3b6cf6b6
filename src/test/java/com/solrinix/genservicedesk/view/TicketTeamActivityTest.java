/*
 * Drives TicketTeamActivity under Robolectric the way a job's actions open it, with the job
 * header, the signed-in technician and the "FILTER" type in the intent. It then checks both the
 * list on screen and the rows HubDatabase keeps. Each test resets the app, signs in, and stores
 * jobs and team rows through DeskFixture before opening the screen, so the screen starts with them
 * in place. The open helper polls until the adapter is attached, and counts that change later are
 * polled too. Rows are measured and laid out before their views are read. One test also pushes a
 * removal to the server through MainActivity's validation and reads the server back.
 */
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
    // Runs before each test so each starts from the state FreshApp.reset leaves, not from rows an
    // earlier test stored.
    FreshApp.reset();
  }

  /**
   * Saves one team row for the job under the fixture's company and branch; the tests call it
   * before open so the row exists when the screen loads.
   */
  private static void storeMember(Context context, long jobNo, String techCode) {
    JobTeam team = new JobTeam();
    team.companyCode = DeskFixture.CO;
    team.branchCode = DeskFixture.BRANCH;
    team.jobNo = jobNo;
    team.techCode = techCode;
    HubDatabase.getInstance(context).saveJobTeam(team);
  }

  private static TicketTeamActivity open(Context context, long jobNo) {
    HubDatabase database = HubDatabase.getInstance(context);
    Intent intent = new Intent(context, TicketTeamActivity.class);
    // The job and technician are read back from the database rather than built by hand, so the
    // extras carry what the stored rows hold.
    intent.putExtra("JOB", database.findJobHeader(jobNo, DeskFixture.CO, DeskFixture.BRANCH));
    intent.putExtra("TECH", database.getTechMaster2(DeskFixture.CO, DeskFixture.BRANCH, DeskFixture.TECH));
    intent.putExtra("TYPE", "FILTER");
    TicketTeamActivity screen = Robolectric.buildActivity(TicketTeamActivity.class, intent).setup().get();
    // The adapter is not yet attached when setup() returns, so this polls until it exists; reading
    // getAdapter() straight away could give null.
    assertTrue(DeskFixture.waitUntil(() -> screen.eventList.getAdapter() != null));
    return screen;
  }

  @Test
  public void aPickedTechnicianJoinsTheTeamAndTakesTheUnassignedJob() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    // Job 101 has no technician and status "0"; job 102 belongs to the signed-in technician and
    // has a team row, so the test can later show that adding to 101 leaves 102's team alone.
    DeskFixture.storeJob(context, 101, "", "0", "Broken till");
    DeskFixture.storeJob(context, 102, DeskFixture.TECH, "1", "Printer jams");
    storeMember(context, 102, DeskFixture.TECH);
    TicketTeamActivity screen = open(context, 101);
    // An unassigned job with no team rows opens with an empty list.
    assertEquals(0, screen.eventList.getAdapter().getItemCount());

    screen.findViewById(R.id.btnAddTicket).performClick();
    // The add button starts the technician picker for a result; its intent is passed back to
    // receiveResult below so the result matches that request.
    Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
    assertEquals(SelectTechnicianActivity.class.getName(), picker.getComponent().getClassName());
    // Builds what the picker returns: textL holds the technician code and textM the name, which
    // the row title later joins as "TECH02 - Sipho Second".
    TextRecord2 second = new TextRecord2();
    second.textL = "TECH02";
    second.textM = "Sipho Second";
    Intent data = new Intent();
    data.putExtra("Status", "0");
    data.putExtra("SVMTECHMASTER", second);
    shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, data);

    HubDatabase database = HubDatabase.getInstance(context);
    // The saved member is awaited by polling before the single row's code is read.
    assertTrue(DeskFixture.waitUntil(() -> database.getJobTeams(101, DeskFixture.CO, DeskFixture.BRANCH).size() == 1));
    assertEquals("TECH02", database.getJobTeams(101, DeskFixture.CO, DeskFixture.BRANCH).get(0).techCode);
    assertTrue(DeskFixture.waitUntil(() -> screen.eventList.getAdapter().getItemCount() == 1));
    // Measuring and laying out at 1080 by 2000 makes RecyclerView create and bind its holders;
    // without it findViewHolderForAdapterPosition returns null.
    screen.eventList.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
    screen.eventList.layout(0, 0, 1080, 2000);
    assertEquals("TECH02 - Sipho Second", ((android.widget.TextView) screen.eventList.findViewHolderForAdapterPosition(0)
        .itemView.findViewById(R.id.txtTitle)).getText().toString());
    // Adding the first member to an unassigned job also assigns the job: its technician becomes
    // TECH02 and its status moves from "0" to "1".
    Job job = database.findJobHeader(101, DeskFixture.CO, DeskFixture.BRANCH);
    assertEquals("TECH02", job.techCode);
    assertEquals("1", job.status);
    // Job 102 still has exactly its one member, so the add wrote only to job 101.
    assertEquals(1, database.getJobTeams(102, DeskFixture.CO, DeskFixture.BRANCH).size());
  }

  @Test
  public void theTeamOfACompletedJobCannotBeChanged() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    // Status "4" is the value this test treats as a completed job, and the job has two members.
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "4", "Broken till");
    storeMember(context, 101, DeskFixture.TECH);
    storeMember(context, 101, "TECH02");

    TicketTeamActivity screen = open(context, 101);

    TicketTeamAdapter team = (TicketTeamAdapter) screen.eventList.getAdapter();
    assertEquals(2, team.getItemCount());
    // Both members are listed, but the adapter's editable flag is off, which is what keeps the
    // team from being changed.
    assertFalse(team.editable);
  }

  /** A technician removed from the team is off it here and, with the job's validation, on the server. */
  @Test
  public void aRemovedTechnicianLeavesTheTeamHereAndOnTheServer() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    // currentTimeMillis % 100000 is 0 to 99999, so the job number falls in 200000..299999 and
    // changes between runs; a clock reading ending in 12345 gives 212345.
    long jobNo = 200000 + System.currentTimeMillis() % 100000;
    Job job = DeskFixture.storeJob(context, jobNo, DeskFixture.TECH, "1", "Broken till");
    DeskFixture.storeJob(context, jobNo + 1, DeskFixture.TECH, "1", "Printer jams");
    storeMember(context, jobNo, "TECH02");
    // The same member is stored on the server as an SVMJOBTEAM row keyed by company, branch, job
    // number and technician, so the removal has a server row to delete.
    DeskFixture.storeInStandIn("SVMJOBTEAM", "{\"CO\":\"" + DeskFixture.CO + "\",\"BRANCH\":\"" + DeskFixture.BRANCH
        + "\",\"JOBNO\":\"" + jobNo + "\",\"TECHCODE\":\"TECH02\"}");
    TicketTeamActivity screen = open(context, jobNo);
    assertTrue(DeskFixture.waitUntil(() -> screen.eventList.getAdapter().getItemCount() == 1));
    screen.eventList.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
    screen.eventList.layout(0, 0, 1080, 2000);

    // Deleting row 0 removes TECH02, the only member.
    screen.eventList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDelete).performClick();

    HubDatabase database = HubDatabase.getInstance(context);
    // The local row is gone at once, checked without polling and before any network is involved.
    assertTrue(database.getJobTeams(jobNo, DeskFixture.CO, DeskFixture.BRANCH).isEmpty());
    // Gives the active network the INTERNET capability, so code that asks ConnectivityManager for
    // its capabilities finds it online before validation runs.
    android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    android.net.NetworkCapabilities online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
    shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
    // MainActivity is started only to call validateJob; its jobAdapter being set is taken as the
    // sign that it has finished starting.
    com.solrinix.genservicedesk.MainActivity main = Robolectric.buildActivity(com.solrinix.genservicedesk.MainActivity.class).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null));

    main.validateJob(job);

    // Validation counts as done once no SVMTEAM trigger for this job's DOCNO remains in status
    // "0", "2" or "5"; the Map.of result is copied into a HashMap, which is mutable where Map.of
    // is not.
    assertTrue(DeskFixture.waitUntil(() -> !database.hasAppTriggers(DeskFixture.CO, DeskFixture.BRANCH, new String[]{"SVMTEAM"},
        new String[0], new String[]{"0", "2", "5"}, new java.util.HashMap<>(java.util.Map.of("DOCNO", "" + jobNo)))));
    // Reads the server's SVMJOBTEAM rows for this job through the local query endpoint; the answer
    // is searched as text, and the assert message shows it if TECH02 is still there.
    java.net.URL query = new java.net.URL("http://127.0.0.1:18085/V2/LOCAL-GET/QUERY?sql=" + java.net.URLEncoder.encode(
        "SELECT [TECHCODE] FROM [SVMJOBTEAM] WHERE [JOBNO]='" + jobNo + "'", "UTF-8"));
    String answer;
    try (java.io.InputStream in = query.openStream()) {
      answer = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }
    assertFalse(answer, answer.contains("TECH02"));
  }

  /** A job with no team rows here or on the server: its own technician is listed with his cell and e-mail. */
  @Test
  public void aJobWithoutATeamListsItsTechnicianWithHisContact() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    // Same scheme as above but in 300000..399999, so it never meets the previous test's job
    // numbers.
    long jobNo = 300000 + System.currentTimeMillis() % 100000;
    Job job = DeskFixture.storeJob(context, jobNo, DeskFixture.TECH, "1", "Broken till");
    // The contact details live on the job header; saving it again stores them before the screen
    // opens.
    job.techName = "Thabo Tech";
    job.techPhone = "0821112222";
    job.techEmail = "thabo@desk.test";
    HubDatabase.getInstance(context).saveJobHeader(job);

    TicketTeamActivity screen = open(context, jobNo);

    assertTrue(DeskFixture.waitUntil(() -> screen.eventList.getAdapter().getItemCount() == 1));
    // With no team rows, opening the screen stores one for the job's own technician, copying the
    // cell and e-mail from the header.
    JobTeam own = HubDatabase.getInstance(context).getJobTeams(jobNo, DeskFixture.CO, DeskFixture.BRANCH).get(0);
    assertEquals(DeskFixture.TECH, own.techCode);
    assertEquals("0821112222", own.phone);
    assertEquals("thabo@desk.test", own.email);
    screen.eventList.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
    screen.eventList.layout(0, 0, 1080, 2000);
    // The body lists the e-mail and then the cell, each line ending in a newline, the last
    // included.
    assertEquals("Email: thabo@desk.test\nCell: 0821112222\n", ((android.widget.TextView) screen.eventList
        .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtBody)).getText().toString());
  }
}
