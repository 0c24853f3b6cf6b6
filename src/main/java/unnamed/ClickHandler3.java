package unnamed;

import android.view.View;

/**
 * Click listener of several screens, chosen by kind. 4, 9, 12 and 23 run
 * ButtonClickListener of the same kind. Any kind not handled below throws IllegalStateException.
 */
public final class ClickHandler3 implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final byte kind;

    public ClickHandler3(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2:
            case 3:
                // The X of AuthActivity's till report e-mail (2) and WhatsApp (3) forms
                // (ReportActionListener2; first is the form's result dispatcher): the form closes
                // unsent.
                ((android.app.Dialog) this.second).dismiss();
                return;
            case 8: {
                // The update snackbar's INSTALL action (TaggedHolder2 kind 23): the downloaded
                // update is installed and the app restarts.
                TaggedHolder2 updateHelper = (TaggedHolder2) this.first;
                ((com.google.android.play.core.appupdate.AppUpdateManager) updateHelper.buffer).completeUpdate();
                return;
            }
            case 4:
            case 9:
            case 12:
            case 23:
                // ButtonClickListener's handlers of these kinds: 4 the sign-in
                // mode's "Sign in" (TaskHandler 20, dialog), 9 the diary entry's speak button
                // (dialogs, text), 12 the time sheet's task category list closed by its X
                // (ResultHandler 13, dialog), 23 a news card's image (adapter, article): a REPORT opens.
                new ButtonClickListener(this.first, this.second, this.kind).onClick(view);
                return;
            default:
                throw new IllegalStateException("ClickHandler3 kind " + this.kind + " is not written");
        }
    }
}
