/*
 * Drives the warehouses page under Robolectric, with io work running inline on the test thread.
 * One test stores two warehouse rows with SettingsScreen.storeInStandIn and imports them from the
 * page's menu. It waits until HubDatabase holds them and reads them back from a reopened page. The
 * other test points the client at loopback port 9 and checks that the failure is reported and that
 * no warehouse is stored.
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

/** The warehouses page: the branch's warehouses imported from the server from its menu and listed when the page opens again; an unreachable server is reported and nothing is stored. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseFragmentTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    RxJavaPlugins.reset();
  }

  private static int rows(WarehouseFragment page) {
    // -1 marks a list whose adapter is not attached yet, kept apart from 0, which is an attached
    // but empty list; this lets the first test assert an empty page before the import.
    return page.recyclerView == null || page.recyclerView.getAdapter() == null ? -1 : page.recyclerView.getAdapter().getItemCount();
  }

  private static WarehouseFragment open(SettingsActivity settings) throws InterruptedException {
    WarehouseFragment page = SettingsScreen.openFromDashboard(settings, R.id.btnWarehouse);
    // The wait covers only the adapter being attached, not any rows, so the count may still be 0.
    SettingsScreen.waitFor(() -> rows(page) >= 0);
    return page;
  }

  /** The page's menu, "Import Warehouse". */
  private static void importWarehouses(WarehouseFragment page) {
    page.requireView().findViewById(R.id.btnMenu).performClick();
    SettingsScreen.idle();
    // btn2, the second entry of the menu dialog, starts the import.
    ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
    SettingsScreen.idle();
  }

  @Test
  public void theServersWarehousesAreImportedAndListedWhenThePageOpensAgain() throws Exception {
    // The stand-in keys a row by its CO, BRANCH and *CODE/*ID columns; WHID keeps the two rows apart.
    SettingsScreen.storeInStandIn("WH", "[{\"CO\":\"01\",\"BRANCH\":\"001\",\"WHID\":\"T3BW1\",\"WH\":\"T3BW1\",\"WHNAME\":\"Front Store\"},"
        + "{\"CO\":\"01\",\"BRANCH\":\"001\",\"WHID\":\"T3BW2\",\"WH\":\"T3BW2\",\"WHNAME\":\"Back Store\"}]");
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    WarehouseFragment warehouses = open(settings);
    assertEquals(0, rows(warehouses));

    importWarehouses(warehouses);
    // The import goes to the server, so the test waits on the database rather than on the page.
    // The "Imported" dialog is checked only after the rows have landed.
    SettingsScreen.waitFor(() -> db.getSysWarehouses("01", "001").size() >= 2);
    assertTrue(SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Imported"));

    SettingsScreen.back(settings);
    WarehouseFragment again = open(settings);
    assertTrue(rows(again) >= 2);
    // The list is laid out 8000 px tall so every imported row gets a view holder. The assertion's
    // message carries the collected text, so a failure shows what was listed.
    again.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
    again.recyclerView.layout(0, 0, 480, 8000);
    StringBuilder shown = new StringBuilder();
    for (int i = 0; i < rows(again); i++) {
      shown.append(SettingsScreenTexts.of(again.recyclerView.findViewHolderForAdapterPosition(i).itemView));
    }
    assertTrue(shown.toString(), shown.toString().contains("T3BW1") && shown.toString().contains("Back Store"));
  }

  @Test
  public void anUnreachableServerIsReportedAndNothingIsStored() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    WarehouseFragment warehouses = open(settings);
    // AppGlobals.client.phone is set to loopback port 9, and AppGlobals.settings is replaced by a
    // new CloudApi, before the import starts. The request then fails with the "Failed to connect"
    // message the wait looks for.
    AppGlobals.client.phone = "127.0.0.1:9/";
    AppGlobals.settings = new CloudApi();

    importWarehouses(warehouses);
    SettingsScreen.waitFor(() -> SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView())
        .contains("Failed to connect"));
    // A failed import leaves the branch without warehouses.
    assertEquals(0, db.getSysWarehouses("01", "001").size());
  }
}
