package com.solrinix.genservicedesk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;

import com.solrinix.genservicedesk.DeskFixture;
import com.solrinix.genservicedesk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.LineActions;
import unnamed.TillRecord;

/** A job line's pictures, opened from the line as the lines' screen opens them; one taken and saved. */
@RunWith(RobolectricTestRunner.class)
public class JobLineImagesActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  /**
   * Stores one image for job 101 of the fixture's company and branch. The line number goes in
   * endTime and the description in code, which the loadImages assertions read back.
   */
  private static void storeImage(Context context, long taskId, long fileId, String description) {
    TillRecord image = new TillRecord();
    image.name = DeskFixture.CO;
    image.description = DeskFixture.BRANCH;
    image.startTime = 101;
    image.endTime = taskId;
    image.lastModified = fileId;
    image.code = description;
    image.reference = "png";
    image.payload = new byte[]{1, 2, 3};
    LineActions.getInstance(context).saveRecord(image);
  }

  private static JobLineImagesActivity openWithATakenPicture(Context context) {
    Application app = RuntimeEnvironment.getApplication();
    // Granted before the screen opens, so the test answers no permission request.
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    DeskFixture.storeLine(context, 101, 1, "WORK", "Replaced the drawer");
    DeskFixture.storeLine(context, 101, 2, "WORK", "Tested the drawer");
    storeImage(context, 1, 9001, "Before");
    storeImage(context, 2, 9002, "Other line");
    HubDatabase database = HubDatabase.getInstance(context);
    Intent intent = new Intent(context, JobLineImagesActivity.class);
    intent.putExtra("TICKET", database.findJobHeader(101, DeskFixture.CO, DeskFixture.BRANCH));
    intent.putExtra("JOBLINE", database.getJobDetail(DeskFixture.CO, DeskFixture.BRANCH, 101, 1));
    intent.putExtra("TECH", database.getTechMaster2(DeskFixture.CO, DeskFixture.BRANCH, DeskFixture.TECH));
    intent.putExtra("TYPE", "FILTER");
    JobLineImagesActivity screen = Robolectric.buildActivity(JobLineImagesActivity.class, intent).setup().get();
    // The grid's adapter is set asynchronously, so the test polls for it before counting.
    assertTrue(DeskFixture.waitUntil(() -> screen.recordGrid.getAdapter() != null));
    assertEquals(1, screen.recordGrid.getAdapter().getCount());

    // The add button opens a dialog whose capture button starts the camera for a result.
    screen.findViewById(R.id.btnAddTicket).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnCapture).performClick();
    Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    Intent picture = new Intent();
    // The camera's result is a 4 by 4 bitmap under the data extra; after it the save dialog is the
    // latest dialog.
    picture.putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
    shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, picture);
    return screen;
  }

  @Test
  public void aTakenPictureWithADescriptionIsSavedToTheLine() {
    Context context = RuntimeEnvironment.getApplication();
    JobLineImagesActivity screen = openWithATakenPicture(context);

    Dialog save = ShadowDialog.getLatestDialog();
    ((EditText) save.findViewById(R.id.edtDesc)).setText("After");
    save.findViewById(R.id.btnSave).performClick();

    LineActions images = LineActions.getInstance(context);
    assertTrue(DeskFixture.waitUntil(() -> images.loadImages(DeskFixture.CO, DeskFixture.BRANCH, "101", 1, 1).size() == 2));
    // The new image is expected first in the list, ahead of the stored Before image.
    assertEquals("After", images.loadImages(DeskFixture.CO, DeskFixture.BRANCH, "101", 1, 1).get(0).code);
    assertEquals(1, images.loadImages(DeskFixture.CO, DeskFixture.BRANCH, "101", 2, 1).size());
  }

  @Test
  public void aPictureWithoutADescriptionIsNotSaved() {
    Context context = RuntimeEnvironment.getApplication();
    openWithATakenPicture(context);

    Dialog save = ShadowDialog.getLatestDialog();
    save.findViewById(R.id.btnSave).performClick();

    assertEquals("Please Enter File Description",
        ((EditText) save.findViewById(R.id.edtDesc)).getError().toString());
    assertEquals(1, LineActions.getInstance(context).loadImages(DeskFixture.CO, DeskFixture.BRANCH, "101", 1, 1).size());
  }

  @Test
  public void aTappedPictureOpensItsDialog() {
    Context context = RuntimeEnvironment.getApplication();
    JobLineImagesActivity screen = openWithATakenPicture(context);
    // The save dialog is dismissed first, so the latest dialog after the tap is the picture's own.
    ShadowDialog.getLatestDialog().dismiss();

    // Position 0 is the stored Before image, whose description becomes the dialog title.
    screen.recordGrid.performItemClick(null, 0, 0);

    Dialog file = ShadowDialog.getLatestDialog();
    assertTrue(file.isShowing());
    assertEquals("Before", ((android.widget.TextView) file.findViewById(R.id.title)).getText().toString());
  }
}
