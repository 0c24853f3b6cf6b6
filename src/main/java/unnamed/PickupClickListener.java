/*
 * Handles clicks on an AppDialog shown by TillPickUpsActivity, with mode choosing the action. Mode
 * 0 closes the dialog and opens PostPickupActivity through the activity's result launcher, passing
 * posTillMaster along. Every other mode closes it, shows a wait status and runs ImportTask2 on an
 * IO thread, delivering the result to DispatchAdapter on the main thread.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.views.PostPickupActivity;
import za.co.melsania.genesissystems.views.TillPickUpsActivity;

public final class PickupClickListener implements View.OnClickListener {

    public final byte mode;
    public final TillPickUpsActivity activity;
    public final AppDialog dialog;

    public PickupClickListener(TillPickUpsActivity activity, AppDialog dialog, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        TillPickUpsActivity target = this.activity;
        Dialog shownDialog = this.dialog;
        int i = TillPickUpsActivity.DEFAULT_VALUE;

        switch (this.mode) {
            case 0:
                shownDialog.dismiss();
                Intent intent = new Intent(target.hostActivity, PostPickupActivity.class);
                intent.putExtra("POSTILLMASTER", target.posTillMaster);
                target.resultLauncher.launch(intent);
                break;
            default:
                shownDialog.dismiss();
                // The catch covers only setting up the work. The task itself runs later on the IO
                // thread, outside this try.
                try {
                    target.hostActivity.dialogs.showStatus("Please wait...", true);
                    ImportTask2 task = new ImportTask2(target, (byte) 12);
                    Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchAdapter(target, (byte) 8));
                } catch (Exception e) {
                    target.hostActivity.dialogs.showError(e.getMessage());
                }
        }

    }
}
