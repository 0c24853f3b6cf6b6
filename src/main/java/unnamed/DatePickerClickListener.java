/*
 * Handles clicks on a date field of a CalenderActivity, and mode selects the dialog that opens.
 * Modes 0, 1 and 2 open an input dialog through AppUtils.showInputDialog. Any other mode parses
 * the field text as yyyy/MM/dd and opens a date picker titled with the field's hint. Each dialog
 * reports back to a CalendarResultCallback, and any exception is shown through the host activity's
 * error dialog.
 */
package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Date;

import za.co.melsania.genesissystems.views.CalenderActivity;

public final class DatePickerClickListener implements View.OnClickListener {

    /**
     * 0, 1 and 2 select input dialogs, and every other value, negative ones too, selects the date
     * picker.
     */
    public final byte mode;
    public final CalenderActivity activity;
    public final TextInputEditText text;

    public DatePickerClickListener(final CalenderActivity activity,
                                   final TextInputEditText text,
                                   final byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {

        // Cases 0 to 2 differ only in the mode byte given to the callback, so the callback can
        // tell which input produced the result.
        switch (mode) {
            case 0:
                try {
                    AppUtils.showInputDialog(
                            activity.hostActivity,
                            text,
                            true,
                            new CalendarResultCallback(activity, text, (byte) 0));
                } catch (Exception e) {
                    activity.hostActivity.dialogs.showError(e.getMessage());
                }
                return;
            case 1:
                try {
                    AppUtils.showInputDialog(
                            activity.hostActivity,
                            text,
                            true,
                            new CalendarResultCallback(activity, text, (byte) 1));
                } catch (Exception e) {
                    activity.hostActivity.dialogs.showError(e.getMessage());
                }
                return;
            case 2:
                try {
                    AppUtils.showInputDialog(
                            activity.hostActivity,
                            text,
                            true,
                            new CalendarResultCallback(activity, text, (byte) 2));
                } catch (Exception e) {
                    activity.hostActivity.dialogs.showError(e.getMessage());
                }
                return;
            default:
                try {
                    // Parsing runs before the picker opens, so if parseDate throws, no picker
                    // appears and its message goes to the error dialog.
                    final Date d = AppUtils.parseDate("yyyy/MM/dd", text.getText().toString());
                    // The picker's callback always gets mode 3, whichever out-of-range mode this
                    // listener holds.
                    AppUtils.showDatePicker(activity.hostActivity, text.getHint().toString(), d,
                            new CalendarResultCallback(activity, text, (byte) 3));
                } catch (Exception e) {
                    activity.hostActivity.dialogs.showError(e.getMessage());
                }
                return;
        }

    }
}
