package unnamed;

import com.solrinix.genservicedesk.view.TaskTimerActivity;

import java.util.TimerTask;

/**
 * The task timer's tick: each run hands the screen refresh to the main thread.
 */
public final class TimerUpdateTask extends TimerTask {
    public final TaskTimerActivity activity;
    public final byte kind;

    public TimerUpdateTask(TaskTimerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.scheduleUiUpdate();
    }
}
