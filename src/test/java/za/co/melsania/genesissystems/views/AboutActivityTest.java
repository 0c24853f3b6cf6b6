/*
 * Opens AboutActivity under Robolectric with an empty CODE extra and reads the text shown in
 * txtInfo. A profile is saved through HubDatabase with countryCode read as the server code, fax as
 * the database and email followed by phone as the URL. The profile section appears when the
 * profile's code is the upper-cased device serial. A profile stored under another code leaves only
 * the device section.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppUtils;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.SiteInfo;

/** About: the app, the signed-in profile and the device, as the settings dashboard opens it. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  private Context context;

  @Before
  public void signedIn() {
    // Stores the signed-in user's code and id in the preferences file named after the app.
    context = RuntimeEnvironment.getApplication();
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
  }

  private static void storeProfile(Context context, String code, String server, String database) {
    SiteInfo profile = new SiteInfo();
    // The profile is stored under the device's id, as the setup stores it (AppGlobals.accountId).
    profile.code = code;
    // The About text shows countryCode as the server code and fax as the database, as the
    // assertions below check.
    profile.countryCode = server;
    profile.fax = database;
    profile.street = "01";
    profile.suburb = "001";
    profile.email = "http://";
    profile.phone = "127.0.0.1:18085/";
    HubDatabase.getInstance(context).saveAppProfile(profile);
  }

  private String shownInfo() {
    // As SettingsClickListener opens it (dashboard entry 5).
    Intent intent = new Intent(context, AboutActivity.class);
    intent.putExtra("CODE", "");
    // setup() takes the activity through create, start and resume, so the text is filled before it
    // is read.
    AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    return ((TextView) screen.findViewById(R.id.txtInfo)).getText().toString();
  }

  @Test
  public void theDevicesProfileIsShownWithItsServerAndUrl() {
    // The profile's code is the upper-cased device serial, so it counts as this device's profile.
    storeProfile(context, AppUtils.getDeviceSerial(context).toUpperCase(), "C100", "GENDB01");

    String info = shownInfo();

    assertTrue(info, info.contains("App Name: " + context.getString(R.string.app_name)));
    assertTrue(info, info.contains("CURRENT PROFILE SERVER CODE: C100"));
    assertTrue(info, info.contains("CURRENT PROFILE DATABASE: GENDB01"));
    assertTrue(info, info.contains("CURRENT PROFILE URL: http://127.0.0.1:18085/"));
  }

  @Test
  public void aProfileOfAnotherDeviceIsNotShown() {
    storeProfile(context, "OTHER-DEVICE", "C200", "GENDB02");

    String info = shownInfo();

    // No "Profile Info" section at all, while "Device Info" is still shown.
    assertFalse(info, info.contains("Profile Info"));
    assertTrue(info, info.contains("Device Info"));
  }
}
