/*
 * Receives results for the time terminal screen in two roles. As a SingleObserver, onSuccess shows
 * a success dialog when key 0 of the SparseArray equals "0" (ignoring case) and an error
 * otherwise, and onError shows the error; both hide the progress dialog. As a ResultListener4,
 * onResult puts the returned words into the input and reloads tasks when key 0 is "0", and
 * onFailure only shows the message.
 */
package unnamed;

import android.util.SparseArray;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import com.solrinix.genservicedesk.view.TimeTerminalActivity;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class TimeTerminalCallback implements SingleObserver, ResultListener4 {
   
   
   public final TimeTerminalActivity activity;
   
   public TimeTerminalCallback(TimeTerminalActivity timeTerminalActivity) {
      this.activity = timeTerminalActivity;
      
   }
   
   public void onComplete() {
   }

   @Override
   public void onSuccess(Object result) {
      SparseArray array = (SparseArray) result;
      MyAppActivity activity = this.activity;
      try {
         // Success is decided by the code under key 0, and key 1 supplies the text shown in either
         // case.
         if (AppUtils.getString(array, 0).equalsIgnoreCase("0")) {
            activity.dialogs.showSuccessDialog(AppUtils.getString(array, 1), new ServiceKind((byte) 15));
         } else {
            activity.dialogs.showError(AppUtils.getString(array, 1));
         }
         // Progress is hidden after either dialog. The catch hides it again in case showing the
         // dialog threw first.
         activity.dialogs.showProgress("", false);
      } catch (Exception e) {
         activity.dialogs.showProgress("", false);
         activity.dialogs.showError(e.getMessage());
      }
   }
   
   @Override
   public void onError(Throwable e) {
      TimeTerminalActivity activity = this.activity;
      activity.dialogs.showProgress("", false);
      activity.dialogs.showError(e.getMessage());
   }
   
   
   @Override
   public void onFailure(Throwable e) {
      
      // Unlike onError, this path does not hide the progress dialog.
      this.activity.activity.dialogs.showError(e.getMessage());
      
   }
   
   @Override
   public void onResult(SparseArray stringSparseArray) {
      String workOrderNumber = AppUtils.getString(stringSparseArray, 0);
      String message = AppUtils.getString(stringSparseArray, 1);
      String words = AppUtils.getString(stringSparseArray, 2);
      if (workOrderNumber.equalsIgnoreCase("0")) {
         this.activity.wordsInput.setText(words);
         this.activity.searchWords = words;
         // The search field and searchWords are both updated before loadTasks(1) runs, and focus
         // then returns to the field.
         this.activity.loadTasks(1);
         this.activity.wordsInput.requestFocus();
      } else {
         this.activity.activity.dialogs.showError(message);
      }
   }

   /**
    * The Disposable is not kept, so this observer cannot cancel its subscription.
    */
   @Override
   public void onSubscribe(Disposable ob) {
   }
}
