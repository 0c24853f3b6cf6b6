/*
 * Drives the customer picker in Robolectric against customers written to the local store, then
 * checks its list, search box, empty note, confirmation dialog and the result it hands back. Each
 * test signs in through SignedIn.session, stores its rows and opens the screen with openPicker. It
 * reads the list through SignedIn.list, which drains the main looper and lays the list out so that
 * rows exist. Io-scheduler work is forced onto the calling thread before each test and the hooks
 * are cleared after it, so loads finish before the first assertion.
 */
package za.co.melsania.genesissystems.views.selects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.solrinix.genservicedesk.view.NewTicketActivity;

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
import unnamed.Debtor;
import unnamed.FreshApp;
import unnamed.DebtorRefreshListener;
import unnamed.MiscUtils;

/** The customer picker: stored customers listed, narrowed by the search box, the confirmed one handed back. */
@RunWith(RobolectricTestRunner.class)
public class SelectDebtorActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    // Routes every io-scheduler task through trampoline, so queries the screen starts run at once
    // on the test thread instead of racing the assertions.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    // Removes the swapped scheduler so it cannot carry over into tests that expect real threads.
    RxJavaPlugins.reset();
  }

  /**
   * Stores four customers in branch 01/001: three with status "A" and one with "X". The picker
   * leaves the "X" one out, which is why three rows show at open.
   */
  private static void storeCustomers() {
    SignedIn.session();
    AccountQueries accounts = AccountQueries.getInstance(RuntimeEnvironment.getApplication());
    storeCustomer(accounts, "ACME01", "Acme Hardware", "A");
    storeCustomer(accounts, "BOLT01", "Bolt Builders", "A");
    storeCustomer(accounts, "BOLT02", "Bolt Bakery", "A");
    storeCustomer(accounts, "CLOSED", "Bolt Closed Branch", "X");
  }

  private static void storeCustomer(AccountQueries accounts, String account, String name, String status) {
    Debtor debtor = new Debtor();
    debtor.company = "01";
    debtor.branch = "001";
    debtor.account = account;
    debtor.name = name;
    debtor.status = status;
    // saveDebtor must report success; a failed write fails the test here instead of later as a
    // wrong row count.
    assertTrue(accounts.saveDebtor(debtor));
  }

  /** Opened as the new-ticket screen opens it. */
  private static SelectDebtorActivity openPicker() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDebtorActivity.class);
    intent.putExtra("TYPE", "FILTER");
    // setup() takes the activity through create, start and resume, so the list is built before the
    // test reads it.
    return Robolectric.buildActivity(SelectDebtorActivity.class, intent).setup().get();
  }

  @Test
  public void searchNarrowsTheActiveCustomersAndTheConfirmedOneGoesBack() {
    storeCustomers();
    SelectDebtorActivity picker = openPicker();
    // Three of the four stored customers are listed; the "X" one is not.
    assertEquals(3, SignedIn.list(picker).getAdapter().getItemCount());

    // The word occurs in three stored names, but the closed customer stays out, so two rows
    // remain.
    SignedIn.search(picker, "Bolt");
    RecyclerView list = SignedIn.list(picker);
    assertEquals(2, list.getAdapter().getItemCount());

    // Position 1 must be the customer coded BOLT02, so this relies on the order in which the
    // picker lists matches. The tap only opens the confirmation, and idle() lets it show.
    list.findViewHolderForAdapterPosition(1).itemView.performClick();
    SignedIn.idle();
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertTrue(((TextView) confirm.findViewById(R.id.message)).getText().toString().contains("Bolt Bakery"));
    // Yes closes the picker with RESULT_OK and a Status of "0".
    confirm.findViewById(R.id.btnYes).performClick();

    assertTrue(picker.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    Intent back = shadowOf(picker).getResultIntent();
    assertEquals("0", back.getStringExtra("Status"));
    // The new-ticket screen takes the picked customer's code and name from these fields.
    Debtor picked = (Debtor) back.getSerializableExtra("DEBMASTER");
    assertEquals("BOLT02", picked.account);
    assertEquals("Bolt Bakery", picked.name);
  }

  /** The card shows the contact details and address stored with the customer. */
  @Test
  public void theCustomerCardShowsTheStoredPhonesAndAddress() {
    SignedIn.session();
    Debtor debtor = new Debtor();
    debtor.company = "01";
    debtor.branch = "001";
    debtor.account = "CARD01";
    debtor.name = "Card Traders";
    debtor.status = "A";
    debtor.cellphone = "082 555 0101";
    debtor.telephone = "021 555 0202";
    debtor.addressLine1 = "12 Dock Road";
    debtor.addressLine4 = "Cape Town";
    debtor.postCode = "8001";
    assertTrue(AccountQueries.getInstance(RuntimeEnvironment.getApplication()).saveDebtor(debtor));

    SelectDebtorActivity picker = openPicker();
    // Only the first row is read, which is why exactly one customer is stored for this test.
    String card = texts(SignedIn.list(picker).findViewHolderForAdapterPosition(0).itemView);

    // The collected text is the failure message, so a mismatch shows everything the card
    // displayed.
    assertTrue(card, card.contains("Cell: 082 555 0101"));
    assertTrue(card, card.contains("Tel: 021 555 0202"));
    assertTrue(card, card.contains("12 Dock Road"));
    assertTrue(card, card.contains("Cape Town"));
    assertTrue(card, card.contains("8001"));
  }

  /**
   * Walks the view tree depth first, adding each TextView's text followed by a newline, so
   * assertions can match text without knowing the row layout's ids.
   */
  private static String texts(View view) {
    StringBuilder sb = new StringBuilder();
    if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) sb.append(texts(group.getChildAt(i)));
    }
    return sb.toString();
  }

  @Test
  public void aSearchThatFindsNothingShowsTheEmptyNote() {
    storeCustomers();
    SelectDebtorActivity picker = openPicker();

    SignedIn.search(picker, "Zebra");
    RecyclerView list = SignedIn.list(picker);

    // Zero rows leave the EmptyForm note in the list's place, with the customer wording.
    assertEquals(0, list.getAdapter().getItemCount());
    assertEquals(View.VISIBLE, picker.findViewById(R.id.EmptyForm).getVisibility());
    assertEquals("No customer found.", ((TextView) picker.findViewById(R.id.txtEmpty)).getText().toString());
  }

  @Test
  public void answeringNoLeavesThePickerOpen() {
    storeCustomers();
    SelectDebtorActivity picker = openPicker();
    SignedIn.list(picker).findViewHolderForAdapterPosition(0).itemView.performClick();
    SignedIn.idle();

    // No must dismiss the dialog without a result, so the picker keeps running.
    ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();

    assertFalse(picker.isFinishing());
  }

  @Test
  public void aScreenThatClosesWithStatusZeroShowsItsMessageAsASuccess() {
    storeCustomers();
    SelectDebtorActivity picker = openPicker();

    // Feeds the listener a result as a child screen returns it: RESULT_OK, Status "0" and a
    // message. An icon loaded from good_quality_100px marks the dialog that shows as the success
    // kind.
    new DebtorRefreshListener(picker).onActivityResult(new ActivityResult(Activity.RESULT_OK,
        MiscUtils.buildExtrasIntent("Status", "0", "Message", "Customer saved")));
    SignedIn.idle();

    ImageView icon = ShadowDialog.getLatestDialog().findViewById(R.id.imgIcon);
    // getCreatedFromResId reports which drawable resource the icon was loaded from, so the check
    // does not depend on pixels.
    assertEquals(R.drawable.good_quality_100px, shadowOf(icon.getDrawable()).getCreatedFromResId());
  }
}
