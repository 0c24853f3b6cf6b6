/*
 * Robolectric tests of MainActivity's job list: which of the signed-in technician's stored jobs it
 * lists and in what order, what its filters, sort and pull-down show, and what each card's buttons
 * start, change in the local database and, for tests that go online, send to a local server. Each
 * test signs in through DeskFixture, stores jobs or lines in HubDatabase, builds MainActivity and
 * waits with DeskFixture.waitUntil for its background load to fill jobAdapter before driving
 * buttons and dialogs. card binds a real view holder for one listed job so its buttons can be
 * clicked, jobNumbers renders the list for comparison, and standIn and onServer read what the
 * server's tables hold. Tests that write to the server derive job numbers from the clock, since
 * the server keeps its rows between runs.
 */
package com.solrinix.genservicedesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinix.genservicedesk.view.TicketLinesActivity;
import com.solrinix.genservicedesk.view.TicketTeamActivity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import unnamed.AppGlobals;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.CodeMaster;
import unnamed.Job;
import unnamed.TextRecord2;

/** The job list: the signed-in technician's jobs, read from the local database, and their cards. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Before
  public void startAfresh() {
    // Runs before every test, so each one starts from the state FreshApp.reset leaves and not from
    // what an earlier test stored.
    FreshApp.reset();
  }

  @Test
  public void theListShowsTheTechniciansOwnStoredJobs() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    // The fourth argument is the job's status code and the fifth its subject.
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "0", "Broken till");
    DeskFixture.storeJob(context, 102, DeskFixture.TECH, "2", "Printer jams");
    DeskFixture.storeJob(context, 103, "OTHER", "0", "Someone else's job");

    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    // The jobs load off the main thread; jobAdapter stays null until the list is built, so every
    // test waits on it before reading items.
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null));
    List<Job> shown = (List<Job>) main.jobAdapter.items;
    // Job 103 belongs to another technician, so only two of the three stored jobs are listed.
    assertEquals(2, shown.size());
    // 102 before 101: the list's order here puts the higher job number first, whatever the status.
    assertEquals(102, shown.get(0).jobNo);
    assertEquals(101, shown.get(1).jobNo);
    // Checks the adapter is attached to the list view and not only built.
    assertEquals(main.jobAdapter, main.jobList.getAdapter());
  }

  @Test
  public void pullingTheListDownShowsJobsStoredSince() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Waiting for exactly "101" makes sure the first load has finished before job 102 is stored,
    // so 102 can only appear through the refresh.
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null && jobNumbers(main).equals("101")));
    DeskFixture.storeJob(context, 102, DeskFixture.TECH, "2", "Printer jams");

    // SwipeRefreshLayout keeps its listener in the private field mListener; calling it runs the
    // same refresh a pull would, without simulating a drag.
    SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(main.swipeRefresh, "mListener");
    pull.onRefresh();

    assertTrue(DeskFixture.waitUntil(() -> jobNumbers(main).equals("102,101")));
    // After the reload the spinner is cleared, so the list is not left showing a refresh in
    // progress.
    assertFalse(main.swipeRefresh.isRefreshing());
  }

  @Test
  public void aListedJobsCardOpensItsLinesAndItsTeamForTheTechnician() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    DeskFixture.storeJob(context, 102, DeskFixture.TECH, "1", "Printer jams");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null));

    card(main, 101).linesButton.performClick();

    // The lines screen is started for a result; the started intent carries the job and the
    // technician record as serializable extras.
    Intent lines = shadowOf(main).getNextStartedActivityForResult().intent;
    assertEquals(TicketLinesActivity.class.getName(), lines.getComponent().getClassName());
    assertEquals(101, ((Job) lines.getSerializableExtra("JOB")).jobNo);
    // The TECH extra's textL holds the technician code.
    assertEquals(DeskFixture.TECH, ((TextRecord2) lines.getSerializableExtra("TECH")).textL);

    card(main, 101).teamButton.performClick();

    Intent team = shadowOf(main).getNextStartedActivityForResult().intent;
    assertEquals(TicketTeamActivity.class.getName(), team.getComponent().getClassName());
    assertEquals(101, ((Job) team.getSerializableExtra("JOB")).jobNo);
    assertEquals(DeskFixture.TECH, ((TextRecord2) team.getSerializableExtra("TECH")).textL);
  }

  @Test
  public void theFiltersShowCompletedAndUnassignedJobs() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    DeskFixture.storeJob(context, 104, DeskFixture.TECH, "7", "Done: new drawer");
    DeskFixture.storeJob(context, 105, "OTHER", "8", "Someone else's finished job");
    DeskFixture.storeJob(context, 106, "", "0", "Nobody's yet");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null));

    main.findViewById(R.id.btnFilter).performClick();
    // The filter button opens infoDialog; its My Completed Jobs choice lists only 104, the
    // signed-in technician's status 7 job, not 105, another technician's status 8 job.
    main.infoDialog.findViewById(R.id.btnMyCompleteJobs).performClick();
    assertTrue(DeskFixture.waitUntil(() -> jobNumbers(main).equals("104")));
    assertEquals("My Completed Jobs", main.filterButton.getText().toString());

    main.findViewById(R.id.btnFilter).performClick();
    // Un Assigned lists 106, the job stored with an empty technician code.
    main.infoDialog.findViewById(R.id.btnUnAssigned).performClick();
    assertTrue(DeskFixture.waitUntil(() -> jobNumbers(main).equals("106")));
    // The filter button's label takes the name of the filter chosen.
    assertEquals("Un Assigned", main.filterButton.getText().toString());
  }

  /** The job's card as the list binds it (ServiceCardAdapter.bindJob). */
  private static unnamed.JobViewHolder card(MainActivity main, long jobNo) {
    // Items are read straight from the adapter, so the card matches the job's position even if the
    // RecyclerView has not laid that row out.
    List<Job> shown = (List<Job>) main.jobAdapter.items;
    for (int i = 0; i < shown.size(); i++) {
      if (shown.get(i).jobNo == jobNo) {
        // createViewHolder with view type 0 and bindViewHolder at the item's position give a
        // holder bound exactly as the list would bind it, without scrolling or finding the row's
        // child view.
        unnamed.JobViewHolder card = (unnamed.JobViewHolder) main.jobAdapter.createViewHolder(main.jobList, 0);
        main.jobAdapter.bindViewHolder(card, i);
        return card;
      }
    }
    // The failure names the jobs that are listed, so a wait that timed out shows what the list
    // held instead.
    throw new AssertionError("job " + jobNo + " is not listed: " + jobNumbers(main));
  }

  private static String jobNumbers(MainActivity main) {
    // Joins job numbers with commas in list order, e.g. items 102 then 101 give "102,101"; an
    // empty list gives "", which no expected value matches.
    StringBuilder numbers = new StringBuilder();
    for (Job job : (List<Job>) main.jobAdapter.items) {
      numbers.append(numbers.length() == 0 ? "" : ",").append(job.jobNo);
    }
    return numbers.toString();
  }

  @Test
  public void theContactDialogCallsAndMailsTheJobsPeople() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    Job job = DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    job.contact = "Lerato";
    job.contactPhone = "0821112222";
    job.contactEmail = "lerato@customer.test";
    job.techName = "Thabo Tech";
    job.techPhone = "0833334444";
    job.techEmail = "thabo@desk.test";
    // Saving again after changing fields stores the job's contact details, which the dialog reads.
    HubDatabase.getInstance(context).saveJobHeader(job);
    DeskFixture.storeJob(context, 102, DeskFixture.TECH, "1", "Printer jams");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null));

    card(main, 101).contactsButton.performClick();
    android.app.Dialog contacts = ShadowDialog.getLatestDialog();
    // Each contact button starts its intent from the activity: calls as ACTION_DIAL with a tel:
    // URI, mails as ACTION_SENDTO with the address first in EXTRA_EMAIL.
    contacts.findViewById(R.id.btnCallDeb).performClick();
    Intent callCustomer = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, callCustomer.getAction());
    assertTrue(callCustomer.getDataString().endsWith("0821112222"));
    contacts.findViewById(R.id.btnCallTech).performClick();
    Intent callTech = shadowOf(main).getNextStartedActivity();
    assertTrue(callTech.getDataString().endsWith("0833334444"));
    contacts.findViewById(R.id.btnEmailTech).performClick();
    Intent mail = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("thabo@desk.test", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    contacts.findViewById(R.id.btnEmailDeb).performClick();
    Intent mailCustomer = shadowOf(main).getNextStartedActivity();
    assertEquals("lerato@customer.test", mailCustomer.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
  }

  @Test
  public void theContactDialogCallsDialTelNumbers() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    Job job = DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    job.contactPhone = "0821112222";
    job.techPhone = "0833334444";
    HubDatabase.getInstance(context).saveJobHeader(job);
    DeskFixture.storeJob(context, 102, DeskFixture.TECH, "1", "Printer jams");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null));

    card(main, 101).contactsButton.performClick();
    android.app.Dialog contacts = ShadowDialog.getLatestDialog();
    contacts.findViewById(R.id.btnCallDeb).performClick();
    // The whole data string is compared, so the number goes into the tel: URI with nothing added
    // or changed.
    assertEquals("tel:0821112222", shadowOf(main).getNextStartedActivity().getDataString());
    contacts.findViewById(R.id.btnCallTech).performClick();
    assertEquals("tel:0833334444", shadowOf(main).getNextStartedActivity().getDataString());
  }

  @Test
  public void aJobWithoutACustomerHasNoContacts() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    Job job = new Job();
    job.company = DeskFixture.CO;
    job.branch = DeskFixture.BRANCH;
    job.jobNo = 101;
    job.techCode = DeskFixture.TECH;
    job.status = "1";
    job.subject = "Logged without a customer";
    // A job built by hand with no customer fields set, saved without going through storeJob.
    HubDatabase.getInstance(context).saveJobHeader(job);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null));

    // The dialog is opened directly for the only listed job, not through its card.
    main.showContactDialog(((List<Job>) main.jobAdapter.items).get(0));

    // Waits because the message dialog can appear after the call returns; the message text is the
    // only thing checked.
    assertTrue(DeskFixture.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null
        && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString()
            .contains("Job Does Not Have Customer Assigned To It!")));
  }

  @Test
  public void aJobsStatusIsChangedFromItsActions() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    HubDatabase database = HubDatabase.getInstance(context);
    // Stores exactly two status codes of type SVMSTS for the company; the status picker later
    // lists these two.
    for (String[] status : new String[][]{{"1", "In Progress"}, {"3", "On Hold"}}) {
      CodeMaster code = new CodeMaster();
      code.company = DeskFixture.CO;
      code.codeType = "SVMSTS";
      code.code = status[0];
      code.description = status[1];
      database.saveCodeMaster(code);
    }
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    DeskFixture.storeJob(context, 102, DeskFixture.TECH, "1", "Printer jams");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null));

    card(main, 101).transitionButton.performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnChangeStatus).performClick();
    // Change Status opens a picker whose list is filled after a load, so the test waits for the
    // list view to exist.
    assertTrue(DeskFixture.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lstResults) != null));
    ListView statuses = ShadowDialog.getLatestDialog().findViewById(R.id.lstResults);
    assertEquals(2, statuses.getAdapter().getCount());
    // getView inflates row 1 (code 3) as the adapter would, and clicking its button runs that
    // row's handler.
    statuses.getAdapter().getView(1, null, statuses).findViewById(R.id.btn).performClick();

    // Only job 101 moves to status 3; job 102 keeps status 1, so the change applies to the card's
    // job alone.
    assertTrue(DeskFixture.waitUntil(() -> "3".equals(database.findJobHeader(101, DeskFixture.CO, DeskFixture.BRANCH).status)));
    assertEquals("1", database.findJobHeader(102, DeskFixture.CO, DeskFixture.BRANCH).status);
  }

  @Test
  public void theServersLinesOfBusinessAreImportedForAJobsChoice() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // A branch unused by earlier runs, so the only line-of-business row the server has for it is
    // the one stored next.
    String branch = DeskFixture.freshBranch();
    DeskFixture.signIn(context, "M52", branch);
    // Stores an SVMLOB row on the server for company M52 and this branch; the app imports it when
    // the choice is opened.
    DeskFixture.storeInStandIn("SVMLOB", "{\"CO\":\"M52\",\"BRANCH\":\"" + branch + "\",\"BUSLINECODE\":\"SOL\",\"DESCRIPTION\":\"Solar installs\"}");
    Job job = new Job();
    job.company = "M52";
    job.branch = branch;
    job.jobNo = 201;
    job.techCode = DeskFixture.TECH;
    job.status = "1";
    HubDatabase.getInstance(context).saveJobHeader(job);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null && jobNumbers(main).equals("201")));

    card(main, 201).transitionButton.performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnChangeLOB).performClick();

    // The list of lines of business is filled once the import has run, so the test waits for it in
    // infoDialog.
    assertTrue(DeskFixture.waitUntil(() -> main.infoDialog != null && main.infoDialog.findViewById(R.id.lstResults) != null));
    ListView lobs = main.infoDialog.findViewById(R.id.lstResults);
    // One row: the server's row for this branch and nothing left from other runs.
    assertEquals(1, lobs.getAdapter().getCount());
    assertEquals("Solar installs", ((unnamed.LineOfBusiness) lobs.getAdapter().getItem(0)).description);
  }

  @Test
  public void aJobWithACustomerHasItsHeaderChangedFromItsActions() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    Job job = DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    job.travelBillable = "N";
    HubDatabase.getInstance(context).saveJobHeader(job);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null));

    card(main, 101).transitionButton.performClick();
    // The header dialog opens filled from the stored job, so its subject and travel choice show
    // what was saved.
    ShadowDialog.getLatestDialog().findViewById(R.id.btnChangeJobHeader).performClick();

    android.app.Dialog header = ShadowDialog.getLatestDialog();
    assertEquals("Broken till", ((TextView) header.findViewById(R.id.txtSubject)).getText().toString());
    // the stored trip kind "N" (not a trip job) is the one picked
    assertEquals(1, ((android.widget.Spinner) header.findViewById(R.id.spTravelJob)).getSelectedItemPosition());
  }

  @Test
  public void aTripJobWithoutItsTripWaitsForTheTrip() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    Job job = DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    job.travelBillable = "Y";
    HubDatabase.getInstance(context).saveJobHeader(job);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null));

    // A job saved as a trip job ("Y") with no trip recorded shows PENDING TRIP in place of its
    // status.
    assertEquals("PENDING TRIP", card(main, 101).statusView.getText().toString());
  }

  @Test
  public void aUserWhoIsNoTechnicianIsToldSo() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    // Overwrites the user code signIn stored, so the signed-in user matches no technician.
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "CLERK").commit();
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "0", "Broken till");

    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    assertTrue(DeskFixture.waitUntil(() -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null
        && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString()
            .contains("Technician is unknown!")));
    // No list is built at all for a user who is no technician.
    assertEquals(null, main.jobAdapter);
  }

  @Test
  public void genAuthShowsTheLinkCodeKeptOnTheUsersAppLinkAsAQrAndSharesIt() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    String branch = DeskFixture.freshBranch();
    DeskFixture.signIn(context, DeskFixture.CO, branch);
    unnamed.User user = new unnamed.User();
    user.userCode = DeskFixture.TECH;
    user.userName = "Thabo Tech";
    user.status = "A";
    user.defaultCompany = DeskFixture.CO;
    user.defaultBranch = branch;
    // Stores the signed-in user locally, which main.userRecord is awaited for below.
    HubDatabase.getInstance(context).saveSysUser(user);
    // The server's GEN_USER_AUTH row for this user and branch; the link code itself is created on
    // the server and read back below.
    DeskFixture.storeInStandIn("GEN_USER_AUTH", "{\"APPID\":\"" + context.getString(R.string.app_id)
        + "\",\"CUSTOMER_NO\":\"C100\",\"CO\":\"01\",\"BRANCH\":\"" + branch
        + "\",\"USERCODE\":\"" + DeskFixture.TECH + "\",\"LINK_TYPE\":\"USER\"}");
    String cloudHost = AppGlobals.cloudHostUrl;
    // The cloud host is pointed at the local server only for this test and restored in finally,
    // because AppGlobals.cloudHostUrl is static and shared by every test in the run.
    AppGlobals.cloudHostUrl = "http://127.0.0.1:18085/";
    try {
      MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
      assertTrue(DeskFixture.waitUntil(() -> main.userRecord != null));

      main.findViewById(R.id.btnProfile).performClick();
      // Idling lets the profile dialog show before its Gen Auth button is looked up.
      shadowOf(android.os.Looper.getMainLooper()).idle();
      ShadowDialog.getLatestDialog().findViewById(R.id.btnGenAuth).performClick();

      assertTrue(DeskFixture.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.imgPreview) != null));
      android.app.Dialog shown = ShadowDialog.getLatestDialog();
      // Reads the LINK_CODE the server now holds for this branch; the QR shown and the text shared
      // must both equal it.
      java.net.HttpURLConnection get = (java.net.HttpURLConnection) new java.net.URL(
          "http://127.0.0.1:18085/V2/LOCAL-GET/QUERY?sql=" + java.net.URLEncoder.encode(
              "SELECT LINK_CODE FROM GEN_USER_AUTH WHERE BRANCH = '" + branch + "'", "UTF-8")).openConnection();
      String linkCode = com.google.gson.JsonParser.parseString(new String(get.getInputStream().readAllBytes(),
          java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("RESULT").get(0)
          .getAsJsonObject().get("LINK_CODE").getAsString();
      android.graphics.Bitmap qr = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView)
          shown.findViewById(R.id.imgPreview)).getDrawable()).getBitmap();
      // getPixels copies the bitmap's ARGB pixels row by row into an array of width times height;
      // RGBLuminanceSource reads them, HybridBinarizer turns them into black and white, and
      // QRCodeReader decodes the text.
      int[] pixels = new int[qr.getWidth() * qr.getHeight()];
      qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
      assertEquals(linkCode, new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
          new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(qr.getWidth(), qr.getHeight(),
              pixels)))).getText());
      // a device with an app that shares text
      android.content.ComponentName sharer = new android.content.ComponentName("org.example.share", "org.example.share.Share");
      // Without an activity that accepts ACTION_SEND of text/plain, the chooser would have nothing
      // to offer.
      shadowOf(context.getPackageManager()).addActivityIfNotPresent(sharer);
      android.content.IntentFilter sends = new android.content.IntentFilter(Intent.ACTION_SEND);
      sends.addDataType("text/plain");
      sends.addCategory(Intent.CATEGORY_DEFAULT);
      shadowOf(context.getPackageManager()).addIntentFilterForActivity(sharer, sends);
      shown.findViewById(R.id.btnShareText).performClick();
      // The share is started from the application, so its queue is read and not the activity's;
      // the chooser wraps the send intent in EXTRA_INTENT.
      Intent chooser = shadowOf((android.app.Application) context).getNextStartedActivity();
      assertEquals(linkCode, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    } finally {
      // Runs even when an assertion fails, so later tests see the original host.
      AppGlobals.cloudHostUrl = cloudHost;
    }
  }

  @Test
  public void aValidatedJobSendsItsPendingChangeToTheServer() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    // the stand-in keeps its rows between runs: a job number of this run
    long jobNo = 700000 + System.currentTimeMillis() % 100000;
    Job job = DeskFixture.storeJob(context, jobNo, DeskFixture.TECH, "1", "Broken till");
    DeskFixture.storeJob(context, jobNo + 1, DeskFixture.TECH, "1", "Printer jams");
    HubDatabase database = HubDatabase.getInstance(context);
    // as NewTicketTask leaves a new job for the server
    database.insertReportTemplate(DeskFixture.CO, DeskFixture.BRANCH, "SVMJOB", "UPDATE", "" + jobNo, "",
        "" + jobNo, "Y", "Hi @NAME, Job#" + jobNo + " has been created for you.");
    ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    // Gives the active network INTERNET capability, so the app sees itself online when it
    // validates.
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null));

    main.validateJob(job);

    // The toast "Job #N Refreshed" is the sign the validation round trip finished.
    assertTrue(DeskFixture.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
        && ShadowToast.getTextOfLatestToast().startsWith("Job #" + jobNo + " Refreshed")));
    String answer = standIn("SELECT [DESCRIPTION] FROM [SVMJOB] WHERE [JOBNO]=" + jobNo);
    assertTrue(answer, answer.contains("\"DESCRIPTION\":\"Broken till\""));
    // the trigger's flag and text reach the server as the push, no tech code in their place
    String sent = standIn("SELECT [MAIN_TECHCODE],[PUSH_NOTIFICATION] FROM [SVMJOB_PARAMS] WHERE [PUSH_BODY_TEXT] LIKE '%Job#" + jobNo + " %'");
    assertTrue(sent, sent.contains("{\"MAIN_TECHCODE\":\"\",\"PUSH_NOTIFICATION\":\"Y\"}"));
    // No trigger for this job is left in states 0, 2 or 5 once it has been sent.
    assertFalse(database.hasAppTriggers(DeskFixture.CO, DeskFixture.BRANCH, new String[]{"SVMJOB"}, new String[0],
        new String[]{"0", "2", "5"}, new java.util.HashMap<>(java.util.Map.of("DOCNO", "" + jobNo))));
  }

  @Test
  public void aTimesheetStartedFromItsTimerReachesTheServerWithTheNextJobValidation() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    // Numbers in 800000 to 899999, apart from the other tests' ranges.
    long jobNo = 800000 + System.currentTimeMillis() % 100000;
    Job job = DeskFixture.storeJob(context, jobNo, DeskFixture.TECH, "1", "Broken till");
    DeskFixture.storeJob(context, jobNo + 1, DeskFixture.TECH, "1", "Printer jams");
    unnamed.Job3 task = new unnamed.Job3();
    task.companyCode = DeskFixture.CO;
    task.branchCode = DeskFixture.BRANCH;
    task.jobId = jobNo;
    task.technicianCode = DeskFixture.TECH;
    task.jobNumber = "Till repair";
    task.date = "2026/12/14";
    task.time = "08:00:00";
    HubDatabase database = HubDatabase.getInstance(context);
    database.upsertTimeSheet(task);
    // the timer opened from the task's notification: Start saves it and queues it for the server
    Intent timerIntent = new Intent(context, com.solrinix.genservicedesk.view.TaskTimerActivity.class);
    timerIntent.putExtra("ACTION", "TIMESHEET");
    timerIntent.putExtra("ACTION_TYPE", "VIEW");
    // The timer finds the task by RECID, the task's jobKey as it stands after upsertTimeSheet.
    timerIntent.putExtra("RECID", String.valueOf(task.jobKey));
    com.solrinix.genservicedesk.view.TaskTimerActivity timer =
        Robolectric.buildActivity(com.solrinix.genservicedesk.view.TaskTimerActivity.class, timerIntent).setup().get();
    // The button reads Start once the timer has loaded the task, so clicking before that would act
    // on an empty screen.
    assertTrue(DeskFixture.waitUntil(() -> timer.okButton.getText().toString().equals("Start")));
    timer.okButton.performClick();
    String[] waiting = {"0", "2", "5"};
    // Start saves the task and queues an SVMSHEET trigger in one of the waiting states 0, 2 or 5.
    assertTrue(DeskFixture.waitUntil(() -> database.hasAppTriggers(DeskFixture.CO, DeskFixture.BRANCH,
        new String[]{"SVMSHEET"}, new String[0], waiting, new java.util.HashMap<>())));
    ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null));

    // Validating any job sends every waiting trigger, so the timesheet goes with it and the queue
    // empties.
    main.validateJob(job);

    assertTrue(DeskFixture.waitUntil(() -> !database.hasAppTriggers(DeskFixture.CO, DeskFixture.BRANCH,
        new String[]{"SVMSHEET"}, new String[0], waiting, new java.util.HashMap<>())));
    String answer = standIn("SELECT [TECHCODE],[DATESTARTED] FROM [SVMTIMESHEET] WHERE [JOBNO]=" + jobNo);
    assertTrue(answer, answer.contains("\"TECHCODE\":\"" + DeskFixture.TECH + "\""));
  }

  /** What the technician picker hands back for a picked row (RowClickListener.selectTechnician). */
  private static Intent pickedTechnician(Intent picker, String code, String name) {
    // Builds the result the technician picker returns: status "0", the picked technician as
    // SVMTECHMASTER, and the request's ACTION_TYPE copied back.
    TextRecord2 tech = new TextRecord2();
    tech.textL = code;
    tech.textM = name;
    Intent data = new Intent();
    data.putExtra("Status", "0");
    data.putExtra("SVMTECHMASTER", tech);
    data.putExtra("ACTION_TYPE", picker.getStringExtra("ACTION_TYPE"));
    return data;
  }

  private static void online(Context context) {
    // Gives the active network INTERNET capability, as the earlier tests do inline.
    ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
  }

  /** Filter "Assigned To Tech": the technician picked lists that technician's jobs, under the technician's name. */
  @Test
  public void theFilterForATechnicianListsThePickedTechniciansJobs() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    DeskFixture.storeJob(context, 102, "TECH02", "1", "Printer jams");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null && jobNumbers(main).equals("101")));

    main.findViewById(R.id.btnFilter).performClick();
    main.infoDialog.findViewById(R.id.btnAssignedToTech).performClick();
    // The picker is started for a result; receiveResult delivers the built result to the activity
    // as if a row had been picked.
    Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
    shadowOf(main).receiveResult(picker, Activity.RESULT_OK, pickedTechnician(picker, "TECH02", "Sipho Second"));

    assertTrue(DeskFixture.waitUntil(() -> jobNumbers(main).equals("102")));
    // The label becomes "Assigned To " followed by the picked technician's name.
    assertEquals("Assigned To Sipho Second", main.filterButton.getText().toString());
  }

  /** A card's Assign: the technician picked takes the job, here and, with the job's validation, on the server. */
  @Test
  public void aJobAssignedToAnotherTechnicianIsTheirsHereAndOnTheServer() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    // Numbers in 400000 to 499999 for this run.
    long jobNo = 400000 + System.currentTimeMillis() % 100000;
    DeskFixture.storeJob(context, jobNo, DeskFixture.TECH, "1", "Broken till");
    DeskFixture.storeJob(context, jobNo + 1, DeskFixture.TECH, "1", "Printer jams");
    online(context);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null));

    card(main, jobNo).assignButton.performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnAssignedToTech).performClick();
    Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
    shadowOf(main).receiveResult(picker, Activity.RESULT_OK, pickedTechnician(picker, "TECH02", "Sipho Second"));

    HubDatabase database = HubDatabase.getInstance(context);
    // The assignment is saved in the background, so the test waits for the new technician code
    // before reading the name.
    assertTrue(DeskFixture.waitUntil(() -> "TECH02".equals(database.findJobHeader(jobNo, DeskFixture.CO, DeskFixture.BRANCH).techCode)));
    assertEquals("Sipho Second", database.findJobHeader(jobNo, DeskFixture.CO, DeskFixture.BRANCH).techName);
    // no longer the signed-in technician's
    assertTrue(DeskFixture.waitUntil(() -> jobNumbers(main).equals("" + (jobNo + 1))));

    // The job is read back from the database, so what is validated carries the new technician and
    // not the old copy.
    main.validateJob(database.findJobHeader(jobNo, DeskFixture.CO, DeskFixture.BRANCH));

    assertTrue(DeskFixture.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
        && ShadowToast.getTextOfLatestToast().startsWith("Job #" + jobNo + " Refreshed")));
    String answer = standIn("SELECT [TECHCODE] FROM [SVMJOB] WHERE [JOBNO]=" + jobNo);
    // The server's job row now has the new technician's code.
    assertTrue(answer, answer.contains("\"TECHCODE\":\"TECH02\""));
  }

  /**
   * A job completed from its card reads Completed in My Completed Jobs, offers no Trip, and its completion date, its
   * closing comment line and the signature reach the server.
   */
  @Test
  public void aCompletedJobReadsCompletedAndItsDateReachesTheServer() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    // Numbers in 300000 to 399999 for this run.
    long jobNo = 300000 + System.currentTimeMillis() % 100000;
    Job job = DeskFixture.storeJob(context, jobNo, DeskFixture.TECH, "1", "Broken till");
    job.statusName = "In Progress";
    HubDatabase database = HubDatabase.getInstance(context);
    database.saveJobHeader(job);
    DeskFixture.storeJob(context, jobNo + 1, DeskFixture.TECH, "1", "Printer jams");
    online(context);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null));
    card(main, jobNo).completeButton.performClick();
    // Complete first asks a yes or no question in queryDialog; Yes opens the signature dialog.
    main.queryDialog.findViewById(R.id.btnYes).performClick();
    // Idling shows the signature dialog so it can be found as the latest one.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    android.app.Dialog signature = ShadowDialog.getLatestDialog();
    ((TextView) signature.findViewById(R.id.txtName)).setText("Lerato");
    signature.findViewById(R.id.btnYes).performClick();
    // Status 7 is the completed code; the completion date is today's date in
    // AppGlobals.dateFormat.
    assertTrue(DeskFixture.waitUntil(() -> "7".equals(database.findJobHeader(jobNo, DeskFixture.CO, DeskFixture.BRANCH).status)));
    String today = unnamed.AppGlobals.dateFormat.format(new java.util.Date());
    assertEquals(today, database.findJobHeader(jobNo, DeskFixture.CO, DeskFixture.BRANCH).dateComplete);

    main.findViewById(R.id.btnFilter).performClick();
    main.infoDialog.findViewById(R.id.btnMyCompleteJobs).performClick();
    assertTrue(DeskFixture.waitUntil(() -> jobNumbers(main).equals("" + jobNo)));
    assertEquals("Completed", card(main, jobNo).statusView.getText().toString());
    // A completed job's card hides its Trip button.
    assertEquals(android.view.View.GONE, card(main, jobNo).tripButton.getVisibility());

    main.validateJob(database.findJobHeader(jobNo, DeskFixture.CO, DeskFixture.BRANCH));

    assertTrue(DeskFixture.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
        && ShadowToast.getTextOfLatestToast().startsWith("Job #" + jobNo + " Refreshed")));
    // The response is JSON with columns in SELECT order, so the adjacent STATUS and DATECOMPLETE
    // pair can be matched as one substring.
    String answer = standIn("SELECT [STATUS],[DATECOMPLETE] FROM [SVMJOB] WHERE [JOBNO]=" + jobNo);
    assertTrue(answer, answer.contains("\"STATUS\":\"7\",\"DATECOMPLETE\":\"" + today + "\""));
    answer = standIn("SELECT [TASKTYPE],[DESCRIPTION1] FROM [SVMJOBLINE] WHERE [JOBNO]=" + jobNo);
    // The closing comment line's text is the fixed prefix followed by the signatory name typed in
    // the dialog.
    assertTrue(answer, answer.contains("\"TASKTYPE\":\"COMMENT\",\"DESCRIPTION1\":\"Completing Job With:Lerato\""));
    answer = standIn("SELECT [FILENAME],[TASKID] FROM [SVMJOBIMAGE] WHERE [JOBNO]=" + jobNo);
    // The signature reaches the server as an image row with TASKID -1.
    assertTrue(answer, answer.contains("\"FILENAME\":\"Signature\",\"TASKID\":\"-1\""));
  }

  /** What the stand-in server's table holds (its T-SQL query path). */
  private static String standIn(String sql) throws Exception {
    // The SQL is URL-encoded into the query parameter and the raw JSON text is returned; the
    // asserts look for substrings in it.
    java.net.URL url = new java.net.URL("http://127.0.0.1:18085/V2/LOCAL-GET/QUERY?sql="
        + java.net.URLEncoder.encode(sql, "UTF-8"));
    try (java.io.InputStream in = url.openStream()) {
      return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }
  }

  @Test
  public void aCardsCompleteIsNotOfferedForANewJobAndAsksForTheSignatory() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    // Status 0 is a new job, which the next check uses.
    DeskFixture.storeJob(context, 103, DeskFixture.TECH, "0", "Not started yet");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null));
    // a new job (status 0) is not offered for completion
    assertEquals(android.view.View.GONE, card(main, 103).completeButton.getVisibility());

    unnamed.JobViewHolder open = card(main, 101);
    assertEquals(android.view.View.VISIBLE, open.completeButton.getVisibility());
    open.completeButton.performClick();
    main.queryDialog.findViewById(R.id.btnYes).performClick();
    // the signature pad is laid out on screen before it is signed
    shadowOf(android.os.Looper.getMainLooper()).idle();
    android.app.Dialog signature = ShadowDialog.getLatestDialog();
    TextView name = signature.findViewById(R.id.txtName);
    // An empty signatory name is refused: the field shows an error and the job keeps status 1.
    name.setText("");
    signature.findViewById(R.id.btnYes).performClick();
    assertEquals("Please enter signatory name!", String.valueOf(name.getError()));
    assertEquals("1", HubDatabase.getInstance(context).findJobHeader(101, DeskFixture.CO, DeskFixture.BRANCH).status);
  }

  /** A card's Add Stock Toll keeps the fee as the line's price and the line as not billable travel. */
  @Test
  public void aCardsTollGateFeeIsKeptAsTheLinesPrice() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    DeskFixture.storeJob(context, 102, DeskFixture.TECH, "1", "Printer jams");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null));

    card(main, 101).logButton.performClick();
    // Log opens a dialog whose Add Stock Toll choice opens the fee dialog.
    ShadowDialog.getLatestDialog().findViewById(R.id.btnAddStockToll).performClick();
    android.app.Dialog fee = ShadowDialog.getLatestDialog();
    ((TextView) fee.findViewById(R.id.txtQty)).setText("35");
    fee.findViewById(R.id.button).performClick();

    // Reads the job's STOCK lines only; the toll fee is the single one.
    List<unnamed.JobLine> stock = HubDatabase.getInstance(context).getJobDetailsPage(DeskFixture.CO, DeskFixture.BRANCH, 101,
        new String[]{"STOCK"}, "ASC", 1, 12);
    assertEquals(1, stock.size());
    assertEquals(35.0, stock.get(0).exclAmount, 1e-9);
    // No VAT is added: the fee of 35 is both the excluding and including amount.
    assertEquals(35.0, stock.get(0).inclAmount, 1e-9);
    assertEquals("N", stock.get(0).billableFlag);
  }

  /**
   * A started work line's task notification opens Stop Task: the time taken is the line's total, the billable time
   * chosen is charged less the SLA balance at the bill code's rate, the notes typed are the line's notes (its bill code's
   * name stays) and the line's trigger is queued.
   */
  @Test
  public void aStoppedTaskKeepsItsNotesTimesAndPrice() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 131, DeskFixture.TECH, "1", "Fix the oven");
    unnamed.JobLine work = DeskFixture.storeLine(context, 131, 1311, "WORK", "");
    // the clock reads midday, so the start is on the same day at any hour
    java.util.TimeZone midday = java.util.TimeZone.getTimeZone(
        java.time.ZoneOffset.ofHours(12 - java.time.LocalTime.now(java.time.ZoneOffset.UTC).getHour()));
    java.util.TimeZone zone = unnamed.AppGlobals.dateTimeFormat.getTimeZone();
    // AppGlobals.dateTimeFormat is static and shared, so its zone is changed here and restored in
    // finally.
    unnamed.AppGlobals.dateTimeFormat.setTimeZone(midday);
    try {
      work.startTime = unnamed.AppGlobals.dateTimeFormat.format(new java.util.Date(System.currentTimeMillis() - 95 * 60000L - 30000L));
      work.billCode = "ONS";
      work.description = "Onsite labour";
      work.workRate = 520;
      work.vatPercent = 15;
      // Half an hour of SLA balance is left on the line, to be taken off the billable time.
      work.balanceHours = 0.5;
      HubDatabase database = HubDatabase.getInstance(context);
      database.saveJobDetail(work);
      MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
      assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null));

      // The notification's intent, with job and task numbers as strings, reaches the activity
      // through onNewIntent.
      main.onNewIntent(new Intent(context, MainActivity.class).putExtra("ACTION", "JOBTASK").putExtra("JOBNO", "131")
          .putExtra("TASKID", "1311"));
      android.app.Dialog billable = ShadowDialog.getLatestDialog();
      ((android.widget.NumberPicker) billable.findViewById(R.id.tHours)).setValue(1);
      ((android.widget.NumberPicker) billable.findViewById(R.id.tMin)).setValue(30);
      billable.findViewById(R.id.button).performClick();
      android.app.Dialog stop = ShadowDialog.getLatestDialog();
      ((TextView) stop.findViewById(R.id.txtNotes)).setText("Replaced the thermostat");
      stop.findViewById(R.id.button).performClick();

      unnamed.JobLine saved = database.getJobDetail(DeskFixture.CO, DeskFixture.BRANCH, 131, 1311);
      // Total time is 01:35:00 for the 95.5 minutes run; non-billable is 95 minus 90 minutes,
      // 0:05.
      assertEquals("Replaced the thermostat|Onsite labour|01:35:00|01:30:00|0:05|N", saved.notes + "|" + saved.description
          + "|" + saved.totalTime + "|" + saved.billableTime + "|" + saved.nonBillableTime + "|" + saved.slaFlag);
      // Quantity is 1.5 billable hours less the 0.5 SLA hours, 1.0; excl is 1.0 times the rate
      // 520, and incl adds 15% VAT, 520 times 1.15 = 598.
      assertEquals(1.0, saved.quantity, 1e-9);
      assertEquals(520.0, saved.exclAmount, 1e-9);
      assertEquals(598.0, saved.inclAmount, 1e-9);
      // The line's trigger is queued with the job number as DOCNO and the task number as PARAM_2.
      assertTrue(database.hasAppTriggers(DeskFixture.CO, DeskFixture.BRANCH, new String[]{"SVMJOBLINE"}, new String[0],
          new String[0], new java.util.HashMap<>(java.util.Map.of("DOCNO", "131", "PARAM_2", "1311"))));
    } finally {
      unnamed.AppGlobals.dateTimeFormat.setTimeZone(zone);
    }
  }

  /** A task started before midnight and stopped after it counts all the time it ran. */
  @Test
  public void aTaskStoppedPastMidnightCountsItsTimeBeforeMidnight() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 132, DeskFixture.TECH, "1", "Fix the fridge");
    unnamed.JobLine work = DeskFixture.storeLine(context, 132, 1321, "WORK", "");
    // the clock reads just past midnight, so a start 95 minutes before is on the day before
    int hour = java.time.LocalTime.now(java.time.ZoneOffset.UTC).getHour();
    java.util.TimeZone zone = unnamed.AppGlobals.dateTimeFormat.getTimeZone();
    // The offset makes the local hour read just past midnight: at 20:00 UTC it is +4, at 05:00 UTC
    // it is -5, so it stays between -12 and +11. The start 95.5 minutes back falls late on the day
    // before.
    unnamed.AppGlobals.dateTimeFormat.setTimeZone(java.util.TimeZone.getTimeZone(
        java.time.ZoneOffset.ofHours(hour > 12 ? 24 - hour : -hour)));
    try {
      work.startTime = unnamed.AppGlobals.dateTimeFormat.format(new java.util.Date(System.currentTimeMillis() - 95 * 60000L - 30000L));
      HubDatabase database = HubDatabase.getInstance(context);
      database.saveJobDetail(work);
      MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
      assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null));

      main.onNewIntent(new Intent(context, MainActivity.class).putExtra("ACTION", "JOBTASK").putExtra("JOBNO", "132")
          .putExtra("TASKID", "1321"));
      // The billable dialog is confirmed with what it shows, then the notes dialog opens.
      ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
      android.app.Dialog stop = ShadowDialog.getLatestDialog();
      ((TextView) stop.findViewById(R.id.txtNotes)).setText("Regassed the fridge");
      stop.findViewById(R.id.button).performClick();

      // The total is the same 01:35:00 as for a start on the same day.
      assertEquals("01:35:00", database.getJobDetail(DeskFixture.CO, DeskFixture.BRANCH, 132, 1321).totalTime);
    } finally {
      unnamed.AppGlobals.dateTimeFormat.setTimeZone(zone);
    }
  }

  /**
   * Complete on a job with a billable line and a timesheet task: the job's sales order is saved under its account and
   * branch, with the task's hours billed at its technician's bill code less the account's SLA hours, and its ORDERS
   * trigger brings the lines to the server.
   */
  @Test
  public void completingAJobWithABillableLineSavesItsSalesOrder() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    // the till the user signed in at (AuthActivity.completeLogin stores it)
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("TILLNO", "03").commit();
    DeskFixture.storeJob(context, 121, DeskFixture.TECH, "1", "Replace the scale");
    unnamed.JobLine part = DeskFixture.storeLine(context, 121, 1, "PART", "Load cell");
    part.stockCode = "LC100";
    part.quantity = 1;
    part.exclAmount = 250;
    part.inclAmount = 250;
    HubDatabase database = HubDatabase.getInstance(context);
    database.saveJobDetail(part);
    unnamed.Debtor customer = new unnamed.Debtor();
    customer.company = DeskFixture.CO;
    customer.branch = DeskFixture.BRANCH;
    customer.account = "ACC121";
    customer.name = "Scales and Co";
    customer.status = "A";
    unnamed.AccountQueries.getInstance(context).saveDebtor(customer);
    // the technician's bill code, as the server import stores it (RecordParsers.parseTravelBill), and a task on the job
    String bill = "SB" + System.nanoTime() % 1000000;
    unnamed.JobHeader billCode = new unnamed.JobHeader();
    billCode.jobNumber = DeskFixture.CO;
    billCode.customerName = DeskFixture.BRANCH;
    billCode.address = DeskFixture.TECH;
    billCode.phone = bill;
    billCode.email = "Bench labour";
    billCode.notes = "LAB01";
    // The labour line takes its stock code LAB01 from notes; this record's 200 is not the price
    // charged below.
    billCode.total = 200;
    database.saveTechBillCode(billCode);
    unnamed.Job3 task = new unnamed.Job3();
    task.companyCode = DeskFixture.CO;
    task.branchCode = DeskFixture.BRANCH;
    task.technicianCode = DeskFixture.TECH;
    task.jobId = 121;
    task.account = "ACC121";
    task.billCode = bill;
    // Three hours of labour on the task; with two SLA hours, one is billed.
    task.hours = 3;
    task.jobNumber = "Calibrated the scale " + bill;
    database.upsertTimeSheet(task);
    // the account's SLA balance on the server (2 hours of which none used, at 100), and another account's
    DeskFixture.storeInStandIn("SVMSLABAL", "[{\"CO\":\"01\",\"BRANCH\":\"001\",\"ACCOUNT\":\"ACC121\",\"BILLCODE\":\"" + bill
        + "\",\"HOURS\":2,\"TOT_HOURS\":0,\"RATE\":100},{\"CO\":\"01\",\"BRANCH\":\"001\",\"ACCOUNT\":\"ACC999\",\"BILLCODE\":\"" + bill
        + "\",\"HOURS\":0,\"TOT_HOURS\":0,\"RATE\":0}]");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null));

    card(main, 121).completeButton.performClick();
    main.queryDialog.findViewById(R.id.btnYes).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    android.app.Dialog signature = ShadowDialog.getLatestDialog();
    ((TextView) signature.findViewById(R.id.txtName)).setText("Lerato");
    signature.findViewById(R.id.btnYes).performClick();

    // The order is saved in the background and its number written to the job, so the test waits
    // until docNo is filled.
    assertTrue(DeskFixture.waitUntil(() -> !database.findJobHeader(121, DeskFixture.CO, DeskFixture.BRANCH).docNo.isEmpty()));
    Job done = database.findJobHeader(121, DeskFixture.CO, DeskFixture.BRANCH);
    assertEquals("ACC121", done.account);
    unnamed.RecordData2 order = unnamed.DocumentDb.getInstance(context)
        .getOrderHeader(DeskFixture.CO, DeskFixture.BRANCH, done.txtp, done.docNo);
    assertEquals("ACC121", order.account);
    assertEquals(DeskFixture.BRANCH, order.sourceBranch);
    assertEquals("Scales and Co", order.name);
    java.util.List<unnamed.OrderDetail> lines = unnamed.DocumentDb.getInstance(context)
        .getOrderDetails(DeskFixture.CO, DeskFixture.BRANCH, done.txtp, done.docNo);
    // the part, the heading of the job's closing comment line (its note the signatory's name) and the labour
    assertEquals(3, lines.size());
    assertEquals("COMMENT Lerato", lines.get(1).description1 + " " + lines.get(1).linenotes);
    unnamed.OrderDetail labour = lines.get(2);
    // The labour line bills 3 hours less 2 SLA hours, 1.0, at the SLA row's rate 100, not the bill
    // code's 200.
    assertEquals("LAB01 1.0 100.0 " + task.jobNumber, labour.stockCode + " " + labour.quantity + " " + labour.priceexcl + " " + labour.linenotes);
    // The part's 250 plus the labour's 100 gives the order total of 350.
    assertEquals(350.0, order.totalAmount, 0.001);
    // the order names its origin (the service desk's job 121) and the app's version, the labour line its item's type
    assertEquals("SVM 121 " + unnamed.AppGlobals.appVersion + " N", order.originApp + " " + order.docoriginref + " " + order.extOrd + " " + labour.itemType);

    // the trigger engine sends the order with its lines
    new unnamed.RefreshState(context).syncUp();
    // LINENOTES holds the task text with this run's bill code, so only this run's labour line
    // matches.
    String sent = onServer("SELECT [TXTP],[STOCKCODE],[QUANTITY] FROM [ORDER_LINES] WHERE [LINENOTES]='" + task.jobNumber + "'");
    assertTrue(sent, sent.contains("\"TXTP\":\"DEBSOR\"") && sent.contains("LAB01"));
    sent = onServer("SELECT [DOCORIGIN],[DOCORIGINREF],[VERSION] FROM [ORDER] WHERE [DOCNO]='" + done.docNo + "'");
    assertTrue(sent, sent.contains("\"DOCORIGIN\":\"SVM\"") && sent.contains("\"DOCORIGINREF\":\"121\"")
        && sent.contains("\"VERSION\":\"" + unnamed.AppGlobals.appVersion + "\""));
  }

  private static String onServer(String sql) throws java.io.IOException {
    // Same as standIn: the query is URL-encoded and the raw JSON text comes back.
    try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:18085/V2/LOCAL-GET/QUERY?sql="
        + java.net.URLEncoder.encode(sql, "UTF-8")).openStream()) {
      return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }
  }

  /** Sort: the jobs in the order chosen, which the dialog offers again next time. */
  @Test
  public void theSortListsTheJobsInTheChosenOrder() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    HubDatabase database = HubDatabase.getInstance(context);
    // Priorities 5, 9 and 1 go to jobs 101, 102 and 103.
    int[] priorities = {5, 9, 1};
    for (int i = 0; i < priorities.length; i++) {
      Job job = DeskFixture.storeJob(context, 101 + i, DeskFixture.TECH, "1", "Job " + i);
      job.priority = priorities[i];
      database.saveJobHeader(job);
    }
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null));
    // The first load lists the highest job number first, whatever the priority.
    assertEquals("103,102,101", jobNumbers(main));

    sortBy(main, "High Priority");
    // High Priority orders 102 (9), 101 (5), 103 (1).
    assertTrue(DeskFixture.waitUntil(() -> jobNumbers(main).equals("102,101,103")));
    // The second sort opens on the order chosen the first time, which sortBy answers.
    assertEquals("High Priority", sortBy(main, "Old Job"));
    assertTrue(DeskFixture.waitUntil(() -> jobNumbers(main).equals("101,102,103")));
    // The sort dialog closes when its button is pressed.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  /** Opens Sort from the options button, picks the order and presses the dialog's button; answers the order the dialog opened on. */
  private static String sortBy(MainActivity main, String order) {
    main.findViewById(R.id.btnSort).performClick();
    // The options button's dialog opens the sort dialog through btn1.
    ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
    android.app.Dialog sort = ShadowDialog.getLatestDialog();
    android.widget.Spinner orders = sort.findViewById(R.id.spOptions);
    // Reads the order the spinner opened on before any change.
    String opened = ((unnamed.JobFilter) orders.getSelectedItem()).text;
    for (int i = 0; i < orders.getCount(); i++) {
      if (((unnamed.JobFilter) orders.getItemAtPosition(i)).text.equals(order)) {
        // If no entry's text matches, the selection stays and the order the dialog opened on is
        // applied.
        orders.setSelection(i);
      }
    }
    sort.findViewById(R.id.button).performClick();
    return opened;
  }

  /**
   * A filter chosen while the one before still loads from the server (its jobs are not stored
   * yet) is the one listed, with what that load stored.
   */
  @Test
  public void theLastChosenFilterIsListedWhileTheOneBeforeStillLoads() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    String branch = DeskFixture.freshBranch();
    // Company M22 and a fresh branch, so the server's only job for them is job 301 stored next.
    DeskFixture.signIn(context, "M22", branch);
    // The server holds job 301 as status 0 for the signed-in technician; only the local database
    // holds job 201.
    DeskFixture.storeInStandIn("SVMJOB", "{\"CO\":\"M22\",\"BRANCH\":\"" + branch + "\",\"JOBNO\":\"301\",\"STATUS\":\"0\","
        + "\"TECHCODE\":\"" + DeskFixture.TECH + "\",\"NAME\":\"New from the server\"}");
    Job stored = new Job();
    stored.company = "M22";
    stored.branch = branch;
    stored.jobNo = 201;
    stored.techCode = DeskFixture.TECH;
    stored.status = "1";
    HubDatabase.getInstance(context).saveJobHeader(stored);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null && jobNumbers(main).equals("201")));

    main.findViewById(R.id.btnFilter).performClick();
    // New starts a load from the server; Assigned To Me is chosen before that load has stored job
    // 301.
    main.infoDialog.findViewById(R.id.btnNew).performClick();
    main.findViewById(R.id.btnFilter).performClick();
    main.infoDialog.findViewById(R.id.btnAssignedToMe).performClick();

    // The list is the last filter's, and shows 301 as well as 201 once the New load has stored it.
    assertTrue(jobNumbers(main), DeskFixture.waitUntil(() -> jobNumbers(main).equals("301,201")));
    assertEquals("Assigned To Me", main.filterButton.getText().toString());
  }
}
