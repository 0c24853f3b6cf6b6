/*
 * Robolectric tests that drive the displays settings page through its menu dialog, its display
 * dialog and its list rows, then check what reached HubDatabase. Each test signs in through
 * SettingsScreen, opens the page from the dashboard and waits in list for the expected row count
 * before touching any row. newDisplay chains the menu tap, the menu's btn1 choice and fillAndSave,
 * so every new display goes through the same dialog path. The @Before step resets the app and runs
 * RxJava io work inline on the calling thread, and @After removes that hook again.
 */
package za.co.melsania.genesissystems.views.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;

import unnamed.DisplayRecord;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import za.co.melsania.genesissystems.views.SettingsActivity;

/** The displays page: displays saved from its menu under their type and orientation, listed again and edited from their row; one without a hardware id is refused; the menu's Auto-Add stores the device's own displays once, and a row's Delete removes it. */
@RunWith(RobolectricTestRunner.class)
public class DisplaysFragmentTest {

  /**
   * Runs before each test: the app is reset through FreshApp, and the io scheduler handler swaps
   * Schedulers.io() for trampoline, so work the page subscribes on io runs at once on the test
   * thread.
   */
  @Before
  public void startAfresh() {
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    // Clears every RxJava hook, including the io handler set above; without it the trampoline
    // would carry into later tests that expect real background threads.
    RxJavaPlugins.reset();
  }

  /**
   * Polls until the page's adapter reports exactly rows items, up to 100 rounds of 50 ms (about
   * five seconds), draining the main looper through SettingsScreen.idle each round. It then gives
   * the list a fixed 480 by 4000 px size and lays it out, since findViewHolderForAdapterPosition
   * returns null for rows that were never laid out.
   */
  private static RecyclerView list(DisplaysFragment page, int rows) throws InterruptedException {
    BooleanSupplier loaded = () -> page.recyclerView != null && page.recyclerView.getAdapter() != null
        && page.recyclerView.getAdapter().getItemCount() == rows;
    for (int i = 0; i < 100 && !loaded.getAsBoolean(); i++) {
      Thread.sleep(50);
      SettingsScreen.idle();
    }
    // Fails with this message rather than handing back a list whose count is still wrong after the
    // timeout.
    assertTrue("the page's list was loaded", loaded.getAsBoolean());
    page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    page.recyclerView.layout(0, 0, 480, 4000);
    return page.recyclerView;
  }

  /** Fills the open display dialog and taps its save button. */
  private static void fillAndSave(String name, String hardwareId, int type, int orientation) {
    // Takes the most recently shown dialog, so the caller must have just opened the display
    // dialog; type and orientation are spinner positions, not the stored text.
    Dialog edit = ShadowDialog.getLatestDialog();
    ((TextView) edit.findViewById(R.id.txtDesc)).setText(name);
    ((TextView) edit.findViewById(R.id.txtCode)).setText(hardwareId);
    ((Spinner) edit.findViewById(R.id.spType)).setSelection(type);
    ((Spinner) edit.findViewById(R.id.spOrientation)).setSelection(orientation);
    edit.findViewById(R.id.button).performClick();
    // Lets the save and its follow-up main-thread work finish before the caller checks the
    // database or the list.
    SettingsScreen.idle();
  }

  /**
   * Opens the page menu, picks its btn1 entry to open the display dialog, then fills and saves it;
   * each idle between taps is needed because the next dialog exists only once the main looper has
   * run the previous click.
   */
  private static void newDisplay(DisplaysFragment page, String name, String hardwareId, int type, int orientation) {
    page.requireView().findViewById(R.id.btnMenu).performClick();
    SettingsScreen.idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
    SettingsScreen.idle();
    fillAndSave(name, hardwareId, type, orientation);
  }

  @Test
  public void displaysAreSavedUnderTheirTypeListedAndEdited() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    DisplaysFragment displays = SettingsScreen.openFromDashboard(settings, R.id.btnDisplays);
    list(displays, 0);
    // Type position 0 is stored as CUSTOMER and orientation position 1 as Portrait, and type
    // position 2 as ADVERT, as the assertions below check.
    newDisplay(displays, "Counter screen", "HW-1", 0, 1);
    newDisplay(displays, "Window advert", "HW-2", 2, 0);

