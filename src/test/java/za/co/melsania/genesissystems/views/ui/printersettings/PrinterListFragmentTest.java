/*
 * Robolectric tests of the peripherals page. Each test opens the page through SettingsScreen and
 * waits until its device list view exists. It then adds devices the way a user does: Menu, New
 * Device, filling the form, Save. Results are checked in HubDatabase's printer rows and in the
 * RecyclerView, whose rows are laid out by hand so that their view holders exist. The RxJava io
 * scheduler is swapped for a trampoline before each test and restored after it.
 */
package za.co.melsania.genesissystems.views.ui.printersettings;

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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.FreshApp;
import unnamed.HubDatabase;
import za.co.melsania.genesissystems.views.SettingsActivity;
import za.co.melsania.genesissystems.views.ui.SettingsScreen;

/** The peripherals page of the settings: devices added through the menu's New Device form are listed. */
@RunWith(RobolectricTestRunner.class)
public class PrinterListFragmentTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    // With the trampoline, work the page schedules on the io scheduler runs on the calling test
    // thread, so saves are done before the assertions read the database.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    // Clears the scheduler override so it does not carry into later tests.
    RxJavaPlugins.reset();
  }

  /** The page, once its list view set-up has run on the main thread. */
  private static PrinterListFragment openList(SettingsActivity settings) throws Exception {
    // deviceList is set up later on the main thread, so it is polled up to 200 times with 20 ms
    // sleeps, about 4 seconds. If it never appears, the fragment is returned anyway and the test
    // fails later on the null list.
    PrinterListFragment list = SettingsScreen.openFromDashboard(settings, R.id.btnPeripherals);
    for (int i = 0; i < 200 && list.deviceList == null; i++) {
      Thread.sleep(20);
      SettingsScreen.idle();
    }
    return list;
  }

  /** Menu, New Device, the form filled as a user types it, Save. */
  private static Dialog addDevice(PrinterListFragment list, String code, String name, int comType, String host, String port) {
    list.requireView().findViewById(R.id.btnMenu).performClick();
    // In the menu dialog, btn1 is New Device. The form is the dialog shown after it.
    ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
    SettingsScreen.idle();
    Dialog form = ShadowDialog.getLatestDialog();
    ((TextView) form.findViewById(R.id.txtCode)).setText(code);
    ((TextView) form.findViewById(R.id.txtName)).setText(name);
    ((Spinner) form.findViewById(R.id.spComTypes)).setSelection(comType);
    // Idling after the com type is chosen lets the form react to the selection before host and
    // port are typed.
    SettingsScreen.idle();
    ((TextView) form.findViewById(R.id.edtDeviceIP)).setText(host);
    ((TextView) form.findViewById(R.id.edtDevicePort)).setText(port);
    // R.id.button is the form's Save. The form is returned so a caller can check whether it stayed
    // open.
    form.findViewById(R.id.button).performClick();
    SettingsScreen.idle();
    return form;
  }

  private static String row(RecyclerView list, int position) {
    // A RecyclerView creates no view holders until it is measured and laid out. It is given a
    // fixed 480 by 4000 pixel size, tall enough for the rows used here. The result is the row's
    // title and body joined by "|", for example "SLIP1...|...Host: 127.0.0.1...".
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 4000);
    View item = list.findViewHolderForAdapterPosition(position).itemView;
    return ((TextView) item.findViewById(R.id.txtTitle)).getText() + "|" + ((TextView) item.findViewById(R.id.txtBody)).getText();
  }

  @Test
  public void devicesAddedThroughNewDeviceAreListed() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    PrinterListFragment list = openList(SettingsScreen.open());

    addDevice(list, "SLIP1", "Front counter", 0, "127.0.0.1", "9100");
    addDevice(list, "INNER", "Till printer", 3, "", "");

    assertEquals(2, db.getPrinters().size());
    assertEquals(2, list.deviceList.getAdapter().getItemCount());
    // The order of the two rows is not asserted, so whichever row starts with SLIP1 is checked.
    String slip = row(list.deviceList, 0).startsWith("SLIP1") ? row(list.deviceList, 0) : row(list.deviceList, 1);
    // Spinner position 0, chosen for SLIP1, is shown in its row as "COM: Network", together with
    // the typed host and port.
    assertTrue(slip, slip.contains("COM: Network") && slip.contains("Host: 127.0.0.1") && slip.contains("Port: 9100"));
    assertEquals(View.VISIBLE, list.deviceList.getVisibility());
  }

  @Test
  public void aDeviceWithoutACodeIsNotSaved() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    PrinterListFragment list = openList(SettingsScreen.open());

    // The form is filled in full except for the code.
    Dialog form = addDevice(list, "", "No code", 0, "127.0.0.1", "9100");

    // A missing code keeps the form open and saves nothing. The message is read from the latest
    // dialog, which is shown over the form.
    assertTrue(form.isShowing());
    assertEquals(0, db.getPrinters().size());
    String shown = textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    assertTrue(shown, shown.contains("Please enter a code."));
  }

  /**
   * Gathers the text of every TextView under the view, depth first, each followed by a newline.
   * Any view that is neither a TextView nor a ViewGroup adds nothing.
   */
  private static String textOf(View view) {
    if (view instanceof TextView) {
      return ((TextView) view).getText() + "\n";
    }
    StringBuilder texts = new StringBuilder();
    if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
        texts.append(textOf(((android.view.ViewGroup) view).getChildAt(i)));
      }
    }
    return texts.toString();
  }
}
