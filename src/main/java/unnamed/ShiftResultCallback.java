package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;

/**
 * UserShiftsFragment's user picker result (SelectUserActivity answers Status "0" with the chosen
 * user as SYSUSER): the user field that was tapped (the fragment's secondaryInput) gets the
 * user's code.
 */
public final class ShiftResultCallback implements ActivityResultCallback {
    public final UserShiftsFragment fragment;

    public ShiftResultCallback(UserShiftsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object value) {
        ActivityResult result = (ActivityResult) value;
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        Bundle extras = result.getData().getExtras();
        if (extras == null || !"0".equals(extras.getString("Status", ""))) {
            return;
        }
        User user = (User) extras.getSerializable("SYSUSER");
        if (user != null && fragment.secondaryInput != null) {
            fragment.secondaryInput.setText(user.userCode);
        }
    }
}
