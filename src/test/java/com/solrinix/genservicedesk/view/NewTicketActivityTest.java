/*
 * Drives NewTicketActivity through Robolectric the way the job list opens it, then clicks the
 * form's buttons and feeds back answers. Pressing Save walks the ticket through whatever is still
 * missing, with each answer leading to the next step. Some steps are picker activities started for
 * result (customer, contact, project, technician), answered here with receiveResult. Others are
 * in-form lists held in alertDialog (line of business, status) or yes/no questions (assign,
 * schedule, save). Each test seeds its own rows, opens the screen and reads the outcome back from
 * HubDatabase job headers.
 */
package com.solrinix.genservicedesk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.solrinix.genservicedesk.DeskFixture;
import com.solrinix.genservicedesk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import unnamed.DebContact;
import unnamed.Debtor;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.Job;
import unnamed.LineOfBusiness;
import za.co.melsania.genesissystems.views.selects.SelectDEBContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectDebtorActivity;

/** A new ticket, opened from the job list's menu as the app opens it, filled and saved. */
@RunWith(RobolectricTestRunner.class)
public class NewTicketActivityTest {

  /**
   * Resets app state before every test, so counts such as the two-row line-of-business list see
   * only the rows the running test inserts.
   */
  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  /**
   * Runs the screen to resumed with setup(), using the same extras the app sends: the fixture
   * technician's master record looked up by company, branch and technician code, and TRIP_JOB
   * false. Every caller signs in through DeskFixture before calling this.
   */
  private static NewTicketActivity open(Context context) {
    Intent intent = new Intent(context, NewTicketActivity.class);
    intent.putExtra("TECH", HubDatabase.getInstance(context)
        .getTechMaster2(DeskFixture.CO, DeskFixture.BRANCH, DeskFixture.TECH));
    intent.putExtra("TRIP_JOB", false);
    return Robolectric.buildActivity(NewTicketActivity.class, intent).setup().get();
  }

  /**
   * Builds a picker's reply the way the screen reads it: a "Status" extra of "0" beside the picked
   * record, stored under that picker's own key (DEBMASTER, DEBCONTACT, SVMTECHMASTER or
   * SVMPROJECTMST).
   */
  private static Intent picked(String key, java.io.Serializable value) {
    Intent data = new Intent();
    data.putExtra("Status", "0");
    data.putExtra(key, value);
    return data;
  }

  /**
   * Full walk from an empty form. One Save press with only a subject starts the customer picker,
   * the customer answer starts the contact picker, and the contact answer opens the
   * line-of-business list. A second Save press then stores the job.
   */
  @Test
  public void aTicketWithCustomerContactAndLineOfBusinessIsSavedAsAJob() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    HubDatabase database = HubDatabase.getInstance(context);
    // Two lines of business for the company, so the list must show exactly two rows and the pick
    // of row 1 shows up in lobCode.
    for (String code : new String[]{"IT", "PRN"}) {
      LineOfBusiness lob = new LineOfBusiness();
      lob.companyCode = DeskFixture.CO;
      lob.code = code;
      lob.description = code + " support";
      database.saveLineOfBusiness(lob);
    }
    NewTicketActivity screen = open(context);

    ((EditText) screen.findViewById(R.id.txtSubject)).setText("Printer offline");
    // The subject is filled, so Save passes its check and starts the first missing step, the
    // customer picker, as an activity for result.
    screen.findViewById(R.id.btnSave).performClick();
    Intent customerPicker = shadowOf(screen).getNextStartedActivityForResult().intent;
    assertEquals(SelectDebtorActivity.class.getName(), customerPicker.getComponent().getClassName());
    Debtor debtor = new Debtor();
    debtor.account = "ACC9";
    debtor.name = "Acme Printing";
    shadowOf(screen).receiveResult(customerPicker, Activity.RESULT_OK, picked("DEBMASTER", debtor));

    Intent contactPicker = shadowOf(screen).getNextStartedActivityForResult().intent;
    assertEquals(SelectDEBContactActivity.class.getName(), contactPicker.getComponent().getClassName());
    // The contact picker is scoped to the picked customer: its ACCOUNT extra carries the account
    // from the debtor answer.
    assertEquals("ACC9", contactPicker.getStringExtra("ACCOUNT"));
    DebContact contact = new DebContact();
    contact.code = "C1";
    contact.contactName = "Lerato";
    contact.email = "lerato@acme.test";
    shadowOf(screen).receiveResult(contactPicker, Activity.RESULT_OK, picked("DEBCONTACT", contact));

