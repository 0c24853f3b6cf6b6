/*
 * Handles long presses for MainActivity by a byte action code. Code 0 opens SettingsActivity with
 * SHOW_RESET set, through the activity's settingsLauncher. Code 1 runs an update check for the
 * current account. Any other code shows an importing status and reloads the jobs for the current
 * page.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.solrinix.genservicedesk.MainActivity;

import za.co.melsania.genesissystems.views.SettingsActivity;

public final class ActionLongClickListener implements View.OnLongClickListener {
    public final byte action;
    public final MainActivity activity;

    public ActionLongClickListener(MainActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (action) {
        case 0:
            Intent intent = new Intent(activity.activeActivity, SettingsActivity.class);
            intent.putExtra("SHOW_RESET", true);
            activity.settingsLauncher.launch(intent);
            // Returning true marks the long press as consumed, so Android does not also deliver a
            // normal click.
            return true;
        case 1:
            AppGlobals.checkForUpdate(true, activity.activeActivity, activity.database, AppGlobals.accountId);
            return true;
        default:
            activity.dialogs.showStatus("importing jobs...", true);
            activity.loadJobs(activity.currentPage, true);
            return true;
        }
    }
}