    List<DisplayRecord> customer = db.getDisplaysByType("CUSTOMER");
    assertEquals(1, customer.size());
    assertEquals("HW-1", customer.get(0).hardwareId);
    assertEquals("Portrait", customer.get(0).orientation);
    assertEquals(1, db.getDisplaysByType("ADVERT").size());

    // Leaving and reopening the page gives a new fragment, so its row has to be read back from the
    // database rather than from the first page's adapter.
    SettingsScreen.back(settings);
    DisplaysFragment again = SettingsScreen.openFromDashboard(settings, R.id.btnDisplays);
    // The reopened list holds one row even though two displays were saved, and that row is the
    // CUSTOMER display HW-1.
    RecyclerView rows = list(again, 1);
    String row = SettingsScreenTexts.of(rows.findViewHolderForAdapterPosition(0).itemView);
    assertTrue(row, row.contains("HW-1") && row.contains("Portrait"));

    // The row's action buttons are hidden; a tap on the row opens its edit dialog.
    rows.findViewHolderForAdapterPosition(0).itemView.performClick();
    SettingsScreen.idle();
    Dialog edit = ShadowDialog.getLatestDialog();
    assertEquals("Counter screen", ((TextView) edit.findViewById(R.id.txtDesc)).getText().toString());
    assertEquals("HW-1", ((TextView) edit.findViewById(R.id.txtCode)).getText().toString());
    assertEquals("Portrait", ((Spinner) edit.findViewById(R.id.spOrientation)).getSelectedItem().toString());
    // Orientation position 0 changes the stored value to Landscape; the hardware id stays HW-1,
    // and the count staying 1 below shows the save updated the row instead of adding one.
    fillAndSave("Counter screen 2", "HW-1", 0, 0);
    // Waits for the list to settle again after the edit before the database is read.
    list(again, 1);

    customer = db.getDisplaysByType("CUSTOMER");
    assertEquals(1, customer.size());
    assertEquals("Counter screen 2", customer.get(0).displayName);
    assertEquals("Landscape", customer.get(0).orientation);
  }

  @Test
  public void autoAddStoresTheDevicesOwnDisplayOnceAndARowsDeleteRemovesIt() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    // Adds a Robolectric display with a 1024 by 600 dp configuration, wider than tall, which
    // Auto-Add stores as Landscape.
    ShadowDisplayManager.addDisplay("w1024dp-h600dp");
    SettingsActivity settings = SettingsScreen.open();
    DisplaysFragment displays = SettingsScreen.openFromDashboard(settings, R.id.btnDisplays);
    list(displays, 0);

    // Auto-Add is chosen twice through the menu's btn2; the single row afterwards shows the second
    // run stores no duplicate.
    for (int tap = 0; tap < 2; tap++) {
      displays.requireView().findViewById(R.id.btnMenu).performClick();
      SettingsScreen.idle();
      ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
      SettingsScreen.idle();
    }

    RecyclerView rows = list(displays, 1);
    List<DisplayRecord> customer = db.getDisplaysByType("CUSTOMER");
    assertEquals(1, customer.size());
    assertEquals("Landscape", customer.get(0).orientation);

    // Delete is the row's own button; a tap on the row itself opens the edit dialog instead.
    rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDelete).performClick();
    SettingsScreen.idle();
    // The list must empty as well as the database table.
    list(displays, 0);
    assertEquals(0, db.getDisplaysByType("CUSTOMER").size());
  }

  @Test
  public void aDisplayWithoutAHardwareIdIsRefused() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    DisplaysFragment displays = SettingsScreen.openFromDashboard(settings, R.id.btnDisplays);
    list(displays, 0);

    // An empty hardware id: the save leaves a message dialog as the latest one and stores nothing.
    newDisplay(displays, "Counter screen", "", 0, 0);

    assertTrue(SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView())
        .contains("Please enter a Hardware ID."));
    assertEquals(0, db.getDisplaysByType("CUSTOMER").size());
  }
}
