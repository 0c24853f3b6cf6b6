/*
 * Robolectric tests for the user rights and parameters screen, opened for user TECH01 with a TYPE
 * extra of ACCESS or PARAM, or with no TYPE. Each test saves a profile and a signed-in ROOT user,
 * then saves access rights or a parameter, opens the screen and waits on the list's adapter count.
 * The tap tests lay the list out so that rows exist, tap the first row, and read the dialog the
 * tap opens.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AccessRight;
import unnamed.AppParam;
import unnamed.AppUtils;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.SiteInfo;
import unnamed.User;

/**
 * A user's access rights and parameters, as the users list opens them; a parameter of field type
 * "C" is edited by choosing among its options (a tap on its row); an access row's tap opens its access dialog; a list of no known type closes.
 */
@RunWith(RobolectricTestRunner.class)
public class UserParametersActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  private Context context;
  private HubDatabase db;

  @Before
  public void signedIn() {
    context = RuntimeEnvironment.getApplication();
    SiteInfo profile = new SiteInfo();
    // The profile is stored under the device's id, as the setup stores it (AppGlobals.accountId).
    profile.code = AppUtils.getDeviceSerial(context).toUpperCase();
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    db = HubDatabase.getInstance(context);
    db.saveAppProfile(profile);
    // The signed-in user is ROOT, while the screen is opened for TECH01, so the list shows another
    // user's rows.
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "ROOT").putString("USERID", "1").commit();
  }

  /**
   * Saves an access right for company 01 and branch 001; accessNo and accessName appear in the
   * edit dialog as "#3 - Till pick-ups".
   */
  private void grant(String userCode, String module, int no, String name) {
    AccessRight right = new AccessRight();
    right.co = "01";
    right.branch = "001";
    right.modCode = module;
    right.userCode = userCode;
    right.accessNo = no;
    right.accessName = name;
    right.options = "Y";
    db.saveUserAccess(right);
  }

  /**
   * A null type leaves TYPE out of the intent, the case that is expected to close the screen.
   */
  private Intent openedFor(String type) {
    // As UserActionListener opens it from the users list (kind 1: ACCESS, kind 2: PARAM).
    User user = new User();
    user.userCode = "TECH01";
    Intent intent = new Intent(context, UserParametersActivity.class);
    intent.putExtra("USER", user);
    if (type != null) {
      intent.putExtra("TYPE", type);
    }
    return intent;
  }

  /**
   * Polls up to 100 times, 50 ms apart, idling the main looper each time, then asserts the
   * condition.
   */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    assertTrue("the screen's background load finished", done.getAsBoolean());
  }

  /**
   * -1 stands for no list or no adapter yet, so it never matches a count being waited for.
   */
  private static int rows(RecyclerView list) {
    return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
  }

  @Test
  public void theUsersAccessRightsAreListed() throws Exception {
    // Two rights are for TECH01 and one for another user, so the list is expected to show 2 rows.
    grant("TECH01", "REP", 1, "Reports");
    grant("TECH01", "TIL", 3, "Till pick-ups");
    grant("ANNA", "REP", 1, "Reports");

    UserParametersActivity screen = Robolectric.buildActivity(UserParametersActivity.class, openedFor("ACCESS"))
        .setup().get();

    waitFor(() -> rows(screen.eventList) == 2);
  }

  @Test
  public void aTapOnAnAccessRowOpensItsAccessDialog() throws Exception {
    grant("TECH01", "TIL", 3, "Till pick-ups");
    UserParametersActivity screen = Robolectric.buildActivity(UserParametersActivity.class, openedFor("ACCESS"))
        .setup().get();
    waitFor(() -> rows(screen.eventList) == 1);
    layOut(screen.eventList).findViewHolderForAdapterPosition(0).itemView.performClick();
    ShadowLooper.idleMainLooper();

    Dialog edit = ShadowDialog.getLatestDialog();
    assertEquals("Edit: Access", ((TextView) edit.findViewById(R.id.title)).getText().toString());
    // The value label joins the access number and name as "#" plus the number, " - ", and the
    // name.
    assertEquals("#3 - Till pick-ups", ((TextView) edit.findViewById(R.id.lblValue)).getText().toString());
  }

  /**
   * Measures and lays the list out at 480 by 4000 so the RecyclerView binds its rows; the list is
   * returned so that calls can be chained.
   */
  private static RecyclerView layOut(RecyclerView list) {
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 4000);
    return list;
  }

  @Test
  public void aChoiceParameterIsEditedFromItsOptions() throws Exception {
    AppParam param = new AppParam();
    param.company = "01";
    param.branch = "001";
    param.userCode = "TECH01";
    param.moduleCode = "SYS";
    param.paramNo = 121;
    param.description = "Slip colour";
    param.value = "Green";
    // Field type C with options separated by semicolons.
    param.fieldType = "C";
    param.options = "Red;Green;Blue";
    db.saveUserParam(param);
    UserParametersActivity screen = Robolectric.buildActivity(UserParametersActivity.class, openedFor("PARAM"))
        .setup().get();
    waitFor(() -> rows(screen.eventList) == 1);

    // A tap on the parameter's row opens its edit dialog.
    layOut(screen.eventList).findViewHolderForAdapterPosition(0).itemView.performClick();
    ShadowLooper.idleMainLooper();
    Dialog edit = ShadowDialog.getLatestDialog();
    Spinner choices = edit.findViewById(R.id.spValue);
    assertEquals(View.VISIBLE, edit.findViewById(R.id.vwValue).getVisibility());
    // The options "Red;Green;Blue" give three spinner entries, and the stored value Green is
    // expected to be the one selected.
    assertEquals(3, choices.getCount());
    assertEquals("Green", choices.getSelectedItem());
  }

  @Test
  public void aListOfNoKnownTypeCloses() {
    UserParametersActivity screen = Robolectric.buildActivity(UserParametersActivity.class, openedFor(null))
        .setup().get();
    ShadowLooper.idleMainLooper();

    // Without a TYPE the screen is expected to finish as soon as it is set up.
    assertTrue(screen.isFinishing());
  }
}
