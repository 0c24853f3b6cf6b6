/*
 * Checks the audit log screen under Robolectric, with each test starting from a reset app, a saved
 * site profile, a stored signed-in user TECH01 and a run of SplashActivity. Audit rows are either
 * inserted straight into HubDatabase or produced by editing a user's access on
 * UserParametersActivity, and then AuditActivity is opened on them. The screen loads its rows in
 * the background, so every check polls with waitFor, which sleeps and drains the main looper until
 * the list's adapter count matches. Rows are read either as that count or, after layOut measures
 * the list, as the text of a card. The upload test also puts the device online, loads the session
 * settings into AppGlobals, presses upload and reads the server's audit table back through
 * standIn.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.SplashActivity;

import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import unnamed.AccessRight;
import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.AuditEntry;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.SiteInfo;
import unnamed.User;

/**
 * The audit log lists the signed-in branch's audit entries, with its forms to filter by, and searches them; a change
 * made on a user's screen is there with what changed, by whom and when, and its upload carries the same to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AuditActivityTest {

  @Before
  public void startAfresh() {
    // Runs before each test, so the exact row counts the tests wait for are not thrown off by rows
    // from an earlier test.
    FreshApp.reset();
  }

  /**
   * Both fields are set by signedIn and shared by the helpers and tests; the upload test reads the
   * same HubDatabase instance the screen writes to.
   */
  private Context context;
  private HubDatabase db;

  @Before
  public void signedIn() {
    context = RuntimeEnvironment.getApplication();
    SiteInfo profile = new SiteInfo();
    // The profile is stored under the app's id, as the setup stores it (AppGlobals.accountId).
    profile.code = context.getString(R.string.app_id);
    // The street and suburb values "01" and "001" are the same codes that the audit entries use as
    // company and branch, which is what lets the branch-001 rows be listed.
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    // The email and phone values together spell the same scheme and host that standIn's URL begins
    // with.
    profile.email = "http://";
    profile.phone = "127.0.0.1:18085/";
    db = HubDatabase.getInstance(context);
    db.saveAppProfile(profile);
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
    // The launcher runs first, as it does on every start.
    Robolectric.buildActivity(SplashActivity.class).setup();
  }

  /**
   * Builds one audit row in company "01" and module "SYS", with old value "N": the field name goes
   * into itemCode and remarks, and into the description as "Changed <field>", while form becomes
   * the programCode that the form spinner lists.
   */
  private static AuditEntry entry(String branch, String form, String field, String newText) {
    AuditEntry entry = new AuditEntry();
    entry.company = "01";
    entry.branch = branch;
    entry.module = "SYS";
    entry.programCode = form;
    entry.description = "Changed " + field;
    entry.itemCode = field;
    entry.remarks = field;
    entry.oldValue = "N";
    entry.newValue = newText;
    return entry;
  }

  /**
   * Polls up to 100 rounds of 50 ms, about five seconds, and idles the main looper each round so
   * results the screen posts from its background load are applied; the final assert turns a
   * timeout into a test failure with that message.
   */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    assertTrue("the screen's background load finished", done.getAsBoolean());
  }

  private static int rows(RecyclerView list) {
    // Gives -1 while the list or its adapter is missing, so a wait for 0 rows cannot pass before
    // the screen has set an adapter.
    return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
  }

  /** Types the answer into the app's entry dialog (AppUtils.showInputDialog) and presses OK. */
  private static void answerEntryDialog(View view, String answer) {
    // Walks the dialog's views depth-first in child order: every EditText gets the answer and any
    // button labelled OK (any case) is clicked, so the answer is in place before the click only
    // when the EditText comes earlier in the tree.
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
  public void theBranchAuditEntriesAreListedAndSearched() throws Exception {
    // Two rows in branch 001 and one in branch 002; only the first two are expected on screen.
    db.insertAudit(entry("001", "USERPARAMS", "PRINT_SLIP", "Y"));
    db.insertAudit(entry("001", "SETTINGS", "SYNC_INTERVAL", "30"));
    db.insertAudit(entry("002", "SETTINGS", "OTHER_BRANCH", "Y"));

    AuditActivity screen = Robolectric.buildActivity(AuditActivity.class,
        new Intent(context, AuditActivity.class)).setup().get();

    waitFor(() -> rows(screen.eventList) == 2);
    // With rows listed, the empty state (and its text) is not shown.
    assertEquals(View.GONE, screen.emptyFormView.getVisibility());
    assertTrue(!screen.emptyText.isShown());
    // Three items: "ALL" at position 0, then the two forms of the listed rows, with SETTINGS at
    // position 1 ahead of USERPARAMS.
    assertEquals(3, screen.formSpinner.getAdapter().getCount());
    assertEquals("ALL", screen.formSpinner.getAdapter().getItem(0));
    assertEquals("SETTINGS", screen.formSpinner.getAdapter().getItem(1));

    // Setting the text runs the search; only the SYNC_INTERVAL row matches, so the count drops
    // from 2 to 1.
    screen.searchInput.setText("SYNC_INTERVAL");
    waitFor(() -> rows(screen.eventList) == 1);

    // A tap on the search box asks for the words in the entry dialog.
    screen.searchInput.performClick();
    // The latest dialog is the one the tap opened; its whole decor view is searched for the field
    // and the OK button.
    answerEntryDialog(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OTHER_BRANCH");
    // Lets the work posted by OK run, so the answer has reached the search box before it is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("OTHER_BRANCH", screen.searchInput.getText().toString());
    // OTHER_BRANCH exists only in branch 002, so the search finds nothing here and the empty state
    // comes back.
    waitFor(() -> rows(screen.eventList) == 0);
    assertEquals(View.VISIBLE, screen.emptyFormView.getVisibility());
  }

  private static View layOut(RecyclerView list, int position) {
    // A RecyclerView creates no view holders until it is measured and laid out; the 480 x 2000
    // size is tall enough for the first rows.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 2000);
    // Gives the row's view; it throws a NullPointerException if that position was not laid out.
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /**
   * Joins the text of every TextView under the view depth-first, each followed by "|", so a title
   * and a body give "title|body|"; a view that is neither text nor group adds nothing.
   */
  private static String texts(View view) {
    if (view instanceof TextView) {
      return ((TextView) view).getText() + "|";
    }
    StringBuilder all = new StringBuilder();
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      all.append(texts(((ViewGroup) view).getChildAt(i)));
    }
    return all.toString();
  }

  @Test
  public void anAccessChangeShowsWhatChangedByWhomAndWhenAndItsUsersCodeFindsIt() throws Exception {
    AccessRight right = new AccessRight();
    right.co = "01";
    right.branch = "001";
    right.modCode = "TIL";
    right.userCode = "ANNA";
    right.accessNo = 3;
    right.options = "Y";
    // ANNA starts with option "Y" on access number 3, which the edit below turns to "N".
    db.saveUserAccess(right);
    User anna = new User();
    anna.userCode = "ANNA";
    // Settings -> Users -> ANNA -> Security Access (UserActionListener 1), its row's dialog set to "N - NO".
    UserParametersActivity access = Robolectric.buildActivity(UserParametersActivity.class,
        new Intent(context, UserParametersActivity.class).putExtra("USER", anna).putExtra("TYPE", "ACCESS")).setup().get();
    // The access page lists ANNA's single right.
    waitFor(() -> rows(access.eventList) == 1);
    // Tapping the laid-out row opens the value dialog; idling shows it so getLatestDialog returns
    // it.
    layOut(access.eventList, 0).performClick();
    ShadowLooper.idleMainLooper();
    Dialog edit = ShadowDialog.getLatestDialog();
    ((Spinner) edit.findViewById(R.id.spValue)).setSelection(1);
    // Saving the dialog writes the change and its audit row; the wait makes sure the save finished
    // before the audit screen opens.
    edit.findViewById(R.id.button).performClick();
    waitFor(() -> !edit.isShowing());

    AuditActivity screen = Robolectric.buildActivity(AuditActivity.class,
        new Intent(context, AuditActivity.class)).setup().get();
    waitFor(() -> rows(screen.eventList) == 1);
    String card = texts(layOut(screen.eventList, 0));
    // The card's first text is the title, built from the user code and access number of the
    // changed right, here [ANNA][3].
    assertTrue(card, card.startsWith("USER ACCESS CHANGE [ANNA][3]|"));
    // The body holds the signed-in user from the stored USERCODE, the module and form code under
    // which the change is audited, and the old and new option values.
    assertTrue(card, card.contains("DTO User: TECH01\nModule: UTL\nForm Code: UTL051\nOld Text: Y\nNew Text: N"));
    // The date is today's in AppGlobals.dateFormat, followed by a space.
    assertTrue(card, card.contains(AppGlobals.dateFormat.format(new Date()) + " "));

    // The user's code also finds the row through the search box.
    screen.searchInput.setText("ANNA");
    waitFor(() -> rows(screen.eventList) == 1);
  }

  @Test
  public void theUploadCarriesTheEntrysValuesToTheServer() throws Exception {
    ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A capability with INTERNET on the active network is what makes the device count as online
    // here.
    NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
    // The session, as the main screen sets it up before the settings open (MainActivity.ensureSession).
    AppGlobals.loadStoreSettings(db, new AppPreferences(context));
    // The current time makes the description unique, so the server query below picks out only this
    // run's row.
    String description = "UPDATE PASSWORD: UP" + System.currentTimeMillis();
    // An empty form code, with PASSWORD-style values, as the forgotten-PIN reset in
    // AuthActivityTest produces.
    AuditEntry entry = entry("001", "", "USERPSWD", "N3W");
    entry.description = description;
    db.insertAudit(entry);
    AuditActivity screen = Robolectric.buildActivity(AuditActivity.class,
        new Intent(context, AuditActivity.class)).setup().get();
    waitFor(() -> rows(screen.eventList) == 1);

    // The upload is finished once no entry of company 01, branch 001 is left unuploaded.
    screen.findViewById(R.id.subUpload).performClick();
    waitFor(() -> db.listUnuploadedAudits("01", "001").isEmpty());

    // Asks the server for this row's columns; the expected JSON object has them in the same order
    // as the SELECT list.
    String stored = standIn("SELECT [DESCRIPTION1],[FIELDNAME],[OLDTEXT],[NEWTEXT],[DTODATE],[DTOUSER] FROM [SYSAUDIT]"
        + " WHERE [DESCRIPTION1]='" + description + "'");
    // DTOUSER is the stored TECH01 and DTODATE is today's date, so the server got the values the
    // app recorded.
    assertTrue(stored, stored.contains("{\"DESCRIPTION1\":\"" + description + "\",\"FIELDNAME\":\"USERPSWD\",\"OLDTEXT\":\"N\","
        + "\"NEWTEXT\":\"N3W\",\"DTODATE\":\"" + AppGlobals.dateFormat.format(new Date()) + "\",\"DTOUSER\":\"TECH01\"}"));
  }

  /** What the stand-in server's table holds (its T-SQL query path). */
  private static String standIn(String sql) throws Exception {
    // The SQL is URL-encoded as the sql parameter of a GET; openStream throws an IOException if
    // the server answers with an error status.
    java.net.URL url = new java.net.URL("http://127.0.0.1:18085/V2/LOCAL-GET/QUERY?sql="
        + java.net.URLEncoder.encode(sql, "UTF-8"));
    // The try-with-resources closes the stream even when reading it fails.
    try (java.io.InputStream in = url.openStream()) {
      return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }
  }

  @Test
  public void anAuditRowTakesItsTapAndShowsNoEditOrDelete() throws Exception {
    db.insertAudit(entry("001", "USERPARAMS", "PRINT_SLIP", "Y"));
    AuditActivity screen = Robolectric.buildActivity(AuditActivity.class,
        new Intent(context, AuditActivity.class)).setup().get();
    waitFor(() -> rows(screen.eventList) == 1);
    // Same measuring and layout as layOut, done inline to get the first row's holder.
    screen.eventList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    screen.eventList.layout(0, 0, 480, 2000);
    View row = screen.eventList.findViewHolderForAdapterPosition(0).itemView;

    // The row's listener reads the page's card listener from the adapter's tag.
    row.performClick();
    ShadowLooper.idleMainLooper();
    // The action area stays hidden after the tap, so an audit row offers no edit or delete.
    assertEquals(View.GONE, row.findViewById(R.id.vwAction).getVisibility());
    // The tap removes nothing: the single row is still listed.
    assertEquals(1, rows(screen.eventList));
  }
}
