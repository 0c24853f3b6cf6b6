/*
 * Opens an input dialog when a text field on one of several screens is clicked, and each
 * constructor binds the listener to exactly one owner screen. onClick checks the owners in a fixed
 * order: user parameters, then till masters, then card devices. It falls back to the report
 * template editor, whose kind byte picks the TextPickerListener that receives the answer. Any
 * exception from opening the dialog is shown as an error message through the owner's dialogs.
 */
package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.EditReportTemplateActivity;
import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;
import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class TextFieldClickListener implements View.OnClickListener {

    /**
     * Set only by the report template constructor and null in the others; onClick reaches the
     * switch that uses it only when the other three owners are null.
     */
    public final EditReportTemplateActivity activity;

    /** CardDevicesFragment's edit dialog fields (kinds 0-3: code, description, MAC id, host address). */
    public final CardDevicesFragment cardDevices;

    /** TillMastersFragment's send dialog fields (kinds 0/1: WhatsApp number, message; 2/3/4: eMail address, subject, message). */
    public TillMastersFragment tillMasters;

    /** UserParametersActivity's parameter value field (kind 0): the input dialog writes the answer into it. */
    public UserParametersActivity userParameters;

    @Override
    public final void onClick(View view) {
        // The kind byte is ignored here and for card devices; only the till masters and report
        // template paths use it.
        if (userParameters != null) {
            try {
                AppUtils.showInputDialog(userParameters, this.text, true, null);
            } catch (Exception e) {
                // Errors go to userParameters' own dialogs, while the other owners report through
                // their activity's dialogs.
                userParameters.dialogs.showError(e.getMessage());
            }
            return;
        }
        if (tillMasters != null) {
            // The entry dialog's answer is copied into the field by SearchResultListener.
            try {
                // The third argument is false for kinds 1 and 4 and true for every other kind. The
                // cast holds because the constructor that sets tillMasters takes a NoImeEditText.
                AppUtils.showInputDialog(tillMasters.activity, this.text, kind != 1 && kind != 4,
                        new SearchResultListener(tillMasters, (NoImeEditText) this.text, kind));
            } catch (Exception e) {
                tillMasters.activity.dialogs.showError(e.getMessage());
            }
            return;
        }
        if (cardDevices != null) {
            // The entry dialog writes the answer into the field itself.
            try {
                AppUtils.showInputDialog(cardDevices.activity, this.text, true, null);
            } catch (Exception e) {
                cardDevices.activity.dialogs.showError(e.getMessage());
            }
            return;
        }
        byte kind = this.kind;
        TextInputEditText text = this.text;
        EditReportTemplateActivity activity = this.activity;
        // Kind 0 maps to listener kind 3 and kind 1 to 4, both with the flag true and no enabled
        // check. Kind 2 maps to 5, 3 to 6, 4 to 0 and 5 to 1, and any other kind maps to 2, all of
        // these with the flag false.
        switch (kind) {
            case (byte) 0:
                    try {
                        AppUtils.showInputDialog(
                                activity.mainActivity,
                                text,
                                true,
                                new TextPickerListener(activity, text, (byte) 3));
                    } catch (Exception e) {
                        // Report template errors go to mainActivity's dialogs rather than to the
                        // template activity's.
                        activity.mainActivity.dialogs.showError(e.getMessage());
                    }
                    break;
            case (byte) 1:
                    try {
                        AppUtils.showInputDialog(
                                activity.mainActivity,
                                text,
                                true,
                                new TextPickerListener(activity, text, (byte) 4));
                    } catch (Exception e) {
                        activity.mainActivity.dialogs.showError(e.getMessage());
                    }
                    break;
            case (byte) 2:
                    try {
                        // From kind 2 onward, a click on a disabled field does nothing: no dialog
                        // opens and no error is shown.
                        if (text.isEnabled()) {
                            AppUtils.showInputDialog(
                                    activity.mainActivity,
                                    text,
                                    false,
                                    new TextPickerListener(activity, text, (byte) 5));
                        }
                    } catch (Exception e) {
                        activity.mainActivity.dialogs.showError(e.getMessage());
                    }
                    break;
            case (byte) 3:
                    try {
                        if (text.isEnabled()) {
                            AppUtils.showInputDialog(
                                    activity.mainActivity,
                                    text,
                                    false,
                                    new TextPickerListener(activity, text, (byte) 6));
                        }
                    } catch (Exception e) {
                        activity.mainActivity.dialogs.showError(e.getMessage());
                    }
                    break;
            case (byte) 4:
                    try {
                        if (text.isEnabled()) {
                            AppUtils.showInputDialog(
                                    activity.mainActivity,
                                    text,
                                    false,
                                    new TextPickerListener(activity, text, (byte) 0));
                        }
                    } catch (Exception e) {
                        activity.mainActivity.dialogs.showError(e.getMessage());
                    }
                    break;
            case (byte) 5:
                    try {
                        if (text.isEnabled()) {
                            AppUtils.showInputDialog(
                                    activity.mainActivity,
                                    text,
                                    false,
                                    new TextPickerListener(activity, text, (byte) 1));
                        }
                    } catch (Exception e) {
                        activity.mainActivity.dialogs.showError(e.getMessage());
                    }
                    break;
            default:
                    try {
                        if (text.isEnabled()) {
                            AppUtils.showInputDialog(
                                    activity.mainActivity,
                                    text,
                                    false,
                                    new TextPickerListener(activity, text, (byte) 2));
                        }
                    } catch (Exception e) {
                        activity.mainActivity.dialogs.showError(e.getMessage());
                    }
                    break;
        }
    }

    /**
     * The field whose click opens the dialog and which is handed to that dialog; every constructor
     * sets it.
     */
    public final TextInputEditText text;
    /**
     * Chooses the listener variant, and what it means depends on which owner is set.
     */
    public final byte kind;

    /**
     * Report template owner: sets cardDevices to null explicitly and leaves tillMasters and
     * userParameters at their null default.
     */
    public TextFieldClickListener(
            EditReportTemplateActivity editReportTemplateActivity,
            TextInputEditText editText,
            byte b) {
        kind = b;
        activity = editReportTemplateActivity;
        text = editText;
        cardDevices = null;
    }

    public TextFieldClickListener(CardDevicesFragment fragment, TextInputEditText editText, byte b) {
        kind = b;
        activity = null;
        text = editText;
        cardDevices = fragment;
    }

    /**
     * Till masters owner: every other owner field ends up null, so onClick takes the tillMasters
     * branch.
     */
    public TextFieldClickListener(TillMastersFragment fragment, NoImeEditText editText, byte b) {
        kind = b;
        activity = null;
        text = editText;
        cardDevices = null;
        tillMasters = fragment;
    }

    /**
     * The parameter named activity shadows the field, so this.activity is needed to clear the
     * report template owner.
     */
    public TextFieldClickListener(UserParametersActivity activity, TextInputEditText editText, byte b) {
        kind = b;
        this.activity = null;
        text = editText;
        cardDevices = null;
        userParameters = activity;
    }
}
