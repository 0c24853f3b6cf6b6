package unnamed;

import android.view.View;

import com.solrinix.genservicedesk.MainActivity;

/**
 * The job card of a technician travelling to the job: Arrived (kind 0) and the card click
 * (kind 1) both end the running travel line through MainActivity's end-trip dialog.
 */
public final class TravelActionListener implements View.OnClickListener {
    public final ServiceCardAdapter adapter;
    public final JobLine travelLine;
    public final Job job;
    public final byte kind;

    public TravelActionListener(ServiceCardAdapter adapter, JobLine travelLine, Job job, byte kind) {
        this.adapter = adapter;
        this.travelLine = travelLine;
        this.job = job;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = ((MainActivityHolder) ((CallbackDispatcher) adapter.subtitles).target).mainActivity;
        activity.showEndTripDialog(travelLine, job);
    }
}
