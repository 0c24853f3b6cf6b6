/*
 * Creates threads in one of two styles picked by the mode byte, numbering them from a counter that
 * belongs to this factory and starts at 0.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackgroundThreadFactory implements ThreadFactory {
    public final byte mode;
    public final AtomicInteger counter;

    public BackgroundThreadFactory(byte mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.counter = new AtomicInteger(0);
                return;
            default:
                this.counter = new AtomicInteger(0);
                return;
        }
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        byte mode = this.mode;
        AtomicInteger counter = this.counter;
        switch (mode) {
            // Mode 0 names start at arch_disk_io_0, because getAndIncrement returns the value
            // before adding one. Daemon status is left as inherited from the creating thread.
            case 0:
                {
                    Thread thread = new Thread(runnable);
                    thread.setName("arch_disk_io_" + counter.getAndIncrement());
                    return thread;
                }
            // Any other mode uses incrementAndGet, so the first name ends in 1. These threads are
            // daemons, so they do not keep the JVM running.
            default:
                {
                    Thread thread = new Thread(runnable, "WebRequests-HTTP-" + counter.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                }
        }
    }
}
