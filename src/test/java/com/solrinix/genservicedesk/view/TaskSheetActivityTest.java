/*
 * Robolectric tests that drive TaskSheetActivity through its list, search field, order spinner,
 * date field, pager and option dialogs, then check both the rows drawn and the tasks stored in
 * HubDatabase. Each test first calls signedInTechnician to store a profile, preferences, a branch
 * and a technician and to initialize AppGlobals. It then stores tasks with storeTask and only
 * after that builds the activity with the TECH and TYPE extras. The I/O scheduler runs inline and
 * the main looper is idled after each action, so database work and posted UI work finish before
 * any assertion. laidOutRow and tap give rows a real size, so that view holders and touch
 * coordinates exist.
 */
package com.solrinix.genservicedesk.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.AppGlobals;
import unnamed.Branch;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.Job3;
import unnamed.SiteInfo;
import unnamed.TextRecord2;

/** The task sheet of the main screen: the branch's timesheet tasks and a search that narrows them. */
@RunWith(RobolectricTestRunner.class)
public class TaskSheetActivityTest {

  @Before
  public void startAfresh() {
    // Clears the stored state left by an earlier test, so every test starts with only the records
    // it stores itself.
    FreshApp.reset();
    // Work subscribed on Schedulers.io runs at once on the calling thread, so idling the main
    // looper is enough to see database results.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void restoreSchedulers() {
    // Drops the scheduler handler so later test classes get the normal I/O scheduler.
    RxJavaPlugins.reset();
  }

