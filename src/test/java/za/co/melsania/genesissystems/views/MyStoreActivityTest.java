/*
 * Tests for MyStoreActivity, which edits one stored branch. Setup stores a profile under the
 * device serial in upper case, the user code and id, and two company-01 branches that have
 * different phones. open passes the branch as read from the database, then loaded waits until the
 * form is bound. The tests check that a save changes only the opened branch and that a blank name
 * leaves the database unchanged.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.solrinix.genservicedesk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppUtils;
import unnamed.Branch;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.SiteInfo;

/** My store: a stored branch's details are edited and saved; a blank name is refused. */
@RunWith(RobolectricTestRunner.class)
public class MyStoreActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  private Context context;
  private HubDatabase db;

  @Before
  public void signedInWithTwoBranches() {
    context = RuntimeEnvironment.getApplication();
    SiteInfo profile = new SiteInfo();
    // The profile is stored under the device's id, as the setup stores it (AppGlobals.accountId).
    profile.code = AppUtils.getDeviceSerial(context).toUpperCase();
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    db = HubDatabase.getInstance(context);
    db.saveAppProfile(profile);
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
    // Two branches let a save on one be checked against the other, unchanged one.
    db.saveBranch(branch("001", "Main Street Store", "MAIN", "011 555 0101"));
    db.saveBranch(branch("002", "Harbour Store", "HARB", "021 555 0202"));
  }

  private static Branch branch(String code, String name, String shortName, String phone) {
    Branch branch = new Branch();
    branch.companyCode = "01";
    branch.code = code;
    branch.name = name;
    branch.shortName = shortName;
    branch.phone = phone;
    branch.address1 = "1 Long Street";
    return branch;
  }

  private MyStoreActivity open(String code) {
    // As BranchesFragment.openStore opens it, with the branch as the list holds it.
    Intent intent = new Intent(context, MyStoreActivity.class);
    intent.putExtra("BRANCH", db.getBranch("01", code));
    MyStoreActivity screen = Robolectric.buildActivity(MyStoreActivity.class, intent).setup().get();
    return loaded(screen);
  }

  /** The screen binds its form once its background load has run. */
  public static MyStoreActivity loaded(MyStoreActivity screen) {
    // Polls up to 400 times at 25 ms, about 10 seconds, while nameInput is still null. It returns
    // even on timeout, and the caller then fails on a null field. MapActivityTest reuses it.
    for (int i = 0; i < 400 && screen.nameInput == null; i++) {
      ShadowLooper.idleMainLooper();
      try {
        Thread.sleep(25);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    // One more idle runs any tasks posted while the form was being bound.
    ShadowLooper.idleMainLooper();
    return screen;
  }

  @Test
  public void aStoresDetailsAreShownEditedAndSaved() {
    MyStoreActivity screen = open("002");
    assertEquals("Harbour Store", screen.nameInput.getText().toString());
    assertEquals("021 555 0202", screen.phoneInput.getText().toString());

    screen.phoneInput.setText("021 555 9999");
    screen.findViewById(R.id.btnDone).performClick();

    // Read right after the click with no wait, so the save must already have been written.
    Branch saved = db.getBranch("01", "002");
    assertEquals("021 555 9999", saved.phone);
    assertEquals("Harbour Store", saved.name);
    // Branch 001 keeps its own phone after 002 is saved.
    assertEquals("011 555 0101", db.getBranch("01", "001").phone);
  }

  @Test
  public void aBlankNameIsRefusedAndNothingIsSaved() {
    MyStoreActivity screen = open("001");

    screen.nameInput.setText("");
    screen.phoneInput.setText("011 000 0000");
    screen.findViewById(R.id.btnDone).performClick();

    // String.valueOf turns a null error into "null", so a missing error fails the comparison.
    assertEquals("Please enter a name.", String.valueOf(screen.nameInput.getError()));
    // The new phone typed alongside the blank name must not be stored.
    assertEquals("011 555 0101", db.getBranch("01", "001").phone);
  }
}
