package unnamed;

import android.content.DialogInterface;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * Shown-listener of a screen's set-up dialog (kind 0 NewsRoomActivity's article, 1 ServerImportActivity's
 * table list, 2 WeighProductActivity's scale set-up): once the dialog shows, the screen's progress
 * message is cleared.
 */
public final class SetupShowListener implements DialogInterface.OnShowListener {
    public final Object target;
    public final byte kind;

    public SetupShowListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        MyAppActivity activity = (MyAppActivity) this.target;
        if (activity.dialogs != null) {
            activity.dialogs.showStatus("", false);
        }
    }
}
