/*
 * Tests for the barcode scanner screen, using Robolectric's shadow camera. Before each test, one
 * back-facing camera is registered and camera permission is granted. openScanner builds the screen
 * and tells each surface callback that the preview surface exists, so the screen's CameraSource
 * opens the camera. frameShowing draws a ZXing QR code into an NV21 frame sized to the preview,
 * and the shadow camera's preview callback feeds it to the frame processor. The @After method
 * tears down any live screen and clears the camera list, so the next test starts with no camera
 * registered.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solrinix.genservicedesk.DeskFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

import unnamed.CameraSource;
import unnamed.FreshApp;

/**
 * The scanner: a barcode picture in the camera's preview frames (the camera is Robolectric's
 * shadow; the picture is drawn with ZXing's writer) is decoded by the screen's own frame
 * processor and handed back to the screen's caller.
 */
@RunWith(RobolectricTestRunner.class)
public class MLKITActivityTest {

  private Context context;
  /**
   * Kept so that close can pause, stop and destroy the screen the test built.
   */
  private ActivityController<MLKITActivity> controller;

  @Before
  public void startAfresh() {
    FreshApp.reset();
    context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    Camera.CameraInfo back = new Camera.CameraInfo();
    back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    ShadowCamera.addCameraInfo(0, back);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
  }

  @After
  public void close() {
    // Skips the teardown when no screen was built or it is already destroyed.
    if (controller != null && !controller.get().isDestroyed()) {
      controller.pause().stop().destroy();
    }
    ShadowCamera.clearCameraInfo();
  }

  /** Opens the scanner as the set-up screen does, and lets its preview surface come up. */
  private MLKITActivity openScanner(Intent intent) {
    controller = Robolectric.buildActivity(MLKITActivity.class, intent).setup();
    MLKITActivity screen = controller.get();
    SurfaceHolder holder = screen.cameraPreview.surfaceView.getHolder();
    // The fake holder does not call its callbacks by itself, so each registered callback is told
    // here that the surface was created.
    for (SurfaceHolder.Callback callback : shadowOf(screen.cameraPreview.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
      callback.surfaceCreated(holder);
    }
    return screen;
  }

  /** One NV21 preview frame of the camera's size showing the QR code of the text. */
  private static byte[] frameShowing(CameraSource source, String text) throws Exception {
    int width = source.previewSize.getWidth();
    int height = source.previewSize.getHeight();
    // The code's side is three quarters of the shorter edge. For example, a 640x480 preview gives
    // side 360, left 140 and top 60, which leaves a white margin around the code.
    int side = Math.min(width, height) * 3 / 4;
    BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
    // NV21 is a full-size luma plane of width*height bytes followed by interleaved chroma at half
    // that size. For 640x480 that is 307200 + 153600 = 460800 bytes.
    byte[] frame = new byte[width * height * 3 / 2];
    Arrays.fill(frame, (byte) 0xFF);
    // Luma is set to 255 (white), and chroma is set to 128 (neutral), so the frame is pure
    // greyscale.
    Arrays.fill(frame, width * height, frame.length, (byte) 128);
    int left = (width - side) / 2;
    int top = (height - side) / 2;
    for (int y = 0; y < side; y++) {
      for (int x = 0; x < side; x++) {
        if (code.get(x, y)) {
          // Each dark module of the code becomes luma 0 at row top+y, column left+x of the luma
          // plane.
          frame[(top + y) * width + left + x] = 0;
        }
      }
    }
    return frame;
  }

  @Test
  public void aQrCodeInTheCameraFrameIsReturnedToTheCaller() throws Exception {
    Intent intent = new Intent(context, MLKITActivity.class);
    intent.putExtra("CAPTION", "Scan the set-up QR code");
    MLKITActivity screen = openScanner(intent);
    CameraSource source = screen.cameraSource;
    // The camera must already be open once setup and surfaceCreated have returned, or the preview
    // callback below could not be reached.
    assertTrue(source.camera != null);

    shadowOf(source.camera).invokePreviewCallback(frameShowing(source, "PROFILE:C100;HOST=127.0.0.1:18085"));

    assertTrue(DeskFixture.waitUntil(screen::isFinishing));
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    Intent result = shadowOf(screen).getResultIntent();
    assertEquals("PROFILE:C100;HOST=127.0.0.1:18085", result.getStringExtra("SCAN_CODE"));
    // The format is checked as the integer the screen puts in its result.
    assertEquals(256, result.getIntExtra("SCAN_CODE_INT_FORMAT", 0));
  }

  @Test
  public void aCodeOfAFormatTheCallerDidNotAskForIsNotReturned() throws Exception {
    Intent intent = new Intent(context, MLKITActivity.class);
    // The caller allows only these comma-separated formats, and QR is not among them.
    intent.putExtra("BARCODE_FORMATS", "EAN_13,CODE_128");
    MLKITActivity screen = openScanner(intent);
    CameraSource source = screen.cameraSource;

    shadowOf(source.camera).invokePreviewCallback(frameShowing(source, "NOT-A-PRODUCT"));

    // Waiting for the processor to count one frame shows the frame was handled. Finishing must
    // still be false, so no result was returned.
    assertTrue(DeskFixture.waitUntil(() -> source.frameProcessor.totalFrames == 1));
    assertFalse(screen.isFinishing());
  }
}
