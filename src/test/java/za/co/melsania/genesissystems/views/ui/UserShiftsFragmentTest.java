/*
 * Drives the user shifts settings page end to end under Robolectric. Shifts are entered through
 * the page's menu and edit dialog, with times set through the field's time picker, and are then
 * read back from the reloaded list and from the edit dialog. Other tests check that a shift ending
 * before its start is refused and that tapping a row opens that shift. The last test checks that a
 * stored shift is left unchanged when the database rejects the write. Each test starts from a
 * reset app with the IO scheduler made synchronous, so each click finishes its database work
 * before the next step.
 */
package za.co.melsania.genesissystems.views.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.ShiftRecord;
import unnamed.User;
import za.co.melsania.genesissystems.views.SettingsActivity;

/** The user shifts page: two new shifts saved from its menu and shown again in the edit dialog; a shift that ends before it starts is refused. */
@RunWith(RobolectricTestRunner.class)
public class UserShiftsFragmentTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    RxJavaPlugins.reset();
  }

  private static int rows(UserShiftsFragment page) {
    // Returns -1 while the list or its adapter is missing, so "not loaded yet" differs from an
    // empty page (0).
    return page.recyclerView == null || page.recyclerView.getAdapter() == null ? -1 : page.recyclerView.getAdapter().getItemCount();
  }

  private static UserShiftsFragment open(SettingsActivity settings) throws InterruptedException {
    UserShiftsFragment page = SettingsScreen.openFromDashboard(settings, R.id.btnUserShifts);
    SettingsScreen.waitFor(() -> rows(page) >= 0);
    return page;
  }

  private static HubDatabase signedInWithUser() {
    // The user gets a company but no branch; the shifts are later queried and inserted under
    // branch "001".
    HubDatabase db = SettingsScreen.signedIn();
    User ann = new User();
    ann.userCode = "ANN";
    ann.fullName = "Ann Lee";
    ann.defaultCompany = "01";
    db.saveSysUser(ann);
    return db;
  }

  /** The page's menu, "New Shift", the fields filled (the times picked on the field's time picker, "HH:mm"), then saved. */
  private static void newShift(UserShiftsFragment page, String user, String startDate, String startTime, String endDate, String endTime) {
    page.requireView().findViewById(R.id.btnMenu).performClick();
    SettingsScreen.idle();
    // The first button of the menu dialog is "New Shift", which opens the edit dialog read on the
    // next lines.
    ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
    SettingsScreen.idle();
    Dialog edit = ShadowDialog.getLatestDialog();
    ((TextView) edit.findViewById(R.id.txtUserCode)).setText(user);
    ((TextView) edit.findViewById(R.id.txtDateStart)).setText(startDate);
    // Times are set through the picker rather than as text, so the page stores whatever it writes
    // back from the picker's listener.
    pickTime(edit.findViewById(R.id.txtTimeStart), startTime);
    ((TextView) edit.findViewById(R.id.txtDateEnd)).setText(endDate);
    pickTime(edit.findViewById(R.id.txtTimeEnd), endTime);
    // The button with id "button" saves the dialog. Validation happens on this click, so a refusal
    // message is the latest dialog afterwards.
    edit.findViewById(R.id.button).performClick();
    SettingsScreen.idle();
  }

  /**
   * Opens the field's picker, sets the time and presses the positive button so the picker's
   * callback fills the field.
   */
  private static void pickTime(View field, String time) {
    field.performClick();
    SettingsScreen.idle();
    android.app.TimePickerDialog picker = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
    // Splits "HH:mm" by fixed positions: "09:00" gives hour 9 (characters 0–1) and minute 0
    // (characters 3–4). Any other format throws here.
    picker.updateTime(Integer.parseInt(time.substring(0, 2)), Integer.parseInt(time.substring(3, 5)));
    picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    SettingsScreen.idle();
  }

  @Test
  public void twoNewShiftsAreSavedAndShownAgainInTheEditDialog() throws Exception {
    signedInWithUser();
    SettingsActivity settings = SettingsScreen.open();
    UserShiftsFragment shifts = open(settings);

    newShift(shifts, "ANN", "2026/12/18", "08:00", "2026/12/18", "16:00");
    newShift(shifts, "ANN", "2026/12/19", "09:00", "2026/12/19", "13:00");
    // Waits for both saves to reach the list before leaving the page.
    SettingsScreen.waitFor(() -> rows(shifts) == 2);

    SettingsScreen.back(settings);
    // Reopening forces a fresh load, so the rows shown come from storage and not from the earlier
    // adapter.
    UserShiftsFragment again = open(settings);
    SettingsScreen.waitFor(() -> rows(again) == 2);
    again.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    again.recyclerView.layout(0, 0, 480, 4000);
    // The test expects the shift saved second at position 1. Times picked as "HH:mm" come back
    // with seconds added, for example "09:00" shown as "09:00:00".
    String row = SettingsScreenTexts.of(again.recyclerView.findViewHolderForAdapterPosition(1).itemView);
    assertTrue(row, row.contains("ANN") && row.contains("From: 2026/12/19 09:00:00") && row.contains("To: 2026/12/19 13:00:00"));
    // The row's primary button opens the edit dialog filled from that shift.
    again.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnPrimary).performClick();
    SettingsScreen.idle();
    Dialog edit = ShadowDialog.getLatestDialog();
    assertEquals("ANN", ((TextView) edit.findViewById(R.id.txtUserCode)).getText().toString());
    assertEquals("2026/12/19", ((TextView) edit.findViewById(R.id.txtDateStart)).getText().toString());
    assertEquals("09:00:00", ((TextView) edit.findViewById(R.id.txtTimeStart)).getText().toString());
    assertEquals("13:00:00", ((TextView) edit.findViewById(R.id.txtTimeEnd)).getText().toString());
  }

  @Test
  public void aShiftThatEndsBeforeItStartsIsRefused() throws Exception {
    HubDatabase db = signedInWithUser();
    SettingsActivity settings = SettingsScreen.open();
    UserShiftsFragment shifts = open(settings);

    // Same day, but the end time is eight hours before the start time, so only the time comparison
    // can refuse it.
    newShift(shifts, "ANN", "2026/12/18", "16:00", "2026/12/18", "08:00");

    assertTrue(SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView())
        .contains("The shift end must be after the shift start."));
    // Nothing may be stored when the shift is refused.
    assertEquals(0, db.getUserShifts("01", "001", "", "", "", 1).size());
  }

  @Test
  public void aTapOnAShiftRowOpensThatShiftsDialog() throws Exception {
    HubDatabase db = signedInWithUser();
    ShiftRecord shift = new ShiftRecord();
    shift.company = "01"; shift.branch = "001"; shift.userCode = "ANN"; shift.name = "Ann Lee";
    shift.startDate = "2026/12/20"; shift.startTime = "07:00:00"; shift.endDate = "2026/12/20"; shift.endTime = "15:00:00";
    db.insertSysUserShift(shift);
    SettingsActivity settings = SettingsScreen.open();
    UserShiftsFragment shifts = open(settings);
    SettingsScreen.waitFor(() -> rows(shifts) == 1);
    shifts.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    shifts.recyclerView.layout(0, 0, 480, 4000);

    // The click goes on the row's item view itself, not on its primary button, to check that the
    // whole row opens the dialog.
    shifts.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
    SettingsScreen.idle();

    Dialog edit = ShadowDialog.getLatestDialog();
    assertEquals("ANN", ((TextView) edit.findViewById(R.id.txtUserCode)).getText().toString());
    assertEquals("2026/12/20", ((TextView) edit.findViewById(R.id.txtDateStart)).getText().toString());
    assertEquals("15:00:00", ((TextView) edit.findViewById(R.id.txtTimeEnd)).getText().toString());
  }

  @Test
  public void aShiftWhoseChangeCannotBeStoredIsKept() throws Exception {
    HubDatabase db = signedInWithUser();
    ShiftRecord shift = new ShiftRecord();
    shift.company = "01"; shift.branch = "001"; shift.userCode = "ANN"; shift.name = "Ann Lee";
    shift.startDate = "2026/12/20"; shift.startTime = "07:00:00"; shift.endDate = "2026/12/20"; shift.endTime = "15:00:00";
    db.insertSysUserShift(shift);
    // the device can no longer store a shift (a failed write)
    db.database.execSQL("CREATE TRIGGER noShifts BEFORE INSERT ON SysUserShift BEGIN SELECT RAISE(ABORT, 'disk full'); END");
    SettingsActivity settings = SettingsScreen.open();
    UserShiftsFragment shifts = open(settings);
    SettingsScreen.waitFor(() -> rows(shifts) == 1);
    shifts.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    shifts.recyclerView.layout(0, 0, 480, 4000);
    shifts.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
    SettingsScreen.idle();
    Dialog edit = ShadowDialog.getLatestDialog();
    ((TextView) edit.findViewById(R.id.txtDateEnd)).setText("2026/12/21");
    edit.findViewById(R.id.button).performClick();
    SettingsScreen.idle();

    java.util.ArrayList<ShiftRecord> kept = db.getUserShifts("01", "001", "", "", "", 1);
    // Still exactly one row: the failed write neither dropped the shift nor added a second one.
    assertEquals(1, kept.size());
    assertEquals("2026/12/20", kept.get(0).endDate);
  }
}
