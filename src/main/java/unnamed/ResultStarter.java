package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.solrinix.genservicedesk.MainActivity;

/**
 * The callbacks of MainActivity's launchers: kind 1, the ticketLinesLauncher (the lines, the team,
 * the filters' and Assign's pickers), hands the answer to MultiCallbackHandler 1; kind 0, the
 * settingsLauncher, reloads the page shown.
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
        if (kind == 1) {
            // the screens and pickers the job list opens (the filters' and Assign's technician and
            // customer, the lines, the team): MultiCallbackHandler kind 1 handles their answers
            new MultiCallbackHandler(activity, (byte) 1).onActivityResult(result);
            return;
        }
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
