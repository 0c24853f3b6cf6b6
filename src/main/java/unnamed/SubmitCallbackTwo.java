/*
 * Handles the outcome of an amount entry on the pickup screen. Results arrive as a SparseArray
 * read at keys 0, 1 and 2 as status, message and value. Status "0" writes the value into the
 * chosen input and calls proceed; any other status shows the message as an error. Failures show
 * the error message in a long Toast, the same way in every mode.
 */
package unnamed;

import android.util.SparseArray;
import android.widget.Toast;

import za.co.melsania.genesissystems.views.PostPickupActivity;

/**
 * Listener for two of the pickup screen's amount entries. Mode 0 fills the third tender's count;
 * every other mode fills the transfer count.
 */
public final class SubmitCallbackTwo implements ResultListener4 {
    public final byte mode;
    public final PostPickupActivity activity;

    private void onTender3CountResult(SparseArray sparseArray) {
        String message;
        String status;
        String value;
        status = AppUtils.getString(sparseArray, 0);
        message = AppUtils.getString(sparseArray, 1);
        value = AppUtils.getString(sparseArray, 2);
        // The case-insensitive compare against "0" behaves like plain equals. Status "2" with
        // message "Limit exceeded" shows that error and leaves the input unchanged.
        if (status.equalsIgnoreCase("0")){
            activity.tender3CountInput.setText(value);
            activity.proceed();
        } else {
            activity.dialogs.showError(message);
        }
    }

    private void onTransferCountResult(SparseArray sparseArray) {
        String message;
        String status;
        String value;
        status = AppUtils.getString(sparseArray, 0);
        message = AppUtils.getString(sparseArray, 1);
        value = AppUtils.getString(sparseArray, 2);
        if (status.equalsIgnoreCase("0")){
            activity.transferCountInput.setText(value);
            activity.proceed();
        } else {
            activity.dialogs.showError(message);
        }
    }


    @Override
    public void onResult(SparseArray sparseArray) {
        switch (mode) {
            case 0:
                onTender3CountResult(sparseArray);
                break;
            default:
                onTransferCountResult(sparseArray);
                break;
        }
    }

    @Override
    public void onFailure(Throwable error) {
        switch (mode) {
            case 0:
                Toast.makeText(activity.hostActivity, error.getMessage(), Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(activity.hostActivity, error.getMessage(), Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * mode only chooses the result handler; any value other than 0 means the transfer count.
     */
    public SubmitCallbackTwo(PostPickupActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
