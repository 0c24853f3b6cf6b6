/*
 * Runs a fixed snapshot of callbacks in list order, calling onStop on each when mode is 1 and
 * onStart for any other mode, so one notifier can be posted as a Runnable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CallbackNotifier implements Runnable {
    public final ArrayList callbacks;
    public final byte mode;

    public CallbackNotifier(List callbacks, int initMode, Throwable throwable) {
        super();
        Checks.checkNotNull("initCallbacks cannot be null", callbacks);
        // The list is copied, so later changes to the caller's list do not change who gets
        // notified.
        this.callbacks = new ArrayList(callbacks);
        this.mode = (byte) initMode;
    }

    @Override
    public final void run() {
        int count;
        int index;
        ArrayList callbackList;
        callbackList = this.callbacks;
        count = callbackList.size();
        // For example, a mode of 0 or 2 both lead to the onStart loop.
        if (mode != 1) {
            index = 0;
            while (index < count) {
                ((Callback) callbackList.get(index)).onStart();
                index++;
            }
        } else {
            index = 0;
            while (index < count) {
                ((Callback) callbackList.get(index)).onStop();
                index++;
            }
        }
    }
}
