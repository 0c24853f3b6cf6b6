/*
 * Click listener whose action byte picks which NewTicketActivity operation a view triggers:
 * opening contact, technician, project or customer pickers, loading status or line-of-business
 * options, saving the job, closing the screen with a result, or handling the query dialog. One
 * class serves many buttons, each built with its own code; any code above 10 falls to the default,
 * customer selection.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.solrinix.genservicedesk.view.NewTicketActivity;
import android.app.Activity;

public final class NewTicketClickListener implements View.OnClickListener {
    public final byte action;
    public final NewTicketActivity activity;

    public NewTicketClickListener(NewTicketActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        byte action = this.action;
        NewTicketActivity activity = this.activity;
        switch (action) {
            case 0:
                int flag = NewTicketActivity.DEFAULT_FLAG;
                activity.openContactSelection();
                return;
            case 1:
                int flag1 = NewTicketActivity.DEFAULT_FLAG;
                // Returns RESULT_OK with a Status extra of "0", then finishes through the
                // activity's activity field.
                Intent intent = new Intent();
                intent.putExtra("Status", "0");
                activity.setResult(Activity.RESULT_OK, intent);
                activity.activity.finish();
                return;
            case 2:
                int flag2 = NewTicketActivity.DEFAULT_FLAG;
                // Clears the dirty flag before dismissing the query dialog; code 3 dismisses
                // without clearing it.
                activity.dirty = false;
                activity.queryDialog.dismiss();
                return;
            case 3:
                int flag3 = NewTicketActivity.DEFAULT_FLAG;
                activity.queryDialog.dismiss();
                return;
            case 4:
                int flag4 = NewTicketActivity.DEFAULT_FLAG;
                // Code 4 opens technician selection and also dismisses the dialog, unlike code 7,
                // which only opens it.
                activity.openTechnicianSelection();
                activity.queryDialog.dismiss();
                return;
            case 5:
                int flag5 = NewTicketActivity.DEFAULT_FLAG;
                TextRecord2 technician = activity.technician;
                // The technician is looked up once from the ticket repository with the session's
                // upperBlank, branch and userCode, then cached on the activity so later clicks
                // skip the query.
                if (technician == null) {
                    HubDatabase dbHub = activity.ticketRepository;
                    AppPreferences appPreferences = activity.userSession;
                    technician = dbHub.getTechMaster2(appPreferences.upperBlank, appPreferences.branch, appPreferences.userCode);
                    activity.technician = technician;
                }
                // If the lookup still yields null, an error dialog shows with a
                // MultiCallbackHandler of code 9 and the query dialog stays open. Otherwise textL
                // and textM become the job's techCode and techName, the button shows the name
                // between the engineer and done icons, and the dialog closes.
                if (technician != null) {
                    Job job = activity.ticket;
                    job.techCode = technician.textL;
                    String name = technician.textM;
                    job.techName = name;
                    activity.technicianButton.setText(name);
                    activity.technicianButton.setCompoundDrawablesWithIntrinsicBounds(activity.engineerIcon, null, activity.doneIcon, null);
                    activity.queryDialog.dismiss();
                } else {
                    activity.dialogs.showErrorDialog(true, "Failed to get technician profile!", new MultiCallbackHandler(activity, (byte) 9));
                }
                return;
            case 6:
                int flag6 = NewTicketActivity.DEFAULT_FLAG;
                activity.loadStatusOptions();
                return;
            case 7:
                int flag7 = NewTicketActivity.DEFAULT_FLAG;
                activity.openTechnicianSelection();
                return;
            case 8:
                int flag8 = NewTicketActivity.DEFAULT_FLAG;
                activity.loadLinesOfBusiness();
                return;
            case 9:
                int flag9 = NewTicketActivity.DEFAULT_FLAG;
                activity.openProjectSelection();
                return;
            case 10:
                int flag10 = NewTicketActivity.DEFAULT_FLAG;
                activity.saveJob();
                return;
            default:
                int flag11 = NewTicketActivity.DEFAULT_FLAG;
                activity.openCustomerSelection();
                return;
        }
    }
}
