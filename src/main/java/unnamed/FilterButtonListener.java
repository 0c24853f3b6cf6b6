/*
 * Handles taps on the job-filter buttons in MainActivity's info dialog. Each tap replaces the
 * activity's jobFilter with a new one made from the button's text, sets its type from kind,
 * refreshes the filter and job list, and then dismisses the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.solrinix.genservicedesk.MainActivity;

public final class FilterButtonListener implements android.view.View.OnClickListener {
    public final MainActivity activity;
    public final Button button;

    public FilterButtonListener(MainActivity mainActivity, Button button, byte kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.button = button;
    }

    /**
     * 0 to 4 pick ALL_ME, MY_COMPLETE, ASSIGNED_ME, UNASSIGNED and NEW; any other value picks
     * OPEN.
     */
    public final byte kind;

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        // A new JobFilter is built on every tap, and its type is set before refreshFilterAndJobs
        // runs, e.g. kind 3 on a button labelled "Unassigned" gives a filter made from
        // "Unassigned" with type UNASSIGNED.
        switch(this.kind) {
            case 0:
                mainActivity.jobFilter = new JobFilter(this.button.getText().toString());
                mainActivity.jobFilter.type = "ALL_ME";
                mainActivity.refreshFilterAndJobs();
                mainActivity.infoDialog.dismiss();
                return;
            case 1:
                mainActivity.jobFilter = new JobFilter(this.button.getText().toString());
                mainActivity.jobFilter.type = "MY_COMPLETE";
                mainActivity.refreshFilterAndJobs();
                mainActivity.infoDialog.dismiss();
                return;
            case 2:
                mainActivity.jobFilter = new JobFilter(this.button.getText().toString());
                mainActivity.jobFilter.type = "ASSIGNED_ME";
                mainActivity.refreshFilterAndJobs();
                mainActivity.infoDialog.dismiss();
                return;
            case 3:
                mainActivity.jobFilter = new JobFilter(this.button.getText().toString());
                mainActivity.jobFilter.type = "UNASSIGNED";
                mainActivity.refreshFilterAndJobs();
                mainActivity.infoDialog.dismiss();
                return;
            case 4:
                mainActivity.jobFilter = new JobFilter(this.button.getText().toString());
                mainActivity.jobFilter.type = "NEW";
                mainActivity.refreshFilterAndJobs();
                mainActivity.infoDialog.dismiss();
                return;
            // Reached for any kind outside 0 to 4, e.g. 7 or -1.
            default:
                mainActivity.jobFilter = new JobFilter(this.button.getText().toString());
                mainActivity.jobFilter.type = "OPEN";
                mainActivity.refreshFilterAndJobs();
                mainActivity.infoDialog.dismiss();
        }
    }
}
