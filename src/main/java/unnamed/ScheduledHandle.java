package unnamed;

import java.util.concurrent.ScheduledFuture;

/** Holds a scheduled task together with a count and the object it was created for. */
public final class ScheduledHandle {

  /**
   * Fixed at creation; future and count may change later.
   */
  public final Object lock;
  public ScheduledFuture future;

  public int count;

  /** Creates a new instance. */
  public ScheduledHandle(Object lock) {
    this.lock = lock;
  }

  /** Pairs a scheduled task with the future that its scheduler returned. */
  public ScheduledHandle(Object lock, ScheduledFuture future) {
    this.lock = lock;
    this.future = future;
  }
}
