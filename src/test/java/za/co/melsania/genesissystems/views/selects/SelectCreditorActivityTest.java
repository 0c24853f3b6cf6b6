/*
 * Drives the supplier picker under Robolectric with four suppliers saved locally. One of them has
 * status X, and the list leaves it out. The picker opens with FORCE_ONLINE and TYPE FILTER. Tests
 * search, confirm a supplier through the yes/no dialog and read the returned CRDMASTER. They also
 * check the empty note and feed a status-0 result to SelectCreditorCallback for the success icon.
 * RxJava io work runs inline for each test, and the plugins are reset afterwards.
 */
package za.co.melsania.genesissystems.views.selects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AccountQueries;
import unnamed.CrdMaster;
import unnamed.FreshApp;
import unnamed.MiscUtils;
import unnamed.SelectCreditorCallback;

/** The supplier picker: stored suppliers listed, narrowed by the search box, the confirmed one handed back. */
@RunWith(RobolectricTestRunner.class)
public class SelectCreditorActivityTest {

  @Before
  public void startAfresh() {
    // A reset app keeps suppliers from earlier tests out of the counts.
    FreshApp.reset();
    // Runs io work inline so each list is loaded before it is read.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    // Restores RxJava's default schedulers after each test.
    RxJavaPlugins.reset();
  }

  private static void storeSuppliers() {
    SignedIn.session();
    AccountQueries accounts = AccountQueries.getInstance(RuntimeEnvironment.getApplication());
    storeSupplier(accounts, "PAPER1", "Paper Mill", "A");
    storeSupplier(accounts, "STEEL1", "Steel Works", "A");
    storeSupplier(accounts, "STEEL2", "Steel Traders", "A");
    // This supplier has status X rather than A and must not be listed, so four saved suppliers
    // give three rows.
    storeSupplier(accounts, "STEEL9", "Steel Gone", "X");
  }

  private static void storeSupplier(AccountQueries accounts, String account, String name, String status) {
    CrdMaster supplier = new CrdMaster();
    supplier.company = "01";
    supplier.branch = "001";
    supplier.account = account;
    supplier.name = name;
    supplier.status = status;
    // saveCreditor must report success; otherwise a failed save would only show later as a wrong
    // row count.
    assertTrue(accounts.saveCreditor(supplier));
  }

  /** Opened as the new job-line screen opens it. */
  private static SelectCreditorActivity openPicker() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCreditorActivity.class);
    intent.putExtra("FORCE_ONLINE", true);
    intent.putExtra("TYPE", "FILTER");
    return Robolectric.buildActivity(SelectCreditorActivity.class, intent).setup().get();
  }

  @Test
  public void searchNarrowsTheActiveSuppliersAndTheConfirmedOneGoesBack() {
    storeSuppliers();
    SelectCreditorActivity picker = openPicker();
    // Three of the four saved suppliers are listed; the status-X one is left out.
    assertEquals(3, SignedIn.list(picker).getAdapter().getItemCount());

    // Only the two active Steel suppliers remain; the status-X supplier's name also contains the
    // word but it stays out.
    SignedIn.search(picker, "Steel");
    RecyclerView list = SignedIn.list(picker);
    assertEquals(2, list.getAdapter().getItemCount());

    // Position 0 is Steel Works, and the confirm dialog must name it before Yes is pressed.
    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    SignedIn.idle();
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertTrue(((TextView) confirm.findViewById(R.id.message)).getText().toString().contains("Steel Works"));
    confirm.findViewById(R.id.btnYes).performClick();

    assertTrue(picker.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    Intent back = shadowOf(picker).getResultIntent();
    assertEquals("0", back.getStringExtra("Status"));
    // The job-line screen takes the picked supplier's code from this field.
    assertEquals("STEEL1", ((CrdMaster) back.getSerializableExtra("CRDMASTER")).account);
  }

  @Test
  public void aSearchThatFindsNothingShowsTheEmptyNote() {
    storeSuppliers();
    SelectCreditorActivity picker = openPicker();

    SignedIn.search(picker, "Zebra");
    RecyclerView list = SignedIn.list(picker);

    assertEquals(0, list.getAdapter().getItemCount());
    assertEquals(View.VISIBLE, picker.findViewById(R.id.EmptyForm).getVisibility());
    assertEquals("No supplier found.", ((TextView) picker.findViewById(R.id.txtEmpty)).getText().toString());
  }

  @Test
  public void aScreenThatClosesWithStatusZeroShowsItsMessageAsASuccess() {
    storeSuppliers();
    SelectCreditorActivity picker = openPicker();

    // The callback gets an OK result holding status 0 and a message, as a screen opened from the
    // picker would return it.
    new SelectCreditorCallback(picker).onActivityResult(new ActivityResult(Activity.RESULT_OK,
        MiscUtils.buildExtrasIntent("Status", "0", "Message", "Supplier saved")));
    SignedIn.idle();

    ImageView icon = ShadowDialog.getLatestDialog().findViewById(R.id.imgIcon);
    // Status 0 makes the message dialog use the success icon.
    assertEquals(R.drawable.good_quality_100px, shadowOf(icon.getDrawable()).getCreatedFromResId());
  }
}
