package unnamed;

import android.view.View;

import com.solrinix.genservicedesk.MainActivity;

/**
 * A job card's buttons and card click (ServiceCardAdapter.bindJob). The kind says which view:
 * 0 the assign button (the job's transition options: technician, schedule, status, ...),
 * 1/2 Start on a site job without a trip and its card click, 8 the trip button (a new travel
 * line, round trip), 4/6 the Log button (the line-add options), 3/5/7 the card click and 10 the
 * remove button (the job's ticket lines), 9 the action row (the customer's contacts), 11 Complete
 * (the complete-job question) and 12 Team (the job's team). Transition, Contacts and Lines use 0, 9
 * and 10.
 */
public final class JobActionListener implements View.OnClickListener {
    public final ServiceCardAdapter adapter;
    public final Job job;
    public final byte kind;

    public JobActionListener(ServiceCardAdapter adapter, Job job, byte kind) {
        this.adapter = adapter;
        this.job = job;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        DispatchTarget actions = (DispatchTarget) adapter.subtitles;
        MainActivity activity = ((MainActivityHolder) ((CallbackDispatcher) actions).target).mainActivity;
        switch (kind) {
            case 0:
                activity.showTransitionOptions(job);
                return;
            case 1:
            case 2:
            case 8:
                actions.openNewJobLine(job);
                return;
            case 4:
            case 6:
                actions.openJob(job);
                return;
            case 9:
                activity.showContactDialog(job);
                return;
            case 11:
                activity.showCompleteJobDialog(job);
                return;
            case 12:
                // The job's team, opened as the transition options' Team button opens it.
                activity.currentJob = job;
                android.content.Intent team = new android.content.Intent(activity.activeActivity, com.solrinix.genservicedesk.view.TicketTeamActivity.class);
                team.putExtra("JOB", job);
                team.putExtra("TECH", activity.currentUser);
                team.putExtra("TYPE", "FILTER");
                activity.ticketLinesLauncher.launch(team);
                return;
            default:
                actions.openTicketLines(job);
        }
    }
}
