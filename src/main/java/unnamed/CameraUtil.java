/*
 * Chooses a camera id: a requested id (0 or more) is returned if it exists, otherwise -1; with no
 * request the first back-facing camera wins, else 0; with no cameras the result is -1.
 */
package unnamed;

import android.hardware.Camera;
import android.util.Log;

public abstract class CameraUtil {

  public static int findCameraId(final int preferredCameraId) {
    final int cameraCount = Camera.getNumberOfCameras();
    if (cameraCount == 0) {
      Log.w("iq8", "No cameras!");
      return -1;
    }
    final boolean explicitRequest = preferredCameraId >= 0;
    final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    int index;
    if (explicitRequest) {
      index = preferredCameraId;
    } else {
      index = 0;
      while (index < cameraCount) {
        Camera.getCameraInfo(index, cameraInfo);
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
          break;
        }
        index++;
      }
    }
    // Example with two cameras, front then back: request -1 gives 1, and request 3 gives -1.
    if (index < cameraCount) {
      return index;
    } else {
      if (explicitRequest) {
        return -1;
      } else {
        return 0;
      }
    }
  }

}
