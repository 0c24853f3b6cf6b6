/*
 * Click handler whose byte mode picks one of two actions. Mode 0 dismisses the dialog and opens
 * the fragment's edit dialog with no item. Any other mode dismisses the dialog, shows a progress
 * dialog and runs a background job.
 */
package unnamed;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.view.View;

import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;

public final class CodeMastersClickListener3 implements View.OnClickListener
{
  public final byte mode;
  public final CodeMastersFragment fragment;
  public final AppDialog dialog;

  public CodeMastersClickListener3(CodeMastersFragment headDeduction, AppDialog dialog, byte numerator)
  {
    mode = numerator;
    this.fragment = headDeduction;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    byte currentMode = mode;
    AppDialog shownDialog = dialog;
    CodeMastersFragment hostFragment = fragment;
    
    switch (currentMode) {
      case 0 :
        shownDialog.dismiss();
        hostFragment.showEditDialog(null);
        break;
      default :
        shownDialog.dismiss();

        try {
          hostFragment.hostActivity.dialogs.showProgress("Please wait...", true);
          BackgroundJob job = new BackgroundJob(hostFragment, (byte)7);
          Single task = Single.fromCallable(job);
          // The job runs on the IO scheduler, and its result is delivered to the dispatcher on the
          // main thread so the dispatcher can update the UI.
          task.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackDispatcher(hostFragment, (byte) 13));
        } catch (Exception ex) {
          hostFragment.hostActivity.dialogs.showAlert(ex.getMessage());
        }
    }
  }
}
