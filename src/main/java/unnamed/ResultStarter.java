package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.solrinix.genservicedesk.MainActivity;

/**
 * The callback of MainActivity's ticketLinesLauncher: the ticket lines, the task sheet filter and
 * the settings screen that it opens report back here.
 */
public final class ResultStarter implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;
    public final byte kind;

    public ResultStarter(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        String status = data != null ? data.getStringExtra("Status") : null;
        // A sign-out on the screen that closed ("ZZ") is handed on to MainActivity's own caller,
        // as its SIGNOUT branch does.
        if (status != null && status.equalsIgnoreCase("ZZ")) {
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
            return;
        }
        // Lines, team or status may have changed there: the page shown is loaded again.
        activity.loadJobsPage(activity.currentPage);
    }
}
