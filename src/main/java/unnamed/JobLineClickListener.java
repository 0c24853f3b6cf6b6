/*
 * Handles a click on one of three buttons in a dialog for JobLineImagesActivity, choosing the
 * action by the byte given at construction. Every path dismisses the dialog first and then starts
 * its action. Any exception is logged and shown as a long toast, so it never escapes the click
 * handler.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solrinix.genservicedesk.view.JobLineImagesActivity;

public final class JobLineClickListener implements View.OnClickListener {
    public final JobLineImagesActivity activity;
    /**
     * 0 opens the camera, 1 launches an image picker, and any other value shows the browser
     * options.
     */
    public final byte action;
    public final AppDialog dialog;

    public JobLineClickListener(JobLineImagesActivity activity, AppDialog dialog, byte action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        byte action = this.action;
        Dialog dialog = this.dialog;
        JobLineImagesActivity activity = this.activity;
        switch (action) {
            case 0: {
                int flags = JobLineImagesActivity.DEFAULT_FLAGS;
                // Dismissing before the action leaves the dialog closed even when the action then
                // fails.
                dialog.dismiss();
                try {
                    activity.openCamera();
                } catch (Exception e) {
                    // Camera failures get a camera-specific message; the other two paths share a
                    // generic one.
                    ErrorLogger.logError(e, new StringBuilder("StartCamera failed: "), "ACME-SUITE", e);
                    Toast.makeText(activity.activity, "Unable to open the camera. Please try again.", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 1: {
                int flags = JobLineImagesActivity.DEFAULT_FLAGS;
                dialog.dismiss();
                try {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // setAction replaces the capture action set in the constructor, so the
                    // launcher receives a get-content request for openable content of any image
                    // type.
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    // The picked result comes back through whatever callback cameraLauncher was
                    // registered with in the activity.
                    activity.cameraLauncher.launch(intent);
                } catch (Exception e) {
                    ErrorLogger.logError(e, new StringBuilder("UI action failed: "), "ACME-SUITE", e);
                    Toast.makeText(activity.activity, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                }
                break;
            }
            default:{
                int flags = JobLineImagesActivity.DEFAULT_FLAGS;
                dialog.dismiss();
                try {
                    // Reached for every action value except 0 and 1.
                    activity.showBrowserOptions();
                } catch (Exception e) {
                    ErrorLogger.logError(e, new StringBuilder("UI action failed: "), "ACME-SUITE", e);
                    Toast.makeText(activity.activity, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }
}
