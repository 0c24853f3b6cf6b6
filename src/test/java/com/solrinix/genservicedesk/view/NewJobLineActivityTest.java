/*
 * Drives the new job line screen through each kind of line (comment, stock, work and travel) and
 * checks what the line holds or what is stored for job 101. Each Save tap brings up the next thing
 * the line needs. That can be a dialog to fill and accept, or a picker started for a result, which
 * the test answers with an intent carrying a Status extra and the picked record. Last comes a
 * yes/no confirmation whose Yes stores the line. Saving and list loading run asynchronously, so
 * the test polls with DeskFixture.waitUntil before reading the database. The helpers stop at a
 * given step and return the screen for the test to continue.
 */
package com.solrinix.genservicedesk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.material.textfield.TextInputLayout;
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
import java.util.HashMap;

import unnamed.Customer;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.JobHeader;
import unnamed.JobLine;
import unnamed.LineOfBusiness;
import unnamed.StockDatabase;
import unnamed.StockMaster;
import unnamed.StockPrice;
import za.co.melsania.genesissystems.views.selects.SelectDEBAddressActivity;

/** One line of a job (a comment, a stock item), opened from the job's lines as they open it, and saved. */
@RunWith(RobolectricTestRunner.class)
public class NewJobLineActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  /**
   * Opens the screen for job 101 as read from the database, with the fixture technician and the
   * line type; setup runs create, start and resume. Callers must sign in and store job 101 first.
   */
  private static NewJobLineActivity open(Context context, String type) {
    HubDatabase database = HubDatabase.getInstance(context);
    Intent intent = new Intent(context, NewJobLineActivity.class);
    intent.putExtra("JOB", database.findJobHeader(101, DeskFixture.CO, DeskFixture.BRANCH));
    intent.putExtra("TECH", database.getTechMaster2(DeskFixture.CO, DeskFixture.BRANCH, DeskFixture.TECH));
    intent.putExtra("TYPE", type);
    return Robolectric.buildActivity(NewJobLineActivity.class, intent).setup().get();
  }

  /**
   * Returns job 101's stored lines of one type in ascending order. It is used to check what a save
   * wrote, and it stays empty until the asynchronous save lands.
   */
  private static ArrayList<JobLine> linesOf(Context context, String type) {
    return HubDatabase.getInstance(context).getJobDetailsPage(DeskFixture.CO, DeskFixture.BRANCH, 101,
        new String[]{type}, "ASC", 1, 12);
  }

  @Test
  public void aDatedCommentIsSavedAsACommentLineOfTheJob() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    // A second job for the same technician; the assertions read only job 101's lines.
    DeskFixture.storeJob(context, 102, DeskFixture.TECH, "1", "Printer jams");
    DeskFixture.storeLine(context, 101, 1, "WORK", "Replaced the drawer");
    NewJobLineActivity screen = open(context, "COMMENT");

    ((EditText) screen.findViewById(R.id.txtNotes)).setText("Customer signed off");
    // The first Save opens a dialog that is accepted with its button; the second brings up the
    // yes/no confirmation whose Yes stores the line.
    screen.findViewById(R.id.btnSave).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
    screen.findViewById(R.id.btnSave).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

    assertTrue(DeskFixture.waitUntil(() -> !linesOf(context, "COMMENT").isEmpty()));
    JobLine saved = linesOf(context, "COMMENT").get(0);
    assertEquals("Customer signed off", saved.notes);
    assertEquals("11", saved.billCode);
    // The date accepted in the dialog is the one stored with the line.
    assertEquals(screen.jobLine.jobDate, saved.jobDate);
    // numbered after the job's line 1, so its row shows "#2" and offers Delete
    assertEquals(2, saved.lineNumber);
    // The existing work line is still the only line of its type.
    assertEquals(1, linesOf(context, "WORK").size());
  }

  /**
   * Builds a stock line up to its quantity: a CALL item with an exclusive price of 200 and an
   * inclusive price of 230 is picked from the item list, leaving the quantity dialog open.
   */
  private static NewJobLineActivity pickStock(Context context) {
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    StockMaster item = new StockMaster();
    item.company = DeskFixture.CO;
    item.branch = DeskFixture.BRANCH;
    item.stockCode = "CALL";
    item.linkCode = "CALL";
    item.description1 = "Call-out fee";
    item.stockType = "S";
    StockDatabase stock = StockDatabase.getInstance(context);
    stock.createStockMaster(item);
    StockPrice price = new StockPrice();
    price.company = DeskFixture.CO;
    price.branch = DeskFixture.BRANCH;
    price.stockCode = price.linkCode = "CALL";
    price.excl = 200;
    price.incl = 230;
    stock.insertPrice(price);
    NewJobLineActivity screen = open(context, "STOCK");
    // As for a comment, the first Save opens a dialog accepted with its button; the second starts
    // the item list.
    screen.findViewById(R.id.btnSave).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
    screen.findViewById(R.id.btnSave).performClick();
    Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
    assertEquals(ViewItemsActivity.class.getName(), picker.getComponent().getClassName());
    // The picker is asked to be selectable, which the test checks before answering it.
    assertTrue(picker.getBooleanExtra("SELECTABLE", false));
    // What the item list hands back for a tapped row (its own page query, as it reads it).
    StockMaster listed = stock.searchSTKMasters(new String[0], DeskFixture.CO, DeskFixture.BRANCH, "", "", "",
        new HashMap<>(), "", new String[0], 1).get(0);
    Intent data = new Intent();
    data.putExtra("Status", "0");
    data.putExtra("STKMASTER", listed);
    // Answering the picker is what brings up the quantity dialog that the tests read next.
    shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, data);
    return screen;
  }

  @Test
  public void aPickedStockItemIsSavedWithItsPriceAndQuantity() {
    Context context = RuntimeEnvironment.getApplication();
    NewJobLineActivity screen = pickStock(context);

    Dialog quantity = ShadowDialog.getLatestDialog();
    ((EditText) quantity.findViewById(R.id.txtQty)).setText("2");
    // A quantity of 2 is accepted; the next Save goes straight to the confirmation.
    quantity.findViewById(R.id.button).performClick();
    screen.findViewById(R.id.btnSave).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

    assertTrue(DeskFixture.waitUntil(() -> !linesOf(context, "STOCK").isEmpty()));
    JobLine saved = linesOf(context, "STOCK").get(0);
    assertEquals("CALL", saved.stockCode);
    assertEquals("Call-out fee", saved.stockDescription);
    assertEquals(2.0, saved.quantity, 0.0);
    // The exclusive amount is the unit price 200, not 2 × 200 = 400: quantity and price are stored
    // apart.
    assertEquals(200.0, saved.exclAmount, 0.0);
    // the price with VAT, which the lines page's row and the order line read
    assertEquals(230.0, saved.inclAmount, 0.0);
  }

  @Test
  public void aStockQuantityOfNothingIsRefused() {
    Context context = RuntimeEnvironment.getApplication();
    NewJobLineActivity screen = pickStock(context);

    Dialog quantity = ShadowDialog.getLatestDialog();
    ((EditText) quantity.findViewById(R.id.txtQty)).setText("0");
    // Zero is refused with an error on the quantity field's layout.
    quantity.findViewById(R.id.button).performClick();

    assertEquals("Enter a valid quantity!",
        ((TextInputLayout) quantity.findViewById(R.id.vwQty)).getError().toString());
    // The line keeps its starting quantity of 1.0; the refused 0 never reaches it.
    assertEquals(1.0, screen.jobLine.quantity, 0.0);
  }

  /** A work line up to its bill code: the line of business and the picker's LAB (Labour, at 450). */
  private static NewJobLineActivity pickBillCode(Context context) {
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    HubDatabase database = HubDatabase.getInstance(context);
    // Two lines of business, IT and PRN. The test taps the second row and later expects PRN, so
    // the list is expected in this order.
    for (String code : new String[]{"IT", "PRN"}) {
      LineOfBusiness lob = new LineOfBusiness();
      lob.companyCode = DeskFixture.CO;
      lob.code = code;
      lob.description = code + " support";
      database.saveLineOfBusiness(lob);
    }
    // The bill code is stored through a JobHeader: company, branch and technician go in its first
    // three fields, the code LAB in phone, the description Labour in email and the rate 450 in
    // total. findBillCode later looks it up by company, branch, technician and code.
    JobHeader rate = new JobHeader();
    rate.jobNumber = DeskFixture.CO;
    rate.customerName = DeskFixture.BRANCH;
    rate.address = DeskFixture.TECH;
    rate.phone = "LAB";
    rate.email = "Labour";
    rate.notes = "LAB01";
    rate.total = 450.0;
    database.saveTechBillCode(rate);
    NewJobLineActivity screen = open(context, "WORK");
    ((EditText) screen.findViewById(R.id.txtNotes)).setText("Replaced the cash drawer");

    screen.findViewById(R.id.btnSave).performClick();
    // The line-of-business list is loaded asynchronously into screen.dialog, so the test waits
    // until it shows.
    assertTrue(DeskFixture.waitUntil(() -> screen.dialog != null && screen.dialog.isShowing()));
    ListView lobs = screen.dialog.findViewById(R.id.lstResults);
    // The row view is built straight from the adapter and its button clicked, so no layout pass is
    // needed.
    lobs.getAdapter().getView(1, null, lobs).findViewById(R.id.btn).performClick();
    screen.findViewById(R.id.btnSave).performClick();
    Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
    // After the line of business, Save starts the bill-code picker, and the stored LAB record is
    // handed back as its answer.
    assertEquals(SelectTechBillCodesActivity.class.getName(), picker.getComponent().getClassName());
    Intent data = new Intent();
    data.putExtra("Status", "0");
    data.putExtra("SVMTECHBILLCODES", database.findBillCode(DeskFixture.CO, DeskFixture.BRANCH, DeskFixture.TECH, "LAB"));
    shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, data);
    return screen;
  }

  @Test
  public void thePickedBillCodesDescriptionIsShownOnItsButton() {
    NewJobLineActivity screen = pickBillCode(RuntimeEnvironment.getApplication());

    String button = ((TextView) screen.findViewById(R.id.btnBillCode)).getText().toString();
    // The button shows both the code and its description; each is checked on its own, with the
    // button text as the failure message.
    assertTrue(button, button.contains("Bill Code: LAB"));
    assertTrue(button, button.contains("Desc: Labour"));
  }

  /** A work line up to its billable time: line of business, bill code, date and 08:00-10:00 worked. */
  private static NewJobLineActivity workTwoHours(Context context) {
    NewJobLineActivity screen = pickBillCode(context);
    // The first Save brings up a dialog accepted with its button; the second Save brings up the
    // worked-time dialog with its start and end pickers.
    screen.findViewById(R.id.btnSave).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
    screen.findViewById(R.id.btnSave).performClick();
    Dialog worked = ShadowDialog.getLatestDialog();
    ((TimePicker) worked.findViewById(R.id.edtTimeStart)).setHour(8);
    ((TimePicker) worked.findViewById(R.id.edtTimeStart)).setMinute(0);
    ((TimePicker) worked.findViewById(R.id.edtTimeEnd)).setHour(10);
    ((TimePicker) worked.findViewById(R.id.edtTimeEnd)).setMinute(0);
    // Accepting 08:00 to 10:00 gives two hours worked, which caps the billable time asked for
    // next.
    worked.findViewById(R.id.button).performClick();
    // This Save opens the billable-time dialog that the tests fill.
    screen.findViewById(R.id.btnSave).performClick();
    return screen;
  }

  @Test
  public void aWorkLineIsPricedAtItsBillCodesRateForTheBillableHours() {
    Context context = RuntimeEnvironment.getApplication();
    NewJobLineActivity screen = workTwoHours(context);

    Dialog billable = ShadowDialog.getLatestDialog();
    ((NumberPicker) billable.findViewById(R.id.tHours)).setValue(1);
    ((NumberPicker) billable.findViewById(R.id.tMin)).setValue(30);
    // 1 hour 30 minutes becomes a quantity of 1 + 30 / 60 = 1.5 hours.
    billable.findViewById(R.id.button).performClick();
    screen.findViewById(R.id.btnSave).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

    assertTrue(DeskFixture.waitUntil(() -> !linesOf(context, "WORK").isEmpty()));
    JobLine saved = linesOf(context, "WORK").get(0);
    assertEquals("LAB", saved.billCode);
    assertEquals("PRN", saved.lineOfBusinessCode);
    assertEquals(1.5, saved.quantity, 0.0);
    // The exclusive amount holds the rate of 450, not 1.5 × 450 = 675.
    assertEquals(450.0, saved.exclAmount, 0.0);
  }

  @Test
  public void billingMoreThanTheTimeWorkedIsRefused() {
    Context context = RuntimeEnvironment.getApplication();
    NewJobLineActivity screen = workTwoHours(context);

    Dialog billable = ShadowDialog.getLatestDialog();
    ((NumberPicker) billable.findViewById(R.id.tHours)).setValue(3);
    // Billing 3 hours against 2 worked is refused with a message dialog, which the test finds by
    // its text.
    billable.findViewById(R.id.button).performClick();

    assertTrue(DeskFixture.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null
        && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString()
            .contains("cannot exceed total time worked")));
    // The refused value leaves billableTime empty, and nothing is stored.
    assertTrue(screen.jobLine.billableTime.isEmpty());
    assertTrue(linesOf(context, "WORK").isEmpty());
  }

  @Test
  public void aCommentWithoutTextIsRefused() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    NewJobLineActivity screen = open(context, "COMMENT");

    // No notes were typed, so after the accepted dialog the second Save puts an error on the notes
    // field instead of asking to confirm.
    screen.findViewById(R.id.btnSave).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
    screen.findViewById(R.id.btnSave).performClick();

    assertEquals("Please enter comments!",
        ((EditText) screen.findViewById(R.id.txtNotes)).getError().toString());
    assertTrue(linesOf(context, "COMMENT").isEmpty());
  }

  /** A travel line up to its destination: the address list's pick of an address 30 km away. */
  private static NewJobLineActivity pickAddress(Context context) {
    // Opens without signing in or storing the job; each caller does both first.
    NewJobLineActivity screen = open(context, "TRAVEL");

    // The page's set-up walks the line and opens the address list, the first thing a trip lacks.
    assertTrue(DeskFixture.waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null));
    Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
    assertEquals(SelectDEBAddressActivity.class.getName(), picker.getComponent().getClassName());
    // What the address list hands back for a tapped row: an address as the readers fill it.
    Customer address = new Customer();
    address.account = "DELIVERY";
    address.address1 = "12 Main Road";
    address.cityCode = "CPT";
    address.postCode = "8001";
    // The address's travel distance of 30 km is what the screen turns into the trip's odometer
    // reading.
    address.travelDistance = 30.0;
    Intent data = new Intent();
    data.putExtra("Status", "0");
    data.putExtra("DEBMSTADDRESS", address);
    shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, data);
    // The distance is set asynchronously after the answer; once it is above zero, the screen has
    // handled the address.
    assertTrue(DeskFixture.waitUntil(() -> screen.jobLine.odometerKm > 0.0));
    return screen;
  }

  @Test
  public void aPickedAddressGivesTheJobsFirstTripItsFullDistance() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    NewJobLineActivity screen = pickAddress(context);

    // The picked address's first line, city code and postal code are copied onto the line.
    assertEquals("12 Main Road", screen.jobLine.address1);
    assertEquals("CPT", screen.jobLine.city);
    assertEquals("8001", screen.jobLine.postalCode);
    // The job's first trip is a round trip.
    assertEquals(30.0, screen.jobLine.odometerKm, 0.0);
  }

  @Test
  public void theDestinationsEditedAddressLinesAndCoordinatesAreKeptOnTheTrip() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    NewJobLineActivity screen = pickAddress(context);

    // the picked address opens for editing
    Dialog edit = null;
    // The edit dialog is found by its second address field; the last shown dialog that has one is
    // kept.
    for (Dialog shown : ShadowDialog.getShownDialogs()) {
      if (shown.findViewById(R.id.txtAddress2) != null) edit = shown;
    }
    ((EditText) edit.findViewById(R.id.txtAddress2)).setText("Gardens");
    ((EditText) edit.findViewById(R.id.txtAddress3)).setText("Cape Town");
    ((EditText) edit.findViewById(R.id.txtLatitude)).setText("-33.92");
    ((EditText) edit.findViewById(R.id.txtLongitude)).setText("18.42");
    // Accepting the dialog writes the edited text back onto the line, with the coordinates kept as
    // the typed strings.
    edit.findViewById(R.id.button).performClick();

    assertEquals("12 Main Road", screen.jobLine.address1);
    assertEquals("Gardens", screen.jobLine.address2);
    assertEquals("Cape Town", screen.jobLine.address3);
    assertEquals("-33.92", screen.jobLine.latitude);
    assertEquals("18.42", screen.jobLine.longitude);
  }

  @Test
  public void aOneWayTripCountsHalfThePickedAddresssDistance() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    // An earlier travel line on the job means the next trip is not the first.
    DeskFixture.storeLine(context, 101, 1, "TRAVEL", "To site");
    NewJobLineActivity screen = pickAddress(context);

    // Because it is not the first trip, it counts half the distance: 30 / 2 = 15 km.
    assertEquals(15.0, screen.jobLine.odometerKm, 0.0);
  }

  /** The trip to the picked address (30 km), with its bill code and vehicle, saved: it bills the whole distance. */
  @Test
  public void aSavedTripBillsTheDistanceToItsDestination() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    NewJobLineActivity screen = pickAddress(context);
    // The edit dialog of the picked address; its coordinates are filled in before it is accepted.
    Dialog edit = showing(R.id.txtLatitude);
    ((EditText) edit.findViewById(R.id.txtLatitude)).setText("-33.92");
    ((EditText) edit.findViewById(R.id.txtLongitude)).setText("18.42");
    edit.findViewById(R.id.button).performClick();
    // Yes is tapped on the confirmation that follows the accepted address.
    showing(R.id.btnYes).findViewById(R.id.btnYes).performClick();
    JobHeader travel = new JobHeader();
    travel.phone = "TRV";
    travel.email = "Travel";
    // The trip's bill code TRV and then its vehicle (registration CA 101, mileage 5000) are each
    // answered through a picker started by a Save tap.
    answer(screen, "SVMTECHBILLCODES", travel);
    unnamed.Vehicle bakkie = new unnamed.Vehicle();
    bakkie.registration = "CA 101";
    bakkie.mileage = 5000;
    answer(screen, "FLTVEHICLE", bakkie);
    showing(R.id.button).findViewById(R.id.button).performClick(); // the mileage as the vehicle has it
    showing(R.id.btnYes).findViewById(R.id.btnYes).performClick();
    screen.findViewById(R.id.btnSave).performClick();
    // The final confirmation stores the trip.
    showing(R.id.btnYes).findViewById(R.id.btnYes).performClick();

    assertTrue(DeskFixture.waitUntil(() -> !linesOf(context, "TRAVEL").isEmpty()));
    JobLine saved = linesOf(context, "TRAVEL").get(0);
    assertEquals(30.0, saved.odometerKm, 0.0);
    // Both the odometer distance and the billed distance hold the full 30 km of a first trip.
    assertEquals(30.0, saved.billableKm, 0.0);
  }

  /** The last shown dialog still showing that holds the view. */
  private static Dialog showing(int viewId) {
    Dialog found = null;
    // Shown dialogs are walked in order and the last match wins. With no match the result is null,
    // and a caller's findViewById on it throws NullPointerException.
    for (Dialog shown : ShadowDialog.getShownDialogs()) {
      if (shown.isShowing() && shown.findViewById(viewId) != null) found = shown;
    }
    return found;
  }

  /** Save taps on to the picker the line still lacks, which answers with the value. */
  private static void answer(NewJobLineActivity screen, String key, java.io.Serializable value) {
    screen.findViewById(R.id.btnSave).performClick();
    // If the Save tap starts no activity, getNextStartedActivityForResult returns null and reading
    // its intent throws.
    Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
    Intent data = new Intent();
    data.putExtra("Status", "0");
    data.putExtra(key, value);
    shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, data);
  }

  /**
   * Add Line Track: the work line is started now, so its row on the job's lines offers Stop; its
   * technician is on the job's team by code and name.
   */
  @Test
  public void aTrackedWorkLineStartsNowAndItsRowOffersStop() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    HubDatabase database = HubDatabase.getInstance(context);
    LineOfBusiness lob = new LineOfBusiness();
    lob.companyCode = DeskFixture.CO;
    lob.code = "IT";
    lob.description = "IT support";
    // Only one line of business is stored, so the row at position 0 is IT.
    database.saveLineOfBusiness(lob);
    JobHeader rate = new JobHeader();
    rate.jobNumber = DeskFixture.CO;
    rate.customerName = DeskFixture.BRANCH;
    rate.address = DeskFixture.TECH;
    rate.phone = "LAB";
    rate.email = "Labour";
    rate.total = 450.0;
    database.saveTechBillCode(rate);
    Intent intent = new Intent(context, NewJobLineActivity.class);
    intent.putExtra("JOB", database.findJobHeader(101, DeskFixture.CO, DeskFixture.BRANCH));
    intent.putExtra("TECH", database.getTechMaster2(DeskFixture.CO, DeskFixture.BRANCH, DeskFixture.TECH));
    intent.putExtra("TYPE", "WORK");
    // With TRACK_TASK set, Save goes straight from the bill code to the confirmation, with no date
    // or time dialogs.
    intent.putExtra("TRACK_TASK", true);
    NewJobLineActivity screen = Robolectric.buildActivity(NewJobLineActivity.class, intent).setup().get();
    ((EditText) screen.findViewById(R.id.txtNotes)).setText("Replacing the cash drawer");
    screen.findViewById(R.id.btnSave).performClick();
    assertTrue(DeskFixture.waitUntil(() -> screen.dialog != null && screen.dialog.isShowing()));
    ListView lobs = screen.dialog.findViewById(R.id.lstResults);
    lobs.getAdapter().getView(0, null, lobs).findViewById(R.id.btn).performClick();
    screen.findViewById(R.id.btnSave).performClick();
    Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
    Intent data = new Intent();
    data.putExtra("Status", "0");
    data.putExtra("SVMTECHBILLCODES", database.findBillCode(DeskFixture.CO, DeskFixture.BRANCH, DeskFixture.TECH, "LAB"));
    shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, data);
    screen.findViewById(R.id.btnSave).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

    assertTrue(DeskFixture.waitUntil(() -> !linesOf(context, "WORK").isEmpty()));
    JobLine saved = linesOf(context, "WORK").get(0);
    // The start time is the job date followed by a space and a time, and the end time stays empty.
    assertTrue(saved.startTime, saved.startTime.startsWith(saved.jobDate + " "));
    assertEquals("", saved.endTime);
    // Saving also puts the fixture technician on job 101's team, which is read back by name.
    assertEquals("Thabo Tech", database.getJobTeams(101, DeskFixture.CO, DeskFixture.BRANCH).get(0).techName);
    TicketLinesActivity lines =
        Robolectric.buildActivity(TicketLinesActivity.class, TicketLinesActivityTest.linesOf(context, 101)).setup().get();
    assertTrue(DeskFixture.waitUntil(() -> lines.linesList.getAdapter() != null));
    // The lines list is measured and laid out at 1080 × 4000 so that it binds its rows; before
    // layout, findViewHolderForAdapterPosition returns null.
    lines.linesList.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
    lines.linesList.layout(0, 0, 1080, 4000);
    // For this started line, the first row's delete button carries the Stop label.
    assertEquals("Stop", ((TextView) lines.linesList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDelete))
        .getText().toString());
  }
}
