package unnamed;

import android.view.View;

import java.util.Objects;

import za.co.melsania.genesissystems.views.PrintJobsActivity;

/**
 * Click listener of a CardAdapter row button: print jobs (type 18, PrintJobsActivity, whose page
 * load, ActivityHolder 21, sets the tag); kinds 0 primary, 1 secondary (Print); the row's tap
 * (ClickDispatcher2 19) comes here too. Print hands the job back to the print worker: the job is
 * stored as waiting again (status "0", no error), the worker is queued for its printer, and the
 * page reloads.
 */
public final class PrintClickListener implements View.OnClickListener {
    public final byte kind;
    public final CardAdapter adapter;
    public final int position;

    public PrintClickListener(CardAdapter adapter, int position, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind != 1) {
            return;
        }
        PrintJobsActivity activity = (PrintJobsActivity) ((ActivityHolder) Objects.requireNonNull(this.adapter.tag)).activity;
        PrintJob job = (PrintJob) this.adapter.items.get(this.position);
        job.status = "0";
        job.errorMessage = "";
        if (activity.displayPolicy.savePrintJob(job)) {
            PrintJobs.enqueuePrint(activity.getApplicationContext(), job.printerType);
        } else {
            activity.dialogs.showError("Couldn't queue the print job. Please try again.");
        }
        activity.loadPage(activity.currentPage);
    }
}
