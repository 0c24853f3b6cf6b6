package unnamed;

import android.view.View;

import com.solrinix.genservicedesk.view.NewTimeSheetActivity;

/**
 * The timesheet entry's buttons; the kind picks the field: 0 category, 1 billable time, 2 back,
 * 3 contact, 4 bill code, 5 line of business, 6 job type, 7 project, 8 save, 9 customer, 10 start
 * time.
 */
public final class SheetClickListener implements View.OnClickListener {
    public final NewTimeSheetActivity activity;
    public final byte kind;

    public SheetClickListener(NewTimeSheetActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.openCategorySelect();
                break;
            case 1:
                activity.openBillableTimeDialog();
                break;
            case 2:
                activity.onBackPressed();
                break;
            case 3:
                activity.openContactSelect();
                break;
            case 4:
                activity.openBillCodeSelect();
                break;
            case 5:
                activity.openLobSelect();
                break;
            case 6:
                activity.openJobTypeSelect();
                break;
            case 7:
                activity.openProjectSelect();
                break;
            case 8:
                // Save walks the required fields first; the save prompt shows once all are set.
                activity.task.mondayTask = AppUtils.cleanText(String.valueOf(activity.mondayTaskInput.getText()));
                activity.task.jobNumber = ErrorLogger.textOf(activity.notesInput);
                // as each picker does, Save re-arms the walk a list closed by its X had stopped
                activity.ready = true;
                activity.refreshSummary();
                break;
            case 9:
                activity.openCustomerSelect();
                break;
            default:
                activity.openStartTimeDialog();
                break;
        }
    }
}
