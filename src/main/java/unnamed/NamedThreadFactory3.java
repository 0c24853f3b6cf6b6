/*
 * ThreadFactory that gives every thread it creates the same fixed name and daemon flag.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory3 implements ThreadFactory {
    public final String threadName;
    public final boolean daemon;

    public NamedThreadFactory3(String threadName, boolean daemon) {
        this.threadName = threadName;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable r) {
        // The thread is returned unstarted, for the caller to start; since all threads share one
        // name, the name cannot tell them apart.
        Thread t = new Thread(r, this.threadName);
        t.setDaemon(this.daemon);
        return t;
    }
}
