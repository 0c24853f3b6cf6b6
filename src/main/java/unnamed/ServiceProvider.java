/*
 * Returns a value picked by kind on each get call. Kinds 0, 1, 3 and unlisted kinds give new
 * objects, kind 2 gives a fixed host name string, and kinds 4 to 6 give shared schedulers.
 */
package unnamed;

public final class ServiceProvider implements ValueProvider {
    public final byte kind;

    /**
     * The no-argument form always yields kind 3, a new MultiTypeHelper on each call.
     */
    public ServiceProvider() {
        this.kind = 3;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new DefaultValue();
            case 1:
                return new ConfigProvider((byte) 21);
            case 2:
                return "firebaseinappmessaging.googleapis.com";
            case 3:
                return new MultiTypeHelper((byte) 18);
            case 4: {
                TaskScheduler primary = SchedulerPool.primary;
                NullReturnChecks.checkProvidesReturn(primary);
                return primary;
            }
            case 5: {
                TaskScheduler secondary = SchedulerPool.secondary;
                NullReturnChecks.checkProvidesReturn(secondary);
                return secondary;
            }
            case 6: {
                HandlerTaskScheduler scheduler = MainThreadSchedulers.mainThread;
                // A missing main-thread scheduler is reported through ErrorUtils, and null is
                // still returned.
                if (scheduler == null) {
                    ErrorUtils.reportNull("scheduler == null");
                    scheduler = null;
                }
                return scheduler;
            }
            // Unlisted kinds, including negative bytes, behave like kind 1.
            default:
                return new ConfigProvider((byte) 21);
        }
    }

    public ServiceProvider(Object owner, byte kind) {
        this.kind = kind;
    }
}
