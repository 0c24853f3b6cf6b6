package unnamed;

import android.view.View;

import com.solrinix.genservicedesk.view.TicketTeamActivity;

/**
 * Long presses in TicketTeamActivity's header: 0 (the logo) checks for an app update now, 1 (the
 * job line under the title) loads the current page of the team again from the server.
 */
public final class TicketTeamLongClickListener implements View.OnLongClickListener {
    public final TicketTeamActivity activity;
    public final byte kind;

    public TicketTeamLongClickListener(TicketTeamActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        if (kind == 0) {
            AppGlobals.checkForUpdate(true, activity, activity.pagination, AppGlobals.accountId);
        } else {
            activity.loadPage(activity.currentPage, true);
        }
        return true;
    }
}
