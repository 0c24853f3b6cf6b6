package unnamed;

import android.os.Handler;

/**
 * Groups a {@link Handler} with a listener and a pending flag.
 */
public final class HandlerSlot {
    public final Handler handler;
    /**
     * Starts false. It is the only field that can change after construction.
     */
    public boolean pending;
    public final AnalyticsEventListener callback;

    public HandlerSlot(Handler handler, AnalyticsEventListener callback) {
        this.handler = handler;
        this.callback = callback;
    }
}
