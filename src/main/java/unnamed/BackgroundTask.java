package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.LiveChatActivity;

/**
 * Background work of several screens, chosen by kind. Written so far: kind 5, LiveChatActivity's
 * chat start (cell, name): CloudApi.initChat, whose answer holds code, message and ticket. Other
 * kinds are added by the owners of their callers.
 */
public final class BackgroundTask implements Callable<Object> {
    public final Object target;
    public final Object first;
    public final Object second;
    public final byte kind;

    public BackgroundTask(Object target, Object first, Object second, byte kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.kind) {
            case 5: {
                LiveChatActivity activity = (LiveChatActivity) this.target;
                activity.phone = (String) this.first;
                activity.userName = (String) this.second;
                return AppGlobals.settings.initChat((String) this.first, (String) this.second);
            }
            default:
                throw new IllegalStateException("BackgroundTask kind " + this.kind + " is not written");
        }
    }
}
