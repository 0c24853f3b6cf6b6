/*
 * Drives the app from its splash screen to the manual profile form, then sends it scanner
 * broadcasts and a broker broadcast. Each scan is a broadcast carrying the code in its data extra,
 * after which the main looper is idled so the registered receivers run. A JSON profile code must
 * close the form with one stored profile. A code naming another app, or a non-JSON barcode, must
 * only show a message, and an INFO broadcast must put its body in a dialog.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import za.co.melsania.genesissystems.views.ManualProfileActivity;
import za.co.melsania.genesissystems.views.SetupActivity;

/**
 * The screens' receivers of the hand scanner's codes and the message broker's broadcasts: a
 * profile code scanned on the manual profile form fills and saves it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanReceiverTest {

  private Context context;

  @Before
  public void startAfresh() {
    FreshApp.reset();
    context = RuntimeEnvironment.getApplication();
  }

  /** Splash on a fresh install opens the setup; its manual button opens the form. */
  private ManualProfileActivity openTheForm() {
    // On a fresh install the splash screen starts the setup screen, and the intent it started is
    // used to build that screen.
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    org.robolectric.android.controller.ActivityController<SetupActivity> setup = Robolectric.buildActivity(
        SetupActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    // The manual button starts the form, whose intent is taken from the setup screen's started
    // activities.
    setup.get().findViewById(R.id.btnManual).performClick();
    Intent form = shadowOf(setup.get()).getNextStartedActivity();
    // the form comes to the front, so the setup screen stops taking the scanner's codes
    setup.pause();
    return Robolectric.buildActivity(ManualProfileActivity.class, form).setup().get();
  }

  private void scan(String code) {
    context.sendBroadcast(new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", code));
    // Receivers run on the main looper, so without this idle the asserts would see the state from
    // before the scan.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private ArrayList<SiteInfo> stored() {
    // Only profiles stored under this app's app_id resource are counted.
    return HubDatabase.getInstance(context).getProfilesByAppId(context.getString(R.string.app_id));
  }

  @Test
  public void aScannedProfileCodeFillsAndSavesTheManualForm() {
    ManualProfileActivity form = openTheForm();

    scan("{\"SERVER_CODE\":\"C200\",\"CO\":\"02\",\"BRANCH\":\"003\",\"LOCALPROTOCOL\":\"http://\","
        + "\"LOCALSERVER\":\"127.0.0.1:18085\",\"COMPANYNAME\":\"Scan Desk\"}");

    assertTrue(form.isFinishing());
    assertEquals(1, stored().size());
    SiteInfo profile = stored().get(0);
    // Each JSON key lands in a field of its own: SERVER_CODE in countryCode, CO in street, BRANCH
    // in suburb, LOCALSERVER in phone and COMPANYNAME in label; LOCALPROTOCOL is sent but not
    // checked.
    assertEquals("C200", profile.countryCode);
    assertEquals("02", profile.street);
    assertEquals("003", profile.suburb);
    assertEquals("127.0.0.1:18085", profile.phone);
    assertEquals("Scan Desk", profile.label);
  }

  @Test
  public void aCodeForAnotherAppOrNoProfileCodeIsRefused() {
    ManualProfileActivity form = openTheForm();

    // APPID names a different app, so the code is refused even though it carries a SERVER_CODE.
    scan("{\"APPID\":\"SOME-OTHER-APP\",\"SERVER_CODE\":\"C200\",\"CO\":\"02\"}");
    assertEquals("This code is not for this app.", shownMessage());
    // A plain numeric barcode, not JSON, gets the generic refusal.
    scan("4006381333931");
    assertEquals("Not Supported", shownMessage());

    // Neither refusal closed the form or stored a profile.
    assertFalse(form.isFinishing());
    assertTrue(stored().isEmpty());
  }

  @Test
  public void aBrokersInformationBroadcastIsShownOnTheScreen() {
    openTheForm();

    // setPackage makes the broadcast explicit to this app's package; ACTION INFO selects the
    // information message, whose BODY is what the dialog shows first.
    context.sendBroadcast(new Intent("rabbit_trigger").setPackage(context.getPackageName())
        .putExtra("ACTION", "INFO").putExtra("TITLE", "Head office").putExtra("BODY", "Stock take at 16:00"));
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("Stock take at 16:00", shownMessage());
  }

  private static String shownMessage() {
    // Reads the message view of the latest dialog and keeps only the text before the first
    // newline, so anything the dialog adds on further lines is ignored.
    return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString().split("\n")[0];
  }
}
