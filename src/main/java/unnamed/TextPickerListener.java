package unnamed;

import android.util.SparseArray;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.EditReportTemplateActivity;

/**
 * The answer of the input dialog that TextFieldClickListener opens for one of
 * EditReportTemplateActivity's text fields: index 0 is the status ("0" is success), 1 the message,
 * 2 the text, which goes into the field. The kind names the field.
 */
public final class TextPickerListener implements ResultListener4 {
    public final EditReportTemplateActivity activity;
    public final TextInputEditText field;
    public final byte kind;

    public TextPickerListener(EditReportTemplateActivity activity, TextInputEditText field, byte kind) {
        this.activity = activity;
        this.field = field;
        this.kind = kind;
    }

    @Override
    public void onResult(SparseArray result) {
        if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
            field.setText(AppUtils.getString(result, 2));
        } else {
            activity.mainActivity.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public void onFailure(Throwable error) {
        activity.mainActivity.dialogs.showError(error.getMessage());
    }
}
