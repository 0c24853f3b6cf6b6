/*
 * Drives the customer-contact picker under Robolectric. storeContacts saves three contacts for
 * ACME01 and one for another account, and openPicker opens the screen for an account with TYPE
 * FILTER. Tests search and confirm, read a row's text and the returned DebContact, and check the
 * empty note. One imports contacts from the server with Reset's long press into a new per-run
 * account. Others check that without a session the picker finishes with no dialog, and send a
 * status-0 result to SelectDebContactCallback for the success icon. All contacts are saved for
 * company 01 branch 001; RxJava io work runs inline per test, and the plugins are reset
 * afterwards.
 */
package za.co.melsania.genesissystems.views.selects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import unnamed.DebContact;
import unnamed.FreshApp;
import unnamed.SelectDebContactCallback;
import unnamed.MiscUtils;

/**
 * The customer-contact picker: the account's stored contacts, narrowed by the search box, the confirmed one handed back;
 * Reset's long press imports them from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectDEBContactActivityTest {

  @Before
  public void startAfresh() {
    // A reset app keeps contacts from earlier tests out of the counts.
    FreshApp.reset();
    // io work runs on the calling thread so each load finishes before the list is read.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    // Restores RxJava's default schedulers after each test.
    RxJavaPlugins.reset();
  }

  private static void storeContacts() {
    SignedIn.session();
    AccountQueries accounts = AccountQueries.getInstance(RuntimeEnvironment.getApplication());
    storeContact(accounts, "ACME01", 1, "Mary", "mary@acme.test");
    storeContact(accounts, "ACME01", 2, "Mark", "mark@acme.test");
    storeContact(accounts, "ACME01", 3, "Sipho", "sipho@acme.test");
    storeContact(accounts, "BOLT01", 1, "Martin", "martin@bolt.test");
  }

  /**
   * Every contact gets the same designation, so only the sequence number decides their order in
   * the list.
   */
  private static void storeContact(AccountQueries accounts, String account, int sequence, String name, String email) {
    DebContact contact = new DebContact();
    contact.co = "01";
    contact.branch = "001";
    contact.account = account;
    contact.prtySeq = sequence;
    contact.name = name;
    contact.email = email;
    contact.designation = "BUYER";
    accounts.saveDebtorContact(contact);
  }

  private static SelectDEBContactActivity openPicker() {
    // Defaults to the account that storeContacts fills.
    return openPicker("ACME01");
  }

  /** Opened as the new-ticket screen opens it for its customer's account. */
  private static SelectDEBContactActivity openPicker(String account) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDEBContactActivity.class);
    intent.putExtra("ACCOUNT", account);
    intent.putExtra("TYPE", "FILTER");
    return Robolectric.buildActivity(SelectDEBContactActivity.class, intent).setup().get();
  }

  @Test
  public void searchNarrowsTheAccountsContactsAndTheConfirmedOneGoesBack() {
    storeContacts();
    SelectDEBContactActivity picker = openPicker();
    // ACME01's three contacts are listed; the other account's contact is not.
    assertEquals(3, SignedIn.list(picker).getAdapter().getItemCount());

    // The prefix matches two ACME01 names; the other account's matching name stays out because of
    // its account.
    SignedIn.search(picker, "Mar");
    RecyclerView list = SignedIn.list(picker);
    assertEquals(2, list.getAdapter().getItemCount());

    // Position 1 is the second match by sequence; Yes in the confirm dialog returns it.
    list.findViewHolderForAdapterPosition(1).itemView.performClick();
    SignedIn.idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

    assertTrue(picker.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    Intent back = shadowOf(picker).getResultIntent();
    assertEquals("0", back.getStringExtra("Status"));
    DebContact picked = (DebContact) back.getSerializableExtra("DEBCONTACT");
    // Rows come by designation, then sequence: Mary (1), Mark (2).
    assertEquals("mark@acme.test", picked.email);
  }

  @Test
  public void aSearchThatFindsNothingShowsTheEmptyNote() {
    storeContacts();
    SelectDEBContactActivity picker = openPicker();

    SignedIn.search(picker, "Zanele");
    RecyclerView list = SignedIn.list(picker);

    assertEquals(0, list.getAdapter().getItemCount());
    assertEquals(View.VISIBLE, picker.findViewById(R.id.EmptyForm).getVisibility());
    assertEquals("No contact found.", ((TextView) picker.findViewById(R.id.txtEmpty)).getText().toString());
  }

  @Test
  public void aContactsRowShowsItsSequenceAndCellAndItsFullNameGoesBack() {
    SignedIn.session();
    AccountQueries accounts = AccountQueries.getInstance(RuntimeEnvironment.getApplication());
    // Each row is a sequence, first name, surname and cellphone, saved for ACME01 with an email
    // built from the lower-cased first name.
    for (String[] row : new String[][]{{"1", "Thandi", "Mokoena", "0821110001"}, {"2", "Pieter", "Botha", "0821110002"}}) {
      DebContact contact = new DebContact();
      contact.co = "01";
      contact.branch = "001";
      contact.account = "ACME01";
      contact.prtySeq = Integer.parseInt(row[0]);
      contact.name = row[1];
      contact.surname = row[2];
      contact.cellPhone = row[3];
      contact.email = row[1].toLowerCase() + "@acme.test";
      accounts.saveDebtorContact(contact);
    }
    SelectDEBContactActivity picker = openPicker();
    RecyclerView list = SignedIn.list(picker);

    // Position 1 is the contact with sequence 2.
    String row = SignedIn.textOf(list.findViewHolderForAdapterPosition(1).itemView);
    // The row shows the first name, the sequence as "Seq: n" and the cellphone.
    assertTrue(row, row.contains("Pieter") && row.contains("Seq: 2") && row.contains("Cell: 0821110002"));
    list.findViewHolderForAdapterPosition(1).itemView.performClick();
    SignedIn.idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

    DebContact picked = (DebContact) shadowOf(picker).getResultIntent().getSerializableExtra("DEBCONTACT");
    // contactName comes back as the first name and surname joined by a space, although only the
    // name and surname were saved.
    assertEquals("Pieter Botha", picked.contactName);
    assertEquals("0821110002", picked.cellPhone);
  }

  @Test
  public void resetsLongPressImportsTheAccountsContactsFromTheServerAndListsThem() throws Exception {
    // The module the splash screen stores: the server calls name it as the branch's store.
    RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getString(R.string.app_name), 0)
        .edit().putString("APP_MODULE", "SVM").commit();
    SignedIn.session();
    // An account of its own per run, as the stand-in server keeps what earlier runs saved.
    String account = "T9" + Long.toString(System.nanoTime(), 36).toUpperCase();
    // A new account has nothing on the device, so the list starts empty.
    SelectDEBContactActivity picker = openPicker(account);
    assertEquals(0, SignedIn.list(picker).getAdapter().getItemCount());
    // Puts two contacts for this account into the server's DEBCONTACTS data, each with CO, BRANCH,
    // ACCOUNT, CODE, Name and EMAIL.
    za.co.melsania.genesissystems.views.ui.SettingsScreen.storeInStandIn("DEBCONTACTS", "["
        + "{\"CO\":\"01\",\"BRANCH\":\"001\",\"ACCOUNT\":\"" + account + "\",\"CODE\":\"" + account + "-1\",\"Name\":\"Lindiwe\",\"EMAIL\":\"lindiwe@acme.test\"},"
        + "{\"CO\":\"01\",\"BRANCH\":\"001\",\"ACCOUNT\":\"" + account + "\",\"CODE\":\"" + account + "-2\",\"Name\":\"Johan\",\"EMAIL\":\"johan@acme.test\"}]");

    // The long press starts the import; the Done dialog confirms it finished, and OK dismisses it
    // before the list is read.
    picker.findViewById(R.id.btnReset).performLongClick();
    SignedIn.idle();
    assertTrue(SignedIn.textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Done"));
    ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();

    RecyclerView list = SignedIn.list(picker);
    // Both imported contacts are now listed, with their emails in the row text.
    assertEquals(2, list.getAdapter().getItemCount());
    assertTrue(SignedIn.textOf(list).contains("johan@acme.test"));
  }

  @Test
  public void withoutASetUpClientThePickerClosesWithoutAnError() {
    // session() is not called, so the picker must finish with no dialog shown.
    SelectDEBContactActivity picker = openPicker();
    SignedIn.idle();

    assertTrue(picker.isFinishing());
    assertNull(ShadowDialog.getLatestDialog());
  }

  @Test
  public void aScreenThatClosesWithStatusZeroShowsItsMessageAsASuccess() {
    storeContacts();
    SelectDEBContactActivity picker = openPicker();

    // The callback gets an OK result holding status 0 and a message, as a screen opened from the
    // picker would return it.
    new SelectDebContactCallback(picker).onActivityResult(new ActivityResult(Activity.RESULT_OK,
        MiscUtils.buildExtrasIntent("Status", "0", "Message", "Contact saved")));
    SignedIn.idle();

    ImageView icon = ShadowDialog.getLatestDialog().findViewById(R.id.imgIcon);
    // Status 0 makes the message dialog use the success icon.
    assertEquals(R.drawable.good_quality_100px, shadowOf(icon.getDrawable()).getCreatedFromResId());
  }
}
