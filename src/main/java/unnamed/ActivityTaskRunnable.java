/*
 * Deferred action on a held activity: the mode byte fixed at construction selects what run does,
 * so one class serves more than one posted task.
 */
package unnamed;

public final class ActivityTaskRunnable implements Runnable {
    public final BaseActivity activity;
    public final byte mode;
    public ActivityTaskRunnable(BaseActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    // mode 0 refreshes the activity, any other mode rebuilds its options menu
    @Override
    public final void run() {
        BaseActivity activity = this.activity;
        switch(mode) {
            case 0:
                TaskUtils.refresh(activity);
                return;
            default:
                activity.invalidateOptionsMenu();
                return;
        }
    }
}
