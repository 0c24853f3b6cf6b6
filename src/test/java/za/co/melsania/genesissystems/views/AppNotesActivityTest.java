/*
 * Opens AppNotesActivity under Robolectric over version notes saved in HubDatabase and checks its
 * list, version spinner, search box, pager buttons and the dialog a tapped note opens. The screen
 * loads in the background, so each step polls with waitFor while draining the main looper before
 * asserting. Notes are saved under the upper-cased device serial as the app id, and a note under
 * another id must not appear. Row counts come from the RecyclerView's adapter, and the list is
 * laid out by hand whenever a row's view is needed.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppUtils;
import unnamed.AppVersionNote;
import unnamed.FreshApp;
import unnamed.HubDatabase;

/** What's new: the app's version notes, by version, searched by their text. */
@RunWith(RobolectricTestRunner.class)
public class AppNotesActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  private Context context;

  @Before
  public void signedIn() {
    context = RuntimeEnvironment.getApplication();
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
  }

  /**
   * Builds a note with status "0" and type NEW; the tap test shows reading it moves the status to
   * "9".
   */
  private static AppVersionNote note(String appId, String version, int line, String text) {
    AppVersionNote note = new AppVersionNote();
    note.appId = appId;
    note.version = version;
    note.status = "0";
    note.type = "NEW";
    note.lineNo = line;
    note.notes = text;
    return note;
  }

  /**
   * Polls up to 100 times, 50 ms apart, about five seconds, idling the main looper after each
   * sleep so posted results reach the views; it fails if the condition still doesn't hold.
   */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    assertTrue("the screen's background load finished", done.getAsBoolean());
  }

  private static int rows(RecyclerView list) {
    // -1 marks a list or adapter not yet set, so a wait for 0 rows passes only once the adapter
    // exists.
    return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
  }

  @Test
  public void theAppsNotesAreListedByVersionAndSearched() throws Exception {
    // The notes are kept under the app's id, which is the device's id (AppGlobals.accountId).
    String appId = AppUtils.getDeviceSerial(context).toUpperCase();
    HubDatabase db = HubDatabase.getInstance(context);
    db.saveAppVersionNote(note(appId, "3.30.51", 1, "Till pick-ups count coins by denomination"), false);
    db.saveAppVersionNote(note(appId, "3.30.50", 1, "Reports can be saved as PDF"), false);
    // A note for another app id, which the list must leave out: two rows are expected, not three.
    db.saveAppVersionNote(note("ANOTHER-APP", "1.0.0", 1, "Not this app's note"), false);

    // As SettingsClickListener opens it (dashboard entry 6).
    AppNotesActivity screen = Robolectric.buildActivity(AppNotesActivity.class,
        new Intent(context, AppNotesActivity.class)).setup().get();

    waitFor(() -> rows(screen.notesList) == 2);
    // With notes listed, the empty state (and its text) is not shown.
    assertTrue(!screen.emptyText.isShown());
    // Three spinner entries: All plus this app's two versions.
    assertEquals(3, screen.versionSpinner.getAdapter().getCount());
    assertEquals("All", screen.versionSpinner.getAdapter().getItem(0));

    // Each text change filters the list again; "PDF" matches one note and "scanner" none.
    screen.searchBox.setText("PDF");
    waitFor(() -> rows(screen.notesList) == 1);

    screen.searchBox.setText("scanner");
    waitFor(() -> rows(screen.notesList) == 0);
    assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
    assertEquals("No notes found.", screen.emptyText.getText().toString());
  }

  private static View laidOut(RecyclerView list, int position) {
    // A RecyclerView only creates row views after measure and layout, so the list is given an
    // exact 480 by 4000 size; findViewHolderForAdapterPosition returns null for a row that wasn't
    // laid out.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 4000);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  private static String texts(View view) {
    // Collects the text of every TextView in the tree, depth first, each followed by '|', so a
    // layout's labels compare as one string.
    StringBuilder all = new StringBuilder();
    if (view instanceof android.widget.TextView) {
      all.append(((android.widget.TextView) view).getText()).append('|');
    }
    if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
        all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
      }
    }
    return all.toString();
  }

  @Test
  public void aTappedNoteOpensInWhatsNewAndIsMarkedRead() throws Exception {
    String appId = AppUtils.getDeviceSerial(context).toUpperCase();
    HubDatabase db = HubDatabase.getInstance(context);
    db.saveAppVersionNote(note(appId, "3.30.51", 1, "Till pick-ups count coins by denomination"), false);
    AppNotesActivity screen = Robolectric.buildActivity(AppNotesActivity.class,
        new Intent(context, AppNotesActivity.class)).setup().get();
    waitFor(() -> rows(screen.notesList) == 1);

    // Clicking a laid-out row, then idling the looper, lets the dialog show before it is read.
    laidOut(screen.notesList, 0).performClick();
    ShadowLooper.idleMainLooper();

    android.app.Dialog shown = ShadowDialog.getLatestDialog();
    assertTrue(shown.isShowing());
    String text = texts(shown.getWindow().getDecorView());
    assertTrue(text, text.contains("What's New") && text.contains("Till pick-ups count coins by denomination"));
    // Reading the note back from the database shows its status moved from "0" to "9".
    assertEquals("9", db.searchAppNotes(appId, "", null, "", 1).get(0).status);
  }

  @Test
  public void theNotesArePagedByTheirButtons() throws Exception {
    String appId = AppUtils.getDeviceSerial(context).toUpperCase();
    HubDatabase db = HubDatabase.getInstance(context);
    // 25 notes at 10 per page make three pages, the last holding 5.
    for (int line = 1; line <= 25; line++) {
      db.saveAppVersionNote(note(appId, "3.30.51", line, "Note " + line), false);
    }
    AppNotesActivity screen = Robolectric.buildActivity(AppNotesActivity.class,
        new Intent(context, AppNotesActivity.class)).setup().get();
    waitFor(() -> rows(screen.notesList) == 10);
    assertEquals("1/3", screen.footerText.getText().toString());
    // This page, the two after it and the last.
    assertEquals("1|2|3|>>|", texts(screen.pagerLayout));

    // On page one child 1 is the "2" button, going by the labels above.
    screen.pagerLayout.getChildAt(1).performClick();
    waitFor(() -> screen.page == 2 && "2/3".equals(screen.footerText.getText().toString()));
    // From page two a "<<" button comes first, so every other button moves one place along.
    assertEquals("<<|1|2|3|>>|", texts(screen.pagerLayout));
    // Page two starts at the 11th note.
    assertTrue(texts(laidOut(screen.notesList, 0)).contains("Note 11"));

    // Child 4 is now ">>", which leads to page three, the last.
    screen.pagerLayout.getChildAt(4).performClick();
    waitFor(() -> rows(screen.notesList) == 5);
    assertEquals("3/3", screen.footerText.getText().toString());
    assertTrue(texts(laidOut(screen.notesList, 4)).contains("Note 25"));
  }
}
