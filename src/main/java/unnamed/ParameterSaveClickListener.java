/*
 * Handles the save button of a parameter edit dialog. It reads the new value either from the text
 * input or from the trimmed, normalized spinner selection, and writes it into the parameter at
 * once. It then shows a progress dialog, runs a UserSaveTask on the io scheduler, delivers the
 * result to a handler on the main thread, and closes the dialog without waiting. Kind 0 expects a
 * ParametersFragment as owner; any other kind expects a UserParametersActivity.
 */
package unnamed;

import android.view.View;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.ui.ParametersFragment;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class ParameterSaveClickListener implements View.OnClickListener {
   /**
    * Picks the owner type and the handler that gets the result: 0 is the fragment and any other
    * value is the activity.
    */
   public final byte kind;
   
   public final AppParam parameter;
   
   public final boolean useSpinner;
   
   public final Spinner spinner;
   public final TextInputEditText input;
   public final AppDialog dialog;
   
   public final Object owner;
   
   /**
    * Only one of spinner and input is read, chosen by useSpinner.
    */
   public ParameterSaveClickListener(Object owner, AppParam parameter, boolean useSpinner, final Spinner spinner, TextInputEditText input, final AppDialog dialog, byte kind) {
      this.kind = kind;
      this.owner = owner;
      this.parameter = parameter;
      this.useSpinner = useSpinner;
      this.spinner = spinner;
      this.input = input;

      
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
            case 0:
         ParametersFragment fragment = (ParametersFragment) this.owner;
         AppParam param = this.parameter;
         // The old value is kept before it is overwritten, so the task receives both the old and
         // the new value.
         String previousValue = param.value;
         String newValue = (!useSpinner) ?
             ErrorLogger.textOf(input) : AppUtils.normalize(spinner.getSelectedItem().toString().trim());
         // The in-memory parameter changes before the background save starts.
         param.value = newValue;

                fragment.parentActivity.dialogs.showProgress("Please wait...", true);
                // The byte arguments choose behaviour inside UserSaveTask and EventHandler: 7 and
                // 10 here, 11 and 13 on the activity path.
                Single.fromCallable(new UserSaveTask(fragment, param, previousValue, (byte) 7))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new EventHandler(fragment, (byte) 10));
                
         // The dialog closes right after the save is subscribed, so the outcome is shown only by
         // the result handler.
         dialog.dismiss();
         return;
      default:
         
         UserParametersActivity activity = (UserParametersActivity) this.owner;
         AppParam userParam = this.parameter;
         String oldValue = userParam.value;
         String value = (!useSpinner) ?
             ErrorLogger.textOf(input) : AppUtils.normalize(spinner.getSelectedItem().toString().trim());
         userParam.value = value;
         activity.activity.dialogs.showProgress("Please wait...", true);
         Single.fromCallable(new UserSaveTask(activity, userParam, oldValue, (byte) 11))
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribeWith(new RoleDispatcher(activity, (byte) 13));

         dialog.dismiss();
         return;
      }
   }
}
