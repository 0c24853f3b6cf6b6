package unnamed;

import com.solrinix.genservicedesk.view.NewJobLineActivity;

/**
 * Close of NewJobLineActivity's "Enter Valid GEO location" notice (kind 3, ClickHandler5): the
 * travel entry dialog is already closed, so the screen walks its missing fields again.
 */
public final class DialogAction implements DialogCallback {
    public final NewJobLineActivity activity;
    public final byte kind;

    public DialogAction(NewJobLineActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClose() {
        activity.updateLineDisplay();
    }
}
