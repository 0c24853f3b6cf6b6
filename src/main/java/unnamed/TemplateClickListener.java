/*
 * Handles a click on a text field in the templates screen. It opens an input dialog for that field
 * on the fragment's host, with a result callback tagged by the listener's mode. Any exception from
 * opening the dialog is caught, and its message is shown through the host's error dialog instead
 * of leaving onClick.
 */
package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;

/**
 * Opens an input dialog for the text field. The mode picks which TemplateResultCallback variant
 * receives the entered value.
 */
public final class TemplateClickListener implements View.OnClickListener {
    public final byte mode;
    public final TemplatesFragment fragment;
    public final TextInputEditText text;

    public TemplateClickListener(TemplatesFragment templatesFragment, TextInputEditText textInputEditText, byte b) {
        this.mode = b;
        this.fragment = templatesFragment;
        this.text = textInputEditText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.mode;
        TextInputEditText textInputEditText = this.text;
        TemplatesFragment templatesFragment = this.fragment;
        // Modes 0 to 3 pass through unchanged; any other value falls to the default branch and
        // becomes 4.
        switch (b) {
            case 0:
                try {
                    AppUtils.showInputDialog(templatesFragment.host, textInputEditText, true, new TemplateResultCallback(templatesFragment, textInputEditText, (byte) 0));
                    return;
                } catch (Exception e) {
                    templatesFragment.host.dialogs.showError(e.getMessage());
                    return;
                }
            case 1:
                try {
                    AppUtils.showInputDialog(templatesFragment.host, textInputEditText, true, new TemplateResultCallback(templatesFragment, textInputEditText, (byte) 1));
                    return;
                } catch (Exception e) {
                    templatesFragment.host.dialogs.showError(e.getMessage());
                    return;
                }
            case 2:
                try {
                    AppUtils.showInputDialog(templatesFragment.host, textInputEditText, true, new TemplateResultCallback(templatesFragment, textInputEditText, (byte) 2));
                    return;
                } catch (Exception e) {
                    templatesFragment.host.dialogs.showError(e.getMessage());
                    return;
                }
            case 3:
                try {
                    AppUtils.showInputDialog(templatesFragment.host, textInputEditText, true, new TemplateResultCallback(templatesFragment, textInputEditText, (byte) 3));
                    return;
                } catch (Exception e) {
                    templatesFragment.host.dialogs.showError(e.getMessage());
                    return;
                }
            default:
                try {
                    AppUtils.showInputDialog(templatesFragment.host, textInputEditText, true, new TemplateResultCallback(templatesFragment, textInputEditText, (byte) 4));
                    return;
                } catch (Exception e) {
                    templatesFragment.host.dialogs.showError(e.getMessage());
                    return;
                }
        }
    }
}
