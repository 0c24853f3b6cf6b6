/*
 * Robolectric tests that drive the UI settings page as a user would. Each test signs in through
 * SettingsScreen, opens the settings activity and opens the page from the dashboard. It then
 * changes switches or fields, presses one of the page's Ok buttons, and checks the parameter rows
 * and pending server triggers in HubDatabase. Re-opening the page after SettingsScreen.back shows
 * that the saved values are loaded into a new page instance. Edits are made only after the page's
 * own load has run.
 */
package za.co.melsania.genesissystems.views.ui.generalsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import java.util.function.BooleanSupplier;

import com.solrinix.genservicedesk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.FreshApp;
import unnamed.HubDatabase;
import za.co.melsania.genesissystems.views.SettingsActivity;
import za.co.melsania.genesissystems.views.ui.SettingsScreen;

/**
 * The UI page of the settings: a behaviour switch saved, and shown again when the page is opened
 * after leaving it; the device settings kept after Ok Device's question is answered Yes.
 */
@RunWith(RobolectricTestRunner.class)
public class UISettingsFragmentTest {

  @Before
  public void startAfresh() {
    // Runs before every test, so no test depends on parameters or triggers left by another.
    FreshApp.reset();
  }

  /**
   * Polls the condition up to 100 times, sleeping 50 ms and running SettingsScreen.idle between
   * checks, so it waits about 5 seconds at most. It returns as soon as the condition holds. If the
   * condition is still false after the last try, the test fails with the given message.
   */
  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      SettingsScreen.idle();
    }
    // The condition is evaluated once more here, so a condition that turns true during the
    // hundredth idle still passes.
    assertTrue("the page's settings were applied", done.getAsBoolean());
  }

  @Test
  public void aSavedTaxSwitchIsOnWhenThePageOpensAgain() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();

    UISettingsFragment page = SettingsScreen.openFromDashboard(settings, R.id.btnUISet);
    // A fixed half-second sleep and an idle give the page's load time to finish before the switch
    // is set. The other two tests wait on the executor instead.
    Thread.sleep(500);
    SettingsScreen.idle();
    page.useTAX.setChecked(true);
    page.requireView().findViewById(R.id.btnOk_Behavior).performClick();
    SettingsScreen.idle();

    assertEquals("Y", db.findAppParam(943, "SYS", "SYS").value);

    // The page is left and opened again, so the check below reads a new fragment that loaded its
    // values from the database.
    SettingsScreen.back(settings);
    UISettingsFragment again = SettingsScreen.openFromDashboard(settings, R.id.btnUISet);
    // The re-opened page loads asynchronously, so the switch is polled rather than asserted at
    // once.
    waitFor(() -> again.useTAX.isChecked());
  }

  @Test
  public void aSavedTaxSwitchIsQueuedForTheServer() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    UISettingsFragment page = SettingsScreen.openFromDashboard(settings, R.id.btnUISet);
    // Waiting for an empty task on the page's executor is the same load wait that the third test
    // explains.
    page.executor.submit(() -> { }).get(5, java.util.concurrent.TimeUnit.SECONDS);
    SettingsScreen.idle();
    page.useTAX.setChecked(true);

    page.requireView().findViewById(R.id.btnOk_Behavior).performClick();
    SettingsScreen.idle();

    // Each saved parameter queues its APP_PARAM UPDATE trigger, the TAX switch (943) among them.
    assertTrue(db.getPendingTriggers().stream()
        .anyMatch(t -> "APP_PARAM".equals(t.task) && "UPDATE".equals(t.action) && "943".equals(t.param1)));
  }

  @Test
  public void okDeviceAsksAndYesKeepsTheDeviceSettings() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    UISettingsFragment page = SettingsScreen.openFromDashboard(settings, R.id.btnUISet);
    // The page's load runs on its one-thread executor: a task after it ends once it has posted its values.
    page.executor.submit(() -> { }).get(5, java.util.concurrent.TimeUnit.SECONDS);
    SettingsScreen.idle();
    page.lcdWidth.setText("48");
    page.enableSecondaryScreen.setChecked(false);
    page.keyboard.setChecked(true);

    page.requireView().findViewById(R.id.btnOk_Device).performClick();
    SettingsScreen.idle();
    // Ok Device does not save at once. It shows a question, which is the latest dialog, and Yes
    // answers it.
    Dialog question = ShadowDialog.getLatestDialog();
    question.findViewById(R.id.btnYes).performClick();
    SettingsScreen.idle();

    // After Yes, the question is closed and the three edited fields are stored as parameters 912,
    // 904 and 939.
    assertFalse(question.isShowing());
    assertEquals("48", db.findAppParam(912, "SYS", "SYS").value);
    assertEquals("N", db.findAppParam(904, "SYS", "SYS").value);
    assertEquals("Y", db.findAppParam(939, "SYS", "SYS").value);
    SettingsScreen.back(settings);
    UISettingsFragment again = SettingsScreen.openFromDashboard(settings, R.id.btnUISet);
    // String.valueOf turns a null text into "null" instead of throwing. Both the width and the
    // keyboard switch must show before the wait ends.
    waitFor(() -> "48".equals(String.valueOf(again.lcdWidth.getText())) && again.keyboard.isChecked());
  }
}
