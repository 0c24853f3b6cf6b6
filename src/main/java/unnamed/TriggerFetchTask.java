package unnamed;

import com.solrinix.genservicedesk.MainActivity;

import java.util.concurrent.Callable;

/**
 * Fetches the job that a service-desk notification names (its PARAM1, the job number) from the
 * server, so the list shows the change another user made. Kind 0 comes from a notification tap,
 * kind 1 from a broadcast received while the list is open.
 */
public final class TriggerFetchTask implements Callable<Boolean> {
    public final MainActivity activity;
    public final String reference;
    public final byte kind;

    public TriggerFetchTask(MainActivity activity, String reference, byte kind) {
        this.activity = activity;
        this.reference = reference;
        this.kind = kind;
    }

    @Override
    public Boolean call() throws Exception {
        return new ImportJobTask(activity, AppUtils.parseLong(reference)).call();
    }
}
