/*
 * Calls BootReceiver directly with a boot broadcast and with an unrelated one, then inspects what
 * each leaves behind in WorkManager's unique work and in the alarm manager. After the boot, each
 * of the four unique work names holds one entry and the next alarm fires WorkReceiver. After a
 * power-connected broadcast there is no work and no alarm.
 */
package za.co.melsania.genesissystems.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import unnamed.AppGlobals;
import unnamed.FreshApp;

/** After the device starts, the boot broadcast schedules the app's background work. */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    private Context context;

    @Before
    public void startAfresh() {
        FreshApp.reset();
        context = RuntimeEnvironment.getApplication();
        FreshWorkManager.start(context);
        // accountId prefixes the MQTT worker's unique name, so with APP7 that worker is found as
        // APP7_MQTTWorker.
        AppGlobals.accountId = "APP7";
    }

    @After
    public void letTheWorkersFinish() throws Exception {
        // Stopped after each test so that scheduled workers do not run into the next one.
        FreshWorkManager.stop(context);
    }

    private List<WorkInfo> work(String name) throws Exception {
        // Blocks on the future for the work infos of that unique name; an empty list means nothing
        // was enqueued under it.
        return WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get();
    }

    @Test
    public void theBootSchedulesTheWorkersAndTheMailAlarm() throws Exception {
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));

        for (String name : new String[]{"APP7_MQTTWorker", "AdvertWorker", "MailWorker", "EODWorker"}) {
            // Exactly one entry per name, so the boot enqueued each worker once, not twice.
            assertEquals(name, 1, work(name).size());
        }
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The alarm's PendingIntent saved the intent it will send, and that intent's component
        // must be WorkReceiver.
        assertEquals(WorkReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void anotherBroadcastSchedulesNothing() throws Exception {
        // Any action but BOOT_COMPLETED, here power connected, must be ignored.
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_POWER_CONNECTED));

        assertTrue(work("MailWorker").isEmpty());
        assertTrue(work("EODWorker").isEmpty());
        assertNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }
}
