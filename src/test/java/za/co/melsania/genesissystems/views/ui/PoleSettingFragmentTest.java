/*
 * Robolectric test of the pole display settings page: its spinner choices are saved by the OK
 * button into two SYS parameters and into AppGlobals.settingsMap, shown again when the page is
 * reopened, and put back to NONE and 9600 by the reset button. Rx io work runs inline during the
 * test and the hooks are cleared afterwards.
 */
package za.co.melsania.genesissystems.views.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import za.co.melsania.genesissystems.views.SettingsActivity;

/** The pole display page: the chosen display is kept by its OK button and shown again; its reset brings back the bundled defaults. */
@RunWith(RobolectricTestRunner.class)
public class PoleSettingFragmentTest {

  /**
   * Starts each test from a reset app with io scheduler work forced onto the calling thread.
   */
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
  public void aSerialDisplayIsKeptShownAgainAndResetToTheDefaults() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    PoleSettingFragment pole = SettingsScreen.openFromDashboard(settings, R.id.btnPoleDisplay);
    // The page starts at NONE and 9600, the same values the reset restores at the end.
    assertEquals("NONE", pole.poleTypeSpinner.getSelectedItem().toString());
    assertEquals("9600", pole.baudrateSpinner.getSelectedItem().toString());

    // Type position 2 is SERIAL and baud rate position 3 is 19200, as the saved values below show.
    pole.poleTypeSpinner.setSelection(2);
    pole.baudrateSpinner.setSelection(3);
    pole.requireView().findViewById(R.id.btnOkPoleParam).performClick();
    SettingsScreen.idle();

    assertTrue(SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView())
        .contains("Pole display settings saved."));
    // Both values are keyed by number with company and branch SYS: number 90 holds the type and
    // number 94 the baud rate.
    assertEquals("SERIAL", db.findAppParam(90, "SYS", "SYS").value);
    assertEquals("19200", db.findAppParam(94, "SYS", "SYS").value);
    // The save also updates AppGlobals.settingsMap, not only the database.
    assertEquals("SERIAL", AppUtils.getString(AppGlobals.settingsMap, 90));

    SettingsScreen.back(settings);
    PoleSettingFragment again = SettingsScreen.openFromDashboard(settings, R.id.btnPoleDisplay);
    assertEquals("SERIAL", again.poleTypeSpinner.getSelectedItem().toString());
    assertEquals("19200", again.baudrateSpinner.getSelectedItem().toString());

    // Reset writes the defaults to the database straight away, with no OK tap.
    again.requireView().findViewById(R.id.btnReset).performClick();
    SettingsScreen.idle();
    assertEquals("NONE", db.findAppParam(90, "SYS", "SYS").value);
    assertEquals("9600", db.findAppParam(94, "SYS", "SYS").value);
  }
}
