/*
 * Exercises the till picker in Robolectric on tills stored after SignedIn.session, with one status
 * group per opening of the screen. Io work runs on the test thread through the trampoline, and
 * SignedIn.list drains the main looper and lays out the list before each count. The tests cover
 * which statuses each group lists, narrowing by search, the empty note, the result handed back and
 * paging across 23 tills.
 */
package za.co.melsania.genesissystems.views.selects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.RecordEntry;

/** The till picker: the branch's tills of the asked status group, narrowed by the search box, the tapped one handed back; its pager's buttons open their page. */
@RunWith(RobolectricTestRunner.class)
public class SelectTillActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    // Runs io-scheduler work at once on the test thread, so the list is filled by the time it is
    // read.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    // Clears the scheduler swap so later tests get default schedulers.
    RxJavaPlugins.reset();
  }

  /**
   * Stores tills with statuses O, C, X and O. The counts below show that "open_lock" lists O and X
   * (three tills) and that "CLOSE" lists only C (one till).
   */
  private static void storeTills() {
    HubDatabase db = SignedIn.session();
    storeTill(db, "T01", "Front Counter", "O");
    storeTill(db, "T02", "Back Office", "C");
    storeTill(db, "T03", "Bar Counter", "X");
    storeTill(db, "T04", "Deli", "O");
  }

  private static void storeTill(HubDatabase db, String tillNo, String description, String status) {
    RecordEntry till = new RecordEntry("01", "001", tillNo);
    till.tillName = description;
    till.status = status;
    // updateTillMaster must report success, or the test stops here.
    assertTrue(db.updateTillMaster(till));
  }

  private static SelectTillActivity openPicker(String statusGroup) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTillActivity.class);
    intent.putExtra("STATUS_GROUP", statusGroup);
    // USERCODE and TASK are handed back unchanged in the result.
    intent.putExtra("USERCODE", "TECH01");
    intent.putExtra("TASK", "PICKUP");
    return Robolectric.buildActivity(SelectTillActivity.class, intent).setup().get();
  }

  @Test
  public void openAndLockedTillsNarrowedBySearchAndTheTappedOneGoesBack() {
    storeTills();
    SelectTillActivity picker = openPicker("open_lock");
    assertEquals(3, SignedIn.list(picker).getAdapter().getItemCount());

    // "Counter" matches T01 (status O) and T03 (status X); finding T03 among them confirms that X
    // belongs to the open_lock group.
    SignedIn.search(picker, "Counter");
    RecyclerView list = SignedIn.list(picker);
    assertEquals(2, list.getAdapter().getItemCount());

    // Position 1 is expected to be T03, so the test relies on the listed order.
    View row = list.findViewHolderForAdapterPosition(1).itemView;
    assertTrue(SignedIn.textOf(row).contains("T03 - Bar Counter"));
    row.performClick();

    assertTrue(picker.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    Intent back = shadowOf(picker).getResultIntent();
    assertEquals("0", back.getStringExtra("Status"));
    // The till comes back as the POSTILLMASTER extra, with the till number as its label.
    assertEquals("T03", ((RecordEntry) back.getSerializableExtra("POSTILLMASTER")).label);
    assertEquals("TECH01", back.getStringExtra("USERCODE"));
    assertEquals("PICKUP", back.getStringExtra("TASK"));
  }

  @Test
  public void theCloseGroupListsOnlyClosedTills() {
    storeTills();
    SelectTillActivity picker = openPicker("CLOSE");

    RecyclerView list = SignedIn.list(picker);
    assertEquals(1, list.getAdapter().getItemCount());
  }

  @Test
  public void aSearchThatFindsNothingShowsTheEmptyNote() {
    storeTills();
    SelectTillActivity picker = openPicker("OPEN");

    SignedIn.search(picker, "Garage");
    RecyclerView list = SignedIn.list(picker);

    assertEquals(0, list.getAdapter().getItemCount());
    assertEquals(View.VISIBLE, picker.findViewById(R.id.EmptyForm).getVisibility());
    assertEquals("No till found.", ((TextView) picker.findViewById(R.id.txtEmpty)).getText().toString());
  }

  @Test
  public void thePagersButtonsOpenTheLastAndTheFirstPage() {
    HubDatabase db = SignedIn.session();
    // Stores P01 to P23, all closed, so the CLOSE group holds 23 tills in pages of 10, 10 and 3.
    for (int i = 1; i <= 23; i++) {
      storeTill(db, String.format("P%02d", i), "Till " + i, "C");
    }
    SelectTillActivity picker = openPicker("CLOSE");
    assertEquals(10, SignedIn.list(picker).getAdapter().getItemCount());

    // ">>" jumps to page 3 of 3, which holds the last three tills; SignedIn.list then drains the
    // looper and lays out the page.
    pagerButton(picker, ">>").performClick();
    SignedIn.list(picker);
    assertEquals("3/3", picker.footerText.getText().toString());
    assertEquals(3, picker.adapter.getItemCount());

    // "<<" returns to page 1 with ten rows.
    pagerButton(picker, "<<").performClick();
    SignedIn.list(picker);
    assertEquals("1/3", picker.footerText.getText().toString());
    assertEquals(10, picker.adapter.getItemCount());
  }

  /**
   * Casts each child of pagePager to TextView and matches its exact text; if none matches, the
   * test fails with an AssertionError naming the button.
   */
  private static View pagerButton(SelectTillActivity picker, String text) {
    for (int i = 0; i < picker.pagePager.getChildCount(); i++) {
      TextView button = (TextView) picker.pagePager.getChildAt(i);
      if (button.getText().toString().equals(text)) {
        return button;
      }
    }
    throw new AssertionError("the pager has no " + text);
  }
}
