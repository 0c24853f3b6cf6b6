package unnamed;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.MainActivity;

import java.util.Date;

/**
 * Save on MainActivity's Edit Vehicle dialog (kind 2, opened for a FLTVEHICLE picked with EDIT):
 * the entered mileage, licence number and description are stored on the vehicle (FLTVehicles)
 * and the dialog closes; a mileage that is not a number leaves the dialog open with an error.
 */
public final class FormClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final TextInputEditText mileageInput;
    public final Vehicle vehicle;
    public final TextInputEditText licenseInput;
    public final TextInputEditText descriptionInput;
    public final Dialog dialog;
    public final byte kind;

    public FormClickListener(MainActivity activity, TextInputEditText mileageInput, Vehicle vehicle, TextInputEditText licenseInput,
                             TextInputEditText descriptionInput, Dialog dialog, byte kind) {
        this.activity = activity;
        this.mileageInput = mileageInput;
        this.vehicle = vehicle;
        this.licenseInput = licenseInput;
        this.descriptionInput = descriptionInput;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        int mileage;
        try {
            mileage = Integer.parseInt(String.valueOf(mileageInput.getText()).trim());
        } catch (NumberFormatException e) {
            mileageInput.setError("Enter the vehicle's current mileage");
            mileageInput.requestFocus();
            return;
        }
        Date now = new Date();
        vehicle.mileage = mileage;
        vehicle.mileageDate = AppGlobals.dateFormat.format(now);
        vehicle.mileageTime = AppGlobals.timeFormat.format(now);
        vehicle.licenseNo = String.valueOf(licenseInput.getText()).trim();
        vehicle.description = String.valueOf(descriptionInput.getText()).trim();
        if (activity.database.saveVehicle(vehicle)) {
            dialog.dismiss();
            activity.dialogs.showSuccess("Vehicle <b>" + vehicle.registration + "</b> Saved!!");
        } else {
            activity.dialogs.showError("Vehicle <b>" + vehicle.registration + "</b> was not saved.");
        }
    }
}
