/*
 * Routes an async result to a templates screen. A status of "0" puts the returned data in the
 * given edit text; any other status, or a failure, shows an error dialog through the fragment's
 * host.
 */
package unnamed;

import android.util.SparseArray;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;

public final class TemplateResultCallback implements ResultListener4 {

    /**
     * Selects the switch branch in onResult and onFailure. Values above 3 or below 0 take the
     * default branch.
     */
    public final byte variant;
    public final TextInputEditText editText;
    public final TemplatesFragment fragment;


    public TemplateResultCallback(TemplatesFragment fragment, TextInputEditText textView, byte variant) {
        this.variant = variant;
        this.editText = textView;
        this.fragment = fragment;
    }

    // Every variant handles the result the same way: status "0" shows the data, anything else shows the message.
    @Override
    public final void onResult(SparseArray sparseArray) {
        byte kind = this.variant;
        TemplatesFragment baseFragment = this.fragment;
        TextView textView = this.editText;
        switch (kind) {
            case 0: {
                // The result layout is index 0 for status, 1 for message and 2 for data, read
                // through AppUtils.getString.
                String status = AppUtils.getString(sparseArray, 0);
                String msg = AppUtils.getString(sparseArray, 1);
                String data = AppUtils.getString(sparseArray, 2);
                if (status.equalsIgnoreCase("0")) {
                    // Replaces the field's whole text with the returned data.
                    textView.setText(data);
                    return;
                } else {
                    // On a non-"0" status the message from index 1 is shown and the text field is
                    // left unchanged.
                    baseFragment.host.dialogs.showError(msg);
                    return;
                }
            }
            case 1: {
                String status = AppUtils.getString(sparseArray, 0);
                String msg = AppUtils.getString(sparseArray, 1);
                String data = AppUtils.getString(sparseArray, 2);
                if (status.equalsIgnoreCase("0")) {
                    textView.setText(data);
                    return;
                } else {
                    baseFragment.host.dialogs.showError(msg);
                    return;
                }
            }
        case 2: {
            String status = AppUtils.getString(sparseArray, 0);
            String msg = AppUtils.getString(sparseArray, 1);
            String data = AppUtils.getString(sparseArray, 2);

            if (status.equalsIgnoreCase("0"))
                textView.setText(data);
            else
                baseFragment.host.dialogs.showError(msg);
            return;
        }
        case 3: {
            String status = AppUtils.getString(sparseArray, 0);
            String msg = AppUtils.getString(sparseArray, 1);
            String data = AppUtils.getString(sparseArray, 2);


            if (status.equalsIgnoreCase("0"))
                textView.setText(data);
            else
                baseFragment.host.dialogs.showError(msg);
            return;
        }
        // The default branch reads the same three indexes and applies the same "0" rule as the
        // numbered cases.
        default: {
            String tempText = AppUtils.getString(sparseArray, 0);
            String msg = AppUtils.getString(sparseArray, 1);
            String data = AppUtils.getString(sparseArray, 2);
            if (tempText.equalsIgnoreCase("0"))
                textView.setText(data);
             else
                baseFragment.host.dialogs.showError(msg);
        }
        }

    }

    /**
     * Every variant shows the throwable's message as an error; a null message is passed on as is.
     */
    @Override
    public final void onFailure(Throwable th) {
        switch (this.variant) {
            case 0:
                this.fragment.host.dialogs.showError(th.getMessage());
                return;
            case 1:
                this.fragment.host.dialogs.showError(th.getMessage());
                return;
        case 2:
            this.fragment.host.dialogs.showError(th.getMessage());
            return;
        case 3:
            this.fragment.host.dialogs.showError(th.getMessage());
            return;
        default:
            this.fragment.host.dialogs.showError(th.getMessage());
        }
    }


}
