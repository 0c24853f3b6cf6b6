/*
 * Checks that one delivery of the server check alarm notifies the signed-in technician's unstarted
 * and started tasks on weekdays, and that it schedules the next alarm. The first alarm comes from
 * ServerConnectRunnable, and its saved intent is handed straight to TaskReceiver.onReceive. The
 * alarm list is cleared in between, so the alarm read afterwards is the one the receiver set.
 * Which notifications appear depends on the weekday the test runs on.
 */
package com.solrinix.genservicedesk.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.solrinix.genservicedesk.R;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.Job3;
import unnamed.ServerConnectRunnable;
import unnamed.SiteInfo;
import unnamed.TextRecord2;

/** The server check alarm: the signed-in technician's pending tasks are notified and the alarm is set again. */
@RunWith(RobolectricTestRunner.class)
public class TaskReceiverTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  @Test
  public void theAlarmNotifiesThePendingTaskAndSetsItselfAgain() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    SiteInfo profile = new SiteInfo();
    profile.code = context.getString(R.string.app_id);
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    profile.email = "http://";
    profile.phone = "127.0.0.1:18085/";
    HubDatabase database = HubDatabase.getInstance(context);
    database.saveAppProfile(profile);
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "T01").putString("USERID", "7")
        .putString("CO", "01").putString("BRANCH", "001").commit();
    // work hours 00 to 24 and a check every 30 minutes
    database.updateSysParamValue(971, "0");
    database.updateSysParamValue(934, "24");
    database.updateSysParamValue(16, "30");
    // Loaded after the parameters are written, so the settings it loads include these values.
    AppGlobals.loadStoreSettings(database, new AppPreferences(context));
    TextRecord2 tech = new TextRecord2();
    tech.textC = "01";
    tech.textH = "001";
    tech.textL = "T01";
    tech.textM = "Tech One";
    tech.textQ = "T01";
    database.updateTechnician(tech);
    Job3 task = new Job3();
    task.companyCode = "01";
    task.branchCode = "001";
    task.technicianCode = "T01";
    task.jobNumber = "Pump repair";
    task.date = "2026/12/14";
    task.time = "08:00:00";
    // not started yet: no start date in status
    database.upsertTimeSheet(task);
    Job3 started = new Job3();
    started.companyCode = "01";
    started.branchCode = "001";
    started.technicianCode = "T01";
    started.jobNumber = "Started job";
    started.date = "2026/12/14";
    started.time = "07:00:00";
    // A start date in status but no end date: this task is in progress, alongside the unstarted
    // one above.
    started.status = "2026/12/14";
    database.upsertTimeSheet(started);

    // MainActivity starts the chain: the first alarm, then each delivery sets the next.
    new ServerConnectRunnable(15, context, "server-check").run();
    ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    PendingIntent first = alarms.getNextScheduledAlarm().operation;
    Intent delivered = shadowOf(first).getSavedIntent();
    // The alarm must target TaskReceiver, so the intent handed to it below is the one a real
    // delivery would carry.
    assertEquals(TaskReceiver.class.getName(), delivered.getComponent().getClassName());
    // Without this, the alarm read after onReceive could be this first one rather than the one the
    // receiver sets.
    alarms.getScheduledAlarms().clear();

    // Called directly with the saved intent; no broadcast is sent.
    new TaskReceiver().onReceive(context, delivered);

    int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    // Read from the real clock, so the expected count changes with the day the test runs on.
    boolean weekday = day != Calendar.SATURDAY && day != Calendar.SUNDAY;
    List<Notification> shown =
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    // The check skips weekends (work_on_weekdays is N).
    assertEquals(weekday ? 2 : 0, shown.size());
    if (weekday) {
      // A set is used because the order of the posted notifications is not asserted.
      java.util.Set<String> titles = new java.util.HashSet<>();
      for (Notification notification : shown) {
        titles.add(shadowOf(notification).getContentTitle().toString());
      }
      assertTrue(titles.contains("Pending timesheet task for Pump repair"));
      assertTrue(titles.contains("In-progress timesheet task for Started job"));
    }
    ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
    // Whole minutes, truncated: a 30-minute alarm read 50 ms after it was set gives 1,799,950 /
    // 60,000 = 29, hence the range 29 to 30. Comparing with elapsedRealtime means the test expects
    // an alarm on the elapsed-time clock.
    long minutes = (next.triggerAtTime - SystemClock.elapsedRealtime()) / 60_000L;
    assertTrue("next check in " + minutes + " minutes", minutes >= 29 && minutes <= 30);
  }
}
