package unnamed;

import android.view.View;

import com.solrinix.genservicedesk.view.TicketLinesActivity;

/**
 * Long presses in TicketLinesActivity's header: 0 (the logo) checks for an app update now, 1 (the
 * job line under the title) loads the current page of lines again from the server.
 */
public final class TicketLinesLongClickListener implements View.OnLongClickListener {
    public final TicketLinesActivity activity;
    public final byte kind;

    public TicketLinesLongClickListener(TicketLinesActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        if (kind == 0) {
            AppGlobals.checkForUpdate(true, activity, activity.database, AppGlobals.accountId);
        } else {
            activity.loadRecords(activity.currentPage, true);
        }
        return true;
    }
}
