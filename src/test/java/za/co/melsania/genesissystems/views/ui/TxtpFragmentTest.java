/*
 * Drives the transaction types settings page end to end under Robolectric. The test stores two
 * server records under one module code, opens the page empty, imports through the page's menu and
 * waits until both records are in the local database. It then reopens the page, searches by the
 * module code through the entry dialog and reads the bound rows back. The helpers share no state;
 * each test rebuilds the app in the before hook.
 */
package za.co.melsania.genesissystems.views.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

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

import unnamed.FreshApp;
import unnamed.HubDatabase;
import za.co.melsania.genesissystems.views.SettingsActivity;

/** The transaction types page: the server's transaction types imported from the server from its menu and listed when the page opens again (searched for by their code). */
@RunWith(RobolectricTestRunner.class)
public class TxtpFragmentTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    // Work scheduled on the IO scheduler runs at once on the calling thread, so database and
    // server work finishes inside each click instead of on a background thread.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    // Puts back RxJava's default scheduler handlers so the trampoline does not leak into later
    // tests.
    RxJavaPlugins.reset();
  }

  private static int rows(TxtpFragment page) {
    // Gives -1 until both the list and its adapter exist, so a loaded but empty page (0) can be
    // told apart from one that has not loaded yet.
    return page.recyclerView == null || page.recyclerView.getAdapter() == null ? -1 : page.recyclerView.getAdapter().getItemCount();
  }

  private static TxtpFragment open(SettingsActivity settings) throws InterruptedException {
    TxtpFragment page = SettingsScreen.openFromDashboard(settings, R.id.btnTransactionType);
    // Waits only for the first load to finish; it does not care how many rows there are.
    SettingsScreen.waitFor(() -> rows(page) >= 0);
    return page;
  }

  /** The page's menu, "Import TXTPs". */
  private static void importTypes(TxtpFragment page) {
    page.requireView().findViewById(R.id.btnMenu).performClick();
    SettingsScreen.idle();
    // The second button of the menu dialog is the import entry.
    ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
    SettingsScreen.idle();
  }

  /** Types the answer into the app's entry dialog (AppUtils.showInputDialog) and presses OK. */
  private static void answerEntryDialog(View view, String answer) {
    // Walks the dialog's view tree depth first in child order: every EditText gets the answer and
    // any button labelled OK, in any letter case, is clicked. The answer only counts if the field
    // comes before the OK button in that order.
    if (view instanceof EditText) {
      ((EditText) view).setText(answer);
    } else if (view instanceof Button && ((Button) view).getText().toString().equalsIgnoreCase("OK")) {
      view.performClick();
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        answerEntryDialog(((ViewGroup) view).getChildAt(i), answer);
      }
    }
  }

  @Test
  public void theServersTypesAreImportedAndListedWhenThePageOpensAgain() throws Exception {
    // Column values shared by both records, so the two differ only in record id, type code and
    // description.
    String columns = "\"DRCR\":\"D\",\"APPLYTAX\":\"Y\",\"ALLOWDISCOUNT\":\"N\",\"ALLOWGL\":\"N\",\"TXTPTYPE\":\"S\",\"DEFSEQNO\":\"1\"";
    SettingsScreen.storeInStandIn("SYSTXTP", "[{\"RECID\":\"9301\",\"MODCODE\":\"T3B\",\"TXTP\":\"T3BIN\",\"TXTPDESC\":\"Till Sale\"," + columns + "},"
        + "{\"RECID\":\"9302\",\"MODCODE\":\"T3B\",\"TXTP\":\"T3BRF\",\"TXTPDESC\":\"Till Refund\"," + columns + "}]");
    // The module the splash screen stores; the server's query needs it as the session's store.
    RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getString(R.string.app_name),
        Context.MODE_PRIVATE).edit().putString("APP_MODULE", "SVM").commit();
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    TxtpFragment types = open(settings);
    assertEquals(0, rows(types));

    importTypes(types);
    // Both records share the module code, so both lookups must succeed before the import counts as
    // finished.
    SettingsScreen.waitFor(() -> db.getSysTxTp("T3B", "T3BRF") != null && db.getSysTxTp("T3B", "T3BIN") != null);
    assertTrue(SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Transaction Types"));

    SettingsScreen.back(settings);
    TxtpFragment again = open(settings);
    again.searchInput.performClick();
    SettingsScreen.idle();
    // The module code matches both imported types, so two rows are expected.
    answerEntryDialog(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "T3B");
    SettingsScreen.waitFor(() -> rows(again) == 2);
    // Without a measure and layout the RecyclerView binds no view holders, and
    // findViewHolderForAdapterPosition would return null; the tall height lets every row be bound.
    again.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
    again.recyclerView.layout(0, 0, 480, 20000);
    StringBuilder shown = new StringBuilder();
    for (int i = 0; i < rows(again); i++) {
      shown.append(SettingsScreenTexts.of(again.recyclerView.findViewHolderForAdapterPosition(i).itemView));
    }
    // Looks for one code and one description, which come from different records, across the texts
    // of all rows.
    assertTrue(shown.toString(), shown.toString().contains("T3BIN") && shown.toString().contains("Till Refund"));
  }
}
