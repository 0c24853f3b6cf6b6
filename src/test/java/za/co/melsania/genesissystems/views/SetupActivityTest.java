package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.SplashActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.solrinix.genservicedesk.DeskFixture;

import unnamed.AppGlobals;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.SiteInfo;

/** The setup screen on a fresh install: a scanned set-up code makes the profile; mistakes are named. */
@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  private static Context context() {
    return RuntimeEnvironment.getApplication();
  }

  private static SetupActivity openSetup() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    return Robolectric.buildActivity(SetupActivity.class, shadowOf(splash).getNextStartedActivity())
        .setup().get();
  }

  /** The scan button opens the scanner; its answer comes back as the scanner hands it. */
  private static void scan(SetupActivity setup, String code) {
    setup.findViewById(R.id.btnScanQR).performClick();
    Intent scanner = shadowOf(setup).getNextStartedActivityForResult().intent;
    shadowOf(setup).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_CODE", code));
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String shownMessage() {
    shadowOf(Looper.getMainLooper()).idle();
    String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
    return shown.contains("\n") ? shown.substring(0, shown.indexOf('\n')) : shown;
  }

  private static ArrayList<SiteInfo> storedProfiles() {
    return HubDatabase.getInstance(context()).getProfilesByAppId(context().getString(R.string.app_id));
  }

  @Test
  public void aScannedSetUpCodeStoresTheProfileAndTheNextStartSignsIn() {
    SetupActivity setup = openSetup();

    scan(setup, "{\"APPID\":\"" + context().getString(R.string.app_id) + "\",\"SHOP_CODE\":\"fd01\","
        + "\"SERVER_CODE\":\"C100\",\"CO\":\"01\",\"BRANCH\":\"001\",\"NAME\":\"Field Desk\","
        + "\"LOCALPROTOCOL\":\"http://\",\"LOCALSERVER\":\"127.0.0.1:18085\","
        + "\"PRIMARY_DB_HOST\":\"127.0.0.1\",\"PRIMARY_DB_NAME\":\"DESK\"}");

    assertTrue(setup.isFinishing());
    assertEquals("XX", shadowOf(setup).getResultIntent().getStringExtra("Status"));
    ArrayList<SiteInfo> stored = storedProfiles();
    assertEquals(1, stored.size());
    assertEquals("FD01", stored.get(0).region);
    assertEquals("C100", stored.get(0).countryCode);
    assertEquals("01", stored.get(0).street);
    assertEquals("001", stored.get(0).suburb);
    assertEquals("127.0.0.1:18085", stored.get(0).phone);
    assertEquals("http://", stored.get(0).email);

    SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
    assertEquals(AuthActivity.class.getName(),
        shadowOf(next).getNextStartedActivity().getComponent().getClassName());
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
      out.write(("{\"master\":" + rowJson + "}").getBytes(StandardCharsets.UTF_8));
    }
    assertEquals(200, post.getResponseCode());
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
    storeInStandIn("CLIENT", "{\"SHOP_CODE\":\"SD01\",\"CLIENT\":\"C200\",\"CO\":\"02\",\"BRANCH\":\"002\","
        + "\"NAME\":\"Service Desk North\",\"SERVER_TYPE\":\"GLOBAL\",\"LOCAL_SVR\":\"127.0.0.1:18085\","
        + "\"LOCAL_PROTOCOL\":\"http://\",\"PROFILE_GROUP\":\"DESK\"}");
    storeInStandIn("COMPANY", "{\"CO\":\"02\",\"CONAME\":\"Service Desk North Ltd\"}");
    SetupActivity setup = openSetup();

    connectWithShopCode(setup, "sd01");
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
    assertEquals("DESK", stored.get(0).postalCode);
    assertEquals("127.0.0.1:18085", stored.get(0).phone);
    assertEquals("http://", stored.get(0).email);
    try (Cursor company = HubDatabase.getInstance(context()).getDatabase()
        .rawQuery("SELECT CONAME FROM SYSCompany WHERE CO = ?", new String[] {"02"})) {
      assertTrue("the company is imported", company.moveToFirst());
      assertEquals("Service Desk North Ltd", company.getString(0));
    }

    SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
    assertEquals(AuthActivity.class.getName(),
        shadowOf(next).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void anUnknownShopCodeIsNamedAndNoProfileIsStored() {
    pointAtStandIn();
    SetupActivity setup = openSetup();

    connectWithShopCode(setup, "zz404");
    assertTrue("the refusal is shown", DeskFixture.waitUntil(() -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().isShowing()
        && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null
        && !shownMessage().contains("Connecting") && !shownMessage().contains("Authenticating")));

    assertEquals("The shop code ZZ404 is not known.", shownMessage());
    assertFalse(setup.isFinishing());
    assertTrue(storedProfiles().isEmpty());
  }

  @Test
  public void anEmptyShopCodeOrCustomerNumberIsAskedForAndNothingIsSent() {
    SetupActivity setup = openSetup();
    assertTrue(setup.useShopCode);

    setup.okButton.performClick();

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

    scan(setup, "{\"APPID\":\"OTHERAPP\",\"SERVER_CODE\":\"C100\",\"LOCALSERVER\":\"127.0.0.1:18085\","
        + "\"PRIMARY_DB_HOST\":\"127.0.0.1\",\"PRIMARY_DB_NAME\":\"DESK\"}");

    assertEquals("This code is not for this app.", shownMessage());
    assertFalse(setup.isFinishing());
    assertTrue(storedProfiles().isEmpty());
  }
}
