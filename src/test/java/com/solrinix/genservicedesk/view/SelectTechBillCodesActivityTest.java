/*
 * Exercises the bill-code picker, which lists the codes stored for one technician plus the shared
 * codes stored with an empty technician, leaving out travel codes when TRAVELBILLABLE is "N". The
 * first two tests launch it directly with a TECHNICIAN record and flags. The third reaches it
 * through NewTimeSheetActivity's bill code button, so it runs on the intent the entry builds, and
 * the pick is fed back with receiveResult. Rows are read only after laidOut, and Rx io work runs
 * inline between the Before and After hooks.
 */
package com.solrinix.genservicedesk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.JobHeader;
import unnamed.SiteInfo;
import unnamed.TextRecord2;

/** The bill-code picker of a job line: the technician's and the branch's shared codes; the pick goes back. */
@RunWith(RobolectricTestRunner.class)
public class SelectTechBillCodesActivityTest {

  /**
   * The trampoline makes io-scheduled queries complete synchronously, so counts can be asserted
   * right after each action.
   */
  @Before
  public void startAfresh() {
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void restoreSchedulers() {
    RxJavaPlugins.reset();
  }

  /**
   * USERCODE "T01" equals the first stored technician code, which makes T01 the signed-in
   * technician in the sheet test.
   */
  private static Context signedIn() {
    Context context = RuntimeEnvironment.getApplication();
    SiteInfo profile = new SiteInfo();
    profile.code = context.getString(R.string.app_id);
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    profile.email = "http://";
    profile.phone = "127.0.0.1:18085/";
    HubDatabase.getInstance(context).saveAppProfile(profile);
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "T01").putString("USERID", "7")
        .putString("CO", "01").putString("BRANCH", "001").commit();
    return context;
  }

  /**
   * textC and textH take "01" and "001", the signed-in company and branch; textL is the code the
   * bill codes point at and textM the display name. The record is returned so it can go into an
   * intent extra.
   */
  private static TextRecord2 storeTechnician(HubDatabase database, String code) {
    TextRecord2 tech = new TextRecord2();
    tech.textC = "01";
    tech.textH = "001";
    tech.textL = code;
    tech.textM = "Tech " + code;
    database.updateTechnician(tech);
    return tech;
  }

  /**
   * address holds the owning technician, empty for a shared code; phone holds the code; email
   * holds the name "Labour " + code, which the entry later shows; deviceSerial holds the travel
   * flag checked against TRAVELBILLABLE.
   */
  private static void storeBillCode(HubDatabase database, String tech, String code, String travel) {
    JobHeader billCode = new JobHeader();
    billCode.jobNumber = "01";
    billCode.customerName = "001";
    billCode.address = tech;
    billCode.phone = code;
    billCode.email = "Labour " + code;
    billCode.deviceSerial = travel;
    database.saveTechBillCode(billCode);
  }

