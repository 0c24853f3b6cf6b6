package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;

/**
 * The tender type dialog's description (kind 0), GL account (kind 1) and display sequence (kind 2) fields. A tap opens the input dialog for the field; its answer goes to
 * TenderCallback, which writes it into the field (or shows the message). The kind names the field.
 */
public final class TenderFieldClickListener implements View.OnClickListener {
    public final TenderTypesFragment fragment;
    public final TextInputEditText field;
    public final byte kind;

    public TenderFieldClickListener(TenderTypesFragment fragment, TextInputEditText field, byte kind) {
        this.fragment = fragment;
        this.field = field;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        try {
            AppUtils.showInputDialog(fragment.activity, field, true, new TenderCallback(fragment, field, kind));
        } catch (Exception e) {
            fragment.activity.dialogs.showError(e.getMessage());
        }
    }
}
