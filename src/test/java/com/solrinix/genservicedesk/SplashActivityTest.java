package com.solrinix.genservicedesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.SiteInfo;
import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.SetupActivity;

/** The start: the launcher opens setup, sign-in or the job list, by what is stored. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  private static void storeProfile(Context context) {
    SiteInfo profile = new SiteInfo();
    profile.code = context.getString(R.string.app_id);
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    profile.email = "http://";
    profile.phone = "127.0.0.1:18085/";
    HubDatabase.getInstance(context).saveAppProfile(profile);
  }

  private static Intent started(SplashActivity splash) {
    return shadowOf(splash).getNextStartedActivity();
  }

  @Test
  public void withoutAProfileTheSetupOpens() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

    Intent next = started(splash);
    assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(splash.getString(R.string.app_group), next.getStringExtra("PROFILE_GROUP"));
  }

  @Test
  public void aStoredProfileWithoutAUserOpensTheSignInBehindTheLicence() {
    Context context = RuntimeEnvironment.getApplication();
    storeProfile(context);

    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

    Intent next = started(splash);
    assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("N", next.getStringExtra("BY_PASS_LIC"));
  }

  @Test
  public void aStoredUserGoesStraightToTheJobs() {
    Context context = RuntimeEnvironment.getApplication();
    storeProfile(context);
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();

    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

    assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
  }

  @Test
  public void theSystemCanCreateEveryComponentTheManifestNames() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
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
      assertFalse(component.name, java.lang.reflect.Modifier.isAbstract(type.getModifiers()));
      type.getConstructor();
    }
  }
}