  /**
   * Looper idle first, then an exact layout, so the rows the tests tap have view holders.
   */
  private static RecyclerView laidOut(RecyclerView list) {
    shadowOf(Looper.getMainLooper()).idle();
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 4000);
    return list;
  }

  @Test
  public void theTechniciansAndSharedCodesAreListedAndTheTappedOneGoesBack() {
    Context context = signedIn();
    HubDatabase database = HubDatabase.getInstance(context);
    TextRecord2 tech = storeTechnician(database, "T01");
    storeTechnician(database, "T02");
    storeBillCode(database, "T01", "B01", "N");
    // The empty technician makes B02 a shared code, listed alongside T01's own.
    storeBillCode(database, "", "B02", "N");
    storeBillCode(database, "T02", "B03", "N");
    // B04 belongs to T01 but is flagged travel, and the picker is opened with TRAVELBILLABLE "N".
    storeBillCode(database, "T01", "B04", "Y");
    Intent intent = new Intent(context, SelectTechBillCodesActivity.class);
    intent.putExtra("TECHNICIAN", tech);
    intent.putExtra("SELECTABLE", true);
    intent.putExtra("TYPE", "FILTER");
    intent.putExtra("ACCOUNT", "ACC01");
    intent.putExtra("TRAVELBILLABLE", "N");
    SelectTechBillCodesActivity picker =
        Robolectric.buildActivity(SelectTechBillCodesActivity.class, intent).setup().get();

    RecyclerView list = laidOut(picker.eventList);
    // T02's code and the travel code are not offered.
    assertEquals(2, list.getAdapter().getItemCount());

    // Searching by the code "B02" leaves only the shared row. No Not Applicable row leads this
    // list, so that row is at position 0.
    picker.wordsField.setText("B02");
    picker.wordsField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    list = laidOut(picker.eventList);
    assertEquals(1, list.getAdapter().getItemCount());
    list.findViewHolderForAdapterPosition(0).itemView.performClick();

    assertTrue(picker.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    JobHeader chosen = (JobHeader) shadowOf(picker).getResultIntent().getSerializableExtra("SVMTECHBILLCODES");
    assertEquals("B02", chosen.phone);
  }

  @Test
  public void aSearchThatFindsNothingShowsTheEmptyForm() {
    Context context = signedIn();
    HubDatabase database = HubDatabase.getInstance(context);
    TextRecord2 tech = storeTechnician(database, "T01");
    storeBillCode(database, "T01", "B01", "N");
    storeBillCode(database, "", "B02", "N");
    storeBillCode(database, "T01", "B03", "N");
    Intent intent = new Intent(context, SelectTechBillCodesActivity.class);
    intent.putExtra("TECHNICIAN", tech);
    intent.putExtra("SELECTABLE", true);
    intent.putExtra("TYPE", "FILTER");
    intent.putExtra("ACCOUNT", "ACC01");
    intent.putExtra("TRAVELBILLABLE", "N");
    SelectTechBillCodesActivity picker =
        Robolectric.buildActivity(SelectTechBillCodesActivity.class, intent).setup().get();

    picker.wordsField.setText("overtime");
    picker.wordsField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    RecyclerView list = laidOut(picker.eventList);

    assertEquals(0, list.getAdapter().getItemCount());
    // The list is hidden, not just emptied, while emptyForm is shown.
    assertEquals(View.GONE, list.getVisibility());
    assertEquals(View.VISIBLE, picker.emptyForm.getVisibility());
  }

  @Test
  public void theSheetsTechnicianGetsTheirCodesPageByPageAndTheTappedOneLandsOnTheEntry() {
    Context context = signedIn();
    HubDatabase database = HubDatabase.getInstance(context);
    storeTechnician(database, "T01");
    TextRecord2 other = storeTechnician(database, "T02");
    // C01 to C12 all belong to T02; %02d pads 1 to "01".
    for (int i = 1; i <= 12; i++) {
      storeBillCode(database, "T02", String.format("C%02d", i), "N");
    }
    // The counts below, 10 then 2, add up to T02's twelve codes, so MINE is not listed: the picker
    // follows the sheet's technician, not the signed-in T01.
    storeBillCode(database, "T01", "MINE", "N");
    // the signed-in T01 books a sheet task for T02 (TaskSheetActivity's chosen technician)
    Intent sheet = new Intent(context, NewTimeSheetActivity.class);
    sheet.putExtra("TECH", other);
    NewTimeSheetActivity entry = Robolectric.buildActivity(NewTimeSheetActivity.class, sheet).setup().get();
    entry.notesInput.setText("Replace the pump seals");

    entry.billCodeButton.performClick();
    // The click starts the picker. That started intent both builds the picker and keys the result
    // handed back to the entry.
    Intent opened = shadowOf(entry).getNextStartedActivity();
    SelectTechBillCodesActivity picker =
        Robolectric.buildActivity(SelectTechBillCodesActivity.class, opened).setup().get();

    RecyclerView list = laidOut(picker.eventList);
    // Ten codes a page, with no leading row, unlike the project and vehicle pickers.
    assertEquals(10, list.getAdapter().getItemCount());
    assertEquals("1 2 >>", buttons(picker.pagePager));
    picker.pagePager.getChildAt(1).performClick();
    list = laidOut(picker.eventList);
    // Page two holds C11 and C12, so position 1 is C12.
    assertEquals(2, list.getAdapter().getItemCount());
    list.findViewHolderForAdapterPosition(1).itemView.performClick();
    // Robolectric does not pass the result between the two activities by itself. receiveResult
    // gives the entry the picker's code and intent, and the idle lets posted work finish before
    // the task is read.
    shadowOf(entry).receiveResult(opened, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("C12", entry.task.billCode);
    // The name comes from the chosen record's email field, "Labour " followed by C12.
    assertEquals("Labour C12", entry.task.billCodeName);
  }

  /**
   * Space-joined button texts, "" for an empty pager; a non-Button child throws
   * ClassCastException.
   */
  private static String buttons(LinearLayout pager) {
    StringBuilder texts = new StringBuilder();
    for (int i = 0; i < pager.getChildCount(); i++) {
      texts.append(i == 0 ? "" : " ").append(((Button) pager.getChildAt(i)).getText());
    }
    return texts.toString();
  }
}
