/*
 * Handles the answer delivered to a ResultListener4 for one input field of a PostPickupActivity.
 * onResult reads a status code, a description and a host reference from positions 0, 1 and 2 of
 * the result array. A code of "0" puts the host reference into the field, and any other code shows
 * the description through the activity's dialogs. onFailure does nothing, so a failure leaves the
 * field as it was.
 */
package unnamed;

import android.util.SparseArray;
import android.widget.TextView;

import za.co.melsania.genesissystems.views.PostPickupActivity;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class InputResultHandler implements ResultListener4 {
    /**
     * Picks a switch branch in both methods; values without their own case fall to default, and
     * every branch behaves identically.
     */
    public final byte type;
    /**
     * Receives the host reference when the code is "0", written through its TextView type.
     */
    public final NoImeEditText input;
    public final PostPickupActivity activity;

    public InputResultHandler(PostPickupActivity activity, NoImeEditText input, byte type) {
        this.type = type;
        this.input = input;
        this.activity = activity;
    }

    private final void ignoreFirstError(Throwable e) {}

    private final void ignoreSecondError(Throwable e) {}

    private final void ignoreThirdError(Throwable e) {}

    private final void ignoreFourthError(Throwable e) {}

    private final void ignoreOtherError(Throwable e) {}

    /**
     * For example, entries "0", "OK", "HR12" set the field to "HR12", while "5", "Not found", ""
     * show "Not found" and leave the field unchanged.
     */
    @Override
    public final void onResult(SparseArray array) {
        CoreActivity cp = this.activity;
        TextView editText = this.input;
        switch (this.type) {
            case 0:
                String code = AppUtils.getString(array, 0);
                String description = AppUtils.getString(array, 1);
                String hostReference = AppUtils.getString(array, 2);

                // Case is ignored, but only the exact text "0" succeeds; " 0" or "00" go to the
                // dialog.
                if (code.equalsIgnoreCase("0")) {
                    editText.setText(hostReference);
                    return;
                }

                // The field keeps its previous text when the description is shown.
                cp.hostActivity.dialogs.show(description);
                return;
            case 1:
                String code2 = AppUtils.getString(array, 0);
                String description2 = AppUtils.getString(array, 1);
                String hostReference2 = AppUtils.getString(array, 2);

                if (code2.equalsIgnoreCase("0")) {
                    editText.setText(hostReference2);
                    return;
                }

                cp.hostActivity.dialogs.show(description2);
                return;
            case 2:
                String code3 = AppUtils.getString(array, 0);
                String description3 = AppUtils.getString(array, 1);
                String hostReference3 = AppUtils.getString(array, 2);

                if (code3.equalsIgnoreCase("0")) {
                    editText.setText(hostReference3);
                    return;
                }

                cp.hostActivity.dialogs.show(description3);
                return;
            case 3:
                String code4 = AppUtils.getString(array, 0);
                String description4 = AppUtils.getString(array, 1);
                String hostReference4 = AppUtils.getString(array, 2);

                if (code4.equalsIgnoreCase("0")) {
                    editText.setText(hostReference4);
                    return;
                }

                cp.hostActivity.dialogs.show(description4);
                return;
            default:

                String code5 = AppUtils.getString(array, 0);
                String description5 = AppUtils.getString(array, 1);
                String hostReference5 = AppUtils.getString(array, 2);

                if (code5.equalsIgnoreCase("0")) {
                    editText.setText(hostReference5);
                    return;
                }

                cp.hostActivity.dialogs.show(description5);
                return;
        }
    }

    /**
     * Every branch returns at once, so no message appears and the input keeps its text.
     */
    @Override
    public final void onFailure(Throwable th) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                return;
        }
    }
}
