package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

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
import unnamed.AuditEntry;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.SiteInfo;

/** The audit log lists the signed-in branch's audit entries, with its forms to filter by, and searches them. */
@RunWith(RobolectricTestRunner.class)
public class AuditActivityTest {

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
    // The profile is stored under the device's id, as the setup stores it (AppGlobals.accountId).
    profile.code = AppUtils.getDeviceSerial(context).toUpperCase();
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    profile.email = "http://";
    profile.phone = "127.0.0.1:18085/";
    db = HubDatabase.getInstance(context);
    db.saveAppProfile(profile);
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
  }

  private static AuditEntry entry(String branch, String form, String field, String newText) {
    AuditEntry entry = new AuditEntry();
    entry.company = "01";
    entry.branch = branch;
    entry.module = "SYS";
    entry.formCode = form;
    entry.description1 = "Changed " + field;
    entry.fieldname = field;
    entry.fieldDesc = field;
    entry.oldText = "N";
    entry.newText = newText;
    entry.action = "UPDATE";
    entry.dtoUser = "TECH01";
    return entry;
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

  /** Types the answer into the app's entry dialog (AppUtils.showInputDialog) and presses OK. */
  private static void answerEntryDialog(View view, String answer) {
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
    db.insertAudit(entry("001", "USERPARAMS", "PRINT_SLIP", "Y"));
    db.insertAudit(entry("001", "SETTINGS", "SYNC_INTERVAL", "30"));
    db.insertAudit(entry("002", "SETTINGS", "OTHER_BRANCH", "Y"));

    AuditActivity screen = Robolectric.buildActivity(AuditActivity.class,
        new Intent(context, AuditActivity.class)).setup().get();

    waitFor(() -> rows(screen.eventList) == 2);
    // With rows listed, the empty state (and its text) is not shown.
    assertEquals(View.GONE, screen.emptyFormView.getVisibility());
    assertTrue(!screen.emptyText.isShown());
    assertEquals(3, screen.formSpinner.getAdapter().getCount());
    assertEquals("ALL", screen.formSpinner.getAdapter().getItem(0));
    assertEquals("SETTINGS", screen.formSpinner.getAdapter().getItem(1));

    screen.searchInput.setText("SYNC_INTERVAL");
    waitFor(() -> rows(screen.eventList) == 1);

    // A tap on the search box asks for the words in the entry dialog.
    screen.searchInput.performClick();
    answerEntryDialog(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OTHER_BRANCH");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("OTHER_BRANCH", screen.searchInput.getText().toString());
    waitFor(() -> rows(screen.eventList) == 0);
    assertEquals(View.VISIBLE, screen.emptyFormView.getVisibility());
  }

  @Test
  public void anAuditRowTakesItsTapAndShowsNoEditOrDelete() throws Exception {
    db.insertAudit(entry("001", "USERPARAMS", "PRINT_SLIP", "Y"));
    AuditActivity screen = Robolectric.buildActivity(AuditActivity.class,
        new Intent(context, AuditActivity.class)).setup().get();
    waitFor(() -> rows(screen.eventList) == 1);
    screen.eventList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    screen.eventList.layout(0, 0, 480, 2000);
    View row = screen.eventList.findViewHolderForAdapterPosition(0).itemView;

    // The row's listener reads the page's card listener from the adapter's tag.
    row.performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(View.GONE, row.findViewById(R.id.vwAction).getVisibility());
    assertEquals(1, rows(screen.eventList));
  }
}
