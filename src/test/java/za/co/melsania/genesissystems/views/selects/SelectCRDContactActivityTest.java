/*
 * Drives the supplier-contact picker under Robolectric. storeContacts saves three contacts for
 * STEEL1 and one for another account, and the picker opens for STEEL1, so the other account's
 * contact must not show. Tests search, confirm a contact through the yes/no dialog and read the
 * result intent. They also check the empty note, and check that without a session the picker
 * finishes with no dialog. One test sends a status-0 result straight to SelectCrdContactCallback
 * to see the success icon. Each test starts from a reset app with io work run inline.
 */
package za.co.melsania.genesissystems.views.selects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import unnamed.CrdContact;
import unnamed.FreshApp;
import unnamed.SelectCrdContactCallback;
import unnamed.MiscUtils;

/** The supplier-contact picker: the account's stored contacts, narrowed by the search box, the confirmed one handed back. */
@RunWith(RobolectricTestRunner.class)
public class SelectCRDContactActivityTest {

  @Before
  public void startAfresh() {
    // A reset app keeps contacts saved by earlier tests out of the counts.
    FreshApp.reset();
    // io work runs on the calling thread so lists are loaded before they are asserted.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    RxJavaPlugins.reset();
  }

  private static void storeContacts() {
    // The session is opened before saving, so the contacts go into the signed-in database the
    // picker reads.
    SignedIn.session();
    AccountQueries accounts = AccountQueries.getInstance(RuntimeEnvironment.getApplication());
    storeContact(accounts, "STEEL1", "Anton Sales", "anton@steel.test");
    storeContact(accounts, "STEEL1", "Petra Accounts", "petra@steel.test");
    storeContact(accounts, "STEEL1", "Piet Sales", "piet@steel.test");
    storeContact(accounts, "PAPER1", "Paula Sales", "paula@paper.test");
  }

  private static void storeContact(AccountQueries accounts, String account, String name, String email) {
    CrdContact contact = new CrdContact();
    contact.company = "01";
    contact.branch = "001";
    contact.account = account;
    contact.contactName = name;
    contact.email = email;
    accounts.saveCreditorContact(contact);
  }

  private static SelectCRDContactActivity openPicker() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCRDContactActivity.class);
    // The account whose contacts the picker lists.
    intent.putExtra("ACCOUNT", "STEEL1");
    return Robolectric.buildActivity(SelectCRDContactActivity.class, intent).setup().get();
  }

  @Test
  public void searchNarrowsTheAccountsContactsAndTheConfirmedOneGoesBack() {
    storeContacts();
    SelectCRDContactActivity picker = openPicker();
    // Only STEEL1's three contacts are listed; the other account's contact is left out.
    assertEquals(3, SignedIn.list(picker).getAdapter().getItemCount());

    // Two of STEEL1's three names contain the word.
    SignedIn.search(picker, "Sales");
    RecyclerView list = SignedIn.list(picker);
    assertEquals(2, list.getAdapter().getItemCount());

    // Position 1 is the second match; the confirm dialog's message must name that contact before
    // Yes is pressed.
    list.findViewHolderForAdapterPosition(1).itemView.performClick();
    SignedIn.idle();
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertTrue(((TextView) confirm.findViewById(R.id.message)).getText().toString().contains("Piet Sales"));
    // Yes closes the picker with status 0 and the chosen contact under CRDCONTACT.
    confirm.findViewById(R.id.btnYes).performClick();

    assertTrue(picker.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    Intent back = shadowOf(picker).getResultIntent();
    assertEquals("0", back.getStringExtra("Status"));
    assertEquals("piet@steel.test", ((CrdContact) back.getSerializableExtra("CRDCONTACT")).email);
  }

  @Test
  public void aSearchThatFindsNothingShowsTheEmptyNote() {
    storeContacts();
    SelectCRDContactActivity picker = openPicker();

    SignedIn.search(picker, "Zanele");
    RecyclerView list = SignedIn.list(picker);

    assertEquals(0, list.getAdapter().getItemCount());
    assertEquals(View.VISIBLE, picker.findViewById(R.id.EmptyForm).getVisibility());
    assertEquals("No contact found.", ((TextView) picker.findViewById(R.id.txtEmpty)).getText().toString());
  }

  @Test
  public void withoutASetUpClientThePickerClosesWithoutAnError() {
    // session() is not called, so there is no signed-in client and the picker must close without
    // showing an error dialog.
    SelectCRDContactActivity picker = openPicker();
    SignedIn.idle();

    assertTrue(picker.isFinishing());
    assertNull(ShadowDialog.getLatestDialog());
  }

  @Test
  public void aScreenThatClosesWithStatusZeroShowsItsMessageAsASuccess() {
    storeContacts();
    SelectCRDContactActivity picker = openPicker();

    // The callback is built directly for the picker and handed an OK result holding status 0 and a
    // message, as a screen opened from the picker would return it.
    new SelectCrdContactCallback(picker).onActivityResult(new ActivityResult(Activity.RESULT_OK,
        MiscUtils.buildExtrasIntent("Status", "0", "Message", "Contact saved")));
    SignedIn.idle();

    ImageView icon = ShadowDialog.getLatestDialog().findViewById(R.id.imgIcon);
    // Status 0 makes the message dialog use the success icon.
    assertEquals(R.drawable.good_quality_100px, shadowOf(icon.getDrawable()).getCreatedFromResId());
  }
}
