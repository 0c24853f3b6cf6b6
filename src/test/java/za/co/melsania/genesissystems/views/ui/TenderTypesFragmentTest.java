/*
 * Adds tenders through the tender types page and checks both the database and the screen. Each
 * test signs in, opens the settings, taps the Tender Types card and waits for the empty list to
 * load. It then fills the new-tender dialog and saves it. The first test also leaves and reopens
 * the page, then reopens the saved row's dialog to see its values read back.
 */
package za.co.melsania.genesissystems.views.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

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

import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.TenderRecord;
import za.co.melsania.genesissystems.views.SettingsActivity;

/** The tender types page: a new card tender saved from its menu and shown again in its edit dialog; one without a description is refused. */
@RunWith(RobolectricTestRunner.class)
public class TenderTypesFragmentTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    // Runs io-scheduled work on the calling thread, so the page's loads and saves complete within
    // the taps that start them.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    RxJavaPlugins.reset();
  }

  /**
   * Polls up to 100 times at 50 ms, idling the main looper each time, and fails if done still does
   * not hold after about 5 s.
   */
  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      SettingsScreen.idle();
    }
    assertTrue("the page's background work finished", done.getAsBoolean());
  }

  private static int rows(TenderTypesFragment page) {
    // Gives -1 while the list or its adapter is missing. Waiting for 0 rows therefore means the
    // page has loaded an empty list, not merely opened.
    return page.recyclerView == null || page.recyclerView.getAdapter() == null ? -1 : page.recyclerView.getAdapter().getItemCount();
  }

  /** The page's menu, "New Tender Type", the code and form chosen and the fields filled, then saved. */
  private static void newTender(TenderTypesFragment page, int code, String description, String glAccount, int form) {
    page.requireView().findViewById(R.id.btnMenu).performClick();
    SettingsScreen.idle();
    // btn1 of the menu dialog opens the new-tender editor, which becomes the latest dialog.
    ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
    SettingsScreen.idle();
    Dialog edit = ShadowDialog.getLatestDialog();
    ((Spinner) edit.findViewById(R.id.spCode)).setSelection(code);
    ((Spinner) edit.findViewById(R.id.spForm)).setSelection(form);
    // Idled after the spinner selections so that any work they post runs before the text fields
    // are filled.
    SettingsScreen.idle();
    ((TextView) edit.findViewById(R.id.txtDesc)).setText(description);
    ((TextView) edit.findViewById(R.id.txtGLAccount)).setText(glAccount);
    ((TextView) edit.findViewById(R.id.txtDisplaySeq)).setText("");
    // The display sequence was left empty; the first test expects it stored as 1.
    edit.findViewById(R.id.button).performClick();
    SettingsScreen.idle();
  }

  @Test
  public void aNewCardTenderIsSavedAndShownAgainInItsDialog() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    TenderTypesFragment tenders = SettingsScreen.openFromDashboard(settings, R.id.btnTenderTypes);
    waitFor(() -> rows(tenders) == 0);

    // Code position 2 and form position 1 are read back later as CR - Credit Card and Card Form.
    newTender(tenders, 2, "Visa and Master", "1012", 1);
    waitFor(() -> rows(tenders) == 1);

    List<TenderRecord> stored = db.getTenders("01");
    assertEquals(1, stored.size());
    assertEquals("CR", stored.get(0).code);
    assertEquals("Visa and Master", stored.get(0).name);
    assertEquals("1012", stored.get(0).ledgerAccount);
    assertEquals("CR", stored.get(0).typeCode);
    assertEquals(1, stored.get(0).displaySeq);

    // Going back and reopening builds a new page, so its row must come from what was stored.
    SettingsScreen.back(settings);
    TenderTypesFragment again = SettingsScreen.openFromDashboard(settings, R.id.btnTenderTypes);
    waitFor(() -> rows(again) == 1);
    again.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    again.recyclerView.layout(0, 0, 480, 4000);
    String row = SettingsScreenTexts.of(again.recyclerView.findViewHolderForAdapterPosition(0).itemView);
    assertTrue(row, row.contains("Visa and Master") && row.contains("1012") && row.contains("Card Form"));
    again.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
    SettingsScreen.idle();
    Dialog edit = ShadowDialog.getLatestDialog();
    assertEquals("CR - Credit Card", ((Spinner) edit.findViewById(R.id.spCode)).getSelectedItem().toString());
    assertEquals(1, ((Spinner) edit.findViewById(R.id.spForm)).getSelectedItemPosition());
    assertEquals("Visa and Master", ((TextView) edit.findViewById(R.id.txtDesc)).getText().toString());
    assertEquals("1012", ((TextView) edit.findViewById(R.id.txtGLAccount)).getText().toString());
  }

  @Test
  public void aTenderWithoutADescriptionIsRefused() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    TenderTypesFragment tenders = SettingsScreen.openFromDashboard(settings, R.id.btnTenderTypes);
    waitFor(() -> rows(tenders) == 0);

    // Code position 1 with an empty description: the dialog must answer with the refusal, and
    // nothing may be stored.
    newTender(tenders, 1, "", "1000", 0);

    assertTrue(SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView())
        .contains("Please enter a tender description."));
    assertEquals(0, db.getTenders("01").size());
  }
}
