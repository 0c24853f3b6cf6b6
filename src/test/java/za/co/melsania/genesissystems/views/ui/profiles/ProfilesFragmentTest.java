/*
 * Robolectric tests of the profiles page. The first test stores a second profile in HubDatabase
 * before the page opens and makes it active with its row's primary button. It then checks the
 * system parameters, and checks that a fresh sign-in and a newly opened settings activity show
 * that profile's customer number. The other two tests open the action dialog from the first
 * profile row, pick a server task, and wait until the latest dialog shows the server's reply. Rows
 * are reached by measuring and laying out the RecyclerView at 480 by 4000 pixels, since view
 * holders exist only after layout.
 */
package za.co.melsania.genesissystems.views.ui.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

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

import unnamed.AppUtils;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.SiteInfo;
import za.co.melsania.genesissystems.views.SettingsActivity;
import za.co.melsania.genesissystems.views.ui.SettingsScreen;
import za.co.melsania.genesissystems.views.ui.SettingsScreenTexts;

/** The profiles page: the second of two stored profiles made the active one, which the next start uses; a profile's cache flush and trigger setup go to its server. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesFragmentTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    RxJavaPlugins.reset();
  }

  @Test
  public void theSecondProfileMadeActiveIsTheOneTheNextStartUses() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    HubDatabase db = SettingsScreen.signedIn();
    SiteInfo second = new SiteInfo();
    // The second profile takes the app id as its code. Its countryCode, street and suburb values
    // come back as system parameters 2, 3 and 4 once it is active.
    second.code = context.getString(R.string.app_id);
    second.countryCode = "C200";
    second.street = "02";
    second.suburb = "005";
    second.label = "Harbour Branch";
    second.email = "http://";
    second.phone = "127.0.0.1:18085/";
    db.saveAppProfile(second);
    SettingsActivity settings = SettingsScreen.open();
    ProfilesFragment profiles = SettingsScreen.openFromDashboard(settings, R.id.btnProfiles);
    // The signed-in profile and the one saved here make two rows.
    assertEquals(2, profiles.recyclerView.getAdapter().getItemCount());
    assertFalse(profiles.emptyText.isShown()); // no "No profiles found." under the listed profiles
    profiles.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    profiles.recyclerView.layout(0, 0, 480, 4000);
    // Position 1 is the profile saved above, as its label in the row confirms.
    View row = profiles.recyclerView.findViewHolderForAdapterPosition(1).itemView;
    assertTrue(SettingsScreenTexts.of(row).contains("Harbour Branch"));

    row.findViewById(R.id.btnPrimary).performClick();
    SettingsScreen.idle();

    // loadSysParams is called for each assertion, so each reads the stored values after the
    // primary button's work has run.
    assertEquals("C200", AppUtils.getString(db.loadSysParams(), 2));
    assertEquals("02", AppUtils.getString(db.loadSysParams(), 3));
    assertEquals("005", AppUtils.getString(db.loadSysParams(), 4));
    // Signing in again and opening a new activity shows that the choice is read back when the
    // screen starts, not only held by the first activity.
    SettingsScreen.signedIn();
    SettingsActivity next = SettingsScreen.open();
    SettingsScreen.idle();
    // The header is read from the page the new activity opens with, not from the profiles page.
    String header = ((TextView) SettingsScreen.page(next).requireView().findViewById(R.id.lblDisplay)).getText().toString();
    assertTrue(header, header.contains("Customer Number: C200"));
  }

  @Test
  public void aProfilesCacheFlushIsAnsweredByItsServer() throws Exception {
    SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    ProfilesFragment profiles = SettingsScreen.openFromDashboard(settings, R.id.btnProfiles);
    profiles.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    profiles.recyclerView.layout(0, 0, 480, 4000);

    // The action view on the first row opens a dialog of server tasks, and btn3 there is the cache
    // flush.
    profiles.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vwAction).performClick();
    SettingsScreen.idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn3).performClick();

    // The reply arrives asynchronously, so SettingsScreen.waitFor polls. The latest dialog is
    // looked up again at each poll, because the reply may come in a new dialog.
    SettingsScreen.waitFor(() -> SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Done"));
  }

  @Test
  public void aProfilesTriggerSetupIsAnsweredByItsServer() throws Exception {
    SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    ProfilesFragment profiles = SettingsScreen.openFromDashboard(settings, R.id.btnProfiles);
    profiles.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    profiles.recyclerView.layout(0, 0, 480, 4000);

    profiles.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vwAction).performClick();
    SettingsScreen.idle();
    // btn1 is the trigger setup, whose reply reports how many records were saved.
    ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();

    SettingsScreen.waitFor(() -> SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("record(s) saved"));
  }
}
