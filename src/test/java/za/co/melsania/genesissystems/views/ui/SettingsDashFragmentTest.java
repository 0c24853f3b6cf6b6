/*
 * Robolectric tests of the settings dashboard and of SettingsActivity's menu. Each test opens
 * SettingsActivity, mostly after signing in through SettingsScreen and storing access rights with
 * grant or by hand, then reads card visibility, the navigation menu, a wizard form's result or the
 * profile save and restore. Right 84 shows the pole display and displays cards and hides the card
 * devices card, while right 53 alone does the reverse. Parameter values set through HubDatabase
 * are changed after the profile save and checked again after the restore. Rx io work runs inline
 * during each test.
 */
package za.co.melsania.genesissystems.views.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AccessRight;
import unnamed.AppGlobals;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.ParameterDefinition;
import za.co.melsania.genesissystems.views.SettingsActivity;

/**
 * The settings dashboard: a plain user sees the device cards only with the hardware right (84), and a card opens its
 * page; the profile parameters saved to the server (the save's answer lays the cards out again) come back on restore.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsDashFragmentTest {

  /**
   * Resets the app and forces io work onto the calling thread before each test.
   */
  @Before
  public void startAfresh() {
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  /**
   * Clears the Rx hooks after each test.
   */
  @After
  public void stopRx() {
    RxJavaPlugins.reset();
  }

  /**
   * Stores a right for company 01, branch 001 and the session user, with options Y; the assert
   * stops the test if the save is refused.
   */
  private static void grant(HubDatabase db, int accessNo) {
    AccessRight right = new AccessRight();
    right.co = "01";
    right.branch = "001";
    right.userCode = AppGlobals.sessionCode;
    right.accessNo = accessNo;
    right.options = "Y";
    assertTrue(db.saveUserAccess(right));
  }

  @Test
  public void theHardwareRightShowsTheDeviceCardsAndACardOpensItsPage() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    grant(db, 84);
    SettingsActivity settings = SettingsScreen.open();
    // page gives the activity's current page, which right after open is the dashboard.
    SettingsDashFragment dash = (SettingsDashFragment) SettingsScreen.page(settings);
    assertEquals(View.VISIBLE, dash.poleDisplayCard.getVisibility());
    assertEquals(View.VISIBLE, dash.displaysCard.getVisibility());
    assertEquals(View.GONE, dash.cardDevicesCard.getVisibility());
    assertEquals(View.GONE, dash.blueLabelCard.getVisibility());

    // The displays card's button opens a DisplaysFragment.
    assertTrue(SettingsScreen.openFromDashboard(settings, R.id.btnDisplays) instanceof DisplaysFragment);
  }

  @Test
  public void theDashboardLoadsOnADeviceWithNoClientRegisteredYet() throws Exception {
    // No signedIn call here, so the dashboard loads with no client stored.
    SettingsActivity settings = SettingsScreen.open();
    SettingsDashFragment dash = (SettingsDashFragment) SettingsScreen.page(settings);
    SettingsScreen.idle();

    android.app.Dialog shown = ShadowDialog.getLatestDialog();
    // No dialog at all counts as no error.
    String texts = shown == null ? "" : SettingsScreenTexts.of(shown.getWindow().getDecorView());
    assertFalse(texts, texts.contains("The page didn't load"));
    // laid out for the rights (none yet): the cards of the layout are hidden
    assertEquals(View.GONE, dash.generalCard.getVisibility());
  }

  @Test
  public void withoutTheHardwareRightTheDeviceCardsStayHidden() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    // Right 53 without 84: the device cards stay hidden and the card devices card shows.
    grant(db, 53);
    SettingsActivity settings = SettingsScreen.open();
    SettingsDashFragment dash = (SettingsDashFragment) SettingsScreen.page(settings);
    assertEquals(View.GONE, dash.poleDisplayCard.getVisibility());
    assertEquals(View.GONE, dash.displaysCard.getVisibility());
    assertEquals(View.VISIBLE, dash.cardDevicesCard.getVisibility());
  }

  @Test
  public void theSettingsMenuOfAPlainUserLeavesOutTemplatesAndProfiles() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    // The user's name, as the sign-in (AuthActivity) sets it.
    AppGlobals.userName = AppGlobals.sessionCode;
    // The utilities right 1 turns the settings menu on for a user who is not an administrator.
    AccessRight right = new AccessRight();
    right.co = "01";
    right.branch = "001";
    right.modCode = "UTL";
    right.userCode = AppGlobals.sessionCode;
    right.accessNo = 1;
    right.options = "Y";
    assertTrue(db.saveUserAccess(right));
    SettingsActivity settings = SettingsScreen.open();
    SettingsScreen.idle();

    android.view.Menu menu = settings.navigationView.getMenu();
    assertTrue(menu.findItem(R.id.nav_general).isVisible());
    assertFalse(menu.findItem(R.id.nav_templates).isVisible());
    assertFalse(menu.findItem(R.id.nav_profiles).isVisible());
  }

  @Test
  public void aWizardSettingTheDatabaseRefusesIsReportedAsNotSaved() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    // Defines parameter 960 as type B in module APP_BEHAVIOR with default N, and stores it as a
    // common parameter.
    ParameterDefinition definition = new ParameterDefinition();
    definition.parmType = "B";
    definition.modCode = "APP_BEHAVIOR";
    definition.parmNo = 960;
    definition.parmName = "Kiosk mode";
    definition.defaultValue = "N";
    db.insertCommonParams(new java.util.ArrayList<>(java.util.List.of(definition)));
    // the write of that parameter fails, as on a full disk
    db.database.execSQL("CREATE TRIGGER refuse960 BEFORE INSERT ON SYSParams WHEN NEW.NUM = 960"
        + " BEGIN SELECT RAISE(ABORT, 'disk full'); END");
    SettingsActivity settings = SettingsScreen.open();
    // Opens the wizard settings form from the dashboard page's view.
    SettingsScreen.page(settings).requireView().findViewById(R.id.subWizardSettings).performClick();
    SettingsScreen.idle();
    android.app.Dialog form = ShadowDialog.getLatestDialog();

    // Finds Save by its exact label in the form's view tree and taps it.
    button(form.getWindow().getDecorView(), "Save").performClick();
    SettingsScreen.idle();

    String shown = SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    // The latest dialog reports the failure and not success, and the wizard form is still showing.
    assertTrue(shown, shown.contains("could not be saved"));
    assertFalse(shown, shown.contains("settings saved"));
    assertTrue(form.isShowing());
  }

  /**
   * Depth-first search for a Button whose text equals text exactly; returns the first match in
   * child order, or null when there is none.
   */
  private static View button(View view, String text) {
    if (view instanceof android.widget.Button && ((android.widget.Button) view).getText().toString().equals(text)) {
      return view;
    }
    for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
      View found = button(((android.view.ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  @Test
  public void savedProfileParametersAreRestoredFromTheServer() throws Exception {
    // APP_MODULE SVM is written to the preferences before signing in.
    Context context = RuntimeEnvironment.getApplication();
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("APP_MODULE", "SVM").commit();
    HubDatabase db = SettingsScreen.signedIn();
    grant(db, 22);
    // A unique address from System.nanoTime, so the restored value can only come from this run's
    // save.
    String mail = "t3c" + System.nanoTime() + "@example.com";
    // Parameter 58 for company 01, branch 001 and module POS, and SYS parameter 903, are the two
    // values changed after the save and checked after the restore.
    db.setSysParam("01", "001", 58, "POS", mail);
    db.updateSysParamValue(903, "Y");
    SettingsActivity settings = SettingsScreen.open();
    SettingsDashFragment dash = (SettingsDashFragment) SettingsScreen.page(settings);
    // With right 22 the save profile button is shown.
    assertEquals(View.VISIBLE, dash.saveProfileButton.getVisibility());

    // a card shown hidden (as a stale dashboard shows it): the answer's close lays the cards out again
    dash.triggersCard.setVisibility(View.GONE);
    dash.saveProfileButton.performClick();
    SettingsScreen.idle();
    String shown = SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    assertTrue(shown, shown.contains("saved"));
    // Closing the answer dialog lays the cards out again, so the card hidden above is visible
    // afterwards.
    ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
    SettingsScreen.idle();
    assertEquals(View.VISIBLE, dash.triggersCard.getVisibility());

    // Both values change after the save, so finding the saved ones afterwards shows they came back
    // through the restore.
    db.setSysParam("01", "001", 58, "POS", "changed@example.com");
    db.updateSysParamValue(903, "N");
    dash.restoreProfileButton.performClick();
    SettingsScreen.idle();

    // After the restore the activity is finishing; if not, the latest dialog's text is given as
    // the failure message.
    assertTrue(SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView()), settings.isFinishing());
    // getParamValues gives a lookup keyed by parameter number, and 58 holds the saved address
    // again.
    assertEquals(mail, db.getParamValues("01", "001", "").get(58));
    assertEquals("Y", db.findAppParam(903, "SYS", "SYS").value);
  }
}
