package unnamed;

import android.view.View;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.MainActivity;

/**
 * Submit button of a details dialog, selected by kind. Kind 1: MainActivity's job-details dialog
 * (JobActionClickListener kind 5): the subject, notes and travel flag are put on the job, which is
 * saved (with its change record) by MainActivity.loadJobDetails.
 */
public final class JobHeaderSaveListener implements View.OnClickListener {
    public final byte kind;
    public final Object target;
    public final Object record;
    public final TextInputEditText notesField;
    public final TextInputEditText subjectField;
    public final Spinner optionSpinner;
    public final AppDialog dialog;

    public JobHeaderSaveListener(MainActivity activity, Job job, TextInputEditText notesField,
                                 TextInputEditText subjectField, Spinner optionSpinner, AppDialog dialog, byte kind) {
        this.kind = kind;
        this.target = activity;
        this.record = job;
        this.notesField = notesField;
        this.subjectField = subjectField;
        this.optionSpinner = optionSpinner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default: {
                MainActivity activity = (MainActivity) target;
                Job job = (Job) record;
                job.subject = String.valueOf(subjectField.getText()).trim();
                job.notes = String.valueOf(notesField.getText()).trim();
                // The spinner's order is the one JobActionClickListener selects by: Y, N, other.
                int position = optionSpinner.getSelectedItemPosition();
                job.travelJob = position == 0 ? "Y" : position == 1 ? "N" : "U";
                dialog.dismiss();
                activity.dialogs.showStatus("Saving Job #" + job.jobNo + "...", true);
                activity.loadJobDetails(job, "Job #" + job.jobNo + " Details Saved");
                return;
            }
        }
    }
}
