package unnamed;

import android.util.SparseArray;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;

/**
 * Answer of the input dialog of one field of the print-template dialog (TemplateClickListener:
 * mode 0 description, 1 code, 2 body, 3 width cm, 4 height cm). {0: "0", 1: message, 2: text}
 * puts the text in the field; any other code shows the message.
 */
public final class TemplateInputListener implements ResultListener4 {
    public final TemplatesFragment fragment;
    public final TextInputEditText field;
    public final byte mode;

    public TemplateInputListener(TemplatesFragment fragment, TextInputEditText field, byte mode) {
        this.fragment = fragment;
        this.field = field;
        this.mode = mode;
    }

    @Override
    public void onResult(SparseArray result) {
        if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
            field.setText(AppUtils.getString(result, 2));
        } else {
            fragment.host.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public void onFailure(Throwable error) {
        fragment.host.dialogs.showError(error.getMessage());
    }
}
