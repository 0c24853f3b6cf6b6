package unnamed;

import android.os.StrictMode;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Thread factory that makes threads through the default factory and names each one with a prefix
 * and a running count. Every Runnable is wrapped in a TypedRunnable together with this factory
 * first; priority and strictModePolicy are only stored here.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public static final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public final String namePrefix;
    public final byte priority;
    public final StrictMode.ThreadPolicy strictModePolicy;

    public final AtomicLong threadCount = new AtomicLong();

    public NamedThreadFactory(String namePrefix, int priority, StrictMode.ThreadPolicy strictModePolicy) {
        this.namePrefix = namePrefix;
        this.priority = (byte) priority;
        this.strictModePolicy = strictModePolicy;
    }

    @Override
    public final Thread newThread(Runnable r) {
        TypedRunnable runnable = new TypedRunnable(this, r, (byte) 20);
        Thread thread = defaultFactory.newThread(runnable);
        // getAndIncrement is atomic and starts at 0, so concurrent calls get distinct numbers:
        // prefix "io" gives "io Thread #0", then "io Thread #1".
        String name = new StringBuilder(namePrefix).append(" Thread #").append(threadCount.getAndIncrement()).toString();
        thread.setName(name);
        return thread;
    }
}
