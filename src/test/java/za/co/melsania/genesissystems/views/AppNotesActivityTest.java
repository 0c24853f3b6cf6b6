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

  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    assertTrue("the screen's background load finished", done.getAsBoolean());
  }

  private static int rows(RecyclerView list) {
    return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
  }

  @Test
  public void theAppsNotesAreListedByVersionAndSearched() throws Exception {
    // The notes are kept under the app's id, which is the device's id (AppGlobals.accountId).
    String appId = AppUtils.getDeviceSerial(context).toUpperCase();
    HubDatabase db = HubDatabase.getInstance(context);
    db.saveAppVersionNote(note(appId, "3.30.51", 1, "Till pick-ups count coins by denomination"), false);
    db.saveAppVersionNote(note(appId, "3.30.50", 1, "Reports can be saved as PDF"), false);
    db.saveAppVersionNote(note("ANOTHER-APP", "1.0.0", 1, "Not this app's note"), false);

    // As SettingsClickListener opens it (dashboard entry 6).
    AppNotesActivity screen = Robolectric.buildActivity(AppNotesActivity.class,
        new Intent(context, AppNotesActivity.class)).setup().get();

    waitFor(() -> rows(screen.notesList) == 2);
    assertEquals(3, screen.versionSpinner.getAdapter().getCount());
    assertEquals("All", screen.versionSpinner.getAdapter().getItem(0));

    screen.searchBox.setText("PDF");
    waitFor(() -> rows(screen.notesList) == 1);

    screen.searchBox.setText("scanner");
    waitFor(() -> rows(screen.notesList) == 0);
    assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
    assertEquals("No notes found.", screen.emptyText.getText().toString());
  }
}
