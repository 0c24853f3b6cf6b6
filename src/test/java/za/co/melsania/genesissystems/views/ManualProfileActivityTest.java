/*
 * Tests for the manual profile form. openTheForm reaches it as a user would: a fresh-install
 * Splash starts SetupActivity, and its manual button starts ManualProfileActivity. Each intent is
 * taken from the shadow's queue of started activities and built by hand. A valid OK stores exactly
 * one SiteInfo under the app id, finishes with Status XX, and makes the next Splash start
 * AuthActivity. The scan test routes the scanner service's bind to a ScannerDevice that holds a
 * JSON payload. The other tests check the missing-server-code refusal and that an opened profile
 * saved unchanged keeps every field.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.SplashActivity;

import com.sunmi.scanner.ScannerDevice;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.SiteInfo;

/** A profile typed in by hand or scanned with the device's scanner: the setup screen's manual button, the form, then the sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ManualProfileActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  private static Context context() {
    return RuntimeEnvironment.getApplication();
  }

  /** Splash on a fresh install opens the setup; its manual button opens the form (each screen paused under the next). */
  private static ManualProfileActivity openTheForm() {
    // On a fresh install, the intent Splash starts is the one that opens the setup screen.
    ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
    ActivityController<SetupActivity> setup = Robolectric.buildActivity(SetupActivity.class,
        shadowOf(splash.get()).getNextStartedActivity()).setup();
    // Each screen is paused once the next one is built on top of it.
    splash.pause();
    setup.get().findViewById(R.id.btnManual).performClick();
    // The intent the manual button starts becomes the form's intent.
    Intent form = shadowOf(setup.get()).getNextStartedActivity();
    setup.pause();
    return Robolectric.buildActivity(ManualProfileActivity.class, form).setup().get();
  }

  @Test
  public void aTypedProfileIsStoredAndTheNextStartSignsIn() {
    ManualProfileActivity form = openTheForm();
    // The asserted fields show the mapping: clientInput goes to countryCode, coInput to street,
    // branchInput to suburb, localServerInput to phone, and companyNameInput to label.
    form.clientInput.setText("C100");
    form.coInput.setText("01");
    form.branchInput.setText("001");
    form.localServerInput.setText("127.0.0.1:18085");
    form.companyNameInput.setText("Field Desk");
    form.protocolSpinner.setSelection(0);

    form.findViewById(R.id.btnOk).performClick();

    ShadowActivity shadow = shadowOf(form);
    assertTrue(form.isFinishing());
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    assertEquals("XX", shadow.getResultIntent().getStringExtra("Status"));
    ArrayList<SiteInfo> stored = HubDatabase.getInstance(context())
        .getProfilesByAppId(context().getString(R.string.app_id));
    // Exactly one profile must exist after one save.
    assertEquals(1, stored.size());
    SiteInfo profile = stored.get(0);
    assertEquals("C100", profile.countryCode);
    assertEquals("01", profile.street);
    assertEquals("001", profile.suburb);
    assertEquals("127.0.0.1:18085", profile.phone);
    assertEquals("http://", profile.email);
    assertEquals("Field Desk", profile.label);

    // A new Splash now finds the stored profile and starts AuthActivity instead of the setup
    // screen.
    SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
    assertEquals(AuthActivity.class.getName(),
        shadowOf(next).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void scanQrScansTheSetUpCodeWithTheBoundScannerAndStoresItsProfile() throws Exception {
    // The device's scanner service, with a set-up code held in front of it.
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
        new Intent("com.sunmi.scanner.IScanInterface").setPackage("com.sunmi.scanner"),
        new ComponentName("com.sunmi.scanner", "com.sunmi.scanner.ScannerService"),
        new ScannerDevice(context(), "{\"SERVER_CODE\":\"C300\",\"CO\":\"03\",\"BRANCH\":\"007\","
            + "\"LOCALSERVER\":\"127.0.0.1:18085\",\"LOCALPROTOCOL\":\"http://\",\"COMPANYNAME\":\"Scanned Desk\"}"));
    ManualProfileActivity form = openTheForm();
    // Runs the queued main-looper work, so the service binding completes before the scan button is
    // pressed.
    shadowOf(Looper.getMainLooper()).idle();

    form.findViewById(R.id.btnScanQR).performClick();
    // Polls up to 100 times at 50 ms for the form to finish after the scan result arrives.
    for (int i = 0; i < 100 && !form.isFinishing(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }

    assertTrue(form.isFinishing());
    assertEquals("XX", shadowOf(form).getResultIntent().getStringExtra("Status"));
    SiteInfo stored = HubDatabase.getInstance(context())
        .getProfilesByAppId(context().getString(R.string.app_id)).get(0);
    assertEquals("C300", stored.countryCode);
    assertEquals("03", stored.street);
    assertEquals("007", stored.suburb);
    assertEquals("Scanned Desk", stored.label);
  }

  @Test
  public void withoutAServerCodeNothingIsStored() {
    ManualProfileActivity form = openTheForm();
    // The server code field is left blank while another field is filled.
    form.coInput.setText("01");

    form.findViewById(R.id.btnOk).performClick();

    // String.valueOf turns a null error into "null", so a missing error fails the comparison
    // instead of throwing.
    assertEquals("Please enter a server code.", String.valueOf(form.clientInput.getError()));
    assertFalse(form.isFinishing());
    assertTrue(HubDatabase.getInstance(context())
        .getProfilesByAppId(context().getString(R.string.app_id)).isEmpty());
  }

  @Test
  public void anOpenedProfileSavedUnchangedKeepsEveryField() {
    SiteInfo profile = new SiteInfo();
    profile.code = context().getString(R.string.app_id);
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    profile.siteName = "DEB01";
    profile.phone = "127.0.0.1:18085";
    profile.email = "https://";
    profile.label = "Field Desk";
    profile.notes = "db.local";
    profile.manager = "1433";
    profile.contact = "sa";
    profile.openingHours = "secret";
    profile.fax = "DESK";
    Robolectric.buildActivity(SplashActivity.class).setup();
    // As SetupClickListener hands the setup screen's profile to the form.
    Intent intent = new Intent(context(), ManualProfileActivity.class).putExtra("PROFILE", profile);
    ManualProfileActivity form = Robolectric.buildActivity(ManualProfileActivity.class, intent).setup().get();

    // An unchanged save must bring back all twelve fields exactly as handed in.
    form.findViewById(R.id.btnOk).performClick();

    assertTrue(form.isFinishing());
    SiteInfo stored = HubDatabase.getInstance(context())
        .getProfilesByAppId(context().getString(R.string.app_id)).get(0);
    assertEquals("C100", stored.countryCode);
    assertEquals("01", stored.street);
    assertEquals("001", stored.suburb);
    assertEquals("DEB01", stored.siteName);
    assertEquals("127.0.0.1:18085", stored.phone);
    assertEquals("https://", stored.email);
    assertEquals("Field Desk", stored.label);
    assertEquals("db.local", stored.notes);
    assertEquals("1433", stored.manager);
    assertEquals("sa", stored.contact);
    assertEquals("secret", stored.openingHours);
    assertEquals("DESK", stored.fax);
  }
}
