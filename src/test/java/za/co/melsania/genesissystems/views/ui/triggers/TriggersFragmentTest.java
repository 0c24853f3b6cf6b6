/*
 * Robolectric tests that drive the triggers page opened from the settings dashboard. Each test
 * signs in through SettingsScreen, stores AppTrigger rows with HubDatabase.insertTrigger and opens
 * the page with the btnTriggers button. It then polls with waitFor until the list shows the
 * expected number of rows, because the page fills the list in the background. Later steps click
 * list rows, btnMenu and buttons in whichever dialog ShadowDialog reports as latest, so each click
 * has to follow a SettingsScreen.idle() for the new dialog to be found. Results are read from the
 * list size, the document and trigger tables or a dialog's text, with the shadow network set
 * online or offline before triggers are run.
 */
package za.co.melsania.genesissystems.views.ui.triggers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import unnamed.DocumentDb;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.RecordData2;
import za.co.melsania.genesissystems.views.SettingsActivity;
import za.co.melsania.genesissystems.views.ui.SettingsScreen;

/** The triggers page: waiting triggers listed by status; one marked done leaves the waiting list and shows under Done. */
@RunWith(RobolectricTestRunner.class)
public class TriggersFragmentTest {

  @Before
  public void startAfresh() {
    // Runs before each test method, so every test begins after FreshApp.reset() rather than in the
    // state an earlier test left.
    FreshApp.reset();
  }