  /**
   * Builds the signed-in session the sheet reads and returns the technician, which callers pass as
   * the TECH extra.
   */
  static TextRecord2 signedInTechnician() {
    Context context = RuntimeEnvironment.getApplication();
    SiteInfo profile = new SiteInfo();
    // The profile code is the same app_id string later passed to AppGlobals.initialize, so the
    // stored profile is the one that gets loaded.
    profile.code = context.getString(R.string.app_id);
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    profile.email = "http://";
    profile.phone = "127.0.0.1:18085/";
    HubDatabase database = HubDatabase.getInstance(context);
    database.saveAppProfile(profile);
    // The preferences file is named by app_name, and its CO, BRANCH and USERCODE values (01, 001,
    // T01) match the branch and technician below and the codes storeTask writes, so the stored
    // tasks belong to this user.
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "T01").putString("USERID", "7").putString("TILLNO", "01")
        .putString("CO", "01").putString("BRANCH", "001").commit();
    Branch branch = new Branch();
    branch.companyCode = "01";
    branch.code = "001";
    database.saveBranch(branch);
    TextRecord2 tech = new TextRecord2();
    tech.textC = "01";
    tech.textH = "001";
    tech.textL = "T01";
    tech.textM = "Tech One";
    tech.textQ = "T01";
    database.updateTechnician(tech);
    // the start (SplashActivity.refresh) has loaded the stored profile
    AppGlobals.initialize(context, context.getString(R.string.app_id), "SVM");
    return tech;
  }

  /** status: the task's start date, as the app keeps it (empty: not started yet). */
  static Job3 storeTask(String notes, String date, String time, String status) {
    // Every task gets company 01, branch 001 and technician T01, with the given notes in
    // jobNumber; callers that need more fields set them on the returned task and upsert it again.
    Job3 task = new Job3();
    task.companyCode = "01";
    task.branchCode = "001";
    task.technicianCode = "T01";
    task.jobNumber = notes;
    task.date = date;
    task.time = time;
    task.status = status;
    HubDatabase.getInstance(RuntimeEnvironment.getApplication()).upsertTimeSheet(task);
    return task;
  }

  @Test
  public void theTasksAreListedAndTheSearchNarrowsThem() {
    // Three tasks on successive days, where only the last one has a start date in its status.
    TextRecord2 tech = signedInTechnician();
    storeTask("Pump repair", "2026/12/14", "08:00:00", "");
    storeTask("Network install", "2026/12/15", "09:00:00", "");
    storeTask("Network audit", "2026/12/16", "10:00:00", "2026/12/16");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskSheetActivity.class);
    intent.putExtra("TECH", tech);
    intent.putExtra("TYPE", "FILTER");
    TaskSheetActivity sheet = Robolectric.buildActivity(TaskSheetActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    // No search is applied yet, so all three stored tasks are listed.
    assertEquals(3, sheet.eventList.getAdapter().getItemCount());
    // An exact 1080 by 4000 size lets the RecyclerView lay out and bind its rows; without layout,
    // findViewHolderForAdapterPosition finds no holder.
    sheet.eventList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    sheet.eventList.layout(0, 0, 1080, 4000);
    // the latest task first, drawn with its state
    View latest = sheet.eventList.findViewHolderForAdapterPosition(0).itemView;
    // Position 0 holds the latest-dated task, the only one with a status, which is drawn as In
    // Progress.
    assertEquals("In Progress", ((TextView) latest.findViewById(R.id.lblJobStatus)).getText().toString());

    sheet.searchEdit.setText("Network");
    // The search runs on the Enter key; setting the text alone is not what this test relies on.
    sheet.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    shadowOf(Looper.getMainLooper()).idle();

    // Network matches two of the three notes, so only Pump repair is dropped.
    assertEquals(2, sheet.eventList.getAdapter().getItemCount());
  }

  @Test
  public void theSalesOrderChoiceKeepsTheTasksWithOrWithoutAnOrder() {
    TextRecord2 tech = signedInTechnician();
    // Only this task gets a sales order, which is stored by upserting it a second time.
    Job3 ordered = storeTask("Pump repair", "2026/12/14", "08:00:00", "2026/12/14");
    ordered.salesOrder = "SO1001";
    HubDatabase.getInstance(RuntimeEnvironment.getApplication()).upsertTimeSheet(ordered);
    storeTask("Network install", "2026/12/15", "09:00:00", "");
    storeTask("Network audit", "2026/12/16", "10:00:00", "");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskSheetActivity.class);
    intent.putExtra("TECH", tech);
    intent.putExtra("TYPE", "FILTER");
    TaskSheetActivity sheet = Robolectric.buildActivity(TaskSheetActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    // Spinner position 1 keeps only tasks with an order, position 2 only tasks without one; the
    // test reloads explicitly after each choice.
    sheet.orderSpinner.setSelection(1);
    shadowOf(Looper.getMainLooper()).idle();
    sheet.loadTasks();
    shadowOf(Looper.getMainLooper()).idle();
    // One task, the one with an order, remains.
    assertEquals(1, sheet.eventList.getAdapter().getItemCount());

    sheet.orderSpinner.setSelection(2);
    shadowOf(Looper.getMainLooper()).idle();
    sheet.loadTasks();
    shadowOf(Looper.getMainLooper()).idle();
    // The two tasks with no order remain.
    assertEquals(2, sheet.eventList.getAdapter().getItemCount());
  }

  @Test
  public void aTaskWithACustomerOffersItsContactAndItsTimer() {
    TextRecord2 tech = signedInTechnician();
    // Only this first task gets an account, customer and contact.
    Job3 task = storeTask("Pump repair", "2026/12/14", "08:00:00", "");
    task.account = "ACC01";
    task.customerName = "Acme Mining";
    task.contactName = "Jo Smith";
    task.contactPhone = "0821112222";
    HubDatabase.getInstance(RuntimeEnvironment.getApplication()).upsertTimeSheet(task);
    storeTask("Network install", "2026/12/15", "09:00:00", "");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskSheetActivity.class);
    intent.putExtra("TECH", tech);
    intent.putExtra("TYPE", "FILTER");
    TaskSheetActivity sheet = Robolectric.buildActivity(TaskSheetActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    sheet.eventList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    sheet.eventList.layout(0, 0, 1080, 4000);

    // the task without a customer offers no timer
    View noCustomer = sheet.eventList.findViewHolderForAdapterPosition(0).itemView;
    // Position 0 is the later-dated task, which has no customer, so its Start/Stop button is gone.
    assertEquals(View.GONE, noCustomer.findViewById(R.id.btnStart_Stop).getVisibility());
    View row = sheet.eventList.findViewHolderForAdapterPosition(1).itemView;
    // Position 1 is the older task and shows its customer name.
    assertEquals("Acme Mining", ((TextView) row.findViewById(R.id.lblAcc)).getText().toString());

    // a finger's tap on the card's Contacts and Timer buttons reaches their panels' listeners
    tap(row, R.id.btnContacts);
    android.app.Dialog contacts = ShadowDialog.getLatestDialog();
    // The contacts dialog labels its call button with the contact name and phone joined by " - ".
    assertEquals("Jo Smith - 0821112222", ((TextView) contacts.findViewById(R.id.btnCallDeb)).getText().toString());

    tap(row, R.id.btnTimer);
    // The timer activity is started with the tapped row's task in the TASK extra.
    Intent timer = shadowOf(sheet).getNextStartedActivity();
    assertEquals(TaskTimerActivity.class.getName(), timer.getComponent().getClassName());
    assertEquals("Pump repair", ((Job3) timer.getSerializableExtra("TASK")).jobNumber);
  }

  @Test
  public void aRowThatShowedACompletedTaskOffersStartForAPendingOne() {
    TextRecord2 tech = signedInTechnician();
    HubDatabase database = HubDatabase.getInstance(RuntimeEnvironment.getApplication());
    Job3 done = storeTask("Pump repair", "2026/12/14", "08:00:00", "2026/12/14");
    // Setting endTime marks this task as completed.
    done.endTime = "2026/12/14";
    done.customerName = "Acme Mining";
    database.upsertTimeSheet(done);
    Job3 pending = storeTask("Network install", "2026/12/15", "09:00:00", "");
    pending.customerName = "Acme Mining";
    database.upsertTimeSheet(pending);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskSheetActivity.class);
    intent.putExtra("TECH", tech);
    intent.putExtra("TYPE", "FILTER");
    TaskSheetActivity sheet = Robolectric.buildActivity(TaskSheetActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    // one row's holder shows the completed task, then is recycled for the pending one
    androidx.recyclerview.widget.RecyclerView.Adapter adapter = sheet.eventList.getAdapter();
    // A holder is created by hand so the same one can be bound twice, as happens when a holder is
    // recycled.
    androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(sheet.eventList, adapter.getItemViewType(1));
    // Position 1 is the older, completed task, so its Start/Stop button is hidden.
    adapter.bindViewHolder(holder, 1);
    assertEquals(View.GONE, holder.itemView.findViewById(R.id.btnStart_Stop).getVisibility());
    // Rebinding the same holder to the pending task checks that binding resets the label and
    // visibility instead of keeping what the completed task set.
    adapter.bindViewHolder(holder, 0);

    assertEquals("Start", ((TextView) holder.itemView.findViewById(R.id.btnStart_Stop)).getText().toString());
    assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.btnStart_Stop).getVisibility());
    assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.footerPanel).getVisibility());
  }

  /** A finger's tap (down and up) at the middle of the row's view id, dispatched to the row as the screen would. */
  static void tap(View row, int id) {
    View target = row.findViewById(id);
    // The centre of the target in its own coordinates.
    float x = target.getWidth() / 2f;
    float y = target.getHeight() / 2f;
    // Adds each view's left and top offset while walking up the parents, which turns the centre
    // into the row's coordinates; the target must lie inside the row, or the walk never meets the
    // row.
    for (View v = target; v != row; v = (View) v.getParent()) {
      x += v.getLeft();
      y += v.getTop();
    }
    // Down and up share one down time and are 50 ms apart, and the looper is idled so click
    // handlers posted by the row run before the caller checks them.
    long now = android.os.SystemClock.uptimeMillis();
    row.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
    row.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void theDateNarrowsTheTasksAndTheSecondPageShowsTheRest() {
    TextRecord2 tech = signedInTechnician();
    // Twenty-two tasks on one day at 08:01 to 08:22, plus one on the next day that the date filter
    // must leave out.
    for (int i = 1; i <= 22; i++) {
      storeTask("Meter reading " + i, "2026/12/14", String.format("08:%02d:00", i), "");
    }
    storeTask("Network install", "2026/12/15", "09:00:00", "");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskSheetActivity.class);
    intent.putExtra("TECH", tech);
    intent.putExtra("TYPE", "FILTER");
    TaskSheetActivity sheet = Robolectric.buildActivity(TaskSheetActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    sheet.dateEdit.setText("2026/12/14");
    // The date is typed in the field and the tasks are reloaded explicitly.
    sheet.loadTasks();
    shadowOf(Looper.getMainLooper()).idle();
    // All 22 tasks match the date, but only the first page of 20 is shown.
    assertEquals(20, sheet.eventList.getAdapter().getItemCount());
    StringBuilder pages = new StringBuilder();
    // Joins the pager buttons' labels with spaces.
    for (int i = 0; i < sheet.pagerLayout.getChildCount(); i++) {
      pages.append(i == 0 ? "" : " ").append(((android.widget.Button) sheet.pagerLayout.getChildAt(i)).getText());
    }
    // Twenty-two tasks at 20 per page give pages 1 and 2, plus a >> button.
    assertEquals("1 2 >>", pages.toString());

    // Child 1 is page 2, which holds the 22 - 20 = 2 remaining tasks.
    sheet.pagerLayout.getChildAt(1).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, sheet.eventList.getAdapter().getItemCount());
  }

  @Test
  public void aStartedTaskIsCompletedWithTheHoursPickedAndShownCompleted() {
    TextRecord2 tech = signedInTechnician();
    // A task started at 08:00 that also belongs to a customer.
    Job3 task = storeTask("Pump repair", "2026/12/14", "08:00:00", "2026/12/14");
    task.startTime = "08:00:00";
    task.account = "ACC01";
    task.customerName = "Acme Mining";
    HubDatabase database = HubDatabase.getInstance(RuntimeEnvironment.getApplication());
    database.upsertTimeSheet(task);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskSheetActivity.class);
    intent.putExtra("TECH", tech);
    intent.putExtra("TYPE", "FILTER");
    TaskSheetActivity sheet = Robolectric.buildActivity(TaskSheetActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // The row is laid out again before each read, so it is bound to the current data.
    View row = laidOutRow(sheet, 0);
    assertEquals("In Progress", ((TextView) row.findViewById(R.id.lblJobStatus)).getText().toString());

    // Stop asks how to end the task; the manual answer opens the hours picker.
    row.findViewById(R.id.btnStart_Stop).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();   // [MANUAL]
    android.app.Dialog hours = ShadowDialog.getLatestDialog();
    ((android.widget.NumberPicker) hours.findViewById(R.id.tHours)).setValue(1);
    ((android.widget.NumberPicker) hours.findViewById(R.id.tMin)).setValue(30);
    hours.findViewById(R.id.button).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    Job3 saved = database.getTask(task.jobKey);
    assertEquals("2026/12/14", saved.endDate);
    // The end is the start plus the picked time: 08:00:00 plus 1:30 gives 09:30:00, on the start's
    // own day.
    assertEquals("09:30:00", saved.endTime);
    // the customer stays; the worked time is the task's total time and hours
    assertEquals("Acme Mining 1:30 1.5", saved.customerName + " " + saved.billableHours + " " + saved.hours);
    // The freshly laid-out row reflects the saved end time and shows Completed.
    assertEquals("Completed", ((TextView) laidOutRow(sheet, 0).findViewById(R.id.lblJobStatus)).getText().toString());
  }

  @Test
  public void aTaskStoppedByItsTimerOnTheSheetKeepsItsCustomerHoursAndTotalTime() {
    TextRecord2 tech = signedInTechnician();
    Job3 task = storeTask("Pump repair", "2026/12/14", "08:00:00", "2026/12/14");
    task.startTime = "08:00:00";
    task.account = "ACC01";
    task.customerName = "Acme Mining";
    HubDatabase database = HubDatabase.getInstance(RuntimeEnvironment.getApplication());
    database.upsertTimeSheet(task);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskSheetActivity.class);
    intent.putExtra("TECH", tech);
    intent.putExtra("TYPE", "FILTER");
    TaskSheetActivity sheet = Robolectric.buildActivity(TaskSheetActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    // This time Stop is answered with the timer path, and the offered hours are then accepted.
    laidOutRow(sheet, 0).findViewById(R.id.btnStart_Stop).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();   // [TIMER]
    ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();   // [YES]: the hours worked
    shadowOf(Looper.getMainLooper()).idle();

    Job3 saved = database.getTask(task.jobKey);
    assertEquals("Acme Mining", saved.customerName);
    // hours equals billableHours parsed into minutes and divided by 60, so the two fields describe
    // the same time.
    assertEquals(unnamed.AppUtils.parseDuration(saved.billableHours) / 60.0, saved.hours, 0.001);
    // The hours must exceed 24, so the stop keeps the full span since the stored start and not
    // just part of a day.
    org.junit.Assert.assertTrue(saved.hours > 24);
  }

  @Test
  public void aLineOfBusinessPickedInTheOptionsIsStoredWithTheTask() {
    TextRecord2 tech = signedInTechnician();
    Job3 task = storeTask("Pump repair", "2026/12/14", "08:00:00", "");
    HubDatabase database = HubDatabase.getInstance(RuntimeEnvironment.getApplication());
    // Two lines of business for company 01, stored in this order.
    for (String[] stored : new String[][]{{"IT", "IT support"}, {"PRN", "Printer support"}}) {
      unnamed.LineOfBusiness lob = new unnamed.LineOfBusiness();
      lob.companyCode = "01";
      lob.code = stored[0];
      lob.description = stored[1];
      database.saveLineOfBusiness(lob);
    }
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskSheetActivity.class);
    intent.putExtra("TECH", tech);
    intent.putExtra("TYPE", "FILTER");
    TaskSheetActivity sheet = Robolectric.buildActivity(TaskSheetActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    // The Options button opens the options dialog, and its line-of-business choice opens a list
    // dialog.
    laidOutRow(sheet, 0).findViewById(R.id.btnTransition).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnChangeLOB).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    android.widget.ListView lobs = ShadowDialog.getLatestDialog().findViewById(R.id.lstResults);
    // The dialog's ListView is not laid out, so the row at index 1, the second stored entry PRN,
    // is built with getView and its button is clicked.
    lobs.getAdapter().getView(1, null, lobs).findViewById(R.id.btn).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    Job3 saved = database.getTask(task.jobKey);
    // Both the code and the description of the picked entry are stored on the task.
    assertEquals("PRN Printer support", saved.lobCode + " " + saved.lobName);
  }

  @Test
  public void theOnlyStoredLineOfBusinessIsOfferedWhenTheCloudHasNone() {
    TextRecord2 tech = signedInTechnician();
    Job3 task = storeTask("Pump repair", "2026/12/14", "08:00:00", "");
    HubDatabase database = HubDatabase.getInstance(RuntimeEnvironment.getApplication());
    unnamed.LineOfBusiness lob = new unnamed.LineOfBusiness();
    lob.companyCode = "01";
    lob.code = "IT";
    lob.description = "IT support";
    // Only one line of business is stored, so the list has just index 0.
    database.saveLineOfBusiness(lob);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskSheetActivity.class);
    intent.putExtra("TECH", tech);
    intent.putExtra("TYPE", "FILTER");
    TaskSheetActivity sheet = Robolectric.buildActivity(TaskSheetActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    laidOutRow(sheet, 0).findViewById(R.id.btnTransition).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnChangeLOB).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    android.widget.ListView lobs = ShadowDialog.getLatestDialog().findViewById(R.id.lstResults);
    lobs.getAdapter().getView(0, null, lobs).findViewById(R.id.btn).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    Job3 saved = database.getTask(task.jobKey);
    // The single stored entry is the one saved to the task.
    assertEquals("IT IT support", saved.lobCode + " " + saved.lobName);
  }

  @Test
  public void aCustomerPickedOnTheSheetIsStoredWithTheTask() {
    TextRecord2 tech = signedInTechnician();
    Job3 task = storeTask("Pump repair", "2026/12/14", "08:00:00", "");
    unnamed.Debtor debtor = new unnamed.Debtor();
    debtor.company = "01";
    debtor.branch = "001";
    debtor.account = "ACC77";
    debtor.name = "Bongani Farms";
    debtor.status = "A";
    // A debtor in the technician's company and branch, with status A, for the picker to list.
    unnamed.AccountQueries.getInstance(RuntimeEnvironment.getApplication()).saveDebtor(debtor);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskSheetActivity.class);
    intent.putExtra("TECH", tech);
    intent.putExtra("TYPE", "FILTER");
    TaskSheetActivity sheet = Robolectric.buildActivity(TaskSheetActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    TextView options = laidOutRow(sheet, 0).findViewById(R.id.btnTransition);
    // The row's options button is labelled Options.
    assertEquals("Options", options.getText().toString());
    options.performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnChangeCustomer).performClick();
    // the customer picker as it opens, its customer tapped and confirmed, its answer handed back
    Intent opened = shadowOf(sheet).getNextStartedActivity();
    assertEquals(za.co.melsania.genesissystems.views.selects.SelectDebtorActivity.class.getName(), opened.getComponent().getClassName());
    android.app.Activity picker = Robolectric.buildActivity(
        za.co.melsania.genesissystems.views.selects.SelectDebtorActivity.class, opened).setup().get();
    androidx.recyclerview.widget.RecyclerView customers = picker.findViewById(R.id.lstEvents);
    shadowOf(Looper.getMainLooper()).idle();
    customers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    customers.layout(0, 0, 1080, 4000);
    // Tapping the first customer brings up a confirmation, and Yes sets the picker's result.
    customers.findViewHolderForAdapterPosition(0).itemView.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
    // Hands the picker's result code and intent to the sheet as a returning activity would, which
    // is what stores the customer.
    shadowOf(sheet).receiveResult(opened, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    shadowOf(Looper.getMainLooper()).idle();

    Job3 saved = HubDatabase.getInstance(RuntimeEnvironment.getApplication()).getTask(task.jobKey);
    // The debtor's account and name are now the task's account and customer.
    assertEquals("ACC77 Bongani Farms", saved.account + " " + saved.customerName);
  }

  /**
   * Measures and lays out the list on every call, so rows reflect data changed since the last
   * layout; at 1080 by 4000 the few rows in these tests all fit, and a position that has no holder
   * would fail with a null holder.
   */
  static View laidOutRow(TaskSheetActivity sheet, int position) {
    sheet.eventList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    sheet.eventList.layout(0, 0, 1080, 4000);
    return sheet.eventList.findViewHolderForAdapterPosition(position).itemView;
  }

  @Test
  public void aTaskWithACustomerAndNoOrderOffersGenerateOrderWhichOpensTheTimeTerminal() {
    TextRecord2 tech = signedInTechnician();
    // Has an account but no sales order, so it qualifies for generating an order.
    Job3 task = storeTask("Fridge service", "2026/12/14", "08:00:00", "2026/12/14");
    task.account = "ACC01";
    HubDatabase.getInstance(RuntimeEnvironment.getApplication()).upsertTimeSheet(task);
    Job3 ordered = storeTask("Pump repair", "2026/12/15", "09:00:00", "2026/12/15");
    ordered.account = "ACC01";
    // Has the same account but already has an order.
    ordered.salesOrder = "SO1001";
    HubDatabase.getInstance(RuntimeEnvironment.getApplication()).upsertTimeSheet(ordered);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskSheetActivity.class);
    intent.putExtra("TECH", tech);
    intent.putExtra("TYPE", "FILTER");
    TaskSheetActivity sheet = Robolectric.buildActivity(TaskSheetActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    // Options are opened directly for each task reloaded from the database; the task that already
    // has an order gets no Generate Order button.
    sheet.showOptions(HubDatabase.getInstance(RuntimeEnvironment.getApplication()).getTimeSheet(ordered.jobKey));
    assertEquals(View.GONE, org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnGenerateOrder).getVisibility());
    sheet.showOptions(HubDatabase.getInstance(RuntimeEnvironment.getApplication()).getTimeSheet(task.jobKey));
    android.app.Dialog options = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    // each offered option is labelled with what it does
    StringBuilder offered = new StringBuilder();
    // Collects the label of each of the nine options that is visible, each followed by |.
    for (int id : new int[]{R.id.btnOrderPDF, R.id.btnGenerateOrder, R.id.btnLinkTicket, R.id.btnChangeNotes, R.id.btnChangeCategory,
        R.id.btnChangeLOB, R.id.btnChangeCustomer, R.id.btnChangeTotalTime, R.id.btnChangeStartTime}) {
      TextView option = options.findViewById(id);
      offered.append(option.getVisibility() == View.VISIBLE ? option.getText() + "|" : "");
    }
    // Order PDF and Link Ticket are hidden for this task; the other seven options are offered in
    // this order.
    assertEquals("Generate Order|Change Notes|Change Category|Change Line Of Business|Change Customer|Change Total Time|Change Start Time|",
        offered.toString());
    View generate = options.findViewById(R.id.btnGenerateOrder);
    assertEquals(View.VISIBLE, generate.getVisibility());
    // Generate Order opens the time terminal and passes the task's account in the ACCOUNT extra.
    generate.performClick();
    Intent terminal = shadowOf(sheet).getNextStartedActivity();
    assertEquals(TimeTerminalActivity.class.getName(), terminal.getComponent().getClassName());
    assertEquals("ACC01", terminal.getStringExtra("ACCOUNT"));
  }
}
