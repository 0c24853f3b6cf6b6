/*
 * Covers the general settings page: the mail server section, and a section that needs a queue and
 * asks a Yes/No question on its Ok button. That section stores several app params and branch
 * params. The queue list comes from AppGlobals.cloudHostUrl, which the queue tests point at a
 * local address serving rows stored with storeInStandIn; the cloudHost field puts the global back
 * after each test. Two helpers wrap each section's save, so the tests only set fields and then
 * check HubDatabase.
 */
package za.co.melsania.genesissystems.views.ui.generalsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.AppGlobals;

import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.RabbitMqMaster;
import za.co.melsania.genesissystems.views.SettingsActivity;
import za.co.melsania.genesissystems.views.ui.SettingsScreen;

/**
 * The general page of the settings: the mail server saved and read back; a port that is no number
 * is refused; the Shop2Shop section kept once a queue is chosen, refused without one.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsFragmentTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  /**
   * The value is captured when JUnit constructs the test instance, before startAfresh runs. Each
   * test gets its own instance, so this holds the value from before that test changed anything.
   */
  private final String cloudHost = AppGlobals.cloudHostUrl;

  @After
  public void stopRx() {
    RxJavaPlugins.reset();
    // The global is restored because the queue tests overwrite it; otherwise their local address
    // would carry into later tests.
    AppGlobals.cloudHostUrl = cloudHost;
  }

  /** Shop2Shop's Ok, then Yes in the question it asks; returns the question. */
  private static Dialog saveShop2Shop(GeneralSettingsFragment general) {
    // The question is returned because callers check whether it closed: an accepted save closes
    // it, and a refused one leaves it open.
    general.requireView().findViewById(R.id.btnOk_Shop2Shop).performClick();
    SettingsScreen.idle();
    Dialog question = ShadowDialog.getLatestDialog();
    question.findViewById(R.id.btnYes).performClick();
    SettingsScreen.idle();
    return question;
  }

  @Test
  public void theShop2ShopSectionIsKeptOnceAQueueIsChosenAndRefusedWithoutOne() throws Exception {
    // The queue list comes from the code's cloud host: a setting, pointed at the stand-in.
    AppGlobals.cloudHostUrl = "http://127.0.0.1:18085/";
    // The single queue row carries DEF_Payment_Card_URL, the value expected later in branch param
    // 224.
    SettingsScreen.storeInStandIn("QUEUEMASTER", "[{\"CODE\":\"H25SQ\",\"NAME\":\"Desk queue\","
        + "\"DEF_Payment_Card_URL\":\"http://127.0.0.1:18085/\"}]");
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    GeneralSettingsFragment general = SettingsScreen.openFromDashboard(settings, R.id.btnGeneral);
    general.activateShop2ShopSwitch.setChecked(true);
    general.activateQrPaySwitch.setChecked(true);
    general.s2sExpiryTimeField.setText("45");
    general.s2sDeviceTimeoutField.setText("25");

    // The first save has no queue picked. A toast refuses it, the question stays open, and param
    // 725 is still absent or empty. The question is dismissed by hand before the second try.
    Dialog refused = saveShop2Shop(general);
    assertEquals("Please enter a valid queue name.", ShadowToast.getTextOfLatestToast());
    assertTrue(refused.isShowing());
    // findAppParam can return null for a param that was never saved, so a null result counts as
    // "".
    assertEquals("", db.findAppParam(725, "SYS", "SYS") == null ? "" : db.findAppParam(725, "SYS", "SYS").value);
    refused.dismiss();

    // Tapping the queue label loads the queue list into the spinner. The test waits for entries,
    // then selects H25SQ by code rather than by position.
    general.requireView().findViewById(R.id.lblS2SQueue).performClick();
    Spinner queues = general.s2sQueueSpinner;
    SettingsScreen.waitFor(() -> queues.getCount() > 0);
    for (int i = 0; i < queues.getCount(); i++) {
      if ("H25SQ".equals(((RabbitMqMaster) queues.getItemAtPosition(i)).code)) {
        queues.setSelection(i);
      }
    }
    Dialog question = saveShop2Shop(general);

    assertFalse(question.isShowing());
    assertEquals("45", db.findAppParam(725, "SYS", "SYS").value);
    // Param 726 is expected as "70", which equals the expiry of 45 plus the device timeout of 25
    // typed above.
    assertEquals("70", db.findAppParam(726, "SYS", "SYS").value);
    assertEquals("Y", db.findAppParam(730, "SYS", "SYS").value);
    // Besides the app params, the save writes branch params for company "01" and branch "001": a
    // flag, the chosen queue code, and the URL taken from that queue's row.
    assertEquals("Y", db.getParamValues("01", "001", "SYS").get(203));
    assertEquals("H25SQ", db.getParamValues("01", "001", "SYS").get(209));
    assertEquals("http://127.0.0.1:18085/", db.getParamValues("01", "001", "SYS").get(224));
  }

  @Test
  public void aQueueTheServerNoLongerListsIsNotOffered() throws Exception {
    AppGlobals.cloudHostUrl = "http://127.0.0.1:18085/";
    SettingsScreen.storeInStandIn("QUEUEMASTER", "[{\"CODE\":\"H25SQ\",\"NAME\":\"Desk queue\"}]");
    HubDatabase db = SettingsScreen.signedIn();
    // OLDQ is saved locally but is missing from the server's list. After loading, the spinner
    // holds only the server's one queue, so the local list is replaced rather than merged.
    RabbitMqMaster stale = new RabbitMqMaster();
    stale.code = "OLDQ";
    db.saveRabbitMqMaster(stale);
    GeneralSettingsFragment general = SettingsScreen.openFromDashboard(SettingsScreen.open(), R.id.btnGeneral);

    general.requireView().findViewById(R.id.lblS2SQueue).performClick();
    Spinner queues = general.s2sQueueSpinner;
    SettingsScreen.waitFor(() -> queues.getCount() > 0);
    assertEquals(1, queues.getCount());
    assertEquals("H25SQ", ((RabbitMqMaster) queues.getItemAtPosition(0)).code);
  }

  private static GeneralSettingsFragment fillMail(SettingsActivity settings, String host, String port) {
    GeneralSettingsFragment general = SettingsScreen.openFromDashboard(settings, R.id.btnGeneral);
    // The mail switch is turned on before host and port are filled; then the mail section's Ok is
    // pressed.
    general.activateEmailSwitch.setChecked(true);
    general.smtpHostField.setText(host);
    general.smtpPortField.setText(port);
    general.requireView().findViewById(R.id.btnOk_MAIL).performClick();
    SettingsScreen.idle();
    return general;
  }

  @Test
  public void aSavedMailServerIsShownWhenThePageOpensAgain() {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();

    fillMail(settings, "127.0.0.1", "2525");

    assertEquals("127.0.0.1", db.findAppParam(401, "SYS", "SYS").value);
    assertEquals("2525", db.findAppParam(402, "SYS", "SYS").value);
    SettingsScreen.back(settings);
    GeneralSettingsFragment again = SettingsScreen.openFromDashboard(settings, R.id.btnGeneral);
    assertEquals("127.0.0.1", ((TextView) again.requireView().findViewById(R.id.edtSMTPHost)).getText().toString());
    assertEquals("2525", ((TextView) again.requireView().findViewById(R.id.edtSMTPPort)).getText().toString());
  }

  @Test
  public void aPortThatIsNoNumberIsRefused() {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();

    GeneralSettingsFragment general = fillMail(settings, "127.0.0.1", "twenty");

    assertEquals("Please enter a number.", String.valueOf(general.smtpPortField.getError()));
    // The port is refused with an error on the field, and param 402 never receives "twenty". A
    // missing param counts as "", so the check also passes when nothing was ever saved.
    assertNotEquals("twenty", db.findAppParam(402, "SYS", "SYS") == null ? "" : db.findAppParam(402, "SYS", "SYS").value);
  }
}
