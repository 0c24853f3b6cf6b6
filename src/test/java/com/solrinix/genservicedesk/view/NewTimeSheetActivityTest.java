/*
 * Drives NewTimeSheetActivity, the entry form for a technician's task, through Robolectric. Each
 * test opens the form with a technician record and a TO_DO_JOB flag, then fills the notes and task
 * fields. Save checks the notes first. After that the form walks through picker activities
 * (project, contact, bill code) and in-form lists kept in its dialog field (job type, line of
 * business, category), each answer leading to the next. Saved entries are read back with
 * searchTimeSheets and from the queued SVMSHEET sync request. The last test also sends them on
 * through MainActivity's job validation to a local server.
 */
package com.solrinix.genservicedesk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.AppDialog;
import unnamed.AppGlobals;
import unnamed.BusinessLineCategory;
import unnamed.CodeMaster;
import unnamed.LineOfBusiness;
import unnamed.FreshApp;
import unnamed.Job3;
import unnamed.HubDatabase;
import unnamed.TextRecord;
import unnamed.TextRecord2;

/** A new timesheet entry from the task sheet: notes come first, the picked project lands on the entry. */
@RunWith(RobolectricTestRunner.class)
public class NewTimeSheetActivityTest {

  /**
   * Resets app state and routes every Schedulers.io() task to trampoline, which runs it at once on
   * the calling thread. Any io work a click starts therefore finishes within that click.
   */
  @Before
  public void startAfresh() {
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  /**
   * Restores RxJava's default schedulers so the trampoline handler does not carry over into other
   * test classes.
   */
  @After
  public void restoreSchedulers() {
    RxJavaPlugins.reset();
  }

  /**
   * Opens the form as a to-do (TO_DO_JOB true) for the given technician and runs it to resumed.
   */
  private static NewTimeSheetActivity openEntry(TextRecord2 tech) {
    // as NewTaskListener opens it for a to-do task
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTimeSheetActivity.class);
    intent.putExtra("TECH", tech);
    intent.putExtra("TO_DO_JOB", true);
    return Robolectric.buildActivity(NewTimeSheetActivity.class, intent).setup().get();
  }

  @Test
  public void savingWithoutNotesAsksForThem() {
    NewTimeSheetActivity entry = openEntry(TaskSheetActivityTest.signedInTechnician());

    // Notes are empty, so Save stops at the notes check and sets its error on notesInput.
    entry.saveButton.performClick();

    assertEquals("Notes is required!", String.valueOf(entry.notesInput.getError()));
  }

  @Test
  public void theProjectPickedInThePickerLandsOnTheEntry() {
    TextRecord2 tech = TaskSheetActivityTest.signedInTechnician();
    Context context = RuntimeEnvironment.getApplication();
    // A project row, stored before the picker is built so that it can appear in the picker's list.
    TextRecord project = new TextRecord();
    project.code = "01";
    project.coCode = "001";
    project.branchCode = "P001";
    project.number = "Mine shaft pumps";
    project.label = "O";
    HubDatabase.getInstance(context).saveProject(project);
    NewTimeSheetActivity entry = openEntry(tech);
    entry.notesInput.setText("Replace the pump seals");

    entry.projectButton.performClick();
    Intent opened = shadowOf(entry).getNextStartedActivity();
    assertEquals(SelectProjectActivity.class.getName(), opened.getComponent().getClassName());

    // Builds the picker from the exact intent the form sent, so it sees the same extras.
    SelectProjectActivity picker = Robolectric.buildActivity(SelectProjectActivity.class, opened).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // Measuring and laying out the RecyclerView at a fixed 1080 by 4000 pixels creates its view
    // holders. Without this layout pass, findViewHolderForAdapterPosition returns null.
    RecyclerView list = picker.eventList;
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 4000);
    // Clicks position 1; the assertions below expect that row to hold the stored project.
    list.findViewHolderForAdapterPosition(1).itemView.performClick();
    // Robolectric does not route one built activity's result to another, so the picker's result
    // code and data are passed to the form by hand.
    shadowOf(entry).receiveResult(opened, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    assertEquals("P001", entry.task.projectCode);
    assertEquals("Mine shaft pumps", entry.task.projectName);
    // The notes error is still null, because picking a project does not run the Save check.
    assertNull(entry.notesInput.getError());
  }

