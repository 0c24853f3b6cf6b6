package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * A thread factory that gives newly created threads the configured name,
 * optionally with maximum priority.
 */
public final class NamedThreadFactory2 implements ThreadFactory {

    public final byte priorityMode;
    public final String threadName;

    public NamedThreadFactory2(String threadName,
                               byte prioirtyMode) {

        this.priorityMode= prioirtyMode;
        this.threadName = threadName;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        switch (priorityMode) {
            case 0: {
                // maximum thread priority
                Thread th = new Thread(runnable, threadName);
                th.setPriority(Thread.MAX_PRIORITY);
                return th;
            }
            default: {
                return new Thread(runnable, threadName);
            }
        }
    }
}
