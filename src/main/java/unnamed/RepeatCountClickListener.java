/*
 * Opens a numeric input dialog for the bulk shift repeat count, seeded with the field's current
 * whole number, and writes the answer back into that field; the listener itself receives the
 * dialog's result or failure.
 */
package unnamed;

import android.text.InputType;
import android.util.SparseArray;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;

/**
 * The bulk shift dialog's repeat count: a tap asks for the number of weeks (weekly) or months
 * (monthly) and puts the whole number into the field.
 */
public final class RepeatCountClickListener implements View.OnClickListener, ResultListener4 {
    public final UserShiftsFragment fragment;
    public final boolean weekly;
    public final TextInputEditText field;

    public RepeatCountClickListener(UserShiftsFragment fragment, boolean weekly, TextInputEditText field) {
        this.fragment = fragment;
        this.weekly = weekly;
        this.field = field;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The prompt text follows weekly, and the field's current text goes in as the dialog's
            // starting value after conversion to an int.
            AppUtils.showInputDialog(fragment.activity, InputType.TYPE_CLASS_NUMBER,
                    weekly ? "Number of weeks" : "Number of months", true,
                    AppUtils.toInt(ErrorLogger.textOf(field)), this);
        } catch (Exception e) {
            // A failure while opening the dialog is shown as an error instead of escaping the
            // click handler.
            fragment.activity.dialogs.showError(e.getMessage());
        }
    }

    /** The dialog's answer {0: "0", 1: message, 2: number}. */
    @Override
    public final void onResult(SparseArray result) {
        if (AppUtils.getString(result, 0).equals("0")) {
            // The answer goes through toInt and back to a string, so the field receives the
            // integer form of what the dialog returned.
            field.setText(String.valueOf(AppUtils.toInt(AppUtils.getString(result, 2))));
        } else {
            fragment.activity.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        fragment.activity.dialogs.showError(error.getMessage());
    }
}
