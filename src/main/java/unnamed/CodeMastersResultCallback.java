/*
 * Reports the outcome of a request back to a CodeMastersFragment. onResult reads a status code, a
 * message and a value from keys 0, 1 and 2 of the SparseArray. A code of "0", compared ignoring
 * case, puts the value into the input field, and any other code shows the message through the host
 * activity's dialogs. onFailure shows the throwable's message the same way. Each mode, including
 * the default branch, runs the same steps.
 */
package unnamed;

import android.util.SparseArray;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;

public final class CodeMastersResultCallback implements ResultListener4{

  /**
   * Selects the switch branch in both callbacks; values outside 0 to 3 fall to default, which does
   * the same work as the numbered cases.
   */
  public final byte mode;
  public final TextInputEditText inputField;
  public final CodeMastersFragment fragment;

  public CodeMastersResultCallback(CodeMastersFragment fragment, TextInputEditText inputField, byte mode){
    this.mode = mode;
    this.inputField = inputField;
    this.fragment = fragment;
  }

  @Override
  public void onResult(SparseArray temppSparseArray){

    switch (mode){
      case 0:
        String resultCode = AppUtils.getString(temppSparseArray,0);
        String resultMessage = AppUtils.getString(temppSparseArray,1);
        String resultValue = AppUtils.getString(temppSparseArray,2);

        // Only the text "0" counts as success, so a code such as "00" or "1" shows the message and
        // leaves the field unchanged.
        if(resultCode.equalsIgnoreCase("0")){
          inputField.setText(resultValue);
        }
        else {
          fragment.hostActivity.dialogs.show(resultMessage);
        }
        break;
      case 1:
        resultCode = AppUtils.getString(temppSparseArray,0);
        resultMessage = AppUtils.getString(temppSparseArray,1);
        resultValue = AppUtils.getString(temppSparseArray,2);

        if(resultCode.equalsIgnoreCase("0")){
          inputField.setText(resultValue);
        }
        else {
          fragment.hostActivity.dialogs.show(resultMessage);
        }
        break;
      case 2:
        resultCode = AppUtils.getString(temppSparseArray,0);
        resultMessage = AppUtils.getString(temppSparseArray,1);
        resultValue = AppUtils.getString(temppSparseArray,2);

        if(resultCode.equalsIgnoreCase("0")){
          inputField.setText(resultValue);
        }
        else {
          fragment.hostActivity.dialogs.show(resultMessage);
        }
        break;
      case 3:
        resultCode = AppUtils.getString(temppSparseArray,0);
        resultMessage = AppUtils.getString(temppSparseArray,1);
        resultValue = AppUtils.getString(temppSparseArray,2);

        if(resultCode.equalsIgnoreCase("0")){
          inputField.setText(resultValue);
        }
        else {
          fragment.hostActivity.dialogs.show(resultMessage);
        }
        break;
      default:
        resultCode = AppUtils.getString(temppSparseArray,0);
        resultMessage = AppUtils.getString(temppSparseArray,1);
        resultValue = AppUtils.getString(temppSparseArray,2);

        if(resultCode.equalsIgnoreCase("0")){
          inputField.setText(resultValue);
        }
        else {
          fragment.hostActivity.dialogs.show(resultMessage);
        }
    }
  }

  @Override
  public void onFailure(Throwable th){
    // getMessage() returns null for a throwable built without a message, and that null is passed
    // to the dialog as it is.
    switch (mode){
      case 0:
        fragment.hostActivity.dialogs.show(th.getMessage());
        break;
      case 1:
        fragment.hostActivity.dialogs.show(th.getMessage());
        break;
      case 2:
        fragment.hostActivity.dialogs.show(th.getMessage());
        break;
      case 3:
        fragment.hostActivity.dialogs.show(th.getMessage());
        break;
      default:
        fragment.hostActivity.dialogs.show(th.getMessage());
    }
  }

}
