/*
 * Reacts to a checked-state change on one of two camera screen toggles, chosen by mode. Mode 0
 * switches the torch on the shared Camera2Activity. Any other mode restarts the camera on the side
 * the switch toggle shows. Both paths read and write the activity's fields directly (flashOn,
 * requestBuilder, captureSession, useBackCamera, switchCameraToggle), so these must be set up
 * before a toggle fires. Exceptions on either path are caught here and shown as a toast instead of
 * leaving the method.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.util.SparseIntArray;
import android.widget.CompoundButton;
import android.widget.Toast;

import za.co.melsania.genesissystems.widgets.camera.Camera2Activity;

public final class CameraToggleListener implements CompoundButton.OnCheckedChangeListener {
  /**
   * Selects the branch in onCheckedChanged: 0 handles the flash, every other value handles the
   * camera switch.
   */
  public final byte mode;
  public final Camera2Activity activity;


  public CameraToggleListener(Camera2Activity activity, byte what) {
    this.mode = what;
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    byte what = this.mode;
    Camera2Activity activity = this.activity;
    switch (what) {
      case 0 -> {
        SparseIntArray orientations = Camera2Activity.sensorOrientations;
        try {
          // Without flash support the toggle is forced to unchecked and flashOn is cleared, so the
          // stored state never claims the torch is lit.
          if (!activity.hasFlash) {
            Toast.makeText(activity, "Flash not supported on this device", Toast.LENGTH_SHORT).show();
            activity.flashOn = false;
            activity.flashToggle.setChecked(false);
            return;
          }

          // flashOn is flipped rather than copied from isChecked, so it matches the button only
          // while each change of the toggle reaches this method once. The torch mode written next
          // follows the new value.
          activity.flashOn = !activity.flashOn;
          activity.requestBuilder.set(CaptureRequest.FLASH_MODE,
              activity.flashOn ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);

          // The new flash mode takes effect only once the repeating request is rebuilt from the
          // builder and resubmitted to the capture session.
          try {
            activity.captureSession.setRepeatingRequest(activity.requestBuilder.build(), null, null);
          } catch (Exception e) {
            e.fillInStackTrace();
            // On failure the flag and the builder are flipped back, so they again match the
            // request that is still running.
            activity.flashOn = !activity.flashOn;
            activity.requestBuilder.set(CaptureRequest.FLASH_MODE,
                activity.flashOn ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
            // The listener is detached while the button is reset, so setChecked does not re-enter
            // this method and flip flashOn a second time.
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(activity.flashOn);
            buttonView.setOnCheckedChangeListener(this);
            // Rethrown so the outer catch shows the error toast.
            throw e;
          }
        } catch (Exception e) {
          e.fillInStackTrace();
          Toast.makeText(activity, "Flash error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return;
      }
      default -> {
        SparseIntArray orientations = Camera2Activity.sensorOrientations;
        try {
          // useBackCamera is set from the switch toggle before the camera is closed and reopened,
          // so the reopen runs with the new value.
          activity.useBackCamera = activity.switchCameraToggle.isChecked();
          activity.closeCamera();
          activity.openCamera();
        } catch (Exception e) {
          e.fillInStackTrace();
          Toast.makeText(activity, "Failed to switch camera: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
      }
    }

  }
}
