/*
 * Receives the result of a dialog input request for one TenderTypesFragment text field. onResult
 * reads keys 0, 1 and 2 of the result through AppUtils.getString and checks key 0 against "0".
 * onFailure shows the exception message through fragment.activity.dialogs.
 */
package unnamed;

import android.util.SparseArray;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;

 /**
  * The answer of a tender type dialog field's input dialog (TenderFieldClickListener; kinds 0
  * description, 1 GL account, 2 display sequence): the text goes into the field on success,
  * otherwise the message is shown. Every kind value takes the same path.
  */
 public final  class TenderCallback implements ResultListener4 {
     /**
      * Checked by both callbacks, but each branch runs the same statements, so this value does not
      * change the outcome.
      */
     public final byte kind;
    public final TextInputEditText view;
    public final TenderTypesFragment fragment;
    public TenderCallback(TenderTypesFragment fragment,TextInputEditText view,byte mode){
        kind=mode;
        this.view= view;
        this.fragment= fragment;
    }
    @Override
    public void onResult(SparseArray result) {
        String statusCode;
        String statusDescription;
        String documentId;

        if (kind==0){
            statusCode = AppUtils.getString(result,0);
            statusDescription = AppUtils.getString(result,1);
            documentId = AppUtils.getString(result,2);
            // The check ignores case. For example, a status of "0" writes the key 2 value into the
            // field, while "1" leaves the field as it is and shows the key 1 text.
            if(statusCode.equalsIgnoreCase("0")) {
                view.setText(documentId);
            } else {
                fragment.activity.dialogs.show(statusDescription);
            }
            return;
        }else if (kind==1){
            statusCode = AppUtils.getString(result,0);
            statusDescription = AppUtils.getString(result,1);
            documentId = AppUtils.getString(result,2);
            if(statusCode.equalsIgnoreCase("0")) {
                view.setText(documentId);
            } else {
                fragment.activity.dialogs.show(statusDescription);
            }
            return;

        }else{

            statusCode = AppUtils.getString(result,0);
            statusDescription = AppUtils.getString(result,1);
            documentId = AppUtils.getString(result,2);
            if(statusCode.equalsIgnoreCase("0")) {
                view.setText(documentId);
            } else {
                fragment.activity.dialogs.show(statusDescription);
            }
            return;

        }

    }

    @Override
    public void onFailure(Throwable exception) {
        if (kind==0){
            // Only the exception's message is shown; the field text is not changed.
            fragment.activity.dialogs.show(exception.getMessage());
            return;
        }else if (kind==1){

            fragment.activity.dialogs.show(exception.getMessage());
            return;

        }else{
            fragment.activity.dialogs.show(exception.getMessage());
            return;

        }

    }

}
