package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.ui.ParametersFragment;

/**
 * The parameter dialog's value field (kind 13). A tap opens the input dialog for the field; the dialog writes the answer into the
 * field. The kind names the field.
 */
public final class InputClickListener implements View.OnClickListener {
    public final ParametersFragment fragment;
    public final TextInputEditText field;
    public final byte kind;

    public InputClickListener(ParametersFragment fragment, TextInputEditText field, byte kind) {
        this.fragment = fragment;
        this.field = field;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        try {
            AppUtils.showInputDialog(fragment.hostActivity, field, true, null);
        } catch (Exception e) {
            fragment.hostActivity.dialogs.showError(e.getMessage());
        }
    }
}
