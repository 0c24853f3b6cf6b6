package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.ui.DisplaysFragment;

/**
 * The display dialog's description (kind 0) and code (kind 1) fields. A tap opens the input dialog for the field; the dialog writes the answer into the
 * field. The kind names the field.
 */
public final class DisplayClickListener implements View.OnClickListener {
    public final DisplaysFragment fragment;
    public final TextInputEditText field;
    public final byte kind;

    public DisplayClickListener(DisplaysFragment fragment, TextInputEditText field, byte kind) {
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
