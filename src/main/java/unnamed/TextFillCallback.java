/*
 * Result listener that fills one text input in UserShiftsFragment from a response. onResult reads
 * a status at key 0 and text at key 2 of the SparseArray, and writes the text only when the status
 * is "0". onFailure shows the throwable's message through the host activity's dialogs. kind
 * selects a branch, but every branch in both methods does the same work.
 */
package unnamed;

import android.util.SparseArray;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;

public final class TextFillCallback implements ResultListener4 {
   public final byte kind;
   public final TextInputEditText view;
   public final UserShiftsFragment fragment;

   /**
    * The fragment is used only on failure, and the text field only on success.
    */
   public TextFillCallback(UserShiftsFragment fragment, TextInputEditText text, byte kind) {
      this.kind = kind;
      this.view = text;
      this.fragment = fragment;
   }

   @Override
   public final void onResult(SparseArray result) {
      // Widened to TextView, which is all that setText needs.
      TextView target = this.view;
      switch(this.kind) {
         case 0: {
            // The text at index 2 is read even when the status will rule it out.
            String status = AppUtils.getString(result, 0);
            String text = AppUtils.getString(result, 2);
            // Any status other than "0" leaves the field's current text untouched; ignoring case
            // has no effect on a digit.
            if (status.equalsIgnoreCase("0")) {
               target.setText(text);
            }
            return;
         }
         case 1: {
            String status = AppUtils.getString(result, 0);
            String text = AppUtils.getString(result, 2);
            if (status.equalsIgnoreCase("0")) {
               target.setText(text);
            }
            return;
         }
         case 2: {
            String status = AppUtils.getString(result, 0);
            String text = AppUtils.getString(result, 2);
            if (status.equalsIgnoreCase("0")) {
               target.setText(text);
            }
            return;
         }
         case 3: {
            String status = AppUtils.getString(result, 0);
            String text = AppUtils.getString(result, 2);
            if (status.equalsIgnoreCase("0")) {
               target.setText(text);
            }
            return;
         }
         case 4: {
            String status = AppUtils.getString(result, 0);
            String text = AppUtils.getString(result, 2);
            if (status.equalsIgnoreCase("0")) {
               target.setText(text);
            }
            return;
         }
         case 5: {
            String status = AppUtils.getString(result, 0);
            String text = AppUtils.getString(result, 2);
            if (status.equalsIgnoreCase("0")) {
               target.setText(text);
            }
            return;
         }
         case 6: {
            String status = AppUtils.getString(result, 0);
            String text = AppUtils.getString(result, 2);
            if (status.equalsIgnoreCase("0")) {
               target.setText(text);
            }
            return;
         }
         // Kinds above 6 or below 0 land here and get the same handling as the numbered cases.
         default: {
            String status = AppUtils.getString(result, 0);
            String text = AppUtils.getString(result, 2);
            if (status.equalsIgnoreCase("0")) {
               target.setText(text);
            }
            return;
         }
      }
   }

   @Override
   public final void onFailure(Throwable throwable) {
      UserShiftsFragment base = this.fragment;
      // Failure never changes the text field; a throwable without a message passes null to
      // showMessage.
      switch(this.kind) {
         case 0:
            base.hostActivity.dialogs.showMessage(throwable.getMessage());
            return;
         case 1:
            base.hostActivity.dialogs.showMessage(throwable.getMessage());
            return;
         case 2:
            base.hostActivity.dialogs.showMessage(throwable.getMessage());
            return;
         case 3:
            base.hostActivity.dialogs.showMessage(throwable.getMessage());
            return;
         case 4:
            base.hostActivity.dialogs.showMessage(throwable.getMessage());
            return;
         case 5:
            base.hostActivity.dialogs.showMessage(throwable.getMessage());
            return;
         case 6:
            base.hostActivity.dialogs.showMessage(throwable.getMessage());
            return;
         default:
            base.hostActivity.dialogs.showMessage(throwable.getMessage());
            return;
      }
   }
}
