package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import za.co.melsania.genesissystems.views.selects.SelectBlueLabelManuActivity;

/**
 * Result of a screen opened for a result, chosen by kind. Written so far: 25,
 * SelectBlueLabelManuActivity's voucher chain (transaction type, voucher): a Status "0" answer is
 * handed on to this picker's caller and the picker closes; any other answer leaves it open.
 * Other kinds are added by the owners of their screens.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final byte kind;

    public ResultCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (this.kind == 25) {
            SelectBlueLabelManuActivity activity = (SelectBlueLabelManuActivity) this.target;
            Intent data = result.getData();
            if (result.getResultCode() == Activity.RESULT_OK && data != null && "0".equals(data.getStringExtra("Status"))) {
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        }
    }
}