  /**
   * Checks the condition up to 100 times, sleeping 50 ms and running SettingsScreen.idle() between
   * checks, which gives about 5 s of sleep in all. The final check is made again inside the
   * assertion, which fails with the given message if the condition is still false. A condition
   * that is already true returns at once without sleeping.
   */
  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      SettingsScreen.idle();
    }
    assertTrue("the page's background load finished", done.getAsBoolean());
  }

  /**
   * Gives the list an exact size of 480 by 4000 pixels and lays it out. A RecyclerView creates no
   * view holders until it has been measured and laid out, so findViewHolderForAdapterPosition
   * would otherwise return null.
   */
  private static RecyclerView laidOut(RecyclerView list) {
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 4000);
    return list;
  }

  /**
   * Returns -1 while the page has no adapter yet, so no wait for a count of 0 or more can pass
   * before the list has been filled. Otherwise it returns the adapter's item count.
   */
  private static int rows(TriggersFragment page) {
    return page.eventsList.getAdapter() == null ? -1 : page.eventsList.getAdapter().getItemCount();
  }

  @Test
  public void aWaitingTriggerMarkedDoneMovesToTheDoneList() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    // Three triggers are stored: two for SVMJOB with keys 1001 and 1002, and one for SVMTICKET.
    // The page's first list must therefore show 3 rows.
    db.insertTrigger("01", "001", "SVMJOB", "UPDATE", "", "1001", "", "", "ACME01", "", "");
    db.insertTrigger("01", "001", "SVMJOB", "UPDATE", "", "1002", "", "", "ACME01", "", "");
    db.insertTrigger("01", "001", "SVMTICKET", "INSERT", "", "2001", "", "", "BOLT01", "", "");
    SettingsActivity settings = SettingsScreen.open();

    TriggersFragment triggers = SettingsScreen.openFromDashboard(settings, R.id.btnTriggers);
    waitFor(() -> rows(triggers) == 3);

    // The list is laid out first so that row 0 has a view holder. Clicking that row opens a dialog
    // whose btn2 leads to a second dialog holding the spStatus spinner.
    laidOut(triggers.eventsList).findViewHolderForAdapterPosition(0).itemView.performClick();
    SettingsScreen.idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
    SettingsScreen.idle();
    Dialog change = ShadowDialog.getLatestDialog();
    ((Spinner) change.findViewById(R.id.spStatus)).setSelection(3);
    // Position 3 of spStatus is chosen just above. Confirming it takes the trigger out of the
    // first list, so the count drops from 3 to 2.
    change.findViewById(R.id.button).performClick();
    waitFor(() -> rows(triggers) == 2);

    // Setting the page's own status filter to the same position 3 lists only the trigger just
    // changed, giving 1 row.
    triggers.statusSpinner.setSelection(3);
    SettingsScreen.idle();
    waitFor(() -> rows(triggers) == 1);
  }

  @Test
  public void runningAWaitingSalesUploadStoresTheSaleAsUploaded() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    // Stores a sale header S77 with uploadStatus "N", plus a SALES/UPLOAD trigger whose type and
    // key, POSCSH and S77, point at that header.
    RecordData2 sale = new RecordData2();
    sale.company = "01";
    sale.branch = "001";
    sale.txType = "POSCSH";
    sale.docNo = "S77";
    sale.account = "CASH";
    sale.totalAmount = 115;
    sale.uploadStatus = "N";
    DocumentDb docs = DocumentDb.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
    docs.saveDocHeader(sale, true);
    db.insertTrigger("01", "001", "SALES", "UPLOAD", "POSCSH", "S77", "", "", "CASH", "", "");
    SettingsActivity settings = SettingsScreen.open();
    TriggersFragment triggers = SettingsScreen.openFromDashboard(settings, R.id.btnTriggers);
    waitFor(() -> rows(triggers) == 1);

    // Gives the network internet before the run. The last test shows that without it the run stops
    // at an offline message.
    online();
    // btnMenu opens a menu dialog whose btn1 runs the waiting triggers. The handled trigger leaves
    // the list, so the count goes from 1 to 0.
    triggers.requireView().findViewById(R.id.btnMenu).performClick();
    SettingsScreen.idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
    waitFor(() -> rows(triggers) == 0);

    // The header is read back by company, branch, type and number. The run changed uploadStatus to
    // "9" and set a non-empty uploadDate, while the total of 115 is compared as a floating-point
    // value with a 0.001 tolerance.
    RecordData2 stored = docs.getDocHeaderByDocNo("01", "001", "POSCSH", "S77");
    assertEquals("9", stored.uploadStatus);
    assertTrue(!stored.uploadDate.isEmpty());
    assertEquals(115, stored.totalAmount, 0.001);
  }

  @Test
  public void runTriggersStoresTheStockHandlersNotFoundAnswer() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    // Stores one CPRHDR trigger with key CPR77 and nothing else set.
    db.insertTrigger("01", "001", "CPRHDR", "UPDATE", "", "CPR77", "", "", "", "", "");
    SettingsActivity settings = SettingsScreen.open();
    TriggersFragment triggers = SettingsScreen.openFromDashboard(settings, R.id.btnTriggers);
    waitFor(() -> rows(triggers) == 1);

    online();
    triggers.requireView().findViewById(R.id.btnMenu).performClick();
    SettingsScreen.idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
    waitFor(() -> rows(triggers) == 0);

    // Only one CPRHDR row exists, so moveToFirst lands on it. After the run it holds STATUS "2",
    // the not-found message as RES_MSG and "SYS" as RES_USER. The try block closes the cursor.
    try (Cursor row = db.database.rawQuery("SELECT STATUS, RES_MSG, RES_USER FROM AppTrigger WHERE TASK = ?", new String[]{"CPRHDR"})) {
      row.moveToFirst();
      assertEquals("2", row.getString(0));
      assertEquals("That record could not be found.", row.getString(1));
      assertEquals("SYS", row.getString(2));
    }
  }

  @Test
  public void runTriggersWhileOfflineSaysSoAndLeavesTheTriggerWaiting() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    db.insertTrigger("01", "001", "CPRHDR", "UPDATE", "", "CPR78", "", "", "", "", "");
    SettingsActivity settings = SettingsScreen.open();
    TriggersFragment triggers = SettingsScreen.openFromDashboard(settings, R.id.btnTriggers);
    waitFor(() -> rows(triggers) == 1);
    // Gives the active network a capabilities object with none set, so the device counts as
    // offline after the page has already loaded.
    ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());

    triggers.requireView().findViewById(R.id.btnMenu).performClick();
    SettingsScreen.idle();
    Dialog menu = ShadowDialog.getLatestDialog();
    menu.findViewById(R.id.btn1).performClick();
    // Waits for a dialog other than the menu whose visible text contains the offline message.
    // Comparing against menu keeps the menu from being checked while it is still the latest
    // dialog.
    waitFor(() -> ShadowDialog.getLatestDialog() != menu
        && textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("It seems like you are offline"));

    try (Cursor row = db.database.rawQuery("SELECT RES_MSG FROM AppTrigger WHERE TASK = ?", new String[]{"CPRHDR"})) {
      row.moveToFirst();
      // A null or empty RES_MSG shows that no answer was stored on the trigger row.
      assertTrue("the trigger was not sent", row.isNull(0) || row.getString(0).isEmpty());
    }
  }

  /** The device has an internet connection (Robolectric's default network has none). */
  private static void online() {
    ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
    // Adds only NET_CAPABILITY_INTERNET, then sets this capability object on the active network.
    shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), internet);
  }

  /**
   * Collects text depth-first. A TextView, buttons included since they extend it, gives its text
   * plus a newline; a ViewGroup gives its children's texts in order; any other view gives nothing.
   * For example, a dialog with the title "Note" and the message "It seems like you are offline"
   * gives "Note\nIt seems like you are offline\n".
   */
  private static String textOf(View view) {
    if (view instanceof TextView) {
      return ((TextView) view).getText() + "\n";
    }
    StringBuilder texts = new StringBuilder();
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts.append(textOf(((ViewGroup) view).getChildAt(i)));
      }
    }
    return texts.toString();
  }
}
