/*
 * On click, opens an input dialog for one text field of a code masters fragment, and each click
 * action creates a different result callback mode. Actions 0 to 3 map to callback modes 1 to 4,
 * and any other action maps to mode 0. An exception raised while showing the dialog is reported
 * through the fragment host's dialogs as an error message.
 */
package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;

public final class CodeMastersClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; it picks the callback mode created on each click.
     */
    public final byte action;
    public final CodeMastersFragment fragment;
    public final TextInputEditText editText;

    public CodeMastersClickListener(CodeMastersFragment codeMastersFragment, TextInputEditText textInputEditText, byte b) {
        this.action = b;
        this.fragment = codeMastersFragment;
        this.editText = textInputEditText;
    }

    @Override
    public final void onClick(View view) {
        byte action = this.action;
        TextInputEditText editText = this.editText;
        CodeMastersFragment fragment = this.fragment;

        // For example, a listener built with action 2 creates CodeMastersResultCallback with mode
        // 3 for the same edit text.
        switch (action) {
            case 0:
                try {
                    // Every branch passes the same host, edit text and true flag; only the
                    // callback mode differs.
                    AppUtils.showInputDialog(fragment.host, editText, true, new CodeMastersResultCallback(fragment, editText, (byte) 1));
                } catch (Exception e) {
                    fragment.host.dialogs.showError(e.getMessage());
                }
                return;
            case 1:
                try {
                    AppUtils.showInputDialog(fragment.host, editText, true, new CodeMastersResultCallback(fragment, editText, (byte) 2));
                } catch (Exception e2) {
                    fragment.host.dialogs.showError(e2.getMessage());
                }
                return;
            case 2:
                try {
                    AppUtils.showInputDialog(fragment.host, editText, true, new CodeMastersResultCallback(fragment, editText, (byte) 3));
                } catch (Exception e3) {
                    fragment.host.dialogs.showError(e3.getMessage());
                }
                return;
            case 3:
                try {
                    AppUtils.showInputDialog(fragment.host, editText, true, new CodeMastersResultCallback(fragment, editText, (byte) 4));
                } catch (Exception e4) {
                    fragment.host.dialogs.showError(e4.getMessage());
                }
                return;
            // Any action outside 0 to 3 ends up here and uses callback mode 0.
            default:
                try {
                    AppUtils.showInputDialog(fragment.host, editText, true, new CodeMastersResultCallback(fragment, editText, (byte) 0));
                } catch (Exception e5) {
                    fragment.host.dialogs.showError(e5.getMessage());
                }
                return;
        }
    }
}
