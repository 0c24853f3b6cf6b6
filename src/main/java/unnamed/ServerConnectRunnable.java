package unnamed;

import android.content.Context;
import android.util.Log;

import com.solrinix.genservicedesk.control.TaskReceiver;

/**
 * Started by MainActivity.registerReceivers on its own thread: starts the service desk's server
 * check (TaskReceiver, which then schedules itself again) after the interval of setting 16, in
 * minutes, with the floor of 15 that TaskReceiver applies too.
 */
public final class ServerConnectRunnable implements Runnable {
    public final int minutes;
    public final Context context;
    public final String name;

    public ServerConnectRunnable(int minutes, Context context, String name) {
        this.minutes = minutes;
        this.context = context;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        try {
            AlarmScheduler.schedule(context, Math.max(minutes, 15), TaskReceiver.class);
        } catch (Exception e) {
            Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }
    }
}
