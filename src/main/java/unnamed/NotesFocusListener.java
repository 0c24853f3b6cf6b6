package unnamed;

import android.view.View;

import com.solrinix.genservicedesk.view.NewTimeSheetActivity;

/**
 * Keeps the timesheet task's notes in step with the notes field when the field loses focus.
 */
public final class NotesFocusListener implements View.OnFocusChangeListener {
    public final NewTimeSheetActivity activity;
    public final byte kind;

    public NotesFocusListener(NewTimeSheetActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus && activity.task != null) {
            activity.task.jobNumber = ErrorLogger.textOf(activity.notesInput);
        }
    }
}
