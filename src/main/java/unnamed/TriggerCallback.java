package unnamed;

import za.co.melsania.genesissystems.views.ui.triggers.TriggersFragment;

/**
 * Told of each local trigger that RefreshState.runLocal sends. Kinds 1 (the next batch) and 2 (all
 * waiting triggers) are the triggers screen: it shows which trigger is being sent on the screen's
 * progress dialog, on the main thread.
 */
public final class TriggerCallback {
    public final Object target;
    public final byte kind;

    public TriggerCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    public final void onTrigger(SyncRequest trigger, int number, int total) {
        TriggersFragment fragment = (TriggersFragment) target;
        String text = (kind == 2 ? "Running all pending triggers" : "Running local trigger")
                + " (" + number + "/" + total + "): " + trigger.task + " " + trigger.action;
        fragment.mainHandler.post(() -> {
            if (fragment.activity != null && fragment.activity.dialogs != null) {
                fragment.activity.dialogs.showProgress(text, true);
            }
        });
    }
}
