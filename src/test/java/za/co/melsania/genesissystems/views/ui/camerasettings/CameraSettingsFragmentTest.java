/*
 * Opens the camera page from the dashboard, types an image width and height, and presses the
 * page's Ok button. App params 54 and 55 under "SYS", "SYS" must then hold the two values. A page
 * opened afresh must show them in its fields, which proves they are read back from storage and not
 * kept in the first fragment.
 */
package za.co.melsania.genesissystems.views.ui.camerasettings;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FreshApp;
import unnamed.HubDatabase;
import za.co.melsania.genesissystems.views.SettingsActivity;
import za.co.melsania.genesissystems.views.ui.SettingsScreen;

/** The camera page of the settings: a value changed and saved, then read back when the page opens again. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsFragmentTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    RxJavaPlugins.reset();
  }

  @Test
  public void aSavedImageSizeIsShownWhenThePageOpensAgain() {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();

    CameraSettingsFragment camera = SettingsScreen.openFromDashboard(settings, R.id.btnCamera);
    camera.imageWidthInput.setText("1024");
    camera.imageHeightInput.setText("768");
    camera.requireView().findViewById(R.id.btnOkImageParam).performClick();
    // Idling lets the click's work finish before the database is read.
    SettingsScreen.idle();

    assertEquals("1024", db.findAppParam(54, "SYS", "SYS").value);
    assertEquals("768", db.findAppParam(55, "SYS", "SYS").value);

    SettingsScreen.back(settings);
    CameraSettingsFragment again = SettingsScreen.openFromDashboard(settings, R.id.btnCamera);
    // The new fragment's fields, read by view id, show exactly the stored text.
    assertEquals("1024", ((TextView) again.requireView().findViewById(R.id.edtImageWidth)).getText().toString());
    assertEquals("768", ((TextView) again.requireView().findViewById(R.id.edtImageHeight)).getText().toString());
  }
}
