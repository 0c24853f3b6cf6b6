package unnamed;

import com.solrinix.genservicedesk.MainActivity;

/**
 * Closes the notice shown when a user tries to stop a task that another user is responsible for
 * (kind 0: the end-trip dialog, kind 1: stopping a task). The task's job is then validated
 * against the server, so the screen shows who holds it now.
 */
public final class StopTaskListener implements DialogCallback {
    public final MainActivity activity;
    public final JobLine task;
    public final byte kind;

    public StopTaskListener(MainActivity activity, JobLine task, byte kind) {
        this.activity = activity;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onClose() {
        Job job = activity.database.findJobHeader(task.jobNumber, task.companyCode, task.branchCode);
        if (job != null) {
            activity.validateJob(job);
        }
    }
}
