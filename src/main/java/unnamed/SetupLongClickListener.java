package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.SetupActivity;

/**
 * Long clicks on the set-up screen. Kind 1: the POS consent button, held down, asks for the POS
 * consent queue (prepareQueue(true)); a short click asks without it (SetupClickListener 9).
 */
public final class SetupLongClickListener implements View.OnLongClickListener {
    public final SetupActivity activity;
    public final byte kind;

    public SetupLongClickListener(SetupActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        try {
            activity.prepareQueue(true);
        } catch (Exception e) {
            activity.dialogs.showError(e.getMessage());
        }
        return true;
    }
}
