/*
 * Applies the outcome of an asynchronous request to a date text field on a calendar screen.
 * onResult reads three strings from the SparseArray at keys 0, 1 and 2, used as status, message
 * and value. A status of "0" writes value into dateField; any other status sends message to the
 * host activity's error dialog. onFailure sends the throwable's message to that same dialog. Every
 * case of both switches runs the same steps, so the outcome does not currently depend on mode.
 */
package unnamed;

import android.util.SparseArray;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.CalenderActivity;

public final class CalendarResultCallback implements ResultListener4 {
    /**
     * Picks the switch case in onResult and onFailure; values 0, 1, 2 and every other byte lead to
     * the same behaviour.
     */
    public final byte mode;
    /**
     * Gets the returned value only on success; on an error status or a failure its current text is
     * kept.
     */
    public final TextInputEditText dateField;
    public final CalenderActivity calendarActivity;

    public CalendarResultCallback(CalenderActivity calendarActivity, TextInputEditText textInputEditText, byte b) {
        this.mode = b;
        this.dateField = textInputEditText;
        this.calendarActivity = calendarActivity;
    }

    // A status of "0" puts the value into the field; anything else shows the message.
    @Override // unnamed.ResultListener4
    public final void onResult(SparseArray sparseArray) {
        switch (this.mode) {
            case 0: {
                // Key 0 is the status, key 1 the message shown on error, and key 2 the text
                // written on success.
                String status = AppUtils.getString(sparseArray, 0);
                String message = AppUtils.getString(sparseArray, 1);
                String value = AppUtils.getString(sparseArray, 2);
                if (status.equalsIgnoreCase("0")) {
                    this.dateField.setText(value);
                    return;
                }
                CalenderActivity calendarActivity = this.calendarActivity;
                // The message at key 1 is shown, and dateField is left unchanged.
                calendarActivity.hostActivity.dialogs.showError(message);
                return;
            }
            // Same steps as case 0.
            case 1: {
                String status = AppUtils.getString(sparseArray, 0);
                String message = AppUtils.getString(sparseArray, 1);
                String value = AppUtils.getString(sparseArray, 2);
                if (status.equalsIgnoreCase("0")) {
                    this.dateField.setText(value);
                    return;
                }
                CalenderActivity calendarActivity2 = this.calendarActivity;
                calendarActivity2.hostActivity.dialogs.showError(message);
                return;
            }
            // Same steps as case 0.
            case 2: {
                String status = AppUtils.getString(sparseArray, 0);
                String message = AppUtils.getString(sparseArray, 1);
                String value = AppUtils.getString(sparseArray, 2);
                if (status.equalsIgnoreCase("0")) {
                    this.dateField.setText(value);
                    return;
                }
                CalenderActivity calendarActivity3 = this.calendarActivity;
                calendarActivity3.hostActivity.dialogs.showError(message);
                return;
            }
            // Reached for any mode other than 0, 1 or 2, with the same steps as case 0.
            default: {
                String status = AppUtils.getString(sparseArray, 0);
                String message = AppUtils.getString(sparseArray, 1);
                String value = AppUtils.getString(sparseArray, 2);
                if (status.equalsIgnoreCase("0")) {
                    this.dateField.setText(value);
                    return;
                }
                CalenderActivity calendarActivity4 = this.calendarActivity;
                calendarActivity4.hostActivity.dialogs.showError(message);
                return;
            }
        }
    }

    /**
     * Shows error.getMessage(), which is null for a throwable built without a message; dateField
     * is not touched.
     */
    @Override // unnamed.ResultListener4
    public final void onFailure(Throwable error) {
        switch (this.mode) {
            case 0:
                this.calendarActivity.hostActivity.dialogs.showError(error.getMessage());
                return;
            case 1:
                this.calendarActivity.hostActivity.dialogs.showError(error.getMessage());
                return;
            case 2:
                this.calendarActivity.hostActivity.dialogs.showError(error.getMessage());
                return;
            default:
                this.calendarActivity.hostActivity.dialogs.showError(error.getMessage());
                return;
        }
    }
}
