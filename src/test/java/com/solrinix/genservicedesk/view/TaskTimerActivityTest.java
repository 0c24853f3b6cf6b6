/*
 * Robolectric tests that open TaskTimerActivity with the extras a notification uses and check its
 * button and the stored task after Start, Stop, a reset and a manual completion. The extras are
 * ACTION, ACTION_TYPE and RECID, where RECID carries the task's key as text. The tests reuse
 * TaskSheetActivityTest's signedInTechnician, storeTask and laidOutRow, so the session and task
 * records match the sheet's tests, and one test opens the sheet afterwards to see the timer's
 * change there. The I/O scheduler runs inline and the main looper is idled after each action, so
 * database writes finish before the assertions.
 */
package com.solrinix.genservicedesk.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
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

import java.util.Date;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.AppGlobals;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.Job3;

/** The timer of one task, opened from its notification: Start stamps and saves the task. */
@RunWith(RobolectricTestRunner.class)
public class TaskTimerActivityTest {

  @Before
  public void startAfresh() {
    // Clears the stored state left by an earlier test.
    FreshApp.reset();
    // Database work subscribed on Schedulers.io runs on the calling thread.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void restoreSchedulers() {
    // Restores the normal I/O scheduler for later test classes.
    RxJavaPlugins.reset();
  }

