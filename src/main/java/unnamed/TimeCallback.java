package unnamed;

import android.util.SparseArray;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import za.co.melsania.genesissystems.views.PostPickupActivity;

/**
 * The till pick-up screen's entries, by kind: 0 the pick-up time (time picker; the field is read
 * as HH:mm:ss, so the chosen time at index 3 is written that way), 1 the second tender's count.
 * Status "0" puts the answer (index 2) into the field and refreshes the totals; any other status
 * shows the message (index 1).
 */
public final class TimeCallback implements ResultListener4 {
    public final PostPickupActivity activity;
    public final byte kind;

    public TimeCallback(PostPickupActivity activity, byte kind) {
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
                activity.pickTimeInput.setText(new SimpleDateFormat("HH:mm:ss", Locale.US).format((Date) result.get(3)));
                break;
            default:
                activity.tender2CountInput.setText(value);
                break;
        }
        activity.proceed();
    }

    @Override
    public void onFailure(Throwable error) {
        activity.dialogs.showError(error.getMessage());
    }
}
