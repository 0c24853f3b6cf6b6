package unnamed;

import android.view.View;

import com.solrinix.genservicedesk.MainActivity;

/**
 * Yes on the end-trip query "current mileage is less than last mileage plus travelled KM": the
 * technician keeps the entered figures, so the query and the mileage entry dialog close and the
 * trip's mileage is saved as entered (the path ClickDispatcher kind 2 takes directly when the
 * figures balance).
 */
public final class MileageConfirmListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AppDialog entryDialog;
    public final int mileage;
    public final double travelledKm;
    public final double billableKm;
    public final Vehicle vehicle;
    public final JobLine travelLine;
    public final Job job;

    public MileageConfirmListener(MainActivity activity, AppDialog entryDialog, int mileage, double travelledKm, double billableKm, Vehicle vehicle, JobLine travelLine, Job job) {
        this.activity = activity;
        this.entryDialog = entryDialog;
        this.mileage = mileage;
        this.travelledKm = travelledKm;
        this.billableKm = billableKm;
        this.vehicle = vehicle;
        this.travelLine = travelLine;
        this.job = job;
    }

    @Override
    public void onClick(View view) {
        if (activity.queryDialog != null) {
            activity.queryDialog.dismiss();
        }
        entryDialog.dismiss();
        activity.saveTripMileage(mileage, travelledKm, billableKm, vehicle, travelLine, job);
    }
}
