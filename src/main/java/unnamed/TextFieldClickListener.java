package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.EditReportTemplateActivity;
import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;

public final class TextFieldClickListener implements View.OnClickListener {

    public final EditReportTemplateActivity activity;

    /** CardDevicesFragment's edit dialog fields (kinds 0-3: code, description, MAC id, host address). */
    public final CardDevicesFragment cardDevices;

    @Override
    public final void onClick(View view) {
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
        switch (kind) {
            case (byte) 0:
                    try {
                        AppUtils.showInputDialog(
                                activity.mainActivity,
                                text,
                                true,
                                new TextPickerListener(activity, text, (byte) 3));
                    } catch (Exception e) {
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

    public final TextInputEditText text;
    public final byte kind;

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
}
