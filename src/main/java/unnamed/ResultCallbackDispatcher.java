package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import za.co.melsania.genesissystems.views.PDFViewerActivity;

/**
 * PDFViewerActivity's result of the screen it opened (kind 15, the share chooser): the progress
 * message is cleared when the user comes back.
 */
public final class ResultCallbackDispatcher implements ActivityResultCallback<ActivityResult> {
    public final PDFViewerActivity activity;
    public final byte kind;

    public ResultCallbackDispatcher(PDFViewerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        this.activity.dialogs.showStatus("", false);
    }
}
