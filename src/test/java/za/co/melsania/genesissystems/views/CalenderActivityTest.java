/*
 * Robolectric tests that drive CalenderActivity's new-entry dialog, diary list, row buttons and
 * import button. Each test then checks the outcome in HubDatabase and, for the import, edit and
 * delete cases, on the local server reached over HTTP. Every test starts after FreshApp.reset()
 * and a signed-in session for T3D/001 and user TECH01, which the @Before methods build. Saves
 * finish after the click returns, so waitFor polls while draining the main looper. Lists are
 * measured and laid out by hand so the RecyclerView binds its rows before their text is read.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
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

import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.DiaryEntry;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.SiteInfo;

/** The calendar's diary: new entries written in its edit dialog, listed for the day they are due. */
@RunWith(RobolectricTestRunner.class)
public class CalenderActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  private Context context;
  private HubDatabase db;

  @Before
  public void signedIn() {
    context = RuntimeEnvironment.getApplication();
    SiteInfo profile = new SiteInfo();
    // The same code is written to the APP_ID preference below, so the AppPreferences built from
    // those preferences refers back to this saved profile.
    profile.code = context.getString(R.string.app_id);
    profile.countryCode = "C100";
    // These are the values that due() passes to getDiaryEntries, and that the server rows below
    // carry as CO and BRANCH.
    profile.street = "T3D";
    profile.suburb = "001";
    profile.email = "http://";
    profile.phone = "127.0.0.1:18085/";
    db = HubDatabase.getInstance(context);
    db.saveAppProfile(profile);
    // commit() returns only once the values are written, so the AppPreferences created two lines
    // down reads APP_ID, APP_MODULE, USERCODE and USERID.
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("APP_ID", profile.code).putString("APP_MODULE", "SVM")
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
    AppPreferences session = new AppPreferences(context);
    // The globals are set from the session's app id and module, and then the store settings are
    // loaded from the database that holds the profile saved above.
    AppGlobals.initialize(context, session.appId, session.appModule);
    AppGlobals.loadStoreSettings(db, session);
  }

  /**
   * Polls up to 100 times with 50 ms sleeps, about 5 seconds in all. The assertion fails with its
   * message if the condition is still false after that.
   */
  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      // Robolectric runs main-looper tasks, such as a dialog's dismissal after a save, only when
      // the looper is idled, so each pass drains it.
      ShadowLooper.idleMainLooper();
    }
    assertTrue("the diary's save finished", done.getAsBoolean());
  }

  /**
   * Collects the text of every TextView in the tree, depth first, each followed by a newline. For
   * example, a row with TextViews "A" and "B" yields "A\nB\n". A TextView is not searched further,
   * and other non-group views add nothing.
   */
  private static String textOf(View view) {
    if (view instanceof TextView) {
      return ((TextView) view).getText() + "\n";
    }
    StringBuilder texts = new StringBuilder();
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts.append(textOf(((ViewGroup) view).getChildAt(i)));
      }
    }
    return texts.toString();
  }

  /** A field of the edit dialog itself (the module spinner's row holds a txtTitle of its own). */
  private static TextView field(Dialog edit, int id) {
    // The Save button's parent is treated as the form, and only that form's direct children are
    // matched, so a nested view with the same id is skipped. If no direct child has the id, the
    // result is null.
    ViewGroup form = (ViewGroup) edit.findViewById(R.id.button).getParent();
    for (int i = 0; i < form.getChildCount(); i++) {
      if (form.getChildAt(i).getId() == id) {
        return (TextView) form.getChildAt(i);
      }
    }
    return null;
  }

  /** The new-entry button, the dialog filled in as a user does, then Save; the dialog that was filled. */
  private static Dialog newEntry(CalenderActivity screen, String title, String due, String notes) {
    screen.findViewById(R.id.subNew).performClick();
    // Idling lets the click's dialog show, so getLatestDialog returns it and not an earlier one.
    ShadowLooper.idleMainLooper();
    Dialog edit = ShadowDialog.getLatestDialog();
    field(edit, R.id.txtTitle).setText(title);
    field(edit, R.id.txtDueDate).setText(due);
    field(edit, R.id.txtNotepad).setText(notes);
    // Save is clicked but not awaited. Callers wait for the returned dialog to close, and a
    // refused save leaves it showing.
    edit.findViewById(R.id.button).performClick();
    return edit;
  }

  private ArrayList<DiaryEntry> due(String day) {
    // Passing the same day as both ends of the range limits the query to entries due on that one
    // day.
    return db.getDiaryEntries("T3D", "001", day, day);
  }

  @Test
  public void newDiaryEntriesAreSavedAndListedOnTheirDueDay() throws Exception {
    CalenderActivity screen = Robolectric.buildActivity(CalenderActivity.class,
        new Intent(context, CalenderActivity.class)).setup().get();
    // The due text is typed in AppGlobals.dateFormat, the same form that due() queries with, so
    // typed and queried dates match.
    String today = AppGlobals.dateFormat.format(new Date());

    Dialog first = newEntry(screen, "Call the client", today, "About the pump repair");
    waitFor(() -> !first.isShowing());
    // A user takes more than a second over an entry (one user's entries made in the same second are one entry).
    Thread.sleep(1100);
    Dialog second = newEntry(screen, "Order fuses", today, "Ten of them");
    waitFor(() -> !second.isShowing());

    ArrayList<DiaryEntry> entries = due(today);
    // Two rows confirm that the 1.1-second gap kept the saves apart. The test expects the
    // first-saved entry at index 0.
    assertEquals(2, entries.size());
    // The user code comes from the USERCODE preference written in signedIn, not from anything
    // typed in the dialog.
    assertEquals("TECH01", entries.get(0).userCode);
    assertEquals("About the pump repair", entries.get(0).notepad);

    // A day chosen on the calendar lists that day's entries.
    screen.showDiaryList(new Date(), new Date());
    RecyclerView list = screen.diaryListDialog.findViewById(R.id.lstResults);
    assertEquals(2, list.getAdapter().getItemCount());
    // A RecyclerView creates and binds its rows only during layout. Without this measure and
    // layout pass, textOf would find no row text.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 2000);
    ShadowLooper.idleMainLooper();
    String shown = textOf(list);
    // The collected text is the failure message, so a failed run shows what the list did hold.
    assertTrue(shown, shown.contains("Call the client") && shown.contains("Order fuses"));
  }

  @Test
  public void aListedEntryShowsItsNotesAndItsSuppliersAccount() throws Exception {
    CalenderActivity screen = Robolectric.buildActivity(CalenderActivity.class,
        new Intent(context, CalenderActivity.class)).setup().get();
    String today = AppGlobals.dateFormat.format(new Date());
    screen.findViewById(R.id.subNew).performClick();
    ShadowLooper.idleMainLooper();
    Dialog edit = ShadowDialog.getLatestDialog();
    android.widget.Spinner module = edit.findViewById(R.id.spModule);
    // Selects the module whose code is CRD. The loop has no break, so the last match wins, and the
    // selection stays as it was if none matches.
    for (int i = 0; i < module.getCount(); i++) {
      if ("CRD".equals(((unnamed.ModuleRecord) module.getItemAtPosition(i)).code)) {
        module.setSelection(i);
      }
    }
    ((TextView) edit.findViewById(R.id.txtAccount)).setText("ACC-77");
    field(edit, R.id.txtTitle).setText("Call the supplier");
    field(edit, R.id.txtDueDate).setText(today);
    field(edit, R.id.txtNotepad).setText("About the pump repair");
    edit.findViewById(R.id.button).performClick();
    waitFor(() -> !edit.isShowing());

    screen.showDiaryList(new Date(), new Date());
    RecyclerView list = screen.diaryListDialog.findViewById(R.id.lstResults);
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 2000);
    ShadowLooper.idleMainLooper();
    String shown = textOf(list);
    // The listed row is expected to label the CRD entry's account as "Supplier: ".
    assertTrue(shown, shown.contains("About the pump repair") && shown.contains("Supplier: ACC-77"));
  }

  @Test
  public void withNoModuleTheAccountFieldTakesATypedAccount() throws Exception {
    CalenderActivity screen = Robolectric.buildActivity(CalenderActivity.class,
        new Intent(context, CalenderActivity.class)).setup().get();
    String today = AppGlobals.dateFormat.format(new Date());
    screen.findViewById(R.id.subNew).performClick();
    ShadowLooper.idleMainLooper();
    Dialog edit = ShadowDialog.getLatestDialog();
    TextView account = edit.findViewById(R.id.txtAccount);

    // After the click, DeskFixture.answerEntry supplies "ACC-42", and the field is expected to
    // show exactly that value.
    account.performClick();
    com.solrinix.genservicedesk.DeskFixture.answerEntry("ACC-42");
    assertEquals("ACC-42", account.getText().toString());

    field(edit, R.id.txtTitle).setText("Call about the quote");
    field(edit, R.id.txtDueDate).setText(today);
    // No notes are set, so this save also shows that an entry needs only a title and a due date.
    edit.findViewById(R.id.button).performClick();
    waitFor(() -> !edit.isShowing());
    // The typed account, with no module chosen, is stored on the entry's accountCode.
    assertEquals("ACC-42", due(today).get(0).accountCode);
  }

  /** Stores rows (a JSON array) in a table of the stand-in server, through its SAVE_ path. */
  private static void storeOnServer(String table, String rows) throws java.io.IOException {
    // Posts {"master": rows} to the server's SAVE_ path for the table. The rows text is spliced in
    // as it is, so it must already be a valid JSON array. The test fails unless the reply is 200.
    java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(
        "http://127.0.0.1:18085/V2/LOCAL-TERMINAL-PUT/SAVE_" + table).openConnection();
    post.setRequestMethod("POST");
    post.setDoOutput(true);
    post.setRequestProperty("Content-Type", "application/json");
    try (java.io.OutputStream out = post.getOutputStream()) {
      out.write(("{\"master\": " + rows + "}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
    assertEquals(200, post.getResponseCode());
    // Reading and closing the response body finishes the exchange and frees the connection.
    post.getInputStream().close();
  }

  @Test
  public void theImportBringsTheBranchsOpenDiaryEntriesFromTheServer() throws Exception {
    String today = AppGlobals.dateFormat.format(new Date());
    // Two rows with RECIDs 9301 and 9302, both for T3D/001/TECH01 and due today, are stored before
    // the screen exists, so they are on the server before the import is clicked.
    storeOnServer("SYSDIARY", "[{\"RECID\": 9301, \"CO\": \"T3D\", \"BRANCH\": \"001\", \"USERCODE\": \"TECH01\", \"TITLE\": \"Service the generator\","
        + " \"DUEDATE\": \"" + today + "\", \"COMPLETEDATE\": \"2099/12/31\", \"NOTEPAD\": \"Yearly\", \"CREATEDATE\": \"2026/01/05\", \"CREATETIME\": \"08:00:00\","
        + " \"CREATEUSER\": \"ADMIN\", \"CREATEMACID\": \"\", \"MODCODE\": \"\", \"ACCOUNT\": \"\", \"ENTRYDATE\": \"2026/01/05\", \"PRIVATE\": \"N\"},"
        + " {\"RECID\": 9302, \"CO\": \"T3D\", \"BRANCH\": \"001\", \"USERCODE\": \"TECH01\", \"TITLE\": \"Renew the licence disc\","
        + " \"DUEDATE\": \"" + today + "\", \"COMPLETEDATE\": \"2099/12/31\", \"NOTEPAD\": \"Van 2\", \"CREATEDATE\": \"2026/01/06\", \"CREATETIME\": \"09:30:00\","
        + " \"CREATEUSER\": \"ADMIN\", \"CREATEMACID\": \"\", \"MODCODE\": \"\", \"ACCOUNT\": \"\", \"ENTRYDATE\": \"2026/01/06\", \"PRIVATE\": \"N\"}]");
    CalenderActivity screen = Robolectric.buildActivity(CalenderActivity.class,
        new Intent(context, CalenderActivity.class)).setup().get();

    screen.findViewById(R.id.subImport).performClick();
    // The import shows no dialog to wait on, so the wait watches the local row count reach 2.
    waitFor(() -> due(today).size() == 2);
    assertEquals("Yearly", due(today).get(0).notepad);
  }

  @Test
  public void anEntryWithoutATitleOrDueDateIsNotSaved() {
    CalenderActivity screen = Robolectric.buildActivity(CalenderActivity.class,
        new Intent(context, CalenderActivity.class)).setup().get();
    String today = AppGlobals.dateFormat.format(new Date());

    Dialog edit = newEntry(screen, "", today, "No title");
    // A blank title puts this error on the title field and leaves the dialog open.
    assertEquals("Please enter a title.", field(edit, R.id.txtTitle).getError().toString());
    field(edit, R.id.txtTitle).setText("Visit the site");
    // Clearing the due date after fixing the title checks the second rule on its own.
    field(edit, R.id.txtDueDate).setText("");
    edit.findViewById(R.id.button).performClick();
    assertEquals("Please select a due date.", field(edit, R.id.txtDueDate).getError().toString());

    assertTrue(edit.isShowing());
    // Neither refused save left a row due today.
    assertEquals(0, due(today).size());
  }

  /**
   * The branch's utilities setting 5 (the diary rows' Edit and Delete), held as the server import
   * stores a module's parameter, and the settings loaded as each screen's start loads them.
   */
  private void allowDiaryChanges() {
    // Setting 5 for module UTL is stored as "Y" for T3D/001. AppGlobals is then initialized again,
    // before the screen is built, so the setting is read.
    db.setSysParam("T3D", "001", 5, "UTL", "Y");
    AppPreferences session = new AppPreferences(context);
    AppGlobals.initialize(context, session.appId, session.appModule);
  }

  /** What the stand-in server's table holds (its T-SQL query path). */
  private static String onServer(String sql) throws java.io.IOException {
    // Sends the SQL URL-encoded on a GET query and returns the raw response body, without parsing
    // it.
    java.net.URL url = new java.net.URL("http://127.0.0.1:18085/V2/LOCAL-GET/QUERY?sql="
        + java.net.URLEncoder.encode(sql, "UTF-8"));
    try (java.io.InputStream in = url.openStream()) {
      return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }
  }

  @Test
  public void anEntryEditedOnItsRowIsSentToTheServer() throws Exception {
    allowDiaryChanges();
    CalenderActivity screen = Robolectric.buildActivity(CalenderActivity.class,
        new Intent(context, CalenderActivity.class)).setup().get();
    String today = AppGlobals.dateFormat.format(new Date());
    // The nanoTime suffix makes the title unique, so the server query below can match only the row
    // this run sends.
    String title = "Quote " + System.nanoTime();
    Dialog edit = newEntry(screen, title, today, "For the new pump");
    waitFor(() -> !edit.isShowing());

    screen.showDiaryList(new Date(), new Date());
    RecyclerView list = screen.diaryListDialog.findViewById(R.id.lstResults);
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 2000);
    ShadowLooper.idleMainLooper();
    View row = list.findViewHolderForAdapterPosition(0).itemView;
    // With setting 5 on, each row shows its Delete button.
    assertEquals(View.VISIBLE, row.findViewById(R.id.btnDelete).getVisibility());
    // btnSelect opens the same edit dialog, filled with this entry.
    row.findViewById(R.id.btnSelect).performClick();
    Dialog change = ShadowDialog.getLatestDialog();
    field(change, R.id.txtTitle).setText(title + " sent");
    change.findViewById(R.id.button).performClick();
    waitFor(() -> !change.isShowing());
    assertEquals(title + " sent", due(today).get(0).title);
    // One row with the new title means the edit replaced the entry rather than adding a second
    // one.
    assertEquals(1, due(today).size());

    // the trigger engine sends the waiting diary change
    new unnamed.RefreshState(context).syncUp();
    // The row is matched by its edited title, and its notes prove the whole entry arrived, not
    // just the title.
    String sent = onServer("SELECT [TITLE],[NOTEPAD] FROM [SYSDIARY] WHERE [CO]='T3D' AND [TITLE]='" + title + " sent'");
    assertTrue(sent, sent.contains("For the new pump"));
  }

  @Test
  public void aListedEntryDeletedWithYesLeavesTheDiaryHereAndOnTheServer() throws Exception {
    allowDiaryChanges();
    CalenderActivity screen = Robolectric.buildActivity(CalenderActivity.class,
        new Intent(context, CalenderActivity.class)).setup().get();
    String today = AppGlobals.dateFormat.format(new Date());
    Dialog edit = newEntry(screen, "Drop the old quote", today, "Superseded");
    waitFor(() -> !edit.isShowing());
    DiaryEntry saved = due(today).get(0);
    // The server row is built from the saved entry's entryDate and dueDate, so it matches the
    // local entry that the delete will send.
    storeOnServer("SYSDIARY", "[{\"CO\": \"T3D\", \"BRANCH\": \"001\", \"USERCODE\": \"TECH01\", \"ACCOUNT\": \"\","
        + " \"TITLE\": \"Drop the old quote\", \"ENTRYDATE\": \"" + saved.entryDate + "\", \"DUEDATE\": \"" + saved.dueDate + "\"}]");

    screen.showDiaryList(new Date(), new Date());
    RecyclerView list = screen.diaryListDialog.findViewById(R.id.lstResults);
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 2000);
    ShadowLooper.idleMainLooper();
    list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDelete).performClick();
    ShadowLooper.idleMainLooper();
    Dialog confirm = ShadowDialog.getLatestDialog();
    // The confirmation dialog must name the entry that is about to be deleted.
    assertTrue(textOf(confirm.getWindow().getDecorView()).contains("Drop the old quote"));
    confirm.findViewById(R.id.btnYes).performClick();
    waitFor(() -> !confirm.isShowing());

    assertEquals(0, due(today).size());
    // Filters the server's SYSDIARY by company, branch and title. A RESULT_TOTAL of 0 means the
    // row is gone there too.
    java.net.HttpURLConnection get = (java.net.HttpURLConnection) new java.net.URL(
        "http://127.0.0.1:18085/V2/LOCAL-GET/SYSDIARY?co=T3D&branch=001&title=Drop%20the%20old%20quote").openConnection();
    String onServer = new String(get.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    assertTrue(onServer, onServer.contains("\"RESULT_TOTAL\":0"));
  }

  @Test
  public void aListedEntrysNotesAreReadOutWithTheSpeakButton() throws Exception {
    AuthActivityTest.onTheNetwork();
    CalenderActivity screen = Robolectric.buildActivity(CalenderActivity.class,
        new Intent(context, CalenderActivity.class)).setup().get();
    String today = AppGlobals.dateFormat.format(new Date());
    Dialog edit = newEntry(screen, "Read it out", today, "Bring the ladder");
    waitFor(() -> !edit.isShowing());

    screen.showDiaryList(new Date(), new Date());
    RecyclerView list = screen.diaryListDialog.findViewById(R.id.lstResults);
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 2000);
    ShadowLooper.idleMainLooper();
    // Clicking the row itself, not one of its buttons, opens the entry's details in the screen's
    // progressDialog.
    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    waitFor(() -> screen.dialogs.progressDialog != null && screen.dialogs.progressDialog.isShowing());
    Dialog shown = screen.dialogs.progressDialog;
    // The notes appear as the details dialog's title.
    assertEquals("Bring the ladder", ((TextView) shown.findViewById(R.id.title)).getText().toString());
    // the entry's details are shown as text, not as their HTML
    String details = ((TextView) shown.findViewById(R.id.message)).getText().toString();
    assertTrue(details, details.contains("Due Date: " + today) && !details.contains("<b>"));

    shown.findViewById(R.id.btnSpeak).performClick();
    // The helper's primary engine is a TextToSpeech, so its Robolectric shadow can report the last
    // text spoken.
    android.speech.tts.TextToSpeech speech = (android.speech.tts.TextToSpeech) screen.dialogs.speechHelper.primary;
    String spoken = org.robolectric.Shadows.shadowOf(speech).getLastSpokenText();
    assertTrue(spoken, spoken.contains("Due Date: " + today));
  }
}
