/*
 * Checks under Robolectric that the background check the main screen enqueues runs at once and
 * posts one notification for the technician's started, unfinished task. Each test swaps in a
 * WorkManager built with synchronous executors, so enqueuing work also runs it on the calling
 * thread. The main looper is then idled so that what the worker posted there has run before the
 * asserts. The test stores a site profile, a signed-in user, a technician and two timesheet tasks,
 * one started and one finished, and marks the device online before the scheduling starts.
 */
package com.solrinix.genservicedesk.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import unnamed.AppGlobals;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.Job3;
import unnamed.MainActivityRunnable;
import unnamed.SiteInfo;
import unnamed.TextRecord2;

/** The background worker that the main screen schedules: it notifies the technician's in-progress tasks. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundChecksTest {

  @Before
  public void startAfresh() throws Exception {
    FreshApp.reset();
    // Cleared first so the delegate set below replaces any instance left by an earlier test, since
    // WorkManager.getInstance returns whatever delegate is set.
    WorkManagerImpl.setDelegate(null);
    // WorkManager keeps its database off the main thread; with synchronous executors the
    // work runs on the thread that starts it (MainActivity schedules it from its own thread).
    // Its work database is WorkManager's test one, which the main thread may use: the finished
    // work is recorded there when the main looper runs the worker's result.
    Configuration configuration = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
    offTheMainThread(() -> WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(),
        configuration, new androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(configuration.getTaskExecutor()), true)));
  }

  /**
   * Runs the work on a new thread and blocks until it ends. An exception thrown there goes to that
   * thread's uncaught handler, not to the caller.
   */
  private static void offTheMainThread(Runnable work) throws InterruptedException {
    Thread thread = new Thread(work);
    thread.start();
    thread.join();
  }

  @After
  public void forgetWorkManager() {
    // Drops the test instance so that a later test, or another test class, does not reach it
    // through WorkManager.getInstance.
    WorkManagerImpl.setDelegate(null);
  }

  @Test
  public void theScheduledWorkerNotifiesTheRunningTask() throws Exception {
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
    task.jobNumber = "Network audit";
    task.date = "2026/12/16";
    task.time = "10:00:00";
    // started (its start date in status), not completed yet
    task.status = "2026/12/16";
    database.upsertTimeSheet(task);
    Job3 done = new Job3();
    done.companyCode = "01";
    done.branchCode = "001";
    done.technicianCode = "T01";
    done.jobNumber = "Finished audit";
    done.date = "2026/12/15";
    done.time = "10:00:00";
    done.status = "2026/12/15";
    // With an end date set, this task counts as completed, and the single notification expected
    // below shows that it is skipped.
    done.endDate = "2026/12/15";
    database.upsertTimeSheet(done);
    // The unique work looked up below, ACC1_BACK, is this account id with a _BACK suffix.
    AppGlobals.accountId = "ACC1";

    // the request asks for a connected network: the device is online
    ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);

    // The screen is only constructed, not created, so none of its lifecycle runs; its
    // activeActivity field is set by hand instead.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
    main.activeActivity = main;
    offTheMainThread(new MainActivityRunnable(main, (byte) 2));
    shadowOf(Looper.getMainLooper()).idle();

    // A list carries the result out of the lambda, which may only capture effectively final
    // locals. If the lookup fails, the list stays empty and work.get(0) throws.
    List<List<WorkInfo>> work = new java.util.ArrayList<>();
    offTheMainThread(() -> {
      try {
        work.add(WorkManager.getInstance(context).getWorkInfosForUniqueWork("ACC1_BACK").get());
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
    assertEquals(1, work.get(0).size());
    List<Notification> shown =
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    // Two tasks are stored but only one notification is expected: only the started, unfinished
    // task is notified, with its job number in the title.
    assertEquals(1, shown.size());
    assertEquals("In-progress timesheet task for Network audit", shadowOf(shown.get(0)).getContentTitle().toString());
  }
}
