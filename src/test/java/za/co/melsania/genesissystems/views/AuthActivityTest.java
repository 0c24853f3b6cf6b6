/*
 * Checks the sign-in screen: each test resets the app, marks the device online, then openSignIn
 * saves a profile and starts AuthActivity with the very intent SplashActivity launched. Users are
 * placed either in the local HubDatabase or through AppGlobals.settings, and the tests drive the
 * fields, buttons, NFC reader, biometric prompt and dialogs the screen opens. Since sign-in runs
 * in the background, each test polls isAuthenticating or nfcBusy with waitFor before reading the
 * latest dialog through shownMessage. Every sign-in that passes the PIN check ends in a refused
 * licence, so the tests confirm that nothing of the sign-in is kept. Some state lives in statics
 * across tests: AuthActivity.authMode, AppGlobals.appStoreVendorUrl, which is restored after use,
 * and the fields of HostPrompt.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricPrompt;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinix.genservicedesk.DeskFixture;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.SplashActivity;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import unnamed.AppGlobals;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.JsonRecords;
import unnamed.ProfileDatabase;
import unnamed.ProfileFactory;
import unnamed.SiteInfo;
import unnamed.User;
import za.co.melsania.genesissystems.services.FreshWorkManager;

/**
 * Sign-in: user code and PIN, the user checked against the server, then the licence step, which the
 * licence server's stand-in (the stand-in server on 127.0.0.1:18085) always refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    // Every test starts online, so a result depends on the user data rather than on a missing
    // network.
    onTheNetwork();
  }

  /** The device is on a network that reaches this machine (Robolectric's default has none). */
  static void onTheNetwork() {
    // Sets a capability set carrying INTERNET on the active network; package-private so other
    // tests in this package can call it.
    ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
  }

  private static Context context() {
    return RuntimeEnvironment.getApplication();
  }

  /** A stored profile, then the launcher, which opens the sign-in as the app does. */
  private static AuthActivity openSignIn() {
    SiteInfo profile = new SiteInfo();
    profile.code = context().getString(R.string.app_id);
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    profile.email = "http://";
    profile.phone = "127.0.0.1:18085/";
    // The profile has to be saved before the splash runs, since the splash decides from it what to
    // open next.
    HubDatabase.getInstance(context()).saveAppProfile(profile);
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    // Takes the intent the splash started, so AuthActivity receives the same extras as in the app.
    Intent next = shadowOf(splash).getNextStartedActivity();
    return Robolectric.buildActivity(AuthActivity.class, next).setup().get();
  }

  /**
   * Every user has id 51, status "A" (the inactive test uses "I") and company 01, branch 001, the
   * codes the lookups below use.
   */
  private static User user(String code, String pin) {
    User user = new User();
    user.userCode = code;
    user.userId = 51;
    user.password = pin;
    user.userName = "Tech " + code;
    user.status = "A";
    user.defaultCompany = "01";
    user.defaultBranch = "001";
    return user;
  }

  private static void signIn(AuthActivity auth, String code, String pin) {
    auth.userCodeInput.setText(code);
    auth.passwordInput.setText(pin);
    // The click on switchModeButton is what submits the typed code and PIN.
    auth.switchModeButton.performClick();
  }

  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    // Up to 200 rounds of 50 ms, about ten seconds, idling the main looper each time; unlike the
    // audit tests' wait it does not assert, so each test checks the outcome itself.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // One more idle runs anything posted in the same turn that ended the wait, such as the result
    // dialog.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String shownMessage() {
    shadowOf(Looper.getMainLooper()).idle();
    android.app.Dialog dialog = ShadowDialog.getLatestDialog();
    // No dialog at all reads as an empty message.
    if (dialog == null) return "";
    // The error dialog adds the time, version and device below the message.
    String shown = ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString();
    // Keeps only the first line, so "Refused" followed by the added details compares as "Refused".
    return shown.contains("\n") ? shown.substring(0, shown.indexOf('\n')) : shown;
  }

  private static String storedUserCode() {
    // An empty result means no signed-in user code was stored, the mark of a sign-in that did not
    // go through.
    return context().getSharedPreferences(context().getString(R.string.app_name), Context.MODE_PRIVATE)
        .getString("USERCODE", "");
  }

  /** The PIN field tapped, the PIN typed in the box it opens and OK: the sign-in mode dialog asked next. */
  private static android.app.Dialog typePinOnItsField(AuthActivity auth, String code, String pin) {
    auth.userCodeInput.setText(code);
    // Tapping the PIN field opens a separate entry dialog rather than typing into the field
    // itself.
    auth.passwordInput.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    android.app.Dialog box = ShadowDialog.getLatestDialog();
    // The positions are read from the dialog's layout: child 1 of the form is the PIN box and
    // child 1 of child 2 is the button that accepts it, so reordering that layout breaks this
    // helper.
    android.view.ViewGroup form = (android.view.ViewGroup) ((android.view.ViewGroup) box.findViewById(android.R.id.content)).getChildAt(0);
    ((android.widget.EditText) form.getChildAt(1)).setText(pin);
    ((android.view.ViewGroup) form.getChildAt(2)).getChildAt(1).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    android.app.Dialog mode = ShadowDialog.getLatestDialog();
    // Accepting the PIN leads to the mode question rather than straight to sign-in.
    assertEquals("Sign in mode", ((TextView) mode.findViewById(R.id.title)).getText().toString());
    return mode;
  }

  @Test
  public void thePinTypedOnItsFieldSignsInNormallyWithSignIn() throws Exception {
    AuthActivity auth = openSignIn();
    // Saved through AppGlobals.settings, as in the licence test, and not straight into
    // HubDatabase.
    AppGlobals.settings.saveUser(user("T5MODE", "4321"), new ArrayList<>());
    // authMode starts at the opposite value, so the assertion below shows that the Yes button set
    // it to 0.
    AuthActivity.authMode = 1;

    // The code is typed in lower case and still reaches the licence step, so the lookup is not
    // case-sensitive.
    android.app.Dialog mode = typePinOnItsField(auth, "t5mode", "4321");
    mode.findViewById(R.id.btnYes).performClick();
    waitFor(() -> !auth.isAuthenticating);

    assertFalse(mode.isShowing());
    assertEquals(0, AuthActivity.authMode);
    assertTrue(shownMessage(), shownMessage().contains("Refused"));
    // The refusal leaves no user code stored.
    assertEquals("", storedUserCode());
  }

  @Test
  public void thePinTypedOnItsFieldSignsInAsAdminWithAdmin() throws Exception {
    AuthActivity auth = openSignIn();
    HubDatabase.getInstance(auth).saveSysUser(user("T5ADM", "1111"));
    // Starts at 0, so btnYesSuper is seen to set 1.
    AuthActivity.authMode = 0;

    android.app.Dialog mode = typePinOnItsField(auth, "T5ADM", "2222");
    mode.findViewById(R.id.btnYesSuper).performClick();
    waitFor(() -> !auth.isAuthenticating);

    assertFalse(mode.isShowing());
    assertEquals(1, AuthActivity.authMode);
    // The wrong PIN is rejected in admin mode too.
    assertEquals("The user code or PIN is not correct.", shownMessage());
  }

  @Test
  public void aUserKnownToTheServerIsStoppedByTheLicenceRefusal() throws Exception {
    AuthActivity auth = openSignIn();
    // The licence bypass is off, so the licence step runs.
    assertEquals("N", auth.byPassLicense);
    AppGlobals.settings.saveUser(user("T5LIC", "4321"), new ArrayList<>());

    signIn(auth, "t5lic", "4321");
    waitFor(() -> !auth.isAuthenticating);

    // After the attempt the user is found in the local HubDatabase, although it was saved only
    // through AppGlobals.settings.
    assertNotNull(HubDatabase.getInstance(auth).getSysUser("01", "001", "T5LIC"));
    assertTrue(shownMessage(), shownMessage().contains("Refused"));
    // The screen stays open after the refusal.
    assertFalse(auth.isFinishing());
    assertEquals("", storedUserCode());
    // The PIN field is cleared after the refusal.
    assertEquals("", auth.passwordInput.getText().toString());
  }

  @Test
  public void aWrongPinOrAnUnknownUserIsNotSignedIn() throws Exception {
    AuthActivity auth = openSignIn();
    HubDatabase.getInstance(auth).saveSysUser(user("T5PIN", "1111"));

    // A wrong PIN and, below, an unknown user get the same message, so the screen does not reveal
    // which of the two was wrong.
    signIn(auth, "T5PIN", "2222");
    waitFor(() -> !auth.isAuthenticating);
    assertEquals("The user code or PIN is not correct.", shownMessage());

    signIn(auth, "T5NOBODY", "2222");
    waitFor(() -> !auth.isAuthenticating);
    assertEquals("The user code or PIN is not correct.", shownMessage());
    assertEquals("", storedUserCode());
  }

  @Test
  public void anInactiveUserIsToldSoBeforeTheLicenceStep() throws Exception {
    AuthActivity auth = openSignIn();
    User inactive = user("T5OFF", "1111");
    // Status "I" is what makes this account inactive.
    inactive.status = "I";
    HubDatabase.getInstance(auth).saveSysUser(inactive);

    signIn(auth, "T5OFF", "1111");
    waitFor(() -> !auth.isAuthenticating);

    assertEquals("Your user account is inactive. Please contact your administrator.", shownMessage());
  }

  @Test
  public void anEmptyUserCodeOrPinIsAskedForOnTheField() {
    AuthActivity auth = openSignIn();

    // Empty input is flagged on the field itself and no background sign-in starts.
    signIn(auth, "", "1234");
    assertEquals("Please enter a user code.", String.valueOf(auth.userCodeInput.getError()));

    signIn(auth, "TECH", "");
    assertEquals("Please enter a PIN.", String.valueOf(auth.passwordInput.getError()));
    assertFalse(auth.isAuthenticating);
  }

  /** The sign-in screen's NFC reader, on; the card (a mock NFC-A tag) with the id given is held to it. */
  private static void holdCard(AuthActivity auth, byte[] id) throws InterruptedException {
    // Builds a mock NFC-A tag with the given id and its sak and atqa extras, and delivers it to
    // the reader as a discovered tag.
    ShadowNfcAdapter reader = shadowOf(NfcAdapter.getDefaultAdapter(auth));
    Bundle nfcA = new Bundle();
    nfcA.putShort("sak", (short) 0x08);
    nfcA.putByteArray("atqa", new byte[] {0x04, 0x00});
    reader.dispatchTagDiscovered(Tag.createMockTag(id, new int[] {1}, new Bundle[] {nfcA}, 0L));
    // Waits until the card has been handled and a dialog has appeared.
    waitFor(() -> !auth.nfcBusy && !auth.isAuthenticating && ShadowDialog.getLatestDialog() != null);
  }

  private static AuthActivity openSignInWithNfc() {
    // The hardware, the feature and the adapter are all switched on before the screen opens, so
    // the screen can enter reader mode; the assert confirms it did.
    ShadowNfcAdapter.setNfcHardwareExists(true);
    shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    shadowOf(NfcAdapter.getDefaultAdapter(context())).setEnabled(true);
    AuthActivity auth = openSignIn();
    assertTrue(shadowOf(NfcAdapter.getDefaultAdapter(auth)).isInReaderMode());
    return auth;
  }

  @Test
  public void aLinkedCardIsStoppedByTheLicenceRefusalAndLeavesNoSignInBehind() throws Exception {
    AuthActivity auth = openSignInWithNfc();
    User carded = user("T5NFC", "1111");
    // The held card's bytes below are this id written as colon-separated hex.
    carded.cardId = "04:C3:5A:11";
    HubDatabase.getInstance(auth).saveSysUser(carded);

    holdCard(auth, new byte[] {0x04, (byte) 0xC3, 0x5A, 0x11});

    assertTrue(shownMessage(), shownMessage().contains("Refused"));
    // No last-login stamp was written for the user.
    String stamp = HubDatabase.getInstance(auth).getSysUser("01", "001", "T5NFC").lastLogDate;
    assertTrue(stamp, stamp == null || stamp.isEmpty());
    // No USER / UPDATE row was queued in AppTrigger either, so the refused sign-in leaves nothing
    // to send.
    try (android.database.Cursor triggers = HubDatabase.getInstance(auth).getDatabase().rawQuery(
        "SELECT COUNT(*) FROM AppTrigger WHERE TASK = ? AND TASK_ACTION = ?", new String[] {"USER", "UPDATE"})) {
      triggers.moveToFirst();
      assertEquals(0, triggers.getInt(0));
    }
    assertFalse(auth.isFinishing());
    assertEquals("", storedUserCode());
    // The reader is free again for the next card.
    assertFalse(auth.nfcBusy);
  }

  @Test
  public void aCardLinkedToNoUserIsTold() throws Exception {
    AuthActivity auth = openSignInWithNfc();

    // These bytes match no saved user's card id.
    holdCard(auth, new byte[] {0x04, 0x00, 0x00, (byte) 0x99});

    assertEquals("NFC card not linked to any user.", shownMessage());
    assertFalse(auth.nfcBusy);
  }

  private static android.app.Dialog tap(AuthActivity auth, int control) {
    // Clicks and idles, then gives the latest dialog, which may be an older one if the click
    // opened none.
    auth.findViewById(control).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return ShadowDialog.getLatestDialog();
  }

  private static String title(android.app.Dialog dialog) {
    return ((TextView) dialog.findViewById(R.id.title)).getText().toString();
  }

  @Test
  public void aForgottenPinIsResetWithTheOneTimePinTheServerSent() throws Exception {
    AuthActivity auth = openSignIn();
    HubDatabase db = HubDatabase.getInstance(auth);
    db.saveSysUser(user("T5OTP", "1111"));

    tap(auth, R.id.btnForgotPin);
    // The screen keeps its open entry dialog in inputDialog; holding this reference lets the wait
    // below detect the switch to the next dialog.
    android.app.Dialog forgot = auth.inputDialog;
    // Types the user code into the open entry dialog, as the check below confirms.
    DeskFixture.answerEntry("t5otp");
    assertEquals("t5otp", ((TextView) forgot.findViewById(R.id.txtInput)).getText().toString());
    forgot.findViewById(R.id.button).performClick();
    // The screen replaces inputDialog with the one-time PIN dialog once the request returns.
    waitFor(() -> auth.inputDialog != forgot);
    android.app.Dialog otp = auth.inputDialog;
    ((TextView) otp.findViewById(R.id.txtPassword)).setText(db.getSysUser("01", "001", "T5OTP").otp);
    otp.findViewById(R.id.button).performClick();
    waitFor(() -> !otp.isShowing());

    String pin = db.getSysUser("01", "001", "T5OTP").password;
    // Accepting the one-time PIN stored a new PIN, which the message then shows.
    assertNotEquals("1111", pin);
    assertEquals("Password is " + pin, shownMessage());
    // The reset is audited under the branch, where App Audit lists it and its upload finds it.
    unnamed.AuditEntry audit = db.listUnuploadedAudits("01", "001").get(0);
    // The audit description names the user whose PIN was reset.
    assertEquals("UPDATE PASSWORD: T5OTP", audit.description);
    // Neither the old nor the new password is written into the audit.
    assertEquals("", audit.oldValue);
    assertEquals("", audit.newValue);
  }

  @Test
  public void theScreensOtherControlsOpenTheirOwnDialogOrScreen() throws Exception {
    AuthActivity auth = openSignIn();

    // Live chat opens its own screen.
    tap(auth, R.id.btnLiveChat);
    assertEquals(LiveChatActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
    tap(auth, R.id.btnSettings);
    // Settings opens with SHOW_RESET set to true.
    assertTrue(shadowOf(auth).getNextStartedActivity().getBooleanExtra("SHOW_RESET", false));
    // Seven taps on the header open a screen whose intent has bypass set to true.
    for (int i = 0; i < 7; i++) {
      tap(auth, R.id.txtHeader);
    }
    assertTrue(shadowOf(auth).getNextStartedActivity().getBooleanExtra("bypass", false));
    // The update check is pointed at the local server for this test only; the finally restores the
    // static, so later tests see the old URL.
    String appStore = AppGlobals.appStoreVendorUrl;
    AppGlobals.appStoreVendorUrl = "http://127.0.0.1:18085/";
    try {
      tap(auth, R.id.btnUpdate);
      // Waits until the update check shows its message dialog.
      waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
    } finally {
      AppGlobals.appStoreVendorUrl = appStore;
    }
    assertTrue(shownMessage(), shownMessage().startsWith("You are using the latest version"));

    // A tap on the user code field opens an entry dialog whose answer fills the field.
    auth.userCodeInput.performClick();
    DeskFixture.answerEntry("t5code");
    assertEquals("t5code", auth.userCodeInput.getText().toString());
    // A short tap opens "Sign In", while a long press opens "Admin Sign In".
    android.app.Dialog signIn = tap(auth, R.id.btnSignInDialog);
    assertEquals("Sign In", title(signIn));
    signIn.findViewById(R.id.btnClose).performClick();
    assertFalse(signIn.isShowing());
    auth.findViewById(R.id.btnSignInDialog).performLongClick();
    assertEquals("Admin Sign In", title(ShadowDialog.getLatestDialog()));

    // No keeps the screen open; Yes finishes it with a Status of "X" in the result.
    android.app.Dialog close = tap(auth, R.id.btnExit);
    close.findViewById(R.id.btnNo).performClick();
    assertFalse(auth.isFinishing());
    tap(auth, R.id.btnExit).findViewById(R.id.btnYes).performClick();
    assertTrue(auth.isFinishing());
    assertEquals("X", shadowOf(auth).getResultIntent().getStringExtra("Status"));
  }

  @Test
  public void unlinkDeviceAsksThenRemovesTheProfileAndStartsAgain() throws Exception {
    AuthActivity auth = openSignIn();
    // Started here and stopped after the unlink, so the unlink runs with the work manager going
    // and leaves it stopped for later tests.
    FreshWorkManager.start(auth);

    android.app.Dialog question = tap(auth, R.id.btnUnlink);
    assertEquals("Unlink Device", title(question));
    question.findViewById(R.id.btnYes).performClick();
    waitFor(auth::isFinishing);
    FreshWorkManager.stop(auth);

    // No profile is left under the app's id, and the launcher is started to begin setup again.
    assertTrue(HubDatabase.getInstance(auth).getProfilesByAppId(context().getString(R.string.app_id)).isEmpty());
    assertEquals(SplashActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
  }

  /** The host's biometric prompt: keeps what the app hands it; the finger is accepted through that framework callback. */
  @Implements(BiometricPrompt.class)
  public static class HostPrompt extends ShadowBiometricPrompt {
    /**
     * The prompt's arguments are kept in statics so fingerAccepted can answer later; they stay set
     * between tests.
     */
    static BiometricPrompt.CryptoObject crypto;
    static Executor executor;
    static BiometricPrompt.AuthenticationCallback callback;

    @Implementation
    protected void authenticate(BiometricPrompt.CryptoObject crypto, CancellationSignal cancel, Executor executor,
        BiometricPrompt.AuthenticationCallback callback) {
      HostPrompt.crypto = crypto;
      HostPrompt.executor = executor;
      HostPrompt.callback = callback;
    }

    /**
     * Must follow an authenticate call, as executor and callback are null until then; the result
     * is built by reflection with the stored crypto object and delivered on the app's own
     * executor.
     */
    static void fingerAccepted() {
      BiometricPrompt.AuthenticationResult result = ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult.class,
          ClassParameter.from(BiometricPrompt.CryptoObject.class, crypto), ClassParameter.from(int.class, 2));
      executor.execute(() -> callback.onAuthenticationSucceeded(result));
    }
  }

  @Test
  @Config(shadows = HostPrompt.class)
  public void aFingerprintSignInOfAnEnrolledProfileIsStoppedByTheLicenceRefusal() throws Exception {
    User enrolled = user("T5BIO", "1111");
    HubDatabase.getInstance(context()).saveSysUser(enrolled);
    // As the users page's Enroll Biometric stores it.
    ProfileDatabase.getInstance(context()).insertProfile(new ProfileFactory(context()).createProfile(
        enrolled.userCode, enrolled.userName, "TECH", JsonRecords.userToJson(enrolled).toString()));
    AuthActivity auth = openSignIn();
    assertEquals(View.VISIBLE, auth.biometricButton.getVisibility());

    tap(auth, R.id.btnBiometric);
    ListView profiles = auth.profileListDialog.findViewById(R.id.lstResults);
    // Picks the first listed profile, and idling lets the app call authenticate on the prompt
    // before the finger is accepted.
    profiles.getAdapter().getView(0, null, profiles).findViewById(R.id.btnSelect).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    HostPrompt.fingerAccepted();
    // Ends when the screen either finishes or shows a message dialog.
    waitFor(() -> auth.isFinishing() || ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);

    assertTrue(shownMessage(), shownMessage().contains("Refused"));
    assertFalse(auth.isFinishing());
    assertEquals("", storedUserCode());
  }
}
