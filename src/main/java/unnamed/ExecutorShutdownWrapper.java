/*
 * Wraps a Subscriber so that each success or failure callback goes to the delegate first and then
 * shuts the executor down, even when the delegate throws.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorShutdownWrapper extends Subscriber {

  public final Subscriber delegate;
  public final ThreadPoolExecutor executor;

  public ExecutorShutdownWrapper(Subscriber delegate, ThreadPoolExecutor executor) {
    this.delegate = delegate;
    this.executor = executor;
  }

  @Override
  public void onFailure(Throwable error) {
    ThreadPoolExecutor executor = this.executor;
    try {
      this.delegate.onFailure(error);
    } finally {
      // Shutdown lets tasks already submitted finish but refuses new ones.
      executor.shutdown();
    }
  }

  @Override
  public void onSuccess(ServiceHub hub) {
    ThreadPoolExecutor executor = this.executor;
    try {
      this.delegate.onSuccess(hub);
    } finally {
      executor.shutdown();
    }
  }
}
