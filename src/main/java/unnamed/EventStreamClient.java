package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The connection state of TriggerService's server event stream. state is 0 while the stream is
 * ready (ServiceCallback.onReady), 1 while it connects and 2 while a retry waits. handler is the
 * object that receives the stream's batches. scheduleRetry runs the connect step again after the
 * delay, on the main thread; a retry already waiting is replaced.
 */
public final class EventStreamClient {
    public volatile int state = 1;
    public final Object handler;
    public final Runnable connect;
    public final Handler retryHandler = new Handler(Looper.getMainLooper());
    private final Runnable retry = new Runnable() {
        @Override
        public void run() {
            state = 1;
            connect.run();
        }
    };

    public EventStreamClient(Object handler, Runnable connect) {
        this.handler = handler;
        this.connect = connect;
    }

    public final void scheduleRetry(int delayMillis) {
        state = 2;
        retryHandler.removeCallbacks(retry);
        retryHandler.postDelayed(retry, Math.max(0, delayMillis));
    }
}
