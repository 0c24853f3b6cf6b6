package unnamed;

import com.solrinix.genservicedesk.view.TicketLinesActivity;

/**
 * Callback of several screens, picked by a kind. Written so far: kind 6, TicketLinesActivity's
 * "Invalid Job" notice: on close the screen is left without a result. Other screens' kinds
 * (UsersFragment 15, ParameterSaveClickListener 13) are added by their owners.
 */
public final class RoleDispatcher implements DialogCallback {
    public final Object target;
    public final byte kind;

    public RoleDispatcher(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClose() {
        if (this.kind == 6) {
            ((TicketLinesActivity) this.target).finishWithCancel();
            return;
        }
        throw new IllegalStateException("No close action for kind " + this.kind);
    }
}
