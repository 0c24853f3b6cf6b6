/*
 * Robolectric tests of how SplashActivity routes a launch: with no stored profile it starts
 * SetupActivity, with a profile but no stored user AuthActivity, and with a stored sign-in
 * MainActivity. Each test seeds state through HubDatabase, the shared preferences named after
 * app_name and JSON rows given to DeskFixture. It then builds the splash, takes the intent the
 * splash started and, where needed, builds the next activity from that intent.
 * DeskFixture.waitUntil polls until that activity's loading has set the fields under test. The
 * last test checks by reflection that every component the manifest names can be created.
 */
package com.solrinix.genservicedesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppGlobals;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.Job;
import unnamed.SiteInfo;
import za.co.melsania.genesissystems.services.NetworkCheckService;
import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.SetupActivity;

/** The start: the launcher opens setup, sign-in or the job list, by what is stored, with what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

  /**
   * Runs before each test, so no test sees the state another test left behind.
   */
  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  /**
   * Writes a bare profile straight to HubDatabase, with no user stored, so the splash finds a
   * profile but no sign-in.
   */
  private static void storeProfile(Context context) {
    SiteInfo profile = new SiteInfo();
    // The code is the app_id string, the same key the set-up test uses with getProfilesByAppId to
    // read profiles back.
    profile.code = context.getString(R.string.app_id);
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    // The email field carries the protocol and the phone field carries the host and port, as the
    // set-up test's check of stored.email shows.
    profile.email = "http://";
    profile.phone = "127.0.0.1:18085/";
    HubDatabase.getInstance(context).saveAppProfile(profile);
  }

  /**
   * getNextStartedActivity removes the intent from the shadow's queue and returns null if the
   * activity started nothing.
   */
  private static Intent started(SplashActivity splash) {
    return shadowOf(splash).getNextStartedActivity();
  }

  @Test
  public void withoutAProfileTheSetupOpens() {
    // setup() drives the activity through create, start and resume, so the routing decision has
    // run by the time get() returns.
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

    Intent next = started(splash);
    assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
    // The setup screen receives the app_group string under PROFILE_GROUP.
    assertEquals(splash.getString(R.string.app_group), next.getStringExtra("PROFILE_GROUP"));
  }

  @Test
  public void aStoredProfileWithoutAUserOpensTheSignInBehindTheLicence() {
    Context context = RuntimeEnvironment.getApplication();
    storeProfile(context);

    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

    Intent next = started(splash);
    assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
    // "N" in BY_PASS_LIC means the sign-in screen is reached without skipping the licence step.
    assertEquals("N", next.getStringExtra("BY_PASS_LIC"));
  }

  /**
   * A new start with a stored sign-in: the job list of the signed-in technician, with the branch,
   * the technicians and the jobs that the server holds for the profile's company (none stored on
   * the device yet).
   */
  @Test
  public void aStoredSignInListsTheServersJobsForTheTechnician() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // A fresh branch code keeps rows given to DeskFixture from clashing with rows another test
    // stored under the same company.
    String branch = DeskFixture.freshBranch();
    // The shared company and branch pair is spliced into every row, so the branch, users and jobs
    // all belong to the profile's S22 company.
    String at = "\"CO\":\"S22\",\"BRANCH\":\"" + branch + "\"";
    DeskFixture.storeInStandIn("SYSBRANCH", "{" + at + ",\"BRNAME\":\"Start Branch\"}");
    DeskFixture.storeInStandIn("SYSUSER", "[{" + at + ",\"USERCODE\":\"ST1\",\"USERID\":\"71\",\"TECHCODE\":\"ST1\","
        + "\"TECHNAME\":\"Sipho Start\",\"GENESISUSERCODE\":\"ST1\"},{" + at + ",\"USERCODE\":\"ST2\",\"USERID\":\"72\","
        + "\"TECHCODE\":\"ST2\",\"TECHNAME\":\"Sara Second\",\"GENESISUSERCODE\":\"ST2\"}]");
    String job = at + ",\"TECHCODE\":\"ST1\",\"NAME\":\"Acme Bakery\",\"ACCOUNT\":\"ACC1\",\"JOBNO\":";
    // The three jobs arrive in the order 2201, 2202, 2203 with statuses 1, 2 and 0.
    DeskFixture.storeInStandIn("SVMJOB", "[{" + job + "\"2201\",\"STATUS\":\"1\"},{" + job + "\"2202\",\"STATUS\":\"2\"},{"
        + job + "\"2203\",\"STATUS\":\"0\"}]");
    DeskFixture.storeProfile(context, "S22", branch);
    // commit() writes synchronously, so the splash built next already reads USERCODE ST1 and
    // USERID 71.
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "ST1").putString("USERID", "71").commit();

    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    Intent next = started(splash);
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

    // The adapter is set only after the asynchronous load, so the test polls for it before reading
    // items.
    assertTrue(DeskFixture.waitUntil(() -> main.jobAdapter != null));
    StringBuilder listed = new StringBuilder();
    for (Job shown : (List<Job>) main.jobAdapter.items) {
      listed.append(shown.jobNo).append(' ');
    }
    // The trailing space comes from the loop. The expected order 2203, 2202, 2201 is the reverse
    // of the order the rows were given, so this pins down the list's ordering.
    assertEquals("2203 2202 2201 ", listed.toString());
    assertEquals("Sipho Start", main.currentUser.textM);
    assertEquals("Start Branch", main.extraTask.name);
    // The session code is the stored USERCODE, ST1, not the other technician ST2.
    assertEquals("ST1", AppGlobals.sessionCode);
  }

  /** The branch that the first start loads from the server is stored under its company and code: a start without the server still knows it. */
  @Test
  public void aBranchLoadedAtTheFirstStartIsKnownAtAnOfflineStart() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    String branch = DeskFixture.freshBranch();
    String at = "\"CO\":\"S23\",\"BRANCH\":\"" + branch + "\"";
    DeskFixture.storeInStandIn("SYSBRANCH", "{" + at + ",\"BRNAME\":\"Offline Branch\",\"BRTEL\":\"0215550199\"}");
    DeskFixture.storeInStandIn("SYSUSER", "{" + at + ",\"USERCODE\":\"ST3\",\"USERID\":\"73\",\"TECHCODE\":\"ST3\",\"TECHNAME\":\"Olga Offline\"}");
    SiteInfo profile = DeskFixture.storeProfile(context, "S23", branch);
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "ST3").putString("USERID", "73").commit();
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    MainActivity first = Robolectric.buildActivity(MainActivity.class, started(splash)).setup().get();
    // The first launch must finish loading, which stores the branch locally, before the server is
    // made unreachable.
    assertTrue(DeskFixture.waitUntil(() -> first.currentUser != null));

    // The reset between launches makes the second splash behave as a new start rather than reuse
    // what the first one held.
    FreshApp.reset();
    // Port 1 on the local host has no server listening, so the second start cannot fetch the
    // branch and must use the stored copy.
    profile.phone = "127.0.0.1:1/";
    HubDatabase.getInstance(context).saveAppProfile(profile);
    splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    MainActivity offline = Robolectric.buildActivity(MainActivity.class, started(splash)).setup().get();

    assertTrue(DeskFixture.waitUntil(() -> offline.currentUser != null));
    assertEquals("Offline Branch", offline.extraTask.name);
    // The phone number proves that the whole branch row was stored, not only its name.
    assertEquals("0215550199", offline.extraTask.phone);
  }

  /** A stored sign-in without the user's id: the start keeps the stored user's id, name and group. */
  @Test
  public void aStartWithoutTheUsersIdTakesTheStoredUsers() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    unnamed.User user = new unnamed.User();
    user.defaultCompany = DeskFixture.CO;
    user.userCode = DeskFixture.TECH;
    user.userId = 551;
    user.userName = "Thabo Tech";
    user.userGroup = "TECH";
    HubDatabase.getInstance(context).saveSysUser(user);
    // Removing USERID leaves only USERCODE, so the start must look up the rest in the saved user
    // row.
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit().remove("USERID").commit();
    // Clearing the static field makes the next read pick up the edited preferences rather than a
    // value held from before the removal.
    unnamed.AppPreferences.preferences = null;

    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    MainActivity main = Robolectric.buildActivity(MainActivity.class, started(splash)).setup().get();

    assertTrue(DeskFixture.waitUntil(() -> main.currentUser != null));
    android.content.SharedPreferences stored = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    // The id 551 is stored as its decimal string.
    assertEquals("551", stored.getString("USERID", ""));
    assertEquals("Thabo Tech", stored.getString("USERNAME", ""));
    assertEquals("TECH", stored.getString("USERGROUP", ""));
  }

  /** The settings stored since the process last loaded them (the network check, setting 70) take effect at the next start. */
  @Test
  public void theNextStartTakesTheStoredSettings() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    // Setting 70 is stored as "Y" only in the database, after sign-in, so the test shows the new
    // start reads it again.
    HubDatabase.getInstance(context).updateSysParamValue(70, "Y");

    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    Robolectric.buildActivity(MainActivity.class, started(splash)).setup();

    List<String> services = new ArrayList<>();
    // Each call removes one started service from the shadow's queue; the loop stops at null, once
    // every started service is collected.
    for (Intent service = shadowOf((Application) context).getNextStartedService(); service != null;
         service = shadowOf((Application) context).getNextStartedService()) {
      services.add(service.getComponent().getClassName());
    }
    // The list is the failure message, so a failing run shows which services did start.
    assertTrue(services.toString(), services.contains(NetworkCheckService.class.getName()));
  }

  /** A set-up by shop code stores the protocol that the shop's server names, not the hidden protocol choice. */
  @Test
  public void aSetUpByShopCodeKeepsTheProtocolOfTheShopsServer() throws Exception {
    // The chained assignment points all four server URLs at the same local address, so every
    // lookup the set-up makes goes there.
    AppGlobals.cloudUrl = AppGlobals.vendorCloudUrl = AppGlobals.defaultServerUrl = AppGlobals.storefrontUrl = "http://127.0.0.1:18085/";
    String shop = "SP" + DeskFixture.freshBranch();
    DeskFixture.storeInStandIn("CLIENT", "{\"SHOP_CODE\":\"" + shop + "\",\"CLIENT\":\"C" + shop + "\",\"CO\":\"S22\","
        + "\"BRANCH\":\"220\",\"NAME\":\"Start Shop\",\"SERVER_TYPE\":\"GLOBAL\",\"LOCAL_SVR\":\"127.0.0.1:18085\","
        + "\"LOCAL_PROTOCOL\":\"http://\"}");
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, started(splash)).setup().get();

    setup.s2sCodeField.setText(shop);
    setup.okButton.performClick();
    // The confirmation dialog appears only after the asynchronous shop lookup, so the test waits
    // until it is showing with its yes button.
    assertTrue(DeskFixture.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
        && ShadowDialog.getLatestDialog().findViewById(R.id.btnYes) != null));
    ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
    // Idling the main looper runs the tasks posted by the click, so the profile is saved before it
    // is read back.
    shadowOf(Looper.getMainLooper()).idle();

    SiteInfo stored = HubDatabase.getInstance(setup).getProfilesByAppId(setup.getString(R.string.app_id)).get(0);
    // The shop code is stored in the region field.
    assertEquals(shop, stored.region);
    assertEquals("http://", stored.email);
  }

  @Test
  public void theSystemCanCreateEveryComponentTheManifestNames() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // The flags OR together, so one call returns activities, services, receivers and providers.
    PackageInfo app = context.getPackageManager().getPackageInfo(context.getPackageName(),
        PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS);
    java.util.List<ComponentInfo> named = new java.util.ArrayList<>();
    named.addAll(java.util.Arrays.asList(app.activities));
    named.addAll(java.util.Arrays.asList(app.services));
    named.addAll(java.util.Arrays.asList(app.receivers));
    named.addAll(java.util.Arrays.asList(app.providers));

    // The system creates a component by its class's public constructor without arguments.
    for (ComponentInfo component : named) {
      Class<?> type = Class.forName(component.name);
      // An abstract class cannot be instantiated; the component name is the failure message.
      assertFalse(component.name, java.lang.reflect.Modifier.isAbstract(type.getModifiers()));
      // getConstructor throws NoSuchMethodException when no public no-argument constructor exists,
      // which fails the test for that component.
      type.getConstructor();
    }
  }
}
