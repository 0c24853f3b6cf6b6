/*
 * Thread factory that wraps each task in a WrappedRunnable of kind 3, lets the platform default
 * factory build the thread, then applies one fixed name.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory4 implements ThreadFactory
{
    public final String threadName;
    public final ThreadFactory defaultFactory;

    public NamedThreadFactory4(String threadName)
    {
        this.defaultFactory = Executors.defaultThreadFactory();
        this.threadName = threadName;
    }

    @Override
    public final Thread newThread(Runnable r)
    {
        WrappedRunnable wrapped = new WrappedRunnable(r, (byte) 3);
        final Thread buildThread = this.defaultFactory.newThread(wrapped);
        // Every thread from one factory gets the same name; no counter is added.
        buildThread.setName(this.threadName);
        return buildThread;
    }

}