  @Test
  public void aCompleteToDoIsSavedUnderTodayForTheSheet() {
    TextRecord2 tech = TaskSheetActivityTest.signedInTechnician();
    NewTimeSheetActivity entry = openEntry(tech);
    entry.notesInput.setText("Replace the pump seals");
    // what the customer, contact, job type, line-of-business, project and category pickers hand back
    entry.task.account = "ACC01";
    entry.task.contactName = "Jo Smith";
    entry.task.jobType = "SRV";
    entry.task.lobCode = "IT";
    entry.task.projectCode = "P001";
    entry.task.categoryCode = "REPR";

    // Save opens a yes/no prompt; its btnYes stores the entry and queues it for the server.
    entry.saveButton.performClick();
    AppDialog prompt = (AppDialog) ShadowDialog.getLatestDialog();
    prompt.findViewById(R.id.btnYes).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    // Today's date in the app's dateFormat, the form the search and the queued request both use.
    String today = AppGlobals.dateFormat.format(new Date());
    // Searches under company "01", branch "001", technician "T01" and today's date, with the other
    // filters left empty or zero.
    List<Job3> saved = HubDatabase.getInstance(RuntimeEnvironment.getApplication())
        .searchTimeSheets("01", "001", "T01", 0L, "", "", today, "", 0, 0);
    assertEquals(1, saved.size());
    // The notes are stored in the entry's jobNumber field.
    assertEquals("Replace the pump seals", saved.get(0).jobNumber);
    assertEquals("P001", saved.get(0).projectCode);
    assertEquals("ACC01", saved.get(0).account);
    assertEquals("Jo Smith", saved.get(0).contactName);
    assertEquals("SRV", saved.get(0).jobType);
    assertEquals("IT", saved.get(0).lobCode);
    // queued for the server under the technician, as the job validation's SVMSHEET step (MainActivity) looks it up
    unnamed.SyncRequest queued = HubDatabase.getInstance(RuntimeEnvironment.getApplication()).findTriggers("01", "001",
        new String[]{"SVMSHEET"}, new String[0], new String[0], null).get(0);
    // docNo holds the technician code and param2 the date. They are compared as one string so a
    // mismatch shows both.
    assertEquals("T01 " + today, queued.docNo + " " + queued.param2);
  }

  @Test
  public void theJobTypeAndLineOfBusinessPickedInTheirListsAreShownAndTheWalkGoesOn() {
    TextRecord2 tech = TaskSheetActivityTest.signedInTechnician();
    HubDatabase database = HubDatabase.getInstance(RuntimeEnvironment.getApplication());
    // Two job types of code type SVMTYP and two lines of business. Rows are found by description
    // through indexOf, so the test does not depend on list order.
    for (String[] type : new String[][]{{"INS", "Installation"}, {"SRV", "Service"}}) {
      CodeMaster code = new CodeMaster();
      code.company = "01";
      code.codeType = "SVMTYP";
      code.code = type[0];
      code.description = type[1];
      database.saveCodeMaster(code);
    }
    for (String[] line : new String[][]{{"IT", "Information Technology"}, {"MN", "Mining"}}) {
      LineOfBusiness lob = new LineOfBusiness();
      lob.companyCode = "01";
      lob.code = line[0];
      lob.description = line[1];
      database.saveLineOfBusiness(lob);
    }
    NewTimeSheetActivity entry = openEntry(tech);
    entry.notesInput.setText("Replace the pump seals");
    entry.task.account = "ACC01";
    entry.task.contactName = "Jo Smith";

    entry.jobTypeButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ListView types = entry.dialog.findViewById(R.id.lstResults);
    View service = types.getAdapter().getView(indexOf(types, "Service"), null, types);
    service.findViewById(R.id.btn).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The button shows the picked description with its code in brackets: "Service" with code "SRV"
    // reads "Job Type: Service[SRV]".
    assertTrue(entry.jobTypeButton.getText().toString().contains("Job Type: Service[SRV]"));

    // the walk has opened the line-of-business list next
    ListView lines = entry.dialog.findViewById(R.id.lstResults);
    lines.getAdapter().getView(indexOf(lines, "Information Technology"), null, lines).findViewById(R.id.btn).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(entry.lobButton.getText().toString().contains("LOB: Information Technology[IT]"));
    // After the line of business, the form starts the project picker.
    Intent projects = shadowOf(entry).getNextStartedActivity();
    assertEquals(SelectProjectActivity.class.getName(), projects.getComponent().getClassName());

    // the project comes back as its picker hands it; the category list opens next
    for (String[] category : new String[][]{{"INST", "Installs"}, {"REPR", "Repairs"}}) {
      // Categories are stored before the project answer, because the category list opens as soon
      // as that answer is handled.
      BusinessLineCategory row = new BusinessLineCategory();
      row.company = "01";
      row.code = category[0];
      row.description = category[1];
      database.insertTimesheetCategory(row);
    }
    TextRecord project = new TextRecord();
    project.branchCode = "P001";
    project.number = "Mine shaft pumps";
    shadowOf(entry).receiveResult(projects, Activity.RESULT_OK,
        new Intent().putExtra("Status", "0").putExtra("SVMPROJECTMST", project));
    shadowOf(Looper.getMainLooper()).idle();
    ListView categories = ShadowDialog.getLatestDialog().findViewById(R.id.lstResults);
    // Row 1 is "Repairs", code REPR, the second category inserted.
    categories.getAdapter().getView(1, null, categories).findViewById(R.id.btn).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(entry.categoryButton.getText().toString().contains("Category: Repairs[REPR]"));
  }

