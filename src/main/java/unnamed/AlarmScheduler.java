package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Sets the next one-shot alarm that delivers a broadcast to the given receiver class; each
 * receiver sets its own next alarm when it runs, so the alarms form a chain.
 */
public final class AlarmScheduler {

    private AlarmScheduler() {
    }

    /**
     * Replaces any pending alarm for the same receiver with one that fires after the given minutes.
     */
    public static void schedule(Context context, int minutes, Class<?> receiver) {
        Intent intent = new Intent(context, receiver);
        PendingIntent pending = PendingIntent.getBroadcast(context, receiver.getName().hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long triggerAt = SystemClock.elapsedRealtime() + minutes * 60_000L;
        alarms.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pending);
    }
}
