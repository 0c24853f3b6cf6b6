/*
 * Click handler for the main activity's action menu, built with a byte code that picks the action
 * for one menu entry. Each branch dismisses the menu dialog passed in. It then does one of these:
 * wipes the locally stored job tables and reloads the list, signs out, opens NewTicketActivity or
 * SelectVehicleActivity through the activity's ticketLinesLauncher, or builds a sort-by dialog
 * seeded from the activity's lastFilter. All the work goes through the MainActivity reference: its
 * database helpers, active context, current user and launcher.
 */
package unnamed;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.NewTicketActivity;
import com.solrinix.genservicedesk.view.SelectVehicleActivity;

import java.util.ArrayList;

public final class ActionMenuListener implements View.OnClickListener {
    /**
     * Codes 0 to 5 have their own branch; any other value, negative ones included, falls to the
     * default branch.
     */
    public final byte actionCode;
    public final AppDialog dialog;
    public final MainActivity activity;

    public ActionMenuListener(MainActivity activity, AppDialog appDialog, byte code) {
        this.actionCode = code;
        this.activity = activity;
        this.dialog = appDialog;
    }

    public final void onClick(View view) {
        AppDialog dialog;
        switch(this.actionCode){
            case 0:
                // clear the locally stored job data, then reload the list
                int mode = MainActivity.DEFAULT_MODE;
                dialog = this.dialog;
                final MainActivity activity = this.activity;
                // The menu is closed before the clears, so it is already gone if one of the
                // following calls throws.
                dialog.dismiss();
                activity.database.clearJobHeaders(true);
                activity.database.clearJobDetails(true);
                activity.database.clearJobGeo();
                activity.database.clearJobProducts(true);
                activity.database.clearJobUnits(true);

                final SQLiteDatabase svmJobTeamDb = activity.database.database;
                try {
                    if (!(svmJobTeamDb == null || !svmJobTeamDb.isOpen())) {
                        svmJobTeamDb.isDbLockedByCurrentThread();
                    }
                    // A null where clause makes delete remove every row of SVMJobTeam; if the
                    // database is null or closed the call throws, and the catch only logs it so
                    // the images table is still cleared and the list still reloads.
                    svmJobTeamDb.delete("SVMJobTeam", null, null);
                } catch (Exception jobTeamDeleteEx) {
                    Log.e("SQLDB", jobTeamDeleteEx.getMessage());
                }

                // Images live in a separate database reached through assetStore; a failure here is
                // logged with its stack trace and does not stop the reload below.
                final SQLiteDatabase svmJobImagesDb = (SQLiteDatabase) activity.assetStore.database;
                try {
                    svmJobImagesDb.delete("SVMJobImages", null, null);
                } catch (Exception exception) {
                    Log.e("ACME-APP", "clearSVMJobImages error", exception);
                }
                activity.isRefreshing = true;
                activity.refreshFilterAndJobs();
                break;
            case 1:
                mode = MainActivity.DEFAULT_MODE;
                dialog = this.dialog;
                final MainActivity activity2 = this.activity;
                dialog.dismiss();
                try {
                    // Only exceptions thrown while starting the sign-out are caught here; they are
                    // logged and the user sees a toast rather than a crash.
                    AppGlobals.signOut(activity2.activeActivity, activity2.database, new MainActivityCallback2(activity2));
                } catch (Exception e) {
                    ErrorLogger.logError(e, new StringBuilder("UI action failed: "), "DESK", e);
                    Toast.makeText(activity2.activeActivity, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                mode = MainActivity.DEFAULT_MODE;
                dialog = this.dialog;
                final MainActivity activity3 = this.activity;
                dialog.dismiss();
                // Cases 2, 3 and 4 differ only in extras: 2 sends TRIP_JOB true plus UNTITLED_JOB
                // true, 3 sends TRIP_JOB false, and 4 sends TRIP_JOB true without UNTITLED_JOB.
                Intent intent = new Intent(activity3.activeActivity, NewTicketActivity.class);
                intent.putExtra("TECH", activity3.currentUser);
                intent.putExtra("TRIP_JOB", true);
                intent.putExtra("UNTITLED_JOB", true);
                activity3.ticketLinesLauncher.launch(intent);
                break;
            case 3:
                mode = MainActivity.DEFAULT_MODE;
                dialog = this.dialog;
                final MainActivity activity4 = this.activity;
                dialog.dismiss();
                Intent intent2 = new Intent(activity4.activeActivity, NewTicketActivity.class);
                intent2.putExtra("TECH", activity4.currentUser);
                intent2.putExtra("TRIP_JOB", false);
                activity4.ticketLinesLauncher.launch(intent2);
                break;
            case 4:
                mode = MainActivity.DEFAULT_MODE;
                dialog = this.dialog;
                final MainActivity activity5 = this.activity;
                dialog.dismiss();
                Intent intent3 = new Intent(activity5.activeActivity, NewTicketActivity.class);
                intent3.putExtra("TECH", activity5.currentUser);
                intent3.putExtra("TRIP_JOB", true);
                activity5.ticketLinesLauncher.launch(intent3);
                break;
            case 5:
                mode = MainActivity.DEFAULT_MODE;
                AppDialog appDialog = new AppDialog(this.activity.activeActivity, 17);
                appDialog.setContentView(R.layout.dialog_spinner_box);

                ImageButton imageButton = appDialog.findViewById(R.id.btnClose);
                TextView textView = appDialog.findViewById(R.id.title);
                Spinner spinner = appDialog.findViewById(R.id.spOptions);
                textView.setText("Sort By:");
                Button button = appDialog.findViewById(R.id.button);

                // List order is the order shown in the spinner, and the position found below is an
                // index into it.
                ArrayList<JobFilter> list = new ArrayList<>();
                list.add(new JobFilter("Latest Job", "LATEST_JOB"));
                list.add(new JobFilter("High Priority", "HIGH_PRIORITY"));
                list.add(new JobFilter("Old Job", "OLD_JOB"));
                list.add(new JobFilter("Low Priority", "LOW_PRIORITY"));
                spinner.setAdapter(new ComboAdapter(this.activity.activeActivity, list));

                JobFilter jobFilter = this.activity.lastFilter;
                if (jobFilter != null) {
                    // indexOf uses JobFilter.equals, so whether the previous choice is preselected
                    // depends on how that class compares filters; with no earlier filter the
                    // spinner keeps its default position.
                    spinner.setSelection(list.indexOf(jobFilter));
                }

                // The close button only dismisses the new dialog; the confirm button's listener is
                // given the activity, the spinner and the dialog.
                imageButton.setOnClickListener(new DismissDialogListener(appDialog, (byte) 12));
                button.setOnClickListener(new ActionClickListener6(this.activity, spinner, appDialog, (byte) 13));
                appDialog.show();

                // Here, as in the default branch, the menu is dismissed only after the new UI has
                // been started.
                this.dialog.dismiss();
                break;
            default:
                mode = MainActivity.DEFAULT_MODE;
                // Reached for every code outside 0 to 5; opens vehicle selection in EDIT mode
                // through the same launcher used for new tickets.
                Intent intent4 = new Intent(this.activity.activeActivity, SelectVehicleActivity.class);
                intent4.putExtra("ACTION_TYPE", "EDIT");
                this.activity.ticketLinesLauncher.launch(intent4);
                this.dialog.dismiss();
                break;
        }
    }
}
