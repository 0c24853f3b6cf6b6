/*
 * Timer whose deadline is read from the supplied config on each call instead of being stored
 * separately.
 */
package unnamed;

public final class DeadlineTimer extends TimerBase {
    public final TimerConfig config;

    public DeadlineTimer(TimerConfig config, SchedulerHandle handle) {
        super(handle);
        this.config = config;
    }

    @Override
    public final long getDeadlineMillis() {
        return config.deadlineMillis;
    }
}
