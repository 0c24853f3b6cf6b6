/*
 * Checks the alarm chain through Robolectric's AlarmManager shadow: BootReceiver's first alarm and
 * each WorkReceiver run must schedule a next alarm aimed at WorkReceiver. The interval comes from
 * system parameter 16, written through HubDatabase and reloaded into AppGlobals.settingsMap before
 * the receiver runs. The expected delays are 15 minutes after boot, the parameter's minutes after
 * a run, and 15 when the parameter is under 15. A run while the app's process is cached in the
 * background still sets the parameter's delay.
 */
package za.co.melsania.genesissystems.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import unnamed.AppGlobals;
import unnamed.FreshApp;
import unnamed.HubDatabase;

/** The alarm chain: a boot sets WorkReceiver's first alarm, and each run sets the next one. */
@RunWith(RobolectricTestRunner.class)
public class WorkReceiverTest {

    private Context context;
    private AlarmManager alarms;

    @Before
    public void startAfresh() {
        FreshApp.reset();
        context = RuntimeEnvironment.getApplication();
        FreshWorkManager.start(context);
        alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Stores the interval as text in parameter 16 and reloads the map so AppGlobals.settingsMap
     * holds the new value.
     */
    private void interval(String minutes) {
        HubDatabase db = HubDatabase.getInstance(context);
        db.updateSysParamValue(16, minutes);
        AppGlobals.settingsMap = db.loadSysParams();
    }

    /** The next alarm's intent, checked to go to WorkReceiver, and its delay in minutes. */
    private Intent nextAlarm(long[] minutes) {
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        // minutes is a one-element array so the helper can hand back the delay alongside the
        // intent; the trigger is measured against elapsedRealtime and integer division drops the
        // remainder, so 30 minutes and a few milliseconds reads 30.
        minutes[0] = (alarm.getTriggerAtMs() - SystemClock.elapsedRealtime()) / 60_000L;
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        // The saved intent must name WorkReceiver's class, so firing it carries the chain on.
        assertEquals(WorkReceiver.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @After
    public void letTheWorkersFinish() throws Exception {
        FreshWorkManager.stop(context);
    }

    @Test
    public void bootStartsTheChainAndEachRunSetsTheNextAlarm() {
        interval("30");
        long[] minutes = new long[1];

        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent first = nextAlarm(minutes);
        // The first alarm after boot waits 15 minutes even though the interval is 30.
        assertEquals(15, minutes[0]);

        // Feeding the boot alarm's own intent back in runs WorkReceiver as the alarm would.
        new WorkReceiver().onReceive(context, first);
        nextAlarm(minutes);
        assertEquals(30, minutes[0]);
    }

    @Test
    public void anIntervalUnderFifteenMinutesWaitsFifteen() {
        interval("5");
        long[] minutes = new long[1];

        new WorkReceiver().onReceive(context, new Intent(context, WorkReceiver.class));

        nextAlarm(minutes);
        // The 5-minute setting is raised to the 15-minute floor.
        assertEquals(15, minutes[0]);
    }

    @Test
    public void anAlarmWhileTheAppIsInTheBackgroundStillSetsTheNextOne() {
        interval("30");
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), android.os.Process.myPid(), null);
        // IMPORTANCE_CACHED puts the app's only listed process in the background.
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(app));
        long[] minutes = new long[1];

        new WorkReceiver().onReceive(context, new Intent(context, WorkReceiver.class));

        nextAlarm(minutes);
        assertEquals(30, minutes[0]);
    }
}
