package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.ui.TillMastersFragment;

/**
 * The till master dialog's code (kind 0) and description (kind 1) fields. A tap opens the input dialog for the field; the dialog writes the answer into the
 * field. The kind names the field.
 */
public final class TillFieldClickListener implements View.OnClickListener {
    public final TillMastersFragment fragment;
    public final TextInputEditText field;
    public final byte kind;

    public TillFieldClickListener(TillMastersFragment fragment, TextInputEditText field, byte kind) {
        this.fragment = fragment;
        this.field = field;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        try {
            AppUtils.showInputDialog(fragment.activity, field, true, null);
        } catch (Exception e) {
            fragment.activity.dialogs.showError(e.getMessage());
        }
    }
}
