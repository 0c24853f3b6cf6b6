/*
 * Robolectric test of the parameters settings page: a branch parameter is stored straight through
 * HubDatabase, edited from its row's edit dialog, and checked both in the database and on a
 * freshly opened page. The setup runs RxJava io work inline, and list waits for and lays out the
 * page's rows as the other settings page tests do.
 */
package za.co.melsania.genesissystems.views.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppParam;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import za.co.melsania.genesissystems.views.SettingsActivity;

/** The parameters page: a branch parameter's value edited from its row, saved and listed again. */
@RunWith(RobolectricTestRunner.class)
public class ParametersFragmentTest {

  /**
   * Each test starts from a reset app, with io scheduler work run on the calling thread so the
   * page's loads finish while the looper idles.
   */
  @Before
  public void startAfresh() {
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  /**
   * Removes the io hook so it does not carry into other test classes.
   */
  @After
  public void stopRx() {
    RxJavaPlugins.reset();
  }

  /**
   * Waits up to 100 rounds of 50 ms for exactly rows items, idling the main looper each round,
   * then measures and lays out the list at 480 by 4000 px so its view holders exist.
   */
  private static RecyclerView list(ParametersFragment page, int rows) throws InterruptedException {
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
  public void aBranchParametersNewValueIsSavedAndListed() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    // Stored under company 01, branch 001 and number 120, the same key findAppParam reads back
    // after the edit.
    AppParam footer = new AppParam();
    footer.company = "01";
    footer.branch = "001";
    footer.paramNo = 120;
    footer.description = "Receipt footer";
    footer.value = "Thank you";
    // saveSysParam reports success as a boolean; the test stops here if the row was not written.
    assertTrue(db.saveSysParam(footer));
    SettingsActivity settings = SettingsScreen.open();

    ParametersFragment parameters = SettingsScreen.openFromDashboard(settings, R.id.btnParams);
    RecyclerView rows = list(parameters, 1);
    assertTrue(SettingsScreenTexts.of(rows.findViewHolderForAdapterPosition(0).itemView).contains("Receipt footer"));
    rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnEdit).performClick();
    SettingsScreen.idle();
    // The edit dialog opens holding the current value, Thank you.
    Dialog edit = ShadowDialog.getLatestDialog();
    assertEquals("Thank you", ((TextView) edit.findViewById(R.id.txtInput)).getText().toString());
    ((TextView) edit.findViewById(R.id.txtInput)).setText("Come again");
    edit.findViewById(R.id.button).performClick();
    SettingsScreen.idle();

    // The save reaches the database before the page is left; reopening then checks that a new
    // fragment lists the new value.
    assertEquals("Come again", db.findAppParam(120, "01", "001").value);
    SettingsScreen.back(settings);
    ParametersFragment again = SettingsScreen.openFromDashboard(settings, R.id.btnParams);
    assertTrue(SettingsScreenTexts.of(list(again, 1).findViewHolderForAdapterPosition(0).itemView).contains("Come again"));
  }
}
