package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * The background step a service-desk screen starts on its own thread after a change (kinds 5
 * TaskSheetActivity, 7 TicketLinesActivity, 8 TicketTeamActivity, as MainActivityRunnable does for
 * MainActivity): it marks the account's sync as requested, once, so the background sync sends the
 * change. Kind 11 (SoundLoadCompleteListener) releases the played sound's SoundPool, as
 * DeviceDetachTask 11 does. Any other kind throws IllegalStateException.
 */
public final class DeferredUiAction implements Runnable {
    public final Object target;
    public final byte kind;

    public DeferredUiAction(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
            case 7:
            case 8:
                try {
                    AppUtils.markOnce((Context) target, "ONCE_GENESIS-SYSTEMS-" + AppGlobals.accountId);
                } catch (Exception e) {
                    Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
                }
                return;
            case 11:
                new DeviceDetachTask(target, kind).run();
                return;
            default:
                throw new IllegalStateException("DeferredUiAction kind " + kind + " is not written");
        }
    }
}
