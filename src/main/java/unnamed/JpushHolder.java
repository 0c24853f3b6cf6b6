package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import za.co.melsania.genesissystems.views.ui.SalesRepFragment;

/**
 * SalesRepFragment's activity result (kind 21): a screen opened from the sales rep list answers
 * Status "0" (done: its message is shown and the current page reloads) or "1" (its message is
 * shown as an error).
 */
public final class JpushHolder implements ActivityResultCallback {
    public final SalesRepFragment fragment;
    public final byte kind;

    public JpushHolder(SalesRepFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object value) {
        ActivityResult result = (ActivityResult) value;
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        Bundle extras = result.getData().getExtras();
        if (extras == null) {
            return;
        }
        String status = extras.getString("Status", "");
        String message = extras.getString("Message", "");
        if ("0".equals(status)) {
            if (!message.isEmpty()) {
                fragment.hostActivity.dialogs.showMessage(message);
            }
            fragment.loadPage(fragment.currentPage);
        } else if ("1".equals(status) && !message.isEmpty()) {
            fragment.hostActivity.dialogs.showError(message);
        }
    }
}
