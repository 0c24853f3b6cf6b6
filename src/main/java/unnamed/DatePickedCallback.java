package unnamed;

import android.util.SparseArray;

import za.co.melsania.genesissystems.widgets.NoImeEditText;
import za.co.melsania.genesissystems.views.TillHistoryActivity;

/**
 * The answer of the input dialog that a field of TillHistoryActivity's send dialog opens
 * (TillHistoryClickListener3; kinds 0-2 the e-mail's To, Subject and Message, 3-4 the WhatsApp
 * number and message): on "0" the answer goes into the field, otherwise the message is shown.
 */
public final class DatePickedCallback implements ResultListener4 {
    public final TillHistoryActivity activity;
    public final NoImeEditText field;
    public final byte kind;

    public DatePickedCallback(TillHistoryActivity activity, NoImeEditText field, byte kind) {
        this.activity = activity;
        this.field = field;
        this.kind = kind;
    }

    @Override
    public void onResult(SparseArray result) {
        if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
            field.setText(AppUtils.getString(result, 2));
        } else {
            activity.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public void onFailure(Throwable error) {
        activity.dialogs.showError(error.getMessage());
    }
}
