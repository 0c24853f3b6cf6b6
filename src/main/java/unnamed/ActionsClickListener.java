package unnamed;

import android.view.View;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.views.ui.triggers.TriggersFragment;

/**
 * The buttons of TriggersFragment's actions dialog for one trigger: kind 0 "Re-Run" (the trigger
 * again, ActionTask's trigger branch, reported by MultiCallbackAdapter 13, which reloads the list),
 * 1 "Edit" (the status dialog), 2 "Delete". Each closes the dialog first.
 */
public final class ActionsClickListener implements View.OnClickListener {

    public final TriggersFragment fragment;
    public final AppDialog dialog;
    public final SyncRequest trigger;
    public final byte kind;

    public ActionsClickListener(TriggersFragment fragment, AppDialog dialog, SyncRequest trigger, byte kind) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.trigger = trigger;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        switch (this.kind) {
            case 0:
                fragment.activity.dialogs.showStatus("Running trigger #" + trigger.id + "...", true);
                Single.fromCallable(new ActionTask(fragment, trigger, (byte) 28))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MultiCallbackAdapter(fragment, (byte) 13));
                return;
            case 1:
                fragment.showChangeStatusDialog(trigger);
                return;
            default:
                fragment.deleteTrigger(trigger);
        }
    }
}
