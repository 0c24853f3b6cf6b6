/*
 * Opens PasswordActivity under Robolectric for a user whose stored password is ABC123. The tests
 * check that a confirmed new password is saved, audited and handed back, that empty or mismatched
 * entries are refused with a message, and that an intent without a profile returns straight away.
 * openFor stores the site profile and user and runs SplashActivity before the password screen. It
 * then waits until the background profile check has filled in the user code.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.SplashActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AuditEntry;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.SiteInfo;
import unnamed.User;

/** A user on the default password sets a new one (AuthActivity.completeLogin opens this screen). */
@RunWith(RobolectricTestRunner.class)
public class PasswordActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  private static Context context() {
    return RuntimeEnvironment.getApplication();
  }

  /** The stored profile and user; the launcher runs first, as it does on every start. */
  private static PasswordActivity openFor(String userCode) {
    // The user and audits are later read under 01 and 001, the values stored here in street and
    // suburb.
    SiteInfo profile = new SiteInfo();
    profile.code = context().getString(R.string.app_id);
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    profile.email = "http://";
    profile.phone = "127.0.0.1:18085";
    HubDatabase db = HubDatabase.getInstance(context());
    db.saveAppProfile(profile);
    User user = new User();
    user.userCode = userCode;
    user.userName = "Tech " + userCode;
    user.password = "ABC123";
    user.status = "A";
    user.defaultCompany = "01";
    db.saveSysUser(user);
    Robolectric.buildActivity(SplashActivity.class).setup();

    Intent intent = new Intent(context(), PasswordActivity.class);
    // The profile is passed as read back by getProfilesByAppId, not as the object built above.
    intent.putExtra("PROFILE", db.getProfilesByAppId(profile.code).get(0));
    intent.putExtra("USERCODE", userCode);
    PasswordActivity screen = Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
    // A filled user-code field is the sign that the background check has answered on the main
    // thread.
    waitFor(() -> screen.edtUserCode.getText().length() > 0);
    return screen;
  }

  /** The profile check runs on a background thread and answers on the main thread. */
  private static void waitFor(BooleanSupplier done) {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        return;
      }
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  private static String shownMessage() {
    shadowOf(Looper.getMainLooper()).idle();
    String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
    // Only the first line of the message is compared; for a two-line message just the first line
    // is returned, and a one-line message is returned whole.
    return shown.contains("\n") ? shown.substring(0, shown.indexOf('\n')) : shown;
  }

  @Test
  public void aNewPasswordIsStoredAndHandedBack() {
    PasswordActivity screen = openFor("T5PWD");
    assertEquals("T5PWD", screen.edtUserCode.getText().toString());
    screen.edtPWD.setText("9876");
    screen.edtConfirm.setText("9876");

    // Matching entries of 9876 finish the screen with Status 0 and the new password in USERPWD,
    // and also update the stored user.
    screen.findViewById(R.id.btnOk).performClick();

    assertTrue(screen.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    assertEquals("0", shadowOf(screen).getResultIntent().getStringExtra("Status"));
    assertEquals("9876", shadowOf(screen).getResultIntent().getStringExtra("USERPWD"));
    assertEquals("9876", HubDatabase.getInstance(context()).getSysUser("01", "001", "T5PWD").password);
    // The change is audited under the branch, where App Audit lists it and its upload finds it.
    AuditEntry audit = HubDatabase.getInstance(context()).listUnuploadedAudits("01", "001").get(0);
    assertEquals("UPDATE PASSWORD: Tech T5PWD", audit.description);
    assertEquals("USERPSWD", audit.itemCode);
  }

  @Test
  public void anEmptyOrUnconfirmedPasswordIsRefused() {
    PasswordActivity screen = openFor("T5MIS");

    // With both fields empty, the first refusal asks for a password; then 9876 against 9867 is
    // refused as a mismatch.
    screen.findViewById(R.id.btnOk).performClick();
    assertEquals("Please enter a password.", shownMessage());

    screen.edtPWD.setText("9876");
    screen.edtConfirm.setText("9867");
    screen.findViewById(R.id.btnOk).performClick();
    assertEquals("The passwords do not match. Please re-enter them.", shownMessage());

    assertFalse(screen.isFinishing());
    // Neither refusal changes the stored password.
    assertEquals("ABC123", HubDatabase.getInstance(context()).getSysUser("01", "001", "T5MIS").password);
  }

  @Test
  public void withoutAProfileTheScreenReturnsAtOnce() {
    Intent intent = new Intent(context(), PasswordActivity.class);
    // There is no PROFILE or USERCODE extra, so the screen is expected to finish by itself with
    // Status 0.
    PasswordActivity screen = Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
    waitFor(screen::isFinishing);

    assertTrue(screen.isFinishing());
    assertEquals("0", shadowOf(screen).getResultIntent().getStringExtra("Status"));
  }
}