    // Waits for the line-of-business dialog to exist and show, rather than checking straight after
    // the contact answer.
    assertTrue(DeskFixture.waitUntil(() -> screen.alertDialog != null && screen.alertDialog.isShowing()));
    ListView lobs = screen.alertDialog.findViewById(R.id.lstResults);
    assertEquals(2, lobs.getAdapter().getCount());
    // Clicking the btn inside row 1's view picks that row; the assertion expects row 1 to be PRN.
    lobs.getAdapter().getView(1, null, lobs).findViewById(R.id.btn).performClick();
    assertEquals("PRN", screen.ticket.lobCode);

    // Customer, contact and line of business are now set, so this second Save press leads to a
    // stored job, which the next lines wait for.
    screen.findViewById(R.id.btnSave).performClick();

    // Polls with an empty status array until a job with this subject appears. The read below asks
    // for status "0" and expects exactly one match carrying the picked account, line of business
    // and contact email.
    assertTrue(DeskFixture.waitUntil(() -> !database.searchJobHeaders(DeskFixture.CO, DeskFixture.BRANCH, "", "",
        false, new String[0], "", "Printer offline", 1).isEmpty()));
    ArrayList<Job> saved = database.searchJobHeaders(DeskFixture.CO, DeskFixture.BRANCH, "", "", false,
        new String[]{"0"}, "", "Printer offline", 1);
    assertEquals(1, saved.size());
    assertEquals("ACC9", saved.get(0).account);
    assertEquals("PRN", saved.get(0).lobCode);
    // the job list's contact dialog mails the ticket's contact at this address
    assertEquals("lerato@acme.test", saved.get(0).contactEmail);
  }

  /**
   * The picked contact has an empty email. Afterwards the ticket's contact stays "", and the
   * loader dialog is either never created or no longer showing.
   */
  @Test
  public void aContactWithoutEmailIsRefusedAndTheWaitIsHidden() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    NewTicketActivity screen = open(context);

    ((EditText) screen.findViewById(R.id.txtSubject)).setText("Printer offline");
    screen.findViewById(R.id.btnSave).performClick();
    Intent customerPicker = shadowOf(screen).getNextStartedActivityForResult().intent;
    Debtor debtor = new Debtor();
    debtor.account = "ACC9";
    shadowOf(screen).receiveResult(customerPicker, Activity.RESULT_OK, picked("DEBMASTER", debtor));
    Intent contactPicker = shadowOf(screen).getNextStartedActivityForResult().intent;
    DebContact contact = new DebContact();
    contact.code = "C1";
    contact.email = "";
    shadowOf(screen).receiveResult(contactPicker, Activity.RESULT_OK, picked("DEBCONTACT", contact));
    // Drains the main-looper work posted while handling the contact answer before the checks run.
    shadowOf(android.os.Looper.getMainLooper()).idle();

    assertEquals("", screen.ticket.contact);
    assertTrue(screen.dialogs.loaderDialog == null || !screen.dialogs.loaderDialog.isShowing());
  }

  @Test
  public void savingWithoutASubjectAsksForOne() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    NewTicketActivity screen = open(context);

    screen.findViewById(R.id.btnSave).performClick();

    // The error sits on the subject field and no picker has been started, so the walk stops at
    // this first check; ticket already exists from when the screen opened.
    assertEquals("Subject is required!", ((EditText) screen.findViewById(R.id.txtSubject)).getError().toString());
    assertNull(shadowOf(screen).getNextStartedActivityForResult());
    assertNotNull(screen.ticket);
  }

  @Test
  public void aTechnicianPickedForTheTicketIsShownAssignedAndSaved() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    HubDatabase database = HubDatabase.getInstance(context);
    LineOfBusiness lob = new LineOfBusiness();
    lob.companyCode = DeskFixture.CO;
    lob.code = "IT";
    lob.description = "IT support";
    database.saveLineOfBusiness(lob);
    NewTicketActivity screen = open(context);
    // Ticket fields are set directly in place of picker answers, so only the technician step is
    // exercised. The subject also goes into the text field, which is what the Save check reads.
    screen.ticket.subject = "Printer offline";
    ((EditText) screen.findViewById(R.id.txtSubject)).setText("Printer offline");
    screen.ticket.account = "ACC9";
    screen.ticket.contactName = "Lerato";
    screen.ticket.lobCode = "IT";
    screen.ticket.projectCode = "N/A";

    screen.technicianButton.performClick();
    Intent technicians = shadowOf(screen).getNextStartedActivityForResult().intent;
    // The picker's record: textL is the technician code the saved job is later searched by, and
    // textM is the name shown on the button and stored as techName.
    unnamed.TextRecord2 tech = new unnamed.TextRecord2();
    tech.textL = "TECH02";
    tech.textM = "Sipho Second";
    shadowOf(screen).receiveResult(technicians, Activity.RESULT_OK, picked("SVMTECHMASTER", tech));

    assertEquals("Sipho Second", screen.technicianButton.getText().toString());
    // Picking a technician shows ASSIGNED on the status button, which the last assertion finds
    // stored as status "1".
    assertEquals("ASSIGNED", screen.statusButton.getText().toString());
    // Two questions follow in this order: btnNo on the schedule question declines a date, then
    // btnYes on the next dialog stores the job. The clicks must follow the order the dialogs
    // appear.
    ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
    assertTrue(DeskFixture.waitUntil(() -> !database.searchJobHeaders(DeskFixture.CO, DeskFixture.BRANCH, "TECH02", "",
        false, new String[0], "", "Printer offline", 1).isEmpty()));
    Job saved = database.searchJobHeaders(DeskFixture.CO, DeskFixture.BRANCH, "TECH02", "", false, new String[0], "",
        "Printer offline", 1).get(0);
    assertEquals("Sipho Second", saved.techName);
    assertEquals("1", saved.status);
  }

  /**
   * The form's walk goes on after a picked line of business (to the project) and after "[To Me]" for
   * the technician (to the schedule question): the ticket is saved assigned to the signed-in technician.
   */
  @Test
  public void theWalkGoesOnAfterTheLineOfBusinessAndToMe() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    HubDatabase database = HubDatabase.getInstance(context);
    LineOfBusiness lob = new LineOfBusiness();
    lob.companyCode = DeskFixture.CO;
    lob.code = "IT";
    lob.description = "IT support";
    database.saveLineOfBusiness(lob);
    NewTicketActivity screen = open(context);
    ((EditText) screen.findViewById(R.id.txtSubject)).setText("Scanner offline");
    // Customer and contact are set directly, so Save goes straight to the line-of-business list.
    screen.ticket.account = "ACC9";
    screen.ticket.contactName = "Lerato";

    screen.findViewById(R.id.btnSave).performClick();
    assertTrue(DeskFixture.waitUntil(() -> screen.alertDialog != null && screen.alertDialog.isShowing()));
    ListView lobs = screen.alertDialog.findViewById(R.id.lstResults);
    // Row 0 is the only line of business stored; picking it starts the project picker.
    lobs.getAdapter().getView(0, null, lobs).findViewById(R.id.btn).performClick();
    Intent projects = shadowOf(screen).getNextStartedActivityForResult().intent;
    assertEquals(SelectProjectActivity.class.getName(), projects.getComponent().getClassName());
    unnamed.TextRecord project = new unnamed.TextRecord();
    project.branchCode = "P1";
    project.number = "Head office";
    // The project answer carries its code in branchCode and its name in number.
    shadowOf(screen).receiveResult(projects, Activity.RESULT_OK, picked("SVMPROJECTMST", project));

    // btnAuto on the technician question assigns the signed-in technician without starting a
    // picker. Idling the looper lets the schedule question appear.
    ShadowDialog.getLatestDialog().findViewById(R.id.btnAuto).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();

    assertEquals("Schedule Job", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    assertEquals("ASSIGNED", screen.statusButton.getText().toString());
    ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
    // The job is found under the fixture technician's code with status "1".
    assertTrue(DeskFixture.waitUntil(() -> !database.searchJobHeaders(DeskFixture.CO, DeskFixture.BRANCH, DeskFixture.TECH, "",
        false, new String[]{"1"}, "", "Scanner offline", 1).isEmpty()));
  }

  /**
   * The status list goes on with the form's walk once a status is picked (to the technician question);
   * closed by its X it does not. The ticket is saved with the picked status.
   */
  @Test
  public void aPickedStatusShowsAndTheWalkGoesOnToTheTechnicianQuestion() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    HubDatabase database = HubDatabase.getInstance(context);
    // Two status codes of type SVMSTS, so row 1 of the list is "In Progress" with code "2".
    for (String[] code : new String[][]{{"0", "New"}, {"2", "In Progress"}}) {
      unnamed.CodeMaster status = new unnamed.CodeMaster();
      status.company = DeskFixture.CO;
      status.codeType = "SVMSTS";
      status.code = code[0];
      status.description = code[1];
      database.saveCodeMaster(status);
    }
    NewTicketActivity screen = open(context);
    ((EditText) screen.findViewById(R.id.txtSubject)).setText("Router down");
    screen.ticket.account = "ACC9";
    screen.ticket.contactName = "Lerato";
    screen.ticket.lobCode = "IT";
    screen.ticket.projectCode = "N/A";

    screen.statusButton.performClick();
    assertTrue(DeskFixture.waitUntil(() -> screen.alertDialog != null && screen.alertDialog.isShowing()));
    // Closing the list by btnClose leaves queryDialog null, so no assign question is opened.
    screen.alertDialog.findViewById(R.id.btnClose).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertNull(screen.queryDialog); // closed: no question follows

    screen.statusButton.performClick();
    assertTrue(DeskFixture.waitUntil(() -> screen.alertDialog != null && screen.alertDialog.isShowing()));
    ListView statuses = screen.alertDialog.findViewById(R.id.lstResults);
    statuses.getAdapter().getView(1, null, statuses).findViewById(R.id.btn).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();

    assertEquals("In Progress", screen.statusButton.getText().toString());
    // Picking a status opens the "Assign Ticket" question as the next dialog.
    assertEquals("Assign Ticket", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    // Declining the assign question stops the walk, so Save is pressed by hand. The job is then
    // searched under status "2" with an empty technician code.
    ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
    screen.findViewById(R.id.btnSave).performClick();
    assertTrue(DeskFixture.waitUntil(() -> !database.searchJobHeaders(DeskFixture.CO, DeskFixture.BRANCH, "", "",
        false, new String[]{"2"}, "", "Router down", 1).isEmpty()));
  }

  /** Scheduled for another date: the picked date and time are kept on the saved job with its schedule flag, which the card reads. */
  @Test
  public void aTicketScheduledForAnotherDateIsSavedWithItsSchedule() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    HubDatabase database = HubDatabase.getInstance(context);
    NewTicketActivity screen = open(context);
    ((EditText) screen.findViewById(R.id.txtSubject)).setText("Printer offline");
    screen.ticket.account = "ACC9";
    screen.ticket.contactName = "Lerato";
    screen.ticket.lobCode = "IT";
    screen.ticket.projectCode = "N/A";
    screen.technicianButton.performClick();
    Intent technicians = shadowOf(screen).getNextStartedActivityForResult().intent;
    unnamed.TextRecord2 tech = new unnamed.TextRecord2();
    tech.textL = "TECH02";
    tech.textM = "Sipho Second";
    shadowOf(screen).receiveResult(technicians, Activity.RESULT_OK, picked("SVMTECHMASTER", tech));

    // btnYes on the schedule question opens a dialog holding date and time pickers.
    ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
    // DatePicker months count from 0, so month 2 is saved as 03. Hour 14 and minute 5 are saved as
    // "14:05:00", with seconds at zero.
    android.app.Dialog when = ShadowDialog.getLatestDialog();
    ((android.widget.DatePicker) when.findViewById(R.id.edtDate)).updateDate(2027, 2, 9);
    ((android.widget.TimePicker) when.findViewById(R.id.edtTime)).setHour(14);
    ((android.widget.TimePicker) when.findViewById(R.id.edtTime)).setMinute(5);
    // Confirming the date and time opens the "Save Job" question, whose btnYes stores the job.
    when.findViewById(R.id.btnYes).performClick();
    assertEquals("Save Job", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

    assertTrue(DeskFixture.waitUntil(() -> !database.searchJobHeaders(DeskFixture.CO, DeskFixture.BRANCH, "TECH02", "",
        false, new String[0], "", "Printer offline", 1).isEmpty()));
    Job saved = database.searchJobHeaders(DeskFixture.CO, DeskFixture.BRANCH, "TECH02", "", false, new String[0], "",
        "Printer offline", 1).get(0);
    // A chosen date sets scheduleFlag to "Y" next to the stored date and time.
    assertEquals("Y", saved.scheduleFlag);
    assertEquals("2027/03/09", saved.scheduleDate);
    assertEquals("14:05:00", saved.scheduleTime);
  }
}
