/*
 * Tests the setup screen under Robolectric by opening SetupActivity with the intent the splash
 * screen starts and feeding it input in one of four ways: a scanner result, a hardware-scanner
 * broadcast, a shop code typed into the entry dialog, or an NFC enrolment card. Each test then
 * checks the stored profiles, the message in the latest dialog, and whether the screen finishes.
 * Tests that need the server first repoint the AppGlobals hosts at a local HTTP server and, where
 * a lookup should succeed, seed its tables before opening the screen. Background checks are
 * awaited by polling dialog state with DeskFixture.waitUntil, and the main looper is idled so
 * posted callbacks run before assertions. A successful setup is confirmed by a fresh splash
 * starting AuthActivity.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.SplashActivity;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import com.solrinix.genservicedesk.DeskFixture;

import unnamed.AppGlobals;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.NfcUtils;
import unnamed.SiteInfo;

/** The setup screen on a fresh install: a scanned set-up code or an enrolment card makes the profile; mistakes are named. */
@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

  @Before
  public void startAfresh() {
    // Runs before each test, because the assertions that exactly one profile is stored, or none,
    // assume every test starts from this reset.
    FreshApp.reset();
  }

  private static Context context() {
    return RuntimeEnvironment.getApplication();
  }

  private static SetupActivity openSetup() {
    // On a fresh install the splash starts the setup screen, so its next started intent is the one
    // setup is opened with.
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    // Reusing the splash's intent keeps whatever extras the splash puts on it, unlike the bare
    // intent built in the empty-field test.
    return Robolectric.buildActivity(SetupActivity.class, shadowOf(splash).getNextStartedActivity())
        .setup().get();
  }

  /** The scan button opens the scanner; its answer comes back as the scanner hands it. */
  private static void scan(SetupActivity setup, String code) {
    setup.findViewById(R.id.btnScanQR).performClick();
    // The click must start an activity for result; feeding its own intent back makes the result
    // match that request.
    Intent scanner = shadowOf(setup).getNextStartedActivityForResult().intent;
    shadowOf(setup).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_CODE", code));
    // Idling lets work the result handler posted to the main looper finish before the caller
    // asserts.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String shownMessage() {
    // Idles first so a dialog posted by background work is on screen before it is read.
    shadowOf(Looper.getMainLooper()).idle();
    String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
    // Only the first line is compared; for example "The shop code ZZ404 is not known.\nmore" gives
    // "The shop code ZZ404 is not known.".
    return shown.contains("\n") ? shown.substring(0, shown.indexOf('\n')) : shown;
  }

  private static ArrayList<SiteInfo> storedProfiles() {
    // Profiles are read under the app_id string, the same value the matching set-up codes carry as
    // APPID.
    return HubDatabase.getInstance(context()).getProfilesByAppId(context().getString(R.string.app_id));
  }

  @Test
  public void aScannedSetUpCodeStoresTheProfileAndTheNextStartSignsIn() {
    SetupActivity setup = openSetup();

    // The shop code is scanned as lower-case fd01, and the region check below expects FD01, so
    // setup stores it upper-cased.
    scan(setup, "{\"APPID\":\"" + context().getString(R.string.app_id) + "\",\"SHOP_CODE\":\"fd01\","
        + "\"SERVER_CODE\":\"C100\",\"CO\":\"01\",\"BRANCH\":\"001\",\"NAME\":\"Field Desk\","
        + "\"LOCALPROTOCOL\":\"http://\",\"LOCALSERVER\":\"127.0.0.1:18085\","
        + "\"PRIMARY_DB_HOST\":\"127.0.0.1\",\"PRIMARY_DB_NAME\":\"DESK\"}");

    assertTrue(setup.isFinishing());
    // Setup hands back a Status extra of XX on its result intent.
    assertEquals("XX", shadowOf(setup).getResultIntent().getStringExtra("Status"));
    ArrayList<SiteInfo> stored = storedProfiles();
    assertEquals(1, stored.size());
    assertEquals("FD01", stored.get(0).region);
    assertEquals("C100", stored.get(0).countryCode);
    assertEquals("01", stored.get(0).street);
    assertEquals("001", stored.get(0).suburb);
    // LOCALSERVER lands in phone and LOCALPROTOCOL in email, as these two checks show.
    assertEquals("127.0.0.1:18085", stored.get(0).phone);
    assertEquals("http://", stored.get(0).email);

    // A second splash run after setup must go to AuthActivity, which proves the stored profile is
    // found at the next start.
    SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
    assertEquals(AuthActivity.class.getName(),
        shadowOf(next).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aSetUpCodeFromTheHardwareScannerStoresTheProfilesProtocol() {
    SetupActivity setup = openSetup();

    // The code arrives as the "data" extra of this action, so the running screen must have a
    // receiver registered for it.
    setup.sendBroadcast(new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data",
        "{\"APPID\":\"" + context().getString(R.string.app_id) + "\",\"SHOP_CODE\":\"fd01\","
        + "\"SERVER_CODE\":\"C100\",\"CO\":\"01\",\"BRANCH\":\"001\",\"NAME\":\"Field Desk\","
        + "\"LOCALPROTOCOL\":\"http://\",\"LOCALSERVER\":\"127.0.0.1:18085\","
        + "\"PRIMARY_DB_HOST\":\"127.0.0.1\",\"PRIMARY_DB_NAME\":\"DESK\"}"));
    // The broadcast is delivered on the main looper, so it must idle before the results are
    // checked.
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(setup.isFinishing());
    ArrayList<SiteInfo> stored = storedProfiles();
    assertEquals(1, stored.size());
    assertEquals("127.0.0.1:18085", stored.get(0).phone);
    assertEquals("http://", stored.get(0).email);
  }

  /** The stand-in server (stubs/) that the vendor's hosts are pointed at for these tests. */
  private static final String STAND_IN = "http://127.0.0.1:18085/";

  /** Points the code's cloud, default server and shop-links hosts at the stand-in. */
  private static void pointAtStandIn() {
    AppGlobals.cloudUrl = STAND_IN;
    AppGlobals.vendorCloudUrl = STAND_IN;
    AppGlobals.defaultServerUrl = STAND_IN;
    AppGlobals.storefrontUrl = STAND_IN;
  }

  /** Stores rows in a table of the stand-in server (its SAVE_ path). */
  private static void storeInStandIn(String table, String rowJson) throws Exception {
    HttpURLConnection post = (HttpURLConnection) new URL(STAND_IN + "V2/LOCAL-TERMINAL-PUT/SAVE_" + table)
        .openConnection();
    post.setRequestMethod("POST");
    post.setDoOutput(true);
    post.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = post.getOutputStream()) {
      // The row is wrapped as {"master": row} before sending.
      out.write(("{\"master\":" + rowJson + "}").getBytes(StandardCharsets.UTF_8));
    }
    // Fails on any status other than 200, so a seeding error shows up here instead of as a later
    // failed lookup.
    assertEquals(200, post.getResponseCode());
    // Reading the response and closing the stream completes the exchange before the screen's own
    // requests start.
    post.getInputStream().close();
  }

  /** Picks http (the stand-in's protocol) and types the shop code in the field's entry dialog, which submits it; the check runs in the background. */
  private static void connectWithShopCode(SetupActivity setup, String shopCode) {
    setup.protocolSpinner.setSelection(0);
    setup.s2sCodeField.performClick();
    DeskFixture.answerEntry(shopCode);
  }

  @Test
  public void aKnownShopCodeImportsTheCompanysProfileAndTheNextStartSignsIn() throws Exception {
    pointAtStandIn();
    // Seeded before the screen opens, because the lookup reads the row keyed by SHOP_CODE SD01;
    // the test types sd01, so the lookup compares upper-cased codes.
    storeInStandIn("CLIENT", "{\"SHOP_CODE\":\"SD01\",\"CLIENT\":\"C200\",\"CO\":\"02\",\"BRANCH\":\"002\","
        + "\"NAME\":\"Service Desk North\",\"SERVER_TYPE\":\"GLOBAL\",\"LOCAL_SVR\":\"127.0.0.1:18085\","
        + "\"LOCAL_PROTOCOL\":\"http://\",\"PROFILE_GROUP\":\"DESK\"}");
    storeInStandIn("COMPANY", "{\"CO\":\"02\",\"CONAME\":\"Service Desk North Ltd\"}");
    SetupActivity setup = openSetup();

    connectWithShopCode(setup, "sd01");
    // Polls because the check runs in the background; waiting for a showing dialog with a Yes
    // button skips earlier dialogs that only report progress.
    assertTrue("the profile is offered", DeskFixture.waitUntil(() -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().findViewById(R.id.btnYes) != null
        && ShadowDialog.getLatestDialog().isShowing()));
    ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(setup.isFinishing());
    ArrayList<SiteInfo> stored = storedProfiles();
    assertEquals(1, stored.size());
    assertEquals("SD01", stored.get(0).region);
    assertEquals("C200", stored.get(0).countryCode);
    assertEquals("02", stored.get(0).street);
    assertEquals("002", stored.get(0).suburb);
    assertEquals("Service Desk North", stored.get(0).label);
    // PROFILE_GROUP from the client row lands in postalCode.
    assertEquals("DESK", stored.get(0).postalCode);
    assertEquals("127.0.0.1:18085", stored.get(0).phone);
    assertEquals("http://", stored.get(0).email);
    // The company name comes from the seeded COMPANY row and must be copied into SYSCompany under
    // CO 02.
    try (Cursor company = HubDatabase.getInstance(context()).getDatabase()
        .rawQuery("SELECT CONAME FROM SYSCompany WHERE CO = ?", new String[] {"02"})) {
      assertTrue("the company is imported", company.moveToFirst());
      assertEquals("Service Desk North Ltd", company.getString(0));
    }

    SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
    assertEquals(AuthActivity.class.getName(),
        shadowOf(next).getNextStartedActivity().getComponent().getClassName());
  }

  /**
   * An enrolment card: the payload sealed as the app reads it (AES/CTR under the HMAC of the code's
   * card key, in hex) in the NDEF record the app's card writer makes, on a card the reader finds
   * present and connected (Robolectric's tag shadow connects without telling the tag).
   */
  private static Tag enrolmentCard(String payload) throws Exception {
    Mac mac = Mac.getInstance("HmacSHA256");
    // The AES key is the HMAC-SHA256 of no data under this string, which gives 32 bytes, so the
    // cipher is AES-256.
    mac.init(new SecretKeySpec("NFC_CARD_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
    Cipher aes = Cipher.getInstance("AES/CTR/NoPadding");
    // CTR mode with no padding makes the cipher text exactly as long as the payload.
    aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(mac.doFinal(new byte[0]), "AES"), new IvParameterSpec(new byte[16]));
    StringBuilder sealed = new StringBuilder();
    // Each byte becomes two upper-case hex digits, so a 10-byte payload seals to 20 characters.
    for (byte b : aes.doFinal(payload.getBytes(StandardCharsets.UTF_8))) {
      sealed.append(String.format("%02X", b));
    }
    NdefMessage message = NfcUtils.toNdefMessage(sealed.toString());
    Bundle nfcA = new Bundle();
    // Each extras bundle pairs with the technology at the same index in the tag's list: the first
    // with the NfcA-style sak and atqa values, the second with the NDEF message.
    nfcA.putShort("sak", (short) 0);
    nfcA.putByteArray("atqa", new byte[] {0x44, 0x00});
    Bundle ndef = new Bundle();
    ndef.putParcelable("ndefmsg", message);
    ndef.putInt("ndefmaxlength", 512);
    ndef.putInt("ndefcardstate", 1);
    ndef.putInt("ndeftype", 2);
    // The proxy returns the message for ndefRead, true for boolean methods, 0 for int methods and
    // null otherwise, so presence and connection checks pass and reads yield the sealed card.
    INfcTag present = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[] {INfcTag.class},
        (proxy, method, args) -> method.getName().equals("ndefRead") ? message
            : method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? 0 : null);
    Tag card = new Tag(new byte[] {0x04, 0x41, 0x10, 0x20, 0x30, 0x40, 0x50}, new int[] {1, 6},
        new Bundle[] {nfcA, ndef}, 1, 0L, present);
    // Marks the tag as connected to its second listed technology, the one whose extras hold the
    // NDEF message.
    card.setConnectedTechnology(6);
    return card;
  }

  @Test
  public void anEnrolmentCardOfThisAppEnrolsItsProfileAndRefusedCardsFreeTheReader() throws Exception {
    pointAtStandIn();
    // SHOP_CODE is empty because a card identifies the client by CUSTOMER_NO, which must match
    // CLIENT C410.
    storeInStandIn("CLIENT", "{\"SHOP_CODE\":\"\",\"CLIENT\":\"C410\",\"CO\":\"41\",\"BRANCH\":\"041\","
        + "\"NAME\":\"Card Desk\",\"SERVER_TYPE\":\"GLOBAL\",\"LOCAL_SVR\":\"127.0.0.1:18085\",\"LOCAL_PROTOCOL\":\"http://\"}");
    // Hardware, feature and adapter state are set before openSetup, so NFC is already enabled when
    // the screen starts.
    ShadowNfcAdapter.setNfcHardwareExists(true);
    shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    shadowOf(NfcAdapter.getDefaultAdapter(context())).setEnabled(true);
    SetupActivity setup = openSetup();
    ShadowNfcAdapter reader = shadowOf(NfcAdapter.getDefaultAdapter(setup));

    // Only APPID differs from a valid card, so this refusal comes from the app check, not the
    // server.
    reader.dispatchTagDiscovered(enrolmentCard("{\"APPID\":\"OTHERAPP\",\"CUSTOMER_NO\":\"C410\",\"CO\":\"41\",\"BRANCH\":\"041\"}"));
    assertTrue("the refusal is shown", DeskFixture.waitUntil(() -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null
        && shownMessage().equals("NFC Card Not Linked To Application")));
    // Dismissing the refusal is what frees the reader; the next dispatched card proves it does.
    ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    // A card of this app whose customer the server doesn't know: its refusal, once closed, frees the reader too.
    reader.dispatchTagDiscovered(enrolmentCard("{\"APPID\":\"" + context().getString(R.string.app_id)
        + "\",\"CUSTOMER_NO\":\"C499\",\"CO\":\"49\",\"BRANCH\":\"049\"}"));
    // C499 was never seeded, so the server refuses it; any message other than the NFC and
    // authenticating texts counts as that refusal.
    assertTrue("the server's refusal is shown", DeskFixture.waitUntil(() -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null
        && !shownMessage().contains("NFC") && !shownMessage().contains("Authenticating")));
    ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    // This card is only read if both refusals released the reader.
    reader.dispatchTagDiscovered(enrolmentCard("{\"APPID\":\"" + context().getString(R.string.app_id)
        + "\",\"CUSTOMER_NO\":\"C410\",\"CO\":\"41\",\"BRANCH\":\"041\"}"));
    assertTrue("the profile is offered", DeskFixture.waitUntil(() -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().findViewById(R.id.btnYes) != null
        && ShadowDialog.getLatestDialog().isShowing()));
    ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(setup.isFinishing());
    ArrayList<SiteInfo> stored = storedProfiles();
    assertEquals(1, stored.size());
    assertEquals("C410", stored.get(0).countryCode);
    assertEquals("41", stored.get(0).street);
    assertEquals("041", stored.get(0).suburb);
    assertEquals("Card Desk", stored.get(0).label);
    assertEquals("http://", stored.get(0).email);
  }

  @Test
  public void anUnknownShopCodeIsNamedAndNoProfileIsStored() {
    // Nothing is seeded, so the server knows no shop code.
    pointAtStandIn();
    SetupActivity setup = openSetup();

    connectWithShopCode(setup, "zz404");
    assertTrue("the refusal is shown", DeskFixture.waitUntil(() -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().isShowing()
        && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null
        && !shownMessage().contains("Connecting") && !shownMessage().contains("Authenticating")));

    // The code was typed as zz404 but is named upper-cased in the message.
    assertEquals("The shop code ZZ404 is not known.", shownMessage());
    assertFalse(setup.isFinishing());
    assertTrue(storedProfiles().isEmpty());
  }

  @Test
  public void anEmptyShopCodeOrCustomerNumberIsAskedForAndNothingIsSent() {
    SetupActivity setup = openSetup();
    // Without a USE_SHOPCODE extra, the splash-built screen asks for a shop code.
    assertTrue(setup.useShopCode);

    setup.okButton.performClick();

    // An empty field is refused with a field error before any request, so the screen stays open.
    assertEquals("Please enter a shop code.", String.valueOf(setup.s2sCodeField.getError()));
    assertFalse(setup.isFinishing());

    // An app with use_shopcode N asks for the customer number instead (as the launcher builds it).
    Intent byNumber = new Intent(context(), SetupActivity.class).putExtra("USE_SHOPCODE", false);
    SetupActivity numbered = Robolectric.buildActivity(SetupActivity.class, byNumber).setup().get();
    numbered.okButton.performClick();

    assertEquals("Please enter a customer number.", String.valueOf(numbered.clientField.getError()));
    assertFalse(numbered.isFinishing());
    assertTrue(storedProfiles().isEmpty());
  }

  @Test
  public void aSetUpCodeOfAnotherAppIsRefused() {
    SetupActivity setup = openSetup();

    // A mismatched APPID is refused even though the code carries server and database details.
    scan(setup, "{\"APPID\":\"OTHERAPP\",\"SERVER_CODE\":\"C100\",\"LOCALSERVER\":\"127.0.0.1:18085\","
        + "\"PRIMARY_DB_HOST\":\"127.0.0.1\",\"PRIMARY_DB_NAME\":\"DESK\"}");

    assertEquals("This code is not for this app.", shownMessage());
    assertFalse(setup.isFinishing());
    assertTrue(storedProfiles().isEmpty());
  }
}