  @Test
  public void startFromTheNotificationStampsAndSavesTheTask() {
    TaskSheetActivityTest.signedInTechnician();
    Job3 task = TaskSheetActivityTest.storeTask("Pump repair", "2026/12/14", "08:00:00", "");
    Context context = RuntimeEnvironment.getApplication();
    // as NotificationHelper.sendNotification builds the notification's intent
    Intent intent = new Intent(context, TaskTimerActivity.class);
    intent.putExtra("ACTION", "TIMESHEET");
    intent.putExtra("ACTION_TYPE", "VIEW");
    // The timer finds its task by this key, passed as a string.
    intent.putExtra("RECID", String.valueOf(task.jobKey));
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    TaskTimerActivity timer = Robolectric.buildActivity(TaskTimerActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // The task has an empty status and has not been started, so the button offers Start.
    assertEquals("Start", timer.okButton.getText().toString());

    timer.okButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();

    Job3 saved = HubDatabase.getInstance(context).getTask(task.jobKey);
    // Start writes today's date, in AppGlobals.dateFormat, into the status, which is how a task is
    // marked as started.
    assertEquals(AppGlobals.dateFormat.format(new Date()), saved.status);
    timer.finish();
  }

  @Test
  public void aTaskCompletedFromItsTimerShowsAsCompletedInTheTaskSheet() {
    unnamed.TextRecord2 tech = TaskSheetActivityTest.signedInTechnician();
    Job3 task = TaskSheetActivityTest.storeTask("Pump repair", "2026/12/14", "08:00:00", "2026/12/14");
    task.startTime = "08:00:00";
    task.account = "ACC01";
    task.customerName = "Acme Mining";
    Context context = RuntimeEnvironment.getApplication();
    HubDatabase.getInstance(context).upsertTimeSheet(task);
    // A later-dated task that stays running, so the sheet has one row of each state.
    TaskSheetActivityTest.storeTask("Network install", "2026/12/15", "09:00:00", "2026/12/15");
    Intent intent = new Intent(context, TaskTimerActivity.class);
    intent.putExtra("ACTION", "TIMESHEET");
    intent.putExtra("ACTION_TYPE", "VIEW");
    intent.putExtra("RECID", String.valueOf(task.jobKey));
    TaskTimerActivity timer = Robolectric.buildActivity(TaskTimerActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // The task has a start status and no end, so the button offers Stop.
    assertEquals("Stop", timer.okButton.getText().toString());

    timer.okButton.performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();   // [TIMER]
    ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();   // [YES]: the hours worked
    shadowOf(Looper.getMainLooper()).idle();
    // the customer stays; the worked time is the task's total time and hours, shown on the timer
    Job3 saved = HubDatabase.getInstance(context).getTask(task.jobKey);
    assertEquals("Acme Mining", saved.customerName);
    assertEquals(unnamed.AppUtils.parseDuration(saved.billableHours) / 60.0, saved.hours, 0.001);
    org.junit.Assert.assertTrue(saved.hours > 24);
    // The label is refreshed by hand before being read, so it reflects the saved hours.
    timer.scheduleUiUpdate();
    shadowOf(Looper.getMainLooper()).idle();
    // The timer's text contains the saved billableHours.
    org.junit.Assert.assertTrue(timer.taskNumberText.getText().toString().contains(saved.billableHours));

    Intent sheetIntent = new Intent(context, TaskSheetActivity.class);
    sheetIntent.putExtra("TECH", tech);
    sheetIntent.putExtra("TYPE", "FILTER");
    TaskSheetActivity sheet = Robolectric.buildActivity(TaskSheetActivity.class, sheetIntent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // the latest task first: the other one still runs
    assertEquals("In Progress", ((TextView) TaskSheetActivityTest.laidOutRow(sheet, 0).findViewById(R.id.lblJobStatus)).getText().toString());
    // The older, stopped task comes second and shows Completed.
    assertEquals("Completed", ((TextView) TaskSheetActivityTest.laidOutRow(sheet, 1).findViewById(R.id.lblJobStatus)).getText().toString());
  }

  @Test
  public void aResetTaskCanBeStoppedAgain() {
    TaskSheetActivityTest.signedInTechnician();
    Job3 task = TaskSheetActivityTest.storeTask("Pump repair", "2026/12/14", "08:00:00", "2026/12/14");
    task.startTime = "08:00:00";
    // The end date and time mark this task as already completed.
    task.endDate = "2026/12/14";
    task.endTime = "10:00:00";
    Context context = RuntimeEnvironment.getApplication();
    HubDatabase.getInstance(context).upsertTimeSheet(task);
    Intent intent = new Intent(context, TaskTimerActivity.class);
    intent.putExtra("ACTION", "TIMESHEET");
    intent.putExtra("ACTION_TYPE", "VIEW");
    intent.putExtra("RECID", String.valueOf(task.jobKey));
    TaskTimerActivity timer = Robolectric.buildActivity(TaskTimerActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // A completed task gets no Start or Stop button.
    assertEquals(View.GONE, timer.okButton.getVisibility());

    // Tapping the manual label resets the task; the label is refreshed afterwards so the button
    // shows its new state.
    timer.manualLabel.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    timer.scheduleUiUpdate();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("Stop", timer.okButton.getText().toString());
    // Once reset, the task can be stopped again.
    assertEquals(View.VISIBLE, timer.okButton.getVisibility());
    timer.finish();
  }

  @Test
  public void aTaskStartedDaysAgoAndCompletedByHandKeepsItsFullHours() {
    TaskSheetActivityTest.signedInTechnician();
    Job3 task = TaskSheetActivityTest.storeTask("Pump repair", "2026/12/14", "08:00:00", "2026/12/14");
    task.startTime = "08:00:00";
    Context context = RuntimeEnvironment.getApplication();
    HubDatabase.getInstance(context).upsertTimeSheet(task);
    Intent intent = new Intent(context, TaskTimerActivity.class);
    intent.putExtra("ACTION", "TIMESHEET");
    intent.putExtra("ACTION_TYPE", "VIEW");
    intent.putExtra("RECID", String.valueOf(task.jobKey));
    TaskTimerActivity timer = Robolectric.buildActivity(TaskTimerActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    timer.okButton.performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();   // [MANUAL]
    // The offered hours are accepted without changing the pickers.
    ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();  // the hours offered
    shadowOf(Looper.getMainLooper()).idle();

    // The hours saved exceed 24, so the hours offered covered the whole span since the start
    // rather than part of one day.
    org.junit.Assert.assertTrue(HubDatabase.getInstance(context).getTask(task.jobKey).hours > 24);
    timer.finish();
  }
}
