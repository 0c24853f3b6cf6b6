/*
 * Shows one job's details in a dialog when its card's Info button is tapped, using the adapter and
 * row position captured at bind time. Any failure while reading the row is reported through the
 * activity's error dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * The Info button of a job card in MessageAdapter (kind 0): shows the job's details in the
 * screen's dialog.
 */
public final class JobInfoClickListener implements View.OnClickListener {
    public final MessageAdapter adapter;
    public final int position;
    public final byte kind;

    public JobInfoClickListener(MessageAdapter adapter, int position, byte kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        // Both dialogs come from MyAppActivity, so a click in any other context does nothing.
        if (!(context instanceof MyAppActivity)) {
            return;
        }
        MyAppActivity activity = (MyAppActivity) context;
        // If the list has changed since the row was bound, get or the Job3 cast can throw, and the
        // catch below shows that as an error.
        try {
            Job3 item = (Job3) adapter.items.get(position);
            String details = "Job: <b>" + item.jobNumber + "</b>"
                    + "<br/>Customer: <b>" + item.customerName + "</b>"
                    + "<br/>Technician: <b>" + item.techName + "</b>"
                    + "<br/>Job Type: <b>" + item.jobType + "</b>"
                    + "<br/>Hours: <b>" + item.hours + "</b>";
            activity.dialogs.showAuthorisationDialog("Job Info", details, null);
        } catch (Exception e) {
            activity.dialogs.showError(e.getMessage());
        }
    }
}
