/*
 * Shows a live Camera2 preview on a TextureView with flash, front/back lens switching and digital
 * zoom, and saves a captured JPEG to the images directory, returning it as the activity result.
 * Setup runs once camera permission is held: bindViews wires the views, and openCamera runs either
 * from onResume or from onSurfaceTextureAvailable. openCamera picks a lens, reads its
 * characteristics, creates the ImageReader and opens the device asynchronously through
 * cameraStateCallback. startPreview then builds a preview request and a session that covers both
 * the texture surface and the reader surface. The state lives in public fields, so the helper
 * listeners built with this can read and change it; onPause and configuration changes release it
 * through closeCamera.
 */
package za.co.melsania.genesissystems.widgets.camera;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Bundle;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.solrinix.genservicedesk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import unnamed.AppUtils;
import unnamed.AppGlobals;
import unnamed.ClickHandler2;
import unnamed.CameraToggleListener;
import unnamed.ImageAvailableListener;
import unnamed.CameraStateCallback;
import unnamed.CameraSessionCallback;
import unnamed.ZoomSeekListener;
import unnamed.CoreActivity;

public class Camera2Activity extends CoreActivity implements TextureView.SurfaceTextureListener {
   /**
    * Keyed by display rotation index 0 to 3 and giving degrees, for example index 1 gives 0 and
    * index 3 gives 180.
    */
   public static final SparseIntArray sensorOrientations = new SparseIntArray();
   /**
    * Passed to CameraManager.openCamera as the device state callback, so the opened CameraDevice
    * is reported there rather than returned.
    */
   public final CameraStateCallback cameraStateCallback = new CameraStateCallback(this);
   /**
    * Registered on each ImageReader that openCamera creates, so JPEG frames written to that
    * reader's surface are delivered here.
    */
   public final ImageAvailableListener imageAvailableListener = new ImageAvailableListener(this);
   public String cameraId;
   public CameraDevice cameraDevice;
   public CameraCaptureSession captureSession;
   /**
    * Rebuilt from TEMPLATE_PREVIEW by every startPreview; setZoom edits it and sends it again as
    * the repeating request.
    */
   public CaptureRequest.Builder requestBuilder;
   public ImageReader imageReader;
   public TextureView textureView;
   /**
    * First SurfaceTexture output size reported for the chosen camera; it sizes the ImageReader and
    * the texture buffer. configureTransform does nothing while it is null.
    */
   public Size previewSize;
   public ToggleButton flashToggle, switchCameraToggle;
   public SeekBar zoomSeekBar;
   /**
    * Read from SCALER_AVAILABLE_MAX_DIGITAL_ZOOM in openCamera and used as the divisor in setZoom.
    */
   public float maxZoom;
   public CameraManager cameraManager;
   public CameraSessionCallback sessionCallback;
   /**
    * clearTempFiles defaults to true and only a CLEAR_TEMP extra changes it; useBackCamera decides
    * which lens facing openCamera looks for.
    */
   public boolean hasFlash = false, flashOn = false, clearTempFiles = true, useBackCamera = true;

