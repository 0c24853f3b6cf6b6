/*
 * Drives the legacy Camera API and a frame thread. start creates the camera from the facing field,
 * the preview size nearest 640x480, NV21 format, continuous focus when offered and the display
 * rotation, then starts a thread that runs frameLoop. The preview callback and that thread share
 * one pending-frame slot, frameLoop.arg2, guarded by the lock object in frameLoop.arg1, and four
 * buffers cycle between the camera and that slot. stop must wake and join the thread before the
 * camera is released. release also stops frameProcessor while holding processorLock.
 */
package unnamed;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import za.co.melsania.genesissystems.widgets.mlkit.vision.GraphicOverlay;

/**
 * The scanner's camera: opens the camera of the chosen facing (0 back, 1 front), shows its
 * preview on the given surface and hands each NV21 frame to the frame loop (TaskRunnable kind 0),
 * which passes it to the frame processor. Under Robolectric the camera is Robolectric's shadow.
 */
@SuppressWarnings("deprecation")
public final class CameraSource {
    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;
    public static final int WANTED_WIDTH = 640;
    public static final int WANTED_HEIGHT = 480;

    /**
     * release holds this lock while stopping both the camera and frameProcessor.
     */
    public final Object processorLock = new Object();
    public final Activity activity;
    public final GraphicOverlay graphicOverlay;
    public BarcodeProcessor frameProcessor;
    public Camera camera;
    /**
     * The preview size createCamera chose; null until the first successful start.
     */
    public Size previewSize;
    /**
     * The angle setRotation passes to parameters.setRotation, in degrees reduced modulo 360.
     */
    public int rotationDegrees;
    public int facing = CAMERA_FACING_BACK;
    public final TaskRunnable frameLoop;
    public Thread processingThread;

    public CameraSource(Activity activity, GraphicOverlay graphicOverlay) {
        this.activity = activity;
        this.graphicOverlay = graphicOverlay;
        // frameLoop is created once and reused across start and stop cycles; only its flag and
        // pending frame are reset.
        this.frameLoop = new TaskRunnable(this);
    }

    /**
     * Synchronized with stop and setFacing. A start while a camera is open does nothing, so the
     * running camera keeps its surface and facing.
     */
    public synchronized void start(SurfaceHolder holder) throws IOException {
        if (this.camera != null) {
            return;
        }
        this.camera = createCamera();
        this.camera.setPreviewDisplay(holder);
        this.camera.startPreview();
        // The flag must be true before the thread starts; stop clears it when shutting the loop
        // down.
        this.frameLoop.flag = true;
        this.processingThread = new Thread(this.frameLoop, "camera-frames");
        this.processingThread.start();
    }

    private Camera createCamera() throws IOException {
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first camera whose facing equals the field is used. If none matches, IOException is
        // thrown and camera stays null, so a later start can try again.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == this.facing) {
                cameraId = i;
                break;
            }
        }
        if (cameraId == -1) {
            throw new IOException("Could not find requested camera.");
        }
        Camera cam = Camera.open(cameraId);
        Camera.Parameters parameters = cam.getParameters();
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Picks the size with the smallest sum of width and height differences from
                // 640x480, and ties keep the earlier size. For example, 640x480 scores 0, 720x480
                // scores 80 and 352x288 scores 288+192=480.
                if (best == null || Math.abs(size.width - WANTED_WIDTH) + Math.abs(size.height - WANTED_HEIGHT)
                        < Math.abs(best.width - WANTED_WIDTH) + Math.abs(best.height - WANTED_HEIGHT)) {
                    best = size;
                }
            }
        }
        // Without a supported-size list, 640x480 is requested as is.
        int width = best != null ? best.width : WANTED_WIDTH;
        int height = best != null ? best.height : WANTED_HEIGHT;
        this.previewSize = new Size(width, height);
        parameters.setPreviewSize(width, height);
        parameters.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        setRotation(cam, parameters, cameraId);
        cam.setParameters(parameters);
        // NV21 has 12 bits per pixel, so a 640x480 frame needs 640*480*12/8 = 460800 bytes; each
        // buffer is one byte larger.
        int bufferSize = width * height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1;
        // With setPreviewCallbackWithBuffer the camera fills only queued buffers, so frames stop
        // arriving if buffers are not handed back.
        for (int i = 0; i < 4; i++) {
            cam.addCallbackBuffer(new byte[bufferSize]);
        }
        cam.setPreviewCallbackWithBuffer((data, c) -> {
            Object lock = this.frameLoop.arg1;
            synchronized (lock) {
                // An unconsumed earlier frame is replaced by the newest one and its buffer goes
                // straight back to the camera, so a slow consumer drops frames without running the
                // camera out of buffers.
                ByteBuffer pending = (ByteBuffer) this.frameLoop.arg2;
                if (pending != null) {
                    c.addCallbackBuffer(pending.array());
                }
                this.frameLoop.arg2 = ByteBuffer.wrap(data);
                lock.notifyAll();
            }
        });
        return cam;
    }

    private void setRotation(Camera cam, Camera.Parameters parameters, int cameraId) {
        int degrees;
        switch (this.activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int angle;
        int displayAngle;
        // For the front camera the angles add and the display angle is mirrored: sensor 270 with
        // display rotation 0 gives angle 270 and display 90. For the back camera they subtract:
        // sensor 90 with rotation 0 gives 90 for both.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            angle = (info.orientation + degrees) % 360;
            displayAngle = (360 - angle) % 360;
        } else {
            angle = (info.orientation - degrees + 360) % 360;
            displayAngle = angle;
        }
        this.rotationDegrees = angle;
        cam.setDisplayOrientation(displayAngle);
        parameters.setRotation(angle);
    }

    public synchronized void stop() {
        // Clearing the flag and the pending frame, then notifying under the lock, wakes a thread
        // waiting on it so that the join below can return.
        this.frameLoop.flag = false;
        synchronized (this.frameLoop.arg1) {
            this.frameLoop.arg2 = null;
            this.frameLoop.arg1.notifyAll();
        }
        if (this.processingThread != null) {
            try {
                // If this thread is interrupted, its interrupt status is restored, the thread
                // reference is still dropped and the camera is still released.
                this.processingThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            this.processingThread = null;
        }
        if (this.camera != null) {
            this.camera.stopPreview();
            // The preview callback is detached before release so the released camera holds no
            // reference to the frame slot.
            this.camera.setPreviewCallbackWithBuffer(null);
            try {
                this.camera.setPreviewDisplay(null);
            } catch (IOException e) {
                e.fillInStackTrace();
            }
            this.camera.release();
            this.camera = null;
        }
    }

    /**
     * Not synchronized itself: it takes processorLock first, then the CameraSource monitor inside
     * stop.
     */
    public void release() {
        synchronized (this.processorLock) {
            stop();
            if (this.frameProcessor != null) {
                this.frameProcessor.stop();
            }
        }
    }

    /**
     * Only the next camera created by start uses the new value; an open camera keeps its facing
     * until stop.
     */
    public synchronized void setFacing(int facing) {
        this.facing = facing;
    }
}
