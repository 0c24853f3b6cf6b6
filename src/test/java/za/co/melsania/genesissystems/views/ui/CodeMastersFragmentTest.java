/*
 * Exercises CodeMastersFragment from the settings dashboard. One test adds a code through the page
 * menu's dialog, then reads it back from HubDatabase.listSysCodes and from a reopened page. The
 * other saves a code with saveCodeMaster and opens its edit dialog from the row. In both tests the
 * list shows no rows until typeFilter is set to position 1, the SYSPRC type, and then lists that
 * type's codes.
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

import unnamed.CodeMaster;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import za.co.melsania.genesissystems.views.SettingsActivity;

/** The codes page: a new price code saved from the page's menu and listed under its type when the page opens again. */
@RunWith(RobolectricTestRunner.class)
public class CodeMastersFragmentTest {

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
   * Up to 100 polls of 50 ms, then a 480 by 4000 layout so the rows can be read and tapped.
   */
  private static RecyclerView list(CodeMastersFragment page, int rows) throws InterruptedException {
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

  @Test
  public void aNewPriceCodeIsSavedAndListedUnderItsType() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    CodeMastersFragment codes = SettingsScreen.openFromDashboard(settings, R.id.btnCodes);
    list(codes, 0);

    codes.requireView().findViewById(R.id.btnMenu).performClick();
    SettingsScreen.idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
    SettingsScreen.idle();
    // Type spinner position 1 files the code under SYSPRC, as the database check below confirms.
    Dialog edit = ShadowDialog.getLatestDialog();
    ((Spinner) edit.findViewById(R.id.spTypes)).setSelection(1);
    ((TextView) edit.findViewById(R.id.txtCode)).setText("02");
    ((TextView) edit.findViewById(R.id.txtDesc)).setText("Wholesale");
    ((TextView) edit.findViewById(R.id.txtUserFld1)).setText("WHS");
    // R.id.button saves the dialog.
    edit.findViewById(R.id.button).performClick();
    SettingsScreen.idle();

    // SYSPRC codes for company 01 should hold exactly this one code, with its description and user
    // field.
    List<CodeMaster> stored = db.listSysCodes("01", "SYSPRC");
    assertEquals(1, stored.size());
    assertEquals("02", stored.get(0).code);
    assertEquals("Wholesale", stored.get(0).description);
    assertEquals("WHS", stored.get(0).userFld1);

    SettingsScreen.back(settings);
    CodeMastersFragment again = SettingsScreen.openFromDashboard(settings, R.id.btnCodes);
    // The reopened page lists nothing until its type filter is moved to SYSPRC's position 1.
    list(again, 0);
    again.typeFilter.setSelection(1);
    RecyclerView rows = list(again, 1);
    assertTrue(SettingsScreenTexts.of(rows.findViewHolderForAdapterPosition(0).itemView).contains("Wholesale"));
  }

  @Test
  public void aTapOnACodeRowOpensItsEditDialog() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    // Saved straight to the database as SYSPRC code 07, which the dialog title later shows as
    // "SYSPRC - 07".
    CodeMaster code = new CodeMaster("01", "SYSPRC", "07");
    code.description = "Retail";
    db.saveCodeMaster(code);
    SettingsActivity settings = SettingsScreen.open();
    CodeMastersFragment codes = SettingsScreen.openFromDashboard(settings, R.id.btnCodes);
    list(codes, 0);
    codes.typeFilter.setSelection(1);
    // A tap on the whole row opens the edit dialog, titled with the code's type and code.
    list(codes, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
    SettingsScreen.idle();

    Dialog edit = ShadowDialog.getLatestDialog();
    assertEquals("Edit Code: SYSPRC - 07", ((TextView) edit.findViewById(R.id.title)).getText().toString());
    assertEquals("Retail", ((TextView) edit.findViewById(R.id.txtDesc)).getText().toString());

    // The row's Edit button opens the same dialog.
    edit.dismiss();
    list(codes, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnEdit).performClick();
    SettingsScreen.idle();
    assertEquals("Edit Code: SYSPRC - 07", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
  }
}
