package unnamed;

import android.util.SparseArray;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.MyStoreActivity;

/**
 * A MyStoreActivity field's click: opens the input dialog for the field (single line or not, as
 * given); once it is confirmed the dialog has put the text in the field, and the next field, when
 * one is given, takes the focus.
 */
public final class FieldPickerListener implements View.OnClickListener, ResultListener4 {
    public final MyStoreActivity activity;
    public final TextInputEditText field;
    public final boolean singleLine;
    public final TextInputEditText nextField;

    public FieldPickerListener(MyStoreActivity activity, TextInputEditText field, boolean singleLine, TextInputEditText nextField) {
        this.activity = activity;
        this.field = field;
        this.singleLine = singleLine;
        this.nextField = nextField;
    }

    @Override
    public void onClick(View view) {
        try {
            AppUtils.showInputDialog(this.activity, this.field, this.singleLine, this);
        } catch (Exception e) {
            this.activity.dialogs.showError(e.getMessage());
        }
    }

    @Override
    public void onResult(SparseArray result) {
        if (!AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
            this.activity.dialogs.showError(AppUtils.getString(result, 1));
        } else if (this.nextField != null) {
            this.nextField.requestFocus();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        this.activity.dialogs.showError(error.getMessage());
    }
}
