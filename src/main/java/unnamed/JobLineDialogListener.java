/*
 * Stores a confirmed vehicle reading. The vehicle is stamped with the reading, the current date
 * and time, the session code and the device id, then saved through the activity's jobRepo. A
 * successful save is followed by an audit record, the job line taking the vehicle's registration
 * and mileage, a display refresh and the entry dialog closing. A failed save only shows an error.
 */
package unnamed;

import android.view.View;

import com.solrinix.genservicedesk.view.NewJobLineActivity;

/**
 * The Yes button of NewJobLineActivity's "Not Balancing" question (a vehicle reading equal to the
 * last one): the reading is kept as entered and saved as ActionClickListener5 kind 10 saves a
 * higher one, then both dialogs close.
 */
public final class JobLineDialogListener implements View.OnClickListener {
    public final NewJobLineActivity activity;
    public final AppDialog confirmDialog;
    public final Vehicle vehicle;
    public final int mileage;
    public final AppDialog dialog;

    public JobLineDialogListener(NewJobLineActivity activity, AppDialog confirmDialog, Vehicle vehicle, int mileage, AppDialog dialog) {
        this.activity = activity;
        this.confirmDialog = confirmDialog;
        this.vehicle = vehicle;
        this.mileage = mileage;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The question closes first, so it is gone whatever the save returns.
        confirmDialog.dismiss();
        vehicle.mileage = mileage;
        vehicle.mileageDate = ErrorLogger.formatNow(AppGlobals.dateFormat);
        vehicle.mileageTime = ErrorLogger.formatNow(AppGlobals.timeFormat);
        vehicle.sessionRef = AppGlobals.sessionCode;
        vehicle.deviceId = AppGlobals.deviceId;
        if (activity.jobRepo.saveVehicle(vehicle)) {
            AppPreferences session = activity.session;
            String registration = vehicle.registration;
            activity.jobRepo.writeAuditRecord(session.upperBlank, session.branch, "FLTVEHICLE", "UPDATE", "", registration, "", "", "", registration, "");
            JobLine jobLine = activity.jobLine;
            jobLine.vehicleCode = vehicle.registration;
            jobLine.mileage = vehicle.mileage;
            activity.updateLineDisplay();
            // The entry dialog closes only here, so after a failed save it stays open and the
            // reading can be tried again.
            dialog.dismiss();
        } else {
            activity.dialogs.showError("Failed to save vehicle mileage!");
        }
    }
}
