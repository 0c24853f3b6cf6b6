package unnamed;

import com.solrinix.genservicedesk.MainActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Imports one job from the server into the local tables (its header, lines and team, as
 * MainActivity.syncJobDetails stores them). TRUE when the server knew the job.
 */
public final class ImportJobTask implements Callable<Boolean> {
    public final MainActivity activity;
    public final long jobNo;

    public ImportJobTask(MainActivity activity, long jobNo) {
        this.activity = activity;
        this.jobNo = jobNo;
    }

    @Override
    public Boolean call() throws Exception {
        if (jobNo <= 0) {
            return Boolean.FALSE;
        }
        ArrayList<Job> headers = AppGlobals.settings.getHeaders(activity.sessionInfo.upperBlank,
                activity.sessionInfo.branch, jobNo, "", false, new String[]{}, "", "", 1, 10, false, true);
        activity.syncJobDetails(headers, 1, 1000, false, false);
        return !headers.isEmpty();
    }
}
