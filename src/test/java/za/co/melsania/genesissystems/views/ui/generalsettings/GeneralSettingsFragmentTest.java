package za.co.melsania.genesissystems.views.ui.generalsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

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

/** The general page of the settings: the mail server saved and read back; a port that is no number is refused. */
@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsFragmentTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    RxJavaPlugins.reset();
  }

  private static GeneralSettingsFragment fillMail(SettingsActivity settings, String host, String port) {
    GeneralSettingsFragment general = SettingsScreen.openFromDashboard(settings, R.id.btnGeneral);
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
    assertNotEquals("twenty", db.findAppParam(402, "SYS", "SYS") == null ? "" : db.findAppParam(402, "SYS", "SYS").value);
  }
}
