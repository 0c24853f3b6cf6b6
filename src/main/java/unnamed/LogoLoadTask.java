package unnamed;

import android.app.Activity;
import android.util.Log;

import java.util.concurrent.Callable;

/**
 * The connection test behind a screen's cloud icon (TicketTeamActivity): 2 when the server
 * answers, 1 with a network but no server, 0 without a network, -1 when the test itself failed.
 */
public final class LogoLoadTask implements Callable<Integer> {
    public final Activity activity;
    public final byte kind;

    public LogoLoadTask(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Integer call() {
        try {
            if (!AppUtils.isNetworkAvailable(activity)) {
                return 0;
            }
            return AppGlobals.settings != null && AppGlobals.settings.checkConnection() ? 2 : 1;
        } catch (Exception e) {
            Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
            return -1;
        }
    }
}
