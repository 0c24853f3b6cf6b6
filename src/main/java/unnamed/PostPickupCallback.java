package unnamed;

import android.util.SparseArray;


import za.co.melsania.genesissystems.views.PostPickupActivity;

/**
 * The till pick-up screen's entries, by kind: 0 the third tender's count, 1 the transfer count.
 * Status "0" puts the answer (index 2) into the field and refreshes the totals; any other status
 * shows the message (index 1).
 */
public final class PostPickupCallback implements ResultListener4 {
    public final PostPickupActivity activity;
    public final byte kind;

    public PostPickupCallback(PostPickupActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResult(SparseArray result) {
        if (!AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
            activity.dialogs.showError(AppUtils.getString(result, 1));
            return;
        }
        String value = AppUtils.getString(result, 2);
        switch (kind) {
            case 0:
                activity.tender3CountInput.setText(value);
                break;
            default:
                activity.transferCountInput.setText(value);
                break;
        }
        activity.proceed();
    }

    @Override
    public void onFailure(Throwable error) {
        activity.dialogs.showError(error.getMessage());
    }
}