   static {
      sensorOrientations.append(0, 90);
      sensorOrientations.append(1, 0);
      sensorOrientations.append(2, 270);
      sensorOrientations.append(3, 180);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_camera2);
      try {
         Bundle extras = getIntent().getExtras();
         // The key is tested first, so an intent without CLEAR_TEMP keeps the default of true.
         if (extras != null && extras.containsKey("CLEAR_TEMP")) clearTempFiles = extras.getBoolean("CLEAR_TEMP", true);
         String[] permissions = new String[]{Manifest.permission.CAMERA};
         boolean canUseCamera = (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
         // When permission is missing, nothing is bound here; the request uses code 1, and
         // onRequestPermissionsResult repeats this setup once the permission is granted.
         if (canUseCamera) {
            sessionCallback = new CameraSessionCallback(this);
            bindViews();
            AppUtils.ensureDirectory(AppGlobals.imagesDir.getPath());
            AppUtils.ensureDirectory(AppGlobals.videosDir.getPath());
         } else {
            Toast.makeText(this, "Camera permission is required to continue.", Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(this, permissions, 1);
         }
      } catch (Exception e) {
         e.fillInStackTrace();
      }
   }

   @Override
   public final void onResume() {
      super.onResume();
      try {
         // When the surface is not available yet, onSurfaceTextureAvailable opens the camera.
         if (textureView != null && textureView.isAvailable())
            openCamera();
      } catch (Exception e) {
         e.fillInStackTrace();
         Toast.makeText(this, "Camera failed to resume: " + e.getMessage(), Toast.LENGTH_LONG).show();
      }
   }

   @Override
   public final void onPause() {
      super.onPause();
      try {
         // Releases the session, device and reader so the camera is free while paused; onResume
         // opens it again.
         closeCamera();
      } catch (Exception e) {
         e.fillInStackTrace();
         Toast.makeText(this, "Camera failed to pause: " + e.getMessage(), Toast.LENGTH_LONG).show();
      }
   }

   @Override
   public final void onConfigurationChanged(@NonNull Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      try {
         // The new layout inflates a new TextureView, so the camera is closed first. bindViews
         // attaches the listener to the new view, and its onSurfaceTextureAvailable reopens the
         // camera.
         closeCamera();
         if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.activity_camera2_land);
         } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.activity_camera2);
         }
         bindViews();
      } catch (Exception e) {
         e.fillInStackTrace();
      }
   }

   @Override
   public final void onDestroy() {
      // Only the device is closed here; the session and reader were already released by
      // closeCamera in onPause.
      if (cameraDevice != null) {
         cameraDevice.close();
         cameraDevice = null;
      }
      super.onDestroy();
   }

   @Override
   public final void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
      try {
         textureView.setSurfaceTextureListener(this);
         // On the first open previewSize is still null, so this call returns early; the transform
         // takes effect on later size changes.
         configureTransform(width, height);
         openCamera();
      } catch (Exception e) {
         e.fillInStackTrace();
      }

   }

   @Override
   public final void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
      try {
         configureTransform(width, height);
      } catch (Exception e) {
         e.fillInStackTrace();
      }
   }

   @Override
   public final boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
      // Returning true lets the TextureView release the SurfaceTexture itself.
      return true;
   }

   @Override
   public final void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
   }

   /**
    * Each view lookup and listener is redone on every call, so it is safe after a layout swap. The
    * same toggle listener class gets tag 0 for flash and tag 1 for lens switching.
    */
   public final void bindViews() {
      try {
         textureView = findViewById(R.id.textureView);
         ImageButton captureButton = findViewById(R.id.btnCapture);
         flashToggle = findViewById(R.id.btnFlash);
         switchCameraToggle = findViewById(R.id.btnSwitchCamera);
         zoomSeekBar = findViewById(R.id.zoomSeekBar);
         cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
         textureView.setSurfaceTextureListener(this);
         captureButton.setOnClickListener(new ClickHandler2(this, (byte) 0));
         flashToggle.setOnCheckedChangeListener(new CameraToggleListener(this, (byte) 0));
         switchCameraToggle.setOnCheckedChangeListener(new CameraToggleListener(this, (byte) 1));
         zoomSeekBar.setOnSeekBarChangeListener(new ZoomSeekListener(this));
      } catch (Exception e) {
         // On failure the caller gets RESULT_OK with Status "1" and the message, so callers must
         // check the Status extra rather than the result code.
         Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
         Intent intent = new Intent();
         intent.putExtra("Status", "1");
         intent.putExtra("MSG", e.getMessage());
         setResult(RESULT_OK, intent);
         finish();
      }
   }

   /**
    * Needs cameraId, requestBuilder and captureSession to be set already; if any is missing, the
    * exception is caught and the zoom is ignored.
    */
   public final void setZoom(float zoomLevel) {
      try {
         if (cameraManager != null) {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            Rect rect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (rect != null) {
               // Each side is inset by dimension / maxZoom * zoomLevel. Example: a 4000x3000
               // array, maxZoom 4 and zoomLevel 1 give insets 1000 and 750, so the crop is
               // (1000,750,3000,2250), a 2000x1500 region or 2x zoom; zoomLevel 0 keeps the full
               // array.
               int cropWidth = (int) (rect.width() / maxZoom * zoomLevel);
               int cropHeight = (int) (rect.height() / maxZoom * zoomLevel);
               Rect zoomed = new Rect(cropWidth, cropHeight, rect.width() - cropWidth, rect.height() - cropHeight);
               requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomed);
               captureSession.setRepeatingRequest(requestBuilder.build(), null, null);
            }
         }
      } catch (Exception e) {
         e.fillInStackTrace();
      }
   }

   /**
    * Maps the camera buffer onto the view for the current display rotation; in ROTATION_0 the
    * identity matrix resets any earlier transform.
    */
   public final void configureTransform(int viewWidth, int viewHeight) {
      if (textureView == null || previewSize == null)
         return;

      int rotation = getWindowManager().getDefaultDisplay().getRotation();
      Matrix matrix = new Matrix();
      RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
      // Width and height are swapped because in the 90 and 270 cases the buffer is shown turned a
      // quarter turn relative to the view.
      RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
      float centerX = viewRect.centerX();
      float centerY = viewRect.centerY();

      if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
         bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
         matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
         // Uses the larger ratio so the preview fills the view. Example: a 1920x1080 view and a
         // 1280x720 preview give max(1080/720, 1920/1280) = 1.5.
         float scale = Math.max((float) viewHeight / previewSize.getHeight(), (float) viewWidth / previewSize.getWidth());
         matrix.postScale(scale, scale, centerX, centerY);
         // Display rotation values 1 and 3 give -90 and 90 degrees respectively.
         matrix.postRotate(90 * (rotation - 2), centerX, centerY);
      } else if (rotation == Surface.ROTATION_180) {
         matrix.postRotate(180, centerX, centerY);
      }

      textureView.setTransform(matrix);
   }

   public final void openCamera() {
      try {
         if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Camera permission is required to continue.", Toast.LENGTH_LONG).show();
            return;
         }
         String cameraId = null;
         if (useBackCamera) {
            if (cameraManager != null) {
               // Takes the first camera whose LENS_FACING matches. If a camera reports no facing,
               // requireNonNull throws and the outer catch shows a toast; if none matches,
               // cameraId stays null and nothing opens.
               for (String id : cameraManager.getCameraIdList()) {
                  Integer facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                  Objects.requireNonNull(facing);
                  if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                     cameraId = id;
                     break;
                  }
               }
            }
         } else {
            if (cameraManager != null) {
               for (String id : cameraManager.getCameraIdList()) {
                  Integer facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                  Objects.requireNonNull(facing);
                  if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                     cameraId = id;
                     break;
                  }
               }
            }
         }
         this.cameraId = cameraId;
         if (this.cameraId != null && !this.cameraId.isEmpty()) {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(this.cameraId);
            // requireNonNull makes a camera without a max digital zoom value fail the whole open
            // through the outer catch.
            maxZoom = Objects.requireNonNull(characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM));
            zoomSeekBar.setMax(100);
            // Boolean.TRUE.equals treats a missing FLASH_INFO_AVAILABLE as no flash.
            hasFlash = Boolean.TRUE.equals(characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE));
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map != null)
               previewSize = map.getOutputSizes(SurfaceTexture.class)[0];
            // maxImages is 1, so the reader holds at most one JPEG image at a time.
            imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.JPEG, 1);
            imageReader.setOnImageAvailableListener(imageAvailableListener, null);
            boolean canUseCamera = (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
            if (canUseCamera) {
               if (PermissionChecker.checkSelfPermission(Camera2Activity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                  return;
               // Opening is asynchronous; with a null handler, callbacks arrive on this thread's
               // looper.
               cameraManager.openCamera(this.cameraId, cameraStateCallback, null);
            } else {
               Toast.makeText(this, "Camera permission is required to continue.", Toast.LENGTH_LONG).show();
            }
            // The toggle is checked for the back lens; a -1 from getCurrentLensFacing leaves it
            // unchecked.
            switchCameraToggle.setChecked(getCurrentLensFacing(cameraId) == CameraCharacteristics.LENS_FACING_BACK);
         }
      } catch (Exception e) {
         e.fillInStackTrace();
         Toast.makeText(this, "Failed to open camera: " + e.getMessage(), Toast.LENGTH_LONG).show();
      }
   }

   /**
    * Closes the session before its device and the reader last, and nulls each field so repeated
    * calls do nothing.
    */
   public final void closeCamera() {
      try {
         if (captureSession != null) {
            captureSession.close();
            captureSession = null;
         }
         if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
         }
         if (imageReader != null) {
            imageReader.close();
            imageReader = null;
         }
      } catch (Exception e) {
         e.fillInStackTrace();
      }
   }

   /**
    * Returns at once until cameraDevice has been set, so it only takes effect after the device has
    * opened.
    */
   public final void startPreview() {
      try {
         if (cameraDevice == null)
            return;
         // Fallback target used when the texture view has no surface texture yet
         Surface surface = new Surface(new SurfaceTexture(0));
         if (!textureView.isAvailable())
            textureView.setSurfaceTextureListener(this);
         SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
         if (surfaceTexture != null) {
            // Setting the default buffer size makes the preview stream use previewSize rather than
            // the view size.
            surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            surface = new Surface(surfaceTexture);
         }
         requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
         // The repeating preview request targets only the preview surface, while the session also
         // includes the reader surface so still captures can be sent to it later.
         requestBuilder.addTarget(surface);
         List<Surface> targets = new ArrayList<>();
         targets.add(surface);
         if (imageReader != null && imageReader.getSurface() != null && !targets.contains(imageReader.getSurface()))
            targets.add(imageReader.getSurface());
         // Any existing session is closed before the new one is requested, since a device runs one
         // session at a time.
         if (captureSession != null) {
            captureSession.close();
            captureSession = null;
         }
         // Session creation is asynchronous and its result goes to sessionCallback; the flash code
         // below runs before that result arrives.
         cameraDevice.createCaptureSession(targets, sessionCallback, null);
         if (hasFlash && requestBuilder != null) {
            // The value comes from the fresh template request, so flashOn and the toggle reset to
            // the template's flash mode on every restart of the preview.
            Integer flashMode = requestBuilder.get(CaptureRequest.FLASH_MODE);
            if (flashMode != null) {
               boolean isFlashOn = flashMode == CaptureRequest.FLASH_MODE_TORCH;
               flashOn = isFlashOn;
               flashToggle.setChecked(isFlashOn);
            } else {
               flashOn = false;
               flashToggle.setChecked(false);
            }
         } else {
            flashOn = false;
            flashToggle.setChecked(false);
         }
      } catch (Exception e) {
         e.fillInStackTrace();
      }
   }

   // Returns -1 when the lens facing cannot be determined
   private int getCurrentLensFacing(String cameraId) {
      try {
         if (cameraManager != null) {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (lensFacing != null)
               return lensFacing;
         }
      } catch (Exception e) {
         e.fillInStackTrace();
      }
      return -1;
   }

   public final void saveImage(byte[] bytes) {
      String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
      // With clearTempFiles the name is always GEN_IMG_TEMP.jpg, and any older file is deleted
      // first so each capture replaces it; otherwise a yyyyMMdd_HHmmss timestamp is appended so
      // files are kept.
      String filename = "GEN_IMG_TEMP" + (clearTempFiles ? "" : timestamp) + ".jpg";
      File imgFile = new File(AppGlobals.imagesDir, filename);
      try {
         if (clearTempFiles && imgFile.exists()) {
            imgFile.delete();
         }
      } catch (Throwable t) {
         t.fillInStackTrace();
         Toast.makeText(this, "Failed to delete temp file: " + t.getMessage(), Toast.LENGTH_LONG).show();
      }
      // If the write fails, a toast is shown and the activity stays open with no result set.
      try (FileOutputStream fos = new FileOutputStream(imgFile)) {
         fos.write(bytes);
         Intent intent = new Intent();
         // FILE_IMAGE and TITLE both carry the File object itself, as a Serializable extra.
         intent.putExtra("FILE_IMAGE", imgFile);
         intent.putExtra("TITLE", imgFile);
         setResult(RESULT_OK, intent);
         finish();
      } catch (Throwable t) {
         t.fillInStackTrace();
         Toast.makeText(this, "Failed to save photo: " + t.getMessage(), Toast.LENGTH_LONG).show();
      }
   }

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Code 1 matches the request made in onCreate.
      if (requestCode == 1) {
         boolean grantedPermissions = true;
         try {
            for (int i = 0; i < grantResults.length; i++) {
               // A single denied entry is enough to end the activity with Status "1".
               if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                  String deniedPermission = permissions[i];
                  grantedPermissions = false;
               }
            }
            if (!grantedPermissions) {
               Intent returnIntent = new Intent();
               returnIntent.putExtra("Status", "1");
               returnIntent.putExtra("MSG", "Permission Required");
               setResult(RESULT_OK, returnIntent);
               finish();
            } else {
               boolean canUseCamera = (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
               if (canUseCamera) {
                  // The camera is opened by onResume or the surface listener once the views are bound.
                  sessionCallback = new CameraSessionCallback(this);
                  bindViews();
                  AppUtils.ensureDirectory(AppGlobals.imagesDir.getPath());
                  AppUtils.ensureDirectory(AppGlobals.videosDir.getPath());
               } else {
                  Toast.makeText(this, "Camera permission is required to continue.", Toast.LENGTH_LONG).show();
                  finish();
               }
            }
         } catch (Exception e) {
            // Any exception during setup finishes the activity without setting a result.
            finish();
         }
      }
   }
}
