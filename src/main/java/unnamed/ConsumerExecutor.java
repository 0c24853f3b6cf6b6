/*
 * Creates a fixed thread pool from the given factory, sized to the processor count but never below
 * one. It also creates a ComponentCache sized by numTasks and stores the priority narrowed to a
 * short.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ConsumerExecutor {

  public static final Logger3 LOG = LoggerProvider.create(ConsumerExecutor.class);
  /**
   * A processor count of 0 still yields 1 thread.
   */
  public static final int THREAD_COUNT = Math.max(1, SystemInfo.processorCount);

  public final ExecutorService executor;
  public final short priority;
  public final boolean alive;

  public final ComponentCache workQueue;

  public ConsumerExecutor(
      ThreadFactory threadFactory, int numTasks, int priority) {
    this.alive = true;

    LOG.log("Creating executor service with {} thread(s) for consumer work service",
        (Integer) THREAD_COUNT);

    this.executor = Executors.newFixedThreadPool(THREAD_COUNT, threadFactory);
    this.workQueue = new ComponentCache(numTasks);

    // Values outside the short range wrap, for example 40000 becomes -25536.
    this.priority = (short) priority;
  }
}
