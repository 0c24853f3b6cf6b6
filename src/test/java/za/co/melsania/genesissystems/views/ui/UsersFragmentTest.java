/*
 * Drives the users page of the settings screen under Robolectric, with RxJava's io scheduler
 * swapped for the trampoline so that background work runs inline on the test thread. Each test
 * signs in, opens the page from the dashboard, picks the first entry of the page's menu to reach
 * the user edit dialog, fills the dialog and presses its save button. It then checks the rows in
 * HubDatabase or the message in the latest dialog. Two tests leave the page and open it again, so
 * the user shown in the list and in the edit dialog must come back from storage.
 */
package za.co.melsania.genesissystems.views.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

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
import unnamed.TenderRecord;
import unnamed.User;
import unnamed.UserGroup;
import unnamed.Warehouse;
import za.co.melsania.genesissystems.views.SettingsActivity;

/**
 * The users page: a new user saved from the page's menu and shown again in its edit dialog, with the
 * group picked there; one without a name is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class UsersFragmentTest {

  @Before
  public void startAfresh() {
    // The reset runs before the scheduler hook is installed. The trampoline makes work subscribed
    // on Schedulers.io() run synchronously, so a click followed by an idle is enough for its
    // database writes to be visible to the assertions.
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    // Removing the io hook keeps the trampoline from carrying over into other test classes that
    // run in the same JVM.
    RxJavaPlugins.reset();
  }

  /**
   * Opens the users page, then polls up to 40 times with 50 ms sleeps (about 2 s) until the menu
   * button has a click listener, because performClick on a button without one does nothing. After
   * 40 tries it returns the page anyway, and a later menu click would then open no dialog.
   */
  private static UsersFragment open(SettingsActivity settings) throws InterruptedException {
    UsersFragment users = SettingsScreen.openFromDashboard(settings, R.id.btnUsers);
    for (int i = 0; i < 40 && !users.requireView().findViewById(R.id.btnMenu).hasOnClickListeners(); i++) {
      Thread.sleep(50);
      // Idling after each sleep gives the page's pending main-thread work a chance to run;
      // sleeping alone would not move it forward.
      SettingsScreen.idle();
    }
    return users;
  }

  /** The first view of that type (and text, when given) in the tree. */
  private static <V extends TextView> V view(View root, Class<V> type, String text) {
    // The search is depth-first: the root is tested before its children, and the children are
    // tried left to right, so the first match in that order wins. A null text matches any text;
    // otherwise contentEquals compares the CharSequence exactly, so "OK" matches only a view
    // showing exactly OK. The method returns null when nothing in the tree matches.
    if (type.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) {
      return type.cast(root);
    }
    if (root instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
        V found = view(((android.view.ViewGroup) root).getChildAt(i), type, text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Each click opens the next dialog, and getLatestDialog only sees that dialog after the idle
   * that follows the click. Fields other than code, name and phone keep their defaults. The edit
   * dialog is returned, but callers read the outcome from storage or from the latest dialog.
   */
  private static Dialog newUser(UsersFragment users, String code, String name, String phone) {
    users.requireView().findViewById(R.id.btnMenu).performClick();
    SettingsScreen.idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
    SettingsScreen.idle();
    Dialog edit = ShadowDialog.getLatestDialog();
    ((TextView) edit.findViewById(R.id.txtCode)).setText(code);
    ((TextView) edit.findViewById(R.id.txtDesc)).setText(name);
    ((TextView) edit.findViewById(R.id.txtPhone)).setText(phone);
    edit.findViewById(R.id.button).performClick();
    SettingsScreen.idle();
    return edit;
  }

  @Test
  public void aNewUserIsSavedAndShownAgainInItsEditDialog() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    UsersFragment users = open(settings);

    newUser(users, "ann.lee", "Ann Lee", "0821234567");

    // The user typed "ann.lee" but is looked up as "ANNLEE", because the save upper-cases the code
    // and drops the dot; a lookup with the typed text would find nothing.
    User stored = db.getSysUser("01", "001", "ANNLEE");
    assertNotNull(stored);
    assertEquals("Ann Lee", stored.userName);
    assertEquals("0821234567", stored.phone);
    // No till was chosen in the dialog, yet the stored user carries till "100".
    assertEquals("100", stored.tillNo);
    // The user's new till is stored for the branch, closed, and named after the user.
    unnamed.RecordEntry till = db.getPosTillMaster("01", "001", "100");
    assertNotNull(till);
    assertEquals("Ann Lee - TILL", till.tillName);
    assertEquals("C", till.status);

    // Leaving and reopening builds a new fragment, so the list it shows comes from storage and not
    // from the first fragment's fields.
    SettingsScreen.back(settings);
    UsersFragment again = open(settings);
    // Polls up to 100 times, 50 ms apart (about 5 s), until the list has an adapter with exactly
    // one row. The list fills only after the page opens, so reading it at once could find no
    // adapter yet.
    for (int i = 0; i < 100 && (again.recyclerView == null || again.recyclerView.getAdapter() == null
        || again.recyclerView.getAdapter().getItemCount() != 1); i++) {
      Thread.sleep(50);
      SettingsScreen.idle();
    }
    // RecyclerView creates view holders only during layout. Measuring and laying it out at a fixed
    // 480 by 4000 px gives it room for the row; without this, findViewHolderForAdapterPosition(0)
    // would return null.
    again.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    again.recyclerView.layout(0, 0, 480, 4000);
    View row = again.recyclerView.findViewHolderForAdapterPosition(0).itemView;
    // The row shows the stored, upper-cased code, not the typed one.
    assertTrue(SettingsScreenTexts.of(row).contains("ANNLEE"));
    // Tapping the row opens the edit dialog, filled from the stored user.
    row.performClick();
    SettingsScreen.idle();
    Dialog edit = ShadowDialog.getLatestDialog();
    assertEquals("ANNLEE", ((TextView) edit.findViewById(R.id.txtCode)).getText().toString());
    assertEquals("Ann Lee", ((TextView) edit.findViewById(R.id.txtDesc)).getText().toString());
    assertEquals("0821234567", ((TextView) edit.findViewById(R.id.txtPhone)).getText().toString());
    Spinner tills = edit.findViewById(R.id.spDefTill);
    // The new till sits at position 1 of the till spinner's adapter, not position 0. It is
    // rendered as its number, then " - ", then its name.
    assertEquals("100 - Ann Lee - TILL\n", SettingsScreenTexts.of(tills.getAdapter().getView(1, null, tills)));
  }

  @Test
  public void aTillOfAnotherUserIsRefused() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    // The till row is inserted with raw SQL and only its company, branch and number columns set,
    // so till 100 exists for the branch before any user holds it.
    db.database.execSQL("INSERT INTO POSTillMaster (CO, BRANCH, TILLNO) VALUES ('01', '001', '100')");
    User ann = new User();
    ann.defaultCompany = "01";
    ann.defaultBranch = "001";
    ann.userCode = "ANN";
    ann.userName = "Ann Lee";
    ann.tillNo = "100";
    // The existing user ANN is given till 100 by saving it straight to the database, not through
    // the page.
    db.saveSysUser(ann);
    SettingsActivity settings = SettingsScreen.open();
    UsersFragment users = open(settings);
    users.requireView().findViewById(R.id.btnMenu).performClick();
    SettingsScreen.idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
    SettingsScreen.idle();
    Dialog edit = ShadowDialog.getLatestDialog();
    ((TextView) edit.findViewById(R.id.txtCode)).setText("bob");
    ((TextView) edit.findViewById(R.id.txtDesc)).setText("Bob Tau");
    ((TextView) edit.findViewById(R.id.txtPhone)).setText("0831112222");
    ((Spinner) edit.findViewById(R.id.spDefTill)).setSelection(1);
    // Position 1 of the till spinner was picked, and the refusal below shows it to be till 100,
    // which ANN already holds.
    edit.findViewById(R.id.button).performClick();
    SettingsScreen.idle();

    // The refusal names the till and the user holding it, by code and by name. The typed "bob"
    // would be stored as "BOB", so its absence shows nothing was saved.
    assertTrue(SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView())
        .contains("Till Number 100 is used by User ANN - Ann Lee!"));
    assertEquals(null, db.getSysUser("01", "001", "BOB"));
  }

  @Test
  public void aTappedFieldOfTheUserDialogTakesTheTypedAnswer() throws Exception {
    SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    UsersFragment users = open(settings);
    users.requireView().findViewById(R.id.btnMenu).performClick();
    SettingsScreen.idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
    SettingsScreen.idle();
    // The email field is tapped rather than typed into, because the tap opens a separate input
    // dialog.
    TextView email = ShadowDialog.getLatestDialog().findViewById(R.id.txtEmail);

    email.performClick();
    SettingsScreen.idle();
    Dialog input = ShadowDialog.getLatestDialog();
    // The input dialog's widgets are found by type and label with view() instead of by id. Its
    // first EditText takes the text, and the Button labelled OK confirms it.
    view(input.getWindow().getDecorView(), android.widget.EditText.class, null).setText("ann@example.com");
    view(input.getWindow().getDecorView(), android.widget.Button.class, "OK").performClick();
    SettingsScreen.idle();

    // OK closes the input dialog and copies its text into the field that was tapped.
    assertFalse(input.isShowing());
    assertEquals("ann@example.com", email.getText().toString());
  }

  @Test
  public void aNewUserTakesTheGroupPickedInItsDialog() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    // The group is saved for company "01" before the page opens, so the group spinner can offer
    // it.
    db.saveUserGroup(new UserGroup("01", "TECHS", "Technicians"));
    SettingsActivity settings = SettingsScreen.open();
    UsersFragment users = open(settings);

    users.requireView().findViewById(R.id.btnMenu).performClick();
    SettingsScreen.idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
    SettingsScreen.idle();
    Dialog edit = ShadowDialog.getLatestDialog();
    ((TextView) edit.findViewById(R.id.txtCode)).setText("ben.ng");
    ((TextView) edit.findViewById(R.id.txtDesc)).setText("Ben Ng");
    ((TextView) edit.findViewById(R.id.txtPhone)).setText("0827654321");
    ((Spinner) edit.findViewById(R.id.spUserGroup)).setSelection(0);
    // Position 0 of the group spinner is TECHS, the one group this test saves. The stored user
    // keeps the group's code, not its description.
    edit.findViewById(R.id.button).performClick();
    SettingsScreen.idle();

    // "ben.ng" becomes "BENNG" under the same code rule as in the first test.
    assertEquals("TECHS", db.getSysUser("01", "001", "BENNG").userGroup);
  }

  @Test
  public void aNewUserWithoutANameIsRefused() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    UsersFragment users = open(settings);
    // The count is taken after the page has opened, so the final check measures only the refused
    // save.
    int before = db.countAllUsers();

    newUser(users, "ann.lee", "", "0821234567");

    // The message is searched for in the latest dialog's whole view tree, wherever it sits.
    assertTrue(SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView())
        .contains("Please enter a name."));
    assertEquals(before, db.countAllUsers());
  }

  @Test
  public void aUsersTendersWarehouseAndStatusAreShownAgainInItsEditDialog() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    // Two tenders, CR and VC, are saved for company "01"; the loop below saves two warehouses, W1
    // and W2, for branch "001".
    for (String[] row : new String[][] {{"CR", "Card"}, {"VC", "Voucher"}}) {
      TenderRecord tender = new TenderRecord("01", row[0]);
      tender.name = row[1];
      db.saveTender(tender);
    }
    for (String code : new String[] {"W1", "W2"}) {
      Warehouse warehouse = new Warehouse(code, "Store " + code);
      warehouse.companyCode = "01";
      warehouse.branchCode = "001";
      db.saveWarehouse(warehouse);
    }
    SettingsActivity settings = SettingsScreen.open();
    UsersFragment users = open(settings);
    users.requireView().findViewById(R.id.btnMenu).performClick();
    SettingsScreen.idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
    SettingsScreen.idle();
    Dialog edit = ShadowDialog.getLatestDialog();
    ((TextView) edit.findViewById(R.id.txtCode)).setText("bo");
    ((TextView) edit.findViewById(R.id.txtDesc)).setText("Bo Tau");
    ((TextView) edit.findViewById(R.id.txtPhone)).setText("0831112222");
    ((Switch) edit.findViewById(R.id.swtSupervisor)).setChecked(true);
    ((Switch) edit.findViewById(R.id.swtAllowCardTender)).setChecked(true);
    ((Switch) edit.findViewById(R.id.swtAllowTender2)).setChecked(true);
    ((Spinner) edit.findViewById(R.id.spTender1Type)).setSelection(2);
    ((Spinner) edit.findViewById(R.id.spDefWH)).setSelection(2);
    ((Spinner) edit.findViewById(R.id.spStatus)).setSelection(1);
    edit.findViewById(R.id.button).performClick();
    SettingsScreen.idle();

    // The dialog's choices are stored as flags and codes. The supervisor switch, turned on, gives
    // "Y", and the cash switch, never touched, gives "N". Status position 1 gives "H". Tender and
    // warehouse position 2 give VC and W2, the second of each pair saved above.
    User stored = db.getSysUser("01", "001", "BO");
    assertEquals("H", stored.status);
    assertEquals("W2", stored.warehouse);
    assertEquals("VC", stored.tender1Code);
    assertEquals("Y", stored.supervisor);
    assertEquals("Y", stored.accessFlag4);
    assertEquals("N", stored.allowCash);

    SettingsScreen.back(settings);
    UsersFragment again = open(settings);
    // The wait condition is the same as the hand-written poll in the first test: an adapter
    // holding exactly the one saved user.
    SettingsScreen.waitFor(() -> again.recyclerView != null && again.recyclerView.getAdapter() != null
        && again.recyclerView.getAdapter().getItemCount() == 1);
    // The list is laid out at 480 by 4000 px so the first row's view holder exists before it is
    // tapped.
    again.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    again.recyclerView.layout(0, 0, 480, 4000);
    again.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
    SettingsScreen.idle();
    Dialog shown = ShadowDialog.getLatestDialog();
    // The status spinner shows code and label together, so the stored "H" must be matched back to
    // its entry.
    assertEquals("H - On Hold", ((Spinner) shown.findViewById(R.id.spStatus)).getSelectedItem().toString());
    assertEquals("W2", ((Warehouse) ((Spinner) shown.findViewById(R.id.spDefWH)).getSelectedItem()).code);
    assertEquals("VC", ((TenderRecord) ((Spinner) shown.findViewById(R.id.spTender1Type)).getSelectedItem()).code);
    Spinner tender1 = shown.findViewById(R.id.spTender1Type);
    // The selected tender's row view shows the tender's name, not only its code.
    assertTrue(SettingsScreenTexts.of(tender1.getAdapter().getView(tender1.getSelectedItemPosition(), null, tender1)).contains("Voucher"));
    assertTrue(((Switch) shown.findViewById(R.id.swtSupervisor)).isChecked());
    assertTrue(((Switch) shown.findViewById(R.id.swtAllowCardTender)).isChecked());
    assertTrue(((Switch) shown.findViewById(R.id.swtAllowTender2)).isChecked());
    // The cash switch stays off when the dialog is filled from storage, which matches the stored
    // "N".
    assertFalse(((Switch) shown.findViewById(R.id.swtAllowCashTender)).isChecked());
  }
}
