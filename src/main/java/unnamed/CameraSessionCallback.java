/*
 * Handles the outcome of configuring a camera capture session for a Camera2Activity. On success it
 * stores the session on the activity and starts a repeating request in automatic control mode. On
 * failure it clears the stored session. Each error path shows a long Toast.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.widget.Toast;

import za.co.melsania.genesissystems.widgets.camera.Camera2Activity;

public final class CameraSessionCallback extends CameraCaptureSession.StateCallback {

    public final Camera2Activity activity;

    public CameraSessionCallback(final Camera2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigured(final CameraCaptureSession session) {
        // The session is stored first, because the next steps read it back from the activity
        // rather than from the parameter.
        activity.captureSession = session;

        try {

            activity.requestBuilder.set(
                    CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);

            // Both null arguments mean no capture callback and no handler are given for the
            // repeating request.
            activity.captureSession.setRepeatingRequest(
                    activity.requestBuilder.build(), null, null
            );
        }
        catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(
                    activity,
                    "Camera configuration error: " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onConfigureFailed(final CameraCaptureSession session) {
        // The failed session is not kept on the activity.
        activity.captureSession = null;
        Toast.makeText(
                activity,
                "Camera configuration failed",
                Toast.LENGTH_LONG).show();
    }
}
