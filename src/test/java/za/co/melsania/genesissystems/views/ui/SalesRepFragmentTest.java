/*
 * Robolectric tests of the sales reps page: its menu's import fetches the branch's reps from the
 * server and stores them through HubDatabase, and a failed connection is reported with nothing
 * stored. open waits until the list has an adapter, importReps taps the menu and its btn2 entry,
 * and results are read from the database and from a reopened page. Rx io work runs inline during
 * each test and the hooks are cleared after it.
 */
package za.co.melsania.genesissystems.views.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppGlobals;
import unnamed.CloudApi;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import za.co.melsania.genesissystems.views.SettingsActivity;

/** The sales reps page: the branch's reps imported from the server from its menu and listed when the page opens again; an unreachable server is reported and nothing is stored. */
@RunWith(RobolectricTestRunner.class)
public class SalesRepFragmentTest {

  /**
   * Resets app state and forces io work onto the calling thread before each test.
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
   * Gives -1 while the list or its adapter is missing, otherwise the adapter's item count.
   */
  private static int rows(SalesRepFragment page) {
    return page.repList == null || page.repList.getAdapter() == null ? -1 : page.repList.getAdapter().getItemCount();
  }

  private static SalesRepFragment open(SettingsActivity settings) throws InterruptedException {
    SalesRepFragment page = SettingsScreen.openFromDashboard(settings, R.id.btnSalesRep);
    // Any count of 0 or more is accepted, so the page counts as open once its adapter exists,
    // whether or not rows were loaded.
    SettingsScreen.waitFor(() -> rows(page) >= 0);
    return page;
  }

  /** The page's menu, "Import Sale Reps". */
  private static void importReps(SalesRepFragment page) {
    page.requireView().findViewById(R.id.btnMenu).performClick();
    SettingsScreen.idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
    SettingsScreen.idle();
  }

  @Test
  public void theServersRepsAreImportedAndListedWhenThePageOpensAgain() throws Exception {
    // Puts a SALEREP JSON array of two reps for company 01 and branch 001 through
    // SettingsScreen.storeInStandIn before signing in; the waits below expect at least these two
    // reps in the database.
    SettingsScreen.storeInStandIn("SALEREP", "[{\"CO\":\"01\",\"BRANCH\":\"001\",\"REPCODE\":\"T3BR1\",\"REPNAME\":\"Thandi Rep\"},"
        + "{\"CO\":\"01\",\"BRANCH\":\"001\",\"REPCODE\":\"T3BR2\",\"REPNAME\":\"Pieter Rep\"}]");
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    SalesRepFragment reps = open(settings);
    // No reps are listed before the import.
    assertEquals(0, rows(reps));

    importReps(reps);
    // Waits on the database holding at least two reps for the branch before the dialog's text is
    // read.
    SettingsScreen.waitFor(() -> db.findSalesReps("01", "001").size() >= 2);
    assertTrue(SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Imported"));

    SettingsScreen.back(settings);
    SalesRepFragment again = open(settings);
    // The reopened list has one row per stored rep.
    assertEquals(db.findSalesReps("01", "001").size(), rows(again));
    // A tall 8000 px layout, so every row's view holder exists before the row texts are joined.
    again.repList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
    again.repList.layout(0, 0, 480, 8000);
    StringBuilder shown = new StringBuilder();
    for (int i = 0; i < rows(again); i++) {
      shown.append(SettingsScreenTexts.of(again.repList.findViewHolderForAdapterPosition(i).itemView));
    }
    assertTrue(shown.toString(), shown.toString().contains("T3BR1") && shown.toString().contains("Pieter Rep"));
  }

  @Test
  public void anUnreachableServerIsReportedAndNothingIsStored() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    SalesRepFragment reps = open(settings);
    // Points the client at port 9 on the local host and puts a new CloudApi in
    // AppGlobals.settings, so the import's request fails to connect, as the wait below checks.
    AppGlobals.client.phone = "127.0.0.1:9/";
    AppGlobals.settings = new CloudApi();

    importReps(reps);
    SettingsScreen.waitFor(() -> SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView())
        .contains("Failed to connect"));
    // The failure leaves no reps stored for the branch.
    assertEquals(0, db.findSalesReps("01", "001").size());
  }
}
