package unnamed;

import android.view.View;

import com.solrinix.genservicedesk.view.NewJobLineActivity;
import com.solrinix.genservicedesk.view.NewTicketActivity;

/**
 * Keeps a screen's record in step with a text field when the field loses focus.
 * NewTicketActivity: kind 0 the notes, kind 1 the subject of the ticket.
 * NewJobLineActivity: kind 0 the serial number, kind 1 the notes (at most 1024 characters) of the
 * job line.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final Object activity;
    public final byte kind;

    public FocusListener(Object activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        if (this.activity instanceof NewTicketActivity) {
            NewTicketActivity screen = (NewTicketActivity) this.activity;
            if (screen.ticket == null) {
                return;
            }
            if (this.kind == 0) {
                screen.ticket.notes = ErrorLogger.textOf(screen.notesInput);
            } else {
                screen.ticket.subject = ErrorLogger.textOf(screen.subjectInput);
            }
            return;
        }
        NewJobLineActivity screen = (NewJobLineActivity) this.activity;
        if (screen.jobLine == null) {
            return;
        }
        if (this.kind == 0) {
            screen.jobLine.serialNo = ErrorLogger.textOf(screen.serialEdit);
        } else {
            screen.jobLine.notes = AppUtils.truncate(1024, ErrorLogger.textOf(screen.notesEdit));
        }
    }
}
