/*
 * Robolectric tests of Camera2Activity. The first test reaches the camera from a stored job line's
 * pictures screen, then builds the camera screen from the exact intent that screen started. The
 * other two tests build the camera screen directly to check the permission path. Tests that need a
 * camera register shadow lenses through lens() before any screen is built. They report the preview
 * surface by calling onSurfaceTextureAvailable and idling the main looper, after which cameraId
 * and cameraDevice show which lens was opened.
 */
package za.co.melsania.genesissystems.widgets.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;

import com.solrinix.genservicedesk.DeskFixture;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.JobLineImagesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import unnamed.AppGlobals;
import unnamed.FreshApp;
import unnamed.HubDatabase;

/**
 * The in-app camera (setting 50 = INTERNAL), opened from a job line's pictures. The device's
 * cameras are Robolectric's camera shadows (a back and a front lens added here). Under this host
 * the preview session never configures (Robolectric's camera device needs a handler that the
 * screen leaves null) and its image reader holds no picture data, so a capture hands no photo back.
 */
@RunWith(RobolectricTestRunner.class)
public class Camera2ActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  /**
   * Gives each lens the same characteristics apart from LENS_FACING: maximum digital zoom 4, flash
   * available, sensor orientation 90 and a single 640x480 output size. That size matches the
   * 640x480 surface the tests report. The lens is then added to the shadow CameraManager under the
   * given id.
   */
  private static void lens(CameraManager cameras, String id, int facing) {
    CameraCharacteristics lens = ShadowCameraCharacteristics.newCameraCharacteristics();
    shadowOf(lens).set(CameraCharacteristics.LENS_FACING, facing);
    shadowOf(lens).set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
    shadowOf(lens).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
    shadowOf(lens).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
    shadowOf(lens).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
        StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(640, 480)).build());
    shadowOf(cameras).addCamera(id, lens);
  }

  @Test
  public void aJobLinesCaptureOpensTheInAppCameraOnTheBackLens() {
    Context context = RuntimeEnvironment.getApplication();
    // Both permissions are granted before any screen is built, so the camera skips the
    // permission-request path that the second test checks.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    CameraManager cameras = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    // The front lens is registered first, under "1", and the back lens under "0". The test later
    // expects id "0", the back lens, to be opened.
    lens(cameras, "1", CameraCharacteristics.LENS_FACING_FRONT);
    lens(cameras, "0", CameraCharacteristics.LENS_FACING_BACK);
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 301, DeskFixture.TECH, "1", "Camera job");
    DeskFixture.storeLine(context, 301, 1, "WORK", "Fitted the lens");
    DeskFixture.storeLine(context, 301, 2, "WORK", "Tested the lens");
    HubDatabase database = HubDatabase.getInstance(context);
    // Setting 50 is written to the database, and then AppGlobals.settingsMap is reloaded from it
    // so the in-memory map holds INTERNAL too.
    database.updateSysParamValue(50, "INTERNAL");
    AppGlobals.settingsMap = database.loadSysParams();
    Intent intent = new Intent(context, JobLineImagesActivity.class);
    intent.putExtra("TICKET", database.findJobHeader(301, DeskFixture.CO, DeskFixture.BRANCH));
    intent.putExtra("JOBLINE", database.getJobDetail(DeskFixture.CO, DeskFixture.BRANCH, 301, 1));
    intent.putExtra("TECH", database.getTechMaster2(DeskFixture.CO, DeskFixture.BRANCH, DeskFixture.TECH));
    intent.putExtra("TYPE", "FILTER");
    JobLineImagesActivity pictures = Robolectric.buildActivity(JobLineImagesActivity.class, intent).setup().get();

    // Adding a picture opens a dialog whose btnCapture starts the camera for a result. The shadow
    // hands back that started intent, so the test can check its target and build the camera screen
    // from it.
    pictures.findViewById(R.id.btnAddTicket).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnCapture).performClick();
    Intent opened = shadowOf(pictures).getNextStartedActivityForResult().intent;
    assertEquals(Camera2Activity.class.getName(), opened.getComponent().getClassName());

    Camera2Activity camera = Robolectric.buildActivity(Camera2Activity.class, opened).setup().get();
    // The preview surface becomes ready once drawn, as a device reports it; this host draws none.
    camera.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
    // Idling the main looper lets posted callbacks run before the fields are checked.
    shadowOf(Looper.getMainLooper()).idle();
    // The back lens "0" was opened, the switch toggle is checked and the screen stays open.
    assertEquals("0", camera.cameraId);
    assertNotNull(camera.cameraDevice);
    assertTrue(camera.switchCameraToggle.isChecked());
    assertTrue(!camera.isFinishing());
  }

  @Test
  public void withoutTheCameraPermissionTheCameraAsksAndWaits() {
    // This test grants no permission and registers no lens; Robolectric reports any permission
    // that was not granted as denied.
    Camera2Activity camera = Robolectric.buildActivity(Camera2Activity.class,
        new Intent(RuntimeEnvironment.getApplication(), Camera2Activity.class)).setup().get();

    // The screen shows a toast, asks for CAMERA as its first requested permission, stays open and
    // has not opened a camera.
    assertEquals("Camera permission is required to continue.", ShadowToast.getTextOfLatestToast());
    assertEquals(Manifest.permission.CAMERA, shadowOf(camera).getLastRequestedPermission().requestedPermissions[0]);
    assertFalse(camera.isFinishing());
    assertNull(camera.cameraDevice);
  }

  @Test
  public void onceTheAskedPermissionIsGrantedTheCameraOpens() {
    Context context = RuntimeEnvironment.getApplication();
    // Registers only a back lens, under id "0", and builds the screen without the permission.
    lens((CameraManager) context.getSystemService(Context.CAMERA_SERVICE), "0", CameraCharacteristics.LENS_FACING_BACK);
    DeskFixture.signIn(context);
    ActivityController<Camera2Activity> screen = Robolectric.buildActivity(Camera2Activity.class,
        new Intent(context, Camera2Activity.class)).setup();
    Camera2Activity camera = screen.get();

    // Pauses the screen, grants CAMERA, delivers the result with request code 1 and resumes, in
    // the order a system permission dialog shown over the screen would cause.
    screen.pause();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    camera.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
    screen.resume();
    // The surface is reported only after resume. The camera then opens lens "0" and the screen
    // stays open.
    camera.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
    shadowOf(Looper.getMainLooper()).idle();

    assertFalse(camera.isFinishing());
    assertEquals("0", camera.cameraId);
    assertNotNull(camera.cameraDevice);
  }
}
