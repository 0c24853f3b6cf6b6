package unnamed;

import android.view.View;
import android.widget.DatePicker;

import com.solrinix.genservicedesk.view.NewJobLineActivity;

import java.util.Locale;

/**
 * Confirm button of a date dialog. Kind 15: NewJobLineActivity's transaction date, stored on the
 * line as "yyyy/MM/dd" (the form showDatePicker reads back).
 */
public final class PickerClickHandler implements View.OnClickListener {
    public final NewJobLineActivity activity;
    public final DatePicker picker;
    public final AppDialog dialog;
    public final byte kind;

    public PickerClickHandler(NewJobLineActivity activity, DatePicker picker, AppDialog dialog, byte kind) {
        this.activity = activity;
        this.picker = picker;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // DatePicker months are zero-based.
        activity.jobLine.jobDate = String.format(Locale.US, "%04d/%02d/%02d", picker.getYear(),
                picker.getMonth() + 1, picker.getDayOfMonth());
        dialog.dismiss();
        activity.reloadRequired = true;
        activity.updateLineDisplay();
    }
}
