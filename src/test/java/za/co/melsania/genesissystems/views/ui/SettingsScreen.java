package za.co.melsania.genesissystems.views.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.solrinix.genservicedesk.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.HubDatabase;
import unnamed.SiteInfo;
import za.co.melsania.genesissystems.views.SettingsActivity;

/**
 * The settings open behind the licence (a stored profile and a signed-in user as the app stores
 * them, the session set up as MainActivity.ensureSession does), the way AppUtils.openLogin opens
 * them; a page is opened from the dashboard's card, as a user does.
 */
public final class SettingsScreen {

  private SettingsScreen() {
  }

  public static HubDatabase signedIn() {
    Context context = RuntimeEnvironment.getApplication();
    SiteInfo profile = new SiteInfo();
    profile.code = context.getString(R.string.app_id);
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    profile.email = "http://";
    profile.phone = "127.0.0.1:18085/";
    HubDatabase db = HubDatabase.getInstance(context);
    db.saveAppProfile(profile);
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("APP_ID", profile.code).putString("USERCODE", "TECH01").putString("USERID", "7").commit();
    AppPreferences session = new AppPreferences(context);
    AppGlobals.initialize(context, session.appId, session.appModule);
    AppGlobals.loadStoreSettings(db, session);
    return db;
  }

  public static SettingsActivity open() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
        .putExtra("bypass", false).putExtra("SELECT_BRANCH", false);
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    // The dashboard comes once the settings' background load (loadData, on an io thread) has
    // answered: until then the navigation host has no page.
    for (int i = 0; i < 200 && page(settings) == null; i++) {
      java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L);
    }
    return settings;
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The page the navigation host shows now. */
  public static Fragment page(SettingsActivity settings) {
    idle();
    NavHostFragment host = (NavHostFragment) settings.getSupportFragmentManager()
        .findFragmentById(R.id.nav_host_fragment_content_settings);
    return host.getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /** Taps the dashboard's card and returns the page it opens. */
  @SuppressWarnings("unchecked")
  public static <T extends Fragment> T openFromDashboard(SettingsActivity settings, int cardId) {
    page(settings).requireView().findViewById(cardId).performClick();
    return (T) page(settings);
  }

  /** Back to the dashboard, as the back key does. */
  public static void back(SettingsActivity settings) {
    settings.getOnBackPressedDispatcher().onBackPressed();
    idle();
  }

  /** Lets the page's background work and the main thread run until done holds (at most 5 s). */
  public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      idle();
    }
    org.junit.Assert.assertTrue("the page's background work finished", done.getAsBoolean());
  }

  /** Stores rows (a JSON array of objects) in a table of the stand-in server, through its SAVE_ path. */
  public static void storeInStandIn(String table, String rowsJson) throws java.io.IOException {
    java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(
        "http://127.0.0.1:18085/V2/LOCAL-TERMINAL-PUT/SAVE_" + table).openConnection();
    post.setRequestMethod("POST");
    post.setDoOutput(true);
    post.setRequestProperty("Content-Type", "application/json");
    try (java.io.OutputStream out = post.getOutputStream()) {
      out.write(("{\"master\":" + rowsJson + "}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
    org.junit.Assert.assertEquals(200, post.getResponseCode());
    post.getInputStream().close();
  }
}
