/*
 * Covers the scale page of the settings. A tare and a read timeout, saved with the page's Ok
 * button, land in AppGlobals.settingsMap under keys 76 and 78, so they take effect without
 * reopening anything. A reopened page shows them again. A timeout that is not a number is saved as
 * "0" rather than refused.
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

import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.FreshApp;
import za.co.melsania.genesissystems.views.SettingsActivity;
import za.co.melsania.genesissystems.views.ui.SettingsScreen;

/** The scale page of the settings: tare and read timeout saved, in force, and read back when the page opens again. */
@RunWith(RobolectricTestRunner.class)
public class ScaleSettingsFragmentTest {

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
  public void aSavedTareAndTimeoutAreInForceAndShownWhenThePageOpensAgain() {
    SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();

    ScaleSettingsFragment scale = SettingsScreen.openFromDashboard(settings, R.id.btnScale);
    // The tare is typed with a trailing zero and expected back as "0.250", so the save keeps the
    // typed text instead of reformatting it as a number.
    scale.scaleTareInput.setText("0.250");
    scale.readTimeoutInput.setText("3000");
    scale.requireView().findViewById(R.id.btnOkScaleSet).performClick();
    SettingsScreen.idle();

    // These values are read from the in-memory settings map, not from the database.
    assertEquals("0.250", AppUtils.getString(AppGlobals.settingsMap, 76));
    assertEquals("3000", AppUtils.getString(AppGlobals.settingsMap, 78));

    SettingsScreen.back(settings);
    ScaleSettingsFragment again = SettingsScreen.openFromDashboard(settings, R.id.btnScale);
    assertEquals("0.250", ((TextView) again.requireView().findViewById(R.id.edtScaleTare)).getText().toString());
    assertEquals("3000", ((TextView) again.requireView().findViewById(R.id.edtReadTimeout)).getText().toString());
  }

  @Test
  public void aTimeoutThatIsNoNumberIsSavedAsNought() {
    SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();

    ScaleSettingsFragment scale = SettingsScreen.openFromDashboard(settings, R.id.btnScale);
    // "soon" cannot be parsed as a number, yet the save still goes through and stores "0".
    scale.readTimeoutInput.setText("soon");
    scale.requireView().findViewById(R.id.btnOkScaleSet).performClick();
    SettingsScreen.idle();

    assertEquals("0", AppUtils.getString(AppGlobals.settingsMap, 78));
  }
}
