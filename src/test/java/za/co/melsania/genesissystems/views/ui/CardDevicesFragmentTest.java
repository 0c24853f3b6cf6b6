/*
 * Exercises CardDevicesFragment from the settings dashboard, creating terminals through the page
 * menu's dialog rather than the database. newDevice opens that dialog from the menu and
 * fillAndSave fills whichever device dialog is newest and saves it. row() finds a bound list row
 * by the text it shows. The main test saves two terminals and reopens the page to read them back.
 * It then uses a row tap and the Edit, Copy and Delete buttons before checking what
 * HubDatabase.getCardDevices returns. The second test saves a terminal with an empty id and
 * expects the page's message and nothing stored.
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

import unnamed.CardDevice;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import za.co.melsania.genesissystems.views.SettingsActivity;

/** The card devices page: terminals saved from its menu, listed again, edited, copied and removed from their rows; one without an id is refused. */
@RunWith(RobolectricTestRunner.class)
public class CardDevicesFragmentTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    RxJavaPlugins.reset();
  }

  /**
   * Polls at most 100 times at 50 ms, about 5 seconds, then lays out at 480 by 4000 so every row
   * is bound.
   */
  private static RecyclerView list(CardDevicesFragment page, int rows) throws InterruptedException {
    BooleanSupplier loaded = () -> page.recyclerView != null && page.recyclerView.getAdapter() != null
        && page.recyclerView.getAdapter().getItemCount() == rows;
    for (int i = 0; i < 100 && !loaded.getAsBoolean(); i++) {
      Thread.sleep(50);
      SettingsScreen.idle();
    }
    assertTrue("the page's list was loaded", loaded.getAsBoolean());
    page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    page.recyclerView.layout(0, 0, 480, 4000);
    return page.recyclerView;
  }

  /** Fills the open device dialog and taps its save button. */
  private static void fillAndSave(String id, String description, String mac, int issuer) {
    Dialog edit = ShadowDialog.getLatestDialog();
    ((TextView) edit.findViewById(R.id.txtCode)).setText(id);
    ((TextView) edit.findViewById(R.id.txtDesc)).setText(description);
    ((TextView) edit.findViewById(R.id.txtMacID)).setText(mac);
    ((TextView) edit.findViewById(R.id.txtHostAddress)).setText("10.0.0.5");
    ((Spinner) edit.findViewById(R.id.spIssuer)).setSelection(issuer);
    // R.id.button saves the dialog, and idling afterwards lets the save and the list refresh run.
    edit.findViewById(R.id.button).performClick();
    SettingsScreen.idle();
  }

  private static void newDevice(CardDevicesFragment page, String id, String description, String mac, int issuer) {
    // btn1 in the page menu's dialog is the entry for a new terminal.
    page.requireView().findViewById(R.id.btnMenu).performClick();
    SettingsScreen.idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
    SettingsScreen.idle();
    fillAndSave(id, description, mac, issuer);
  }

  /**
   * Only bound rows are searched, so the list must have been laid out first. A missing id fails
   * with an AssertionError that names it.
   */
  private static View row(RecyclerView rows, String deviceId) {
    for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
      View item = rows.findViewHolderForAdapterPosition(i).itemView;
      if (SettingsScreenTexts.of(item).contains(deviceId)) {
        return item;
      }
    }
    throw new AssertionError("no row for " + deviceId);
  }

  @Test
  public void terminalsAreSavedListedEditedCopiedAndRemoved() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    CardDevicesFragment devices = SettingsScreen.openFromDashboard(settings, R.id.btnCardDevices);
    list(devices, 0);
    // Issuer index 2 is the one later shown as SHOP2SHOP. T200 uses index 4.
    newDevice(devices, "T100", "Front till", "AA:01", 2);
    list(devices, 1);
    newDevice(devices, "T200", "Back office", "AA:02", 4);
    list(devices, 2);

    // Reopening from the dashboard gives a fresh page, which reads the saved terminals back.
    SettingsScreen.back(settings);
    CardDevicesFragment again = SettingsScreen.openFromDashboard(settings, R.id.btnCardDevices);
    RecyclerView rows = list(again, 2);
    String front = SettingsScreenTexts.of(row(rows, "T100"));
    assertTrue(front, front.contains("Front till") && front.contains("SHOP2SHOP") && front.contains("AA:01"));

    // A tap on the whole row opens the edit dialog, recognised by its description field holding
    // Back office.
    row(rows, "T200").performClick();
    SettingsScreen.idle();
    Dialog tapped = ShadowDialog.getLatestDialog();
    assertEquals("a tap on the row opens its edit dialog", "Back office", ((TextView) tapped.findViewById(R.id.txtDesc)).getText().toString());
    tapped.dismiss();

    // Edit preselects the stored issuer, so the spinner reads SHOP2SHOP for index 2.
    row(rows, "T100").findViewById(R.id.btnEdit).performClick();
    SettingsScreen.idle();
    Dialog edit = ShadowDialog.getLatestDialog();
    assertEquals("Front till", ((TextView) edit.findViewById(R.id.txtDesc)).getText().toString());
    assertEquals("SHOP2SHOP", ((Spinner) edit.findViewById(R.id.spIssuer)).getSelectedItem().toString());
    // Saving under the same id T100 with a new description is expected to update that terminal
    // rather than add one, so two rows remain.
    fillAndSave("T100", "Front till 2", "AA:01", 2);
    rows = list(again, 2);

    // Copy opens a dialog prefilled with T200's id and description. The dialog is dismissed, so
    // nothing new is saved.
    row(rows, "T200").findViewById(R.id.btnCopy).performClick();
    SettingsScreen.idle();
    Dialog copy = ShadowDialog.getLatestDialog();
    assertEquals("T200", ((TextView) copy.findViewById(R.id.txtCode)).getText().toString());
    assertEquals("Back office", ((TextView) copy.findViewById(R.id.txtDesc)).getText().toString());
    copy.dismiss();

    // No idle follows the delete because list() idles while it waits for one row.
    row(rows, "T200").findViewById(R.id.btnDelete).performClick();
    list(again, 1);

    // The dialog's description is stored in bankName. Branch comes back as 001 even though the
    // dialog has no branch field.
    List<CardDevice> stored = db.getCardDevices(1, "01", "");
    assertEquals(1, stored.size());
    assertEquals("T100", stored.get(0).deviceId);
    assertEquals("Front till 2", stored.get(0).bankName);
    assertEquals("001", stored.get(0).branch);
  }

  @Test
  public void aTerminalWithoutAnIdIsRefused() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    CardDevicesFragment devices = SettingsScreen.openFromDashboard(settings, R.id.btnCardDevices);
    list(devices, 0);

    // An empty id, with issuer index 0.
    newDevice(devices, "", "Front till", "AA:01", 0);

    // The refusal appears in the latest dialog's text, and the table stays empty.
    assertTrue(SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView())
        .contains("Please enter a device ID."));
    assertEquals(0, db.getCardDevices(1, "01", "").size());
  }
}
