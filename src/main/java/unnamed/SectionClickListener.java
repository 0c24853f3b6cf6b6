package unnamed;

import android.view.View;

import com.solrinix.genservicedesk.view.NewJobLineActivity;

/**
 * NewJobLineActivity's section buttons, selected by kind: 0 destination, 1 line of business,
 * 2 total time, 3 save, 4 back, 5 transaction date, 6 stock, 7 bill code, 8 billable time,
 * 9 technician, 10 vehicle.
 */
public final class SectionClickListener implements View.OnClickListener {
    public final NewJobLineActivity activity;
    public final byte kind;

    public SectionClickListener(NewJobLineActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        NewJobLineActivity a = this.activity;
        switch (kind) {
            case 0:
                a.showDestinationPicker();
                return;
            case 1:
                a.showLineOfBusinessPicker();
                return;
            case 2:
                a.showTotalTimeDialog();
                return;
            case 3:
                a.confirmSave();
                return;
            case 4:
                a.finishWithStatus();
                return;
            case 5:
                a.showDatePicker();
                return;
            case 6:
                // A chosen stock item opens its quantity dialog; none yet opens the item list.
                a.showStockPicker(false);
                return;
            case 7:
                a.showBillCodePicker();
                return;
            case 8:
                a.showBillableTimeDialog();
                return;
            case 9:
                a.showTechnicianPicker();
                return;
            default: {
                // A known vehicle opens its mileage dialog, as the trip section does; else the list.
                Vehicle vehicle = a.jobRepo.getVehicle(a.jobLine.companyCode, a.jobLine.vehicleCode);
                if (vehicle != null) {
                    a.showEditVehicleDialog(vehicle);
                } else {
                    a.showVehiclePicker();
                }
            }
        }
    }
}
