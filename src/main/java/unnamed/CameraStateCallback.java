package unnamed;

import android.hardware.camera2.CameraDevice;
import android.widget.Toast;

import za.co.melsania.genesissystems.widgets.camera.Camera2Activity;

/**
 * Camera2Activity's camera device callback: keeps the opened device and starts the preview;
 * a disconnected or failed device is closed and forgotten.
 */
public final class CameraStateCallback extends CameraDevice.StateCallback {

    public final Camera2Activity activity;

    public CameraStateCallback(final Camera2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened(final CameraDevice camera) {
        activity.cameraDevice = camera;
        activity.startPreview();
    }

    @Override
    public void onDisconnected(final CameraDevice camera) {
        camera.close();
        activity.cameraDevice = null;
    }

    @Override
    public void onError(final CameraDevice camera, final int error) {
        camera.close();
        activity.cameraDevice = null;
        Toast.makeText(activity, "Camera error: " + error, Toast.LENGTH_LONG).show();
    }
}