  @Test
  public void closingTheJobTypeListStopsTheWalkUntilSave() {
    TextRecord2 tech = TaskSheetActivityTest.signedInTechnician();
    CodeMaster code = new CodeMaster();
    code.company = "01";
    code.codeType = "SVMTYP";
    code.code = "SRV";
    code.description = "Service";
    HubDatabase.getInstance(RuntimeEnvironment.getApplication()).saveCodeMaster(code);
    NewTimeSheetActivity entry = openEntry(tech);
    entry.notesInput.setText("Replace the pump seals");
    entry.task.account = "ACC01";
    entry.task.contactName = "Jo Smith";

    entry.jobTypeButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    AppDialog types = entry.dialog;
    types.findViewById(R.id.btnClose).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // After btnClose the list is hidden and entry.dialog still points at it, so no next step has
    // opened.
    assertTrue(!types.isShowing() && entry.dialog == types);

    entry.saveButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Save still runs after the walk stopped, and it puts a new, showing dialog in entry.dialog.
    assertTrue(entry.dialog != types && entry.dialog.isShowing());
  }

  /**
   * Returns a row's position by its description. Any row that is not a CodeMaster is cast to
   * LineOfBusiness, so only those two kinds of list can be searched. A missing description fails
   * the test with an AssertionError that names it.
   */
  private static int indexOf(ListView list, String description) {
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      Object row = list.getAdapter().getItem(i);
      String text = row instanceof CodeMaster ? ((CodeMaster) row).description : ((LineOfBusiness) row).description;
      if (description.equals(text)) {
        return i;
      }
    }
    throw new AssertionError(description + " is not listed");
  }

  /** A "Task Done" entry as the task sheet's New Task opens it, its customer and contact picked. */
  private static NewTimeSheetActivity taskDone(TextRecord2 tech) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTimeSheetActivity.class);
    intent.putExtra("TECH", tech);
    // TO_DO_JOB false opens the "Task Done" form; customerName is set directly beside account.
    intent.putExtra("TO_DO_JOB", false);
    NewTimeSheetActivity entry = Robolectric.buildActivity(NewTimeSheetActivity.class, intent).setup().get();
    entry.notesInput.setText("Serviced the walk-in fridge");
    entry.task.account = "ACC01";
    entry.task.customerName = "Swartberg Lodge";
    return entry;
  }

  /**
   * Answers the picker the form started most recently, with a "Status" of "0" and the record under
   * key. It then drains the main looper so the form has handled the answer before the caller
   * checks.
   */
  private static void answer(NewTimeSheetActivity entry, String key, java.io.Serializable value) {
    Intent picker = shadowOf(entry).getNextStartedActivity();
    Intent data = new Intent();
    data.putExtra("Status", "0");
    data.putExtra(key, value);
    shadowOf(entry).receiveResult(picker, Activity.RESULT_OK, data);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void theContactsCellNumberAndTheBillCodesDescriptionAreKeptOnTheTask() {
    NewTimeSheetActivity entry = taskDone(TaskSheetActivityTest.signedInTechnician());
    entry.contactButton.performClick();
    unnamed.DebContact contact = new unnamed.DebContact();
    contact.name = "Thuli";
    // Both numbers are given, so the assertion shows contactPhone takes cellPhone over telPhone.
    contact.cellPhone = "0825558511";
    contact.telPhone = "0235558511";
    answer(entry, "DEBCONTACT", contact);
    assertEquals("0825558511", entry.task.contactPhone);

    entry.billCodeButton.performClick();
    unnamed.JobHeader billCode = new unnamed.JobHeader();
    // The bill code record carries its code in phone and its description in email; billCodeName
    // takes the email field.
    billCode.phone = "SB15";
    billCode.email = "Sheet labour";
    answer(entry, "SVMTECHBILLCODES", billCode);
    assertEquals("Sheet labour", entry.task.billCodeName);
  }

  @Test
  public void aTaskDonesTotalTimeIsTakenOnceAndItReachesTheServerWithItsCustomerLoggedTimeCompletionAndCategory() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    com.solrinix.genservicedesk.DeskFixture.signIn(context);
    // A technician record built under company "01", branch "001" and the fixture technician code,
    // so the entry and the job stored later share one technician.
    TextRecord2 tech = new TextRecord2();
    tech.textC = "01";
    tech.textH = "001";
    tech.textL = com.solrinix.genservicedesk.DeskFixture.TECH;
    tech.textM = "Thabo Tech";
    NewTimeSheetActivity entry = taskDone(tech);
    // what the contact, job type, line-of-business, project, category, bill code and start pickers hand back
    entry.task.contactName = "Thuli";
    entry.task.jobType = "SRV";
    entry.task.lobCode = "KIT";
    entry.task.projectCode = "P001";
    entry.task.categoryCode = "FRDG";
    entry.task.billCode = "SB15";
    // The status field carries the completion date, which is checked later as DATECOMPLETE; the
    // start time is 08:00:00.
    entry.task.status = "2026/12/17";
    entry.task.startTime = "08:00:00";
    entry.saveButton.performClick();
    // On a Task Done, Save asks for the total time first.
    AppDialog total = (AppDialog) ShadowDialog.getLatestDialog();
    ((android.widget.NumberPicker) total.findViewById(R.id.tHours)).setValue(2);
    ((android.widget.NumberPicker) total.findViewById(R.id.tMin)).setValue(30);
    // 2 hours and 30 minutes give "02:30:00" and 2.5 hours. Added to the 08:00:00 start, they give
    // an end of 10:30:00. A second, different dialog then asks to save.
    total.findViewById(R.id.button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Hours: 02:30:00", entry.billableTimeButton.getText().toString());
    AppDialog save = (AppDialog) ShadowDialog.getLatestDialog();
    assertTrue(save != total && save.findViewById(R.id.btnYes) != null);
    save.findViewById(R.id.btnYes).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    List<Job3> sheets = HubDatabase.getInstance(context).searchTimeSheets("01", "001", com.solrinix.genservicedesk.DeskFixture.TECH,
        0L, "", "", "", "", 0, 0);
    assertEquals(1, sheets.size());
    Job3 saved = sheets.get(0);
    assertEquals("Swartberg Lodge", saved.customerName);
    assertEquals("02:30:00", saved.billableHours);
    assertEquals(2.5, saved.hours, 0.0);
    assertEquals("10:30:00", saved.endTime);

    // the branch's waiting timesheet changes go to the server with a job's validation (MainActivity)
    RxJavaPlugins.reset();
    // Job number from the clock: 700000 plus the last five digits of the milliseconds, giving
    // 712345 for a reading ending in 12345. It stays within 700000 to 799999, so repeated runs
    // rarely reuse one.
    unnamed.Job job = com.solrinix.genservicedesk.DeskFixture.storeJob(context, 700000 + System.currentTimeMillis() % 100000,
        com.solrinix.genservicedesk.DeskFixture.TECH, "1", "Fridge");
    android.net.ConnectivityManager connectivity =
        (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Gives the active network the internet capability, so the connectivity check sees it as
    // online.
    android.net.NetworkCapabilities online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
    shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
    com.solrinix.genservicedesk.MainActivity main = Robolectric.buildActivity(com.solrinix.genservicedesk.MainActivity.class).setup().get();
    // Waits until MainActivity has its job adapter before validating the job.
    assertTrue(com.solrinix.genservicedesk.DeskFixture.waitUntil(() -> main.jobAdapter != null));
    main.validateJob(job);
    // Waits until no SVMSHEET trigger with status "0", "2" or "5" remains for the branch, taken as
    // the sign that the queued change was handled.
    String[] waiting = {"0", "2", "5"};
    assertTrue(com.solrinix.genservicedesk.DeskFixture.waitUntil(() -> !HubDatabase.getInstance(context).hasAppTriggers("01", "001",
        new String[]{"SVMSHEET"}, new String[0], waiting, new java.util.HashMap<>())));

    // Reads the row back from the local server's query endpoint, matched on technician code and
    // the saved entry's logged date and time. The SQL is URL-encoded as UTF-8.
    java.net.URL query = new java.net.URL("http://127.0.0.1:18085/V2/LOCAL-GET/QUERY?sql=" + java.net.URLEncoder.encode(
        "SELECT [DATECOMPLETE],[TIMECOMPLETE],[CATEGORY],[NAME],[TOTALHOURS] FROM [SVMTIMESHEET] WHERE [TECHCODE]='"
            + com.solrinix.genservicedesk.DeskFixture.TECH + "' AND [DATELOGGED]='" + saved.date + "' AND [TIMELOGGED]='" + saved.time + "'", "UTF-8"));
    String row;
    try (java.io.InputStream in = query.openStream()) {
      row = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }
    // The response body doubles as the assertion message, so a failing run prints the row. Each
    // field is matched as a JSON "name":"value" pair.
    assertTrue(row, row.contains("\"DATECOMPLETE\":\"2026/12/17\"") && row.contains("\"TIMECOMPLETE\":\"10:30:00\"")
        && row.contains("\"CATEGORY\":\"FRDG\"") && row.contains("\"NAME\":\"Swartberg Lodge\"")
        && row.contains("\"TOTALHOURS\":\"02:30:00\""));
  }
}
